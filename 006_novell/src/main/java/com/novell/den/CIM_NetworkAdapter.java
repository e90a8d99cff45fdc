package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
* This class is derived from CIM_LogicalDevice
* This class represents the properties required to manage 
* logical network adapters on the managed system. 
*/

public class CIM_NetworkAdapter extends CIM_LogicalDevice {
    /** Inherits an attribute called 'CIM:AutoSense'. 
    This CIM:property indicates whether the network adapter is capable of MAC-level auto-sensing. */ 
    DENAttribute CIM_AutoSense;
    /** Inherits an attribute called 'CIM:Configuration'. 
    This property holds the Configuration Change Management (CMM) attribute. 
    The attribute must contain a character string in the RFC Media format. 
    This attribute must always prevail over the string value currently used to interact with the device's configuration. */
    DENAttribute CIM_Configuration;
    /** Inherits an attribute called 'CIM:MaxSpeed'. 
    This CIM:property is the maximum bandwidth of the Network Adapter measured in bits per second */
    DENAttribute CIM_MaxSpeed;
    /** Inherits an attribute called 'CIM:NetworkAddresses'. 
    This CIM:property is a list of one or more network addresses. */
    DENAttribute CIM_NetworkAddresses;
    /** Inherits an attribute called 'CIM:PermanentAddress'. 
    This CIM:property is the permanent hardware address of the NetworkAdapter */
    DENAttribute CIM_PermanentAddress;
    /** Inherits an attribute called 'CIM:PolicyList'. 
    This CIM:property is the list of distinguished names of policies associated with this network adapter. */
    DENAttribute CIM_PolicyList;
    /** Inherits an attribute called 'CIM:Protocols'. 
    This CIM:property lists the protocols supported by this device. */
    DENAttribute CIM_Protocols;
    /** Inherits an attribute called 'CIM:Speed'. 
    This CIM:property is the maximum bandwidth of the Network Adapter measured in bits per second */
    DENAttribute CIM_Speed;
    /** Attribute is a single string which names the interface described by this attribute grouping.*/
    DENAttribute psInterfaceName;
    /** Attribute is an an unordered set of ifaceMedia strings.*/
    DENAttribute psIfaceMediaString;
    /** Attribute is an an unordered set of ifcIDs.*/
    DENAttribute psIfcID;
    /** Attribute is an an unordered set of mask strings.*/
    DENAttribute psMask;
    /** Attribute is a single string describing the type of media used by the interface.*/
    DENAttribute psInterfaceMedia;
    /** Attribute is a string which gives the ifcNumber of the interface.*/
    DENAttribute psIfcNumber;
    /** Attribute is a string which gives the slotNumber of the interface.*/
    DENAttribute psSlotNumber;
    /** Attribute is a string which gives the portNumber of the interface.*/
    DENAttribute psPortNumber;
    /** Attribute is a string that represents the channel group.*/
    DENAttribute psChannelGroup;
    /** Attribute is a string that represents classification capabilities.*/
    DENAttribute psClassificationCapabilities;
    /** Attribute is a string that represents QOS capabilities.*/
    DENAttribute psQOSCapabilities;
    /** Attribute is a string which, if set and the interface is enabled, should tell how to undo the current configuration for the interface.*/
    DENAttribute psUndoConfig;
    //------------------------------------------------------------------------//
    /** This field indicates that the router supports COPS.*/
    public static final int QOS_CAPABILITIES_COPS = 0x00000001;
    /** This field indicates that the router supports WRED.*/
    public static final int QOS_CAPABILITIES_WRED = 0x00000002;
    /** This field indicates that the router supports WFQ.*/
    public static final int QOS_CAPABILITIES_WFQ  = 0x00000004;
    /** This field indicates that the router supports rate limit.*/
    public static final int QOS_CAPABILITIES_RATELIMIT = 0x00000008;
    /** This field indicates that the router supports fair queuing.*/
    public static final int QOS_CAPABILITIES_FAIRQ = 0x00000010;
    /** This field indicates that the router supports CAR.*/
    public static final int QOS_CAPABILITIES_CAR   = 0x00000020;
    /** This field indicates that the router supports custom queuing.*/
    public static final int QOS_CAPABILITIES_CUSTOMQ  = 0x00000040;

