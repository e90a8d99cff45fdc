package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceContainerTypesScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

import javax.swing.JOptionPane;

/**
 * Class that handles Map Object Entry and provides the extensions to
 * ConsoleOne with the registration fragment.
 * <p>
 * There are no included snapins in this class.
 */
public class FileSystemFederationSnapin
        implements MapObjectEntrySnapin,
        Registration {


    /**
     * Indicates the Process instance's shell.
     *
     * @see MapObjectEntrySnapin
     */
    private Shell shell;


    /**
     * Generates registration data.
     * The registration item is the
     * context to scope portion.  It specifies the object types that cause
     * this snapin to be activated.  Multiple registration items can also be
     * returned if this snapin needs to be hooked in a variety of places.
     * <p>
     * For this snapin, we're registering for a Volume claim to the
     * FileSystemNamespace, and this claims the following types:
     * <ul>
     * <li> calls the snapin when someone does a mapObjectEntryToNamespace
     *      on a Volume of the NDS namespace.
     * </ul>
     *
     * @returns Registration item array.
     */
    public RegistrationItem[] getRegistration() {
        // we register for mapping NDS Volume objects
        NamespaceTypeScope theScope = new NamespaceTypeScope(Shell.SNAPIN_MAP_OBJECTENTRY,
                NDSNamespace.name,
                FileSystemGlobalID.VOLUME_CLASS_STRING);

        // we also register to receive view events for it
        NamespaceContainerTypesScope theViewScope = new NamespaceContainerTypesScope(Shell.SNAPIN_VIEW,
                FileSystemNamespace.name);


        // build array...
        RegistrationItem aryRegs[] = new RegistrationItem[2];
        // The first item routes mapping of NDS Volumes to this class by its class name. The second
        // sends views of file system containers to the console view.
        aryRegs[0] = new RegistrationItem(theScope, this.getClass().getName());
        aryRegs[1] = new RegistrationItem(theViewScope, FileSystemGlobalID.CONSOLE_VIEW_URL_STRING);
        return aryRegs;
    }


    /**
     * Gets the snapin's name.
     *
     * @returns The snapin's name.
     */
    public String getSnapinName() {
        return com.novell.admin.fssnapins.FileSystem.getString("KEY_FEDERATION_SNAPIN_NAME");
    }


    /**
     * Gets the snapin's description.
     *
     * @returns The snapin's description.
     */
    public String getSnapinDescription() {
        return com.novell.admin.fssnapins.FileSystem.getString("KEY_FEDERATION_SNAPIN_DESCRIPTION");
    }


    /**
     * Snapin initializer method. It is mandatory to implement this
     * method.
     * <p>
     * This method is called by the broker when the first request to use this
     * <code>Snapin</code> is made and is called only once.  In this case, we
     * stash the <code>Shell</code> object in the local variable <code>shell</code>.
     *
     * @param theInfo information object that contains all information this
     *                snapin needs
     * @returns boolean to determin if this snapin is still active
     */
    public boolean initSnapin(InitSnapinInfo theInfo) {
        // mapObjectEntry needs the shell to find the file system namespace and to show error
        // dialogs.
        shell = theInfo.getShell();
        return true;
    }


    /**
     * Shutdown snapin method.
     */
    public void shutdownSnapin() {
    }


    /**
     * Maps an object entry to some other namespace.
     *
     * @param theEntry The object to be mapped.
     * @returns The mapped object.
     */
    public ObjectEntry mapObjectEntry(ObjectEntry theEntry) {
        ObjectEntry theMappedEntry = null;
        String theFullPathString = null;
        String theType = theEntry.getObjectType().getName();
        // The target namespace is looked up on every call through the shell stored at init.
        FileSystemNamespace theNamespace = (FileSystemNamespace) shell.getNamespaceSnapin(FileSystemNamespace.name);

        try {
            // The source entry must be in the NDS namespace. Otherwise this cast throws, and
            // neither catch below handles it.
            AdminNamespace theNSType = (NDSNamespace) theEntry.getObjectType().getNamespace();

            // For an NCP Server, the path is simply the entry's name.
            if ((theType.equals("NCP Server"))) {
                theFullPathString = theEntry.getName();
            } else if (theType.equals(FileSystemGlobalID.VOLUME_CLASS_STRING)) {
                // A Volume's path is built from its host server and host resource name attributes.
                String theAttribute1 = "Host Server";
                String theAttribute1Array[] = new String[1];
                ObjectAttribute theServerAttribute;
                theAttribute1Array[0] = theAttribute1;
                // Only the first attribute returned and its first value are used.
                theServerAttribute = theNSType.getAttributes(theEntry, theAttribute1Array)[0];
                String theServerFullName = ((StringValue) theServerAttribute.getValueComponents().nextElement()).getValue();

                // keep only the server name before the first period
                int firstPeriod = theServerFullName.indexOf('.');
                // Example: "SRV1.ORG" becomes "SRV1". A name without a period is kept whole.
                if (-1 != firstPeriod) {
                    theServerFullName = theServerFullName.substring(0, firstPeriod);
                }

                String theAttribute2 = "Host Resource Name";
                String theAttribute2Array[] = new String[1];
                ObjectAttribute theVolumeAttribute;
                theAttribute2Array[0] = theAttribute2;
                theVolumeAttribute = theNSType.getAttributes(theEntry, theAttribute2Array)[0];

                String theVolumeFullName;

                // A missing resource attribute, like an empty value below, falls back to "SYS".
                if (theVolumeAttribute == null)
                    theVolumeFullName = "SYS";
                else
                    theVolumeFullName = ((StringValue) theVolumeAttribute.getValueComponents().nextElement()).getValue();

                if (theVolumeFullName.equals(""))
                    theVolumeFullName = "SYS";

                // Example: server "SRV1" and resource "DATA" give "SRV1/DATA". With no resource,
                // the path is "SRV1/SYS".
                theFullPathString = theServerFullName + "/" + theVolumeFullName;
            }
            // For any other type, the path is still null when it reaches createObjectEntry.
            theMappedEntry = theNamespace.createObjectEntry(theEntry, theFullPathString);
        } catch (SPIException e) {
            (new NSPIExceptionMsgBox(shell, e)).setVisible(true);
            // A namespace SPI failure is shown to the user and nothing is mapped.
            return null;
        } catch (NamespaceException e) {
            // A NamespaceException is printed and shown to the user, and the mapping returns null.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), getSnapinName(), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return theMappedEntry;
    }
}
