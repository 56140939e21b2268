/*
 * Runs one inertia step per timer tick for a DragScroller, reading and writing its state through
 * DragScroller's static accessors. Each tick decays both velocities by the friction factor. The
 * inertia timer stops once both speeds are negligible, or once a bar sits at an edge while the
 * other axis's speed is under 1. Otherwise the enabled scroll bars advance by velocity times the
 * inertia delay, clamped to between zero and each bar's maximum.
 */
package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScrollAnimationListener implements ActionListener {
   ScrollAnimationListener(DragScroller parent) {
      this.parent = parent;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // With velocity 2.0 and friction 0.1 this gives 2.0 - 0.2 = 1.8, so repeated ticks shrink
      // the speed geometrically.
      DragScroller.setVelocityX(this.parent,
                   DragScroller.getVelocityX(this.parent)
                         - DragScroller.getVelocityX(this.parent)
                         *
                         DragScroller.getFriction(this.parent));
      DragScroller.setVelocityY(this.parent,
                   DragScroller.getVelocityY(this.parent)
                         - DragScroller.getVelocityY(this.parent)
                         *
                         DragScroller.getFriction(this.parent));
      if (Math.abs(DragScroller.getVelocityX(this.parent)) < .01
            && Math.abs(DragScroller.getVelocityY(this.parent)) < .01) {
         DragScroller.getInertiaTimer(this.parent).stop();
         return;
      }
      // The offset is truncated to int, so with velocity 1.8 and delay 16 it moves 28 pixels.
      int x = DragScroller.getHorizontalBar(this.parent).getValue() +
            (int) (DragScroller.getVelocityX(this.parent) * DragScroller.getInertiaDelay(this.parent));
      int y = DragScroller.getVerticalBar(this.parent).getValue() +
            (int) (DragScroller.getVelocityY(this.parent) * DragScroller.getInertiaDelay(this.parent));
      if (x <= 0) {
         x = 0;
      } else if (x >= DragScroller.getHorizontalBar(this.parent).getMaximum()) {
         x = DragScroller.getHorizontalBar(this.parent).getMaximum();
      }
      if (y <= 0) {
         y = 0;
      } else if (y >= DragScroller.getVerticalBar(this.parent).getMaximum()) {
         y = DragScroller.getVerticalBar(this.parent).getMaximum();
      }
      if ((x == 0 || x == DragScroller.getHorizontalBar(this.parent).getMaximum()) &&
            Math.abs(DragScroller.getVelocityY(this.parent)) < 1) {
         DragScroller.getInertiaTimer(this.parent).stop();
         return;
      }
      if ((y == 0 || y == DragScroller.getVerticalBar(this.parent).getMaximum()) && Math.abs(DragScroller.getVelocityX(this.parent)) < 1) {
         DragScroller.getInertiaTimer(this.parent).stop();
         return;
      }
      // Bit 1 of the axes mask enables horizontal scrolling and bit 2 enables vertical scrolling.
      if ((DragScroller.getAxes(this.parent) & 1) != 0) {
         DragScroller.getHorizontalBar(this.parent).setValue(x);
      }
      if ((DragScroller.getAxes(this.parent) & 2) != 0) {
         DragScroller.getVerticalBar(this.parent).setValue(y);
      }
   }

   final DragScroller parent;
}
