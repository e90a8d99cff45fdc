/*
 * Holds a policy condition as three string attributes: the condition name, a constraint and the
 * constraint's encoding. New objects start with "N/A" in all three, loaded objects take whatever
 * getAttribute returns for each CIM name, and Update writes the three fields after super.Update
 * has written the inherited ones.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_PolicyCondition extends DENObject {

    DENAttribute CIM_PolicyConditionName;
    DENAttribute CIM_PolicyConstraint;
    DENAttribute CIM_PolicyConstraintEncoding;

    /**
     * The LDAP-style and NDS constructors differ only in how the object class attribute and value
     * are spelled; both seed all three fields, so the accessors can be called straight away.
     */
    public CIM_PolicyCondition () {
	super ();
	objectClass = new DENAttribute ("objectclass", "CIM_PolicyCondition");
	CIM_PolicyConditionName = new DENAttribute ("CIM:PolicyConditionName",
	    "N/A");
	CIM_PolicyConstraint = new DENAttribute ("CIM:PolicyConstraint",
	    "N/A");
	CIM_PolicyConstraintEncoding = new DENAttribute ("CIM:PolicyConstraintEncoding",
	    "N/A");
    }

    public CIM_PolicyCondition (NSObject obj) {
	super (obj);
	CIM_PolicyConditionName = getAttribute ("CIM:PolicyConditionName");
	CIM_PolicyConstraint = getAttribute ("CIM:PolicyConstraint");
	CIM_PolicyConstraintEncoding = getAttribute ("CIM:PolicyConstraintEncoding");
    }

    public CIM_PolicyCondition (NDSNamespace ns, ObjectEntry objEntry,
	String creationClass) {

	super (ns, objEntry, creationClass);

	objectClass = new DENAttribute ("Object Class", "CIM PolicyCondition");
	CIM_PolicyConditionName = new DENAttribute ("CIM:PolicyConditionName",
	    "N/A");
	CIM_PolicyConstraint = new DENAttribute ("CIM:PolicyConstraint",
	    "N/A");
	CIM_PolicyConstraintEncoding = new DENAttribute (
	    "CIM:PolicyConstraintEncoding", "N/A");
    }

    /**
     * An LDAPException from reading dn leaves the object unconstructed; the three fields are
     * assigned only after the base read succeeds.
     */
    public CIM_PolicyCondition (LDAPConnection ldc, String dn)
	throws LDAPException {

	super (ldc, dn);

	CIM_PolicyConditionName = getAttribute ("CIM:PolicyConditionName");
	CIM_PolicyConstraint = getAttribute ("CIM:PolicyConstraint");
	CIM_PolicyConstraintEncoding = getAttribute ("CIM:PolicyConstraintEncoding");
    }

    public void Update () {
	super.Update ();
        setAttribute (CIM_PolicyConditionName);
        setAttribute (CIM_PolicyConstraint);
        setAttribute (CIM_PolicyConstraintEncoding);
    }

    public String getPolicyConditionName() {
	    return CIM_PolicyConditionName.toString();
    }

    public void setPolicyConditionName(String data) {
	    CIM_PolicyConditionName.replaceValue(data);
    }

    /**
     * Both constraint accessors have no null check and depend on the field having been assigned by
     * a constructor; the constraint and its encoding are separate attributes, so setting one
     * leaves the other as it was.
     */
    public String getPolicyConstraint() {
	    return CIM_PolicyConstraint.toString();
    }

    public void setPolicyConstraint(String data) {
	    CIM_PolicyConstraint.replaceValue(data);    
    }

    public String getPolicyConstraintEncoding() {
	    return CIM_PolicyConstraintEncoding.toString();
    }

    public void setPolicyConstraintEncoding(String data) {
	    CIM_PolicyConstraintEncoding.replaceValue(data);    
    }
}
