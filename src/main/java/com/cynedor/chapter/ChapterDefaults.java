package com.cynedor.chapter;

/**
 * The settings the books program installs as defaults: its views and lookup lists in the menus,
 * the columns of its book list and the state of its windows at start; new collections are made
 * where other files are, file choosers start in the home folder.
 */
class ChapterDefaults {

	static final String[][] VALUES = {
			{ "menu.views", "51|52|0|15|14|9|12|39" },
			{ "menu.view.51", "All Books" },
			{ "menu.view.52", "Titles" },
			{ "menu.view.0", "Authors" },
			{ "menu.view.15", "Categories" },
			{ "menu.view.14", "Series" },
			{ "menu.view.9", "Ratings" },
			{ "menu.view.12", "Publishers" },
			{ "menu.view.39", "Locations" },
			{ "menu.list.tables", "1|2|3|4|16|24" },
			{ "menu.list.1", "Categories..." },
			{ "menu.list.2", "Locations..." },
			{ "menu.list.3", "Formats..." },
			{ "menu.list.4", "Languages..." },
			{ "menu.table", "Auto-Catalog..." },
			{ "books.columns", "TITLE|AUTHOR|PUBLISHER|PUBYEAR|CATEGORY1|ISBN|LOCATION|COPIES" },
			{ "columns.shown", "Title;0;true|Author;1;true|Publisher;2;true|Year;3;true|Category;4;true|ISBN;5;true|Location;6;true|Copies;7;true" },
			{ "table.window.hidden", "true" },
			{ "main.window", "40,30,1000,700" },
			{ "templates.window", "80,80,760,520" },
			{ "list.sort.column", "0" },
			{ "detail.layout", "1" },
			{ "collection.path.default", "true" },
			{ "directory.default.use", "true" } };
}
