/*
 * Runnable that asks its owner's page list for the next page and stores the result in the owner's
 * succeeded field.
 */
package com.cynedor.ui;

class BackgroundLoader
        implements Runnable {
    @Override
    public void run() {
        // Each run overwrites the owner's previous result.
        owner.succeeded = owner.pageList.nextPage();
    }

    final SiteScraper owner;

    BackgroundLoader(SiteScraper sitescraper) {
        super();
        owner = sitescraper;
    }
}
