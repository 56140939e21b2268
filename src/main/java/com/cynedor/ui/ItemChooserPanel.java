package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.SelectableListPanel;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

class ItemChooserPanel extends WizardPage implements ActionListener, ListSelectionListener
{
    private static final String[] strings;

    // decodes the texts, stored as two blobs of length-prefixed encoded parts
    static
    {
        String[] decoded = new String[35];
        int count = 0;
        String blob = "fVx\u0011\u0015k4\u0014Pq\u0014\u0012k6X\u0013w\u0000\u0011g6F\u001bXZj\u0001Rf;U]w\u0010\u0010+6LGk\u0014Rc2X_{\u0014\u001fn\u0013XZj\u0001Rf;U]w\u0010\u0010+?UQ|\u0019R\u0016XZj\u0001Rf;U]w\u0010\u0010+ QPv\u001b\u0018d!M\u0005QKm\u0007\u001d\u0018XZj\u0001Rf;U]w\u0010\u0010+7Q@z\u0007\u0015u']\\w\u0012XZj\u0001Rf;U]w\u0010\u0010+']Gu\u0010\u0004Z\\w\u0010\u0001\u0004\u0001\u0005\u0003F@j\u0012XZj\u0001Rf;U]w\u0010\u0010+5QV}\u0006\u0005RRu\u0006\u0019\u0012XZj\u0001Rf;U]w\u0010\u0010+=U^|[\u0006wVw\u0001\u0019w\u0012XZj\u0001Rf;U]w\u0010\u0010+6LGk\u0014\u0008W[x\u001b\u0012`?G\u0004@Al\u0010\u0008W[x\u001b\u0012`?G\u0007PVm\u0014\u0015i \u0005QKm\u0007\u001d\u0004@Al\u0010\u0005RV|\u0011\u000f\u0014XZj\u0001Rf;U]w\u0010\u0010+#FZt\u0014\u000e|\u0004XZj\u0001\u0004DRm\u001d\u0010XZj\u0001Rf;U]w\u0010\u0010+!G@\u0013XZj\u0001Rf;U]w\u0010\u0010+ [Fk\u0016\u0019";
        int blobLength = blob.length();
        char partLength = '\u0016';
        int pos = -1;
        int key = 93;
        boolean lastBlob = false;
        while (true)
        {
            pos++;
            char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do
            {
                int mask;
                switch (n % 7)
                {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 40;
                        break;
                    case 4:
                        mask = 33;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            }
            while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < blobLength)
            {
                partLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob)
                break;
            blob = "ciJ:mV\u0003dgS:\u001cgeU>mY\u0004jbH//\u0014\u001fdyT)&\u0014\nj`J(\"Y\u0007\u0005mmJ9&\u0006xcS8 _\u00050xT?&\u0016geU>mY\u0004jbH//\u0014\u001fn`C)7_\u0008%\u000ehdG$-_\u0000%\u007fI?1Y\t";
            blobLength = blob.length();
            partLength = '\u000b';
            pos = -1;
            key = 98;
            lastBlob = true;
        }
        strings = decoded;
    }

    private TranslatedRadioButton primaryRadio;
    private TranslatedRadioButton secondaryRadio;
    private Vector items;
    private SelectableListPanel list;
    final ImportDialog owner;

