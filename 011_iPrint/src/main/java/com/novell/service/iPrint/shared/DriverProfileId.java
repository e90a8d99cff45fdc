/*
 * Holds the three values that identify a driver profile: its OS type, resource URI and profile
 * name. They are fixed at construction because there are no setters, and DriverProfile delegates
 * its OS, URI and name getters here.
 */
package com.novell.service.iPrint.shared;

public class DriverProfileId {

    private ResourceOSType resourceOS;
    private String resourceURI;
    private String profileName;

    public  DriverProfileId(ResourceOSType resourceOS, String resourceURI, String profileName) {
        this.resourceOS = resourceOS;
        this.resourceURI = resourceURI;
        this.profileName = profileName;
    }

    public ResourceOSType getResourceOS() {
        return resourceOS;
    }

    public String getResourceURI() {
        return resourceURI;
    }

    public String getProfileName() {
        return profileName;
    }

	/**
	 * Prints only the name and URI to standard output; the OS type is not shown.
	 */
	public void display() {
	    System.out.println("\nProfile Name: " + profileName);
	    System.out.println("Driver URI: " + resourceURI);
	}
}
