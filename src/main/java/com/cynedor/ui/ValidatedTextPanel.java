package com.cynedor.ui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.TextUtil;

/**
 * DESCRIPTION: Entry panel for validated text.
 */
public class ValidatedTextPanel extends FieldPanel implements ActionListener
{
	/** entryField */
	protected DatePicker entryField = new DatePicker(true);

	/**
	 * Construct <code>ValidatedTextPanel</code>
	 */
	public ValidatedTextPanel()
	{
		layoutComponents();
	}

	private void layoutComponents()
	{
		valueComponent = entryField;
		row = 0;
		addValueRow();
		addOptionRow();
		valueComponent.requestFocus();
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#currentValue()
	 */
	@Override
	public String currentValue()
	{
		if (valueRadio.isSelected())
		{
			return entryField.getText2();
		}
		if (optionRadio.isSelected())
		{
			return super.currentValue();
		}
		else return null;
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#enteredValue()
	 */
	@Override
	public String enteredValue()
	{
		if (valueRadio.isSelected())
		{
			return entryField.getText2();
		}
		else if (optionRadio.isSelected())
		{
			return super.enteredValue();
		}
		else return null;
	}

	@Override
	public void requestFocus()
	{
		super.requestFocus();
		if (valueRadio.isSelected()) valueComponent.requestFocus();
		else if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	@Override
	public boolean validateEntry()
	{
		if (valueRadio.isSelected() && !TextUtil.isBlank(entryField.getText2()))
		{
			if (!entryField.commitIfValid(true))
			{
				Window owner = MainFrame.getOwnerWindow(entryField);
				Dialogs.showMessage(owner, null, settings.getString(resourceKeys[1]),
						settings.getString(resourceKeys[0]));
				entryField.focus();
				return false;
			}
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Component source = (Component) e.getSource();
		if (source == valueRadio)
		{
			optionCombo.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
		}
		if (source == optionRadio)
		{
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}

	private static final String[] resourceKeys;

	static
	{
		// decode the obfuscated resource keys
		String[] keys = new String[2];
		int count = 0;
		String packed = "ar\u001e,/hZw~\u000b=/z\\q\u007f\u000f\u0013ar\u001e,/hZw~\u000b=/g[sr\u0006 e";
		int packedLength = "ar\u001e,/hZw~\u000b=/z\\q\u007f\u000f\u0013ar\u001e,/hZw~\u000b=/g[sr\u0006 e".length();
		int segmentLength = 17;
		int position = -1;
		while (true)
		{
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 43;
						break;
					case 1:
						mask = 61;
						break;
					case 2:
						mask = 68;
						break;
					case 3:
						mask = 103;
						break;
					case 4:
						mask = 47;
						break;
					case 5:
						mask = 32;
						break;
					default:
						mask = 27;
						break;
				}
				chars[index] = (char) (chars[index] ^ (46 ^ mask));
				index++;
			}
			while (index < chars.length);
			keys[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength)
			{
				segmentLength = packed.charAt(position);
				continue;
			}
			break;
		}
		resourceKeys = keys;
	}

}
