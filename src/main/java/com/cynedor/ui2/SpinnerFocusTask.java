/*
 * After a 10 ms background pause, re-enables the spinner and, if its editor is a
 * JSpinner.DefaultEditor with a text field, queues a FocusSelectRunnable for that field on the
 * event thread.
 */
package com.cynedor.ui2;

import com.cynedor.util.BackgroundTask;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/**
 * Re-enable the given ValidatingSpinner and focus on its editing
 * text field.
 */
class SpinnerFocusTask extends BackgroundTask {
   final ValidatingSpinner spinner;
   SpinnerFocusTask(ValidatingSpinner spinner) {
      this.spinner = spinner;
   }
   @Override
   public Object doInBackground() {
      // short pause before the spinner is re-enabled
      try {  Thread.sleep(10);  } catch (InterruptedException ignore) {}
      return null;
   }
   @Override
   public void done() {
      spinner.setEnabled(true);
      JComponent comp = spinner.getEditor();
      // Other editor types expose no text field here, so for them the task only re-enables the
      // spinner.
      if (comp instanceof JSpinner.DefaultEditor) {
         JFormattedTextField focusTF =
          ((JSpinner.DefaultEditor)comp).getTextField();
         if (focusTF != null) {
            // invokeLater runs the runnable after events already queued, including any the
            // setEnabled call produced.
            SwingUtilities.invokeLater(
             new FocusSelectRunnable(this, focusTF));
         }
      }
   }
}
