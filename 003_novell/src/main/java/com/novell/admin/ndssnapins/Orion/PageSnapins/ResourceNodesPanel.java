/*
 * Shows and edits the ordered list of preferred cluster nodes for a resource object, stored in the
 * "NCS:CRM Preferred Nodes" attribute as a 32-byte octet string of node numbers. readData finds
 * the "NCS:NCP Server" objects in the resource's parent container, indexes each by its node
 * number, and splits them into an assigned list (in stored order) and an unassigned list of a dual
 * priority list widget. checkRights must run before layoutControls, which reads the stored rights
 * and builds the widget that readData and saveData both use. An edit event marks the page
 * modified; saveData then turns the assigned names back into node numbers, writes and updates the
 * object, bumps the resource revision and warns if the resource is online.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.exceptions.AdminException;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.Orion.Widgets.NDualPriorityList;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

/**
 * ResourceNodesPanel is the Preferred Nodes Page.
 */
public final class ResourceNodesPanel extends AdminPage implements ActionListener {
        /**
         * Effective rights filled by checkRights; entry 0 belongs to the single attribute name
         * returned by getHandledAttributeNames, which is what layoutControls tests.
         */
        private Rights[]        rights;
        NDualPriorityList       preferredNodesDL;
        /**
         * Attribute as read by readData, or null when the object has none; saveData either
         * replaces its first component or creates and adds a new one.
         */
        private NDSObjectAttribute preferredNodesAttrib;
        /**
         * Set by the first edit event and cleared only after a fully successful save; while false,
         * saveData writes nothing and returns true.
         */
        boolean                 preferredNodesChanged;
        /**
         * Node names indexed by node number (0 to 31), filled by readData and searched by saveData
         * to turn assigned names back into numbers.
         */
        String[]                clusterNodeNames = new String[32];

