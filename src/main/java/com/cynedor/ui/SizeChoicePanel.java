package com.cynedor.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import com.cynedor.ui2.TranslatedRadioButton;

public class SizeChoicePanel extends FieldPanel
{
	/** variant */
	protected int variant;

	/** first option */
	protected TranslatedRadioButton firstRadio;

	/** second option */
	protected TranslatedRadioButton secondRadio;

	/** third option */
	protected TranslatedRadioButton thirdRadio;

	/**
	 * Construct <code>SizeChoicePanel</code>
	 * @param variant
	 */
	public SizeChoicePanel(int variant)
	{
		this.variant = variant;
		layoutComponents();
	}

	private void layoutComponents()
	{
		row = 0;
		column = 0;
		Dimension size = settings.getDimension(resourceKeys[4]);
		if (variant == 2) size = settings.getDimension(resourceKeys[1]);
		Object[] messageArgs = new Object[] { new Integer(size.width), new Integer(size.height) };
		firstRadio = new TranslatedRadioButton(settings.format(resourceKeys[2],
				messageArgs), true);
		firstRadio.addActionListener(this);
		radioGroup.add(firstRadio);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		gridBag.setConstraints(firstRadio, constraints);
		add(firstRadio);
		row++;
		column = 0;
		secondRadio = new TranslatedRadioButton(resourceKeys[3], false);
		secondRadio.addActionListener(this);
		radioGroup.add(secondRadio);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		gridBag.setConstraints(secondRadio, constraints);
		add(secondRadio);
		row++;
		column = 0;
		thirdRadio = new TranslatedRadioButton(resourceKeys[0], false);
		thirdRadio.addActionListener(this);
		radioGroup.add(thirdRadio);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		gridBag.setConstraints(thirdRadio, constraints);
		add(thirdRadio);
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#currentValue()
	 */
	@Override
	public String currentValue()
	{
		if (firstRadio.isSelected()) return firstRadio.getText();
		else if (secondRadio.isSelected()) return secondRadio.getText();
		else if (thirdRadio.isSelected()) return thirdRadio.getText();
		else return null;
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#enteredValue()
	 */
	@Override
	public String enteredValue()
	{
		return null;
	}

	/**
	 * Get option no.
	 */
	public int getSelectedOption()
	{
		if (firstRadio.isSelected())
			return 1;
		else if (secondRadio.isSelected())
			return 2;
		else if (thirdRadio.isSelected())
			return 3;
		else return -1;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Component source = (Component) e.getSource();
		if (source == firstRadio || source == secondRadio || source == thirdRadio)
		{
		}
	}

	private static final String[] resourceKeys;

	static
	{
		// decode the obfuscated resource keys, stored in two packed parts
		String[] keys = new String[5];
		int count = 0;
		String packed = "*^b`Xgk0Pqk\u0017d\u00110Zyb\u0013&t8O6a\u0013nx,[l";
		int packedLength = "*^b`Xgk0Pqk\u0017d\u00110Zyb\u0013&t8O6a\u0013nx,[l".length();
		int segmentLength = 13;
		int position = -1;
		int key = 50;
		boolean secondPart = false;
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
						mask = 107;
						break;
					case 1:
						mask = 5;
						break;
					case 2:
						mask = 42;
						break;
					case 3:
						mask = 55;
						break;
					case 4:
						mask = 68;
						break;
					case 5:
						mask = 58;
						break;
					default:
						mask = 43;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			keys[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength)
			{
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondPart) break;
			secondPart = true;
			packed = "X,\u0010\u0012*\t\u000e_1\u0003\u0019c\t\u0008X,\u0010\u0012*\u001c\u0002_\u000eB(\u000b\u0010aT\u0006J=D\u0004m\u0000\u000e";
			packedLength = "X,\u0010\u0012*\t\u000e_1\u0003\u0019c\t\u0008X,\u0010\u0012*\u001c\u0002_\u000eB(\u000b\u0010aT\u0006J=D\u0004m\u0000\u000e".length();
			segmentLength = 13;
			position = -1;
			key = 64;
		}
		resourceKeys = keys;
	}
}
