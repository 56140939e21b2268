package com.cynedor.control;

/**
 * The registration context of the server's settings window: the product whose codes its
 * collection pages check.
 */
class EditorPane {

	static final String context = "server";
}
