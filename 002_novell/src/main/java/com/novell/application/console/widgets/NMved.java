/*
 * A text field with a button and a popup list that together edit a list of strings. Enter or Tab
 * in the field moves its text into listModel, skipping case-insensitive duplicates; while the
 * popup is closed, the field shows every item joined by "; ". The popup is a JWindow that is
 * created on first use, placed below the panel, and rebuilt when the panel moves, the frame
 * resizes or the field is clicked. The panel is the listener for its own parts, so all behavior
 * runs through those callbacks. Every key release in the field or list sets modified and notifies
 * each MvedListener.
 */
package com.novell.application.console.widgets;

import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class NMved
    extends JPanel
    implements MouseListener,
               AncestorListener,
               KeyListener,
               ComponentListener,
               FocusListener,
               ActionListener

{
   // variables

   protected JTextField textField;
   /**
    * Shows listModel, which is the only store of the values; while the popup is open the text
    * field holds only the item being typed.
    */
   protected JList list;
   protected DefaultListModel listModel = new DefaultListModel();
   /**
    * Null until the first showList. hideList disposes the window but keeps the reference, so a
    * later showList shows the same window again.
    */
   protected JWindow listWindow;
   protected JScrollPane scrollPane;
   /**
    * Owner of the popup; this widget listens to it so that a resize repositions the popup.
    */
   protected JFrame frame;

   protected JButton button;
   /**
    * Set true by showList and false by hideList; mouseClicked rebuilds the window without changing
    * it.
    */
   private boolean popupShown;
   private boolean modified;
   private boolean grayWhenReadOnly;
   /**
    * Set by enter and exit events on the field, button, list, scroll pane and scroll bars alike;
    * focusLost leaves the popup open while it is true.
    */
   private boolean mouseOverList;
   /**
    * Holds MvedListener instances without duplicates, in registration order.
    */
   private Vector mvedListeners;

   public NMved()
   {
      // The horizontal gap of 3 separates the text field from the button.
      super(new BorderLayout(3, 0));
      textField = new JTextField();
      list = new JList(listModel);

      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // The list's mouse listener handles double-clicks, its key listener handles Delete, Escape
      // and Enter, and its focus listener lets the popup close when focus leaves.
      list.addMouseListener(this);
      list.setBackground(SystemColor.window);
      list.setForeground(SystemColor.windowText);
      list.addKeyListener(this);
      list.addFocusListener(this);
      scrollPane = new JScrollPane(list,
                                   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(new LineBorder(Color.black));
      // The scroll pane and both scroll bars report mouse entry, so scrolling keeps mouseOverList
      // true and focusLost does not close the popup.
      scrollPane.addMouseListener(this);
      scrollPane.getVerticalScrollBar().addMouseListener(this);
      scrollPane.getHorizontalScrollBar().addMouseListener(this);

      popupShown = false;
      modified = false;
      grayWhenReadOnly = true;
      mouseOverList = false;
      mvedListeners = new Vector();

      button = new MvedIconButton(widgets.getImageIcon("mved.gif"));
      button.addActionListener(this);
      add(textField, BorderLayout.CENTER);
      add(button, BorderLayout.EAST);

      // handlers
      textField.addMouseListener(this);
      button.addMouseListener(this);
      textField.addKeyListener(this);
      // ancestorMoved relies on this listener to follow the panel when it or a container moves.
      addAncestorListener(this);
      textField.addFocusListener(this);

      // accessibility
      list.setName("List1");
      textField.setName("TextField1");
      button.setName("Button1");
   }

   public NMved(String[] strings)
   {
      // Duplicates within strings, compared ignoring case, are dropped by addItems.
      this();
      addItems(strings);
   }

   public void requestFocus()
   {
      // Focus requests on the panel go to the text field, where the key handling lives.
      textField.requestFocus();
   }

   // Listener methods
   public void addMvedListener(MvedListener listener)
   {
      if (!mvedListeners.contains(listener))
      {
         mvedListeners.addElement(listener);
      }
      return;
   }

   public void removeMvedListener(MvedListener listener)
   {
      if (mvedListeners.contains(listener))
      {
         mvedListeners.removeElement(listener);
      }
   }

   protected void dispatch()
   {
      // A new event is built for each dispatch and delivered to the listeners in the order they
      // were added.
      MvedEvent aevt = new MvedEvent(this);
      for (int i = 0; i < mvedListeners.size(); i++)
         ((MvedListener)mvedListeners.elementAt(i)).mvedChanged(aevt);
      return;
   }

   // Main Functional Methods
   private void showList()
   {

      // The frame lookup needs the panel to be inside a frame, so it is done on first show rather
      // than in the constructor.
      if (listWindow == null)
      {
         // first time around, we have to create the popup window
         frame = widgets.getFrame(this);
         frame.addComponentListener(this);
         listWindow = new JWindow(frame);
         listWindow.addFocusListener(this);
         listWindow.getContentPane().add(scrollPane);
      }

      // show list below this component
      textField.setText("");
      Point loc = this.getLocationOnScreen();
      // The popup matches the panel's full width, button included, and is 10 pixels per visible
      // row; the JList default of 8 rows gives 80 pixels.
      Rectangle bounds = new Rectangle(loc.x, loc.y + getSize().height, getSize().width, list.getVisibleRowCount() * 10);
      listWindow.setBounds(bounds);
      listWindow.show();
      popupShown = true;
   }

   private void refreshList()
   {
      // hide and show the popup again so it is placed at the current position
      String pending = textField.getText();
      hideList();
      showList();
      textField.setText(pending);
   }

   private void hideList()
   {
      if (listWindow != null)
         listWindow.dispose();
      popupShown = false;
      // Overwrites the field with the summary, so any pending text is lost unless the caller added
      // it first, as focusLost and actionPerformed do.
      syncTextFromList();
   }

   public void setEditable(boolean edit)
   {
      textField.setEditable(edit);
      button.setEnabled(edit);
   }

   public void setButtonEnabled(boolean enabled)
   {
      button.setEnabled(enabled);
   }

   private void syncTextFromList()
   {
      // Items "a", "b", "c" give "a; b; c"; an empty model gives "".
      String allItems = new String();
      for (int i = 0; i < listModel.size(); i++)
      {
         if (i == 0)
            allItems = (String)listModel.getElementAt(0);
         else
            allItems = allItems + "; " + listModel.getElementAt(i);
      }

      textField.setText(allItems);
      // Moves the caret to 0 so a long summary shows its start.
      textField.setCaretPosition(0);
   }

   /* item will not be inserted if it already exists */
   public void addItem(String item)
   {
      if (exists(item) == false)
      {
         listModel.addElement(item);
         // The summary is rewritten even while the popup is open; callers that keep typing in the
         // field clear it afterwards.
         syncTextFromList();
      }
   }

   /* items that already exist will not be inserted */
   public void addItems(String[] items)
   {
      for (int i = 0; i < items.length; i++)
      {
         if (exists(items[i]) == false)
         {
            listModel.addElement(items[i]);
         }
      }
      // The field is resynced once after the whole batch.
      syncTextFromList();
   }

   /* items that already exist will not be inserted */
   public void addItems(Vector items)
   {
      for (int i = 0; i < items.size(); i++)
      {
         // Each element is cast to String, so an element of another type throws
         // ClassCastException.
         String item = (String)items.elementAt(i);
         if (exists(item) == false)
         {
            listModel.addElement(item);
         }

      }
      syncTextFromList();
   }

   public void clear()
   {
      listModel.clear();
      syncTextFromList();
   }

   public String[] getStrings()
   {
      // This call can change the model: with no items and text "x", it adds "x" and returns ["x"].
      // Once items exist, pending text is not included.
      if (listModel.size() == 0)  // bring pending text into the list if no items were added
      {
         if (textField.getText().length() > 0)
         {
            addItem(textField.getText());
         }
      }

      String[] items = new String[listModel.size()];
      for (int i = 0; i < listModel.size(); i++)
      {
        items[i] = (String)listModel.elementAt(i);
      }
      return(items);
   }

   public boolean isModified()
   {
      // Only keyReleased and setModified change this flag; addItem, addItems and clear leave it as
      // it is.
      return modified;
   }

   public void setModified( boolean mod )
   {
      modified = mod;
   }

   public void changeBackgroundColor(boolean makeGray)
   {
      grayWhenReadOnly = makeGray;
   }

   public void paint(Graphics g)
   {
      // Gray with widgets.bgColor only when the field is read-only and changeBackgroundColor has
      // not turned gray off.
      if ((textField.isEditable() == false) && grayWhenReadOnly)
      {
         textField.setBackground(widgets.bgColor);
         textField.setForeground(SystemColor.controlText);
      }
      else
      {
         textField.setBackground(SystemColor.window);
         textField.setForeground(SystemColor.windowText);
      }
      super.paint(g);
      // On the first paint the caret goes to the start, so long text is shown from its beginning.
      if (!caretInitialized)
      {
         caretInitialized = true;
         textField.setCaretPosition(0);
      }
   }
   private boolean caretInitialized = false;

   public boolean exists(String item)
   {
      for (int i = 0; i < listModel.size(); i++)
      {
         // Matching ignores case, so "Foo" counts as an existing "foo"; item must be non-null.
         if (item.equalsIgnoreCase((String)listModel.elementAt(i)))
            return true;
      }
      return false;
   }

   // Mouse Listener Methods
   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseEntered(MouseEvent e)
   {
      // Raised by every component this panel listens to, not only the list.
      mouseOverList = true;
   }

   public void mouseExited(MouseEvent e)
   {
      mouseOverList = false;
   }

   public void mouseClicked(MouseEvent e )
   {
      Object source = e.getSource();
      // Clicking the field while the popup is open rebuilds the window at the current screen
      // position; unlike refreshList, the field text is left alone.
      if ((source == textField) && (popupShown))
      {
         // recreate the popup window at the current position
         listWindow.dispose();
         listWindow = new JWindow(frame);
         listWindow.addFocusListener(this);
         listWindow.getContentPane().add(scrollPane);
         Point loc = this.getLocationOnScreen();
         Rectangle bounds = new Rectangle(loc.x, loc.y + getSize().height, getSize().width, list.getVisibleRowCount() * 10);
         listWindow.setBounds(bounds);
         listWindow.show();
      }

      // A double-click on an editable widget takes the item out of the list and puts it, selected,
      // in the field, so typing replaces it and Enter adds it back.
      if ((source == list) && (textField.isEditable()) && (e.getClickCount() > 1))
      {
         int index = list.getSelectedIndex();
         if (index != -1)
         {
            String item = (String)listModel.elementAt(index);
            listModel.removeElementAt(index);
            scrollPane.repaint();
            textField.setText(item);
            textField.requestFocus();
            textField.selectAll();
            dispatch();
         }
      }
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   // Ancestor Listener Methods
   public void ancestorMoved(AncestorEvent e)
   {
      // Keeps the popup attached below the panel when the panel or any ancestor moves.
      if (popupShown)
         refreshList();
   }

   public void ancestorAdded(AncestorEvent e)
   {
   }

   public void ancestorRemoved(AncestorEvent e)
   {
   }

   // Key Listener Methods

   // keyReleased - handles list editing keys and marks the data as changed
   // after the key has taken effect on the text field.

   public void keyReleased(KeyEvent e)
   {
      int keyCode = e.getKeyCode();
      Object source = e.getSource();

      if (source == list)
      {
         // Delete removes the selected item, then selects the same index so the next item becomes
         // current.
         if (keyCode == KeyEvent.VK_DELETE)      // delete key
         {
            if (textField.isEditable())
            {
               int index = list.getSelectedIndex();
               // The -1 check covers the case where nothing is selected.
               if (listModel.size() > 0 && index < listModel.size() && index != -1)
               {
                  listModel.removeElementAt(index);
                  scrollPane.repaint();
                  list.setSelectedIndex(index);
               }
            }
         }
         else if (keyCode == KeyEvent.VK_ESCAPE)
         {
            hideList();
         }
         else if (keyCode == KeyEvent.VK_ENTER)
         {
            // Enter moves an item into the field like a double-click does, but without the
            // editable check.
            int index = list.getSelectedIndex();
            if (listModel.size() > 0 && index < listModel.size() && index != -1)
            {
               String item = (String)listModel.elementAt(index);
               listModel.removeElementAt(index);
               scrollPane.repaint();
               textField.setText(item);
               textField.requestFocus();
               textField.selectAll();
            }
         }
      }
      else if (source == textField)
      {
         if (keyCode == KeyEvent.VK_ESCAPE)
         {
            // Escape drops the pending text; hideList then shows the summary again.
            textField.setText("");
            hideList();
         }
         // Enter or Tab adds the text. addItem writes the summary into the field, so the field is
         // cleared again for the next item, and the popup opens if it was closed.
         if (keyCode == KeyEvent.VK_ENTER  ||  keyCode == KeyEvent.VK_TAB)
         {
            String item = textField.getText();
            if (item.length() > 0)
            {
               addItem(item);
               textField.setText("");
            }
            if (popupShown == false)
            {
               showList();
            }
            else
            {
               list.repaint();
               scrollPane.repaint();
            }
         }
      }
      // Runs for every key release on the list or field, including navigation keys, whether or not
      // any value changed.
      modified = true;
      dispatch();
   }
   public void keyPressed(KeyEvent e)
   {
      int keyCode = e.getKeyCode();
      int mods = e.getModifiers();

      // Modifiers are compared for equality, so only a lone Shift, Ctrl, Meta or Alt skips this
      // block; no modifier, or a combination such as Ctrl+Shift, enters it.
      if (((mods != KeyEvent.SHIFT_MASK)   &&
          (mods != KeyEvent.CTRL_MASK)   &&
          (mods != KeyEvent.META_MASK)   &&
          (mods != KeyEvent.ALT_MASK))
         )
      {
         if (e.getSource() == textField)
         {
            // These keys are let through so the caret can move within the summary without opening
            // the popup.
            if ((keyCode == KeyEvent.VK_HOME)     ||
                (keyCode == KeyEvent.VK_END)      ||
                (keyCode == KeyEvent.VK_LEFT)     ||
                (keyCode == KeyEvent.VK_RIGHT)          )
            {
               // do nothing,  allow cursor move operation
            }
            else
            {
               // Any other key opens the popup only when items exist, clearing the summary so the
               // keystroke starts a new item.
               if (!popupShown)
               {
                  if (listModel.size() > 0)
                  {
                     textField.setText("");
                     showList();
                  }
               }
            }
         }
      }
      // A Tab press from either the field or the list closes the popup.
      if (keyCode == KeyEvent.VK_TAB)
      {
         if (popupShown)
         {
            hideList();
         }
      }
   }

   public void keyTyped(KeyEvent e)
   {
   }

   // Component Listener Methods
   public void componentResized(ComponentEvent e)
   {
      // Only the frame registers this listener, in showList, so this follows frame resizes.
      if (popupShown)
         refreshList();
   }

   public void componentHidden(ComponentEvent e)
   {
   }

   public void componentMoved(ComponentEvent e)
   {
      // repositioning of the popup is handled in ancestorMoved
   }

   public void componentShown(ComponentEvent e)
   {
   }

   // Focus Listener Methods
   public void focusLost(FocusEvent e)
   {
      // Fires when the field, the list or the popup window loses focus. The popup stays open while
      // the pointer is over one of the widget's components, so clicks inside it work. Pending text
      // is added first because hideList overwrites the field.
      if (popupShown  &&  !mouseOverList)
      {
         String data = textField.getText();
         if (data.length() != 0)
            addItem(data);
         hideList();
      }
   }

   public void focusGained(FocusEvent e)
   {
   }

   // Action Listener Methods
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == button)
      {
         if (popupShown)
         {
            // button clicked while the list is open: close the list

            String data = textField.getText();
            if (data.length() != 0)
               addItem(data);
            hideList();
            return;
         }

         // With an empty list, pending text becomes the first item, because showList clears the
         // field; with items present, the pending text is discarded.
         if (list.getModel().getSize() == 0)
         {
            String data = textField.getText();
            if (data.length() != 0)
               addItem(data);
         }
         showList();
         // Selecting the first item gives the list keys something to act on, and focus goes to the
         // popup window.
         if (list.getModel().getSize() > 0)
            list.setSelectedIndex(0);
         listWindow.requestFocus();
      }
   }
}
