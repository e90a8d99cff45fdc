/*
 * Dialog that gathers the settings for importing a router configuration: a CLI address, a CMA
 * object name, a target object DN and a router type. The constructor lays the controls out at
 * fixed positions, fills them from the given CIM_Router, and sends all three buttons to
 * actionPerformed, which dispatches on action command. OK copies the field text into the fields
 * read by getCLI, getCMA and getObjectDN, Cancel sets those to null, and both hide the dialog. The
 * "..." button opens an object selector, shows the chosen CMA's name and reloads the router type
 * list from that CMA object.
 */
package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.den.CIM_Router;
import com.novell.den.DENObject;
import com.novell.den.novell_CMA;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

public class ImportDiag extends Dialog implements java.awt.event.ActionListener
{
	/**
	 * Results read through the getters. ObjectDN starts as the constructor argument, CMAObject may
	 * be set by selectPressed, and okPressed or cancelPressed overwrites all three.
	 */
	String CLIAddress, CMAObject, ObjectDN;
	CIM_Router routerObject;
	Shell shell;
	javax.swing.JLabel jLabel1;
	javax.swing.JTextField cliAddress;
	javax.swing.JLabel jLabel2;
	javax.swing.JTextField cmaAddress;
	javax.swing.JButton okButton;
	javax.swing.JButton cancelButton;
	javax.swing.JLabel jLabel3;
	javax.swing.JTextField targetObject;
	javax.swing.JLabel jLabel4;
	java.awt.Choice routerType;
	javax.swing.JButton CMAObjectSelect;
	public ImportDiag(Frame parent, boolean modal, String object, CIM_Router router, Shell theShell)
	{
		super(parent, modal);
		ObjectDN = object;
		routerObject = router;
		shell = theShell;
		setLayout(null);
		setSize(551,270);
		jLabel1 = new javax.swing.JLabel();
		jLabel1.setText("Router CLI Address:");
		jLabel1.setBounds(12,12,132,12);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel1.setForeground(new java.awt.Color(-10066279));
		jLabel1.setBackground(new java.awt.Color(-3355444));
		add(jLabel1);
		cliAddress = new javax.swing.JTextField();
		cliAddress.setBounds(156,12,192,24);
		cliAddress.setFont(new java.awt.Font("SansSerif", 0, 12));
		cliAddress.setForeground(new java.awt.Color(0));
		cliAddress.setBackground(new java.awt.Color(16777215));
		add(cliAddress);
		jLabel2 = new javax.swing.JLabel();
		jLabel2.setText("CMA Object:");
		jLabel2.setBounds(12,48,132,12);
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel2.setForeground(new java.awt.Color(-10066279));
		jLabel2.setBackground(new java.awt.Color(-3355444));
		add(jLabel2);
		cmaAddress = new javax.swing.JTextField();
		cmaAddress.setEditable(false);
		cmaAddress.setBounds(156,48,192,24);
		cmaAddress.setFont(new java.awt.Font("SansSerif", 0, 12));
		cmaAddress.setForeground(new java.awt.Color(0));
		cmaAddress.setBackground(new java.awt.Color(16777215));
		add(cmaAddress);
		okButton = new javax.swing.JButton();
		okButton.setText("OK");
		okButton.setActionCommand("OK");
		okButton.setBounds(444,12,84,24);
		okButton.setFont(new java.awt.Font("Dialog", 1, 12));
		okButton.setForeground(new java.awt.Color(0));
		okButton.setBackground(new java.awt.Color(-3355444));
		add(okButton);
		cancelButton = new javax.swing.JButton();
		cancelButton.setText("Cancel");
		cancelButton.setActionCommand("Cancel");
		cancelButton.setBounds(444,48,84,24);
		cancelButton.setFont(new java.awt.Font("Dialog", 1, 12));
		cancelButton.setForeground(new java.awt.Color(0));
		cancelButton.setBackground(new java.awt.Color(-3355444));
		add(cancelButton);
		jLabel3 = new javax.swing.JLabel();
		jLabel3.setText("Target Object:");
		jLabel3.setBounds(12,84,132,12);
		jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel3.setForeground(new java.awt.Color(-10066279));
		jLabel3.setBackground(new java.awt.Color(-3355444));
		add(jLabel3);
		targetObject = new javax.swing.JTextField();
		targetObject.setBounds(156,84,192,24);
		targetObject.setFont(new java.awt.Font("SansSerif", 0, 12));
		targetObject.setForeground(new java.awt.Color(0));
		targetObject.setBackground(new java.awt.Color(16777215));
		add(targetObject);
		jLabel4 = new javax.swing.JLabel();
		jLabel4.setText("Router Type:");
		jLabel4.setBounds(12,120,132,12);
		jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel4.setForeground(new java.awt.Color(-10066279));
		jLabel4.setBackground(new java.awt.Color(-3355444));
		add(jLabel4);
		routerType = new java.awt.Choice();
		add(routerType);
		routerType.setBounds(156,108,192,40);
		CMAObjectSelect = new javax.swing.JButton();
		CMAObjectSelect.setText("...");
		CMAObjectSelect.setActionCommand("CMAObjectSelect");
		CMAObjectSelect.setBounds(360,48,45,24);
		CMAObjectSelect.setFont(new java.awt.Font("Dialog", 1, 12));
		CMAObjectSelect.setForeground(new java.awt.Color(0));
		CMAObjectSelect.setBackground(new java.awt.Color(-3355444));
		add(CMAObjectSelect);
		setTitle("Import Router Configuration");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		CMAObjectSelect.addActionListener(this);
		targetObject.setText(ObjectDN);
		try
		{
			// An empty or absent CMA list throws here; the exception is swallowed and the field
			// stays empty.
			cmaAddress.setText((String) routerObject.getCMAObject().firstElement());
		}
		catch (Exception e)
		{
			// in the case where no CMA has been set
		}
		cliAddress.setText(routerObject.getAdminIPAddress());
		// Until a CMA is selected, the only choice is the router's own parse class.
		routerType.addItem(routerObject.getConfigurationParseClass());
		addWindowListener(new SymWindow(this));
	}

