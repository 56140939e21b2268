package com.cynedor.chapter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

import com.cynedor.util.LogConfig;

class ChapterTransferable
    implements Transferable
{

    public ChapterTransferable(ChapterPanel cp)
    {
        super();
        chapters = new Vector();
        owner = cp;
    }

    public void addChapter(ChapterObject c)
    {
        chapters.addElement(c);
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        LogConfig.appLogger.debug(((String) (strings[6])));
        return (new DataFlavor[] {
            ChapterPanel.getChapterFlavor(owner), DataFlavor.stringFlavor
        });
    }

    public Object getTransferData(DataFlavor df)
        throws UnsupportedFlavorException, IOException
    {
        LogConfig.appLogger.debug(((String) (strings[3])) + df.getParameter(((String) (strings[9]))));
        boolean r = BookSource.isLoopEnabled();
        
        	if(df.equals(ChapterPanel.getChapterFlavor(owner)))
	        {
	            LogConfig.appLogger.debug(strings[7]);
	            return chapters.elements();
	        }
	        if(df.equals(DataFlavor.stringFlavor))
	        {
	            LogConfig.appLogger.debug(strings[8]);
	            int size = chapters.size();
	            String s = "";
	            for(int i = 0; i < size;)
	            {
	                String s1 = (chapters.get(i)).toString();
	                s += s1 + "\n";
	                i++;
	                if(!r)
	                    break;
	            }
	
	            LogConfig.appLogger.debug(((String) (strings[1])) + s);
	            return s;
	        } else
	        {
	            LogConfig.appLogger.debug(strings[0]);
	            return null;
	        }
        
    }

    public boolean isDataFlavorSupported(DataFlavor df)
    {
        LogConfig.appLogger.debug(strings[5]);
        if(df.equals(ChapterPanel.getChapterFlavor(owner)))
        {
            LogConfig.appLogger.debug(strings[4]);
            return true;
        }
        if(df.equals(DataFlavor.stringFlavor))
        {
            LogConfig.appLogger.debug(strings[2]);
            return true;
        } else
        {
            return false;
        }
    }

    final ChapterPanel owner;
    protected Vector chapters;
    private static final String strings[];

    // Unpacks the length-prefixed, XOR-encoded string table
    static
    {
        String decoded[] = new String[10];
        int count = 0;
        String packed = "b_:8-m\u0004J\\/n-yBAA>*\u0012g[:>6zVW\u0013:=bkA\\Gan\u0011pV#:bvW\u0004@.>2pVPV?\u0012pA: 1yAV\u0013?/6~\u0004B\\)n\u0016g[:>6zVW\u0013:<'?WQC+!0kA@";
        int packedLength = packed.length();
        int segmentLength = 18;
        int pos = -1;
        int seed = 10;
        boolean lastPart = false;
        do
        {
            pos++;
            char chars[] = packed.substring(pos, pos + segmentLength).toCharArray();
            int j = 0;
            do
            {
                int mask;
                switch(j % 7)
                {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 68;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 21;
                    break;
                default:
                    mask = 46;
                    break;
                }
                chars[j] = (char)(chars[j] ^ (seed ^ mask));
                j++;
            } while(j < chars.length);
            decoded[count++] = (new String(chars)).intern();
            if((pos += segmentLength) < packedLength)
            {
                segmentLength = packed.charAt(pos);
                continue;
            }
            if(lastPart)
                break;
            packed = "\u0003?ZIM\u0012.'w[KR\u001a`&;^\\I\t3\u0014\u000f1YOT\u0012.'wKBC[&,6IET\u0008\u0013\u0007>ICH\u001c`4?Z\nE\u0013!0#ZXU\u001b\u0007>ICH\u001c`4?Z\nE\u0013!0#ZXU[!3wKO^\u000f\u0005#;^YU";
            packedLength = packed.length();
            segmentLength = 21;
            pos = -1;
            seed = 110;
            lastPart = true;
        } while(true);
        strings = decoded;
    }

}
