package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

/**
 * An <code>EditorPane</code> with a big <code>TextArea</code>.
 */

public class TextAreaOptionPanel extends FieldPanel implements ActionListener {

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
		valueComponent = scrollPane;
		row = 0;
		addValueRow();
		addOptionRow();
		textArea.requestFocus();
	}

	@Override
	public String currentValue() {
		if (valueRadio.isSelected()) return labels[1] + enteredValue().replace("\n", labels[0]) + labels[2];
		if (optionRadio.isSelected()) return super.currentValue();
		return null;
	}

	@Override
	public String enteredValue() {
		if (valueRadio.isSelected()) return textArea.getText();
		if (optionRadio.isSelected()) return super.enteredValue();
		return null;
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
		String guard = FlowGuard.value();
		if (valueRadio.isSelected()) {
			textArea.requestFocus();
			if (guard == null) return;
		}
		if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String guard = FlowGuard.value();
		Component source = (Component) e.getSource();
		if (source == valueRadio) {
			optionCombo.setEnabled(false);
			textArea.setEnabled(true);
			scrollPane.setEnabled(true);
			scrollPane.getVerticalScrollBar().setEnabled(true);
			textArea.requestFocus();
			if (guard == null) return;
		}
		if (source == optionRadio) {
			textArea.setEnabled(false);
			scrollPane.setEnabled(false);
			scrollPane.getVerticalScrollBar().setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}

	private static final String[] labels;
	static {
		String[] decoded = new String[3];
		decode("5\u0008YT\u00065\u0002_\u0007xs\u00075EC\u001ey!~", (char) 4, 123, decoded, 0);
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
