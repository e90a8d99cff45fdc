/*
 * Represents a policy action entry as three DENAttribute fields (data, encoding and name) layered
 * on DENObject. The no-argument and NDS constructors create all three with "N/A", the NSObject and
 * LDAP constructors load them by attribute name, the accessors read or replace the values in
 * memory, and Update writes them after the inherited attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_PolicyAction extends DENObject {

    DENAttribute CIM_PolicyActionData;
    DENAttribute CIM_PolicyActionEncoding;
    DENAttribute CIM_PolicyActionName;

    /**
     * Uses the LDAP-style object class ("objectclass" = "CIM_PolicyAction"); the NDS constructor
     * uses "Object Class" = "CIM PolicyAction".
     */
    public CIM_PolicyAction () {
	super ();
	objectClass = new DENAttribute ("objectclass", "CIM_PolicyAction");
	CIM_PolicyActionData = new DENAttribute ("CIM:PolicyActionData", "N/A");
	CIM_PolicyActionEncoding = new DENAttribute ("CIM:PolicyActionEncoding",
	    "N/A");
	CIM_PolicyActionName = new DENAttribute ("CIM:PolicyActionName", "N/A");
    }

    public CIM_PolicyAction (NSObject obj) {
	super (obj);
	CIM_PolicyActionData = getAttribute ("CIM:PolicyActionData");
	CIM_PolicyActionEncoding = getAttribute ("CIM:PolicyActionEncoding");
	CIM_PolicyActionName = getAttribute ("CIM:PolicyActionName");
    }

    public CIM_PolicyAction (NDSNamespace ns, ObjectEntry objEntry,
	String creationClass) {

	super (ns, objEntry, creationClass);

	objectClass = new DENAttribute ("Object Class", "CIM PolicyAction");
	CIM_PolicyActionData = new DENAttribute ("CIM:PolicyActionData",
	    "N/A");
	CIM_PolicyActionEncoding = new DENAttribute (
	    "CIM:PolicyActionEncoding", "N/A");
	CIM_PolicyActionName = new DENAttribute ("CIM:PolicyActionName",
	    "N/A");
    }

    /**
     * Field values come straight from getAttribute; unlike the new-object constructors nothing
     * here substitutes "N/A", and the accessors below have no null check.
     */
    public CIM_PolicyAction (LDAPConnection ldc, String dn)
	 throws LDAPException {

	super (ldc, dn);

	CIM_PolicyActionData = getAttribute ("CIM:PolicyActionData");
	CIM_PolicyActionEncoding = getAttribute ("CIM:PolicyActionEncoding");
	CIM_PolicyActionName = getAttribute ("CIM:PolicyActionName");
    }

    public void Update () {
	super.Update ();
        setAttribute (CIM_PolicyActionData);
        setAttribute (CIM_PolicyActionEncoding);
        setAttribute (CIM_PolicyActionName);
    }

    /**
     * ActionData is multi-valued and travels as a Vector, while encoding and name travel as
     * strings; setPolicyActionData passes the whole Vector to replaceValue.
     */
    public Vector getPolicyActionData() {
	    return CIM_PolicyActionData.toVector();
    }

    public void setPolicyActionData(Vector data) {
	    CIM_PolicyActionData.replaceValue(data);
    }

    public String getPolicyActionEncoding() {
	    return CIM_PolicyActionEncoding.toString();
    }

    public void setPolicyActionEncoding(String data) {
	    CIM_PolicyActionEncoding.replaceValue(data);
    }

    public String getPolicyActionName() {
	    return CIM_PolicyActionName.toString();
    }

    public void setPolicyActionName(String data) {
	    CIM_PolicyActionName.replaceValue(data);    
    }
}
