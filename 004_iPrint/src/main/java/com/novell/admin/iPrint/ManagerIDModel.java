package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;

/**
 * Model class for the Manager Identification page
 */
public class ManagerIDModel {
	// LDAP attribute names
	private static final String VERSION = "Version";
	private static final String DESCRIPTION = "Description";
	private static final String L = "L";
	private static final String PATH = "iPrintManagerDBPath";
	private static final String MANAGER_IDS = "iPrintManagerIDS";
	/**
	 * Every read and save goes through this wrapper; it is set once in the constructor and never
	 * replaced.
	 */
	private NSObjectWrapper ow;
	// Data
	private String name;
	private String version;
	private String description;
	private String location;
	private String path;
	private String driverStoreDN;
	private ArrayList networkAddresses;

	/*****************************************************************************
	 * Construct model, initialize wrapper, and read first
	 * 
	 * @param nso Namespace module object for wrapper initialization
	 * @throws iPrintException
	 */
	public ManagerIDModel(NSObject nso) throws iPrintException {
		// Create wrapper and persist
		ow = new NSObjectWrapper(nso);
		// Read during construction
		read();
	}
	
	
	/******************************************************************************
	 * Reads attributes
	 * 
	 * @throws iPrintException
	 */
	public void read() throws iPrintException {
		// Read name
		name = ow.getObjectDN();
		// Read attributes
		version = ow.readStringAttribute(VERSION);
		description = ow.readStringAttribute(DESCRIPTION);
		location = ow.readStringAttribute(L);
		path = ow.readStringAttribute(PATH);
		// The value of the iPrintManagerIDS attribute is what getDriverStore returns.
		driverStoreDN = ow.readStringAttribute(MANAGER_IDS);
		
		// Addresses come from the wrapper, not from a named attribute, and save never writes them
		// back.
		networkAddresses = ow.getIdentPageAddressesFromURI();
	}
	
	
	
	/*****************************************************************************
	 * Saves attributes
	 * 
	 * @throws ComponentCreationException if booking out component doesn't exist
	 * @throws NamespaceException if exception is thrown from MutableCmp
	 * @throws SPIException on errors
	 */
	public void save() throws ComponentCreationException, NamespaceException, SPIException {
		
		// Save attributes
		ow.saveAttribute(DESCRIPTION, description);
		// Only description and location are written back. Name, version, path, driver store and
		// addresses are read-only in this model.
		ow.saveAttribute(L, location);
		
	}
	

	/*****************************************************************************
	 * Returns name
	 * @return name
	 */
	public String getName() {
		// Name is the object's DN, not an attribute value.
		return name;
	}
	/*****************************************************************************
	 * Returns description
	 * @return description
	 */
	public String getDescription() {
		return description;
	}
	/*****************************************************************************
	 * Sets description
	 * @param description
	 */
	public void setDescription(String description) {
		// Changes only the in-memory value; nothing reaches the directory until save().
		this.description = description;
	}
	/*****************************************************************************
	 * Returns location
	 * @return location
	 */
	public String getLocation() {
		return location;
	}
	/*****************************************************************************
	 * Returns driver store quoted name String
	 * @return driver store quoted name String
	 */
	public String getDriverStore() {
		return driverStoreDN;
	}
	/*****************************************************************************
	 * Sets location
	 * @param location
	 */
	public void setLocation(String location) {
		// Changes only the in-memory value; nothing reaches the directory until save().
		this.location = location;
	}
	/*****************************************************************************
	 * Returns version
	 * @return version
	 */
	public String getVersion() {
		return version;
	}
	/*****************************************************************************
	 * Returns path to directory on the print manager server
	 * @return path to directory
	 */
	public String getPath() {
		return path;
	}
	
	
	/*****************************************************************************
	 * Returns ArrayList of network addresses
	 * @return ArrayList of network addresses
	 */
	public ArrayList getNetworkAddress() {
		// Returns the model's own list, so changes made by a caller show up here until the next
		// read replaces it.
		return networkAddresses;
	}
	
	
	/*****************************************************************************
	 * toString
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Manager Indentification Model: ");
		// Driver store and network addresses are not part of this text.
		buffer.append(ow.getObjectEntry().getFullName());
		buffer.append("\nName: ");
		buffer.append(name);
		buffer.append("\nVersion: ");
		buffer.append(version);
		buffer.append("\nDescription: ");
		buffer.append(description);
		buffer.append("\nLocation: ");
		buffer.append(location);
		buffer.append("\nPath: ");
		buffer.append(path);
		return buffer.toString();
	}
}
