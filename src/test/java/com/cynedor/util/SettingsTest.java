/*
 * Tests Settings2 by opening it on a fresh temporary folder with a test.properties file. Each test
 * builds its own instance. The first writes values of several types, saves, then reopens the same
 * folder and reads them back. The others check the order in which a key is looked up and that a
 * made-up registration key is stored but never accepted.
 */
package com.cynedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class SettingsTest {

	/**
	 * The directory is set statically before each construction, so the new instance works on this
	 * folder and not on one another test chose.
	 */
	private static Settings2 open(File folder) {
		Settings2.setDirectory(folder.getPath());
		return new Settings2("Test", "test.properties", null);
	}

	@Test
	public void preferencesSurviveARestartThroughTheSettingsFile() throws Exception {
		File folder = Files.createTempDirectory("settings").toFile();
		Settings2 settings = open(folder);
		settings.putString("name", "Ada");
		settings.setInt("count", 7);
		settings.setBoolean("shown", true);
		settings.putList("columns", new Vector(Arrays.asList("Title", "Author")));
		settings.putSize("window", new Dimension(640, 480));
		settings.putFont("font", new Font("Serif", Font.BOLD, 14));
		settings.setSecret("password", "s3cret");
		settings.save();

		Settings2 again = open(folder);
		assertEquals("Ada", again.getString("name"));
		assertEquals(7, again.getInt("count"));
		assertTrue(again.getBoolean("shown", false));
		assertEquals(Arrays.asList("Title", "Author"), again.getList("columns"));
		assertEquals(new Dimension(640, 480), again.getDimension("window"));
		assertEquals(new Font("Serif", Font.BOLD, 14), again.getFont("font"));
		assertEquals("s3cret", again.getSecret("password"));
		// The secret must come back through getSecret yet not appear as plain text in the saved
		// file.
		assertFalse(new String(Files.readAllBytes(new File(folder, "test.properties").toPath())).contains("s3cret"));
	}

	@Test
	public void aKeyIsLookedUpInTheStoredValuesThenTheDefaultsThenTheBundle() throws Exception {
		Settings2 settings = open(Files.createTempDirectory("settings").toFile());
		// Nothing is stored or installed yet, so the text comes from the bundle; an unknown key
		// gives itself through getText but null through getString.
		assertEquals("Error", settings.getText("error.title"));
		assertEquals("no.such.key", settings.getText("no.such.key"));
		assertNull(settings.getString("no.such.key"));
		settings.install(new String[][] { { "error.title", "Default" } });
		assertEquals("Default", settings.getString("error.title"));
		settings.putString("error.title", "Mine");
		assertEquals("Mine", settings.getString("error.title"));
		settings.remove("error.title");
		assertEquals("Default", settings.getString("error.title"));
		// The value found is the text Default, which is no number, so getInt gives the fallback 5.
		assertEquals(5, settings.getInt("error.title", 5));
	}

	@Test
	public void noKeyRegistersTheProgram() throws Exception {
		Settings2 settings = open(Files.createTempDirectory("settings").toFile());
		// The made-up key is kept and read back through getKey, but the validity check and both
		// forms of isRegistered refuse it.
		settings.storeKey("Ada", "ABCD-EFGH-IJKL-MNOP-QRST", true);
		assertEquals("ABCD-EFGH-IJKL-MNOP-QRST", settings.getKey());
		assertFalse(settings.isKeyValid());
		assertFalse(settings.isRegistered());
		assertFalse(settings.isRegistered("Ada", "ABCD-EFGH-IJKL-MNOP-QRST", false));
	}
}
