/*
 * Dialog that reads a line number and moves the caret with MacroEngine.setPos, passing 0 as the
 * first argument and the number as the second. OK, and Enter in the field or on OK, parse the
 * text. Text that is not an integer beeps and keeps the dialog open; a valid number hides it.
 * Cancel and Escape hide the dialog and leave the field unchanged. The first paint moves focus to
 * the field.
 */
package com.novell.application.editor;

import com.novell.utility.localization.Loc;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// The goto line dialog
/*package*/final class GotoDlg extends EditorDlg implements KeyListener, ActionListener
{
    // Private instance members
   private JTextField gotoField;
   private JButton cancel;
   private JButton ok;
   /**
    * The text most recently read from the field for parsing.
    */
   private String lineText;
   private MacroEngine engine;
   /**
    * Ensures the field is given focus only on the first paint.
    */
   private boolean requestedFocus;

   /*package*/GotoDlg(View v, Frame parent, MacroEngine e)
   {
      super(v, parent, Res.getString("GOTO_TITLE"));

      engine = e;

      Container dialogPanel = new JPanel();
      Container buttonPanel = new JPanel();
      Container textPanel = new JPanel();

      // Setup the dialog pieces
      dialogPanel.setLayout(new BorderLayout(Res.getInt("DLG_TEXTFIELD_BUTTON_GAP"), 0));
      
      textPanel.setLayout(new NVerticalFlowLayout());
      
      buttonPanel.setLayout(new NVerticalFlowLayout());

      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      gotoField = new JTextField("", Res.getInt("GOTO_TEXTFIELD_CHARLENGTH"));
      // Lets Enter in the field run gotoLine directly.
      gotoField.addKeyListener(this);
      
      JLabel tempLabel = new JLabel();
      textPanel.add(tempLabel);
            
      textPanel.add(gotoField);

      // The label text is attached to the goto field
      Loc.setText(tempLabel, gotoField, Res.getString("GOTO_LABEL"));

      ok = new JButton(Res.getString("OK"));
      cancel = new JButton(Res.getString("CANCEL"));
      buttonPanel.add(ok);
      buttonPanel.add(cancel);

      // The buttons listen for keys so that Enter on a focused button performs its action and
      // Escape hides the dialog from either button.
      ok.addKeyListener(this);
      cancel.addKeyListener(this);

      ok.addActionListener(this);
      cancel.addActionListener(this);

      // Add dialog pieces (panels) to dialog
      dialogPanel.add("Center", textPanel);  
      dialogPanel.add("East", buttonPanel);
      getContentPane().add(dialogPanel);
      
      // Register to receive key events
      this.addKeyListener(this);
      
      // Set the dialog size
      setSize(Res.getSize("GOTO_DLG_SIZE"));
   }
         
   void setFocus()
   {
      gotoField.requestFocus();
   }
   
   // ActionListener interface method
   public void actionPerformed(ActionEvent ae)
   {
      Object source = ae.getSource();
      
      if (source == ok)
      {
         gotoLine();
      }
      else if (source == cancel)
      {
         setVisible(false);
      }
   }

    // private utility method
   private void gotoLine()
   {
      try
      {
         // Example: "12" becomes setPos(0, 12). Text such as "12a", "" or " 12" makes
         // Integer.parseInt throw, so the dialog beeps and stays open; negative numbers parse and
         // are passed on as they are.
         lineText = gotoField.getText();
         engine.setPos(0, Integer.parseInt(lineText));
         setVisible(false);
      }
      catch (NumberFormatException nfe)
      {
         getToolkit().beep();
      }
   }
      
   // KeyListener interface methods
   public void keyReleased(KeyEvent ke)
   {
   }
 
   public void keyTyped(KeyEvent ke)
   {
   }

   public void keyPressed(KeyEvent ke)
   {
      Object source = ke.getSource();

      switch (ke.getKeyCode())
      {
         case KeyEvent.VK_ENTER:

            if (source == gotoField)
            {
               gotoLine();
            }
            else if (source == ok)
            {
               gotoLine();
            }
            else if (source == cancel)
            {
               setVisible(false);
            }
            break;

         case KeyEvent.VK_ESCAPE:
            setVisible(false);
            // Consuming the event stops Escape from reaching any other listeners.
            ke.consume();
            break;

         default:
            break;
      }
   }
   
   // Give the goto field the focus on the first paint
   public void paint(Graphics g)
   {
      // Focus is requested on the first paint, once the dialog is on screen, and never again.
      if (!requestedFocus)
      {
         gotoField.requestFocus();
         requestedFocus = true;
      }
      
      super.paint(g);
   }
}
