package com.cynedor.f.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** a NamedCardLayout is a simplified CardLayout that keeps a name for each component
* and references the components by name instead of by layout index.
*/
public class NamedCardLayout extends GapLayout implements LayoutManager2, Serializable
{
   /** maps each name to the component registered under it */
   protected Hashtable components = new Hashtable();
   protected int count = 0;
   protected boolean singleVisible = false;

   private static final String[] messages;

   public NamedCardLayout() 
   {
     this(0,0,false);
   }

   public NamedCardLayout(int hgap, int vgap, boolean singleVisible)
   {
      super(hgap,vgap);
      this.singleVisible = singleVisible;
   }

   /** LayoutManager2 overrides */
   public void addLayoutComponent(Component comp, Object constraints)
   {
      if(!(constraints instanceof String) && constraints != null)
         throw new IllegalArgumentException(messages[2]);
      addLayoutComponent((String)constraints, comp);
   }


   /** LayoutManager overrides */
   /** register the given component under the given name */
   @Deprecated
   public void addLayoutComponent(String name, Component comp)
   {
      if(name == null) throw new IllegalArgumentException(messages[0]);
      
      /** every component after the first one is hidden */
      if(components.size() > 0)
         setSubtreeVisible(comp, false);
      components.put(name,comp);
   }


   /** remove the name registered for the given component */
   public void removeLayoutComponent(Component comp)
   {
       Enumeration names = components.keys();
       while(names.hasMoreElements())
       {
          String name = (String)names.nextElement();
          if(components.get(name) == comp)
          {
             components.remove(name);
             count--;
             return;
          }
       }
   }

   public Dimension preferredLayoutSize(Container parent)
   {
       Insets insets = parent.getInsets();
       int ncomponents = parent.getComponentCount();
       int w = 0;
       int h = 0;

       for(int i = 0; i < ncomponents; i++)
       {
          Component comp = parent.getComponent(i);
          Dimension d = comp.getPreferredSize();
          if(d.width > w) w = d.width;
          if(d.height > h) h = d.height;
       }
       return new Dimension(insets.left + insets.right + w + hgap*2, insets.top + insets.bottom + h + vgap*2);
   }


   public Dimension minimumLayoutSize(Container parent)
   {
       Insets insets = parent.getInsets();
       int ncomponents = parent.getComponentCount();
       int w = 0;
       int h = 0;

       for(int i = 0; i < ncomponents; i++)
       {
          Component comp = parent.getComponent(i);
          Dimension d = comp.getMinimumSize();
          if(d.width > w) w = d.width;
          if(d.height > h) h = d.height;
       }
       return new Dimension(insets.left + insets.right +w + hgap*2, insets.top + insets.bottom + h + vgap*2);
   }

   public void layoutContainer(Container parent)
   {
      Insets insets = parent.getInsets();
      int ncomponents = parent.getComponentCount();

      // Stretch every visible component over the area inside the insets and gaps.
      for(int i = 0; i < ncomponents; i++)
      {
        Component comp = parent.getComponent(i);
   
        if(comp.isVisible())
           comp.setBounds(hgap + insets.left, vgap + insets.top,
                 parent.getSize().width - (2*hgap + insets.left + insets.right),
                 parent.getSize().height - (2*vgap + insets.top + insets.bottom));
      }
   }

   private void checkLayout(Container parent) {
      if(parent.getLayout() != this)
         throw new IllegalArgumentException(messages[1]);
   }

   /** if comp is a Container, recurse through its subtree and set the visibility on each component in it */
   private void setSubtreeVisible(Component comp, boolean visible)
   {
      comp.setVisible(visible);
      if(comp instanceof Container)
      {
         Container subtree = (Container)comp;
         int ncomponents = subtree.getComponentCount();
         for(int i = 0; i < ncomponents; i++)
         {
            Component child = subtree.getComponent(i);
            setSubtreeVisible(child, visible);
         }
      }
   }

   /** hides the first visible component and shows the component corresponding to the given name */
   public void showComponent(Container parent, String name)
   {
synchronized(parent.getTreeLock())
      {
         checkLayout(parent);
         Component comp = (Component)components.get(name);
         if(comp != null && !comp.isVisible())
         {
            int ncomponents = parent.getComponentCount();
            for(int i = 0; i < ncomponents; i++)
            {
               Component child = parent.getComponent(i);
               if(child.isVisible())
               {
                  setSubtreeVisible(child, false);
                  break;
               }
            }
            setSubtreeVisible(comp, true);
            parent.validate();
         }
      }
   }

   /** @return the component corresponding to the given name, or null */
   public Component getComponent(String name)
   {
      return name == null ? null : (Component)components.get(name);
   }

   /** @return the key for the component contained in the given container at the given index */
   public String getNameAt(Container parent, int index)
   {
      Component targetComponent = parent.getComponent(index);
      Enumeration keys = components.keys();
      Enumeration values = components.elements();
      while(values.hasMoreElements())
      {
         String key = (String)keys.nextElement();
         Component currentValue = (Component)values.nextElement();
         if(targetComponent == currentValue)
            return key;
      }
      return null;

   }

   /** decodes the obfuscated string table: each entry is a length prefix followed by that many encoded chars */
   private static String[] decodeStrings()
   {
      String[] result = new String[3];
      int count = 0;
      String data = "MV\u000fE~\"3`MB[p!3.P\u0011\u0015|%%}P\u000cR?)ZQ\u000bF1 7wV\u0017A1.3bV\u000cRbl\"a\u0019\u0003[~8>kKBV~\"\"oP\u000cPcb#ZQ\u0007\u0015r#8}M\u0010Tx\"\".T\u0017Fel4k\u0019\u0003\u0015a-1k\u0019\u000cT|)x";
      int length = data.length();
      int chunk = 26;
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
               case 0: key = 107; break;
               case 1: key = 92; break;
               case 2: key = 7; break;
               case 3: key = 80; break;
               case 4: key = 116; break;
               case 5: key = 41; break;
               default: key = 51;
            }
            chars[i] = (char)(chars[i] ^ (101 ^ key));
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
      messages = decodeStrings();
   }

}
