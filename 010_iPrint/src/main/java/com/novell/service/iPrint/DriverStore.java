/*
 * Wraps one driver store reached over IPP. Each constructor works out the store's DN, URI and
 * address, then builds the IPPIDS client that later calls go through. Driver lists are fetched per
 * OS from a repository URI made of the address plus an OS path, and are kept in per-OS arrays
 * until a refresh is asked for. The copy methods read drivers from this store and upload them
 * through another DriverStore's addPrinterDriver. Service control, config-file access and the
 * address move all share the ippIDS field, and every IPPException caught by the methods that call
 * processException goes through it, and it always throws.
 */
package com.novell.service.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDS;
import com.novell.service.iPrint.ipp.IPPIDSRepository;
import com.novell.service.iPrint.ipp.IPPIDSResource;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import com.novell.service.iPrint.shared.*;

public class DriverStore extends iPrintObject {
	/**
	 * Client for the store's IPP service; it is set by createIPPIDS and swapped by
	 * moveConfiguration, so every method that uses it sees whichever instance is current.
	 */
	private IPPIDS ippIDS;

    /**
     * Directory server name cached by the first config-file getter; while it is null, each of the
     * three getters calls getConfig again before reading.
     */
    private String dsAddress = null;

    /**
     * Per-OS driver lists filled lazily by getPrinterDrivers; null means not yet fetched, and an
     * empty array means the repository returned no resources.
     */
    private PrinterDriverInfo[] driversXP = null;
    private PrinterDriverInfo[] drivers2000 = null;
    private PrinterDriverInfo[] driversNT = null;
    private PrinterDriverInfo[] drivers95 = null;
    private PrinterDriverInfo[] driversLinux = null;
    private PrinterDriverInfo[] driversMac = null;
    private PrinterDriverInfo[] driversVista32 = null;
    private PrinterDriverInfo[] driversVista64 = null;
    private PrinterDriverInfo[] driversWin7_32 = null;
    private PrinterDriverInfo[] driversWin7_64 = null;
    
	private String	driverStoreDN;

    public DriverStore(IPPCredential cred, ObjectEntry connection, String driverStoreDN)
		throws iPrintException {
		// Here the DN is passed in directly, so only the base class setup and the IPPIDS client
		// remain to be done.
		super(3, cred, connection, driverStoreDN);

		this.driverStoreDN = driverStoreDN;
		// Create IPPIDS
		createIPPIDS();
	}

    public DriverStore(IPPCredential	cred, ObjectEntry objectDN)
			throws iPrintException {
		super(cred, objectDN);
		// The DN is derived from the object entry instead of being passed in.
		driverStoreDN = ndsObjectUtil.ns.getUnrootedName(objectDN);

		// Create IPPIDS
		createIPPIDS();
	}

    /**
     *  Constructor.
     *  @throws iPrintException on any failures.
     */
    public DriverStore(IPPCredential cred, ObjectEntry connection,
        ObjectEntry printerManagerDN) throws iPrintException {
        // The DN, object entry, URI and address are looked up in this order because each step
        // needs the one before it; createIPPIDS must come last since it reads objectURI, address
        // and driverStoreDN.
        super(connection, cred);

        // Get the driver store DN for this PrinterManager
        driverStoreDN = ndsObjectUtil.getManagerDriverStore(printerManagerDN);

        // Get the object entry for the driver store
        iPrintOE = ndsObjectUtil.getDriverStoreObjectEntry(
                connection, driverStoreDN);

        // Get the URI
        objectURI = ndsObjectUtil.getIPPURI(iPrintOE);

		// Derived the driver store address from the URL.
		address = ndsObjectUtil.getAddressFromIPPURI(objectURI);

        // Create IPPIDS
        createIPPIDS();
    }

    private DriverStore(DriverStore manager, String newAddress)
            throws iPrintException {
        super(manager.getCredential(), manager.getObjectEntry());

        driverStoreDN = manager.getDriverStoreDN();
        objectURI = "http://" + newAddress + ":631" + "/ids";
        address = newAddress;

         // Create IPPIDS
        createIPPIDS();
    }

