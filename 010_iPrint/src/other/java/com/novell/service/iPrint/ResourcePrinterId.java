package com.novell.service.iPrint;

/**
 * Holds an OS type, resource URI and driver name. They are set once in the constructor and have no
 * setters here. PrinterDriverInfo extends it.
 */
public class ResourcePrinterId {

	/**
	 * An Object representing the os of the printer
	 * 
	 * @serial
	 */
	private ResourceOSType resourceOS;

	/**
	 * A String containing the resource URI
	 * 
	 * @serial
	 */
	private String resourceURI;

	/**
	 * A string representing the name of the driver
	 * 
	 * @serial
	 */
	private String driverName;

	/**
	 * Constructs the ResourcePrinterId object.
	 * 
	 * @param ResourceOSType
	 *            os
	 * @param String
	 *            resourceURI
	 * @param String
	 *            driverName
	 */
	public ResourcePrinterId(ResourceOSType os, String resourceURI,
			String driverName) {
		// Values are stored as given. Nulls are not rejected.
		this.resourceOS = os;
		this.resourceURI = resourceURI;
		this.driverName = driverName;
	}

	/**
	 * Returns the os of the printer
	 * 
	 * @return ResourceOSType os
	 */
	public ResourceOSType getResourceOS() {
		return resourceOS;
	}

	/**
	 * Gets the uri of the resource
	 * 
	 * @return String resourceURI
	 */
	public String getResourceURI() {
		return resourceURI;
	}

	/**
	 * Gets the name of the drivers
	 * 
	 * @return String driverName
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * Displays the iPrint PrinterDriverInfo context.
	 */
	public void display() {
		// Writes to standard output. The OS type is not printed.
		System.out.println("\nDriver Name: " + driverName);
		System.out.println("Driver URI: " + resourceURI);
	}
}
