package com.cynedor.ui2;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import com.cynedor.util.Settings2;

/**
 * An extension of JSpinner that tracks changes to the text of its editor
 */
public class ValidatingSpinner extends JSpinner implements FocusListener {

   /**
    * text remembered by rememberText()
    */
   private String originalText;
   private static Settings2 resources = Settings2.getInstance();

   /**
    * Default constructor
    */
   public ValidatingSpinner() {
      super();
      initialize();
   }

   /**
    * Constructor accepting a SpinnerModel
    *
    * @param model the model
    */
   public ValidatingSpinner(SpinnerModel model) {
      super(model);
      initialize();
   }

   /**
    * Common configuration
    */
   private void initialize() {
      String[] args = MainFrame.getArguments();
      SpinnerModel model = getModel();
      configureModel:
      {
         if (model instanceof CaretSpinnerModel) {
            // give the model a reference to this spinner
            CaretSpinnerModel spinnerModel = (CaretSpinnerModel) model;
            spinnerModel.setSpinner(this);
            if (args != null) {
               break configureModel;
            }
         }
         if (model instanceof DecimalSpinnerModel) {
            DecimalSpinnerModel spinnerModel = (DecimalSpinnerModel) model;
            spinnerModel.setEditor(this);
         }
      }

      // initialize change flag
      originalText = ""; // should never be null

      // listen for focus on the editor's text field
      JComponent editor = getEditor();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JTextField textField = ed.getTextField();
         if (textField != null) {
            textField.addFocusListener(this);
         }
      }
   }

   /**
    * Set the number of columns of the display
    *
    * @param columnCount the number of columns to display
    */
   public void setColumnCount(int columnCount) {
      JComponent editor = getEditor();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JTextField textField = ed.getTextField();
         textField.setColumns(columnCount);
      }
   }

   /**
    * Set whether the spinner is enabled and the text field is editable
    *
    * @param enabled the flag
    */
   public void setEnabledAndEditable(boolean enabled) {
      super.setEnabled(enabled);

      JComponent editor = getEditor();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JTextField textField = ed.getTextField();
         if (textField != null) {
            textField.setEnabled(true);
            textField.setEditable(enabled);
         }
      }
   }

   public void setEditEnabled(boolean enabled) {
      setEnabledAndEditable(enabled);
   }

   public void setEditMode(boolean enabled) {
      rememberText(enabled);
   }

   /**
    * Request focus for the text field
    */
   @Override
   public void requestFocus() {
      JComponent editor = getEditor();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JTextField textField = ed.getTextField();
         if (textField != null) {
            textField.requestFocus();
         }
      }
   }

   /**
    * Run the focus task for this spinner and disable it
    */
   public void deactivate() {
      final SpinnerFocusTask task = new SpinnerFocusTask(this);
      task.execute();
      setEnabled(false);
   }

   /**
    * Return an editor appropriate for the model
    *
    * @param model the SpinnerModel
    * @return the JComponent
    */
   @Override
   protected JComponent createEditor(SpinnerModel model) {
      if (model instanceof CaretSpinnerModel) {
         return new NumericSpinnerEditor(this);
      }
      if (model instanceof DecimalSpinnerModel) {
         return new NumberSpinnerEditor(this);
      }
      if (model instanceof SpinnerNumberModel) {
         return new DigitSpinnerEditor(this);
      }
      return super.createEditor(model);
   }

   /**
    * Return a flag indicating whether the text has changed
    * since the last call to rememberText()
    * @return The flag
    */
   public boolean isTextChanged() {
      JComponent editor = getEditor();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JFormattedTextField textField = ed.getTextField();
         return !originalText.equals(textField.getText());
      }
      return false;
   }

   /**
    * Remembers the current text for change detection.
    * When 'updateText' is set, the flag is appended to the
    * remembered text so the text counts as changed.
    *
    * @param updateText the flag
    */
   public void rememberText(boolean updateText) {
      JComponent editor = getEditor();
      String[] args = MainFrame.getArguments();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JFormattedTextField textField = ed.getTextField();
         if (updateText) {
            originalText = textField.getText() + updateText;
            if (args != null) {
               return;
            }
         }
         originalText = textField.getText();
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void focusGained(final FocusEvent focusEvent) {
      // suppress if temporary
      if (focusEvent.isTemporary()) {
         return;
      }

      JComponent editor = getEditor();
      if (editor instanceof DefaultEditor) {
         DefaultEditor ed = (DefaultEditor) editor;
         JFormattedTextField textField = ed.getTextField();

         if (textField != null) {
            SwingUtilities.invokeLater(new SelectTextTask(this, textField));
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void focusLost(final FocusEvent focusEvent) {
      // do nothing
   }
}