    /*
     * Create the IPPIDS
     */
    private void createIPPIDS() throws iPrintException {
        if (Debug.debugEnabled) {
            IPPError.enableDebug();
            String fullURI =
                "\niPrintLib-> Driver Store URI: " + objectURI + "\n" +
                "            Driver Store Address: " + address;
            Debug.println(fullURI);
        }

        try {
            // Needs objectURI, driverStoreDN and cred to be set already; on failure
            // processException throws, so construction fails rather than leaving ippIDS null.
            ippIDS = new IPPIDS(objectURI, driverStoreDN,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());
        }
        catch (IPPException ipp) {
            processException(ipp);
        }
    }

	public
	PrinterDriverInfo[] getPrinterDrivers(ResourceOSType osType,
										boolean refresh)
		throws iPrintException {

        // Each cached OS type reuses its array unless that array is null or refresh is true. The
        // two WINNT6_2 types are fetched on every call and never stored, and any other type throws
        // PLATFORM_NOT_SUPPORTED.
        switch (osType.getType()) {
            case ResourceOSType.iPRINT_OS_TYPE_WIN95:
                if (drivers95 == null || refresh)
                    drivers95 = getDrivers(osType);
                return drivers95;
            case ResourceOSType.iPRINT_OS_TYPE_LINUX:
                if (driversLinux == null || refresh)
                    driversLinux = getDrivers(osType);
                return driversLinux;
            case ResourceOSType.iPRINT_OS_TYPE_WINNT4:
                if (driversNT == null || refresh)
                    driversNT = getDrivers(osType);
                return driversNT;
            case ResourceOSType.iPRINT_OS_TYPE_WINNT5:
                if (drivers2000 == null || refresh)
                    drivers2000 = getDrivers(osType);
                return drivers2000;
            case ResourceOSType.iPRINT_OS_TYPE_WINNT5_1:
                if (driversXP == null || refresh)
                    driversXP = getDrivers(osType);
                return driversXP;
            //Vista 32 and Vista 64 drivers are available.
            case ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_32:
                if (driversVista32 == null || refresh)
                    driversVista32 = getDrivers(osType);
                return driversVista32;
            case ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_64:
                if (driversVista64 == null || refresh)
                    driversVista64 = getDrivers(osType);
                return driversVista64;
            //Windows 7 32 and Windows 7 64 are available
            case ResourceOSType.iPRINT_OS_TYPE_WINNT6_1_X86_32:
                if (driversWin7_32 == null || refresh)
                    driversWin7_32 = getDrivers(osType);
                return driversWin7_32;
            case ResourceOSType.iPRINT_OS_TYPE_WINNT6_1_X86_64:
                if (driversWin7_64 == null || refresh)
                    driversWin7_64 = getDrivers(osType);
                return driversWin7_64;
            case ResourceOSType.iPRINT_OS_TYPE_MAC_OS_X:
                if (driversMac == null || refresh)
                    driversMac = getDrivers(osType);
                return driversMac;
            case ResourceOSType.iPRINT_OS_TYPE_WINNT6_2_X86_32:
            case ResourceOSType.iPRINT_OS_TYPE_WINNT6_2_X86_64:
                return getDrivers(osType);
            default:
                throw new iPrintException(iPrintErrors.iPRINT_DSTORE_PLATFORM_NOT_SUPPORTED);
		}
	}

