/*
 * Mouse-motion adapter that keeps the MainFrame it was built for; it overrides no handlers.
 */
package com.cynedor.ui2;

import java.awt.event.MouseMotionAdapter;

class ChooserMouseMotionListener extends MouseMotionAdapter {
   ChooserMouseMotionListener(MainFrame outer) {
      this.outer = outer;
   }

   final MainFrame outer;

}
