package com.cynedor.control;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class OptionsDialog extends EscapeDialog {

    private OptionsDialog self() {
        return this;
    }

    protected MainFrame owner2;
    protected StatusLog optionsPanel;
    protected ImportController exportPanel;
    protected HelpPanel helpPanel;
    protected ProgressPanel2 content;
    protected String title;
    protected String label;
    protected String directory;
    protected long startTime,
            endTime;


    public OptionsDialog(MainFrame owner, String title, String directory) {
        super(owner, Settings2.getInstance().resolve(strings[5]), true);
        owner2 = owner;
        setTitle2(title);
        setDirectory(directory);
        setInitialSize(settings.getDimension(strings[3],new Dimension(550,450)));
        controller = new PageView(this, this.directory + strings[2]);
        optionsPanel = new StatusLog(self());
        controller.addPage(strings[1], optionsPanel);
        exportPanel = new ImportController(self());
        controller.addPage(strings[4], exportPanel);
        helpPanel = new HelpPanel(self());
        controller.addPage(strings[0], helpPanel);
        controller.refresh();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(strings[6], controller);
    }

    public void setTitle2(String title) {
        this.title = title;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /** @return the dialog a page belongs to. */
    static OptionsDialog selfOf(OptionsDialog dialog) {
        return dialog.self();
    }

    private static int mode;
    public static void setMode(int i){
        mode=i;
    }
    public static int getMode(){
        return mode;
    }
    public static int modeFlag(){if(getMode()==0) return 2;
    else return 0;
}

    private static final String[] strings;

    static {
        setMode(0);
        String[] decoded = new String[7];
        int count = decode("eTl\u0014f\u0008_\u0006iIw\u0018z\u0000\u0007$I}\u0016m\u0000H", '\u0007', 29, decoded, 0);
        decode(">\u0003-F+PS!\t>T`Q\u00147\u0003\u0004!\t>T\u0011>\u0003-F+PS!\t>T`V\u00149\n:\u0006\u000e\u00031D+P", '\u0010', 90, decoded, count);
        strings = decoded;
    }

    // Splits a packed run of length-prefixed entries and XORs each entry with the seed and a seven-value key.
    private static int decode(String packed, int firstLength, int seed, String[] out, int count) {
        int pos = 0;
        int length = firstLength;

        while (true) {
            char[] chars = packed.substring(pos, pos + length).toCharArray();

            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (seed ^ keyAt(j)));
            }

            out[count++] = new String(chars).intern();
            pos += length;

            if (pos >= packed.length()) {
                return count;
            }

            length = packed.charAt(pos);
            pos++;
        }
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 23;
            case 1:
                return 60;
            case 2:
                return 5;
            case 3:
                return 106;
            case 4:
                return 20;
            case 5:
                return 120;
            default:
                return 39;
        }
    }

}
