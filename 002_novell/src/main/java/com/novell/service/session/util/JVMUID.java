package com.novell.service.session.util;

import java.rmi.server.UID;

/**
 * Makes the identifiers of sessions, unique within this virtual machine.
 */
public class JVMUID
{
	private static JVMUID instance = new JVMUID();

	private JVMUID()
	{
	}

	public static JVMUID getInstance()
	{
		return instance;
	}

	public UID createUID()
	{
		return new UID();
	}
}
