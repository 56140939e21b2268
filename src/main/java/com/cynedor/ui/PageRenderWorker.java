/*
 * Builds a scraper in the background from the view's search request and importer, then, once done,
 * starts the import with the view's progress monitor.
 */
package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class PageRenderWorker extends BackgroundTask
{
  final DocumentView owner;

  PageRenderWorker(DocumentView owner)
  {
    super();
    this.owner = owner;
  }

  //  ***************************************************************  //

  @Override
  public Object doInBackground()
  {
    return owner.importer.createScraper (owner.getSearchRequest(),owner.importer);
  }

  @Override
  public void done()
  {
    SiteScraper scraper = (SiteScraper)getResult();
    // A null scraper from createScraper skips the import.
    if ( scraper == null )
    {
      return;
    }
    scraper.startImportWithProgress(owner.importer,owner.progressPanel.getProgressMonitor(),2);
  }
}
