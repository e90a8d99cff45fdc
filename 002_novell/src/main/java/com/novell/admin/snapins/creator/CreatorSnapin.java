package com.novell.admin.snapins.creator;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;

/**
 * A creator panel or generic creator for an object class: it supplies the attributes it handles,
 * says whether the object can be created, and is told the name and the created object.
 */
public interface CreatorSnapin extends Snapin
{
	public boolean canCreate();

	public void onNameSet(String s);

	public void onPostCreate(ObjectEntry oe);

	public ObjectAttribute[] getAttributes();

	public String[] getHandledAttributeNames();
}
