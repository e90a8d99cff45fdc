/*
 * Maps a directory entry of the CIM LogicalDevice class onto typed Java accessors, adding fifteen
 * device attributes to the ones CIM_LogicalElement keeps. Each constructor first runs the matching
 * parent constructor. The creating constructors give five attributes placeholder values, and the
 * loading constructors, given a namespace object or an LDAP connection and name, fetch all fifteen
 * through getAttribute. The getters and setters work only on the held DENAttribute fields, and
 * Update is what hands those fields to setAttribute, after the parent's own attributes. The ten
 * attributes the creating constructors leave unset have null-guarded accessors that return empty
 * values or create the attribute on first write.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * Status, caption, install date, name and description come from CIM_LogicalElement, and Update
 * here extends the parent's Update rather than replacing it.
 */
public class CIM_LogicalDevice extends CIM_LogicalElement
{
    //Attribute
    DENAttribute  CIM_Availability;
    DENAttribute  CIM_CreationClassName;
    DENAttribute  CIM_DeviceID;
    DENAttribute  CIM_SystemCreationClassName;
    DENAttribute  CIM_SystemName;
    /**
     * From ErrorCleared through StatusInfo, fields are filled only by the two loading constructors
     * or by their own setters, so after the no-argument or NDS constructor they are null; this is
     * why only these ten accessors test for null.
     */
    DENAttribute  CIM_ErrorCleared;
    DENAttribute  CIM_ErrorDescription;
    DENAttribute  CIM_LastErrorCode;
    DENAttribute  CIM_NameFormat;
    DENAttribute  CIM_PowerManagementCapabilities;
    DENAttribute  CIM_PowerManagementSupported;
    DENAttribute  CIM_PrimaryOwnerContact;
    DENAttribute  CIM_PrimaryOwnerName;
    DENAttribute  CIM_Roles;
    DENAttribute  CIM_StatusInfo;


    /**
     * Builds an entry not yet read from a directory; the implicit parent constructor runs first
     * and sets objectClass to the element class, which the next line then overwrites with the
     * device class.
     */
    public CIM_LogicalDevice()
    {
        objectClass = new DENAttribute("objectclass", "CIM_LogicalDevice");

        //LogicalDevice attibutes
        CIM_Availability = new DENAttribute("CIM:Availability", "0");
        // Only the five attributes whose accessors lack a null check get values here (Availability
        // "0", the rest "N/A"), so those getters and setters work at once; the other ten stay
        // null.
        CIM_CreationClassName = new DENAttribute("CIM:CreationClassName", "N/A");
        CIM_DeviceID = new DENAttribute("CIM:DeviceID", "N/A");
        CIM_SystemCreationClassName = new DENAttribute("CIM:SystemCreationClassName", "N/A");
        CIM_SystemName = new DENAttribute("CIM:SystemName", "N/A");
    }

    /**
     * Each field becomes whatever getAttribute returns for that name after super(nsobj) has run;
     * objectClass is not reassigned here, unlike in the creating constructors.
     */
    public CIM_LogicalDevice(NSObject nsobj)
    {
        super(nsobj);

        //LogicalDevice attibutes
        CIM_Availability = getAttribute("CIM:Availability");
        CIM_CreationClassName = getAttribute("CIM:CreationClassName");
        CIM_DeviceID = getAttribute("CIM:DeviceID");
        CIM_SystemCreationClassName = getAttribute("CIM:SystemCreationClassName");
        CIM_SystemName = getAttribute("CIM:SystemName");
        // The loading constructors read the optional attributes too, so a null field afterwards
        // depends on what getAttribute returned, and the guarded accessors cover that case.
        CIM_ErrorCleared = getAttribute("CIM:ErrorCleared");
        CIM_ErrorDescription = getAttribute("CIM:ErrorDescription");
        CIM_LastErrorCode = getAttribute("CIM:LastErrorCode");
        CIM_NameFormat = getAttribute("CIM:NameFormat");
        CIM_PowerManagementCapabilities = getAttribute("CIM:PowerManagementCapabilities");
        CIM_PowerManagementSupported = getAttribute("CIM:PowerManagementSupported");
        CIM_PrimaryOwnerContact = getAttribute("CIM:PrimaryOwnerContact");
        CIM_PrimaryOwnerName = getAttribute("CIM:PrimaryOwnerName");
        CIM_Roles = getAttribute("CIM:Roles");
        CIM_StatusInfo = getAttribute("CIM:StatusInfo");
    }

