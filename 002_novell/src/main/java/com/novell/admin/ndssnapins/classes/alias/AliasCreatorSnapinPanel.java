/*
 * Supplies the input panel for creating an alias object in the directory tree: the user types or
 * browses for the object to alias, and that name becomes the single "Aliased Object Name"
 * attribute of the new object. initSnapin must run first, since it captures the shell frame, the
 * selected parent entry, its namespace and schema that the other methods read. layoutControls
 * builds the text field and browse button and registers this panel as their listener. Typing
 * toggles the OK button, canCreate checks that the typed name resolves to an existing object, and
 * getAttributes turns the text into a distinguished-name value.
 */
package com.novell.admin.ndssnapins.classes.alias;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class AliasCreatorSnapinPanel extends CreatorSnapinPanel implements ActionListener, KeyListener, DocumentListener {
  // external identifiers
  private final String snapinName        = alias.getString("SNAPIN_NAME");
  private final String snapinDescription = alias.getString("SNAPIN_DESC");

  private JFrame parentFrame;

  private NTextField aliasTF;    // where the aliased object name entry goes
  private JButton aliasButton;

  private NDSObjectAttribute aliasAttrib;

  private NDSNamespace ndsns;
  private ObjectEntry parentOE;

  private SchemaDefinition schemaDef;
  private String nsName;

  /**
   * Takes the first current selection in the shell as the parent container and reads its namespace
   * twice, once as an admin namespace for the schema and once as the directory namespace used for
   * lookups. If the schema lookup throws, schemaDef stays null and actionPerformed later returns
   * before opening any browser. OK starts disabled because the alias field starts empty.
   */
  public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
    parentFrame = initSnapinInfo.getShell().getShellFrame();
    parentOE = initSnapinInfo.getShell().getCurrentSelections().getFirstElement();
    AdminNamespace adminns = (AdminNamespace)parentOE.getNamespace();
    nsName =  ((NamespaceSnapin)adminns).getUniqueID();

    try {
      schemaDef = adminns.getSchemaDefinition(parentOE);
    }
    catch (SPIException e) {
    }

    ndsns = (NDSNamespace)parentOE.getObjectType().getNamespace();

    setOKButtonEnabled(false);

    return true;
  }

  public void shutdownSnapin() {
  }

  public String getSnapinName() {
    return snapinName;
  }

  public String getSnapinDescription() {
    return snapinDescription;
  }

  /**
   * Names the one attribute this panel fills in, the same name looked up in getAttributes.
   */
  public String[] getHandledAttributeNames() {
    String[] handledAttribs = new String[1];
    handledAttribs[0] = "Aliased Object Name";
    return handledAttribs;
  }

  /**
   * The attribute object is built once from the namespace's definition and then reused. On later
   * calls its old components are removed first, so it holds exactly one value, the field's current
   * text. A failed definition lookup or value creation returns null instead of an array.
   */
  public ObjectAttribute[] getAttributes() {
    if (aliasAttrib == null) {
      NDSAttributeDefinition aliasDef = null;
      try {
        aliasDef = (NDSAttributeDefinition)((AdminNamespace)ndsns).getAttributeDefinition(parentOE, "Aliased Object Name");
      }
      catch (NamespaceException e) {
        return null;
      }
      catch (SPIException e) {
        return null;
      }
      aliasAttrib = new NDSObjectAttribute(aliasDef);
    }
    else {
      aliasAttrib.removeAllComponents();
    }

    try {
      aliasAttrib.addComponent(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent(aliasTF.getText()));
    }
    catch (ComponentCreationException e) {
      return null;
    }
    catch (NamespaceException e) {
      return null;
    }

    ObjectAttribute[] newAttribs = new ObjectAttribute[1];
    newAttribs[0] = aliasAttrib;
    return newAttribs;
  }

  /**
   * Only ever disables OK, so an empty alias field overrides whatever the object name allows,
   * while a non-empty field leaves the state set by the key and document handlers.
   */
  public void onNameSet(String name) {
    if (aliasTF.getText().length() < 1) { // only turn off ok on no alias name but not on no object name
      setOKButtonEnabled(false);
    }
  }

  /**
   * Looks up the typed name starting from the parent's root. If that lookup throws, an error box
   * is shown, focus goes back to the field and creation is refused. An empty field skips the
   * lookup and returns true.
   */
  public boolean canCreate() {
    boolean validObjectName = true;
    // check that the aliased object exists
    if (aliasTF.getText().length() != 0) {
      try {
        ((AdminNamespace)ndsns).getObjectEntry(parentOE.getRoot(), aliasTF.getText());
      }
      catch (SPIException e) {
        validObjectName = false;
      }
      if (!validObjectName) {
        NMsgBox msgBox = new NMsgBox(parentFrame, alias.getString("ERROR"),
                                     alias.getString("INVALID_OBJECT"),
                                     3);
        msgBox.setVisible(true);
        aliasTF.requestFocus();
        return false;
      }
    }

    return true;
  }

  // sets up the various object creation input data controls
  public void layoutControls() {
    aliasTF = new NTextField();
    aliasTF.getDocument().addDocumentListener(this); // catch when stuff is being typed
    aliasTF.addKeyListener(this); // catch special non-typed keys

    // A fixed 20 by 20 icon button that can never become the dialog's default button.
    aliasButton = new JButton(uicommon.getImageIcon("Browser.gif")) {
      public Dimension getPreferredSize() {
        return new Dimension(20, 20);
      }
      public Dimension getMinimumSize() {
        return new Dimension(20, 20);
      }
      public boolean isDefaultCapable() {
        return false;
      }
    };

    new JPanel(new BorderLayout(5, 0));
    JPanel aliasPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    aliasPanel.setBorder(new EmptyBorder(0,0,0,0));
    JLabel aliasNameLabel = new JLabel();
    aliasPanel.add(aliasNameLabel);
    aliasPanel.add(aliasTF);
    Loc.setText(aliasNameLabel, aliasTF, alias.getString("ALIAS"));

    JPanel buttonPanel = new JPanel(new GridLayout(1,1));
    buttonPanel.add(aliasButton);
    buttonPanel.setBorder(new EmptyBorder(0,5,0,0));
    aliasPanel.add(buttonPanel);

    // Keeps the field's natural height but sets its preferred width to 200 pixels.
    Dimension size = aliasTF.getPreferredSize();
    ((JComponent)aliasTF).setPreferredSize(new Dimension(200, size.height));

    setLayout(new BorderLayout());
    add("Center", aliasPanel);

    aliasButton.addActionListener(this);
    aliasTF.setName("Alias");
    aliasButton.setName("Browse");
  }

  public void onPostCreate(ObjectEntry created) {
  }

  /**
   * Runs for any action event from the browse button. It finds the parent's class definition, asks
   * CreatorEngine for the effective classes under it filtered with "Alias", and turns them into
   * the selectable object types. It then opens a selector on the parent entry and waits for the
   * user's choice.
   */
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();

    ClassDefinition baseDef;
    if (schemaDef == null)
      return;
    try {
      baseDef = schemaDef.getClassDefinition(parentOE.getObjectType().getName());
    }
    catch (NamespaceException e2) {
      return;
    }

    String[] classNames = null;
    Array effClassList = null;

    String[] subclass = new String[1];
    subclass[0] = "Alias";
    // The parent's class name and the namespace's unique ID captured in initSnapin select which
    // schema classes are offered.
    effClassList = CreatorEngine.getFilteredEffectiveClasses(baseDef.getName(), nsName, subclass, schemaDef);

    if (src == aliasButton) {
      classNames = new String[effClassList.size()];
      for (int i=0; i<effClassList.size(); i++) {
        classNames[i] = ((ClassDefinition)effClassList.at(i)).getName();
      }
    }

    // Let the user pick the object to alias
    ObjectEntrySelector oes = new ObjectEntrySelector(parentFrame);
    oes.setSelectionMode(0);
    // Each class name becomes an ObjectType in the parent's namespace, and these types limit what
    // the selector lists.
    ObjectType[] selectableObjectTypes = new ObjectType[classNames.length] ;
    NamespaceSnapin ns = parentOE.getObjectType().getNamespace();
    for (int i=0; i<selectableObjectTypes.length; i++) {
      selectableObjectTypes[i] = new ObjectType(classNames[i], ns, false);
    }
    oes.setFilter("", selectableObjectTypes);
    oes.setContext(parentOE);
    oes.show();

    // Look at results
    ObjectEntry[] oeList = oes.getSelectedObjectEntries();
    // A null selection means the dialog was cancelled; an empty array also leaves the field
    // untouched, because of the length check below.
    if (oeList == null) {
      // User canceled
      return;
    }

    // Put the selected object's name into the alias field
    if (src == aliasButton && oeList.length > 0) {
      // The first selected entry's name is written without its root, in the same form canCreate
      // later resolves from the root.
      aliasTF.setText(ndsns.getUnrootedName(oeList[0]));
      aliasTF.setModified(true);
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  /**
   * Deletions are handled here rather than in removeUpdate, which is empty. After each key release
   * OK is recomputed from the field length, so clearing the field with Delete or Backspace
   * disables it.
   */
  public void keyReleased(KeyEvent e) {
    // need to handle things when all the fields are cleared in the
    // delete key case

    // since aliased object name field is the only simply typeable field, this
    // nice little heuristic will work fine

    if (aliasTF.getText().length() > 0) {
      setOKButtonEnabled(true);
    }
    else {
      setOKButtonEnabled(false);
    }
  }

  /**
   * Enter in the field creates the object and Escape cancels, both through the base panel's
   * methods.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      create();
    }
    else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      cancel();
    }
  }


  // DocumentEventListener methods and interfaces

  public void insertUpdate(DocumentEvent e) {
    // Any insertion enables OK as soon as the field holds text. For example, typing one character
    // gives length 1 and turns OK on.
    if (aliasTF.getText().length() > 0) {
      setOKButtonEnabled(true);
    }
    else {
      setOKButtonEnabled(false);
    }
  }

  public void removeUpdate(DocumentEvent e) {
  }

  public void changedUpdate(DocumentEvent e) {
  }

}
