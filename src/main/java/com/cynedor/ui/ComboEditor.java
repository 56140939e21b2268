package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxEditor;
import javax.swing.JPanel;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.ui2.ComboBoxTextEditor;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.ToolButton;

public class ComboEditor extends ComboBoxTextEditor implements ComboBoxEditor {

    protected JPanel panel;
    protected ToolButton button;
    final EditableComboBox owner3;


    public ComboEditor (EditableComboBox owner, EditableTextField textField) {

        super( owner);
        this.owner3= owner;

        this.textField = textField;

        GridBagLayout layout= new GridBagLayout();
        GridBagConstraints constraints= new GridBagConstraints();
        panel = new JPanel( layout);
        panel.setBorder( null);

        constraints.anchor= GridBagConstraints.NORTHWEST;

       //text field configuration

        constraints.gridx= 0;
        constraints.gridy= 0;
        constraints.gridwidth= 1;
        constraints.gridheight= 1;
        constraints.fill= GridBagConstraints.BOTH;
        constraints.weightx= 0.1;
        constraints.weighty= 0.1;
        constraints.insets= new Insets( 0,0,0,0);
        layout.setConstraints( this.textField, constraints);
        panel.add( this.textField);

        //button configuration

        button = new ToolButton();
        button.setIcon(LookupComboBox.getRegistry().getIcon( strings[2]));
        button.setDisabledIcon(LookupComboBox.getSharedRegistry().getIcon( strings[0]));
        button.setIconTextGap(0);
        button.setMargin( new Insets( 0, 0, 0, 0));
        button.setFocusPainted(false);
        button.setDefaultCapable(false);
        button.setToolTip( strings[3], strings[1]);
        constraints.anchor= GridBagConstraints.NORTHWEST;
        constraints.gridx= 1;
        constraints.gridy= 0;
        constraints.gridwidth= 1;
        constraints.gridheight= 1;
        constraints.fill= GridBagConstraints.VERTICAL;
        constraints.weightx= 0.0;

        constraints.weighty= 0.1;
        constraints.insets= new Insets( 0,0,0,0);
        layout.setConstraints( button, constraints);
        panel.add( button);

    }

    @Override
    public Component getEditorComponent() {

        return this.panel;

    }

    public EditableTextField getTextField() {

        return this.textField;

    }


    public ToolButton getButton() {

        return this.button;

    }
private static final String[] strings;

// Decodes the packed string table: two packed strings, each a run of
// length-prefixed chunks, every chunk XOR-ed with its own key and a 7-step mask.
static {
    String[] decoded = new String[4];
    int count = 0;
    String packed = "~\u0010a\u00083\u0010}q\u0017a\u000c5\u0005\u000c}\u0019h\u0010f\u0010a\u000f$\u0001!<\u000ba\u000c*\u0014:b\u000c\r~\u0010a\u00083\u0010}q\u0017a\u000c5\u0005";
    int packedLength = packed.length();
    char chunkLength = '\u0011';
    int position = -1;
    int key = 50;
    boolean lastPart = false;

    while (true) {
        position++;

        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;

        do {
            int mask;

            switch (index % 7) {
            case 0 :
                mask = 32;

                break;

            case 1 :
                mask = 77;

                break;

            case 2 :
                mask = 60;

                break;

            case 3 :
                mask = 81;

                break;

            case 4 :
                mask = 116;

                break;

            case 5 :
                mask = 82;

                break;

            default :
                mask = 97;

                break;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);

        decoded[count++] = new String(chars).intern();

        position += chunkLength;
        if (position < packedLength) {
            chunkLength = packed.charAt(position);
        } else if (!lastPart) {
            packed = "a\u0011yJ-\u0008;~\ryJ(\u00131x";
            packedLength = packed.length();
            chunkLength = '\u000f';
            position = -1;
            key = 53;
            lastPart = true;
        } else {
            break;
        }
    }

    strings = decoded;
}

}
