/*
 * Represents a networking-policy entry on top of CIM_Policy, adding a single ConfigurationMethod
 * string attribute. The no-argument and NDS constructors start it at "0", while the NSObject and
 * LDAP constructors take it from getAttribute. Update forwards it to setAttribute after the
 * inherited attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_NetworkingPolicy extends CIM_Policy {

	DENAttribute CIM_ConfigurationMethod;

	public CIM_NetworkingPolicy() {
		// Initialize this object with all its allowable attributes
		objectClass = new DENAttribute("objectclass",
				"CIM_NetworkingPolicy");

		CIM_ConfigurationMethod = new DENAttribute(
				"CIM:ConfigurationMethod", "0");
	}

	public CIM_NetworkingPolicy(NSObject nsObject) {
		super(nsObject);
		// No "0" default here; the field holds whatever getAttribute returns for this name.
		CIM_ConfigurationMethod = getAttribute("CIM:ConfigurationMethod");
	}

	public CIM_NetworkingPolicy(NDSNamespace identity, ObjectEntry oe,
			String DN) {
		super(identity, oe, DN);
		// The NDS form uses the "Object Class" key with a spaced class name, unlike the
		// no-argument form's "objectclass" and underscore name.
		objectClass = new DENAttribute("Object Class",
				"CIM NetworkingPolicy");
		CIM_ConfigurationMethod = new DENAttribute(
				"CIM:ConfigurationMethod", "0");
	}

	public CIM_NetworkingPolicy(LDAPConnection ld, String DN)
			throws LDAPException {
		super(ld, DN);
		CIM_ConfigurationMethod = getAttribute("CIM:ConfigurationMethod");
	}

	public void Update() {
		// Update base class data first, then derived class data
		super.Update();
		setAttribute(CIM_ConfigurationMethod);
	}

	// CIM_ConfigurationMethod
	public String getConfigurationMethod() {
		return CIM_ConfigurationMethod.toString();
	}

	public void setConfigurationMethod(String cm) {
		// A new value stays in the field object until the next Update passes it to setAttribute.
		CIM_ConfigurationMethod.replaceValue(cm);
	}

}
