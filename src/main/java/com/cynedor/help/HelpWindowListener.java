package com.cynedor.help;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HelpWindowListener extends WindowAdapter
{
    private static final String strings[];

    static
    {
        String decoded[] = new String[2];
        decode(decoded, 0, "3j\u000b\tb& :b\u0002W /1\u000e3j\u000b\tb& :b\u0002W()?", '\u000e', 22);
        strings = decoded;
    }

    HelpWindowListener()
    {
    }

    // Decodes length-prefixed segments of an XOR-masked string table into target, returns the new count.
    private static int decode(String target[], int count, String packed, char firstLength, int key)
    {
        int segmentLength = firstLength;
        int pos = -1;
        while(true)
        {
            pos++;
            char chars[] = packed.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch(index % 7)
                {
                case 0:
                    mask = 77;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 111;
                    break;
                case 4:
                    mask = 90;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 68;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);
            target[count++] = new String(chars).intern();
            if((pos += segmentLength) >= packed.length())
                return count;
            segmentLength = packed.charAt(pos);
        }
    }

    public void windowClosing(WindowEvent e)
    {
        HelpSupport.settings.putLocation(strings[0], HelpSupport.helpBroker.getLocation());
        HelpSupport.settings.putSize(strings[1], HelpSupport.helpBroker.getSize());
    }

}
