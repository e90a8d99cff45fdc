/*
 * Lets this package build NDS objects and store their object-class attribute under the "Object
 * Class" key of the inherited attribute map.
 */
package com.novell.admin.ns.nds.jndi;

import com.novell.admin.ns.nds.NDSObject;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

public class NDSObjectImpl
	extends NDSObject
{
	NDSObjectImpl (ObjectEntry newEntry, Vector classList, long timestamp)
	{
		super(newEntry,classList,timestamp);
	}

	void initObjectClassAttribute(NDSObjectAttribute objectClassAttribute)
	{
		attributes.put("Object Class", objectClassAttribute);
	}

}
