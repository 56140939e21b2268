package com.cynedor.ui;

/**
 * A view of the records (CollectionStats), under the name the list and grid views and the
 * video frame use.
 */
public interface BrowseController extends CollectionStats {
}
