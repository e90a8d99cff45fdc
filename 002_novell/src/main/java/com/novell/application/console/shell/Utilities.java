package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinException;
import com.objectspace.jgl.Array;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helper methods that assist shell class functionality.
 */

public	class Utilities {
	private final static String[] jarExtensions = Constants.JarFileExtensionsKey;
	private final static String[] snapinExtensions = Constants.SnapinFileExtensionsKey;
	/**
	 * Returns the first mapped container, or oe itself when the mapping is null or empty.
	 */
	public static ObjectEntry getMappedContainer(ObjectEntry oe) throws SnapinException {
		ObjectEntry entry = oe;
		ObjectEntry[] containers = ShellStubs.mapObjectEntry(oe);
		if(containers != null && containers.length > 0) {
			entry = containers[0];
		}
		return entry;
	}
	
	/**
	* This utility method reports any exception we've received from
    * Snapins and exits when the exception calls for it.
    */
	public static void handleException(SnapinException e) {
		// Severity 3 always exits, even when the report flag is off. Severity 2 exits only if it
		// was reported and the message box returned 1. Exit status is -1.
		int result = -1;

		if (e.getReportFlag()) {
			result = reportException(e);
   			if (e.getSeverity() == SnapinException.SEVERITY_SEVERE &&
       			result == 1) {
            System.exit(-1);
			}
   		}

    	/* In the case of a SnapinException or its Descendent that is severe,
       	shut down. Even if the user didn't elect to view the error message.*/
   		if (e.getSeverity() == SnapinException.SEVERITY_FATAL) {
        	System.exit(-1);
    	}
	}
	
	/**
	* This utility method reports a SnapinException or descendant through a msgbox
	* whose style depends on the exception's severity, passing along the exception's
	* help set and help ID, and returns the msgbox result.
	*/

	public static int reportException( SnapinException e) {
		int result = -1;
		int mboxFlags = 0;

		String title = Resources.getString("SnapinExceptionMessageBoxTitleKey");
		String body = e.getLocalizedMessage();

		int severity = e.getSeverity();
		// Severities 0, 3 and any unknown value share flags 3; 1 maps to 2 and 2 maps to 0.
		switch(severity) {
			case SnapinException.SEVERITY_ERROR:
			case SnapinException.SEVERITY_FATAL:
				mboxFlags = 3;
				break;

			case SnapinException.SEVERITY_WARN:
				mboxFlags = 2;
				break;

			case SnapinException.SEVERITY_SEVERE:
				mboxFlags = 0;
				break;

			default:
				mboxFlags = 3;
				break;
		}

		result = ShellStubs.launchMsgBox(title, body, mboxFlags,
			e.getHelpSetName(), e.getHelpID());
		return result;
	}



	static void centerWindow(Window w) {
		Dimension d = w.getSize();
		int width = d.width;
		int height = d.height;

		int screenX = 0;
		int screenY = 0;
		d = Toolkit.getDefaultToolkit().getScreenSize();
		screenX = d.width;
		screenY = d.height;

		// Coordinates are clamped at 0, so a window larger than the screen keeps its top-left
		// corner visible. A 1200-wide window on a 1024 screen gives x = -88, clamped to 0.
		int x = (screenX - width)/2;
		int y = (screenY - height)/2;
		if(x < 0) {
			x = 0;
		}
		if(y < 0) {
			y = 0;
		}
		w.setLocation(x, y);
	}

	/**
	 * This method compares two ObjectEntries by name, object type, namespace and
	 * full name rather than by instance identity.
	 */
	static boolean objectEntriesEqual(ObjectEntry oe1, ObjectEntry oe2) {
		// Neither entry may be null, and each must have a name, an object type with a namespace,
		// and a full name, or NullPointerException is thrown.
		if(!oe1.getName().equals(oe2.getName()))
			return false;
		if(!(oe1.getObjectType().getName().equals(oe2.getObjectType().getName())))
			return false;
		if(!(oe1.getObjectType().getNamespace().getUniqueID().equals(oe2.getObjectType().getNamespace().getUniqueID())))
			return false;
		if(!(oe1.getFullName().equals(oe2.getFullName())))
			return false;
		return true;
	}

