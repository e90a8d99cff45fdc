package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
* The functionality for this class depends on the Inherited CIM_UnitaryComputerSystem.
*/
public class CIM_NetworkElement extends CIM_UnitaryComputerSystem {
    /** Inherits an attribute called 'CIM:Configuration'.
     * This property holds the Configuration Change Management (CMM) attribute.
     * The attribute must contain a character string in the RFC Media format.
     * This attribute must always prevail over the string value currently used 
     * to interact with the device's configuration.
     *  @see #getConfiguration
     *  @see #setConfiguration*/
    DENAttribute CIM_Configuration;
    /** This CIM:property holds the code for the last observed device error.  A CIM:value of zero should be used when there is no observed error.
     * @see #getDeviceErrorCode
     * @see #setDeviceErrorCode*/
    DENAttribute CIM_DeviceErrorCode;
    /** A string holding information about the classObject's last observed device error.
     * @see #getDeviceErrorDescription
     * @see #setDeviceErrorDescription*/
    DENAttribute CIM_DeviceErrorDescription;
    /** This CIM:property is a string describing the version of a Networking Software associated with this network element, e.g. Cisco IOS version 10., or SunOS 5.6. For more information on software, see the SoftwareFeature class.
     * @see #getNetworkingSoftwareVersion
     * @see #setNetworkingSoftwareVersion*/
    DENAttribute CIM_NetworkingSoftwareVersion;
    /* End of inherited attributes */
    /** DENAttribute CIM:ConnectionRequirementList.
    This attribute specifies connection requirements and 
    is an ordered list of strings defining connection requirements.
    Each list entry consists of requirement Name/Value pairs.
    A Name is followed by the character '=' and then by the Value.
    Name/Value Pairs within each item are separated from one another by a semicolon ';'.
    The definition of Names and Values is beyond the scope of this attribute and can 
    be extended freely. */
    DENAttribute CIM_ConnectionRequirementList;
    /** This CIM:property indicates the type of Network Element. Enumerated Values are listed in the following table:
    <br><table border = "1">
    <tr><td><b>Bit Position</b></td><td><b>CIM:Alias</b></td><td><b>Bit Value</b></td>
    <tr><td>0</td><td>&nbsp;</td><td>0</td></tr>
    <tr><td>1</td><td>&nbsp;Other&nbsp;&nbsp;&nbsp;</td><td>1</td></tr>
    <tr><td>2</td><td>&nbsp;Unknown&nbsp;&nbsp;&nbsp;</td><td>2</td></tr>
    <tr><td>3</td><td>&nbsp;Desktop&nbsp;&nbsp;&nbsp;</td><td>3</td></tr>
    <tr><td>4</td><td>&nbsp;Laptop&nbsp;&nbsp;&nbsp;</td><td>4</td></tr>
    <tr><td>5</td><td>&nbsp;Server&nbsp;&nbsp;&nbsp;</td><td>5</td></tr>
    <tr><td>6</td><td>&nbsp;Workstation&nbsp;&nbsp;&nbsp;</td><td>6</td></tr>
    <tr><td>7</td><td>&nbsp;Bridge&nbsp;&nbsp;&nbsp;</td><td>7</td></tr>
    <tr><td>8</td><td>&nbsp;HubRouter&nbsp;&nbsp;&nbsp;</td><td>8</td></tr>
    <tr><td>9</td><td>&nbsp;Gateway&nbsp;&nbsp;&nbsp;</td><td>9</td></tr>
    <tr><td>10</td><td>&nbsp;Comm Server&nbsp;&nbsp;&nbsp;</td><td>10</td></tr>
    <tr><td>11</td><td>&nbsp;Printer&nbsp;&nbsp;&nbsp;</td><td>11</td></tr>
    <tr><td>12</td><td>&nbsp;Scanner&nbsp;&nbsp;&nbsp;</td><td>12</td></tr>
    <tr><td>13</td><td>&nbsp;Monitor&nbsp;&nbsp;&nbsp;</td><td>13</td></tr>
    <tr><td>14</td><td>&nbsp;Mobile Phone&nbsp;&nbsp;&nbsp;</td><td>14</td></tr>
    <tr><td>15</td><td>&nbsp;Modem&nbsp;&nbsp;&nbsp;</td><td>15</td></tr>
    <tr><td>16</td><td>&nbsp;Access Server&nbsp;&nbsp;&nbsp;</td><td>16</td></tr>
    <tr><td>17</td><td>&nbsp;Firewall&nbsp;&nbsp;&nbsp;</td><td>17</td></tr>
    <tr><td>18</td><td>&nbsp;Switch&nbsp;&nbsp;&nbsp;</td><td>18</td></tr>
    <tr><td>19</td><td>&nbsp;Proxy Server&nbsp;&nbsp;&nbsp;</td><td>19</td></tr>
    <tr><td>20</td><td>&nbsp;Directory Server&nbsp;&nbsp;&nbsp;</td><td>20</td></tr>
    <tr><td>21</td><td>&nbsp;DNS Server&nbsp;&nbsp;&nbsp;</td><td>21</td></tr>
    <tr><td>22</td><td>&nbsp;Web Server&nbsp;&nbsp;&nbsp;</td><td>22</td></tr>
    <tr><td>23</td><td>&nbsp;Cache Server&nbsp;&nbsp;&nbsp;</td><td>23</td></tr>
    <tr><td>24</td><td>&nbsp;Caching Appliance&nbsp;&nbsp;&nbsp;</td><td>24</td></tr>
    </table>
    * @see #getDeviceType.
    * @see #setDeviceType.*/
    DENAttribute CIM_DeviceType;
    /** This CIM:property identifies whether a device is available or not. For instance, the porting of an Ethernet card to Aix is either done or not done.
     * @see #getDeviceUnavailable.
     * @see #setDeviceUnavailable.*/
    DENAttribute CIM_DeviceUnavailable;
    /** This CIM:property is the list of all software interfaces for the device. The strings must be in RFC Media Type format
    (<Interface Type Name>:<Version>). This property is used by management software to identify the interfaces to the device object implemented through software.
    <br>These are:
    <ul>
    <li><b>CLI</b> The interface allows command line management of the device.</li>
    <li><b>DMI</b> The interface allows DMI management of the device.</li>
    <li><b>CIM</b> The interface allows CIM management of the device.</li>
    <li><b>XML</b> An XML interface is available.</li>
    <li><b>SNMP</b> Interface using SNMP.</li>
    </ul>
    * @see #getInterfaceList
    * @see #setInterfaceList*/
    DENAttribute CIM_InterfaceList;
    /** This CIM:property is the list of MAC addresses associated with the device object. This is primarily for those devices where more than one Unitary Computer System is defined for a Logical Device object. The first MAC address in a list subtype UnitaryComputerSystem is the MAC address of the chassis. The MAC address of subsystems are included in the MACAddressList.
     * @see #getMACAddressList
     * @see #setMACAddressList*/
    DENAttribute CIM_MACAddressList;
    /** This CIM:property is the list of IP addresses associated with the device object. This is primarily for those devices where more than one Unitary Computer System is defined for a Logical Device object. The first IP address in a subtype Unitary Computer System is the IP address of the chassis. IP addresses can be updated dynamically. The IP addresses for subsystems are included in the NetworkAddressList. The list of network addresses may include TCP/IP, IPX, SNA, X.500, telephone numbers, ATM addresses and so on.
     * @see #getNetworkAddressList
     * @see #setNetworkAddressList*/
    DENAttribute CIM_NetworkAddressList;
    /** This CIM:property is a string identifying the network address list format. IP, DNS, IPX, etc. The format of the string must be in RFC Media Type format (address_name,address_name,...), address_name can take the values:<br>
    • IP: Internet address<br> 
    • DNS: Domain name<br>
    • IPX: Internet works packet exchange address<br>
    • ATM: Asynchronous transfer mode address<br>
    • PLS: Public attributed telephone networks<br>
    • SOFT: Software address<br>
    • HARD: Hardware address<br>
    <br>An ordered list of strings, which define the Network Address List Types.
     * @see #getNetworkAddressListType
     * @see #setNetworkAddressListType*/
    DENAttribute CIM_NetworkAddressListType;
    //------------------------------------------------------------------------//	
    /** Empty constructor.*/
    public CIM_NetworkElement() {
        // Four attributes get placeholders, the same defaults their getters give for a null
        // field. The error code gets "0", which by the field's definition means no observed
        // error, and the other three get "N/A". The remaining fields stay null until their setters
        // create them.
        objectClass = new DENAttribute("objectclass","CIM_NetworkElement");
        CIM_Configuration = new DENAttribute("CIM:Configuration","N/A");
        CIM_DeviceErrorCode = new DENAttribute("CIM:DeviceErrorCode","0");
        CIM_DeviceErrorDescription = new DENAttribute("CIM:DeviceErrorDescription","N/A");
        CIM_NetworkingSoftwareVersion = new DENAttribute("CIM:NetworkingSoftwareVersion","N/A");
    }
    //------------------------------------------------------------------------//	
    /** Instantiate any existing corresponding DENAttributes contained in 'object.attributes'.
     * @param object DEN Object.*/
    public CIM_NetworkElement ( NSObject object) {
        // The superclass is built first, then every field is assigned straight from getAttribute.
        // Unlike the empty and NDS constructors, this one sets no placeholder for the four
        // attributes with defaults. Their accessors give those defaults when getAttribute returned
        // null.
        super ( object );

        /* Inherited attributes */
        CIM_Configuration = getAttribute ("CIM:Configuration");
        // Each name must match the one its setter passes to new DENAttribute. The list must stay
        // in step with the LDAP constructor.
        CIM_ConnectionRequirementList = getAttribute 
            ("CIM:ConnectionRequirementList");
        // No "0" default here; the stored code is used as loaded.
        CIM_DeviceErrorCode = getAttribute ("CIM:DeviceErrorCode");
        CIM_DeviceErrorDescription = getAttribute 
            ("CIM:DeviceErrorDescription");
        CIM_InterfaceList = getAttribute ("CIM:InterfaceList");
        CIM_NetworkingSoftwareVersion = getAttribute 
            ("CIM:NetworkingSoftwareVersion");
        // CIM:DeviceType is multi-valued; getDeviceType returns it as a Vector of the table's
        // values.
        CIM_DeviceType = getAttribute ("CIM:DeviceType");
        CIM_DeviceUnavailable = getAttribute ("CIM:DeviceUnavailable");
        CIM_MACAddressList = getAttribute ("CIM:MACAddressList");
        CIM_NetworkAddressList = getAttribute ("CIM:NetworkAddressList");
        CIM_NetworkAddressListType = getAttribute ("CIM:NetworkAddressListType");
    }
    //------------------------------------------------------------------------//
    /** Instantiate any existing corresponding DENAttributes contained in 'object.attributes'.
     * @param namespace NSNamespace.
     * @param container corresponding parent container ObjectEntry.
     * @param name Object name*/
    public CIM_NetworkElement ( NDSNamespace namespace, ObjectEntry container, 
                                String name) {
        // The class attribute is spelled with spaces on this path, while the empty constructor
        // uses "objectclass" and an underscore.
        super ( namespace, container, name );

        objectClass = new DENAttribute("Object Class","CIM NetworkElement");
        // The placeholders are set after super(...) returns, so these four fields are non-null
        // from the start. The other seven stay null.
        CIM_Configuration = new DENAttribute("CIM:Configuration","N/A");
        CIM_DeviceErrorCode = new DENAttribute("CIM:DeviceErrorCode","0");
        CIM_DeviceErrorDescription = new DENAttribute("CIM:DeviceErrorDescription","N/A");
        CIM_NetworkingSoftwareVersion = new DENAttribute("CIM:NetworkingSoftwareVersion","N/A");

    }	
    //-----------------------------------------------------------------------//
    /** Instantiate any existing corresponding DENAttributes contained in 'object.attributes'.
     * @param connection LDAPConnection.
     * @param baseDN base Distingushed Name to search for device.*/
    public CIM_NetworkElement ( LDAPConnection connection, String baseDN)
        throws LDAPException 
    {
        // Any LDAPException from the superclass search propagates before a field is assigned. The
        // lookups below repeat the NSObject constructor's list and must change with it.
        super(connection, baseDN);

        /* Inherited attributes */
        CIM_Configuration = getAttribute ("CIM:Configuration");
        CIM_ConnectionRequirementList = getAttribute 
            ("CIM:ConnectionRequirementList");
        CIM_DeviceErrorCode = getAttribute ("CIM:DeviceErrorCode");
        CIM_DeviceErrorDescription = getAttribute 
            ("CIM:DeviceErrorDescription");
        // Field order here does not matter. Update lists the same eleven fields on its own.
        CIM_InterfaceList = getAttribute ("CIM:InterfaceList");
        CIM_NetworkingSoftwareVersion = getAttribute 
            ("CIM:NetworkingSoftwareVersion");
        CIM_DeviceType = getAttribute ("CIM:DeviceType");
        CIM_DeviceUnavailable = getAttribute ("CIM:DeviceUnavailable");
        CIM_MACAddressList = getAttribute ("CIM:MACAddressList");
        CIM_NetworkAddressList = getAttribute ("CIM:NetworkAddressList");
        CIM_NetworkAddressListType = getAttribute ("CIM:NetworkAddressListType");

    }
    //------------------------------------------------------------------------//
    public void Update() {
	// This function needs to be overriden if the object contains one 
	// or more attribute with
	// a value as a structure (Must be ASN.1 objects)

	super.Update();

	// All eleven fields are passed after super.Update(). A field added to the class needs a line
	// here, or changes made through its setter are not passed on. Fields still null are passed
	// too.
	setAttribute(CIM_Configuration);
	setAttribute(CIM_ConnectionRequirementList);
	setAttribute(CIM_DeviceErrorCode);
	setAttribute(CIM_DeviceErrorDescription);
	setAttribute(CIM_InterfaceList);
	setAttribute(CIM_NetworkingSoftwareVersion);
	setAttribute(CIM_DeviceType);
	setAttribute(CIM_DeviceUnavailable);
	setAttribute(CIM_MACAddressList);
	setAttribute(CIM_NetworkAddressList);
	setAttribute(CIM_NetworkAddressListType);

    }	
    //------------------------------------------------------------------------//
    /** This CIM:attribute holds the Configuration Change Management (CMM) attribute.
    * The attribute must contain a character string in the RFC Media format.
    * This attribute must always prevail over the string value currently used to interact with the device's configuration.
    *@return Configuration.
    */
    public String getConfiguration( ) {
        // A missing attribute gives the same default the empty and NDS constructors set, here
        // "N/A". The other three pairs below do the same.
        if ( CIM_Configuration == null ) {
            return new String( "N/A" );
        }
        return CIM_Configuration.toString();
    }
    //------------------------------------------------------------------------//	
    /** This CIM:attribute holds the Configuration Change Management (CMM) attribute.
    * The attribute must contain a character string in the RFC Media format.
    * This attribute must always prevail over the string value currently used to interact with the device's configuration.
    * @param value Configuration */
    public void setConfiguration( String value ) {
        // Like the list setters in this class, this setter creates the attribute when the field
        // is null.
        if ( CIM_Configuration == null ) {
            CIM_Configuration = new DENAttribute("CIM:Configuration" );
        }
        CIM_Configuration.replaceValue( value );
    }
    //-------------------------------------------------------------------//
    /** This CIM:attribute property holds the code for the last observed device error. A CIM:value of zero should be used when there is no observed error.
    *@return Device Error Code (int).
    */
    public String getDeviceErrorCode( ) {
        // The code is returned as text. "0", the constructors' default, means no observed error,
        // so compare against "0" rather than parsing when only that matters.
        if ( CIM_DeviceErrorCode == null ) {
            return new String( "0" );
        }
        return CIM_DeviceErrorCode.toString();
       }
    //------------------------------------------------------------------------//
    /** This CIM:attribute property holds the code for the last observed device error. A CIM:value of zero should be used when there is no observed error.
    * @param value Device Error Code (int).*/
    public void setDeviceErrorCode( String value ) {
        // Store "0" to clear an error. The description is only meaningful while the code is not
        // "0".
        if ( CIM_DeviceErrorCode == null ) {
            CIM_DeviceErrorCode = new DENAttribute("CIM:DeviceErrorCode" );
        }
        CIM_DeviceErrorCode.replaceValue( value );
    }
    //-------------------------------------------------------------------//
    /** This CIM attribute is a string holding information about the classObject's last observed device error.
    this attribute is only meaningful if the CIM:DeviceErrorCode is not set to zero.
    *@return Device Error Description.
    */
    public String getDeviceErrorDescription( ) {
        // "N/A" is the placeholder from the empty and NDS constructors, not a value read from a
        // device.
        if ( CIM_DeviceErrorDescription == null ) {
            return new String( "N/A" );
        }
        return CIM_DeviceErrorDescription.toString();    	
    }
    //-------------------------------------------------------------------//
    /** This CIM attribute is a string holding information about the classObject's last observed device error.
    this attribute is only meaningful if the CIM:DeviceErrorCode is not set to zero.
    * @param value Device Error Description.*/
    public void setDeviceErrorDescription( String value ) {
        if ( CIM_DeviceErrorDescription == null ) {
            CIM_DeviceErrorDescription = new DENAttribute("CIM:DeviceErrorDescription" );
        }
        CIM_DeviceErrorDescription.replaceValue( value );
    }
    //-------------------------------------------------------------------//
    /** This CIM:attribute is a string describing the version of a Networking Software 
    * associated with this network element, e.g. Cisco IOS version 10., or SunOS 5.6. 
    * For more information on software, see the SoftwareFeature class.
    *@return Networking Software Version.
    */
    public String getNetworkingSoftwareVersion( ) {
        // Defaults to "N/A" on the empty and NDS paths. The text is free-form and not parsed
        // anywhere here.
        if ( CIM_NetworkingSoftwareVersion == null ) {
            return new String( "N/A" );
        }
        return CIM_NetworkingSoftwareVersion.toString();
    }
    //-------------------------------------------------------------------//
    /** This CIM:attribute is a string describing the version of a Networking Software 
    * associated with this network element, e.g. Cisco IOS version 10., or SunOS 5.6. 
    * For more information on software, see the SoftwareFeature class.
    * @param value Networking Software Version. */
    public void setNetworkingSoftwareVersion( String value ) {
        if ( CIM_NetworkingSoftwareVersion == null ) {
            CIM_NetworkingSoftwareVersion = new DENAttribute("CIM:NetworkingSoftwareVersion" );
        }
        CIM_NetworkingSoftwareVersion.replaceValue( value );
    }
    //------------------------------------------------------------------------//	
    /** Vector with 'CIM:ConnectionRequirementList' parameters
     * @return the 'CIM:ConnectionRequirementList' (strings) in a Vector. */
    public Vector getConnectionRequirementList( ) {
        // Each entry is a ';'-separated set of Name=Value pairs. An absent list gives a new empty
        // Vector, never null.
        if ( CIM_ConnectionRequirementList == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_ConnectionRequirementList.toVector();
    }
    //------------------------------------------------------------------------//
    /** Set 'CIM:ConnectionRequirementList' from the 'values' Vector.
     * [Vector] 'CIM:ConnectionRequirementList'. */
    public void setConnectionRequirementList( Vector values ) {
        // Created on first use, under the same name the constructors read, so Update passes it on.
        if ( CIM_ConnectionRequirementList == null ) {
            CIM_ConnectionRequirementList = 
            new DENAttribute("CIM:ConnectionRequirementList" );
        }
        CIM_ConnectionRequirementList.replaceValue( values );
    }
    //-------------------------------------------------------------------------//
    /** This CIM:property indicates the type of Network Element. EnumeratedValues are listed in the following table: 
    <table>
    <tr><th>Bit Position</th><th>CIM:Alias</th><th>Bit Value</th></tr> 
    <tr><td>0</td><td></td><td>0</td></tr>
    <tr><td>1</td><td>Other</td><td>1</td></tr> 
    <tr><td>2</td><td>Unknown</td><td>2</td></tr>
    <tr><td>3</td><td>Desktop</td><td>3</td></tr>
    <tr><td>4</td><td>Laptop</td><td>4</td></tr>
    <tr><td>5</td><td>Server</td><td>5</td></tr>
    <tr><td>6</td><td>Workstation</td><td>6</td></tr>
    <tr><td>7</td><td>Bridge</td><td>7</td></tr>
    <tr><td>8</td><td>HubRouter</td><td>8</td></tr>
    <tr><td>9</td><td>Gateway</td><td>9</td></tr>
    <tr><td>10</th><td>Comm Server</td><td>10</td></tr> 
    <tr><td>11</td><td>Printer</td><td>11</td></tr>
    <tr><td>12</td><td>Scanner</td><td>12</td></tr>
    <tr><td>13</td><td>Monitor</td><td>13</td></tr>
    <tr><td>14</td><td>Mobile Phone</td><td>14</td></tr> 
    <tr><td>15</td><td>Modem</td><td>15</td></tr>
    <tr><td>16</td><td>Access Server</td><td>16</td></tr>
    <tr><td>17</td><td>Firewall</td><td>17</td></tr>
    <tr><td>18</td><td>Switch</td><td>18</td></tr> 
    <tr><td>19</td><td>Proxy Server</td><td>19</td></tr>
    <tr><td>20</td><td>Directory Server</td><td>20</td></tr>
    <tr><td>21</td><td>DNS Server</td><td>21</td></tr> 
    <tr><td>22</td><td>Web Server</td><td>22</td></tr>
    <tr><td>23</td><td>Cache Server</td><td>23</td></tr> 
    <tr><td>24</td><td>Caching Appliance</td><td>24</td></tr> 
    </table> 
    * @return Device Type.*/
    public Vector getDeviceType( ) {
        // Each entry is one value from the table above, as stored. An absent attribute gives an
        // empty Vector, never null.
        if ( CIM_DeviceType == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_DeviceType.toVector();    	
     }
    //-------------------------------------------------------------------------//
    /** This CIM:property indicates the type of Network Element. Enumerated 
    * Values are listed in the following table:
    * <table>
    * <tr><th>Bit Position</th><th>CIM:Alias</th><th>Bit Value</th></tr> 
    * <tr><td>0</td><td></td><td>0</td></tr>
    * <tr><td>1</td><td>Other</td><td>1</td></tr> 
    * <tr><td>2</td><td>Unknown</td><td>2</td></tr>
    * <tr><td>3</td><td>Desktop</td><td>3</td></tr>
    * <tr><td>4</td><td>Laptop</td><td>4</td></tr>
    * <tr><td>5</td><td>Server</td><td>5</td></tr>
    * <tr><td>6</td><td>Workstation</td><td>6</td></tr>
    * <tr><td>7</td><td>Bridge</td><td>7</td></tr>
    * <tr><td>8</td><td>HubRouter</td><td>8</td></tr>
    * <tr><td>9</td><td>Gateway</td><td>9</td></tr>
    * <tr><td>10</th><td>Comm Server</td><td>10</td></tr> 
    * <tr><td>11</td><td>Printer</td><td>11</td></tr>
    * <tr><td>12</td><td>Scanner</td><td>12</td></tr>
    * <tr><td>13</td><td>Monitor</td><td>13</td></tr>
    * <tr><td>14</td><td>Mobile Phone</td><td>14</td></tr> 
    * <tr><td>15</td><td>Modem</td><td>15</td></tr>
    * <tr><td>16</td><td>Access Server</td><td>16</td></tr>
    * <tr><td>17</td><td>Firewall</td><td>17</td></tr>
    * <tr><td>18</td><td>Switch</td><td>18</td></tr> 
    * <tr><td>19</td><td>Proxy Server</td><td>19</td></tr>
    * <tr><td>20</td><td>Directory Server</td><td>20</td></tr>
    * <tr><td>21</td><td>DNS Server</td><td>21</td></tr> 
    * <tr><td>22</td><td>Web Server</td><td>22</td></tr>
    * <tr><td>23</td><td>Cache Server</td><td>23</td></tr> 
    * <tr><td>24</td><td>Caching Appliance</td><td>24</td></tr> 
    * </table> 
    * @param values Device Type.*/
    public void setDeviceType( Vector values ) {
        // The whole set of device types is handed over in one call.
        if ( CIM_DeviceType == null ) {
            CIM_DeviceType = new DENAttribute("CIM:DeviceType" );
        }
        CIM_DeviceType.replaceValue( values );
    }
    //-------------------------------------------------------------------------//
    /** This CIM:property identifies whether a device is available or not. For instance, the porting of an Ethernet card to Aix is either done or not done.
    *@return Device Unavailable (CIM:boolean).
    */
    public String getDeviceUnavailable( ) {
        // A device with no CIM:DeviceUnavailable attribute is reported as "true", which means
        // unavailable.
        if ( CIM_DeviceUnavailable == null ) {
            return new String( "true" );
        }
        return CIM_DeviceUnavailable.toString();    	
    }
    //-------------------------------------------------------------------------//
    /** This CIM:property identifies whether a device is available or not. For instance, the porting of an Ethernet card to Aix is either done or not done.
    * @param value Device Unavailable (CIM:boolean)*/
    public void setDeviceUnavailable( String value ) {
        // The value is CIM boolean text, "true" or "false", and is not checked here.
        if ( CIM_DeviceUnavailable == null ) {
            CIM_DeviceUnavailable = new DENAttribute("CIM:DeviceUnavailable" );
        }
        CIM_DeviceUnavailable.replaceValue( value );
    }
    //------------------------------------------------------------------------//	
    /** Returns a vector with all of the 'CIM:InterfaceList' parameters.
     * @return the 'CIM:InterfaceList' in a Vector. */
    public Vector getInterfaceList( ) {
        // Entries use the "<Interface Type Name>:<Version>" form described on the field. An absent
        // list gives an empty Vector.
        if ( CIM_InterfaceList == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_InterfaceList.toVector();
    }
    //------------------------------------------------------------------------//
    /** Sets 'CIM:InterfaceList' based on the 'values' Vector.
     * [Vector] 'CIM:InterfaceList'. */
    public void setInterfaceList( Vector values ) {
        if ( CIM_InterfaceList == null ) {
            CIM_InterfaceList = new DENAttribute("CIM:InterfaceList" );
        }
        CIM_InterfaceList.replaceValue( values );
    }
    //------------------------------------------------------------------------//	
    /** This CIM:property is the list of MAC addresses associated with the device object. 
    * This is primarily for those devices where more than one Unitary Computer System is 
    * defined for a Logical Device object. The first MAC address in a list subtype 
    * UnitaryComputerSystem is the MAC address of the chassis. The MAC address of 
    * subsystems are included in the MACAddressList.
    * @return MAC Address List (CIM:string)*/
    public Vector getMACAddressList( ) {
        // The field description puts the chassis address first, so callers reading element 0
        // depend on the order given to the setter.
        if ( CIM_MACAddressList == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_MACAddressList.toVector();    	
    }
    //------------------------------------------------------------------------//	
    /** This CIM:property is the list of MAC addresses associated with the device object. 
    * This is primarily for those devices where more than one Unitary Computer System is 
    * defined for a Logical Device object. The first MAC address in a list subtype 
    * UnitaryComputerSystem is the MAC address of the chassis. The MAC address of 
    * subsystems are included in the MACAddressList.
    * @param values MAC Address List (CIM:string)*/
    public void setMACAddressList( Vector values ) {
        // Lazy creation, as in the other list setters, so objects from any constructor accept the
        // value.
        if ( CIM_MACAddressList == null ) {
            CIM_MACAddressList = new DENAttribute("CIM:MACAddressList" );
        }
        CIM_MACAddressList.replaceValue( values );
    }
    //------------------------------------------------------------------------//	
    /** This CIM:property is the list of IP addresses associated with the device object. 
    * This is primarily for those devices where more than one Unitary Computer System is 
    * defined for a Logical Device object. The first IP address in a subtype Unitary 
    * Computer System is the IP address of the chassis. IP addresses can be updated dynamically.
    * The IP addresses for subsystems are included in the NetworkAddressList. The list of 
    * network addresses may include TCP/IP, IPX, SNA, X.500, telephone numbers, ATM addresses and so on.
    * @return IP Address List (CIM:string)*/
    public Vector getNetworkAddressList( ) {
        // An absent list gives an empty Vector, never null. The entries may mix address kinds, and
        // CIM:NetworkAddressListType names their formats.
        if ( CIM_NetworkAddressList == null ) {
            return new Vector(0); // empty Vector
        }
        return CIM_NetworkAddressList.toVector();    	
     }
    //------------------------------------------------------------------------//		
    /** This CIM:property is the list of IP addresses associated with the device object. 
    * This is primarily for those devices where more than one Unitary Computer System is 
    * defined for a Logical Device object. The first IP address in a subtype Unitary 
    * Computer System is the IP address of the chassis. IP addresses can be updated dynamically. 
    * The IP addresses for subsystems are included in the NetworkAddressList. The list of 
    * network addresses may include TCP/IP, IPX, SNA, X.500, telephone numbers, ATM addresses and so on.
    * @param values IP Address List (CIM:string)*/
    public void setNetworkAddressList( Vector values ) {
        if ( CIM_NetworkAddressList == null ) {
            CIM_NetworkAddressList = new DENAttribute("CIM:NetworkAddressList" );
        }
        CIM_NetworkAddressList.replaceValue( values );
    }
    //------------------------------------------------------------------------//		
    /** This CIM:property is a string identifying the network address list format. 
    * IP, DNS, IPX, etc. The format of the string must be in RFC Media Type format (address_name,address_name,...). 
    * address_name can take the values:
    *
    * </b><li>IP: Internet address</li>
    * </b><li>DNS: Domain name</li>
    * </b><li>IPX: Internet works packet exchange address</li>
    * </b><li>ATM: Asynchronous transfer mode address</li>
    * </b><li>PLS: Public attributed telephone networks</li>
    * </b><li>SOFT: Software address</li>
    * </b><li>HARD: Hardware address</li>
    *
    * An ordered list of strings, which define the Network Address List Types.
    * @return Network Address List Type*/
    public String getNetworkAddressListType( ) {
        // Although the field is described as an ordered list of types, it is stored and returned
        // as one comma-separated string. An absent value gives "".
        if ( CIM_NetworkAddressListType == null ) {
            return new String( "" ); // empty String
        }
        return CIM_NetworkAddressListType.toString();    	
    }
    //------------------------------------------------------------------------//		
    /** This CIM:property is a string identifying the network address list format. 
    * IP, DNS, IPX, etc. The format of the string must be in RFC Media Type format (address_name,address_name,...). 
    * address_name can take the values:
    *
    * <li>IP: Internet address</li>
    * <li>DNS: Domain name</li>
    * <li>IPX: Internet works packet exchange address</li>
    * <li>ATM: Asynchronous transfer mode address</li>
    * <li>PLS: Public attributed telephone networks</li>
    * <li>SOFT: Software address</li>
    * <li>HARD: Hardware address</li>
    *
    * An ordered list of strings, which define the Network Address List Types.
    * @param value Network Address List Type*/
    public void setNetworkAddressListType( String value ) {
        // Created on first use, so the value is included in the next Update even on objects loaded
        // without it.
        if ( CIM_NetworkAddressListType == null ) {
            CIM_NetworkAddressListType = new DENAttribute("CIM:NetworkAddressListType" );
        }
        CIM_NetworkAddressListType.replaceValue( value );
    }
}//------------------------------------------------------------------------//
