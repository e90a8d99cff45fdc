/*
 * Shows a router's name, description, software version and interface list from the first selected
 * directory object, and writes all four back in saveData. The constructor lays out the controls,
 * attaches the key and button listeners, then calls initControls to load the router. The Add and
 * Delete buttons reach interfaceAdd and interfaceDelete through actionPerformed by their action
 * commands. Both methods edit only the on-screen list and mark the book modified. As on the
 * configuration page, the first key press marks the book modified and detaches the key listeners
 * until saveData re-attaches them.
 */
package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.den.CIM_Router;
import com.novell.den.DENObject;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class CIM_RouterPropertiesPage extends java.awt.Panel 
	implements java.awt.event.KeyListener, java.awt.event.ActionListener {
	PropertyBook book;
	PageSnapin parent;
	Shell shell;
	CIM_Router routerObject;

	JLabel jLabel1;
	JTextField routerName;
	JLabel jLabel2;
	JLabel jLabel3;
	JTextField description;
	JLabel jLabel4;
	JTextField softwareVersion;
	/**
	 * On-screen interface names; saveData writes this list back to the router, so adds and deletes
	 * take effect only on save.
	 */
	java.awt.List interfaces;
	java.awt.Button addButton;
	java.awt.Button deleteButton;

	CIM_RouterPropertiesPage(InitSnapinInfo initSnapinInfo,PageSnapin pageSnapin,PropertyBook propertyBook) {

		setLayout(null);
		setSize(504,433);
		jLabel1 = new JLabel();
		jLabel1.setText("Router Name:");
		jLabel1.setBounds(24,12,144,12);
		jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jLabel1.setForeground(new java.awt.Color(-10066279));
		jLabel1.setBackground(new java.awt.Color(-3355444));
		add(jLabel1);
		routerName = new JTextField();
		routerName.setMargin(new java.awt.Insets(0,0,0,0));
		routerName.setBounds(192,12,192,24);
		routerName.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		routerName.setForeground(new java.awt.Color(0));
		routerName.setBackground(new java.awt.Color(16777215));
		add(routerName);
		jLabel2 = new JLabel();
		jLabel2.setText("Interfaces:");
		jLabel2.setBounds(24,48,144,12);
		jLabel2.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jLabel2.setForeground(new java.awt.Color(-10066279));
		jLabel2.setBackground(new java.awt.Color(-3355444));
		add(jLabel2);
		jLabel3 = new JLabel();
		jLabel3.setText("Description:");
		jLabel3.setBounds(24,144,156,12);
		jLabel3.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jLabel3.setForeground(new java.awt.Color(-10066279));
		jLabel3.setBackground(new java.awt.Color(-3355444));
		add(jLabel3);
		description = new JTextField();
		description.setMargin(new java.awt.Insets(0,0,0,0));
		description.setBounds(192,144,192,24);
		description.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		description.setForeground(new java.awt.Color(0));
		description.setBackground(new java.awt.Color(16777215));
		add(description);
		jLabel4 = new JLabel();
		jLabel4.setText("Software Version:");
		jLabel4.setBounds(24,180,156,12);
		jLabel4.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jLabel4.setForeground(new java.awt.Color(-10066279));
		jLabel4.setBackground(new java.awt.Color(-3355444));
		add(jLabel4);
		softwareVersion = new JTextField();
		softwareVersion.setMargin(new java.awt.Insets(0,0,0,0));
		// Not editable on this page, but saveData still writes its loaded text back to the router.
		softwareVersion.setEditable(false);
		softwareVersion.setBounds(192,180,192,24);
		softwareVersion.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		softwareVersion.setForeground(new java.awt.Color(0));
		softwareVersion.setBackground(new java.awt.Color(16777215));
		add(softwareVersion);
		interfaces = new java.awt.List(4);
		add(interfaces);
		interfaces.setBounds(192,48,192,84);
		addButton = new java.awt.Button();
		// actionPerformed matches the action commands set on the two buttons to choose a handler.
		addButton.setActionCommand("interfaceAdd");
		addButton.setLabel("Add");
		addButton.setBounds(396,48,50,24);
		addButton.setBackground(new java.awt.Color(12632256));
		add(addButton);
		deleteButton = new java.awt.Button();
		deleteButton.setActionCommand("interfaceDelete");
		deleteButton.setLabel("Delete");
		deleteButton.setBounds(396,84,50,24);
		deleteButton.setBackground(new java.awt.Color(12632256));
		add(deleteButton);

		book = propertyBook;
		parent   = pageSnapin;
		shell    = initSnapinInfo.getShell();
		routerName.addKeyListener((KeyListener) this);
		description.addKeyListener((KeyListener) this);
		softwareVersion.addKeyListener((KeyListener) this);
		deleteButton.addActionListener((ActionListener) this);
		addButton.addActionListener((ActionListener) this);
		initControls(initSnapinInfo);
	}

	/**
	 * Follows the same loading path as the configuration page: only the first object entry is
	 * used, and a missing context or collection leaves the fields empty and routerObject null.
	 * Each interface name from the router's list is appended in order. An element that is not a
	 * String throws ClassCastException, which the inner catch reports in a message box.
	 */
	private void initControls(InitSnapinInfo snapinInfo) {

		SnapinContext	context = null;
		PageSnapinContext pageContext = null;
		NDSNamespace      ns = null;
		ObjectEntryCollection entries = null;
		ObjectEntry entry  = null;
		NSObject masterObject = null;
		Vector interfaceVector = null;
		int i=0;
		
		try {
			context     = snapinInfo.getSnapinContext();
			pageContext = (PageSnapinContext) context;

			if (pageContext != null) {
				entries = pageContext.getObjectCollection();

				if (entries != null) {
					entry        = entries.getFirstElement();
					ns           = (NDSNamespace)entry.getNamespace();
					masterObject = ns.getDetails(entry);

					try {
						routerObject = new CIM_Router(masterObject);
						routerName.setText(routerObject.getName());
						description.setText(routerObject.getDescription());
						softwareVersion.setText(routerObject.getNetworkingSoftwareVersion());
						interfaceVector = routerObject.getInterfaceList();

						for (i=0; i<interfaceVector.size(); i++) {
							interfaces.add((String)interfaceVector.elementAt(i));
						}
					} catch (Exception ex) {
						shell.launchMsgBox("Error", "Error instantiating object: " + ex.toString(), 1);
					}
				}
			}

		} catch (Exception ex) {
			shell.launchMsgBox("Error","Snapin Error: " + ex.toString(), 1);
		}
	}

	/**
	 * Returns false when nothing was loaded. Otherwise it writes the name, the description, the
	 * version and a new Vector holding the list's items in display order, then calls Update and
	 * clears the modified flag. Removing each key listener before adding it again leaves a single
	 * registration whether or not a key press had detached it.
	 */
	public boolean saveData() {
		Vector interfaceVector;

		if (routerObject == null)
			return false;

		routerObject.setDescription(description.getText());
		routerObject.setNetworkingSoftwareVersion(softwareVersion.getText());
		routerObject.setName(routerName.getText());
		interfaceVector = new Vector(0);

		for (int i=0; i<interfaces.getItemCount(); i++) {
			interfaceVector.addElement(interfaces.getItem(i));
		}

		routerObject.setInterfaceList(interfaceVector);
		interfaceVector.removeAllElements();
		routerObject.Update();
		book.setModified(false, parent);
		routerName.removeKeyListener((KeyListener) this);
		description.removeKeyListener((KeyListener) this);
		softwareVersion.removeKeyListener((KeyListener) this);
		routerName.addKeyListener((KeyListener) this);
		description.addKeyListener((KeyListener) this);
		softwareVersion.addKeyListener((KeyListener) this);
		return true;
	}

	/**
	 * Opens an object selector rooted at the router's own entry when it is a container, otherwise
	 * at its parent. It then appends the unrooted name of the selected entry to the list. A null
	 * selection returns without marking the book modified, and exceptions inside the try are shown
	 * in a message box.
	 */
	public void interfaceAdd() {

		String interfaceName;
		NSObject masterObject;
		ObjectEntry oe = null;
		ObjectEntrySelector objectSelector;
		ObjectEntry[]  selectedElements;

		masterObject = ((DENObject)routerObject).getMasterObject();

		try {
			oe = masterObject.getObjectEntry();
			ObjectEntry[] rootElement  = new ObjectEntry[1];

			if (!oe.getObjectType().isContainer())
				oe = oe.getParent();

			objectSelector = new ObjectEntrySelector(shell.getShellFrame(), oe);
			objectSelector.show();
			selectedElements = objectSelector.getSelectedObjectEntries();

			if (selectedElements == null)
				return;

			// Only the first selected entry is used; its name is resolved through the router's own
			// namespace.
			interfaceName = ((NDSNamespace)masterObject.getObjectEntry().getObjectType().getNamespace()).getUnrootedName(selectedElements[0]);
			interfaces.add(interfaceName);
			book.setModified(true, parent);
		} catch (Exception ex) {
			shell.launchMsgBox("Error",ex.toString(),1);
		}
	}

	public void interfaceDelete() {
		int selectedIndex = interfaces.getSelectedIndex();

		// nothing to delete when no interface is selected
		if (selectedIndex == -1)
			return;

		// Only the list control changes here; the router sees the removal when saveData writes the
		// list.
		interfaces.delItem(selectedIndex);
		book.setModified(true, parent);
	}

	/**
	 * Marks the book modified once, then detaches the key listeners so further keystrokes do
	 * nothing until saveData re-attaches them.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		book.setModified(true,parent);
		routerName.removeKeyListener((KeyListener) this);
		description.removeKeyListener((KeyListener) this);
		softwareVersion.removeKeyListener((KeyListener) this);
	}

	public void keyReleased(java.awt.event.KeyEvent e) {}

	public void keyTyped   (java.awt.event.KeyEvent e) {}

	/**
	 * Commands other than the two button strings are ignored.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		if (event.getActionCommand().compareTo("interfaceAdd") == 0)
			interfaceAdd();
		else if (event.getActionCommand().compareTo("interfaceDelete") == 0)
			interfaceDelete();
	}
}
