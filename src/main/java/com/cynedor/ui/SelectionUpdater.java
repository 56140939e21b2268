package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.TextUtil;

class SelectionUpdater
    implements Runnable
{

    SelectionUpdater(ExportPanel panel, ProgressEvent event)
    {
        owner = panel;
        task = event;
        args = new Object[2];
    }

    @Override
    public void run()
    {
        String label = Session.getLabel();
        if(owner.owner.progress != null)
        {
            args[0] = new Integer(task.getCurrent());
            args[1] = new Integer(task.getTotal());
            status:
            {
                if(task.isFinished() || ExportPanel.isRunning(owner))
                {
                    owner.owner.progress.setMessage(strings[0]);
                    task.markHandled(true);
                    if(label == null)
                        break status;
                }
                String message = task.getMessage();
                if(!TextUtil.isBlank(message))
                {
                    owner.owner.progress.setMessage(message);
                    if(label != null)
                        owner.owner.progress.setMessage(strings[1], args);
                } else
                {
                    owner.owner.progress.setMessage(strings[1], args);
                }
            }
            int index = task.getCurrent() - 1;
            owner.owner.progress.setValue(index);
            if(ExportPanel.getList(owner).getSelectedIndex() != index)
            {
                ExportPanel.getList(owner).setSelectedIndex(index);
                ExportPanel.getList(owner).ensureIndexIsVisible(index);
            }
            ExportPanel.getList(owner).repaint();
        }
    }

    final ProgressEvent task;
    final ExportPanel owner;
    Object args[];
    private static final String[] strings;

    // decodes the status strings, stored as length-prefixed segments
    static
    {
        String[] decoded = new String[2];
        int index = 0;
        String string = "\u0003Q(T/j!\u0004T\"\u001b?j|\u0015S%E/f`\u0018\u000f\u0003Q(T/j!\u0006S#R)j|\u0005";
        int length = "\u0003Q(T/j!\u0004T\"\u001b?j|\u0015S%E/f`\u0018\u000f\u0003Q(T/j!\u0006S#R)j|\u0005".length();
        int segmentLength = 22;
        int i = -1;
        while(true)
        {
            i++;
            char[] chars = string.substring(i, i + segmentLength).toCharArray();
            int j = 0;
            do
            {
                int mask;
                switch(j % 7)
                {
                case 0:
                    mask = 90;
                    break;

                case 1:
                    mask = 13;
                    break;

                case 2:
                    mask = 96;
                    break;

                case 3:
                    mask = 25;
                    break;

                case 4:
                    mask = 119;
                    break;

                case 5:
                    mask = 35;
                    break;

                default:
                    mask = 35;
                    break;
                }
                chars[j] = (char)(chars[j] ^ (44 ^ mask));
                j++;
            } while(j < chars.length);
            decoded[index++] = new String(chars).intern();
            if((i += segmentLength) < length)
            {
                segmentLength = string.charAt(i);
                continue;
            }
            break;
        }
        strings = decoded;
    }
}
