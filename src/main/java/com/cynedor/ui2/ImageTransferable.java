package com.cynedor.ui2;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import com.cynedor.util.LogConfig;

class ImageTransferable implements Transferable{
  final ImageLabel page;
  protected Image image;
  private static final String[] TEXTS;

  static {
    String[] texts=new String[7];
    int count=decodeTexts("nU)H\u000b\u0013HkG\u001bF\r!{wV\u0002[\u000b\u0017j/\u000f\u0018`C\u0019}\r\u0013`t@\u0008[;\u0013zf`\u0001H\t\u001d|t\u000eD\u001eSN\u0008\t\u0016\u001fo`CMO\u0013\u0013xhS\u001f\t\u0016\u0001.tS\u001dY\u0010\u0000zbB\u0016OG\u0003M\u0016\u001ci'I\u001bL\rRzoCM@\u0012\u0013ib\u0011`C\u0019}\r\u0013`t@\u0008[;\u0013zf\u001cM\u0005dJ\u000cZ\u000c", 23, 9, texts, 0);
    decodeTexts("+\u0000F\u0015ZJd#\u0003SCFM4=\u0003U\u0017P\\", 20, 67, texts, count);
    TEXTS=texts;
  }

  //	decodes length-prefixed chunks; the first chunk length is given, later ones are read from the data
  private static int decodeTexts(String encoded, int length, int key, String[] texts, int count){
    int position=-1;
    while (true){
      position++;
      char[] chars=encoded.substring(position, position + length).toCharArray();
      for (int index=0; index < chars.length; index++){
        int mask;
        switch (index % 7){
          case 0:
            mask=14;
            break;
          case 1:
            mask=47;
            break;
          case 2:
            mask=100;
            break;
          case 3:
            mask=32;
            break;
          case 4:
            mask=118;
            break;
          case 5:
            mask=123;
            break;
          default:
            mask=7;
            break;
        }
        chars[index]=(char)(chars[index] ^ (key ^ mask));
      }
      texts[count++]=new String(chars).intern();
      position+=length;
      if (position >= encoded.length())
        return count;
      length=encoded.charAt(position);
    }
  }
  
  public ImageTransferable(ImageLabel page, Image image){
    this.page=page;
    this.image=image;
  }

  public DataFlavor[] getTransferDataFlavors(){
    LogConfig.appLogger.debug(TEXTS[1]);
    return new DataFlavor[] { DataFlavor.imageFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    LogConfig.appLogger.debug(TEXTS[0]);
    if (flavor.equals(DataFlavor.imageFlavor)) {
      LogConfig.appLogger.debug(TEXTS[2]);
      return true;
    }
    return false;
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    LogConfig.appLogger.debug(TEXTS[4] + flavor.getParameter(TEXTS[5]));
    if(flavor.equals(DataFlavor.imageFlavor)) {
        LogConfig.appLogger.debug(TEXTS[3]);
        return image;
    }
    LogConfig.appLogger.debug(TEXTS[6]);
    throw new UnsupportedFlavorException(flavor);
  }
}
