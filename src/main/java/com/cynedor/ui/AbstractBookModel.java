package com.cynedor.ui;

/**
 * The tree model of the books and albums: a MediaModel (the name their models extend).
 */
public abstract class AbstractBookModel extends MediaModel {
}
