/*
 * Maps a router directory entry onto typed fields. The constructors either start a blank object
 * with a default object class and parse class, or read each attribute from an NDS object or an
 * LDAP entry through the inherited getAttribute. Getters turn a missing attribute into an empty
 * string, an empty Vector or null. Setters create the attribute on first use and then replace its
 * value. Changes reach the store only when Update passes the parent's attributes and then each
 * field here to setAttribute. User name and password are stored with every character shifted by a
 * fixed offset and are shifted back on read.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/** CIM Router (Device)
  * <P>
  * The CIM Router class
  * <P>
  * defines the routing and layer 3 services
  * 
  */
public class CIM_Router extends CIM_NetworkElement {
    DENAttribute novell_ConfigurationParseClass;
    DENAttribute novell_AdminIPAddress;
    DENAttribute novell_CMAObject;
    DENAttribute novell_ImportRouter;
    DENAttribute novell_RebootRouter;
    DENAttribute novell_RouterUserName;
    DENAttribute novell_RouterPassword;
    DENAttribute novell_UpdateRouter;
    DENAttribute psDeviceName;
    DENAttribute psnVendor;
    DENAttribute psVendorId;
    DENAttribute psModelNumber;
    DENAttribute psSoftwareVersion;
    DENAttribute psClassificationCapabilities;
    DENAttribute psQosCapabilities;
    DENAttribute psmanagedBy;
    DENAttribute psUndoConfig;

	StringBuffer undoConfig = new StringBuffer("");
    
    /** Qos Supported Capabilities (bit flags)
	  */
    public final static int QOS_CAPABILITIES_COPS=0x00000001;
    public final static int QOS_CAPABILITIES_WRED=0x00000002;
    public final static int QOS_CAPABILITIES_WFQ=0x00000004;
    public final static int QOS_CAPABILITIES_RATELIMIT=0x00000008;
    public final static int QOS_CAPABILITIES_FAIRQ=0x00000010;
    public final static int QOS_CAPABILITIES_CAR=0x00000020;
    public final static int QOS_CAPABILITIES_CUSTOMQ=0x00000040;

	/**
	 * Blank router: only objectClass and the parse class are set, with "N/A" as the parse class.
	 * Every other field stays null until its setter runs.
	 */
	public CIM_Router() {
		super();
		objectClass = new DENAttribute("objectclass","CIM_Router");
  		novell_ConfigurationParseClass = new DENAttribute("novell:ConfigurationParseClass","N/A");
	}

	/**
	 * Loads each router attribute after the parent constructor has read its own. The getters allow
	 * for any of these fields being null.
	 */
	public CIM_Router(NSObject oNs) {
		super(oNs);
		novell_ConfigurationParseClass = getAttribute("novell:ConfigurationParseClass");
		novell_AdminIPAddress = getAttribute("novell:AdminIPAddress");
		novell_CMAObject = getAttribute("novell:CMAObject");
		novell_ImportRouter = getAttribute("novell:ImportRouter");
		novell_RebootRouter = getAttribute("novell:RebootRouter");
		novell_RouterUserName = getAttribute("novell:RouterUserName");
		novell_RouterPassword = getAttribute("novell:RouterPassword");
		novell_UpdateRouter = getAttribute("novell:UpdateRouter");
		psDeviceName = getAttribute("psDeviceName");
		psnVendor = getAttribute("psnVendor");
		psVendorId = getAttribute("psVendorId");
		psModelNumber = getAttribute("psModelNumber");
		psSoftwareVersion = getAttribute("psSoftwareVersion");
		psClassificationCapabilities = getAttribute("psClassificationCapabilities");
		psQosCapabilities = getAttribute("psQosCapabilities");
		psmanagedBy = getAttribute("psmanagedBy");
		psUndoConfig = getAttribute("psUndoConfig");
	}

	/**
	 * Unlike the no-arg constructor, the object class uses the spaced display form. The parse
	 * class again defaults to "N/A" and the other fields stay null.
	 */
	public CIM_Router(NDSNamespace oNamespace, ObjectEntry oEntry, String MasterDN) {
		super(oNamespace, oEntry, MasterDN);
		objectClass = new DENAttribute("Object Class", "CIM Router");
  		novell_ConfigurationParseClass = new DENAttribute("novell:ConfigurationParseClass", "N/A");
	}

