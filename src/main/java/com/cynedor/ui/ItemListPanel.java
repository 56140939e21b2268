package com.cynedor.ui;

import com.cynedor.audio.AudioPlayer;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TaggedList;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//////////////////////////////////////////////////////////////////////////
////
//// ItemListPanel
////

class ItemListPanel extends WizardPage
implements ActionListener, ListSelectionListener
{

/////////////////
//// Protected Members
////

	protected OptionCheckBox	checkBox;

/////////////////
//// Private Members
////

	private ToolButton 		loadButton,
							clearButton,
							importButton,
							exportButton;
	private AudioPlayer		speaker;

	private boolean			dialogDismissed;
	private int				dialogResult;


/////////////////
//// Owner and Ancestors Members
////

	final Document2			owner;


/////////////
//// Constructors
////

public ItemListPanel(Document2 document)
{
    super(Settings2.getInstance().getString(strings[20]), Settings2.getInstance().getString(strings[21]));

	owner = document;

	String text;

	java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	javax.swing.JPanel panel = new javax.swing.JPanel(layout);
	int row = 0;

	document.listBox = new EditableTextField(25);
	document.listBox.setSubmitOnEnter(true);
	document.listBox.addActionListener(this);

	constraints.anchor	    = GridBagConstraints.NORTHWEST;
	constraints.gridx		= 0;
	constraints.gridy		= row;
	constraints.gridwidth	= 1;
	constraints.gridheight	= 1;
	constraints.fill		= GridBagConstraints.BOTH;
	constraints.insets	    = new Insets(0, 0, 0, 0);
	constraints.weightx	    = 0.1;
	constraints.weighty	    = 0;

	layout.setConstraints(document.listBox, constraints);
	panel.add(document.listBox);

	// Create the list control panel

	javax.swing.JPanel buttonPanel = new javax.swing.JPanel(new java.awt.GridLayout(4,0));

	text = Document2.getSettings().getString(strings[13]);
	loadButton = new ToolButton(text);
	loadButton.addActionListener(this);
	buttonPanel.add(loadButton);

	text = Document2.getSettings().getString(strings[2]);
	clearButton = new ToolButton(text);
	clearButton.addActionListener(this);
	buttonPanel.add(clearButton);

	text = Document2.getSettings().getString(strings[17]);
	importButton = new ToolButton(text);
	importButton.addActionListener(this);
	buttonPanel.add(importButton);

	text = Document2.getSettings().getString(strings[16]);
	exportButton = new ToolButton(text);
	exportButton.setEnabled(false);
	exportButton.addActionListener(this);
	buttonPanel.add(exportButton);

	constraints.anchor		= GridBagConstraints.CENTER;
	constraints.gridx		= 1;
	constraints.gridy		= row;
	constraints.gridwidth	= 1;
	constraints.gridheight	= 2;
	constraints.fill		= GridBagConstraints.NONE;
	constraints.insets		= new Insets(0, 5, 0, 0);
	constraints.weightx		= 0;
	constraints.weighty		= 0;

	layout.setConstraints(buttonPanel, constraints);
	panel.add(buttonPanel, constraints);

	row++;

	document.model = new javax.swing.DefaultListModel<Object>();
	document.taggedList = new TaggedList(document.model);
	document.taggedList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
	document.taggedList.setDeleteEnabled(true);
	document.taggedList.addListSelectionListener(this);

	document.taggedList.setItems(document.pendingItems);

	document.scrollPane = new javax.swing.JScrollPane(document.taggedList);

 	constraints.anchor		= GridBagConstraints.NORTHWEST;
	constraints.gridx		= 0;
	constraints.gridy		= row;
	constraints.gridwidth	= 1;
	constraints.gridheight	= 1;
	constraints.fill		= GridBagConstraints.BOTH;
	constraints.insets		= new Insets(5, 0, 0, 0);
	constraints.weightx		= 0.1;
	constraints.weighty		= 0.1;

	layout.setConstraints(document.scrollPane, constraints);
	panel.add(document.scrollPane);

	row++;

	checkBox = new OptionCheckBox(strings[12], strings[27]);

 	constraints.anchor		= GridBagConstraints.NORTHWEST;
	constraints.gridx		= 0;
	constraints.gridy		= row;
	constraints.gridwidth	= 1;
	constraints.gridheight	= 1;
	constraints.fill		= GridBagConstraints.NONE;
	constraints.insets		= new Insets(0, 0, 0, 0);
	constraints.weightx		= 0;
	constraints.weighty		= 0;

	layout.setConstraints(checkBox, constraints);
	panel.add(checkBox);

	add(panel, strings[28]);

	Document2.wizardOf(document).getModel().bind(strings[14],strings[29]);

    try
    {
        speaker = new AudioPlayer();
    }
    catch(NoClassDefFoundError ex)
    {
	    speaker = null;
    }
}


/////////////////
//// Public Methods
////

@Override
public void onEnter()
{
	Document2.wizardOf(owner).getNavigator().setBackAvailable(false);
	owner.showEditor(owner.filePath);
}


////////////////////////////
//// Overridden Methods
////

@Override
public String getHelpText()
{
    return strings[11];
}


@Override
public boolean canLeave(boolean forward)
{
	if(forward)
	{
		owner.applyPath(owner.taggedList,owner.filePath);
  	}
	getState().put(strings[5],new Boolean(checkBox.isSelected()));
	return true;
}


//// ActionListener Interface Methods
////

@Override
public void actionPerformed(ActionEvent event)
{
Object source;
FileChooser chooser;

	String currentSession = AppContext.getSessionKey();
	if ((source= event.getSource()) == loadButton)
	{
		File file = new File(owner.filePath);
		if (!	file.exists())
		{
			/////////////////////////////////////////////
			//// Prompt the user that the file is missing
			/////////////////////////

			String message = Document2.getSettings().getString(strings[30]);
			String title = Document2.getSettings().getString(strings[6]);
			Dialogs.showError
			(	owner.self(),
				null,
				message,
				title
			);

			if (currentSession != null)
			{
				owner.showEditor(owner.filePath);
			}
		}
		else
		{
			owner.showEditor(owner.filePath);
		}
		if (currentSession == null)
		{
			return;
		}
	}

	if (source == clearButton)
	{
		owner.clearList();
		if (currentSession == null)
		{
			return;
		}
	}

	if (source == importButton)
	{
		owner.actionButton = new FileChooser
		(	owner.self(),
			Document2.getSettings().getString(strings[19]),
			Document2.getSettings().getString(strings[25])
		);
		owner.actionButton.setFilterType(2);
		owner.actionButton.setDialogType(1);
		owner.actionButton.showDialog();
		if (owner.actionButton.getSelectedFilePath() == null)
		{
			return;
		}

		owner.showEditor(owner.actionButton.getSelectedFilePath());
		if (currentSession == null)
		{
			return;
		}
	}

	if (source == exportButton)
	{
		chooser = new FileChooser
		(	owner.self(),
			Document2.getSettings().getString(strings[23]),
			Document2.getSettings().getString(strings[9])
		);
		chooser.setFilterType(2);
		chooser.setDialogType(2);
		chooser.showDialog();
		if(chooser.getSelectedFilePath() == null)
		{
			return;
		}
		String filePath = chooser.getSelectedFilePath();

		// Store this directories prefrence

		Document2.getSettings().putString(strings[9], chooser.getCurrentDirectory().getPath());
		if(	currentSession != null)
		{
			return;
		}

		owner.applyPath(owner.taggedList,filePath);
		if (currentSession == null)
		{
			return;
		}
	}

	if (source == owner.listBox)
	{
		ItemValue value = null;
		String normalized=null, displayString=null, isbn=null;

		if (! TextUtil.isBlank(owner.listBox.getText()))
		{
			if (owner.enabled)
			{
				///////////////////////////////
				//// Create an ISBN format value
				////

				isbn = IsbnUtils.resolveIsbn(owner.self(), owner.listBox.getText());
				value = new ItemValue(isbn, 1);
				if (isbn != null)
				{
					owner.listBox.setText(isbn);

					normalized = IsbnUtils.normalizeIsbn(isbn);
					if (normalized == null)
					{
						// Check to see if the user has previously responded
						if (!dialogDismissed)
						{
							Object[]    args  =	{ isbn };

							ChoiceDialog dialog = new ChoiceDialog(owner.self(), strings[10], Document2.getSettings().format(strings[4], args),
										       ChoiceDialog.modeNew);
							dialog.setVisible(true);
							dialogResult = dialog.getResult();
							dialogDismissed = dialog.isChecked();
						}

						if (dialogResult == ChoiceDialog.resultCancel)
						{
							isbn = null;
						}
					}
					else
					{
						isbn = normalized;
					}
				}

				if (isbn != null)
				{
					isbn = IsbnUtils.stripSeparators(isbn);
					displayString = IsbnUtils.formatIsbnPrefix(isbn);

					// When the display form differs, store it together with the converted key

					if (!displayString.equals(isbn))
					{
						normalized = IsbnUtils.toIsbn13Key(isbn);
						if (!normalized.equals(isbn))
						{
							value = new ItemValue((displayString + strings[31] + normalized + ")"), 2);
							if (currentSession != null)
							{
								value = new ItemValue(displayString, 2);
							}
						}
						else
						{
							value = new ItemValue(displayString, 2);
						}
					}
				}
			}
			else
			{
				///////////////////////////
				//// Create a code format value
				////

				isbn = IsbnUtils.expandShortIsbn(owner.listBox.getText());
				owner.listBox.setText(isbn);
				if (IsbnUtils.isValidIsbnChecksum(isbn))
				{
					displayString = isbn;
					value = new ItemValue(displayString, 2);
				}
				else
				{
					// Check to see if the user has previously responded
					if (!dialogDismissed)
					{
						Object[]    args  =	{ isbn };

						ChoiceDialog dialog = new ChoiceDialog(owner.self(), strings[10], Document2.getSettings().format(strings[7], args),
									       ChoiceDialog.modeNew);
						dialog.setVisible(true);
						dialogResult = dialog.getResult();
						dialogDismissed = dialog.isChecked();
					}

					if (dialogResult == ChoiceDialog.resultCancel)
					{
						isbn = null;
					}
					else
					{
						displayString = isbn;
					}
					value = new ItemValue(displayString, 1);
				}
			}

			if (isbn == null)
			{
	            if (speaker != null)
	            {
	            	if (Document2.getSettings().getBoolean(strings[24]))
				    {
	            		speaker.play(strings[1]);
	            	}
	            }
				owner.listBox.requestFocus();
				owner.listBox.selectAll();
				return;
			}
			if (! checkBox.isSelected()
			&&	owner.model.contains(value))
			{
				if (speaker != null)
	            {
					if (Document2.getSettings().getBoolean(strings[8]))
				    {
	            		speaker.play(strings[18]);
					}
		        }

				owner.listBox.setText(displayString);
				owner.listBox.requestFocus();
				owner.listBox.selectAll();

				return;
			}

			// Add the item to the list model and select it

			owner.model.addElement(value);
			owner.taggedList.setSelectedIndex(owner.model.size() - 1);
			owner.taggedList.ensureIndexIsVisible(owner.model.size() - 1);

			// Transfer the regularized value back into the input text line

			owner.listBox.setText(displayString);
			owner.listBox.requestFocus();
			owner.listBox.selectAll();
			if(speaker != null)
	        {
	        	if (	Document2.getSettings().getBoolean(strings[15]))
	        	{
	        		speaker.play(strings[22]);
	        	}
	        }
		}
		else
		{
			if (speaker != null)
			{
				if (Document2.getSettings().getBoolean(strings[26]))
				{
					speaker.play(strings[3]);
				}
			}
			owner.listBox.requestFocus();
			owner.listBox.selectAll();
			return;
		}
	}
}


//// ListSelectionListener Interface Methods
////

@Override
public void valueChanged(ListSelectionEvent event)
{
	String currentSession = AppContext.getSessionKey();
	if ( owner.taggedList.getModel().getSize() == 0 )
	{
		complete = false;
		exportButton.setEnabled(false);
		if (	currentSession != null)
		{
			complete = true;
			exportButton.setEnabled(true);
		}
	}
	else
	{
		complete = true;
		exportButton.setEnabled(true);
	}

	String count =  "" + owner.taggedList.getModel().getSize();
    getState().put(strings[0], count);
}


//// Public Methods
////

public boolean isEmpty()
{
	return owner.taggedList.getModel().getSize() ==0;
}


//// Overridden Methods
////

@Override
public boolean canCancel()
{
    return owner.isCancelAllowed();
}


/////////////////
//// Class Members
////

private static final String[] strings;

// Decodes the class string table
static
{
	String[]	decoded = new String[32];
	int			count = 0;
	String		encoded = "'-#0{\u0018\u0012:7;<zD='./>w\u000ez/1\"7\u000b*7*7mD7%=/ \u0010:7;<zD1$(:+0\u000c=%=\u000c%1=&0\u0003:?9\";z";
	int			length = encoded.length();
	char		chunkLength = '\u0006';
	int			position = -1;
	int			key = 111;
	boolean		secondPart = false;

	while (true)
	{
		position++;
		char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
		int index = 0;
		do
		{
			int mask;
			switch (index % 7)
			{
				case 0:
					mask = 38;
					break;
				case 1:
					mask = 55;
					break;
				case 2:
					mask = 33;
					break;
				case 3:
					mask = 61;
					break;
				case 4:
					mask = 113;
					break;
				case 5:
					mask = 5;
					break;
				default:
					mask = 59;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		while (index < chars.length);

		decoded[count++] = new String(chars).intern();
		position += chunkLength;
		if (position < length)
		{
			chunkLength = encoded.charAt(position);
			continue;
		}
		if (secondPart)
		{
			break;
		}
		encoded = "DYDY\u0003*HBFE]\u0004a^\nK_SH^pSSZE\u000cK_SH^mTQWLU\u0014\u000fTYUR\u0014*^RFLU\u0013eNB\u000cDYDY\u0003*\\HZDY\u0002\nK_SH^pSSZE\u000bOSLL^qJCWTY\u0010DYDY\u0003*^RFLU\u0013eNBE\u000bK_SH^v_KYAX\u0005DYDY\u0003\u000bTYUR\u0014*[CREX\tK_SH^w[QS\tK_SH^kJBX\u0014TYUR\u0014*^RFLU\u0013eNB\u0018FU\u001ca\u0012K_SH^gRHYSY\u0002*NNBLY\u000bDYDY\u0003*NNBLY\u0011DYDY\u0003*^BECN\u0019tNNYN\u0010TYUR\u0014*[CREX^bSKS\u0012K_SH^gRHYSY\u0002*NNBLY\rTYUR\u0014*SI@AP\u0019`\u000cDYDY\u0003*\\HZDY\u0002\u000bTYUR\u0014*_JFTE\u0016DYDY\u0003*^RFLU\u0013eNBE\u000e]\u001chUP\u0006dSNH\u0015v\u0005A_EP\u0014\u0011K_SH^bSKS\u000eQ\u0019wINXG\u0002\u0007\u001e";
		length = encoded.length();
		chunkLength = '\u000e';
		position = -1;
		key = 1;
		secondPart = true;
	}
	strings = decoded;
}

}
