package com.cynedor.ui;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.PathInputPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.FileUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class SettingsPanel2 extends FormPanel implements ActionListener, ItemListener {
    protected ToolTipComboBox selector;

    protected String[] choices;

    protected ToolButton refreshButton;

    protected PathInputPanel editor;

    protected boolean firstEnabled;
    protected String firstValue;

    protected boolean secondEnabled;
    protected String secondValue;

    protected boolean thirdEnabled;
    protected String thirdValue;

    protected boolean fourthEnabled;
    protected String fourthValue;

    protected boolean fifthEnabled;
    protected String fifthValue;

    public SettingsPanel2() {
        super(strings[21], strings[16]);
        initialize();
    }

    private void initialize() {
        firstEnabled = settings.getBoolean(strings[39]);
        firstValue = FileUtils.canonicalPath(settings.getString(strings[30]));

        secondEnabled = settings.getBoolean(strings[40]);
        secondValue = FileUtils.canonicalPath(settings.getString(strings[27]));

        thirdEnabled = settings.getBoolean(strings[31]);
        thirdValue = FileUtils.canonicalPath(settings.getString(strings[2]));

        fourthEnabled = settings.getBoolean(strings[24]);
        fourthValue = FileUtils.canonicalPath(settings.getString(strings[18]));

        fifthEnabled = settings.getBoolean(strings[0]);
        fifthValue = FileUtils.canonicalPath(settings.getString(strings[32]));

        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(layout);

        int x = 0;
        int y = 0;

        LocalizedLabel component = new LocalizedLabel(strings[35]);

        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridy = y;
        constraints.gridx = x;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(component, constraints);
        panel.add(component);
        x++;

        choices = new String[5];
        choices[0] = settings.getString(strings[38]);
        choices[1] = settings.getString(strings[6]);
        choices[2] = settings.getString(strings[22]);
        choices[3] = settings.getString(strings[10]);
        choices[4] = settings.getString(strings[26]);

        selector = new ToolTipComboBox(choices);
        selector.addItemListener(this);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridy = y;
        constraints.gridx = x;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 0, 5, 10);
        layout.setConstraints(selector, constraints);
        panel.add(selector);
        x++;

        refreshButton = new ToolButton(strings[5]);
        refreshButton.setDefaultCapable(false);
        refreshButton.addActionListener(this);
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.gridy = y;
        constraints.gridx = x;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 0, 5, 10);
        layout.setConstraints(refreshButton, constraints);
        panel.add(refreshButton);
        y++;
        x = 0;

        editor = new PathInputPanel();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 30, 5, 10);
        layout.setConstraints(editor, constraints);
        panel.add(editor);
        y++;
        x = 0;

        component = new LocalizedLabel();

        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridy = y;
        constraints.gridx = x;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0.1;
        constraints.weighty = 0.1;
        constraints.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(component, constraints);
        panel.add(component);

        add(panel, strings[28]);

        selector.setSelectedIndex(0);
        editor.setState(firstEnabled, firstValue);
    }

    public void load() {
        firstEnabled = settings.getBoolean(strings[12]);
        firstValue = FileUtils.canonicalPath(settings.getString(strings[34]));

        secondEnabled = settings.getBoolean(strings[13]);
        secondValue = FileUtils.canonicalPath(settings.getString(strings[15]));

        thirdEnabled = settings.getBoolean(strings[36]);
        thirdValue = FileUtils.canonicalPath(settings.getString(strings[37]));

        fourthEnabled = settings.getBoolean(strings[14]);
        fourthValue = FileUtils.canonicalPath(settings.getString(strings[20]));

        fifthEnabled = settings.getBoolean(strings[23]);
        fifthValue = FileUtils.canonicalPath(settings.getString(strings[7]));

        switch (selector.getSelectedIndex()) {
            case 0:
                editor.setState(firstEnabled, firstValue);
                break;
            case 1:
                editor.setState(secondEnabled, secondValue);
                break;
            case 2:
                editor.setState(thirdEnabled, thirdValue);
                break;
            case 3:
                editor.setState(fourthEnabled, fourthValue);
                break;
            case 4:
                editor.setState(fifthEnabled, fifthValue);
                break;
            case -1:
                break;
        }
    }

    @Override
    public String getTitle() {
        return strings[9];
    }

    @Override
    public boolean isComplete() {
        if (!canSave())
            return false;

        switch (selector.getSelectedIndex()) {
            case 0:
                firstEnabled = editor.isChecked();
                firstValue = editor.getPath();
                break;
            case 1:
                secondEnabled = editor.isChecked();
                secondValue = editor.getPath();
                break;
            case 2:
                thirdEnabled = editor.isChecked();
                thirdValue = editor.getPath();
                break;
            case 3:
                fourthEnabled = editor.isChecked();
                fourthValue = editor.getPath();
                break;
            case 4:
                fifthEnabled = editor.isChecked();
                fifthValue = editor.getPath();
                break;
            case -1:
                break;
        }

        settings.setBoolean(strings[17], firstEnabled);
        settings.setString(strings[11], FileUtils.relativePath(firstValue));

        settings.setBoolean(strings[29], secondEnabled);
        settings.setString(strings[33], FileUtils.relativePath(secondValue));

        settings.setBoolean(strings[25], thirdEnabled);
        settings.setString(strings[1], FileUtils.relativePath(thirdValue));

        settings.setBoolean(strings[8], fourthEnabled);
        settings.setString(strings[3], FileUtils.relativePath(fourthValue));

        settings.setBoolean(strings[4], fifthEnabled);
        settings.setString(strings[19], FileUtils.relativePath(fifthValue));
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == refreshButton) {
            load();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        int index = -1;
        int state = event.getStateChange();
        String selected = (String) event.getItem();

        // find the selected index
        for (int i = 0; i < choices.length; i++) {
            if (choices[i].equals(selected)) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return;

        if (state == ItemEvent.SELECTED) {
            switch (index) {
                case 0:
                    editor.setState(firstEnabled, firstValue);
                    break;
                case 1:
                    editor.setState(secondEnabled, secondValue);
                    break;
                case 2:
                    editor.setState(thirdEnabled, thirdValue);
                    break;
                case 3:
                    editor.setState(fourthEnabled, fourthValue);
                    break;
                case 4:
                    editor.setState(fifthEnabled, fifthValue);
                    break;
                case -1:
                    break;
            }
        } else if (state == ItemEvent.DESELECTED) {
            switch (index) {
                case 0:
                    firstEnabled = editor.isChecked();
                    firstValue = editor.getPath();
                    break;
                case 1:
                    secondEnabled = editor.isChecked();
                    secondValue = editor.getPath();
                    break;
                case 2:
                    thirdEnabled = editor.isChecked();
                    thirdValue = editor.getPath();
                    break;
                case 3:
                    fourthEnabled = editor.isChecked();
                    fourthValue = editor.getPath();
                    break;
                case 4:
                    fifthEnabled = editor.isChecked();
                    fifthValue = editor.getPath();
                    break;
                case -1:
                    break;
            }
        }
    }

    private static final String[] strings;

    // decodes the class's string table: two encoded blocks of length-prefixed chunks, XORed with a key and a 7-entry mask
    static {
        int[] mask = {28, 26, 89, 21, 21, 57, 102};
        String[] tmp = new String[41];
        int n = 0;
        String data = "-7n93UG15k;2\u000fA:\u0012-7n93UM0.z;>\u001f\n81w2\u0012-7n93UM0.z;>\u001f\n81w2\u0010-7n93UA3(o.y\u001dM2=\u000f-7n93UG15k;2\u000fA:\u00151(o>8\u0015Wp+t\"9\u001fWp*~;8\u001a@\u00181(o>8\u0015Wp+t\"9\u001fWp<n';\u0012G?,~\u0014-7n93UG15k;2\u000fA:v}>;\u001e\u000b-7n93UA3(o.\u000c6=w'y\u0014T*1t9$\u00141(o>8\u0015Wp+t\"9\u001fWp=v'#\u0002\u0010-7n93UE:<~3y\u001dM2=\u000b-7n93UE:<~3";
        int dataLength = data.length();
        int chunkLength = 15;
        int position = -1;
        int key = 66;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
                i++;
            } while (i < chars.length);
            tmp[n++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "%?f1;]H# \u007f6<\u0012X3\u000b%?f1;]I; g&\u0014%?f1;]H# \u007f6<\u0012X3~u63\u0016\u00179 g60\u001d_x#|*1\u0017_x#f=+\u001aX:5\u000b%?f1;]M24v;\u0010%?f1;]I; g&q\u0015E:5\u0014%?f1;]O9=c3:\u0007I2~u63\u0016\u0010%?f1;]I; g&q\u0015E:5\u00149 g60\u001d_x#|*1\u0017_x$z+3\u0016\u00169 g60\u001d_x#|*1\u0017_x9})>\u001fE2\u000f%?f1;]O9=c3:\u0007I2\u000b%?f1;]I; g&\r%?f1;]E8&r36\u0017\u00189 g60\u001d_x#|*1\u0017_x3|2/\u001fI\"5w\u0014%?f1;]H# \u007f6<\u0012X3~u63\u0016\u0006\u00155}+:\u0001\u000f%?f1;]H# \u007f6<\u0012X3\u0010%?f1;]M24v;q\u0015E:5\r%?f1;]E8&r36\u0017\u0014%?f1;]O9=c3:\u0007I2~u63\u0016\u0014%?f1;]H# \u007f6<\u0012X3~u63\u0016\u0010%?f1;]M24v;q\u0015E:5\u00149 g60\u001d_x#|*1\u0017_x5e:1\u0007\r%?f1;]E8&r36\u0017\u0012%?f1;]E8&r36\u0017\u000209\u007f:\u00149 g60\u001d_x#|*1\u0017_x1w;:\u0017\u000b%?f1;]M24v;\u000f%?f1;]H# \u007f6<\u0012X3";
            dataLength = data.length();
            chunkLength = 15;
            position = -1;
            key = 74;
            lastBlock = true;
        }
        strings = tmp;
    }

}