	/**
	 * Closing the window only hides the dialog, so unlike Cancel it leaves the result fields as
	 * they were.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private ImportDiag dialog;
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}

		SymWindow(ImportDiag dialog)
		{
			this.dialog = dialog;
		}
	}

	public String getCMA()
	{
		return CMAObject;
	}
	public String getCLI()
	{
		return CLIAddress;
	}
	public String getObjectDN()
	{
		return ObjectDN;
	}
	public String getRouterType()
	{
		// Read live from the choice rather than captured on OK, so Cancel does not clear it; it is
		// null when updateRouterType has left the choice empty.
		return routerType.getSelectedItem();
	}
	public ImportDiag(Frame parent, String title, boolean modal, String object, CIM_Router router, Shell theShell)
	{
		this(parent, modal, object, router, theShell);
		setTitle(title);
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			// Centers on the parent with integer division. For example, a parent at x=100 that is
			// 800 wide and this 551-wide dialog give x = 100 + 249/2 = 224.
			java.awt.Rectangle bounds = getParent().getBounds();
			java.awt.Rectangle abounds = getBounds();
			setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/ 2);
		}
		super.setVisible(b);
	}

	boolean fComponentsAdjusted = false; // Used by addNotify
	/**
	 * The size is read before super.addNotify because the insets are only known once the peer
	 * exists. The window then grows by the insets, and each component shifts by the left and top
	 * insets, so the fixed bounds clear the window frame.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		java.awt.Dimension d = getSize();

		super.addNotify();

		// Without this flag, a second addNotify would grow the window and shift every component
		// again.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		java.awt.Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			java.awt.Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	private void okPressed()
	{
		CLIAddress = cliAddress.getText();
		// cmaAddress is not editable, so this text comes either from the constructor or from
		// selectPressed.
		CMAObject = cmaAddress.getText();
		ObjectDN = targetObject.getText();
		setVisible(false);
	}

	private void cancelPressed()
	{
		CLIAddress = null;
		CMAObject = null;
		ObjectDN = null;
		setVisible(false);
	}

	private void selectPressed()
	{
		// routerObject must be a DENObject; the cast sits outside the try, so a failure here is
		// not turned into a message box.
		DENObject denObject = (DENObject) routerObject;
		NSObject masterObject = denObject.getMasterObject();
		try
		{
			ObjectEntry original = masterObject.getObjectEntry();
			ObjectEntry parent = original.getParent();
			ObjectEntrySelector rv = new ObjectEntrySelector(shell.getShellFrame(), parent);
			rv.show();
			ObjectEntry results[] = rv.getSelectedObjectEntries();
			if (results != null)
			{
				NDSNamespace namespace = (NDSNamespace) masterObject.getObjectEntry().getObjectType().getNamespace();
				// Only the first selected entry is used. Its unrooted name is what
				// updateRouterType later prefixes with the tree name to look the CMA up again.
				CMAObject = namespace.getUnrootedName(results[0]);
				cmaAddress.setText(CMAObject);
				updateRouterType();
			}
		}
		catch (Exception ex)
		{
			shell.launchMsgBox("Error", ex.toString(), 1);
		}
	}

	private void updateRouterType()
	{
		NSObject master = ((DENObject) routerObject).getMasterObject();
		ObjectEntry entry = master.getObjectEntry();
		NDSNamespace ndsNamespace = (NDSNamespace) entry.getObjectType().getNamespace();
		NDSNamespace namespace = ndsNamespace;
		String entryName = entry.getFullName();
		// Takes the part of the router's full name before the first '/', e.g. "A/B/C" gives "A". A
		// name without '/' makes substring throw outside this method's try, and selectPressed's
		// handler reports it.
		String treeName = entryName.substring(0, entryName.indexOf('/'));
		try
		{
			String objectName = treeName + "/" + cmaAddress.getText();
			ObjectEntry cmaEntry = namespace.getObjectEntry(objectName);
			NSObject cmaObject = namespace.getDetails(cmaEntry);
			novell_CMA cma = new novell_CMA(cmaObject);
			// The list is cleared only after the CMA object has been loaded, so a failed lookup
			// keeps the old items, while a failure in getAvailableRouterTypes leaves the choice
			// empty; either way nothing is reported.
			routerType.removeAll();
			Vector rtypes = cma.getAvailableRouterTypes();
			for (int i = 0; i < rtypes.size(); i++)
			{
				String rt = (String) rtypes.elementAt(i);
				routerType.addItem(rt);
			}
		}
		catch (Exception rtex)
		{
		}
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		// Matches the action commands set in the constructor; any other command is ignored.
		if (event.getActionCommand().equals("OK"))
		{
			okPressed();
			return;
		}
		else if (event.getActionCommand().equals("Cancel"))
		{
			cancelPressed();
			return;
		}
		else if (event.getActionCommand().equals("CMAObjectSelect"))
		{
			selectPressed();
			return;
		}
	}

	void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);
	}
}
