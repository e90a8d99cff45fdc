package com.novell.den;

import com.novell.admin.ns.NSObject;

import java.util.Vector;

/**
 * The configuration management agent object that routers name in novell:CMAObject. It is only
 * read: the address the agent listens on and the router types (configuration parse classes) it
 * can handle.
 */
public class novell_CMA extends DENObject {
	DENAttribute novell_AdminIPAddress;
	DENAttribute novell_AvailableRouterTypes;

	public novell_CMA(NSObject oNs) {
		super(oNs);
		novell_AdminIPAddress = getAttribute("novell:AdminIPAddress");
		novell_AvailableRouterTypes = getAttribute("novell:AvailableRouterTypes");
	}

    public String getAdminIPAddress() {
	if (novell_AdminIPAddress == null) {
	    return (new String(""));
	}
	return (novell_AdminIPAddress.toString());
    }

    public Vector getAvailableRouterTypes() {
	if (novell_AvailableRouterTypes == null) {
	    return (new Vector(0));
	}
	return (novell_AvailableRouterTypes.toVector());
    }
}
