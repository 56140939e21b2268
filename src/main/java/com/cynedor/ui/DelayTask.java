/*
 * Pauses 250 ms in construct, after which finished focuses the owning dialog's initial field.
 */
package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class DelayTask extends BackgroundTask {
 final EntryEditDialog2 owner;
 DelayTask(EntryEditDialog2 owner) {
  this.owner=owner;
 }
 @Override
 public Object construct() {
  try {
   Thread.sleep(250L);
  }
  catch (InterruptedException localInterruptedException) {
  }
  // An interruption cuts the pause short but still leads to focusing.
  return null;
 }
 @Override
 public void finished() {
  this.owner.focusInitialField();
 }
}