	/**
	 * Same loading order as the NSObject constructor, but from an LDAP entry by DN. An
	 * LDAPException raised while the parent reads the entry propagates before any field here is
	 * assigned.
	 */
	public CIM_Router(LDAPConnection ldc, String dn) throws LDAPException {
		super(ldc, dn);
		novell_ConfigurationParseClass = getAttribute("novell:ConfigurationParseClass");
		novell_AdminIPAddress = getAttribute("novell:AdminIPAddress");
		novell_CMAObject = getAttribute("novell:CMAObject");
		novell_ImportRouter = getAttribute("novell:ImportRouter");
		novell_RebootRouter = getAttribute("novell:RebootRouter");
		novell_RouterUserName = getAttribute("novell:RouterUserName");
		novell_RouterPassword = getAttribute("novell:RouterPassword");
		novell_UpdateRouter = getAttribute("novell:UpdateRouter");
		psDeviceName = getAttribute("psDeviceName");
		psnVendor = getAttribute("psnVendor");
		psVendorId = getAttribute("psVendorId");
		psModelNumber = getAttribute("psModelNumber");
		psSoftwareVersion = getAttribute("psSoftwareVersion");
		psClassificationCapabilities = getAttribute("psClassificationCapabilities");
		psQosCapabilities = getAttribute("psQosCapabilities");
		psmanagedBy = getAttribute("psmanagedBy");
		psUndoConfig = getAttribute("psUndoConfig");
	}
	
	/**
	 * The parent's attributes are written first, then each field here. A field still null from
	 * construction is passed to setAttribute as it is.
	 */
	public void Update() {
		super.Update();
		setAttribute(novell_ConfigurationParseClass);
		setAttribute(novell_AdminIPAddress);
		setAttribute(novell_CMAObject);
		setAttribute(novell_ImportRouter);
		setAttribute(novell_RebootRouter);
		setAttribute(novell_RouterUserName);
		setAttribute(novell_RouterPassword);
		setAttribute(novell_UpdateRouter);
		setAttribute(psDeviceName);
		setAttribute(psnVendor);
		setAttribute(psVendorId);
		setAttribute(psModelNumber);
		setAttribute(psSoftwareVersion);
		setAttribute(psClassificationCapabilities);
		setAttribute(psQosCapabilities);
		setAttribute(psmanagedBy);
		setAttribute(psUndoConfig);
	}

    /**
     * The vendor check runs first, so vendor code "1" always yields the fixed name and ignores the
     * stored attribute. Otherwise a missing attribute gives an empty string.
     */
    public String getConfigurationParseClass() {
		if ((getVendor()).equals("1")) { // Cisco
			return ("Cisco");
		}
		else {
			if (novell_ConfigurationParseClass == null) {
				return (new String(""));
			}
			return (novell_ConfigurationParseClass.toString());
		}
    }

    public void setConfigurationParseClass(String parseClass) {
		if (novell_ConfigurationParseClass == null) {
			novell_ConfigurationParseClass = new DENAttribute("novell:ConfigurationParseClass");
		}
		novell_ConfigurationParseClass.replaceValue(parseClass);
    }

    /**
     * Unlike the other string getters, this returns null rather than an empty string when the
     * attribute is absent, so callers must check for null.
     */
    public String getUndoConfig() {
		if (psUndoConfig == null) {
			return null;
		}
		return (psUndoConfig.toString());
    }

    public void setUndoConfig(String undoConfig) {
		if (psUndoConfig == null) {
			psUndoConfig = new DENAttribute("psUndoConfig");
		}
		psUndoConfig.replaceValue(undoConfig);
    }

    public String getAdminIPAddress() {
	if (novell_AdminIPAddress == null) {
	    return (new String(""));
	}
	return (novell_AdminIPAddress.toString());
    }

    public void setAdminIPAddress(String adminIPAddress) {
	if (novell_AdminIPAddress == null) {
	    novell_AdminIPAddress = new DENAttribute("novell:AdminIPAddress");
	}
	novell_AdminIPAddress.replaceValue(adminIPAddress);
    }

    /**
     * Multi-valued attributes come back as a Vector. A missing attribute gives a new empty Vector
     * rather than null, and the other Vector getters follow the same rule.
     */
    public Vector getCMAObject() {
	if (novell_CMAObject == null) {
	    return (new Vector(0));
	}
	return (novell_CMAObject.toVector());
    }

    /**
     * The attribute is created on first use, and replaceValue then swaps in the whole Vector. The
     * other setters follow this pattern.
     */
    public void setCMAObject(Vector cmaObjects) {
	if (novell_CMAObject == null) {
	    novell_CMAObject = new DENAttribute("novell:CMAObject");
	}
	novell_CMAObject.replaceValue(cmaObjects);
    }