    /**
     * Prepares a new entry under newContext in an NDS namespace; this path names the class
     * attribute "Object Class" and spells the class with a space, whereas the no-argument
     * constructor uses "objectclass" and an underscore.
     */
    public CIM_LogicalDevice(NDSNamespace ns, ObjectEntry oe, String newContext)
    {
        super(ns, oe, newContext);

        objectClass = new DENAttribute("Object Class", "CIM LogicalDevice");

        //LogicalDevice attibutes
        CIM_Availability = new DENAttribute("CIM:Availability", "0");
        CIM_CreationClassName = new DENAttribute("CIM:CreationClassName", "N/A");
        CIM_DeviceID = new DENAttribute("CIM:DeviceID", "N/A");
        CIM_SystemCreationClassName = new DENAttribute("CIM:SystemCreationClassName", "N/A");
        CIM_SystemName = new DENAttribute("CIM:SystemName", "N/A");
    }

    /**
     * Reads the entry named s over an LDAP connection; an LDAPException from the parent
     * constructor leaves this constructor before any field here is assigned.
     */
    public CIM_LogicalDevice(LDAPConnection conn, String s)
    throws LDAPException
    {
        super(conn, s);

        //LogicalDevice attibutes
        CIM_Availability = getAttribute("CIM:Availability");
        CIM_CreationClassName = getAttribute("CIM:CreationClassName");
        CIM_DeviceID = getAttribute("CIM:DeviceID");
        CIM_SystemCreationClassName = getAttribute("CIM:SystemCreationClassName");
        CIM_SystemName = getAttribute("CIM:SystemName");
        CIM_ErrorCleared = getAttribute("CIM:ErrorCleared");
        CIM_ErrorDescription = getAttribute("CIM:ErrorDescription");
        CIM_LastErrorCode = getAttribute("CIM:LastErrorCode");
        CIM_NameFormat = getAttribute("CIM:NameFormat");
        CIM_PowerManagementCapabilities = getAttribute("CIM:PowerManagementCapabilities");
        CIM_PowerManagementSupported = getAttribute("CIM:PowerManagementSupported");
        CIM_PrimaryOwnerContact = getAttribute("CIM:PrimaryOwnerContact");
        CIM_PrimaryOwnerName = getAttribute("CIM:PrimaryOwnerName");
        CIM_Roles = getAttribute("CIM:Roles");
        CIM_StatusInfo = getAttribute("CIM:StatusInfo");
    }

    /**
     * Setters only change the held DENAttribute fields; this method passes them to setAttribute,
     * the parent's attributes first through super.Update(), then these in declaration order.
     */
    public void Update()
    {
        super.Update();

        //Device attributes
        setAttribute(CIM_Availability);
        setAttribute(CIM_CreationClassName);
        setAttribute(CIM_DeviceID);
        setAttribute(CIM_SystemCreationClassName);
        setAttribute(CIM_SystemName);
        // Optional fields still null at this point are passed to setAttribute as null, so its
        // handling of null decides what becomes of them.
        setAttribute(CIM_ErrorCleared);
        setAttribute(CIM_ErrorDescription);
        setAttribute(CIM_LastErrorCode);
        setAttribute(CIM_NameFormat);
        setAttribute(CIM_PowerManagementCapabilities);
        setAttribute(CIM_PowerManagementSupported);
        setAttribute(CIM_PrimaryOwnerContact);
        setAttribute(CIM_PrimaryOwnerName);
        setAttribute(CIM_Roles);
        setAttribute(CIM_StatusInfo);
    }


