package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.TextUtil;

class StatusUpdater2 implements Runnable {
 // ---Members-----
 final ListPanel panel;
 // event holding the current progress
 final ProgressEvent statusModel;
 Object[] values;
 // masks applied to the packed message strings
 private static final int[] MASK = {5, 7, 41, 37, 12, 33, 13};
 private static final String[] messages;

 static {
  String[] table = new String[2];
  String packed = "\"%\u0011\u001ai\u001f6*-\u0016\u000bi\u0008#)%\u000c\u001d\u0011\"%\u0011\u001ai\u001f6*-\u0016\u000bi\t);\"\u0016";
  int length = 18;
  int pos = -1;
  int index = 0;
  while (true) {
   pos++;
   table[index++] = unmask(packed.substring(pos, pos + length), 75);
   pos += length;
   if (pos >= packed.length())
    break;
   length = packed.charAt(pos);
  }
  messages = table;
 }

 // ---Constructors--------------------
 /** @param h progress event to display */
 StatusUpdater2(ListPanel b, ProgressEvent h) {
  panel = b;
  statusModel = h;
  values = new Object[2];
 }
 // ---Functions-----------------------
 /** updates the status view and the list selection */
 @Override
 public void run() {
  boolean debug = AppContext.getSessionKey() == null;
  if (panel.owner.progress != null) {            // progress display active
   values[0] = new Integer(statusModel.getCurrent());
   values[1] = new Integer(statusModel.getTotal());
   text: {
    if (statusModel.isStarting()) {
     panel.owner.progress.setMessage(messages[0]);
     if (debug)
      break text;
    }
    String s = statusModel.getMessageText();
    if (!TextUtil.isBlank(s)) {
     panel.owner.progress.setMessage(s);
     if (!debug) {
      panel.owner.progress.setMessage(messages[1], values);
     }
    } else
     panel.owner.progress.setMessage(messages[1], values);
   }
   int index = statusModel.getCurrent() - 1;
   panel.owner.progress.setValue(index);
   if (ListPanel.getList(panel).getSelectedIndex() != index) {
    ListPanel.getList(panel).setSelectedIndex(index);
    ListPanel.getList(panel).ensureIndexIsVisible(index);
   }
  ListPanel.getList(panel).repaint();
 }
 }

 private static String unmask(String part, int key) {
  char[] chars = part.toCharArray();
  int i = 0;
  do {
   chars[i] = (char) (chars[i] ^ (key ^ MASK[i % 7]));
   i++;
  } while (i < chars.length);
  return new String(chars).intern();
 }
}
