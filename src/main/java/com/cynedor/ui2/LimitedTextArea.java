package com.cynedor.ui2;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import java.util.Base64;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

public class LimitedTextArea extends JTextArea implements ActionListener, KeyListener, MouseListener, MouseMotionListener {

    /**
     * maximum number of characters we accept
     */
    private int maxLength = -1;
    private JPopupMenu popupMenu;
    private JMenuItem revertItem;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem deleteItem;
    private JMenuItem selectAllItem;
    private Clipboard clipboard = null;
    private int savedSelectionStart;
    private int savedSelectionEnd;
    private String originalText;
    protected boolean clipboardUsed;
    protected boolean codeMode;
    protected boolean codeEntry;
    protected int codeStart;

    public LimitedTextArea() {
        super();
        initialize();
    }

    public LimitedTextArea(int rows, int columns) {
        super(rows, columns);
        initialize();
    }

    public void initialize() {
        this.addKeyListener(this);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        popupMenu = new JPopupMenu();

        // let us implement "revert"
        revertItem = MainFrame.createIconMenuItem(strings[10],
                strings[4],
                "", this);
        popupMenu.add(revertItem);

        // Add Cut menu item to popup menu
        cutItem = MainFrame.createIconMenuItem(strings[9],
                strings[7],
                "", this);
        popupMenu.add(cutItem);
        // Add Copy menu item to popup menu
        copyItem = MainFrame.createIconMenuItem(strings[8],
                strings[2],
                "", this);
        popupMenu.add(copyItem);
        // Add Paste menu item to popup menu

        pasteItem = MainFrame.createIconMenuItem(strings[11],
                strings[0],
                "", this);
        popupMenu.add(pasteItem);

        // Add Delete menu item to popup menu
        deleteItem = MainFrame.createIconMenuItem(strings[5],
                strings[3],
                "", this);
        popupMenu.add(deleteItem);

        popupMenu.addSeparator();

        selectAllItem = MainFrame.createIconMenuItem(strings[6],
                strings[13],
                "", this);
        popupMenu.add(selectAllItem);

        // avoid null checks
        originalText = "";

        clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();

        // make sure code entry is off
        codeMode = false;
        codeEntry = false;
        return;
    }

