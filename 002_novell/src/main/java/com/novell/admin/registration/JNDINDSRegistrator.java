/*
 * Registers one item that binds a placeholder scope in the snap-in namespace, keyed by the string
 * "NovellTheNetwork", to the NDS JNDI namespace implementation class named by string.
 */
package com.novell.admin.registration;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.PlaceHolderScope;

public class JNDINDSRegistrator implements Registration {
    public RegistrationItem[] getRegistration()
    {
        RegistrationItem item = new RegistrationItem(
                                        new PlaceHolderScope(Shell.SNAPIN_NAMESPACE, "NovellTheNetwork"),
                                        "com.novell.admin.ns.nds.jndi.NDSNamespaceImpl" );
        // The shell receives this single-element array, so the class name is the only namespace
        // this registrator supplies.
        return new RegistrationItem[] { item };
    }
}
