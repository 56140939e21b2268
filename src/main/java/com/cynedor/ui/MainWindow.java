package com.cynedor.ui;

import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.BackgroundTask;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ProgressDialog;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import com.cynedor.print.ItemListPrinter;
import com.cynedor.print.LabelPrinter;
import com.cynedor.print.LoanSlipPrinter;
import com.cynedor.print.PrintDialog;
import com.cynedor.print.TextPrintDialog;
import com.cynedor.dialogs.ChoiceDialog;
import com.cynedor.event.CommandEvent;
import com.cynedor.app.WindowRegistry;

public abstract class MainWindow extends AppContext {

    // Toolbar
    protected JPanel statusPanel;
    protected LocalizedLabel pageLabel;
    protected ToolTipComboBox viewSelector;
    protected ToolButton editButton;
    protected ToolButton prevButton;
    protected ToolButton nextButton;
    protected ToolButton insertButton;
    protected ToolButton moveButton;
    protected ToolButton copyButton;
    protected ToolButton pasteButton;
    // File actions menu
    protected JMenuItem printItem;
    protected JMenuItem exportItem;
    protected JMenuItem openItem;
    protected JMenuItem closeItem;
    protected JMenuItem propertiesItem;
    // Edit Menu
    protected JMenuItem editItem;
    protected JMenuItem undoItem;
    protected JMenuItem redoItem;
    protected JMenuItem copyItem;
    protected JMenuItem pasteItem;
    // Selection Menu
    protected JMenuItem deleteItem;
    protected JMenuItem selectAllItem;
    protected JMenuItem findItem;
    protected JMenuItem replaceItem;
    // View Menu
    protected JMenuItem zoomInItem;
    protected JMenuItem zoomOutItem;
    protected JMenuItem resetZoomItem;
    protected JMenuItem nextPageItem;
    protected JMenuItem prevPageItem;
    protected JMenuItem firstPageItem;
    protected JMenuItem saveAsItem;


    protected int viewMode;
    protected boolean editable;
    protected boolean hasSelection;

    protected LoanView documentView;
    protected EditHost searchManager;

    private static final String[] strings;