    //------------------------------------------------------------------------//
    /** Empty constructor.*/
    public CIM_NetworkAdapter() {
        // Only the object class is set. Every attribute field stays null until its setter runs, so
        // each getter below falls back to a default and each setter creates its attribute on first
        // use.
        objectClass = new DENAttribute("objectclass","CIM_NetworkAdapter");
    }
    //------------------------------------------------------------------------//
    /** Instantiate any existing corresponding DENAttributes contained in 'object.attributes'.
     * @param object DEN Object.*/
    public CIM_NetworkAdapter ( NSObject object) {
    	super ( object );
    
    	// Each name here must match the name its setter passes to new DENAttribute. Otherwise a
    	// value set on a new object and one loaded from the directory sit under different
    	// attribute names. Whatever getAttribute gives for an attribute the object lacks is kept
    	// as is, and the accessors treat a null field as "not set".
    	CIM_AutoSense = getAttribute ("CIM:AutoSense");
    	CIM_Configuration = getAttribute ("CIM:Configuration");
    	CIM_MaxSpeed = getAttribute ("CIM:MaxSpeed");
    	CIM_NetworkAddresses = getAttribute ("CIM:NetworkAddresses");
    	CIM_PermanentAddress = getAttribute ("CIM:PermanentAddress");
    	CIM_PolicyList = getAttribute ("CIM:PolicyList");
    	CIM_Protocols = getAttribute ("CIM:Protocols");
    	CIM_Speed = getAttribute ("CIM:Speed");
    	psInterfaceName = getAttribute ("psInterfaceName");
    	psIfaceMediaString = getAttribute ("psIfaceMediaString");
    	psIfcID = getAttribute ("psIfcID");
    	psMask = getAttribute ("psMask");
    	psInterfaceMedia = getAttribute ("psInterfaceMedia");
    	psIfcNumber = getAttribute ("psIfcNumber");
    	psSlotNumber = getAttribute ("psSlotNumber");
    	psPortNumber = getAttribute ("psPortNumber");
    	psChannelGroup = getAttribute ("psChannelGroup");
    	psClassificationCapabilities = getAttribute ("psClassificationCapabilities");
    	psQOSCapabilities = getAttribute("psQOSCapabilities");
    	psUndoConfig = getAttribute ("psUndoConfig");
    
    }//------------------------------------------------------------------------//

