package com.cynedor.ui;

import java.io.File;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;

class DocumentOpenTask extends BackgroundTask {
 final ExportTaskPanel owner;
 /** the collection the restore opens was not there before it */
 private boolean made;
 private static final String[] strings;
 static {
  // decode the obfuscated string table, chunk by chunk
  String[] decoded=new String[6];
  int count=0;
  String data="\u001fZ\u0013\u000c\u001fJ\u000e;7\u00039CK\u0012!=\u000e\u001fJ\u000e;7\u00039CI\u001c&4\u00148\u0008\u001eJ\t;1\u001f;\u001e";
  int dataLength=data.length();
  char chunkLength='\u0003';
  int offset=-1;
  int key=55;
  boolean lastBlock=false;
  while (true) {
   offset++;
   char[] chars=data.substring(offset,offset + chunkLength).toCharArray();
   int index=0;
   do {
    int mask;
    switch (index % 7) {
     case 0:
      mask=90;
      break;
     case 1:
      mask=24;
      break;
     case 2:
      mask=74;
      break;
     case 3:
      mask=120;
      break;
     case 4:
      mask=111;
      break;
     case 5:
      mask=70;
      break;
     default:
      mask=107;
      break;
    }
    chars[index]=(char)(chars[index] ^ (key ^ mask));
    index++;
   } while (index < chars.length);
   decoded[count++]=new String(chars).intern();
   if ((offset+=chunkLength) < dataLength) {
    chunkLength=data.charAt(offset);
    continue;
   }
   if (lastBlock)
    break;
   data="#v\"\u001c\u0016)\u0013\u0003#f/";
   dataLength=data.length();
   chunkLength='\u0007';
   offset=-1;
   key=11;
   lastBlock=true;
  }
  strings=decoded;
 }
 DocumentOpenTask(ExportTaskPanel owner) {
  this.owner=owner;
 }
 @Override
 public Object construct() {
  ReaderDatabase localReaderDatabase=null;
  try {
   if (this.owner.owner.primaryOption) {
    if (this.owner.owner.sourceMode == 0) {
     made=!ReaderDatabase.isPathInUse(this.owner.owner.outputPath,AppContext.getDatabaseManager().getFilterType());
     // another program's collection is said and closed: nothing is written into it (its lists took the backup's)
     localReaderDatabase=AppContext.ownCollection(AppContext.getDatabaseManager().open(this.owner.owner.outputPath),this.owner.owner.outputPath);
    }
    else
     localReaderDatabase=this.owner.owner.openServer();
   }
   if (this.owner.owner.primaryOption || this.owner.owner.secondaryOption)
    this.owner.owner.update(localReaderDatabase,(ItemSelectionListener)getProgressListener());
  } catch (Exception localException) {
   LogConfig.appLogger.debug(localException,localException);
   // a restore that failed in the collection it opened ends as one stopped by Cancel (it said it was restored, and the
   // collection was opened)
   if (localReaderDatabase != null && localReaderDatabase.isOpen())
    cancel();
  }
  return localReaderDatabase;
 }
 @Override
 public void finished() {
  this.owner.owner.database=((ReaderDatabase)get());
  // a restore stopped by Cancel, or failed, opens nothing; a collection it opened closes (it stayed open and locked), not
  // the window's, by the path the restore found it at (one typed without its folder was taken for another, and closed)
  if (isCancelled() && this.owner.owner.database != null) {
   if (this.owner.owner.sourceMode == 0 && (AppContext.getDatabase() == null || !AppContext.getDatabase().matchesPath(this.owner.owner.database.getPath() + ".data")))
    this.owner.owner.database.close(false);
   // a collection the restore made (a new one has a folder of its own) goes again: it was in the way of the next run
   if (made)
    FileUtils.deleteDirectory(new File(this.owner.owner.database.getPath()).getParentFile());
   this.owner.owner.database = null;
  }
  String str=AppContext.getSessionKey();
  this.owner.owner.progressPanel.increment();
  if (this.owner.owner.primaryOption) {
   // a collection that did not open (another program holds it) is a failed restore
   if (this.owner.owner.database != null && this.owner.owner.database.isOpen()) {
    this.owner.owner.progressPanel.setMessage(strings[1]);   
    OptionsDialog.wizardOf(this.owner.owner).getController().put(strings[0],strings[4]);   
    ExportTaskPanel.setBusy(this.owner,true);
    OptionsDialog.wizardOf(this.owner.owner).getNavigator().updateButtons(strings[5]);   
    if (str == null)
     return;
   }
   this.owner.owner.progressPanel.setMessage(strings[2]);   
   OptionsDialog.wizardOf(this.owner.owner).getController().put(strings[5],"");   
   OptionsDialog.wizardOf(this.owner.owner).getNavigator().setCancelEnabled(true);
   if (str == null)
    return;
  }
  else
   // the settings alone were restored: the page says the restore ended, as after the records
   this.owner.owner.progressPanel.setMessage(strings[1]);
  OptionsDialog.wizardOf(this.owner.owner).getController().put(strings[5],strings[3]);   
  ExportTaskPanel.setActive(this.owner,true);
  OptionsDialog.wizardOf(this.owner.owner).getNavigator().updateButtons(strings[5]);   
 }
 @Override
 public void interrupt() {
  super.interrupt();
 }
}
