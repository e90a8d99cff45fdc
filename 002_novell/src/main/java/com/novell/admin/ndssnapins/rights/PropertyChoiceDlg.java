package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NUniformFlowLayout;
import com.novell.utility.localization.Loc;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;
import com.objectspace.jgl.predicates.LessString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class for adding a property
 * 
 */
public class PropertyChoiceDlg extends NDialog implements ActionListener, KeyListener, ListSelectionListener, ItemListener
{
   private NList list;

   private JCheckBox reorderCB;

   private JButton okButton;

   private JButton cancelButton;

   private JButton helpButton;

   private String lastProperty;

   private boolean dirtyFlag;

   private RightsObject rObj;

   private Shell shell;

   private Image arrow;

   private ImageIcon arrowIcon;

   private static Image blank;

   private static ImageIcon blankIcon;

   private boolean focusRequested;

   private static final int NAMESPACE_EXCEPTION = 1;


   /**
    * Inner class for iterating through all attributes
    */
   private class AllAttributesEnumeration implements Enumeration
   {
      public AllAttributesEnumeration(AttributeDefinition[] attrs)
      {
         // sort the attributes
         for (int x = 0; x< attrs.length; x++)
         {
            // Hidden attributes and the [Nothing] and [Anything] pseudo-attributes are left out.
            // The LessString ordering keeps names sorted and drops repeated names.
            if (attrs[x].isHidden() == false &&
                !attrs[x].getName().equals("[Nothing]") &&  // Skip [Nothing]
                !attrs[x].getName().equals("[Anything]"))   // Skip [Anything]
               set.add( attrs[x].getName());
         }
         // The iterator is taken only after the set is filled. If no name passed the filter it is
         // already at its end, so hasMoreElements returns false at once.
         osi = set.begin();
      }

      /**
       * Field initializers run before the constructor body, so the set exists when the loop above
       * adds to it.
       */
      private OrderedSet set = new OrderedSet(new LessString());

      private OrderedSetIterator osi;

      public boolean hasMoreElements() 
      {
         if (osi != null)
         {
            if (osi.atEnd())
               return false;
            else
               return true;
         }
         else
            return false;
      }
      /**
       * Returns null instead of throwing when there is no iterator; otherwise it reads the current
       * name and then moves past it.
       */
      public Object nextElement()
      {
         Object tmp=null;

         if (osi != null)
         {
            tmp = osi.get();
            osi.advance();
         }

         return tmp;
      }
   }


