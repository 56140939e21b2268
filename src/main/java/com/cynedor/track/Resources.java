/*
 * Holds the music catalogue's default settings as a table of key and value pairs. There are no
 * methods: whatever reads BUNDLE decides when each pair is applied and whether a stored value wins
 * over it.
 */
package com.cynedor.track;

/**
 * The defaults the music catalogue installs before its frame is laid out: the views of the View
 * menu and the search view, the lookup lists of the Lists menu, and the search form's fields.
 */
class Resources {

	/**
	 * Each row is a key followed by its value. Values with several parts are split by '|'. For
	 * example, menu.views lists view codes, and each code has its own menu.view.<code> title row.
	 * columns.shown gives one column per part as title;column number;flag, as in Year;13;true. The
	 * search.field rows reuse view codes. menu.list.tables names four lists, of which only 1 and 2
	 * get a menu.list row here.
	 */
	static final String[][] BUNDLE = {
		{ "main.window", "40,40,1000,720" },
		{ "table.window.hidden", "true" },
		{ "lookup.sites", "music" },
		{ "templates.window", "80,80,760,520" },
		{ "access.modes", "Full access|Copies may be lent, nothing else changed|Read only" },
		{ "access.mode.1", "Copies may be lent, nothing else changed" },
		{ "collection.path.default", "true" },
		{ "directory.default.use", "true" },
		{ "menu.views", "51|52|53|000000|9|12|14|15|38|39" },
		{ "menu.view.51", "List" },
		{ "music.covers.zoom.min", "40" },
		{ "music.covers.zoom.max", "200" },
		{ "music.covers.thumb.width", "90" },
		{ "music.covers.thumb.height", "120" },
		{ "music.covers.label.space", "20" },
		{ "music.covers.sort.column", "1" },
		{ "music.covers.sort.direction", "0" },
		{ "music.covers.sort2.direction", "0" },
		{ "columns.shown", "Number;0;true|Title;1;true|Artist;3;true|Composer;5;false|Conductor;6;false|Orchestra;7;false|Category;9;true|Release Date;12;false|Year;13;true|Running Time;11;true|Discs;17;false|Copies;18;true|Tracks;19;true|UPC;20;false|Label;22;true|Format;23;true|Location;24;false|My Rating;25;false|Language;27;false" },
		{ "menu.view.52", "Covers" },
		{ "menu.view.53", "Tree" },
		{ "menu.view.000000", "Titles" },
		{ "menu.view.9", "Artists and Performers" },
		{ "menu.view.12", "Composers and Works" },
		{ "menu.view.14", "Categories" },
		{ "menu.view.15", "Labels and Formats" },
		{ "menu.view.38", "Locations" },
		{ "menu.view.39", "Ratings" },
		{ "tree.groups", "By artist|By category" },
		{ "menu.list.tables", "1|2|16|24" },
		{ "menu.list.1", "Categories..." },
		{ "menu.list.2", "Locations..." },
		{ "search.field.51", "Anywhere:" },
		{ "search.field.0", "Title:" },
		{ "search.field.9", "Artist or performer:" },
		{ "search.field.12", "Composer or work:" },
		{ "search.field.14", "Category:" },
		{ "search.field.15", "Label or format:" },
		{ "search.field.38", "Location:" },
		{ "search.field.39", "Rating:" },
	};
}
