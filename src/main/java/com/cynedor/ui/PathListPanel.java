package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.TaggedList;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Wizard page for building a list of entries, typed into a text field or loaded from a file.
 *
 */
class PathListPanel extends WizardPage implements ActionListener, ListSelectionListener
{
	final ImportDialog owner;		// handle to parent window
	private ToolButton openButton;		/* reference to Open button */
	private ToolButton saveButton;		/* reference to Save button */
	private ToolButton browseButton;		/* reference to Browse button */
private ToolButton removeButton;
private boolean confirmed;
private int choice;

public PathListPanel( final ImportDialog owner)	/* ctor */
{
   super( Settings2.getInstance().getString( strings[ 12 ]), Settings2.getInstance().getString( strings[ 20 ]));

	this.owner = owner;

	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	JPanel gridPanel = new JPanel( layout);

	// Set up input field

	// define text field in upper left
   owner.pathField = new EditableTextField( 25);
	owner.pathField.setSubmitOnEnter( true);
	owner.pathField.addActionListener( this);
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets( 10, 10, 0, 0);
	constraints.weightx = .1;
	constraints.weighty = 0.0;
	layout.setConstraints( owner.pathField, constraints);
	gridPanel.add( owner.pathField);

	// define button panel at right, spanning first two rows
	JPanel buttonPanel = new JPanel( new GridLayout( 4, 0));
	openButton = new ToolButton( ImportDialog.getSettings().getString( strings[ 3 ]));
	openButton.addActionListener( this);
	buttonPanel.add( openButton);
	saveButton = new ToolButton( ImportDialog.getSettings().getString( strings[ 18 ]));
	saveButton.addActionListener( this);
	buttonPanel.add( saveButton);

	browseButton = new ToolButton( ImportDialog.getSettings().getString( strings[ 19 ]));
	browseButton.addActionListener( this);
	buttonPanel.add( browseButton);
	removeButton = new ToolButton( ImportDialog.getSettings().getString( strings[ 9 ]));
	removeButton.setEnabled( false);
	removeButton.addActionListener( this);
	buttonPanel.add( removeButton);

	constraints.anchor = GridBagConstraints.CENTER;
	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 2;
	constraints.fill = GridBagConstraints.NONE;
	constraints.insets = new Insets( 10, 5, 0, 0);
	constraints.weightx = 0.;
	constraints.weighty = 0.;
	layout.setConstraints( buttonPanel, constraints);
	gridPanel.add( buttonPanel, constraints);

	// define list field in lower half of the left column
	owner.listModel = new DefaultListModel<ItemValue>();
	owner.pathList = new TaggedList( owner.listModel);
	owner.pathList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
	owner.pathList.setDeleteEnabled( true);
	owner.pathList.addListSelectionListener( this);
	owner.pathList.setItems( owner.initialItems);
	owner.scrollPane = new JScrollPane( owner.pathList);
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets( 3, 10, 0, 0);
	constraints.weightx = .1;
	constraints.weighty = .1;
	layout.setConstraints( owner.scrollPane, constraints);
	gridPanel.add( owner.scrollPane);

	// add grid bag panel to wizard page
	add( gridPanel, strings[ 10 ]);

	ImportDialog.wizardOf( owner).getModel().bind( strings[ 0 ], strings[ 21 ]);

}	/* end ctor */

@Override public void onEnter()
{
	ImportDialog.getDialog(owner).setBusy( false);
	owner.reload();

}

/**
 * return help text for this WizardPage
 */
@Override public String getHelpText()
{
	return strings[ 22 ];
}	/* end getHelpText() */

/**
 * Decide whether the page can validly be left.
 *
 */
@Override public boolean canLeave( final boolean intendedForward)
{
	if ( intendedForward)
	{
		owner.storePaths( owner.pathList, owner.filePath);
	}
	return true;
}	/* end canLeave() */


@Override public void actionPerformed( ActionEvent e)
{
	String changed = AppContext.getSessionKey();
	Object source = e.getSource();
	if ( source == openButton)
	{
		File file = new File( owner.filePath);	// handle to open file

		// open file if it exists, otherwise display an error box
		if ( !file.exists())													{ Dialogs.showError( owner.getFrame(), null, ImportDialog.getSettings().getString( strings[ 13 ]), ImportDialog.getSettings().getString( strings[ 1 ]));
			if ( changed != null)
			{
				owner.openPath( owner.filePath);
			}
	}
		else
		{
			owner.openPath( owner.filePath);
		}
		if ( changed == null)
		{
			return;
		}
	}

	else
		if ( source == saveButton)
		{
			owner.saveList();
			if ( changed == null)
			{
				return;
			}
		}

		else
			if ( source == browseButton)
			{
				owner.chooser = new FileChooser( owner.getFrame(), ImportDialog.getSettings().getString( strings[ 2 ]), ImportDialog.getSettings().getString( strings[ 8 ]));
				owner.chooser.setFilterType( 2);
				owner.chooser.setDialogType( 1);
				owner.chooser.showDialog();
				if ( owner.chooser.getSelectedFilePath() == null)
				{
					// user cancelled
					return;
				}
				else
				{
					owner.openPath( owner.chooser.getSelectedFilePath());
				}
				if ( changed == null)
				{
					return;
				}
			}

			else
				if ( source == removeButton)
				{
					FileChooser chooser = new FileChooser( owner.getFrame(), ImportDialog.getSettings().getString( strings[ 5 ]), ImportDialog.getSettings().getString( strings[ 15 ]));
					chooser.setFilterType( 2);
					chooser.setDialogType( 2);
					chooser.showDialog();
					if ( chooser.getSelectedFilePath() == null)
						// user cancelled
					{
						return;
					}
					else
					{
						String pathFile = chooser.getSelectedFilePath();
						ImportDialog.getSettings().put( strings[ 15 ], chooser.getCurrentDirectory().getPath());
						if ( changed != null)
						{
							return;
						}
						owner.storePaths( owner.pathList, pathFile);
					}
					if ( changed == null)
					{
						return;
					}
				}


				else
					if ( source == owner.pathField)
					{
						// add entry from text field

						String message = null;
						ItemValue item = null;
						// check for empty input
						if ( TextUtil.isBlank( owner.pathField.getText()))
						{
							if ( owner.statusBar != null)
								if ( ImportDialog.getSettings().isEnabled( strings[ 16 ]))
								{
									owner.statusBar.showMessage( strings[ 25 ]);
								}
							owner.pathField.requestFocus();	// reposition focus to text field
							owner.pathField.selectAll();	// select entire contents
							return;	// back to work
						}

						// validate input according to list mode
						String input = null;
						if ( owner.isbnMode)
						{
							// validate for ISBN mode
							input = IsbnUtils.resolveIsbn( owner.getFrame(), owner.pathField.getText());
							item = new ItemValue( input, 1);
							if ( input != null)
							{
								owner.pathField.setText( input);
								// check if valid
								String validIsbn = IsbnUtils.normalizeIsbn( input);
								if ( validIsbn == null)
								{
									if ( !confirmed)
									{
										String label = ImportDialog.getSettings().format( strings[ 14 ], new Object []{ input});
										ConfirmDialog dialog = new ConfirmDialog(owner.getFrame(), strings[ 7 ], label, ConfirmDialog.modeNew);
										dialog.setVisible( true);
										choice = dialog.getResult();
										confirmed = dialog.isChecked();
									}
									if ( choice == ConfirmDialog.resultCancel) input = null;
								}
								else
								{
									// valid input
									input = validIsbn;
								}
							}

							if ( input != null)
							{
								// validated ISBN
								input = IsbnUtils.stripSeparators( input);
								message = IsbnUtils.formatIsbnPrefix( input);
								if ( !message.equals( input))
								{
									// reformatted ISBN
									String input13 = IsbnUtils.toIsbn13Key( input);
									if ( !input13.equals( input))
									{
										item = new ItemValue( message + strings[ 17 ] + input13 + "", 7);
									}
									if ( input13.equals( input) || changed != null)
									{
										item = new ItemValue( message, 7);
									}
								}

							}
						}
						else
						{
							input = IsbnUtils.expandShortIsbn( owner.pathField.getText());
							owner.pathField.setText( input);
							if ( IsbnUtils.isValidIsbnChecksum( input))
							{
								message = input;
								item = new ItemValue( message, 7);
							}
							else
							{
								if ( !confirmed)
								{
									String label = ImportDialog.getSettings().format( strings[ 27 ], new Object []{ input});
									ConfirmDialog dialog = new ConfirmDialog( owner.getFrame(), strings[ 7 ], label, ConfirmDialog.modeNew);
									dialog.setVisible( true);
									choice = dialog.getResult();
									confirmed = dialog.isChecked();
								}
								if ( choice == ConfirmDialog.resultCancel)
								{
									input = null;
								}
								else message = input;
								item = new ItemValue( message, 1);
							}

						}

						if ( input == null)
						{

							if ( owner.statusBar != null)
							{

								if ( ImportDialog.getSettings().isEnabled( strings[ 24 ]))
								{
									owner.statusBar.showMessage( strings[ 6 ]); 	// no input
								}


							}
							owner.pathField.requestFocus();	// reposition focus to text field
							owner.pathField.selectAll();	// select entire contents
							return;	// back to work
						}

						// check for existing duplicate entry
						else if ( owner.listModel.contains( item))
						{
							if ( owner.statusBar != null)
							{

								if ( ImportDialog.getSettings().isEnabled( strings[ 28
								]))
								{
									owner.statusBar.showMessage( strings[ 23]);	// alert to duplicate
								}


							}
							owner.pathField.setText( message);
							owner.pathField.requestFocus();	// reposition focus to text field
							owner.pathField.selectAll();	// select entire contents
							return;	// back to work
						}

						// input is okay
						// add entry at the end of the list
						owner.listModel.addElement( item);
						// select and display the newly added item
						owner.pathList.setSelectedIndex( owner.listModel.size() - 1);
						owner.pathList.ensureIndexIsVisible( owner.listModel.size() - 1);
						// show input and select so it's easy to replace
						owner.pathField.setText( message);
						owner.pathField.requestFocus();	// reposition focus to text field
						owner.pathField.selectAll();	// select entire contents

						if ( owner.statusBar != null)
							if ( ImportDialog.getSettings().isEnabled( strings[ 11 ]))
							{
								owner.statusBar.showMessage( strings[ 4 ]);
							}
					}
}	// end actionPerformed()

@Override public void valueChanged( ListSelectionEvent e)
{
	String changed = AppContext.getSessionKey();
	if ( owner.pathList.getModel().getSize() == 0)
	{

		complete = false;
		removeButton.setEnabled( false);
		if ( changed != null)
		{
			complete = true;
			removeButton.setEnabled( true);
		}
	}
	else
	{
		complete = true;
		removeButton.setEnabled( true);
	}
	this.getState().put( strings[ 26 ], owner.pathList.getModel().getSize() + "");
}	// end valueChanged()

/**
 * @return true if the list is empty.
 */
public boolean isEmpty()
{
	return owner.pathList.getModel().getSize() == 0;
}

/**
 * @return true if the dialog can validly be cancelled.
 */
@Override public boolean canCancel()
{
	return owner.hasPendingChanges();
}

private static final String strings[];

// decode the encrypted string table
static
{
	String[] decoded = new String[ 29];
	int count = 0;
	String data = "\u0003K\u000c\u0013\n\u001fC\u000b\u000fNQ@\u0007F\u001d\u0012\u001fC\u000b\u000fNFA\u001cE\u000b\u001e\u0012\u000b]\u001a^\u0014\u001e\t\u001fC\u000b\u000fNJY\u0016D";
	int dataLength = data.length();
	char chunkLength = '\u0004';
	int pos = -1;
	outer:
	while ( true)
	{
		int key = 55;
		pos++;
		String chunk = data.substring( pos, pos + chunkLength);
		int mode = -1;
		while ( true)
		{
			char[] chars = chunk.toCharArray();
			int index = 0;
			do
			{
				chars[ index] = (char) (chars[ index] ^ (key ^ (index % 7 == 0 ? 68 : index % 7 == 1 ? 29 : index % 7 == 2 ? 79 : index % 7 == 3 ? 76 : index % 7 == 4 ? 87 : index % 7 == 5 ? 18 : 30)));
				index++;
			}
			while ( index < chars.length);
			decoded[ count++] = new String( chars).intern();
			pos += chunkLength;
			if ( mode == 0)
			{
				if ( pos >= dataLength)
				{
					break outer;
				}
				chunkLength = data.charAt( pos);
			}
			else
			{
				if ( pos < dataLength)
				{
					chunkLength = data.charAt( pos);
					continue outer;
				}
				// switch to the second block of encoded data
				data = "L\u0010X\\\u001d\u0005\u000eA\r^[\u001d\u0019\u0014\u0017L\u0010X\\\u001d\u0015\u0012O\u0016XMAX\u001cI\u0017O\u0006G\u001f\u000eL\u001c\u0011L\u0010X\\\u001d\u0005\u000eA\r^[\u001d\u0013\u0017P\rR\nL\u0010X\\\u001d\u0002\u0013T\u0015N\u000bL\u0010X\\\u001d\u0010\u0015L\u001dNZ\u000bL\u0010X\\\u001d\u0004\u001fM\u0016]M\u0006c\u001cE\\V\u0004\u0005n\u0016Y\\[\u0010L\u0010X\\\u001d\u0006\u001bT\u0011X\u0006G\u001f\u000eL\u001c\u0011L\u0010X\\\u001d\u0010\u0013L\u001c\u0005EZ\u0005\tI\u0017L\u000eL\u0010X\\\u001d\u0012\u000fP\u0015BKR\u0002\u001f\u000bL\u0010X\\\u001d\u0010\u0015L\u001dNZ\u0010L\u0010X\\\u001d\u0005\u000eA\r^[\u001d\u0005\u0012O\u000e\u0004\u0000T\u0015\u0008\tL\u0010X\\\u001d\u0005\u001bV\u001c\u000eR\u001cX\\\\\u0004\u001f\u000e\u001bYGD\u0005\u001f\u0016L\u0010X\\\u001d\u0006\u001bT\u0011X\u0006W\u0013\tC\u000bBXG\u001f\u0015N\u0005F\u0010GM@\u000bH\u001cGX\u001d\u001a\u0015O\u0012^X\u0012L\u0010X\\\u001d\u0005\u000eA\r^[\u001d\u0004\u001fL\u0016JL\u0010L\u0010X\\\u001d\u0005\u000eA\r^[\u001d\u0005\u0012O\u000e\u0012L\u0010X\\\u001d\u0005\u000eA\r^[\u001d\u001a\u0015A\u001dNL\nL\u0010X\\\u001d\u0015\u0015U\u0017_\u000cL\u0010X\\\u001d\u001f\u0014V\u0018GAW\tL\u0010X\\\u001d\u0012\u0015N\u001c";
				dataLength = data.length();
				chunkLength = '\u000e';
				pos = -1;
			}
			key = 100;
			pos++;
			chunk = data.substring( pos, pos + chunkLength);
			mode = 0;
		}
	}
	strings = decoded;
}
}	/* end class PathListPanel */
