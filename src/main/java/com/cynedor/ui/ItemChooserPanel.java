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
        String blob = "";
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
            blob = "";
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
    final MainWindow owner;

    public ItemChooserPanel(MainWindow owner)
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
        String nls = Session.getFlag();
        items = new Vector();
        String[] channelIds = Session.getManager().getIds(false);
        for (int i = 0; i < channelIds.length; i++)
        {
            String channelId = channelIds[i];
            String prefix = MainWindow.channelLabelSettings().getString(strings[2] + channelId);
            if (TextUtil.isBlank(prefix))
                LogConfig.log.debug(strings[0] + channelId);
            if (!channelId.equals(strings[8]) &&
                (!channelId.equals(strings[9]) ||
                 nls != null))
            {
                String channelName = MainWindow.channelNameSettings().getString(strings[13] + channelId);
                if (channelName != null)
                    items.addElement(prefix + "" + channelId + "" + channelName + "" + strings[17]);
                if (channelName == null || nls != null)
                    items.addElement(prefix + "" + channelId + "" + "" + "" + strings[30]);
            }
            if (nls != null)
                break;
        }
        String rssIds = MainWindow.extraValueSettings().getString(strings[26]);
        if ( rssIds != null )
            items.addElement(MainWindow.extraLabelSettings().getString(strings[15]) + "" + strings[10] + "" + rssIds + "" + strings[21]);
        if ( rssIds == null || nls != null )
            items.addElement(MainWindow.extraFallbackSettings().getString(strings[1]) + "" + strings[20] + "" + "" + "" + strings[12]);
        String feedsUrl = Session.getManager().getUrl();
        if (feedsUrl.equalsIgnoreCase(strings[7]))
        {
            String feedIds = MainWindow.sourceValueSettings().getString(strings[11]);
            if ( feedIds != null )
                items.addElement(MainWindow.sourceLabelSettings().getString(strings[27]) + "" + strings[31] + "" + feedIds + "" + strings[21]);
            if ( feedIds == null || nls != null )
                items.addElement(MainWindow.sourceFallbackSettings().getString(strings[29]) + "" + strings[22] + "" + "" + "" + strings[12]);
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
        MainWindow.wizardOnCreate(owner).getBindings().bind(strings[18], strings[19]);
        list.setSelectedIndex(0);
    }
    @Override
    public void onEnter() {
        boolean nls = Session.getFlag() != null;
        MainWindow.wizardOnEnter(owner).getNavigator().setNextEnabled(false);
        complete = list.countMarked() != 0 ? true : nls;
    }
    @Override
    public boolean canLeave(boolean finishing)
    {
        boolean nls = Session.getFlag() != null;
        ObservableSettings state = getState();
        int channelSourceId = ((Integer)state.getValue(strings[34])).intValue();
        if ( channelSourceId == 4 )
        {
            MainWindow.wizardOnMatch(owner).getBindings().bindReverse(strings[16], strings[24]);
            if( !nls )
            {
             return true;
            }
        }
        MainWindow.wizardOnLeave(owner).getBindings().bindReverse(strings[16], strings[25]);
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
        boolean nls = Session.getFlag() != null;
        String pairs;
        String key,value;
        int comma;
        int last = items.size();
        String postfix = strings[32];
        for (int i = 0; i < last; i++)
        {
            pairs = (String)items.elementAt(i);
            comma = pairs.indexOf("") + 1;
            pairs = pairs.substring(comma);
            comma = pairs.indexOf("");
            key = pairs.substring( 0,comma );
            if( pairs.endsWith(postfix))
            {
                value = pairs.substring( comma + 1, pairs.length() - 5 );
                MainWindow.storeSettings().putString(strings[33]+key, value);
            }
            if( !pairs.endsWith(postfix) || nls )
            MainWindow.removalSettings().remove(strings[33]+key);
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
        comma = pairs.indexOf( "" );
        idPrefix = pairs.substring( 0,comma );
        pairs = pairs.substring( comma + 1 );
        comma = pairs.indexOf( "" );
        identifier = pairs.substring( 0,comma );
        pairs = pairs.substring( comma + 1 );
        comma = pairs.indexOf( "" );
        pairs.substring( 0,comma );
        String tabs = pairs.substring( comma + 1 );
        pairs = idPrefix + "" + identifier + "" + path + "" + tabs;
        items.setElementAt(pairs,index);
    }
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        boolean nls = Session.getFlag() == null;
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
        boolean nls = Session.getFlag() != null;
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
        MainWindow.wizardOnSelect(owner).getNavigator().update(strings[16]);
    }

}