    /********************************************************
    ----CIM:Availability
    *******************************************************/
    public String getAvailability()
    {
        // No null check: the creating constructors always set this field, and after a loading
        // constructor it relies on getAttribute having returned an attribute.
        return CIM_Availability.toString();
    }

    public void setAvailability(String availability)
    {
        CIM_Availability.replaceValue(availability);
    }

    /********************************************************
    ----CIM:CreationClassName
    *******************************************************/
    public Vector getCreationClassName()
    {
        // CreationClassName is exposed as a multi-valued attribute, read and replaced as a whole
        // Vector, although the creating constructors seed it with the single value "N/A".
        return CIM_CreationClassName.toVector();
    }

    public void setCreationClassName(Vector vect)
    {
        CIM_CreationClassName.replaceValue(vect);
    }

    /********************************************************
    ----CIM:DeviceID
    *******************************************************/
    public String getDeviceID()
    {
        return CIM_DeviceID.toString();
    }

    public void setDeviceID(String DeviceID)
    {
        CIM_DeviceID.replaceValue(DeviceID);
    }

    /********************************************************
    ----CIM:SystemCreationClassName
    *******************************************************/
    public Vector getSystemCreationClassName()
    {
        // Like CreationClassName, this is handled as a Vector and has no null guard.
        return CIM_SystemCreationClassName.toVector();
    }

    public void setSystemCreationClassName(Vector vect)
    {
        CIM_SystemCreationClassName.replaceValue(vect);
    }

    /********************************************************
    ----CIM:SystemName
    *******************************************************/
    public String getSystemName()
    {
        // Single-valued like DeviceID, read through toString with no null guard.
        return CIM_SystemName.toString();
    }

    public void setSystemName(String systemName)
    {
        CIM_SystemName.replaceValue(systemName);
    }

    /********************************************************
    ----CIM:ErrorCleared
    *******************************************************/
    public String getErrorCleared()
    {
        // An absent optional attribute reads as an empty string rather than null.
        if(CIM_ErrorCleared == null)
            return new String("");

        return CIM_ErrorCleared.toString();
    }

    public void setErrorCleared(String ErrorCleared)
    {
        // Created with only a name, then given its value; once created the field stays non-null,
        // so later reads skip the fallback and Update passes it on.
        if(CIM_ErrorCleared == null)
            CIM_ErrorCleared = new DENAttribute("CIM:ErrorCleared");

        CIM_ErrorCleared.replaceValue(ErrorCleared);
    }

    /********************************************************
    ----CIM:ErrorDescription
    *******************************************************/
    public String getErrorDescription()
    {
        if(CIM_ErrorDescription == null)
             return new String("");

        return CIM_ErrorDescription.toString();
    }

    public void setErrorDescription(String errorDescription)
    {
        if(CIM_ErrorDescription == null)
            CIM_ErrorDescription = new DENAttribute("CIM:ErrorDescription");

        CIM_ErrorDescription.replaceValue(errorDescription);
    }

    /********************************************************
    ----CIM:LastErrorCode
    *******************************************************/
    public String getLastErrorCode()
    {
        if(CIM_LastErrorCode == null)
             return new String("");

        return CIM_LastErrorCode.toString();
    }

    public void setLastErrorCode(String lastErrorCode)
    {
        if(CIM_LastErrorCode == null)
            CIM_LastErrorCode = new DENAttribute("CIM:LastErrorCode");

        CIM_LastErrorCode.replaceValue(lastErrorCode);
    }

    /********************************************************
    ----CIM:NameFormat
    *******************************************************/
    public Vector getNameFormat()
    {
        // An absent multi-valued attribute yields a new empty Vector of size 0 that is not stored,
        // so adding to it changes nothing on this object.
        if(CIM_NameFormat == null)
            return new Vector(0);

        return CIM_NameFormat.toVector();
    }

