package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;

class OptionsPanel3 extends WizardPage implements ItemListener {
   final ImportWizard owner;
    public OptionsPanel3( ImportWizard exportDialog ) {
        super( Settings2.getInstance().getString(strings[18]), Settings2.getInstance().getString(strings[16]) );
        owner = exportDialog;

        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        panel.setLayout(layout);
        // Field Name
        int y = 0;
        int x = 0;
        {
            this.nameCheck = new OptionCheckBox( strings[5], true );
            nameCheck.addItemListener(this);
            c.anchor = GridBagConstraints.NORTHWEST;
            c.gridx = x;
            c.gridy = y;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(15, 10, 5, 15);
            c.weightx = 0.1;
            c.weighty = 0;
            layout.setConstraints(nameCheck, c);
            panel.add(nameCheck);
            ++y;
            x = 0;
        }

        // Field Locations
        {
            this.pathCheck = new OptionCheckBox( strings[21], true );
            pathCheck.addItemListener(this);
            c.anchor = GridBagConstraints.NORTHWEST;
            c.gridx = x;
            c.gridy = y;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(5, 10, 5, 15);
            c.weightx = 0.1;
            c.weighty = 0;
            layout.setConstraints(pathCheck, c);
            panel.add(pathCheck);
            ++y;
            x = 0;
        }
        // Field Urls
        {
            this.urlCheck = new OptionCheckBox( strings[12], true );
            urlCheck.addItemListener(this);
            c.anchor = GridBagConstraints.NORTHWEST;
            c.gridx = x;
            c.gridy = y;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(5, 10, 5, 15);
            c.weightx = 0.1;
            c.weighty = 0;
            layout.setConstraints(urlCheck, c);
            panel.add(urlCheck);
            ++y;
            x = 0;
        }
        // filler
        {
            Component temp=new LocalizedLabel();
            c.anchor = GridBagConstraints.NORTHWEST;
            c.gridx = x;
            c.gridy = y;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.VERTICAL;
            c.insets = new Insets(15, 0, 0, 0);
            c.weightx = 0;
            c.weighty = 0.1;
            layout.setConstraints(temp, c);
            panel.add(temp);
        }
        add(panel, strings[4]);
        advanceAllowed = true;
        complete = true;
    }

    /**
     * Called to move to this panel state
     */
    @Override
    public void onEnter() {
        String exportPath = AppContext.getSessionKey();
        ImportWizard.wizardOf(owner).getNavigator().setBackAvailable(false);
        if (nameCheck.isSelected() || pathCheck.isSelected() || urlCheck.isSelected()) {
            this.complete = true;
            if (exportPath != null) {
                complete = false;
            }
        } else {
            this.complete = false;
        }
        if ( ReaderDatabase.getInstance().getType() == 1 ) {
        } else {
            pathCheck.setSelected(false);
            pathCheck.setEnabled(false);
        }
        String helpText= strings[7];
        setMessage( helpText);
    }

    /**
     * Called to update the panel state as we leave the current panel.
     */
    @Override
    public boolean canLeave(boolean forward) {
        if (!forward) {
            return true;
        }
        if ( nameCheck.isSelected()) {
            String selectedDirPath = ImportWizard.getSettings().getDataDirectory();
            // nor inside the collection's own folder, where it is not the settings' (it copied that folder into itself); a
            // collection of no folder (a remote one) has none
            String ownDirPath = ReaderDatabase.getInstance().getDirectory().toLowerCase();
            if (FileUtils.joinPath( (String)getState().getValue(strings[13]), strings[3]).toLowerCase().startsWith( selectedDirPath.toLowerCase())
                    || ownDirPath.length() > 0 && FileUtils.joinPath( (String)getState().getValue(strings[13]), strings[3]).toLowerCase().startsWith( ownDirPath)) {
                Dialogs.showError(ImportWizard.getDialog(owner), null, ImportWizard.getSettings().getString( strings[19]),
                        ImportWizard.getSettings().getString( strings[6]));
                return false;
            }
        }
        if ( pathCheck.isSelected()) {
            String selectedDirPath = ReaderDatabase.getInstance().getDirectory();
            if (FileUtils.joinPath( (String)getState().getValue(strings[1]), strings[20]).toLowerCase().startsWith( selectedDirPath.toLowerCase())) {
                Dialogs.showError(ImportWizard.getDialog(owner), null, ImportWizard.getSettings().getString( strings[10]),
                        ImportWizard.getSettings().getString( strings[2]));
                return false;
            }
        }
        if ( urlCheck.isSelected()) {
            ReaderDatabase.getInstance().getDirectory();
            if (FileUtils.joinPath( (String)getState().getValue(strings[1]), strings[20]).toLowerCase().startsWith( ImportWizard.getSettings().getHomeDirectory().toLowerCase())) {
                Dialogs.showError(ImportWizard.getDialog(owner), null, ImportWizard.getSettings().getString( strings[15]),
                        ImportWizard.getSettings().getString( strings[2]));
                return false;
            }
        }
        ObservableSettings settings = getState();
        settings.setValue( strings[8], new Boolean(nameCheck.isSelected()));
        getState().setValue( strings[0], new Boolean(pathCheck.isSelected()));
        getState().setValue( strings[17], new Boolean(urlCheck.isSelected()));
        ImportWizard.getSettings().put( strings[9], strings[14]);
        return true;
    }

