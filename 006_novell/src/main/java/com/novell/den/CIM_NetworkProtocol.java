/*
 * Wraps a network-protocol entry as two string attributes, LayeringReferenceModel and
 * OperativeLayer, on top of CIM_Protocol. The no-argument and NDS constructors start both
 * attributes at "N/A". The NSObject and LDAP constructors first let the superclass load the entry
 * and then take each attribute from getAttribute. Getters and setters work on those field objects,
 * and Update hands both to setAttribute after the inherited attributes.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CIM_NetworkProtocol extends CIM_Protocol {

	DENAttribute CIM_LayeringReferenceModel;
	DENAttribute CIM_OperativeLayer;

	/**
	 * The no-argument form uses the "objectclass" key with the underscore class name.
	 */
	public CIM_NetworkProtocol() {
		// Initialize this object with all its allowable attributes
		objectClass = new DENAttribute("objectclass",
				"CIM_NetworkProtocol");

		CIM_LayeringReferenceModel = new DENAttribute(
				"CIM:LayeringReferenceModel", "N/A");
		CIM_OperativeLayer = new DENAttribute("CIM:OperativeLayer",
				"N/A");
	}

	/**
	 * Fields take whatever getAttribute returns for each name, so the "N/A" defaults are not
	 * applied on this path.
	 */
	public CIM_NetworkProtocol(NSObject nsObject) {
		super(nsObject);
		CIM_LayeringReferenceModel = getAttribute("CIM:LayeringReferenceModel");
		CIM_OperativeLayer = getAttribute("CIM:OperativeLayer");
	}

	public CIM_NetworkProtocol(NDSNamespace identity, ObjectEntry oe, String DN) {
		super(identity, oe, DN);
		// Unlike the no-argument form, this one uses the "Object Class" key and a space-separated
		// class name.
		objectClass = new DENAttribute("Object Class",
				"CIM NetworkProtocol");
		CIM_LayeringReferenceModel = new DENAttribute(
				"CIM:LayeringReferenceModel", "N/A");
		CIM_OperativeLayer = new DENAttribute("CIM:OperativeLayer",
				"N/A");
	}

	public CIM_NetworkProtocol(LDAPConnection ld, String DN)
			throws LDAPException {
		super(ld, DN);
		CIM_LayeringReferenceModel = getAttribute("CIM:LayeringReferenceModel");
		CIM_OperativeLayer = getAttribute("CIM:OperativeLayer");
	}

	public void Update() {
		// Update base class data first, then derived class data
		super.Update();
		// Setter changes live only in the field objects until these calls pass them on.
		setAttribute(CIM_LayeringReferenceModel);
		setAttribute(CIM_OperativeLayer);
	}

	// CIM_LayeringReferenceModel
	public String getLayeringReferenceModel() {
		return CIM_LayeringReferenceModel.toString();
	}

	public void setLayeringReferenceModel(String m) {
		// The existing attribute object is changed in place, so the field keeps its identity and
		// Update picks up the new value.
		CIM_LayeringReferenceModel.replaceValue(m);
	}

	// CIM_OperativeLayer
	public String getOperativeLayer() {
		return CIM_OperativeLayer.toString();
	}

	public void setOperativeLayer(String m) {
		CIM_OperativeLayer.replaceValue(m);
	}

}
