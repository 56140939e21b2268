package com.cynedor.ui;

class BackgroundLoader
        implements Runnable {
    @Override
    public void run() {
        owner.pendingResult = owner.pageList.load();
    }

    final SiteScraper owner;

    BackgroundLoader(SiteScraper sitescraper) {
        super();
        owner = sitescraper;
    }
}
