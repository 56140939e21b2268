package com.cynedor.history;

import com.cynedor.util.Sequence;

import java.awt.Point;
import java.util.Vector;

/**
 * Holds the state stored at one position of a <code>History</code>.
 */
public class PageState
{
    public int pageNumber;
    public Point scrollPosition = null;
    public int selection = 0;
    public long id = -1;

    public Vector items = null;

    public int rotation = 0;

    public Vector bookmarks = new Vector();

    public boolean locked = false;
    protected boolean dirty = false;

    public PageState()
    {
        // do nothing
    }

    /**
     * Returns a copy of this state. Selection, id, locked and dirty are reset
     * and the bookmarks vector is cloned.
     */
    public PageState copy()
    {
        PageState output = new PageState();
        output.pageNumber = this.pageNumber;
        output.scrollPosition = this.scrollPosition;
        output.selection = 0;
        output.id = -1;
        output.items = this.items;
        output.rotation = this.rotation;
        output.bookmarks = (Vector) this.bookmarks.clone();
        boolean trackingOff = History.isTrackingOff();
        output.locked = false;
        output.dirty = false;
        if (Sequence.getCurrent() != null)
            History.setTracking(!trackingOff);
        return output;
    }

    public boolean getDirty()
    {
        return dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    @Override
    public String toString()
    {
        boolean tracking = History.isTracking();
        StringBuffer buffer = new StringBuffer();
        buffer.append(labels[1]).append(pageNumber).append(labels[2])
                .append(locked).append(labels[3]).append(selection)
                .append(labels[0]).append(scrollPosition);
        String output = buffer.toString();
        if (!tracking)
            Sequence.check(new int[3]);
        return output;
    }

    private static final String[] labels;

    static
    {
        // the labels are stored encoded; each packed string holds segments
        // preceded by their length and is decoded with its own key
        String[] decoded = new String[4];
        int count = 0;
        String[] packed = { "rIA572y29]%e`5\u0012\u000e\u0008U3\u0016)t*\u000c\u0008v5<r;I\u000fv\u000brI^9&6p:I\u000fv", "D\u007fw\u0005\u001f\u000e@\u001c6k\u000eSV\u0003" };
        int[] keys = { 87, 97 };
        int[] mask = { 9, 62, 101, 1, 18, 10, 66 };
        for (int p = 0; p < packed.length; p++)
        {
            String data = packed[p];
            int length = 14;
            int start = 0;
            while (true)
            {
                char[] chars = data.substring(start, start + length).toCharArray();
                int k = 0;
                do
                {
                    chars[k] = (char) (chars[k] ^ (keys[p] ^ mask[k % 7]));
                    k++;
                } while (k < chars.length);
                decoded[count++] = new String(chars).intern();
                start += length;
                if (start >= data.length())
                    break;
                length = data.charAt(start);
                start++;
            }
        }
        labels = decoded;
    }
}
