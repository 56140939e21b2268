package com.cynedor.history;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Sequence;

import java.util.Vector;

public class History extends Vector
{
    private int position = 1;
    private int maxSize = -1; // unlimited
    private static boolean trackingEnabled = true;

    public History()
    {
        // do nothing
    }

    public int getPosition()
    {
        return position;
    }

    public Object current()
    {
        if (position > size())
            return null;
        Object output = elementAt(position - 1);
        if (output instanceof PageState)
            return ((PageState) output);
        return (Object) output;
    }

    public void push(Object state)
    {
        boolean tracking = isTrackingOff();
        // remove subsequent objects (if any at all)
        for (int i = position; i < size();)
        {
            // note: i stays constant as the size shrinks
            removeElementAt(i);
            if (tracking)
                break;
        }
        // push the new state onto the history
        addElement(state);
        // trim any old ones as needed
        trim();
        // reset the position
        position = size();
    }

    /**
     * Pushes a state, or puts it in place of the current one where the options keep no
     * states of its kind in the history.
     *
     * @param keepKey the setting that says if states of this kind are kept; none where all are
     */
    public void push(Object state, String keepKey)
    {
        if (current() == null || keepKey == null || Sequence.getInstance().getBoolean(keepKey, true))
            push(state);
        else {
            // the views after it go, as after any new view (Forward led to the view the search replaced had led to)
            setSize(position);
            set(position - 1, state);
        }
    }

    public Object first()
    {
        position = 1;
        return elementAt(position - 1);
    }

    public Object previous()
    {
        if (position <= 1)
            return null;
        position--;
        return elementAt(position - 1);
    }

    public Object next()
    {
        if (position >= size())
            return null;
        position++;
        return elementAt(position - 1);
    }

    public boolean hasPrevious()
    {
        return (position > 1);
    }

    public boolean hasNext()
    {
        return (position < size());
    }

    public void reset()
    {
        LogConfig.appLogger.debug(strings[1]);
        super.removeAllElements();
        position = 1;
    }

    public void lockAll(boolean value)
    {
        boolean tracking = isTrackingOff();
        if (!settings.getBoolean(strings[0]))
            return;
        for (int i = 0; i < size(); i++)
        {
            Object o = elementAt(i);
            if (o instanceof PageState)
                ((PageState) o).locked = value;
            if (tracking)
                return;
        }
    }

    private void trim()
    {
        boolean tracking = isTracking();
        // the options' history size, 0 for no limit (read here: the History page's OK takes effect at once)
        int size = Sequence.getInstance().getInt("history.size", 0);
        maxSize = size > 0 ? size : -1;
        if (this.maxSize == -1)
            return;
        while (this.size() > maxSize)
        {
            this.removeElementAt(0);
            position--;
            if (!tracking)
                return;
        }
    }

    public static void setTracking(boolean value)
    {
        trackingEnabled = value;
    }

    public static boolean isTracking()
    {
        return trackingEnabled;
    }

    public static boolean isTrackingOff()
    {
        return !isTracking();
    }

    private static Sequence settings;

    private static final String[] strings;

    static
    {
        setTracking(true);
        // the strings are stored encoded as segments preceded by their length
        String[] decoded = new String[2];
        int count = 0;
        int[] mask = { 37, 14, 30, 78, 52, 102, 44 };
        String data = "sYS\u0004e*k5BE\u001ce9v\u000fSYS\u0004e*k;SL\u0015k*w\u007f";
        int length = 14;
        int start = 0;
        while (true)
        {
            char[] chars = data.substring(start, start + length).toCharArray();
            int k = 0;
            do
            {
                chars[k] = (char) (chars[k] ^ (62 ^ mask[k % 7]));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            start += length;
            if (start >= data.length())
                break;
            length = data.charAt(start);
            start++;
        }
        strings = decoded;
        settings = Sequence.getInstance();
    }
}