    private PrinterDriverInfo[] getDrivers(ResourceOSType osType)
		throws iPrintException {

		PrinterDriverInfo[] orgDrivers = null;
		String[] attrNames = new String[] {
			AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(),
			AttrId.RESOURCE_URI.getId()
			};

        // false means the URI is rebuilt from address with port 631 rather than taken from
        // objectURI.
        String repositoryURI = getRepositoryURI(false, osType);

		try {
            IPPIDSRepository repo = new IPPIDSRepository(repositoryURI,
                            cred.getLdapUserDN(), cred.getUserPassword(),
                            cred.getTreeName());

    		// Each list entry is one resource's attribute group, asked for only the client file
    		// name and the resource URI.
    		ArrayList list = repo.listResources(attrNames);

            int resources = list.size();
		    orgDrivers = new PrinterDriverInfo[resources];

		    for (int i = 0; i < resources; i++) {
			    String driverName = null;
			    String driverURI = null;
			    IPPValue value;

			    // Loop thru all the attributeGroup
                IPPAttributeGroup group = (IPPAttributeGroup)list.get(i);
			    // If an attribute carries several values, the last one read wins.
			    while (group.hasNext()) {
				    IPPAttribute attribute = group.next();
				    String name = attribute.getName();

				    // Loop thru all the values
                    while (attribute.hasNext()) {
					    value = attribute.next();
					    if (AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.equals(name))
						    driverName = (String)value.value;

					    if (AttrId.RESOURCE_URI.equals(name))
						    driverURI = (String)value.value;
				    }
                }
		        Debug.println("\niPrintLib-> Driver Name: " + driverName + "\n" +
				      "            Driver URI: " + driverURI + "\n" +
				      "            OS type: " + osType.getName());

			    // A single resource lacking a name or URI throws, so the caller never gets a
			    // partial list.
			    if (osType == null || driverURI == null || driverName == null)
			    	throw new iPrintException(iPrintErrors.iPRINT_DSTORE_INVALID_RESOURCE);

			    orgDrivers[i] = new PrinterDriverInfo(osType, driverURI, driverName);
            }
		}
		catch (IPPException ne) {
            // processException always throws, so any array that is returned has every slot filled.
            processException(ne);
        }

		return orgDrivers;
	}

	/**
	 * Find and retrieve the specified driver.
	 */
	public PrinterDriverInfo getDriver(ResourceOSType osType, String driverName)
			throws iPrintException {

		// The cached list is used when there is one, so a driver added since the last refresh is
		// not found here.
		PrinterDriverInfo[] orgDrivers = getPrinterDrivers(osType, false);

		PrinterDriverInfo driver = null;
		boolean found = false;
		for (int i = 0; i < orgDrivers.length; i++) {
			driver = orgDrivers[i];
			// Exact, case-sensitive match. The found flag is needed because driver still holds the
			// last entry when nothing matches.
			if (driver.getDriverName().compareTo(driverName) == 0) {
				found = true;
				break;
			}
		}

		if (found) {
			return driver;
		} else
			return null;
	}

	public void copyDriver(PrinterDriverInfo driverInfo, DriverStore dstDS)
			throws iPrintException {

		try {
			// Get the printer driver stored in the source container
			IPPIDSResource driverResource = driverInfo.getDriverResource();
			// Store it on the destination container; the download stream is closed after it
			try (InputStream driverStream = driverResource.getResourceData()) {
				// The OS comes from the driver itself, unlike copyDrivers, which uses the OS it
				// was asked to copy.
				dstDS.addPrinterDriver(driverInfo.getResourceOS(), driverInfo.getDriverName(),
						driverStream);
			}

		} catch (IPPException ne) {
			throw new iPrintException(ne);
		} catch (IOException e) {
			throw new iPrintException(e);
		}
	}

    public void copyDrivers(ResourceOSType osType, DriverStore dstDS)
		throws iPrintException {

		// The cached list is used. A failure part way through leaves the earlier drivers already
		// uploaded to dstDS.
		PrinterDriverInfo[] orgDrivers = getPrinterDrivers(osType, false);

		try {
			for (int i = 0; i < orgDrivers.length; i++) {
				PrinterDriverInfo driverInfo = orgDrivers[i];

				// Get the printer driver stored in the source container
                IPPIDSResource driverResource = driverInfo.getDriverResource();
				// Store it on the destination container; the download stream is closed after it
                if (Debug.debugEnabled)
                    Debug.println("---Uploading Driver: " + driverInfo.getDriverName());
				try (InputStream driverStream = driverResource.getResourceData()) {
                // Each upload finishes before the try block closes its stream, and the next driver
                // is read only after that.
                dstDS.addPrinterDriver(osType, driverInfo.getDriverName(),
					                       driverStream);
				}
            }
		}
		catch (IPPException ne) {
			throw new iPrintException(ne);
        }
		catch (IOException e) {
			throw new iPrintException(e);
        }
	}

