/*
 * Closes the owning SelectionComboBox's popup whenever any ancestor container moves or is resized,
 * and does nothing while the popup is collapsed.
 */
package com.cynedor.ui2;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class HierarchyBoundsHandler implements HierarchyBoundsListener {
   final SelectionComboBox owner;

   HierarchyBoundsHandler(SelectionComboBox owner) {
      this.owner = owner;
   }

   @Override
   public void ancestorMoved(HierarchyEvent e) {
      if (this.owner.isExpanded()) {
         this.owner.togglePopup(false);
      }
   }

   @Override
   public void ancestorResized(HierarchyEvent e) {
      if (this.owner.isExpanded()) {
         this.owner.togglePopup(false);
      }
   }
}
