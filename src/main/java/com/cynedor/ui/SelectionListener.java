/*
 * Receives an item change by index, with its page source, and resets.
 */
package com.cynedor.ui;

public interface SelectionListener {
    void notifyItemChanged( int index, PageSource overview);
    void reset();
}
