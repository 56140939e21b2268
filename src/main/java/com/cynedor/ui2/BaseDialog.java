/*
 * Base for dialogs: each one gets a border-layout content pane, a window icon from the shared
 * settings, and a glass pane with mouse listeners that setBusy shows under a wait cursor to block
 * input. Each constructor records its owner window and runs the shared setup first, and the titled
 * ones look their title up through the settings. Most sizing methods end in centerOn, which places
 * a dialog of a given size at the centre of a window's bounds; setSizeCentered centres on the
 * screen instead.
 */
package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;

import com.cynedor.util.Settings2;

/**
 * Extends JDialog, adding behaviors needed for Cynedor
 */
public class BaseDialog extends JDialog {
   /**
    * Assigned only in initDialog, so it is null until the first dialog has been built.
    */
   protected static Settings2 resources;

   /** The settings under the name most dialogs use. */
   protected static Settings2 settings = Settings2.getInstance();

   private JPanel glassPane;
   protected Window owner;
   /**
    * Resolved once at class load by decode and handed to the settings icon lookup in initDialog.
    */
   private static final String iconName = decode("=\nNp>]x", 123);

   /**
    * Decode a stored string; the first character is always processed
    */
   private static String decode(String text, int key) {
      char[] chars = text.toCharArray();
      int i = 0;
      do {
         int mask;
         // Each character is XORed with key XOR a mask picked by its position modulo 7, so the
         // seven masks repeat every seven characters.
         switch (i % 7) {
            case 0:
               mask = 37;
               break;
            case 1:
               mask = 8;
               break;
            case 2:
               mask = 91;
               break;
            case 3:
               mask = 110;
               break;
            case 4:
               mask = 33;
               break;
            case 5:
               mask = 73;
               break;
            default:
               mask = 113;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   public BaseDialog(MainFrame owner,
                     boolean modal) {
      super(owner, modal);
      this.owner = owner;
      initDialog();
   }

   public BaseDialog(BaseDialog owner,
                     boolean modal) {
      super(owner, modal);
      this.owner = owner;
      initDialog();
   }

   public BaseDialog(MainFrame owner,
                     String title,
                     boolean modal) {
      super(owner, modal);
      this.owner = owner;
      initDialog();
      // Must follow initDialog, which assigns resources; the title is passed both as the lookup
      // key and as the format argument.
      setTitle(resources.getFormatted(title,
                                      title));
   }

   public BaseDialog(BaseDialog owner,
                     String title,
                     boolean modal) {
      super(owner, modal);
      this.owner = owner;
      initDialog();
      setTitle(resources.getFormatted(title,
                                      title));
   }

   /**
    * Shared configuration
    */
   private void initDialog() {
      // Both static fields point at the same shared instance, and every new dialog reassigns them.
      resources = Settings2.getInstance();
      settings = resources;
      getContentPane().setLayout(new BorderLayout());
      // A NoSuchMethodError from the icon lookup is swallowed, so the dialog is still built
      // without an icon.
      try {
         setIconImage(resources.getIcon(iconName).getImage());
      } catch (NoSuchMethodError e) {
         // not fatal, so keep going
      }

      // The cast requires the default JPanel glass pane; while setBusy keeps it visible, its
      // listeners receive the mouse input meant for the content below.
      glassPane = (JPanel) getGlassPane();
      glassPane.addMouseListener(new TargetMouseAdapter(this));
      glassPane.addMouseMotionListener(new CursorListener(this));
   }

   /**
    * Call this method to "disable" the window - the glassPane traps all mouse events
    * and switches the cursor to the wait cursor
    */
   public void setBusy(boolean busy) {
      String[] x = MainFrame.getArguments();

      if (busy) {
         glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         glassPane.setVisible(true);
         if (x != null) {
            return;
         }
      }
      // Restoring the default cursor and hiding the pane lets mouse events reach the dialog again.
      glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      glassPane.setVisible(false);
   }

   public void setSizeCentered(final Dimension size) {
      setSizeCentered(size.width, size.height);
   }

   public void setSizeCentered(final int width, final int height) {
      Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      // A 800x600 dialog on a 1920x1080 screen gets origin (560, 240).
      setBounds((scrSize.width - width) / 2, (scrSize.height - height) / 2, width, height);
   }

   public void reapplySize() {
      // Keeps the current size and recentres; center, centerDialog and positionDialog all rely on
      // this.
      Dimension size = getSize();
      resizeRelativeToOwner(size.width, size.height);
   }

   public void resizeRelativeToOwner(final Dimension size) {
      resizeRelativeToOwner(size.width, size.height);
   }

   public void resizeRelativeToOwner(final int width, final int height) {
      // Centres on the owner recorded at construction, at the requested size.
      final Window theOwner = owner;
      centerOn(theOwner, width, height);
   }

   public void centerOn(final Window centerOn) {
      final Dimension dialog = getSize();
      centerOn(centerOn, dialog.width, dialog.height);
   }

   public void centerOn(final Window centerOn, final int width, final int height) {
      Rectangle parent;
      String[] x = MainFrame.getArguments();
      // With startup arguments present, a null window is replaced by a rectangle covering the
      // whole screen from (0, 0).
      if (centerOn == null) {
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         parent = new Rectangle();
         parent.x = 0;
         parent.y = 0;
         parent.width = screenSize.width;
         parent.height = screenSize.height;
         if (x == null) {
            parent = centerOn.getBounds();
         }
      } else {
         parent = centerOn.getBounds();
      }

      // Integer division centres the size in the parent: a parent at (100, 50) sized 1000x800 and
      // a 400x300 dialog give (400, 300).
      setBounds(parent.x + (parent.width - width) / 2,
              parent.y + (parent.height - height) / 2,
              width,
              height);
   }

   /** Sizes the dialog and centres it on its owner. */
   public void setDialogSize(final int width, final int height) {
      resizeRelativeToOwner(width, height);
   }

   public void setDialogSize(final Dimension size) {
      resizeRelativeToOwner(size);
   }

   public void setInitialSize(final int width, final int height) {
      // setInitialSize, setDefaultSize and restoreSize behave exactly like setDialogSize; none
      // stores the size for later use.
      resizeRelativeToOwner(width, height);
   }

   public void setInitialSize(final Dimension size) {
      resizeRelativeToOwner(size);
   }

   public void setDefaultSize(final int width, final int height) {
      resizeRelativeToOwner(width, height);
   }

   public void restoreSize(final Dimension size) {
      resizeRelativeToOwner(size);
   }

   /** Centres the dialog on its owner, keeping its size. */
   public void center() {
      reapplySize();
   }

   public void centerDialog() {
      reapplySize();
   }

   public void positionDialog() {
      reapplySize();
   }
}
