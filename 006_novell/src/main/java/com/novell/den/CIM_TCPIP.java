package com.novell.den;

import com.novell.admin.ns.NSObject;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * TCP/IP bound to a network adapter. It adds no attributes of its own: the address and netmask
 * are kept as the protocol standard options "IP:<address>" and "MASK:<netmask>".
 */
public class CIM_TCPIP extends CIM_LayerThreeProtocol {
	public CIM_TCPIP() {
		super();
		objectClass = new DENAttribute("objectclass","CIM_TCPIP");
	}

	public CIM_TCPIP(NSObject oNs) {
		super(oNs);
	}

	public CIM_TCPIP(LDAPConnection ldc, String dn) throws LDAPException {
		super(ldc, dn);
	}
}
