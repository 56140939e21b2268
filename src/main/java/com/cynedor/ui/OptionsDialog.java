package com.cynedor.ui;

import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.f.wizard.PageView;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * This dialog holds all our settings preferences
 */
public class OptionsDialog extends EscapeDialog
{
    /**
     * Class constructor.
     *
     */
    public OptionsDialog(final MainFrame frame)
    {
        super(frame, Settings2.getInstance().getText(strings[1]), true);
        restoreSize(appSettings.getDimension(strings[0], new Dimension(550, 450)));

        controller = new PageView(this, strings[4]);

        generalTab = new ImportPathPanel(this);
        controller.addPage(strings[5], generalTab);

        displayTab = new BehaviorPanel(this);
        controller.addPage(strings[3], displayTab);

        fontTab = new OutputPathPanel(this);
        controller.addPage(strings[7], fontTab);

        colorTab = new OptionsPanel2(this);
        controller.addPage(strings[6], colorTab);

        pageTab = new ExportTaskPanel(this);
        controller.addPage(strings[8], pageTab);

        advancedTab = new SummaryPanel(this);
        controller.addPage(strings[2], advancedTab);

        controller.refresh();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(strings[9], controller);
    }

    protected ImportPathPanel generalTab;
    protected BehaviorPanel displayTab;
    protected OutputPathPanel fontTab;
    protected OptionsPanel2 colorTab;
    protected ExportTaskPanel pageTab;
    protected SummaryPanel advancedTab;
    protected ProgressPanel2 progressPanel;

    protected String caption;
    protected String label;
    protected boolean valid;
    protected boolean dirty;
    protected boolean enabled;
    protected int tabIndex;
    protected String hint;
    protected String path;
    protected String description;
    protected String note;
    protected String code;
    protected String locale;

    private OptionsDialog self()
    {
        return this;
    }

    /**
     * Returns the current panel.
     *
     * @return the current panel
     */
    public ReaderDatabase getCurrentPanel()
    {
        return currentPanel;
    }

    protected ReaderDatabase currentPanel = null;

    public boolean isSettingsValid()
    {
        if (!isApproved())
            return false;
        return valid;
    }

    private static final String[] strings;

    static
    {
        String[] s = new String[10];
        int count = 0;
        // two encoded blocks of chunks; every chunk after the first
        // is preceded by its length
        String[] blocks = { "", "" };
        int[] keys = { 44, 12 };
        int[] firstLengths = { 14, 3 };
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
                        case 0: mask = 121; break;
                        case 1: mask = 68; break;
                        case 2: mask = 110; break;
                        case 3: mask = 50; break;
                        case 4: mask = 26; break;
                        case 5: mask = 81; break;
                        default: mask = 17; break;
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

        strings = s;
    }
}
