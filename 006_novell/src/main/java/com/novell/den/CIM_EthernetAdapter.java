/*
 * Models an Ethernet adapter as a network adapter entry that adds nothing but its own object class
 * value, with Update deferring wholly to the superclass.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_EthernetAdapter extends CIM_NetworkAdapter
{
	public CIM_EthernetAdapter()
	{
		super();
		objectClass = new DENAttribute( "objectclass", "CIM_EthernetAdapter" );
	}

	public CIM_EthernetAdapter(NSObject an_object)
	{
		super(an_object);
	}

	public CIM_EthernetAdapter(NDSNamespace ns, ObjectEntry obj, String policyName)
	{
		super(ns, obj, policyName);
		// The console-namespace constructor uses the spaced name "Object Class" and a spaced
		// value, unlike the underscored pair the no-argument constructor sets.
		objectClass = new DENAttribute( "Object Class", "CIM EthernetAdapter" );
	}

	public CIM_EthernetAdapter(LDAPConnection ldc, String dn) throws LDAPException
	{
		super(ldc, dn);
	}

	public void Update()
	{
		super.Update();
	}
}
