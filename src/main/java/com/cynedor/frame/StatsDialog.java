package com.cynedor.frame;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;

public class StatsDialog extends BaseDialog2 implements ActionListener {

    private static final String[] labels = decodeLabels();

    /**
     * @param owner The frame to which this dialog is associated.
     * @param items The items for which statistics are to be calculated.
     */
    public StatsDialog(MainFrame owner, Vector items) {
        super(owner, Settings2.getInstance().getString(labels[9]), true);
        int[] flags = ArticleSource.getFlags();
        int copyCount = 0;
        int diskCount = 0;
        int unvaluedItems = 0;
        int unpricedItems = 0;
        int unlistedItems = 0;
        int playedItems = 0;
        double totalValue = 0.0;
        double totalPrice = 0.0;
        double totalListPrice = 0.0;
        int[] statusCounts = new int[7];
        int itemsSize = items == null ? 0
                : items.size();

        for (int i = 0; i < itemsSize; i++) {
            VideoObject item = (VideoObject) items
                    .elementAt(i);
            int itemCopies = item.getCopies();
            copyCount += itemCopies;
            diskCount += item.getDiskCount() * itemCopies;
            int itemStatus = (int) item.getStatusID();
            if (itemStatus > 0 && itemStatus < 8)
                statusCounts[itemStatus - 1] += itemCopies;
            if (itemStatus == 1 || itemStatus == 4
                    || flags == null) {
                if (item.getPlayedCount() > 0)
                    playedItems += itemCopies;
                double itemValue = item.getItemValue();
                totalValue += itemValue * itemCopies;
                if (itemValue == 0.0)
                    unvaluedItems += itemCopies;
                double listPrice = item.getListPrice();
                totalListPrice += listPrice * itemCopies;
                if (listPrice == 0.0)
                    unlistedItems += itemCopies;
                double purchasePrice = item.getPurchasePrice();
                totalPrice += purchasePrice * itemCopies;
                if (purchasePrice == 0.0)
                    unpricedItems += itemCopies;
            }
            if (flags == null)
                break;
        }
        Object[] totalArgs = new Object[10];
        totalArgs[0] = new Integer(itemsSize);
        totalArgs[1] = new Integer(copyCount);
        totalArgs[2] = new Integer(diskCount);
        totalArgs[3] = new Integer(statusCounts[0]);
        totalArgs[4] = new Integer(statusCounts[1]);
        totalArgs[5] = new Integer(statusCounts[2]);
        totalArgs[6] = new Integer(statusCounts[3]);
        totalArgs[7] = new Integer(statusCounts[4]);
        totalArgs[8] = new Integer(statusCounts[5]);
        totalArgs[9] = new Integer(statusCounts[6]);
        String totalStats = settings.format(labels[5], totalArgs);
        // The value statistics only cover items with status 1 or 4; the
        // argument array is reused, so its later entries keep their values.
        int ownedCount = statusCounts[0] + statusCounts[3];
        totalArgs[0] = new String(ownedCount - unvaluedItems + "/"
                + unvaluedItems);
        totalArgs[1] = new Double(totalValue);
        totalArgs[2] = new String(ownedCount - unpricedItems + "/"
                + unpricedItems);
        totalArgs[3] = new Double(totalPrice);
        totalArgs[4] = new String(ownedCount - unlistedItems + "/"
                + unlistedItems);
        totalArgs[5] = new Double(totalListPrice);
        totalArgs[6] = new String(playedItems + "/"
                + (ownedCount - playedItems));
        String infoStats = settings.format(labels[3], totalArgs);
        String message = totalStats + infoStats;
        LocalizedLabel l = new LocalizedLabel(message);
        l.setHorizontalAlignment(0);
        l.setBorder(BorderFactory
                .createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(l, labels[4]);
        okButton.setActionCommand(labels[10]);
        okButton.addActionListener(this);
        cancelButton.setActionCommand(labels[6]);
        cancelButton.addActionListener(this);
        buttonPanel.remove(cancelButton);
        helpButton.setActionCommand(labels[7]);
        helpButton.addActionListener(this);
        pack();
        centerDialog();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] flags = ArticleSource.getFlags();
        if (event.getActionCommand().equals(labels[0])) {
            dispose();
            if (flags != null)
                return;
        }
        if (event.getActionCommand().equals(labels[1])) {
            dispose();
            if (flags != null)
                return;
        }
        String string = event.getActionCommand();
        if (string.equals(labels[8]))
            HelpSupport.showSidePanelWithText(this, labels[2]);
    }

    /**
     * Decodes the label table, which is stored as two packed blobs.
     */
    private static String[] decodeLabels() {
        String[] parts = new String[11];
        int partIndex = decode("=\u001f\u00061\u0015$T\u0012\u0015\n:\u0011&GY\n\u00123\u00009", '\u0002', parts, 0);
        decode("$\u001d.R\u0018W\u0015&\u0015>DY\u000f\u0007>\u0001/D\u0006\u0011\u0011$C\u0012\u000b\u0012$\u001d.R\u0018W\u0015&\u0015>DY\u001a\u0009'\u001a>D\u00061\u0015$T\u0012\u0015\u0004:\u0011&G\u0004:\u0011&G\u000b!\u0000+C\u0004W\u0012;\u0000&R\u0002=\u001f", '\u0012', parts, partIndex);
        return parts;
    }

    /**
     * Decodes one packed blob into {@code parts}, starting at
     * {@code partIndex}. The first chunk has the given width; every later
     * chunk is preceded by a character that gives its width. Each
     * character is XORed with a key cycled over seven byte masks.
     *
     * @return the index after the last decoded entry
     */
    private static int decode(String encoded, char chunkSize, String[] parts, int partIndex) {
        int encodedLength = encoded.length();
        int start = -1;
        while (true) {
            start++;
            char[] buffer = encoded.substring(start, start + chunkSize).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:  key = 27;  break;
                    case 1:  key = 61;  break;
                    case 2:  key = 3;   break;
                    case 3:  key = 126; break;
                    case 4:  key = 62;  break;
                    case 5:  key = 48;  break;
                    default: key = 47;  break;
                }
                buffer[i] = (char) (buffer[i] ^ (73 ^ key));
                i++;
            } while (i < buffer.length);
            parts[partIndex++] = new String(buffer).intern();
            if ((start += chunkSize) >= encodedLength)
                return partIndex;
            chunkSize = encoded.charAt(start);
        }
    }
}
