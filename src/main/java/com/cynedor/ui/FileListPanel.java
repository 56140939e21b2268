package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TaggedList;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

class FileListPanel extends WizardPage implements ActionListener, ListSelectionListener
{
/** buttons */
private ToolButton openButton;
private ToolButton reloadButton;
private ToolButton browseButton;
private ToolButton locateButton;
/** fields */
protected OptionCheckBox optionCheckBox;
private boolean promptDismissed;
private int promptChoice;
/** other */
final ImportDialog owner;
// ctor
public FileListPanel(ImportDialog parent)
{
   super(Settings2.getInstance().getString(strings[43]), Settings2.getInstance().getString(strings[16]) );
   this.owner=parent;
         
   GridBagLayout gridBag = new GridBagLayout();
   GridBagConstraints c=new GridBagConstraints();
   
      JPanel panel = new JPanel(gridBag);
      panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5));
      
      
// entry field
int rowIndex = 0;    
owner.entryField = new EditableTextField(25);
owner.entryField.setSubmitOnEnter(true);
owner.entryField.addActionListener(this);
c.anchor=GridBagConstraints.NORTHWEST;
c.gridx=0;
c.gridy=rowIndex;
c.gridwidth=1;
c.gridheight=1;
c.fill=GridBagConstraints.HORIZONTAL;
c.insets = new Insets(0,0,3,0);  //bottom padding
c.weightx=0.10;
c.weighty=0.0;
gridBag.setConstraints(owner.entryField, c);
panel.add(owner.entryField);   
// toolbar
JPanel buttonPanel = new JPanel(new GridLayout(4,0));      
openButton = new ToolButton(ImportDialog.openLabels().getString(strings[27]));
openButton.addActionListener(this);
buttonPanel.add(openButton);    
reloadButton = new ToolButton(ImportDialog.reloadLabels().getString(strings[32]));
reloadButton.addActionListener(this);
buttonPanel.add(reloadButton);
browseButton = new ToolButton(ImportDialog.browseLabels().getString(strings[33]));
browseButton.addActionListener(this);
buttonPanel.add(browseButton);
locateButton = new ToolButton(ImportDialog.locateLabels().getString(strings[10]));
locateButton.setEnabled(false);
locateButton.addActionListener(this);
buttonPanel.add(locateButton);     
c.anchor=GridBagConstraints.CENTER;
c.gridx=1;
c.gridy=rowIndex;
c.gridwidth=1;
c.gridheight=2;
c.fill=GridBagConstraints.NONE;
c.insets = new Insets(0,5,3,0);  //bottom padding
c.weightx=0.0;
c.weighty=0.0;
gridBag.setConstraints(buttonPanel, c);
panel.add(buttonPanel, c);      
rowIndex++;
// list box
owner.listModel = new DefaultListModel<>();
owner.list = new TaggedList(owner.listModel);
owner.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
owner.list.setDeleteEnabled(true);
owner.list.addListSelectionListener(this);
owner.items = new Vector<>(10);
owner.items.addElement(new ItemValue(ImportDialog.typeLabels1().getLabel(strings[36]), 0));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels2().getLabel(strings[1]), 1));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels3().getLabel(strings[3]), 2));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels4().getLabel(strings[31]), 3));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels5().getLabel(strings[30]), 4));	
owner.items.addElement(new ItemValue(ImportDialog.typeLabels6().getLabel(strings[6]), 5));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels7().getLabel(strings[29]), 6));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels8().getLabel(strings[40]), 7));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels9().getLabel(strings[39]), 8));
owner.items.addElement(new ItemValue(ImportDialog.typeLabels10().getLabel(strings[26]), 9));
owner.list.setItems(owner.items);
owner.scrollPane = new JScrollPane(owner.list);
c.anchor=GridBagConstraints.NORTHWEST;
c.gridx=0;
c.gridy=rowIndex;
c.gridwidth=1;
c.gridheight=1;
c.fill=GridBagConstraints.BOTH;
c.insets = new Insets(0,0,3,0);  //bottom padding
c.weightx=0.10;  //request any extra horizontal space
c.weighty=0.10;  //request any extra vertical space
gridBag.setConstraints(owner.scrollPane, c);
panel.add(owner.scrollPane);     	
// and finally the optional check box
if (!ImportDialog.optionsFlagSettings().getBoolean(strings[41]))
{
	rowIndex++;
	optionCheckBox = new OptionCheckBox(strings[14], strings[13]);
	c.anchor=GridBagConstraints.NORTHWEST;
	c.gridx=0;
	c.gridy=rowIndex;
	c.gridwidth=1;
	c.gridheight=1;
	c.fill=GridBagConstraints.NONE;
	c.insets = new Insets(0,0,3,0);  //bottom padding
	c.weightx=0.0;
	c.weighty=0.0;
	gridBag.setConstraints(optionCheckBox, c);
	panel.add(optionCheckBox);
}
// finally add the panel to the wizard page
add(panel, strings[23]);     
//set the status message
    ImportDialog.statusOf(owner)
       .getStatusPanel().showStatus(strings[2], strings[15]);
   
   // initialize
   promptDismissed = false;
   promptChoice = ChoiceDialog.resultOk;
   
}

