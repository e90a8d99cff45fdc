/*
 * Declares what a directory-backed object store offers: it creates, reads and deletes entries by
 * full distinguished name, reads, modifies, adds or removes their attributes, and searches beneath
 * a base name. Attributes and search results use the JNDI directory types, and every operation
 * reports failure as ObjectStoreException.
 */
package com.novell.service.iPrint.infrastructure.objectStore;

import java.util.Enumeration;
import java.util.Map;

import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

public interface ObjectStore {


	/**
	 * @param fullDistinguishedName
	 * @param javaObject
	 * @param mappedAttributes
	 */
	public void createObject(String fullDistinguishedName, Object javaObject,
			Map<String, String>mappedAttributes) throws ObjectStoreException;		
	
	/**
	 * Alternative to the map-based form in which the caller supplies ready-built JNDI Attributes
	 * instead of a string map.
	 */
	public void createObject(String fullDistinguishedName, Object javaObject,
			Attributes attributes) throws ObjectStoreException;

	
	/**
	 * @param fullDistinguishedName
	 */
	public boolean deleteObject(String fullDistinguishedName) throws ObjectStoreException;

	/**
	 * @param fullDistinguishedName
	 */
	public abstract Object readObject(String fullDistinguishedName) throws ObjectStoreException;

	/**
	 * @param fullDistinguishedName
	 */
	public abstract Attributes getAttributes(String fullDistinguishedName)  throws ObjectStoreException;
	
	/**
	 * @param fullDistinguishedName
	 */
	public abstract Attributes getAttributes(String fullDistinguishedName, String[] requestedAttributes)  throws ObjectStoreException;

	
	/**
	 * @param fullDistinguishedName
	 * @param attrMaskObj
	 */
	public  boolean modifyAttributes(String fullDistinguishedName,
			Attributes attrMaskObj)  throws ObjectStoreException;

	/**
	 * @param fullDistinguishedName
	 * @param addAttribute
	 */
	public boolean addAttributes(String fullDistinguishedName, Attributes addAttribute)  throws ObjectStoreException;

	/**
	 * @param fullDistinguishedName
	 * @param removeAttribute
	 */
	public boolean removeAttributes(String fullDistinguishedName,
			Attributes removeAttribute) throws ObjectStoreException;
	
	
	/**
	 * The scope is passed as a string and results come back as an enumeration of JNDI SearchResult
	 * entries; how the string maps to a search scope is left to the implementation.
	 */
	public Enumeration<SearchResult> search (String baseDistinguishedName, String filter, String scope) throws ObjectStoreException;

	
}
