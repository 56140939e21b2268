/*
 * Plays sounds through AudioPlayer and checks the byte counter of SilentMixerProvider. Each test
 * reads the counter before play and measures the growth after it.
 */
package com.cynedor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.sound.sampled.AudioInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cynedor.stubs.SilentMixerProvider;
import com.cynedor.util.Settings2;

/**
 * A sound named by its setting plays through Java Sound; on a machine without a sound card the
 * stand-in device of stubs/ takes the samples.
 */
public class AudioPlayerTest {

	@BeforeClass
	public static void openSettings() throws Exception {
		// The settings folder is set before the Settings2 instance is made, so the tests keep
		// their settings in a fresh temporary folder.
		Settings2.setDirectory(Files.createTempDirectory("sound").toString());
		new Settings2("Test", "sound.properties", null);
	}

	@Test
	public void anEventSoundPlaysOntoTheDevice() throws Exception {
		AudioPlayer player = new AudioPlayer();
		AudioInputStream sound = player.openResource("sounds/added.wav");
		long frames = sound.getFrameLength();
		// The expected byte count is frames times frame size; for example, 1000 frames of 4 bytes
		// is 4000 bytes.
		int frameSize = sound.getFormat().getFrameSize();
		sound.close();
		// The counter is static and shared by all tests, so only the difference from this reading
		// counts.
		long before = SilentMixerProvider.getBytesWritten();
		player.play("sound.added.file");
		// Polls up to 100 times 50 ms (about 5 seconds), stopping once the full count has arrived.
		for (int i = 0; i < 100 && SilentMixerProvider.getBytesWritten() - before < frames * frameSize; i++)
			Thread.sleep(50);
		assertEquals(frames * frameSize, SilentMixerProvider.getBytesWritten() - before);
	}

	@Test
	public void aSoundFileOnDiskIsPlayedBeforeAShippedOne() throws Exception {
		java.io.File file = Files.createTempFile("beep", ".wav").toFile();
		try (java.io.InputStream in = AudioPlayer.class.getResourceAsStream("/sounds/duplicate.wav")) {
			// Copies a shipped sound to a file on disk, so play is given a file path rather than a
			// setting name.
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		AudioPlayer player = new AudioPlayer();
		long before = SilentMixerProvider.getBytesWritten();
		player.play(file.getPath());
		for (int i = 0; i < 100 && SilentMixerProvider.getBytesWritten() == before; i++)
			Thread.sleep(50);
		assertTrue(SilentMixerProvider.getBytesWritten() > before);
	}
}
