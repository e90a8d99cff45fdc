/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * Grants rights on one attribute of a directory object to a trustee by adding a value to the
 * object's ACL in memory; the caller writes the object back.
 */
package com.novell.emframe.dev.rights;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

public class eDirRightsObject
{
	private final NSObject nsObject;

	public eDirRightsObject(NSObject nsObject)
	{
		this.nsObject = nsObject;
	}

	public void setPropertyRights(String attribute, String trusteeDN, int rights, int flags) throws Exception
	{
		Vector acl = new Vector();
		acl.addElement(attribute);
		acl.addElement(trusteeDN);
		acl.addElement(new Long(rights));
		ValueComponent value = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acl);
		ObjectAttribute attr = nsObject.getAttribute("ACL");
		if (attr != null)
		{
			attr.addComponents(new ValueComponent[] { value });
			return;
		}
		ObjectEntry oe = nsObject.getObjectEntry();
		NDSNamespace ns = (NDSNamespace) oe.getNamespace();
		nsObject.addAttribute(new NDSObjectAttribute(ns.getSchemaDefinition(oe).getAttributeDefinition("ACL"), new ValueComponent[] { value }));
	}
}