/**
 * called when this page is entered; starts loading the file list.
 */
@Override
public void onEnter()
{
ImportDialog.frameOf(owner).getNavigator().setReady(false);
new ListLoader(this).load();
}

/**
 * @return the help text for this page.
 */
@Override
public String getHelpText()
{
   return strings[44];
}

/**
 * called when the page is left.
 * @param toNext true when navigating 'next' otherwise false
 * @return always true.
 */
@Override
public boolean canLeave(boolean toNext)
{
	String debugMode=AppContext.getMode();

// apply the current path to the list
   if(toNext)
   {
       owner.applyPath(owner.list, owner.currentPath);
   }
            
// save the option setting in the page state
    if (!ImportDialog.settings().getBoolean(strings[41]))
    {
       getState().put(strings[8], new Boolean(optionCheckBox.isSelected()));
       if(debugMode == null)
          return(true);
    }
    getState().put(strings[42], new Boolean(false) );
             
    return(true);
    
}
// handler for buttons and fields
    @Override
    public void actionPerformed(ActionEvent event)
    {
     
   String debugMode=AppContext.getMode();
    
    Object obj=event.getSource();
    
// open button   
    if(obj == openButton)
    {
       if ( !(new File(owner.currentPath)).exists() )
       {
          AppFrame frame = owner.getFrame();
          
          Dialogs.showMessage(
              frame,
              null,
              ImportDialog.missingLabels().getString(strings[35]),
              ImportDialog.missingTitle().getString(strings[25])
              );
              
          if(debugMode != null)
             owner.openPath(owner.currentPath);
       }
       else
          owner.openPath(owner.currentPath);
          
    if(debugMode == null)
        return;
    }
    
// reload button
    if(obj == reloadButton)
    {
       owner.reload();
       
    if(debugMode == null)
        return;      
    }
    
// browse button
    if(obj == browseButton)
    {
       owner.chooser = new FileChooser( owner.getFrame(),
          ImportDialog.chooserLabels().getString(strings[9]),
          ImportDialog.chooserTitles().getString(strings[37])
          );
       owner.chooser.setFilterType(2);
       owner.chooser.setDialogType(1);
       owner.chooser.showDialog();
       
       String path=owner.chooser.getSelectedFilePath();
       
       if(path == null)
          return;
       owner.openPath(owner.chooser.getSelectedFilePath());
       
    if(debugMode == null)
        return;
    }
    
// locate button
    if(obj == locateButton)
    {
       FileChooser chooser = new FileChooser( owner.getFrame(),
          ImportDialog.pickLabels().getString(strings[0]),
          ImportDialog.pickTitles().getString(strings[21])
          );

       chooser.setFilterType(2);
       chooser.setDialogType(2);
       chooser.showDialog();
       
       String path=chooser.getSelectedFilePath();
       
       if(path == null)
          return;
       
       path=chooser.getSelectedFilePath();
       
       ImportDialog.directorySettings().setString(strings[21], chooser.getCurrentDirectory().getPath());
           if(debugMode != null)
                   return;
       
       owner.applyPath(owner.list, path);
    
    if(debugMode == null)
        return;
    }
    
// entry field
    if(obj != owner.entryField)
    {
        return;
    }
    

    String text=null;
       
   ItemValue item=null;
   
   /** must validate the text
    *
    */
    
    if(TextUtil.isBlank( owner.entryField.getText() ) )
    {
       if( owner.statusBar != null && ImportDialog.promptFlagSettings().getBoolean(strings[4]) )
             owner.statusBar.setMessage(strings[22]);
       
       owner.entryField.requestFocus();
       owner.entryField.selectAll();
       return;
       
    }
    
    String entry;
    build:
    {
    if(owner.isbnMode)
    {
// test if is a serial number       
        entry=
           IsbnUtils.normalizeSerial( owner.getFrame(),  owner.entryField.getText() );
        
        if(entry != null)
        {
           text=IsbnUtils.insertSeparator(entry);        
           item=new ItemValue(text, 8);
        }
// test if is an isbn       
        else
        {
           entry=IsbnUtils.resolveIsbn( owner.getFrame(), owner.entryField.getText() );
           item=new ItemValue(entry, 1);
               
        if(entry != null)
        {        
           owner.entryField.setText(entry);
           String normalized=IsbnUtils.normalizeIsbn(entry);
            if(normalized == null)
           {
                 if(!promptDismissed)
                 {
                     Object args[]={entry};
                        ChoiceDialog choiceDlg = new ChoiceDialog( owner.getFrame(),
                        strings[11],
                        ImportDialog.promptLabels().format(strings[17], args),
                        ChoiceDialog.modeNew
                        );
                       choiceDlg.setVisible(true);
                       promptChoice=choiceDlg.getResult();
                       promptDismissed = choiceDlg.isChecked();
                 }
                       
                      if(promptChoice == ChoiceDialog.resultCancel)
                       {
                           entry=null;  // cancel was pressed
                       }
            }
            else
                entry=normalized;
        }
                       
            if(entry != null)
            {
                entry=IsbnUtils.stripSeparators(entry);
                text=IsbnUtils.formatIsbnPrefix(entry);
            
                if(!text.equals(entry))
                {
                   String temp=IsbnUtils.toIsbn13Key(entry);
                   
                   if(!temp.equals(entry))
                   {
                      item=new ItemValue(text+strings[20] +temp+"", 7);
                      
                    if(debugMode == null)
                        break build;
                    }
                    
                    item=new ItemValue(text, 7);
                } 
            }        
        }
            
    }
    else
    {
       // get the entry value
       entry = owner.entryField.getText();
       entry = IsbnUtils.expandShortIsbn(entry);
       owner.entryField.setText(entry);
       
       boolean success = IsbnUtils.isValidIsbnChecksum(entry);
        if(success)
        {
            text=entry;
            item=new ItemValue(text, 7);
        }
        else
        {
       // if invalid, then ask the user to confirm new value
       if (!promptDismissed)
       {
           Object args[]={entry};
          ChoiceDialog choiceDlg = new ChoiceDialog( owner.getFrame(),
             strings[11],
             ImportDialog.promptLabels2().format(strings[38], args),
             ChoiceDialog.modeNew
             );
          choiceDlg.setVisible(true);
          promptChoice=choiceDlg.getResult();
          promptDismissed = choiceDlg.isChecked();
       }
       if (promptChoice == ChoiceDialog.resultCancel)
           entry=null;
       else
           text=entry;
        
        item=new ItemValue(text, 1);    
        }
    }
    }
    
    if(entry == null)
    {
       if( owner.statusBar != null && ImportDialog.clearFlagSettings().getBoolean(strings[12]) )
            owner.statusBar.setMessage(strings[19]);
            
       owner.entryField.requestFocus();
       owner.entryField.selectAll();
       return;
       
    }
// if 'item' already exists then, unless duplicates are allowed,
// it is not added again
			
	 if(
	     !ImportDialog.optionSettings().getBoolean(strings[28]) 
	     && (optionCheckBox.isSelected() == false)
	     && owner.listModel.contains(item)
	     )
	 {
// well at least let the user know why nothing was added
	     if( owner.statusBar != null && ImportDialog.listFlagSettings().getBoolean(strings[7]) )
            owner.statusBar.setMessage(strings[24]);
	          
	      owner.entryField.setText(text);
    	  owner.entryField.requestFocus();
       owner.entryField.selectAll();
  
       return;
   }
   
   owner.listModel.addElement(item);
   
   owner.list.setSelectedIndex( owner.listModel.size()-1 );
   owner.list.ensureIndexIsVisible( owner.listModel.size()-1 );
   owner.entryField.setText(text);
   owner.entryField.requestFocus();
   owner.entryField.selectAll();
    
               if( owner.statusBar != null && ImportDialog.confirmSettings().getBoolean(strings[34]) )
                owner.statusBar.setMessage(strings[5]);
   
   }
   
