package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.ui2.UiUtils;

public class OptionsPanel4 extends FormPanel implements ActionListener, ItemListener {

	private UIManager.LookAndFeelInfo[] lookAndFeels;
	private TranslatedRadioButton[] lookAndFeelRadios;
	private OptionCheckBox reopenLastCheck, rememberPathCheck, startupCheck,
			useDefaultPathCheck;
	private EditableTextField defaultPathField, defaultDirField;
	private ToolButton defaultPathBrowse, defaultDirBrowse;
	private OptionCheckBox useDefaultDirCheck, showHiddenCheck,showThumbsCheck;
	protected OptionCheckBox smoothFontsCheck;
	protected OptionCheckBox antialiasCheck;
	protected OptionCheckBox compactViewCheck, fullScreenCheck;

	private OptionCheckBox confirmDeleteCheck, autoSaveCheck;

	private static final String[] strings;

	// The panel's strings are stored XOR-encoded and decoded once when the class loads.
	static {
		String[] decoded = new String[69];
		int count = 0;
		String encoded = "Ww\u0015\u0002'}\u001e0p C0l\u0019:l2\u0001yo\u001e3{ \u001d\u0002'}\u001e0p C0l\u0019:l2\u0001yo\u00183z6\u001fyj\u001f0q \u0008\u0012\u000e?f\u0018,{!C#a\u00022|=\u000c>e\u0004\u0017\u000e8e\u001b:}'\u00048gY/\u007f'\u0005ym\u00129\u007f&\u0001#\u001b\u0002'}\u001e0p C0l\u0019:l2\u0001yl\u0005-q!C#`\u00033{\u001d\u0002'}\u001e0p C0l\u0019:l2\u0001y{\u00122{>\u000f2{Y/\u007f'\u0005\u001c\u0002'}\u001e0p C0l\u0019:l2\u0001yy\u0016+v}\u0000>z\u00046p4\u0006.2g\u0003:l\u000e\u000e?f\u0018,{!C?`\u0013;{=\u0006.2g\u0003:l\u001a\u0002'}\u001e0p C0l\u0019:l2\u0001y}\u001f*s1\u00036`\u001b,\u0017\u000e8e\u001b:}'\u00048gY/\u007f'\u0005ym\u00129\u007f&\u0001#\u0005>8|\u00037\u0018\u000e8e\u001b:}'\u00048gY/\u007f'\u0005y{\u00122{>\u000f2{\u001c\u0002'}\u001e0p C0l\u0019:l2\u0001yy\u0016+v}\t2o\u0016*r'\u000e\u000e?f\u0018,{!C?`\u0013;{=\u000c\u0019>y\u0004qm'\u000c%}\u0002/\u001e\u0002'}\u001e0p C0l\u0019:l2\u0001y~\u001e1z<\u001aym\u00129\u007f&\u0001#\u0017.\"{\u0005:p'M;f\u00184>2\u00033)\u0011:{?Ww\u0016\u0002'}\u001e0p C0l\u0019:l2\u0001y{\u00120n6\u0003\u000c\u000b8g\u0003,0 \u00008f\u00037\u001b\u0002'}\u001e0p C0l\u0019:l2\u0001ye\u00180u2\u00033o\u0012:r\u000c\u000b8g\u0003,0 \u00008f\u00037\u000c\u0019>y\u0004qm'\u000c%}\u0002/\u0016\u0002'}\u001e0p C0l\u0019:l2\u0001yo\u00183z6\u001f\u001b\u0002'}\u001e0p C0l\u0019:l2\u0001yy\u0016+v}\u000e?f\u0018,{\u000f\u000b8g\u0003,02\u0003#`\u00163w2\u001e\u001b\u0002'}\u001e0p C0l\u0019:l2\u0001yl\u0005-q!C#`\u00033{\u0014\u0002'}\u001e0p C0l\u0019:l2\u0001y}\u001e/m\u001e\u0002'}\u001e0p C0l\u0019:l2\u0001yj\u00181x:\u001f:'\u0013:r6\u00192\u0018\u000e8e\u001b:}'\u00048gY/\u007f'\u0005y{\u00122{>\u000f2{\u000f\u000e8e\u001b:}'\u00048gY/\u007f'\u0005\u0011\t>{\u0012<j<\u001f.'\u0013:x2\u0018;}\r\u000f\"}\u00030p}\u000f%f\u0000,{\u0015\t>{\u0012<j<\u001f.'\u0013:x2\u0018;}Y*m6\u0012\u001a>g\u00130i}\u000f8|\u0019;m}\u001e6\u007f\u0012\u0010\u001f2j\u0018-z C6|\u00030m2\u001b2";
		int length = encoded.length();
		int segmentLength = 2;
		int index = -1;
		int salt = 63;
		boolean secondBlock = false;
		while (true) {
			index++;
			char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
			int pos = 0;
			do {
				int key;
				switch (pos % 7) {
				case 0:
					key = 82;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 72;
					break;
				case 4:
					key = 96;
					break;
				case 5:
					key = 33;
					break;
				default:
					key = 108;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (salt ^ key));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			index += segmentLength;
			if (index < length) {
				segmentLength = encoded.charAt(index);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			encoded = "~S\u000crA\u0001\u000c~T\u0017q]\n\u0015sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u000coZ\u0003G\u0019sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u0019hZ\u0006CpO\u0019u\u0016nC\u001bi\\\u000bQ2E\u0017hH\u0006Pq\u0008\u001ccB\nVy\u001asV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u001biB\u0003G\u007fR\u0011i@\u0017sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u001biC\u001fC\u007fR\u0006_C\u0016rK\u001d\u0018sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u0019sZ\u0000Q}P\u001d\u0012\u007fN\u0017i]\nP2R\u0010sC\rL}O\u0014u\rpI\u0017m\u0000\u000eLx\u0008\u001ecK\u0003\u0011xO\ncM\u001bMn_VbK\tCiJ\u000c\u0010nC\u001bi\\\u000bQ2G\rrA\u001cCjC\u000f\u007fI\u0014jK\u000cVuI\u0016(^\u000eVt\u001esV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u001eiB\u000bGn\u0008\u001ccH\u000eWpR\u0006_C\u0016rK\u001d\u000fzI\u0016r]ACrR\u0011gB\u0006Co\u000ctC\u0014v\u0000\u0000RhO\u0017h]\u0017sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\ncM\u0000PxU\u0017sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u001co]\u001fN}_\u0015xO\ncM\u001bMn_VbK\tCiJ\u000c([\u001cG\u0012kO\u0016bA\u0018\u000c~I\rhJ\u001c\u000coG\u000ec\u0011\u007fI\u0014jK\u000cVuI\u0016(\\\nMlC\u0016\u0016sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u0010oJ\u000bGr\u001esV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u001eiB\u000bGn\u0008\u0015o]\u001cKrA\u0016sV\u000coA\u0001Q2A\u001dhK\u001dCp\u0008\u000bkA\u0000Vt\u0016nC\u001bi\\\u000bQ2E\u0017hH\u0006Pq\u0008\u001ccB\nVy\u000cjO\u001dq\u0000\u000cMqV\u0019eZ\u0005RI\nrF\u000cjO\u001dq\u0000\u000cMqV\u0019eZ\u0011\u007fI\u0014jK\u000cVuI\u0016(\\\nMlC\u0016\u0019UH\u000brO\u0003NyBXjA\u0000I<G\u0016b\u000e\tGyJB&";
			length = encoded.length();
			segmentLength = 13;
			index = -1;
			salt = 78;
		}
		strings = decoded;
	}


	public OptionsPanel4() {
		super(strings[39],null);

		GridBagConstraints c;
		LocalizedLabel note;
		TitledPanel titledPanel;
		JPanel radioButtonPanel, toolPanel;
		ButtonGroup buttonGroup;
		BorderLayout borderLayout;

		JPanel pnOptions = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		String flag = AppContext.getFlag();
		c = new GridBagConstraints();
		pnOptions.setLayout(layout);
		int gy = 0, gx = 0, gw = 1, gh = 1;

		// /////////////////////////
		// ///// Look and Feel
		// /////////////////////////

		titledPanel = new TitledPanel(strings[22]);
		titledPanel.setLayout(new BorderLayout());
		buttonGroup = new ButtonGroup();
		radioButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		lookAndFeels = UIManager.getInstalledLookAndFeels();
		lookAndFeelRadios = new TranslatedRadioButton[lookAndFeels.length];

		LogConfig.appLogger.debug(strings[19] + UIManager.getLookAndFeel().getName());
		for (int i = 0; i < lookAndFeels.length; i++) {
			LogConfig.appLogger.debug(strings[68]
					+ lookAndFeels[i].getClassName() + strings[0]
					+ lookAndFeels[i].getName() + "");
			lookAndFeelRadios[i] = new TranslatedRadioButton(lookAndFeels[i]
					.getName(), UiUtils.isCurrentLookAndFeel(lookAndFeels[i]));
			lookAndFeelRadios[i].addActionListener(this);
			buttonGroup.add(lookAndFeelRadios[i]);
			radioButtonPanel.add(lookAndFeelRadios[i]);
			if ( flag != null ) {
            	break;
            }

		}

		startupCheck = new OptionCheckBox(strings[29],settings.isEnabled(strings[17]));
		
		if ( !settings.isLookAndFeelFixed() ) {
			titledPanel.add(radioButtonPanel, strings[8]);
			if ( flag != null ) {
				titledPanel.add(startupCheck,strings[65]);
			}
		}
		else {
			titledPanel.add(startupCheck,strings[65]);
		}

		JPanel optionPanel = new JPanel(new GridLayout(2, 0));
		reopenLastCheck = new OptionCheckBox(strings[20],settings.getBoolean(strings[59],true));
		optionPanel.add(reopenLastCheck);

		rememberPathCheck = new OptionCheckBox(strings[6],settings.isEnabled(strings[14]));
		optionPanel.add(rememberPathCheck);
		titledPanel.add(optionPanel, strings[13]);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = gh;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0.0;
		c.insets = new Insets(10, 10, 5, 10);
		layout.setConstraints(titledPanel, c);
		pnOptions.add(titledPanel);

		titledPanel = new TitledPanel(new BorderLayout(), strings[42]);
		
		useDefaultPathCheck = new OptionCheckBox(strings[15],strings[4]);
		useDefaultPathCheck.addItemListener(this);
		titledPanel.add(useDefaultPathCheck,strings[65]);
		toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defaultPathField = new EditableTextField(25);
		defaultPathField.setText(settings.getString(strings[50]));
		toolPanel.add(defaultPathField);
		defaultPathBrowse = new ToolButton(strings[38]);
		defaultPathBrowse.addActionListener(this);
		toolPanel.add(defaultPathBrowse);
		titledPanel.add(toolPanel,strings[44]);
		if (useDefaultPathCheck.isSelected()) {
			defaultPathField.setEnabled(false);
			defaultPathBrowse.setEnabled(false);
			if ( flag != null ) {
				defaultPathField.setEnabled(true);
				defaultPathBrowse.setEnabled(true);
			}
        }
		else {
			defaultPathField.setEnabled(true);
			defaultPathBrowse.setEnabled(true);
		}

		gy++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = gh;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0.0;
		c.insets = new Insets(10, 10, 5, 10);
		layout.setConstraints(titledPanel, c);
		pnOptions.add(titledPanel);

		borderLayout = new BorderLayout();
		titledPanel = new TitledPanel(borderLayout, strings[25]);

		useDefaultDirCheck = new OptionCheckBox(strings[51],strings[57]);
		useDefaultDirCheck.addItemListener(this);
		titledPanel.add(useDefaultDirCheck,strings[65]);
		toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defaultDirField = new EditableTextField(25);
		defaultDirField.setText(settings.getString(strings[48]));
		toolPanel.add(defaultDirField);
		defaultDirBrowse = new ToolButton(strings[34]);
		defaultDirBrowse.addActionListener(this);
		toolPanel.add(defaultDirBrowse);
		titledPanel.add(toolPanel,strings[52]);
		if (useDefaultDirCheck.isSelected()) {
			defaultDirField.setEnabled(false);
			defaultDirBrowse.setEnabled(false);
			if ( flag != null ) {
				defaultDirField.setEnabled(true);
				defaultDirBrowse.setEnabled(true);
			}
        }
		else {
			defaultDirField.setEnabled(true);
			defaultDirBrowse.setEnabled(true);
		}

		gy++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = gh;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0.0;
		c.insets = new Insets(10, 10, 5, 10);
		layout.setConstraints(titledPanel, c);
		pnOptions.add(titledPanel);

		borderLayout = new BorderLayout(0, 0);
		titledPanel = new TitledPanel(borderLayout, strings[1]);
		JPanel checkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		showThumbsCheck = new OptionCheckBox(strings[11],settings.getBoolean(strings[3],true));
		checkPanel.add(showThumbsCheck);
		showHiddenCheck = new OptionCheckBox(strings[60],settings.getBoolean(strings[16],false));
		checkPanel.add(showHiddenCheck);
		titledPanel.add(checkPanel, strings[10]);
		gy++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = gh;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(0, 10, 5, 10);
		layout.setConstraints(titledPanel, c);
		pnOptions.add(titledPanel);
		
		titledPanel = new TitledPanel(strings[56]);
		titledPanel.setLayout(new GridLayout(3, 0));
		smoothFontsCheck = new OptionCheckBox(strings[62],strings[21]);
		titledPanel.add(smoothFontsCheck);
		antialiasCheck = new OptionCheckBox(strings[40],settings.getBoolean(strings[53],true));
		titledPanel.add(antialiasCheck);
		compactViewCheck = new OptionCheckBox(strings[43],settings.getBoolean(strings[66],false));
		fullScreenCheck = new OptionCheckBox(strings[18],!settings.getBoolean(strings[58],true));
		if (settings.isWritable()) {
			titledPanel.add(compactViewCheck);
			if ( flag != null ) {
				titledPanel.add(fullScreenCheck);
			}
        }
		else {
			titledPanel.add(fullScreenCheck);
		}

		gy++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = gw;
		c.gridheight = gh;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 5);
		layout.setConstraints(titledPanel, c);
		pnOptions.add(titledPanel);
		
		// second column, next to the previous panel
		gx++;
		titledPanel = new TitledPanel(strings[55]);
		titledPanel.setLayout(new GridLayout(2, 0));
		confirmDeleteCheck = new OptionCheckBox(strings[30],strings[63]);
		titledPanel.add(confirmDeleteCheck);
		autoSaveCheck = new OptionCheckBox(strings[45],settings.isEnabled(strings[49]));
		titledPanel.add(autoSaveCheck);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(10, 5, 5, 10);
		layout.setConstraints(titledPanel, c);
		pnOptions.add(titledPanel);
		
		note = new LocalizedLabel();
		gy++;
		gx = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = gh;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0;
		c.weighty = 0.1;
		c.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(note, c);
		pnOptions.add(note);

		this.add(pnOptions,strings[52]);
	}

	@Override
	public boolean canSave() {
        if ( !useDefaultPathCheck.isSelected() ) {
        	if ( TextUtil.isBlank(defaultPathField.getText())) {            
                Window owner = MainFrame.getOwnerWindow(this);
                Dialogs.showMessage(owner,null,settings.getString(strings[7]),settings.getString(strings[5]));
                defaultPathField.requestFocus();
                return false;
        	}
        }

        if ( !useDefaultDirCheck.isSelected() ) {
        	if ( TextUtil.isBlank(defaultDirField.getText())) {
                Window owner = MainFrame.getOwnerWindow(this);
                Dialogs.showMessage(owner,null,
                		settings.getString(strings[61]),settings.getString(strings[28]));
                defaultDirField.requestFocus();
                return false;
        	}
        }
        
        return true;
    }

	@Override
	public String getTitle() {
		return strings[54];
	}

	@Override
	public boolean isComplete() {
        String flag = AppContext.getFlag();
        
		if (!canSave()) {
			return false;
		}
		
		if ( !settings.isLookAndFeelFixed() ) {
			String lafClassName = null;
			for (int i = 0; i < lookAndFeels.length; i++) {
				if (lookAndFeelRadios[i].isSelected()) {
					lafClassName = lookAndFeels[i].getClassName();
					break;
				}
			}

			settings.setString(strings[47], lafClassName);
			
			if ( flag != null ) {
				settings.setBoolean(strings[24],startupCheck.isSelected());
			}
		}
		else {
			settings.setBoolean(strings[24],startupCheck.isSelected());
		}
		
		settings.setBoolean(strings[31], rememberPathCheck.isSelected());
		settings.setBoolean(strings[67], reopenLastCheck.isSelected());

		settings.setBoolean(strings[12], useDefaultPathCheck.isSelected());
		settings.setString(strings[32], defaultPathField.getText());

		settings.setBoolean(strings[35], useDefaultDirCheck.isSelected());
		settings.setString(strings[33], defaultDirField.getText());

		settings.setBoolean(strings[9], showHiddenCheck.isSelected());
		settings.setBoolean(strings[46], showThumbsCheck.isSelected());

		settings.setBoolean(strings[23], smoothFontsCheck.isSelected());
		settings.setBoolean(strings[27], antialiasCheck.isSelected());
		settings.setBoolean(strings[64], compactViewCheck.isSelected());
		settings.setBoolean(strings[36], !fullScreenCheck.isSelected());

		settings.setBoolean(strings[41], confirmDeleteCheck.isSelected());
		settings.setBoolean(strings[37], autoSaveCheck.isSelected());

		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        String flag = AppContext.getFlag();
		Component c = (Component) e.getSource();
		
		if (c == defaultPathBrowse) {
            FileChooser chooser = new FileChooser(MainFrame.getOwnerWindow(this),
            		settings.getString(strings[26]),settings.getLastDirectory());
            chooser.setFilterType( 5 );
            chooser.setDialogType( 1 );
            // a folder is chosen (it went into the folder, and a name typed made an empty file)
            chooser.setSelectionMode( 1 );
            chooser.showDialog();
            if ( chooser.getSelectedFilePath() != null ) {
            	defaultPathField.setText(chooser.getSelectedFilePath());
            }
            if ( flag == null ) {
            	return;
            }
        }
		if (c == defaultDirBrowse) {
            FileChooser chooser = new FileChooser(MainFrame.getOwnerWindow(this),
            		settings.getString(strings[2]),settings.getLastDirectory());
            chooser.setFilterType( 5 );
            chooser.setDialogType( 1 );
            chooser.setSelectionMode( 1 );
            chooser.showDialog();
            if ( chooser.getSelectedFilePath() != null ) {
            	defaultDirField.setText(chooser.getSelectedFilePath());
            }
        }
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
        String flag = AppContext.getFlag();
		Component c = (Component) e.getSource();
		
		if ( c == useDefaultPathCheck ) {
        	if ( useDefaultPathCheck.isSelected() ) {
    			defaultPathField.setEnabled(false);
    			defaultPathBrowse.setEnabled(false);
    			if ( flag == null ) {
    				return;
    			}
        	}
   			defaultPathField.setEnabled(true);
			defaultPathBrowse.setEnabled(true);
			if ( flag == null ) {
				return;
			}
		}

		if ( c == useDefaultDirCheck ) {
        	if ( useDefaultDirCheck.isSelected() ) {
    			defaultDirField.setEnabled(false);
    			defaultDirBrowse.setEnabled(false);
    			if ( flag == null ) {
    				return;
    			}
        	}
   			defaultDirField.setEnabled(true);
			defaultDirBrowse.setEnabled(true);
		}
	}

}