	/**
	 * Case-insensitive suffix match against the extensions in Constants.
	 */
	static boolean isFileZipOrJar(String s) {
		boolean zipOrJar = false;
		String s1 = s.toLowerCase();
		for(int i = 0; i < jarExtensions.length; i++) {
			if(s1.endsWith(jarExtensions[i])) {
				zipOrJar = true;
				break;
			}
		}
		return zipOrJar;
	}
	
	static boolean isSnapinFile(String s) {
		boolean isSnapin = false;
		String s1 = s.toLowerCase();
		for(int i = 0; i < snapinExtensions.length; i++) {
			if(s1.endsWith(snapinExtensions[i])) {
				isSnapin = true;
				break;
			}
		}
		return isSnapin;
	}

	static Vector arrayToVector(Array a) {
		Vector v = new Vector();
		for(int i = 0; i < a.size(); i ++) {
			v.addElement(a.at(i));
		}
		return v;
	}

	static Array vectorToArray(Vector v) {
		Array a = new Array();
		for(int i = 0; i < v.size(); i++) {
			a.add( v.elementAt(i));
		}
		return a;
	}

	/**
	 * Converts an untyped JGL Array into a Java array of the given component type.
	 */
	public static Object jglArrayToArray(Array a, Class aType) {
		Object oArray = java.lang.reflect.Array.newInstance(aType, a.size());
		for(int i = 0; i < a.size(); i++) {
			java.lang.reflect.Array.set(oArray, i, a.at(i));
		}
		return oArray;
	}

	public static Array arrayToJglArray(Object array) {
		Array a = new Array();
		int arrayLength = java.lang.reflect.Array.getLength(array);
		Object o = null;
		for(int i = 0; i < arrayLength; i++) {
			o = java.lang.reflect.Array.get(array, i);
			a.add(o);
		}
		return a;
	}

	public static Hashtable combineHashtables(Hashtable h1, Hashtable h2) {
		Hashtable h1Clone =(Hashtable)h1.clone();
		Enumeration e1 = h2.elements();
		Enumeration e2 = h2.keys();
		
		while(e2.hasMoreElements()) {
			// Values from h2 replace those from h1 for the same key; h1 itself is left unchanged.
			// keys() and elements() walk the same unchanged table in the same order, so pairs stay
			// matched. A non-String key or value throws ClassCastException.
			h1Clone.put( ((String)e2.nextElement()), ((String)e1.nextElement()));
		}
		
		return h1Clone;
	}
	
	/** 
	 * Sort an array of strings in place, using a shell sort with a halving gap.
	 */
	public static void sortStrings(String[] a) {
		int limit;
		// Null or single-element arrays are left unchanged.
		if(a == null || (limit = a.length) <= 1) return;
		int gap = limit;
		
		for(; gap > 1;) {
			int lastSwap = 0;
			// Gaps halve down to 1, e.g. length 10 gives 5, 2, 1. The final gap-1 stage is a
			// bubble sort, so the result is fully sorted. Null elements throw
			// NullPointerException.
			gap /= 2;
			
			// Each pass ends at the position of the last swap. When no swap happens lastSwap stays
			// 0, which is below gap and ends this gap.
			for(int i = limit - 1; i >= gap; i = lastSwap) {
				lastSwap = 0;
				for(int j = 0; j <= i - gap; j++) {
					int wrapGap = j + gap;
					
					/* SORT CHECK --------------------------------------------------- */
					if(a[j].compareTo(a[wrapGap]) > 0) {
						String temp = a[j];
						a[j] = a[wrapGap];
						a[wrapGap] = temp;
						lastSwap = j;
					}
				}
			}
		}
	}
}