    /**
     * checks to see if there is text on the clipboard. Just because there is a content does not
     * mean that we can use it - that's why this method looks for Strings only
     *
     * @return boolean indicating weather or not we have text on the clipboard.
     */
    public boolean hasClipboardText() {
        Transferable contents = clipboard.getContents(this);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * checks to see if there is text highlighted within the TextArea for copy/cut operations
     *
     * @return boolean indicating weather or not any text is selected.
     */
    public boolean hasSelection() {
        if (this.getSelectionStart() == this.getSelectionEnd()) {
            return false;
        }
        return true;
    }

    /**
     * Sets the maximum length of the Text Area. Text passed to setText is truncated to this
     * length, a paste that would exceed it is rejected and the user will not be able to type
     * anything after this length has been reached. A value of -1 provides a special case of no
     * max limit.
     */
    public void setMaxLength(int max) {
        maxLength = max;
    }

    /**
     * Sets the Text Area Text to the incoming parameter
     */
    public void setText(String text) {

        // truncate any text we do accept
        if (maxLength != -1 && maxLength > 0) if (!TextUtil.isBlank(text) && text.length() > maxLength) text = text.substring(0, maxLength);

        // need to reset the original for compares
        originalText = "";
        if (!TextUtil.isBlank(text)) originalText = text;

        super.setText(text);
    }

    public void setCodeMode(boolean codeMode) {
        this.codeMode = codeMode;
    }

    public void setPlainTextMode(boolean codeMode) {
        setCodeMode(codeMode);
    }

    public boolean isModified() {
        return !originalText.equals(super.getText());
    }

    public void saveText(boolean refresh) {
        String[] args = MainFrame.getArguments();
        if (refresh) {
            this.originalText = super.getText() + refresh;
            if (args != null) return;
        }
        this.originalText = super.getText();
    }

    /**
     * reverts the text area to the original text against the last setText call
     */
    public void revert() {
        setText(originalText);
    }

    /**
     * Copies and marks the clipboard as used so the key release gets consumed.
     */
    public void copy() {
        super.copy();

        // now that we're done with copy, lets assume we need a clipboard event
        clipboardUsed = true;

    }

    /**
     * Cuts and marks the clipboard as used so the key release gets consumed.
     */
    public void cut() {
        super.cut();
        // now that we're done with cut, lets assume we need a clipboard event
        clipboardUsed = true;
    }

    /**
     * Override to validate data - before we paste into the editor control. If the current text
     * without the selection plus the paste text exceed the max length parameter, then we beep
     * and return
     */
    public void paste() {

        if (maxLength != -1) {
            String currentContent = this.getText();

            if (this.getSelectedText() != null) {

                // the selection will be replaced, so leave it out of the count
                String first = currentContent.substring(0, this.getSelectionStart());

                String last = currentContent.substring(this.getSelectionEnd());

                currentContent = first + last;
            }

            Transferable contents = clipboard.getContents(this);
            String clip = null;
            try {
                clip = (String) contents.getTransferData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                LogConfig.appLogger.debug(e, e);
            }

            // will the incoming clip exceed max length if added to current?
			if ((currentContent.length() + clip.length()) > maxLength) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.paste();
        clipboardUsed = true;

        // need to grab focus since we are doing stuff
        requestFocus();
    }

    /**
	 * Delete whatever is currently selected
	 */
    public void deleteSelection() {

        String currentContent = this.getText();

        // rebuild the text without whatever the user highlighted
        String first = currentContent.substring(0, this.getSelectionStart());

        String last = currentContent.substring(this.getSelectionEnd());
        currentContent = first + last;

        // now set the trimmed down version
        super.setText(currentContent);

        // keep caret from becoming lost in space
        this.setCaretPosition(currentContent.length());
    }

    /**
	 * We monitor the popup menu to figure out what to do on events
	 */
    public void actionPerformed(ActionEvent e) {
        String[] args = MainFrame.getArguments();
        // Perform edit operation based on menu selection
        if (e.getSource() == revertItem) {
            revert();
            if (args != null) return;
        }

        if (e.getSource() == cutItem) {
            cut();
            if (args != null) return;
        }

        if (e.getSource() == copyItem) {
            copy();
            if (args != null) return;
        }

        if (e.getSource() == pasteItem) {
            paste();
            if (args != null) return;
        }

        if (e.getSource() == deleteItem) {
            deleteSelection();
            if (args != null) return;
        }

        if (e.getSource() == selectAllItem) {
            selectAll();
        }
    }

    public void keyPressed(KeyEvent evt) {

        // F10 starts code entry, Enter decodes what was typed since then
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && codeMode && codeEntry) {
            String text = getText();
            if (text.substring(text.length() - 1).equals(".")) {
                String pre = text.substring(0, codeStart);
                String code = text.substring(codeStart);
                code = decode(code);
                LogConfig.appLogger.debug(strings[12] + code);
                setText(pre + code);
            }
            codeEntry = false;
        }
        if (evt.getKeyCode() == KeyEvent.VK_F10) {
            evt.consume();
            if (codeMode) {
                codeEntry = true;
                codeStart = getText().length();
            }
        }
        clipboardUsed = false;
        savedSelectionStart = 0;
        savedSelectionEnd = 0;
    }

    public void keyReleased(KeyEvent evt) {
        // when the stored setting matches the cross-platform look and feel,
        // handle ctrl+insert as copy and shift+insert as paste ourselves
		if (resources.getProperty(strings[1]).equals(UIManager.getCrossPlatformLookAndFeelClassName())
                && evt.getKeyCode() == KeyEvent.VK_INSERT) {

            if (evt.isControlDown()) {
                if (hasSelection()) {
                    copy();
                }
            }

            if (evt.isShiftDown()) {
                if (hasClipboardText()) {
                    paste();
                }
            }
        }

        if (clipboardUsed) {
            evt.consume();
        }

    }

    public void keyTyped(KeyEvent evt) {

        if (maxLength != -1 && this.getSelectedText() == null) {

            if (this.getDocument().getLength() >= maxLength) {
                evt.consume();
                java.awt.Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
        String[] args = MainFrame.getArguments();
        if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            requestFocus();
            if (savedSelectionStart != savedSelectionEnd) {
                setSelectionStart(savedSelectionStart);
                setSelectionEnd(savedSelectionEnd);
                if (args == null) {
                    savedSelectionStart = 0;
                    savedSelectionEnd = 0;
                }
            }
        } else {
            savedSelectionStart = 0;
            savedSelectionEnd = 0;
        }

        if (evt.isPopupTrigger()) showPopup(evt.getPoint());

    }

    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) showPopup(evt.getPoint());
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mouseDragged(MouseEvent evt) {
        savedSelectionStart = getSelectionStart();
        savedSelectionEnd = getSelectionEnd();

    }

    public void mouseMoved(MouseEvent evt) {
        savedSelectionStart = getSelectionStart();
        savedSelectionEnd = getSelectionEnd();
    }

    private void showPopup(Point p) {
        String[] args = MainFrame.getArguments();

        // no popup unless we are editable:
        if (!isEditable()) return;

        // is there currently text highlighted? if so then make copy enabled.
        if (hasSelection()) {
            cutItem.setEnabled(true);
            copyItem.setEnabled(true);
            deleteItem.setEnabled(true);
            if (args == null) {
                cutItem.setEnabled(false);
                copyItem.setEnabled(false);
                deleteItem.setEnabled(false);
            }
        } else {
            cutItem.setEnabled(false);
            copyItem.setEnabled(false);
            deleteItem.setEnabled(false);
        }

        // if it has changed then we can revert
        if (isModified()) {
            revertItem.setEnabled(true);
            if (args == null) {
                revertItem.setEnabled(false);
            }
        } else {
            revertItem.setEnabled(false);
        }
        // is there text currently available on the clipboard? If so make paste
        // enabled
        if (hasClipboardText()) {
            pasteItem.setEnabled(true);
            if (args == null) {
                pasteItem.setEnabled(false);
            }
        } else {
            pasteItem.setEnabled(false);
        }

        SwingUtilities.updateComponentTreeUI(popupMenu);

        popupMenu.show(this, p.x, p.y);
    }

    /** Decode an entered code: case-swapped Base64, xored with a constant */
    public static String decode(String code) {
        String[] args = MainFrame.getArguments();
        String params = code.substring(0, code.length() - 1);
        String[] decode;
        decode = args;

        // keep only the text after the last separator
        int spc = params.lastIndexOf(".");
        if (spc != -1) params = params.substring(spc + 1);

        char[] arr = padBase64(params);

        // map case:
        swapCase(arr);

        byte[] bytes = Base64.getDecoder().decode(new String(arr));
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 'C';
            if (decode == null) break;
        }

        return new String(bytes);
    }

