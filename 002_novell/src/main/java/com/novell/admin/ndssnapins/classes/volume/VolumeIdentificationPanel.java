/*
 * Shows and edits the identification attributes of a volume object on one property-book page.
 * checkRights gets the current user's effective rights on Description, CN, L, OU and O, and
 * layoutControls uses them to make each matching field read-only or editable; host server, version
 * and host volume are always read-only. readData fills the fields from the volume's attributes,
 * then looks up the host server object to show its Version attribute. The first key press or
 * multi-value edit marks the page modified and detaches the change listeners. saveData writes each
 * modified field, creating the attribute when the object lacked it, and attaches the listeners
 * again on success.
 */
package com.novell.admin.ndssnapins.classes.volume;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * User interface elements for the Volume IdentificationPage
 */
public final class VolumeIdentificationPanel extends AdminPage
   implements FocusListener, ActionListener, KeyListener, MvedListener
{

   /**
    * Effective property rights from checkRights, in the order Description, CN, L, OU, O;
    * layoutControls reads them by index 0 to 4, so the two lists must stay in step.
    */
   private Rights rights[];

   /**
    * Identity the rights were computed for, as returned by the namespace's
    * getAuthenticatedIdentity for the edited object.
    */
   private ObjectEntry currentUser;

   /**
    * Read-only field for the Host Server value; readData also uses its text to build the name of
    * the server object whose Version it shows.
    */
   private NSizedTextField hostServerTF;
   /**
    * Read-only field filled from the Version attribute of the host server object, not of the
    * volume itself.
    */
   private NTextField versionTF;
   private NSizedTextField hostVolumeTF;
   /**
    * The four multi-value editors and the description area below are the only fields saveData
    * writes back.
    */
   private NSizedMved otherNameMved;
   private NSizedMved locationMved;
   private NSizedMved departmentMved;
   private NSizedMved organizationMved;
   private NSizedTextArea descriptionTA;

   //The max width of the right side texfields
   public static int RIGHT_PANEL_WIDTH;
   /**
    * These sizes are static, so every instance shares the values the latest layoutControls call
    * loaded; the overridden getPreferredSize methods read them at layout time, not when the panels
    * are created.
    */
   public static int RIGHT_PANEL_HEIGHT;
   public static int DESCRIPTION_HEIGHT;

   /**
    * Handles found by readData; a null means the object had no such attribute when read, and
    * saveData then creates the attribute instead of modifying it. versionAttrib comes from the
    * server object instead of the volume.
    */
   private NDSObjectAttribute hostServerAttrib;
   private NDSObjectAttribute versionAttrib;
   private NDSObjectAttribute hostVolumeAttrib;
   private NDSObjectAttribute otherNameAttrib;
   private NDSObjectAttribute locationAttrib;
   private NDSObjectAttribute departmentAttrib;
   private NDSObjectAttribute organizationAttrib;
   private NDSObjectAttribute descriptionAttrib;

   /**
    * Limits the focus request in paint to the first paint of the page.
    */
   private boolean paintCalled = false;

   /**
    * Attribute names passed to getAttribute and returned by getHandledAttributeNames; Version is
    * looked up on the host server object.
    */
   private static final String HOST_SERVER = "Host Server"; //$NON-NLS-1$
   private static final String VERSION = "Version"; //$NON-NLS-1$

   private static final String HOST_RESOURCE = "Host Resource Name"; //$NON-NLS-1$
   private static final String CN = "CN"; //$NON-NLS-1$
   private static final String L = "L"; //$NON-NLS-1$
   private static final String OU = "OU"; //$NON-NLS-1$
   private static final String O = "O"; //$NON-NLS-1$
   private static final String DESCRIPTION = "Description"; //$NON-NLS-1$

   /**
    * Constructor initializes the UI
    * @param init   init snapin info used to initialize the AdminPage UI component
    * @param snapin a valid snapin must be passed to the AdminPage UI component
    * @param nsObj  the object which contains the data to be displayed in the UI
    */
   public VolumeIdentificationPanel(InitSnapinInfo init, AdminPageSnapin snapin, NSObject nsObj)
   {
      super(init, snapin, nsObj);
      // BorderLayout lets layoutControls place the whole field panel in the center of the page.
      setLayout(new java.awt.BorderLayout());
   }

   public void setActive(boolean active)
   {
      // Each time the page is activated, focus goes to the other name editor after the superclass
      // has done its own activation.
      super.setActive(active);
      ((NMved)otherNameMved).requestFocus();
   }

   public void paint(Graphics g)
   {
      // The first paint also moves focus to the other name editor, before the superclass paints.
      if (!paintCalled)
      {
         paintCalled = true;
         ((NMved)otherNameMved).requestFocus();
      }
      super.paint(g);
   }

   /**
    * Called when leaving the page
    * @return boolean success
    */
   public boolean killActive()
   {
      // Leaves deactivation to the superclass and passes its result through unchanged.
      return super.killActive();
   }

   //implement ActionListener
   public void actionPerformed(ActionEvent e)
   {
   }

   //implement FocusListener
   public void focusGained(FocusEvent e)
   {}

   /**
    * When the focus is lost from the description text area, move the cursor
    * back to the start
    * @param e <code>FocusEvent</code>
    */
   public void focusLost(FocusEvent e)
   {
      // Only the description area registers this page as focus listener; resetting the caret to 0
      // brings a long description back to its start once the user leaves it.
      if(e.getSource() == descriptionTA)
      {
         ((JTextComponent)descriptionTA).setCaretPosition(0);
      }
   }

   /**
    * Called from the super class to give the snapin a chance to remove some listeners
    */
   public void shutdownSnapin()
   {
      // Each handle may be null when the object lacked that attribute at read time, so only
      // non-null ones are detached before the superclass shuts the page down; host server, host
      // volume and version handles are not detached here.
      if (otherNameAttrib != null)
      {
         otherNameAttrib.removePropertyChangeListener(this);
      }
      if (locationAttrib != null)
      {
         locationAttrib.removePropertyChangeListener(this);
      }
      if (departmentAttrib != null)
      {
         departmentAttrib.removePropertyChangeListener(this);
      }
      if (organizationAttrib != null)
      {
         organizationAttrib.removePropertyChangeListener(this);
      }
      if (descriptionAttrib != null)
      {
         descriptionAttrib.removePropertyChangeListener(this);
      }
      super.shutdownSnapin();
   }

   public String[] getHandledAttributeNames()
   {
      // Eight names, including Version, which readData reads from the host server object rather
      // than from this volume.
      String[] searchNames = {
      HOST_SERVER,
      VERSION,
      HOST_RESOURCE,
      CN,
      L,
      OU,
      O,
      DESCRIPTION };

      return searchNames;
   }

   /**
    * Gets the description, other name, location, department and organization
    * attribute rights information and stores them for later use
    */
   protected void checkRights() throws SPIException
   {
      // The same namespace object is cast to both the authentication and the admin namespace, so
      // it must implement both interfaces or a ClassCastException is thrown.
      ObjectEntry theObject = super.nsObj.getObjectEntry();
      NDSNamespace ndsN = (NDSNamespace)theObject.getObjectType().getNamespace();

      // This order fixes the indexes layoutControls uses: 0 Description, 1 CN, 2 L, 3 OU, 4 O.
      String attrNames[] =
      { "Description", "CN", "L", "OU", "O" };
      AuthenticationNamespace authNS = (AuthenticationNamespace) ndsN;
      currentUser = authNS.getAuthenticatedIdentity(theObject);

      AdminNamespace adminNS = (AdminNamespace) ndsN;
      // Rights are computed for the authenticated user on the edited object's properties.
      rights = adminNS.getPropertyEffectiveRights(theObject, currentUser, attrNames);
   }

   /**
    * Lays out the user interface and determines whether the editable
    * fields should be editable or not based on the security rights
    */
   protected void layoutControls()
   {

      //create all the text fields and areas for data fields
      hostServerTF = new NSizedTextField(64);
      // All fields are created fresh here; rights must already have been filled by checkRights, or
      // the index lookups below fail.
      versionTF = new NTextField(32);
      hostVolumeTF = new NSizedTextField(64);
      otherNameMved = new NSizedMved(64);
      locationMved = new NSizedMved(128);
      departmentMved = new NSizedMved(64);
      organizationMved = new NSizedMved(64);
      descriptionTA = new NSizedTextArea(1024);

      // Index 0 is Description; without modify right the area is made read-only and given
      // uicommon.bgColor as background, while the multi-value editors below are only made
      // read-only.
      if (!((NDSPropertyRights) rights[0]).canModify())
      {
         ((JTextComponent)descriptionTA).setEditable(false);
         ((JComponent)descriptionTA).setBackground(uicommon.bgColor);
      }

      // Index 1 is CN, shown as the other name; indexes 2 to 4 below are L, OU and O.
      if (!((NDSPropertyRights) rights[1]).canModify())
      {
         ((NMved)otherNameMved).setEditable(false);
      }

      if (!((NDSPropertyRights) rights[2]).canModify())
      {
         ((NMved)locationMved).setEditable(false);
      }
      
      if (!((NDSPropertyRights) rights[3]).canModify())
      {
         ((NMved)departmentMved).setEditable(false);
      }

      if (!((NDSPropertyRights) rights[4]).canModify())
      {
         ((NMved)organizationMved).setEditable(false);
      }

      ((JTextComponent)hostServerTF).setEditable(false);
      ((JTextComponent)versionTF).setEditable(false);
      ((JTextComponent)hostVolumeTF).setEditable(false);

      //create the panels we need for holding the fields
      JPanel fieldPanel = new JPanel(new NVerticalFlowLayout(true, 5));
      // The sizes are fetched from volume as Integer objects and unboxed; they are stored in the
      // static fields before any sized panel below is asked for its size.
      RIGHT_PANEL_WIDTH = ((Integer)volume.getObject(volume.RIGHT_PANEL_WIDTH)).intValue();
      RIGHT_PANEL_HEIGHT = ((Integer)volume.getObject(volume.RIGHT_PANEL_HEIGHT)).intValue();
      DESCRIPTION_HEIGHT = ((Integer)volume.getObject(volume.DESCRIPTION_HEIGHT)).intValue();

      //create all the labels
      JLabel otherNameLabel = new JLabel();
      JLabel locationLabel = new JLabel();
      JLabel departmentLabel = new JLabel();
      JLabel organizationLabel = new JLabel();
      JLabel descriptionLabel = new JLabel();

      //load the labels used, in this case separate each field from its label
      Loc.setText(otherNameLabel, otherNameMved, volume.getString(volume.OTHER_NAME));
      // Each label is set together with the field it names, as for the other name editor above.
      Loc.setText(locationLabel, locationMved, volume.getString(volume.LOCATION));
      Loc.setText(departmentLabel, departmentMved, volume.getString(volume.DEPARTMENT));
      Loc.setText(organizationLabel, organizationMved, volume.getString(volume.ORGANIZATION));

      //create some necessary labels to get around design considerations
      JLabel hostServerLabel = new JLabel();
      JLabel versionLabel = new JLabel();
      JLabel hostVolumeLabel = new JLabel();

      //create a composite component by combining the label and its field
      fieldPanel.add(createPanel(hostServerLabel, hostServerTF), "Left");
      // Rows are added in display order: host server, version, host volume, then the four editors;
      // the description row follows once its scroll pane is built.
      fieldPanel.add(createPanel(versionLabel, versionTF), "Left");
      fieldPanel.add(createPanel(hostVolumeLabel, hostVolumeTF), "Left");
      fieldPanel.add(createPanel(otherNameLabel, otherNameMved), "Left");
      fieldPanel.add(createPanel(locationLabel, locationMved), "Left");
      fieldPanel.add(createPanel(departmentLabel, departmentMved), "Left");
      fieldPanel.add(createPanel(organizationLabel, organizationMved), "Left");

      // These labels get their text after being added; the same JLabel objects sit inside the row
      // panels, so they still show it.
      Loc.setText(hostServerLabel, hostServerTF, volume.getString(volume.HOST_SERVER));
      Loc.setText(versionLabel, versionTF, volume.getString(volume.VERSION));
      Loc.setText(hostVolumeLabel, hostVolumeTF, volume.getString(volume.HOST_VOLUME));

      // The pane is an anonymous JScrollPane subclass, not a JPanel, so createPanel puts the
      // description label at the top-left and the pane directly beside it instead of in a
      // fixed-size box; its own preferred size is RIGHT_PANEL_WIDTH by DESCRIPTION_HEIGHT, with a
      // vertical bar always shown and no horizontal bar.
      JScrollPane spane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
             JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
      {

         public Dimension getPreferredSize()
         {
            return new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
         }

         public float getAlignmentX()
         {
            // Reports left alignment to any layout that consults getAlignmentX.
            return LEFT_ALIGNMENT;
         }
      };

      //put the text area in a scroll pane
      spane.getViewport().add(descriptionTA);
      Loc.setText(descriptionLabel, descriptionTA, volume.getString(volume.DESCRIPTION));

      fieldPanel.add(createPanel(descriptionLabel, spane), "Left");

      // The single field panel fills the center of the page's BorderLayout.
      add(fieldPanel, BorderLayout.CENTER);
      //--------------------------------------------------------------------

      //setup listeners for the tab page
      //----------------------------
      ((NMved)otherNameMved).addMvedListener(this);
      ((NMved)locationMved).addMvedListener(this);
      ((NMved)departmentMved).addMvedListener(this);
      ((NMved)organizationMved).addMvedListener(this);

      ((Component)descriptionTA).addKeyListener(this);
      ((Component)descriptionTA).addFocusListener(this);
   }

   /**
    * This method is used to make the layout look nicer
    * It combines a label with field
    * @param label The Label used to identify the field
    * @param field The JComponent used to enter data
    * @return JPanel  A composite container of the two componets
    */
   private JPanel createPanel(JLabel label, Component field)
   {
      // Ten pixels of horizontal gap between label and field, no vertical gap.
      JPanel fieldPanel = new JPanel(new BorderLayout(10, 0));

      // Text fields, panels and multi-value editors go in a box whose preferred and minimum size
      // are both RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT, so these fields line up as one column of
      // equal width; any other component keeps its own size.
      if (field instanceof NTextField || field instanceof JPanel || field instanceof NMved)
      {

         Container parent = new JPanel(new BorderLayout(0, 0)) {
         public Dimension getPreferredSize()
            {
               return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
            }

            public Dimension getMinimumSize()
            {
               return getPreferredSize();
            }
         };

         parent.add(field, "Center");

         fieldPanel.add(label, "West");
         fieldPanel.add(parent, "East");
      }
      else
      {
         // Putting the label at the North of its own panel keeps it level with the top of a taller
         // field instead of centred beside it.
         Container parent = new JPanel(new BorderLayout(0, 0));
         parent.add(label, "North");
         fieldPanel.add(parent, "West");
         fieldPanel.add(field, "East");
      }
      return fieldPanel;
   }

   /**
    * Reads data from nsObj and updates the UI with the values
    */
   protected void readData()
   {
      //first set the default data
      ((NTextField)hostServerTF).setText("");
      // Every field is cleared first so an earlier value does not remain when the attribute is now
      // missing.
      versionTF.setText("");
      ((NTextField)hostVolumeTF).setText("");
      ((NMved)otherNameMved).clear();
      ((NMved)locationMved).clear();
      ((NMved)departmentMved).clear();
      ((NMved)organizationMved).clear();
      ((NTextArea)descriptionTA).setText("");

      //locate the attributes in the schema
      hostServerAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(HOST_SERVER);
      // A null from getAttribute means the object lacks that attribute; such fields stay empty
      // below and saveData creates the attribute if the user fills them.
      hostVolumeAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(HOST_RESOURCE);
      otherNameAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(CN);
      locationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(L);
      departmentAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(OU);
      organizationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(O);
      descriptionAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(DESCRIPTION);

      //set the data obtained from the schema
      if (hostServerAttrib != null)
      {
         AttributeReader.readStrAttr(hostServerAttrib, hostServerTF, this);
      }
      if (hostVolumeAttrib != null)
      {
         AttributeReader.readStrAttr(hostVolumeAttrib, hostVolumeTF, this);
      }
      if (otherNameAttrib != null)
      {
         // CN values go through readMultiCN, which also gets the object, while the other editors
         // use readStrAttr; saveData likewise uses modifyMultiCN for CN.
         AttributeReader.readMultiCN(super.nsObj ,otherNameAttrib, otherNameMved, this);
      }
      if (locationAttrib != null)
      {
         AttributeReader.readStrAttr(locationAttrib, locationMved, this);
      }
      if (departmentAttrib != null)
      {
         AttributeReader.readStrAttr(departmentAttrib, departmentMved, this);
      }
      if (organizationAttrib != null)
      {
         AttributeReader.readStrAttr(organizationAttrib, organizationMved, this);
      }
      if (descriptionAttrib != null)
      {
         ((NTextArea)descriptionTA).setText(descriptionAttrib.toString());
         // Registers this page as property change listener on the description attribute;
         // shutdownSnapin removes it.
         descriptionAttrib.addPropertyChangeListener(this);
      }

      //This section reads the Version attribute from the server object
      //which this volume references
      //get the details for the server object
      NSObject dObj = null;
      ObjectEntry theObject = super.nsObj.getObjectEntry();
      NDSNamespace ndsN = (NDSNamespace)theObject.getObjectType().getNamespace();

      StringBuffer serverName = new StringBuffer();

      // Example: a root named TREE and host server text SRV1 give the name TREE/SRV1. When the
      // volume has no Host Server attribute the field was cleared above, so only the root name and
      // the slash remain.
      serverName.append(theObject.getRoot().getName());
      serverName.append('/');
      serverName.append(((JTextComponent)hostServerTF).getText());

      try
      {
         // If the lookup or the detail fetch fails, an error box is shown, dObj stays null and
         // Version stays blank, while the values read above remain.
         ObjectEntry serverObject = ndsN.getObjectEntry(serverName.toString());
         dObj = ndsN.getDetails(serverObject);
      }
      catch (SPIException spix)
      {
         String message = volume.getString(volume.DATA_NOT_READ);
         NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(super.shell, spix, message); 
         ((NMsgBox)msgBox).setVisible(true);
         fixFocus();
      }

      //the details of the server object are in dObj
      if (dObj != null)
      {
         // Version is read from the server object's details, so it shows the host server's value,
         // not the volume's.
         versionAttrib = (NDSObjectAttribute) dObj.getAttribute(VERSION);
         if (versionAttrib != null)
         {
            AttributeReader.readStrAttr(versionAttrib, versionTF, this);
         }
      }
   }

   /**
    * Writes any modified data to the server
    * @return boolean success
    */
   public boolean saveData()
   {
      // When all writes succeed, the listeners that keyPressed or mvedChanged removed are attached
      // again after the try block; the key listener is removed first so it is not registered twice
      // if it was still attached.
      try
      {
         // Each field is written only when its editor reports changes: a null handle leads to
         // creating the attribute, otherwise the existing one is modified. The modified flag is
         // cleared only after the write returns, so a failure leaves it set.
         if (((NMved)otherNameMved).isModified())
         {
            if (otherNameAttrib == null)
            {
               otherNameAttrib = AttributeCreator.createStrAttr(super.nsObj,
                      CN, otherNameMved, NDSSyntax.SYN_CI_STRING, this);
            }
            else
            {
               // CN uses modifyMultiCN, matching readMultiCN in readData.
               AttributeModifier.modifyMultiCN(super.nsObj, otherNameAttrib, otherNameMved);
            }
            ((NMved)otherNameMved).setModified(false);
         }

         if (((NMved)locationMved).isModified())
         {
            if (locationAttrib == null)
            {
               locationAttrib = AttributeCreator.createStrAttr(super.nsObj,
                                  L, locationMved, NDSSyntax.SYN_CI_STRING, this);
            }
            else
            {
               AttributeModifier.modifyStrAttr(locationAttrib, locationMved, NDSSyntax.SYN_CI_STRING);
            }
            ((NMved)locationMved).setModified(false);
         }

         if (((NMved)departmentMved).isModified())
         {
            if (departmentAttrib == null)
            {
               departmentAttrib = AttributeCreator.createStrAttr(super.nsObj,
                                  OU, departmentMved, NDSSyntax.SYN_CI_STRING, this);
            }
            else
            {
               AttributeModifier.modifyStrAttr(departmentAttrib, departmentMved, NDSSyntax.SYN_CI_STRING);
            }
            ((NMved)departmentMved).setModified(false);
         }
         
         if (((NMved)organizationMved).isModified())
         {
            if (organizationAttrib == null)
            {
               organizationAttrib = AttributeCreator.createStrAttr(super.nsObj,
                                    O, organizationMved, NDSSyntax.SYN_CI_STRING, this);
            }
            else
            {
               AttributeModifier.modifyStrAttr(organizationAttrib, organizationMved, NDSSyntax.SYN_CI_STRING);
            }
            ((NMved)organizationMved).setModified(false);
         }

         // The description follows the same create-or-modify rule with the same string syntax as
         // the editors.
         if (((NTextArea)descriptionTA).isModified())
         {
            if (descriptionAttrib == null)
            {
               descriptionAttrib = AttributeCreator.createStrAttr(super.nsObj,
                                   DESCRIPTION, descriptionTA, NDSSyntax.SYN_CI_STRING, this);
            }
            else
            {
               AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
            }
            ((NTextArea)descriptionTA).setModified(false);
         }
      }
      catch (SPIException spix)
      {
         // After the first failing write, fields not yet reached stay unsaved with their flags
         // set; returning false here skips the listener block, so the listeners stay detached.
         String message = volume.getString(volume.DATA_NOT_SAVED);
         NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(super.shell, spix, message); 
         ((NMsgBox)msgBox).setVisible(true);
         fixFocus();
         return false;
      }
      //re-instate our listeners
      ((NMved)otherNameMved).addMvedListener(this);
      ((NMved)locationMved).addMvedListener(this);
      ((NMved)departmentMved).addMvedListener(this);
      ((NMved)organizationMved).addMvedListener(this);

      ((Component)descriptionTA).removeKeyListener(this);
      ((Component)descriptionTA).addKeyListener(this);

      // Reaching this point means every modified field was written.
      return true; //finished saving data
   }

   //implementing KeyListener
   public void keyPressed(KeyEvent e)
   {
      //If any of the fields have been modifield then set the
      //modified flag for the page
      super.propertyBook.setModified(true, super.pageSnapin);
      ((NMved)otherNameMved).removeMvedListener(this);
      ((NMved)locationMved).removeMvedListener(this);
      ((NMved)departmentMved).removeMvedListener(this);
      ((NMved)organizationMved).removeMvedListener(this);
      ((Component)descriptionTA).removeKeyListener(this);
   }

   /**
    * keyPressed above and mvedChanged below both mark the page modified in the property book, then
    * detach every change listener, so only the first edit after layout or a successful save does
    * this work; key releases and typed keys are ignored.
    */
   public void keyReleased(KeyEvent e)
   {}

   public void keyTyped(KeyEvent e)
   {}

   //implementing MvedListener
   public void mvedChanged(MvedEvent evt)
   {
      //If any of the fields have been modifield then set the
      //modified flag for the page
      super.propertyBook.setModified(true, super.pageSnapin);
      ((NMved)otherNameMved).removeMvedListener(this);
      ((NMved)locationMved).removeMvedListener(this);
      ((NMved)departmentMved).removeMvedListener(this);
      ((NMved)organizationMved).removeMvedListener(this);
      ((Component)descriptionTA).removeKeyListener(this);

   }
}
