/*
 * Property page that shows and edits the identification attributes of a directory User object:
 * name parts, other names, title, description, location, department, telephone, fax and, when the
 * User class uses it, the Internet e-mail address. The constructor checks the class schema for the
 * e-mail attribute, and that result sets the length of the handled-attribute list and the rights
 * array, and decides which controls are shown, read and saved. checkRights fetches effective
 * rights in the order given by getHandledAttributeNames, and layoutControls reads them by those
 * positions, so rights must be filled before layout. readData copies attribute values into the
 * controls and registers the page for property changes, saveData writes back only modified
 * controls, and shutdownSnapin unregisters. Key and Mved listeners flag the page modified on the
 * first edit, then detach until a successful save re-attaches them.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.exceptions.AdminError;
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
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.nds.NDSClassDefinition;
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
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Relies on inherited fields shell, user, parentFrame, nsObj, pageSnapin and propertyBook, and
 * listens to its own controls so the first edit can flag the page as modified.
 */
public final class IdentificationPanel
	extends AdminPage implements FocusListener, KeyListener, MvedListener
{
    /**
     * Directory attribute names. The order in which getHandledAttributeNames lists them fixes the
     * rights index that guards each control.
     */
    private static final String GIVEN_NAME = "Given Name";

    private static final String SURNAME = "Surname";

    private static final String FULL_NAME = "Full Name";

    private static final String QUALIFIER =
	"Generational Qualifier";

    private static final String INITIALS = "Initials";

    /**
     * CN feeds the other-name editor, L the location editor and OU the department editor, as
     * readData and saveData pair them.
     */
    private static final String CN = "CN";

    private static final String TITLE = "Title";

    private static final String L = "L";

    private static final String OU = "OU";

    private static final String TELEPHONE_NUMBER = "Telephone Number";

    private static final String FAX_NUMBER =
	"Facsimile Telephone Number";

    private static final String DESCRIPTION = "Description";

    private static final String EMAIL_ADDRESS =
	"Internet EMail Address";

    /**
     * Effective rights filled by checkRights. Entry i is used as the right for the name at index i
     * of getHandledAttributeNames; indexes 0 to 11 are always read, and 12 only when e-mail is
     * defined.
     */
    private Rights[] rights;

    /**
     * Set on the first paint so the initial focus request happens only once.
     */
    private boolean paintCalled = false;

    /**
     * True when the User class definition uses the e-mail attribute. It stays false if the schema
     * lookup failed with an SPIException, which removes the e-mail row and leaves e-mail out of
     * rights, reads and saves.
     */
    private boolean emailAttribDefined = false;

    private NSizedTextField givenNameTF;
    private NSizedTextField lastNameTF;
    private NSizedTextField fullNameTF;
    private NSizedTextField qualifierTF;
    private NSizedTextField middleInitialTF;

    /**
     * Multi-valued editors. telephoneMved and faxNumberMved are typed NMved but hold NSizedMved
     * instances, so NSizedMved is an NMved.
     */
    private NSizedMved otherNameMved;
    private NSizedMved titleMved;
    private NSizedMved locationMved;
    private NSizedMved departmentMved;
    private NMved telephoneMved;
    private NMved faxNumberMved;
    private NSizedTextArea descriptionTA;
    private NTextField emailAddressTF;

    /**
     * Set from the user resource bundle in layoutControls and read by the anonymous panels' size
     * overrides. Because it is static, the page laid out last sets it for every instance.
     */
    public static int RIGHT_PANEL_WIDTH;

    public static int RIGHT_PANEL_HEIGHT;

    public static int DESCRIPTION_HEIGHT;

    /**
     * Attribute objects fetched in readData. Null means the object has no such attribute yet;
     * saveData then creates it and stores the result in the same field.
     */
    private NDSObjectAttribute givenNameAttrib;

    private NDSObjectAttribute lastNameAttrib;

    private NDSObjectAttribute fullNameAttrib;

    private NDSObjectAttribute qualifierAttrib;

    private NDSObjectAttribute middleInitialAttrib;

    private NDSObjectAttribute otherNameAttrib;

    private NDSObjectAttribute titleAttrib;

    private NDSObjectAttribute locationAttrib;

    private NDSObjectAttribute departmentAttrib;

    private NDSObjectAttribute telephoneAttrib;

    private NDSObjectAttribute faxNumberAttrib;

    private NDSObjectAttribute descriptionAttrib;

    private NDSObjectAttribute emailAddressAttrib;

    /**
     * Error code passed to AdminError when the User class definition cannot be read.
     */
    private static final int NAMESPACE_EXCEPTION = 2;

    public IdentificationPanel(InitSnapinInfo initInfo,
			       AdminPageSnapin pageSnapin,
			       NSObject objectToExtend)
    {
	super(initInfo, pageSnapin, objectToExtend);

	setLayout(new BorderLayout());

	try
	{
	    // The namespace comes from the object's type and is cast to the directory namespace so the
	    // User class definition can be queried.
	    NDSNamespace namespace =
		(NDSNamespace)objectToExtend.getObjectEntry().getObjectType().getNamespace();
	    NDSClassDefinition classDef =
		(NDSClassDefinition)namespace.
		getClassDefinition(objectToExtend.getObjectEntry(), "User");
	    // This single result decides whether the e-mail row exists anywhere on the page.
	    emailAttribDefined =
		classDef.isClassUsingAttribute(EMAIL_ADDRESS);
	}
	catch (NamespaceException nse)
	{
	    // A namespace failure aborts construction by throwing AdminError with this class's name.
	    nse.printStackTrace();
	    throw new AdminError(
		NAMESPACE_EXCEPTION,
		getClass().getName());
	}
	catch (SPIException spe)
	{
	    // An SPIException is only shown to the user. Construction continues with
	    // emailAttribDefined left false.
	    NSPIExceptionMsgBox infoBox =
		new NSPIExceptionMsgBox(shell, spe);
	    infoBox.setVisible(true);
	}
    }

    public void setActive(boolean active)
    {
	super.setActive(active);
	// The given name field takes focus each time the page becomes active. givenNameTF is created
	// in layoutControls, so that method must already have run.
	givenNameTF.requestFocus();
    }

    public void paint(Graphics g)
    {
	// Give the Given Name field focus on the first paint.
	if (!paintCalled)
	{
	    paintCalled = true;
	    givenNameTF.requestFocus();
	}

	super.paint(g);
    }

    /**
     * Keeps the page active while the surname has been edited to an empty string. It shows an
     * error box, sends focus back to the dialog, selects the field and returns false. In every
     * other case the base class decides.
     */
    public boolean killActive()
    {
	if (lastNameTF.isModified() && lastNameTF.getText().length() == 0)
	{
	    new NMsgBox(parentFrame,
			user.getString("ERROR"),
			user.getString("NO_LAST_NAME"),
			3).show();
	    // fixFocus runs after the box is shown, so the page regains focus before the surname field
	    // asks for it.
	    fixFocus();

	    lastNameTF.selectAll();
	    lastNameTF.requestFocus();
	    return false;
	}
	return super.killActive();
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
	// When focus leaves the description area, its caret moves back to the start of the text.
	if (e.getSource() == descriptionTA)
	{
	    descriptionTA.setCaretPosition(0);
	}
    }

    /**
     * Unregisters this page from each attribute readData may have registered it with. The null
     * checks skip attributes the object did not have.
     */
    public void shutdownSnapin()
    {
	if (givenNameAttrib != null)
	{
	    givenNameAttrib.removePropertyChangeListener(this);
	}
	if (lastNameAttrib != null)
	{
	    lastNameAttrib.removePropertyChangeListener(this);
	}
	if (fullNameAttrib != null)
	{
	    fullNameAttrib.removePropertyChangeListener(this);
	}
	if (qualifierAttrib != null)
	{
	    qualifierAttrib.removePropertyChangeListener(this);
	}
	if (middleInitialAttrib != null)
	{
	    middleInitialAttrib.removePropertyChangeListener(this);
	}
	if (otherNameAttrib != null)
	{
	    otherNameAttrib.removePropertyChangeListener(this);
	}
	if (titleAttrib != null)
	{
	    titleAttrib.removePropertyChangeListener(this);
	}
	if (locationAttrib != null)
	{
	    locationAttrib.removePropertyChangeListener(this);
	}
	if (departmentAttrib != null)
	{
	    departmentAttrib.removePropertyChangeListener(this);
	}
	if (telephoneAttrib != null)
	{
	    telephoneAttrib.removePropertyChangeListener(this);
	}
	if (faxNumberAttrib != null)
	{
	    faxNumberAttrib.removePropertyChangeListener(this);
	}
	if (descriptionAttrib != null)
	{
	    descriptionAttrib.removePropertyChangeListener(this);
	}
	// The e-mail attribute is fetched only when the class uses it, so both conditions are checked.
	if (emailAttribDefined && emailAddressAttrib != null)
	{
	    emailAddressAttrib.removePropertyChangeListener(this);
	}
	super.shutdownSnapin();
    }

    /**
     * Builds the list whose positions checkRights and layoutControls share. With e-mail the array
     * has 13 slots and index 12 is Internet EMail Address; without it there are 12 slots, ending
     * with Description at 11. Reordering entries changes which right guards which control.
     */
    public String[] getHandledAttributeNames()
    {
	String[] handledAttributeNames;
	if (emailAttribDefined)
	{
	    handledAttributeNames = new String[13];
	}
	else
	{
	    handledAttributeNames = new String[12];
	}
	handledAttributeNames[0] = GIVEN_NAME;
	handledAttributeNames[1] = SURNAME;
	handledAttributeNames[2] = FULL_NAME;
	handledAttributeNames[3] = QUALIFIER;
	handledAttributeNames[4] = INITIALS;
	handledAttributeNames[5] = CN;
	handledAttributeNames[6] = TITLE;
	handledAttributeNames[7] = L;
	handledAttributeNames[8] = OU;
	handledAttributeNames[9] = TELEPHONE_NUMBER;
	handledAttributeNames[10] = FAX_NUMBER;
	handledAttributeNames[11] = DESCRIPTION;

	if (emailAttribDefined)
	{
	    handledAttributeNames[12] = EMAIL_ADDRESS;
	}

	return handledAttributeNames;
    }

    /**
     * Asks the namespace for the authenticated identity's effective rights on this object's
     * handled attributes and stores them for layoutControls. One namespace object is cast to both
     * AuthenticationNamespace and AdminNamespace, so it must implement both or a
     * ClassCastException is thrown.
     */
    protected void checkRights() throws SPIException
    {
	ObjectEntry objectEntry = nsObj.getObjectEntry();
	NDSNamespace objectNamespace =
	    (NDSNamespace)objectEntry.getObjectType().getNamespace();
	AuthenticationNamespace authNamespace =
	    (AuthenticationNamespace)objectNamespace;
	rights =
	    ((AdminNamespace)objectNamespace).getPropertyEffectiveRights(
	    objectEntry, authNamespace.getAuthenticatedIdentity(objectEntry),
	    getHandledAttributeNames());
    }

    /**
     * Creates, wires and names every control, applies the rights, then builds a single vertical
     * column of label-and-control rows. rights must be set before this runs.
     */
    protected void layoutControls()
    {
	// create all of the controls so they exist.
	givenNameTF = new NSizedTextField(32);
	lastNameTF = new NSizedTextField(64);
	fullNameTF = new NSizedTextField(127);
	qualifierTF = new NSizedTextField(8, 8);
	middleInitialTF = new NSizedTextField(8, 8);
	otherNameMved = new NSizedMved(64);
	titleMved = new NSizedMved(64);
	locationMved = new NSizedMved(128);
	departmentMved = new NSizedMved(64);
	telephoneMved = new NSizedMved(32);
	faxNumberMved = new NSizedMved(32);
	descriptionTA = new NSizedTextArea(1024);
	emailAddressTF = new NTextField();
	
	// put listeners on them.
	givenNameTF.addKeyListener(this);
	lastNameTF.addKeyListener(this);
	fullNameTF.addKeyListener(this);
	qualifierTF.addKeyListener(this);
	middleInitialTF.addKeyListener(this);
	// Mved editors report edits through mvedChanged rather than through key events.
	otherNameMved.addMvedListener(this);
	titleMved.addMvedListener(this);
	locationMved.addMvedListener(this);
	departmentMved.addMvedListener(this);
	telephoneMved.addMvedListener(this);
	faxNumberMved.addMvedListener(this);
	descriptionTA.addKeyListener(this);
	emailAddressTF.addKeyListener(this);

        // name the controls.
        givenNameTF.setName("GivenName");
	lastNameTF.setName("LastName");
	fullNameTF.setName("FullName");
	qualifierTF.setName("Qualifier");
	middleInitialTF.setName("MiddleInitial");
	otherNameMved.setName("OtherName");
	titleMved.setName("Title");
	locationMved.setName("Location");
	departmentMved.setName("Department");
	telephoneMved.setName("Telephone");
	faxNumberMved.setName("FaxNumber");
	descriptionTA.setName("Description");
	emailAddressTF.setName("EmailAddress");
	
	// Now disable the controls that aren't allowed.
	if (!((NDSPropertyRights)rights[0]).canModify())
	{
	    givenNameTF.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[1]).canModify())
	{
	    lastNameTF.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[2]).canModify())
	{
	    fullNameTF.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[3]).canModify())
	{
	    qualifierTF.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[4]).canModify())
	{
	    middleInitialTF.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[5]).canModify())
	{
	    otherNameMved.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[6]).canModify())
	{
	    titleMved.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[7]).canModify())
	{
	    locationMved.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[8]).canModify())
	{
	    departmentMved.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[9]).canModify())
	{
	    telephoneMved.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[10]).canModify())
	{
	    faxNumberMved.setEditable(false);
	}
	if (!((NDSPropertyRights)rights[11]).canModify())
	{
	    descriptionTA.setEditable(false);
	    // A read-only description also takes the common background colour.
	    descriptionTA.setBackground(uicommon.bgColor);
	}
	// Index 12 is read only when e-mail is defined, because otherwise the rights array has one
	// slot fewer.
	if (emailAttribDefined && !((NDSPropertyRights)rights[12]).canModify())
	{
	    emailAddressTF.setEditable(false);
	}

	// Put the fields in the panel.
	
	// vertical flow layout container
	JPanel vflAllFlow = new JPanel(new NVerticalFlowLayout( true, 5 ));

	// Sizes come from the user bundle as Integer objects. They must be set before any row below is
	// asked for its preferred size.
	RIGHT_PANEL_WIDTH =
	    ((Integer)user.getObject("RIGHT_PANEL_WIDTH")).intValue();
	RIGHT_PANEL_HEIGHT =
	    ((Integer)user.getObject("RIGHT_PANEL_HEIGHT")).intValue();
	DESCRIPTION_HEIGHT =
	    ((Integer)user.getObject("DESCRIPTION_HEIGHT")).intValue();
	// When isMOD returns true, the five name controls are still created, filled and saved but are
	// not added to the page.
	if (pageSnapin.isMOD() ==false ) {
	    vflAllFlow.add(
		createPanel(
		new JLabel(user.getString("GIVEN_NAME")),
		givenNameTF), "Left");
   
	    vflAllFlow.add(
		createPanel(
		new JLabel(user.getString("LAST_NAME")),
		lastNameTF), "Left");

	    vflAllFlow.add(
		createPanel(
		new JLabel(user.getString("FULL_NAME")),
		fullNameTF), "Left");

	    final int MID_GAP = 5;
	    // Qualifier and middle initial share one row: the qualifier on the west, the right-aligned
	    // label in the centre and the initial field on the east, with a 5-pixel gap between them.
	    JPanel qualimipanel = 
		new JPanel(new BorderLayout(MID_GAP, 0));
	    JLabel tempJL;
	    qualimipanel.add(qualifierTF, BorderLayout.WEST);
	    tempJL = new JLabel("", JLabel.RIGHT);
	    // Loc.setText gets the middle initial field together with the label text, as createPanel
	    // does for every other row.
	    Loc.setText(tempJL, middleInitialTF, user.getString("MIDDLE_INITIAL"));
	    qualimipanel.add(tempJL, BorderLayout.CENTER);
	    qualimipanel.add(middleInitialTF, BorderLayout.EAST);

	    vflAllFlow.add(
		createPanel(
		new JLabel(user.getString("QUALIFIER")),
		qualimipanel), 
		"Left");
	}

	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("OTHER_NAME")),
	otherNameMved), "Left");
	
	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("TITLE")),
	titleMved), "Left");
	
	// The description scroll pane always shows a vertical bar, never a horizontal one, and reports
	// a fixed preferred size of RIGHT_PANEL_WIDTH by DESCRIPTION_HEIGHT.
	JScrollPane descriptionSP =
	    new JScrollPane(
	    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
	    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
	{
	    /**
	     * This method is overridden to give the description
	     * scroll pane a fixed preferred size.
	     * @return The preferred dimension <code>Dimension</code>.
	     */
	    public Dimension getPreferredSize()
	    {
		return new Dimension(
		    RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
	    }
	    
	    /**
	     * This method is overridden to left-align the
	     * description scroll pane.
	     * @return The alignment value <code>float</code>.
	     */
	    public float getAlignmentX()
	    {
		return Component.LEFT_ALIGNMENT;
	    }
	};
	// The text area becomes the viewport's view. The focus listener added next lets focusLost
	// reset its caret.
	descriptionSP.getViewport().add( descriptionTA );
	descriptionTA.addFocusListener(this);
	
	// A JScrollPane is not a JPanel, so createPanel takes its other branch and places this row's
	// label at the top-left.
	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("DESCRIPTION")),
	descriptionSP), "Left");

	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("LOCATION")),
	locationMved), "Left");
	
	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("DEPARTMENT")),
	departmentMved), "Left");
	
	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("TELEPHONE")),
	telephoneMved), "Left");
	
	vflAllFlow.add(
	createPanel(
	new JLabel(user.getString("FAX_NUMBER")),
	faxNumberMved), "Left");

	// The e-mail row is added only when the class uses the attribute, matching readData and
	// saveData.
	if (emailAttribDefined)
	{
	    vflAllFlow.add(
		createPanel(
		new JLabel(user.getString("EMAIL_ADDRESS")),
		emailAddressTF), "Left");
	}

	add(vflAllFlow, BorderLayout.CENTER);
    }

    /**
     * Builds one row with the label on the west and the content on the east, 10 pixels apart,
     * after passing the label text and content to Loc.setText. Text fields, panels and Mved
     * editors go inside a wrapper fixed at RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT. Any other
     * component keeps its own size, and its label sits at the top of the west side.
     */
    private JPanel createPanel(JLabel label, Component contentComp)
    {
	Loc.setText(label, contentComp, label.getText());

	JPanel panel = new JPanel(new BorderLayout(10, 0));

	if ((contentComp instanceof NTextField) || 
		(contentComp instanceof JPanel) || 
		(contentComp instanceof NMved))
	{
	    JPanel contentPanel = new JPanel(new BorderLayout(0, 0))
	    {
		/**
		 * This method is overridden to ensure that preferred
		 * and minimum sizes are set correctly as the panel
		 * is resized.
		 * @return The preferred dimension <code>Dimension</code>.
		 */
		public Dimension getPreferredSize()
		{
		    return new Dimension(
			RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
		}
		
		/**
		 * This method is overridden to ensure that preferred
		 * and minimum sizes are set correctly as the panel
		 * is resized.
		 * @return The minimum dimension <code>Dimension</code>.
		 */
		public Dimension getMinimumSize()
		{
		    // Minimum equals preferred, so the layout cannot shrink the wrapper below the
		    // configured size.
		    return getPreferredSize();
		}
	    };
	    
	    contentPanel.add(contentComp, BorderLayout.CENTER);
	    
	    panel.add(label, BorderLayout.WEST);
	    panel.add(contentPanel, BorderLayout.EAST);
	}
	else
	{
	    // Putting the label in NORTH keeps it at the top next to a taller component such as the
	    // description pane.
	    JPanel logoPanel = new JPanel(new BorderLayout(0, 0));
	    logoPanel.add(label, BorderLayout.NORTH);
	    panel.add(logoPanel, BorderLayout.WEST);
	    panel.add(contentComp, BorderLayout.EAST);
	}

	return panel;
    }

    /**
     * Clears every control, fetches the attribute objects, then copies in values and registers
     * this page for property changes on each attribute the object has.
     */
    protected void readData()
    {
	// initialize value fields
	givenNameTF.setText("");
	lastNameTF.setText("");
	fullNameTF.setText("");
	qualifierTF.setText("");
	middleInitialTF.setText("");
	otherNameMved.clear();
	titleMved.clear();
	locationMved.clear();
	departmentMved.clear();
	telephoneMved.clear();
	faxNumberMved.clear();
	descriptionTA.setText("");
	emailAddressTF.setText("");
	
	// Retrieve attributes
	givenNameAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(GIVEN_NAME);
	lastNameAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(SURNAME);
	fullNameAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(FULL_NAME);
	qualifierAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(QUALIFIER);
	middleInitialAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(INITIALS);
	otherNameAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(CN);
	titleAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(TITLE);
	locationAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(L);
	departmentAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(OU);
	telephoneAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(TELEPHONE_NUMBER);
	faxNumberAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(FAX_NUMBER);
	descriptionAttrib =
	    (NDSObjectAttribute)nsObj.getAttribute(DESCRIPTION);
	if (emailAttribDefined)
	{
	    emailAddressAttrib =
		(NDSObjectAttribute)nsObj.getAttribute(EMAIL_ADDRESS);
	}
	
	// Read values
	if (givenNameAttrib != null)
	{
	    // Only the first value component of Given Name is shown, and the listener is added only
	    // when at least one value exists.
	    Enumeration values = givenNameAttrib.getValueComponents();
	    if (values.hasMoreElements())
	    {
		StringValue strVal = (StringValue)values.nextElement();
		givenNameTF.setText(strVal.getValue());
		givenNameAttrib.addPropertyChangeListener(this);
	    }
	}
	if (lastNameAttrib != null)
	{
	    // Single-valued name attributes are displayed through the attribute's toString.
	    lastNameTF.setText(lastNameAttrib.toString());
	    lastNameAttrib.addPropertyChangeListener(this);
	}
	if (fullNameAttrib != null)
	{
	    fullNameTF.setText(fullNameAttrib.toString());
	    fullNameAttrib.addPropertyChangeListener(this);
	}
	if (qualifierAttrib != null)
	{
	    qualifierTF.setText(qualifierAttrib.toString());
	    qualifierAttrib.addPropertyChangeListener(this);
	}
	if (middleInitialAttrib != null)
	{
	    middleInitialTF.setText(middleInitialAttrib.toString());
	    middleInitialAttrib.addPropertyChangeListener(this);
	}
	if (otherNameAttrib != null)
	{
	    // Other names go through readMultiCN, which also receives the object itself. The remaining
	    // multi-valued attributes use readStrAttr, and fax has its own reader.
	    AttributeReader.readMultiCN(
		nsObj, otherNameAttrib, otherNameMved, this);
	}
	if (titleAttrib != null)
	{
	    AttributeReader.readStrAttr(titleAttrib, titleMved, this);
	}
	if (locationAttrib != null)
	{
	    AttributeReader.readStrAttr(locationAttrib, locationMved, this);
	}
	if (departmentAttrib != null)
	{
	    AttributeReader.readStrAttr(
		departmentAttrib, departmentMved, this);
	}
	if (telephoneAttrib != null)
	{
	    AttributeReader.readStrAttr(
		telephoneAttrib, telephoneMved, this);
	}
	if (faxNumberAttrib != null)
	{
	    AttributeReader.readFaxAttr(faxNumberAttrib, faxNumberMved, this);
	}
	if (descriptionAttrib != null)
	{
	    // The description text area is filled by the same string reader used for the Mved editors.
	    AttributeReader.readStrAttr(descriptionAttrib, descriptionTA, this);
	}
	if (emailAttribDefined)
	{
	    if (emailAddressAttrib != null)
	    {
		emailAddressTF.setText(emailAddressAttrib.toString());
		emailAddressAttrib.addPropertyChangeListener(this);
	    }
	}
    }

    /**
     * Writes back each control whose modified flag is set, in a fixed order. It creates the
     * attribute when the object lacks it, modifies it otherwise, then clears the flag. On the
     * first SPIException it returns false, so earlier controls are saved and marked clean while
     * that one and later ones keep their flags for the next attempt. Otherwise it re-attaches the
     * listeners and returns true.
     */
    public boolean saveData()
    {
	try
	{
	    // Save modified values
	    if (givenNameTF.isModified())
	    {
		// The created attribute is kept, so the next save modifies it instead of creating it
		// again.
		if (givenNameAttrib == null)
		{
		    givenNameAttrib =
			AttributeCreator.createStrAttr(
			nsObj, GIVEN_NAME, givenNameTF,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			givenNameAttrib, givenNameTF,
			NDSSyntax.SYN_CI_STRING);
		}
		givenNameTF.setModified(false);
	    }
	    // An empty surname is skipped and keeps its modified flag, so killActive still stops the
	    // user from leaving the page.
	    if (lastNameTF.isModified()
		&& lastNameTF.getText().length() != 0)
	    {
		if (lastNameAttrib == null)
		{
		    lastNameAttrib =
			AttributeCreator.createStrAttr(
			nsObj, SURNAME, lastNameTF,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			lastNameAttrib, lastNameTF,
			NDSSyntax.SYN_CI_STRING);
		}
		lastNameTF.setModified(false);
	    }
	    if (fullNameTF.isModified())
	    {
		if (fullNameAttrib == null)
		{
		    fullNameAttrib =
			AttributeCreator.createStrAttr(
			nsObj, FULL_NAME, fullNameTF,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			fullNameAttrib, fullNameTF,
			NDSSyntax.SYN_CI_STRING);
		}
		fullNameTF.setModified(false);
	    }
	    if (qualifierTF.isModified())
	    {
		if (qualifierAttrib == null)
		{
		    qualifierAttrib =
			AttributeCreator.createStrAttr(
			nsObj, QUALIFIER, qualifierTF,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			qualifierAttrib, qualifierTF,
			NDSSyntax.SYN_CI_STRING);
		}
		qualifierTF.setModified(false);
	    }
	    if (middleInitialTF.isModified())
	    {
		if (middleInitialAttrib == null)
		{
		    middleInitialAttrib =
			AttributeCreator.createStrAttr(
			nsObj, INITIALS, middleInitialTF,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			middleInitialAttrib,
			middleInitialTF,
			NDSSyntax.SYN_CI_STRING);
		}
		middleInitialTF.setModified(false);
	    }
	    if (otherNameMved.isModified())
	    {
		if (otherNameAttrib == null)
		{
		    // Other names are created with the plain string helper but modified through
		    // modifyMultiCN, which also receives the object.
		    otherNameAttrib =
			AttributeCreator.createStrAttr(
			nsObj, CN, otherNameMved,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyMultiCN(
			nsObj, otherNameAttrib, otherNameMved);
		}
		otherNameMved.setModified(false);
	    }
	    if (titleMved.isModified())
	    {
		if (titleAttrib == null)
		{
		    titleAttrib =
			AttributeCreator.createStrAttr(
			nsObj, TITLE, titleMved,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			titleAttrib, titleMved,
			NDSSyntax.SYN_CI_STRING);
		}
		titleMved.setModified(false);
	    }
	    if (locationMved.isModified())
	    {
		if (locationAttrib == null)
		{
		    locationAttrib =
			AttributeCreator.createStrAttr(
			nsObj, L, locationMved,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			locationAttrib,
			locationMved,
			NDSSyntax.SYN_CI_STRING);
		}
		locationMved.setModified(false);
	    }
	    if (departmentMved.isModified())
	    {
		if (departmentAttrib == null)
		{
		    departmentAttrib =
			AttributeCreator.createStrAttr(
			nsObj, OU, departmentMved,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			departmentAttrib, departmentMved,
			NDSSyntax.SYN_CI_STRING);
		}
		departmentMved.setModified(false);
	    }
	    if (telephoneMved.isModified())
	    {
		if (telephoneAttrib == null)
		{
		    // Telephone numbers use the telephone-number syntax. Every other string attribute
		    // saved here uses the case-insensitive string syntax.
		    telephoneAttrib =
			AttributeCreator.createStrAttr(
			nsObj, TELEPHONE_NUMBER, telephoneMved,
			NDSSyntax.SYN_TEL_NUMBER, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			telephoneAttrib, telephoneMved,
			NDSSyntax.SYN_TEL_NUMBER);
		}
		telephoneMved.setModified(false);
	    }
	    if (faxNumberMved.isModified())
	    {
		if (faxNumberAttrib == null)
		{
		    // Fax numbers have dedicated create and modify helpers that take no attribute name or
		    // syntax.
		    faxNumberAttrib =
			AttributeCreator.createFaxAttr(
			nsObj, faxNumberMved, this);
		}
		else
		{
		    AttributeModifier.modifyFaxAttr(
			faxNumberAttrib, faxNumberMved);
		}
		faxNumberMved.setModified(false);
	    }
	    if (descriptionTA.isModified())
	    {
		if (descriptionAttrib == null)
		{
		    descriptionAttrib =
			AttributeCreator.createStrAttr(
			nsObj, DESCRIPTION, descriptionTA,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			descriptionAttrib, descriptionTA,
			NDSSyntax.SYN_CI_STRING);
		}
		descriptionTA.setModified(false);
	    }
	    if (emailAttribDefined && emailAddressTF.isModified())
	    {
		// create or modify the attribute
		if (emailAddressAttrib == null)
		{
		    emailAddressAttrib =
			AttributeCreator.createStrAttr(
			nsObj, EMAIL_ADDRESS, emailAddressTF,
			NDSSyntax.SYN_CI_STRING, this);
		}
		else
		{
		    AttributeModifier.modifyStrAttr(
			emailAddressAttrib, emailAddressTF,
			NDSSyntax.SYN_CI_STRING);
		}
		emailAddressTF.setModified(false);
	    }
	}
	catch (SPIException spiEx)
	{
	    // The error box carries the DATA_NOT_SAVED text along with the exception, and the page
	    // stays unsaved.
	    NSPIExceptionMsgBox infoBox =
		new NSPIExceptionMsgBox(
		shell, spiEx, user.getString("DATA_NOT_SAVED"));
	    infoBox.setVisible(true);

	    // set focus to dialog after displaying error message
	    fixFocus();

	    return false;
	}

	// re-attach listeners so further edits mark the page modified again.
	givenNameTF.removeKeyListener(this);
	givenNameTF.addKeyListener(this);
	lastNameTF.removeKeyListener(this);
	lastNameTF.addKeyListener(this);
	fullNameTF.removeKeyListener(this);
	fullNameTF.addKeyListener(this);
	qualifierTF.removeKeyListener(this);
	qualifierTF.addKeyListener(this);
	middleInitialTF.removeKeyListener(this);
	middleInitialTF.addKeyListener(this);
	otherNameMved.addMvedListener(this);
	titleMved.addMvedListener(this);
	locationMved.addMvedListener(this);
	departmentMved.addMvedListener(this);
	telephoneMved.addMvedListener(this);
	faxNumberMved.addMvedListener(this);
	descriptionTA.removeKeyListener(this);
	descriptionTA.addKeyListener(this);
	emailAddressTF.removeKeyListener(this);
	emailAddressTF.addKeyListener(this);

	return true;
    }

    /**
     * Any key press in a watched control, including navigation keys, marks the page modified in
     * the property book. It then detaches the page from every control, so later edits do not
     * repeat the call until saveData re-attaches them.
     */
    public void keyPressed(KeyEvent e)
    {
	propertyBook.setModified(true, pageSnapin);
	givenNameTF.removeKeyListener(this);
	lastNameTF.removeKeyListener(this);
	fullNameTF.removeKeyListener(this);
	qualifierTF.removeKeyListener(this);
	middleInitialTF.removeKeyListener(this);
	otherNameMved.removeMvedListener(this);
	titleMved.removeMvedListener(this);
	locationMved.removeMvedListener(this);
	departmentMved.removeMvedListener(this);
	telephoneMved.removeMvedListener(this);
	faxNumberMved.removeMvedListener(this);
	descriptionTA.removeKeyListener(this);
	emailAddressTF.removeKeyListener(this);
    }

    // Non-implemented interface methods:

    /**
     * This callback method is defined here to satisfy KeyListener.
     * @param e <code>KeyEvent</code>.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * This callback method is defined here to satisfy KeyListener.
     * @param e <code>KeyEvent</code>.
     */
    public void keyTyped(KeyEvent e)
    {
    }
    
    /**
     * Marks the page as modified and stops listening for further changes.
     * @param mvedEvent <code>MvedEvent</code>.
     */
    public void mvedChanged(MvedEvent mvedEvent)
    {
	propertyBook.setModified(true, pageSnapin);

	// This detach list matches keyPressed. Keep both in step with saveData's re-attach list when a
	// control is added.
	givenNameTF.removeKeyListener(this);
	lastNameTF.removeKeyListener(this);
	fullNameTF.removeKeyListener(this);
	qualifierTF.removeKeyListener(this);
	middleInitialTF.removeKeyListener(this);
	otherNameMved.removeMvedListener(this);
	titleMved.removeMvedListener(this);
	locationMved.removeMvedListener(this);
	departmentMved.removeMvedListener(this);
	telephoneMved.removeMvedListener(this);
	faxNumberMved.removeMvedListener(this);
	descriptionTA.removeKeyListener(this);
	emailAddressTF.removeKeyListener(this);
    }
}
