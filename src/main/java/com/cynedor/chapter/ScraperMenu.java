/*
 * An editor frame whose beginEdit marks the frame as waiting and then hands the add-or-edit choice
 * to a background ScraperDialog task. Pressing the close button first shows a help panel keyed by
 * helpKey, and closes the frame only when BookSource's flag is set. Package-level static accessors
 * give helper classes the inherited text area, owner, menu item, button and combo box.
 */
package com.cynedor.chapter;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui.AbstractEditorFrame;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.util.BackgroundTask;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ScraperMenu extends AbstractEditorFrame
{
    // Decodes the packed help key
    static
    {
        // Each char is XORed with 89 combined with a mask that repeats every 7 positions; for k =
        // 8, k % 7 is 1, so the mask is 93.
        final char ac[] = "'ae mT`?k{$".toCharArray();
        int k = 0;
        do
        {
            int mask;
            switch (k % 7)
            {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 9;
                    break;
                case 4:
                    mask = 26;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 65;
                    break;
            }
            ac[k] = (char) (ac[k] ^ (89 ^ mask));
            k++;
        } while (k < ac.length);

        // Interning once here lets every help request reuse the same key instance.
        helpKey = (new String(ac)).intern();
    }

    public ScraperMenu(AppContext owner)
    {   super(owner);
    }

    @Override
    public void beginEdit(boolean add)
    {
        // Waiting is set before the task starts, so the frame shows it is busy for the whole
        // background run.
        setWaiting(true);

        BackgroundTask task = new ScraperDialog(this);
        // The add choice travels to the task boxed as its argument.
        task.setArgument(new Boolean(add));
        task.start();
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        boolean flag = BookSource.isFlagSet();
        Component o = (Component) event.getSource();
        String text = event.getActionCommand();

        if (o == closeButton)
        {
            HelpSupport.showPanelWithText(this, helpKey);
            // Without the flag the close event stops here, so super never handles it and the frame
            // stays open.
            if (!flag)
                return;
        }
        super.actionPerformed(event);
    }

    // Accessors used by the editor's helper classes
    static LimitedTextArea editorViewOf(ScraperMenu menu)
    {
        return menu.textArea;
    }

    static AppContext ownerOf(ScraperMenu menu)
    {
        return menu.owner;
    }

    static AppContext contextOf(ScraperMenu menu)
    {
        return menu.owner;
    }

    static JMenuItem menuItemOf(ScraperMenu menu)
    {
        return menu.saveItem;
    }

    static ToolButton saveButtonOf(ScraperMenu menu)
    {
        return menu.deleteButton;
    }

    static ToolTipComboBox editorModelOf(ScraperMenu menu)
    {
        return menu.fileList;
    }

    /**
     * Assigned only by the static block above.
     */
    private static final String helpKey;
}
