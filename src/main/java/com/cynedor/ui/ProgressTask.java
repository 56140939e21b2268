/*
 * Builds a SettingsDialog in construct; finished then clears the owner's busy state, shows that
 * dialog, unlocks ReaderDatabase and disposes the dialog, in that order.
 */
package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class ProgressTask extends BackgroundTask {
 private SettingsDialog progressDialog;
 final AppContext owner;
 ProgressTask(AppContext owner) {
  this.owner=owner;
 }
 @Override
 public Object construct() {
  this.progressDialog=new SettingsDialog(owner);
  return null;
 }
 @Override
 public void finished() {
  this.owner.setBusy(false);
  this.progressDialog.setVisible(true);
  ReaderDatabase.setLocked(false);
  this.progressDialog.dispose();
 }
}
