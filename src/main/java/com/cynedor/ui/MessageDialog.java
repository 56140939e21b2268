package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;

/**
 * Dialog showing a message, a detail line and a check box.
 */

@SuppressWarnings("serial")
public class MessageDialog extends BaseDialog2 implements ActionListener {
	public MessageDialog(MainWindow window) {
		super(window,strings[6], true);
		GridBagLayout gbl;
		GridBagConstraints gbc;
		// Use GridBagLayout as main panel layout
		gbl=new GridBagLayout();
		gbc=new GridBagConstraints();
		// Create main content panel and set layout
		contentPanel= new JPanel(gbl);
		// Create bordered panel for message and details and set layout
		JPanel panel = new JPanel();
		GridBagLayout panelLayout=new GridBagLayout();
		GridBagConstraints panelConstraints=new GridBagConstraints();
		panel.setLayout(panelLayout);
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		// Create message and detail labels
		messageLabel=new LocalizedLabel();
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		detailLabel=new LocalizedLabel();
		detailLabel.setHorizontalAlignment(SwingConstants.CENTER);
		detailLabel.setVerticalAlignment(SwingConstants.TOP);
		// Add message label to panel
		panelConstraints.anchor=GridBagConstraints.NORTHWEST;
		panelConstraints.gridx=0;
		panelConstraints.gridy=0;
		panelConstraints.gridwidth=GridBagConstraints.REMAINDER;
		panelConstraints.gridheight=1;
		panelConstraints.fill=GridBagConstraints.BOTH;
		panelConstraints.weightx=0.1;
		panelConstraints.weighty=0.1;
		panelConstraints.insets=new Insets(0,0,0, 0);
		panelLayout.setConstraints(messageLabel, panelConstraints);
		panel.add(messageLabel);
		// Add detail label to panel
		panelConstraints.anchor=GridBagConstraints.NORTHWEST;
		panelConstraints.gridx=0;
		panelConstraints.gridy=1;
		panelConstraints.gridwidth=GridBagConstraints.REMAINDER;
		panelConstraints.gridheight=1;
		panelConstraints.fill=GridBagConstraints.BOTH;
		panelConstraints.weightx=0.1;
		panelConstraints.weighty=0.1;
		panelConstraints.insets=new Insets(0,0,0, 0);
		panelLayout.setConstraints(detailLabel, panelConstraints);
		panel.add(detailLabel);
		// Add text panel to content panel
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.gridheight=1;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=0.1;
		gbc.weighty=0.1;
		gbc.insets=new Insets(10,10, 10, 10);
		gbl.setConstraints(panel, gbc);
		contentPanel.add(panel);

		// Add confirm check box below the text panel
		int row=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.gridy= row;
		gbc.gridx= 0;
		gbc.gridwidth= GridBagConstraints.REMAINDER;
		gbc.gridheight=1;
		gbc.fill=GridBagConstraints.NONE;
		gbc.weighty=0.0f;
		gbc.weightx=0.0f;
		gbc.insets=new Insets(10,10,0,0);
		confirmCheckBox=new OptionCheckBox(strings[9]);
		gbl.setConstraints(confirmCheckBox, gbc);
		contentPanel.add(confirmCheckBox,gbc);
		// Add content panel to dialog
		getContentPane().add(contentPanel,strings[5]);
		okButton.addActionListener(this);
		// Remove cancel and help buttons
		buttonPanel.remove(cancelButton);
		buttonPanel.remove(helpButton);
		// Set default dialog size
		setDefaultSize(400, 300);
	}

	/**
	 * Set optional dialog mode.
	 * @param dialogMode		mode; 1 selects the alternative detail text and setting
	 */
	public void setMode(int dialogMode) {
		mode=dialogMode;
	}

	/**
	 * Set optional dialog message object.
	 * @param dialogSubject		optional dialog subject
	 */
	public void setSubject(String dialogSubject) {
		subject=dialogSubject;
	}

	/**
	 * Set dialog message.
	 * @param lines				array of message lines; null entries are skipped
	 */
	public void setMessageLines(String[] lines) {
		message=strings[0];
		for (int i=0; i<lines.length; i++) {
			if (lines[i]!=null) {
				message=message+lines[i]+strings[8];
			}
		}
		message=message+strings[3];
	}

