package com.cynedor.ui;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.ObservableSettings;

// <editor-fold defaultstate="collapsed" desc=" class AncestorLabelUpdater ">
class AncestorLabelUpdater implements HierarchyBoundsListener {
    final DocumentCache documentCache;
    final DetailLabel localDetailLabel;

    private static final String valueKey;

    // Decodes the settings key.
    static {
        char[] chars = "=FU\nJ\u0016gwU@\u0007V\u001f".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 36;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (7 ^ mask));
            i++;
        } while (i < chars.length);

        valueKey = new String(chars).intern();
    }

    AncestorLabelUpdater(DetailLabel detailLabel, DocumentCache documentCache) {
        this.localDetailLabel = detailLabel;
        this.documentCache = documentCache;
    }

    @Override
    public void ancestorResized(HierarchyEvent event) {
        if (DetailLabel.getLabel(localDetailLabel).isShowing()) {
            ObservableSettings settings = DocumentCache.getModel(localDetailLabel.documentCache).getController();
            if (settings != null) {
                DetailLabel.getLabel(localDetailLabel).setText(UiUtils.fitText(
                        DetailLabel.getLabel(localDetailLabel), (String) settings.get(valueKey)));
            }
        }
    }

    @Override
    public void ancestorMoved(HierarchyEvent event) {
    }
}
// </editor-fold>
