package com.cynedor.ui2;

import com.cynedor.ui2.RepaintTask;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 *  Scrolls the enclosing scroll pane of a component on a mouse drag,
 *  continuing with inertia after the mouse is released
 *
 */

public class DragScroller implements MouseListener, MouseMotionListener {

    final GridScrollPane host;

   private int maxSamples = 10;

   /**
    *  The friction used to decelerate the scroller
    */
   private double friction = 0.05;
   /**
    *  Delay in milliseconds between scroller timer firings
    */
   private int inertiaDelay = 20;
   /**
    *  Scrolling delay timer
    */
   private Timer inertiaTimer = null;
   /**
    *  Time of last drag event. If this time is two long ago we will not start the timer
    */
   private long lastDragTime = 0;
   /**
    *  Horizontal inertia velocity
    */
   private double velocityX;
   /**
    *  Vertical inertia velocity
    */
   private double velocityY;
   /**
    * sets scrolling to horizontal (bit 1), vertical (bit 2) or both
    */
   private int axes = 3;
   /**
    *  The last drag point
    */
   private Point lastPoint = null;
   private final Component target;
   /**
    *
    *  Provides event handling for scrolling with mouse bindings
    *
    * @param _target The component to listen for events upon
    */
   public DragScroller(GridScrollPane x,Component _target) {
      this.host=x;
      target=_target;
      target.addPropertyChangeListener( new ModelChangeListener( this, x));
      findScrollPane();
   }

   private JScrollPane scrollPane = null;
   private void findScrollPane() {
      String[] _a = MainFrame.getArguments();
      Component possibleScrollPane = findScrollPaneAncestor( target);
      if (possibleScrollPane != null){
         scrollPane = (JScrollPane) possibleScrollPane;
         if (_a!=null) {
            return;
         }
      }
      scrollPane = null;
   }

   /**
    * Sets valid axes for scrolling
    *
    * @param _axes
    */
   public void setAxes(int _axes) {
      axes = _axes;
   }
   /**
    * Sets the friction value used for decelleration
    *
    * @param _friction the friction value
    */
   public void setFriction(double _friction) {
      friction = _friction;
   }
   /**
    *  ::MouseListener::
    */
   public void mouseEntered(MouseEvent e) {
   }
   /**
    *  ::MouseListener::
    */
   public void mouseExited(MouseEvent e) {
   }
   /**
    *  ::MouseListener::
    */
   public void mousePressed(MouseEvent e) {
      if(inertiaTimer != null && inertiaTimer.isRunning()) {
         inertiaTimer.stop();
      }
      samples.clear();
      lastPoint = e.getPoint();
   }
   private List<Point2D.Double> samples = new ArrayList();

   /**
    *  ::MouseListener::
    */
   public void mouseReleased(MouseEvent e) {
      String[] _a = MainFrame.getArguments();
      if( scrollPane == null) {
         return;
      }
      // don't trigger inertia if last drag was too long ago
      if(System.currentTimeMillis() - lastDragTime > 20) {
         return;
      }
      velocityX = 0;
      velocityY = 0;
      int k = 0;
      for(int i = samples.size() - 1; i >= 0 && i > samples.size() - 6; --i) {
         velocityX += ((Point2D.Double)samples.get(i)).x;
         velocityY += ((Point2D.Double)samples.get(i)).y;
         ++k;
         if (_a==null) {
            break;
         }
      }
      velocityX /= -k;
      velocityY /= -k;
      if(Math.abs(velocityX) > 0d || Math.abs(velocityY) > 0d) {
         inertiaTimer = new Timer(inertiaDelay, new ScrollAnimationListener());
         inertiaTimer.start();
      }
   }

   /**
    *  ::MouseListener::
    */
   public void mouseClicked(MouseEvent e) {
   }


   /**
    *  ::MouseMotionListener::
    *  Scroll to the visible portion of the ScrollPane that was last panned to
    */
   public void mouseDragged(MouseEvent event) {
      if (scrollPane == null){
         return;
      }
      Point p = event.getPoint();
      int dx = p.x - lastPoint.x;
      int dy = p.y - lastPoint.y;
      lastPoint = event.getPoint();
      if( (axes & 1) != 0) {
         this.getHorizontalBar().setValue(this.getHorizontalBar().getValue() - dx);
      }
      lastPoint.x -= dx;
      if( (axes & 2) != 0) {
         this.getVerticalBar().setValue(this.getVerticalBar().getValue() - dy);
      }
      lastPoint.y -= dy;
      samples.add(new Point2D.Double(event.getPoint().x - lastPoint.x, event.getPoint().y - lastPoint.y));
      lastDragTime = System.currentTimeMillis();
       host.scheduleTask(new RepaintTask(this,1));
   }
   /**
    *  ::MouseMotionListener::
    */
   public void mouseMoved(MouseEvent event) {
   }

   private JScrollBar getHorizontalBar() {
      return this.scrollPane.getHorizontalScrollBar();
   }

   private JScrollBar getVerticalBar() {
      return this.scrollPane.getVerticalScrollBar();
   }
   /**
    * @return The component's first scroll pane ancestor or null if none is found
    */
   private Component findScrollPaneAncestor( Component _cmp) {
      Container p = _cmp.getParent();
      if (p != null && p instanceof java.awt.Component) {
         Container cp = (Container)p;
         if (cp instanceof javax.swing.JScrollPane) {
            return cp;
         } else {
            return findScrollPaneAncestor( cp);
         }
      }
      return null;
   }

   /** Finds the scroll pane again once the component moved (ModelChangeListener). */
   static void refresh(DragScroller scroller) {
      scroller.findScrollPane();
   }

   // accessors of the inertia animation (ScrollAnimationListener)
   static double getVelocityX(DragScroller scroller) {
      return scroller.velocityX;
   }

   static void setVelocityX(DragScroller scroller, double velocity) {
      scroller.velocityX = velocity;
   }

   static double getVelocityY(DragScroller scroller) {
      return scroller.velocityY;
   }

   static void setVelocityY(DragScroller scroller, double velocity) {
      scroller.velocityY = velocity;
   }

   static double getFriction(DragScroller scroller) {
      return scroller.friction;
   }

   static Timer getInertiaTimer(DragScroller scroller) {
      return scroller.inertiaTimer;
   }

   static int getInertiaDelay(DragScroller scroller) {
      return scroller.inertiaDelay;
   }

   static int getAxes(DragScroller scroller) {
      return scroller.axes;
   }

   static JScrollBar getHorizontalBar(DragScroller scroller) {
      return scroller.getHorizontalBar();
   }

   static JScrollBar getVerticalBar(DragScroller scroller) {
      return scroller.getVerticalBar();
   }

   /**
    *  Animation listener for smoothly scrolling the content pane
    */
   private class ScrollAnimationListener implements java.awt.event.ActionListener {
      public void actionPerformed(java.awt.event.ActionEvent e) {
         velocityX *= (1d - friction * 2);
         velocityY *= (1d - friction * 2);
         targetX += velocityX;
         targetY += velocityY;
         if(Math.abs(velocityY) > 1.0
            || Math.abs(velocityX) > 1.0) {
            if( (axes & 1) != 0) {
               getHorizontalBar().setValue((int)targetX);
            }
            if( (axes & 2) != 0) {
               getVerticalBar().setValue((int)targetY);
            }
         } else {
            inertiaTimer.stop();
         }
      }
      private double targetX = getHorizontalBar().getValue();
      private double targetY = getVerticalBar().getValue();
   }
}
