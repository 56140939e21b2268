package com.cynedor.f.wizard;

/** The page order of a PageView: the first page (primary), the page shown (secondary),
 *  and each page bound forward to the page after it and back to the page before it. */
public class PageModel extends BidiHashMap {
}
