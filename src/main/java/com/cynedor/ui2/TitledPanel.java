/*
 * A panel whose border is a TitledBorder showing the given title after Settings2 localizes it. The
 * two constructors differ only in whether a layout manager is passed.
 */
package com.cynedor.ui2;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.cynedor.util.Settings2;

public class TitledPanel extends JPanel{
	private static Settings2 localizer=Settings2.getInstance();

	public TitledPanel(String title){
		super();
		setBorder(new TitledBorder(localizer.localize(title)));
		initialize();
	}

	public TitledPanel(LayoutManager layout, String title){
		super(layout);
		setBorder(new TitledBorder(localizer.localize(title)));
		initialize();
	}

	private void initialize(){
	}
}