	/**
	 * Set default dialog focus.
	 */
	public void focusDefault() {
		okButton.requestFocus();
	}

	/**
	 * Set dialog visible.
	 * @param visible			true to show the dialog; false to hide
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			Object[] params= {subject};
			if (mode==1) {
				messageLabel.setText(message);
				detailLabel.setText(settings.format(strings[4], params));
			} else {
				messageLabel.setText(message);
				detailLabel.setText(settings.format(strings[1], params));
			}
			WindowAdjuster adjuster=new WindowAdjuster(this);
			adjuster.adjust();
		}
		super.setVisible(visible);
	}

	/**
	 * Listen to dialog actions.
	 * @param e				ActionEvent that triggered the action
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Component source=(Component)e.getSource();
		if (source==okButton) {
			setVisible(false);
			if (mode==1) {
				if (!confirmCheckBox.isSelected()) {
					return;
				}
				settings.putBoolean(strings[2], false);
				return;
			}
			if (confirmCheckBox.isSelected()) {
				settings.putBoolean(strings[7], false);
			}
		}
	}

	private JPanel contentPanel;
	protected LocalizedLabel messageLabel;
	protected LocalizedLabel detailLabel;
	protected OptionCheckBox confirmCheckBox;
	protected int mode=0;
	protected String subject;
	protected String message;


    private static final String[] strings;
    static {
    	String[] decoded=new String[10];
    	int count=0;
    	String data="K\u001b\u000cujv}\u0015\u001c\u001ca8\u000c\u001a\u0016\u000bkg/$Y\u001a\u0016~i\r\u0004\u001b\u0017o(? \u0005\u001d\u0011va;\u000eK\\\u001awb1\u007fK\\\u0010lk$\u007f\u000f\u001a\u0016\u000bkg/$Y\u0004\u0019jh!/\u0010\u00064\u0016\u0016lc:\r\u001a\u0016\u000bkg/$Y\u0007\u0011lj-\r\u0004\u001b\u0017o(%$\u0004\u0000\u0019\u007fc;";
    	int dataLength="K\u001b\u000cujv}\u0015\u001c\u001ca8\u000c\u001a\u0016\u000bkg/$Y\u001a\u0016~i\r\u0004\u001b\u0017o(? \u0005\u001d\u0011va;\u000eK\\\u001awb1\u007fK\\\u0010lk$\u007f\u000f\u001a\u0016\u000bkg/$Y\u0004\u0019jh!/\u0010\u00064\u0016\u0016lc:\r\u001a\u0016\u000bkg/$Y\u0007\u0011lj-\r\u0004\u001b\u0017o(%$\u0004\u0000\u0019\u007fc;".length();
    	char chunkLength='\f';
    	int offset=-1;
    	int key=61;
    	boolean secondPart=false;
    	// Each chunk after the first is preceded by its length character
    	while (true) {
    		offset++;
    		char[] chars=data.substring(offset, offset+chunkLength).toCharArray();
    		int index=0;
    		do {
    			int mask;
    			switch (index%7) {
    			case 0:
    				mask=74;
    				break;
    			case 1:
    				mask=78;
    				break;
    			case 2:
    				mask=69;
    				break;
    			case 3:
    				mask=37;
    				break;
    			case 4:
    				mask=59;
    				break;
    			case 5:
    				mask=117;
    				break;
    			default:
    				mask=124;
    				break;
    			}
    			chars[index]=(char) (chars[index]^(key^mask));
    			index++;
    		} while (index<chars.length);
    		decoded[count++]=new String(chars).intern();
    		offset+=chunkLength;
    		if (offset<dataLength) {
    			chunkLength=data.charAt(offset);
    			continue;
    		}
    		if (secondPart) {
    			break;
    		}
    		data="R\u0008\u0013?\u0011\u0003\u000f\u0012r~6=@\u000e\u000eok\u007f+\u0006\u0005\u0016";
    		dataLength="R\u0008\u0013?\u0011\u0003\u000f\u0012r~6=@\u000e\u000eok\u007f+\u0006\u0005\u0016".length();
    		chunkLength='\u0004';
    		offset=-1;
    		key=36;
    		secondPart=true;
    	}
    	strings=decoded;
    }

}
