/*
 * Holds the layer-three settings of a network protocol entry as string attributes. These are the
 * resend max and min times, plus statistics and connection counts. Only the two resend times get
 * "N/A" defaults in new entries, so the other three stay null until loaded or set. Their getters
 * return an empty string while null, and their setters create the attribute on first use. Update
 * writes all five after the superclass's attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_LayerThreeProtocol extends CIM_NetworkProtocol
{
	DENAttribute CIM_ResendMaxTime;
	DENAttribute CIM_ResendMinTime;
	DENAttribute CIM_L3Statistics;
	DENAttribute CIM_NumberL3Connections;
	DENAttribute CIM_NumberL3CurrentConnections;

	public CIM_LayerThreeProtocol()
	{
		// Only the resend times are created here. For example, getL3Statistics on a fresh object
		// returns "" because CIM_L3Statistics is still null.
		super();
		objectClass = new DENAttribute( "objectclass", "CIM_LayerThreeProtocol" );
		CIM_ResendMaxTime = new DENAttribute( "CIM:ResendMaxTime", "N/A" );
		CIM_ResendMinTime = new DENAttribute( "CIM:ResendMinTime", "N/A" );
	}

	public CIM_LayerThreeProtocol(NSObject an_object)
	{
		// The loading constructors fetch all five names, so the optional three may hold values
		// read from the stored object.
		super(an_object);

		CIM_ResendMaxTime = getAttribute("CIM:ResendMaxTime" );
		CIM_ResendMinTime = getAttribute( "CIM:ResendMinTime" );
		CIM_L3Statistics = getAttribute( "CIM:L3Statistics" );
		CIM_NumberL3Connections = getAttribute( "CIM:NumberL3Connections" );
		CIM_NumberL3CurrentConnections = getAttribute( "CIM:NumberL3CurrentConnections" );
	}

	public CIM_LayerThreeProtocol(NDSNamespace ns, ObjectEntry obj, String policyName)
	{
		super(ns, obj, policyName);
		// This matches the no-argument constructor apart from the spaced object class name and
		// value, and it likewise leaves the three optional fields null.
		objectClass = new DENAttribute( "Object Class", "CIM LayerThreeProtocol" );
		CIM_ResendMaxTime = new DENAttribute( "CIM:ResendMaxTime", "N/A" );
		CIM_ResendMinTime = new DENAttribute( "CIM:ResendMinTime", "N/A" );
	}

	public CIM_LayerThreeProtocol(LDAPConnection ldc, String dn) throws LDAPException
	{
		super(ldc, dn);

		CIM_ResendMaxTime = getAttribute("CIM:ResendMaxTime" );
		CIM_ResendMinTime = getAttribute( "CIM:ResendMinTime" );
		CIM_L3Statistics = getAttribute( "CIM:L3Statistics" );
		CIM_NumberL3Connections = getAttribute( "CIM:NumberL3Connections" );
		CIM_NumberL3CurrentConnections = getAttribute( "CIM:NumberL3CurrentConnections" );
	}

	public void Update()
	{
		// The fields are passed to setAttribute in declaration order after the superclass update,
		// whatever each one holds at that point.
		super.Update();
		setAttribute( CIM_ResendMaxTime );
		setAttribute( CIM_ResendMinTime );
		setAttribute( CIM_L3Statistics );
		setAttribute( CIM_NumberL3Connections );
		setAttribute( CIM_NumberL3CurrentConnections );
	}

	public String getResendMaxTime()
	{
		return CIM_ResendMaxTime.toString();
	}

	public void setResendMaxTime( String time )
	{
		CIM_ResendMaxTime.replaceValue( time );
	}

	public String getResendMinTime()
	{
		return CIM_ResendMinTime.toString();
	}

	public void setResendMinTime( String time )
	{
		CIM_ResendMinTime.replaceValue( time );
	}

	/**
	 * A null attribute means it was never loaded or set, and the empty string stands in for it so
	 * callers get a string either way.
	 */
	public String getL3Statistics()
	{
		if( CIM_L3Statistics == null )
			return new String("");
		return CIM_L3Statistics.toString();
	}

	public void setL3Statistics( String stat )
	{
		// On the first set, the attribute is built under its "CIM:" name without a value, and
		// replaceValue then fills it, so later gets read this attribute.
		if( CIM_L3Statistics == null )
			CIM_L3Statistics = new DENAttribute( "CIM:L3Statistics" );
		CIM_L3Statistics.replaceValue( stat );
	}

	public String getNumberL3Connections()
	{
		if( CIM_NumberL3Connections == null )
			return new String("");
		return CIM_NumberL3Connections.toString();
	}
	
	public void setNumberL3Connections( String numl3connect )
	{
		if( CIM_NumberL3Connections == null )
			CIM_NumberL3Connections = new DENAttribute( "CIM:NumberL3Connections" );
		CIM_NumberL3Connections.replaceValue( numl3connect );
	}

	public String getNumberL3CurrentConnections()
	{
		if( CIM_NumberL3CurrentConnections == null )
			return new String("");
		return CIM_NumberL3CurrentConnections.toString();
	}
	
	public void setNumberL3CurrentConnections( String numl3currconn )
	{
		if( CIM_NumberL3CurrentConnections == null )
			CIM_NumberL3CurrentConnections = new DENAttribute( "CIM:NumberL3CurrentConnections" );
		CIM_NumberL3CurrentConnections.replaceValue( numl3currconn );
	}
}
