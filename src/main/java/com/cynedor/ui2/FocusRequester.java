package com.cynedor.ui2;

/**
 * Requests focus for the list of a SelectionComboBox and then sets its
 * close-pending flag.
 *
 */
class FocusRequester implements Runnable
{

   final SelectionComboBox owner;

   FocusRequester(SelectionComboBox scb)
   {
      owner = scb;

   }

   @Override
   public void run()
   {

      this.owner.getList().requestFocus();
      this.owner.setClosePending(true);

   }
}