        /**
         * Constructs ResourceNodesPanel class.
         */
        public ResourceNodesPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject pageObject) {
                super(info, pageSnapin, pageObject);
                setLayout(new BorderLayout(0,10));
        }

        /**
         * This initializer runs after the AdminPage constructor returns, so nsObj must already be
         * set by then; the update call in saveData uses this field.
         */
        private NDSNamespace ns = (NDSNamespace)(super.nsObj).getObjectEntry().getObjectType().getNamespace();

        /**
         * listen to the source to verify what the user clicked.
         * @param evt ActionEvent -- The action event
         */
        public void actionPerformed(ActionEvent evt) {
                if (evt.getSource() == preferredNodesDL) {
                        super.propertyBook.setModified(true, super.pageSnapin);
                        preferredNodesChanged = true;
                        // Dropping the listener after the first event stops repeated setModified
                        // calls; saveData adds it back once a save succeeds.
                        preferredNodesDL.removeActionListener(this);
                }// end if
        }// end actionPerformed()

        public boolean saveData() {
                if (preferredNodesChanged) {
                        try {
                                ObjectEntry entry = super.nsObj.getObjectEntry();
                                AdminNamespace ns = (NDSNamespace)entry.getObjectType().getNamespace();

                                // Each assigned name is replaced by its index in clusterNodeNames,
                                // keeping list order; e.g. targets ["B","A"] with A at 3 and B at
                                // 7 give nodes [7, 3, 0xFF, ...].
                                String[] node_list = preferredNodesDL.getTargetItems();
                                byte nodes[] = new byte[32];
                                for (int i = 0; i < node_list.length; i++) {
                                        for (int j = 0; j < 32; j++) {
                                                // A name with no match leaves its slot at the array
                                                // default of 0.
                                                if (node_list[i].equals(clusterNodeNames[j])) {
                                                        nodes[i] = (new Integer(j)).byteValue();
                                                        break;
                                                }// end if
                                        }// end for
                                }// end for
                                // Unused slots are set to 0xFF, which readData treats as the end
                                // of the list.
                                for (int i = node_list.length; i < 32; i++) {
                                        nodes[i] = (byte)0xFF;
                                }
                                // DEBUG
                                System.out.print("WRITE: ");
                                for (int i = 0; i < 32; i++) {
                                        System.out.print("[" + Integer.toString(i) + "] " + Byte.toString(nodes[i]) + " ");
                                }// end for
                                System.out.println();
                                // repackage the data
                                ValueComponent newComp = NDSSyntax.SYN_OCTET_STRING.createValueComponent(nodes);
                                // Only the first existing component is replaced, matching
                                // readData, which reads only the first one.
                                if (preferredNodesAttrib != null) {
                                        Enumeration comps = preferredNodesAttrib.getValueComponents();
                                        // replace the old with the new
                                        preferredNodesAttrib.replaceComponent((ValueComponent)comps.nextElement(), newComp);
                                } else {
                                        // With no existing attribute, one is built from the schema
                                        // definition for this entry and added to the object before
                                        // the update below.
                                        NDSAttributeDefinition def = (NDSAttributeDefinition)ns.getAttributeDefinition(entry, "NCS:CRM Preferred Nodes");
                                        preferredNodesAttrib = new NDSObjectAttribute(def);
                                        preferredNodesAttrib.addComponent(newComp);
                                        super.nsObj.addAttribute(preferredNodesAttrib);
                                }// end else
                        } catch (AdminException ae) {
                                // On any of these failures the flag stays set and the listener
                                // stays removed, so the page is still marked modified and can be
                                // saved again.
                                new NMsgBox(parentFrame, OrionStrings.getString("RESOURCE_NODES"),
                                                        OrionStrings.getString("DATA_NOT_SAVED") + "\n" +
                                                        ae.toString(), 1).setVisible(true);
                                return false;
                        } catch (SPIException spe) {
                                NMsgBox dlg = new NSPIExceptionMsgBox(super.shell, spe, OrionStrings.getString("DATA_NOT_SAVED"));
                                dlg.setVisible(true);
                                return false;
                        } catch (SnapinException se ) {
                                new NMsgBox(parentFrame, OrionStrings.getString("RESOURCE_NODES"),
                                                        OrionStrings.getString("DATA_NOT_SAVED") + "\n" +
                                                        se.toString(), 1).setVisible(true);
                                return false;
                        }// end catch
                        try {
                                // Writes the changed attribute back to the directory; the revision
                                // is bumped only after this succeeds.
                                ns.update(super.nsObj);
                                int revision = OrionNds.incResourceRevision(super.nsObj);
                                // DEBUG
                                System.out.println("ResourceNodesPanel: revision = " + Integer.toString(revision));
                        } catch (SPIException spe) {
                                NMsgBox dlg = new NSPIExceptionMsgBox(super.shell, spe, OrionStrings.getString("DATA_NOT_SAVED"));
                                dlg.setVisible(true);
                                return false;
                        } catch (SnapinVetoException sve) {
                                // A vetoed update is reported and the method returns false without
                                // clearing the modified flag.
                                NMsgBox dlg = new NMsgBox(parentFrame, OrionStrings.getString("RESOURCE_PROPERTIES"),
                                                OrionStrings.getString("OPERATION_VETOED"), 1);
                                dlg.setVisible(true);
                                return false;
                        }// end catch

                        // Online state only triggers a warning; the save has already happened and
                        // the method still returns true.
                        if (OrionNds.isResourceOnline(super.nsObj)) {
                                System.out.println("ResourceNodesPanel: resource is online");
                                NMsgBox dlg = new NMsgBox(parentFrame, OrionStrings.getString("RESOURCE_PROPERTIES"),
                                                                OrionStrings.getString("WARN_RESOURCE_IS_ONLINE"), 1);
                                dlg.setVisible(true);
                        }// end if
                        // Resetting the flag and re-adding the listener lets the next edit mark
                        // the page modified again.
                        preferredNodesChanged = false;
                        preferredNodesDL.addActionListener(this);
                }// end if
                return true;
        }

        /**
         * Exactly one name, so the rights array from checkRights has its matching entry at index
         * 0.
         */
        public String[] getHandledAttributeNames() {
                String[] names = new String[1];
                names[0] = "NCS:CRM Preferred Nodes";
                return names;
        }

        /**
         * Asks the namespace for the effective rights of the logged-in identity on the handled
         * attribute of this object.
         */
        protected void checkRights() throws SPIException {
                ObjectEntry entry = super.nsObj.getObjectEntry();
                NDSNamespace ns = (NDSNamespace)entry.getObjectType().getNamespace();
                ObjectEntry auth = ns.getAuthenticatedIdentity(entry);
                rights = ns.getPropertyEffectiveRights(entry, auth, getHandledAttributeNames());
        }// end checkRights()

        protected void layoutControls() {
                preferredNodesChanged = false;
                preferredNodesDL = new NDualPriorityList(new Vector<Object>(), new Vector<Object>(),
                                OrionStrings.getString("UNASSIGNED_NODES"), OrionStrings.getString("ASSIGNED_NODES"));
                // add a listener
                preferredNodesDL.addActionListener(this);
                // Without write rights the widget is disabled, so no edit event can mark the page
                // modified.
                if (!rights[0].hasWriteRights()) {
                        preferredNodesDL.setEnabled(false);
                }// end if
                add(preferredNodesDL, BorderLayout.CENTER);
        }// end layoutControls()

        /**
         * Needs layoutControls to have created preferredNodesDL; clears both lists and rebuilds
         * them from the directory each time.
         */
        protected void readData() {
                Vector<Object>nodeList = new Vector<Object>();
                Vector<Object>unassignedNodeList = new Vector<Object>();
                String[] allNodes = new String[32];
                preferredNodesDL.clearLists();
                Icon icon = OrionShared.getIcon(this, this, "ClusterNode16x16.gif");
                // get a list of all nodes in this cluster
                ObjectEntry entry = super.nsObj.getObjectEntry();
                AdminNamespace ns = (NDSNamespace)entry.getObjectType().getNamespace();
                // Cluster nodes are the resource's siblings: children of its parent container.
                ObjectEntry parent = entry.getParent();
                try {
                        ObjectEntryEnumeration children = ns.getChildren(parent);
                        while (children.hasMoreElements()) {
                                ObjectEntry child = children.next();
                                // Only "NCS:NCP Server" children count as nodes; each one's name
                                // is stored at its node number.
                                if (child.getObjectType().getName().equals("NCS:NCP Server")) {
                                        // add this node's name to the list
                                        NDSObjectAttribute attr = (NDSObjectAttribute)ns.getDetails(child).getAttribute("NCS:GIPC Node Number");
                                        Enumeration comps = attr.getValueComponents();
                                        LongValue value = (LongValue)comps.nextElement();
                                        // The node number is used directly as an index into the
                                        // two 32-entry arrays.
                                        int index = value.getLongValue().intValue();
                                        allNodes[index] = child.getName();
                                        clusterNodeNames[index] = child.getName();
                                }// end if
                        }// end while
                } catch (SPIException spie) {
                        
                }// end catch
                // add the attribute values
                this.preferredNodesAttrib = (NDSObjectAttribute)super.nsObj.getAttribute("NCS:CRM Preferred Nodes");
                // With no stored attribute every found node ends up in the unassigned list.
                if (preferredNodesAttrib != null) {
                        Enumeration comps = preferredNodesAttrib.getValueComponents();
                        // Should only be one component; if more, ignore them
                        HexValue value = (HexValue)comps.nextElement();
                        byte[] nodes = value.getValue();
                        // DEBUG
                        System.out.print("READ: ");
                        for (int i = 0; i < 32; i++) {
                                System.out.print("[" + Integer.toString(i) + "] " + Byte.toString(nodes[i]) + " ");
                        }// end for
                        System.out.println();
                        // Stored bytes are node numbers in priority order, ending at 0xFF; e.g.
                        // allNodes {2:"N2", 5:"N5", 9:"N9"} and bytes [5, 2, 0xFF] give assigned
                        // N5, N2 and unassigned N9.
                        for (int i = 0; i < 32; i++) {
                                if (nodes[i] == (byte)0xFF) {
                                        break;
                                }
                                // Numbers with no known node are skipped, so stale entries do not
                                // appear in either list.
                                if (allNodes[nodes[i]] != null) {
                                        NListNode ref = new NListNode(allNodes[nodes[i]], icon);
                                        nodeList.addElement(ref);
                                        // Clearing the slot keeps a node out of the unassigned
                                        // list and stops a repeated byte from adding it twice.
                                        allNodes[nodes[i]] = null;
                                }// end if
                        }// end for
                }// end if != null
                // populate the unassigned node list
                for (int i = 0; i < 32; i++) {
                        if (allNodes[i] != null) {
                                NListNode ref = new NListNode(allNodes[i], icon);
                                unassignedNodeList.addElement(ref);
                                allNodes[i] = null;
                        }// end if
                }// end for
                preferredNodesDL.addTargetNodes(nodeList);
                preferredNodesDL.addSourceNodes(unassignedNodeList);
        }// end readData()
}// end class ResourceNodesPanel
