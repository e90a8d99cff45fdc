package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.nmsgbox.NMsgBox;

/**
 * Creator snapin for cluster objects that only shows a message box
 * telling the user to create them with the install instead.
 *
 */
public final class VetoNewClusterObject
    implements ExternalCreatorSnapin {

    /**
     * Set only in initSnapin; calling execute before that fails on a null shell.
     */
    private Shell shell;


    // Interface Snapin members

    public boolean initSnapin(InitSnapinInfo initInfo) {
	shell = initInfo.getShell();
	return true;
    }

    public void shutdownSnapin() { }


    // ExternalCreatorSnapin members

    public void execute() {
	// Nothing is created here: execute only shows the message, and returns once the box is closed.
	NMsgBox msgBox =
	    new NMsgBox(shell.getShellFrame(),
			OrionStrings.getString("CLUSTER_OBJECT_NAME"),
			OrionStrings.getString("USE_INSTALL_TO_CREATE"),
			1);
	msgBox.setVisible(true);
    }

    public String getSnapinName() {
	return OrionStrings.getString("CLUSTER_OBJECT_NAME");
    }

    public String getSnapinDescription() {
	return OrionStrings.getString("CLUSTER_OBJECT_DESCRIPTION");
    }

}
