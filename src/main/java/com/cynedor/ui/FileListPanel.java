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
private ToolButton scannerButton;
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
   advanceAllowed=false;
         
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
JPanel buttonPanel = new JPanel(new GridLayout(5,0));      
openButton = new ToolButton(ImportDialog.getSettings().getString(strings[27]));
openButton.addActionListener(this);
buttonPanel.add(openButton);    
reloadButton = new ToolButton(ImportDialog.getSettings().getString(strings[32]));
reloadButton.addActionListener(this);
buttonPanel.add(reloadButton);
browseButton = new ToolButton(ImportDialog.getSettings().getString(strings[33]));
browseButton.addActionListener(this);
buttonPanel.add(browseButton);
locateButton = new ToolButton(ImportDialog.getSettings().getString(strings[10]));
locateButton.setEnabled(false);
locateButton.addActionListener(this);
buttonPanel.add(locateButton);     
scannerButton = new ToolButton(ImportDialog.getSettings().getString("list.scanner"));
scannerButton.addActionListener(this);
buttonPanel.add(scannerButton);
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
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[36]), 0));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[1]), 1));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[3]), 2));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[31]), 3));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[30]), 4));	
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[6]), 5));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[29]), 6));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[40]), 7));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[39]), 8));
owner.items.addElement(new ItemValue(ImportDialog.getSettings().getIcon(strings[26]), 9));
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
if (!ImportDialog.getSettings().getBoolean(strings[41]))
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
    owner.statusBar
       .setMessage(strings[2]);
   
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
ImportDialog.wizardOf(owner).getNavigator().setBackAvailable(false);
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
	String debugMode=AppContext.getSessionKey();

// apply the current path to the list
   if(toNext)
   {
       owner.applyPath(owner.list, owner.currentPath);
   }
            
// save the option setting in the page state
    if (!ImportDialog.getSettings().getBoolean(strings[41]))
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
     
   String debugMode=AppContext.getSessionKey();
    
    Object obj=event.getSource();
    
// scanner button: the codes the scanner dialog reads are added to the list
    if(obj == scannerButton)
    {
       owner.pickItem();
       return;
    }
    
// open button   
    if(obj == openButton)
    {
       if ( !(new File(owner.currentPath)).exists() )
       {
          java.awt.Window frame = owner.getFrame();
          
          Dialogs.showMessage(
              frame,
              null,
              ImportDialog.getSettings().getString(strings[35]),
              ImportDialog.getSettings().getString(strings[25])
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
          ImportDialog.getSettings().getString(strings[9]),
          ImportDialog.getSettings().getString(strings[37])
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
          ImportDialog.getSettings().getString(strings[0]),
          ImportDialog.getSettings().getString(strings[21])
          );

       chooser.setFilterType(2);
       chooser.setDialogType(2);
       chooser.showDialog();
       
       String path=chooser.getSelectedFilePath();
       
       if(path == null)
          return;
       
       path=chooser.getSelectedFilePath();
       
       ImportDialog.getSettings().setString(strings[21], chooser.getCurrentDirectory().getPath());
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
       if( owner.statusBar != null && ImportDialog.getSettings().getBoolean(strings[4]) )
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
                        ImportDialog.getSettings().format(strings[17], args),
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
             ImportDialog.getSettings().format(strings[38], args),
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
       if( owner.statusBar != null && ImportDialog.getSettings().getBoolean(strings[12]) )
            owner.statusBar.setMessage(strings[19]);
            
       owner.entryField.requestFocus();
       owner.entryField.selectAll();
       return;
       
    }
// if 'item' already exists then, unless duplicates are allowed,
// it is not added again
			
	 if(
	     !ImportDialog.getSettings().getBoolean(strings[28]) 
	     && (optionCheckBox == null || optionCheckBox.isSelected() == false)
	     && owner.holdsCode(item)
	     )
	 {
// well at least let the user know why nothing was added
	     if( owner.statusBar != null && ImportDialog.getSettings().getBoolean(strings[7]) )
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
    
               if( owner.statusBar != null && ImportDialog.getSettings().getBoolean(strings[34]) )
                owner.statusBar.setMessage(strings[5]);
   
   }
   
/** implement the method, handle the event when selection occurs
 */
@Override
public void valueChanged(ListSelectionEvent e)
{
   
    String debugMode=AppContext.getSessionKey();
     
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
    int count = decodeBlock("\"\u0013^LriN!\u0015^].$@'\u0014I\u0016(cR\"\u001f\r\"\u0013^Lr~_>\u001f\u0003M,i\u0011\"\u0013^LryR/\u000eXKryR/\u0008Y\u000e\"\u0013^Lr~_>\u001f\u0003T?iH\u0010\"\u0013^LryR/\u000eXKryN!\r\u0012\"\u0013^LryR/\u000eXKrfI/\u001eH\\\r\"\u0013^Lr~_>\u001f\u0003]=d\u0010\"\u0013^LryR/\u000eXKryN!\r\u000b\"\u0013^LreV:\u0013BV\u0012\"\u0013^LriN!\u0015^].$R'\u000eA]\u000b\"\u0013^LrfI-\u001bY]\n\"\u0013^Lr~O:\u0016H\u0010\"\u0013^LryR/\u000eXKryN!\r\u000b\"\u0013^LreV:\u0013BV\u0011\"\u0013^LreV:\u0013BVrfG,\u001fA\u000e\"\u0013^LryR/\u000eXKreH\u0015\"\u0013^LrlO\"\u001f\u0003\\9yE<\u0013]L5eH\u000c\"\u0013^LrcH8\u001bAQ8\n\"\u0013^LriI;\u0014Y\u0011\"\u0013^LryR/\u000eXKroK>\u000eT\u0004nW\u0013\u0018\u000b\"\u0013^LrlI\"\u001eHJ\u0012\"\u0013^LryR/\u000eXKrxC\"\u0015L\\\u0006\r\u001fCL9x\u0011\"\u0013^LryR/\u000eXKryG8\u001fI\n\"\u0013^Lr~O:\u0016H\u000f\"\u0013^Lr~_>\u001f\u0003W(bC<\t\"\u0013^LreV+\u0014\u000f\"\u0013^LrnS>\u0016D[=~C=\u000e\"\u0013^Lr~_>\u001f\u0003Y/cH", '\u0017', 95, decoded, 0);
    decodeBlock("Sb/=\u0003\u000f.Onr ^\u00089\u000fSb/=\u0003\u000f.Onr=D\u000f;Z\u000bSb/=\u0003\t2Sd=-\u000eMn/=B\t2\u0011i.&Z\u00082\u0010Sb/=\u0003\u0008#^\u007f):\u0003\u0008?P|\u0011Sb/=\u0003\u001d>Snr$D\u0008$Ve;\u000eSb/=\u0003\u000f.Onr ^\u00199\u000bSb/=\u0003\u001d8So9;\u000cSb/=\u0003\u00129Ij0 I\u0011Sb/=\u0003\u000f.Onr*L\u000f6Sd;\u0011Sb/=\u0003\u000f.Onr*E\u001a9Xn8\u0010Sb/=\u0003\u0014'Kb3'\u0003\u0013>[n\tSb/=\u0003\u001f8Qn\u000fSb/=\u0003\u001d>Snr=D\u000f;Z\u000bWn09\u0003\u00178P`)9", '\u000e', 46, decoded, count);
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
