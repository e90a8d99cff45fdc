package com.novell.admin.fssnapins;

import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.DirectoryEntryInfoFacade;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.AbstractStatusBarSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.scope.NamespaceScope;

import java.text.Format;
import java.text.MessageFormat;

/**
 * Snapin class that shows size information of the object selected in the tree
 * in the status bar.
 */
public final class FileSystemStatusBarSnapin extends AbstractStatusBarSnapin implements ShellListener, Registration {
    
    private final String snapinName = FileSystem.getString("KEY_FS_STATUS_BAR_SNAPIN_NAME");
    private final String snapinDescription = FileSystem.getString("KEY_FS_STATUS_BAR_SNAPIN_DESC");

    private Shell shell;
    private long totalSize;
    private long size;

    /**
     * Generate registration data for this status bar snapin.  This method is called
     * automatically when this snapin is installed.
     */
    public RegistrationItem[] getRegistration() {
        // Scoped to status bar items of the file system namespace only.
        NamespaceScope nameScope = new NamespaceScope(Shell.SNAPIN_STATUSBARITEM, FileSystemNamespace.name);
        return new RegistrationItem[] { new RegistrationItem(nameScope, getClass().getName()) };
    }

    /**
     * Initialize this snapin.
     */
    public boolean initAbstractSnapin(InitSnapinInfo info) {
        shell = info.getShell();
        // Paired with removeShellListener in shutdownAbstractSnapin; both must stay in place so
        // the listener is not left registered.
        shell.addShellListener(this);
        return true;
    }

    /**
     * Shutdown this snapin.
     */
    public void shutdownAbstractSnapin() {
        shell.removeShellListener(this);
    }

    /**
     * Get the name of this snapin.
     */
    public String getSnapinName() {
        return snapinName;
    }

    /**
     * Get the description of this snapin.
     */
    public String getSnapinDescription() {
        return snapinDescription;
    }

    /**
     * Refresh the status bar when the user selects a new object in the tree.
     *
     * @see com.novell.application.console.snapin.ShellListener
     */
    public void selectionChanged(ShellEvent e) {
        // Only focus state 1 triggers a refresh. In the else branch the call's result is
        // discarded, so other states do nothing.
        if(e.getFocusState()==ShellEvent.FOCUS_STATE_TREE)
            refresh();
        else
            e.getFocusState();
    }

    /**
     * Build the status bar text with the sizes in kilobytes.
     */
    public String getStatusBarText() {
        ObjectEntry oe = shell.getTreeSelection();
        // A directory Volume object in the tree is sized through its file system entry.
        if (!(oe.getObjectType().getNamespace() instanceof FileSystemNamespace)) {
            try {
                oe = shell.mapObjectEntryToNamespace(oe, FileSystemNamespace.name);
            } catch (SnapinException ex) {
                ex.printStackTrace();
                return "";
            }
            // The shell returns null when no file system entry maps to the selection.
            if (oe == null)
                return "";
        }
        String msg = FileSystem.getString("KEY_FS_STATUS_BAR_SNAPIN_MSG");
        Format format = new MessageFormat(msg);
        // Both counters are fields that getChildrenSize adds to, so they must be reset before
        // every walk.
        size = 0L;
        totalSize = 0L;
        getDirectorySize(oe);
        // Integer division gives whole kilobytes: 1536 bytes shows as 1, and anything under 1024
        // shows as 0.
        Object objs[] = {new Long(size/1024), new Long(totalSize/1024)};
        msg = new String(format.format(objs));
        // The width follows the formatted text's length so the status bar fits the message.
        setStatusBarWidth(msg.length());
        return msg;
    }

    /**
     * Compute the size of the children of a directory.
     */
    private void getDirectorySize(ObjectEntry oe) {

        // Get root directory size
        size = getChildrenSize(oe);
    }

    /*
      Adds up the sizes of the files in the given entry (returned) and, through the folders
      below it, of all the files below it (totalSize).
      @param oe to determine the size of Children.
      @return the size of children.
     */
    private long getChildrenSize(ObjectEntry oe) {

        // oe represents the root Directory
        FileSystemNamespace fsNS = (FileSystemNamespace)oe.getObjectType().getNamespace();

        // Iterate through the contained oe's
        long childrenSize = 0L;
        ObjectEntryEnumeration children;
        try {
            children = fsNS.getChildren(oe);
            // A null enumeration ends the loop quietly.
            while ((children != null) && (children.hasMoreElements())) {
                ObjectEntry childOJE = children.next();
                if (childOJE.getObjectType().getName().equals("Volume") || 
                    childOJE.getObjectType().getName().equals("Directory")) {
                    getChildrenSize(childOJE);
                }

                else if (childOJE.getObjectType().getName().equals("File")) {
                    childrenSize += ((DirectoryEntryInfoFacade)((ValueList)fsNS.getAttributes(childOJE,
                        new String[] {"Entry Information"})[0].getValueComponents().nextElement()).createFacade()).getDataStreamSize();
                }
            }
        } catch (NullPointerException npe) {
            // A NullPointerException returns at once and skips the totalSize update. Other
            // exceptions are printed and fall through to it.
            return childrenSize;
        } catch (SnapinException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        totalSize = totalSize + childrenSize;
        return childrenSize;
    }
}
