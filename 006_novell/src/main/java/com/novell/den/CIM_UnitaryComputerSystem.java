/*
 * Wraps a directory object for a single computer system and adds load, power and reset attributes
 * to those its parent CIM_System manages. The two load-info attributes and the power capabilities
 * can hold several values and travel as Vectors, while the other three hold one string.
 * Constructors either seed a new object or read all six attributes from an existing entry. Setters
 * create absent attributes on first use, and Update writes the six back after the parent's own
 * update.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_UnitaryComputerSystem
    extends CIM_System
{
    /**
     * Any of these can be null when the entry lacks the attribute or the object was built new; the
     * getters then return a default and the setters create the attribute.
     */
    DENAttribute CIM_InitialLoadInfo;
    DENAttribute CIM_LastLoadInfo;
    DENAttribute CIM_PowerManagementCapabilities;
    DENAttribute CIM_PowerManagementSupported;
    DENAttribute CIM_PowerState;
    DENAttribute CIM_ResetCapability;

    /**
     * New object: only the class and an "N/A" InitialLoadInfo are set, and the other five fields
     * stay null until a setter runs.
     */
    public CIM_UnitaryComputerSystem() {
            objectClass = new DENAttribute("objectclass", "CIM_UnitaryComputerSystem");

            CIM_InitialLoadInfo = new DENAttribute("CIM:InitialLoadInfo", "N/A");
        }
        
        /**
         * Loads all six fields by their CIM attribute names through the parent's getAttribute.
         */
        public CIM_UnitaryComputerSystem(NSObject n) {
            super(n);
            
            CIM_InitialLoadInfo = getAttribute("CIM:InitialLoadInfo");
            CIM_LastLoadInfo = getAttribute("CIM:LastLoadInfo");
            CIM_PowerManagementCapabilities = getAttribute("CIM:PowerManagementCapabilities");
            CIM_PowerManagementSupported = getAttribute("CIM:PowerManagementSupported");
            CIM_PowerState = getAttribute("CIM:PowerState");
            CIM_ResetCapability = getAttribute("CIM:ResetCapability");
        }	

        /**
         * Uses the space-separated class name form, with the same single "N/A" seed as the
         * no-argument constructor.
         */
        public CIM_UnitaryComputerSystem(NDSNamespace ns, ObjectEntry entry, String context) {
            super(ns, entry, context);
            
            objectClass = new DENAttribute("Object Class", "CIM UnitaryComputerSystem");
            CIM_InitialLoadInfo = new DENAttribute("CIM:InitialLoadInfo", "N/A");
        }

        /**
         * Reads the same six attributes as the NSObject constructor, over LDAP; LDAPException
         * comes from the parent constructor.
         */
        public CIM_UnitaryComputerSystem(LDAPConnection ldc, String context)
            throws LDAPException
        {
            super(ldc, context);
            
            CIM_InitialLoadInfo = getAttribute("CIM:InitialLoadInfo");
            CIM_LastLoadInfo = getAttribute("CIM:LastLoadInfo");
            CIM_PowerManagementCapabilities = getAttribute("CIM:PowerManagementCapabilities");
            CIM_PowerManagementSupported = getAttribute("CIM:PowerManagementSupported");
            CIM_PowerState = getAttribute("CIM:PowerState");
            CIM_ResetCapability = getAttribute("CIM:ResetCapability");
        }
        
	public void Update()
	{
            // The parent's attributes are written first, then each of the six fields.
            super.Update();

            setAttribute(CIM_InitialLoadInfo);
            setAttribute(CIM_LastLoadInfo);
            setAttribute(CIM_PowerManagementCapabilities);
            setAttribute(CIM_PowerManagementSupported);
            setAttribute(CIM_PowerState);
            setAttribute(CIM_ResetCapability);
	}
        
        /**
         * Like the other getters, an absent attribute reads as an empty vector.
         */
        public Vector getInitialLoadInfo()
        {
            if(CIM_InitialLoadInfo == null)
                return new Vector(0);
            // toVector returns a shallow copy, so adding or removing elements in the result leaves
            // the stored values unchanged.
            return CIM_InitialLoadInfo.toVector();
        }

        public void setInitialLoadInfo(Vector v)
        {
            if(CIM_InitialLoadInfo == null)
                CIM_InitialLoadInfo = new DENAttribute("CIM:InitialLoadInfo");
            // replaceValue copies the elements, so later changes to v are not seen here; the
            // elements must be Strings, because getLDAPAttribute casts each one.
            CIM_InitialLoadInfo.replaceValue(v);
        }

        public Vector getLastLoadInfo()
        {
            if(CIM_LastLoadInfo == null)
                return new Vector(0);
            return CIM_LastLoadInfo.toVector();
        }

        public void setLastLoadInfo(Vector v)
        {
            if(CIM_LastLoadInfo == null)
                CIM_LastLoadInfo = new DENAttribute("CIM:LastLoadInfo");
            CIM_LastLoadInfo.replaceValue(v);
        }

        public Vector getPowerManagementCapabilities()
        {
            if(CIM_PowerManagementCapabilities == null)
                return new Vector(0);
            return CIM_PowerManagementCapabilities.toVector();
        }

        public void setPowerManagementCapabilities(Vector v)
        {
            if(CIM_PowerManagementCapabilities == null)
                CIM_PowerManagementCapabilities = new DENAttribute("CIM:PowerManagementCapabilities");
            CIM_PowerManagementCapabilities.replaceValue(v);
        }

        /**
         * An absent attribute reads as "false" here rather than the "" the other string getters
         * return.
         */
        public String getPowerManagementSupported()
        {
            if(CIM_PowerManagementSupported == null)
                return new String("false");
            return CIM_PowerManagementSupported.toString();
        }

        /**
         * Sets the PowerManagementSupported value that getPowerManagementSupported returns,
         * replacing any earlier value.
         */
        public void setPowerManagement(String p)
        {
            if(CIM_PowerManagementSupported == null)
                CIM_PowerManagementSupported = new DENAttribute("CIM:PowerManagementSupported");
            CIM_PowerManagementSupported.replaceValue(p);
        }

        public String getPowerState()
        {
            if(CIM_PowerState == null)
                return new String("");
            return CIM_PowerState.toString();
        }

        public void setPowerState(String p)
        {
            if(CIM_PowerState == null)
                CIM_PowerState = new DENAttribute("CIM:PowerState");
            CIM_PowerState.replaceValue(p);
        }

        public String getResetCapability()
        {   
            if(CIM_ResetCapability == null)
                return new String("");
            return CIM_ResetCapability.toString();
        }

        public void setResetCapability(String r)
        {
            if(CIM_ResetCapability == null)
                CIM_ResetCapability = new DENAttribute("CIM:ResetCapability");
            CIM_ResetCapability.replaceValue(r);
        }
}
