/*
 * Holds the data-link settings of a network protocol entry as string attributes: connection mode,
 * bit generation rate and four flag-like fields. New entries create only the connection mode
 * (default "false") and the bit rate (default "N/A"). The four flags stay null until they are
 * loaded from an NSObject or LDAP entry, or set. Their getters report "false" while null, and
 * their setters build the attribute on first use. Update writes all six back after the
 * superclass's attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_LayerTwoProtocol extends CIM_NetworkProtocol
{
	DENAttribute CIM_ConnectionMode;
	DENAttribute CIM_SourceBitGenerationRate;
	DENAttribute CIM_HasLinkErrorDetection;
	DENAttribute CIM_HasLinkLossDetection;
	DENAttribute CIM_HasLinkMultiplexing;
	DENAttribute CIM_IsIsochronous;

	public CIM_LayerTwoProtocol()
	{
		super();
		objectClass = new DENAttribute( "objectclass", "CIM_LayerTwoProtocol" );
		// The connection mode starts as the string "false" rather than "N/A", the same text the
		// flag getters return for an absent flag.
		CIM_ConnectionMode = new DENAttribute( "CIM:ConnectionMode", "false" );
		CIM_SourceBitGenerationRate = new DENAttribute( "CIM:SourceBitGenerationRate", "N/A" );
	}

	public CIM_LayerTwoProtocol(NSObject an_object)
	{
		// The attributes are read by name after super finishes loading. All six are fetched here,
		// unlike the two created by the other constructors.
		super(an_object);

		CIM_ConnectionMode = getAttribute("CIM:ConnectionMode" );
		CIM_SourceBitGenerationRate = getAttribute( "CIM:SourceBitGenerationRate" );
		CIM_HasLinkErrorDetection = getAttribute( "CIM:HasLinkErrorDetection" );
		CIM_HasLinkLossDetection = getAttribute( "CIM:HasLinkLossDetection" );
		CIM_HasLinkMultiplexing = getAttribute( "CIM:HasLinkMultiplexing" );
		CIM_IsIsochronous = getAttribute( "CIM:IsIsochronous" );
	}

	public CIM_LayerTwoProtocol(NDSNamespace ns, ObjectEntry obj, String policyName)
	{
		super(ns, obj, policyName);
		// Apart from the spaced object class name and value, the defaults are the same as in the
		// no-argument constructor.
		objectClass = new DENAttribute( "Object Class", "CIM LayerTwoProtocol" );
		CIM_ConnectionMode = new DENAttribute( "CIM:ConnectionMode", "false" );
		CIM_SourceBitGenerationRate = new DENAttribute( "CIM:SourceBitGenerationRate", "N/A" );
	}

	public CIM_LayerTwoProtocol(LDAPConnection ldc, String dn) throws LDAPException
	{
		super(ldc, dn);

		CIM_ConnectionMode = getAttribute("CIM:ConnectionMode" );
		CIM_SourceBitGenerationRate = getAttribute( "CIM:SourceBitGenerationRate" );
		CIM_HasLinkErrorDetection = getAttribute( "CIM:HasLinkErrorDetection" );
		CIM_HasLinkLossDetection = getAttribute( "CIM:HasLinkLossDetection" );
		CIM_HasLinkMultiplexing = getAttribute( "CIM:HasLinkMultiplexing" );
		CIM_IsIsochronous = getAttribute( "CIM:IsIsochronous" );
	}

	public void Update()
	{
		// The superclass's attributes are written first, then these six in declaration order,
		// including any flag fields that were never set.
		super.Update();
		setAttribute( CIM_ConnectionMode );
		setAttribute( CIM_SourceBitGenerationRate );
		setAttribute( CIM_HasLinkErrorDetection );
		setAttribute( CIM_HasLinkLossDetection );
		setAttribute( CIM_HasLinkMultiplexing );
		setAttribute( CIM_IsIsochronous );
	}

	/**
	 * The connection mode and bit rate getters have no null guard, unlike the four flag getters
	 * below.
	 */
	public String getConnectionMode()
	{
		return CIM_ConnectionMode.toString();
	}

	public void setConnectionMode( String mode )
	{
		CIM_ConnectionMode.replaceValue( mode );
	}

	public String getSourceBitGenerationRate()
	{
		return CIM_SourceBitGenerationRate.toString();
	}

	public void setSourceBitGenerationRate( String rate )
	{
		CIM_SourceBitGenerationRate.replaceValue( rate );
	}

	/**
	 * A null flag reads as "false". For example, after the no-argument constructor this returns
	 * "false" until setHasLinkErrorDetection is called.
	 */
	public String getHasLinkErrorDetection()
	{
		if( CIM_HasLinkErrorDetection == null )
			return new String("false");
		return CIM_HasLinkErrorDetection.toString();
	}

	public void setHasLinkErrorDetection( String detection )
	{
		// The attribute is built on demand under "CIM:HasLinkErrorDetection", so the first set
		// turns a missing flag into a real attribute that Update will then write.
		if( CIM_HasLinkErrorDetection == null )
			CIM_HasLinkErrorDetection = new DENAttribute( "CIM:HasLinkErrorDetection" );
		CIM_HasLinkErrorDetection.replaceValue( detection );
	}

	public String getHasLinkLossDetection()
	{
		if( CIM_HasLinkLossDetection == null )
			return new String("false");
		return CIM_HasLinkLossDetection.toString();
	}

	public void setHasLinkLossDetection( String detection )
	{
		if( CIM_HasLinkLossDetection == null )
			CIM_HasLinkLossDetection = new DENAttribute( "CIM:HasLinkLossDetection" );
		CIM_HasLinkLossDetection.replaceValue( detection );
	}

	public String getHasLinkMultiplexing()
	{
		if( CIM_HasLinkMultiplexing == null )
			return new String("false");
		return CIM_HasLinkMultiplexing.toString();
	}

	public void setHasLinkMultiplexing( String multiplex )
	{
		if( CIM_HasLinkMultiplexing == null )
			CIM_HasLinkMultiplexing = new DENAttribute( "CIM:HasLinkMultiplexing" );
		CIM_HasLinkMultiplexing.replaceValue( multiplex );
	}

	/**
	 * This getter follows the same rule as the other flags and falls back to "false" only while
	 * the field is null.
	 */
	public String getIsIsochronous()
	{
		if( CIM_IsIsochronous == null )
			return new String("false");
		return CIM_IsIsochronous.toString();
	}

	public void setIsIsochronous( String isocronous )
	{
		// Once created here, the field stays non-null, so later sets only replace its value.
		if( CIM_IsIsochronous == null )
			CIM_IsIsochronous = new DENAttribute( "CIM:IsIsochronous" );
		CIM_IsIsochronous.replaceValue( isocronous );
	}
}
