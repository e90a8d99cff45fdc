/*
 * Loads every result into a vector once and pages through it in memory. Without a filter the
 * constructor lists the object's subordinates through the service, in the service's order. With a
 * filter it runs a NetSearchEnumerator and sorts the results by name, ignoring case. All paging
 * methods are synchronized and share one index, position, kept between 0 and the entry count.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorInfo;
import com.novell.service.nds.NdsIteratorResult;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetEntryInfo;
import com.novell.utility.naming.NamingEnumerator;

import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * A paged list of the subordinates of an object (of a class and name pattern), or of the
 * objects a search finds under it, ordered by name and kept on the client; the position moves
 * by pages forward and back, or to a place on the scale 0..1000.
 */
class NetIterator implements NdsIterator
{
	/**
	 * Shared by all instances to turn an NSIException into a NamingException.
	 */
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	/**
	 * Holds NdsIteratorResult items; position is the index of the next item, and the entry count
	 * means the end.
	 */
	private Vector entries = new Vector();
	private int position;

	NetIterator(String name, String className, String subordinateName, String filter,
				NdsIteratorControls controls, NetEnvironment environment)
		throws NamingException
	{
		if (filter == null) {
			try {
				NetEntryInfo[] list = environment.getService().list(name, className, subordinateName, false);
				for (int i = 0; i < list.length; i++) {
					entries.addElement(new NdsIteratorResult(list[i].getEntryRDN(), list[i], null));
				}
			}
			catch (NSIException e) {
				throw exceptionFactory.getNamingException(e);
			}
			catch (SessionException e) {
				NamingException n = new NamingException(e.getMessage());
				n.setRootCause(e);
				throw n;
			}
			return;
		}
		SearchControls sc = new SearchControls();
		// Only a controls scope of 2 searches the whole subtree; null controls or any other scope
		// search one level.
		sc.setSearchScope(controls != null && controls.getScope() == 2 ? SearchControls.SUBTREE_SCOPE
						  : SearchControls.ONELEVEL_SCOPE);
		// No attributes are requested, but the bound object is, because the loop reads the
		// NdsObjectInfo held by each NetDirContext result.
		sc.setReturningAttributes(new String[0]);
		sc.setReturningObjFlag(true);
		NetSchemaRootDirContext schema = new NetSchemaRootDirContext(environment);
		NamingEnumeration e = new NetSearchEnumerator(name, schema, environment, filter, null, sc);
		while (e.hasMore()) {
			SearchResult r = (SearchResult)e.next();
			Object obj = r.getObject();
			NdsObjectInfo info = ((NetDirContext)obj).objectInfo;
			String full = r.getName();
			// Cuts the base name off a result's full name: with name "ou=X", "cn=A.ou=X" keeps its
			// first 9 - 4 - 1 = 4 characters, "cn=A". An empty base, or a name outside the base,
			// stays whole.
			String rel = full.endsWith("." + name) && name.length() > 0 ? full.substring(0, full.length() - name.length() - 1) : full;
			entries.addElement(new NdsIteratorResult(rel, info, obj));
		}
		java.util.Collections.sort(entries, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				return ((NdsIteratorResult)a).getName().compareToIgnoreCase(((NdsIteratorResult)b).getName());
			}
		});
	}

	private NamingEnumeration slice(int from, int to)
	{
		Vector v = new Vector();
		// Clamps both ends, so next(5) with 2 entries left yields just those 2.
		for (int i = Math.max(0, from); i < Math.min(to, entries.size()); i++) {
			v.addElement(entries.elementAt(i));
		}
		return new NamingEnumerator(v);
	}

	public synchronized boolean hasNext()
	{
		return position < entries.size();
	}

	public synchronized NamingEnumeration next(int count, int timeout)
	{
		NamingEnumeration e = slice(position, position + count);
		position = Math.min(entries.size(), position + count);
		return e;
	}

	public synchronized NamingEnumeration previous(int count, int timeout)
	{
		int from = Math.max(0, position - count);
		NamingEnumeration e = slice(from, position);
		position = from;
		return e;
	}

	public synchronized int skip(int count, int timeout)
	{
		// A negative count moves back, clamped to 0..size, so skip(-5) at position 3 returns -3
		// and leaves position at 0.
		int to = Math.max(0, Math.min(entries.size(), position + count));
		int moved = to - position;
		position = to;
		return moved;
	}

	public synchronized void setPosition(int scaled, int timeout)
	{
		// Maps 0..1000 to an index: with 7 entries, 500 gives 3500 / 1000 = 3. The long product
		// avoids int overflow, and the clamp holds out-of-range values to 0..size.
		position = Math.max(0, Math.min(entries.size(), (int)((long)scaled * entries.size() / 1000)));
	}

	/** Moves to the first object whose name (its value without type) is not before the value. */
	public synchronized void setPosition(String attribute, String value, int timeout)
	{
		// Starts at the end so that a value after every name leaves nothing to return. The type
		// prefix up to the first '=' is dropped before the case-blind compare.
		position = entries.size();
		for (int i = 0; i < entries.size(); i++) {
			String n = ((NdsIteratorResult)entries.elementAt(i)).getName();
			int eq = n.indexOf('=');
			if ((eq > 0 ? n.substring(eq + 1) : n).compareToIgnoreCase(value) >= 0) {
				position = i;
				break;
			}
		}
	}

	public synchronized int getPosition(int timeout)
	{
		// Inverse of the scaled setPosition, rounding down: position 3 of 7 gives 3000 / 7 = 428.
		// An empty list reports 0.
		return entries.size() == 0 ? 0 : (int)((long)position * 1000 / entries.size());
	}

	public synchronized int count(int timeout, int max, boolean updatePosition)
	{
		if (updatePosition) {
			position = entries.size();
		}
		return max > 0 ? Math.min(max, entries.size()) : entries.size();
	}

	public NdsIteratorInfo getInfo()
	{
		return new NdsIteratorInfo(true, false);
	}

	public void close()
	{
		entries.removeAllElements();
	}
}
