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
    int count=decodeTexts("", 23, 9, texts, 0);
    decodeTexts("", 20, 67, texts, count);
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
