/*
 * Calls markDismissed(false) on the owning dialog, then fires the dialog's default button through
 * doClick.
 */
package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogShowListener implements ActionListener{
  final BaseDialog2 owner;

  DialogShowListener(BaseDialog2 owner){
    this.owner=owner;
  }

    public void actionPerformed(ActionEvent e) {
      owner.markDismissed(false);
      owner.defaultButton.doClick();
    }

}
