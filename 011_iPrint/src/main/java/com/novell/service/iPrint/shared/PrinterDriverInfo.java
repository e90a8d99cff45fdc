/*
 * Holds one printer driver's repository details (add time, size, document format, version,
 * repository name) on top of the OS, resource URI and name that the superclass keeps. The driver
 * name is also kept locally in drvName by every constructor and returned by the overridden
 * getDriverName. getDriverResource builds the driver resource from the resource URI lazily and
 * caches it for later calls.
 */
package com.novell.service.iPrint.shared;

import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDSResource;

/** PrinterDriverInfo
  * The PrinterDriverInfo class is used to store the Printer Driver attributes.
*/

public class PrinterDriverInfo extends ResourcePrinterId {
	
	private IPPIDSResource driverResource=null;
	private String dateTimeAtAdd;
	private int size;
	private String documentFormat;
	private String version;
	private String resourceName;
	private String drvName;
	
	public PrinterDriverInfo(ResourceOSType resourceOS, String resourceURI, String driverName){
		super(resourceOS, resourceURI, driverName);
		drvName = driverName;
	}
	
	public PrinterDriverInfo(ResourceOSType resourceOS, String resourceURI, String driverName, String driverType){
		super(resourceOS, resourceURI, driverName, driverType);
		drvName = driverName;
	}
	
    public PrinterDriverInfo(ResourceOSType resourceOS, String resourceURI, String driverName, String driverType, String pdeName){
    	super(resourceOS, resourceURI, driverName, driverType, pdeName);
		drvName = driverName;
    }

	/**
	 * Only this constructor fills the repository details. The others leave dateTimeAtAdd,
	 * documentFormat, version and resourceName null and size 0, so those getters return these
	 * defaults.
	 */
	public PrinterDriverInfo(	ResourceOSType resourceOS, String resourceURI, String driverName, String dateTimeAtAdd,
								int size, String documentFormat, String version, String resourceName) {
		super(resourceOS, resourceURI, driverName);
		drvName = driverName;
		this.dateTimeAtAdd = dateTimeAtAdd;
		this.size = size;
		this.documentFormat = documentFormat;
		this.version = version ;
		this.resourceName = resourceName;
	}
	
    /**
     * Builds the resource from getResourceURI() on the first call and returns the same object
     * afterwards. If construction throws, the field stays null, so a later call tries again, and
     * the IPPException reaches the caller wrapped in an iPrintException.
     */
    public IPPIDSResource getDriverResource() throws iPrintException {
		if (this.driverResource == null) {
			try {
				this.driverResource = new IPPIDSResource(getResourceURI());
			}
			catch(IPPException e) {
				throw new iPrintException(e);
			}
		}
	return this.driverResource;
    }

    /* Driver Name e.g. HP LaserJet
     * @see com.novell.service.iPrint.shared.ResourcePrinterId#getDriverName()
     */
    @Override
    public String getDriverName(){
    	return this.drvName;
    }
    
	public String getRepositoryName() {
		return this.resourceName;
	}

	public String getDateTimeAtAdd() {
		return this.dateTimeAtAdd;
	}

	public int getSize() {
		return this.size;
	}

	public String getVersion() {
		return this.version ;
	}

	public String getDocumentFormat() {
		return this.documentFormat;
	}

}
