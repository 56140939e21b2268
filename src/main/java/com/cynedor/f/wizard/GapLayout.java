package com.cynedor.f.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

public abstract class GapLayout implements LayoutManager2, Serializable
{
   /**  horizontal gap */
   protected int hgap;

   /** vertical gap */
   protected int vgap;

   private static final String[] strings;


   public GapLayout()
   {
      this(0, 0);
   }

   /** construct a GapLayout with the given horizontal and vertical gap
   * @param hGap the horizontal gap
   * @param vGap the vertical gap
   */
   public GapLayout(int hGap, int vGap)
   {
      this.setHgap(hGap);
      this.setVgap(vGap);
   }


   public void setHgap(int hgap)
   {
      this.hgap = hgap;
   }

   public void setVgap(int vgap)
   {
      this.vgap = vgap;
   }

   /**  override methods from java.awt.LayoutManager2 and java.awt.LayoutManager. */
   public Dimension maximumLayoutSize(Container target)
   {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   public float getLayoutAlignmentX(Container target)
   {
      return 0.5f;
   }

   public float getLayoutAlignmentY(Container target)
   {
      return 0.5f;
   }

   public void invalidateLayout(Container target)
   {
   }

   public void addLayoutComponent(String name, Component comp)
   {
      addLayoutComponent(comp, name);
   }

   public void addLayoutComponent(Component comp, Object constraints)
   {
   }

   public void removeLayoutComponent(Component comp)
   {
   }


  public String toString()
  {
     return (""+getClass().getName()+strings[1]+hgap+strings[0]+vgap);
  }

   /** decodes the obfuscated string table: each entry is a length prefix followed by that many encoded chars */
   private static String[] decodeStrings()
   {
      String[] result = new String[2];
      int count = 0;
      String data = "\u0014i^\u0007\u0004>\u0006cw^\u0007\u0004>";
      int length = data.length();
      int chunk = 6;
      int pos = -1;

      while(true)
      {
         char[] chars = data.substring(++pos, pos + chunk).toCharArray();
         int i = 0;
         do
         {
            int key;
            switch(i % 7)
            {
               case 0: key = 103; break;
               case 1: key = 64; break;
               case 2: key = 102; break;
               case 3: key = 57; break;
               case 4: key = 43; break;
               case 5: key = 92; break;
               default: key = 79;
            }
            chars[i] = (char)(chars[i] ^ (95 ^ key));
            i++;
         } while(i < chars.length);
         result[count++] = new String(chars).intern();
         pos += chunk;
         if(pos >= length)
            break;
         chunk = data.charAt(pos);
      }
      return result;
   }

   static {
      strings = decodeStrings();
   }
}
