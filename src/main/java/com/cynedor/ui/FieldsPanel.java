package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

class FieldsPanel extends WizardPage {

    private LocalizedLabel nameField;
    private LocalizedLabel pathField;
    private LocalizedLabel urlField;
    private LocalizedLabel messageField;
    final Controller owner;

    public FieldsPanel(Controller controller) {
        super(Settings2.getInstance().getString(strings[11]), Settings2.getInstance().getString(strings[14]));
        owner = controller;
        LocalizedLabel label;

        // setup layout and create component
        JPanel clientPanel;
        {
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            {
                clientPanel = new JPanel(layout);
                clientPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5));
            }

            // name
            {
                {
                    // label
                    label = new LocalizedLabel(strings[6]);
                    int x = 0;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.VERTICAL;
                    c.insets = new Insets(0, 0, 3, 20);
                    c.weightx = 0;
                    c.weighty = 0;
                    layout.setConstraints(label, c);
                    clientPanel.add(label);

                }

                // field
                {
                    int x = 1;
                    nameField = new LocalizedLabel();
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(0, 0, 3, 0);
                    c.weightx = 0.1;
                    c.weighty = 0;
                    layout.setConstraints(nameField, c);
                    clientPanel.add(nameField);
                }
                ++y;
            }

            // path
            {
                {
                    // label
                    label = new LocalizedLabel(strings[1]);
                    int x = 0;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.VERTICAL;
                    c.insets = new Insets(0, 0, 3, 20);
                    c.weightx = 0;
                    c.weighty = 0;
                    layout.setConstraints(label, c);
                    clientPanel.add(label);

                }

                // field
                {
                    int x = 1;
                    pathField = new LocalizedLabel();
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(0, 0, 3, 0);
                    c.weightx = 0.1;
                    c.weighty = 0;
                    layout.setConstraints(pathField, c);
                    clientPanel.add(pathField);
                }
                ++y;
            }
            // url
            {
                // label
                {
                    label = new LocalizedLabel(strings[4]);
                    int x = 0;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.VERTICAL;
                    c.insets = new Insets(0, 0, 3, 20);
                    c.weightx = 0;
                    c.weighty = 0;
                    layout.setConstraints(label, c);
                    clientPanel.add(label);
                }

                // field
                {
                    int x = 1;
                    urlField = new LocalizedLabel();
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(0, 0, 3, 0);
                    c.weightx = 0.1;
                    c.weighty = 0;
                    layout.setConstraints(urlField, c);
                    clientPanel.add(urlField);
                }
                ++y;
            }
            // message
            {

                // field
                {
                    int x = 1;
                    messageField = new LocalizedLabel();
                    messageField.setFont(UiUtils.toBold(messageField.getFont()));
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(0, 0, 3, 0);
                    c.weightx = 0.1;
                    c.weighty = 0;
                    layout.setConstraints(messageField, c);
                    clientPanel.add(messageField);
                }
                ++y;
            }

            // empty
            {

                // field
                {
                    int x = 0;
                    label = new LocalizedLabel();
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridx = x;
                    c.gridy = y;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    c.fill = GridBagConstraints.VERTICAL;
                    c.insets = new Insets(0, 0, 0, 0);
                    c.weightx = 0;
                    c.weighty = 0.1;
                    layout.setConstraints(label, c);
                    clientPanel.add(label);
                }
            }

        }
        add(clientPanel, strings[3]);
        nameField.addHierarchyBoundsListener(new LabelResizeListener(this,controller));
        urlField.addHierarchyBoundsListener(new AncestorBoundsListener(this,controller));
        pathField.addHierarchyBoundsListener(new PathBoundsListener(this,controller));

        this.complete = true;
        Controller.getSettings().put( strings[10], strings[8]);

   }

    @Override
    public void onEnter() {
        this.nameField.setText(UiUtils.fitText(nameField, (String) getState().getValue( strings[0])));
        this.pathField.setText(UiUtils.fitText(pathField, (String) getState().getValue( strings[2])));
        this.urlField.setText(UiUtils.fitText(urlField, (String) getState().getValue( strings[7])));
        String reason =  (String) getState().getValue( strings[9]);
        String msg =  strings[12];
        if (TextUtil.isBlank(reason) || !reason.equals(msg)) {
        } else {
            this.messageField.setText(Controller.getSettings().getString( strings[5]));
        }

    }


    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public String getHelpText() {
        return strings[13];
    }

   static LocalizedLabel getNameField(FieldsPanel fieldsPanel) {
      return fieldsPanel.nameField;
   }

   static LocalizedLabel getUrlField(FieldsPanel fieldsPanel) {
      return fieldsPanel.urlField;
   }

   static LocalizedLabel getPathField(FieldsPanel fieldsPanel) {
      return fieldsPanel.pathField;
   }

    private static final String strings[];
    static {
        String[] decoded = new String[15];
        int count = 0;
        String data = "+<t\u000eS\u0014\u0007\u001710d\u000f[\t\u0010s*s\u0010W\u001a\u001b$wj\u0014X\t\u0008/ \u000c10d\u000f[\t\u0010s)g\tR\u0006\u001e<h\t_\t\u001a10d\u000f[\t\u0010s*s\u0010W\u001a\u001b$we\u0012V\u0017\u000c>-o\u0012T\u001310d\u000f[\t\u0010s*s\u0010W\u001a\u001b$wi\u0011^\u001710d\u000f[\t\u0010s*s\u0010W\u001a\u001b$wp\u0018H\u0008\u000027\u000f>6j\u0011_\u0018\u001d46hSJ\u001a\u001d5";
        int dataLength = data.length();
        int chunkLength = 7;
        int position = -1;
        int seed = 90;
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
                        key = 7;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 39;
                        break;
                    case 4:
                        key = 96;
                        break;
                    case 5:
                        key = 33;
                        break;
                    default:
                        key = 51;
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
            data = "!)t\u0012I\u0001\u0002'\u00060#x\u0011J\n\u000e./{\u0010D\u0016\u000fl1p\u0018D\u0016\u0012\u0015./{\u0010D\u0016\u000fl5l\u000fH\u0005\u0004;hm\u000bQ\u0008\u0013\u0003-*}\n*#u\u0012\u000b\u0017\u001363i\u0014./{\u0010D\u0016\u000fl5l\u000fH\u0005\u0004;hm\u0007]\u0010";
            dataLength = data.length();
            chunkLength = 8;
            position = -1;
            seed = 69;
            lastBlock = true;
        }
        strings = decoded;
    }
}
