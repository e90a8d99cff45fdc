/*
 * Holds the five attributes CIM logical elements share (status, caption, install date, name,
 * description) on top of DENObject, and is the parent of CIM_LogicalDevice. The creating
 * constructors give status and caption placeholder values and leave the other three null, while
 * the loading constructors read all five with getAttribute. Update hands the DENObject attributes
 * over first, then these five.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_LogicalElement extends DENObject
{
    //Attribute
    DENAttribute  CIM_Status;
    DENAttribute  CIM_Caption;
    DENAttribute  CIM_InstallDate;
    DENAttribute  CIM_Name;
    DENAttribute  Description;

    /**
     * The implicit DENObject constructor runs before objectClass is set here, and a subclass
     * constructor may overwrite it afterwards.
     */
    public CIM_LogicalElement()
    {
        objectClass = new DENAttribute("objectclass", "CIM_LogicalElement");

        // Status and caption start as "N/A" because their accessors have no null check; install
        // date, name and description stay null until set.
        CIM_Status = new DENAttribute("CIM:Status", "N/A");
        CIM_Caption = new DENAttribute("CIM:Caption", "N/A");
    }

    public CIM_LogicalElement(NSObject nsobj)
    {
        super(nsobj);

        CIM_Status = getAttribute("CIM:Status");
        CIM_Caption = getAttribute("CIM:Caption");
        CIM_InstallDate = getAttribute("CIM:InstallDate");
        CIM_Name = getAttribute("CIM:Name");
        Description = getAttribute("Description");
    }

    public CIM_LogicalElement(NDSNamespace ns, ObjectEntry oe, String newContext)
    {
        super(ns, oe, newContext);

        // NDS path: the class attribute is "Object Class" and the class name has a space, matching
        // the subclass's NDS constructor.
        objectClass = new DENAttribute("Object Class", "CIM LogicalElement");

        CIM_Status = new DENAttribute("CIM:Status", "N/A");
        CIM_Caption = new DENAttribute("CIM:Caption", "N/A");
    }

    public CIM_LogicalElement(LDAPConnection conn, String s)
    throws LDAPException
    {
        super(conn, s);

        CIM_Status = getAttribute("CIM:Status");
        CIM_Caption = getAttribute("CIM:Caption");
        CIM_InstallDate = getAttribute("CIM:InstallDate");
        CIM_Name = getAttribute("CIM:Name");
        // The LDAP path looks up lowercase "description", while the namespace path and
        // setDescription use "Description".
        Description = getAttribute("description");
    }

    public void Update()
    {
        // DENObject's attributes go first, so a subclass calling super.Update() gets base,
        // element, then its own attributes in that order.
        super.Update();

        setAttribute(CIM_Status);
        setAttribute(CIM_Caption);
        setAttribute(CIM_InstallDate);
        setAttribute(CIM_Name);
        setAttribute(Description);
    }


    /********************************************************
    ----CIM:Status
    *******************************************************/
    public String getStatus()
    {
        // No null guard; relies on a constructor having set the field.
        return CIM_Status.toString();
    }

    public void setStatus(String status)
    {
        CIM_Status.replaceValue(status);
    }

    /********************************************************
    ----CIM:Caption
    *******************************************************/
    public String getCaption()
    {
        return CIM_Caption.toString();
    }

    public void setCaption(String caption)
    {
        CIM_Caption.replaceValue(caption);
    }

    /********************************************************
    ----CIM:InstallDate
    *******************************************************/
    public String getInstallDate()
    {
        // An absent install date reads as an empty string; setInstallDate creates the attribute on
        // first write.
        if(CIM_InstallDate == null)
            return new String("");

        return CIM_InstallDate.toString();
    }

    public void setInstallDate(String installDate)
    {
        if(CIM_InstallDate == null)
            CIM_InstallDate = new DENAttribute("CIM:InstallDate");

        CIM_InstallDate.replaceValue(installDate);
    }

    /********************************************************
    ----CIM:Name
    *******************************************************/
    public String getName()
    {
        // The same empty-string fallback applies to the name while it is absent.
        if(CIM_Name == null)
            return new String("");

        return CIM_Name.toString();
    }

    public void setName(String name)
    {
        if(CIM_Name == null)
            CIM_Name = new DENAttribute("CIM:Name");

        CIM_Name.replaceValue(name);
    }

    /********************************************************
    ----Description
    *******************************************************/
    public String getDescription()
    {
        if(Description == null)
            return new String("");

        return Description.toString();
    }

    public void setDescription(String desc)
    {
        // Created under "Description", the same name the namespace constructor reads.
        if(Description == null)
            Description = new DENAttribute("Description");

        Description.replaceValue(desc);
    }

}
