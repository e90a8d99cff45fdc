/*
 * Find dialog that reads a search string and hands it to the MacroEngine, using findByCase when
 * Match case is ticked and find otherwise. Next searches and keeps the dialog open. OK, and Enter
 * in the field, search and then hide it. Cancel, Escape and closing the window clear both the
 * field and searchText before hiding. The field, the three buttons and the dialog itself all share
 * one key handler, so F3 repeats the search wherever focus is. The first paint moves focus to the
 * field.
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
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// The Find dialog
/*package*/final class FindDlg extends EditorDlg implements KeyListener, ActionListener
{
    // Private data members
   private JTextField findField;
   private JButton cancel;
   private JButton next;
   private JButton ok;
   private JCheckBox caseCheck;
   private MacroEngine engine;
   /**
    * Last text passed to the engine; every cancel path resets it to the empty string.
    */
   private String searchText;
   /**
    * Guards paint so focus is requested only once.
    */
   private boolean requestedFocus;

   /*package*/FindDlg(View v, Frame parent, MacroEngine e)
   {
      super(v, parent, Res.getString("FIND_TITLE"));  

      engine = e;

      // The text panel goes in the centre and the buttons on the east, separated by
      // DLG_TEXTFIELD_BUTTON_GAP.
      Container dialogPanel = new JPanel();
      Container buttonPanel = new JPanel();
      Container textPanel = new JPanel();

      // Setup the dialog pieces
      dialogPanel.setLayout(new BorderLayout(Res.getInt("DLG_TEXTFIELD_BUTTON_GAP"), 0));
      textPanel.setLayout(new NVerticalFlowLayout());
      buttonPanel.setLayout(new NVerticalFlowLayout());

      // Needed so that processEvent receives WINDOW_CLOSING.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      
      caseCheck = new JCheckBox();

      Loc.setText(caseCheck, Res.getString("MATCH_CASE"));

      findField = new JTextField("", Res.getInt("FIND_TEXTFIELD_CHARLENGTH"));
      // Lets Enter, Escape and F3 work while the user types in the field.
      findField.addKeyListener(this);                                                        
      JLabel tempLabel = new JLabel();
      textPanel.add(tempLabel);
      textPanel.add(findField);
      textPanel.add(caseCheck);
      System.out.println("Testing");
      // The label text is attached to the find field
      Loc.setText(tempLabel, findField, Res.getString("FIND_LABEL"));

      next = new JButton();
      Loc.setText(next, Res.getString("NEXT"));
      // Each button also listens for keys, so Enter on a focused button performs that button's
      // action.
      next.addKeyListener(this);                                                         
      ok = new JButton(Res.getString("OK"));
      ok.addKeyListener(this);
      cancel = new JButton(Res.getString("CANCEL"));
      cancel.addKeyListener(this);

      buttonPanel.add(next);
      buttonPanel.add(ok);
      buttonPanel.add(cancel);                                        

      // Mouse clicks and keyboard activation of the buttons both arrive through actionPerformed.
      next.addActionListener(this);
      ok.addActionListener(this);
      cancel.addActionListener(this);

      // Add dialog pieces (panels) to dialog
      dialogPanel.add("Center", textPanel);                                   
      dialogPanel.add("East", buttonPanel);
      getContentPane().add(dialogPanel);
      
      // Register to receive key events
      addKeyListener(this);                                                   

      // Set the dialog size
      setSize(Res.getSize("FIND_DLG_SIZE"));

   }

   /**
    * Clears the search and hides the dialog, then still passes the event on to super.
    */
   protected void processEvent(AWTEvent e)
   {
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         findField.setText(searchText = "");
         setVisible(false);
      }

      super.processEvent(e);
   }

   void setFocus()
   {
      findField.requestFocus();
   }

   /**
    * Selects the existing text before showing. After OK the old search appears highlighted so
    * typing replaces it; after a cancel the field is already empty.
    */
   public void setVisible(boolean state)
   {
      if (state == true)
      {
         findField.selectAll();
      }
      super.setVisible(state);
   }

   // ActionListener interface methods
   public void actionPerformed(ActionEvent ae)
   {
      Object source = ae.getSource();

      // Next leaves the dialog open so the same or an edited search can be repeated.
      if (source == next)
      {
         find();
      }
      else if (source == ok)
      {
         find();
         setVisible(false);
      }
      else if (source == cancel)
      {
         findField.setText(searchText = "");  // Gracefully abort
         setVisible(false);
      }
   }

   // KeyListener interface methods
   public void keyReleased(KeyEvent ke)
   {
   }

   public void keyTyped(KeyEvent ke)
   {
   }

   /**
    * Enter acts on whichever component has focus; in the text field it behaves like OK.
    */
   public void keyPressed(KeyEvent ke)
   {
      Object source = ke.getSource();

      switch (ke.getKeyCode())
      {
            case KeyEvent.VK_ENTER:

            if (source == findField)
            {
               find();
               setVisible(false);
            }
            else if (source == cancel)
            {
               findField.setText(searchText = "");  // Gracefully abort
               setVisible(false);
            }
            else if (source == ok)
            {
               find();
               setVisible(false);
            }
            else if (source == next)
            {
               find();
            }

            break;
            case KeyEvent.VK_ESCAPE:

            findField.setText(searchText = "");  // Gracefully abort
            setVisible(false);
            
            // Consuming the event stops Escape from reaching any other listeners.
            ke.consume();
            break;
            case KeyEvent.VK_F3:

            // Searches again with the current field text and leaves the dialog open.
            find();            // Continue find
            break;
   
         default:
         break;
      }
   }

   // private utilities
   private void find()
   {
      // The field is read on every call, so editing between Next presses changes the search; an
      // empty string is passed through unchanged.
      searchText = findField.getText();

      // The checkbox is read at search time, so toggling it between Next presses switches the
      // engine method used.
      if (caseCheck.isSelected() == true)
      {
         engine.findByCase(searchText);
      }
      else
      {
         engine.find(searchText);
      }
   }
   
   // Give the find field the focus on the first paint
   public void paint(Graphics g)
   {
      // Focus can only be requested reliably once the dialog is on screen, so it is done on the
      // first paint rather than in the constructor.
      if (!requestedFocus)
      {
         findField.requestFocus();
         requestedFocus = true;
      }

      super.paint(g);
   }
}
