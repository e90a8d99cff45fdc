package com.novell.service.iPrint;

import javax.naming.directory.Attributes;

/**
 * Class for Novell iPrint MOD Object information.
 *
 */

public class MODObjectInfo {
	/**
	 * Holds the name and attribute set exactly as passed; getAttributeSet returns that same
	 * object.
	 */
	private String objectName;
	private Attributes attrSet;

	/**
	 * Constructor
	 * 
	 * @param name - MOD Object name.
	 * @param attributes - Attributes set.
	 */
	public MODObjectInfo(String name, Attributes attributes) {
		objectName = name;
		attrSet = attributes;
	}

	/**
	 * Return the MOD Object name.
	 * 
	 * @return String - MOD Object name.
	 *  
	 */
	public String getName() {
		return objectName;
	}

	/**
	 * Return the Attributes set for this MOD Object.
	 * 
	 * @return Attributes
	 */
	public Attributes getAttributeSet() {
		return attrSet;
	}
}
