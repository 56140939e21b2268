package com.cynedor.chapter;

/**
 * The settings the loan client installs as defaults: the lists of its menus, the columns of its
 * results and the size of their pages, the Add and Keep options of the search, and new
 * collections made where other files are, file choosers in the home folder.
 */
class ChapterConfig {

	static final String[][] DEFAULTS = {
			{ "menu.list.tables", "16|24" },
			{ "books.columns", "TITLE|AUTHOR|PUBLISHER|PUBYEAR|CATEGORY1|ISBN|LOCATION|COPIES" },
			{ "loan.columns", "Title;0;true|Author;1;true|Publisher;2;true|Year;3;true|Category;4;true|ISBN;5;true|Location;6;true|Copies;7;true" },
			{ "search.results.size", "25" },
			{ "search.add.enabled", "true" },
			{ "search.keep.enabled", "true" },
			{ "collection.path.default", "true" },
			{ "directory.default.use", "true" },
			{ "table.window.hidden", "true" },
			{ "main.window", "40,30,1000,700" } };
}
