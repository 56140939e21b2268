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
   }
}
