package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
   final EscapeDialog panel;
   DialogCloseListener(EscapeDialog panel) {
      this.panel = panel;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      panel.setActive(false);
      panel.controller.getNavigator().clickCancel();
      // a wizard its Cancel leaves open (off on the last page, or refused) is still in use: its Finish is approved
      panel.setActive(panel.isVisible());
   }
}
