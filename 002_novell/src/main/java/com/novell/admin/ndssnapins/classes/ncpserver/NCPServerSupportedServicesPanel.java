package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.classes.shared.ValueComponentNode;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Property page that lists the Supported Services attribute of an NCP Server
 * object and lets the user add and delete its values.
 *
 *
 * @see AdminPage
 *
 */
public final class NCPServerSupportedServicesPanel extends AdminPage
	implements ActionListener, KeyListener, ListSelectionListener
{
	/**
	 * These are static, so every instance of this page shares them. They stay 0 until
	 * layoutControls reads them from resources. The button size overrides read them each time they
	 * are called.
	 */
	public static int BUTTON_WIDTH;
	public static int BUTTON_HEIGHT;

	private boolean canModify;

	private static final String SUPPORTED_SERVICES = "Supported Services";

	private Rights[] rights;

	private NList list;

	private DefaultListModel model;
	private JScrollPane scrollPane;
	private JPanel listPanel;
	private JButton addButton;
	private JButton deleteButton;
	// keep a reference to the attribute for later
	private NDSObjectAttribute supportedServicesAttrib;

	/**
	 * NCPServerSupportedServicesPanel Constructor
	 *
	 * @param info used to resolve base images directories
	 * @param pageSnapin the snapin that owns this page
	 * @param nsobj refrence to the currently loaded Namespace Object
	 */
	public NCPServerSupportedServicesPanel(InitSnapinInfo info,
										   AdminPageSnapin pageSnapin,
										   NSObject nsobj)
	{
		super(info, pageSnapin, nsobj);
		setLayout(new BorderLayout(0, 5));
		// This default holds only until layoutControls replaces it with the user's effective
		// rights from checkRights.
		canModify = true;
	}

	/**
	 * This is for actions required to activate this page.
	 *
	 * @param active Flag, which is true       if the page is about to be made visible.
	 *               Flag, which is false       if the page is about to hide.
	 */
	public void setActive(boolean active)
	{
		super.setActive(active);
		// This assumes layoutControls has already created list.
		list.requestFocus(); // puts the cursor on the nList
	}

	/**
	 * This provides code that is needed to close the page.
	 *            Code that must be stopped gracefully when the snapin is
	 *             closed (threads,...)
	 */
	public void shutdownSnapin()
	{
		// The listener is registered only in readData, and only when the attribute existed. An
		// attribute created in addPressed never had one added.
		if (supportedServicesAttrib != null) {
			supportedServicesAttrib.removePropertyChangeListener(this);
		}
		super.shutdownSnapin();
	}

	// KeyListener interface methods
	// Refer to the java.awt.event.KeyListener Java documentation
	public void keyReleased(KeyEvent ev)
	{
		// Insert and Delete work like the buttons only while the list has focus. They check the
		// buttons' enabled state, so without modify rights the keys do nothing.
		if (ev.getSource() == list.getList()) {
			int key = ev.getKeyCode();

			if (key == KeyEvent.VK_INSERT) {
				if (addButton.isEnabled()) {
					addPressed();
				}
			} else if (key == KeyEvent.VK_DELETE) {
				if (deleteButton.isEnabled()) {
					deletePressed();
				}
			}
		}
	}

	public void keyTyped(KeyEvent ev)
	{
	}

	public void keyPressed(KeyEvent ev)
	{
	}

	// ActionListener methods
	// Refer to the java.awt.event.ActionListener Java documentation
	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getSource() == addButton) {
			addPressed();
		} else if (ev.getSource() == deleteButton) {
			deletePressed();
		}
	}

	// ListSelectionListener methods
	// Refer to the javax.swing.event.ListSelectionListener Java documentation
	public void valueChanged(ListSelectionEvent ev)
	{
		updateButtonStates();
	}

	private void updateButtonStates()
	{
		// Without modify rights both buttons stay disabled as layoutControls left them. Only the
		// Delete button is toggled here, and Add is never changed.
		if (canModify) {
			if ((list.getNumNodes() > 0) && (list.getNumSelectedNodes() != 0)) {
				deleteButton.setEnabled(true);
			} else {
				deleteButton.setEnabled(false);
			}
		}
	}


	/**
	 * Each node wraps the exact ValueComponent it shows, so deletePressed can remove that same
	 * component from the attribute.
	 */
	private void addSupportedServices(ValueComponent description)
	{
		// there is a one-to-one correspondence between list nodes and
		// value components of the attribute
		NListNode listNode = new ValueComponentNode(description.toString(), description);
		list.addNode(listNode);
	}

	/**
	 * Displays a dialog where the user can add a new Supported Services value and then
	 * adds the value entered to the attribute and to the displayed list
	 */
	private void addPressed()
	{
		try {
			CreateSupportedServicesDlg dlg = new
				CreateSupportedServicesDlg(super.shell);

			// The dialog always opens at a fixed 420 x 130.
			dlg.setSize(new Dimension(420, 130));
			dlg.show();
			fixFocus();

			String supportedservices = dlg.getString();
			// An empty entry adds nothing and leaves the page unmodified.
			if (supportedservices.equals("")) {
				return;
			}

			ValueComponent phy = null;
			// On the first value for an object without this attribute, the attribute is built from
			// the NDS definition, given the value and attached to the object. After that, values
			// are only appended.
			if (supportedServicesAttrib == null) {
				ObjectEntry oe = super.nsObj.getObjectEntry();
				NDSNamespace nds = (NDSNamespace)oe.getObjectType().getNamespace();
				NDSAttributeDefinition def =
					(NDSAttributeDefinition)nds.getAttributeDefinition(oe,
																	   SUPPORTED_SERVICES);
				supportedServicesAttrib = new NDSObjectAttribute(def); // attribute name
				// Values are stored with case-insensitive string syntax.
				phy = NDSSyntax.SYN_CI_STRING.createValueComponent(supportedservices);
				supportedServicesAttrib.addComponent(phy);
				super.nsObj.addAttribute(supportedServicesAttrib);
			} else {
				phy = NDSSyntax.SYN_CI_STRING.createValueComponent(supportedservices);
				supportedServicesAttrib.addComponent(phy);
			}
			addSupportedServices(phy);

			list.sort();
			list.repaint();
			updateButtonStates();
			// The attribute is already changed, so this only flags the page. saveData has nothing
			// further to write.
			super.propertyBook.setModified(true, super.pageSnapin);
		} catch (ComponentCreationException e) {
			// Component and namespace failures become AdminError code 2. SPI failures are shown in
			// a message box instead, and the page stays open.
			throw new AdminError(2, this.getClass());
		} catch (NamespaceException e) {
			throw new AdminError(2, this.getClass());
		} catch (SPIException spie) {
			NMsgBox box = new NSPIExceptionMsgBox(super.shell, spie, ncpserver.getString("ADD_FAILED"));

			box.setVisible(true);
			fixFocus();
		}
	}


	/**
	 * Deletes the selected Supported Services values from the attribute and the list
	 *
	 */
	private void deletePressed()
	{
		// Nothing is removed when the list is empty, but the page is still marked modified below.
		if ((list.getNumNodes() > 0) &&
			(list.getNumNodes() > list.getSelectedIndex())) {
			NListNode[] nodes = list.getSelectedNodes();
			for (int currentIndex = 0; currentIndex < nodes.length; currentIndex++) {
				list.removeNode(nodes[currentIndex]);
				// This cast holds because every node is created as a ValueComponentNode in
				// addSupportedServices.
				ValueComponent physAttr = ((ValueComponentNode)nodes[currentIndex]).getValueComponent();
				// Nodes exist only after readData found the attribute or addPressed created it, so
				// the attribute is set here.
				supportedServicesAttrib.removeComponent(physAttr);
			}
			list.sort();
			list.repaint();
		}
		updateButtonStates();
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	protected void layoutControls()
	{
		setLayout(new BorderLayout(0, 5));
		// These resources must be Integer values, or the cast throws ClassCastException.
		BUTTON_WIDTH  = ((Integer)ncpserver.getObject("BUTTON_WIDTH")).intValue();
		BUTTON_HEIGHT  = ((Integer)ncpserver.getObject("BUTTON_HEIGHT")).intValue();

		addButton = new JButton() {
			// Preferred and minimum size are fixed, so FlowLayout gives Add and Delete the same
			// size.
			public Dimension getPreferredSize()
			{
				return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
			}
			
			public Dimension getMinimumSize()
			{
				return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
			}
		};
		deleteButton = new JButton() {
			public Dimension getPreferredSize()
			{
				return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
			}
			
			public Dimension getMinimumSize()
			{
				return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
			}
		};

		Loc.setText(addButton, ncpserver.getString("ADD"));
		Loc.setText(deleteButton, ncpserver.getString("DELETE"));

		// Index 0 is the only name from getHandledAttributeNames. This needs checkRights to have
		// filled rights first.
		canModify = ((NDSPropertyRights)rights[0]).canModify();

		if (canModify) {
			addButton.setEnabled(true);
			// Delete starts enabled even with no selection. readData's call to updateButtonStates
			// corrects it.
			deleteButton.setEnabled(true);
		} else {
			addButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}

		list = new NList();
		add(list, BorderLayout.CENTER);
		list.getList().addKeyListener(this);
		list.getList().addListSelectionListener(this);

		JLabel label = new JLabel();
		Loc.setText(label, list.getList(), ncpserver.getString("SUPPORTED_SERVICES"));
		add(label, BorderLayout.NORTH);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(addButton);
		addButton.addActionListener(this);
		buttonPanel.add(deleteButton);
		deleteButton.addActionListener(this);
		add(buttonPanel, BorderLayout.SOUTH);

		list.setName("List");
		addButton.setName("Add");
		deleteButton.setName("Delete");
	}


	/**
	 * Returns a list of attributes names that the page handles.
	 */
	public String[] getHandledAttributeNames()
	{
		// The position of each name sets the index into rights, and layoutControls reads index 0.
		String[] names = {SUPPORTED_SERVICES};
		return names;
	}

	/**
	 * Reads the user's effective rights for the property we are
	 * displaying; they decide later whether the user may modify it.
	 *
	 * @throws SPIException
	 * @see NSObject
	 */
	protected void checkRights() throws SPIException
	{
		ObjectEntry oe = super.nsObj.getObjectEntry();
		AdminNamespace nds = (NDSNamespace)oe.getObjectType().getNamespace();
		rights = nds.getPropertyEffectiveRights(oe,
				((AuthenticationNamespace)nds).getAuthenticatedIdentity(oe), getHandledAttributeNames());
	}


	/**
	 * Reads the attribute value
	 */
	protected void readData()
	{
		// remove all rows
		list.removeAllNodes();
		// This is null when the object has no such values. The list then stays empty.
		supportedServicesAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(SUPPORTED_SERVICES);
		if (supportedServicesAttrib != null) {
			// The listener is removed again in shutdownSnapin.
			supportedServicesAttrib.addPropertyChangeListener(this);
			Enumeration e = supportedServicesAttrib.getValueComponents();
			NListNode node = null;

			while (e.hasMoreElements()) {
				addSupportedServices((ValueComponent)e.nextElement());
			}
			list.sort();
		}
		updateButtonStates();
	}

	/**
	 * Stores the data. Changes are already applied to the attribute when
	 * values are added or deleted, so nothing is left to do here.
	 *
	 * @return always true
	 */
	public boolean saveData()
	{
		// Nothing sets this flag, so saveData always reports success.
		boolean hardFailOccured = false;


		return !hardFailOccured;
	}
}
