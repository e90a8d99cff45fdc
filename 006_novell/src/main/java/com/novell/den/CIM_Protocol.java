/*
 * Describes a network protocol entry as seven DENAttribute fields on top of CIM_LogicalElement.
 * The no-argument and NDS constructors seed only ProtocolName ("N/A") and ProtocolNumber ("0"),
 * while the NSObject and LDAP constructors load all seven by name. The flags, the vendor ID and
 * the two option lists are optional: their getters return a default while the field is null, and
 * their setters create the field on first use. Update writes the inherited attributes through
 * super.Update, then these seven.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_Protocol extends CIM_LogicalElement {

    DENAttribute CIM_ProtocolName;
    DENAttribute CIM_ProtocolNumber;
    DENAttribute CIM_HasProtocolStandardOptions;
    DENAttribute CIM_HasProtocolVendorID;
    DENAttribute CIM_ProtocolStandardOptions;
    DENAttribute CIM_ProtocolVendorID;
    DENAttribute CIM_ProtocolVendorOptions;

    /**
     * ProtocolNumber is seeded as the string "0", not as a number; every getter in this class
     * returns either a String or a Vector.
     */
    public CIM_Protocol () {
	super ();
	objectClass = new DENAttribute ("objectclass", "CIM_Protocol");
	CIM_ProtocolName = new DENAttribute ("CIM:ProtocolName",
	    "N/A");
	CIM_ProtocolNumber = new DENAttribute ("CIM:ProtocolNumber", "0");
    }

    /**
     * Name and number depend on these lookups; their accessors, unlike the optional ones, have no
     * null fallback.
     */
    public CIM_Protocol (NSObject obj) {
	super (obj);

	CIM_ProtocolName = getAttribute ("CIM:ProtocolName");
	CIM_ProtocolNumber = getAttribute ("CIM:ProtocolNumber");
	CIM_HasProtocolStandardOptions = getAttribute ("CIM:HasProtocolStandardOptions");
	CIM_HasProtocolVendorID = getAttribute ("CIM:HasProtocolVendorID");
	CIM_ProtocolStandardOptions = getAttribute ("CIM:ProtocolStandardOptions");
	CIM_ProtocolVendorID = getAttribute ("CIM:ProtocolVendorID");
	CIM_ProtocolVendorOptions = getAttribute ("CIM:ProtocolVendorOptions");
    }

    public CIM_Protocol (NDSNamespace ns, ObjectEntry objEntry,
	String creationClass) {

	super (ns, objEntry, creationClass);

	objectClass = new DENAttribute ("Object Class", "CIM Protocol");
	CIM_ProtocolName = new DENAttribute ("CIM:ProtocolName",
	    "N/A");
	CIM_ProtocolNumber = new DENAttribute ("CIM:ProtocolNumber", "0");

    }

    public CIM_Protocol (LDAPConnection ldc, String dn)
	 throws LDAPException {

	super (ldc, dn);

	CIM_ProtocolName = getAttribute ("CIM:ProtocolName");
	CIM_ProtocolNumber = getAttribute ("CIM:ProtocolNumber");
	CIM_HasProtocolStandardOptions = getAttribute ("CIM:HasProtocolStandardOptions");
	CIM_HasProtocolVendorID = getAttribute ("CIM:HasProtocolVendorID");
	CIM_ProtocolStandardOptions = getAttribute ("CIM:ProtocolStandardOptions");
	CIM_ProtocolVendorID = getAttribute ("CIM:ProtocolVendorID");
	CIM_ProtocolVendorOptions = getAttribute ("CIM:ProtocolVendorOptions");
    }

    /**
     * The inherited CIM_LogicalElement attributes are written first, then the seven protocol
     * fields in declaration order.
     */
    public void Update () {
	super.Update ();
        setAttribute (CIM_ProtocolName);
        setAttribute (CIM_ProtocolNumber);
       	setAttribute (CIM_HasProtocolStandardOptions);
	setAttribute (CIM_HasProtocolVendorID);
	setAttribute (CIM_ProtocolStandardOptions);
    	setAttribute (CIM_ProtocolVendorID);
	setAttribute (CIM_ProtocolVendorOptions);
    }

    public String getProtocolName() {
	    return CIM_ProtocolName.toString();
    }

    public void setProtocolName(String data) {
	    CIM_ProtocolName.replaceValue(data);    
    }

    public String getProtocolNumber() {
	    return CIM_ProtocolNumber.toString();
    }

    public void setProtocolNumber(String data) {
	    CIM_ProtocolNumber.replaceValue(data);    
    }

    /**
     * Returns "false" rather than "" while the flag was never set, so an absent flag is reported
     * as "false"; getHasProtocolVendorID behaves the same way.
     */
    public String getHasProtocolStandardOptions() {
        if (CIM_HasProtocolStandardOptions == null) {
            return new String("false");
        }
	    return CIM_HasProtocolStandardOptions.toString();    
    }

    public void setHasProtocolStandardOptions(String data) {
        if (CIM_HasProtocolStandardOptions == null) {
            CIM_HasProtocolStandardOptions = new DENAttribute("CIM:HasProtocolStandardOptions");
        }
	    CIM_HasProtocolStandardOptions.replaceValue(data);    
    }

    public String getHasProtocolVendorID() {
        if (CIM_HasProtocolVendorID == null) {
            return new String("false");
        }
	    return CIM_HasProtocolVendorID.toString();
    }

    public void setHasProtocolVendorID(String data) {
        if (CIM_HasProtocolVendorID == null) {
            CIM_HasProtocolVendorID = new DENAttribute("CIM:HasProtocolVendorID");
        }
	    CIM_HasProtocolVendorID.replaceValue(data);    
    }

    /**
     * Option lists come back as an empty Vector while absent; setProtocolStandardOptions and
     * setProtocolVendorOptions pass the whole Vector to replaceValue.
     */
    public Vector getProtocolStandardOptions() {
        if (CIM_ProtocolStandardOptions == null) {
            return new Vector(0);
        }
	    return CIM_ProtocolStandardOptions.toVector();
    }

    public void setProtocolStandardOptions(Vector data) {
        if (CIM_ProtocolStandardOptions == null) {
            CIM_ProtocolStandardOptions = new DENAttribute("CIM:ProtocolStandardOptions");
        }
	    CIM_ProtocolStandardOptions.replaceValue(data);
    }

    /**
     * The vendor ID defaults to "", unlike the HasProtocolVendorID flag, which defaults to
     * "false"; the two are stored independently and nothing here keeps them consistent.
     */
    public String getProtocolVendorID() {
        if (CIM_ProtocolVendorID == null) {
            return new String("");
        }
	    return CIM_ProtocolVendorID.toString();
    }

    public void setProtocolVendorID(String data) {
        if (CIM_ProtocolVendorID == null) {
            CIM_ProtocolVendorID = new DENAttribute("CIM:ProtocolVendorID");
        }
	    CIM_ProtocolVendorID.replaceValue(data);    
    }

    public Vector getProtocolVendorOptions() {
        if (CIM_ProtocolVendorOptions == null) {
            return new Vector(0);
        }
	    return CIM_ProtocolVendorOptions.toVector();
    }

    public void setProtocolVendorOptions(Vector data) {
        if (CIM_ProtocolVendorOptions == null) {
            CIM_ProtocolVendorOptions = new DENAttribute("CIM:ProtocolVendorOptions");
        }
	    CIM_ProtocolVendorOptions.replaceValue(data);    
    }
}
