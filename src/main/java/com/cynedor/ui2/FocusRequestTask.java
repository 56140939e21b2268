/*
 * Sleeps 300 ms in the background, then requests keyboard focus for the stored component; an
 * interrupt only cuts the pause short.
 */
package com.cynedor.ui2;

import com.cynedor.util.BackgroundTask;

import java.awt.Component;

final class FocusRequestTask extends BackgroundTask {
   final Component component;
   FocusRequestTask(Component component) {
      this.component = component;
   }

   @Override
   public Object doInBackground() {
      // wait before requesting focus
      try { Thread.sleep(300); } catch (InterruptedException ignore) {}
      return null;
   }
   @Override
   public void done() {
      component.requestFocus();
   }
}
