package com.cynedor.ui2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import java.util.Base64;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Editable text field with a popup edit menu.
 */
public class EditableTextField extends JTextField implements ActionListener, FocusListener,
        KeyListener, MouseListener, MouseMotionListener {

    protected static Settings2 settings;
    private static Dimension screenSize;

    private int maxLength = -1;
    private String lastText;
    private JPopupMenu popupMenu;
    private JMenuItem undoItem;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem deleteItem;
    private JMenuItem selectAllItem;
    private Clipboard clipboard = null;
    private int anchorStart;
    private int anchorEnd;
    private boolean submitOnEnter;
    private static boolean enterKeyUnbound;

    protected int inputMode;
    protected boolean clipboardActive;
    protected boolean decryptPending;

    private static final String[] lookupStrings;
    static {
        String[] strings = new String[15];
        int index = 0;
        String string = "\u0003T7wQ\u00025\u0016W\"vD\t\u0016_.v\u000fY?\u0017T\n\u0003T7wQ\u00022\u001cK>\t\u0016_.v\u000fO>\u0003B\n\u0003T7wQ\u0002$\u001d_(\t\u0003T7wQ\u00022\u0006O\u000f\u0016_.v\u000f_4\u001f^$v\u000fM=\u001f\r\u001fT(i\u000fM?\u0017\u0015!gD@";
        int length = "\u0003T7wQ\u00025\u0016W\"vD\t\u0016_.v\u000fY?\u0017T\n\u0003T7wQ\u00022\u001cK>\t\u0016_.v\u000fO>\u0003B\n\u0003T7wQ\u0002$\u001d_(\t\u0003T7wQ\u00022\u0006O\u000f\u0016_.v\u000f_4\u001f^$v\u000fM=\u001f\r\u001fT(i\u000fM?\u0017\u0015!gD@".length();
        char c = '\f';
        int i = -1;
        int key = 43;
        int modulus = -1;
        for (;;) {
            i++;
            String s = string.substring(i, i + c);
            char[] chars = s.toCharArray();
            int offset = 0;
            do {
                int mask;
                switch (offset % 7) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 16;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    case 4:
                        mask = 10;
                        break;
                    case 5:
                        mask = 7;
                        break;
                    default:
                        mask = 122;
                        break;
                }
                chars[offset] = (char) (chars[offset] ^ (key ^ mask));
                offset++;
            } while (offset < chars.length);
            strings[index++] = new String(chars).intern();
            if ((i += c) < length) {
                c = string.charAt(i);
                continue;
            }
            if (modulus == 0) {
                lookupStrings = strings;
                enterKeyUnbound = false;
                break;
            }
            // Continue with the second block, which uses another key
            string = "Y!_\u001560L*#MAx\u0008o&W\u000fv6]~\no&W\u000fv%Iy6[\u0016N']\u0014<0L*1]\u001a6;MxbJ\u001e !\u0012*\u000bo&W\u000fv1Mf'J\u001e\u000fz-N\u000e({[o.[\u0018,4Df\u000bz-N\u000e({Xk1J\u001e";
            length = "Y!_\u001560L*#MAx\u0008o&W\u000fv6]~\no&W\u000fv%Iy6[\u0016N']\u0014<0L*1]\u001a6;MxbJ\u001e !\u0012*\u000bo&W\u000fv1Mf'J\u001e\u000fz-N\u000e({[o.[\u0018,4Df\u000bz-N\u000e({Xk1J\u001e".length();
            c = '\f';
            i = -1;
            key = 82;
            modulus = 0;
        }
    }

    public EditableTextField() {
        init();
    }

    public EditableTextField(int columns) {
        super(columns);
        init();
    }

    public EditableTextField(String text, int columns) {
        super(text, columns);
        init();
    }

    public EditableTextField(int columns, int maxLength) {
        super(columns);
        this.maxLength = maxLength;
        init();
    }

    public EditableTextField(String text, int columns, int maxLength) {
        super(text, columns);
        this.maxLength = maxLength;
        init();
    }

    public void init() {
        settings = Settings2.getInstance();
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        addKeyListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);

        popupMenu = new JPopupMenu();
        undoItem = MainFrame.createIconMenuItem(lookupStrings[1],
                lookupStrings[4], "", this);
        popupMenu.add(undoItem);
        cutItem = MainFrame.createIconMenuItem(lookupStrings[9],
                lookupStrings[5], "", this);
        popupMenu.add(cutItem);
        copyItem = MainFrame.createIconMenuItem(lookupStrings[3],
                lookupStrings[2], "", this);
        popupMenu.add(copyItem);
        pasteItem = MainFrame.createIconMenuItem(lookupStrings[10],
                lookupStrings[14], "", this);
        popupMenu.add(pasteItem);
        deleteItem = MainFrame.createIconMenuItem(lookupStrings[12],
                lookupStrings[0], "", this);
        popupMenu.add(deleteItem);
        popupMenu.addSeparator();
        selectAllItem = MainFrame.createIconMenuItem(lookupStrings[6],
                lookupStrings[13], "", this);
        popupMenu.add(selectAllItem);
        clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        if (!enterKeyUnbound) {
            KeyStroke enter = KeyStroke.getKeyStroke('\n', 0);
            getKeymap().removeKeyStrokeBinding(enter);
            enterKeyUnbound = true;
        }
        lastText = "";
        submitOnEnter = false;
        inputMode = -1;
        decryptPending = false;
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Add a separator item in the popup menu.
     */
    public void addPopupSeparator() {
        popupMenu.addSeparator();
    }

    /**
     * Add a popup item to the popup menu.
     */
    public JMenuItem addPopupItem(String label, ActionListener listener) {
        JMenuItem menuItem = MainFrame.createMenuItem(label, listener);
        popupMenu.add(menuItem);
        return menuItem;
    }

    /**
     * Adds a named popup item to the popup menu, using the specified label and
     * action listener.
     */
    public JMenuItem addNamedPopupItem(String label, String name,
            ActionListener listener) {
        JMenuItem menuItem = MainFrame.createIconMenuItem(label, name, "",
                listener);
        popupMenu.add(menuItem);
        return menuItem;
    }

    /**
     * Returns true if there is text on the clipboard.
     */
    public boolean clipboardHasText() {
        try {
            Transferable contents = clipboard.getContents(this);
            return (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasSelection() {
        if (getSelectionStart() != getSelectionEnd())
            return true;
        return false;
    }

    /**
     * Sets the max length for editable value.
     */
    public void setMaxLength(int len) {
        maxLength = len;
    }

    /**
     * Sets the input mode (1 accepts digits only).
     */
    public void setInputMode(int mode) {
        inputMode = mode;
    }

    /**
     * Sets the submit on enter flag.
     */
    public void setSubmitOnEnter(boolean submit) {
        submitOnEnter = submit;
    }

    /**
     * Sets the contents text.
     */
    @Override
    public void setText(String text) {
        String[] preparedStatement = MainFrame.getArguments();
        if (maxLength != -1 && maxLength > 0 && text != null && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        // Remove embedded line feeds
        if (text != null && text.indexOf('\n') >= 0) {
            StringBuffer buf = new StringBuffer(text);
            int len = buf.length();
            for (int i = 0; i < len; i++) {
                if (buf.charAt(i) == '\n')
                    buf.setCharAt(i, ' ');
                if (preparedStatement == null)
                    break;
            }
            text = buf.toString();
        }
        super.setText(text);
        lastText = text;
        if (lastText == null)
            lastText = "";
        setCaretPosition(0);
    }

    /**
     * Returns true if the contents have been modified.
     */
    public boolean isModified() {
        return !lastText.equals(super.getText());
    }

    /**
     * Remember last set text value so can revert.
     */
    public void rememberText(boolean encrypted) {
        String[] result = MainFrame.getArguments();
        if (encrypted) {
            lastText = super.getText() + encrypted;
            if (result != null)
                return;
        }

        lastText = super.getText();
    }

    /**
     * Marks the text as changed or not (see rememberText).
     */
    public void setModified(boolean modified) {
        rememberText(modified);
    }

    public void setEditMode(boolean editable) {
        rememberText(editable);
    }

    /**
     * Sets the tooltip using the specified key. If no value is found for the
     * key, then the key itself is used as the tooltip. The tooltip is cleared
     * if the key is blank or the setting named by enabledKey is false; absence
     * of that setting counts as true.
     */
    public void setTooltip(String tipKey, String enabledKey) {
        if (!TextUtil.isBlank(tipKey)
                && settings.getBoolean(enabledKey, true)) {
            String tip = settings.getString(tipKey, tipKey);
            setToolTipText(tip);
        } else {
            setToolTipText(null);
        }
    }

    /**
     * Reverts the contents to the last set value.
     */
    public void revertText() {
        setText(lastText);
    }

    /**
     * Perform the copy action and flag that the key event is to be consumed.
     */
    @Override
    public void copy() {
        super.copy();
        clipboardActive = true;
    }

    /**
     * Perform the cut action and flag that the key event is to be consumed.
     */
    @Override
    public void cut() {
        super.cut();
        clipboardActive = true;
    }

    /**
     * Perform the paste action, respecting the max length.
     */
    @Override
    public void paste() {

        // Ensure something on the clipboard
        if (!clipboardHasText())
            return;

        // If max length, then disallow paste if the clipboard length would
        // exceed max.
        if (maxLength != -1) {
            String currentText = getText();
            if (getSelectedText() != null) {
                String before = currentText.substring(0, getSelectionStart());
                String after = currentText.substring(getSelectionEnd());
                currentText = before + after;
            }
            Transferable contents = clipboard.getContents(this);
            String clipboardText = null;
            try {
                clipboardText = (String) contents.getTransferData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                LogConfig.appLogger.debug(e, e);
            }
            if (currentText.length() + clipboardText.length() > maxLength) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }

        // Call super implementation, and set the flag that makes keyReleased
        // consume the key event.
        super.paste();
        clipboardActive = true;
        requestFocus();
    }

    /**
     * Perform the delete selection action.
     */
    public void deleteSelection() {
        String currentText = getText();
        String before = currentText.substring(0, getSelectionStart());
        String after = currentText.substring(getSelectionEnd());
        String newText = before + after;
        super.setText(newText);
        setCaretPosition(newText.length());
    }

    /**
     * Implement ActionListener.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        String[] result = MainFrame.getArguments();
        if (event.getSource() == undoItem) {
            revertText();
            if (result != null)
                return;
        }
        if (event.getSource() == cutItem) {
            cut();
            if (result != null)
                return;
        }
        if (event.getSource() == copyItem) {
            copy();
            if (result != null)
                return;
        }
        if (event.getSource() == pasteItem) {
            paste();
            if (result != null)
                return;
        }
        if (event.getSource() == deleteItem) {
            deleteSelection();
            if (result != null)
                return;
        }
        if (event.getSource() == selectAllItem) {
            selectAll();
        }
    }

    /**
     * Implement KeyListener
     */
    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            String text = getText();
            if (decryptPending) {
                // If encoded value
                if (text.startsWith(".")
                        && text.endsWith(".")) {
                    text = decodeText(text);
                    LogConfig.appLogger.debug(lookupStrings[8] + text);
                    if (maxLength != -1 && text.length() >= maxLength) {
                        text = text.substring(0, maxLength);
                    }
                    setText(text);
                    event.consume();
                }
                decryptPending = false;
            }
        }
        if (submitOnEnter && event.getKeyCode() == KeyEvent.VK_ENTER) {
            event.consume();
            fireActionPerformed();
        }
        if (event.getKeyCode() == KeyEvent.VK_F10) {
            event.consume();
            decryptPending = true;
        }

        // Reset the flag for the next key
        clipboardActive = false;
        anchorStart = anchorEnd = 0;
    }

    /**
     * Handle ctrl-insert (copy) and shift-insert (paste) under the
     * cross-platform look and feel.
     */
    @Override
    public void keyReleased(KeyEvent event) {
        if (settings.getValue(lookupStrings[7]).equals(
                UIManager.getCrossPlatformLookAndFeelClassName())) {
            if (event.getKeyCode() == KeyEvent.VK_INSERT) {
                if (event.isControlDown() && hasSelection()) {
                    copy();
                }
                if (event.isShiftDown() && clipboardHasText()) {
                    paste();
                }
            }
        }

        // Consume the key once a cut, copy or paste was done
        if (clipboardActive)
            event.consume();
    }

    /**
     * Implement KeyListener.
     */
    @Override
    public void keyTyped(KeyEvent event) {
        char keyChar = event.getKeyChar();

        // skip backspace/delete, and allow even if max size reached
        if (keyChar == KeyEvent.VK_BACK_SPACE || keyChar == KeyEvent.VK_DELETE) {
            return;
        }

        // If max length, then disallow if max reached
        if (maxLength != -1 && !decryptPending && getSelectedText() == null) {
            if (getText().length() >= maxLength) {
                event.consume();
                Toolkit.getDefaultToolkit().beep();
            }
        }

        // If integer input mode, then validate key for integer numeric
        if (inputMode == 1) {
            if (keyChar < '0' || keyChar > '9') {
                event.consume();
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     * Implement FocusListener
     */
    @Override
    public void focusGained(FocusEvent event) {
        decryptPending = false;
    }

    /**
     * Implement FocusListener
     */
    @Override
    public void focusLost(FocusEvent event) {
        decryptPending = false;
    }

    /**
     * Implement MouseListener
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Implement MouseListener
     */
    @Override
    public void mousePressed(MouseEvent event) {
        String[] result = MainFrame.getArguments();
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            requestFocus();
            if (anchorStart != anchorEnd) {
                setSelectionStart(anchorStart);
                setSelectionEnd(anchorEnd);
                if (result == null) {
                    anchorStart = 0;
                    anchorEnd = 0;
                }
            }
        } else {
            anchorStart = anchorEnd = 0;
        }
        if (event.isPopupTrigger())
            showPopup(event.getPoint());
    }

    /**
     * Implement MouseListener
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger())
            showPopup(event.getPoint());
    }

    /**
     * Implement MouseListener
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Implement MouseListener
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Implement MouseMotionListener
     */
    @Override
    public void mouseDragged(MouseEvent event) {
        anchorStart = getSelectionStart();
        anchorEnd = getSelectionEnd();
    }

    /**
     * Implement MouseMotionListener
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        anchorStart = getSelectionStart();
        anchorEnd = getSelectionEnd();
    }

    /**
     * Shows the popup menu given the current mouse coordinate data.
     */
    private void showPopup(Point mousePoint) {

        String[] result = MainFrame.getArguments();
        if (!isEditable())
            return;
        if (hasSelection()) {
            cutItem.setEnabled(true);
            copyItem.setEnabled(true);
            deleteItem.setEnabled(true);
            if (result == null) {
                cutItem.setEnabled(false);
                copyItem.setEnabled(false);
                deleteItem.setEnabled(false);
            }
        } else {
            cutItem.setEnabled(false);
            copyItem.setEnabled(false);
            deleteItem.setEnabled(false);
        }
        if (isModified()) {
            undoItem.setEnabled(true);
            if (result == null)
                undoItem.setEnabled(false);
        } else {
            undoItem.setEnabled(false);
        }
        if (clipboardHasText()) {
            pasteItem.setEnabled(true);
            if (result == null)
                pasteItem.setEnabled(false);
        } else {
            pasteItem.setEnabled(false);
        }
        String text = super.getText();
        if (text == null || text.equals("")) {
            selectAllItem.setEnabled(false);
            if (result == null)
                selectAllItem.setEnabled(true);
        } else {
            selectAllItem.setEnabled(true);
        }
        Point screenPoint = new Point(mousePoint);
        SwingUtilities.convertPointToScreen(screenPoint, this);
        Dimension popupSize = popupMenu.getPreferredSize();
        if (screenPoint.y + popupSize.height > screenSize.height) {
            mousePoint.y -= (screenPoint.y + popupSize.height - screenSize.height + 10);
        }
        if (screenPoint.x + popupSize.width > screenSize.width) {
            mousePoint.x -= (screenPoint.x + popupSize.width - screenSize.width + 10);
        }
        SwingUtilities.updateComponentTreeUI(popupMenu);
        popupMenu.show(this, mousePoint.x, mousePoint.y);
    }

    /**
     * Decode the specified text, using base 64 and XOR.
     */
    public static String decodeText(String textIn) {
        String[] proxy = MainFrame.getArguments();
        String encrString = textIn.substring(0, textIn.length() - 1);
        String[] result = proxy;
        int pos = encrString.lastIndexOf(".");
        if (pos != -1) {
            encrString = encrString.substring(pos + 1);
        }
        char[] padded = padBase64(encrString);
        normalizeBase64(padded);
        byte[] array = Base64.getDecoder().decode(new String(padded));
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0x43;
            if (result == null)
                break;
        }
        String decoded = new String(array);
        LogConfig.appLogger.debug(lookupStrings[11] + decoded);
        return decoded;
    }

    /**
     * Returns the specified string in char array with padding as necessary to a
     * length multiple of 4.
     */
    protected static char[] padBase64(String string) {
        String[] arguments = MainFrame.getArguments();
        char[] chars;
        if (string.length() % 4 != 0) {
            chars = new char[(string.length() + 3) / 4 * 4];
            string.getChars(0, string.length(), chars, 0);
            for (int i = string.length(); i < chars.length; i++) {
                chars[i] = '=';
                if (arguments == null)
                    break;
            }
            if (arguments != null)
                return chars;
        }
        chars = string.toCharArray();
        return chars;
    }

    /**
     * Convert all 'a'-'z' to 'A'-'Z', vice versa, and '-' to '/'.
     */
    protected static void normalizeBase64(char[] chars) {
        String[] serverMsgs = MainFrame.getArguments();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'a' && chars[i] <= 'z') {
                chars[i] -= ('a' - 'A');
                if (serverMsgs != null)
                    continue;
            }
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] += ('a' - 'A');
                if (serverMsgs != null)
                    continue;
            }
            if (chars[i] == '-')
                chars[i] = '/';
            if (serverMsgs == null)
                break;
        }
    }

}
