/*
 * Resolves a typed code, or a row key the caller passes, to a CatalogItem and shows its
 * description, or a none text, under the field. The found item is kept in item. Enter in the field
 * looks the code up. OK looks it up again when needed and closes only once an item was found,
 * setting confirmed. The caller then reads getSelectedItem.
 */
package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.util.TextUtil;

/**
 * Finds an item of the catalogue by its code (barcode, ISBN) and shows what it is; OK chooses it.
 */
public class CatalogItemDialog extends BaseDialog2 implements ActionListener {

	private final EditableTextField codeField = new EditableTextField(20);

	private final LocalizedLabel itemLabel = new LocalizedLabel(" ");

	private CatalogItem item;

	public CatalogItemDialog(AppContext context) {
		super(context, dialogMessages.getText("catalog.item.title"), true);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(new LocalizedLabel("catalog.item.code"), BorderLayout.WEST);
		panel.add(codeField, BorderLayout.CENTER);
		panel.add(itemLabel, BorderLayout.SOUTH);
		getContentPane().add(panel, BorderLayout.CENTER);
		codeField.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		setDialogSize(400, 180);
	}

	/** Shows the item with a row key. */
	public void setSelectedId(long id) {
		showItem(CatalogItem.findById(AppContext.getDatabase(), id));
	}

	/** Looks up a code. */
	public void setSearchText(String code) {
		codeField.setText(code);
		// A blank code clears the item instead of searching, so OK cannot confirm an empty field.
		// Other codes are trimmed before the lookup.
		if (!TextUtil.isBlank(code))
			showItem(CatalogItem.loadByCode(AppContext.getDatabase(), code.trim()));
		else
			showItem(null);
	}

	private void showItem(CatalogItem found) {
		item = found;
		itemLabel.setText(found == null ? dialogMessages.getText("catalog.item.none") : found.getDescription());
	}

	/** @return the item found, or null */
	public CatalogItem getSelectedItem() {
		return item;
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == codeField) {
			setSearchText(codeField.getText());
		} else if (source == okButton) {
			// OK repeats the lookup when nothing was found yet or the field holds text, so a code
			// edited without Enter is still used. With an empty field, an item set through
			// setSelectedId is kept.
			if (item == null || !TextUtil.isBlank(codeField.getText()))
				setSearchText(codeField.getText());
			confirmed = item != null;
			if (confirmed)
				dispose();
		} else if (source == cancelButton) {
			confirmed = false;
			dispose();
		} else if (source == helpButton) {
			HelpSupport.showSidePanelWithText(this, "help.loans");
		}
	}
}
