package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsOctetString;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Decodes the Java object stored in a directory object (a javaContainer): its serialized form
 * in the attribute "javaSerializedData".
 */
class JavaObject
{
	private JavaObject()
	{
	}

	/** The object the attributes hold, or null when they hold none. */
	static Object decodeObject(Attributes attrs)
		throws NamingException
	{
		Attribute data = attrs.get("javaSerializedData");
		if (data == null || data.size() == 0) {
			return null;
		}
		Object v = data.get();
		byte[] bytes = v instanceof NdsOctetString ? ((NdsOctetString)v).getOctetString() : (byte[])v;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return in.readObject();
			}
			finally {
				in.close();
			}
		}
		catch (Exception e) {
			NamingException n = new NamingException("cannot decode the stored object");
			n.setRootCause(e);
			throw n;
		}
	}
}
