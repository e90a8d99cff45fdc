/*
 * Builds the Swing panel that gathers the parameters of a directory search: the container to
 * search in, whether to include subcontainers, a name pattern, an object type, and in advanced
 * mode an attribute query handled by AdvancedQueryPanel. The constructor reads the shell's current
 * tree selection and that entry's schema. It turns the schema into sorted JLabel lists of
 * effective classes and searchable attributes, then lays out the controls that show those lists.
 * The quick or advanced layout is picked from the constructor argument and swapped later when the
 * user changes the find-type combo box. The caller reads the public getters to build the search,
 * and the browse button can replace the entry that getCurrentObjectEntry returns.
 */
package com.novell.admin.snapins.find;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.nds.NDSFilterResultModifier;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.objectspace.jgl.adapters.ObjectArray;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Acts as its own listener: actionPerformed serves the browse button and the find-type combo box,
 * and keyReleased serves the name field.
 */
public class FindFilterPanel extends JPanel
                             implements ActionListener,
                                        KeyListener
{
   private Shell shell;

   /**
    * Text of the first entry in the attribute list, placed ahead of the sorted attribute names.
    */
   private static final String OBJECT_TYPE_STR = "[Object Types]";
   /**
    * Class name looked for while the class list is filled, so that its position can be recorded in
    * userIndex.
    */
   private static final String USER_STR = "User";

   private JPanel mainPanel;
   private JPanel northPanel;
   private JPanel centerPanel;
   private JPanel southPanel;

   private AdvancedQueryPanel advancedQueryPanel;

   /**
    * Controls read back by the public getters: findTF by getNameFilter, objectTypeCB by
    * getSelectedTypeFilter, findTypeCB by getFindType and subTreeCB by subContainerSearch.
    */
   private NSizedTextField findTF;
   private NTextField findInTF;
   private JButton browseButton;
   private JCheckBox subTreeCB;
   private JComboBox sortTypeCB;
   private JComboBox findTypeCB;
   private JComboBox objectTypeCB;

   /**
    * Current search base; starts as the tree selection and is replaced when the browse button
    * returns a selection.
    */
   private ObjectEntry oe;
   private NDSNamespace ns;
   private Frame parentFrame;
   /**
    * Stays null when the schema lookup in init throws, and the list builders check for that.
    */
   private NDSSchemaDefinition schemaDef;
   /**
    * Keeps a second container selector from opening while one is shown; set before the selector
    * opens and cleared once show returns.
    */
   private boolean oesAllReadySelected = false;

   /**
    * Lists of JLabel items, filled once by initClassList and initAttrList and then handed to the
    * object type combo box and to AdvancedQueryPanel.
    */
   private Vector attrListV;
   private Vector classListV;

   /**
    * Holder panels for the quick find rows; they are added to or removed from northPanel as the
    * find type changes.
    */
   private JPanel findPanel;
   private JPanel objectPanel;
   private int userIndex;   // Where in the class list "User" is
   private int findType;

   /**
    * Values for the findType constructor argument, which picks the layout first shown.
    */
   public static final int QUICK_FIND = 0;
   public static final int ADVANCED_FIND = 1;

   /**
    * The call order matters: init supplies the selection and schema, both list builders need that
    * schema, and layoutControls builds the combo boxes and AdvancedQueryPanel from the filled
    * lists.
    */
   public FindFilterPanel(Shell shell,
                          FlowLayout layout,
                          int findType)
   {
      super(layout);

      this.shell = shell;
      this.findType = findType;

      init();
      initClassList();
      initAttrList();
      layoutControls();
   }

   /**
    * Captures the shell's frame, its tree selection and that selection's namespace, then asks the
    * namespace for the schema of the entry. If the lookup throws, the error is shown in a message
    * box and schemaDef stays null, which the list builders treat as an empty schema.
    */
   private void init()
   {
      classListV = new Vector();
      attrListV = new Vector();
      parentFrame = shell.getShellFrame();
      oe = shell.getTreeSelection();
      ns = (NDSNamespace)shell.getTreeSelectionNamespace();
      try
      {
         schemaDef = (NDSSchemaDefinition)((AdminNamespace)ns).
           getSchemaDefinition(oe);
      }
      catch (SPIException se)
      {
         NSPIExceptionMsgBox em = new NSPIExceptionMsgBox(shell, se);
         em.setVisible(true);
      }
   }

   /**
    * Leaves a margin of 6 pixels on top, 10 on the left, 15 on the right and none at the bottom
    * around the panel's contents.
    */
   public java.awt.Insets getInsets()
   {
      return new java.awt.Insets(6,10,0,15);
   }

   /**
    * The north panel must be built before the advanced panel, because AdvancedQueryPanel receives
    * the subtree checkbox created there, and listeners are attached only after both exist.
    */
   private void layoutControls()
   {
      mainPanel = new JPanel(new BorderLayout());

      layoutNorthPanel();
      layoutAdvancedQueryPanel();
      addListeners();

      mainPanel.add(northPanel, BorderLayout.NORTH);
      add(mainPanel);

      if (findType == ADVANCED_FIND)
      {
         // Display the advanced panel.
         mainPanel.add(advancedQueryPanel, BorderLayout.SOUTH);
      }
   }

   /**
    * Shares the class and attribute lists and the subtree checkbox with the advanced query panel
    * rather than building its own.
    */
   private void layoutAdvancedQueryPanel()
   {
      advancedQueryPanel = new AdvancedQueryPanel(classListV, attrListV, subTreeCB);
   }

   /**
    * Creates every control, including the name and object type rows in advanced mode, so that
    * switching the find type later only adds or removes panels that already exist.
    */
   private void layoutNorthPanel()
   {
      northPanel = new JPanel(new NVerticalFlowLayout(true, 7));

      // Add the find in controls here
      JPanel p1 = new JPanel(new BorderLayout());
      JLabel nor3Lbl = new JLabel();
      p1.add(nor3Lbl, BorderLayout.WEST);
      findInTF = new NTextField()
      {
         public Dimension getPreferredSize()
         {
            return new Dimension( 200, 21 );
         }
      };
      findInTF.setEditable(false);
      // Starts with the full name of the current tree selection; the field is read-only and
      // changes only through the browse button.
      findInTF.setText(oe.getFullName());

      // Load the label and textfield with this text
      Loc.setText(nor3Lbl, findInTF, find.getString("findInKey"));

      // Create a sub panel so we can control the spacing between
      // the text box and the tree button.
      JPanel p = new JPanel(new BorderLayout(4,0))
      {
         public Insets getInsets() { return new Insets(0,5,0,0); }
      };
      p.add(findInTF, BorderLayout.CENTER);

      // A fixed 21 by 21 size keeps the tree icon button as tall as the 21 pixel text field beside
      // it.
      browseButton = new JButton(uicommon.getImageIcon("s_treeview.gif"))
      {
         public Dimension getPreferredSize()
         {
            return new Dimension( 21,21 );
         }
      };
      p.add(browseButton, BorderLayout.EAST);

      // Add sub tree checkbox.
      subTreeCB = new JCheckBox(find.getString("findSubKey"));
      Loc.setText(subTreeCB, find.getString("findSubKey"));
      subTreeCB.setHorizontalAlignment(SwingConstants.LEFT);

      // Add the find in panels to the find in panel
      p1.add(p, BorderLayout.EAST);

      northPanel.add(p1);
      northPanel.add(subTreeCB);

      JPanel p2 = new JPanel(new BorderLayout(0, 0));
      JLabel nlbl = new JLabel(find.getString("sortByKey"));
      p2.add(nlbl, BorderLayout.WEST);
      sortTypeCB = new JComboBox()
      {
         public Dimension getPreferredSize()
         {
            return new Dimension( 225,21 );
         }
      };
      sortTypeCB.setRenderer(new CBRenderer());
      sortTypeCB.setMaximumRowCount(2);
      // All four combo boxes hold JLabel items and get the same CBRenderer and CBSelectionManager
      // setup.
      sortTypeCB.setKeySelectionManager(new CBSelectionManager());

      JLabel cl;

      // Add the items to the combo box
      cl = new JLabel(find.getString("sortByNameKey"));
      sortTypeCB.addItem(cl);

      cl = new JLabel(find.getString("sortByTypeNameKey"));
      sortTypeCB.addItem(cl);

      sortTypeCB.setSelectedItem(find.getString("sortByNameKey"));
      p2.add(sortTypeCB, BorderLayout.EAST);

      // Add search type controls here
      JPanel p3 = new JPanel(new BorderLayout(0, 15));
      JLabel ntLbl = new JLabel();
      p3.add(ntLbl, BorderLayout.WEST);

      findTypeCB = new JComboBox()
      {
         public Dimension getPreferredSize()
         {
             return new Dimension( 225,21 );
         }
      };
      findTypeCB.setRenderer(new CBRenderer());
      findTypeCB.setMaximumRowCount(2);
      findTypeCB.setKeySelectionManager(new CBSelectionManager());

      // Add the items to the combo box
      cl = new JLabel(find.getString("quickFindKey"));
      findTypeCB.addItem(cl);

      cl = new JLabel(find.getString("advancedFindKey"));
      findTypeCB.addItem(cl);

      // Set the correct findType index
      if (findType != QUICK_FIND)
      {
         // Index 1 is the advanced entry added just above, so any find type other than quick
         // starts with it selected; otherwise the first item added stays selected.
         findTypeCB.setSelectedIndex(1);
      }

      Loc.setText(ntLbl, findTypeCB, find.getString("findTypeKey"));

      JPanel p4 = new JPanel(new BorderLayout(0, 0))
      {
         public Insets getInsets() { return new Insets(0,5,0,0); }
      };
      p4.add(findTypeCB, BorderLayout.WEST);
      p3.add(p4, BorderLayout.EAST);

      northPanel.add(p3);

      // Quick Find Panel
      findPanel = new JPanel(new BorderLayout());
      // The name pattern field starts with the wildcard "*", which getNameFilter returns unless
      // the user edits it.
      findTF = new NSizedTextField( "*", 64 )
      {
         public Dimension getPreferredSize()
         {
            return new Dimension( 225,21 );
         }
      };
      findTF.setEditable( true );
      JLabel nLbl = new JLabel();
      findPanel.add(nLbl, BorderLayout.WEST);

      p = new JPanel(new BorderLayout(0, 0))
      {
         public Insets getInsets() { return new Insets(0,5,0,0); }
      };
      p.add(findTF, BorderLayout.WEST);
      findPanel.add(p, BorderLayout.EAST);
      Loc.setText(nLbl, findTF, find.getString("nameKey"));

      // Object Panel
      objectPanel = new JPanel(new BorderLayout());
      JLabel otLbl = new JLabel();
      objectPanel.add(otLbl, BorderLayout.WEST);

      // Items come straight from classListV, so initClassList must have run before this point; an
      // empty list leaves the box with no items.
      objectTypeCB = new JComboBox(classListV)
      {
         public Dimension getPreferredSize()
         {
            return new Dimension( 225,21 );
         }
      };
      objectTypeCB.setRenderer(new CBRenderer());
      objectTypeCB.setMaximumRowCount(6);
      objectTypeCB.setKeySelectionManager(new CBSelectionManager());

      // Use the look and feel's list background color.
      objectTypeCB.setBackground(
         UIManager.getColor("List.background"));

      Loc.setText(otLbl, objectTypeCB, find.getString("objectTypeKey"));

      // Create a layout to control the placement of the selection.
      p = new JPanel(new BorderLayout(0, 0))
      {
         public Insets getInsets() { return new Insets(0,5,0,0); }
      };

      p.add(objectTypeCB, BorderLayout.WEST);
      objectPanel.add(p, BorderLayout.EAST);

      // Only the quick layout shows the name and object type rows at construction; layoutControls
      // adds the advanced panel for the advanced layout.
      if (findType == QUICK_FIND)
      {
         // A quick find shows the name and object type controls.
         northPanel.add(findPanel);
         northPanel.add(objectPanel);
      }

      // Component names give each control a fixed identifier that does not depend on its localized
      // text.
      findInTF.setName( "FindIn" );
      browseButton.setName( "Browse" );
      subTreeCB.setName( "SubTree" );
      sortTypeCB.setName( "SortType" );
      findTypeCB.setName( "FindType" );
      findTF.setName( "Find" );
      objectTypeCB.setName( "ObjectType" );
   }

   /**
    * The subtree checkbox gets no listener; subContainerSearch reads its state when asked.
    */
   private void addListeners()
   {
      browseButton.addActionListener(this);
      findTypeCB.addActionListener(this);

      findTF.addKeyListener(this);
   }

   /**
    * Builds the object type list: counts the effective classes, copies their names into an array
    * of exactly that size, sorts it in ascending string order, then adds an All Types label first
    * and one JLabel with an icon for each class. With no selection or no schema the list stays
    * empty.
    */
   private void initClassList()
   {
      if(oe != null)
      {
         ClassDefinition[] clsDef = (schemaDef == null) ? null : schemaDef.getClassDefinitions();

         if(clsDef != null)
         {
            // Two passes over the same array: the first sizes the result and the second fills it,
            // so isEffective must give the same answer both times.
            int n = 0;
            for(int i = 0; i < clsDef.length; i++)
            {
               if(clsDef[i].isEffective() == true)
               {
                  n = n + 1;
               }
            }

            String[] sortedSchemaList = new String[n];
            int index = 0;
            for(int i = 0; i < clsDef.length; i++)
            {
               if(clsDef[i].isEffective() == true)
               {
                  sortedSchemaList[index] = clsDef[i].getName();
                  index = index + 1;
               }
            }

            // ObjectArray wraps the String array so that the library sort, using LessString, can
            // order the names in place.
            ObjectArray schemaList = new ObjectArray(sortedSchemaList);
            Sorting.sort(schemaList, new LessString());

            // Add the "All Types(*)" label to the class list.
            classListV.addElement( new JLabel(find.getString("AllTypesKey")) );

            // Add the rest of the class elements to the class list.
            int len = schemaList.size();

            for(int i = 0;i < len; i++)
            {
                // The offset of one accounts for the All Types label at position 0: for sorted
                // names Organization, User, Volume, User is at i 1 and userIndex becomes 2. If no
                // class is named User, userIndex keeps its default of 0.
                if (USER_STR.equals((String)schemaList.at(i)))
                   userIndex = i+1;

                // Each class name also serves as its icon file name with .gif appended.
                classListV.addElement(
                   new JLabel((String)schemaList.at(i),
                      uicommon.getImageIcon(
                      (String)schemaList.at(i)+".gif"),
                      SwingConstants.LEFT) );
            }
         }
      }
   }

   /**
    * Builds the attribute list the same way: keeps names whose syntax passes validFindAttribute,
    * sorts them, and puts the object types label first. A null schema gives an empty array, so the
    * list then holds only that first label.
    */
   private void initAttrList()
   {
      AttributeDefinition[] attrDef = (schemaDef == null) ? new AttributeDefinition[0]
                                                          : schemaDef.getAttributeDefinitions();
      int n = 0;
      for(int i = 0; i < attrDef.length; i++)
      {
         if( validFindAttribute( attrDef[i].getSyntax() ) == true)
         {
            n = n + 1;
         }
      }

      String[] sortedAttrList = new String[n];
      int index = 0;
      for(int i = 0; i < attrDef.length; i++)
      {
         if( validFindAttribute( attrDef[i].getSyntax() ) == true)
         {
            sortedAttrList[index] = attrDef[i].getName();
            index = index + 1;
         }
      }

      ObjectArray attrList = new ObjectArray(sortedAttrList);
      Sorting.sort(attrList, new LessString());

      // Add the "[Object Types]" label to the attr list.
      attrListV.addElement( new JLabel(OBJECT_TYPE_STR) );

      // Add the rest of the attr elements to the attr list.
      int len = attrList.size();

      for(int i = 0;i < len; i++)
      {
         attrListV.addElement(
            new JLabel( (String)attrList.at(i) ) );
      }
   }

   // Returns false for syntaxes that cannot be searched on.
   private boolean validFindAttribute( Syntax syn )
   {
      // Compares by identity against 20 NDSSyntax constants, so only those exact objects are
      // rejected; any other syntax, including null, counts as searchable.
      boolean valid = true;

      if ( syn == NDSSyntax.SYN_UNKNOWN )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_CI_LIST )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_BOOLEAN )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_OCTET_STRING )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_TEL_NUMBER )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_FAX_NUMBER )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_NET_ADDRESS )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_OCTET_LIST )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_EMAIL_ADDRESS )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_PATH )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_REPLICA_POINTER )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_OBJECT_ACL )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_PO_ADDRESS )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_TIMESTAMP )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_STREAM )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_COUNTER )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_BACK_LINK )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_TIME )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_TYPED_NAME )
      {
         valid = false;
      }
      else if ( syn == NDSSyntax.SYN_HOLD )
      {
         valid = false;
      }

      return ( valid );
   }

   // These methods are called by the Find Snapin to get controls value.
   public String getNameFilter()
   {
      // Returns the raw field text, which starts as "*" and can be empty if the user clears it.
      return findTF.getText();
   }

   /**
    * Always returns a one-element array holding the selected label's text. The check compares
    * against the localized All Types text, so only that entry is swapped for the wildcard.
    */
   public String[] getSelectedTypeFilter()
   {
      JLabel label           = (JLabel)objectTypeCB.getSelectedItem();
      String selectedTypes[] = new String[1];
      selectedTypes[0]       = label.getText();

      // Select All Types?
      if( selectedTypes[0].equals(find.getString("AllTypesKey")) )
      {
         // If the entry "All Types(*)" was selected, then
         // pass the wild card instead of the string.
         selectedTypes[0] = "*";
      }
      return( selectedTypes );
   }

   // Used to handle the browse button selection and the find type switch
   public void actionPerformed(ActionEvent e)
   {
      ObjectEntrySelector oes = null;
      Object source = e.getSource();

      if (source == browseButton)
      {
         if( !oesAllReadySelected )
         {
            // This is to prevent a ObjectEntrySelector being brought up twice after a
            // double click being invoked upon the browse button.
            oesAllReadySelected = true;
            // Starts from the panel's current entry; a non-container is replaced by its parent so
            // that the selector opens on a container.
            ObjectEntry rootEntry = oe;

            // Not a container?
            if( !rootEntry.getObjectType().isContainer())
            {
               // Needs to open at least one level above the selected object
               rootEntry = rootEntry.getParent();
            }

            // Stays null when the schema is missing; otherwise it holds the name of every
            // container class, counted and filled in two passes like the class list.
            String[] containerTypes = null;

            // Find what types are acceptable for container:
            ClassDefinition[] clsDef = (schemaDef == null) ? null : schemaDef.getClassDefinitions();
            if(clsDef != null)
            {
               int n = 0;
               for(int i = 0; i < clsDef.length; i++)
               {
                  if(clsDef[i].isContainer() == true)
                  {
                     n = n + 1;
                  }
               }
               containerTypes = new String[n];
               int index = 0;
               for(int i = 0; i < clsDef.length; i++)
               {
                  if(clsDef[i].isContainer() == true)
                  {
                     containerTypes[index] = clsDef[i].getName();
                     index = index + 1;
                  }
               }
            }
            // Bring up the container selector:
            oes = new ObjectEntrySelector(parentFrame,rootEntry,"",containerTypes);
            // Lets the starting entry itself be chosen as the search base.
            oes.setRootSelectable(true);
            oes.show();
            // Allow the selector to be opened again.
            oesAllReadySelected = false;

            // retrieve the user selection
            ObjectEntry[] selectedOE = oes.getSelectedObjectEntries();
            // Choosing nothing leaves the text field and the current entry as they were; otherwise
            // only the first selected entry is used, and it updates both.
            if(( selectedOE == null ) || (selectedOE.length == 0))
            {
               return;
            }
            else
            {
               // Get the name space
               NDSNamespace entryNs = (NDSNamespace)selectedOE[0].getObjectType().getNamespace();

               // Get the full name for display in the text box
               String fullName = selectedOE[0].getFullName();
               findInTF.setText(fullName);
               oe = selectedOE[0];
            }
         }
      }
      else if (source == findTypeCB)
      {
         // The combo box holds only two items, so we only switch between
         // the quick and advanced panels.

         // Quick Find selected?
         if(((JLabel) findTypeCB.getSelectedItem()).getText().equals(find.getString("quickFindKey")))
         {
            // Remove the Advanced panel
            mainPanel.remove(advancedQueryPanel);
            revalidate();

            // The two rows are appended after the find-in, subtree and find type rows already in
            // northPanel, and each revalidate makes the layout pick up the change.
            northPanel.add(findPanel);
            northPanel.add(objectPanel);
            revalidate();
         }
         else
         {
            // Advanced: the quick rows come out of northPanel before the advanced panel is placed
            // in the south area of mainPanel.
            northPanel.remove(findPanel);
            northPanel.remove(objectPanel);
            revalidate();

            mainPanel.add(advancedQueryPanel, BorderLayout.SOUTH);
            revalidate();
         }
      }
   }

   /**
    * Returns the localized text of the selected entry rather than an index, so callers must
    * compare it with the same localized strings.
    */
   public String getFindType()
   {
      return ((JLabel) findTypeCB.getSelectedItem()).getText();
   }

   /**
    * Built on demand by the advanced panel, which exists in both layouts whether or not it is
    * shown.
    */
   public NDSFilterResultModifier getFilterResultModifier()
   {
      return advancedQueryPanel.buildFilterResultModifier();
   }

   /**
    * The entry to search from: the tree selection at construction, or the last entry picked with
    * the browse button.
    */
   public ObjectEntry getCurrentObjectEntry()
   {
      return oe;
   }

   /**
    * Empty because only key releases are acted on.
    */
   public void keyPressed(KeyEvent e)
   {
   }

   // Passes enter and escape on to the panel's own key handling.
   public void keyReleased(KeyEvent e)
   {
      // Only Enter and Escape reach processKeyEvent; Shift, Alt, Control, Delete and every other
      // key fall through to a break and are dropped.
      int key = e.getKeyCode();

      switch(key)
      {
         case KeyEvent.VK_ENTER:
            processKeyEvent(e);
            break;
         case KeyEvent.VK_ESCAPE:
            processKeyEvent(e);
            break;
         case KeyEvent.VK_SHIFT:
            break;
         case KeyEvent.VK_ALT:
            break;
         case KeyEvent.VK_CONTROL:
            break;
         case KeyEvent.VK_DELETE:
            break;
         default:
            break;
      }
   }

   public void keyTyped(KeyEvent e)
   {
   }

   public boolean subContainerSearch()
   {
      // True exactly when the subtree checkbox is ticked.
      boolean tf = false;

      if(subTreeCB.isSelected())
         tf = true;

      return tf;
   }

}
