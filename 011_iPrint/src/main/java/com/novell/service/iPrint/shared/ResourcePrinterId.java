/*
 * Holds the identity of a printer's driver resource: its OS type, resource URI and driver name,
 * plus an optional driver type and PDE name. The three constructors fill progressively more fields
 * and leave the rest null. After construction, only driverType and pdeName can be changed.
 */
package com.novell.service.iPrint.shared;

public class ResourcePrinterId
{
    private ResourceOSType resourceOS;
    private String resourceURI;
    private String driverName;
    private String driverType;
    private String pdeName;

    /**
     * Leaves driverType and pdeName null until a setter supplies them.
     */
    public ResourcePrinterId(ResourceOSType resourceOS, String resourceURI, String driverName)
    {
        this.resourceOS = resourceOS;
        this.resourceURI = resourceURI;
        this.driverName = driverName;
    }

    public ResourcePrinterId(ResourceOSType resourceOS, String resourceURI, String driverName, String driverType)
    {
        this.resourceOS = resourceOS;
        this.resourceURI = resourceURI;
        this.driverName = driverName;
        this.driverType = driverType;
    }

    public ResourcePrinterId(ResourceOSType resourceOS, String resourceURI, String driverName, String driverType, String pdeName)
    {
        this.resourceOS = resourceOS;
        this.resourceURI = resourceURI;
        this.driverName = driverName;
        this.driverType = driverType;
        this.pdeName = pdeName;
    }

    public ResourceOSType getResourceOS()
    {
        return resourceOS;
    }

    public String getResourceURI()
    {
        return resourceURI;
    }

    public String getDriverName()
    {
        return driverName;
    }

    /**
     * Prints to standard output. resourceOS is not shown, and unset fields print as the text null.
     */
    public void display()
    {
        System.out.println("\nDriver Name: " + driverName);
        System.out.println("Driver URI: " + resourceURI);
        System.out.println("Driver Type: " + driverType);
        System.out.println("PDE name: " + pdeName);
    }

    public String getDriverType()
    {
        return driverType;
    }

    /**
     * No check is made, so passing null clears the driver type.
     */
    public void setDriverType(String driverType)
    {
        this.driverType = driverType;
    }

    public String getPdeName()
    {
        return pdeName;
    }

    public void setPdeName(String pdeName)
    {
        this.pdeName = pdeName;
    }
}