    /** Instantiate any existing corresponding DENAttributes contained in 'object.attributes'.
     * @param namespace NSNamespace.
     * @param container corresponding parent container ObjectEntry.
     * @param name Object name*/
    public CIM_NetworkAdapter ( NDSNamespace namespace, ObjectEntry container, String name) { 
    	super ( namespace, container, name );
    	// This path spells the class attribute with spaces ("Object Class", "CIM NetworkAdapter").
    	// The empty constructor uses "objectclass" and an underscore, so keep each spelling with
    	// its own constructor. The attribute fields stay null here as well.
    	objectClass = new DENAttribute("Object Class","CIM NetworkAdapter");
    }//------------------------------------------------------------------------//
    /** Instantiate any existing corresponding DENAttributes contained in 'object.attributes'.
     * @param connection LDAPConnection.
     * @param baseDN base Distingushed Name to search for device.*/
    public CIM_NetworkAdapter ( LDAPConnection connection, String baseDN)
    	throws LDAPException {
        // Any LDAPException from the superclass propagates before a field is assigned. The lookup
        // list below must stay in step with the NSObject constructor so that both load paths
        // expose the same fields.
        super(connection, baseDN);

        CIM_AutoSense = getAttribute ("CIM:AutoSense");
        CIM_Configuration = getAttribute ("CIM:Configuration");
        CIM_MaxSpeed = getAttribute ("CIM:MaxSpeed");    	
        CIM_NetworkAddresses = getAttribute ("CIM:NetworkAddresses");
        CIM_PermanentAddress = getAttribute ("CIM:PermanentAddress");
        CIM_PolicyList = getAttribute ("CIM:PolicyList");
        CIM_Protocols = getAttribute ("CIM:Protocols");
        CIM_Speed = getAttribute ("CIM:Speed");

        psInterfaceName = getAttribute("psInterfaceName");
        psIfaceMediaString = getAttribute ("psIfaceMediaString");
        psIfcID = getAttribute ("psIfcID");
        psMask = getAttribute ("psMask");
        psInterfaceMedia = getAttribute ("psInterfaceMedia");
        psIfcNumber = getAttribute ("psIfcNumber");
        psSlotNumber = getAttribute ("psSlotNumber");
        psPortNumber = getAttribute ("psPortNumber");
        psChannelGroup = getAttribute ("psChannelGroup");
        psClassificationCapabilities = getAttribute ("psClassificationCapabilities");
        psQOSCapabilities = getAttribute("psQOSCapabilities");
        psUndoConfig = getAttribute ("psUndoConfig");

    }
    /**
     * Runs after super.Update(), so this class's attributes are passed on after the inherited
     * ones. Every field is passed, including fields still null because neither the directory nor a
     * setter supplied them.
     */
    public void Update() {
            // This function needs to be overriden if the object contains one or more attribute with
            // a value as a structure (Must be ASN.1 objects)
            
        	super.Update();
                        
            // This list must cover every field the constructors load and the setters create. A
            // field left off here keeps its changes in memory, but Update does not pass them on.
            setAttribute(CIM_AutoSense);
            setAttribute(CIM_Configuration);
            setAttribute(CIM_MaxSpeed);    	
            setAttribute(CIM_NetworkAddresses);
            setAttribute(CIM_PermanentAddress);
            setAttribute(CIM_PolicyList);
            setAttribute(CIM_Protocols);
            setAttribute(CIM_Speed);
        
            setAttribute(psInterfaceName);
            setAttribute(psIfaceMediaString);
            setAttribute(psIfcID);
            setAttribute(psMask);
            setAttribute(psInterfaceMedia);
            setAttribute(psIfcNumber);
            setAttribute(psSlotNumber);
            setAttribute(psPortNumber);
            setAttribute(psChannelGroup);
            setAttribute(psClassificationCapabilities);
            setAttribute(psQOSCapabilities);
            setAttribute(psUndoConfig);
    
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute indicates whether the network adapter is capable of MAC-level auto-sensing.
     * @return "true" or "false" (string).*/
    public String getAutoSense( ) {
        // An absent attribute reads as "false", so callers cannot tell "not set" from "set to
        // false".
        if ( CIM_AutoSense == null ) {
                return new String( "false" );
        }            
        return CIM_AutoSense.toString();
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute indicates whether the network adapter is capable of MAC-level auto-sensing.
     * @param value "true" or "false" (string).*/
    public void setAutoSense( String value ) {
        // The attribute is created on first use, so this setter works on objects from the empty or
        // NDS constructor. Update then includes the new attribute.
        if ( CIM_AutoSense == null ) {
            CIM_AutoSense = new DENAttribute("CIM:AutoSense" );
        }
        CIM_AutoSense.replaceValue( value );
    }
	//------------------------------------------------------------------------//
	/** This property holds the Configuration Change Management (CMM) attribute.  The attribute must contain a character string in the RFC Media format.  This
	attribute must always prevail over the string value currently used to interact with the device's configuration.
	 * @return Configuration.*/
	public String getConfiguration( ) {
		// An absent configuration reads as "", never null, so callers can compare or concatenate
		// it without a check.
		if ( CIM_Configuration == null ) {
			return new String( "" );
		}
        return CIM_Configuration.toString();
    }
    //------------------------------------------------------------------------//
	/** This property holds the Configuration Change Management (CMM) attribute.  The attribute must contain a character string in the RFC Media format.  This
	attribute must always prevail over the string value currently used to interact with the device's configuration.
	 * @param value Configuration.*/
	public void setConfiguration( String value ) {
		if ( CIM_Configuration == null ) {
			CIM_Configuration = new DENAttribute("CIM:Configuration" );
		}
        CIM_Configuration.replaceValue( value );
    }
    //------------------------------------------------------------------------//
	/** This property holds the Undo config.
	 * @return undoConfig.*/
	public String getUndoConfig( ) {
		// An absent undo configuration reads as "", so an empty result means nothing was stored or
		// the stored value is empty.
		if ( psUndoConfig == null ) {
			return new String( "" );
		}
        return psUndoConfig.toString();
    }
    //------------------------------------------------------------------------//
	/** This property holds the Undo Config.
	 * @param value undoConfig.*/
	public void setUndoConfig( String value ) {
		if ( psUndoConfig == null ) {
			psUndoConfig = new DENAttribute("psUndoConfig" );
		}
        psUndoConfig.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is a list of one or more network addresses.
     * @return a Vector of 'Network Addresses' (string).*/
    public Vector getNetworkAddresses( ) {
        // In the absent case the caller gets a new empty Vector each call, never null. A present
        // attribute is returned through toVector().
        if ( CIM_NetworkAddresses == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_NetworkAddresses.toVector();    	
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is a list of one or more network addresses.
     * @param values a Vector of 'Network Addresses' (string).*/
    public void setNetworkAddresses( Vector values ) {
        // Same lazy creation as the single-value setters. The whole Vector is handed over in one
        // call.
        if ( CIM_NetworkAddresses == null ) {
            CIM_NetworkAddresses = new DENAttribute("CIM:NetworkAddresses" );
        }
        CIM_NetworkAddresses.replaceValue( values );
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is the permanent hardware address of the NetworkAdapter.
     * @return Permanent Address.*/
    public String getPermanentAddress( ) {
        // Absent reads as "", like the other single-value getters in this class except
        // getQOSCapabilities.
        if ( CIM_PermanentAddress == null ) {
            return new String( "" ); // empty String
        }
        return CIM_PermanentAddress.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is the permanent hardware address of the NetworkAdapter.
     * @param value Permanent Address.*/
    public void setPermanentAddress( String value ) {
        if ( CIM_PermanentAddress == null ) {
            CIM_PermanentAddress = new DENAttribute("CIM:PermanentAddress" );
        }
        CIM_PermanentAddress.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is the list of distinguished names of policies associated with this network adapter.
     * @return a Vector of Policies.*/
    public Vector getPolicyList( ) {
        // Entries are distinguished names of policies. An absent list gives an empty Vector, never
        // null.
        if ( CIM_PolicyList == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_PolicyList.toVector();    	
     }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is the list of distinguished names of policies associated with this network adapter.
     * @param values a Vector of Policies.*/
    public void setPolicyList( Vector values ) {
        if ( CIM_PolicyList == null ) {
            CIM_PolicyList = new DENAttribute("CIM:PolicyList" );
        }
        CIM_PolicyList.replaceValue( values );
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute lists the protocols supported by this device.
     * @return a Vector of 'Protocols' (string).*/
    public Vector getProtocols( ) {
        if ( CIM_Protocols == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_Protocols.toVector();    	
     }
    //------------------------------------------------------------------------//
    /** This CIM:attribute lists the protocols supported by this device.
     * @param values a Vector of 'Protocols' (string).*/
    public void setProtocols( Vector values ) {
        if ( CIM_Protocols == null ) {
            CIM_Protocols = new DENAttribute("CIM:Protocols" );
        }
        CIM_Protocols.replaceValue( values );
    }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is the maximum bandwidth of the Network Adapter measured in bits per second.
     * @return Speed (long number of bits per second).*/
    public String getSpeed( ) {
        // Speed is kept and returned as unparsed text, and an absent value gives "". getLinkSpeed
        // reads CIM:MaxSpeed, not this attribute.
        if ( CIM_Speed == null ) {
            return new String( "" ); // empty String
        }
        return CIM_Speed.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This CIM:attribute is the maximum bandwidth of the Network Adapter measured in bits per second.
     * @param value Speed (long number of bits per second).*/
    public void setSpeed( String value ) {
        if ( CIM_Speed == null ) {
            CIM_Speed = new DENAttribute("CIM:Speed" );
        }
        CIM_Speed.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string which names the interface described by this attribute grouping.
     * @return a single string which names the interface described by this attribute grouping.*/
    public String getInterfaceName( ) {
        // Absent reads as "", not null.
        if ( psInterfaceName == null ) {
            return new String( "" ); // empty String
        }
        return psInterfaceName.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string which names the interface described by this attribute grouping.
     * @param value sets a single string which names the interface described by this attribute grouping.*/
    public void setInterfaceName( String value ) {
        if ( psInterfaceName == null ) {
            psInterfaceName = new DENAttribute("psInterfaceName" );
        }
        psInterfaceName.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is an unordered set of ifaceMedia strings.
     * @return an unordered set of ifaceMedia strings which describes the different medium properties the interface supports.*/
    public String getIfaceMediaString( ) {
        // Returned as one String through toString, although the field is described as a set of
        // values.
        if ( psIfaceMediaString == null ) {
            return new String( "" ); // empty String
        }
        return psIfaceMediaString.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is an unordered set of ifaceMedia strings.
     * @param value set an unordered set of ifaceMedia strings which describes the different medium properties the interface supports.*/
    public void setIfaceMediaString( String value ) {
        if ( psIfaceMediaString == null ) {
            psIfaceMediaString = new DENAttribute("psIfaceMediaString" );
        }
        psIfaceMediaString.replaceValue( value );
    }
    //------------------------------------------------------------------------//
     /** This Field is an unordered set of ifcIDs which identifies members of a grouped set of interfaces which are all effected by the configuration represented by this attribute grouping.
     * @return an unordered set of ifcIDs which identifies members of a grouped set of interfaces which are all effected by the configuration represented by this attribute grouping.*/
    public String getIfcID( ) {
        // Returned as one String through toString, although the field is described as a set of
        // IDs.
        if ( psIfcID == null ) {
            return new String( "" ); // empty String
        }
        return psIfcID.toString();    	
     } 
    //------------------------------------------------------------------------//
     /** This Field is an unordered set of ifcIDs which identifies members of a grouped set of interfaces which are all effected by the configuration represented by this attribute grouping.
     * @param value an unordered set of ifcIDs which identifies members of a grouped set of interfaces which are all effected by the configuration represented by this attribute grouping.*/
    public void setIfcID( String value ) {
        if ( psIfcID == null ) {
            psIfcID = new DENAttribute("psIfcID" );
        }
        psIfcID.replaceValue( value );
    }
    //------------------------------------------------------------------------//
     /** This Field is a vector of mask strings.
     * @return a vector mask strings.*/
    public Vector getNetworkMasks( ) {
        // Masks are stored under the directory name psMask even though the accessors are named
        // NetworkMasks. An absent attribute gives an empty Vector.
        if ( psMask == null ) {
            return new Vector(0); // empty Vector
        }
        return psMask.toVector();    	
     }
    //------------------------------------------------------------------------//
     /** This Field is a vector of mask strings.
     * @param values a vector mask strings.*/
    public void setNetworkMasks( Vector values ) {
        // Created under "psMask" so the value matches the name the constructors read back.
        if ( psMask == null ) {
            psMask = new DENAttribute("psMask" );
        }
        psMask.replaceValue( values );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string describing the type of media used by the interface.
     * @return single string describing the type of media used by the interface.*/
    public String getInterfaceMedia( ) {
        if ( psInterfaceMedia == null ) {
            return new String( "" ); // empty String
        }
        return psInterfaceMedia.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string describing the type of media used by the interface.
     * @param value sets the type of media used by the interface.*/
    public void setInterfaceMedia( String value ) {
        if ( psInterfaceMedia == null ) {
            psInterfaceMedia = new DENAttribute("psInterfaceMedia" );
        }
        psInterfaceMedia.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string which gives the ifcNumber of the interface.
     * @return single string which gives the ifcNumber of the interface.*/
    public String getIfcNumber( ) {
        if ( psIfcNumber == null ) {
            return new String( "" ); // empty String
        }
        return psIfcNumber.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string which gives the ifcNumber of the interface.
     * @param value gives the ifcNumber of the interface.*/
    public void setIfcNumber( String value ) {
        if ( psIfcNumber == null ) {
            psIfcNumber = new DENAttribute("psIfcNumber" );
        }
        psIfcNumber.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string which gives the slotNumber of the interface.
     * @return single string which gives the slotNumber of the interface.*/
    public String getSlotNumber( ) {
        if ( psSlotNumber == null ) {
            return new String( "" ); // empty String
        }
        return psSlotNumber.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string which gives the slotNumber of the interface.
     * @param value sets the slotNumber of the interface.*/
    public void setSlotNumber( String value ) {
        if ( psSlotNumber == null ) {
            psSlotNumber = new DENAttribute("psSlotNumber" );
        }
        psSlotNumber.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string which gives the portNumber of the interface.
     * @return a single string which gives the portNumber of the interface.*/
    public String getPortNumber( ) {
        if ( psPortNumber == null ) {
            return new String( "" ); // empty String
        }
        return psPortNumber.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string which gives the portNumber of the interface.
     * @param value sets a single string which gives the portNumber of the interface.*/
    public void setPortNumber( String value ) {
        if ( psPortNumber == null ) {
            psPortNumber = new DENAttribute("psPortNumber" );
        }
        psPortNumber.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string represents the channel group.
     * @return a single string represents the channel group.*/
    public String getChannelGroup( ) {
        // Absent reads as "", not null.
        if ( psChannelGroup == null ) {
            return new String( "" ); // empty String
        }
        return psChannelGroup.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string represents the channel group.
     * @param value a single string represents the channel group.*/
    public void setChannelGroup( String value ) {
        if ( psChannelGroup == null ) {
            psChannelGroup = new DENAttribute("psChannelGroup" );
        }
        psChannelGroup.replaceValue( value );
    }
    //------------------------------------------------------------------------//
    /** This Field is a single string represents the classification capabilities.
     * @return a single string represents classification capabilities.*/
    public String getClassificationCapabilities( ) {
        if ( psClassificationCapabilities == null ) {
            return new String( "" ); // empty String
        }
        return psClassificationCapabilities.toString();    	
     }
    //------------------------------------------------------------------------//
    /** This Field is a single string represents the classification capabilities.
     * @param value a single string represents classification capabilities.*/
    public void setClassificationCapabilities( String value ) {
        if ( psClassificationCapabilities == null ) {
            psClassificationCapabilities = new DENAttribute("psClassificationCapabilities" );
        }
        psClassificationCapabilities.replaceValue( value );
    	
    }//------------------------------------------------------------------------//
    public String getQOSCapabilities(){
	// Unlike the other single-value getters here, an absent capability set returns null rather
	// than "". Callers must check before parsing.
	if (psQOSCapabilities == null)
	    return null;
	else
	    return psQOSCapabilities.toString();

    }

    //------------------------------------------------------------------------//
    public void setQOSCapabilities(String value){
	// The stored text is what supportsCAR and supportsRateLimit parse as a base-10 int of
	// QOS_CAPABILITIES_ bits. For example, COPS | WFQ = 1 + 4 = 5 is stored as "5", and CAR |
	// RATELIMIT = 32 + 8 is stored as "40".
	if (psQOSCapabilities == null)
	    psQOSCapabilities = new DENAttribute("psQOSCapabilities");
	psQOSCapabilities.replaceValue(value);
    }
    //------------------------------------------------------------------------//
    /** Returns  the link speed of the port.
     * @return the link speed of the port in bps.*/
    public long getLinkSpeed(){
	// An absent CIM:MaxSpeed gives 0. A present one must hold plain decimal digits; a long holds
	// speeds of ten gigabits and more. Any other text makes parseLong throw NumberFormatException.
	if (CIM_MaxSpeed == null)
	    return 0;
	return Long.parseLong(CIM_MaxSpeed.toString(), 10);
    }
    //------------------------------------------------------------------------//
    /** Returns  true if CAR is supported.*/
    public boolean supportsCAR(){
	// An absent psQOSCapabilities gives false. A present one must hold base-10 text; new Integer throws
	// NumberFormatException on anything else, including "". CAR is bit 0x20 (32), so "40" (32 + 8)
	// gives true and "8" gives false.
	if (psQOSCapabilities == null)
	    return false;
	int value = (new Integer(psQOSCapabilities.toString())).intValue();
	if ((value & QOS_CAPABILITIES_CAR) == 0){
	    return false;
	}else{
	    return true;
	}
    }
    //------------------------------------------------------------------------//
    /** Returns  true if rate limit is supported.*/
    public boolean supportsRateLimit(){
	// Same parsing rules as supportsCAR. Rate limit is bit 0x08, so "8", "9" and "40" give true
	// and "32" gives false.
	if (psQOSCapabilities == null)
	    return false;
	int value = (new Integer(psQOSCapabilities.toString())).intValue();
	if ((value & QOS_CAPABILITIES_RATELIMIT) == 0){
	    return false;
	}else{
	    return true;
	}
    }
    //------------------------------------------------------------------------//
    /** Returns the canonical name in DNS format
     * @return Host "." Domain name.*/
    public String getDN() {
	// parse MasterDN into a DN
	int xEqual = MasterDN.indexOf( "=", 0 );
	// Keeps the text after each '=' up to the next ',' and joins the pieces with dots, dropping
	// the attribute type names. For example, "cn=r1,ou=net,o=corp" gives "r1.net.corp". A MasterDN
	// with no '=' returns "".
	String rString = new String( "" );
	while ( xEqual != -1 ) {
	    // Is this the end of the string?
	    int xComma = MasterDN.indexOf( ",", xEqual );	
	    // No comma follows, so this is the last component. The remainder is appended without a
	    // trailing dot and the loop ends.
	    if ( xComma == -1 ) {
		// append rest of line 
		rString = rString + MasterDN.substring( 
		    xEqual+1 );
		break;
	    }
	    // append up to first comma
	    rString = rString + MasterDN.substring( 
		xEqual+1, xComma );
	    // A dot is added only after a component that has a comma after it. The next '=' search
	    // starts past that comma, so "cn=a," ends the loop with the result "a.".
	    rString = rString + ".";
	    // set to end of equal sign
	    xEqual = MasterDN.indexOf( "=", xComma+1 );		
	}	    
	return rString;
    }
    /** Returns the master replica DN as found in LDAP
     * @return Master DN
     */
    public String getMasterDN() {
	// Returns the stored MasterDN unchanged. getDN derives the dotted form from this value.
	return this.MasterDN;
    }
}
