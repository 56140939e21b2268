package com.cynedor.chapter;

class RefreshTask implements Runnable
{

    RefreshTask(LoadTask task)
    {
        super();
        this.session = task;
    }

    public void run()
    {
        session.window.getSplash().setProgress(80, key);
    }

    final LoadTask session;
    private static final String key;

    // Decodes the XOR-encoded string
    static 
    {
        char chars[] = "\u00117]KW}\u0019\u0000(^AW;E\u0007$^X@f".toCharArray();
        int j = 0;
        do
        {
            int mask;
            switch(j % 7)
            {
            case 0:
                mask = 82;
                break;
            case 1:
                mask = 119;
                break;
            case 2:
                mask = 1;
                break;
            case 3:
                mask = 26;
                break;
            case 4:
                mask = 20;
                break;
            case 5:
                mask = 37;
                break;
            default:
                mask = 7;
                break;
            }
            chars[j] = (char)(chars[j] ^ (48 ^ mask));
            j++;
        } while(j < chars.length);
        key = ((new String(chars)).intern());
    }
}