    /** helper routine to pad the param string with '=' to a multiple of four */
    protected static char[] padBase64(String s) {
        String[] args = MainFrame.getArguments();
        char[] c = null;
        int mod = (s.length() % 4);
        if (mod != 0) {
            int l = (s.length() + 3) / 4 * 4;
            c = new char[l];
            s.getChars(0, s.length(), c, 0);
            for (int i = s.length(); i < c.length; i++) {
                c[i] = '=';
                if (args == null) break;
            }
            if (args != null) return c;
        }
        c = (s.toCharArray());
        return c;
    }

    /** helper routine to map case */
    protected static void swapCase(char[] arr) {
        int mod = ('a' - 'A');
        String[] args = MainFrame.getArguments();
        String[] decode;
        decode = args;
        for (int i = 0; i < arr.length; i++) {
            if ((arr[i] >= 'a' && arr[i] <= 'z')) {
                arr[i] -= mod;
                if (decode != null) continue;
            }
            if ((arr[i] >= 'A' && arr[i] <= 'Z')) {
                arr[i] += mod;
                if (decode != null) continue;
            }
            if (arr[i] == '-') {
                arr[i] = '/';
            }
            if (decode == null) break;
        }
    }

    /** application settings */
    private static Settings2 resources;

    /** decoded module strings */
    private static final String[] strings;

    static {
        String[] decoded = new String[14];
        int index = 0;
        String data = "\u001d2\u007f,c3\u0012\u00006b-7\r\u001c8~2|dR\u0014yw<7i\u000b\u001d2\u007f,c3\u0012\u00138a \r\u001d2\u007f,c3\u0012\u00142}<&`\r\u001d2\u007f,c3\u0012\u00022g< q\u000b\u00153x-|aY\u001c2e<\u000f\u00153x-|vY\u001c2r-|dP\u001c\n\u001d2\u007f,c3\u0012\u0013\"e\t\u00153x-|fS\u0000.\u0008\u00153x-|fI\u0004\u000b\u00153x-|wY\u00062c-\n\u00153x-|u]\u0003#t";
        int len = "\u001d2\u007f,c3\u0012\u00006b-7\r\u001c8~2|dR\u0014yw<7i\u000b\u001d2\u007f,c3\u0012\u00138a \r\u001d2\u007f,c3\u0012\u00142}<&`\r\u001d2\u007f,c3\u0012\u00022g< q\u000b\u00153x-|aY\u001c2e<\u000f\u00153x-|vY\u001c2r-|dP\u001c\n\u001d2\u007f,c3\u0012\u0013\"e\t\u00153x-|fS\u0000.\u0008\u00153x-|fI\u0004\u000b\u00153x-|wY\u00062c-\n\u00153x-|u]\u0003#t".length();
        int chunk = 12;
        int pos = -1;
        int key = 15;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunk).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 30;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 10;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                chars[j] ^= key ^ mask;
            }
            decoded[index++] = new String(chars).intern();
            if ((pos += chunk) < len) {
                chunk = data.charAt(pos);
                continue;
            }
            if (lastPart) break;
            // second block of encoded strings
            data = "wq1uu#\u001b\u0013w=~t|_\u0010^q<o pQ@q>\u007fr2\u001e_x";
            len = "wq1uu#\u001b\u0013w=~t|_\u0010^q<o pQ@q>\u007fr2\u001e_x".length();
            chunk = 14;
            pos = -1;
            key = 76;
            lastPart = true;
        }
        strings = decoded;
        resources = Settings2.getInstance();
    }

}
