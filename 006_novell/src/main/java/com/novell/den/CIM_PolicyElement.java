/*
 * Links a policy element to its action and condition through two optional attributes, CIM:Action
 * and CIM:Condition. New objects set only the object class and leave both fields null; loaded
 * objects read them by name. The accessors create a field the first time it is set and report ""
 * while it is absent, and Update writes both after the base class.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_PolicyElement extends DENObject {

    DENAttribute CIM_Action;
    DENAttribute CIM_Condition;

    /**
     * Unlike the other policy classes, no attribute defaults are seeded here, so getAction and
     * getCondition return "" until a setter runs.
     */
    public CIM_PolicyElement () {
	super ();
	objectClass = new DENAttribute ("objectclass", "CIM_PolicyElement");
    }

    public CIM_PolicyElement (NSObject obj) {
	super (obj);
        CIM_Action = getAttribute ("CIM:Action");
        CIM_Condition = getAttribute ("CIM:Condition");
    }

    public CIM_PolicyElement (NDSNamespace ns, ObjectEntry objEntry,
	String creationClass) {

	super (ns, objEntry, creationClass);

	objectClass = new DENAttribute ("Object Class", "CIM PolicyElement");
    }

    public CIM_PolicyElement (LDAPConnection ldc, String dn)
	 throws LDAPException {

	super (ldc, dn);

        CIM_Action = getAttribute ("CIM:Action");
        CIM_Condition = getAttribute ("CIM:Condition"); 
    }

    public void Update () {
	super.Update ();
        setAttribute (CIM_Action);
        setAttribute (CIM_Condition);
    }

    public String getAction() {
        if (CIM_Action == null) {
            return new String("");
        }
	    return CIM_Action.toString();
    }

    public void setAction(String data) {
        if (CIM_Action == null) {
            CIM_Action = new DENAttribute ("CIM:Action");
        }
	    CIM_Action.replaceValue(data);
    }

    public String getCondition() {
        if (CIM_Condition == null) {
            return new String("");
        }
	    return CIM_Condition.toString();
    }

    public void setCondition(String data) {
        if (CIM_Condition == null) {
            CIM_Condition = new DENAttribute ("CIM:Condition");
        }
	    CIM_Condition.replaceValue(data);
    }
}
