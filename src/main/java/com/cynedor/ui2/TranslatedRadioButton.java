/*
 * Radio button whose label is looked up through Settings2, with the raw label as both key and
 * fallback text. One constructor takes its initial selection from a boolean setting, and a private
 * copy of the selection state follows every setSelected call.
 */
package com.cynedor.ui2;

import javax.swing.JRadioButton;

import com.cynedor.util.Settings2;

/**
 * Subclass of JRadioButton which translates its label.<BR>
 *
 */
public class TranslatedRadioButton extends JRadioButton
{
    private static Settings2 messages = Settings2. getInstance();
    private boolean selected;

    public TranslatedRadioButton(String Label)
    {
        super ( messages. getText ( Label, Label ) );
        // Copies the selection state that the superclass constructor set up.
        syncSelected();
    }

    public TranslatedRadioButton(String Label, boolean defaultOn)
    {
        super ( messages. getText ( Label, Label ), defaultOn );
        syncSelected();
    }

    public TranslatedRadioButton(String Label, String defaultOnLabel)
    {
        // The initial selection comes from the boolean setting named by defaultOnLabel.
        super ( messages. getText ( Label, Label ), messages. getBoolean(defaultOnLabel) );
        syncSelected();
    }

    private void syncSelected()
    {
        selected = isSelected();
    }

    // Keeps the tracked selection state in sync
    @Override
    public void setSelected( boolean state )
    {
        super. setSelected( state );
        selected = state;
    }
}
