/*
 * Maps NDS entry-info attribute names to single-bit Integer flags, ignoring case. The static table
 * stores upper-cased names and getEntryInfoFlag upper-cases the query, so "entry dn" and "Entry
 * DN" both give 8192. Names not in the table give null.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.naming.NdsObjectAttributeId;

import java.util.Hashtable;

/************************************************************************
 *
 * NetEntryAttributeId maps entry attribute flags to their Integers.
 *
 * @see NdsObjectAttributeId
 ***********************************************************************/

public class NetEntryAttributeId implements NdsObjectAttributeId {
	/**
	 * Keys are stored upper-cased. The values are the distinct powers of two from 2 to 131072,
	 * with bit value 1 unused, so several flags can be combined with OR without overlapping.
	 */
	private static Hashtable hashtable = new Hashtable();

	// associate attribute flags with their equivalent Attribute Ids
	static {
		hashtable.put("Entry Id".toUpperCase(),                new Integer(2));
		hashtable.put("Entry Flags".toUpperCase(),             new Integer(4));
		hashtable.put("Subordinate Count".toUpperCase(),       new Integer(8));
		hashtable.put("Modification Time".toUpperCase(),       new Integer(16));
		hashtable.put("Modification Timestamp".toUpperCase(),  new Integer(32));
		hashtable.put("Creation Timestamp".toUpperCase(),      new Integer(64));
		hashtable.put("Partition Root Id".toUpperCase(),       new Integer(128));
		hashtable.put("Parent Id".toUpperCase(),               new Integer(256));
		hashtable.put("Revision Count".toUpperCase(),          new Integer(512));
		hashtable.put("Replica Type".toUpperCase(),            new Integer(1024));
		hashtable.put("Base Class".toUpperCase(),              new Integer(2048));
		hashtable.put("Entry RDN".toUpperCase(),               new Integer(4096));
		hashtable.put("Entry DN".toUpperCase(),                new Integer(8192));
		hashtable.put("Partition Root DN".toUpperCase(),       new Integer(16384));
		hashtable.put("Parent DN".toUpperCase(),               new Integer(32768));
		hashtable.put("Purge Time".toUpperCase(),              new Integer(65536));
		hashtable.put("Dereference Base Class".toUpperCase(),  new Integer(131072));
	}

	/*******************************************************************
	 * Given an attribute name, locate the appropriate Integer flag.
	 *
	 * @param attrID name of attribute ID
	 * @return integer matching the specified attribute
	 ******************************************************************/
	public static Integer getEntryInfoFlag(String attrID) {
		// A null attrID throws a NullPointerException from toUpperCase before the lookup happens.
		return (Integer)hashtable.get(attrID.toUpperCase());
	}
}
