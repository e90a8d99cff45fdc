package com.novell.admin.snapins;

import com.novell.admin.common.ui.uicommon;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;

/**
 * Builds the shell's placeholder tree once at init. shutdownSnapin removes nothing.
 */
public class PlaceholderServiceSnapin implements ServiceSnapin {
    private Shell shell;

    public PlaceholderServiceSnapin() {
    }

    public String getSnapinName() {
        return snapins.getString("phs1");
    }

    public String getSnapinDescription() {
        return snapins.getString("phs2");
    }

    public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
        shell = initSnapinInfo.getShell();
        // Only the presence of the property matters, not its value.
        boolean volumes = (System.getProperty("mach.show_volumes") != null);
        // isNetWare implies volumes, so the NetWare branch below always takes precedence over the
        // plain Computer one.
        boolean isNetWare = System.getProperty("os.name").startsWith("Ne") && volumes;

        // Stays null when volumes are off, which also suppresses the Volumes holder.
        ObjectEntry rootEntriesHolder = null;

        ShellNamespace shellNamespace = ShellNamespace.getShellNamespace();
        ObjectEntry rootObject = ShellNamespace.getRootObjectEntry();

        // Entities that belong to the root context

        // The COMPUTER holder is shown only when volumes are enabled; on NetWare
        // it is shown as the server
        if (isNetWare) {
            // Both branches use the id "NovellTheComputer", and only the label and icon differ.
            rootEntriesHolder = shellNamespace.createPlaceHolder( rootObject,
                snapins.getString("ts1"), "NovellTheComputer", uicommon.getImageIcon("NCP Server.gif"));
        } else if (volumes) {
            rootEntriesHolder = shellNamespace.createPlaceHolder( rootObject,
                snapins.getString("tc1"), "NovellTheComputer", uicommon.getImageIcon("Computer.gif"));
        }

        // Holder for Volumes entity.
        if (rootEntriesHolder != null) {
            // on NetWare this will be NetWare Server, and on others - just Computer
            shellNamespace.createPlaceHolder( rootEntriesHolder,
                snapins.getString("vol"), "NovellVolumes", uicommon.getImageIcon("Volumes.gif"));
        }

        // Holder for Novell objects
        shellNamespace.createPlaceHolder( rootObject,
            snapins.getString("n1"), "NovellTheNetwork", uicommon.getImageIcon("EntireNetwork.gif"));

        // Holder for shortcuts, which is present on NetWare only
        if (isNetWare) {
            shellNamespace.createPlaceHolder( rootObject,
                snapins.getString("ts2"), "NovellServerShortcuts", uicommon.getImageIcon("shortcuts.gif"));
        }
        return  true;
    }

    public void shutdownSnapin() {
    }
}