   /**
    * Constructor for adding a property to the list
    * 
    * @param parent	the parent component initiating this dialog
    * @param title		the title of the dialog
    */
   public PropertyChoiceDlg(Component parent, String title, RightsObject rObj, Shell shell)
   {
      // The dialog is modal.
      super(parent, title, true);
      this.rObj = rObj;
      this.shell = shell;

      dirtyFlag = false;
      focusRequested = false;
      setLayout(new BorderLayout(0, 5));

      // cache those icons
      arrow = uicommon.getCachedImage("arrow.gif");
      arrowIcon = new ImageIcon(arrow);
      // These two fields are static, so every new dialog reloads them and replaces the images that
      // earlier dialogs share.
      blank = uicommon.getCachedImage("blank.gif");
      blankIcon = new ImageIcon(blank);

      // OK Button
      okButton = new JButton(rights.getString("okKey"));

      // OK is usable before any selection change; valueChanged only enables it again.
      okButton.setEnabled(true);
      // Cancel Button
      cancelButton = new JButton(rights.getString("cancelKey")){public boolean isDefaultCapable(){return false;}};
      // Help Button
      helpButton = new JButton(){public boolean isDefaultCapable(){return false;}};
      Loc.setText(helpButton, rights.getString("helpKey"));
      // Panel that will hold buttons at the bottom of the dailog.
      JPanel bottomPanel = new JPanel();
      bottomPanel.setLayout(new NUniformFlowLayout());
      bottomPanel.add(okButton);
      bottomPanel.add(cancelButton);
      bottomPanel.add(helpButton);
      // Add Action Listeners
      okButton.addActionListener(this);
      okButton.addKeyListener(this);
      cancelButton.addActionListener(this);
      cancelButton.addKeyListener(this);
      helpButton.addActionListener(this);
      helpButton.addKeyListener(this);
      // Help Listener
      bottomPanel.registerKeyboardAction(this, "HELP",
         KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

      // Panel that will hold the property list and show specific property buttons.
      JPanel topPanel = new JPanel(new BorderLayout(0, 5));
      // Fill the List with schema attributes.
      list = new NList(fillPropertyList(false));
      // Sorting must come before insertSpecialNodes, or the two special entries would be sorted in
      // among the attributes instead of staying at indexes 0 and 1.
      list.sort();
      // Add special attributes Entry Rights and All Attributes Rights to the top of the list.
      insertSpecialNodes();
      // Select the first item.
      list.setSelectedIndex(0);
      // Add List Listeners
      list.getList().addListSelectionListener(this);
      // Enter released in the list accepts the dialog through keyReleased.
      list.getList().addKeyListener(this);
      // Show User Defined Properties CheckBox
      reorderCB = new JCheckBox();
      Loc.setText(reorderCB, rights.getString("showOnlySpecificPropertiesKey"));
      // Starting checked matches the fillPropertyList(false) call above, which lists only
      // attributes the object's class uses.
      reorderCB.setSelected(true);
      reorderCB.addItemListener(this);
      reorderCB.addKeyListener(this);

      //Add Componets to panels.
      topPanel.add(list, BorderLayout.CENTER);
      // One scroll click moves by one text row, taken from the list font's height.
      list.getVerticalScrollBar().setUnitIncrement(getFontMetrics(list.getList().getFont()).getHeight());
      topPanel.add(reorderCB, BorderLayout.SOUTH);
      // Set the compenent name.  Used by the validation tool.
      okButton.setName("Ok");
      cancelButton.setName("Cancel");
      helpButton.setName("Help");
      list.setName("List");
      reorderCB.setName("Reorder");

      // Add Components to the dialog.
      add(topPanel, BorderLayout.CENTER);
      add(bottomPanel, BorderLayout.SOUTH);

      setSize(rights.getSize("KEY_ADD_PROP_DLG_SIZE"));
   }

   public void paint(java.awt.Graphics graphics)
   {
      super.paint(graphics);
      // Focus is requested once, on the first paint, when the dialog is on screen; later repaints
      // leave focus where the user put it.
      if (focusRequested == false)
      {
         list.getList().requestFocus();
         focusRequested = true;
      }
   }
   /**  Handles events for buttons, menu items and key press. */
   public void actionPerformed(ActionEvent ae)
   {
      if (ae.getSource() == okButton)
      {
         setPressedButton(OK_BUTTON);
         okPressed();
      }
      else if (ae.getSource() == cancelButton)
      {
         setPressedButton(CANCEL_BUTTON);
         cancelPressed();
      }
      else if (ae.getSource() == helpButton ||
               ae.getActionCommand().equals("HELP"))
      {
         // The Help button and the F1 binding on the bottom panel both land here; F1 arrives with
         // the "HELP" command string and the panel as source.
         setPressedButton(HELP_BUTTON);
         helpPressed();
      }
   }

   /** Handle events when Reorder list checkbox is checked or unchecked */
   public void itemStateChanged(ItemEvent ie)
   {
      if (ie.getSource() == reorderCB)
      {
         // Checked rebuilds the list with class attributes only; unchecked lists every visible
         // attribute, with an arrow on those the class uses. Both paths then sort, re-add the
         // special entries at the top and reselect the first row.
         if (reorderCB.isSelected())
         {
            list.removeAllNodes();
            list.addNodes(fillPropertyList(false));
         }
         else
         {
            list.removeAllNodes();
            list.addNodes(fillPropertyList(true));
         }
         list.sort();
         // Display special nodes at the top of the list
         insertSpecialNodes();
         list.getList().repaint();
         list.setSelectedIndex(0);
         list.getList().requestFocus();
         //Rfresh scroll pane
         list.getVerticalScrollBar().setValue(1);
      }
   }

   
   /** 
    * Display the two special nodes - "All Attributes Rights" and "Entry Rights"
    * at the top of the list.
    * 
    */
   private void insertSpecialNodes()
   {
      // The entry for all attributes is inserted at 0 and Entry Rights at 1, so all attributes
      // ends up first. An arrow icon marks the entries the object's class uses, a blank icon the
      // rest. On an SPIException the error is shown and neither special entry is added; a
      // NamespaceException becomes an AdminError.
      try
      {
         SchemaDefinition sd = ((AdminNamespace)rObj.getNameSpace()).getSchemaDefinition(rObj.getNSObject().getObjectEntry());
         AttributeDefinition[] allAttrs = sd.getAttributeDefinitions();
         ClassDefinition cd = sd.getClassDefinition(rObj.getNSObject().getObjectEntry().getObjectType().getName());

         // Instantiate an enumeration here to pre-sort the attribute list
         Enumeration aae = new AllAttributesEnumeration(allAttrs);

         //Add [All Attributes] Node
         if (cd.isClassUsingAttribute("[All Attributes Rights]"))
            list.insertNodeAt(new NListNode("[All Attributes Rights]", arrowIcon, SwingConstants.LEFT), 0);
         else
            list.insertNodeAt(new NListNode("[All Attributes Rights]", blankIcon, SwingConstants.LEFT), 0);
         //Add [Entry Rights] Node
         if (cd.isClassUsingAttribute("[Entry Rights]"))
            list.insertNodeAt(new NListNode("[Entry Rights]", arrowIcon, SwingConstants.LEFT), 1);
         else
            list.insertNodeAt(new NListNode("[Entry Rights]", blankIcon, SwingConstants.LEFT), 1);
      }
      catch (SPIException spix)
      {
         new NSPIExceptionMsgBox(shell, spix).setVisible(true);
      }
      catch (NamespaceException nsx)
      {
         throw new AdminError(NAMESPACE_EXCEPTION, getClass());
      }
   }


   /**
    * Fill the property list at time of creation. 
    * 
    * @param showAllProperties	used to decide if Show All Properties is checked.
    */
   private Vector fillPropertyList(boolean showAllProperties)
   {
      // After an SPIException the message box is shown and whatever was collected so far is
      // returned, possibly an empty list.
      Vector items = new Vector();

      try
      {

         SchemaDefinition sd = ((AdminNamespace)rObj.getNameSpace()).getSchemaDefinition(rObj.getNSObject().getObjectEntry());
         AttributeDefinition[] allAttrs = sd.getAttributeDefinitions();
         ClassDefinition cd = sd.getClassDefinition(rObj.getNSObject().getObjectEntry().getObjectType().getName());

         // Instantiate an enumeration here to pre-sort the attribute list
         Enumeration aae = new AllAttributesEnumeration(allAttrs);
         // Boolean show all properties
         if (showAllProperties)
         {
            // take each attribute and compare it to the class definitions
            // Iterating through the sorted list
            while (aae.hasMoreElements())
            {
               // Names come sorted and without duplicates from AllAttributesEnumeration.
               String attrName = (String)aae.nextElement();
               if ( cd.isClassUsingAttribute(attrName))
                  items.addElement(new NListNode(attrName, arrowIcon, SwingConstants.LEFT));
               else
                  items.addElement(new NListNode(attrName, blankIcon, SwingConstants.LEFT));
            }
         }
         else
         {
            // take each attribute and compare it to the class definitions
            // Iterating through the sorted list
            while (aae.hasMoreElements())
            {
               // Attributes the class does not use are left out entirely here.
               String attrName = (String)aae.nextElement();
               if ( cd.isClassUsingAttribute(attrName))
                  items.addElement(new NListNode(attrName, arrowIcon, SwingConstants.LEFT));
            }
         }      
      }
      catch (SPIException spix)
      {
         new NSPIExceptionMsgBox(shell, spix).setVisible(true);
      }
      catch (NamespaceException nsx)
      {
         throw new AdminError(NAMESPACE_EXCEPTION, getClass());
      }

      return items;
   }

   
   /** Handle change in list item selection */
   public void valueChanged(ListSelectionEvent lse)
   {
      // Only the first selection change does anything; dirtyFlag stays true for the life of the
      // dialog.
      if (dirtyFlag == false)
      {
         dirtyFlag = true;
         okButton.setEnabled(true);
      }
   }

   /** Handle KeyPressed. Unused. */
   public void keyPressed(KeyEvent ke)
   {
   }

   /** Handle KeyTyped. Unused. */
   public void keyTyped(KeyEvent ke)
   {
   }

   /** Handle KeyReleased. */
   public void keyReleased(KeyEvent ke)
   {
      // Escape cancels from whichever component had focus. Enter is handled on release, and its
      // effect depends on the source: the list, OK and the checkbox accept, while Cancel and Help
      // act as their buttons.
      if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
         cancelPressed();

      if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      {
         if (ke.getSource() == list.getList() ||
             ke.getSource() == okButton ||
             ke.getSource() == reorderCB)
         {
            okPressed();
         }
         if (ke.getSource() == cancelButton)
         {
            cancelPressed();
         }
         if (ke.getSource() == helpButton)
         {
            helpPressed();
         }
      }
   }

   
   /** 
    * Returns Display name of the property selected.
    * 
    * @return String
    */
   public String getProperty()
   {
      // This can also be one of the special entries, such as "[Entry Rights]".
      return list.getSelectedString();
   }

   
   /**
    * Returns true if property selected exists in class defination of this object.
    * 
    * @return boolean class defination of this object
    */
   public boolean isPropertyInClass()
   {
      // The schema is looked up again on every call. After an SPIException the message is shown
      // and false is returned.
      try
      {

         SchemaDefinition sd = ((AdminNamespace)rObj.getNameSpace()).getSchemaDefinition(rObj.getNSObject().getObjectEntry());
         ClassDefinition cd = sd.getClassDefinition(rObj.getNSObject().getObjectEntry().getObjectType().getName());

         return cd.isClassUsingAttribute(getProperty());
      }
      catch (SPIException spix)
      {
         new NSPIExceptionMsgBox(shell, spix).setVisible(true);
      }
      catch (NamespaceException nsx)
      {
         throw new AdminError(NAMESPACE_EXCEPTION, getClass());
      }

      return false;
   }

   /** Handle OK button */
   private void okPressed()
   {
      // Unlike cancelPressed, this hides the dialog before disposing of it.
      setPressedButton(OK_BUTTON);

      setVisible(false);
      dispose();
   }

   /** Handle Cancel button */
   private void cancelPressed()
   {
      setPressedButton(CANCEL_BUTTON);

      dispose();
   }

   /** Handle Help button */
   private void helpPressed()
   {
      shell.launchHelp("novellndsadmin", "addproperty");
   }

}