    @Override
    public String getHelpText() {
        return strings[11];
    }

    /**
     * Updates the completed flag from the selected options.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        String exportPath = AppContext.getSessionKey();
        if (nameCheck.isSelected() || pathCheck.isSelected() || urlCheck.isSelected()) {
            this.complete = true;
            if (exportPath != null) {
               this.complete = false;
            }
        } else {
            this.complete = false;
        }
        String helpText= strings[7];
        setMessage( helpText);
        // Next follows the boxes (it kept the state the page was entered with: a copy of nothing ran)
        ImportWizard.wizardOf(owner).getNavigator().stateChanged(null);
    }


    protected OptionCheckBox nameCheck;

    protected OptionCheckBox pathCheck;

    protected OptionCheckBox urlCheck;

    private static final String strings[];
    static {
        String[] decoded = new String[22];
        int count = 0;
        String data = "\u0000p}/QTy\u0002\t\u0007~y7\u001bGb\u000ck\u000b\u0010zy#E\u001by\nka3\u0004\u0007~y7\u0006 zc\"PG\u0014\u0010zy#E\u001bb\u0013kd9[F#\u0001~n=@E\u000b\u0010zy#E\u001by\nka3\u0019\u0010zy#E\u001bb\u0013kd9[F#\u0007z~5G\\}\u0017vb8\u0006\u0001~n=@E\n\u0010zy#E\u001b~\u0006zc\u0014\u0010zy#E\u001bb\u0013kd9[F#\nq~?QP";
        int dataLength = data.length();
        int chunkLength = 8;
        int position = -1;
        int seed = 127;
        boolean lastBlock = false;
        // each entry is length-prefixed and masked with the seed and a rotating key
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 28;
                        break;
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 41;
                        break;
                    case 4:
                        key = 74;
                        break;
                    case 5:
                        key = 74;
                        break;
                    default:
                        key = 114;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "p\u0001\u001a]`=\u0013l\u0011\u0006\u0013k\u0001\u0002X>`\u0019h\u0010\u001fB =Xh\u0005\u0011H=\t|\u0005\u0002L`<\u0019w\u0010\u0003a\u0001\u0005\u0012k\u0001\u0002X>`\u0019h\u0010\u001fB =Xp\u000b\u001bH\u0019k\u0001\u0002X>`\u0019h\u0010\u001fB =X|\u0001\u0005N<'\u0006l\r\u0019C\u0005k\u0001\u0002X>\u0013k\u0001\u0002X>`\u0019h\u0010\u001fB =Xl\r\u0002A+\u0014k\u0001\u0002X>`\u0019h\u0010\u001fB =Xq\n\u0005D*+\u0007t\u0005\u0018I' \u0011\u0012k\u0001\u0002X>`\u0019h\u0010\u001fB =X{\u000b\u0006T";
            dataLength = data.length();
            chunkLength = 10;
            position = -1;
            seed = 4;
            lastBlock = true;
        }
        strings = decoded;
    }
}
