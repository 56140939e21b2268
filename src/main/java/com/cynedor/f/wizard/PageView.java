package com.cynedor.f.wizard;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.util.Sequence;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class PageView extends JPanel {

   protected static Sequence bundle = null;

   PageStrip pages;
   WizardButtonBar navigator;
   ObservableSettings controller;
   PageModel model;

   private BaseDialog owner;
   private LabelPanel header;

   private static final String[] strings;


   public PageView(BaseDialog owner, String title)
   {
      this.owner = owner;
      header = new LabelPanel(title);
      init();
   }

   /** load the form elements into panels */
   public void init()
   {
      bundle = Sequence.getInstance();
      this.setLayout(new BorderLayout());
      this.setModel(new PageModel());
      if(header != null)
         this.add(strings[1], header);
      this.add(strings[2], pages = new PageStrip(model));
      this.add(strings[0], navigator = new WizardButtonBar(owner, pages));
      setController(new ObservableProperties());
   }

   public void setController(ObservableSettings controller)
   {
      this.controller = controller;
      this.controller.addChangeListener(navigator);
   }

   public ObservableSettings getController()
   {
      return controller;
   }

   public void setModel(PageModel model)
   {
      this.model = model;
   }

   public PageModel getModel()
   {
      return model;
   }

   public WizardButtonBar getNavigator() {return navigator;}

   public void addPage(String title, Component c)
   {
      pages.addPage(title, c);
   }

   public void refresh()
   {
      navigator.goToPage(pages.getFirstName());
   }

   /** decodes the obfuscated string table: each entry is a length prefix followed by that many encoded chars */
   private static String[] decodeStrings()
   {
      String[] result = new String[3];
      int count = 0;
      String data = "\u0006GrA\u000f\u0004\u0002MtA\u0006\u0016MiA\u0002\u001d";
      int length = data.length();
      int chunk = 5;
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
               case 0: key = 101; break;
               case 1: key = 24; break;
               case 2: key = 55; break;
               case 3: key = 5; break;
               case 4: key = 87; break;
               case 5: key = 95; break;
               default: key = 116;
            }
            chars[i] = (char)(chars[i] ^ (48 ^ key));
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

   static  {
      strings = decodeStrings();
   }

}