	public Attributes[] getRepositories(AttrId[] repositoryAttrs)
		throws iPrintException {

		String[] attrIDs = null;

		// With null input, attrIDs stays null and is passed to listRepositories as it is.
		if (repositoryAttrs != null)
		{
			attrIDs = new String[repositoryAttrs.length];

			for (int i = 0; i < repositoryAttrs.length; i++)
				attrIDs[i] = repositoryAttrs[i].getId();
		}

		ArrayList repositoryList = null;
		try {
        		repositoryList = ippIDS.listRepositories("driver", attrIDs);
		} catch (IPPException ne) {
			processException(ne);
        }

		// repositoryList is non-null here because processException always throws.
		int size = repositoryList.size();
		Attributes[] rsetAttrs = new BasicAttributes[size];

		for (int i = 0; i < size; i++) {
			IPPAttributeGroup group = (IPPAttributeGroup)repositoryList.get(i);
			// Each IPP attribute group is turned into a JNDI attribute set.
			iPrintAttrSetUtil rsetAttrUtil =
                new iPrintAttrSetUtil(group);

			if (Debug.debugEnabled)
				rsetAttrUtil.displayAttrSet();

			rsetAttrs[i] = rsetAttrUtil.getAttrSet();
		}
		return rsetAttrs;
	}

    /*
    * Construct a very simple ipp query to check if the driver store is running.
    */
    public boolean isDriverStoreRunning() throws iPrintException {
        boolean running = false;

        try {
            // Any successful reply to this one-attribute query counts as running.
            String[] attributes = { "repository-subclasses-supported" };
            ippIDS.listObjectAttributes(attributes);
            running = true;
        } catch (IPPException ne) {
        	int error = ne.getErrorCode();
        	// Only these errors are reported; any other error means not running
        	if ((error == 327680) ||
        		(error == 327683)) {
                processException(ne);
        	}
        }
        return running;
    }

	public String getRepositoryURI(boolean addPort,
									ResourceOSType osType) {
		String repositoryURI = null;

		if (addPort)
            repositoryURI = objectURI;
		else
   			repositoryURI = "http://" + address + ":631" + "/ids";

        repositoryURI += getDriverPathForURI(osType);

        return repositoryURI;
    }

   /*
	* /driver_type_processor_en
	*/
    public String getDriverPathForURI(ResourceOSType osType) {
		// Built from the OS name and CPU, and always ending in _en.
		return "/driver_" + osType.getName() + "_" +
               osType.getCpu() + "_en";
	}

	public void addPrinterDriver(	ResourceOSType osType,
									String resourceName,
									InputStream resourceContents)
		throws iPrintException {

        // Uploads go to the objectURI-based repository URI, while getDrivers reads from the
        // address-based one.
        String repositoryURI = getRepositoryURI(true,osType);

		try {
            // The constructor receives the stream together with the resource name, "deflate" and
            // "printer-driver"; the caller owns the stream and closes it.
            IPPIDSResource res = new IPPIDSResource(repositoryURI,
                            cred.getLdapUserDN(),
                            cred.getUserPassword(),
                            cred.getTreeName(),
                            resourceName,
                            resourceContents,
							"deflate",
							"printer-driver",
							resourceName);
        }
		catch (IPPException ne) {
            processException(ne);
        }
	}

	/**
	 * Delete the resource from the driver repository.
	 *
	 */
	public void deletePrinterDriver(ResourceOSType osType, String resourceURI)
			throws iPrintException {

		String repositoryURI = getRepositoryURI(true,osType);

		try {
            // The repository for osType is opened first, then the object at resourceURI is deleted
            // from it.
            IPPIDSRepository repo = new IPPIDSRepository(repositoryURI,
                    cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());
            Debug.println("\niPrintLib-> deletePrinterDriver() ResourceURI: " + resourceURI);
            repo.deleteObject(resourceURI);
		} catch (IPPException ne) {
			processException(ne);
		}
	}
	
