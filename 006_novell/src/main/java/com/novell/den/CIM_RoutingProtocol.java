/*
 * Represents a routing protocol entry that adds no attributes of its own: it sets its object class
 * in the no-argument and namespace constructors, and leaves loading and Update to the layer-three
 * protocol base.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_RoutingProtocol extends CIM_LayerThreeProtocol {
	public CIM_RoutingProtocol() {
		super();
		objectClass = new DENAttribute("objectclass","CIM_RoutingProtocol");
	}

	/**
	 * Leaves objectClass as the superclass sets it, as does the LDAP constructor.
	 */
	public CIM_RoutingProtocol(NSObject oNs) {
		super(oNs);
	}

	public CIM_RoutingProtocol(NDSNamespace oNamespace, ObjectEntry oEntry, String MasterDN) {
		super(oNamespace, oEntry, MasterDN);
		objectClass = new DENAttribute("Object Class", "CIM RoutingProtocol");
	}

	public CIM_RoutingProtocol(LDAPConnection ldc, String dn) throws LDAPException {
		super(ldc, dn);
	}

	public void Update() {
		super.Update();
	}
}
