/*
 * Dialog that lists the current object's attributes that have no value yet, and lets the user pick
 * one to add. The constructor builds the list from object.getEmptyAttributeArray(). It sorts that
 * array, keeps only writable attributes (aberrant ones only when asked), and may show translated
 * names. OK, Enter, or a double-click records the selected index and disposes the dialog, while
 * Escape or Cancel dispose it with canceled left true. The caller then calls getSelectedItem,
 * which maps the recorded index back to the untranslated name kept in realList.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.algorithms.Sorting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("deprecation")

class AddAttrDlg extends NDialog implements KeyListener, ActionListener, MouseListener
   {
     /**
      * Source of the attribute names, the namespace, the shell used for help and messages, and the
      * full-version flag.
      */
     private SoeObject object;
     /**
      * listbox is the AttrList wrapper, and list is its inner JList, which gets the same listeners
      * and the first focus.
      */
     private AttrList listbox;
     private JList list;
     private JButton okButton, cancelButton, helpButton;
     /**
      * Starts true and becomes false only when the user accepts a choice, so closing the dialog
      * any other way reports no choice.
      */
     private boolean canceled = true;
     /**
      * List index captured when the dialog was accepted; -1 means nothing was selected, and
      * getSelectedItem then returns null.
      */
     private int selectedIndex;
     /**
      * Set on the first paint so focus goes to the list once, not on every repaint.
      */
     private boolean focusRequested;
     private boolean showAberrant;
     /**
      * Untranslated names, appended in step with the display nodes, so a list index picks the
      * matching raw name here.
      */
     private Array realList = new Array();

     /**
      * Code passed to AdminError when the namespace fails while the list is built.
      */
     private static final int NAMESPACE_EXCEPTION = 1;
     
     AddAttrDlg(Component c, SoeObject o, boolean sa)
     {
        super(c, Res.getString("ADD_ATTR_DLG_TITLE"), true);
        object = o;
        showAberrant = sa;

        // List in the center and buttons in a column on the east, with a 10-pixel vertical gap
        // between regions.
        getContentPane().setLayout(new BorderLayout(0, 10));
        getContentPane().add(getMidPanel(), "Center");
        getContentPane().add(getButtonPanel(), "East");

        setSize(Res.getSize("ADD_ATTR_DLG_SIZE"));
     }

     /**
      * This dialog listens for both keys and actions on each button, so a click and Enter on a
      * focused button give the same result.
      */
     public JPanel getButtonPanel()
     {
        JPanel jpanel = new JPanel(new NVerticalFlowLayout());
        okButton = new JButton(Res.getString("OK"));
        cancelButton = new JButton(Res.getString("CANCEL"));

        helpButton = new JButton();
        Loc.setText(helpButton, Res.getString("HELP"));
        jpanel.add(okButton);
        jpanel.add(cancelButton);
        jpanel.add(helpButton);

        okButton.addKeyListener(this);
        cancelButton.addKeyListener(this);
        helpButton.addKeyListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        // Component names stay fixed whatever the localized captions are.
        okButton.setName("Ok");
        cancelButton.setName("Cancel");
        helpButton.setName("Help");

        return jpanel;
     }

     public JPanel getMidPanel()
     {
        JPanel jpanel = new JPanel(new GridLayout(1, 2));
        Vector data = null;

        // When this is null, data stays null and the list is built from a null vector.
        Array array = object.getEmptyAttributeArray();
        if (array != null)
           Sorting.sort(array, new CompareObjects());

        if (array != null)
        {
           // Namespace id used as the key for translating names below.
           String namespace = ((NamespaceSnapin)object.getNamespace()).getUniqueID();

           int len = array.size();
           data = new Vector(len);
           for (int i = 0; i < len; i++)
           {
              String name = (String)array.at(i);
              // temp keeps the raw name, because name may be replaced by its translation.
              String temp = name;
              try
              {
                 AttributeDefinition def = object.getNamespace().getAttributeDefinition(object.getOE(), name);
    
                 // Only attributes with a definition that are not read-only are shown, and
                 // aberrant ones only when showAberrant is true.
                 if (def != null && !def.isReadOnly())
                 {   
                    if (def.isAberrant() == false || showAberrant == true)
                    {
                       // Editions that are not full show the translated name, and the full version
                       // shows the raw name.
                       if (!object.isFullVersion())
                          name = object.getShell().getTranslatedString(namespace, name);
    
                       // The node and the raw name must be added together, or list indexes stop
                       // matching realList.
                       data.addElement(new NListNode(name));
                       realList.add(temp);
                    }
                 }
              }
              catch (NamespaceException e)
              {
                 // A namespace failure aborts the dialog by throwing out of the constructor.
                 throw new AdminError(NAMESPACE_EXCEPTION, getClass());
              }
              catch (SPIException e)
              {
                 // An SPI failure is shown to the user and the loop moves on, leaving this name
                 // out of both lists.
                 NMsgBox dlg = new NSPIExceptionMsgBox(object.getShell(), e);
                 dlg.setVisible(true);
              }
           }
        }
        jpanel.add(getListPanel(data));
        jpanel.setBorder(new EmptyBorder(5, 10, 0, 10));

        return jpanel;
     }

     private JPanel getListPanel(Vector data)
     {
        JLabel label = new JLabel();
        listbox = new AttrList(this, data);
        listbox.addKeyListener(this);
        listbox.addMouseListener(this);
        // Preselects the first row, so pressing OK without clicking picks the first attribute.
        listbox.setSelectedIndex(0);
        list = listbox.getList();

        // The inner JList gets the listeners too, because it is the component that receives focus,
        // keys and clicks.
        list.addKeyListener(this);
        list.addMouseListener(this);
        Loc.setText(label, list, Res.getString("UNVALUED_ATTRIBUTES"));

        JPanel temp = new JPanel(new BorderLayout(5, 5));
        temp.add("North", label);
        temp.add("Center", listbox);

        list.setName("List");

        return temp;
     }

     // Implement KeyListener
     public void keyTyped(KeyEvent e)
     {
     }

     public void keyReleased(KeyEvent e)
     {
     }

     /**
      * Escape always closes with no choice, and Enter closes and accepts unless it comes from
      * Cancel.
      */
     public void keyPressed(KeyEvent e)
     {
        Object source = e.getSource();
        switch (e.getKeyCode())
        {
           case KeyEvent.VK_ESCAPE :

              dispose();
              break;

           case KeyEvent.VK_ENTER :

              if (source == cancelButton)
              {
                 dispose();
              }
              else if (source == okButton)
              {
                 canceled = false;
                 // The index is read before dispose because the list is not consulted again
                 // afterwards.
                 selectedIndex = listbox.getSelectedIndex();
                 dispose();
              }
              else if (source == list)
              {
                 canceled = false;
                 selectedIndex = listbox.getSelectedIndex();
                 dispose();
              }
              break;
        }
     }

     // implement Action Listener
     public void actionPerformed(ActionEvent e)
     {
        Object source = e.getSource();
        if (source == okButton)
        {
           canceled = false;
           selectedIndex = listbox.getSelectedIndex();
           dispose();
        }
        else if (source == cancelButton)
           dispose();
        else if (source == helpButton)
           object.getShell().launchHelp("novellndsadmin", "selectattr");
     }

     boolean isCanceled()
     {
        return (canceled);
     }

     /**
      * For example, if the third row shows a translated label and selectedIndex is 2, this returns
      * realList.at(2), the raw name that Engine passes to addNewAttribute.
      */
     String getSelectedItem()
     {
        if (selectedIndex == -1)
           return (null);

        if (canceled)
           return (null);
        return ((String)realList.at(selectedIndex));
     }

     // Gives the list the focus the first time the dialog is painted
     public void paint(Graphics g)
     {
        // Focus is requested only once, so later repaints don't pull focus back to the list.
        if (focusRequested == false && list != null)
        {
           focusRequested = true;

           list.requestFocus();
        }
        super.paint(g);
     }

     // Implement MouseListener
     public void mouseClicked(MouseEvent event)
     {
     }

     public void mouseEntered(MouseEvent event)
     {
     }

     public void mouseExited(MouseEvent event)
     {
     }

     public void mouseReleased(MouseEvent event)
     {
     }

     public void mousePressed(MouseEvent event)
     {
        // Any press with a click count of 2 accepts the current selection, just like OK.
        if (event.getClickCount() == 2)
        {
           canceled = false;
           selectedIndex = listbox.getSelectedIndex();
           dispose();
        }
     }
   }
