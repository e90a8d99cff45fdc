/*
 * Builds the User page of the creator wizard. It collects an optional template, an optional home
 * directory and, when the directory's User class uses uniqueID, a unique ID, then supplies
 * attributes before the object is created and does follow-up work afterwards. initSnapin must run
 * first, because it records the shell, the parent entry and the NDS namespace and sets
 * dsHasUniqueID, which layoutControls and getHandledAttributeNames both read. layoutControls
 * creates the controls that every later method reads, and the listeners call enableControls to
 * keep the OK button in step with the check boxes and fields. canCreate runs checkData, which
 * resolves the template and builds the Home Directory attribute that getAttributes adds when
 * present. After creation, onPostCreate sets a password, creates the home directory and copies
 * template attributes and rights onto the new user.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.admin.ndssnapins.rights.PropertyRightsData;
import com.novell.admin.ndssnapins.rights.RightsObject;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.nds.CaseIgnoreListFacade;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.admin.ns.nds.PathFacade;
import com.novell.application.console.shell.ShellStubs;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The UserCreatorSnapinPanel class (UI) for the User CreatorSnapin.
 *         This is the panel shown in the Creator Wizard
 *
 */
public final class UserCreatorSnapinPanel extends
    com.novell.admin.snapins.creator.CreatorSnapinPanel
    implements ActionListener, KeyListener {
   /**
    * Display name of this snapin, looked up once through user.getString when the panel is
    * constructed and returned unchanged by getSnapinName.
    */
   private final String snapinName = user.getString("CRT_SNAPIN_NAME");

   /**
    * Description text looked up the same way as snapinName and returned by getSnapinDescription.
    */
   private final String snapinDescription = user.getString("CRT_SNAPIN_DESC");

   /**
    * Set by initSnapin and used for dialogs, the locale in getLanguage and looking up the file
    * system namespace snapin; every later method assumes it is non-null.
    */
   private Shell shell;
   /**
    * Owner frame for every NMsgBox and ObjectEntrySelector this panel opens.
    */
   private JFrame parentFrame;
   /**
    * Codes passed to AdminError when a namespace call fails in a way the panel does not recover
    * from; each catch block picks the code that matches its exception type, together with the
    * class or class name.
    */
   private final static int COMPONENT_CREATION_EXCEPTION = 1;
   private final static int NAMESPACE_EXCEPTION = 2;
   private final static int INCOMPATIBLE_COMPONENT = 3;
   private final static int MAP_FAILED_EXCEPTION = 4;
   private final static int WRONG_VALUE_COMPONENT = 5;

   // Information needed to get to the online help documentation
   private final static String HELP_SET_NAME = "novellautherrors";

   /**
    * Help topic paired with HELP_SET_NAME on the cancel-authentication message box that
    * setPassword shows.
    */
   private final static String HELP_ID = "cancel_authentication";

   /**
    * Pressed-button value tested by the loop in setPassword; while the message box reports this
    * value, the password prompt is started again.
    */
   private final static int CANCEL = 16;

   /**
    * Directory attribute name used both to build the attribute in checkData and to skip or read it
    * in applyTemplate and homeDirRights.
    */
   private final static String HOME_DIRECTORY = "Home Directory";

   /**
    * Template attribute to which updateMembersOfTemplate adds the new user's name, creating the
    * attribute if the template lacks it.
    */
   private final static String MEMBERS_OF_TEMPLATE = "Members Of Template";

   /**
    * Attribute whose presence in the User class switches on the unique ID field, the extra handled
    * attribute name and the uniqueID attribute in getAttributes.
    */
   private final static String UNIQUE_ID = "uniqueID";

   /**
    * Class name asked for in initSnapin to find out whether uniqueID belongs to the User class.
    */
   private final static String USER = "User";

   /**
    * Template attribute names that applyTemplate does not copy as plain values; when the new
    * user's class does not use one of them, it is routed to a helper that turns the template value
    * into rights, restrictions or a deferred self-rights step.
    */
   private final static String NEW_OBJECTS_DS_RIGHTS = "New Object's DS Rights";

   private final static String NEW_OBJECTS_FS_RIGHTS = "New Object's FS Rights";

   private final static String NEW_OBJECTS_SELF_RIGHTS = "New Object's Self Rights";

   private final static String TRUSTEES_OF_NEW_OBJECT = "Trustees Of New Object";

   private final static String HOME_DIR_RIGHTS = "Home Directory Rights";

   private final static String VOLUME_SPACE_RESTRICTIONS = "Volume Space Restrictions";

   /**
    * Attribute that getAttributes always fills from the shell locale and that applyTemplate later
    * replaces with the template's value when the template sets one.
    */
   private final static String LANGUAGE = "Language";

   /*
    * *************************************************************************
    * Constants for Languages
    * *************************************************************************
    */
   private final static String ENGLISH = "ENGLISH";

   /**
    * Values written into the Language attribute by getLanguage, each chosen from a locale language
    * code; ENGLISH above is also returned for any language code not listed.
    */
   private final static String PORTUGESE = "PORTUGE";

   private final static String FRENCH = "FRANCAIS";

   private final static String ITALIAN = "ITALIANO";

   private final static String GERMAN = "DEUTSCH";

   private final static String SPANISH = "ESPANOL";

   private final static String JAPANESE = "NIHONGO";

   private final static String CHINESE_SIMPLIFIED = "CHINESES";

   private final static String CHINESE_TRADITIONAL = "CHINESET";

   private final static String RUSSIAN = "RUSSKI";

   /**
    * Built on every getAttributes call from the current locale and always placed first in the
    * returned array.
    */
   private NDSObjectAttribute languageAttrib;

   /**
    * Stays null until checkData builds it for a checked home directory box; getAttributes adds it
    * only when it is non-null.
    */
   private NDSObjectAttribute homeDirectoryAttrib;

   /**
    * Built in getAttributes only when dsHasUniqueID is true and the unique ID field is not empty.
    */
   private NDSObjectAttribute uniqueIDAttrib;

   /**
    * Controls created by layoutControls; any method reading them before layoutControls has run
    * would throw a NullPointerException, since none is created earlier.
    */
   private JCheckBox useTemplateCB;

   private NTextField templateTF;

   private JButton browseTemplateButton;

   private JCheckBox createHomeDirCB;

   private JLabel pathLabel;

   /**
    * Read-only path field, so its text comes only from the home directory selector in
    * actionPerformed or is cleared by enableControls.
    */
   private NTextField pathTF;

   private JButton browseHomeDirButton;

   private JLabel homeDirLabel;

   /**
    * Name of the home directory to create under the chosen path; keyTyped filters each typed
    * character and checkData validates the whole name.
    */
   private NTextField directoryTF;

   /**
    * Exists only when dsHasUniqueID was true during layoutControls, which is why every use is
    * guarded by that flag.
    */
   private NTextField uniqueIDTF;

   /**
    * Container in which the user is created; it is the root for both selectors, for class and
    * attribute definition lookups and for resolving the template name.
    */
   private ObjectEntry parentOE;

   private ObjectEntry userObjectEntry;

   /**
    * Resolved by checkData from the template field and read later by applyTemplate, so it is only
    * meaningful after a successful canCreate with the template box checked.
    */
   private ObjectEntry templateOE;

   /**
    * Entry chosen with the home directory browse button, either an NDS volume object or a file
    * system directory; createDirectory creates the new directory beneath it.
    */
   private ObjectEntry homeDirOE;

   /**
    * NDS namespace of parentOE, cast from its object type's namespace in initSnapin and used for
    * every directory read, update and name conversion.
    */
   private NDSNamespace ndsns;

   /**
    * Set when the picked home directory belongs to a FileSystemNamespace and reset to null when an
    * NDS volume is picked; createDirectory maps homeDirOE to find the namespace only when this is
    * null.
    */
   private FileSystemNamespace fsns;

   /**
    * True when the User class uses uniqueID; decided once in initSnapin.
    */
   private boolean dsHasUniqueID = false;

   /**
    * Volume part of the Home Directory value; for a picked volume it is the volume's unrooted
    * name, for a picked directory it is the unrooted name of the volume behind its file system
    * namespace.
    */
   private String volumeName;

   /**
    * Directory path inside the volume, empty when a volume itself was picked; checkData places it
    * between backslashes ahead of the directory name.
    */
   private String pathName;

   /**
    * Last name given to onNameSet; copied into the directory field when the home directory box is
    * checked.
    */
   private String newObjectName;

   public UserCreatorSnapinPanel () {
      super();
   }

   /**
    * Records the shell, its frame, the parent entry and its NDS namespace, then asks the User
    * class definition whether it uses uniqueID. An SPIException is shown in a dialog and makes the
    * method return false; a NamespaceException is printed and rethrown as AdminError; otherwise it
    * returns true.
    */
   public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
      // get shell access

      shell = initSnapinInfo.getShell();

      // get parent frame reference

      parentFrame = shell.getShellFrame();

      // get parent object entry
      parentOE = shell.getCurrentSelections().getFirstElement();
      // Falls back to the tree selection when the current selections yield no first element, so
      // parentOE comes from one of the two.
      if (parentOE == null) {
         parentOE = shell.getTreeSelection();
      }

      // get the NDS namespace of the parent object

      ndsns = (NDSNamespace) parentOE.getObjectType()
                                     .getNamespace();

      // check whether the User class uses the uniqueID attribute

      try {
         // The User class definition is looked up relative to parentOE, so the answer reflects the
         // schema of that entry's tree.
         NDSClassDefinition ndsClassDefinition = (NDSClassDefinition) ndsns
            .getClassDefinition(parentOE,
                                USER);
         dsHasUniqueID = ndsClassDefinition.isClassUsingAttribute(UNIQUE_ID);

      }
      catch (NamespaceException nse) {
         nse.printStackTrace();

         throw new AdminError(NAMESPACE_EXCEPTION,
                              getClass().getName());
      }
      catch (SPIException spie) {
         // SPI failures are shown to the administrator, and returning false reports that
         // initialization did not succeed.
         NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                       spie);

         spiExceptionDlg.setVisible(true);

         return false;
      }

      return true;
   }

   public void shutdownSnapin() {}

   public String getSnapinName() {
      return snapinName;
   }

   public String getSnapinDescription() {
      return snapinDescription;
   }

   /* ***************************************************
    * Creator SnapinPanel Methods ****************************************************
    */

   public String[] getHandledAttributeNames() {
      // Returns the names of the attributes getAttributes can supply, so the list follows the same
      // dsHasUniqueID test: with uniqueID it is {Language, Home Directory, uniqueID}, without it
      // {Language, Home Directory}. Home Directory is listed even when the home directory box is
      // unchecked.
      String[] attributeNames = null;
      if (dsHasUniqueID) {
         attributeNames = new String[3];
         attributeNames[0] = LANGUAGE;
         attributeNames[1] = HOME_DIRECTORY;
         attributeNames[2] = UNIQUE_ID;
      }
      else {
         attributeNames = new String[2];
         attributeNames[0] = LANGUAGE;
         attributeNames[1] = HOME_DIRECTORY;
      }

      return attributeNames;
   }

   /**
    * Collects Language, the optional uniqueID and the Home Directory attribute built earlier by
    * checkData, and copies them into an array in that order. An SPIException is shown in a dialog
    * and the attributes gathered up to that point are still returned; NamespaceException and
    * ComponentCreationException are printed and rethrown as AdminError.
    */
   public ObjectAttribute[] getAttributes() {
      // Capacity three matches the most attributes this method can add.
      Vector attributes = new Vector(3);

      try {
         String languageString = getLanguage();

         NDSAttributeDefinition ndsAttributeDefinition = (NDSAttributeDefinition) ((AdminNamespace) ndsns)
            .getAttributeDefinition(parentOE,
                                    LANGUAGE);

         // A fresh attribute is built on each call, so repeated calls do not stack language
         // values.
         languageAttrib = new NDSObjectAttribute(ndsAttributeDefinition);
         // The language value is stored as a one-element case-ignore list, for example {"DEUTSCH"}
         // for a German shell locale.
         ValueList vl = CaseIgnoreListFacade.createValueList(new String[] {languageString});
         ((ObjectAttribute) languageAttrib).addComponent(vl);
         attributes.addElement(languageAttrib);

         if (dsHasUniqueID) {
            String may_be_guid = uniqueIDTF.getText();
            // An empty field means no uniqueID attribute is sent, leaving the directory to do
            // without it.
            if (may_be_guid.length() != 0) {
               ndsAttributeDefinition = (NDSAttributeDefinition) ((AdminNamespace) ndsns)
                  .getAttributeDefinition(parentOE,
                                          UNIQUE_ID);
               uniqueIDAttrib = new NDSObjectAttribute(ndsAttributeDefinition);
               ValueComponent uniqueID = null;
               // The typed text goes in as a case-ignore string value without further checks on
               // its content.
               uniqueID = NDSSyntax.SYN_CI_STRING.createValueComponent(may_be_guid);
               ((ObjectAttribute) uniqueIDAttrib).addComponent(uniqueID);

               attributes.addElement(uniqueIDAttrib);
            }
         }
      }
      catch (SPIException spie) {
         // After the dialog the method falls through to the Home Directory step and returns
         // whatever was collected before the failure.
         NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                       spie);

         spiExceptionDlg.setVisible(true);
      }
      catch (NamespaceException nse) {
         nse.printStackTrace();

         throw new AdminError(NAMESPACE_EXCEPTION,
                              getClass().getName());

      }
      catch (ComponentCreationException cce) {
         cce.printStackTrace();

         throw new AdminError(COMPONENT_CREATION_EXCEPTION,
                              getClass().getName());
      }

      // Added outside the try block, so a Home Directory attribute built by checkData is returned
      // even if the language or uniqueID step failed.
      if (homeDirectoryAttrib != null) {
         attributes.addElement(homeDirectoryAttrib);
      }

      ObjectAttribute[] objectAttributesArray = new ObjectAttribute[attributes.size()];

      for (int i = 0; i < attributes.size(); i++) {
         objectAttributesArray[i] = (ObjectAttribute) attributes.elementAt(i);
      }

      return objectAttributesArray;
   }

   /**
    * Stores the name the wizard reports and mirrors it into the directory name field, when the
    * home directory box is checked, and into the unique ID field. For a name "abc" both fields
    * become "abc", replacing anything typed there before.
    */
   public void onNameSet(String mname) {
      newObjectName = mname;

      if (createHomeDirCB.isSelected()) {
         directoryTF.setText(newObjectName);
      }

      if (dsHasUniqueID) {
         uniqueIDTF.setText(newObjectName);
      }

   }

   /**
    * Delegates to checkData, which besides validating also resolves templateOE and builds
    * homeDirectoryAttrib as side effects that later steps read.
    */
   public boolean canCreate() {

      return checkData();

   }

   /**
    * Creates and arranges every control: the unique ID row in the panel's north area when
    * dsHasUniqueID is set, and a main panel in the center holding the template section above the
    * home directory section. It relies on initSnapin having set dsHasUniqueID and ends by calling
    * enableControls so the initial enabled state matches the unchecked boxes.
    */
   public void layoutControls() {
      Container uniqueIDPanel = null;
      Container homeDirPanel = null;
      Container directoryPanel = null;
      Container pathPanel = null;

      setLayout(new BorderLayout(5,
                                 10));
      // Enables OK first; enableControls at the end of this method recomputes the real state.
      setOKButtonEnabled(true);

      // ***************************************************************************

      // UniqueID panel displays a label and a text field for the
      // unique ID of the new user.

      Container mainPanel = new JPanel(new BorderLayout(0,
                                                         10));

      if (dsHasUniqueID) {
         uniqueIDPanel = new JPanel(new BorderLayout(5,
                                                     0));
         JLabel uniqueIDLB = new JLabel();
         uniqueIDTF = new NTextField();
         // Loc.setText binds the localized label text to the label and its text field together.
         Loc.setText(uniqueIDLB,
                     uniqueIDTF,
                     user.getString("UNIQUE_ID"));
         uniqueIDPanel.add(uniqueIDLB,
                           BorderLayout.WEST);
         uniqueIDPanel.add(uniqueIDTF,
                           BorderLayout.CENTER);

         add(uniqueIDPanel,
             BorderLayout.NORTH);
      }

      // ***************************************************************************
      // Template panel displays a check box with the label
      // "Use Template",
      // an Object Entry text field to provide the complete
      // name of the template object, and a browse button.
      //
      // Panel containing Use Template check box and Template
      // object name with Browse button.
      //
      Container templatePanel = new JPanel(new BorderLayout(20,
                                                             0));
      useTemplateCB = new JCheckBox();
      Loc.setText(useTemplateCB,
                  user.getString("USE_TEMPLATE"));
      // Toggling the box reaches actionPerformed, which ends in enableControls to enable or clear
      // the template controls.
      useTemplateCB.addActionListener(this);
      templatePanel.add(useTemplateCB,
                        BorderLayout.NORTH);

      // Note, this place holder is used to so the picture frame is
      // inset from the panel aligned with the label above it.
      templatePanel.add(new Canvas(),
                        BorderLayout.WEST);

      // Twenty-five columns give the template field its preferred width.
      templateTF = new NTextField(25);

      // Key events let keyReleased recompute the OK button and treat Enter as a request to create.
      templateTF.addKeyListener(this);

      // Preferred and minimum sizes are fixed at 20 by 20 so the icon button stays square next to
      // the stretched text field in the east slot.
      browseTemplateButton = new JButton(uicommon.getImageIcon("Browser.gif")) {
         public Dimension getPreferredSize() {
            return new Dimension(20,
                                 20);
         }

         public Dimension getMinimumSize() {
            return new Dimension(20,
                                 20);
         }
      };

      browseTemplateButton.addActionListener(this);

      Container templateTFPanel = new JPanel(new BorderLayout(5,
                                                               0));
      templateTFPanel.add(templateTF,
                          BorderLayout.CENTER);
      templateTFPanel.add(browseTemplateButton,
                          BorderLayout.EAST);

      templatePanel.add(templateTFPanel,
                        BorderLayout.CENTER);

      mainPanel.add(templatePanel,
                    BorderLayout.NORTH);
      //
      // ***************************************************************************

      // ***************************************************************************
      // Home Directory panel displays a check box with the label
      // "Create Home Directory", enables an entry for a directory
      // path.
      //
      // Panel containing Create Home Directory check box and Path
      // with Browse button.
      //
      Container homeDirectoryPanel = new JPanel(new BorderLayout(20,
                                                                  0));
      createHomeDirCB = new JCheckBox();
      Loc.setText(createHomeDirCB,
                  user.getString("CREATE_HOME_DIR"));
      // Toggling the box reaches actionPerformed, which copies the last name into the directory
      // field when checked and lets enableControls clear the fields when unchecked.
      createHomeDirCB.addActionListener(this);
      homeDirectoryPanel.add(createHomeDirCB,
                             BorderLayout.NORTH);

      // Note, this place holder is used to so the picture frame is
      // inset from the panel aligned with the label above it.
      homeDirectoryPanel.add(new Canvas(),
                             BorderLayout.WEST);

      homeDirPanel = new JPanel(new BorderLayout(0,
                                                  0));
      pathPanel = new JPanel(new BorderLayout(5,
                                               1));
      pathTF = new NTextField();
      pathLabel = new JLabel();
      Loc.setText(pathLabel,
                  pathTF,
                  user.getString("PATH"));
      pathPanel.add(pathLabel,
                    BorderLayout.NORTH);

      // Not editable, so the path shown always comes from the selector and matches the volumeName
      // and pathName it set.
      pathTF.setEditable(false);

      browseHomeDirButton = new JButton(uicommon.getImageIcon("Browser.gif")) {
         public Dimension getPreferredSize() {
            return new Dimension(20,
                                 20);
         }

         public Dimension getMinimumSize() {
            return new Dimension(20,
                                 20);
         }
      };

      browseHomeDirButton.addActionListener(this);

      pathPanel.add(pathTF,
                    BorderLayout.CENTER);
      pathPanel.add(browseHomeDirButton,
                    BorderLayout.EAST);
      homeDirPanel.add(pathPanel,
                       BorderLayout.NORTH);

      // make a directoryPanel, like pathPanel, that contains a label
      // and a text control
      directoryPanel = new JPanel(new BorderLayout(5,
                                                    1));
      directoryTF = new NTextField();
      homeDirLabel = new JLabel();
      Loc.setText(homeDirLabel,
                  directoryTF,
                  user.getString("DIRECTORY_NAME"));
      directoryPanel.add(homeDirLabel,
                         BorderLayout.NORTH);
      // Key events on the directory field drive both the character filter in keyTyped and the OK
      // button update in keyReleased.
      directoryTF.addKeyListener(this);
      directoryPanel.add(directoryTF,
                         BorderLayout.CENTER);
      homeDirPanel.add(directoryPanel,
                       BorderLayout.SOUTH);

      homeDirectoryPanel.add(homeDirPanel,
                             BorderLayout.CENTER);

      mainPanel.add(homeDirectoryPanel,
                    BorderLayout.CENTER);

      add(mainPanel,
          BorderLayout.CENTER);

      // Both check boxes start unchecked, so this call disables and clears the template and home
      // directory controls.
      enableControls();

      /** Component names */
      useTemplateCB.setName("UseTemplate");
      templateTF.setName("Template");
      browseTemplateButton.setName("BrowseTemplate");

      createHomeDirCB.setName("CreateHome");
      pathTF.setName("Path");
      browseHomeDirButton.setName("BrowseHomeDir");
      directoryTF.setName("Directory");

   }

   /**
    * Handles the two browse buttons and the home directory check box; any other source, such as
    * the template check box, only reaches the enableControls call at the end, which every event
    * passes through.
    */
   public void actionPerformed(ActionEvent e) {

      Object eventSource = e.getSource();

      if (eventSource == browseTemplateButton) {
         ObjectEntrySelector objectEntrySelector;

         // restrict the selectable object types to templates

         String[] types = {"Template"};
         // The selector is rooted at the parent entry and limited to Template objects, so the pick
         // normally lies in the same tree.
         objectEntrySelector = new ObjectEntrySelector(parentFrame,
                                                       parentOE,
                                                       "",
                                                       types);

         // allow only a single selection

         objectEntrySelector.setSelectionMode(0);

         objectEntrySelector.show();

         // Only the first selected entry is used, and nothing changes when the selector returns
         // null.
         ObjectEntry[] selectedObjects = objectEntrySelector.getSelectedObjectEntries();

         if (selectedObjects != null) {
            // The unrooted name is stored; checkData later prefixes the root name again to resolve
            // the entry.
            templateTF.setText(ndsns.getUnrootedName(selectedObjects[0]));
         }
      }
      else if (eventSource == browseHomeDirButton) {
         ObjectEntrySelector objectEntrySelector;

         // restrict the selectable object types to directories and volumes

         String[] types = {"Directory", "Volume"};
         objectEntrySelector = new ObjectEntrySelector(parentFrame,
                                                       parentOE,
                                                       "",
                                                       types);

         // allow only a single selection

         objectEntrySelector.setSelectionMode(0);

         objectEntrySelector.setFederationMode(1);

         objectEntrySelector.show();

         ObjectEntry[] selectedObjects = objectEntrySelector.getSelectedObjectEntries();

         if (selectedObjects != null) {
            // Kept for createDirectory, which creates the new directory under this entry.
            homeDirOE = selectedObjects[0];
            NamespaceSnapin homeDirNamespace = homeDirOE.getObjectType()
                                                        .getNamespace();

            // check if the selected homeDirNamespace is a NDSNamespace

            if (homeDirNamespace instanceof NDSNamespace) {
               // A picked volume object: its whole unrooted name becomes volumeName and pathName
               // is empty, so for a directory name "abc" checkData builds the path from two
               // backslashes followed by "abc".
               pathTF.setText(ndsns.getUnrootedName(homeDirOE));
               volumeName = pathTF.getText();
               pathName = "";
               // Clearing fsns tells createDirectory to map the volume entry into its file system
               // namespace before creating the directory.
               fsns = null;
            }
            else if (homeDirNamespace instanceof FileSystemNamespace) {
               // A picked file system directory: the volume comes from the NDS entry behind this
               // namespace and the path from its full directory path, so with volume "V1.O" and
               // path "apps" the field shows "V1.O :/apps/".
               fsns = (FileSystemNamespace) homeDirNamespace;
               volumeName = ndsns.getUnrootedName(fsns.getNDSObjectEntry());
               pathName = fsns.getFullDirectoryPath(homeDirOE);

               pathTF.setText(volumeName + " :/" + pathName + "/");

            }

         }
      }
      else if (eventSource == createHomeDirCB) {
         // Checking the box fills the directory name with the last name from onNameSet; unchecking
         // is handled by enableControls, which clears the field.
         if (createHomeDirCB.isSelected()) {
            directoryTF.setText(newObjectName);
         }
      }

      enableControls();
   }

   /**
    * Runs enableControls, then evaluates the same two conditions itself and sets the OK button
    * from them as the last step. Pressing Enter in the template or directory field calls create
    * before that final OK state is set.
    */
   public void keyReleased(KeyEvent e) {

      enableControls();
      boolean enabled = true;

      if (useTemplateCB.isSelected() && templateTF.getText().length() == 0) {
         enabled = false;
      }

      if (createHomeDirCB.isSelected() && (pathTF.getText().length() == 0
         || directoryTF.getText().length() == 0)) {
         enabled = false;
      }
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {

         create();
      }
      setOKButtonEnabled(enabled);
   }

   public void keyPressed(KeyEvent e) {}

   /**
    * Checks each character typed into the directory field as a one-character name with
    * Util.isValidDirectoryName; a rejected character beeps and is consumed so the field never
    * receives it. Pasted text is not filtered here, but checkData validates the whole name again.
    */
   public void keyTyped(KeyEvent e) {

      if (e.getSource() == directoryTF) {
         Character c = new Character(e.getKeyChar());

         String sChar = c.toString();

         boolean validChar = Util.isValidDirectoryName(sChar);

         if (!validChar) {
            getToolkit().beep();

            e.consume();
         }
      }
   }

   /**
    * Post-creation steps run in this order: password, home directory, template. The directory must
    * exist before applyTemplate reaches homeDirRights, which sets trustee rights on the path
    * stored in the user's Home Directory attribute.
    */
   public void onPostCreate(ObjectEntry oe) {
      setPassword(oe);

      if (createHomeDirCB.isSelected()) {
         createDirectory(oe);
      }

      if (useTemplateCB.isSelected()) {
         applyTemplate(oe);
      }
   }

   /***********************************************************************************************
    * Implementation *
    ***********************************************************************************************/

   private void enableControls() {
      // Enables the controls of each checked option and disables and clears those of each
      // unchecked one, then sets OK to false when a checked option still lacks its text: an empty
      // template name, or an empty path or directory name.
      boolean enabled = true;
      if (useTemplateCB.isSelected()) {
         templateTF.setEnabled(true);
         templateTF.setEditable(true);
         browseTemplateButton.setEnabled(true);
         if (templateTF.getText().length() == 0) {
            enabled = false;
         }
      }
      else {
         templateTF.setEnabled(false);
         templateTF.setEditable(false);
         // Unchecking the template box throws away the typed template name.
         templateTF.setText("");
         browseTemplateButton.setEnabled(false);
      }

      if (createHomeDirCB.isSelected()) {
         pathLabel.setEnabled(true);
         pathTF.setEnabled(true);
         browseHomeDirButton.setEnabled(true);
         homeDirLabel.setEnabled(true);
         directoryTF.setEnabled(true);
         directoryTF.setEditable(true);

         if (pathTF.getText().length() == 0) {
            enabled = false;
         }

         if (directoryTF.getText().length() == 0) {
            enabled = false;
         }

      }
      else {
         pathLabel.setEnabled(false);
         pathTF.setEnabled(false);
         browseHomeDirButton.setEnabled(false);
         homeDirLabel.setEnabled(false);
         directoryTF.setEnabled(false);
         directoryTF.setEditable(false);
         // Unchecking the home directory box clears both fields; homeDirOE, volumeName, pathName
         // and fsns keep their values until the next pick.
         directoryTF.setText("");
         pathTF.setText("");
      }

      setOKButtonEnabled(enabled);
   }

   /**
    * Validates the checked options and prepares data for creation. With a template, it resolves
    * the name to templateOE and requires its type to be Template; with a home directory, it
    * validates the name and builds homeDirectoryAttrib from volumeName, pathName and the name.
    * Each failure shows a message, refocuses the offending field and returns false; a
    * NamespaceException is rethrown as AdminError.
    */
   private boolean checkData() {
      boolean returnValue = true;

      if (useTemplateCB.isSelected()) {
         try {
            // The full name is the parent's root name, a slash and the unrooted text, matching the
            // unrooted form that the browse button stores.
            String templateName = parentOE.getRoot().getName() + "/"
               + templateTF.getText();

            templateOE = ((AdminNamespace) ndsns).getObjectEntry(templateName);

         }
         catch (SnapinException spie) {
            // A failed lookup is shown, and the template text is selected and focused so it can be
            // corrected.
            NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                          (SPIException) spie);

            spiExceptionDlg.setVisible(true);

            templateTF.selectAll();
            templateTF.requestFocus();

            return false;
         }

         // check to see if it is a template object

         if (templateOE.getObjectType().getName().equals("Template") == false) {
            NMsgBox msgBox = new NMsgBox(parentFrame,
                                         user.getString("ERROR"),
                                         user.getString("NOT_A_TEMPLATE"),
                                         3);
            msgBox.setVisible(true);

            templateTF.selectAll();
            templateTF.requestFocus();

            return false;
         }

      }

      if (createHomeDirCB.isSelected()) {
         String directoryName = directoryTF.getText();

         // The whole name is checked here, because keyTyped only sees characters that are typed
         // one at a time.
         boolean validName = Util.isValidDirectoryName(directoryName);

         if (!validName) {
            NMsgBox cantDeleteDialog = new NMsgBox(parentFrame,
                                                   user.getString("ERROR"),
                                                   user.getString("ILLEGAL_DIRECTORY_NAME"),
                                                   3);

            cantDeleteDialog.setVisible(true);

            directoryTF.selectAll();
            directoryTF.requestFocus();

            return false;
         }

         // Add the Home Directory attribute to the object
         try {
            Object ndsAttributeDefinition = null;
            ndsAttributeDefinition = ((AdminNamespace) ndsns)
               .getAttributeDefinition(parentOE,
                                       HOME_DIRECTORY);
            homeDirectoryAttrib = new NDSObjectAttribute((NDSAttributeDefinition) ndsAttributeDefinition);
            // The path value joins pathName and the directory name with backslashes, for example
            // volume "V1.O", path "apps" and name "abc" give the path "\apps\abc"; an empty
            // pathName gives two leading backslashes.
            ValueList vl = PathFacade.createValueList(0,
                                                      volumeName,
                                                      "\\"
                                                         + pathName
                                                         + "\\"
                                                         + directoryName);
            ((ObjectAttribute) homeDirectoryAttrib).addComponent(vl);

         }
         catch (SPIException spie) {
            NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                          spie);

            spiExceptionDlg.setVisible(true);
            return false;
         }
         catch (NamespaceException nse) {
            nse.printStackTrace();

            throw new AdminError(NAMESPACE_EXCEPTION,
                                 getClass());

         }

      }

      return returnValue;
   }

   /**
    * Asks the namespace to set the new object's password and repeats the request only while the
    * administrator answers the cancel question with the CANCEL button value. Any SPIException that
    * is not a SimpleSPIException is shown and ends the method; any other SimpleSPIException leaves
    * msgBox null, so the loop ends without a dialog.
    */
   private void setPassword(ObjectEntry oe) {
      NMsgBox msgBox;

      do {
         // Reset on each pass so the loop condition only sees a message box shown during this
         // attempt.
         msgBox = null;

         try {
            ((AuthenticationNamespace) ndsns).setPassword(oe);
         }
         catch (SPIException spie) {

            // anything but a simple spi exception is shown in the
            // nspi exception dialog

            if (!(spie instanceof SimpleSPIException)) {
               NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                             spie);

               spiExceptionDlg.setVisible(true);

               return;
            }

            // if error is Cancel exception, ask the user

            if (((SimpleSPIException) spie).getErrorId().equals("spi10")) {
               msgBox = new NMsgBox(parentFrame,
                                    user.getString("CREATE_USER_TITLE"),
                                    user.getString("CANCEL_AUTHENTICATION"),
                                    2,
                                    HELP_SET_NAME,
                                    HELP_ID);

               msgBox.setVisible(true);
            }

         }
         // retry while the cancel was refused

      }
      while (msgBox != null && msgBox.getPressedButton() == CANCEL);
   }

   /*
    * Walk through the template attributes given and applies those we are
    * allowed
    */

   private void applyTemplate(ObjectEntry oe) {
      // Reads the details of the new user and of the template, then walks the template's optional
      // attribute names. Names the user's class uses are copied, with Language replaced and others
      // added only when the user lacks them; names it does not use are handed to the rights
      // helpers. It then fixes CN, writes the user, adds self rights with a second write, and
      // finally lists the user on the template.
      NSObject newUser;
      NSObject template;

      try {
         newUser = ((AdminNamespace) ndsns).getDetails(oe);
         template = ((AdminNamespace) ndsns).getDetails(templateOE);

         String[] attrs = template.getOptionalAttributes();
         // Only the first class definition of the new user decides which attributes can be copied.
         ClassDefinition newCD = newUser.getClassDefinitions()[0];
         boolean selfRights = false;

         // Walk through the attributes of the template
         for (int i = 0; i < attrs.length; i++) {
            String attrName = attrs[i];

            // Don't assign Home Directory if we created it
            if (!createHomeDirCB.isSelected()
               || !attrName.equals(HOME_DIRECTORY)) {

               // Check to see if our new class allows the attribute
               if (newCD.isClassUsingAttribute(attrName)) {
                  // userAttr is null when the new user does not yet have the attribute, which
                  // decides between replacing and adding below.
                  NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute(attrName);
                  NDSObjectAttribute userAttr = (NDSObjectAttribute) newUser.getAttribute(attrName);

                  // skip over this attribute if not set in the template
                  if (templateAttr != null
                     && !templateAttr.getAttributeDefinition().isReadOnly()) {

                     // because we have asserted "Language" to user object
                     // previously, so we'll have to take care of it
                     if (attrName.equals("Language")) {
                        // remove this asserted Language and then add the
                        // Language from template
                        userAttr.removeAllComponents();
                        Enumeration tmpLangEnum = templateAttr.getValueComponents();
                        while (tmpLangEnum.hasMoreElements())
                           userAttr.addComponent((ValueComponent) tmpLangEnum.nextElement());
                     }
                     else {
                        // simple base handling just fine
                        if (userAttr == null) {
                           newUser.addAttribute(templateAttr);
                           // make sure one way grace logins are right
                           if ((attrName.equals("Login Grace Limit"))
                              && ((NDSObjectAttribute) newUser.getAttribute("Login Grace Remaining")) == null) {

                              Enumeration valueComps = templateAttr.getValueComponents();
                              if (valueComps.hasMoreElements()) {
                                 LongValue limit = (LongValue) valueComps.nextElement();
                                 ValueComponent[] valueArray = new ValueComponent[1];
                                 AttributeDefinition attrDef = ((AdminNamespace) ndsns)
                                    .getAttributeDefinition(oe,
                                                            "Login Grace Remaining");
                                 valueArray[0] = NDSSyntax.SYN_COUNTER.createValueComponent(limit.getLongValue());
                                 newUser.addAttribute(new NDSObjectAttribute(attrDef,
                                                                             valueArray));
                              }
                           }
                        }
                     }
                  }
               }
               else {
                  // Attributes outside the user's class are the template-only settings; names that
                  // match none of these branches are ignored.
                  if (attrName.equals(TRUSTEES_OF_NEW_OBJECT)) {
                     trusteesOfNewObject(newUser,
                                         template);
                  }
                  else if (attrName.equals(NEW_OBJECTS_DS_RIGHTS)) {
                     newObjectDSRights(newUser,
                                       template);
                  }
                  else if (attrName.equals(NEW_OBJECTS_SELF_RIGHTS)) {
                     // keep a flag for later, self rights are
                     // assigned after the first update
                     selfRights = true;
                  }
                  else if (attrName.equals(NEW_OBJECTS_FS_RIGHTS)) {
                     newObjectFSRights(newUser,
                                       template);
                  }
                  else if (attrName.equals(HOME_DIR_RIGHTS)) {
                     homeDirRights(newUser,
                                   template);
                  }
                  else if (attrName.equals(VOLUME_SPACE_RESTRICTIONS)) {
                     volumeSpaceRestrictions(newUser,
                                             template);
                  }
               }
            }
         }

         // We have to do CN by hand
         handleCN(newUser,
                  template);
         ((AdminNamespace) ndsns).update(newUser);

         // Now assign self rights
         if (selfRights) {
            // Runs only when the template had self rights, and its changes need their own update
            // call.
            newObjectSelfRights(newUser,
                                template);
            ((AdminNamespace) ndsns).update(newUser);
         }

         // Now that we have updated everyone, we can add user to the list
         // membersOfTemplate attribute of the template
         updateMembersOfTemplate(oe,
                                 template);
      }
      catch (SPIException spie) {
         // An SPI failure stops the remaining steps and is shown with the unable-to-apply-template
         // text; a veto is reported with its own message box.
         NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                       spie,
                                                                       user.getString("UNABLE_TO_APPLY_TEMPLATE"));

         spiExceptionDlg.setVisible(true);
      }
      catch (SnapinVetoException sve) {
         NMsgBox msgBox = new NMsgBox(parentFrame,
                                      user.getString("CREATE_USER_TITLE"),
                                      user.getString("CREATE_NSOBJ_VETOED"),
                                      2);
         msgBox.setVisible(true);
      }
      catch (NamespaceException nse) {
         nse.printStackTrace();

         throw new AdminError(NAMESPACE_EXCEPTION,
                              getClass());

      }
      catch (ComponentCreationException cce) {
         cce.printStackTrace();

         throw new AdminError(COMPONENT_CREATION_EXCEPTION,
                              getClass().getName());

      }
   }

   /**
    * For each ACL value in the template's Trustees Of New Object, grants the named subject the
    * listed privileges on the protected attribute through a RightsObject over the new user; the
    * same privilege value is passed for both rights arguments. No updateData call is made here,
    * and applyTemplate's update of the new user follows.
    */
   private void trusteesOfNewObject(NSObject user,
                                    NSObject template) {

      RightsObject rightsObject = new RightsObject(user);

      NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute("Trustees Of New Object");

      if (templateAttr != null) {
         Enumeration e = templateAttr.getValueComponents();
         while (e.hasMoreElements()) {
            // Each value component is a ValueList that is turned into an ObjectACLFacade to read
            // the attribute name, subject and privileges.
            ObjectACLFacade obj = (ObjectACLFacade) ((ValueList) e.nextElement()).createFacade();
            rightsObject.setPropertyRights(obj.getProtectedAttrName(),
                                           obj.getSubjectName(),
                                           (int) obj.getPrivileges(),
                                           (int) obj.getPrivileges());
         }
      }
   }

   /**
    * Applies each ACL value of New Object's Self Rights with the new user itself as the subject.
    * When the user already holds assigned rights for that attribute, the first existing entry's
    * rights are passed as the second rights argument; otherwise the template privileges are used
    * for both.
    */
   private void newObjectSelfRights(NSObject user,
                                    NSObject template) {

      RightsObject rightsObject = new RightsObject(user);

      NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute("New Object's Self Rights");

      if (templateAttr != null) {
         Enumeration e = templateAttr.getValueComponents();
         ObjectACLFacade obj;
         Vector assignedRights;
         // for setting Self rights on the New Object
         while (e.hasMoreElements()) {
            obj = (ObjectACLFacade) ((ValueList) e.nextElement()).createFacade();

            // check privileges before assigning
            assignedRights = rightsObject.getAssignedPropertyRights(ndsns.getUnrootedName(user.getObjectEntry()),
                                                                    obj.getProtectedAttrName());

            if (assignedRights == null) {
               rightsObject.setPropertyRights(obj.getProtectedAttrName(),
                                              ndsns.getUnrootedName(user.getObjectEntry()),
                                              (int) obj.getPrivileges(),
                                              (int) obj.getPrivileges());
            }
            else {
               rightsObject.setPropertyRights(obj.getProtectedAttrName(),
                                              ndsns.getUnrootedName(user.getObjectEntry()),
                                              (int) obj.getPrivileges(),
                                              ((PropertyRightsData) assignedRights.elementAt(0)).getRights());

            }

         }
      }
   }

   /**
    * Works in the other direction from trusteesOfNewObject: each template ACL names a subject
    * object, which is resolved from the user's root and the subject name, and the new user is
    * granted the listed privileges on that subject's attribute. updateData writes each grant at
    * once, and a failure for one entry is shown while the loop moves on to the next.
    */
   private void newObjectDSRights(NSObject user,
                                  NSObject template) {

      RightsObject rightsObject = null;

      NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute("New Object's DS Rights");

      if (templateAttr != null) {
         Enumeration e = templateAttr.getValueComponents();
         while (e.hasMoreElements()) {
            ObjectACLFacade obj = (ObjectACLFacade) ((ValueList) e.nextElement()).createFacade();
            try {
               ObjectEntry assignThis = ((AdminNamespace) ndsns)
                  .getObjectEntry(user.getObjectEntry().getRoot().getName()
                     + "/" + obj.getSubjectName());

               // An entry that does not resolve is skipped without any message.
               if (assignThis != null) {
                  rightsObject = new RightsObject(((AdminNamespace) ndsns)
                     .getDetails(assignThis));
                  rightsObject.setPropertyRights(obj.getProtectedAttrName(),
                                                 ndsns.getUnrootedName(user.getObjectEntry()),
                                                 (int) obj.getPrivileges(),
                                                 (int) obj.getPrivileges());
                  rightsObject.updateData();
               }
            }
            catch (SPIException spie) {
               NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                             spie);

               spiExceptionDlg.setVisible(true);
            }

         }

      }
   }

   /**
    * For each path value in New Object's FS Rights, resolves the named volume under the user's
    * root to a file system volume path, appends the directory part of the stored path with forward
    * slashes, and makes the new user a trustee of that directory with the value's type as the
    * rights. A failure for one value is shown and the loop continues.
    */
   private void newObjectFSRights(NSObject user,
                                  NSObject template) {

      NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute("New Object's FS Rights");

      // The file system namespace snapin is looked up by its registered name and cast without a
      // check.
      FileSystemNamespace fsNameSnapin = (FileSystemNamespace) shell.getNamespaceSnapin("com.novell.netwareFileSystem");

      if (templateAttr != null) {
         Enumeration e = templateAttr.getValueComponents();
         while (e.hasMoreElements()) {
            PathFacade obj = (PathFacade) ((ValueList) e.nextElement()).createFacade();
            // Now set rights on the FS object
            try {
               String fullVolumePath = fsNameSnapin.convertNDSVolume(((AdminNamespace) ndsns)
                  .getObjectEntry(user.getObjectEntry().getRoot(),
                                  obj.getVolume()));

               // replace all backslashes with slashes
               String dirPath;
               // Everything from the first backslash on is appended with slashes, so a stored path
               // "x\apps\data" becomes the volume path followed by "/apps/data"; a path without
               // backslashes is appended unchanged.
               if (obj.getPath().indexOf("\\") != -1) {
                  dirPath = fullVolumePath.concat(obj.getPath()
                                                     .substring(obj.getPath()
                                                                   .indexOf("\\"))
                                                  .replace('\\',
                                                           '/'));
               }
               else {
                  dirPath = fullVolumePath.concat(obj.getPath());
               }

               // The type is narrowed to a short through Long.shortValue before it is passed as
               // trustee rights.
               Long vt = new Long(obj.getType());

               try {
                  fsNameSnapin.setTrusteeRights(fsNameSnapin.getObjectEntry(dirPath,
                                                                             false),
                                                user.getObjectEntry(),
                                                vt.shortValue());
               }
               catch (com.novell.admin.ns.IncompatibleComponentException ice) {
                  // An incompatible component is not shown to the administrator but raised as
                  // AdminError.
                  throw new AdminError(INCOMPATIBLE_COMPONENT,
                                       getClass().getName());

               }
            }
            catch (SPIException spie) {
               NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                             spie);

               spiExceptionDlg.setVisible(true);
            }

         }
      }
   }

   /**
    * Grants the new user the template's Home Directory Rights on the directory named by the user's
    * own Home Directory attribute, and does nothing when the user has no Home Directory. The
    * rights value must be a LongValue, otherwise AdminError with WRONG_VALUE_COMPONENT is thrown.
    */
   private void homeDirRights(NSObject user,
                              NSObject template) {

      // Make sure this user has a home directory first
      if (user.getAttribute(HOME_DIRECTORY) != null) {

         NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute("Home Directory Rights");
         NDSObjectAttribute userAttr = (NDSObjectAttribute) user.getAttribute(HOME_DIRECTORY);
         FileSystemNamespace fsNameSnapin = (FileSystemNamespace) shell.getNamespaceSnapin("com.novell.netwareFileSystem");

         if (templateAttr != null) {

            // We should only have one rights component
            ValueComponent rightsComp = (ValueComponent) templateAttr.getValueComponents()
                                                                     .nextElement();

            if (!(rightsComp instanceof LongValue)) {
               throw new AdminError(WRONG_VALUE_COMPONENT,
                                    getClass().getName());

            }
            else {
               // The rights value is cast to int when it is passed to setTrusteeRights.
               long volumeRights = ((LongValue) rightsComp).getValue();

               Enumeration e = userAttr.getValueComponents();
               // Only the first path stored in the user's Home Directory attribute is used.
               PathFacade obj = (PathFacade) ((ValueList) e.nextElement()).createFacade();

               // Now set rights on the FS object
               try {
                  String fullVolumePath = fsNameSnapin.convertNDSVolume(((AdminNamespace) ndsns)
                     .getObjectEntry(user.getObjectEntry().getRoot(),
                                     obj.getVolume()));

                  String dirPath;
                  if (obj.getPath().indexOf("\\") != -1) {
                     String temp = obj.getPath().substring(obj.getPath()
                                                              .indexOf("\\"));
                     // Two leading backslashes come from a Home Directory built for a picked
                     // volume with an empty pathName; dropping one turns the path for "abc" into
                     // "\abc" and then "/abc" below.
                     if (temp.startsWith("\\\\")) {
                        temp = temp.substring(1);
                     }
                     dirPath = fullVolumePath.concat(temp.replace('\\',
                                                                  '/'));
                  }
                  else {
                     // A path without backslashes points at the volume root.
                     dirPath = fullVolumePath.concat("/");
                  }

                  try {
                     fsNameSnapin.setTrusteeRights(fsNameSnapin.getObjectEntry(dirPath,
                                                                                false),
                                                   user.getObjectEntry(),
                                                   (int) volumeRights);
                  }
                  catch (com.novell.admin.ns.IncompatibleComponentException ice) {
                     throw new AdminError(INCOMPATIBLE_COMPONENT,
                                          getClass().getName());

                  }

               }
               catch (SPIException spie) {
                  NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                                spie);

                  spiExceptionDlg.setVisible(true);
               }

            }
         }
      }
   }

   /**
    * For each path value in Volume Space Restrictions, resolves only the volume part to its file
    * system volume path and sets a trustee restriction for the new user on the volume root, using
    * the value's type, cast to int, as the amount. A failure for one value is shown and the loop
    * continues.
    */
   private void volumeSpaceRestrictions(NSObject user,
                                        NSObject template) {

      NDSObjectAttribute templateAttr = (NDSObjectAttribute) template.getAttribute("Volume Space Restrictions");

      FileSystemNamespace fsNameSnapin = (FileSystemNamespace) shell.getNamespaceSnapin("com.novell.netwareFileSystem");

      if (templateAttr != null) {
         Enumeration e = templateAttr.getValueComponents();

         while (e.hasMoreElements()) {
            PathFacade obj = (PathFacade) ((ValueList) e.nextElement()).createFacade();
            // Now set the restriction on the volume root
            try {
               String fullVolumePath = fsNameSnapin.convertNDSVolume(((AdminNamespace) ndsns)
                  .getObjectEntry(user.getObjectEntry().getRoot(),
                                  obj.getVolume()));

               // The directory part of the stored path is ignored; the restriction always goes on
               // the volume root.
               String dirPath = fullVolumePath.concat("/");

               try {
                  fsNameSnapin.setTrusteeRestriction(fsNameSnapin.getObjectEntry(dirPath,
                                                                                  false),
                                                     user.getObjectEntry(),
                                                     (int) obj.getType());
               }
               catch (com.novell.admin.ns.IncompatibleComponentException ice) {
                  throw new AdminError(INCOMPATIBLE_COMPONENT,
                                       getClass().getName());

               }
            }
            catch (SPIException spie) {
               NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                             spie);

               spiExceptionDlg.setVisible(true);
            }
         }
      }
   }

   private void handleCN(NSObject user,
                         NSObject template)
                                           throws NamespaceException, ComponentCreationException {

      // We don't want the CN that came in with the template, and we have
      // to be very careful if the template belongs to the same class as
      // the new object. So the easiest and safest way is to hand add any
      // CN attributes that were set, except if the CN equals the template

      // CNs were put into a vector

      String templateCN = template.getObjectEntry().getName();

      // The template is expected to carry a CN attribute whose values are read as strings.
      Enumeration oldCNs = ((NDSObjectAttribute) template.getAttribute("CN")).getValueComponents();
      String tempString;
      ValueComponent tempComponent;
      Vector CNs = new Vector(10);
      while (oldCNs.hasMoreElements()) {
         tempComponent = (ValueComponent) oldCNs.nextElement();
         tempString = tempComponent.toString();
         // The comparison is exact, so a CN differing from the template's name only in case is
         // still copied.
         if (!templateCN.equals(tempString))
            CNs.addElement(tempString);
      }

      String userCN = user.getObjectEntry().getName();
      ObjectAttribute CNAttr = (NDSObjectAttribute) user.getAttribute("CN");

      for (int i = 0; i < CNs.size(); i++) {
         tempString = (String) CNs.elementAt(i);
         // The user's own name is skipped, so it is not added a second time; for template "T" with
         // CNs {T, Staff} and user "abc", only Staff is added.
         if (!tempString.equals(userCN)) {
            CNAttr.addComponent(NDSSyntax.SYN_CI_STRING.createValueComponent(tempString));
         }
      }
   }

   /**
    * Adds the new user's unrooted name as a distinguished-name value to the template's Members Of
    * Template, creating the attribute when the template lacks it, then writes the template. SPI
    * failures and vetoes are shown in message boxes; NamespaceException and
    * ComponentCreationException are printed and rethrown as AdminError.
    */
   private void updateMembersOfTemplate(ObjectEntry oe,
                                        NSObject template) {

      // First of all, we need to get the full name for the new entry
      try {

         // The unrooted form matches the names this panel stores elsewhere for directory entries.
         String userName = ndsns.getUnrootedName(oe);

         // Now we add it to membersOfTemplate
         ObjectAttribute membersOfTemplateAttr = (NDSObjectAttribute) template.getAttribute(MEMBERS_OF_TEMPLATE);

         // The attribute exists
         if (membersOfTemplateAttr != null) {
            ValueComponent userComponent = NDSSyntax.SYN_DIST_NAME.createValueComponent(userName);
            membersOfTemplateAttr.addComponent(userComponent);
         }
         // Need to add the attribute
         else {
            AttributeDefinition attributeDefn = ((AdminNamespace) ndsns)
               .getAttributeDefinition(oe,
                                       MEMBERS_OF_TEMPLATE);
            membersOfTemplateAttr = new NDSObjectAttribute((NDSAttributeDefinition) attributeDefn);

            ValueComponent userComponent = NDSSyntax.SYN_DIST_NAME.createValueComponent(userName);
            membersOfTemplateAttr.addComponent(userComponent);
            template.addAttribute(membersOfTemplateAttr);

         }

         // Now update the changes
         ((AdminNamespace) ndsns).update(template);
      }
      catch (SPIException spie) {
         NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                       spie,
                                                                       user.getString("UNABLE_TO_ADD_AS_MEMBERS_OF_TEMPLATE"));

         spiExceptionDlg.setVisible(true);
      }
      catch (SnapinVetoException sve) {
         NMsgBox msgBox = new NMsgBox(parentFrame,
                                      user.getString("CREATE_USER_TITLE"),
                                      user.getString("CREATE_NSOBJ_VETOED"),
                                      2);
         msgBox.setVisible(true);
      }
      catch (NamespaceException nse) {
         nse.printStackTrace();

         throw new AdminError(NAMESPACE_EXCEPTION,
                              getClass().getName());

      }
      catch (ComponentCreationException cce) {
         cce.printStackTrace();

         throw new AdminError(COMPONENT_CREATION_EXCEPTION,
                              getClass().getName());

      }
   }

   /**
    * Creates the directory named in the directory field under homeDirOE, passing the new user
    * entry and a rights object with all seven rights below set to true. When a volume was picked,
    * homeDirOE is first mapped into its file system namespace; otherwise the stored fsns and
    * homeDirOE are used directly. Snapin failures and vetoes are shown; namespace and component
    * errors are rethrown as AdminError.
    */
   private void createDirectory(ObjectEntry newObjOE) {
      try {
         FileSystemRights fsRights = new FileSystemRights();

         fsRights.setModifyRights(true);
         fsRights.setReadRights(true);
         fsRights.setWriteRights(true);
         fsRights.setDeleteRights(true);
         fsRights.setAddRights(true);
         fsRights.setSearchRights(true);
         fsRights.setOwnershipRights(true);

         if (fsns == null) {
            // map the objectentry to get the namespace

            ObjectEntry[] mappedEntries = ShellStubs.mapObjectEntry(homeDirOE);
            // The first mapped entry is taken as the volume's file system form, and its namespace
            // is kept in fsns for the create call.
            fsns = (FileSystemNamespace) mappedEntries[0].getObjectType()
                                                         .getNamespace();

            fsns.create(mappedEntries[0],
                        directoryTF.getText(),
                        newObjOE,
                        fsRights);
         }
         else {
            fsns.create(homeDirOE,
                        directoryTF.getText(),
                        newObjOE,
                        fsRights);
         }
      }
      catch (SnapinException se) {
         NSPIExceptionMsgBox spiExceptionDlg = new NSPIExceptionMsgBox(shell,
                                                                       (SPIException) se,
                                                                       user.getString("UNABLE_TO_CREATE_HOME_DIRECTORY"));

         spiExceptionDlg.setVisible(true);

      }
      catch (SnapinVetoException sve) {
         NMsgBox msgBox = new NMsgBox(parentFrame,
                                      user.getString("CREATE_USER_TITLE"),
                                      user.getString("UNABLE_TO_CREATE_HOME_DIRECTORY"),
                                      2);
         msgBox.setVisible(true);
      }
      catch (NamespaceException nse) {
         nse.printStackTrace();

         throw new AdminError(NAMESPACE_EXCEPTION,
                              getClass().getName());

      }
      catch (IncompatibleComponentException ice) {
         ice.printStackTrace();

         throw new AdminError(INCOMPATIBLE_COMPONENT,
                              getClass().getName());

      }
   }

   /**
    * Maps the shell locale's language code to a Language attribute value; for example "de" gives
    * DEUTSCH. For "zh" the country picks the script: "CN" gives CHINESES and any other country,
    * such as "TW", gives CHINESET. Unknown codes fall back to ENGLISH.
    */
   private String getLanguage() {
      Locale locale = shell.getLocale();

      String language = locale.getLanguage();

      if (language.equals("en")) {
         return ENGLISH;
      }
      if (language.equals("pt")) {
         return PORTUGESE;
      }
      else if (language.equals("fr")) {
         return FRENCH;
      }
      else if (language.equals("it")) {
         return ITALIAN;
      }
      else if (language.equals("de")) {
         return GERMAN;
      }
      else if (language.equals("es")) {
         return SPANISH;
      }
      else if (language.equals("ja")) {
         return JAPANESE;
      }
      else if (language.equals("zh")) {
         String country = locale.getCountry();

         if (country.equals("CN"))
            return CHINESE_SIMPLIFIED;
         else
            return CHINESE_TRADITIONAL;
      }
      else if (language.equals("ru")) {
         return RUSSIAN;
      }
      else // not found, then default to english
         return ENGLISH;

   }

}
