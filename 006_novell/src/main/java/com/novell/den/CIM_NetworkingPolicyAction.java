/*
 * Represents a networking-policy action on top of CIM_PolicyAction with six string attributes. The
 * no-argument and NDS constructors create only TrafficAction. The other five start null there;
 * their setters build them on first use, and their getters answer "" until then. The NSObject and
 * LDAP constructors instead fill all six from getAttribute. Update passes every field to
 * setAttribute after the inherited data, so a value from a setter is handed on only when Update
 * runs.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_NetworkingPolicyAction extends CIM_PolicyAction {

	/**
	 * TrafficAction is the one attribute given an "N/A" default, which is why its getter and
	 * setter need no null check; the five below stay null until a setter or a loading constructor
	 * assigns them.
	 */
	DENAttribute CIM_TrafficAction;
	DENAttribute CIM_ChangeAccessAction;
	DENAttribute CIM_TrafficPrioritySetting;
	DENAttribute CIM_TrafficPriorityType;
	DENAttribute CIM_TrafficQueueAssignment;
	DENAttribute CIM_TrafficQueueBehavior;

	public CIM_NetworkingPolicyAction() {
		// Optional attributes are created lazily by their setters
		objectClass = new DENAttribute("objectclass",
				"CIM_NetworkingPolicyAction");

		CIM_TrafficAction = new DENAttribute("CIM:TrafficAction",
				"N/A");
	}

	public CIM_NetworkingPolicyAction(NSObject nsObject) {
		super(nsObject);
		// All six fields, optional ones included, are assigned from getAttribute here rather than
		// left null or defaulted.
		CIM_TrafficAction = getAttribute("CIM:TrafficAction");
		CIM_ChangeAccessAction = getAttribute("CIM:ChangeAccessAction");
		CIM_TrafficPrioritySetting = getAttribute("CIM:TrafficPrioritySetting");
		CIM_TrafficPriorityType = getAttribute("CIM:TrafficPriorityType");
		CIM_TrafficQueueAssignment = getAttribute("CIM:TrafficQueueAssignment");
		CIM_TrafficQueueBehavior = getAttribute("CIM:TrafficQueueBehavior");
	}

	public CIM_NetworkingPolicyAction(NDSNamespace identity, ObjectEntry oe,
			String DN) {
		super(identity, oe, DN);
		// The NDS form uses the "Object Class" key with a spaced class name, unlike the
		// no-argument form.
		objectClass = new DENAttribute("Object Class",
				"CIM NetworkingPolicyAction");
		CIM_TrafficAction = new DENAttribute("CIM:TrafficAction",
				"N/A");
	}

	public CIM_NetworkingPolicyAction(LDAPConnection ld, String DN)
			throws LDAPException {
		super(ld, DN);
		CIM_TrafficAction = getAttribute("CIM:TrafficAction");
		CIM_ChangeAccessAction = getAttribute("CIM:ChangeAccessAction");
		CIM_TrafficPrioritySetting = getAttribute("CIM:TrafficPrioritySetting");
		CIM_TrafficPriorityType = getAttribute("CIM:TrafficPriorityType");
		CIM_TrafficQueueAssignment = getAttribute("CIM:TrafficQueueAssignment");
		CIM_TrafficQueueBehavior = getAttribute("CIM:TrafficQueueBehavior");
	}

	public void Update() {
		// Update base class data first, then derived class data
		super.Update();
		// After the no-argument or NDS constructor, fields whose setters were never called are
		// still null when passed below.
		setAttribute(CIM_TrafficAction);
		setAttribute(CIM_ChangeAccessAction);
		setAttribute(CIM_TrafficPrioritySetting);
		setAttribute(CIM_TrafficPriorityType);
		setAttribute(CIM_TrafficQueueAssignment);
		setAttribute(CIM_TrafficQueueBehavior);
	}

	// CIM_TrafficAction
	public String getTrafficAction() {
		return CIM_TrafficAction.toString();
	}

	public void setTrafficAction(String a) {
		CIM_TrafficAction.replaceValue(a);
	}

	// CIM_ChangeAccessAction
	public String getChangeAccessAction() {
		// A missing optional attribute reads as an empty string rather than null; for example, a
		// freshly built object returns "" here until setChangeAccessAction runs.
		if (CIM_ChangeAccessAction == null)
			return new String("");
		else
			return CIM_ChangeAccessAction.toString();
	}

	public void setChangeAccessAction(String a) {
		// On the first set the attribute is created with only its name and then filled. Later
		// calls reuse the same object, and from then on Update passes a non-null field.
		if (CIM_ChangeAccessAction == null)
			CIM_ChangeAccessAction = new DENAttribute(
					"CIM:ChangeAccessAction");
		CIM_ChangeAccessAction.replaceValue(a);
	}

	// CIM_TrafficPrioritySetting
	public String getTrafficPrioritySetting() {
		if (CIM_TrafficPrioritySetting == null)
			return new String("");
		else
			return CIM_TrafficPrioritySetting.toString();
	}

	/**
	 * Same lazy creation as setChangeAccessAction. The name string must match the one used in the
	 * loading constructors so that both paths address the same attribute.
	 */
	public void setTrafficPrioritySetting(String s) {
		if (CIM_TrafficPrioritySetting == null)
			CIM_TrafficPrioritySetting = new DENAttribute(
					"CIM:TrafficPrioritySetting");
		CIM_TrafficPrioritySetting.replaceValue(s);
	}

	// CIM_TrafficPriorityType
	public String getTrafficPriorityType() {
		if (CIM_TrafficPriorityType == null)
			return new String("");
		else
			return CIM_TrafficPriorityType.toString();
	}

	public void setTrafficPriorityType(String s) {
		if (CIM_TrafficPriorityType == null)
			CIM_TrafficPriorityType = new DENAttribute(
					"CIM:TrafficPriorityType");
		CIM_TrafficPriorityType.replaceValue(s);
	}

	// CIM_TrafficQueueAssignment
	public String getTrafficQueueAssignment() {
		if (CIM_TrafficQueueAssignment == null)
			return new String("");
		else
			return CIM_TrafficQueueAssignment.toString();
	}

	public void setTrafficQueueAssignment(String s) {
		if (CIM_TrafficQueueAssignment == null)
			CIM_TrafficQueueAssignment = new DENAttribute(
					"CIM:TrafficQueueAssignment");
		CIM_TrafficQueueAssignment.replaceValue(s);
	}

	// CIM_TrafficQueueBehavior
	public String getTrafficQueueBehavior() {
		if (CIM_TrafficQueueBehavior == null)
			return new String("");
		else
			return CIM_TrafficQueueBehavior.toString();
	}

	public void setTrafficQueueBehavior(String s) {
		// Once created here, the field is never reset to null by this class, so the getter's ""
		// fallback no longer applies.
		if (CIM_TrafficQueueBehavior == null)
			CIM_TrafficQueueBehavior = new DENAttribute(
					"CIM:TrafficQueueBehavior");
		CIM_TrafficQueueBehavior.replaceValue(s);
	}

}
