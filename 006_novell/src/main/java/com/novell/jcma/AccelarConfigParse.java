/*
 * Stores an Accelar router's directory entry and reads it back over LDAP, connecting on port 389
 * with the credentials held by the base class. PutFile loads the router named by ObjectName, or
 * builds a new one when the directory has no such entry, then records the parse class and admin
 * address and writes it back under that name. GetFile loads the same entry and passes it to
 * GetConfigFile for the text it returns. Each failure path reports the error and disconnects
 * before rethrowing, and the update, import and reboot operations do nothing here.
 */
package com.novell.jcma;

import com.novell.den.CIM_NetworkElement;
import com.novell.den.CIM_Router;
import com.novell.den.DENObject;

import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/*
 * Configuration Parsing Implementation for Accelar 1000 Series Router
 *
 */
public class AccelarConfigParse extends HWConfigParse implements RouterConfigPlugin
{
    private String GetConfigFile(LDAPConnection ld, CIM_Router router) throws LDAPException
    {
	String ConfigFile = new String("");

	Vector list = ((CIM_NetworkElement)router).getInterfaceList();

	for (int i = 0; i < list.size(); i++)
	{

	}

	// The assembled text is shown as task status before it is returned to GetFile.
	jcma.DisplayObject.DisplayTaskStatus(ConfigFile);

	return(ConfigFile);
    }
    public AccelarConfigParse()
    {
	super();
    }

    public AccelarConfigParse(String ObjectName, String LDAPServerAddress,
				   String UserName, String Password,
				   String AdminHost, String CMAAddress)
    {
	super(ObjectName, LDAPServerAddress,
		    UserName, Password,
		    AdminHost, CMAAddress);
    }

	/**
	 * The name this plugin registers under; PutFile stores a different value as the router's parse
	 * class.
	 */
	public String getRegisteredName()
	{
		return new String("ACCELAR");
	}
		
    public String toString()
    {
        return "Accelar 1000 Series Router";
    }

    /* Store the router object with its parse class and admin address in the directory */
    public void PutFile(String ConfigFile) throws LDAPException
    {
	// A fresh connection is opened per call and is disconnected on every path, including each
	// error path, before the method returns or rethrows.
	LDAPConnection ld = new LDAPConnection();
	CIM_Router router = null;
	int pos = ObjectName.indexOf(',');
	String ContainerName = ObjectName.substring(pos + 1);

	System.out.println("Accelar Put file" );
	try
	{
		ld.connect(LDAPServerAddress, 389);
		ld.authenticate(UserName, Password);
	}
	catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException("Failed to connect to server", e);
		try { ld.disconnect(); } catch (LDAPException ignored) {}
		throw e;
	}

	try
	{
		router = new CIM_Router(ld, ObjectName);
	}
	catch (LDAPException e)
	{
		router = null;
		// Only a missing entry is tolerated; router stays null so a new object is created below,
		// while any other LDAP error ends the call.
		if (e.getLDAPResultCode() != e.NO_SUCH_OBJECT)
		{
			try { ld.disconnect(); } catch (LDAPException ignored) {}
			throw e;
		}
	}

	if (router == null)
	{
		/* Create */
		router = new CIM_Router();
	}

	if (router != null)
	{
	    try
	    {
		// The parse class and admin address are set before Update and the directory write, so they
		// are part of what is stored.
		router.setConfigurationParseClass("ACCELAR1000");
		router.setAdminIPAddress(AdminHost);
		router.Update();
		((DENObject)router).writeToDirectory(ld, ObjectName);
	    }
	    catch (LDAPException e)
	    {
		jcma.DisplayObject.DisplayException("Error writing object", e);
		try { ld.disconnect(); } catch (LDAPException ignored) {}
		throw e;
	    }
	}
	ld.disconnect();
    }

    public String GetFile() throws LDAPException
    {
	LDAPConnection ld = new LDAPConnection();
	CIM_Router router = null;
	String ConfigFile = new String("");

	jcma.DisplayObject.DisplayTaskStatus("Get Accelar File");
	try
	{
		ld.connect(LDAPServerAddress, 389);
		ld.authenticate(UserName, Password);
	}
	catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException("Failed to connect to server", e);
		try { ld.disconnect(); } catch (LDAPException ignored) {}
		throw e;
	}

	try
	{
		// Unlike PutFile, a missing entry is an error here, since there is nothing to read.
		router = new CIM_Router(ld, ObjectName);
	}
	catch (LDAPException e)
	{
		jcma.DisplayObject.DisplayException(new StringBuffer().append("Failed to read ").append(ObjectName).toString(), e);
		try { ld.disconnect(); } catch (LDAPException ignored) {}
		throw e;
	}
	ConfigFile = GetConfigFile(ld, router);

	ld.disconnect();

	return(ConfigFile);
    }


    public void updateRouter()
    {

    }
    public void importRouter()
    {


    }
    public void rebootRouter()
    {

    }


}
