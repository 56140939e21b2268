package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;

class StatusUpdater
    implements Runnable
{

    StatusUpdater(PathsPanel panel, ProgressEvent event)
    {
        owner = panel;
        task = event;
        args = new Object[2];
    }

    @Override
    public void run()
    {
        if(owner.owner.progressPanel != null)
        {
            args[0] = new Integer(task.getCurrent());
            args[1] = new Integer(task.getTotal());
            owner.owner.progressPanel.setStatusArgs(message, args);
            owner.owner.progressPanel.setProgress(task.getCurrent() - 1);
            owner.owner.progressPanel.setMaximum(task.getTotal());
        }
    }

    final ProgressEvent task;
    final PathsPanel owner;
    Object args[];
    private static final String message;

    // decodes the status message
    static
    {
        char[] chars = "IK:\u0007\u0019C0^V)\u0007\u0019S0O\\?\u0006\u001f".toCharArray();
        int j = 0;
        do
        {
            int mask;
            switch(j % 7)
            {
            case 0:
                mask = 6;
                break;

            case 1:
                mask = 25;
                break;

            case 2:
                mask = 96;
                break;

            case 3:
                mask = 66;
                break;

            case 4:
                mask = 65;
                break;

            case 5:
                mask = 29;
                break;

            default:
                mask = 52;
                break;
            }
            chars[j] = (char)(chars[j] ^ (42 ^ mask));
            j++;
        } while(j < chars.length);
        message = new String(chars).intern();
    }
}
