package com.cynedor.ui;

import com.cynedor.util.LogConfig;

import org.hsqldb.server.Server;
import org.hsqldb.server.ServerConstants;

/**
 * Serves the catalogues' databases on the database port: each catalogue the page source opens
 * (where its settings enable it) is served under its key, which clients use as the alias.
 */
public class PageServer {

	/** The keys of the book, music and video catalogues. */
	public static final String[] KEYS = { "books", "music", "video" };

	protected Server server;

	/** The source of the databases served, told when the serving stops. */
	protected PageSource source;

	public PageServer() {
	}

	/** Starts serving on the port the databases the source opens. */
	public void start(int port, PageSource source) {
		this.source = source;
		server = new Server();
		server.setLogWriter(null);
		server.setErrWriter(null);
		server.setSilent(true);
		server.setNoSystemExit(true);
		server.setPort(port);
		int count = 0;
		for (int i = 0; i < KEYS.length; i++) {
			ReaderDatabase page = source.getPage(KEYS[i]);
			if (page == null || !page.isConnected())
				continue;
			server.setDatabaseName(count, KEYS[i]);
			server.setDatabasePath(count, "file:" + page.getPath());
			count++;
		}
		LogConfig.appLogger.debug("Serving " + count + " databases on port " + port);
		if (count > 0)
			server.start(); // waits while the server opens
		if (count > 0 && server.getState() != ServerConstants.SERVER_STATE_ONLINE)
			LogConfig.appLogger.error("Could not serve on port " + port, server.getServerError());
	}

	/** Stops serving; the source lets its databases go. */
	public void stop() {
		if (server != null)
			server.stop();
		if (source != null)
			source.refresh();
	}
}
