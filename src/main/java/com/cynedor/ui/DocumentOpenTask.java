package com.cynedor.ui;

import com.cynedor.ui2.ProgressListener;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

class DocumentOpenTask extends BackgroundTask {
 final ExportTaskPanel owner;
 private static final String[] strings;
 static {
  // decode the obfuscated string table, chunk by chunk
  String[] decoded=new String[6];
  int count=0;
  String data="";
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
   data="";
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
   if (this.owner.owner.openRequested) {
    if (this.owner.owner.databaseType == 0)
     localReaderDatabase=AppContext.getInstance().openDatabase(this.owner.owner.databaseName,this.owner.owner.localUser,this.owner.owner.localPassword,(ProgressListener)getProgressListener());
    else
     localReaderDatabase=AppContext.getInstance().openDatabase(this.owner.owner.databaseName,this.owner.owner.serverHost,this.owner.owner.serverPort,this.owner.owner.serverDatabase,this.owner.owner.serverUser,this.owner.owner.serverPassword,this.owner.owner.serverOptions,(ProgressListener)getProgressListener());
   }
   if (this.owner.owner.updateRequested)
    OptionsDialog.getUpdater().update(this.owner.owner.databaseName,(ProgressListener)getProgressListener());
  } catch (Exception localException) {
   LogConfig.appLogger.debug(localException,localException);
  }
  return localReaderDatabase;
 }
 @Override
 public void finished() {
  this.owner.owner.database=((ReaderDatabase)get());
  String str=AppContext.getLastError();
  this.owner.owner.statusPanel.clear();
  if (this.owner.owner.openRequested) {
   if (this.owner.owner.database != null) {
    this.owner.owner.statusPanel.showMessage(strings[1]);   
    OptionsDialog.getSuccessWizard(this.owner.owner).getState().put(strings[0],strings[4]);   
    ExportTaskPanel.setBusy(this.owner,true);
    OptionsDialog.getSuccessPage(this.owner.owner).getNavigator().update(strings[5]);   
    if (str == null)
     return;
   }
   this.owner.owner.statusPanel.showMessage(strings[2]);   
   OptionsDialog.getFailureWizard(this.owner.owner).getState().put(strings[5],"");   
   OptionsDialog.getFailurePage(this.owner.owner).getNavigator().setEnabled(true);
   if (str == null)
    return;
  }
  OptionsDialog.getSetupWizard(this.owner.owner).getState().put(strings[5],strings[3]);   
  ExportTaskPanel.setActive(this.owner,true);
  OptionsDialog.getSetupPage(this.owner.owner).getNavigator().update(strings[5]);   
 }
 @Override
 public void interrupt() {
  super.interrupt();
 }
}
