package com.cynedor.ui;

/**
 * The name the video code gives the application frame: its static members are those of
 * {@link AppContext}.
 */
public abstract class Session extends AppContext {

	public Session(int productId, String title) {
		super(productId, title);
	}
}
