/*
 * A toggle button that takes 2/5/2/5 margins unless the shared settings report platform 3, and
 * fills its tooltip from those settings.
 */
package com.cynedor.ui2;

import java.awt.Insets;

import javax.swing.JToggleButton;

import com.cynedor.util.TextUtil;

/**
 * A JToggleButton with applicable system tooltip. 
 */
public class TooltipToggleButton extends JToggleButton {

    private static com.cynedor.util.Settings2 settings = com.cynedor.util.Settings2.getInstance();

    public TooltipToggleButton() {
        super();
        applyMargins();
    }

    /**
     * Sets explicit margins unless the platform setting is 3.
     */
    private void applyMargins() {
        if (settings.getPlatform() != 3) {
            setMargin(new Insets(2, 5, 2, 5));
        }
    }

    /**
     * The tooltip shows only for a non-blank messageKey while textKey's setting is true or absent;
     * the message key itself is the fallback text.
     */
    public void setLocalizedToolTip(String messageKey, String textKey) {
        if (!TextUtil.isBlank(messageKey) && settings.getBoolean(textKey, true)) {
            setToolTipText(settings.getString(messageKey, messageKey));
        } else {
            setToolTipText(null);
        }
    }
}