    public Vector getImportRouter() {
	if (novell_ImportRouter == null) {
	    return (new Vector(0));
	}
	return (novell_ImportRouter.toVector());
    }

    public void setImportRouter(Vector importRouter) {
	if (novell_ImportRouter == null) {
	    novell_ImportRouter = new DENAttribute("novell:ImportRouter");
	}
	novell_ImportRouter.replaceValue(importRouter);
    }

    public Vector getRebootRouter() {
	if (novell_RebootRouter == null) {
	    return (new Vector(0));
	}
	return (novell_RebootRouter.toVector());
    }

    public void setRebootRouter(Vector rebootRouter) {
	if (novell_RebootRouter == null) {
	    novell_RebootRouter = new DENAttribute("novell:RebootRouter");
        }
	novell_RebootRouter.replaceValue(rebootRouter);
    }

    /**
     * The stored text is shifted back before it is returned: each char is lowered by 9, so a
     * stored "j" reads as "a".
     */
    public String getRouterUserName() {
	if (novell_RouterUserName == null) {
	    return (new String(""));
	}
	return (DecryptString(new StringBuffer(novell_RouterUserName.toString())).toString());
    }

    /**
     * routerUserName must be non-null, because the StringBuffer constructor throws on null. Each
     * char is raised by 9 before storing, so "a" is stored as "j".
     */
    public void setRouterUserName(String routerUserName) {
	if (novell_RouterUserName == null) {
	    novell_RouterUserName = new DENAttribute("novell:RouterUserName");
	}
	StringBuffer buffer = EncryptString(new StringBuffer(routerUserName));
	novell_RouterUserName.replaceValue(buffer.toString());
    }

    /**
     * Reverses the shift applied by setRouterPassword. A missing attribute gives an empty string,
     * not null.
     */
    public String getRouterPassword() {
	if (novell_RouterPassword == null) {
	    return (new String(""));
	}
	return (DecryptString(new StringBuffer(novell_RouterPassword.toString())).toString());
    }

    /**
     * Same rules as setRouterUserName: the argument must be non-null, and each char is raised by 9
     * before storing.
     */
    public void setRouterPassword(String routerPassword) {
	if (novell_RouterPassword == null) {
	    novell_RouterPassword = new DENAttribute("novell:RouterPassword");
	}
	StringBuffer buffer = EncryptString(new StringBuffer(routerPassword));
	novell_RouterPassword.replaceValue(buffer.toString());
    }

    public Vector getUpdateRouter() {
	if (novell_UpdateRouter == null) {
	    return (new Vector(0));
	}
	return (novell_UpdateRouter.toVector());
    }

    public void setUpdateRouter(Vector updateRouter) {
	if (novell_UpdateRouter == null) {
	    novell_UpdateRouter = new DENAttribute("novell:UpdateRouter");
	}
	novell_UpdateRouter.replaceValue(updateRouter);
    }

    public String getDeviceName() {
	if (psDeviceName == null) {
	    return (new String(""));
	}
	return (psDeviceName.toString());
    }

    public void setDeviceName(String deviceName) {
	if (psDeviceName == null) {
	    psDeviceName = new DENAttribute("psDeviceName");
	}
	psDeviceName.replaceValue(deviceName);
    }

    /**
     * getConfigurationParseClass relies on this returning an empty string rather than null when
     * the vendor attribute is missing.
     */
    public String getVendor() {
	if (psnVendor == null) {
	    return (new String(""));
	}
	return (psnVendor.toString());
    }

    public void setVendor(String vendor) {
	if (psnVendor == null) {
	    psnVendor = new DENAttribute("psnVendor");
	}
	psnVendor.replaceValue(vendor);
    }

    public String getVendorId() {
	if (psVendorId == null) {
	    return (new String(""));
	}
	return (psVendorId.toString());
    }

    public void setVendorId(String vendorId) {
	if (psVendorId == null) {
	    psVendorId = new DENAttribute("psVendorId");
	}
	psVendorId.replaceValue(vendorId);
    }

    public String getModelNumber() {
	if (psModelNumber == null) {
	    return (new String(""));
	}
	return (psModelNumber.toString());
    }

    public void setModelNumber(String modelNumber) {
	if (psModelNumber == null) {
	    psModelNumber = new DENAttribute("psModelNumber");
	}
	psModelNumber.replaceValue(modelNumber);
    }

    public String getSoftwareVersion() {
	if (psSoftwareVersion == null) {
	    return (new String(""));
	}
	return (psSoftwareVersion.toString());
    }

