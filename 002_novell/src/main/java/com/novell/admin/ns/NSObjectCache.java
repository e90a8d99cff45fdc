package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Two-level cache: the outer table maps a caller key to a group, and each group is a Hashtable of
 * NSObjects keyed by their ObjectEntry name.
 */
public final class NSObjectCache
{
	/**
	 * With capacity 10 and load factor 10.0 the table rehashes only after about 100 keys, so
	 * buckets may hold long chains.
	 */
	private Hashtable nsObjectLookupTable = new Hashtable(10, 10.0f);

	/**
	 * Description : Generic API to set the details required, indexed for the
	 * key and object details
	 * 
	 * @param key --
	 *          Object used to lookup the hashtable.
	 * @param nsObject --
	 *          NSObject to cache under the given key
	 */
	public synchronized void setDetails(Object key, NSObject nsObject)
	{
		Hashtable objectDetails;

		if (nsObjectLookupTable.containsKey(key)) {
			objectDetails = (Hashtable) nsObjectLookupTable.get(key);
			// The first object cached under a name wins. A later object with the same name is
			// ignored, not swapped in.
			if (!objectDetails.containsKey(nsObject.getObjectEntry().getName())) {
				objectDetails.put(nsObject.getObjectEntry().getName(), nsObject);
			}
		} else {
			// The recursion goes only one level deep, because the key exists on the second call.
			nsObjectLookupTable.put(key, new Hashtable());
			// The key now exists, so the recursive call stores the object
			setDetails(key, nsObject);
		}
	}

	/**
	 * Generic API to get details of the object available from the cache
	 * 
	 * @param key --
	 *          Object - used as the key for the hashtable
	 * @return -- the cached NSObject, or null if none is found
	 */
	public synchronized NSObject getDetails(Object key, ObjectEntry selectedObject)
	{
		// Looks in every group, not only the one under key, and may register the found object
		// under key.
		return getCacheNSObject(key, selectedObject);
	}

	/**
	 * Description : To release the resources of the cached information freeDetails
	 * API clear the details of the hashtable and remove the corresponding
	 * container and values.
	 * 
	 * @param key --
	 *          Instance of the key. The key can point to a single detail or to a
	 *          group of details. Refer to setDetails method
	 */
	public synchronized void freeDetails(Object key)
	{
		// Drops the whole group for key. Objects also cached under other keys stay there.
		nsObjectLookupTable.remove(key);
	}

	/**
	 * Description : Removes a single cached object from the details stored
	 * under the given key.
	 * 
	 * @param key --
	 *          Instance of the key. Refer to setDetails method
	 */
	public synchronized void freeDetails(final Object key, ObjectEntry selecteObjEntry)
	{
		// An unknown key is ignored.
		if (nsObjectLookupTable.containsKey(key)) {
			Hashtable objectDetails = (Hashtable) nsObjectLookupTable.get(key);

			objectDetails.remove(selecteObjEntry.getName());
		}
	}

	/**
	 * Searches all cached groups for the object and caches it under the key
	 * if the key is not yet known.
	 */
	private NSObject getCacheNSObject(final Object key, ObjectEntry selectedObject)
	{
		NSObject objectCached = null;
		Enumeration e = nsObjectLookupTable.elements();
		while (e.hasMoreElements()) {
			//Here first check for the cached NSOBject
			Hashtable objectDetails = (Hashtable) e.nextElement();
			// The match is by name. With several groups holding the name, the one returned depends
			// on the Hashtable's enumeration order.
			if (objectDetails.containsKey(selectedObject.getName())) {
				objectCached = (NSObject) objectDetails.get(selectedObject.getName());
				// If key already has a group, the found object is not added to it, even when that
				// group lacks it.
				if (!nsObjectLookupTable.containsKey(key)) {
					setDetails(key, objectCached);
				}
				//break loop -> found proper
				break;
			}
		}
		return objectCached;
	}

}
