/*
 * Shows one schema class in a modal dialog. The constructor builds the controls, then getClassInfo
 * looks up the class in the schema. It fills the read-only ASN.1 field, the class-flags list, the
 * containment list and the attribute table, walking superclasses recursively. The table is then
 * sorted by the current sortOrder and its first row is selected. Button clicks, sort changes,
 * double clicks and keys on the table are routed to actionPerformed, showAttributeInfo or dispose.
 * A successful Add reloads the class info and sorts again with the same order. layoutControls must
 * run before getClassInfo, because getClassInfo writes into the widgets that layoutControls
 * creates.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
*Dialog showing the attributes, class flags, containment classes and ASN.1 ID
*of a schema class.
*/
public class ClassManagerDlg extends NDialog implements ActionListener, 
                                                        MouseListener,
                                                        KeyListener
{
   /**
    * Name passed to the constructor; each getClassInfo call uses it to look the class up again.
    */
   private String className;
   private JFrame parentFrame;
   private Shell shell;
   private NDSSchemaDefinition schemaDef;
   /**
    * Replaced on each getClassInfo call; it stays null if the schema lookup returns null.
    */
   private NDSClassDefinition classDefinition;

   /**
   *SortCBRenderer renders the JLabel items of sortCB
   */
   private static class SortCBRenderer extends JLabel
           implements ListCellRenderer
   {
      private ClassManagerDlg dialog;

      public SortCBRenderer( ClassManagerDlg dlg )
      {
         dialog = dlg;
         // A JLabel is not opaque by default, so without this the background colours set below
         // would not be painted and selected items would show no highlight.
         setOpaque( true );
      }

      public Insets getInsets()
      {
         return new Insets( 1, 5, 1, 5 );
      }

      /**
       * Copies only the text of the item, so every item in sortCB must be a JLabel, as
       * layoutControls adds them; one label instance is reused for every row.
       */
      public Component getListCellRendererComponent( JList list, Object obj,
                                                     int row, boolean isSelected, boolean cellHasFocus )
      {
         setText( ((JLabel)obj).getText() );
         if ( isSelected )
         {
            setForeground( UIManager.getColor( "List.selectionForeground" ));
            setBackground( UIManager.getColor( "List.selectionBackground" ));
         }
         else
         {
            setForeground( UIManager.getColor( "List.foreground" ));
            setBackground( UIManager.getColor( "List.background" ));
         }
         return this;
      }
   };

   /**
    * Index of the chosen sortCB item, 0 to 3 in the order the items are added. It is kept so that
    * re-sorting after an Add uses the user's last choice.
    */
   private int sortOrder = 0;
   /**
    * Error code given to AdminError when a NamespaceException is turned into an unchecked error
    * inside a listener.
    */
   private static final int NAMESPACE_EXCEPTION = 2;

   private NList containedList;
   private NList flagsList;
   private JButton addButton;
   private JComboBox sortCB;
   private JButton infoButton;
   private JPanel listPanel;
   private AttributeTable attributeTable;
   private String asn1ID;
   private NTextField asn1TextField;
   private JButton closeButton;
   private JButton helpButton;
   /**
    * Set on the first paint so the table takes focus only once, not on every repaint.
    */
   private boolean paintCalled = false;

   /**
   *Constructor
   *
   *@param frame Parent frame
   *@param shell from plug-in
   *@param className string name of class
   *@param schemaDef current schema definition
   */

   public ClassManagerDlg(JFrame frame, Shell shell, String className,
                       NDSSchemaDefinition schemaDef) throws SPIException, 
                                                           NamespaceException 
   {
      // Modal dialog whose title is the localized caption followed by the class name in brackets.
      super(frame, schema.getString("classManagerCaptionKey")+" ["+className+"]", true);

      this.parentFrame = frame;
      this.shell = shell;
      this.className = className;
      this.schemaDef = schemaDef;

      // Order matters: getClassInfo writes into asn1TextField, flagsList, containedList and
      // attributeTable, which only exist after layoutControls.
      layoutControls();
      getClassInfo();
      attributeTable.sort(sortOrder);
      // Selects row 0, which assumes the class and its superclasses gave the table at least one
      // attribute row.
      attributeTable.setRowSelectionInterval(0, 0);

      pack();
      // pack lays the components out first; the fixed size of 600 by 550 then replaces the packed
      // size.
      this.setSize(600, 550);
   }


   /**
   *Layout controls
   */
   private void layoutControls()
   {
      containedList = new NList();
      flagsList = new NList();
      // combo box for the attribute sort order
      sortCB = new JComboBox()
      {
         public Dimension getPreferredSize()
         {
            Dimension dim = super.getPreferredSize();
            // Widens the combo box by 15 pixels and raises it by 2, so a preferred size of 120 by
            // 22 becomes 135 by 24.
            dim.setSize( dim.width + 15, dim.height + 2 );
            return dim;
         }
      };

      listPanel = new NTitledPanel(schema.getString("attributesLabelKey"),
            new BorderLayout(10,1));

      attributeTable = new AttributeTable();
      // Lets a double click or Space, Enter, Insert or Escape on the table reach this dialog's
      // mouseClicked and keyPressed.
      attributeTable.addMouseListener(this);
      attributeTable.addKeyListener(this);

      containedList.getList().setCellRenderer(new  NoSelectListRenderer() );
      flagsList.getList().setCellRenderer(new  NoSelectListRenderer() );

      sortCB.setRenderer( new SortCBRenderer( this ) );
      // Four rows show all four sort choices without a scroll bar.
      sortCB.setMaximumRowCount( 4 );
      sortCB.addActionListener(this);

      // The order of these four items sets the index meaning that actionPerformed maps onto
      // sortOrder 0 to 3.
      sortCB.addItem( new JLabel( schema.getString("objectClassMenuItemKey") ) );
      sortCB.addItem( new JLabel( schema.getString("nameMenuItemKey") ) );
      sortCB.addItem( new JLabel( schema.getString("mandatoryMenuItemKey") ) );
      sortCB.addItem( new JLabel( schema.getString("namingMenuItemKey") ) );

      JLabel sortAttrLabel = new JLabel(schema.getString("sortAttribKey"));
      Loc.setText( sortAttrLabel, sortCB, schema.getString("sortAttribKey"));
      
      this.getContentPane().setLayout(new BorderLayout(6, 0));

      // setting layout for the following panel
      JPanel southPanel = new JPanel(new BorderLayout(10, 10));

      // Wraps the table in a scroll pane that carries its column header.
      JScrollPane scrollPane = JTable.createScrollPaneForTable(attributeTable);

      JPanel scrollPanel = new JPanel(new BorderLayout(0,1));
      scrollPanel.add(scrollPane, BorderLayout.CENTER);

      JPanel sortPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      sortPanel.add(sortAttrLabel);
      sortPanel.add(sortCB);
      scrollPanel.add(sortPanel, BorderLayout.SOUTH);

      listPanel.add(scrollPanel, BorderLayout.CENTER);

      JPanel attributesButtonPanel = new JPanel(
            new NVerticalFlowLayout());
      // attributes info button
      infoButton = new JButton(schema.getString("infoKey"));
      infoButton.addActionListener(this);

      // Not default-capable, so this button cannot become the dialog's default button.
      infoButton.setDefaultCapable( false );

      attributesButtonPanel.add(infoButton);
      Loc.setText(infoButton, schema.getString("infoKey"));

      // attributes add button
      addButton = new JButton(schema.getString("addAttribKey"));

      addButton.addActionListener(this);

      addButton.setDefaultCapable( false );

      attributesButtonPanel.add(addButton);
      Loc.setText(addButton, schema.getString("addAttribKey"));

      // adding attributes panel
      listPanel.add(attributesButtonPanel, BorderLayout.EAST);
      // With BorderLayout and no constraint the attributes panel goes to CENTER and takes the
      // space left by the flags, containment and ASN.1 rows.
      southPanel.add(listPanel);

      JPanel comboPanel = new JPanel(new GridLayout(1, 2, 10, 0));

      // adding class flags and containment classes
      JPanel flagsPanel = new JPanel(new BorderLayout());
      JPanel conPanel = new JPanel(new BorderLayout());

      // Both small lists show three rows and scroll beyond that.
      containedList.getList().setVisibleRowCount(3);
      flagsList.getList().setVisibleRowCount(3);

      JLabel flagsListLabel = new JLabel(schema.getString("classFlagsKey"));
      flagsPanel.add(flagsListLabel, BorderLayout.NORTH);
      flagsPanel.add(flagsList);
      Loc.setText(flagsListLabel, flagsList.getList(), schema.getString("classFlagsKey"));
      
      JLabel conListLabel = new JLabel(schema.getString("containedByKey"));
      conPanel.add(conListLabel, BorderLayout.NORTH);
      conPanel.add(containedList);      
      Loc.setText(conListLabel, containedList.getList(), schema.getString("containedByKey"));

      comboPanel.add(flagsPanel);
      comboPanel.add(conPanel);
      southPanel.add(comboPanel, BorderLayout.NORTH);

      // adding ASN1ID component
      JPanel asn1Panel = new JPanel(new GridLayout(2, 1));
      JLabel asn1Label = new JLabel(schema.getString("ASN1IDKey"));
      asn1Panel.add(asn1Label);
      // asn1ID is still null here, because getClassInfo has not run yet; getClassInfo sets the
      // real text later.
      asn1TextField = new NTextField(asn1ID);
      // Read-only: the ID is shown for viewing and copying only.
      asn1TextField.setEditable(false);
      asn1Panel.add(asn1TextField);
      Loc.setText(asn1Label, asn1TextField, schema.getString("ASN1IDKey"));
      southPanel.add(asn1Panel, BorderLayout.SOUTH);
     
      // setting up the close panel
      JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      closeButton = new JButton(schema.getString("closeKey"));
      closeButton.addActionListener(this);
      closePanel.add(closeButton);

      helpButton = new JButton(schema.getString("helpWithMnemonicKey"));
      Loc.setText( helpButton, schema.getString("helpWithMnemonicKey") );

      helpButton.addActionListener( this );
      helpButton.setDefaultCapable( false );
      closePanel.add( helpButton );

      // Naming components
      containedList.setName( "Contained" );
      flagsList.setName( "Flags" );
      sortCB.setName( "Sort" );
      infoButton.setName( "Info" );
      addButton.setName( "Add" );
      asn1TextField.setName( "Asn1" );
      closeButton.setName( "Close" );
      helpButton.setName( "Help" );

      // Close and Help sit at the bottom, and all other content fills the center.
      JPanel centerPanel = new JPanel( new BorderLayout(0, 10) );
      centerPanel.add( closePanel, BorderLayout.SOUTH );
      centerPanel.add( southPanel, BorderLayout.CENTER );
      this.getContentPane().add( centerPanel, BorderLayout.CENTER );
   }

   /**
   *Event handler for the dialog's buttons and the sort combo box
   *
   *@param e ActionEvent object
   */

   public void actionPerformed(ActionEvent e)
   {
      super.actionPerformed( e );
      try
      {
         Object eventObj = e.getSource();

         if (eventObj == closeButton)
         {
            // Closes the dialog directly; keyPressed does the same for Escape.
            dispose();
         }
         else if (eventObj == addButton) {
            // Opens the add dialog for this class and checks wasSuccessful after show returns;
            // only a successful add reloads the class data.
            AddAttributeDlg addDlg = new AddAttributeDlg(parentFrame,
                  shell, ((ClassDefinition)classDefinition).getName(), schemaDef);
            addDlg.show();

            if (addDlg.wasSuccessful())
            {
              // Reloads the flags, containment and attributes, then sorts again with the kept
              // sortOrder so the user's order is not lost.
              getClassInfo();
              attributeTable.sort(sortOrder);
            }
         }
         else if (eventObj == sortCB)
         {
            // Indexes 0 to 2 map to the same sortOrder; anything else, including -1 when nothing
            // is selected, falls through to 3. For example, choosing the third item gives index 2
            // and sort(2).
            int sortTypeIndex = sortCB.getSelectedIndex();

            if (sortTypeIndex == 1)
            {
               sortOrder = 1;
               attributeTable.sort(1);
            }
            else if (sortTypeIndex == 0)
            {
               sortOrder = 0;
               attributeTable.sort(0);
            }
            else if (sortTypeIndex == 2)
            {
               sortOrder = 2;
               attributeTable.sort(2);
            }
            else
            {
               sortOrder = 3;
               attributeTable.sort(3);
            }
         }
         else if (eventObj == infoButton)
         {
            showAttributeInfo();
         }
         else if ( eventObj == helpButton )
         {
            help();
         }
      }
      catch (NamespaceException ne)
      {
         // A listener cannot throw checked exceptions, so a namespace failure becomes an unchecked
         // AdminError carrying code 2 and this class name.
         throw new AdminError(NAMESPACE_EXCEPTION, getClass().getName());
      }
      catch (SPIException spie)
      {
         // Service failures are reported in a message box, and the dialog stays open.
         NMsgBox msg = new NSPIExceptionMsgBox(shell, spie);
         msg.setVisible(true);
      }
   }

   /**
   *Gets class information
   */
   public void getClassInfo() throws SPIException, NamespaceException
   {
      // If the lookup returns null, every display is left as it was.
      classDefinition = schemaDef.getUnexpandedClassDefinition(className);

      if (classDefinition != null)
      {
         // getting the ASN.1 ID
         ASNOne asnOne = new ASNOne(classDefinition.getASN1Data());

         asn1ID = asnOne.getOid();
         asn1TextField.setText(asn1ID);

         // getting class flags
         flagsList.removeAllNodes();
         String[] classFlags = (classDefinition.getClassFlags()).getStrings();

         for (int i = 0; i < classFlags.length; i++)
         {
            flagsList.addNode(classFlags[i]);
         }

         // Cleared here because addAttributesToList only appends, and it checks for duplicates
         // against what is already in this list.
         containedList.removeAllNodes();
         addAttributesToList(classDefinition);
      }
   }

   /**
   *Shows the info dialog for the selected attribute
   */
   private void showAttributeInfo() throws SPIException, NamespaceException
   {
      // Null when no attribute row is selected; in that case nothing opens.
      String selectedAttribute = attributeTable.getSelectedAttribute();

      if (selectedAttribute != null)
      {
         AttributeInfoDlg infoDlg = new AttributeInfoDlg(
               parentFrame, shell, selectedAttribute, schemaDef);
         infoDlg.show();
      }
   }

   /**
   *Adds the attributes of the class and its superclasses to the table and
   *the containment classes to the contained list
   *
   *@param ndsClass Input class to add
   */
   private void addAttributesToList(NDSClassDefinition ndsClass) throws 
         SPIException, NamespaceException
   {
      // getting superclasses attributes list
      String[] superclasses = ndsClass.getSuperClasses();

      for (int i = 0; i < superclasses.length; i++)
      {
         String superclass = superclasses[i];
         addAttributesToList(schemaDef.getUnexpandedClassDefinition(superclass));
      }

      // adding mandatory, optional and naming attributes
      ImageIcon attribIcon = uicommon.getImageIcon( ((ClassDefinition)ndsClass).getName() + ".gif" );
      AttributeDefinition[] mandatoryAttributes = ((ClassDefinition)ndsClass).
            getMandatoryAttributes();

      for (int i = 0; i < mandatoryAttributes.length; i++)
      {
         // The two flags are mandatory and naming: mandatory rows pass true, false; optional rows
         // pass false, false; naming rows pass false, true.
         attributeTable.addNode(mandatoryAttributes[i], true, false, attribIcon);
      }

      AttributeDefinition[] optionalAttributes = 
         ((ClassDefinition)ndsClass).getOptionalAttributes();

      for (int i = 0; i < optionalAttributes.length; i++)
      {
         attributeTable.addNode(optionalAttributes[i], false, false, attribIcon);
      }

      AttributeDefinition[] namingAttributes = 
         ((ClassDefinition)ndsClass).getNamingAttributes();

      for (int i = 0; i < namingAttributes.length; i++)
      {
         attributeTable.addNode(namingAttributes[i], false, true, attribIcon);
      }

      // adding containment classes
      String[] conClasses = ((ClassDefinition)ndsClass).getContainmentClasses();

      // Containment classes are merged across the whole hierarchy. A name is skipped if an
      // existing list entry has exactly the same text, compared case-sensitively.
      for (int i = 0; i < conClasses.length; i++)
      {
         boolean exists = false;
         String conClass = conClasses[i];

         for (int j = 0; j < containedList.getNumNodes(); j++)
         {
            if (conClass.equals(((JLabel)containedList.
                  getNodeAt(j)).getText()))
            {
               exists = true;

               break;
            }
         }

         if (!exists)
         {
            
            ClassDefinition conClassDef = (ClassDefinition) schemaDef.
                  getUnexpandedClassDefinition(conClass);
            // The list stores the name given by the definition, and later duplicate checks compare
            // the raw containment strings against that name.
            String conClassName = conClassDef.getName();
            ImageIcon conIcon = uicommon.getImageIcon( conClassName + ".gif" );
            containedList.addNode(conClassName, conIcon);
         }
      }
   }

   /*
   *Event handler for mouse click; a double click shows the attribute info
   *
   *@param e MouseEvent object
   */
   public void mouseClicked(MouseEvent e)
   {
      try
      {
         // Only a click count of exactly 2 opens the info dialog; single and triple clicks are
         // ignored.
         if (e.getClickCount() != 2) return;

         showAttributeInfo();
      }
      catch (NamespaceException ne)
      {
         throw new AdminError(NAMESPACE_EXCEPTION, getClass().getName());
      }
      catch (SPIException spie)
      {
         NMsgBox msg = new NSPIExceptionMsgBox(shell, spie);
         msg.setVisible(true);
      }
   }

   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
   }

   /**
   *When focus is on table, return, space opens current Info, escape closes, insert opens Add
   */
   public void keyPressed( KeyEvent e )
   {
      // Space and Enter go through infoButton.doClick, so they follow the same path as the button,
      // including its exception handling.
      switch( e.getKeyCode() )
      {
      case KeyEvent.VK_SPACE:
      case KeyEvent.VK_ENTER:
         infoButton.doClick();
         // Consumed so the table does not also handle the key, for example by moving the selection
         // down on Enter.
         e.consume();
         break;
      case KeyEvent.VK_INSERT:
         // Insert runs the Add button's action, including the reload after a successful add.
         addButton.doClick();
         break;
      case KeyEvent.VK_ESCAPE:
         dispose();
         break;
      }
   }

   public void keyReleased( KeyEvent e ) {}

   public void keyTyped( KeyEvent e ) {}

   /**
   *Help
   */
   protected void help()
   {
      // Opens the schema help set at this dialog's topic.
      shell.launchHelp( "novellschema", "IDH_ClassManager" );
   }

   /**
    * Change the default focus to the attribute table
    **/
   public void paint( Graphics g )
   {
      // Requesting focus on the first paint makes the attribute table the initial focus owner; the
      // flag stops later repaints from taking focus back.
      if( !paintCalled )
      {
         attributeTable.requestFocus();
         paintCalled = true;
      }

      super.paint( g );
   }
}
