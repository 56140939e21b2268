package com.cynedor.f.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/** a simple AlignLayout which aligns its contents either vertically or horizontally or both.
* The layout manages only one component - adding a second one throws an IllegalArgumentException.
* An alignment of 2 centres the component, 3 moves it to the right or bottom edge,
* any other value keeps it at the left or top edge.
*/
public class AlignLayout extends GapLayout implements LayoutManager2, Serializable
{
   /** the horizontal alignment */
   protected int horizontalAlign = 2;
   /** the vertical alignment */
   protected int verticalAlign = 2;
   
   private boolean added = false;
   
   private static final String message;
   
   public AlignLayout()
   {
      this(2, 2);
   }
   
   public AlignLayout(int horizontal, int vertical)
   {
      this.horizontalAlign = horizontal;
      this.verticalAlign = vertical;
   }

   /** LayoutManager2 overrides */
   public void addLayoutComponent(Component comp, Object constraints)
   {
      if(added)
         throw new IllegalArgumentException(message);
      added = true;
   }

   public void removeLayoutComponent(Component comp)
   {
      added = false;
   }
   
   public Dimension preferredLayoutSize(Container parent)
   {
       Insets insets = parent.getInsets();
       Dimension d = parent.getComponent(0).getPreferredSize();
       return new Dimension(insets.left + d.width + insets.right, 
          insets.top + d.height + insets.bottom);
   }
    
   
   public Dimension minimumLayoutSize(Container parent)
   {
       Insets insets = parent.getInsets();
       Dimension d = parent.getComponent(0).getMinimumSize();
       return new Dimension(insets.left + d.width + insets.right, 
          insets.top + d.height + insets.bottom);
   }
   
   public void layoutContainer(Container parent)
   {
      Dimension size = parent.getSize();
      Insets insets = parent.getInsets();
      Component comp = parent.getComponent(0);
      int x = insets.left;
      int y = insets.top;
      int width = comp.getPreferredSize().width;
      int height = comp.getPreferredSize().height;
      if(horizontalAlign == 2)
         x += (size.width - width)/2;
      if(horizontalAlign == 3)
         x += size.width - width;
      if(verticalAlign == 2)
         y += (size.height - height)/2;
      if(verticalAlign == 3)
         y += size.height - height;
      comp.setBounds(x, y, width, height);
   }
   
   
	/** decodes the obfuscated message */
	private static final String decodeMessage() {
		char[] chars = "+fG6Mu=\u0013e[%\u0003Q3\u0006n]qLW9JiA<SV2\u000fdZqLW0\u0013$".toCharArray();
		int i = 0;
		do {chars[i] = (char)(chars[i] ^ (63 ^ (i % 7 ==0 ? 85 : i % 7==1 ? 53 : i % 7==2 ? 17 : i % 7==3 ? 110 : i % 7 == 4 ? 28: i % 7 == 5 ? 6 :99))); i++;} while(i < chars.length);
		return new String(chars).intern();
	}
   
   	static {
   		 message = decodeMessage();
   	 }

}
