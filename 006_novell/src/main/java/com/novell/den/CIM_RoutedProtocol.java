/*
 * Adds no attributes of its own to CIM_LayerThreeProtocol. The constructors only set the object
 * class on new objects ("CIM_RoutedProtocol" in LDAP style, "CIM RoutedProtocol" for NDS) and
 * otherwise defer to the parent, and Update only delegates to the parent.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_RoutedProtocol extends CIM_LayerThreeProtocol {

    public CIM_RoutedProtocol () {
	super ();
	objectClass = new DENAttribute ("objectclass", "CIM_RoutedProtocol");
    }

    public CIM_RoutedProtocol (NSObject obj) {
	super (obj);
    }

    public CIM_RoutedProtocol (NDSNamespace ns, ObjectEntry objEntry,
	String creationClass) {

	super (ns, objEntry, creationClass);

	objectClass = new DENAttribute ("Object Class", "CIM RoutedProtocol");
    }

    public CIM_RoutedProtocol (LDAPConnection ldc, String dn)
	 throws LDAPException {

	super (ldc, dn);
    }

    public void Update () {
	super.Update ();
    }
}
