/*
 * Enumerates object entries either from a wrapped Enumeration or from an array with its own index.
 * When an enumeration is set it takes precedence; otherwise the array is read from the index
 * upward. If neither is set, as when a null array is passed, hasMoreElements returns false and
 * next throws NoSuchElementException.
 */
package com.novell.application.console.snapin;

import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class DefaultObjectEntryEnumeration
	implements ObjectEntryEnumeration {

	private Enumeration enumeration;
	private ObjectEntry entries[];
	private int index;

	public DefaultObjectEntryEnumeration() {
		entries = new ObjectEntry[0];
		index = 0;
	}


	public DefaultObjectEntryEnumeration(ObjectEntry entry) {
		if (entry == null) {
			entries = new ObjectEntry[0];
		}
		else {
			entries = new ObjectEntry[1];
			entries[0] = entry;
		}
		index = 0;
	}


	public DefaultObjectEntryEnumeration(ObjectEntry objectEntryArray[]) {
		// The array reference is stored as given, so later changes to that array show through.
		entries = objectEntryArray;
		index = 0;
	}


	public DefaultObjectEntryEnumeration(Vector objectEntryVector) {
		enumeration = objectEntryVector.elements();
	}


	public DefaultObjectEntryEnumeration(Enumeration objectEntryEnumeration) {
		enumeration = objectEntryEnumeration;
	}


	public DefaultObjectEntryEnumeration(Array objectEntryArray) {
		enumeration = objectEntryArray.elements();
	}


	public boolean hasMoreElements() {
		if (enumeration != null) {
			return enumeration.hasMoreElements();
		}
		else if (entries != null) {
			if (index >= entries.length) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
	}


	public Object nextElement() {
		return next();
	}


	public ObjectEntry next() {
		if (enumeration != null) {
			return ( ObjectEntry ) enumeration.nextElement();
		}
		else if (entries != null) {
			// Reads and then advances the index, so callers check hasMoreElements before each
			// call.
			return entries[index++];
		}
		else {
			throw new NoSuchElementException();
		}
	}
}
