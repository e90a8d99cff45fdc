/*
 * Provides a Swing editor for one object ACL value, made of a subject name, a protected attribute
 * name and a privilege bit mask. The constructor splits the incoming value with an ObjectACLFacade
 * and builds the attribute list from the schema of the edited object. It then wires three nested
 * panels, which share the editor's dirtyFlag and report enter, escape and dirty events through
 * dispatch. Selecting an attribute switches the privileges panel between an entry-rights card and
 * an attribute-rights card, and each card converts between checkboxes and bit masks. Before
 * closing, canClose checks that the subject exists under the entry's root, and
 * getSelectedEditorValue rebuilds a value list from what the three panels currently show.
 */
package com.novell.admin.ndscommon.editors;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueExtendedEditor;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;
import com.objectspace.jgl.predicates.LessString;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ObjectACLExtendedEditor extends ValueExtendedEditor
{
	private ACLSubjectNamePanel subjectNamePanel;
	private ACLPrivilegesPanel privilegesPanel;
	private ACLProtectedAttrNamePanel protectedAttrNamePanel;
	private ObjectEntry objectEntry;
	/**
	 * Shared by all nested panels and cards. Each sender checks it before dispatching EDITOR_DIRTY
	 * and then sets it, and the shown code never clears it, so at most one dirty event is sent per
	 * editor.
	 */
	protected boolean dirtyFlag = false;
	/**
	 * The arrow icon marks attributes the object's class uses; the blank icon marks the rest in
	 * the container list.
	 */
	private Image arrow;
	private ImageIcon arrowIcon;
	private static Image blank;
	private static ImageIcon blankIcon;
	private static final String BROWSER_GIF_STRING = "Browser.gif";

	/**
	 * Panels are built in dependency order. The subject panel comes first, then the privileges
	 * panel, which takes the subject panel. The attribute-name panel comes last, because it drives
	 * the privileges panel through showCard as soon as its selection changes.
	 */
	protected ObjectACLExtendedEditor(AttributeDefinition attrDef,
					  ValueComponent value,
					  ObjectEntry oe)
	{
		super(attrDef, value);

		objectEntry = oe;

		arrow = uicommon.getCachedImage("arrow.gif");
		arrowIcon = new ImageIcon(arrow);

		blank = uicommon.getCachedImage("blank.gif");
		blankIcon  = new ImageIcon(blank);


		setLayout(new BorderLayout());

		// The value must be a ValueList whose facade is an ObjectACLFacade; any other type fails
		// here with a ClassCastException before any panel exists.
		ObjectACLFacade facade = (ObjectACLFacade) ((ValueList) value).createFacade();
		NTitledPanel subjectNamePanelContainer = new NTitledPanel(ResAccess.getString("ACL_SUBJECT_NAME"),
									  new FlowLayout());
		NTitledPanel protectedAttrNamePanelContainer = new NTitledPanel(ResAccess.getString("ACL_PROTECTED_ATTR_NAME"),
										new FlowLayout());
		NTitledPanel privilegesPanelContainer = new NTitledPanel(ResAccess.getString("ACL_PRIVILEGES"),
									 new FlowLayout());

		// The editor is passed twice, as owner and as parent container; nested code reaches
		// dirtyFlag and dispatch through these references.
		subjectNamePanel = new ACLSubjectNamePanel(this, facade.getSubjectName(), this);


		privilegesPanel = new ACLPrivilegesPanel(this,
							 facade.getPrivileges(),
							 facade.getProtectedAttrName(),
							 subjectNamePanel,
							 this);


		// Nodes are gathered here unsorted; the attribute panel sorts the NList, so the order in
		// which elements are added does not decide what the user sees.
		Vector allAttrsVector = new Vector();

		try {
			NDSNamespace ns = (NDSNamespace) oe.getObjectType().getNamespace();
			SchemaDefinition schemaDef = ns.getSchemaDefinition(oe);
			AttributeDefinition[] attrDefs = schemaDef.getAttributeDefinitions();
			ClassDefinition classDef = schemaDef.getClassDefinition(oe.getObjectType().getName());

			// Yields the names of the non-hidden attribute definitions in LessString order.
			AllAttributesEnumeration allAttrsEnum = new AllAttributesEnumeration(attrDefs);

			// Containers list every non-hidden attribute and only vary the icon. The leaf branch
			// below adds only the attributes its class uses. Both branches add the two bracketed
			// pseudo-names used to select entry rights or rights to all attributes.
			if (oe.getObjectType().isContainer() == true) {
				if (classDef.isClassUsingAttribute("[Entry Rights]")) {
					allAttrsVector.addElement(new NListNode("[Entry Rights]", arrowIcon, 2));
				}
				else {
					allAttrsVector.addElement(new NListNode("[Entry Rights]", blankIcon, 2));
				}

				if (classDef.isClassUsingAttribute("[All Attributes Rights]")) {
					allAttrsVector.addElement(new NListNode("[All Attributes Rights]", arrowIcon, 2));
				}
				else {
					allAttrsVector.addElement(new NListNode("[All Attributes Rights]", blankIcon, 2));
				}

				while (allAttrsEnum.hasMoreElements()) {
					String a = (String) allAttrsEnum.nextElement();

					if (classDef.isClassUsingAttribute(a)) {
						allAttrsVector.addElement(new NListNode(a,  arrowIcon,  2));
					}
					else {
						allAttrsVector.addElement(new NListNode(a, blankIcon, 2));
					}
				}
			}
			else {
				if (classDef.isClassUsingAttribute("[Entry Rights]")) {
					allAttrsVector.addElement(new NListNode("[Entry Rights]", arrowIcon, 2));
				}
				else {
					allAttrsVector.addElement(new NListNode("[Entry Rights]", blankIcon, 2));
				}

				if (classDef.isClassUsingAttribute("[All Attributes Rights]")) {
					allAttrsVector.addElement(new NListNode("[All Attributes Rights]", arrowIcon, 2));
				}
				else {
					allAttrsVector.addElement(new NListNode("[All Attributes Rights]", blankIcon, 2));
				}

				// leaf objects only list the attributes their class uses
				while (allAttrsEnum.hasMoreElements()) {
					String a = (String) allAttrsEnum.nextElement();

					if (classDef.isClassUsingAttribute(a)) {
						allAttrsVector.addElement(new NListNode(a, arrowIcon, 2));
					}
				}
			}
		}
		catch (SPIException spie) {
			// schema errors leave the attribute list as far as it was built
		}
		catch (NamespaceException nse) {
			// schema errors leave the attribute list as far as it was built
		}





		// Built after the schema lookup, so it receives whatever list was gathered. If the lookup
		// throws before the first addElement, the list is empty.
		protectedAttrNamePanel = new ACLProtectedAttrNamePanel(this,
								       facade.getProtectedAttrName(),
								       privilegesPanel,
								       subjectNamePanel,
								       allAttrsVector);


		subjectNamePanelContainer.add(subjectNamePanel);
		protectedAttrNamePanelContainer.setLayout(new BorderLayout());
		protectedAttrNamePanelContainer.add(protectedAttrNamePanel, BorderLayout.CENTER);
		privilegesPanelContainer.add(privilegesPanel);

		// The subject field goes at the top, the attribute list fills the centre and the checkbox
		// cards sit at the bottom.
		add(subjectNamePanelContainer, BorderLayout.NORTH);
		add(protectedAttrNamePanelContainer, BorderLayout.CENTER);
		add(privilegesPanelContainer, BorderLayout.SOUTH);
	}

	public Dimension getPreferredSize()
	{
		// The dialog size is read from the resource bundle, not computed from the child panels.
		return ResAccess.getSize("ACL_DLG_SIZE");
	}

	/**
	 * Builds the result from the current UI state: the selected attribute name, the subject field
	 * text and the mask from whichever privileges card is visible. A null result from the facade
	 * is turned into a ComponentCreationException.
	 */
	public ValueComponent getSelectedEditorValue() throws ComponentCreationException
	{
		ValueComponent value = ObjectACLFacade.createValueList(protectedAttrNamePanel.getProtectedAttrName(),
								       subjectNamePanel.getSubjectName(),
								       privilegesPanel.getPrivileges());

		if (value == null) {
			throw new ComponentCreationException();
		}

		return value;
	}

	public String getHelpSet()
	{
		return "novellcommon";
	}

	public String getHelpID()
	{
		return "acleditor";
	}

	/**
	 * Keeps the editor open unless the subject name resolves under the edited entry's root. An
	 * unknown name shows an error box and returns false.
	 */
	protected boolean canClose()
	{
		try {
			NDSNamespace ns = (NDSNamespace) objectEntry.getObjectType().getNamespace();

			if (ns.doesExist(objectEntry.getRoot(), subjectNamePanel.getSubjectName()) == true) {
				return true;
			}

			NMsgBox notifyBox = new NMsgBox(uicommon.getFrame(this),
							ResAccess.getString("MESSAGE_BOX_ERR"),
							ResAccess.getString("INVALID_SUBJECT_NAME"),
							3);
			notifyBox.setVisible(true);

			return false;
		}
		catch (SPIException spiex) {
			NMsgBox notifyBox = new NMsgBox(uicommon.getFrame(this),
							ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
							spiex.getLocalizedMessage(),
							3);

			notifyBox.setVisible(true);
			return false;
		}
	}

	protected void setEditorFocus()
	{
		subjectNamePanel.setEditorFocus();
	}

	/**
	 * Wraps an event id in an EditorEvent whose source is this editor, and hands it to the
	 * inherited dispatcher. The nested panels use it for enter, escape and dirty events.
	 */
	private void dispatch(int id)
	{
		EditorEvent editorEvent = new EditorEvent(id, this);
		getDispatcher().dispatch(editorEvent);
	}

	/**
	 * Adapts a sorted JGL OrderedSet of attribute names to the Enumeration interface for the
	 * constructor's loop.
	 */
	private class AllAttributesEnumeration implements Enumeration
	{
		/**
		 * Field initializers run before this body, so set already exists here even though it is
		 * declared below. Hidden definitions are skipped. The iterator is taken only after all
		 * names are added, so it starts at the smallest name.
		 */
		AllAttributesEnumeration(AttributeDefinition[] attrDefs)
		{
			for (int i = 0; i < attrDefs.length; i++) {
				if (!attrDefs[i].isHidden()) {
					set.add(attrDefs[i].getName());
				}
			}

			itr = set.begin();
		}

		private OrderedSet set = new OrderedSet(new LessString());
		private OrderedSetIterator itr;

		/**
		 * True until the iterator reaches the end of the set.
		 */
		public boolean hasMoreElements()
		{
			if (itr !=  null) {
				if (itr.atEnd()) {
					return false;
				}

				return true;
			}

			return false;
		}

		/**
		 * Returns the name under the iterator and then advances, so each call moves one step
		 * through the sorted names.
		 */
		public Object nextElement()
		{
			Object object = null;

			if (itr != null) {
				object = itr.get();
				itr.advance();
			}

			return object;
		}
	}

	private ObjectEntry getObjectEntry()
	{
		return objectEntry;
	}

	/**
	 * Holds the subject text field and a browse button. Text changes mark the editor dirty, and
	 * Enter and Escape in the field are forwarded to the editor's dispatcher.
	 */
	private static class ACLSubjectNamePanel extends JPanel
	    implements ActionListener, KeyListener
	{
		ACLSubjectNamePanel(ObjectACLExtendedEditor owner,
				    String subject, ObjectACLExtendedEditor oeditor)
		{
			this.owner = owner;
			owner = owner;
			COLUMNS_TO_DISPLAY = 15;
			parentContainer = oeditor;


			// With a read-only attribute definition, the field is made non-editable and the browse
			// button is disabled.
			readOnly = owner.getAttributeDef().isReadOnly();

			setLayout(new BorderLayout(5, 5));
			lastValue = subject;
			subjectName = new NTextField(subject, COLUMNS_TO_DISPLAY);
			subjectName.addKeyListener(this);

			flatBrowserButton = new JButton(uicommon.getImageIcon(BROWSER_GIF_STRING));
			flatBrowserButton.addActionListener(this);
			flatBrowserButton.addKeyListener(this);


			add(subjectName, BorderLayout.CENTER);
			add(flatBrowserButton, BorderLayout.EAST);

			// The namespace is captured once and used to turn a picked ObjectEntry into an
			// unrooted name for the field.
			ns = (NDSNamespace) owner.objectEntry.getObjectType().getNamespace();

			if (readOnly == true) {
				subjectName.setEditable(false);
				subjectName.setBackground(uicommon.bgColor);

				flatBrowserButton.setEnabled(false);
			}
		}

		/**
		 * The browse button opens an entry selector rooted at the edited object's parent. If there
		 * is no parent, only a notice is shown.
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			ObjectEntrySelector selector = null;

			if (actionEvent.getSource() == flatBrowserButton) {
				ObjectEntry oe = owner.getObjectEntry().getParent();

				if (oe == null) {
					NMsgBox noticeBox = new NMsgBox(uicommon.getFrame(this),
									ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
									ResAccess.getString("NO_PARENT_CONTAINER"),
									3);

					noticeBox.setVisible(true);
				}
				else {
					selector = new ObjectEntrySelector(uicommon.getFrame(this),
									   oe,
									   0);
					selector.setFederationMode(0);
				}

				if (selector != null) {
					selector.show();

					ObjectEntry[] selectedEntries = selector.getSelectedObjectEntries();

					if (selectedEntries != null) {
						// Only the first selected entry is used, even if the selector returned
						// more than one.
						String name = ns.getUnrootedName(selectedEntries[0]);
						// The current text is saved before replacing it, so setEditorValue
						// compares the old name with the picked one.
						lastValue = subjectName.getText();
						setEditorValue(name);
					}
				}

				// Focus returns to the text field whether or not anything was picked.
				setEditorFocus();
			}
		}

		public void keyPressed(KeyEvent evt) {}

		/**
		 * Uses key release rather than key press. In the text field, Enter and Escape go to the
		 * editor; any other key marks the editor dirty once the field reports itself modified.
		 */
		public void keyReleased(KeyEvent evt)
		{
			if (evt.getSource() == subjectName) {
				switch (evt.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					owner.dispatch(EditorEvent.EDITOR_ENTER_KEY);
					return;

				case KeyEvent.VK_ESCAPE:
					owner.dispatch(EditorEvent.EDITOR_ESCAPE_KEY);
					return;

				default:
					if (!owner.dirtyFlag) {
						if (subjectName.isModified()) {
							owner.dispatch(EditorEvent.EDITOR_DIRTY);
							owner.dirtyFlag = true;
						}
					}

					break;
				}
			}
			else if (evt.getSource() == flatBrowserButton) {
				// Enter on the focused browse button repeats the click path in actionPerformed,
				// including the no-parent notice.
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					ObjectEntrySelector selector = null;
					ObjectEntry oe = owner.getObjectEntry().getParent();

					if (oe == null) {
						NMsgBox noticeBox = new NMsgBox(uicommon.getFrame(this),
										ResAccess.getString("MESSAGE_BOX_EXCEPTION"),
										ResAccess.getString("NO_PARENT_CONTAINER"),
										3);

						noticeBox.setVisible(true);
					}
					else {
						selector = new ObjectEntrySelector(uicommon.getFrame(this),
										   oe,
										   0);

						selector.setFederationMode(0);
					}

					if (selector != null) {
						selector.show();

						ObjectEntry[] selectedEntries = selector.getSelectedObjectEntries();

						if (selectedEntries != null) {
							String name = ns.getUnrootedName(selectedEntries[0]);
							lastValue = subjectName.getText();
							setEditorValue(name);
						}
					}

					setEditorFocus();
				}
			}
		}

		public void keyTyped(KeyEvent evt) {}

		String getSubjectName()
		{
			return subjectName.getText();
		}

		/**
		 * Ignored when read-only. Dirtiness is judged case-insensitively against lastValue:
		 * picking "admin" when the field held "Admin" does not mark the editor dirty.
		 */
		void setEditorValue(String value)
		{
			if (readOnly == false) {
				subjectName.setText(value);

				if (!owner.dirtyFlag) {
					if (!lastValue.equalsIgnoreCase(subjectName.getText())) {
						owner.dispatch(EditorEvent.EDITOR_DIRTY);
						owner.dirtyFlag = true;
					}
				}
			}
		}

		void setEditorFocus()
		{
			subjectName.requestFocus();
		}

		private ObjectACLExtendedEditor owner;
		private ObjectACLExtendedEditor parentContainer;
		private NTextField subjectName;
		private JButton flatBrowserButton;
		private NDSNamespace ns;
		private String lastValue;
		private boolean readOnly;
		private final int COLUMNS_TO_DISPLAY;
	}

	/**
	 * Lists the attribute names and forwards each selection to the privileges panel, which shows
	 * the matching card.
	 */
	private static class ACLProtectedAttrNamePanel extends JPanel
	    implements ListSelectionListener
	{
		ACLProtectedAttrNamePanel(ObjectACLExtendedEditor owner,
					  String attrName,
					  ACLPrivilegesPanel privilegesPanel,
					  ACLSubjectNamePanel subjectNamePanel,
					  Vector allAttrsVector)
		{
			this.owner = owner;
			owner = owner;
			this.privilegesPanel = privilegesPanel;
			this.subjectNamePanel = subjectNamePanel;

			setLayout(new BorderLayout());
			// Sorting the list here puts the nodes in display order before the initial attribute
			// is searched for.
			attrNameList = new NList(allAttrsVector);
			attrNameList.sort();

			NListNode[] tmpNodes = attrNameList.getNodes();

			// Selects and scrolls to the first node whose label equals the stored attribute name.
			// If no node matches, nothing is selected.
			for(int i = 0; i < attrNameList.getNumNodes(); i++) {
				if(((JLabel)tmpNodes[i]).getText().equals(attrName)) {
					attrNameList.setSelectedIndex(i);
					attrNameList.getList().ensureIndexIsVisible(i);
					break;
				}
			}

			// The listener is added after the preselection, so the initial selection does not mark
			// the editor dirty or reset a card.
			attrNameList.getList().addListSelectionListener(this);

			add(attrNameList, BorderLayout.CENTER);

			lastName = attrName;

			if (owner.getAttributeDef().isReadOnly() == true) {
				attrNameList.getList().setEnabled(false);
			}
		}

		/**
		 * The dirty test compares the new selection with lastName before lastName is updated.
		 * showCard then clears the target card when the name changed. For example, moving from CN
		 * to Surname clears every box on the attribute card.
		 */
		public void valueChanged(ListSelectionEvent evt)
		{
			if (!owner.dirtyFlag) {
				if (!lastName.equals(attrNameList.getSelectedString())) {
					owner.dispatch(EditorEvent.EDITOR_DIRTY);
					owner.dirtyFlag = true;
				}
			}

			privilegesPanel.showCard(attrNameList.getSelectedString());

			lastName = attrNameList.getSelectedString();
		}

		/**
		 * Returns the currently selected name; getSelectedEditorValue uses it as the protected
		 * attribute.
		 */
		String getProtectedAttrName()
		{
			return attrNameList.getSelectedString();
		}

		private ObjectACLExtendedEditor owner;
		private NList attrNameList;
		private ACLPrivilegesPanel privilegesPanel;
		private ACLSubjectNamePanel subjectNamePanel;
		private String lastName;
	}

	/**
	 * Stacks the entry-rights card and the attribute-rights card in a CardLayout. Only the visible
	 * card supplies the privilege mask.
	 */
	private static class ACLPrivilegesPanel extends JPanel
	{
		ACLPrivilegesPanel(ObjectACLExtendedEditor owner,
				   long privileges,
				   String attrName,
				   ACLSubjectNamePanel subjectNamePanel,
				   ObjectACLExtendedEditor oeditor)
		{
			this.owner = owner;
			owner = owner;

			// While this is false, showCard switches cards without resetting them, so the
			// constructor's call below keeps the checkboxes built from the stored privileges.
			initComplete = false;
			isAllAttrPrivileges = false;

			parentContainer = oeditor;

			this.subjectNamePanel = subjectNamePanel;

			long entryPrivileges = 0;
			long attrPrivileges = 0;

			cardLayout = new CardLayout();
			setLayout(cardLayout);

			// The stored mask goes to one card only; the other card starts from 0. "[Entry
			// Rights]" feeds the entry card, and any other name feeds the attribute card.
			if (attrName.equals("[Entry Rights]")) {
				entryPrivileges = privileges;
			}
			else {
				if (attrName.equals("[All Attributes Rights]")) {
					// Set here from the initial name, updated by showCard, and used by the
					// attribute card to decide how its inheritance bit is read and written.
					isAllAttrPrivileges = true;
				}

				attrPrivileges = privileges;
			}

			// The cards are created after isAllAttrPrivileges is set, because the attribute card's
			// constructor reads it to interpret the inheritance bit.
			entryRightsCard = new EntryRightsCard(this, entryPrivileges);
			add(ENTRY_CARD, entryRightsCard);

			attributeRightsCard = new AttributeRightsCard(this, attrPrivileges);
			add(ATTRIBUTE_CARD, attributeRightsCard);

			// This call also sets cardShowing, which getPrivileges needs; without it,
			// getPrivileges would dereference a null string.
			showCard(attrName);

			initComplete = true;
			lastName = attrName;
		}

		/**
		 * Returns the mask of the visible card only; boxes ticked on the hidden card are not
		 * included.
		 */
		long getPrivileges()
		{
			if (cardShowing.equals(ENTRY_CARD)) {
				return entryRightsCard.getPrivileges();
			}
			else {
				return attributeRightsCard.getPrivileges();
			}
		}

		/**
		 * Only "[Entry Rights]" selects the entry card; every other name, including "[All
		 * Attributes Rights]", selects the attribute card. A card is reset only after construction
		 * and only when the name differs from lastName, so reselecting the same attribute keeps
		 * its boxes.
		 */
		void showCard(String attrName)
		{
			if (attrName.equals("[Entry Rights]")) {
				cardLayout.show(this, ENTRY_CARD);

				if (initComplete) {
					if (!attrName.equals(lastName)) {
						entryRightsCard.reset();
					}
				}

				cardShowing = ENTRY_CARD;

				lastName = attrName;
			}
			else {
				cardLayout.show(this, ATTRIBUTE_CARD);

				if (initComplete) {
					if (!attrName.equals(lastName)) {
						attributeRightsCard.reset();
					}
				}

				// Recomputed on each switch, so the attribute card's getPrivileges reads the
				// inheritance box by the rule for the current selection.
				isAllAttrPrivileges = attrName.equals("[All Attributes Rights]");

				cardShowing = ATTRIBUTE_CARD;

				lastName = attrName;
			}
		}

		/**
		 * Shows add, browse, delete, rename and supervisor entry rights, plus an inheritance box
		 * on containers, and converts them to and from a bit mask.
		 */
		private static class EntryRightsCard extends JPanel
		    implements ItemListener
		{
			EntryRightsCard(ACLPrivilegesPanel owner, long privileges)
			{
				this.owner = owner;
				owner = owner;
				boolean addSelected = false;
				boolean browseSelected = false;
				boolean deleteSelected = false;
				boolean renameSelected = false;
				boolean supervisorSelected = false;
				boolean inheritanceSelected = false;

				// Three rows of two fit the five fixed boxes plus the optional inheritance box.
				setLayout(new GridLayout(3, 2));

				// Each box starts checked when all bits of its mask are present. With privileges
				// 3, browse and add start checked.
				if ((privileges & owner.ADD_ENTRY_RIGHT) == owner.ADD_ENTRY_RIGHT) {
					addSelected = true;
				}

				if ((privileges & owner.BROWSE_ENTRY_RIGHT) == owner.BROWSE_ENTRY_RIGHT) {
					browseSelected = true;
				}

				if ((privileges & owner.DELETE_ENTRY_RIGHT) == owner.DELETE_ENTRY_RIGHT) {
					deleteSelected = true;
				}

				if ((privileges & owner.RENAME_ENTRY_RIGHT) == owner.RENAME_ENTRY_RIGHT) {
					renameSelected = true;
				}

				if ((privileges & owner.SUPERVISOR_ENTRY_RIGHT) == owner.SUPERVISOR_ENTRY_RIGHT) {
					supervisorSelected = true;
				}

				// the inheritance box is checked when the inheritance bit is clear
				if ((privileges & owner.INHERITANCE_ENTRY_RIGHT) == 0) {
					inheritanceSelected = true;
				}

				addBox = new JCheckBox(ResAccess.getString("ADD_ENTRY_RIGHT"), addSelected);
				browseBox = new JCheckBox(ResAccess.getString("BROWSE_ENTRY_RIGHT"), browseSelected);
				deleteBox = new JCheckBox(ResAccess.getString("DELETE_ENTRY_RIGHT"), deleteSelected);
				renameBox = new JCheckBox(ResAccess.getString("RENAME_ENTRY_RIGHT"), renameSelected);
				supervisorEBox = new JCheckBox(ResAccess.getString("SUPERVISOR_RIGHT"), supervisorSelected); //$NON-NLS-1$

				// On leaf objects there is no inheritance box. getPrivileges then never sets the
				// inheritance bit, and reset and setPrivileges skip it.
				if (owner.owner.objectEntry.getObjectType().isContainer()) {
					inheritanceEBox = new JCheckBox(ResAccess.getString("INHERITANCE_RIGHT"), inheritanceSelected); //$NON-NLS-1$
				}

				addBox.addItemListener(this);
				browseBox.addItemListener(this);
				deleteBox.addItemListener(this);
				renameBox.addItemListener(this);
				supervisorEBox.addItemListener(this);

				if (inheritanceEBox != null) {
					inheritanceEBox.addItemListener(this);
				}



				add(addBox);
				add(browseBox);
				add(deleteBox);
				add(renameBox);
				add(supervisorEBox);

				if (inheritanceEBox != null) {
					add(inheritanceEBox);
				}

				// Read-only definitions disable every box, including the inheritance box when
				// present.
				if (owner.parentContainer.getAttributeDef().isReadOnly() == true) {
					addBox.setEnabled(false);
					browseBox.setEnabled(false);
					deleteBox.setEnabled(false);
					renameBox.setEnabled(false);
					supervisorEBox.setEnabled(false);

					if (inheritanceEBox != null) {
						inheritanceEBox.setEnabled(false);
					}
				}
			}

			/**
			 * Any box change marks the editor dirty, including changes made by reset or
			 * setPrivileges, since Swing fires item events for programmatic state changes too.
			 */
			public void itemStateChanged(ItemEvent evt)
			{
				if (!owner.owner.dirtyFlag) {
					owner.parentContainer.dispatch(EditorEvent.EDITOR_DIRTY);
					owner.owner.dirtyFlag = true;
				}
			}

			/**
			 * Inverse of the constructor's decoding. On a container with browse checked and
			 * inheritance unchecked, the result is 1 | 64 = 65; with inheritance checked, it is 1.
			 */
			long getPrivileges()
			{
				long privInt = 0;

				if (browseBox.isSelected() == true) {
					privInt |= owner.BROWSE_ENTRY_RIGHT;
				}

				if (addBox.isSelected() == true) {
					privInt |= owner.ADD_ENTRY_RIGHT;
				}

				if (deleteBox.isSelected() == true) {
					privInt |= owner.DELETE_ENTRY_RIGHT;
				}

				if (renameBox.isSelected() == true) {
					privInt |= owner.RENAME_ENTRY_RIGHT;
				}

				if (supervisorEBox.isSelected() == true) {
					privInt |= owner.SUPERVISOR_ENTRY_RIGHT;
				}

				if (inheritanceEBox != null) {
					if (inheritanceEBox.isSelected() != true) {
						//inheritance is not selected, so bit must be set
						privInt |= owner.INHERITANCE_ENTRY_RIGHT;
					}
					else {
						privInt |= 0;
					}
				}

				return privInt;
			}

			/**
			 * Clears every box. On a container, this leaves inheritance unchecked, so a following
			 * getPrivileges includes the inheritance bit, 64.
			 */
			void reset()
			{
				addBox.setSelected(false);
				browseBox.setSelected(false);
				deleteBox.setSelected(false);
				renameBox.setSelected(false);
				supervisorEBox.setSelected(false);

				if (inheritanceEBox != null) {
					inheritanceEBox.setSelected(false);
				}
			}

			/**
			 * Only ever checks boxes and never unchecks them, so a box already ticked stays
			 * ticked; calling reset first gives exactly the boxes encoded in privInt.
			 */
			void setPrivileges(long privInt)
			{
				if ((privInt & owner.BROWSE_ENTRY_RIGHT) == owner.BROWSE_ENTRY_RIGHT) {
					browseBox.setSelected(true);
				}

				if ((privInt & owner.ADD_ENTRY_RIGHT) == owner.ADD_ENTRY_RIGHT) {
					addBox.setSelected(true);
				}

				if ((privInt & owner.DELETE_ENTRY_RIGHT) == owner.DELETE_ENTRY_RIGHT) {
					deleteBox.setSelected(true);
				}

				if ((privInt & owner.RENAME_ENTRY_RIGHT) == owner.RENAME_ENTRY_RIGHT) {
					renameBox.setSelected(true);
				}

				if ((privInt & owner.SUPERVISOR_ENTRY_RIGHT) == owner.SUPERVISOR_ENTRY_RIGHT) {
					supervisorEBox.setSelected(true);
				}

				if (inheritanceEBox != null) {
					if ((privInt & owner.INHERITANCE_ENTRY_RIGHT) == 0) {
						inheritanceEBox.setSelected(true);
					}
				}
			}

			private ACLPrivilegesPanel owner;
			private JCheckBox addBox;
			private JCheckBox browseBox;
			private JCheckBox deleteBox;
			private JCheckBox renameBox;
			private JCheckBox supervisorEBox;
			private JCheckBox inheritanceEBox;
		}

		/**
		 * Shows compare, read, write, add-self and supervisor rights, plus an inheritance box on
		 * containers, for a single attribute or for all attributes.
		 */
		private static class AttributeRightsCard extends JPanel
		    implements ItemListener
		{
			AttributeRightsCard(ACLPrivilegesPanel owner, long privileges)
			{
				this.owner = owner;
				owner = owner;
				boolean addSelfSelected = false;
				boolean compareSelected = false;
				boolean readSelected = false;
				boolean writeSelected = false;
				boolean supervisorSelected = false;
				boolean inheritanceSelected = false;

				setLayout(new GridLayout(3, 2));

				if ((privileges & owner.ADD_SELF_ATTRIBUTE_RIGHT) == owner.ADD_SELF_ATTRIBUTE_RIGHT) {
					addSelfSelected = true;
				}

				if ((privileges & owner.COMPARE_ATTRIBUTE_RIGHT) == owner.COMPARE_ATTRIBUTE_RIGHT) {
					compareSelected = true;
				}

				if ((privileges & owner.READ_ATTRIBUTE_RIGHT) == owner.READ_ATTRIBUTE_RIGHT) {
					readSelected = true;
				}

				if ((privileges & owner.WRITE_ATTRIBUTE_RIGHT) == owner.WRITE_ATTRIBUTE_RIGHT) {
					writeSelected = true;
				}

				if ((privileges & owner.SUPERVISOR_ATTRIBUTE_RIGHT) == owner.SUPERVISOR_ATTRIBUTE_RIGHT) {
					supervisorSelected = true;
				}

				// for all attributes the inheritance bit has the inverse meaning
				if (owner.isAllAttrPrivileges == true) {
					if ((privileges & owner.INHERITANCE_ATTRIBUTE_RIGHT) == 0) {
						inheritanceSelected = true;
					}
				}
				else {
					if ((privileges & owner.INHERITANCE_ATTRIBUTE_RIGHT) == owner.INHERITANCE_ATTRIBUTE_RIGHT) {
						inheritanceSelected = true;
					}
				}

				addSelfBox = new JCheckBox(ResAccess.getString("ADD_SELF_ATTRIBUTE_RIGHT"), addSelfSelected); //$NON-NLS-1$
				compareBox = new JCheckBox(ResAccess.getString("COMPARE_ATTRIBUTE_RIGHT"), compareSelected); //$NON-NLS-1$
				readBox = new JCheckBox(ResAccess.getString("READ_ATTRIBUTE_RIGHT"), readSelected); //$NON-NLS-1$
				writeBox = new JCheckBox(ResAccess.getString("WRITE_ATTRIBUTE_RIGHT"), writeSelected); //$NON-NLS-1$
				supervisorABox = new JCheckBox(ResAccess.getString("SUPERVISOR_RIGHT"), supervisorSelected); //$NON-NLS-1$

				// As on the entry card, only containers get an inheritance box; on leaf objects
				// the inheritance bit is never produced.
				if (owner.owner.objectEntry.getObjectType().isContainer()) {
					inheritanceABox = new JCheckBox(ResAccess.getString("INHERITANCE_RIGHT"), inheritanceSelected); //$NON-NLS-1$
				}


				addSelfBox.addItemListener(this);
				compareBox.addItemListener(this);
				readBox.addItemListener(this);
				writeBox.addItemListener(this);
				supervisorABox.addItemListener(this);

				if (inheritanceABox != null) {
					inheritanceABox.addItemListener(this);
				}


				add(addSelfBox);
				add(compareBox);
				add(readBox);
				add(writeBox);
				add(supervisorABox);

				if (inheritanceABox != null) {
					add(inheritanceABox);
				}

				if (owner.parentContainer.getAttributeDef().isReadOnly() == true) {
					addSelfBox.setEnabled(false);
					compareBox.setEnabled(false);
					readBox.setEnabled(false);
					writeBox.setEnabled(false);
					supervisorABox.setEnabled(false);

					if (inheritanceABox != null) {
						inheritanceABox.setEnabled(false);
					}
				}
			}

			/**
			 * Like the entry card, this sets the shared dirty flag once for any change, including
			 * programmatic ones.
			 */
			public void itemStateChanged(ItemEvent evt)
			{
				if (!owner.owner.dirtyFlag) {
					owner.parentContainer.dispatch(EditorEvent.EDITOR_DIRTY);
					owner.owner.dirtyFlag = true;
				}
			}

			/**
			 * The rights bits are OR-ed in one at a time. With read and write checked, the result
			 * is 6 before the inheritance step.
			 */
			long getPrivileges()
			{
				long privInt = 0;

				if (compareBox.isSelected() == true) {
					privInt |= owner.COMPARE_ATTRIBUTE_RIGHT;
				}

				if (readBox.isSelected() == true) {
					privInt |= owner.READ_ATTRIBUTE_RIGHT;
				}

				if (writeBox.isSelected() == true) {
					privInt |= owner.WRITE_ATTRIBUTE_RIGHT;
				}

				if (addSelfBox.isSelected() == true) {
					privInt |= owner.ADD_SELF_ATTRIBUTE_RIGHT;
				}

				if (supervisorABox.isSelected() == true) {
					privInt |= owner.SUPERVISOR_ATTRIBUTE_RIGHT;
				}


				// The inheritance meaning flips with isAllAttrPrivileges. For all attributes, an
				// unchecked box sets 64; for a single attribute, a checked box sets 64.
				if (owner.isAllAttrPrivileges == true) {
					if (inheritanceABox != null) {
						if (inheritanceABox.isSelected() == true) {
							privInt |= 0;
						}
						else {
							privInt |= owner.INHERITANCE_ATTRIBUTE_RIGHT;
						}
					}
				}
				else {
					if (inheritanceABox != null) {
						if (inheritanceABox.isSelected() == true) {
							privInt |= owner.INHERITANCE_ATTRIBUTE_RIGHT;
						}
					}
				}

				return privInt;
			}

			void reset()
			{
				addSelfBox.setSelected(false);
				compareBox.setSelected(false);
				readBox.setSelected(false);
				writeBox.setSelected(false);
				supervisorABox.setSelected(false);

				if (inheritanceABox != null) {
					inheritanceABox.setSelected(false);
				}
			}

			/**
			 * Mirrors getPrivileges' decoding, including the flipped inheritance rule, but only
			 * ticks boxes; stale ticks stay unless reset is called first.
			 */
			void setPrivileges(long privInt)
			{
				if ((privInt & owner.COMPARE_ATTRIBUTE_RIGHT) == owner.COMPARE_ATTRIBUTE_RIGHT) {
					compareBox.setSelected(true);
				}

				if ((privInt & owner.READ_ATTRIBUTE_RIGHT) == owner.READ_ATTRIBUTE_RIGHT) {
					readBox.setSelected(true);
				}

				if ((privInt & owner.WRITE_ATTRIBUTE_RIGHT) == owner.WRITE_ATTRIBUTE_RIGHT) {
					writeBox.setSelected(true);
				}

				if ((privInt & owner.ADD_SELF_ATTRIBUTE_RIGHT) == owner.ADD_SELF_ATTRIBUTE_RIGHT) {
					addSelfBox.setSelected(true);
				}

				if ((privInt & owner.SUPERVISOR_ATTRIBUTE_RIGHT) == owner.SUPERVISOR_ATTRIBUTE_RIGHT) {
					supervisorABox.setSelected(true);
				}


				if (owner.isAllAttrPrivileges == true) {
					if (inheritanceABox != null) {
						if ((privInt & owner.INHERITANCE_ATTRIBUTE_RIGHT) == 0) {
							inheritanceABox.setSelected(true);
						}
					}
				}
				else {
					if (inheritanceABox != null) {
						if ((privInt & owner.INHERITANCE_ATTRIBUTE_RIGHT) == owner.INHERITANCE_ATTRIBUTE_RIGHT) {
							inheritanceABox.setSelected(true);
						}
					}
				}
			}

			private ACLPrivilegesPanel owner;
			private JCheckBox addSelfBox;
			private JCheckBox compareBox;
			private JCheckBox readBox;
			private JCheckBox writeBox;
			private JCheckBox supervisorABox;
			private JCheckBox inheritanceABox;
		}

		/**
		 * The cards reach dirtyFlag through owner and dispatch through parentContainer; the outer
		 * constructor passes the same editor for both.
		 */
		private ObjectACLExtendedEditor owner;
		private CardLayout cardLayout;
		private ObjectACLExtendedEditor parentContainer;
		private ACLSubjectNamePanel subjectNamePanel;
		private EntryRightsCard entryRightsCard;
		private AttributeRightsCard attributeRightsCard;
		/**
		 * Holds ENTRY_CARD or ATTRIBUTE_CARD, set only by showCard; getPrivileges chooses which
		 * card to read from it.
		 */
		private String cardShowing;
		/**
		 * False only while the constructor runs; showCard uses it to skip resets during setup.
		 */
		private boolean initComplete;
		/**
		 * True when the attribute card edits "[All Attributes Rights]", which inverts how the
		 * inheritance box maps to bit 64.
		 */
		private boolean isAllAttrPrivileges;
		/**
		 * The last name passed to showCard; a card is reset only when the new name differs from
		 * it.
		 */
		private String lastName;

		/**
		 * Names under which the two cards are registered with the CardLayout and compared in
		 * getPrivileges.
		 */
		private final String ENTRY_CARD = "Entry"; //$NON-NLS-1$
		private final String ATTRIBUTE_CARD = "Attribute"; //$NON-NLS-1$
		/**
		 * Bit masks for entry rights. The entry card tests and sets each one independently, and
		 * the inheritance bit is read inversely.
		 */
		private final long BROWSE_ENTRY_RIGHT = 1L;
		private final long ADD_ENTRY_RIGHT = 2L;
		private final long DELETE_ENTRY_RIGHT = 4L;
		private final long RENAME_ENTRY_RIGHT = 8L;
		private final long SUPERVISOR_ENTRY_RIGHT = 16L;
		private final long INHERITANCE_ENTRY_RIGHT =  64L;
		/**
		 * Bit masks for attribute rights. They share values with the entry masks because only one
		 * card's mask is returned at a time.
		 */
		private final long COMPARE_ATTRIBUTE_RIGHT = 1L;
		private final long READ_ATTRIBUTE_RIGHT = 2L;
		private final long WRITE_ATTRIBUTE_RIGHT = 4L;
		private final long ADD_SELF_ATTRIBUTE_RIGHT = 8L;
		private final long SUPERVISOR_ATTRIBUTE_RIGHT = 32L;
		private final long INHERITANCE_ATTRIBUTE_RIGHT = 64L;
	}
}
