package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/**
 *  JPanel for choosing a Font using family, style and size combo boxes.
 */
public class FontChooser extends JPanel implements ItemListener {
   protected static Settings2 store;

   private String[] fontFamilies;
   private JPanel optionsPanel;
   private TitledBorder titledBorder;
   private CenteredTextPanel preview;
   private ToolTipComboBox familyBox, styleBox, sizeBox;
   private static final String[] labels;

   static {
      // decode two packed string tables: each segment is preceded by its length
      String[] _tmp = new String[6];
      int count = 0;
      String packed = "%\u000eD_I\u001a\r\u0012\r\u0001\u001dJ\u0000\u0013\u001fFG\u0010@AJ_\u0005?\tS\u000bP\n\u0017\tO\u000b\u0016\u001c\r\u000b\u0003R\u00062\u0003O\u000b]\u001d";
      int packedLength = "%\u000eD_I\u001a\r\u0012\r\u0001\u001dJ\u0000\u0013\u001fFG\u0010@AJ_\u0005?\tS\u000bP\n\u0017\tO\u000b\u0016\u001c\r\u000b\u0003R\u00062\u0003O\u000b]\u001d".length();
      int segmentLength = 22;
      int offset = -1;
      int seed = 37;
      boolean lastPack = false;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            switch (pos % 7) {
               case 0:
                  mask = 84;
                  break;
               case 1:
                  mask = 67;
                  break;
               case 2:
                  mask = 4;
                  break;
               case 3:
                  mask = 90;
                  break;
               case 4:
                  mask = 29;
                  break;
               case 5:
                  mask = 74;
                  break;
               default:
                  mask = 65;
                  break;
            }
            chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
            pos++;
         } while (pos < chars.length);
         _tmp[count++] = new String(chars).intern();
         offset += segmentLength;
         if (offset < packedLength) {
            segmentLength = packed.charAt(offset);
         } else if (!lastPack) {
            packed = " >x<!+'?=s;\u0013\u00154z-l,:(66<g=s >x</";
            packedLength = " >x<!+'?=s;\u0013\u00154z-l,:(66<g=s >x</".length();
            segmentLength = 11;
            offset = -1;
            seed = 18;
            lastPack = true;
         } else {
            break;
         }
      }
      labels = _tmp;
      store = Settings2.getInstance();
   }


   public FontChooser(String _name){
      titledBorder = new TitledBorder( store.getText(_name));
      setBorder(titledBorder);
      buildUi();
   }

   private void buildUi(){
      setLayout(new BorderLayout());
      fontFamilies = null;
      try {
         fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
      } catch (Exception e){
         e.printStackTrace();
         fontFamilies = new String[0];
      }
      familyBox = new ToolTipComboBox(fontFamilies);
      familyBox.addItemListener(this);
      styleBox = new ToolTipComboBox(store.getStringArray(labels[4]));
      styleBox.addItemListener(this);
      sizeBox = new ToolTipComboBox(store.getStringArray(labels[2]));
      sizeBox.setEditable(true);
      sizeBox.addItemListener(this);
      optionsPanel = new JPanel();
      optionsPanel.setLayout(new FlowLayout( FlowLayout.CENTER, 10, 5));
      optionsPanel.add(familyBox);
      optionsPanel.add(styleBox);
      optionsPanel.add(sizeBox);
      add(optionsPanel, labels[1]);
      preview = new CenteredTextPanel( labels[0]);
      preview.setBackground(getBackground());
      add(preview, labels[3]);
      updatePreview();
   }

   public Font getSelectedFont(){
      String family = (String)familyBox.getSelectedItem();
      int style = styleBox.getSelectedIndex();
      int size;
      try {
         // the text in the box: one typed and left by Enter (OK) was not yet the item chosen, and the size before was kept
         size = Integer.parseInt(sizeBox.getEditor().getItem().toString().trim());
      } catch(Exception e){
         size = 11;
      }

      return new Font(family, style, size);
   }

   /**
    *  Set the <tt>Font</tt> identified by the specified object.
    */
   public void setSelectedFont(Font font){
      String[] _a = MainFrame.getArguments();
      LogConfig.appLogger.debug( labels[5] + font.getFamily() + ""+ font.getStyle()
         + ""+font.getSize());
      for(int i = 0, n = fontFamilies.length; i < n; i++){
         if(fontFamilies[i].equalsIgnoreCase(font.getFamily())){
            familyBox.setSelectedIndex(i);
            if (_a!=null) {
               break;
            }
         }
         if (_a==null) {
            break;
         }
      }
      styleBox.setSelectedIndex(font.getStyle());
      // a size typed that the list has not shows as it was typed (the box stayed on the list's first, which the next print took)
      sizeBox.getModel().setSelectedItem(""+font.getSize());
   }

   public void setBorderTitle( String _key){
      titledBorder.setTitle( store.getText(_key));
      repaint();
   }

   private void updatePreview(){
      if(preview != null){
         preview.setFont(getSelectedFont());
      }
   }

   public void itemStateChanged(ItemEvent e){
      Component src = (Component) e.getSource();
      if(src == familyBox || src == styleBox || src == sizeBox){
         updatePreview();
      }
   }
}
