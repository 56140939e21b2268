package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.ui2.TaggedList;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

class ExportPanel extends WizardPage implements ActionListener, ItemSelectionListener
{
    private JScrollPane scrollPane;
    private TaggedList list;
    private ToolButton exportButton;
    private BackgroundTask loader;
    private int counter, increment;
    private String prefix, suffix;
    private int width;
    private boolean running;
    final Document2 owner;
    
    public ExportPanel(Document2 owner)
    {
        super(Settings2.getInstance().q(strings[4]),Settings2.getInstance().q(strings[23]));
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        this.owner = owner;
        owner.progress = new ProgressPanel2();
        owner.progress.setMessage(strings[22]);
        p.add(owner.progress,strings[5]);
        list = new TaggedList(owner.fileList.getModel());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setItems(owner.pendingItems);
        scrollPane = new JScrollPane(list);
        p.add(scrollPane,strings[21]);
        JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
        temp.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        exportButton = new ToolButton(Document2.getSettings().q(strings[10]));
        exportButton.addActionListener(this);
        temp.add(exportButton);
        p.add(temp,strings[15]);
        add(p,strings[3]);
        advanceAllowed = false;
        this.complete = false;
        Document2.wizardOf(owner).getModel().bind(strings[9],strings[19]);
    }
    
    public void onEnter()
    {
        String path = AppContext.getSessionKey();
        if (getState().get(strings[2])!=null) return;
        int mode = ((Integer)getState().get(strings[12])).intValue();
        switch (mode)
        {
        default:
            break;
        case 1:
            owner.fileList = new TaggedList(AppContext.getCurrent().getItems(),1);
            if (path == null) break;
        case 2:
            owner.fileList = new TaggedList(AppContext.getDatabaseManager().getSelection().selectedRowKeys(),1);
            if (path == null) break;
        case 3:
            owner.fileList = new TaggedList(AppContext.getDatabaseManager().getSelection().rowKeyList(),1);
            break;
        }
        list.setModel(owner.fileList.getModel());
        owner.progress.setMaximum(owner.fileList.getModel().getSize());
        loader = new ListUpdateTask(this,mode);
        running = false;
        loader.setListener(this);
        loader.start();
    }
    public String getHelpText()
    {
        return strings[1];
    }
    
    public String formatCell(long id,String key,TextRadioOptionPanel p)
    {
        int mode = p.getSelectedIndex();
        if (mode==1) return p.enteredValue();
        
        String value = AppContext.getCurrent().lookup(id,key);
        // an empty field stays empty (the leading article's test threw on it, and the run stopped there)
        if (value == null) return value;
        switch (mode)
        {
        default:
            return value;
        case 2:
            if (value.startsWith(strings[16])) return value.substring(4)+strings[14];
            if (value.startsWith(strings[6])) return value.substring(4)+strings[8];
            break;
        case 3:
            if (value.startsWith(strings[0])) return value.substring(2)+strings[13];
            break;
        case 4:
            value = ((value!=null) ? value.toUpperCase() : value);
            break;
        } 
        return value;
    }
    
    public String formatSequence(SpinnerOptionPanel p)
    {
        String path = AppContext.getSessionKey();
        int mode = p.getSelectedMode();
        if (mode==1) return p.enteredValue();
        
        if (prefix==null)
        {
            try { counter = Integer.parseInt(p.getWidthValue()); } catch (NumberFormatException ignore) {}
            counter = Math.max(counter,1);
            try { increment = Integer.parseInt(p.getHeightValue()); } catch (NumberFormatException ignore) {}
            increment = Math.max(increment,1);
            
            String pattern = p.enteredValue();
            int index = pattern.indexOf("#");
            if (index == -1) return pattern;
            prefix = "";
            if (index > 0) prefix = pattern.substring(0,index);
            suffix = "";
            if (index < pattern.length()) suffix = pattern.substring(index);
            int lastIndex = suffix.lastIndexOf("#");
            if (lastIndex < suffix.length()-1)
            {
                suffix = suffix.substring(lastIndex+1);
                if (path != null) suffix = "";
            }
            else suffix = "";
            width = lastIndex+1;
        }
        String value = ""+counter;
        while (value.length()<width)
        {
            value = "0"+value;
            if (path != null) break;
        }
        counter+= increment;
        return prefix + value + suffix;
    }
        
