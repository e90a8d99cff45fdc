/*
 * Maps a directory policy object onto Java fields, one DENAttribute per CIM:Policy* attribute, on
 * top of the shared behaviour in DENObject. The constructors pick the source: the no-argument and
 * NDS ones build a new object with only PolicyEnabled ("false") and PolicyName ("N/A") populated,
 * while the NSObject and LDAP ones fill every field by attribute name through getAttribute.
 * Callers read and change values through the get/set pairs, which act on the fields in memory, and
 * then call Update, which hands each field to setAttribute after the base class has written its
 * own attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_Policy extends DENObject {

    /**
     * The new-object constructors create only PolicyEnabled and PolicyName; the other eight fields
     * stay null there until their setter runs, which is why their accessors check for null.
     */
    DENAttribute CIM_PolicyEnabled;
    DENAttribute CIM_PolicyName;
    DENAttribute CIM_PolicyElementSet;
    DENAttribute CIM_PolicyErrorCode;
    DENAttribute CIM_PolicyErrorDescription;
    DENAttribute CIM_PolicyKeywords;
    DENAttribute CIM_PolicyKind;
    DENAttribute CIM_PolicyModality;
    DENAttribute CIM_PolicyType;
    DENAttribute CIM_PolicyUsage;

    /**
     * Builds an empty policy using the LDAP-style object class spelling, attribute "objectclass"
     * with value "CIM_Policy"; the NDS constructor below spells both with a space instead.
     */
    public CIM_Policy () {
	super ();
	objectClass = new DENAttribute ("objectclass", "CIM_Policy");
	CIM_PolicyEnabled = new DENAttribute ("CIM:PolicyEnabled",
	    "false");
	CIM_PolicyName = new DENAttribute ("CIM:PolicyName", "N/A");
    }

    /**
     * Loads all ten fields by attribute name after the base class has taken in obj; the names used
     * here must match those in the LDAP constructor and in the setters' on-demand creation.
     */
    public CIM_Policy (NSObject obj) {
	super (obj);
	CIM_PolicyEnabled = getAttribute ("CIM:PolicyEnabled");
	CIM_PolicyName = getAttribute ("CIM:PolicyName");
	CIM_PolicyElementSet = getAttribute ("CIM:PolicyElementSet");
	CIM_PolicyErrorCode = getAttribute ("CIM:PolicyErrorCode");
	CIM_PolicyErrorDescription = getAttribute ("CIM:PolicyErrorDescription");
	CIM_PolicyKeywords = getAttribute ("CIM:PolicyKeywords");
	CIM_PolicyKind = getAttribute ("CIM:PolicyKind");
	CIM_PolicyModality = getAttribute ("CIM:PolicyModality");
	CIM_PolicyType = getAttribute ("CIM:PolicyType");
	CIM_PolicyUsage = getAttribute ("CIM:PolicyUsage");
    }

    /**
     * Prepares a new object of class creationClass under objEntry in the NDS namespace, overriding
     * the object class with the NDS spelling and seeding the same two defaults as the no-argument
     * constructor.
     */
    public CIM_Policy (NDSNamespace ns, ObjectEntry objEntry,
	String creationClass) {

	super (ns, objEntry, creationClass);

	objectClass = new DENAttribute ("Object Class", "CIM Policy");
	CIM_PolicyEnabled = new DENAttribute ("CIM:PolicyEnabled",
	    "false");
	CIM_PolicyName = new DENAttribute ("CIM:PolicyName", "N/A");
    }

    /**
     * If the base constructor throws LDAPException while reading dn, it propagates before any
     * field here is assigned, so no partly loaded object is returned.
     */
    public CIM_Policy (LDAPConnection ldc, String dn)
	 throws LDAPException {

	super (ldc, dn);

	CIM_PolicyEnabled = getAttribute ("CIM:PolicyEnabled");
	CIM_PolicyName = getAttribute ("CIM:PolicyName");
	CIM_PolicyElementSet = getAttribute ("CIM:PolicyElementSet");
	CIM_PolicyErrorCode = getAttribute ("CIM:PolicyErrorCode");
	CIM_PolicyErrorDescription = getAttribute ("CIM:PolicyErrorDescription");
	CIM_PolicyKeywords = getAttribute ("CIM:PolicyKeywords");
	CIM_PolicyKind = getAttribute ("CIM:PolicyKind");
	CIM_PolicyModality = getAttribute ("CIM:PolicyModality");
	CIM_PolicyType = getAttribute ("CIM:PolicyType");
	CIM_PolicyUsage = getAttribute ("CIM:PolicyUsage"); 
    }

    /**
     * Writes back in a fixed order: inherited attributes first through super.Update, then all ten
     * policy fields, including any that are still null because their setter was never called.
     */
    public void Update () {
	super.Update ();
        setAttribute (CIM_PolicyEnabled);
        setAttribute (CIM_PolicyName);
        setAttribute (CIM_PolicyElementSet);
        setAttribute (CIM_PolicyErrorCode);
        setAttribute (CIM_PolicyErrorDescription);
        setAttribute (CIM_PolicyKeywords);
        setAttribute (CIM_PolicyKind);
        setAttribute (CIM_PolicyModality);
        setAttribute (CIM_PolicyType);
        setAttribute (CIM_PolicyUsage);
    }

    /**
     * Returns the flag as text, for example "false" on a newly built object; this accessor and
     * getPolicyName have no null check, so they rely on the field having been assigned by a
     * constructor.
     */
    public String getPolicyEnabled() {
	    return CIM_PolicyEnabled.toString();
    }

    public void setPolicyEnabled(String data) {
	    CIM_PolicyEnabled.replaceValue(data);
    }

    public String getPolicyName() {
	    return CIM_PolicyName.toString();
    }

    public void setPolicyName(String data) {
	    CIM_PolicyName.replaceValue(data);
    }

    /**
     * Multi-valued attribute: when the field was never created this returns an empty Vector of
     * capacity 0, so callers can iterate without a null check.
     */
    public Vector getPolicyElementSet() {
        if (CIM_PolicyElementSet == null) {
            return new Vector(0);
        }
	    return CIM_PolicyElementSet.toVector();
    }

    /**
     * Creates the attribute with its name only on first use, then passes the whole Vector to
     * replaceValue; from then on Update includes the new field.
     */
    public void setPolicyElementSet(Vector data) {
        if (CIM_PolicyElementSet == null) {
            CIM_PolicyElementSet = new DENAttribute ("CIM:PolicyElementSet");
        }
	    CIM_PolicyElementSet.replaceValue(data);
    }

    /**
     * Optional single-valued attributes return an empty string while the field is null, so callers
     * see "" rather than null; ErrorDescription, Kind, Modality, Type and Usage follow the same
     * pattern.
     */
    public String getPolicyErrorCode() {
        if (CIM_PolicyErrorCode == null) {
            return new String("");
        }
	    return CIM_PolicyErrorCode.toString();
    }

    public void setPolicyErrorCode(String data) {
        if (CIM_PolicyErrorCode == null) {
            CIM_PolicyErrorCode = new DENAttribute ("CIM:PolicyErrorCode");
        }
	    CIM_PolicyErrorCode.replaceValue(data);    
    }

    public String getPolicyErrorDescription() {
        if (CIM_PolicyErrorDescription == null) {
            return new String("");
        }
	    return CIM_PolicyErrorDescription.toString();
    }

    public void setPolicyErrorDescription(String data) {
        if (CIM_PolicyErrorDescription == null) {
            CIM_PolicyErrorDescription = new DENAttribute ("CIM:PolicyErrorDescription");
        }
	    CIM_PolicyErrorDescription.replaceValue(data);
    }

    public Vector getPolicyKeywords() {
        if (CIM_PolicyKeywords == null) {
            return new Vector(0);
        }
	    return CIM_PolicyKeywords.toVector();
    }

    public void setPolicyKeywords(Vector data) {
        if (CIM_PolicyKeywords == null) {
            CIM_PolicyKeywords = new DENAttribute ("CIM:PolicyKeywords");
        }
	    CIM_PolicyKeywords.replaceValue(data);
    }

    public String getPolicyKind() {
        if (CIM_PolicyKind == null) {
            return new String("");
        }
	    return CIM_PolicyKind.toString();
    }

    public void setPolicyKind(String data) {
        if (CIM_PolicyKind == null) {
            CIM_PolicyKind = new DENAttribute ("CIM:PolicyKind");
        }
	    CIM_PolicyKind.replaceValue(data);
    }

    public String getPolicyModality() {
        if (CIM_PolicyModality == null) {
            return new String("");
        }
	    return CIM_PolicyModality.toString();    
    }

    public void setPolicyModality(String data) {
        if (CIM_PolicyModality == null) {
            CIM_PolicyModality = new DENAttribute ("CIM:PolicyModality");
        }
	    CIM_PolicyModality.replaceValue(data);
    }

    public String getPolicyType() {
        if (CIM_PolicyType == null) {
            return new String("");
        }
	    return CIM_PolicyType.toString();
    }

    public void setPolicyType(String data) {
        if (CIM_PolicyType == null) {
            CIM_PolicyType = new DENAttribute ("CIM:PolicyType");
        }
	    CIM_PolicyType.replaceValue(data);
    }

    public String getPolicyUsage() {
        if (CIM_PolicyUsage == null) {
            return new String("");
        }
	    return CIM_PolicyUsage.toString();
    }

    public void setPolicyUsage(String data) {
        if (CIM_PolicyUsage == null) {
            CIM_PolicyUsage = new DENAttribute ("CIM:PolicyUsage");
        }
	    CIM_PolicyUsage.replaceValue(data);
    }
}
