package com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Volumes;

import com.novell.admin.common.editors.IPAddressEditor;
import com.novell.admin.common.exceptions.AdminException;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.common.util.Util;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.Orion.TooManyVolumesException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public final class NewClusterVolumeDialog extends NDialog
  implements ActionListener {
    private JCheckBox additionalPropertiesCB;
    private JButton createButton;
    private JButton helpButton;
    private JButton cancelButton;
    private NSizedTextField volumeNameTF;
    private JButton volumeButton;
    private IPAddressEditor ipAddressEd;
    private static final int TEXT_FIELD_SIZE = 256;

    private Shell shell;
    private ObjectEntry clusterOe;
    private String treeName;
    private ObjectEntry volumeOe;
    private ObjectEntry resourceOe;
    private NDSNamespace ns;

    private boolean successfulFlag;
    private boolean additionalPropertiesFlag;

/**
 * Constructor
 */
public NewClusterVolumeDialog (Shell shell, ObjectEntry clusterOe) {
	// Modal, so callers read the result getters only after the dialog closes.
	super(shell.getShellFrame(), OrionStrings.getString("NEW_CLUSTER_VOLUME"), true);

	//  cache shell, object entry of cluster, and create namepace
	this.shell = shell;
	this.clusterOe = clusterOe;
	this.ns = (NDSNamespace)this.clusterOe.getObjectType().getNamespace();

	// determine tree name from cluster fdn
	String fullName = this.clusterOe.getFullName();
	// Keeps the text up to and including the first "/", so "TREE/O=org/CL1" gives "TREE/". The
	// validity checks prepend this prefix to Host Server values to look those servers up. If the
	// name has no "/", indexOf returns -1 and the prefix is empty.
	this.treeName = fullName.substring(0, fullName.indexOf("/") + 1);
	System.out.println("NewClusterVolumeDialog: fullName = " + fullName);
	System.out.println("NewClusterVolumeDialog: treeName = " + this.treeName);

	// set layout
	getContentPane().setLayout(new BorderLayout(10, 5));

	// create and add screen interface
	addFields();
	addButtons();

	// size the dialog to pack all screen components
	this.pack();
}

/**
 * isAdditionalPropertiesChecked
 */
public boolean isAdditionalPropertiesChecked () {
	return additionalPropertiesFlag;
}

/**
 * isCreateSuccessful
 */
public boolean isCreateSuccessful () {
	return successfulFlag;
}

/**
 * getObjectEntry
 */
public ObjectEntry getObjectEntry () {
	// Set only once step 1 has created the volume resource; before that it is null.
	return resourceOe;
}

/**
 * showHelp
 */
public void showHelp () {
	this.shell.launchHelp("novellcs", "create_volume");
}

/**
 * addFields - add fields to this panel
 */
private void addFields () {

	/***************
	* center panel *
	****************/

	// additional properties check box
	this.additionalPropertiesCB = new JCheckBox(OrionStrings.getString("DEFINE_ADDITIONAL"));
	this.additionalPropertiesCB.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

	// create volume name container
	this.volumeNameTF = new NSizedTextField(TEXT_FIELD_SIZE);
	this.volumeNameTF.setText("");
	// Read-only; it is filled only from the object selector after validation.
	this.volumeNameTF.setEditable(false);

	// create volume object selection button
	this.volumeButton = new JButton(uicommon.getImageIcon("Browser.gif")) {
		// A fixed preferred width keeps the browse button narrow in the EAST slot of the volume
		// panel.
		public Dimension getPreferredSize () {
			return new Dimension(20,20);
		}

		public Dimension getMinimumSize () {
			return new Dimension(20,20);
		}
	};

	// create ip address field
	this.ipAddressEd = new IPAddressEditor(false);

	// create ip address container with title
	Container ipAddressPanel = new NTitledPanel(OrionStrings.getString("VOLUME_IP_ADDRESS"), new FlowLayout(FlowLayout.LEFT, 10, 0));
	ipAddressPanel.add(this.ipAddressEd);

	// create volume container with title
	Container volumePanel = new NTitledPanel(OrionStrings.getString("VOLUME"), new BorderLayout(10, 0));
	volumePanel.add(this.volumeNameTF, BorderLayout.CENTER);
	this.volumeButton.addActionListener(this);
	volumePanel.add(this.volumeButton, BorderLayout.EAST);

	//  add containers to main panel
	Container centerPanel = new JPanel(new GridLayout(2, 1, 0, 5));
	centerPanel.add(volumePanel);
	centerPanel.add(ipAddressPanel);

	//  add containers to main panel
	Container mainPanel = new JPanel(new BorderLayout(0,5));
	mainPanel.add(centerPanel, BorderLayout.CENTER);
	mainPanel.add(this.additionalPropertiesCB, BorderLayout.SOUTH);

	// add components to dialog
	getContentPane().add("Center", mainPanel);
}

/**
 * addButtons - add buttons to this panel
 */
private void addButtons () {

   /***********************
	* create dialog panel *
	***********************/

	Container buttonPanel = new JPanel(new GridLayout(1, 3, 5, 10));

	// create Create button
	this.createButton = new JButton(OrionStrings.getString("CREATE"));
	// Create stays disabled until a chosen volume passes the checks in actionPerformed.
	this.createButton.setEnabled(false);
	buttonPanel.add(this.createButton);
	this.createButton.addActionListener(this);

	// create Cancel button
	this.cancelButton = new JButton(OrionStrings.getString("CANCEL"));
	buttonPanel.add(this.cancelButton);
	this.cancelButton.addActionListener(this);

	// create "Help" button
	this.helpButton = new JButton(OrionStrings.getString("HELP"));
	buttonPanel.add(this.helpButton);
	this.helpButton.addActionListener(this);

	// add button panel to dialog
	getContentPane().add("South",buttonPanel);
}

/**
 * createClusterVolume
 */
private boolean createClusterVolume (ObjectEntry volumeOe) {
	// Counts which of the seven creation steps was running, so the SPIException handler can tell a
	// failed rename (step 7) from earlier failures. Objects made by completed steps stay in place
	// when a later step throws.
	int step = 0;

	try {
		this.successfulFlag = false;
		// Read before any early return so the caller sees the checkbox state even when creation
		// stops.
		this.additionalPropertiesFlag = this.additionalPropertiesCB.isSelected();

		// get host resource name from volume attribute "Host Resource Name"
		NSObject volumeNso = this.ns.getDetails(volumeOe);
		String attrName = "Host Resource Name";
		NDSObjectAttribute attr = (NDSObjectAttribute)volumeNso.getAttribute(attrName);
		// Only the first value of the attribute is used.
		StringValue sv = (StringValue)(attr.getValueComponents().nextElement());
		String hostResourceName = sv.getValue();

		// create default server resource name by appending "_SERVER" to host resource name
		String resourceName = hostResourceName + "_SERVER";

		// new volume name is cluster name, "_" and host resource name
		String newVolName =
			this.clusterOe.getName() + "_" + hostResourceName;

		// create NCP server name from new volume name appending "_SERVER"
		String ncpServerName = newVolName;
		// Example: cluster "CL1", host resource "VOL1" gives resource "VOL1_SERVER", new volume
		// "CL1_VOL1" and NCP server "CL1_VOL1_SERVER".
		ncpServerName += "_SERVER";

		// make sure volume resource, renamed volume or NCP server does not already exist
		if (this.ns.doesExist(this.clusterOe, resourceName) ||
			this.ns.doesExist(volumeOe.getParent(), newVolName) ||
			this.ns.doesExist(volumeOe.getParent(), ncpServerName)) {
			// display error and return
			new NMsgBox(this.shell.getShellFrame(),
				OrionStrings.getString("NEW_CLUSTER_VOLUME"),
				OrionStrings.getString("OBJECT_ALREADY_EXISTS"),
				3).setVisible(true);
			// successfulFlag is still false here, so the dialog stays open for another volume
			// choice.
			return this.successfulFlag;
		}

		/*
		 * create required cluster objects
		 */

		// STEP 1 - create default server volume resource in cluster container
		++step;

		// create IP address String
		byte [] bytes = this.ipAddressEd.getAddress();
		// Java bytes are signed, so each octet goes through Util.byteToDecimal before being joined
		// into dotted form. Assumes the editor returns at least four bytes.
		String addrString =
			String.valueOf(Util.byteToDecimal(bytes[0])) +
			"." + String.valueOf(Util.byteToDecimal(bytes[1])) +
			"." + String.valueOf(Util.byteToDecimal(bytes[2])) +
			"." + String.valueOf(Util.byteToDecimal(bytes[3]));

		// create volume resource
		this.resourceOe =
			OrionNds.createVolumeResource(this.clusterOe, resourceName, hostResourceName, ncpServerName, addrString);
		System.out.println("NewClusterVolume step 1: created volume resource");

		// STEP 2 - create NCP server object in same container as volume
		//  passed to this method, adding attributes
		++step;

		Vector attrVector = new Vector();
		ObjectAttribute objectClass = null;
		// The single-slot array is refilled for each attribute below rather than a new one being
		// made each time.
		ValueComponent valueComp[] = new ValueComponent[1], volumeOc =  null;

		// build object class attribute
		valueComp[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent("NCP Server");
		attrVector.addElement(new NDSObjectAttribute(
			(NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "Object Class"), valueComp));

		// build common name of NCP server
		valueComp[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(ncpServerName);
		attrVector.addElement(new NDSObjectAttribute(
			(NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "CN"), valueComp));

		// build resource attribute
		valueComp[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(this.ns.getUnrootedName(this.resourceOe));
		attrVector.addElement(new NDSObjectAttribute(
			(NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "Resource"), valueComp));

		// build cluster attribute
		valueComp[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(this.ns.getUnrootedName(this.clusterOe));
		attrVector.addElement(new NDSObjectAttribute(
			(NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "NCS:NetWare Cluster"), valueComp));

		// build network address attribute
		ObjectAttribute networkAddress = new NDSObjectAttribute(
			(NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "Network Address"));

		// Two fixed leading bytes followed by the four address octets from the editor. The same
		// buffer is added under both type values.
		byte[] netAddressBytes =
			new byte[] { 0x02, (byte)0x0C, bytes[0], bytes[1], bytes[2], bytes[3] };
		networkAddress.addComponent(NetAddressFacade.createValueList(8L, netAddressBytes));
		networkAddress.addComponent(NetAddressFacade.createValueList(9L, netAddressBytes));

		attrVector.addElement(networkAddress);

		// create NCP server object entry
		ObjectEntry ncpServerOe = this.ns.createObjectEntry(volumeOe.getParent(), ncpServerName, "NCP Server");

		// create NCP server add object data structure in cache
		NSObject ncpServerObj = this.ns.createNSObject(ncpServerOe, attrVector, 0L);
		// The NCP server must exist before step 3 stores its unrooted name on the resource.
		this.ns.create(ncpServerObj);
		System.out.println("NewClusterVolume step 2: created NCP server");

		// STEP 3 - add "NCS:NCP Server" attribute to default server volume resource
		++step;

		// add NCP Server attribute
		NDSAttributeDefinition ncpServerAd = (NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "NCS:NCP Server");
		valueComp[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(this.ns.getUnrootedName(ncpServerOe));
		NDSObjectAttribute ncpServerOa = new NDSObjectAttribute(ncpServerAd, valueComp);
		// Details are fetched after step 1 so the update starts from the resource as created.
		NSObject volumeResourceObj = this.ns.getDetails(this.resourceOe);
		volumeResourceObj.addAttribute(ncpServerOa);
		this.ns.update(volumeResourceObj);
		System.out.println("NewClusterVolume step 3: added NCP server attribute to volume resource");

		// STEP 4 - change volume "Host Server" attribute to the new NCP Server
		++step;

		// update volume host server to the NCP server
		attr = (NDSObjectAttribute)volumeNso.getAttribute("Host Server");
		// Replaces every existing Host Server value with the single new NCP server name.
		attr.removeAllComponents();
		valueComp[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(this.ns.getUnrootedName(ncpServerOe));
		attr.addComponent(valueComp[0]);
		// volumeNso was read at the start of this method and carries the Host Server change made
		// just above.
		this.ns.update(volumeNso);
		System.out.println("NewClusterVolume step 4: modified volume's host server attribute");

		// STEP 5 - add NCS:Volume attribute to default server volume resource
		++step;

		// add NCS:Volume attribute to default server volume resource
		NDSAttributeDefinition volumeAd = (NDSAttributeDefinition)this.ns.getAttributeDefinition(this.clusterOe, "NCS:Volume");
		valueComp[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(this.ns.getUnrootedName(volumeOe));
		NDSObjectAttribute volumeOa = new NDSObjectAttribute(volumeAd, valueComp);

		// update volume resource object
		NSObject resourceNso = this.ns.getDetails(this.resourceOe);
		resourceNso.addAttribute(volumeOa);
		this.ns.update(resourceNso);
		System.out.println("NewClusterVolume step 5: added volume attribute to volume resource");

		// STEP 6 - add NCS:Volume attribute to NCP server
		++step;

		// add NCS:Volume attribute to NCP server
		NSObject ncpServerNso = this.ns.getDetails(ncpServerOe);
		// The same NCS:Volume attribute built in step 5 is added to the NCP server.
		ncpServerNso.addAttribute(volumeOa);
		this.ns.update(ncpServerNso);
		System.out.println("NewClusterVolume step 6: added volume attribute to NCP server");

      // STEP 7 - rename volume
      ++step;

		// rename volume to <cluster_name>_<resource_name>
		this.ns.rename(volumeOe, newVolName);
		System.out.println("NewClusterVolume step 7: renamed volume");

      // refresh current view
      this.shell.refreshCurrentView();

      // operation successful
      this.successfulFlag = true;
   }
   catch (TooManyVolumesException ex) {
		// display error and return
		new NMsgBox(this.shell.getShellFrame(),
			OrionStrings.getString("NEW_CLUSTER_VOLUME"),
			OrionStrings.getString("ERROR_TOO_MANY_VOLUMES"),
			3).setVisible(true);
		return this.successfulFlag;
   }
   catch (SPIException ex) {
   	System.out.println("createClusterVolume: step " +
   		(new Integer(step)).toString() + " e = " + ex.toString());
   	ex.printStackTrace();
   	// By step 7 the resource and NCP server exist and all attributes are written; only the rename
   	// failed. So this is reported as a warning and counted as success, and the dialog closes.
   	if (step == 7)
   	{
			new NMsgBox(this.shell.getShellFrame(),
				OrionStrings.getString("NEW_CLUSTER_VOLUME"),
				OrionStrings.getString("ERROR_RENAMING_VOLUME"),
				1).setVisible(true);
			this.successfulFlag = true;
		}
		else
   		(new NSPIExceptionMsgBox(this.shell, ex)).setVisible(true);
   }
	catch (AdminException ex) {
		// display error
   	System.out.println("createClusterVolume: step " +
   		(new Integer(step)).toString() + " e = " + ex.toString());
   	ex.printStackTrace();
		new NMsgBox(this.shell.getShellFrame(),
			OrionStrings.getString("NEW_CLUSTER_VOLUME"),
			OrionStrings.getString("DATA_NOT_SAVED") + "\n" +
			ex.toString(), 1).setVisible(true);
		return this.successfulFlag;
   }
   catch (SnapinException ex) {
		// display error
   	System.out.println("createClusterVolume: step " +
   		(new Integer(step)).toString() + " e = " + ex.toString());
   	ex.printStackTrace();
		new NMsgBox(this.shell.getShellFrame(),
			OrionStrings.getString("NEW_CLUSTER_VOLUME"),
			OrionStrings.getString("DATA_NOT_SAVED") + "\n" +
			ex.toString(), 1).setVisible(true);
		return this.successfulFlag;
   }
   catch (SnapinVetoException ex) {
   	System.out.println("createClusterVolume: step " +
   		(new Integer(step)).toString() + " e = " + ex.toString());
   	ex.printStackTrace();
      new NMsgBox(this.shell.getShellFrame(),
      	OrionStrings.getString("NEW_CLUSTER_VOLUME"),
        OrionStrings.getString("OPERATION_VETOED"),
        1).setVisible(true);
      return this.successfulFlag;
   }
   return this.successfulFlag;
}

/**
 * ActionPerformed method
 */
public void actionPerformed (ActionEvent e) {
    Object src = e.getSource();

   	/*****************
	 * HANDLE BUTTONS *
	 *****************/

	// Browser button pressed
	if (src == this.volumeButton) {
		// create volume ObjectEntrySelector rooted in cluster's parent and
		//  only with "Volume" ObjectTypes
		ObjectEntry contextOe = this.clusterOe.getParent();
		ObjectType[] objectTypeArray = new ObjectType[1];
		objectTypeArray[0] = new ObjectType("Volume", (NamespaceSnapin)this.ns, false);
		ObjectEntrySelector oeSelector = new ObjectEntrySelector(this.shell.getShellFrame());

		// set volume ObjectEntrySelector
		oeSelector.setSelectionMode(0);
		oeSelector.setFilter("", objectTypeArray);
		// Browsing starts in the cluster's parent container.
		oeSelector.setContext(contextOe);

		// show ObjectEntrySelector
		oeSelector.show();

		// extract selected volume object entry
		ObjectEntry[] oeArray = oeSelector.getSelectedObjectEntries();
		// An empty or cancelled selection leaves the previous volume and the Create button as they
		// were.
		if ((oeArray != null) && (oeArray.length > 0)) {
			this.volumeOe = oeArray[0];
			this.createButton.setEnabled(false);
			this.volumeNameTF.setText("");

			// verify volume is on cluster
			if (!isVolumeValid(this.volumeOe)) {
					new NMsgBox(this.shell.getShellFrame(),
						OrionStrings.getString("NEW_CLUSTER_VOLUME"),
						OrionStrings.getString("ERROR_INVALID_VOLUME"),
						3).setVisible(true);
				this.volumeButton.requestFocus();
				return;
			}

			// verify not SYS volume
			if (isSysVolume(this.volumeOe)) {
					new NMsgBox(this.shell.getShellFrame(),
						OrionStrings.getString("NEW_CLUSTER_VOLUME"),
						OrionStrings.getString("ERROR_NO_SYS_VOLUME"),
						3).setVisible(true);
				this.volumeButton.requestFocus();
				return;
			}

			// verify disabled
			if (isVolumeEnabled(this.volumeOe)) {
					new NMsgBox(this.shell.getShellFrame(),
						OrionStrings.getString("NEW_CLUSTER_VOLUME"),
						OrionStrings.getString("EXISTING_CLUSTER_VOLUME"),
						3).setVisible(true);
				this.volumeButton.requestFocus();
				return;
			}

			// passed validation tests - set volume name container & enable Create
			this.volumeNameTF.setText(this.ns.getUnrootedName(this.volumeOe));
			this.createButton.setEnabled(true);
		}
	}
	// Create button pressed
	else if  (src ==  this.createButton) {
		// verify IP address
		if (!this.ipAddressEd.validateAddress()) {
				new NMsgBox(this.shell.getShellFrame(),
					OrionStrings.getString("NEW_CLUSTER_VOLUME"),
					OrionStrings.getString("ERROR_INVALID_IP_ADDRESS"),
					3).setVisible(true);
			this.ipAddressEd.requestFocus();
			return;
		}

		// create cluster volume
		if (createClusterVolume(this.volumeOe))
			dispose();
	}
	// Cancel button pressed - close dialog
	else if (src == this.cancelButton)
		dispose();
	// Help button pressed
	else if (src == this.helpButton)
		showHelp();
}

/**
 * isVolumeValid
 */
private boolean isVolumeValid (ObjectEntry volumeOe) {
	try {
		String attrName;

		// obtain volume object
		NSObject volumeNso = this.ns.getDetails(volumeOe);

		// extract "Host Server" attribute from volume object
		attrName = "Host Server";
		NDSObjectAttribute attr = (NDSObjectAttribute)volumeNso.getAttribute(attrName);
		StringValue sv = (StringValue)(attr.getValueComponents().nextElement());

		// obtain volume server object
		ObjectEntry hostServerOe =
			this.ns.getObjectEntry(this.treeName + sv.getValue());

		// check if volume server has "NCS:NetWare Cluster" attribute
		NSObject hostServerNso = this.ns.getDetails(hostServerOe);
		attrName = "NCS:NetWare Cluster";

		attr = (NDSObjectAttribute)hostServerNso.getAttribute(attrName);
		// A host server without this attribute is treated as not belonging to any cluster.
		if (attr != null)
		{
			sv = (StringValue)(attr.getValueComponents().nextElement());
			// Exact, case-sensitive match of the first value against the cluster's unrooted name.
			if (sv.getValue().equals(this.ns.getUnrootedName(this.clusterOe)))
				return true;
			else
				return false;
		}
		else
			return false;
	}
	catch (SPIException ex) {
		(new NSPIExceptionMsgBox(this.shell, ex)).setVisible(true);
		// false here makes actionPerformed report the volume as invalid after the error box.
		return false;
	}
}

/**
 * isSysVolume
 */
private boolean isSysVolume (ObjectEntry volumeOe) {
	try {
		// obtain volume object
		NSObject volumeNso = this.ns.getDetails(volumeOe);

		// extract "Host Resource Name" attribute from volume
		String attrName = "Host Resource Name";
		NDSObjectAttribute attr = (NDSObjectAttribute)volumeNso.getAttribute(attrName);
		StringValue sv = (StringValue)(attr.getValueComponents().nextElement());
		// Exact, case-sensitive comparison with the resource name.
		if (sv.getValue().equals("SYS"))
			return true;
		else
			return false;
	}
	catch (SPIException ex) {
		(new NSPIExceptionMsgBox(this.shell, ex)).setVisible(true);
		// false here is read by actionPerformed as "not SYS", so selection continues after the
		// error box.
		return false;
	}
}

/**
 * isVolumeEnabled
 */
private boolean isVolumeEnabled (ObjectEntry volumeOe) {
	try {
		// extract "Host Server" attribute from volume
		NSObject volumeNso = this.ns.getDetails(volumeOe);
		String attrName = "Host Server";
		NDSObjectAttribute attr = (NDSObjectAttribute)volumeNso.getAttribute(attrName);
		StringValue sv = (StringValue)(attr.getValueComponents().nextElement());

		// obtain volume's server object
		ObjectEntry hostServerOe =
			this.ns.getObjectEntry(this.treeName + sv.getValue());

		// check if volume server has "Resource" attribute
		NSObject hostServerNso = this.ns.getDetails(hostServerOe);
		attrName = "Resource";
		attr = (NDSObjectAttribute)hostServerNso.getAttribute(attrName);
		// Only the presence of Resource is checked, not its value. Presence means the volume is
		// reported as already clustered.
		if (attr != null)
			return true;
		else
			return false;
	}
	catch (SPIException ex) {
		(new NSPIExceptionMsgBox(this.shell, ex)).setVisible(true);
		// false here is read by actionPerformed as "not enabled", so selection continues after the
		// error box.
		return false;
	}
}
}
