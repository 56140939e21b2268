/*
 * Gives Java Sound one mixer whose output lines take any PCM format, play nothing and add each
 * write's length to a shared byte count read through getBytesWritten.
 */
package com.cynedor.stubs;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * STAND-IN: a sound device for machines without a sound card. Java Sound finds it through
 * META-INF/services/javax.sound.sampled.spi.MixerProvider; its one mixer gives output lines of
 * any PCM format that take the samples written to them and count the bytes, so that playing a
 * sound runs and can be checked. Nothing is heard.
 */
public class SilentMixerProvider extends MixerProvider {

	/** The stand-in's one mixer. */
	static final SilentMixer MIXER = new SilentMixer();

	/** The bytes written to the stand-in's lines since the program started. */
	static long bytesWritten;

	/** @return the bytes written to the stand-in's lines so far. */
	public static synchronized long getBytesWritten() {
		return bytesWritten;
	}

	static synchronized void count(int bytes) {
		bytesWritten += bytes;
	}

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { MIXER.getMixerInfo() };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info.equals(MIXER.getMixerInfo()))
			return MIXER;
		throw new IllegalArgumentException("Not the silent stand-in mixer: " + info);
	}

	/** The stand-in mixer: it makes silent output lines. */
	static class SilentMixer extends SilentLine implements Mixer {

		private static final Mixer.Info INFO = new Mixer.Info("Silent stand-in", "Cynedor",
			"Stand-in sound device that counts the bytes it is given", "1.0") {
		};

		private static final DataLine.Info LINE = new DataLine.Info(SourceDataLine.class,
			new AudioFormat[] {
				new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
					AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
				new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
					AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true),
				new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
					AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
				new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
					AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true) },
			AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] { LINE };
		}

		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[0];
		}

		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
		}

		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return new Line.Info[0];
		}

		public boolean isLineSupported(Line.Info info) {
			return info.matches(LINE);
		}

		public Line getLine(Line.Info info) throws LineUnavailableException {
			if (!isLineSupported(info))
				throw new IllegalArgumentException("Not supported by the silent stand-in: " + info);
			return new SilentLine();
		}

		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		public Line[] getSourceLines() {
			return new Line[0];
		}

		public Line[] getTargetLines() {
			return new Line[0];
		}

		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("The silent stand-in does not synchronize lines");
		}

		public void unsynchronize(Line[] lines) {
		}

		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}

		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}
	}

	/** A stand-in output line: it takes the bytes written and counts them. */
	static class SilentLine implements SourceDataLine {

		private AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
		private int bufferSize = 16384;
		private boolean open;
		private boolean running;
		private long frames;

		public void open(AudioFormat format, int bufferSize) {
			this.format = format;
			this.bufferSize = bufferSize > 0 ? bufferSize : 16384;
			open = true;
		}

		public void open(AudioFormat format) {
			open(format, 16384);
		}

		public void open() {
			open = true;
		}

		/**
		 * Returns at once without playing or blocking and without checking that len is a whole
		 * number of frames, unlike a Java Sound line, which blocks until the data is queued and
		 * throws for a partial frame.
		 */
		public int write(byte[] b, int off, int len) {
			count(len);
			frames += len / Math.max(1, format.getFrameSize());
			return len;
		}

		public void drain() {
		}

		public void flush() {
		}

		public void start() {
			running = true;
		}

		public void stop() {
			running = false;
		}

		public boolean isRunning() {
			return running;
		}

		public boolean isActive() {
			return running;
		}

		public AudioFormat getFormat() {
			return format;
		}

		public int getBufferSize() {
			return bufferSize;
		}

		public int available() {
			return bufferSize;
		}

		public int getFramePosition() {
			return (int) frames;
		}

		public long getLongFramePosition() {
			return frames;
		}

		public long getMicrosecondPosition() {
			return (long) (frames * 1000000L / Math.max(1f, format.getFrameRate()));
		}

		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}

		public Line.Info getLineInfo() {
			return new DataLine.Info(SourceDataLine.class, format);
		}

		public void close() {
			open = false;
			running = false;
		}

		public boolean isOpen() {
			return open;
		}

		public Control[] getControls() {
			return new Control[0];
		}

		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("The silent stand-in has no controls");
		}

		/**
		 * Listeners are dropped, so no open, start, stop or close events are ever sent, unlike
		 * Java Sound lines, which notify their listeners.
		 */
		public void addLineListener(LineListener listener) {
		}

		public void removeLineListener(LineListener listener) {
		}
	}
}
