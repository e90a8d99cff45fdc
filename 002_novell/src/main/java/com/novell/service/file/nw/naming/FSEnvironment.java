package com.novell.service.file.nw.naming;

import com.novell.utility.naming.Environment;

import java.util.Hashtable;

/**
 * The environment of the file system contexts: the JNDI properties and the server, volume and
 * name space the contexts work on.
 */
public class FSEnvironment extends Environment
{
	private String serverName;
	private String volumeName;
	private String nameSpace = "DOS";

	public FSEnvironment(Hashtable env, String serverName)
	{
		super(env);
		this.serverName = serverName;
	}

	public String getServerName()
	{
		return serverName;
	}

	public String getVolumeName()
	{
		return volumeName;
	}

	public String getNameSpace()
	{
		return nameSpace;
	}

	public void setNSandVolume(String nameSpace, String volumeName)
	{
		this.nameSpace = nameSpace;
		this.volumeName = volumeName;
	}
}
