/*
 * Picks out the connections of a Connections set whose attributes match a given set, staying one
 * match ahead of the caller. The constructor scans for the first match and holds it in lookAhead.
 * Each nextElement call returns the held connection and scans on to the next match, so
 * hasMoreElements only tests whether one is held.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionAttrEnumerator;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * Hidden connection enumeration object.
 * <P>
 * @see     Session
 */
public class ConnectionSearchEnumerator extends ConnectionEnumerator implements Serializable
{
	private static final boolean DEBUG = false;
	private static final boolean OPEN_CLOSE_CONN_DEBUG = false;
	private static final boolean I_DEBUG = false;
	private static final boolean S_DEBUG = false;
	private static final boolean CACHE_DEBUG = false;

	private SessionAttrs attributesToMatch;
	private boolean matchMode;
	private Connection lookAhead;
	private boolean firstScan = true;

/**
 * Constructs a ConnectionSearchEnumerator.
 *
 */

	ConnectionSearchEnumerator(SessionAttrs attributesToMatch, Connections connectionList) throws SessionException {
		this(attributesToMatch, connectionList, true);
	}
/**
 * Constructs a ConnectionSearchEnumerator.
 *
 */

	public ConnectionSearchEnumerator(SessionAttrs attributesToMatch, Connections connectionList, boolean matchMode) throws SessionException {
		super(connectionList);
		this.attributesToMatch = attributesToMatch;
		this.matchMode = matchMode;
		// prefetch the first matching connection
		nextElement();
		// Cleared only after the prefetch, so an empty or matchless set ends the first scan with
		// lookAhead null rather than throwing.
		firstScan = false;
	}

	public boolean hasMoreElements()
	{
		if (lookAhead == null) {
			return false;
		} 
		return true;
	}


	public Object nextElement() throws NoSuchElementException {
		return doScanWork();
	}

	private Object doScanWork() {
		Connection returnValue = null;
		// After construction, a call with nothing held means the scan is used up, so
		// NoSuchElementException is thrown.
		if ((lookAhead == null) && (!firstScan)) {
			throw( new NoSuchElementException());
		}
		returnValue = lookAhead;
		lookAhead = null;
		while (enum_.hasMoreElements()) {
		    Connection ctx = (Connection)enum_.nextElement();
			try {
				// Only the ids of the wanted attributes are read from the candidate, so unrelated
				// values are never fetched.
				String[] names = new String[attributesToMatch.count()];
				int index = 0;
				SessionAttrEnumerator en = attributesToMatch.getAttributes();
				while(en.hasMoreElements())
				{
					names[index++] = en.next().getSessionAttrId();
				}
				SessionAttrs attrs = ctx.getAttributes(names);
				// A connection missing a wanted value or holding a different one is passed over.
				// One whose attributes cannot be read is skipped by the catch below.
				if (!attrs.matchesSubset(attributesToMatch))
					continue;
				lookAhead = ctx;
				return (returnValue);
			} catch (Exception e) {
				// skip connections whose attributes cannot be read
			}
		}
		return (returnValue);
	}
}
