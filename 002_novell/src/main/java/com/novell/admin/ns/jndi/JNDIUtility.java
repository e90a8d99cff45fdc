/*
 * Provides the shared JNDI plumbing for a directory namespace, leaving name building, entry
 * creation, context selection, detail loading and error translation to subclasses. Delete, move
 * and rename follow the same order. They parse the entry's unrooted name with the static parser,
 * point ctx at the entry's root through setInitialContext, and post a vetoable event. Only then do
 * they call JNDI and post a completion event. Any failure, including a veto, leaves through
 * resolveSPIException.
 */
package com.novell.admin.ns.jndi;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NSObjectCache;
import com.novell.admin.ns.NSObjectEvent;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public abstract class JNDIUtility
{
	protected Shell shell;
	protected Context ctx;
	/**
	 * Shared by every instance and starts null; nothing here assigns it, so it must be set before
	 * delete, move, rename or doesExist run, or their parse call fails inside the try and surfaces
	 * as a resolved SPIException.
	 */
	protected static NameParser parser = null;
	/**
	 * Holds fetched NSObject details keyed by requestor, so each requestor's copies can be
	 * released as a group through freeDetails.
	 */
	protected NSObjectCache nsObjectLookupTable = new NSObjectCache();

	public Context createInitialContext(String rootName) throws SPIException
	{
		Properties env = getInitialContextProperties(rootName);

		try
		{
			return new InitialContext(env);
		}
		catch (Exception e)
		{
			throw resolveSPIException(e);
		}
	}

    public DirContext createInitialDirContext(String rootName) throws SPIException
    {
        Properties env = getInitialContextProperties(rootName);

        try
        {
            return new InitialDirContext(env);
        }
        catch (Exception e)
        {
            throw resolveSPIException(e);
        }
    }

	protected abstract String createUnrootedName(ObjectEntry parentEntry, String newName);

	protected abstract ObjectEntry createObjectEntry(ObjectEntry parentEntry, String newName, String objectType) throws NamespaceException, SPIException;

	public void delete(ObjectEntry entry) throws SPIException, SnapinVetoException
	{
		String unrootedName = getUnrootedName(entry);

		try
		{
			Name name = parser.parse(unrootedName);

			// A listener veto thrown here is caught by the catch below and converted by
			// resolveSPIException, so destroySubcontext never runs for a vetoed delete.
			notifyNSObjectListeners("Veto Delete NS Object", entry, null);

			// The returned context is ignored and destroySubcontext uses the ctx field, so this
			// call must leave ctx bound to the entry's root.
			setInitialContext(entry.getRoot());
			ctx.destroySubcontext(name);

			notifyNSObjectListeners("Delete NS Object", entry, null);
		}
		catch (Exception e)
		{
			throw resolveSPIException(e);
		}
	}

	public final boolean doesExist(ObjectEntry parent, String name) throws SPIException
	{
		boolean exists = true;
		String unrootedName = createUnrootedName(parent, name);
		setInitialContext(parent.getRoot());

		try
		{
			// A successful lookup means the object exists
			Name dnName = parser.parse(unrootedName);
			// Only the outcome matters. A found object leaves exists true, NameNotFoundException
			// sets it false, and any other failure, including a failed cast to DirContext, is
			// rethrown through resolveSPIException.
			DirContext dirCtx = (DirContext)ctx.lookup(dnName);
		}
		catch (Exception e)
		{
			if (e instanceof NameNotFoundException)
				exists = false;
			else
				throw resolveSPIException(e);
		}

		return exists;
	}

	public void freeDetails(Object requestorKey, ObjectEntry entry)
	{
		nsObjectLookupTable.freeDetails(requestorKey, entry);
	}

	public void freeDetails(Object requestorKey)
	{
		nsObjectLookupTable.freeDetails(requestorKey);
	}

	/**
	 * On a cache miss the subclass loads the details and they are stored under requestorKey, so
	 * later calls for the same requestor and entry skip the directory.
	 */
	public NSObject getDetails(ObjectEntry entry, Object requestorKey) throws SPIException
	{
		NSObject nsObject = null;

		nsObject = nsObjectLookupTable.getDetails(requestorKey, entry);
		if (nsObject == null)
		{
			nsObject = getDetails(entry);
			nsObjectLookupTable.setDetails(requestorKey, nsObject);
		}

		return nsObject;
	}

	protected abstract NSObject getDetails(ObjectEntry entry) throws SPIException;

	public abstract Properties getInitialContextProperties(String rootName);

	public ObjectEntry move(ObjectEntry oldObject, ObjectEntry newParent) throws SPIException, SnapinVetoException
	{
		ObjectEntry toEntry = null;
		String fromUnrootedName = getUnrootedName(oldObject);
		String newName = oldObject.getName();

		try
		{
			Name fromName = parser.parse(fromUnrootedName);
			setInitialContext(oldObject.getRoot());

			// The destination entry keeps the old name and object type under the new parent. It is
			// built before the veto event so listeners can see where the object would go.
			toEntry = createObjectEntry(newParent, newName, oldObject.getObjectType().getName());
			String toUnrootedName = getUnrootedName(toEntry);
			Name toName = parser.parse(toUnrootedName);

			notifyNSObjectListeners("Veto Move NS Object", oldObject, toEntry);

			ctx.rename(fromName, toName);

			notifyNSObjectListeners("Move NS Object", oldObject, toEntry);

			return toEntry;
		}
		catch (Exception e)
		{
			throw resolveSPIException(e);
		}
	}

	public ObjectEntry rename(ObjectEntry oldObject, String newName) throws SPIException, SnapinVetoException
	{
		ObjectEntry newEntry = null;
		String oldUnrootedName = getUnrootedName(oldObject);

		try
		{
			Name oldName = parser.parse(oldUnrootedName);
			setInitialContext(oldObject.getRoot());

			// The parent stays the same and only the name changes; otherwise this matches move,
			// including the veto before ctx.rename.
			newEntry = createObjectEntry(oldObject.getParent(), newName, oldObject.getObjectType().getName());
			String newUnrootedName = getUnrootedName(newEntry);
			Name newDNName = parser.parse(newUnrootedName);

			notifyNSObjectListeners("Veto Rename NS Object", oldObject, newEntry);

			ctx.rename(oldName, newDNName);

			notifyNSObjectListeners("Rename NS Object", oldObject, newEntry);

			return newEntry;
		}
		catch (Exception e)
		{
			throw resolveSPIException(e);
		}
	}

	protected abstract String getUnrootedName(ObjectEntry entry);

	protected abstract Context setInitialContext(Object rootName) throws SPIException;

	protected abstract SPIException resolveSPIException(Exception e);

	protected void notifyNSObjectListeners(String operation, ObjectEntry src, ObjectEntry dest) throws SnapinVetoException
	{
		// Without a shell no events are posted, so nothing can veto and operations go straight
		// through.
		if (shell == null)
			return;

		NSObjectEvent event = new NSObjectEvent(this, operation, src, dest);

		// Completed operations are posted plainly; all others can be vetoed
		if (operation.equals("Create NS Object") ||
				operation.equals("Modify NS Object") ||
				operation.equals("Delete NS Object") ||
				operation.equals("Rename NS Object") ||
				operation.equals("Move NS Object"))
			shell.postSnapinEvent(event);
		else
			shell.postVetoableSnapinEvent(event);
	}


	/**
	 * Puts a backslash before each of + = \ and . characters, so "a.b+c" becomes "a\.b\+c". The
	 * buffer starts at twice the input length, which fits the case where every character needs
	 * escaping.
	 */
	public static String escapeNDSString(String str)
	{
		int len = str.length();
		String special = new String("+=\\.");
		StringBuffer buf = new StringBuffer(len * 2);
		char c;

		for (int i = 0, j = 0; i < len; i++, j++)
		{
			c = str.charAt(i);
			if (special.indexOf(c) > -1)
			{
				buf.append('\\');
				j++;
			}
			buf.append(c);
		}
		return buf.toString();
	}
}
