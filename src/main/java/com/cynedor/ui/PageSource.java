/*
 * Interface for getting a ReaderDatabase by key name or as the current page, and for refreshing.
 */
package com.cynedor.ui;

public interface PageSource {
    ReaderDatabase getPage(String keyName);

    ReaderDatabase getCurrentPage();

    void refresh();
}
