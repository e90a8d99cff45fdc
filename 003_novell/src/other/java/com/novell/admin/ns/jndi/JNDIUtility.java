package com.novell.admin.ns.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NSObjectCache;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public abstract class JNDIUtility
	{
	protected NSObjectCache nsObjectLookupTable = new NSObjectCache();

	protected Shell shell;

	protected Context ctx;

	/**
	 * Shared by all instances and must be assigned before delete, move, rename or doesExist run. A
	 * null parser throws NullPointerException, which the NamingException handlers do not catch.
	 */
	protected static NameParser parser = null;

	protected abstract String createUnrootedName(ObjectEntry parent, String child) ;

	public Context createInitialContext(String TreeAndContext)
	throws com.novell.admin.common.exceptions.SPIException
		{
		Properties env = getInitialContextProperties(TreeAndContext);

		try {
			return new InitialContext(env);
			}
		catch (Exception e) {
			throw resolveSPIException(e);
			}
		}
			
	public DirContext createInitialDirContext(String TreeAndContext)
	throws com.novell.admin.common.exceptions.SPIException
		{
		Properties env = getInitialContextProperties(TreeAndContext);

		try {
			return new InitialDirContext(env);
			}
		catch (Exception e) {
			throw resolveSPIException(e);
			}
		}
			
   protected abstract ObjectEntry createObjectEntry(ObjectEntry parent, String name, String objectClass) 
		throws com.novell.admin.ns.NamespaceException, com.novell.admin.common.exceptions.SPIException ;


	/**
	* Delete a name space object.
	*
	* @param  ObjectEntry  The object to be deleted.
	*/
	public void delete(ObjectEntry oe)
	throws com.novell.admin.common.exceptions.SPIException,
	com.novell.application.console.snapin.SnapinVetoException
		{
		String name = getUnrootedName(oe);
		try
			{
			Name newName = parser.parse(name);
			
			// The veto notice comes before destroySubcontext, so a veto leaves the object in
			// place. The name is parsed first, so a malformed name fails before any listener is
			// told.
			notifyNSObjectListeners("Veto Delete NS Object", oe, null);

			setInitialContext(oe.getRoot());
			
			ctx.destroySubcontext( newName );

			notifyNSObjectListeners("Delete NS Object", oe, null);
			}
		catch (javax.naming.NamingException e)
			{
			throw resolveSPIException(e);
			}
		}

	/**
	* Checks the existence of an object with the specified name in the corresponding name space.
	*
	* @param  ObjectEntry The parent object.
	* @param  String The name of the object to be checked.
	* @return boolean true - if the object exists, false if it does not exist.
	*/
	public final boolean doesExist(ObjectEntry parent, String name) throws com.novell.admin.common.exceptions.SPIException
		{
		boolean doesExist = true;

		String entryName = createUnrootedName(parent, name);
		setInitialContext(parent.getRoot());

		try
			{
			Name lookupName = parser.parse(entryName);
			DirContext obj = (DirContext)ctx.lookup(lookupName);
			}
		catch (Exception e)
			{
			// Only NameNotFoundException means the object is absent. Any other failure, including
			// a looked-up object that is not a DirContext, is rethrown through
			// resolveSPIException.
			if (e instanceof javax.naming.NameNotFoundException)
				{
				doesExist =  false;
				}
			else
				{
				throw resolveSPIException(e);
				}
			}

		return doesExist;
		}

	/**
	* Free the name details to the cache.
	*/
	public void freeDetails(Object key, ObjectEntry oe)
		{
		nsObjectLookupTable.freeDetails(key, oe);
		}


	public void freeDetails(Object key)
		{
		nsObjectLookupTable.freeDetails(key);
		}
		
	public NSObject getDetails(ObjectEntry parent, Object reference) throws com.novell.admin.common.exceptions.SPIException
		{
		NSObject ns = null;
		ns = nsObjectLookupTable.getDetails(reference, parent);
		// On a cache miss the details are loaded from the parent and stored under reference. A
		// null result is stored as well and is fetched again on the next call.
		if( ns == null )
			{
			ns = getDetails(parent);
			nsObjectLookupTable.setDetails(reference, ns);
			}

		return ns;
		}

	protected abstract NSObject getDetails(ObjectEntry parent) throws com.novell.admin.common.exceptions.SPIException ;

	public abstract Properties getInitialContextProperties(String treeAndContext);

	/**
	* Move a name space object to a new parent name space object.
	*
	* @param  ObjectEntry  The object to be moved.
	* @param  ObjectEntry  The new parent of the object being moved.
	*/
	public ObjectEntry move(ObjectEntry srcEntry, ObjectEntry destEntry)
	throws com.novell.admin.common.exceptions.SPIException,
	com.novell.application.console.snapin.SnapinVetoException
		{
		ObjectEntry newNS = null;

		String srcName = getUnrootedName(srcEntry);
		String name = srcEntry.getName();
		try
			{

			Name fullname = parser.parse(srcName);

			setInitialContext(srcEntry.getRoot());
			
			// The entry is created only to derive the destination name under destEntry. The
			// directory itself changes only in the rename below, after the veto check.
			newNS = createObjectEntry(destEntry, name, srcEntry.getObjectType().getName() );

			// notify about the move
			String destName = getUnrootedName(newNS);
			Name newName = parser.parse(destName);
			notifyNSObjectListeners("Veto Move NS Object", srcEntry, newNS );
			ctx.rename(fullname, newName);

			notifyNSObjectListeners("Move NS Object", srcEntry, newNS );

			return newNS;
			}
		catch (javax.naming.NamingException e)
			{
			throw resolveSPIException(e);
			}
		catch (NamespaceException e)
			{
			throw resolveSPIException(e);
			}
		}

	/**
	* Rename a name space object.
	*
	* @param  ObjectEntry  The object to be renamed.
	* @param  String The new name of the object under its current parent.
	*/
	public ObjectEntry rename(ObjectEntry oe, String name)
	throws com.novell.admin.common.exceptions.SPIException,
	com.novell.application.console.snapin.SnapinVetoException
		{
		ObjectEntry newNS = null;

		// to rename an object, we need its current name, not its parent, and the new RDN
		String srcName = getUnrootedName(oe);

		try
			{
			Name newName = parser.parse(srcName);
			// get it's parent to save for later in the process
			try
				{
				ObjectEntry parent = oe.getParent();
				setInitialContext(oe.getRoot());
				newNS = createObjectEntry(parent, name, oe.getObjectType().getName() );

				String destName = getUnrootedName(newNS);
				Name oldName = parser.parse(destName);

				// notify about the rename
				notifyNSObjectListeners("Veto Rename NS Object", oe, newNS );
				// newName holds the object's current name and oldName holds the target name, so
				// this moves current to target.
				ctx.rename(newName, oldName);

				notifyNSObjectListeners("Rename NS Object", oe, newNS );

				return newNS;
				}
			catch (NamespaceException e)
				{
				throw resolveSPIException(e);
				}
			}
		catch (javax.naming.NamingException e)
			{
			throw resolveSPIException(e);
			}
		}

	protected abstract String getUnrootedName(ObjectEntry srcEntry);

	protected abstract javax.naming.Context setInitialContext(Object oRoot) throws com.novell.admin.common.exceptions.SPIException ;

	protected abstract SPIException resolveSPIException(Exception e);

	/**
	* Notify NS Object Listeners of change.
	*
	* @param  String  The type of the notification.
	* @param  ObjectEntry  The object that is the object of the notification.
	* @param  ObjectEntry  The resulting object, if any.
	*/
	protected void notifyNSObjectListeners(String type, ObjectEntry oeOld, ObjectEntry oeNew)
		throws com.novell.application.console.snapin.SnapinVetoException
		{
		// With no shell set, no listener hears about the change and nothing can veto it.
		if (shell == null)
			{
			return;
			}

		com.novell.admin.ns.NSObjectEvent nev = new com.novell.admin.ns.NSObjectEvent(this,type,oeOld,oeNew);
		
		// Only these five past-tense types are posted as plain events. Any other type, including
		// every "Veto ..." type, goes through the vetoable path, where a SnapinVetoException stops
		// the caller before the directory is changed.
		if ( 	( type.equals("Create NS Object") ) ||
				( type.equals("Modify NS Object") ) ||
				( type.equals("Delete NS Object") ) ||
				( type.equals("Rename NS Object") ) ||
				( type.equals("Move NS Object") ) )
			{
			// These notifications are not vetoable.
			shell.postSnapinEvent(nev);
			}
		else
		{
			shell.postVetoableSnapinEvent(nev);
		}
	}

	/**
	 * Puts a backslash before each of '+', '=', '\' and '.', so "a.b" becomes "a\.b" and "x=1"
	 * becomes "x\=1". The buffer starts at twice the input length because every character might
	 * need escaping. A null input throws NullPointerException.
	 */
	public static String escapeNDSString(String in)
	{
		int length = in.length();

		String ndsMetas = new String("+=\\.");

		StringBuffer out = new StringBuffer(length * 2);

		for (int i=0, j=0; i < length; i++, j++) {
			char c = in.charAt(i);

			if (ndsMetas.indexOf(c) > -1)
				out.append('\\');

			out.append(c);
		}

		return out.toString();
	}

}
