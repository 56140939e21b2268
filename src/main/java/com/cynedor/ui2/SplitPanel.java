package com.cynedor.ui2;

import javax.swing.JSplitPane;

import com.cynedor.util.Settings2;

/**
 * JSplitPane with an additional feature to store the layout between sessions
 */
public class SplitPanel extends JSplitPane {
   protected static Settings2 store = Settings2.getInstance();
   /**
    *  Layout key string that is use to store this split panel layout
    */
   protected String layoutKey;

   public SplitPanel() {
      super( JSplitPane.HORIZONTAL_SPLIT);
      configure();
   }
   public SplitPanel(int _orientation) {
      super( _orientation);
      configure();
   }
   private void configure(){
      setOneTouchExpandable( true);
      setContinuousLayout( true);
   }
   public String getLayoutKey() {
      return layoutKey;
   }
   public void setLayoutKey(String _layoutKey) {
      this.layoutKey = _layoutKey;
   }
   public void restoreLayout(){
      if( layoutKey != null){
         store.restoreSplitLayout( layoutKey, this);
      }
   }

   public void saveLayout() {
      if( layoutKey != null){
         store.saveSplitLayout( layoutKey, this);
      }
   }

}
