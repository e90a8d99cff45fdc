/*
 * Vetoes or allows delete, rename and move events on cluster objects, deciding by the object's
 * type name. Throwing SnapinVetoException blocks an operation and returning normally lets it
 * proceed; other types and non-NSObjectEvent events pass. Some allowed deletes clean up linked
 * objects first. initSnapin must run before any event, since it stores the shell used for dialogs
 * and for removing the listener.
 */
package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NSObjectEvent;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.VetoableSnapinListener;
import com.novell.utility.nmsgbox.NMsgBox;

import java.util.Enumeration;

/**
 * Vetoable snapin that watches deletes, renames and moves of cluster
 * objects, vetoes the operations that are not permitted and cleans up
 * related objects when a cluster object is deleted.
 *
 */
public final class VetoableClusterObject
    implements Snapin, VetoableSnapinListener
{

    private Shell shell;


    // Snapin members

    public boolean initSnapin(InitSnapinInfo initInfo) {
	shell = initInfo.getShell();
	// Only these three event names reach vetoableSnapinListener, and the strings compared there
	// must match them exactly.
	shell.addVetoableSnapinListener(this, new String[] {"Veto Delete NS Object", "Veto Rename NS Object", "Veto Move NS Object"});
	return true;
    }


    /**
     * <p>Vetoes renames and moves of clusters, NCP servers and volume
     * resources, moves of cluster resources, and deletes of online
     * resources unless the user confirms the delete.</p>
     *
     */
    public void vetoableSnapinListener(SnapinEvent event)
	throws SnapinVetoException
    {

	if ((Object)event instanceof NSObjectEvent) {
	    NSObjectEvent nsObjectEvent = (NSObjectEvent)(Object)event;
	    ObjectEntry objectEntry = nsObjectEvent.getObjectEntry();
	    String objectType = objectEntry.getObjectType().getName();

	    // Both types veto rename and move; delete passes, and only an NCP server delete does the
	    // cleanup below.
	    if (objectType.equals("NCS:NetWare Cluster") || objectType.equals("NCS:NCP Server")) {

		if (event.getEvent().equals("Veto Rename NS Object") ||
		    event.getEvent().equals("Veto Move NS Object")) {
		    throw new SnapinVetoException(OrionStrings.getString("OPERATION_NOT_PERMITTED"), event);
		}

		// Remove NetWare Cluster attribute from normal NetWare server
		// object when an NCP Server object is deleted.

		else if (objectType.equals("NCS:NCP Server")) {
		    // Any failure in the lookup or update is swallowed, so the delete still proceeds and
		    // the attribute may stay on the other server object.
		    try {

			NSObject nsObject;
			ObjectEntry normalServerEntry;
			String normalServerName;
			Enumeration vals;
			NDSObjectAttribute attr;

			String fullName = objectEntry.getFullName();
			// Keeps the text through the first slash, e.g. TREE/srv.org gives TREE/; with no slash
			// indexOf is -1 and the prefix is empty.
			String treeName = fullName.substring(0, fullName.indexOf("/") + 1);
			AdminNamespace namespace = (NDSNamespace)objectEntry.getObjectType().getNamespace();
			NSObject details = namespace.getDetails(objectEntry);

			// Get the full name of the normal NCP Server
			attr = (NDSObjectAttribute)details.getAttribute("NCS:NCP Server");
			vals = attr.getValueComponents();
			// Only the first value is used; an empty value list throws NoSuchElementException,
			// which the catch below swallows.
			normalServerName = ((StringValue)vals.nextElement()).getValue();

			normalServerEntry = namespace.getObjectEntry(treeName + normalServerName);
			nsObject = namespace.getDetails(normalServerEntry);
			System.out.println("deleting NetWare Cluster attribute from " + normalServerName);
			nsObject.deleteAttribute("NCS:NetWare Cluster");
			namespace.update(nsObject);

			return;
		    }
		    catch (Exception ex) {
			return;
		    }
		}

	        return;

	    }

	    else if (objectType.equals("NCS:Cluster Resource")) {

		if (event.getEvent().equals("Veto Move NS Object")) {
		    throw new SnapinVetoException(OrionStrings.getString("OPERATION_NOT_PERMITTED"), event);
		}
		else {
		    boolean isOnline = false;
		    try {
			// Errors reading the state leave isOnline false, so a resource whose state cannot be
			// read is treated as offline and passes.
			isOnline = OrionNds.isResourceOnline(objectEntry);
		    }
		    catch (Exception ex) { }
		    if (isOnline && event.getEvent().equals("Veto Delete NS Object")) {
			NMsgBox msgBox = new NMsgBox(shell.getShellFrame(),
						     OrionStrings.getString("DEL_CLUSTER_RESOURCE"),
						     OrionStrings.getString("CONFIRM_ONLINE_OVERRIDE"),
						     0);
			// A launch result of 8 lets the delete go ahead; any other result falls through to the
			// veto below.
			if (msgBox.launch() == 8) {
			    return;
			}
		    }
		    // Reached for an online rename, which gets no dialog, or an unconfirmed delete;
		    // offline resources pass every non-move event.
		    if (isOnline) {
			throw new SnapinVetoException(OrionStrings.getString("VETOED_BECAUSE_ONLINE"), event);
		    }
		}
	    }

	    else if (objectType.equals("NCS:Volume Resource")) {

		if (event.getEvent().equals("Veto Rename NS Object") ||
		    event.getEvent().equals("Veto Move NS Object")) {
		    throw new SnapinVetoException(OrionStrings.getString("OPERATION_NOT_PERMITTED"), event);
		}
		else {

		    boolean isOnline = false;
		    try {
			isOnline = OrionNds.isResourceOnline(objectEntry);
		    }
		    catch (Exception ex) { }

		    // Rename and move were vetoed above, so this is a delete; an online volume resource
		    // needs a launch result of 8 to continue.
		    if (isOnline) {
			NMsgBox msgBox = new NMsgBox(shell.getShellFrame(),
						     OrionStrings.getString("DEL_CLUSTER_VOLUME"),
						     OrionStrings.getString("CONFIRM_ONLINE_OVERRIDE"),
						     0);
			if (msgBox.launch() != 8) {
			    throw new SnapinVetoException(OrionStrings.getString("VETOED_BECAUSE_ONLINE"), event);
			}
		    }


		    // Delete the NCP Server and its NetWare Volume Object

		    try {
			// Cleanup runs only when no veto was thrown; names are resolved under the tree prefix,
			// taken as in the NCP server case.
			String fullName = objectEntry.getFullName();
			String treeName = fullName.substring(0, fullName.indexOf("/") + 1);
			AdminNamespace namespace = (NDSNamespace)objectEntry.getObjectType().getNamespace();
			NSObject details = namespace.getDetails(objectEntry);

			// Each delete has its own try, so a failed volume lookup or delete does not stop the
			// server delete after it.
			try {
			    NDSObjectAttribute attr = (NDSObjectAttribute)details.getAttribute("NCS:Volume");
			    Enumeration vals = attr.getValueComponents();
			    String volumeName = ((StringValue)vals.nextElement()).getValue();

			    System.out.println("deleting " + volumeName);
			    namespace.delete(namespace.getObjectEntry(treeName + volumeName));
			}
			catch (Exception ex) { }

			try {
			    NDSObjectAttribute attr = (NDSObjectAttribute)details.getAttribute("NCS:NCP Server");
			    Enumeration vals = attr.getValueComponents();
			    String serverName = ((StringValue)vals.nextElement()).getValue();

			    System.out.println("deleting " + serverName);
			    namespace.delete(namespace.getObjectEntry(treeName + serverName));
			}
			catch (Exception ex) { }

			return;
		    }
		    catch (SPIException ex) {
			return;
		    }
		}
	    }

	}
    }


    /**
     * Unregisters so the shell stops sending veto events to this instance.
     */
    public void shutdownSnapin() {
	shell.removeVetoableSnapinListener(this);
    }


    // More Snapin members

    public String getSnapinName() { return OrionStrings.getString("VETOABLE_CLUSTER_OBJECT_NAME"); }
    public String getSnapinDescription() { return OrionStrings.getString("VETOABLE_CLUSTER_OBJECT_NAME"); }
}
