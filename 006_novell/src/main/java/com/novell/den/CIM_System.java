/*
 * Holds five system attributes: creation class name, name format, primary owner contact, primary
 * owner name and roles. Each is multi-valued and exchanged as a Vector. The constructors either
 * set an object class and a "N/A" creation class name, or read each attribute from an NDS object
 * or an LDAP entry. Update writes the parent's attributes before these five.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/** CIM System (Device)
  * <P>
  * The CIM System class
  * <P>
  * represents base class for a CIM System
  * 
  */
public class CIM_System extends CIM_LogicalElement {
    DENAttribute CIM_CreationClassName;
    DENAttribute CIM_NameFormat;
    DENAttribute CIM_PrimaryOwnerContact;
    DENAttribute CIM_PrimaryOwnerName;
    DENAttribute CIM_Roles;

    /**
     * Only objectClass and CIM:CreationClassName are set. The other four fields stay null until
     * their setters create them.
     */
    public CIM_System() {
	super();
	objectClass = new DENAttribute("objectclass","CIM_System");
	CIM_CreationClassName = new DENAttribute("CIM:CreationClassName","N/A");
    }

    public CIM_System(NSObject oNs) {
	super(oNs);
	CIM_CreationClassName = getAttribute("CIM:CreationClassName");
	CIM_NameFormat = getAttribute("CIM:NameFormat");
	CIM_PrimaryOwnerContact = getAttribute("CIM:PrimaryOwnerContact");
	CIM_PrimaryOwnerName = getAttribute("CIM:PrimaryOwnerName");
	CIM_Roles = getAttribute("CIM:Roles");
    }

    public CIM_System(NDSNamespace oNamespace, ObjectEntry oEntry, String MasterDN) {
	super(oNamespace, oEntry, MasterDN);
	// Uses the spaced display form of the object class, unlike the no-arg constructor.
	objectClass = new DENAttribute("Object Class", "CIM System");
	CIM_CreationClassName = new DENAttribute("CIM:CreationClassName", "N/A");
    }


    /**
     * An LDAPException raised while the parent reads the entry propagates before any field here is
     * assigned.
     */
    public CIM_System(LDAPConnection ldc, String dn) throws LDAPException {
	super(ldc, dn);
	CIM_CreationClassName = getAttribute("CIM:CreationClassName");
	CIM_NameFormat = getAttribute("CIM:NameFormat");
	CIM_PrimaryOwnerContact = getAttribute("CIM:PrimaryOwnerContact");
	CIM_PrimaryOwnerName = getAttribute("CIM:PrimaryOwnerName");
	CIM_Roles = getAttribute("CIM:Roles");
    }
	
    /**
     * super.Update runs first, so the parent's attributes are written before these five. Null
     * fields are passed on as they are.
     */
    public void Update() {
	super.Update();
	setAttribute(CIM_CreationClassName);
	setAttribute(CIM_NameFormat);
	setAttribute(CIM_PrimaryOwnerContact);
	setAttribute(CIM_PrimaryOwnerName);
	setAttribute(CIM_Roles);
    }

    /**
     * A missing attribute yields a new empty Vector, never null, so callers can iterate without a
     * check. The other getters here follow the same rule.
     */
    public Vector getCreationClassName() {
	if (CIM_CreationClassName == null) {
	    return (new Vector(0));
	}
	return (CIM_CreationClassName.toVector());
    }

    /**
     * The attribute is created on first use, and replaceValue then swaps in the whole Vector. The
     * other setters here follow the same pattern.
     */
    public void setCreationClassName(Vector creationClassName) {
	if (CIM_CreationClassName == null) {
	    CIM_CreationClassName = new DENAttribute("CIM:CreationClassName");
	}
	CIM_CreationClassName.replaceValue(creationClassName);
    }

    public Vector getNameFormat() {
	if (CIM_NameFormat == null) {
	    return (new Vector(0));
	}
	return (CIM_NameFormat.toVector());
    }

    public void setNameFormat(Vector nameFormat) {
	if (CIM_NameFormat == null) {
	    CIM_NameFormat = new DENAttribute("CIM:NameFormat");
	}
	CIM_NameFormat.replaceValue(nameFormat);
    }

    public Vector getPrimaryOwnerContact() {
	if (CIM_PrimaryOwnerContact == null) {
	    return (new Vector(0));
	}
	return (CIM_PrimaryOwnerContact.toVector());
    }

    public void setPrimaryOwnerContact(Vector primaryOwnerContact) {
	if (CIM_PrimaryOwnerContact == null) {
	    CIM_PrimaryOwnerContact = new DENAttribute("CIM:PrimaryOwnerContact");
	}
	CIM_PrimaryOwnerContact.replaceValue(primaryOwnerContact);
    }

    public Vector getPrimaryOwnerName() {
	if (CIM_PrimaryOwnerName == null) {
	    return (new Vector(0));
	}
	return (CIM_PrimaryOwnerName.toVector());
    }

    public void setPrimaryOwnerName(Vector primaryOwnerName) {
	if (CIM_PrimaryOwnerName == null) {
	    CIM_PrimaryOwnerName = new DENAttribute("CIM:PrimaryOwnerName");
	}
	CIM_PrimaryOwnerName.replaceValue(primaryOwnerName);
    }

    public Vector getRoles() {
	if (CIM_Roles == null) {
	    return (new Vector(0));
	}
	return (CIM_Roles.toVector());
    }

    public void setRoles(Vector roles) {
	if (CIM_Roles == null) {
	    CIM_Roles = new DENAttribute("CIM:Roles");
	}
	CIM_Roles.replaceValue(roles);
    }
}
