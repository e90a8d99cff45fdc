package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.nmsgbox.NMsgBox;

import javax.swing.JFrame;

/**
 * This class implements the functionality required for a simple object
 * creator.
 */

public final class NCPServerCreatorSnapinPanel extends CreatorSnapinPanel {

    private final String snapinName = ncpserver.getString("SNAPIN_NAME");
    private final String snapinDescription = ncpserver.getString("SNAPIN_DESC");

    private Shell shell;
    private JFrame parentFrame;
    private NDSObjectAttribute attribute;
    private NDSNamespace ndsns;
    private ObjectEntry parentOE;
    private SchemaDefinition schemaDef;
    private String nsName;
    private String serverName;

    /**
     * Caches the shell frame, the selected parent container, its namespace,
     * schema definition and the NDS namespace.
     */
    public boolean initSnapin(InitSnapinInfo info) {
        parentFrame = info.getShell().getShellFrame();
        // Only the first current selection is used as the parent container.
        parentOE = info.getShell().getCurrentSelections().getFirstElement();
        AdminNamespace ns = (AdminNamespace) parentOE.getNamespace();
        nsName = ((NamespaceSnapin) ns).getUniqueID();
        try {
            schemaDef = ns.getSchemaDefinition(parentOE);
        } catch (SPIException spie) {
            // the schema definition is left unset
        }
        // The NDS namespace comes from the parent's object type, not from ns above. The cast
        // requires an NDS object type.
        ndsns = (NDSNamespace) parentOE.getObjectType().getNamespace();

        return true;
    }

    public void shutdownSnapin() {
    }

    /**
     * Get the Snapin Name
     */
    public String getSnapinName() {
        return snapinName;
    }

    /**
     * Get the Snapin description
     */
    public String getSnapinDescription() {
        return snapinDescription;
    }

    /**
     * This creator handles no attributes.
     */
    public String[] getHandledAttributeNames() {
        return null;
    }

    public ObjectAttribute[] getAttributes() {
        return null;
    }

    /**
     * Remembers the name chosen for the new server.
     */
    public void onNameSet(String name) {
        // canCreate authenticates against the last name given here.
        serverName = name;
    }

    /**
     * Tries to authenticate to the named server. Error "spi7" refuses
     * creation silently; any other failure shows an invalid object message
     * and refuses creation.
     */
    public boolean canCreate() {
        // Stays true only when authenticateServer returns without throwing.
        boolean ok = true;
        try {
            ((AuthenticationNamespace) ndsns).authenticateServer(serverName);
        } catch (SPIException e) {
            if (e instanceof SimpleSPIException) {
                SimpleSPIException sse = (SimpleSPIException) e;
                // This branch returns before the message box is built, so this error alone refuses
                // creation without a message.
                if (sse.getErrorId() == "spi7")
                    return false;
                else if (sse.getErrorId() == "spi2")
                    ok = false;
                else
                    ok = false;
            } else {
                ok = false;
            }
        }

        // Every other failure, whether a SimpleSPIException or not, ends here with the same
        // invalid object message.
        if (!ok) {
            NMsgBox dialog = new NMsgBox(parentFrame,
                                         ncpserver.getString("ERROR"),
                                         ncpserver.getString("INVALID_OBJECT"),
                                         3);
            dialog.setVisible(true);
            return false;
        } else {
            return true;
        }
    }

    public void layoutControls() {
    }

    public void onPostCreate(ObjectEntry created) {
    }
}
