package com.novell.service.iPrint;

/**
	Driver profile identification object.  This object holds the information
	required to identify a driver profile.
*/
public class DriverProfileId {
	/**
	 * This class does not override equals or hashCode. Two ids with the same OS, URI and name are
	 * still different keys in collections.
	 */
	private ResourceOSType resourceOS;
	private String resourceURI;
	private String profileName;

	/**
		This constructor requires the resource OS type, the URI associated with
		the resource, and the name of the profile.

		@param resourceOS	the OS type of the resource
		@param resourceURI	the URI that references the resource
		@param profileName	the name of the driver profile
	*/
	public DriverProfileId(ResourceOSType resourceOS, String resourceURI, String profileName) {
		// No argument is checked; null values are stored and returned as they are.
		this.resourceOS = resourceOS;
		this.resourceURI = resourceURI;
		this.profileName = profileName;
	}

	/**
		Get the OS type associated with the driver profile.

		@return OS type
	*/
	public ResourceOSType getResourceOS(){
		return resourceOS;
	}

	/**
		Get the URI string associated with the driver resource of the driver profile.

		@return resource URI string
	*/
	public String getResourceURI(){
		return resourceURI;
	}

	/**
		Get the name associated with the driver profile.

		@return driver profile name
	*/
	public String getProfileName() {
		return profileName;
	}

	/**
		Display the driver profile ID name and URI for debugging purposes.
	*/
	public void display() {
		// Writes to standard output whether or not Debug is enabled. The leading newline separates
		// entries.
		System.out.println("\nProfile Name: " + profileName);
		System.out.println("Driver URI: " + resourceURI);
	}
}
