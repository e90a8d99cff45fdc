package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

/**
 * NetJavaContainerDirContext.java
 * <p>
 * Directory context for a JavaContainer entry whose bound object is
 * decoded from the entry's attributes.
 * </p>
 */
public class NetJavaContainerDirContext
	extends NetDirContext
{
	protected NetJavaContainerDirContext(String name, NdsObjectInfo objectInfo, NetEnvironment environment)
		throws NamingException
	{
		super(name, objectInfo, environment);
	}

	/**
	 * Decodes the stored object; a Reference is resolved through the NamingManager.
	 */
	protected Object decodeObject()
		throws NamingException
	{
		try {
			Object returningObject = JavaObject.decodeObject(new NetAttributes(getNameInstance().getCanonicalString(), environment, null));
			if (returningObject instanceof Reference) {
				return NamingManager.getObjectInstance(returningObject, getNameInstance(), this, environment.getEnvironment(true));
			}
			return returningObject;
		}
		catch (Exception e) {
			NamingException e2 = new NamingException();
			e2.setRootCause(e);
			throw e2;
		}
	}
}