    public ItemChooserPanel(ImportDialog owner)
    {
        super( Settings2.getInstance().getString(strings[6]), Settings2.getInstance().getString(strings[5]) );
        this.owner = owner;
        JPanel panel;
        GridBagConstraints constraints;
        GridBagLayout layout;
        int x = 0;
        int y = 0;
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();
        panel = new JPanel( layout );
        String nls = AppContext.getSessionKey();
        items = new Vector();
        String[] channelIds = owner.getIds(false);
        for (int i = 0; i < channelIds.length; i++)
        {
            String channelId = channelIds[i];
            String prefix = ImportDialog.getSettings().getString(strings[2] + channelId);
            if (TextUtil.isBlank(prefix))
                LogConfig.log.debug(strings[0] + channelId);
            if (!channelId.equals(strings[8]) &&
                (!channelId.equals(strings[9]) ||
                 nls != null))
            {
                String channelName = ImportDialog.getSettings().getString(strings[13] + channelId);
                if (channelName != null)
                    items.addElement(prefix + ";" + channelId + ";" + channelName + ";" + strings[17]);
                if (channelName == null || nls != null)
                    items.addElement(prefix + ";" + channelId + ";" + "" + ";" + strings[30]);
            }
            if (nls != null)
                break;
        }
        String rssIds = ImportDialog.getSettings().getString(strings[26]);
        if ( rssIds != null )
            items.addElement(ImportDialog.getSettings().getString(strings[15]) + ";" + strings[10] + ";" + rssIds + ";" + strings[21]);
        if ( rssIds == null || nls != null )
            items.addElement(ImportDialog.getSettings().getString(strings[1]) + ";" + strings[20] + ";" + "" + ";" + strings[12]);
        String feedsUrl = owner.getUrl();
        if (feedsUrl.equalsIgnoreCase(strings[7]))
        {
            String feedIds = ImportDialog.getSettings().getString(strings[11]);
            if ( feedIds != null )
                items.addElement(ImportDialog.getSettings().getString(strings[27]) + ";" + strings[31] + ";" + feedIds + ";" + strings[21]);
            if ( feedIds == null || nls != null )
                items.addElement(ImportDialog.getSettings().getString(strings[29]) + ";" + strings[22] + ";" + "" + ";" + strings[12]);
        }
        Collections.sort (items,new CommentIgnoringComparator (owner));
        list = new SelectableListPanel(null,items);
        list.addSelectionListener(this);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(10, 10, 0, 0);
        constraints.weightx = 0.1;
        constraints.weighty = 0.1;
        layout.setConstraints( list, constraints );
        panel.add( list );
        x=0;
        y++;
        // setup button(s) for layout on next row
        ButtonGroup group = new ButtonGroup();
        primaryRadio = new TranslatedRadioButton(strings[23],false);
        primaryRadio.addActionListener(this);
        group.add(primaryRadio);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(3, 10, 0, 0);
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layout.setConstraints( primaryRadio, constraints );
        panel.add( primaryRadio );
        x++;
        secondaryRadio = new TranslatedRadioButton(strings[3],false);
        secondaryRadio.addActionListener(this);
        group.add(secondaryRadio);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(3, 10, 0, 0);
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layout.setConstraints( secondaryRadio, constraints );
        panel.add( secondaryRadio );

        add(panel,strings[14]);
        ImportDialog.wizardOf(owner).getModel().bind(strings[18], strings[19]);
        list.setSelectedIndex(0);
    }
    @Override
    public void onEnter() {
        boolean nls = AppContext.getSessionKey() != null;
        ImportDialog.wizardOf(owner).getNavigator().setBackAvailable(false);
        complete = list.countMarked() != 0 ? true : nls;
    }
    @Override
    public boolean canLeave(boolean finishing)
    {
        boolean nls = AppContext.getSessionKey() != null;
        ObservableSettings state = getState();
        int channelSourceId = ((Integer)state.getValue(strings[34])).intValue();
        if ( channelSourceId == 4 )
        {
            ImportDialog.wizardOf(owner).getModel().bindReverse(strings[16], strings[24]);
            if( !nls )
            {
             return true;
            }
        }
        ImportDialog.wizardOf(owner).getModel().bindReverse(strings[16], strings[25]);
        return true;
    }
    @Override
    public String getHelpText()
    {
        return (strings[28]);
    }
    @Override
    public boolean canCancel() {
        return owner.isCancelAllowed();
    }
    public Vector getItems()
    {
        return items;
    }
    // stores or removes the setting of every item
    public void applyChanges()
    {
        boolean nls = AppContext.getSessionKey() != null;
        String pairs;
        String key,value;
        int comma;
        int last = items.size();
        String postfix = strings[32];
        for (int i = 0; i < last; i++)
        {
            pairs = (String)items.elementAt(i);
            comma = pairs.indexOf(";") + 1;
            pairs = pairs.substring(comma);
            comma = pairs.indexOf(";");
            key = pairs.substring( 0,comma );
            if( pairs.endsWith(postfix))
            {
                value = pairs.substring( comma + 1, pairs.length() - 5 );
                ImportDialog.getSettings().putString(strings[33]+key, value);
            }
            if( !pairs.endsWith(postfix) || nls )
            ImportDialog.getSettings().remove(strings[33]+key);
            if( nls )
            {
                break;
            }
        }
    }
    // replaces the third field of the item at the given index
    public void updateItem( int index, String path )
    {
        int comma;
        String idPrefix;
        String identifier;
        String pairs = (String)items.elementAt(index);
        comma = pairs.indexOf( ";" );
        idPrefix = pairs.substring( 0,comma );
        pairs = pairs.substring( comma + 1 );
        comma = pairs.indexOf( ";" );
        identifier = pairs.substring( 0,comma );
        pairs = pairs.substring( comma + 1 );
        comma = pairs.indexOf( ";" );
        pairs.substring( 0,comma );
        String tabs = pairs.substring( comma + 1 );
        pairs = idPrefix + ";" + identifier + ";" + path + ";" + tabs;
        items.setElementAt(pairs,index);
    }
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        boolean nls = AppContext.getSessionKey() == null;
        Component sourceComponent = (java.awt.Component)evt.getSource();
        if (sourceComponent == primaryRadio)
        {
            updateItem( list.getSelectedIndex(), "");
            if( nls )
            {
                return;
            }
        }
        if (sourceComponent == secondaryRadio)
            updateItem( list.getSelectedIndex(), "");
    }
    @Override
    public void valueChanged(ListSelectionEvent e) {
        boolean nls = AppContext.getSessionKey() != null;
        int selectedIndex = list.getSelectedIndex();
        if (selectedIndex == -1) {
            primaryRadio.setSelected(true);

        }
        else
        {
            int dqPos =
                ((String)items.elementAt(selectedIndex)).indexOf(strings[4]);
            if (dqPos != -1) {
                primaryRadio.setSelected(true);
                if (nls)
                    secondaryRadio.setSelected( true );
            }
            else
            {
                secondaryRadio.setSelected( true );
            }
            if (nls)
                primaryRadio.setSelected(true);
        }
        complete = list.countMarked() != 0 ? true : nls;
        ImportDialog.wizardOf(owner).getNavigator().updateButtons(strings[16]);
    }

}
