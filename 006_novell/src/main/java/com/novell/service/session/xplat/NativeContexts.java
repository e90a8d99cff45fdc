/*
 * Holds NativeContextMaster objects keyed by their tree name, so each tree has at most one entry.
 * Adding a context marks this table as its owner. Enumerations of the stored contexts and of the
 * tree names come straight from the underlying Hashtable.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.util.Enumeration;
import java.util.Hashtable;

public class NativeContexts
{
	NativeContexts() {
	}

	private Hashtable nativeContexts = new Hashtable();

	public NativeContextMaster put(NativeContextMaster initialNativeContext) throws SessionException {
	    NativeContextMaster result;
	    
	    String key = initialNativeContext.getTree();
	    // Locks the context so that storing it and setting its owner happen together. A context
	    // added for a tree that already has an entry replaces it and the old one is returned.
	    synchronized (initialNativeContext) {
			result = (NativeContextMaster)nativeContexts.put(key, initialNativeContext);
	        initialNativeContext.setOwner(this);
	    }
	    return result;
	}
	public NativeContextMaster get(String tree) throws SessionException {
		return (NativeContextMaster)nativeContexts.get(tree);
	}

	public synchronized NativeContextMaster remove(NativeContextMaster aNativeContext) {
		return (NativeContextMaster)nativeContexts.remove(aNativeContext.getTree());
	}

	public synchronized boolean contains (NativeContextMaster aNativeContext) throws SessionException {
	    return nativeContexts.containsKey(aNativeContext.getTree());
	}
	
	public synchronized boolean contains(String treeName) throws SessionException {
		return nativeContexts.containsKey(treeName);
	}
	
	public Enumeration nativeContexts() {
		return nativeContexts.elements();
	}

	public Enumeration trees() {
		return nativeContexts.keys();
	}
}
