package com.novell.service.nw;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  Makes the enumerations of the names of the network's trees (30722) and servers (1024)
 *  known to the connection of the environment's session.
 */

class NamesEnumeratorFactory
{
	public static Enumeration getNamesEnumerator(int namesType, Hashtable environment)
	{
		return new SLPNamesEnumerator(namesType, environment);
	}
}