    // Decodes the packed string table in two passes with different keys
    static {
        String[] decoded = new String[221];
        int count = 0;
        String data = "k}\u0010\u0003C\u007f\ty{\u0000\u0016\u0001}|fv\u0010bw\u000b\u0014\u0001lgjeK\u0012Fticw\u000b\u007f`\u000c\u000f[4}c{\u0015\u0012\u000c|f\u0004\u0015Zi }w\u0004\u0005V\ny{\u0000\u0016\u0001wakw\u0016\u000e{pK\u0017F\u007fy!a\u000c\u000fHvk\nj|\u0011\u0013V4m`b\u001c\u000c{pK\u0004An|v<\u000b\u0004X\t{pK\u0012Fticw\u000c|w\t\u0004Ln l~\u0000\u0000]\u000e{pK\u0017F\u007fy!v\n\u0014Mvk\u000b|w\t\u0004Ln a}\u000b\u0004\u0011\u007f`\u000c\u000f[4}c{\u0015\u0012\u0001ng{~\u0000\u000ci{\t\u0015Jh l~\u0000\u0000]\u0006!f\u000c\u0015C\u007f\u0010X{\u000b\u0005@m.}w\u0003\u0013Jifjv\u000b|{\u000b\u0006C\u007f fq\n\u000f\n{{\u0015OIsb{w\u0017\u000b\u007fs\u0002\u0004\\4m`g\u000b\u0015\u0010bw\u000b\u0014\u0001ikcw\u0006\u0015\u0001taaw\u000f\u007f`\u000c\u000f[4~}w\u0015\u0000]s`h\u000b\u007f`\u000c\u000f[4znp\t\u0004\u0011bw\u000b\u0014\u0001j|f|\u0011OC{lj~\u0016\u000bj|\u0011\u0013V4o\u007fb\t\u0018\nj|\u0011\u0013V4m`b\u001c\u0006jj\u0015\u000e]n\u0010bw\u000b\u0014\u0001lgjeK\u0012Fticw\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u000c{pK\u0004An|v<\u000b\u0004X\u000el}\t\rJyzf}\u000bOA\u007fy\u0010bw\u000b\u0014\u0001j|f|\u0011O\\vg\u007fa\u0013{{\u0015O[x |w\t\u0004Ln l~\u0000\u0000]\u0006zb\u0001\u0000[\u007f\u000fbw\u000b\u0014\u0001iznf\u000c\u0012[sm|\u000fl}\t\rJyzf}\u000bOFth`\u000bbw\u000b\u0014\u0001\u007fv\u007f}\u0017\u0015\u0012\u007f`\u000c\u000f[4bnp\u0000\r\\4zff\t\u0004\u0008jv\u000c\u0015\u0001y{{\u0010bw\u000b\u0014\u0001lgjeK\u0015@}icw\u0011jv\u000c\u0015Fu`!y\u0000\u0018\u0001ng{~\u0000\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u000c{}\n\rM{|!z\u0000\r_\u000e|f\u0004\u0015Zi }w\u0003\u0013Jif\u0010\u007f`\u000c\u000f[4bfa\u0011O[szcw\u0012{{\u0015O[x j|\u0011\u0013V4o\u007fb\t\u0018\ty{\u0000\u0016\u0001}|fv\u000e}w\u0006\u000e]~}!g\u0015\u0005Nnk\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u0010{{\u0015O[x j|\u0011\u0013V4`je\u000cbw\u000b\u0014\u0001u~{{\n\u000f\\\u0011y{\u0000\u0016\u0001yb`a\u0000O@nfj`\u0016\u000bms\u0006\nZj b}\u0001\u0004\u000b}w\u0006\u000e]~ aw\u001d\u0015\n|w\u0004\u0013Lr aw\u0012\u000b{{\u0015O[x h`\u000c\u0005\u0006|{\u000b\u0006C\u007f\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u0007{pK\u0006]sj\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u000f{pK\u0012J{|lzK\u0002C\u007fo}\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u0010{}\n\rM{|!f\n\u000eCng\u007fa\u0007`b\u0011\u0008@t}\u000ci{\t\u0015Jh l~\u0000\u0000]\u0006jj\u0015\u000e]n\u0013{}\n\rM{|!}\u0015\u0015Fu`|<\u0011\u0008_\u0010bw\u000b\u0014\u0001lgjeK\u0005@olcw\u0010{{\u0015O[x j|\u0011\u0013V4`je\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u0007i{\t\u0015Jh \u000c\u007f`\u000c\u000f[4bnp\u0000\r\\\u0007`b\u0011\u0008@t}\u000bk}\u0010\u0003C\u007f fq\n\u000f\u0011l}\t\rJyzf}\u000bOZtb`q\u000e\u000b\u007f`\u000c\u000f[4}c{\u0015\u0012\ty{\u0000\u0016\u0001}|fv\r{{\u0015O[x k}\u0010\u0003C\u007f\u0013{{\u0015O[x |w\u0004\u0013Lr l~\u0000\u0000]\tj|\u0011\u0013V4`je\u000fl}\t\rJyzf}\u000bO@jka\n|f\u0004\u0015Fizfq\u0016\r{{\u0015O[x k}\u0010\u0003C\u007f\u0017nq\u0006\u0004\\i c{\u0008\u0008[\u007fj!|\n\u0004Wja}f\u000by{\u0000\u0016\u0001nahu\t\u0004\n|w\u0004\u0013Lr aw\u0012\u0005i{\u0017\u0012[\u000b|{\u000b\u0006C\u007f fq\n\u000f\u000c\u007f`\u000c\u000f[4bnp\u0000\r\\\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u0004gw\t\u0011\u000ebw\u000b\u0014\u0001lgjeK\u0006]sj\u0006Lw\u000b\u0015Jh\tj|\u0011\u0013V4`je\u000b|{\u000b\u0006C\u007f fq\n\u000f\u0011bw\u000b\u0014\u0001ikn`\u0006\t\u0001{~\u007f~\u001c\u0010{}\n\rM{|!z\u0000\r_4zfb\u0011l}\t\rJyzf}\u000bOZtb`q\u000e\n|w\u0004\u0013Lr aw\u0012\rc}\n\n\u0001{`k<\u0003\u0004Jv\u000f{pK\u0012JvklfK\u0002C\u007fo}\u0006!t\u000c\u0004C~\n|f\u0004\u0015Fizfq\u0016\u000bj|\u0011\u0013V4o\u007fb\t\u0018\u0004gw\t\u0011\u000fjv\u000c\u0015Fu`!y\u0000\u0018\u0001{}d\u000e{pK\u0004An|v<\u0004\u0011_vw\u0011l}\t\rJyzf}\u000bOZtb`q\u000e\u000c|w\u0004\u0013Lr nb\u0015\rV\ty{\u0000\u0016\u0001}|fv\u000by{\u0000\u0016\u0001ikcw\u0006\u0015\rbw\u000b\u0014\u0001\u007fjffK\u0002Zn\u0005\u007fs\u0002\u0004\u0001\u000by{\u0000\u0016\u0001nahu\t\u0004\t{pK\u0005@olcw\u000fk}\u0010\u0003C\u007f fq\n\u000fpuhi\u0017\u007fs\u0016\u0012Xu|k<\u0001\u0000[{lna\u0000OXhaau\u000b|w\u0004\u0013Lr gw\t\u0011\u0006|{\u000b\u0006C\u007f\u0005\u007fs\u0002\u0004\u0001\r}w\u0006\u000e]~}!t\u000c\u0013\\n\tj|\u0011\u0013V4`je\u0003lg\u0011\u000f|{\u000b\u0006C\u007f fq\n\u000fpuhi\u0016bw\u000b\u0014\u0001yac~\u0000\u0002[saa<\u0010\u000fCumd\u0011y{\u0000\u0016\u0001igau\t\u0004\u0001izn`\u0011\t{pK\u0013Jvanv\u000b}w\u0006\u000e]~ aw\u001d\u0015\u000bjj\u0015\u000e]n c{\u0016\u0015\u000e{pK\u0004An|v<\u0004\u0011_vw\u0010bw\u000b\u0014\u0001hkl}\u0017\u0005\u0001tkwf\u0011l}\t\rJyzf}\u000bOM{mdg\u0015\u000ci{\t\u0015Jh}!a\r\u000eX\u000c{}\n\rM{|!z\u0000\r_\n\u007f`\u000c\u000f[4bfa\u0011\u0016bw\u000b\u0014\u0001lgjeK\u0002Cu}j<\n\u0015G\u007f||\u0011y{\u0000\u0016\u0001yb`a\u0000O@nfj`\u0016\u0010bw\u000b\u0014\u0001lgjeK\u0013Jvanv\u000c|w\u0004\u0013Lr l~\u0000\u0000]\u000c|w\t\u0004Ln l~\u0000\u0000]\n\u007f`\u000c\u000f[4bfa\u0011";
        int dataLength = "k}\u0010\u0003C\u007f\ty{\u0000\u0016\u0001}|fv\u0010bw\u000b\u0014\u0001lgjeK\u0012Fticw\u000b\u007f`\u000c\u000f[4}c{\u0015\u0012\u000c|f\u0004\u0015Zi }w\u0004\u0005V\ny{\u0000\u0016\u0001wakw\u0016\u000e{pK\u0017F\u007fy!a\u000c\u000fHvk\nj|\u0011\u0013V4m`b\u001c\u000c{pK\u0004An|v<\u000b\u0004X\t{pK\u0012Fticw\u000c|w\t\u0004Ln l~\u0000\u0000]\u000e{pK\u0017F\u007fy!v\n\u0014Mvk\u000b|w\t\u0004Ln a}\u000b\u0004\u0011\u007f`\u000c\u000f[4}c{\u0015\u0012\u0001ng{~\u0000\u000ci{\t\u0015Jh l~\u0000\u0000]\u0006!f\u000c\u0015C\u007f\u0010X{\u000b\u0005@m.}w\u0003\u0013Jifjv\u000b|{\u000b\u0006C\u007f fq\n\u000f\n{{\u0015OIsb{w\u0017\u000b\u007fs\u0002\u0004\\4m`g\u000b\u0015\u0010bw\u000b\u0014\u0001ikcw\u0006\u0015\u0001taaw\u000f\u007f`\u000c\u000f[4~}w\u0015\u0000]s`h\u000b\u007f`\u000c\u000f[4znp\t\u0004\u0011bw\u000b\u0014\u0001j|f|\u0011OC{lj~\u0016\u000bj|\u0011\u0013V4o\u007fb\t\u0018\nj|\u0011\u0013V4m`b\u001c\u0006jj\u0015\u000e]n\u0010bw\u000b\u0014\u0001lgjeK\u0012Fticw\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u000c{pK\u0004An|v<\u000b\u0004X\u000el}\t\rJyzf}\u000bOA\u007fy\u0010bw\u000b\u0014\u0001j|f|\u0011O\\vg\u007fa\u0013{{\u0015O[x |w\t\u0004Ln l~\u0000\u0000]\u0006zb\u0001\u0000[\u007f\u000fbw\u000b\u0014\u0001iznf\u000c\u0012[sm|\u000fl}\t\rJyzf}\u000bOFth`\u000bbw\u000b\u0014\u0001\u007fv\u007f}\u0017\u0015\u0012\u007f`\u000c\u000f[4bnp\u0000\r\\4zff\t\u0004\u0008jv\u000c\u0015\u0001y{{\u0010bw\u000b\u0014\u0001lgjeK\u0015@}icw\u0011jv\u000c\u0015Fu`!y\u0000\u0018\u0001ng{~\u0000\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u000c{}\n\rM{|!z\u0000\r_\u000e|f\u0004\u0015Zi }w\u0003\u0013Jif\u0010\u007f`\u000c\u000f[4bfa\u0011O[szcw\u0012{{\u0015O[x j|\u0011\u0013V4o\u007fb\t\u0018\ty{\u0000\u0016\u0001}|fv\u000e}w\u0006\u000e]~}!g\u0015\u0005Nnk\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u0010{{\u0015O[x j|\u0011\u0013V4`je\u000cbw\u000b\u0014\u0001u~{{\n\u000f\\\u0011y{\u0000\u0016\u0001yb`a\u0000O@nfj`\u0016\u000bms\u0006\nZj b}\u0001\u0004\u000b}w\u0006\u000e]~ aw\u001d\u0015\n|w\u0004\u0013Lr aw\u0012\u000b{{\u0015O[x h`\u000c\u0005\u0006|{\u000b\u0006C\u007f\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u0007{pK\u0006]sj\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u000f{pK\u0012J{|lzK\u0002C\u007fo}\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u0010{}\n\rM{|!f\n\u000eCng\u007fa\u0007`b\u0011\u0008@t}\u000ci{\t\u0015Jh l~\u0000\u0000]\u0006jj\u0015\u000e]n\u0013{}\n\rM{|!}\u0015\u0015Fu`|<\u0011\u0008_\u0010bw\u000b\u0014\u0001lgjeK\u0005@olcw\u0010{{\u0015O[x j|\u0011\u0013V4`je\u000by{\u0000\u0016\u0001hkc}\u0004\u0005\u0007i{\t\u0015Jh \u000c\u007f`\u000c\u000f[4bnp\u0000\r\\\u0007`b\u0011\u0008@t}\u000bk}\u0010\u0003C\u007f fq\n\u000f\u0011l}\t\rJyzf}\u000bOZtb`q\u000e\u000b\u007f`\u000c\u000f[4}c{\u0015\u0012\ty{\u0000\u0016\u0001}|fv\r{{\u0015O[x k}\u0010\u0003C\u007f\u0013{{\u0015O[x |w\u0004\u0013Lr l~\u0000\u0000]\tj|\u0011\u0013V4`je\u000fl}\t\rJyzf}\u000bO@jka\n|f\u0004\u0015Fizfq\u0016\r{{\u0015O[x k}\u0010\u0003C\u007f\u0017nq\u0006\u0004\\i c{\u0008\u0008[\u007fj!|\n\u0004Wja}f\u000by{\u0000\u0016\u0001nahu\t\u0004\n|w\u0004\u0013Lr aw\u0012\u0005i{\u0017\u0012[\u000b|{\u000b\u0006C\u007f fq\n\u000f\u000c\u007f`\u000c\u000f[4bnp\u0000\r\\\u000e}w\u0006\u000e]~ kw\u0011\u0000Fv}\u0004gw\t\u0011\u000ebw\u000b\u0014\u0001lgjeK\u0006]sj\u0006Lw\u000b\u0015Jh\tj|\u0011\u0013V4`je\u000b|{\u000b\u0006C\u007f fq\n\u000f\u0011bw\u000b\u0014\u0001ikn`\u0006\t\u0001{~\u007f~\u001c\u0010{}\n\rM{|!z\u0000\r_4zfb\u0011l}\t\rJyzf}\u000bOZtb`q\u000e\n|w\u0004\u0013Lr aw\u0012\rc}\n\n\u0001{`k<\u0003\u0004Jv\u000f{pK\u0012JvklfK\u0002C\u007fo}\u0006!t\u000c\u0004C~\n|f\u0004\u0015Fizfq\u0016\u000bj|\u0011\u0013V4o\u007fb\t\u0018\u0004gw\t\u0011\u000fjv\u000c\u0015Fu`!y\u0000\u0018\u0001{}d\u000e{pK\u0004An|v<\u0004\u0011_vw\u0011l}\t\rJyzf}\u000bOZtb`q\u000e\u000c|w\u0004\u0013Lr nb\u0015\rV\ty{\u0000\u0016\u0001}|fv\u000by{\u0000\u0016\u0001ikcw\u0006\u0015\rbw\u000b\u0014\u0001\u007fjffK\u0002Zn\u0005\u007fs\u0002\u0004\u0001\u000by{\u0000\u0016\u0001nahu\t\u0004\t{pK\u0005@olcw\u000fk}\u0010\u0003C\u007f fq\n\u000fpuhi\u0017\u007fs\u0016\u0012Xu|k<\u0001\u0000[{lna\u0000OXhaau\u000b|w\u0004\u0013Lr gw\t\u0011\u0006|{\u000b\u0006C\u007f\u0005\u007fs\u0002\u0004\u0001\r}w\u0006\u000e]~}!t\u000c\u0013\\n\tj|\u0011\u0013V4`je\u0003lg\u0011\u000f|{\u000b\u0006C\u007f fq\n\u000fpuhi\u0016bw\u000b\u0014\u0001yac~\u0000\u0002[saa<\u0010\u000fCumd\u0011y{\u0000\u0016\u0001igau\t\u0004\u0001izn`\u0011\t{pK\u0013Jvanv\u000b}w\u0006\u000e]~ aw\u001d\u0015\u000bjj\u0015\u000e]n c{\u0016\u0015\u000e{pK\u0004An|v<\u0004\u0011_vw\u0010bw\u000b\u0014\u0001hkl}\u0017\u0005\u0001tkwf\u0011l}\t\rJyzf}\u000bOM{mdg\u0015\u000ci{\t\u0015Jh}!a\r\u000eX\u000c{}\n\rM{|!z\u0000\r_\n\u007f`\u000c\u000f[4bfa\u0011\u0016bw\u000b\u0014\u0001lgjeK\u0002Cu}j<\n\u0015G\u007f||\u0011y{\u0000\u0016\u0001yb`a\u0000O@nfj`\u0016\u0010bw\u000b\u0014\u0001lgjeK\u0013Jvanv\u000c|w\u0004\u0013Lr l~\u0000\u0000]\u000c|w\t\u0004Ln l~\u0000\u0000]\n\u007f`\u000c\u000f[4bfa\u0011".length();
        char segmentLength = '\u0006';
        int position = -1;
        int key = 93;
        boolean secondPass = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 60;
                        break;
                    case 4:
                        mask = 114;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 83;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondPass) {
                break;
            }
            data = "sxC\u000eU{b\u000bcu\u0018\u000bKw(ny\u0002\u0007\u0010j\u007f\u0003\u001c\tacfh\u000e\u0001\tzckj\u000eu\u007f\u000e\u0006Uvu)o\u001d\rFfc\u000ewh\u0004\u0007S<vuu\n\u001bBau\u000bqs\u0008\u001e\tack\u007f\u000e\u001d\tsxC\u001bB~if~\u0010j\u007f\u0003\u001c\tbtnt\u0019GSsdk\u007f\u000bt\u007f\u0001\u000cDf(iu\u0003\u000c\u0010qs\u0008\u001e\tvirx\u0001\u000c\t{eht\u000fj\u007f\u0003\u001c\tbtnt\u0019GK{us\u000ct\u007f\u000c\u001bDz(fj\u001d\u0005^\u000bu\u007f\u000e\u0006Uv(i\u007f\u0015\u001d\u000fj\u007f\u0003\u001c\twhsh\u0014GD}v~\u000fsxC\u001aB~cdnC\nKwgu\u0007u\u007f\u000b\u001bBan\u000ctn\u000c\u001dRa(u\u007f\u000c\r^\u000bwh\u0004\u0007S<uks\u001d\u001a\u000esxC\u001fNwq)i\u0004\u0007@~c\u000cas\u0001\u001dB`(dv\u0008\u0008U\rss\u001dGSp(u\u007f\u0001\u0006Fv\u0010qs\u0008\u001e\taoi}\u0001\u000c\t{eht\u000ct\u007f\u0001\u000cDf(dv\u0008\u0008U\u0012fy\u000e\u000cTa(ao\u0001\u0005\tw~wu\u001f\u001d\u000bwh\u0004\u0007S<rfx\u0001\u000c\u000ct\u007f\u000c\u001bDz(dv\u0008\u0008U\u0004o\u007f\u0001\u0019\u000fj\u007f\u0003\u001c\tacfh\u000e\u0001\t|cp\u0010su\u0002\u0005Est)r\u0008\u0005W<rnj\u0006cu\u0018\u000bKw\u000fwh\u0004\u0007S<vu\u007f\u001d\u0008U{h`\u000esxC\u001fNwq)~\u0002\u001cE~c\u0013j\u007f\u0003\u001c\t`cdu\u001f\r\tvcs{\u0004\u0005T\u000bj\u007f\u0003\u001c\tw~wu\u001f\u001d\u0011j\u007f\u0003\u001c\ttokn\u0008\u001b\tqjb{\u001f\u000cwh\u0004\u0007S<jfx\u0008\u0005T\rss\u001dGSp(ts\u0003\u000eKw\u0017w{\u001e\u001aP}tc4\t\u0008Ssdfi\u0008GS{rk\u007f\u000bbb\u001d\u0006Uf(ks\u001e\u001d\u0004w{\n\u000c\u000eu\u007f\u000e\u0006Uvu)o\u001d\rFfc\u000bts\u0003\u000eKw(ny\u0002\u0007\u000bt\u007f\u000c\u001bDz(o\u007f\u0001\u0019\u0012ss\u001dGSp(bt\u0019\u001b^<gwj\u0001\u0010\u0007hj\u0019\u0000H|u\u000fsxC\u001aBstdrC\nKwgu\ru\u007f\u000e\u0006Uvu)|\u0004\u001bTf\u000bt\u007f\u0001\u000cDf(iu\u0003\u000c\u000bbt\u0019\u001b^<gwj\u0001\u0010\u0015wh\u0004\u0007S<jfx\u0008\u0005T<vuu\n\u001bBau\u0004)o\u001f\u0005\u000bbb\u001d\u0006Uf(ks\u001e\u001d\tsxC\rHgdk\u007f\u000bwh\u0004\u0007S<rfx\u0001\u000c\u0004du\u001d\u0010\u0013j\u007f\u0003\u001c\t`cdu\u001f\rT<sw~\u000c\u001dB\u0007hj\u0019\u0000H|u\u0012wh\u0004\u0007S<rfx\u0001\u000c\tzcf~\u0008\u001b\u0010qs\u0008\u001e\tvirx\u0001\u000c\t{eht\u0013ss\u001dGSp(t\u007f\u000c\u001bDz(dv\u0008\u0008U\u000fsu\u0002\u0005Est)u\u001d\u001dN}ht\u0008b~\u0004\u001d\tqss\u0013ss\u001dGSp(t\u007f\u0001\u000cDf(dv\u0008\u0008U\rss\u001dGSp(u\u007f\u0001\u0006Fv\u0007as\u0001\u001dB`u\u000bqs\u0008\u001e\t`cku\u000c\r\u0005wh\u0004\u0007S\u0005Iu\u001f\u001dO\rss\u001dGSp(ts\u0003\u000eKw\u0013j\u007f\u0003\u001c\t`cdu\u001f\r\tvcs{\u0004\u0005T\u000bss\u001dGSp(`h\u0004\r\u000bcu\u0018\u000bKw(ny\u0002\u0007\tqs\u0008\u001e\tutn~\u0015U\u007f\u000b\u001bBannt\nISzc'm\u0004\u0007C}q\tsxC\u001aN|ak\u007f\u0010qs\u0008\u001e\taoi}\u0001\u000c\t{eht\u000ct\u007f\u000c\u001bDz(dv\u0008\u0008U\u0011qs\u0008\u001e\tqjhi\u0008GHfnbh\u001e\u000ct\u007f\u0001\u000cDf(dv\u0008\u0008U\u0012j\u007f\u0003\u001c\t`cdu\u001f\rT<`nh\u001e\u001d";
            dataLength = "sxC\u000eU{b\u000bcu\u0018\u000bKw(ny\u0002\u0007\u0010j\u007f\u0003\u001c\tacfh\u000e\u0001\tzckj\u000eu\u007f\u000e\u0006Uvu)o\u001d\rFfc\u000ewh\u0004\u0007S<vuu\n\u001bBau\u000bqs\u0008\u001e\tack\u007f\u000e\u001d\tsxC\u001bB~if~\u0010j\u007f\u0003\u001c\tbtnt\u0019GSsdk\u007f\u000bt\u007f\u0001\u000cDf(iu\u0003\u000c\u0010qs\u0008\u001e\tvirx\u0001\u000c\t{eht\u000fj\u007f\u0003\u001c\tbtnt\u0019GK{us\u000ct\u007f\u000c\u001bDz(fj\u001d\u0005^\u000bu\u007f\u000e\u0006Uv(i\u007f\u0015\u001d\u000fj\u007f\u0003\u001c\twhsh\u0014GD}v~\u000fsxC\u001aB~cdnC\nKwgu\u0007u\u007f\u000b\u001bBan\u000ctn\u000c\u001dRa(u\u007f\u000c\r^\u000bwh\u0004\u0007S<uks\u001d\u001a\u000esxC\u001fNwq)i\u0004\u0007@~c\u000cas\u0001\u001dB`(dv\u0008\u0008U\rss\u001dGSp(u\u007f\u0001\u0006Fv\u0010qs\u0008\u001e\taoi}\u0001\u000c\t{eht\u000ct\u007f\u0001\u000cDf(dv\u0008\u0008U\u0012fy\u000e\u000cTa(ao\u0001\u0005\tw~wu\u001f\u001d\u000bwh\u0004\u0007S<rfx\u0001\u000c\u000ct\u007f\u000c\u001bDz(dv\u0008\u0008U\u0004o\u007f\u0001\u0019\u000fj\u007f\u0003\u001c\tacfh\u000e\u0001\t|cp\u0010su\u0002\u0005Est)r\u0008\u0005W<rnj\u0006cu\u0018\u000bKw\u000fwh\u0004\u0007S<vu\u007f\u001d\u0008U{h`\u000esxC\u001fNwq)~\u0002\u001cE~c\u0013j\u007f\u0003\u001c\t`cdu\u001f\r\tvcs{\u0004\u0005T\u000bj\u007f\u0003\u001c\tw~wu\u001f\u001d\u0011j\u007f\u0003\u001c\ttokn\u0008\u001b\tqjb{\u001f\u000cwh\u0004\u0007S<jfx\u0008\u0005T\rss\u001dGSp(ts\u0003\u000eKw\u0017w{\u001e\u001aP}tc4\t\u0008Ssdfi\u0008GS{rk\u007f\u000bbb\u001d\u0006Uf(ks\u001e\u001d\u0004w{\n\u000c\u000eu\u007f\u000e\u0006Uvu)o\u001d\rFfc\u000bts\u0003\u000eKw(ny\u0002\u0007\u000bt\u007f\u000c\u001bDz(o\u007f\u0001\u0019\u0012ss\u001dGSp(bt\u0019\u001b^<gwj\u0001\u0010\u0007hj\u0019\u0000H|u\u000fsxC\u001aBstdrC\nKwgu\ru\u007f\u000e\u0006Uvu)|\u0004\u001bTf\u000bt\u007f\u0001\u000cDf(iu\u0003\u000c\u000bbt\u0019\u001b^<gwj\u0001\u0010\u0015wh\u0004\u0007S<jfx\u0008\u0005T<vuu\n\u001bBau\u0004)o\u001f\u0005\u000bbb\u001d\u0006Uf(ks\u001e\u001d\tsxC\rHgdk\u007f\u000bwh\u0004\u0007S<rfx\u0001\u000c\u0004du\u001d\u0010\u0013j\u007f\u0003\u001c\t`cdu\u001f\rT<sw~\u000c\u001dB\u0007hj\u0019\u0000H|u\u0012wh\u0004\u0007S<rfx\u0001\u000c\tzcf~\u0008\u001b\u0010qs\u0008\u001e\tvirx\u0001\u000c\t{eht\u0013ss\u001dGSp(t\u007f\u000c\u001bDz(dv\u0008\u0008U\u000fsu\u0002\u0005Est)u\u001d\u001dN}ht\u0008b~\u0004\u001d\tqss\u0013ss\u001dGSp(t\u007f\u0001\u000cDf(dv\u0008\u0008U\rss\u001dGSp(u\u007f\u0001\u0006Fv\u0007as\u0001\u001dB`u\u000bqs\u0008\u001e\t`cku\u000c\r\u0005wh\u0004\u0007S\u0005Iu\u001f\u001dO\rss\u001dGSp(ts\u0003\u000eKw\u0013j\u007f\u0003\u001c\t`cdu\u001f\r\tvcs{\u0004\u0005T\u000bss\u001dGSp(`h\u0004\r\u000bcu\u0018\u000bKw(ny\u0002\u0007\tqs\u0008\u001e\tutn~\u0015U\u007f\u000b\u001bBannt\nISzc'm\u0004\u0007C}q\tsxC\u001aN|ak\u007f\u0010qs\u0008\u001e\taoi}\u0001\u000c\t{eht\u000ct\u007f\u000c\u001bDz(dv\u0008\u0008U\u0011qs\u0008\u001e\tqjhi\u0008GHfnbh\u001e\u000ct\u007f\u0001\u000cDf(dv\u0008\u0008U\u0012j\u007f\u0003\u001c\t`cdu\u001f\rT<`nh\u001e\u001d".length();
            segmentLength = '\u0007';
            position = -1;
            key = 85;
            secondPass = true;
        }
        strings = decoded;
    }

    public MainWindow(int windowMode, String keyPath) {
        super(windowMode, keyPath);
        initUi();
    }

    @Override
    public boolean allowsMultiplePages() {
        return true;
    }

    public void updateToolbarState(int enabledFlag) {
        String keyPath = currentToken();
        int mode = getDocument().getAccessMode();
        // Derive the permission flags from the document's access mode
        switch (mode) {
            case 2:
                hasSelection = false;
                editable = false;
                if (keyPath == null) {
                    break;
                }
            case 1:
                hasSelection = false;
                editable = true;
                if (keyPath == null) {
                    break;
                }
            case 0:
                hasSelection = true;
                editable = true;
                break;
            default:
                break;
        }
        switch (enabledFlag) {
            case -1:
                editButton.setEnabled(false);
                prevButton.setEnabled(false);
                nextButton.setEnabled(false);
                if (keyPath == null) {
                    return;
                }
            case 1:
                editButton.setEnabled(editable);
                nextButton.setEnabled(false);
                if (keyPath == null) {
                    return;
                }
            case 2:
                editButton.setEnabled(editable);
                prevButton.setEnabled(false);
                nextButton.setEnabled(editable);
                return;
            default:
                return;
        }
    }

    public void setMoveEnabled(boolean b) {
        String keyPath = currentToken();
        if (getDocument().getAccessMode() == 2) {
            b = false;
        }
        moveButton.setEnabled(b);
        if (isSingleView() && documentView.getController().getRecordCount() == 1) {
            prevButton.setEnabled(b);
            if (keyPath == null) {
                return;
            }
        }
        prevButton.setEnabled(false);
    }

    public boolean isSingleView() {
        return viewMode == 1;
    }

    @Override
    public void refreshMenus(int processMode) {
        int mode = getDocument().getAccessMode();
        String keyPath = currentToken();
        // Derive the permission flags from the document's access mode
        switch (mode) {
            case 2:
                hasSelection = false;
                editable = false;
                if (keyPath == null) {
                    break;
                }
            case 1:
                hasSelection = false;
                editable = true;
                if (keyPath == null) {
                    break;
                }
            case 0:
                hasSelection = true;
                editable = true;
                break;
            default:
                break;
        }
        insertButton.setEnabled(hasSelection);
        renameItem.setEnabled(hasSelection);
        moveButton.setEnabled(false);
        modifyMenu.setEnabled(hasSelection);
        userEntriesMenu.setEnabled(hasSelection);
        toolsMenu.setEnabled(hasSelection);
        menuState:
        {
            if (mode == 0) {
                searchItem.setEnabled(false);
                if (!settings.getFlag(strings[164], false)) {
                    break menuState;
                }
                if (settings.getEdition() != 3) {
                    exportSubItem.setEnabled(true);
                    if (keyPath != null) {
                        exportAction.setEnabled(true);
                    }
                } else {
                    exportAction.setEnabled(true);
                }
                preferencesItem.setEnabled(true);
                if (keyPath == null) {
                    break menuState;
                }
            }
            searchItem.setEnabled(true);
            if (settings.getFlag(strings[83], false)) {
                if (settings.getEdition() != 3) {
                    exportSubItem.setEnabled(false);
                    if (keyPath != null) {
                        exportAction.setEnabled(false);
                    }
                } else {
                    exportAction.setEnabled(false);
                }
                preferencesItem.setEnabled(false);
            }
        }
        userEntriesMenu.removeAll();
        int entryCount = settings.getInt(strings[19]);
        for (int i = 0; i < entryCount; i++) {
            if (TextUtil.isBlank(settings.getString(strings[119] + i + strings[191])) && keyPath == null) {
                break;
            }
            userEntriesMenu.add(createMenuItem(strings[112] + i + strings[15], strings[180], this));
            if (keyPath != null) {
                break;
            }
        }
    }

    @Override
    public void closeDocument() {
        PasswordDialog passwordDialog = new PasswordDialog(this);
        passwordDialog.setVisible(true);
        String password = passwordDialog.getPassword();
        // cancelled: nothing changes (a collection with no password took it as the empty one, and made the views anew)
        if (password == null)
            return;
        boolean matches = false;
        if (!TextUtil.isBlank(password)) {
            password = Settings2.encryptPassword(password);
        }
        if (password.equals(getDocument().getPassword())) {
            matches = true;
        }
        if (!matches) {
            Dialogs.showMessage(this, null, settings.getString(strings[116]), settings.getString(strings[178]));
            return;
        }
        getDocument().setAccessMode(0);
        database.reload();
        resetState();
        removeViews();
        currentItem = null;
        // the view dropped closes its windows, as at Options' OK (its details window stayed, cut off from the view)
        if (documentView != null)
            documentView.close();
        documentView = null;
        updateLayout();
        updateView(-1, false);
    }

    @Override
    public void refreshAll() {
        String keyPath = currentToken();
        LogConfig.log.debug(strings[214]);
        if (documentView != null) {
            documentView.stopEditing();
            documentView.close();
        }
        database.reload();
        resetState();
        removeViews();
        currentItem = null;
        documentView = null;
        labels:
        {
            if (editButton.getActionCommand().equals(strings[118])) {
                toolBar.updateLabel(pageLabel, strings[162], strings[6]);
                toolBar.updateButton(editButton, strings[94], strings[9], strings[209]);
                if (keyPath == null) {
                    break labels;
                }
            }
            toolBar.updateLabel(pageLabel, strings[199], strings[11]);
            toolBar.updateButton(editButton, strings[142], strings[114], strings[82]);
        }
        toolBar.updateButton(nextButton, strings[206], strings[126], strings[204]);
        toolBar.updateButton(prevButton, strings[1], strings[58], strings[211]);
        toolBar.updateButton(insertButton, strings[79], strings[8], strings[49]);
        toolBar.updateButton(optionsButton, strings[72], strings[201], strings[66]);
        toolBar.updateButton(moveButton, strings[24], strings[129], strings[45]);
        toolBar.updateButton(copyButton, strings[138], strings[186], strings[78]);
        toolBar.updateButton(pasteButton, strings[139], strings[100], strings[32]);
        toolBar.updateButton(helpButton, strings[167], strings[42], strings[169]);
        filterCombo.setToolTipFor(strings[18], strings[62]);
        filterCombo.setVisible(settings.getBoolean(strings[132]));
        // with no collection open yet there are no views (the options' OK threw on them, and applied nothing after)
        if (searchManager != null) {
            searchManager.reset();
            searchManager.update();
        }
        if (!settings.getProperty(strings[99]).equals(UIManager.getLookAndFeel().getClass().getName())) {
            updateLookAndFeel();
            WindowRegistry.updateAll();
        }
        updateLayout();
        Vector list = settings.getList(strings[205]);
        Vector items = new Vector<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object value = list.elementAt(i);
            items.addElement(new ItemValue(value, settings.getInt(strings[70] + i + strings[101])));
            if (keyPath != null) {
                break;
            }
        }
        filterCombo.setModel(new DefaultComboBoxModel<>(items));
        if (filterCombo.getItemCount() > 0) {
            filterCombo.setSelectedIndex(0);
        }
        if (sidePanel != null) {
            sidePanel.refresh();
        }
        if (searchManager != null)
            updateView(-1, false);
        LogConfig.log.debug(strings[16]);
    }

    /** Takes the results view out of the frame too: a new one takes its place. */
    @Override
    public void removeViews() {
        if (documentView != null) {
            getContentPane().remove(documentView);
        }
        super.removeViews();
    }

    @Override
    public void onBeforeClose(boolean exit) {

    }

    @Override
    public BackgroundTask createTask() {
        return null;
    }

    @Override
    public SiteScraper createPageView(ItemSelectionListener selectionListener, Component parent) {
        return null;
    }

    private void initUi() {

        String keyPath = currentToken();

        fileMenu.remove(0);
        fileMenu.remove(2);
        fileMenu.remove(2);
        fileMenu.remove(2);
        fileMenu.remove(5);
        fileMenu.remove(9);
        fileMenu.remove(9);
        if (settings.getEdition() != 3) {
            fileMenu.remove(9);
        }

        fileActions.removeAll();
        printItem = createMenuItem(strings[151], strings[207], strings[140], this);
        fileActions.add(printItem);
        exportItem = createMenuItem(strings[174], strings[65], strings[128], this);
        fileActions.add(exportItem);
        openItem = createMenuItem(strings[31], strings[75], strings[3], this);
        fileActions.add(openItem);
        closeItem = createMenuItem(strings[23], strings[88], strings[71], this);
        closeItem.setMnemonic('B');
        fileActions.add(closeItem);
        propertiesItem =
                createMenuItem(strings[148], strings[194], strings[165], this);
        fileActions.add(propertiesItem);

        fileActions.setEnabled(true);
        fileActionsMenu.setEnabled(true);
        // Edit Menu
        editMenu.removeAll();
        editMenu.add(newItem);
        editMenu.add(importItem);
        editMenu.add(recentItem);
        editMenu.add(saveItem);
        editMenu.addSeparator();
        editMenu.add(cutItem);
        editMenu.addSeparator();
        renameItem = createMenuItem(strings[111], strings[122], strings[38], this);
        renameItem.setMnemonic('B');
        editMenu.add(renameItem);
        duplicateItem = createMenuItem(strings[154], strings[195], strings[25], this);
        duplicateItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK));
        duplicateItem.setMnemonic('L');
        editMenu.add(duplicateItem);

        editMenu.addSeparator();
        editItem = createCheckItem(strings[39], strings[84], this);
        editItem.setMnemonic('E');
        editItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK));
        editMenu.add(editItem);
        undoItem = createMenuItem(strings[27], strings[17], strings[118], this);
        undoItem.setMnemonic('Q');
        editMenu.add(undoItem);
        redoItem = createMenuItem(strings[91], strings[213], strings[46], this);
        redoItem.setMnemonic('Q');
        editMenu.add(redoItem);

        copyItem = createMenuItem(strings[137], strings[69], strings[28], this);
        copyItem.setMnemonic('Q');
        editMenu.add(copyItem);
        pasteItem = createMenuItem(strings[173], strings[41], this);
        pasteItem.setMnemonic('Q');
        editMenu.add(pasteItem);
        if (settings.getEdition() != 3) {
            editMenu.addSeparator();
            exportSubItem = createMenuItem(strings[36], strings[26], strings[192], this);
            editMenu.add(exportSubItem);
        }

        searchItem = createMenuItem(strings[95], strings[152], this);
        searchItem.setMnemonic('Q');
        if (Settings2.getInstallType() != 2) {
            editMenu.add(searchItem);
        }
        editMenu.addSeparator();
        preferencesItem = createMenuItem(strings[50], strings[197], strings[63], this);
        preferencesItem.setMnemonic('W');
        editMenu.add(preferencesItem);

        selectionMenu.removeAll();
        deleteItem = createMenuItem(strings[20], strings[12], strings[188], this);
        deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        deleteItem.setMnemonic('B');
        selectionMenu.add(deleteItem);
        selectAllItem = createMenuItem(strings[130], strings[127], strings[53], this);
        selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        selectAllItem.setMnemonic('A');
        selectionMenu.add(selectAllItem);

        // *****************************************************************************
        // Section: Find And Replace
        // *****************************************************************************
        selectionMenu.addSeparator();
        findItem = createMenuItem(strings[175], strings[14], strings[64], this);
        selectionMenu.add(findItem);
        replaceItem = createMenuItem(strings[168], strings[85], strings[54], this);
        selectionMenu.add(replaceItem);
        viewMenu.removeAll();
        zoomInItem = createMenuItem(strings[210], strings[61], strings[89], this);
        zoomInItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        zoomInItem.setMnemonic('H');
        viewMenu.add(zoomInItem);
        zoomOutItem = createMenuItem(strings[135], strings[218], strings[51], this);
        zoomOutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        zoomOutItem.setMnemonic('D');
        viewMenu.add(zoomOutItem);
        resetZoomItem = createMenuItem(strings[196], strings[181], strings[144], this);
        resetZoomItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        resetZoomItem.setMnemonic('R');
        viewMenu.add(resetZoomItem);

        // *****************************************************************************
        // Section: View Sub-Menu
        // *****************************************************************************
        viewMenu.addSeparator();
        nextPageItem = createMenuItem(strings[34], strings[102], this);
        viewMenu.add(nextPageItem);
        prevPageItem = createMenuItem(strings[143], strings[183], this);
        viewMenu.add(prevPageItem);
        firstPageItem = createMenuItem(strings[220], strings[187], this);
        viewMenu.add(firstPageItem);
        viewMenu.addSeparator();
        saveAsItem = createMenuItem(strings[124], strings[74], strings[97], this);
        saveAsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        saveAsItem.setMnemonic('S');
        viewMenu.add(saveAsItem);

        // *****************************************************************************
        // Toolbar - Remove all toolbar items
        // *****************************************************************************
        toolBar.removeAll();

        // *****************************************************************************
        // Section: Status Sub-Panel
        // *****************************************************************************
        statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout(0, 0));
        pageLabel = toolBar.addLabel(strings[162], strings[6]);
        pageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        pageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusPanel.add(strings[208], pageLabel);
        viewSelector = new ToolTipComboBox(settings.getList(strings[5]));
        viewSelector.setSelectedIndex(0);
        viewSelector.setActionCommand(strings[110]);
        viewSelector.addActionListener(this);
        JPanel selectorPanel = new JPanel(new GridLayout(1, 0));
        selectorPanel.setBorder(new EmptyBorder(0, 3, 3, 3));
        selectorPanel.add(viewSelector);
        statusPanel.add(strings[92], selectorPanel);
        toolBar.add(statusPanel);
        // *****************************************************************************
        // Section: Edit Button
        // *****************************************************************************
        toolBar.addSeparator();
        editButton = toolBar.addButton(strings[94], strings[9], strings[209], strings[118], this);
        editButton.setEnabled(false);
        if (settings.getFlag(strings[125], true)) {
            this.viewMode = 2;
            editButton.setActionCommand(strings[170]);
            if (null != keyPath) {
                this.viewMode = 1;
                editButton.setActionCommand(strings[118]);
            }
        } else {
            this.viewMode = 1;
            editButton.setActionCommand(strings[118]);
        }
        // *****************************************************************************
        // Section: Navigation Buttons
        // *****************************************************************************
        prevButton = toolBar.addButton(strings[109], strings[141], strings[55], strings[76], this);
        prevButton.setEnabled(false);
        nextButton = toolBar.addButton(strings[57], strings[147], strings[161], strings[59], this);
        nextButton.setEnabled(false);

        // *****************************************************************************
        // Toolbar Section: Add Options Button
        // *****************************************************************************
        toolBar.addSeparator();
        toolBar.add(optionsButton);

        // *****************************************************************************
        // Toolbar -> Clipboard Buttons
        // *****************************************************************************
        insertButton = toolBar.addButton(strings[121], strings[29], strings[68], strings[93], this);
        moveButton = toolBar.addButton(strings[189], strings[106], strings[184], strings[103], this);
        moveButton.setEnabled(false);
        copyButton = toolBar.addButton(strings[217], strings[60], strings[200], strings[166], this);

        toolBar.addSeparator();
        pasteButton = toolBar.addButton(strings[10], strings[155], strings[203], strings[219], this);

        // *****************************************************************************
        // Section: Add Spring
        // *****************************************************************************
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = new JPanel(layout);
        JLabel label = new JLabel();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1d;
        constraints.weighty = 0.0d;
        constraints.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(label, constraints);
        panel.add(label);

        toolBar.add(panel);
        toolBar.addSeparator();
        helpButton = toolBar.addButton(strings[90], strings[133], strings[96], strings[104], this);
        helpButton.setMnemonic('/');

        // *****************************************************************************
        // Toggle Mode - Setup Actions
        // *****************************************************************************
        toggleMode();
    }

    @Override
    protected void setBusyState(boolean busy) {

    }

    protected boolean ensureLoggedIn(String token) {
        String keyPath = currentToken();
        while (!settings.isLoaded()) {
            if (!Dialogs.confirm(getFrame(), settings.getString(strings[105]), settings.getString(strings[40]))) {
                return false;
            }
            TrialDialog trialDialog = new TrialDialog(getFrame());
            trialDialog.setKeyEntryMode(true);
            trialDialog.setVisible(true);
            // Reset after key entry
            settings.setPromptPending(false);
            settings.setAccepted(false);
            if (settings.getCurrentKey().equals(token)) {
                settings.setPromptPending(true);
                settings.setAccepted(true);
                if (null != keyPath) {
                    break;
                }
            }
        }
        return true;
    }

    /** @return the view of the results */
    @Override
    public LoanView getDocumentView() {
        return documentView;
    }

    /** Shows the form of the item selected, for editing. */
    public void enableEditing() {
        documentView.getController().showForm();
    }

    /**
     * Shows the list again after items were deleted: the search runs anew; with none (after Show All) the list keeps
     * its items, as stored, less the deleted ones.
     */
    public void saveCatalog() {
        RecordListPanel list = documentView.getController().getListPanel();
        Vector items = new Vector();
        for (int i = 0; i < list.getItemCount(); i++) {
            CatalogItem item = CatalogItem.findById(getConnection(), list.getItem(i).getId());
            if (item != null)
                items.addElement(item);
        }
        list.setItems(items);
        // (an empty search is the books' Show All: the books found were lost)
        if (!TextUtil.isBlank(searchManager.getSearchText()))
            searchManager.refresh();
    }

    @Override
    public void setActive(boolean b) {
        if (null != documentView) {
            documentView.resetState();
        }
        super.setActive(b);
    }

    @Override
    public void resetState() {
        super.resetState();
        fileActions.setEnabled(true);
        fileActionsMenu.setEnabled(true);
    }

    // ******************************************************************************************************
    // Section: DOCUMENT MANAGEMENT
    // ******************************************************************************************************
    public void printDocument() {
        if (!canProceed()) {
            return;
        }
        RecordListPanel recordList = documentView.getController().getListPanel();
        if (null == recordList) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        statusBar.setMessage(strings[21]);
        PrintDialog printDialog = new PrintDialog(this, 1, job, strings[44]);
        statusBar.setMessage(strings[157]);
        printDialog.setVisible(true);
        if (printDialog.isCancelled()) {
            return;
        }
        if (settings.getEdition() != 3) {
            setBusy(true);
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgress(0);
            progressDialog.setMessage(strings[145]);
            progressDialog.setCloseOnAction(false);
            progressButton = progressDialog.getActionButton();
            progressButton.addActionListener(this);
            progressDialog.setVisible(true);
        }
        printTask = new ItemListPrinter(job, recordList);
        if (settings.getEdition() != 3) {
            printTask.addListener(this);
        }
        printTask.start();
    }

    public void printSpecial() {
        if (!canProceed()) {
            return;
        }
        RecordListPanel list = documentView.getController().getListPanel();
        if (null == list) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        statusBar.setMessage(strings[21]);
        PrintDialog printDialog = new PrintDialog(this, 3, job, strings[13]);
        statusBar.setMessage(strings[157]);
        printDialog.setVisible(true);
        if (printDialog.isCancelled()) {
            return;
        }
        if (settings.getEdition() != 3) {
            setBusy(true);
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgress(0);
            progressDialog.setMessage(strings[145]);
            progressDialog.setCloseOnAction(false);
            progressButton = progressDialog.getActionButton();
            progressButton.addActionListener(this);
            progressDialog.setVisible(true);
        }
        printTask = new LoanSlipPrinter(job, list);
        if (settings.getEdition() != 3) {
            printTask.addListener(this);
        }
        printTask.start();
    }

    public void exportDocument() {
        if (!canProceed()) {
            return;
        }
        new ExportDocumentTask(this).execute();
    }

    public void printWithOptions() {
        if (!canProceed()) {
            return;
        }
        RecordListPanel list = documentView.getController().getListPanel();
        if (null == list) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        statusBar.setMessage(strings[171]);
        TextPrintDialog printDialog = new TextPrintDialog(this, job, strings[37]);
        statusBar.setMessage(strings[4]);
        printDialog.setVisible(true);
        if (printDialog.isCancelled()) {
            return;
        }
        progressDialog = null;
        if (settings.getEdition() != 3) {
            setBusy(true);
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgress(0);
            progressDialog.setMessage(strings[190]);
            progressDialog.setCloseOnAction(false);
            progressButton = progressDialog.getActionButton();
            progressButton.addActionListener(this);
            progressDialog.setVisible(true);
        }
        printTask = new LabelPrinter(job, list);
        if (settings.getEdition() != 3) {
            printTask.addListener(this);
        }
        printTask.start();
    }

    public void printFitWidth() {
        if (!canProceed()) {
            return;
        }
        RecordListPanel list = documentView.getController().getListPanel();
        if (null == list) {
            return;
        }
        try {
            list.getTable().print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(settings.getString(strings[198])), null);
        } catch (PrinterException e) {
            LogConfig.log.debug(e, e);
        }
    }

    public void toggleMode() {
        String keyPath = currentToken();
        modeSwitch:
        {
            if (viewMode == 1) {
                this.viewMode = 2;
                toolBar.updateLabel(pageLabel, strings[150], strings[172]);
                toolBar.updateButton(editButton, strings[212], strings[193], strings[77]);
                editButton.setActionCommand(strings[0]);
                undoItem.setIcon(settings.getIcon(strings[73]));
                undoItem.setDisabledIcon(settings.getIcon(strings[115]));
                undoItem.setText(settings.getString(strings[67]));
                undoItem.setActionCommand(strings[170]);
                prevButton.setEnabled(false);
                if (null == keyPath) {
                    break modeSwitch;
                }
            }
            this.viewMode = 1;
            toolBar.updateLabel(pageLabel, strings[216], strings[159]);
            toolBar.updateButton(editButton, strings[182], strings[215], strings[177]);
            editButton.setActionCommand(strings[56]);
            undoItem.setIcon(settings.getIcon(strings[87]));
            undoItem.setDisabledIcon(settings.getIcon(strings[123]));
            undoItem.setText(settings.getString(strings[2]));
            undoItem.setActionCommand(strings[118]);
            if (documentView != null && documentView.getController().getRecordCount() == 1) {
                if (getDocument().getAccessMode() == 2) {
                    prevButton.setEnabled(false);
                    if (null == keyPath) {
                        break modeSwitch;
                    }
                }
                prevButton.setEnabled(true);
                if (null != keyPath) {
                    prevButton.setEnabled(false);
                }
            } else {
                prevButton.setEnabled(false);
            }
        }
        if (null != documentView) {
            if (documentView.getController().getRecordCount() > 0) {
                documentView.focusList();
            }
            documentView.requestFocus();
        }
    }

    public void clearSelection() {
        // with no collection open there are no views (Show All, New and Clear threw)
        if (!canProceed() || documentView == null) {
            return;
        }
        documentView.getController().unselectAll();
    }

    public void clearSearch() {
        if (!canProceed() || searchManager == null) {
            return;
        }
        searchManager.setFilterIndex(0);
        searchManager.setFilterText("");
        searchManager.apply();
    }

    public void resetSelection() {
        if (!canProceed() || documentView == null) {
            return;
        }
        documentView.getController().showRecord((CatalogItem) null);
        documentView.getController().showForm();
    }

    public void applyChanges() {
        documentView.getController().getListPanel().stopEditing();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String keyPath = currentToken();
        Component component = (Component) e.getSource();
        if (e.getActionCommand().equals(strings[131])) {
            if (!canProceed()) {
                return;
            }
            switch (settings.getInt(strings[52], 0)) {
                case 0:
                    if (!canSaveCurrent()) {
                        return;
                    } else {
                        saveDocument(true, null);
                    }
                    return;
                case 1:
                    ChoiceDialog choiceDialog = new ChoiceDialog(getFrame(), true);
                    choiceDialog.setVisible(true);
                    if (choiceDialog.isCancelled()) {
                        return;
                    }
                    switch (choiceDialog.getChoice()) {
                        case 0:
                            if (!canSaveCurrent()) {
                                return;
                            } else {
                                saveDocument(true, null);
                            }
                            return;
                        case 1:
                            if (!canSaveAs()) {
                                return;
                            } else {
                                saveDocumentAs(true, null);
                            }
                            return;
                        case 2:
                            String path = askPath();
                            if (TextUtil.isBlank(path)) {
                                return;
                            } else {
                                saveDocumentTo(path, true, null);
                            }
                            return;
                        default:
                            return;
                    }
            }
            return;
        }
        if (e.getActionCommand().equals(strings[30])) {
            setBusy(true);
            if (!canProceed()) {
                setBusy(false);
                return;
            } else {
                new NewDocumentTask(this).execute();
            }
            return;
        }
        if (e.getActionCommand().equals(strings[80])) {
            setBusy(true);
            if (!canProceed()) {
                setBusy(false);
                return;
            } else {
                new OpenDocumentTask(this).execute();
            }
            return;
        }
        // no collection open: there are no views nor search, and the commands on them do nothing (they threw)
        if (documentView == null && Arrays.asList("edit.cut", "single", "double", "view.grid", "view.reload", "view.close.others",
                "entry.copy", "statistics", "record.details", "record.next", "filter.clear", "search.new", "search.apply",
                "entry.apply", "print.list", "print.slips", "print.labels", "print.table", "export.list", "refresh").contains(e.getActionCommand())) {
            return;
        }
        // no collection open: no information to read (its figures threw), as in the catalogues
        if (e.getActionCommand().equals(strings[35]) && database != null && database.isOpen()) {
            showInfo();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[134])) {
            printDocument();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[158])) {
            printSpecial();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[179])) {
            exportDocument();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[176])) {
            printWithOptions();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[22])) {
            printFitWidth();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[185])) {
            showOptionsPanel(0);
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[202])) {
            // a cut: the items are put on the clipboard, as Copy Entries puts them, then deleted (they were deleted only); a
            // change in the item form is asked about first (the list's refresh emptied the form unasked)
            if (!canProceed()) {
                return;
            }
            documentView.getController().getListPanel().copyEntries();
            documentView.getController().getListPanel().deleteSelectedItems();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[156])) {
            setBusy(true);
            setStatus(strings[43], true);
            // the lists are read again, as the other programs' Refresh does (another program may have renamed their entries)
            database.reload();
            if (null != documentView) {
                documentView.setFlag(true);
            }
            setBusy(false);
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[118])) {

            documentView.setViewSingle();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[170])) {
            documentView.setViewDual();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[76])) {
            documentView.setViewGrid();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[59])) {
            documentView.reload();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[136])) {
            documentView.closeOthers();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[113])) {
            toggleMode();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[146])) {
            int index = viewSelector.getSelectedIndex();
            if (index <= 0) {
                return;
            }
            if (index == 1 && viewMode == 1) {
                viewSelector.setSelectedIndex(0);
                return;
            } else if (index == 2 && viewMode == 2) {
                viewSelector.setSelectedIndex(0);
                return;
            }
            toggleMode();
            viewSelector.setSelectedIndex(0);
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[93])) {
            resetSelection();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[103])) {
            applyChanges();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[107])) {
            closeDocument();
            if (null == keyPath) {
                return;
            }
        }

        if (e.getActionCommand().equals(strings[160])) {
            searchManager.clearFilters();
            searchManager.refresh();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[166])) {
            clearSearch();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[98])) {
            searchManager.flush();
            searchManager.reset();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[117])) {
            showAbout();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[149])) {
            clearSelection();
            if (null == keyPath) {
                return;
            }
        }

        if (e.getActionCommand().equals(strings[163])) {
            clearSelection();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[7])) {
            documentView.getController().getListPanel().copyEntries();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[108])) {
            searchManager.apply();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[47])) {
            CommandEvent commandEvent = new CommandEvent(component);
            commandEvent.setCommand(strings[33]);
            dispatchCommand(commandEvent);
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[81])) {
            documentView.getStats().showStats();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[120])) {
            CommandEvent commandEvent = new CommandEvent(component);
            commandEvent.setCommand(strings[86]);
            dispatchCommand(commandEvent);
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[48])) {
            documentView.showDetails();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(strings[153])) {
            documentView.selectNext();
            if (null == keyPath) {
                return;
            }
        }
        if (e.getActionCommand().equals(EXIT)) {
            closeWindow();
        }
        super.actionPerformed(e);
    }

    // ******************************************************************************************************
    // Section: MENU EVENT HANDLING
    // ******************************************************************************************************
    @Override
    public void menuSelected(MenuEvent e) {
        super.menuSelected(e);
        String token = AppContext.currentToken();
        if (e.getSource() == fileMenu) {
            printItem.setEnabled(false);
            exportItem.setEnabled(false);
            closeItem.setEnabled(false);
            propertiesItem.setEnabled(false);
            if (!getContentPane().isAncestorOf(documentView)) {
                return;
            }
            if (!documentView.getController().hasRecords()) {
                return;
            }
            printItem.setEnabled(true);
            exportItem.setEnabled(true);
            closeItem.setEnabled(true);
            propertiesItem.setEnabled(true);
            if (token == null) {
                return;
            }
        }
        if (e.getSource() == editMenu) {
            cutItem.setEnabled(false);
            duplicateItem.setEnabled(false);
            pasteItem.setEnabled(false);
            if (!getContentPane().isAncestorOf(documentView)) {
                return;
            }
            // Refresh the Lists reads the lists again with no items listed too (it was greyed until the items list had rows)
            cutItem.setEnabled(true);
            if (documentView.getController().hasSelection()) {
                duplicateItem.setEnabled(true);
            }
            if (documentView.getCount2() != 0) {
                pasteItem.setEnabled(true);
            }
            editItem.setSelected(viewMode == 1);
            undoItem.setEnabled(editButton.isEnabled());
            redoItem.setEnabled(prevButton.isEnabled());
            copyItem.setEnabled(nextButton.isEnabled());
            if (token == null) {
                return;
            }

        }
        if (e.getSource() == viewMenu) {
            zoomInItem.setEnabled(false);
            zoomOutItem.setEnabled(false);
            resetZoomItem.setEnabled(false);
            if (!getContentPane().isAncestorOf(documentView)) {
                return;
            }
            if (documentView.getController().hasRecords()) {
                zoomInItem.setEnabled(true);
                resetZoomItem.setEnabled(true);
            }
            if (documentView.getController().hasSelection()) {
                zoomOutItem.setEnabled(true);
            }
            nextPageItem.setEnabled(false);
            prevPageItem.setEnabled(false);
            firstPageItem.setEnabled(false);
            CollectionStats stats = documentView.getStats();
            if (stats != null) {
                if (stats.hasRows()) {
                    nextPageItem.setEnabled(true);
                    firstPageItem.setEnabled(true);
                }
                if (stats.canEdit()) {
                    prevPageItem.setEnabled(true);
                }
            }
        }
    }

}
