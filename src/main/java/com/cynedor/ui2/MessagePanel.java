package com.cynedor.ui2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import com.cynedor.util.Settings2;

/**
 * Basic message panel.
 *
 */
public class MessagePanel extends JPanel
{
   
   private Border border;

   static Settings2 messages;

   Dimension cachedSize;

   String messageText;

   boolean locked;
  
   public MessagePanel()
   {
      super();
      initialize();
   }

   /**
    * Initialize the MessagePanel.
    */
   public void initialize()
   {
     messages=Settings2.getInstance();      
     border = BorderFactory.createLoweredBevelBorder();
      this.setBorder(border);
      this.setPreferredSize(new Dimension(100,20));
      cachedSize = this.getSize();
      locked=false;
   }
   
   
   


   /**
    * Display the specified message text.
    *
    * @param message
    *           The message text.
    */
   public synchronized void setMessage(String message)
   {
      
      if (locked)
         return;
      
      messageText = messages.getMessage(message, message);
      this.cachedSize = this.getSize(cachedSize);
      this.paintImmediately(0,0, cachedSize.width, cachedSize.height);
   }

   /**
    * Display the specified format message.
    *
    * @param format
    *           The message format string.
    * @param args
    *           The message format arguments
    */
   public synchronized void setFormattedMessage(String format, Object[] args)
   {
    
      if (locked)
         return;

      messageText=messages.getFormattedMessage(format, args);

      this.cachedSize = this.getSize(cachedSize);
      this.paintImmediately(0,0, cachedSize.width, cachedSize.height);
   }

   /**
    * Display a message and lock the panel, then start a RepaintTask for the
    * specified timeout period.
    *
    * @param message
    *           The message text.
    * @param timeout
    *           The time period for which the message should be displayed.
    * @param locked
    *           Flag passed to the RepaintTask.
    */
   public synchronized void showProgress(final String message, long timeout,
         boolean locked)
   {
      messageText=messages.getMessage(message, message);
      this.cachedSize = this.getSize(cachedSize);
      this.paintImmediately(0,0, cachedSize.width, cachedSize.height);
      this.locked = true;
      new RepaintTask(this, timeout, locked).execute();

   }

  

   @Override
   public void paintComponent(Graphics gr) {
      if (gr == null) { return; }

      Graphics2D g2 = (Graphics2D) gr;

      g2.setColor(getBackground());

      
        this.cachedSize = this.getSize(cachedSize);
   
      Rectangle interior = AbstractBorder.getInteriorRectangle(this, this.border, 0,0,
 cachedSize.width, cachedSize.height);
      
      g2.fillRect(interior.x, interior.y, interior.width, interior.height);
     
      g2.setColor(getForeground());

      if (messageText != null) {
         g2.setRenderingHints(new RenderingHints(
               RenderingHints.KEY_TEXT_ANTIALIASING,
               RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
         g2.drawString(this.messageText, 5, g2.getFontMetrics().getAscent() + 2);    
      }

   }

   // Accessors for the RepaintTask that unlocks the panel

   static void setLocked(MessagePanel panel, boolean locked)
   {
      panel.locked = locked;
   }

   static void setMessageText(MessagePanel panel, String text)
   {
      panel.messageText = text;
   }

   static Settings2 getMessages()
   {
      return messages;
   }

   static Dimension getCachedSize(MessagePanel panel)
   {
      return panel.cachedSize;
   }

   static void setCachedSize(MessagePanel panel, Dimension size)
   {
      panel.cachedSize = size;
   }
}
