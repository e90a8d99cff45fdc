package com.novell.service.security.net;

/**
 * Loads the classes the providers name in their properties (notification and application
 * interaction classes).
 */
public class csg3ReflImpl
{
	public static Class forName(String className) throws ClassNotFoundException
	{
		return Class.forName(className);
	}
}
