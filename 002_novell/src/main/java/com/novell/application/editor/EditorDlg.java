/*
 * A modal, fixed-size base dialog with an empty border of BORDER_GAP pixels around its content.
 * Closing the window hides the dialog. Every setVisible call centres it over its frame, or over
 * the screen, and keeps it on screen. Hiding it sets the view's OK-to-edit state to true.
 */
package com.novell.application.editor;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;

class EditorDlg extends JDialog
{

   private Frame frame;
   private View view;

   /**
    * The frame is used without a null check in setVisible, so a non-null frame is required.
    */
   EditorDlg( View parentView, Frame f, String title)
   {
      super(f, title, true);
      this.view = parentView;
      this.frame  = f;
      // Window events have to be enabled so that processEvent receives WINDOW_CLOSING.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      Container contentPane = getContentPane();
      if (contentPane instanceof javax.swing.JComponent)
      {
          int borderGap = Res.getInt("BORDER_GAP");
          ((javax.swing.JComponent)contentPane).setBorder(
              BorderFactory.createEmptyBorder(borderGap, borderGap,
                                              borderGap, borderGap));
      }
      setResizable(false);
   }

   protected void processEvent(AWTEvent evt)
   {
      if (evt.getID() == WindowEvent.WINDOW_CLOSING)
      {
          // closing the window just hides the dialog
          setVisible(false);
      }
      super.processEvent(evt);
   }

   /**
    * Centring runs on hide as well as show, using the same parent-or-screen rule and clamping as
    * the About dialog.
    */
   public void setVisible(boolean b)
   {
             Rectangle  parentRect = new Rectangle();
             Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
             int x = 0;
             int y = 0;

             if ((frame.isVisible())&&
                 (frame.getSize().width!=0) &&
                 (frame.getSize().height!=0))
             {
                 parentRect = frame.getBounds();
             }
             else
             {

                 parentRect.setBounds(0, 0, screenDim.width, screenDim.height);
             }

             x = Math.max(0, parentRect.x + (parentRect.width - this.getSize().width) / 2);
             y = Math.max(0, parentRect.y + (parentRect.height - this.getSize().height) / 2);

             this.setLocation(Math.min(x, screenDim.width - this.getSize().width) , Math.min(y, screenDim.height - this.getSize().height));

      // Hiding lets the view accept edits again; showing leaves that state unchanged.
      if (b == false && view != null)
      {
          view.setOkToEdit(true);
      }
      super.setVisible(b);
   }

}
