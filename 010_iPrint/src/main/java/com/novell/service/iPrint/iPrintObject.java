/*
 * Wraps one directory object (a printer, manager or driver store) together with the credential
 * used to reach it, and resolves the object's IPP URI and host address from its directory entry.
 * The first constructor finds the entry by type and name under a tree entry, the second starts
 * from an entry already found, and the third keeps only the tree entry, leaving the object entry,
 * URI and address null. The tree entry is either given or read later from the object entry's root.
 * isLinuxServer uses the stored address and credential to query the server over HTTPS.
 */
package com.novell.service.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.shared.*;

public class iPrintObject
{
	/**
	 * The resolved directory entry for the object; null when the tree-only constructor is used.
	 */
	ObjectEntry		iPrintOE;
	String			objectURI;
	String			address;
	NDSObjectUtil	ndsObjectUtil;
	IPPCredential	cred;

	/**
	 * Stays null after the entry-based constructor until getTreeObjectEntry derives it from the
	 * object entry's root.
	 */
	private ObjectEntry treeOE = null;

	static final int	iPRINT_OBJECT_TYPE_PRINTER	= 1;
	static final int	iPRINT_OBJECT_TYPE_MANAGER	= 2;
	static final int	iPRINT_OBJECT_TYPE_DRIVER_STORE	= 3;

	// Constructor
	iPrintObject(int iPrintObjType, IPPCredential cred, ObjectEntry treeOE, String objectName) throws iPrintException
	{
		this.cred = cred;
		this.treeOE = treeOE;
		ndsObjectUtil = new NDSObjectUtil((NDSNamespace)treeOE.getNamespace());
		
		// An unknown type code throws an internal error before any URI lookup runs.
		switch (iPrintObjType)
		{
		case iPRINT_OBJECT_TYPE_PRINTER:
			iPrintOE = ndsObjectUtil.getPrinterObjectEntry(treeOE, objectName);
			break;
		case iPRINT_OBJECT_TYPE_MANAGER:
			iPrintOE = ndsObjectUtil.getManagerObjectEntry(treeOE, objectName);
			break;
		case iPRINT_OBJECT_TYPE_DRIVER_STORE:
			iPrintOE = ndsObjectUtil.getDriverStoreObjectEntry(treeOE, objectName);
			break;

		default:
			throw new iPrintException(iPrintErrors.iPRINT_INTERNAL_ERROR);
		}
		
		// Get the IPP URI and Address.
		objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
		// The address is parsed out of the URI, so this must follow the URI lookup.
		address = ndsObjectUtil.getAddressFromIPPURI(objectURI);
	}

	// Constructor
	iPrintObject(IPPCredential cred, ObjectEntry iPrintOE) throws iPrintException
	{
		NDSNamespace namespace;

		this.cred = cred;
		this.iPrintOE = iPrintOE;
		namespace = (NDSNamespace)iPrintOE.getNamespace();
		ndsObjectUtil = new NDSObjectUtil(namespace);

		// Get the IPP URI and Address.
		objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
		address = ndsObjectUtil.getAddressFromIPPURI(objectURI);
	}

	// Constructor
	iPrintObject(ObjectEntry treeOE, IPPCredential cred)
	{
		NDSNamespace namespace;

		// Only the namespace helper is set up here; getURI, getAddress and getObjectEntry return
		// null for an object built this way.
		this.cred = cred;
		this.treeOE = treeOE;
		namespace = (NDSNamespace)treeOE.getNamespace();
		ndsObjectUtil = new NDSObjectUtil(namespace);
	}
	
	//Methods

	public String getAddress()
	{
		return address;	
	}

	public ObjectEntry getTreeObjectEntry()
	{
		// Caches the root on first use; each constructor sets either treeOE or iPrintOE, so this
		// call always has a non-null entry to work from.
		if (treeOE == null)
		{
			treeOE = iPrintOE.getRoot();
		}
		return treeOE;
	}
	
	public ObjectEntry getObjectEntry()
	{
		return iPrintOE;	
	}

	public String getURI()
	{
		return objectURI;
	}

	public IPPCredential getCredential()
	{
		return cred;
	}

	/** Whether the object's host runs Linux: its /ipps service's sysname contains "linux", in any case. */
	public boolean isLinuxServer() throws iPrintException
	{
		try
		{
			return new IPPService("https://" + address + "/ipps", cred.getLdapUserDN(), cred.getUserPassword(),
				cred.getTreeName()).getServerVersion().getProperty("sysname").toLowerCase().indexOf("linux") != -1;
		}
		catch (IPPException ne)
		{
			// Wrapping the IPP failure maps its status code to an iPrint error code.
			throw new iPrintException(ne);
		}
	}

}
