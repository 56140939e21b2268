/*
 * A JButton whose text and tooltip are resolved through the shared Settings2 instance. Its margins
 * and mnemonics depend on the display mode: in mode 3 the look-and-feel margin stays and mnemonics
 * are ignored.
 */
package com.cynedor.ui2;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Our own special version of JButton with tooltip overrides.
 */
public class ToolButton extends JButton {

   // resources
   protected static Settings2 resources;

   public ToolButton() {
      init();
   }

   public ToolButton(String text) {
      super(Settings2.getInstance().getTextOrDefault(text, text));
      init();
   }

   public ToolButton(Icon icon) {
      super(icon);
      init();
   }

   public ToolButton(Icon icon, Icon disabledIcon)  {
      super(icon);
      setDisabledIcon(disabledIcon);
      init();
   }

   /**
    * The static resources field is reassigned by every constructor, and setToolTip,
    * setLocalizedText and setMnemonic read it.
    */
   private void init() {
      resources = Settings2.getInstance();
      if (resources.getDisplayMode() != 3)
         setMargin(new Insets(2, 5, 2, 5));
   }

   public void setToolTip(String tooltip, String showFlag) {
      // A blank key, or a show flag read as false (true is passed as the fallback), clears the
      // tooltip.
      if (!TextUtil.isBlank(tooltip) && resources.getBoolean(showFlag, true)) {
         setToolTipText(resources.getTextOrDefault(tooltip, tooltip));
      } else {
         setToolTipText(null);
      }
   }

   public void setLocalizedText(String text) {
      // Unlike the String constructor, this uses getText with no fallback to the key itself.
      super.setText(resources.getText(text));
   }

   public void setCaptionText(String text) {
      setLocalizedText(text);
   }

   @Override
   public void setMnemonic(int mnemonic) {
      if (resources.getDisplayMode() == 3)
         return;
      super.setMnemonic(mnemonic);
   }

   @Override
   public void setMnemonic(char mnemonic) {
      if (resources.getDisplayMode() == 3)
         return;
      super.setMnemonic(mnemonic);
   }
}
