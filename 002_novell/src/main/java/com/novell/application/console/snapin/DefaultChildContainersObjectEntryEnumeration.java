/*
 * Filters a source enumeration down to entries whose object type is a container, using a one-entry
 * look-ahead buffer. hasMoreElements and nextElement both fill the buffer first, and only
 * nextElement empties it. Callers can therefore call hasMoreElements any number of times without
 * skipping entries. The constructors take an array, Vector, Enumeration or jgl Array; a null
 * argument leaves no enumerator, which reads as empty.
 */
package com.novell.application.console.snapin;

import com.novell.application.console.shell.Utilities;
import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class DefaultChildContainersObjectEntryEnumeration
	implements ObjectEntryEnumeration {

	protected Enumeration enumerator;
	protected Object lookAheadObject;

	public DefaultChildContainersObjectEntryEnumeration(ObjectEntry objectEntryArray[]) {
		if (objectEntryArray != null) {
			init(Utilities.arrayToJglArray(objectEntryArray).elements());
		}
	}


	public DefaultChildContainersObjectEntryEnumeration(Vector objectEntryVector) {
		if (objectEntryVector != null) {
			init(objectEntryVector.elements());
		}
	}


	public DefaultChildContainersObjectEntryEnumeration(Enumeration objectEntryEnumeration) {
		if (objectEntryEnumeration != null) {
			init(objectEntryEnumeration);
		}
	}


	public DefaultChildContainersObjectEntryEnumeration(Array objectEntryArray) {
		if (objectEntryArray != null) {
			init(objectEntryArray.elements());
		}
	}


	protected void init(Enumeration objectEntryEnumeration) {
		enumerator = objectEntryEnumeration;
	}


	public boolean hasMoreElements() {
		advanceToNextPassingObject();
		if (lookAheadObject == null) {
			return false;
		}
		else {
			return true;
		}
	}


	public Object nextElement() throws NoSuchElementException {
		Object returnObject;

		advanceToNextPassingObject();
		if (lookAheadObject == null) {
			throw new NoSuchElementException();
		}
		else {
			returnObject = lookAheadObject;
			lookAheadObject = null;
			return returnObject;
		}
	}


	public ObjectEntry next() {
		return ( ObjectEntry ) nextElement();
	}


	/**
	 * A null return is the end signal, so a null element inside the source also ends the walk.
	 */
	protected Object getNextObject() {
		if (enumerator == null || enumerator.hasMoreElements() == false) {
			return null;
		}
		else {
			return enumerator.nextElement();
		}
	}


	protected void advanceToNextPassingObject() {
		Object obj;

		// An entry already buffered is kept, so repeated checks consume nothing more from the
		// source.
		if (lookAheadObject != null) {
			return;
		} while ((obj = getNextObject()) != null) {
			if (passesFilter((ObjectEntry) obj)) {
				lookAheadObject = obj;
				break;
			}
		}
	}


	/**
	 * Subclasses can override this to change which entries pass.
	 */
	protected boolean passesFilter(ObjectEntry object) {
		return (object.getObjectType().isContainer());
	}
}
