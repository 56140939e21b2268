package com.cynedor.ui;

import com.cynedor.ui2.MainFrame;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

/** disposes the active task and resets the application state */
class CleanupTask extends BackgroundTask {
 // ---Members-----
 // mask applied to the label string
 private static final int[] MASK = {15, 12, 124, 127, 87, 80, 63};
 private static final String label = unmask("VZ#$\u0003\u001fu\u001bR)+\u0008", 58);
 final TaskHost parent;
 // ---Constructors--------------------
 CleanupTask(TaskHost t) {                      // task to clean up model state
  parent = t;
 }
 // ---Functions-----------------------
 /** disposes the current task */
 @Override
 public Object doInBackground() {
  try {
   BackgroundTask cleanupTask = parent.app.activeTask.getTask();
   if (cleanupTask != null)
    cleanupTask.dispose();
  } catch (Exception e) {
   LogConfig.appLogger.debug(e, e);
  }
  return null;
 }
 /** notifies completion*/
 @Override
 public void done() {
   parent.app.setMessage(MainFrame.resources.getText(label, 0));
   parent.app.setBusy(parent.app.getModel().getItems(), false);
   parent.app.reset();
   parent.app.setWaiting(false);
 }

 private static String unmask(String text, int key) {
  char[] chars = text.toCharArray();
  int i = 0;
  do {
   chars[i] = (char) (chars[i] ^ (key ^ MASK[i % 7]));
   i++;
  } while (i < chars.length);
  return new String(chars).intern();
 }
}
