/*
 * Labels whose text and tooltip come from a settings lookup keyed by the given string. The same
 * string is passed as the second argument, both in the constructors and in setLocalizedText.
 * setFormattedText instead hands the pattern and arguments to the settings' format.
 */
package com.cynedor.ui2;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

public class LocalizedLabel extends JLabel {
    private static Settings2 resources = Settings2.getInstance();

    public LocalizedLabel() {
        super();
        init();
    }

    public LocalizedLabel(String title) {
        super(resources.getString(title, title));
        init();
    }

    public LocalizedLabel(String title, int horizontalAlignment) {
        super(resources.getString(title, title), horizontalAlignment);
        init();
    }

    public LocalizedLabel(Icon image) {
        super(image);
        init();
    }

    private void init() {}

    public void setLocalizedText(String text) {
        super.setText(resources.getString(text, text));
    }

    public void setTextKey(String text) {
        setLocalizedText(text);
    }

    public void setFormattedText(String pattern, Object[] arguments) {
        super.setText(resources.format(pattern, arguments));
    }

    /**
     * A tooltip is set only for non-blank msg when resources.getBoolean(pref, true) is true;
     * otherwise it is cleared with null.
     */
    public void setLocalizedTooltip(String msg, String pref) {
        if (!TextUtil.isBlank(msg) && resources.getBoolean(pref, true)) {
            setToolTipText(resources.getString(msg, msg));
            return;
        }
        setToolTipText(null);
    }
}