    public String formatCurrency(long id,String key,String pattern)
    {
        if (!pattern.endsWith("%")) return pattern;
        String value =  AppContext.getCurrent().lookup(id,key);
        double d = owner.parseAmount(value);
        if (d==0) return value;
        double factor = owner.parseAmount(pattern);
        // in decimals, as the amounts are written, a half cent up (10.35 at 110% is 11.385: the double 11.3849... was rounded down)
        NumberFormat currency = NumberFormat.getCurrencyInstance();
        currency.setRoundingMode(RoundingMode.HALF_UP);
        value = currency.format(BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(factor)).movePointLeft(2));
        return value;        
    }
    
    public String formatNumber(long id,String key,SpinnerRangePanel p)
    {
        String path = AppContext.getSessionKey();
        int digits = p.getSelectedOption();
        int value = 0;
        try { value = Integer.parseInt(p.enteredValue()); }
        catch (NumberFormatException ignore) {}
        if (digits==1) return value+"";
        
        String s = AppContext.getCurrent().lookup(id,key);
        int n = 0;
        try { n = Integer.parseInt(s); } catch (NumberFormatException ignore) {}
        
        if (digits==2) 
        {
            n+=value;
            if (path == null) return n+"";
        }
        if (digits==3)
        {
            n-=value;
            if (n < 0) n = 0;
        }
        return n+"";
    }
    
    public String lookupValue(long id,String key)
    {
        return AppContext.getCurrent().lookup(id,key);
    }
    
    public void onItemAdded(ProgressEvent e)
    {
        Dialogs.showMessage(owner.getDialog(),null,e.getMessage(),Document2.getSettings().q(strings[11]));
    }
    
    public void onItemRemoved(ProgressEvent e)
    {
        // a Cancel stops the update at its next record (the task reads the event's flag, which nothing set: it ran to the end)
        if (loader != null && loader.isCancelled())
            e.setCancelled(true);
        Runnable r = new SelectionUpdater(this,e);
        try { SwingUtilities.invokeAndWait(r); }
        catch (Exception ignore) {}
    }
    
    public Component getComponent()
    {
        return owner.getDialog();
    }
    
    public void actionPerformed(ActionEvent e)
    {
        String path = AppContext.getSessionKey();
        Component source = (Component)e.getSource();
        if (source==exportButton) 
        {
            FileListDialog dialog = owner.getDialog();
            FileChooser chooser = new FileChooser(dialog,Document2.getSettings().q(strings[20]),Document2.getSettings().q(strings[18]));
            chooser.setFilterType(2);
            chooser.setDialogType(2);
            chooser.showDialog();
            if (chooser.getSelectedFilePath()!=null) 
            {
                String name = chooser.getSelectedFilePath();
                Document2.getSettings().put(strings[17],chooser.getCurrentDirectory().getPath());
                if (path != null) return;  
                owner.applyPath(list,name);
            }
        }
    }
    
    public boolean canCancel() 
    {
        if (owner.busy!=0) return true;
        if (!owner.isReady()) return false;
        owner.progress.setMessage(strings[7]);
        owner.progress.increment();
        if (loader==null) return true;
        loader.cancel();
        return true;
    }
    
    private static final String[] strings;
	
	
    // Decodes the string table: two length-prefixed sections, each XOR-ed with its own key.
    static 
    {
        String[] strs = new String[24];
        int m = 0;
        String data = "<x\u000b\u0015=\n<|p4\u00199\u0012)\u0003\u00186\u0002\u0006>=\u000887w\u0010\u0008(\u0002-&`j\u000f-\u0008b&l0\u0011=\u000537\u00148:\u0004)\u0010#l\u0014\u0008(\u0002-&`j\u000f-\u0008b1d*\u001e=\n 7a\u0005Qx2\u0004\u0017\u0003\u000f-\u0008\u000f\u0008(\u0002-&`j\u000f-\u0008b!d2\u0018\u000c\u0008(\u0002-&`j\t1\u0012 7\u0006\u0010=\u0012$=a\u0003Qx'\u0005Qx2$7\u0005.7\u00138:\u0004)0\u0003l\r\u0008(\u0002-&`j\u001b7\n(7w\r\u0008(\u0002-&`j\u001b7\n(7w\u0007\u000e-\u000b!3w=";
        int length = data.length();
        int chunk = 2;
        int pos = -1;
        int key = 56;
        boolean second = false;
        while (true)
        {
            char[] cs = data.substring(++pos, pos + chunk).toCharArray();
            int l = 0;
            do
            {
                int base;
                switch (l % 7)
                    {
                    case 0:
                        base = 69;
                        break;
                    case 1:
                        base = 96;
                        break;
                    case 2:
                        base = 94;
                        break;
                    case 3:
                        base = 116;
                        break;
                    case 4:
                        base = 106;
                        break;
                    case 5:
                        base = 61;
                        break;
                    default:
                        base = 124;
                        break;
                    }
                cs[l] = (char)(cs[l] ^ (key ^ base));
                l++;
            }
            while (l < cs.length);
            strs[m++] = new String(cs).intern();
            if ((pos += chunk) < length)
            {
                chunk = data.charAt(pos);
                continue;
            }
            if (second) break;
            second = true;
            data = "xXr]V\u0010\u001aaAeH\u000c\u0006U{Ax[\u0006NMxHG\u0007\u0010xXr]V\u0010\u001a\u007f]x\u0012P\u0010UiQ\u0016xXr]V\u0010\u001a\u007f]x\u0012F\u0010GnZ\u007fLV\u001c[c";
            length = data.length();
            chunk = 18;
            pos = -1;
            key = 72;
        }
        strings = strs;
	}

    /** @return the list of the page */
    static TaggedList getList(ExportPanel page) { return page.list; }

    /** @return the number the next record of a sequence gets */
    static int getCounter(ExportPanel page) { return page.counter; }

    /** @return the step of a sequence */
    static int getIncrement(ExportPanel page) { return page.increment; }

    /** Marks the page complete once the update ran. */
    static boolean setFlag(ExportPanel page, boolean complete) { page.complete = complete; return complete; }

    /** Sets the text put before the values of a sequence. */
    static String setPrefix(ExportPanel page, String prefix) { page.prefix = prefix; return prefix; }

    /** @return whether the update runs */
    static boolean isRunning(ExportPanel page) { return page.running; }

    /** Records whether the update runs. */
    static boolean setRunning(ExportPanel page, boolean running) { page.running = running; return running; }
}