    public void setNameFormat(Vector nameFormat)
    {
        // For example, after the no-argument constructor getNameFormat returns an empty Vector;
        // setNameFormat(v) creates the attribute and stores v, and the next getNameFormat reads it
        // back through toVector.
        if(CIM_NameFormat == null)
            CIM_NameFormat = new DENAttribute("CIM:NameFormat");

        CIM_NameFormat.replaceValue(nameFormat);
    }

    /********************************************************
    ----CIM:PowerManagementCapabilities
    *******************************************************/
    public Vector getPowerManagementCapabilities()
    {
        if(CIM_PowerManagementCapabilities == null)
            return new Vector(0);

        return CIM_PowerManagementCapabilities.toVector();
    }

    public void setPowerManagementCapabilities(Vector powerMngmntCapabilities)
    {
        if(CIM_PowerManagementCapabilities == null)
            CIM_PowerManagementCapabilities = new DENAttribute("CIM:PowerManagementCapabilities");

        CIM_PowerManagementCapabilities.replaceValue(powerMngmntCapabilities);
    }

    /********************************************************
    ----CIM:PowerManagementSupported
    *******************************************************/
    public String getPowerManagementSupported()
    {
        // Unlike the other optional getters, an absent value reads as "false" rather than an empty
        // string.
        if(CIM_PowerManagementSupported == null)
            return new String("false");

        return CIM_PowerManagementSupported.toString();
    }

    public void setPowerManagementSupported(String powerMngmntSupported)
    {
        // Same lazy creation as the other optional setters, using the name the loading
        // constructors read.
        if(CIM_PowerManagementSupported == null)
            CIM_PowerManagementSupported = new DENAttribute("CIM:PowerManagementSupported");

        CIM_PowerManagementSupported.replaceValue(powerMngmntSupported);
    }

    /********************************************************
    ----CIM:PrimaryOwnerContact
    *******************************************************/
    public Vector getPrimaryOwnerContact()
    {
        // Absent owner contacts read as an empty Vector, the same fallback as the other
        // multi-valued getters.
        if(CIM_PrimaryOwnerContact == null)
            return new Vector(0);

        return CIM_PrimaryOwnerContact.toVector();
    }

    public void setPrimaryOwnerContact(Vector primaryOwnerContact)
    {
        if(CIM_PrimaryOwnerContact == null)
            CIM_PrimaryOwnerContact = new DENAttribute("CIM:PrimaryOwnerContact");

        CIM_PrimaryOwnerContact.replaceValue(primaryOwnerContact);
    }

    /********************************************************
    ----CIM:PrimaryOwnerName
    *******************************************************/
    public Vector getPrimaryOwnerName()
    {
        if(CIM_PrimaryOwnerName == null)
            return new Vector(0);

        return CIM_PrimaryOwnerName.toVector();
    }

    public void setPrimaryOwnerName(Vector primaryOwnerName)
    {
        if(CIM_PrimaryOwnerName == null)
            CIM_PrimaryOwnerName = new DENAttribute("CIM:PrimaryOwnerName");

        CIM_PrimaryOwnerName.replaceValue(primaryOwnerName);
    }

    /********************************************************
    ----CIM:Roles
    *******************************************************/
    public Vector getRoles()
    {
        // The empty fallback Vector is created anew on each call while the attribute is absent.
        if(CIM_Roles == null)
            return new Vector(0);

        return CIM_Roles.toVector();
    }

    public void setRoles(Vector roles)
    {
        if(CIM_Roles == null)
            CIM_Roles = new DENAttribute("CIM:Roles");

        CIM_Roles.replaceValue(roles);
    }

    /********************************************************
    ----CIM:StatusInfo
    *******************************************************/
    public Vector getStatusInfo()
    {
        if(CIM_StatusInfo == null)
            return new Vector(0);

        return CIM_StatusInfo.toVector();
    }

    public void setStatusInfo(Vector statInfo)
    {
        // Created on first write so Update has a field to pass; the name given matches the one the
        // loading constructors read.
        if(CIM_StatusInfo == null)
            CIM_StatusInfo = new DENAttribute("CIM:StatusInfo");

        CIM_StatusInfo.replaceValue(statInfo);
    }

}
