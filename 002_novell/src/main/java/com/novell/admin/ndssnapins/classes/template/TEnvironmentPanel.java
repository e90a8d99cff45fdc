/*
 * Edits three attributes of a template object on one property page: Language, Message Server and
 * the Home Directory volume and path. checkRights stores the caller's effective rights on the
 * three attributes. layoutControls then builds the widgets and makes any field read-only when its
 * right lacks modify, so checkRights must run first. readData clears the fields and fills them
 * from nsObj, and killActive refuses to leave the page while a typed server or volume does not
 * resolve to the right class. saveData writes back only the changed groups, creating attributes
 * that are missing. The first edit marks the property book modified and detaches the edit
 * listeners until saveData re-attaches them.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.CaseIgnoreListFacade;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.admin.ns.nds.PathFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public final class TEnvironmentPanel extends AdminPage
									 implements	 ActionListener,
												 KeyListener,
												 MvedListener
{
	/**
	 * These names are used, in this order, both for the rights query and by
	 * getHandledAttributeNames, so rights[0], rights[1] and rights[2] match them by position.
	 */
	private final static String LANGUAGE = "Language";
	private final static String MESSAGE_SERVER = "Message Server";
	private final static String HOME_DIRECTORY = "Home Directory";

	/**
	 * Filled by checkRights in LANGUAGE, MESSAGE_SERVER, HOME_DIRECTORY order; layoutControls
	 * reads it by index.
	 */
	private Rights[] rights;

	private NSizedMved languageMved;
	private NSizedTextField defaultServerTF;
	/**
	 * volumeTF and pathTF together hold the single Home Directory value: a volume name and a path
	 * on that volume.
	 */
	private NSizedTextField volumeTF;
	private NTextField pathTF;
	private JButton defaultServerButton;
	private JButton homeDirectoryButton;
	/**
	 * Attributes fetched from nsObj in readData, or null when the object has none; saveData
	 * creates them when needed.
	 */
	private NDSObjectAttribute languageAttrib,
							   defaultServerAttrib,
							   homeDirectoryAttrib;
	/**
	 * Facades over the first value of Home Directory and Language, as set by the last readData.
	 */
	private PathFacade pathFacade;
	private CaseIgnoreListFacade caseIgnoreListFacade;
	private NetAddressFacade netAddressFacade;

	/**
	 * Constructor for TEnvironmentPanel.
	 * @param info
	 * @param pageSnapin
	 * @param nsObj
	 */
	public TEnvironmentPanel(	  InitSnapinInfo info,
								  AdminPageSnapin pageSnapin,
								  NSObject nsObj)
	{
		super(info, pageSnapin, nsObj);
		// BorderLayout lets layoutControls pin the whole form to NORTH, so the fields keep their
		// preferred height instead of stretching.
		setLayout(new BorderLayout());
	}

	/**
	 * Method setActive.
	 * @param selOrNot
	 */
	public void setActive(boolean selOrNot)
	{
		// After the base activation, focus goes to the language list, the first field on the page.
		super.setActive(selOrNot);
		((NMved) languageMved).requestFocus();
	}

	/**
	 * Method killActive.
	 * @return boolean
	 */
	public boolean killActive()
	{
		// Returning false keeps the user on this page, after an error box, with focus on the
		// rejected field. Names are resolved against the tree root, the same unrooted form the
		// browse buttons write.
		ObjectEntry objEntry = nsObj.getObjectEntry();
		NDSNamespace ns = (NDSNamespace) objEntry.
										 getObjectType().getNamespace();

		boolean test = true;
		ObjectEntry server = null;
		// An empty server field is accepted. A non-empty one must resolve to an object whose class
		// is NCP Server, and a failed lookup also counts as invalid.
		if (defaultServerTF.getText().length() != 0)
		{
			try
			{
				server = ns.getObjectEntry(objEntry.getRoot(),
										   defaultServerTF.getText());
				if (!server.getObjectType().getName().
						    equals("NCP Server"))
				{
					test = false;
				}
			}
			catch (SPIException spiEx)
			{
				test = false;
			}

			if (test != true)
			{
				new NMsgBox(super.parentFrame,
							template.getString("ERROR"),
							template.getString("INVALID_DEFAULT_SERVER"),
							3).setVisible(true);
				fixFocus();
				defaultServerTF.requestFocus();

				return false;
			}
		}

		// The volume check follows the same rule, but the object's class must be Volume.
		test = true;
		ObjectEntry volume = null;
		if (volumeTF.getText().length() != 0)
		{
			try
			{
				volume = ns.getObjectEntry(objEntry.getRoot(),
										   volumeTF.getText());
				if (!volume.getObjectType().getName().equals(
												"Volume"))
				{
					test = false;
				}
			}
			catch (SPIException spiEx)
			{
				test = false;
			}

			if (test != true)
			{
				new NMsgBox(super.parentFrame,
							template.getString("ERROR"),
							template.getString("INVALID_VOLUME"),
							3).setVisible(true);
				fixFocus();
				volumeTF.requestFocus();
				return false;
			}
		}
		else if (pathTF.getText().length() != 0)
		{
			new NMsgBox(super.parentFrame,
						template.getString("ERROR"),
						template.getString(						
									   "INVALID_VOLUME_EMPTY"),
						3).setVisible(true);
			fixFocus();
			volumeTF.requestFocus();
			return false;
		}

		// Only after both checks pass does the base class decide whether the page may be left.
		return super.killActive();
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// Both browse buttons share this handler. The default server button filters the selector
		// to NCP Server objects, and any other source filters it to Volume.
		ObjectEntry objectEntry = nsObj.getObjectEntry();
		NDSNamespace ns = null;

		String[] objectClasses = null;
		Object src = ae.getSource();
		if (src == defaultServerButton)
		{
			objectClasses = new String[1];
			objectClasses[0] = "NCP Server";
		}
		else
		{
			objectClasses = new String[1];
			objectClasses[0] = "Volume";
		}

		// For a leaf object, browsing starts in its parent container, and the namespace is taken
		// here to turn the chosen entry into a name below.
		if (!nsObj.getObjectEntry().getObjectType().isContainer())
		{
			ns = (NDSNamespace) objectEntry.getObjectType().getNamespace();
			objectEntry = objectEntry.getParent();
		}

	   	// Show object selector on top of the active frame...
		ObjectEntrySelector browser = new ObjectEntrySelector(parentFrame);

		// Set the object selector mode (single selection)
		browser.setSelectionMode(0);

		// Add the filter to viewing
		ObjectType[] objectTypes;
		// One ObjectType per class name, built in the namespace of the browse context.
		objectTypes = new ObjectType[objectClasses.length];

		NamespaceSnapin namespace =
							objectEntry.getObjectType().getNamespace();

		for (int i = 0; i < objectTypes.length; i++)
		{
			objectTypes[i] = new ObjectType(
									objectClasses[i],
									namespace,
									false);
		}
		// set the display filter
		browser.setFilter("", objectTypes);

		// set object context
		browser.setContext(objectEntry);

		// show object selector
		browser.show();

		// Called once the selector has been shown, before reading the selection.
		fixFocus();

		// Get selected objects
		ObjectEntry[] objectsSelected;
		objectsSelected = browser.getSelectedObjectEntries();

		// If no objects selected, return
		if (objectsSelected == null)
		{
			return;
		}

		// The chosen entry is written as an unrooted name, the form killActive later resolves
		// against the tree root.
		Object source = ae.getSource();
		if (source == defaultServerButton)
		{
			if (objectsSelected.length > 0)
			{
				defaultServerTF.setText(ns.getUnrootedName(objectsSelected[0]));
				defaultServerTF.setModified(true);
				// setText fires no key events, so the property book is marked modified directly.
				propertyBook.setModified(true, pageSnapin);
			}
			
		}
		else if (source == homeDirectoryButton)
		{
			if (objectsSelected.length > 0)
			{
				volumeTF.setText(ns.getUnrootedName(objectsSelected[0]));
				volumeTF.setModified(true);
				// Choosing a volume resets the path to File.separator, the same value saveData
				// stores for an empty path.
				pathTF.setText(File.separator);
				pathTF.setModified(true);
				propertyBook.setModified(true, pageSnapin);
			}
		}
	}

	/**
	 * @see com.novell.admin.common.ui.AdminPage#shutdownSnapin()
	 */
	public void shutdownSnapin()
	{
		// Undoes the property change registrations made in readData, skipping attributes that were
		// never found.
		if (languageAttrib != null)
		{
			languageAttrib.removePropertyChangeListener(this);
		}

		if (defaultServerAttrib != null)
		{
			defaultServerAttrib.removePropertyChangeListener(this);
		}

		if (homeDirectoryAttrib != null)
		{
			homeDirectoryAttrib.removePropertyChangeListener(this);
		}

		super.shutdownSnapin();
	}

	/**
	 * @see com.novell.admin.common.ui.AdminPage#getHandledAttributeNames()
	 */
	public String[] getHandledAttributeNames()
	{
		// The same three names, in the same order, as checkRights queries.
		String[] names = {	TEnvironmentPanel.LANGUAGE,
						  	TEnvironmentPanel.MESSAGE_SERVER,
							TEnvironmentPanel.HOME_DIRECTORY};
		return names;
	}

	/**
	 * @see AdminPage#checkRights
	 */
	protected void checkRights() throws SPIException
	{
		// Asks for the effective rights of the authenticated identity on this object's three
		// attributes. The namespace is cast to both AuthenticationNamespace and AdminNamespace, so
		// it must implement both.
		ObjectEntry objectEntry = nsObj.getObjectEntry();
		NDSNamespace ns = (NDSNamespace)
					      objectEntry.getObjectType().getNamespace();

		ObjectEntry identity = ((AuthenticationNamespace) ns).
								  getAuthenticatedIdentity(objectEntry);

		String[] propertyNames = {TEnvironmentPanel.LANGUAGE,
								  TEnvironmentPanel.MESSAGE_SERVER,
  								  TEnvironmentPanel.HOME_DIRECTORY};

		// The returned array lines up with propertyNames: Language, then Message Server, then Home
		// Directory.
		rights = ((AdminNamespace) ns).getPropertyEffectiveRights(
									   objectEntry, identity, propertyNames);
    }

	/**
	 * @see AdminPage#layoutControls()
	 */
	protected void layoutControls()
	{
		languageMved = new NSizedMved(256);
		defaultServerTF = new NSizedTextField(256);
		volumeTF = new NSizedTextField(256);
		pathTF = new NTextField();
		// Overriding both preferred and minimum size keeps the icon button a fixed 20x20 in
		// whatever layout holds it.
		defaultServerButton =
			new JButton(uicommon.getImageIcon("Browser.gif"))
			{
				public Dimension getPreferredSize()
				{
					return new Dimension(20, 20);
				}

				public Dimension getMinimumSize()
				{
					return new Dimension(20, 20);
				}
			};

		homeDirectoryButton =
			new JButton(uicommon.getImageIcon("Browser.gif"))
			{
				public Dimension getPreferredSize()
				{
					return new Dimension(20, 20);
				}

				public Dimension getMinimumSize()
				{
					return new Dimension(20, 20);
				}
			};

		((Component) languageMved).setName(TEnvironmentPanel.LANGUAGE);
		((Component) defaultServerTF).setName("DefaultServer");
		((Component) volumeTF).setName("Volume");
		((Component) pathTF).setName("Path");
		defaultServerButton.setName("DefaultServerButton");
		homeDirectoryButton.setName("HomeDirectory");

		((NMved) languageMved).addMvedListener(this);
		((Component) defaultServerTF).addKeyListener(this);
		((Component) volumeTF).addKeyListener(this);
		((Component) pathTF).addKeyListener(this);

		// A field without modify rights is made read-only and its browse button disabled.
		// rights[2] governs both volume and path, because they form one Home Directory value.
		if(!((NDSPropertyRights) rights[0]).canModify())
		{
			((NMved) languageMved).setEditable(false);
		}

		if(!((NDSPropertyRights) rights[1]).canModify())
		{
			((JTextComponent) defaultServerTF).setEditable(false);
			defaultServerButton.setEnabled(false);
		}

		if(!((NDSPropertyRights) rights[2]).canModify())
		{
			((JTextComponent) volumeTF).setEditable(false);
			((JTextComponent) pathTF).setEditable(false);
			homeDirectoryButton.setEnabled(false);
		}

		// The language and default server labels sit in a 2x1 grid on WEST, and their controls in
		// a matching 2x1 grid in CENTER, so each label stays level with its control. The Home
		// Directory group repeats this pattern and goes SOUTH.
		JPanel rootPanel = new JPanel(new BorderLayout(10, 10));
		JPanel labelsP =
							new JPanel(new GridLayout(2, 1, 10, 5));
		JLabel label =
							new JLabel();
		Loc.setText(label, languageMved,
						   template.getString("LANGUAGE"));
		labelsP.add(label);

		label =	new JLabel();
		Loc.setText(label, defaultServerTF,
				    template.getString("DEFAULT_SERVER"));
		labelsP.add(label);

		JPanel componentsP =
							new JPanel(new GridLayout(2, 1, 10, 5));
		componentsP.add(languageMved);

		JPanel defaultServerP =
							new JPanel(new BorderLayout(5, 0));
		defaultServerP.add(defaultServerTF, BorderLayout.CENTER);
		defaultServerButton.addActionListener(this);
		defaultServerP.add(defaultServerButton, BorderLayout.EAST);
		componentsP.add(defaultServerP);

		NTitledPanel homeDirectoryP =
				new NTitledPanel(template.getString(
							    "HOME_DIRECTORY"),
							    new BorderLayout(10, 0));

		JPanel homeDirectoryLabelsP =
				new JPanel(new GridLayout(2, 1, 10, 5));
		label = new JLabel();
		Loc.setText(label, volumeTF,
						   template.getString("VOLUME"));
		homeDirectoryLabelsP.add(label);

		label = new JLabel();
		Loc.setText(label, pathTF,
						   template.getString("PATH"));
		homeDirectoryLabelsP.add(label);

		JPanel homeDirectoriesP =
				new JPanel(new GridLayout(2, 1, 10, 5));
		homeDirectoriesP.add(volumeTF);
		homeDirectoriesP.add(pathTF);

		// The browse button sits between two empty Canvas fillers in a vertical flow layout, east
		// of the volume and path rows.
		JPanel homeDirectoryButtonP =
				new JPanel(new NVerticalFlowLayout(
							false, 5));
		homeDirectoryButton.addActionListener(this);
		homeDirectoryButtonP.add(new Canvas(), BorderLayout.CENTER);
		homeDirectoryButtonP.add(homeDirectoryButton, BorderLayout.CENTER);
		homeDirectoryButtonP.add(new Canvas(), BorderLayout.CENTER);
		homeDirectoryP.add(homeDirectoryButtonP, BorderLayout.EAST);
		homeDirectoryP.add(homeDirectoryLabelsP, BorderLayout.WEST);
		homeDirectoryP.add(homeDirectoriesP, BorderLayout.CENTER);


		rootPanel.add(labelsP, BorderLayout.WEST);
		rootPanel.add(componentsP, BorderLayout.CENTER);
		rootPanel.add(homeDirectoryP, BorderLayout.SOUTH);

		add(rootPanel, BorderLayout.NORTH);
	}

	/**
	 * @see AdminPage#readData()
	 */
	protected void readData()
	{
		((NMved) languageMved).clear();
		((NTextField) defaultServerTF).setText("");
		((NTextField) volumeTF).setText("");
		// Fields are cleared first, so values from an earlier read do not remain when an attribute
		// is now absent.
		pathTF.setText("");

		// Each lookup may return null when the object has no value; the matching field then stays
		// empty.
		languageAttrib = (NDSObjectAttribute) nsObj.getAttribute(
												TEnvironmentPanel.LANGUAGE);
		defaultServerAttrib = (NDSObjectAttribute) nsObj.getAttribute(
												TEnvironmentPanel.MESSAGE_SERVER);
		homeDirectoryAttrib = (NDSObjectAttribute) nsObj.getAttribute(
												TEnvironmentPanel.HOME_DIRECTORY);

		if (languageAttrib != null)
		{
			languageAttrib.addPropertyChangeListener(this);
			// Only the first value component of Language is read, and its case-ignore list strings
			// become the list entries.
			Enumeration languages = languageAttrib.getValueComponents();
			ValueList nls = (ValueList) languages.nextElement();
			caseIgnoreListFacade = (CaseIgnoreListFacade)
									nls.createFacade();
			((NMved) languageMved).addItems(
										  caseIgnoreListFacade.getStrings());
		}

		if (defaultServerAttrib != null)
		{
			defaultServerAttrib.addPropertyChangeListener(this);
			// Message Server is shown through the attribute's own toString.
			defaultServerTF.setText(defaultServerAttrib.toString());
		}

		if (homeDirectoryAttrib != null)
		{
			homeDirectoryAttrib.addPropertyChangeListener(this);
			Enumeration enumr =	homeDirectoryAttrib.getValueComponents();

			// Home Directory holds a Path value. Its volume and path parts go to separate fields,
			// and only the first component is used.
			if (enumr.hasMoreElements())
			{
				pathFacade = (PathFacade)
											((ValueList) enumr.nextElement())
												.createFacade();
				volumeTF.setText(pathFacade.getVolume());
				pathTF.setText(pathFacade.getPath());
			}
		}
	}

	/**
	 * @see AdminPage#saveData()
	 */
	public boolean saveData()
	{
		try
		{
			// Each group is written only if it was modified. Its modified flag is then cleared, so
			// a later save skips it unless it is edited again.
			if (((NMved) languageMved).isModified())
			{
				// With no Language attribute yet, one is created from the schema definition only
				// when the list is non-empty. An empty list creates nothing.
				if (languageAttrib == null)
				{
					ObjectEntry objectEntry = nsObj.getObjectEntry();
					NDSNamespace ns = (NDSNamespace)
									  objectEntry.
									  getObjectType().getNamespace();

					CaseIgnoreListFacade languageFacade = null;
					String[] languagesStr =
									 ((NMved) languageMved).getStrings();
					if (languagesStr.length != 0)
					{
						NDSAttributeDefinition attributeDefinition =
											   (NDSAttributeDefinition)
												ns.getAttributeDefinition(
												objectEntry,
												LANGUAGE);

						languageAttrib = new NDSObjectAttribute(
												attributeDefinition);

						ValueList valueList =
							CaseIgnoreListFacade.createValueList(languagesStr);
						languageAttrib.addComponent(valueList);

						nsObj.addAttribute(languageAttrib);
					}
				}
				else
				{
					String[] languagesStr =
									 ((NMved) languageMved).getStrings();
					// An existing attribute is emptied and then refilled, so an emptied list
					// leaves it with no components.
					languageAttrib.removeAllComponents();

					if (languagesStr.length != 0)
					{
						ValueList valueList =
							CaseIgnoreListFacade.createValueList(languagesStr);

						languageAttrib.addComponent(valueList);
					}
				}

				((NMved) languageMved).setModified(false);
			}

			if (((NTextField) defaultServerTF).isModified())
			{
				// Message Server is stored with distinguished-name syntax. The shared helpers take
				// the value from the text field.
				if (defaultServerAttrib == null)
				{
					defaultServerAttrib = AttributeCreator.
											createStrAttr(
												nsObj,
												TEnvironmentPanel.MESSAGE_SERVER,
												defaultServerTF,
												NDSSyntax.SYN_DIST_NAME,
												this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(
													 defaultServerAttrib,
													 defaultServerTF,
													 NDSSyntax.SYN_DIST_NAME);
				}

				((NTextField) defaultServerTF).setModified(false);
			}

			// Volume and path make up one value, so a change to either rewrites the whole value
			// from both fields.
			if (((NTextField) volumeTF).isModified() || pathTF.isModified())
			{
				if (homeDirectoryAttrib == null)
				{
					ObjectEntry objectEntry = nsObj.getObjectEntry();
					NDSNamespace ns = (NDSNamespace)
									  objectEntry.
									  getObjectType().getNamespace();

					PathFacade pathFacade = null;

					NDSAttributeDefinition attributeDefinition =
											   (NDSAttributeDefinition)
												ns.getAttributeDefinition(
												objectEntry,
											    HOME_DIRECTORY);

					homeDirectoryAttrib = new NDSObjectAttribute(
													attributeDefinition);

					// an empty path is stored as the volume root
					if (pathTF.getText().length() == 0)
					{
						pathTF.setText(File.separator);
					}

					// For example, volume VOL1 with an empty path is stored as VOL1 and
					// File.separator. The path field itself also shows the separator after saving.
					ValueList valueList =
							PathFacade.createValueList(
								0L,
								volumeTF.getText(),
								pathTF.getText());

					homeDirectoryAttrib.addComponent(valueList);

					nsObj.addAttribute(homeDirectoryAttrib);
				}
				else
				{
					// The old value is removed first, so the attribute ends up holding exactly one
					// Path component.
					homeDirectoryAttrib.removeAllComponents();

					// an empty path is stored as the volume root
					if (pathTF.getText().length() == 0)
					{
						pathTF.setText(File.separator);
					}

					ValueList valueList =
							PathFacade.createValueList(
								0L,
								volumeTF.getText(),
								pathTF.getText());

					homeDirectoryAttrib.addComponent(valueList);
				}

				((NTextField) volumeTF).setModified(false);
				pathTF.setModified(false);
			}
		}
		catch (SPIException spiEx)
		{
			// After the error box, false is returned. Groups written before the failure have their
			// flags cleared, and the failed group keeps its modified flag, so a retry writes it
			// again.
			new NSPIExceptionMsgBox(shell, spiEx,
									template.getString("DATA_NOT_SAVED")).
						setVisible(true);
			fixFocus();
			return false;
		}
		catch (NamespaceException nsEx)
		{
			// A NamespaceException is not reported to the user; it is rethrown as AdminError with
			// code 2.
			throw new AdminError(2, getClass());
		}

		((NMved) languageMved).addMvedListener(this);
		((Component) defaultServerTF).addKeyListener(this);
		((Component) volumeTF).addKeyListener(this);
		((Component) pathTF).addKeyListener(this);
		// Reaching here means every modified group was written. The listeners removed by the first
		// edit were re-added just above, so the next edit marks the page modified again.
		return true;
	}

	/**
	 * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
	 */
	public void keyPressed(KeyEvent ke)
	{
		// Any key press in the three text fields marks the page modified. It then detaches this
		// listener from all four widgets, so later keystrokes do no further work until saveData
		// re-attaches them.
		propertyBook.setModified(true, pageSnapin);
		((NMved) languageMved).removeMvedListener(this);
		((Component) defaultServerTF).removeKeyListener(this);
		((Component) volumeTF).removeKeyListener(this);
		((Component) pathTF).removeKeyListener(this);
	}

	/**
	 * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
	 */
	public void keyReleased(KeyEvent ke)
	{
	}

	/**
	 * @see java.awt.event.KeyListener
	 */
	public void keyTyped(KeyEvent ke)
	{
	}

	/**
	 * @see com.novell.application.console.widgets.events.
	 * MvedListener#mvedChanged(MvedEvent)
	 */
	public void mvedChanged(MvedEvent mvedEvent)
	{
		// Does the same as keyPressed when the language list changes.
		propertyBook.setModified(true, pageSnapin);
		((NMved) languageMved).removeMvedListener(this);
		((Component) defaultServerTF).removeKeyListener(this);
		((Component) volumeTF).removeKeyListener(this);
		((Component) pathTF).removeKeyListener(this);
	}
}