/** implement the method, handle the event when selection occurs
 */
@Override
public void valueChanged(ListSelectionEvent e)
{
   
    String debugMode=AppContext.getMode();
     
   if( owner.list.getModel().getSize() == 0)
   {
       complete = false; // nothing to do
          locateButton.setEnabled(false);
       if(debugMode != null)
          {
           complete = true;
          locateButton.setEnabled(true);
       }
      
   }
   else
   {
    complete = true;
           locateButton.setEnabled(true);
   }
   
  getState().put(strings[18], "" + owner.list.getModel().getSize() );
  
   
}

public boolean isListEmpty()
{
   return( owner.list.getModel().getSize() == 0  ? true : false );
}

@Override
public boolean canCancel()
{
    return( owner.allowCancel() );
}

private static final String[] strings;

static
{
    String[] decoded = new String[45];
    int count = decodeBlock("", '\u0017', 95, decoded, 0);
    decodeBlock("", '\u000e', 46, decoded, count);
    strings = decoded;
}

// decodes one block of length-prefixed entries into target, starting at count
private static int decodeBlock(String data, int segmentLength, int key, String[] target, int count)
{
    int position = -1;
    while (true)
    {
        position++;
        char[] chars = data.substring(position, position + segmentLength).toCharArray();
        int index = 0;
        do
        {
            int mask;
            switch (index % 7)
            {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 103;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 85;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        while (index < chars.length);
        target[count++] = new String(chars).intern();
        position += segmentLength;
        if (position >= data.length())
        {
            return count;
        }
        segmentLength = data.charAt(position);
    }
}

}