    /**
     * Shutdown the Driver Store service
     */
    public void shutdown() throws iPrintException {
        try {
            // The service is addressed by the store's address, not by its URI.
            ippIDS.shutdownService(address);
        } catch (IPPException ne) {
            processException(ne);
        }
    }

    /**
     * Startup the Driver Store service
     */
    public void startup() throws iPrintException {
        try {
            ippIDS.startupService(address);
        } catch (IPPException ne) {
            processException(ne);
        }
    }

    /**
     * Restart the Driver Store service
     */
    public void restart() throws iPrintException {
        // Startup is tried only after the directory status shows shutdown; if the wait fails or
        // times out, the service is left stopped and NOT_RESTARTED is thrown.
        shutdown();
        if (!waitUntilShutdown())
        	throw new iPrintException(iPrintErrors.iPRINT_DSTORE_NOT_RESTARTED);
        startup();
    }

    /**
     * Configure the Driver Store with the address of the DS, treename and
     * password.
     */
    public void addServiceToConfigFile(String dsAddress, String treeName, String
            password) throws iPrintException {
        try {
            Debug.println("\niPrintLib-> Driver Store setConfigFile NDS Address: "
                    + dsAddress + "\n" +
                    "            Driver Store setConfigFile TreeName: " + treeName + "\n" +
                    "            Driver Store setConfigFile Password: " + "********" );

            String rfDN = ndsObjectUtil.ns.getFullyTypedName(iPrintOE);
            // The fully typed name of this store's entry is passed as the object DN, dsAddress is
            // passed twice, and -1 is passed as the last argument.
            ippIDS.setConfig(dsAddress, treeName, rfDN, password, dsAddress, -1);
        } catch (IPPCertException pe) {
            throw new iPrintException(pe);
        } catch (IPPException ne) {
            // Non-certificate IPP errors are tagged with CONFIG_FILE_FAILURE, while certificate
            // errors are wrapped directly above.
            throw new iPrintException(iPrintErrors.iPRINT_EC_CONFIG_FILE_FAILURE, ne);
        }
    }

    /**
     * Enable the DS IPPLib Debugging during runtime.
     */
    public void setIPPLibDebug(boolean enable) {
        if (enable)
            IPPError.enableDebug();
        else
            IPPError.disableDebug();
    }

    public String getDriverStoreDN() {
        return driverStoreDN;
    }

    /**
     * Remove the Driver Store service from the configuration file
     */
    public void removeServiceFromConfigFile() throws iPrintException {
        try {
            ippIDS.deleteService();
        } catch (IPPException ne) {
            processException(ne);
        }
    }

    public boolean isLinuxServer() throws iPrintException {
        boolean isLinux = false;
        try {
            // Uses an https URI on the store's address with the /ipps path. The sysname property
            // is lower-cased and searched for "linux", so any sysname containing it counts.
            String dsUri = "https://" + address + "/ipps";
            IPPService oops = new IPPService(dsUri, cred.getLdapUserDN(),
                    cred.getUserPassword(), cred.getTreeName());
            String versionString = oops.getServerVersion().getProperty("sysname").toLowerCase();
            if (versionString.indexOf("linux") != -1) isLinux = true;

        } catch (IPPException ne) {
            processException(ne);
        }
        return isLinux;
    }

	/*
	 * Wait for the status to become shutdown OR 10 secs.
	 */
	private boolean waitUntilShutdown() throws iPrintException {
		// The loop polls every half second until the status is 1. If the status never reaches 1,
		// the counter stops the loop after 21 sleeps, about ten and a half seconds, leaving
		// loopCount at 21.
		int loopCount = 0;
		try {
			do {
				System.out
						.println("Sleeping 1/2 second waiting for Driver Store to shutdown");
				Thread.sleep(500);

			} while ((ndsObjectUtil.getStatus(iPrintOE) != 1)
					&& loopCount++ < 20);

		} catch (InterruptedException ee) {
			// An interruption counts as failure, so restart throws instead of starting the
			// service.
			return false;
		}

			// loopCount exceeds 20 only when the counter ran out; reaching status 1 on the last
			// check leaves it at 20 and returns true.
			if (loopCount > 20) {
				System.out
					.println("Driver Store did not reach desired state after 10 seconds");
				return false;
			}
			return true;
	}

