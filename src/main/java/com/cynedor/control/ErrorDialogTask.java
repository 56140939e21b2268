package com.cynedor.control;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ProgressEvent;

class ErrorDialogTask implements Runnable {

    Object[] args;
    final ProgressEvent message;
    final ImportController owner;
    private static final String text;

    // Decodes the obfuscated string.
    static
    {
        char[] chars = "R,m#R7\u0004M&~1\u0019 XS&m{C,^M,".toCharArray();
        int k = 0;
        do
        {
            int mask;
            switch(k % 7)
            {
            case 0:
                mask = 6;
                break;

            case 1:
                mask = 110;
                break;

            case 2:
                mask = 56;
                break;

            case 3:
                mask = 114;
                break;

            case 4:
                mask = 16;
                break;

            case 5:
                mask = 98;
                break;

            default:
                mask = 13;
                break;
            }
            chars[k] = (char)(chars[k] ^ (39 ^ mask));
            k++;
        } while(k < chars.length);
        text = new String(chars).intern();
    }
    
    ErrorDialogTask(ImportController importcontroller, ProgressEvent progressevent)
    {
        owner = importcontroller;
        message = progressevent;
        args = new Object[2];
    }

    @Override
    public void run()
    {
        Dialogs.showMessage(OptionsDialog.selfOf(owner.view), null, message.getMessage(), com.cynedor.util.Settings2.getInstance().getString(text));
    }
}
