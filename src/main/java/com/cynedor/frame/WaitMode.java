/*
 * Holds a fixed table of setting names paired with text values; the class has no methods, so
 * whichever code reads the table decides when and how the pairs are applied.
 */
package com.cynedor.frame;

/**
 * The defaults the video catalogue installs before its frame is laid out: the views of the View
 * menu and the search view, the lookup lists of the Lists menu, and the status labels.
 */
class WaitMode {

	/**
	 * Each row is a pair of setting key and value. Lists separate their items with "|": every view
	 * code in menu.views, such as 52, has its label under menu.view.52. Each item of columns.shown
	 * is a label, an index into VideoObject.COLUMNS and a true or false flag, joined by ";". For
	 * example, "Cast;53;true" names index 53, the computed CAST column, and "UPC;27;false" names
	 * USERKEY.
	 */
	static final String[][] WAITING = {
		{ "main.window", "40,40,1000,720" },
		{ "table.window.hidden", "true" },
		{ "lookup.sites", "video" },
		{ "templates.window", "80,80,760,520" },
		{ "access.modes", "Full access|Copies may be lent, nothing else changed|Read only" },
		{ "access.mode.1", "Copies may be lent, nothing else changed" },
		{ "collection.path.default", "true" },
		{ "directory.default.use", "true" },
		{ "menu.views", "51|52|53|60|68|0|9|12|14|15|38|39" },
		{ "menu.view.51", "List" },
		{ "video.covers.zoom.min", "40" },
		{ "video.covers.zoom.max", "200" },
		{ "video.covers.thumb.width", "90" },
		{ "video.covers.thumb.height", "120" },
		{ "video.covers.label.space", "20" },
		{ "video.covers.sort.column", "1" },
		{ "video.covers.sort.direction", "0" },
		{ "video.covers.sort2.direction", "0" },
		{ "columns.shown", "Number;0;true|Title;1;true|Original Title;3;true|Series;4;true|Director;5;true|Producer;6;false|Writer;7;false|Composer;10;false|Cast;53;true|Release Date;12;false|Running Time;11;true|Discs;18;false|Copies;19;true|Year;25;true|UPC;27;false" },
		{ "menu.view.52", "Covers" },
		{ "menu.view.53", "Tree" },
		{ "menu.view.60", "Picture Tree" },
		{ "menu.view.68", "Tree by Category" },
		{ "menu.view.0", "Titles" },
		{ "menu.view.9", "Director and Crew" },
		{ "menu.view.12", "Cast" },
		{ "menu.view.14", "Categories" },
		{ "menu.view.15", "Formats" },
		{ "menu.view.38", "Studios and Audience" },
		{ "menu.view.39", "Locations and Languages" },
		{ "menu.list.tables", "2|3|4|5|6|7|16|24" },
		{ "menu.list.2", "Categories..." },
		{ "menu.list.3", "Formats..." },
		{ "menu.list.4", "Studios..." },
		{ "menu.list.5", "Audience Ratings..." },
		{ "menu.list.6", "Locations..." },
		{ "menu.list.7", "Languages..." },
		{ "search.field.51", "Anywhere:" },
		{ "search.field.0", "Title:" },
		{ "search.field.9", "Director or crew:" },
		{ "search.field.12", "Cast:" },
		{ "search.field.14", "Category:" },
		{ "search.field.15", "Format:" },
		{ "search.field.38", "Studio or audience:" },
		{ "search.field.39", "Location or language:" },
	};
}