    /**
     *  Return the address of the Directory Server this driver store
     *  talks to.
     */

    public String getDSAddressFromConfigFile() throws iPrintException {
        if (dsAddress == null) {
            try {
                // Need this to load up all the configuration info for the Driver Store.
                ippIDS.getConfig("");
                dsAddress = ippIDS.getDirectoryServerName();
            }
            catch (IPPException ipp) {
                processException(ipp);
            }
        }
        return dsAddress;
    }

    public String getPasswordFromConfigFile() throws iPrintException {
        if (dsAddress == null) {
            try {
                // Need this to load up all the configuration info for the Driver Store.
                ippIDS.getConfig("");
                dsAddress = ippIDS.getDirectoryServerName();
            }
            catch (IPPException ipp) {
                processException(ipp);
            }
        }
        // The password is read from ippIDS after the config is loaded; the dsAddress guard lets
        // later calls reuse that loaded config.
        return ippIDS.getObjectPassword();
    }

    public String getTreeNameFromConfigFile() throws iPrintException {
        if (dsAddress == null) {
            try {
                // Need this to load up all the configuration info for the Driver Store.
                ippIDS.getConfig("");
                dsAddress = ippIDS.getDirectoryServerName();
            }
            catch (IPPException ipp) {
                processException(ipp);
            }
        }
        return ippIDS.getTreeName();
    }

    /**
     *  Change the IP Address of a DriverStore.
     */
    public void moveConfiguration(String newAddress, String newDSAddress)
            throws iPrintException {
        IPPIDS oldIPPIDS = ippIDS;
        IPPIDS newIPPIDS = null;

        final String message = "\niPrintLib --Move Driver Store Configuration--" +
                    "\n\t\tNew Driver Store Address: " + newAddress +
                    "\n\t\tNew DS Address: " + newDSAddress;

        Debug.println(message);

        // Read before ippIDS is replaced, so the password comes from the current configuration.
        String password = getPasswordFromConfigFile();

        // Setup a new IPPIDS for the move
        try {
            objectURI = "ipp://" + newAddress + "/ids";
            ippIDS = new IPPIDS(objectURI, driverStoreDN,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());
            newIPPIDS = ippIDS;
        }
        catch (IPPException ipp) {
            processException(ipp);
        }

        // Registered through the new client first, so the old entry is removed only after the new
        // one is in place.
        addServiceToConfigFile(newDSAddress, ndsObjectUtil.getTreeName(
                getTreeObjectEntry()), password);

        // removeServiceFromConfigFile works on the ippIDS field, so the old client is put back for
        // it and the new one restored afterwards; if removal throws, ippIDS stays on the old
        // client.
        ippIDS = oldIPPIDS;
        removeServiceFromConfigFile();
        ippIDS = newIPPIDS;
    }

    /**
     *  Create a new driver store Object with a new address.  This method
     *  is used as part of the IP move process.
     */
    public DriverStore getDriverStoreWithNewAddress(String newAddress)
            throws iPrintException {
        return new DriverStore(this, newAddress);
    }
    /*
    *  Process IPP errors here
    */
    private void processException(IPPException ne) throws iPrintException {
		// Always throws: code 1280 maps to DSTORE_NOT_RUNNING and any other code is wrapped as it
		// is, so callers never continue past a failed call.
		int error = ne.getErrorCode();

		switch (error) {
			case 1280: {
                throw new iPrintException(iPrintErrors.iPRINT_DSTORE_NOT_RUNNING, ne);
            }
			default:
                throw new iPrintException(ne);
        }
    }
}
