package com.cynedor.ui;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.Settings2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * A confirmation modal dialog. The message text is displayed with an
 * icon and a check box, and the user chooses one of the action buttons.
 * The message text can be multiple lines
 */
public class ConfirmDialog extends BaseDialog2 implements ActionListener
{
    /**
     * Class constructor.
     */
    public ConfirmDialog()
    {
        super((MainFrame)null, settings.getText(resources[6]), true);
        message = resources[3];
        buildLayout();
    }

    /**
     * Class constructor.
     */
    public ConfirmDialog(BaseDialog owner, String captionId, String message)
    {
        super(owner, settings.getText(captionId), true);
        mode = modeDefault;
        this.message = message;
        buildLayout();
    }

    /**
     * Class constructor.
     */
    public ConfirmDialog(BaseDialog owner, String captionId, String message, int mode)
    {
        super(owner, settings.getText(captionId), true);
        this.mode = mode;
        this.message = message;
        buildLayout();
    }


    /**
     * Class constructor.
     */
    public ConfirmDialog(MainFrame owner, String captionId, String message, int mode)
    {
        super(owner, settings.getText(captionId), true);
        this.mode = mode;
        this.message = message;
        buildLayout();
    }

    /**
     * Build the dialog layout.
     */
    private void buildLayout()
    {
        // create a layout to position the label
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // create a container panel and set its layout
        JPanel panel = new JPanel(layout);

        // create a label and add it to the panel

        int x = 0;
        int y = 0;

        UIDefaults defaults = UIManager.getDefaults();

        JLabel icon = new JLabel(defaults.getIcon(resources[15]));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = x;
        c.gridx = y++;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.weighty = 0;
        c.weightx = 0;
        c.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(icon, c);
        panel.add(icon, c);

        y = 1;
        LocalizedLabel messageLabel = new LocalizedLabel(message);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = x;
        c.gridx = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        c.weightx = 0.1;
        c.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(messageLabel, c);
        panel.add(messageLabel, c);

        ++x;

        y = 1;
        checkBox = new OptionCheckBox(resources[10]);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = x;
        c.gridx = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        c.weightx = 0.1;
        c.insets = new Insets(20, 10, 5, 10);
        layout.setConstraints(checkBox, c);
        panel.add(checkBox, c);

        ++x;

        y = 0;
        LocalizedLabel slackLabel = new LocalizedLabel();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = x;
        c.gridx = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 0.2;
        c.weightx = 0.1;
        c.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(slackLabel, c);
        panel.add(slackLabel, c);

        // add the panel to the dialog
        getContentPane().add(panel, resources[8]);

        // add the action buttons to the dialog
        okButton.setLocalizedText(resources[0]);
        okButton.setActionCommand(resources[5]);
        okButton.addActionListener(this);

        ToolButton extraButton = addButton(resources[1]);
        extraButton.setActionCommand(resources[7]);
        extraButton.addActionListener(this);

        cancelButton.setActionCommand(resources[9]);
        cancelButton.addActionListener(this);

        // Escape, which clicks the hidden Cancel, skips the item (it was used)
        if (mode == modeNew) {
            cancelButton.setVisible(false);
            cancelButton.setActionCommand(resources[7]);
        }

        helpButton.setActionCommand(resources[12]);
        helpButton.addActionListener(this);

        // and finally size and center the dialog
        pack();
        center();
    }

    public int getResult()
    {
        return result;
    }


    /**
     * Returns true if the flag is set.
     */
    public boolean isChecked()
    {
        return checkBox.isSelected();
    }


    /**
     * Respond to the action buttons.
     *
     * @param e the <code>ActionEvent</code>
     */
    public void actionPerformed(ActionEvent e)
    {
        String session = AppContext.getSessionKey();
        String cmd = e.getActionCommand();
        if (cmd.equals(resources[11])) {
            result = resultOk;
            dispose();
            if (session==null)
                return;
        }
        if (cmd.equals(resources[13])) {
            result = resultCancel;
            dispose();
            if (session==null)
                return;
        }
        if (cmd.equals(resources[4])) {
            result = resultOther;
            dispose();
            if (session==null)
                return;
        }
        if (cmd.equals(resources[2]))
        {
            HelpSupport.showSidePanelWithText(this, resources[14]);
        }
    }

    protected int mode;

    public static int resultOk;
    public static int resultCancel;

    public static int resultOther;
    public static int modeNew;

    public static int modeDefault;

    // members
    protected String message;

    protected int result;

    protected OptionCheckBox checkBox;

    private static Settings2 settings;

    static
    {
        String[] s = new String[16];
        int count = 0;
        // two encoded blocks of chunks; every chunk after the first
        // is preceded by its length
        String[] blocks = { "|(\u0016XE\u0019d12\u000b[E\u001f\u000c|(\u0016XE\u0019d14\u000cQ\\\u0004w\"\u0014N\u000f|(\u0016XE\u0019d1*\u001dM_\nnz\u0006|&\u0016]I\u0007\u0002p,\r|(\u0016XE\u0019d13\u0011J@\u000e\u0004l,\u0011N\u0006\\\"\u0016JI\u0019", "o5\u0005NZ\u0014\u0010o;\u0005KV\nw\"0\u0004CKV{\u007f?\u0002c?\u0004d1\u0007]\u0004\u007f?\u0002]\u0007o;\u0005KV\nw\u0017C$\u001fDP\u0016Jm:\u000e\u0003N\r\u007f\u007f \u0002BQ1yc:" };
        int[] keys = { 40, 59 };
        int[] firstLengths = { 13, 6 };
        for (int block = 0; block < blocks.length; block++)
        {
            String encoded = blocks[block];
            int length = encoded.length();
            int size = firstLengths[block];
            int pos = 0;
            while (true)
            {
                char[] chars = encoded.substring(pos, pos + size).toCharArray();
                int i = 0;
                do
                {
                    int mask;
                    switch (i % 7)
                    {
                        case 0: mask = 55; break;
                        case 1: mask = 111; break;
                        case 2: mask = 80; break;
                        case 3: mask = 22; break;
                        case 4: mask = 4; break;
                        case 5: mask = 67; break;
                        default: mask = 33; break;
                    }
                    chars[i] = (char) (chars[i] ^ (keys[block] ^ mask));
                    i++;
                }
                while (i < chars.length);
                s[count++] = new String(chars).intern();
                pos += size;
                if (pos >= length)
                    break;
                size = encoded.charAt(pos);
                pos++;
            }
        }

        resources = s;

        settings = Settings2.getInstance();

        resultOk = 1;
        resultCancel = 2;
        resultOther = 3;

        modeNew = 1;
        modeDefault = 2;
    }

    private static final String[] resources;


}
