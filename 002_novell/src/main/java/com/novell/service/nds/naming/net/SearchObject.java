package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetEntryInfo;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 * One object of a search reply: its name, its object information and the attributes read with
 * it. A reply may carry one object in several parts (equalsApproximate), whose attributes are
 * merged.
 */
class SearchObject
{
	private String name;
	private NdsObjectInfo objectInfo;
	private Attributes attributes;

	SearchObject(NetBuffer buffer, NetEnvironment environment)
		throws NamingException
	{
		NetEntryInfo entry = buffer.getNextObject();
		name = entry.getEntryDN();
		objectInfo = entry;
		attributes = entry.getAttributes() == null ? new BasicAttributes(true) : entry.getAttributes();
	}

	public String getName()
	{
		return name;
	}

	public Attributes getAttributes()
	{
		return attributes;
	}

	public NdsObjectInfo getNdsObjectInfo()
	{
		return objectInfo;
	}

	/** Whether the other is a part of the same object. */
	public boolean equalsApproximate(SearchObject other)
	{
		return other != null && other.name.equalsIgnoreCase(name);
	}

	/** Adds the values of the other part's attributes to this object's. */
	public void mergeAttributes(Attributes other)
		throws NamingException
	{
		for (NamingEnumeration e = other.getAll(); e.hasMore(); ) {
			Attribute a = (Attribute)e.next();
			Attribute mine = attributes.get(a.getID());
			if (mine == null) {
				attributes.put(a);
			}
			else {
				for (NamingEnumeration v = a.getAll(); v.hasMore(); ) {
					mine.add(v.next());
				}
			}
		}
	}
}