    public void setSoftwareVersion(String softwareVersion) {
	if (psSoftwareVersion == null) {
	    psSoftwareVersion = new DENAttribute("psSoftwareVersion");
	}
	psSoftwareVersion.replaceValue(softwareVersion);
    }

    public String getClassificationCapabilities() {
	if (psClassificationCapabilities == null) {
	    return (new String(""));
	}
	return (psClassificationCapabilities.toString());
    }

    public void setClassificationCapabilities(String classificationCapabilities) {
	if (psClassificationCapabilities == null) {
	    psClassificationCapabilities = new DENAttribute("psClassificationCapabilities");
	}
	psClassificationCapabilities.replaceValue(classificationCapabilities);
    }

    public String getQosCapabilities() {
	if (psQosCapabilities == null) {
	    return (new String(""));
	}
	return (psQosCapabilities.toString());
    }

    public void setQosCapabilities(String qosCapabilities) {
	if (psQosCapabilities == null) {
	    psQosCapabilities = new DENAttribute("psQosCapabilities");
	}
	psQosCapabilities.replaceValue(qosCapabilities);
    }

    public String getManagedBy() {
	if (psmanagedBy == null) {
	    return (new String(""));
	}
	return (psmanagedBy.toString());
    }

    public void setManagedBy(String managedBy) {
	if (psmanagedBy == null) {
	    psmanagedBy = new DENAttribute("psmanagedBy");
	}
	psmanagedBy.replaceValue(managedBy);
    }

	/**
	 * Parses the stored capability string as a decimal integer. An empty or missing value gives 0,
	 * meaning no capabilities, while non-numeric text makes Integer throw NumberFormatException.
	 * Example: "48" is 0x30, which has the CAR bit (0x20) set but not the rate-limit bit (0x08).
	 */
	private int qosCapabilityFlags() {
		String caps = getQosCapabilities();
		if (caps.length() == 0) {
			return 0;
		}
		return new Integer(caps).intValue();
	}

	/**
	 * True only when the CAR bit is set in the parsed flags. With "48" this returns true.
	 */
	public boolean supportsCAR() {
		int capabilities = qosCapabilityFlags();
		if ((capabilities & QOS_CAPABILITIES_CAR) == 0) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Tests the rate-limit bit the same way. "48" gives false, while "8" or "40" gives true.
	 */
	public boolean supportsRateLimit() {
		int capabilities = qosCapabilityFlags();
		if ((capabilities & QOS_CAPABILITIES_RATELIMIT) == 0) {
			return false;
		}
		else {
			return true;
		}
	}

    /* Gets the context.SubNode dn from CIM_Routers MasterDN
     * ex. "ou=a,ou=b,o=c" becomes "a.b.c"
     */
    public String getDN() {
	// Takes each component's text from after its '=' up to the next comma and appends a dot; the
	// last component has no comma and gets no dot. Trace for "ou=a,ou=b,o=c": '=' at 2 and comma
	// at 4 give "a."; '=' at 7 and comma at 9 give "b."; '=' at 11 with no comma gives "c", so the
	// result is "a.b.c". MasterDN is inherited and must be non-null; with no '=' the result is
	// empty.
	int index = MasterDN.indexOf("=");
	String myDN = new String("");
	while(index !=-1) {
	    int index2 = MasterDN.indexOf(",",index);
	    if (index2 == -1) {
		myDN += MasterDN.substring(index+1);
		break;
	    } else {
		myDN += MasterDN.substring(index+1, index2);
		myDN += ".";
	    }
	    // Searching from just past the comma lands on the next component's '='.
	    index = MasterDN.indexOf("=", index2 + 1);
	}
	return (myDN);
    }

    public String getMasterDN() {
	return (MasterDN);
    }

    /**
     * Raises every char by 9 in place and returns the same buffer. The cast to char wraps modulo
     * 65536, and DecryptString wraps back, so the setters and getters round-trip every char.
     */
    private StringBuffer EncryptString(StringBuffer str) {
        //Encrypt the string
        for (int i=0;i<str.length();i++) {
            str.setCharAt(i,(char)(str.charAt(i)+9));
        }
        return str;
    }
    
    /**
     * Undoes EncryptString by lowering each char by 9 in place.
     */
    private StringBuffer DecryptString(StringBuffer str) {
        //Decrypt the string
        for (int i=0;i<str.length();i++) {
            str.setCharAt(i,(char)(str.charAt(i)-9));
        }
        return str;
    }
    
    
}
