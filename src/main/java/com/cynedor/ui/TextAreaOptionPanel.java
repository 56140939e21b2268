package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

/**
 * An <code>EditorPane</code> with a big <code>TextArea</code>.
 */

public class TextAreaOptionPanel extends EditorPane implements ActionListener {

	protected com.cynedor.ui2.LimitedTextArea textArea;
	protected JScrollPane scrollPane;

	public TextAreaOptionPanel() {
		textArea = new com.cynedor.ui2.LimitedTextArea(4, 25);
		init();
	}

	public TextAreaOptionPanel(int nrows, int maxLength) {
		textArea = new com.cynedor.ui2.LimitedTextArea(nrows, 25);
		textArea.setMaxLength(maxLength);
		init();
	}

	private void init() {
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane = new JScrollPane(textArea);
		editor = scrollPane;
		row = 0;
		addEditorRow();
		addOtherRow();
		textArea.requestFocus();
	}

	@Override
	public String getValue() {
		if (editorRadio.isSelected()) return labels[1] + getRawValue().replace("\n", labels[0]) + labels[2];
		if (otherRadio.isSelected()) return super.getValue();
		return null;
	}

	@Override
	public String getRawValue() {
		if (editorRadio.isSelected()) return textArea.getText();
		if (otherRadio.isSelected()) return super.getRawValue();
		return null;
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
		String guard = FlowGuard.value();
		if (editorRadio.isSelected()) {
			textArea.requestFocus();
			if (guard == null) return;
		}
		if (otherRadio.isSelected()) otherField.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String guard = FlowGuard.value();
		Component source = (Component) e.getSource();
		if (source == editorRadio) {
			otherField.setEnabled(false);
			textArea.setEnabled(true);
			scrollPane.setEnabled(true);
			scrollPane.getVerticalScrollBar().setEnabled(true);
			textArea.requestFocus();
			if (guard == null) return;
		}
		if (source == otherRadio) {
			textArea.setEnabled(false);
			scrollPane.setEnabled(false);
			scrollPane.getVerticalScrollBar().setEnabled(false);
			otherField.setEnabled(true);
			otherField.requestFocus();
		}
	}

	private static final String[] labels;
	static {
		String[] decoded = new String[3];
		decode("", (char) 4, 123, decoded, 0);
		labels = decoded;
	}

	// each chunk after the first is prefixed by its length
	private static int decode(String encoded, char ch, int seed, String[] out, int count) {
		int ix = -1;
		while (true) {
			char[] sbuf = encoded.substring(++ix, ix + ch).toCharArray();
			for (int x = 0; x < sbuf.length; x++) {
				int mask;
				switch (x % 7) {
					case 0: mask = 114; break;
					case 1: mask = 17; break;
					case 2: mask = 80; break;
					case 3: mask = 17; break;
					case 4: mask = 111; break;
					case 5: mask = 54; break;
					default: mask = 59; break;
				}
				sbuf[x] = (char) (sbuf[x] ^ (seed ^ mask));
			}
			out[count++] = new String(sbuf).intern();
			if ((ix += ch) < encoded.length()) ch = encoded.charAt(ix);
			else return count;
		}
	}

}
