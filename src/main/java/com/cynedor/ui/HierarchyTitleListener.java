/*
 * Keeps a detail label's text in step with a stored setting while its window is resized. On each
 * ancestor resize, if the label is showing, it reads the value under a fixed key from the settings
 * controller reached through the label's cache. It then sets that value as the label text, fitted
 * to the label's width.
 */
package com.cynedor.ui;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.ObservableSettings;

class HierarchyTitleListener  implements HierarchyBoundsListener{  
	final DetailLabel label;
    final DocumentCache source;
    HierarchyTitleListener(DetailLabel newLabel, DocumentCache newSource){
        label=newLabel;
        source=newSource;
    }
    @Override
    public void ancestorResized(HierarchyEvent e){
        // A hidden label or a null controller leaves the text unchanged.
        if(DetailLabel.getLabel(label).isShowing()){
        	ObservableSettings oc=DocumentCache.getModel( label.cache).getController();
            if (oc!=null){
                DetailLabel.getLabel(label).setText(UiUtils.fitText(
                   DetailLabel.getLabel(label)	, 
                    (String)oc.getValue(sourceKey)));
            }
        }
    }
        
    /**
     * Moving an ancestor leaves the text as it is.
     */
    @Override
    public void ancestorMoved(HierarchyEvent e)
    {
    }
        
    private static final String sourceKey;
    static {
        // Each character is XORed with 72 XOR a mask chosen by index modulo 7, so index 7 reuses
        // index 0's mask of 106. The result is interned.
        char[] cs = "details.value".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0: mask = 106; break;
                case 1: mask = 3; break;
                case 2: mask = 119; break;
                case 3: mask = 51; break;
                case 4: mask = 25; break;
                case 5: mask = 98; break;
                default: mask = 78; break;
            }
            cs[i] = (char) (cs[i] ^ (72 ^ mask));
            i++;
        } while (i < cs.length);
        sourceKey = new String(cs).intern();
    }
}
