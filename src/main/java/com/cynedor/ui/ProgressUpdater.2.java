package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;

class ProgressUpdater implements Runnable
{
    final ProgressEvent progress;

    Object[] args;
    final ConfigPage listener;

    ProgressUpdater(ConfigPage l, ProgressEvent e)
    {
        listener = l;
        progress = e;
        args = new Object[2];
    }

    public void run()
    {
        String session = AppContext.getSession();

        if (listener.owner.progressPanel!=null) {
        args[0] = new Integer(progress.getCurrent());
        args[1] = new Integer(progress.getTotal());
        if (progress.isStarting())
        {
            listener.owner.progressPanel.setMessage(messages[0]);
            if (session!=null)
                listener.owner.progressPanel.setMessage(messages[1], args);
        }
        else
            listener.owner.progressPanel.setMessage(messages[1], args);
        int x = progress.getCurrent() - 1;
        listener.owner.progressPanel.setValue(x);
        listener.owner.progressPanel.setMaximum(progress.getTotal());
        if (progress.getCurrent() == progress.getTotal())
            listener.owner.progressPanel.increment();
        }
    }

    private static final String[] messages;

    static
    {
        String[] s = new String[2];
        int count = 0;
        // encoded chunks; every chunk after the first is preceded by its length
        String encoded = "";
        int length = encoded.length();
        int size = 17;
        int pos = 0;
        while (true)
        {
            char[] chars = encoded.substring(pos, pos + size).toCharArray();
            int i = 0;
            do
            {
                int mask;
                switch (i % 7)
                {
                    case 0: mask = 37; break;
                    case 1: mask = 32; break;
                    case 2: mask = 75; break;
                    case 3: mask = 8; break;
                    case 4: mask = 38; break;
                    case 5: mask = 26; break;
                    default: mask = 123; break;
                }
                chars[i] = (char) (chars[i] ^ (125 ^ mask));
                i++;
            }
            while (i < chars.length);
            s[count++] = new String(chars).intern();
            pos += size;
            if (pos >= length)
                break;
            size = encoded.charAt(pos);
            pos++;
        }

        messages = s;
    }

}
