package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * Adds no attributes of its own; only the object class name differs from CIM_NetworkAdapter.
 */
public class CIM_PPPAdapter extends CIM_NetworkAdapter {

	public CIM_PPPAdapter() {
		// Initialize this object with all its allowable attributes
		objectClass = new DENAttribute("objectclass",
				"CIM_PPPAdapter");
	}

	public CIM_PPPAdapter(NSObject nsObject) {
		super(nsObject);
	}

	public CIM_PPPAdapter(NDSNamespace identity, ObjectEntry oe, String DN) {
		super(identity, oe, DN);
		// NDS form of the class name, with a space. It is assigned after super so this value is
		// kept.
		objectClass = new DENAttribute("Object Class",
				"CIM PPPAdapter");
	}

	public CIM_PPPAdapter(LDAPConnection ld, String DN) throws LDAPException {
		super(ld, DN);
	}

	public void Update() {
		// Update base class data first, then derived class data
		super.Update();
	}

}
