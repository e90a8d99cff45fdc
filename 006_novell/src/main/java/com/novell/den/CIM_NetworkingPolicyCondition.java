/*
 * Represents a networking-policy condition on top of CIM_PolicyCondition with eleven attributes:
 * application, device, protocol and port-range conditions, plus three optional ones. The
 * no-argument and NDS constructors create the first eight with defaults, "N/A" except for "3" in
 * the two ConditionType fields, and leave the optional three null. The NSObject and LDAP
 * constructors fill all eleven from getAttribute. Accessors work on the field objects, with the
 * two port ranges and the DS-byte check handled as Vectors, and Update sends every field to
 * setAttribute after the inherited data.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_NetworkingPolicyCondition extends CIM_PolicyCondition {

	DENAttribute CIM_ApplicationNameCondition;
	DENAttribute CIM_DestinationDeviceCondition;
	DENAttribute CIM_DestDeviceConditionType;
	DENAttribute CIM_PortNumRangeDestCondition;
	DENAttribute CIM_PortNumRangeSourceCondition;
	DENAttribute CIM_ProtocolCondition;
	DENAttribute CIM_SourceDeviceCondition;
	DENAttribute CIM_SourceDeviceConditionType;
	/**
	 * These three are optional: on a newly built object they stay null until their setters create
	 * them, and their getters fall back to empty values.
	 */
	DENAttribute CIM_DSCodePointIngressSetting;
	DENAttribute CIM_ReceivedDSByteCheck;
	DENAttribute CIM_TimeOfDayValidityRef;

	public CIM_NetworkingPolicyCondition() {
		// Optional attributes are created lazily by their setters
		objectClass = new DENAttribute("objectclass",
				"CIM_NetworkingPolicyCondition");

		// Creating these eight up front lets their getters and setters dereference them without
		// null checks.
		CIM_ApplicationNameCondition = new DENAttribute(
				"CIM:ApplicationNameCondition", "N/A");
		CIM_DestinationDeviceCondition = new DENAttribute(
				"CIM:DestinationDeviceCondition", "N/A");
		// The two ConditionType fields default to "3" rather than the "N/A" used for the others.
		CIM_DestDeviceConditionType = new DENAttribute(
				"CIM:DestDeviceConditionType", "3");
		CIM_PortNumRangeDestCondition = new DENAttribute(
				"CIM:PortNumRangeDestCondition", "N/A");
		CIM_PortNumRangeSourceCondition = new DENAttribute(
				"CIM:PortNumRangeSourceCondition", "N/A");
		CIM_ProtocolCondition = new DENAttribute("CIM:ProtocolCondition",
				"N/A");
		CIM_SourceDeviceCondition = new DENAttribute(
				"CIM:SourceDeviceCondition", "N/A");
		CIM_SourceDeviceConditionType = new DENAttribute(
				"CIM:SourceDeviceConditionType", "3");

	}

	public CIM_NetworkingPolicyCondition(NSObject nsObject) {
		super(nsObject);
		// Unlike the no-argument form, all eleven fields, the three optional ones included, are
		// assigned from getAttribute, so no defaults are applied.
		CIM_ApplicationNameCondition = getAttribute("CIM:ApplicationNameCondition");
		CIM_DestinationDeviceCondition = getAttribute("CIM:DestinationDeviceCondition");
		CIM_DestDeviceConditionType = getAttribute("CIM:DestDeviceConditionType");
		CIM_PortNumRangeDestCondition = getAttribute("CIM:PortNumRangeDestCondition");
		CIM_PortNumRangeSourceCondition = getAttribute("CIM:PortNumRangeSourceCondition");
		CIM_ProtocolCondition = getAttribute("CIM:ProtocolCondition");
		CIM_SourceDeviceCondition = getAttribute("CIM:SourceDeviceCondition");
		CIM_SourceDeviceConditionType = getAttribute("CIM:SourceDeviceConditionType");
		CIM_DSCodePointIngressSetting = getAttribute("CIM:DSCodePointIngressSetting");
		CIM_ReceivedDSByteCheck = getAttribute("CIM:ReceivedDSByteCheck");
		CIM_TimeOfDayValidityRef = getAttribute("CIM:TimeOfDayValidityRef");
	}

	public CIM_NetworkingPolicyCondition(NDSNamespace identity, ObjectEntry oe,
			String DN) {
		super(identity, oe, DN);
		// Uses the "Object Class" key with a spaced class name, then sets the same eight defaults
		// as the no-argument constructor and likewise leaves the three optional fields null.
		objectClass = new DENAttribute("Object Class",
				"CIM NetworkingPolicyCondition");

		CIM_ApplicationNameCondition = new DENAttribute(
				"CIM:ApplicationNameCondition", "N/A");
		CIM_DestinationDeviceCondition = new DENAttribute(
				"CIM:DestinationDeviceCondition", "N/A");
		CIM_DestDeviceConditionType = new DENAttribute(
				"CIM:DestDeviceConditionType", "3");
		CIM_PortNumRangeDestCondition = new DENAttribute(
				"CIM:PortNumRangeDestCondition", "N/A");
		CIM_PortNumRangeSourceCondition = new DENAttribute(
				"CIM:PortNumRangeSourceCondition", "N/A");
		CIM_ProtocolCondition = new DENAttribute("CIM:ProtocolCondition",
				"N/A");
		CIM_SourceDeviceCondition = new DENAttribute(
				"CIM:SourceDeviceCondition", "N/A");
		CIM_SourceDeviceConditionType = new DENAttribute(
				"CIM:SourceDeviceConditionType", "3");
	}

	public CIM_NetworkingPolicyCondition(LDAPConnection ld, String DN)
			throws LDAPException {
		super(ld, DN);
		CIM_ApplicationNameCondition = getAttribute("CIM:ApplicationNameCondition");
		CIM_DestinationDeviceCondition = getAttribute("CIM:DestinationDeviceCondition");
		CIM_DestDeviceConditionType = getAttribute("CIM:DestDeviceConditionType");
		CIM_PortNumRangeDestCondition = getAttribute("CIM:PortNumRangeDestCondition");
		CIM_PortNumRangeSourceCondition = getAttribute("CIM:PortNumRangeSourceCondition");
		CIM_ProtocolCondition = getAttribute("CIM:ProtocolCondition");
		CIM_SourceDeviceCondition = getAttribute("CIM:SourceDeviceCondition");
		CIM_SourceDeviceConditionType = getAttribute("CIM:SourceDeviceConditionType");
		CIM_DSCodePointIngressSetting = getAttribute("CIM:DSCodePointIngressSetting");
		CIM_ReceivedDSByteCheck = getAttribute("CIM:ReceivedDSByteCheck");
		CIM_TimeOfDayValidityRef = getAttribute("CIM:TimeOfDayValidityRef");
	}

	public void Update() {
		// Update base class data first, then derived class data
		super.Update();
		// Order follows the field declarations. After the no-argument or NDS constructor, any
		// optional field not yet set is passed as null.
		setAttribute(CIM_ApplicationNameCondition);
		setAttribute(CIM_DestinationDeviceCondition);
		setAttribute(CIM_DestDeviceConditionType);
		setAttribute(CIM_PortNumRangeDestCondition);
		setAttribute(CIM_PortNumRangeSourceCondition);
		setAttribute(CIM_ProtocolCondition);
		setAttribute(CIM_SourceDeviceCondition);
		setAttribute(CIM_SourceDeviceConditionType);
		setAttribute(CIM_DSCodePointIngressSetting);
		setAttribute(CIM_ReceivedDSByteCheck);
		setAttribute(CIM_TimeOfDayValidityRef);
	}

	// CIM_ApplicationNameCondition
	public String getApplicationNameCondition() {
		return CIM_ApplicationNameCondition.toString();
	}

	public void setApplicationNameCondition(String c) {
		CIM_ApplicationNameCondition.replaceValue(c);
	}

	// CIM_DestinationDeviceCondition
	public String getDestinationDeviceCondition() {
		return CIM_DestinationDeviceCondition.toString();
	}

	public void setDestinationDeviceCondition(String c) {
		CIM_DestinationDeviceCondition.replaceValue(c);
	}

	// CIM_DestDeviceConditionType
	public String getDestDeviceConditionType() {
		return CIM_DestDeviceConditionType.toString();
	}

	public void setDestDeviceConditionType(String c) {
		CIM_DestDeviceConditionType.replaceValue(c);
	}

	// CIM_PortNumRangeDestCondition
	public Vector getPortNumRangeDestCondition() {
		// Port ranges are read and written as a Vector, through toVector and the Vector overload
		// of replaceValue, instead of as a single string.
		return CIM_PortNumRangeDestCondition.toVector();
	}

	public void setPortNumRangeDestCondition(Vector v) {
		CIM_PortNumRangeDestCondition.replaceValue(v);
	}

	// CIM_PortNumRangeSourceCondition
	public Vector getPortNumRangeSourceCondition() {
		// Same Vector handling as the destination port range.
		return CIM_PortNumRangeSourceCondition.toVector();
	}

	public void setPortNumRangeSourceCondition(Vector v) {
		CIM_PortNumRangeSourceCondition.replaceValue(v);
	}

	// CIM_ProtocolCondition
	public String getProtocolCondition() {
		return CIM_ProtocolCondition.toString();
	}

	public void setProtocolCondition(String c) {
		CIM_ProtocolCondition.replaceValue(c);
	}

	// CIM_SourceDeviceCondition
	public String getSourceDeviceCondition() {
		return CIM_SourceDeviceCondition.toString();
	}

	public void setSourceDeviceCondition(String c) {
		CIM_SourceDeviceCondition.replaceValue(c);
	}

	// CIM_SourceDeviceConditionType
	public String getSourceDeviceConditionType() {
		return CIM_SourceDeviceConditionType.toString();
	}

	public void setSourceDeviceConditionType(String c) {
		CIM_SourceDeviceConditionType.replaceValue(c);
	}

	// CIM_DSCodePointIngressSetting
	public String getDSCodePointIngressSetting() {
		// An unset optional attribute reads as "" rather than failing on null.
		if (CIM_DSCodePointIngressSetting == null)
			return new String("");
		else
			return CIM_DSCodePointIngressSetting.toString();
	}

	public void setDSCodePointIngressSetting(String c) {
		// On the first set the attribute is created with only its name, so from then on Update
		// passes a real object for it.
		if (CIM_DSCodePointIngressSetting == null)
			CIM_DSCodePointIngressSetting = new DENAttribute(
					"CIM:DSCodePointIngressSetting");
		CIM_DSCodePointIngressSetting.replaceValue(c);
	}

	// CIM_ReceivedDSByteCheck
	public Vector getReceivedDSByteCheck() {
		// The empty default is a fresh Vector(0) on each call and is not stored, so adding to it
		// changes nothing; use setReceivedDSByteCheck to record values.
		if (CIM_ReceivedDSByteCheck == null)
			return new Vector(0);
		else
			return CIM_ReceivedDSByteCheck.toVector();
	}

	public void setReceivedDSByteCheck(Vector v) {
		// Same lazy creation as the other optional setters, but filled from a Vector.
		if (CIM_ReceivedDSByteCheck == null)
			CIM_ReceivedDSByteCheck = new DENAttribute(
					"CIM:ReceivedDSByteCheck");
		CIM_ReceivedDSByteCheck.replaceValue(v);
	}

	// CIM_TimeOfDayValidityRef
	public String getTimeOfDayValidityRef() {
		// Returns "" until setTimeOfDayValidityRef or a loading constructor supplies the
		// attribute.
		if (CIM_TimeOfDayValidityRef == null)
			return new String("");
		else
			return CIM_TimeOfDayValidityRef.toString();
	}

	public void setTimeOfDayValidityRef(String c) {
		// The name string here must match the one in the loading constructors so that both paths
		// refer to the same attribute.
		if (CIM_TimeOfDayValidityRef == null)
			CIM_TimeOfDayValidityRef = new DENAttribute(
					"CIM:TimeOfDayValidityRef");
		CIM_TimeOfDayValidityRef.replaceValue(c);
	}

}
