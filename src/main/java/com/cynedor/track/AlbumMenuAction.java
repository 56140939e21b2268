/*
 * Album editor frame that hands its edit work to a background task, sends clicks on the close
 * button to a help panel, and lets other classes in the package read its owner and selected
 * template and switch its save and delete controls.
 */
package com.cynedor.track;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui.AbstractEditorFrame;
import com.cynedor.util.BackgroundTask;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class AlbumMenuAction extends AbstractEditorFrame{
	// constructor
	public AlbumMenuAction(MainFrame controller){super(controller);}
  @Override
  public void beginEdit(boolean flake){
    // The frame is marked busy before the task is built and started.
    setBusy(true);
  	BackgroundTask backgroundTask=new AlbumEditTask(this);
  	// The flag reaches the task boxed, as its input.
  	backgroundTask.setInput(new Boolean(flake));
  	backgroundTask.start();
  }
	/** Override AbstractEditorFrame */
  @Override
  public void actionPerformed(ActionEvent event){
    Component eventSrc=(Component)event.getSource();
    String command=event.getActionCommand();
      // Any other source falls through to the base frame's handling.
      if(eventSrc==closeButton)
        HelpSupport.showPanelWithText(this,commandName);
      else
        super.actionPerformed(event);
  }
  private final static String commandName;
  // decodes the packed string
  static{
    char[] chars="f@3>%~=~J-:".toCharArray();
    int k=0;
    do{
      int mask;
      switch(k%7){
        case 0: mask=23; break;
        case 1: mask=60; break;
        case 2: mask=70; break;
        case 3: mask=87; break;
        case 4: mask=18; break;
        case 5: mask=2; break;
        default: mask=92; break;
      }
      // Each char is XORed with 25 and a mask picked by position modulo 7; for k=0 that is
      // 25^23=14.
      chars[k]=(char)(chars[k]^(25^mask));
      k++;
    }while(k<chars.length);
    commandName=new String(chars).intern();
  }

  static com.cynedor.ui.AppContext ownerOf(AlbumMenuAction editor){
    return editor.owner;
  }

  static String templateOf(AlbumMenuAction editor){
    return (String)editor.fileList.getSelectedItem();
  }

  /** Whether a report was made: it may be saved with its pictures. */
  static void enableSave(AlbumMenuAction editor,boolean made){
    // Save and delete are always enabled or disabled together.
    editor.saveItem.setEnabled(made);
    editor.deleteButton.setEnabled(made);
  }
}
