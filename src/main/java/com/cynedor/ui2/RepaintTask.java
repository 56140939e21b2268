package com.cynedor.ui2;

import com.cynedor.util.BackgroundTask;

public class RepaintTask extends BackgroundTask {

   final long delay;
   final boolean repaint;
   final MessagePanel panel;
   private int type;
   private static final String MESSAGE_KEY;

   /**
    * Unlock the given panel after waiting for the given
    * amount of delay millis. If repaint is true the panel's
    * message text is also reset and the panel is repainted
    * immediately.
    */
   RepaintTask(MessagePanel panel, long delay, boolean repaint) {
      this.panel = panel;
      this.delay = delay;
      this.repaint = repaint;
   }

   /**
    * A notice of a drag scroller to the view of its scroll pane (SelectionView.onStateChange):
    * type 1, the view scrolled.
    */
   RepaintTask(DragScroller scroller, int type) {
      this(null, 0L, false);
      this.type = type;
   }

   /** @return the type of change a drag scroller reports */
   public int getType() {
      return type;
   }

   @Override
   public Object doInBackground() {
      try {
         Thread.sleep(delay);
      } catch (InterruptedException e) {;}
      return null;
   }

   @Override
   public void done() {
      MessagePanel.setLocked(panel, false);
      if (repaint) {
         MessagePanel.setMessageText(panel,
          MessagePanel.getMessages().getText(MESSAGE_KEY));
         MessagePanel.setCachedSize(panel, panel.getSize(MessagePanel.getCachedSize(panel)));
         panel.paintImmediately(0, 0,
          MessagePanel.getCachedSize(panel).width, MessagePanel.getCachedSize(panel).height);
      }
   }

   // decode the message key
   static {
      char[] chars = "F*p_($\u0008G;pO$".toCharArray();
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0: mask = 22; break;
            case 1: mask = 125; break;
            case 2: mask = 50; break;
            case 3: mask = 8; break;
            case 4: mask = 126; break;
            case 5: mask = 116; break;
            default: mask = 5; break;
         }
         chars[index] = (char) (chars[index] ^ (35 ^ mask));
         index++;
      } while (index < chars.length);
      MESSAGE_KEY = new String(chars).intern();
   }
}
