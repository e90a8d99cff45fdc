/*
 * Holds the four physical-layer limits of a network protocol entry (data rate and transmission
 * distance, each as a max and a min), stored as string attributes. New entries built with no
 * arguments or from the console namespace start every limit at "N/A". Entries built from an
 * NSObject or an LDAP entry read the limits back by attribute name. Callers change values through
 * the setters, and Update then writes them back after the superclass has written its own
 * attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_LayerOneProtocol extends CIM_NetworkProtocol
{
	/**
	 * Each field holds the attribute under the matching "CIM:" name, so a name typed here must
	 * match the one used in getAttribute and in the new attribute.
	 */
	DENAttribute CIM_MaxPhysicalDataRate;
	DENAttribute CIM_MaxTransmissionDistance;
	DENAttribute CIM_MinPhysicalDataRate;
	DENAttribute CIM_MinTransmissionDistance;

	public CIM_LayerOneProtocol()
	{
		super();
		objectClass = new DENAttribute( "objectclass", "CIM_LayerOneProtocol" );
		CIM_MaxPhysicalDataRate = new DENAttribute( "CIM:MaxPhysicalDataRate", "N/A" );
		CIM_MaxTransmissionDistance = new DENAttribute( "CIM:MaxTransmissionDistance", "N/A" );
		CIM_MinPhysicalDataRate = new DENAttribute( "CIM:MinPhysicalDataRate", "N/A" );
		CIM_MinTransmissionDistance = new DENAttribute( "CIM:MinTransmissionDistance", "N/A" );
	}

	public CIM_LayerOneProtocol(NSObject an_object)
	{
		// Fields are read only after super has loaded the object, because getAttribute looks them
		// up in what the superclass has built.
		super(an_object);

		CIM_MaxPhysicalDataRate = getAttribute("CIM:MaxPhysicalDataRate" );
		CIM_MaxTransmissionDistance = getAttribute( "CIM:MaxTransmissionDistance" );
		CIM_MinPhysicalDataRate = getAttribute( "CIM:MinPhysicalDataRate" );
		CIM_MinTransmissionDistance = getAttribute( "CIM:MinTransmissionDistance" );
	}

	public CIM_LayerOneProtocol(NDSNamespace ns, ObjectEntry obj, String policyName)
	{
		super(ns, obj, policyName);
		// This path also replaces the object class with the spaced "Object Class" form, while the
		// defaults match the no-argument constructor.
		objectClass = new DENAttribute( "Object Class", "CIM LayerOneProtocol" );
		CIM_MaxPhysicalDataRate = new DENAttribute( "CIM:MaxPhysicalDataRate", "N/A" );
		CIM_MaxTransmissionDistance = new DENAttribute( "CIM:MaxTransmissionDistance", "N/A" );
		CIM_MinPhysicalDataRate = new DENAttribute( "CIM:MinPhysicalDataRate", "N/A" );
		CIM_MinTransmissionDistance = new DENAttribute( "CIM:MinTransmissionDistance", "N/A" );
	}

	public CIM_LayerOneProtocol(LDAPConnection ldc, String dn) throws LDAPException
	{
		// The directory read in super may throw LDAPException, and in that case none of the fields
		// below are set.
		super(ldc, dn);

		CIM_MaxPhysicalDataRate = getAttribute("CIM:MaxPhysicalDataRate" );
		CIM_MaxTransmissionDistance = getAttribute( "CIM:MaxTransmissionDistance" );
		CIM_MinPhysicalDataRate = getAttribute( "CIM:MinPhysicalDataRate" );
		CIM_MinTransmissionDistance = getAttribute( "CIM:MinTransmissionDistance" );
	}

	public void Update()
	{
		// The superclass writes its attributes first, then the four limits follow in declaration
		// order.
		super.Update();
		setAttribute( CIM_MaxPhysicalDataRate );
		setAttribute( CIM_MaxTransmissionDistance );
		setAttribute( CIM_MinPhysicalDataRate );
		setAttribute( CIM_MinTransmissionDistance );
	}

	/**
	 * Each getter returns the attribute's toString. The getters here do no null check, unlike the
	 * optional fields in the layer-three and layer-two classes.
	 */
	public String getMaxPhysicalDataRate()
	{
		return CIM_MaxPhysicalDataRate.toString();
	}

	/**
	 * The setter changes the in-memory attribute only; nothing reaches the store until Update is
	 * called.
	 */
	public void setMaxPhysicalDataRate( String rate )
	{
		CIM_MaxPhysicalDataRate.replaceValue( rate );
	}

	public String getMaxTransmissionDistance()
	{
		return CIM_MaxTransmissionDistance.toString();
	}

	public void setMaxTransmissionDistance( String distance )
	{
		CIM_MaxTransmissionDistance.replaceValue( distance );
	}

	public String getMinPhysicalDataRate()
	{
		return CIM_MinPhysicalDataRate.toString();
	}

	public void setMinPhysicalDataRate( String rate )
	{
		CIM_MinPhysicalDataRate.replaceValue( rate );
	}

	public String getMinTransmissionDistance()
	{
		return CIM_MinTransmissionDistance.toString();
	}

	public void setMinTransmissionDistance( String distance )
	{
		CIM_MinTransmissionDistance.replaceValue( distance );
	}
}
