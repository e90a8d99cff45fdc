package com.novell.admin.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * State behind the driver store control page. The state codes 1 to 4 are the values kept in the
 * directory Status attribute. Any other code shows as unknown in getStatus and as Running in
 * toString.
 */
public class DriverStoreControlModel {

	private static final String STATUS = "Status";

	private static final String IPPURI = "iPrintDriverStoreIPPURI";

	private final int DSTORE_STATE_DOWN = 1;

	private final int DSTORE_STATE_UP = 2;

	private final int DSTORE_STATE_LOADING = 3;

	private final int DSTORE_STATE_UNLOADING = 4;

	private DriverStoreWrapper dsw = null;

	private String networkAddress = null;

	private String dsAddress = null;

	private int state;

	private boolean active;

	private boolean stateChanging = false;

	public DriverStoreControlModel(DirPropertyBook book, TaskContext c) throws iPrintException {

		Hashtable cache = book.getCache();
		// The wrapper is shared through the property book cache. Only the first model built for a
		// book creates it, and setDriverStoreURIAndStatus drops it so the next model reads the new
		// URI.
		dsw = (DriverStoreWrapper) cache.get("iPrint.DriverStoreWrapper");

		if (dsw == null) {
			dsw = new DriverStoreWrapper(book.getNSObject(), c);
			cache.put("iPrint.DriverStoreWrapper", dsw);
		}

		state = (int) dsw.readLongAttribute(STATUS);
		// The live running check is made only when the stored Status says up. Otherwise active
		// stays false and state keeps the raw stored code.
		if (state == DSTORE_STATE_UP) {
			read();
		} else
			active = false;

		networkAddress = dsw.getAddressFromURI();
		dsAddress = dsw.getDriverStore().getDSAddressFromConfigFile();

	}

	///////////////////////////////////////////
	// Driver Store Status
	///////////////////////////////////////////

	/**
	 * Read whether the driver store is running; the state is only updated when it is not changing
	 * 
	 */
	public void read() throws iPrintException {
		// active is always refreshed. state is overwritten only outside a transition, so LOADING
		// or UNLOADING survives until waitUntilDriverStoreState sees the change finish.
		active = dsw.getDriverStore().isDriverStoreRunning();
		if (!stateChanging) {
			if (active)
				state = DSTORE_STATE_UP;
			else
				state = DSTORE_STATE_DOWN;
		}
	}

	public void startupDriverStore() throws iPrintException {
		dsw.getDriverStore().startup();
		// The flag and the state are set only after the call returns. If startup throws, the model
		// keeps its previous state.
		stateChanging = true;
		state = DSTORE_STATE_LOADING;
	}

	public void shutdownDriverStore() throws iPrintException {
		dsw.getDriverStore().shutdown();
		stateChanging = true;
		state = DSTORE_STATE_UNLOADING;
	}

	public String getStatus(TaskContext c) {
		String statusString = null;
		switch (state) {
		case DSTORE_STATE_DOWN: {
			statusString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.StateDown", c);
			break;
		}
		case DSTORE_STATE_LOADING: {
			statusString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.StateInitializing", c);
			break;
		}
		case DSTORE_STATE_UP: {
			statusString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.StateActive", c);
			break;
		}
		case DSTORE_STATE_UNLOADING: {
			statusString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.ShuttingDown", c);
			break;
		}
		default: {
			statusString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.StateUnknown", c);
			break;
		}
		}
		return statusString;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean getActive() {
		return active;
	}

	public void setStateChanging(boolean stateChanging) {
		this.stateChanging = stateChanging;
	}

	public boolean getStateChanging() {
		return stateChanging;
	}

	public boolean isDriverStoreLoading() {
		if (state == DSTORE_STATE_LOADING) {
			return true;
		} else {
			return false;
		}
	}

	public String getNetworkAddress() {
		return networkAddress;
	}

	public void setDriverStoreStateToOff() throws iPrintException {
		try {
			// Any failure is printed and swallowed, so the caller cannot tell whether Status was
			// written as 1.
			dsw.saveAttribute(STATUS, new Integer(DSTORE_STATE_DOWN).toString());
			dsw.updateNSObject();
		} catch (Exception e) {
			System.out.println("Driver Store status was incorrect - could not set value to down: " + e.toString());
		}
	}

	/**
	 * Set the driver store to be a new address and save the status up
	 * 
	 * @param book
	 * @param address
	 * @throws iPrintException
	 */
	public void setDriverStoreURIAndStatus(DirPropertyBook book, String address) throws iPrintException {
		try {
            dsw.saveAttribute(IPPURI, "ipp://" + address + "/ids");
            dsw.saveAttribute(STATUS, new Integer(DSTORE_STATE_UP).toString());
            dsw.updateNSObject ();
			
            // Remove old wrapper from cache
		
			Hashtable cache = book.getCache();
			cache.remove("iPrint.DriverStoreWrapper");

		} catch (Exception e) {
			System.out.println("Could not set driver store uri for move: " + e.toString());
			throw new iPrintException(e);
		}
	}

	/**
	 * Look up and store the DSAddress associated with the NDS or eDir server.
	 * 
	 * @param c
	 * @param serverName
	 * @throws PageException
	 */
	public void setNewDSAddress(TaskContext c, String serverName) throws PageException {
		ObjectEntry serverObjectEntry = null;
		try {
			serverObjectEntry = dsw.getNDSObjectUtil().getServerObjectEntry(dsw.getTreeObjectEntry(), serverName);
		} catch (iPrintException e) {
			throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
					"PageDisplayName.DriverStoreControl", c),
					generateError(c, e, serverName) + " " + serverName);
		}

		try {
			// dsAddress is replaced only when the lookup succeeds. On failure it keeps its earlier
			// value, and the error text appends the server name.
			dsAddress = dsw.getNDSObjectUtil().getNetworkDNSAddress(serverObjectEntry);
		} catch (iPrintException e) {

			String localizedErrorString = eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.AddressNotFound", c);

			throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
					"PageDisplayName.DriverStoreControl", c),
					localizedErrorString + " " + serverName);

		}
		
	}

	/**
	 * @param c
	 * @param e
	 * @param serverName
	 * @return localized error description
	 */
	private String generateError(TaskContext c, iPrintException e, 
			String serverName) {
		String desc = null;
		int errorCode = e.getLibError();
		// Only two library codes get specific localized text. Any other code prints its stack
		// trace and uses the exception's own message.
		switch (errorCode) {
		case iPrintErrors.iPRINT_eDIR_SERVER_NOT_FOUND: {
			desc = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DSServerNotFound", c);
			break;
		}
		case iPrintErrors.iPRINT_eDIR_DN_NOT_A_SERVER: {
			desc = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotAServer", c);
			break;
			
		}
		default: {
			e.printStackTrace();
			desc = e.getMessage(true);
		}
		}

		return desc;
	}

	/**
	 * Validate the host and dns destinations and all else.
	 * 
	 * 
	 * @param c
	 * @param host
	 * @param dns
	 * @throws iPrintException
	 */
	public void validateDestinationAddresses(TaskContext c, String host, String dns) throws iPrintException {
		// Moving to the current Driver Store's server, by name or IP, is an error
		try {
			// this is the current host's address
			String currentHostAddress = host;
			// This local shadows the field. The dns check below compares against the field, which
			// holds the address from the config file or from setNewDSAddress.
			String dsAddress = dsw.getDriverStore().getAddress();

			// If not ip than convert
			if (!dsw.getNDSObjectUtil().isIPAddress(host)) {
				InetAddress ip = InetAddress.getByName(host);
				currentHostAddress = ip.getHostAddress();
			}

			// If not ip than convert
			if (!dsw.getNDSObjectUtil().isIPAddress(dsAddress)) {
				InetAddress ip = InetAddress.getByName(dsAddress);
				dsAddress = ip.getHostAddress();
			}

			// If same is a problem, can't move to current server
			if (currentHostAddress.compareTo(dsAddress) == 0) {
				throw new iPrintException(iPrintErrors.iPRINT_MOVE_DEST_ADDRESS_SAME, host);
			}
		} catch (UnknownHostException ue) {
			// A name that cannot be resolved, whether host or the current store address, is
			// reported against host.
			throw new iPrintException(iPrintErrors.iPRINT_ADDRESS_NOT_RESOLVED, host);
		}

		// If dns was entered and is different than previous
		if (dns != null && dns.compareToIgnoreCase(dsAddress) != 0) {
			// Check validity of host
			try {
				InetAddress.getByName(dns);
			} catch (UnknownHostException e) {
				throw new iPrintException(iPrintErrors.iPRINT_ADDRESS_NOT_RESOLVED, dns);
			}
		}

		// Check that the destination is a Linux server
		try {
			// Login, see if you can connect with SSL
			String connurl = "https://" + host + "/ipps";

			// get new ipp service

			IPPService ippServ = new IPPService(connurl, dsw.getDriverStore().getCredential().getLdapUserDN(), dsw
					.getDriverStore().getCredential().getUserPassword(), dsw.getDriverStore().getCredential()
					.getTreeName());

			// determine if the operating system is Linux by looking into the
			// server properties for the sysname property
			String os = ippServ.getServerVersion().getProperty("sysname");
			os = os.toLowerCase();

			// check operating system version.
			if (os.indexOf("linux") == -1) {
				// if os is not linux then throw the new printservice exception
				iPrintException nw = new iPrintException(iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED);
				throw (nw);
			}
		} catch (IPPException ie) {
			// if iPrint connection is not made then throw the new
			// exception with the message code.
			throw new iPrintException(iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED);
		}
	}

	/**
	 * Return the number of drivers for each supported OS
	 * 
	 * @return driver counts
	 */
	public int[] getDrivers() throws iPrintException {
		PrinterDriverInfo[] xpDrivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_XP, false);
		PrinterDriverInfo[] win2kDrivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_2000, false);
		PrinterDriverInfo[] NT4Drivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_NT4, false);
		PrinterDriverInfo[] Win95Drivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_95, false);
		PrinterDriverInfo[] linuxDrivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.LINUX, false);
		PrinterDriverInfo[] macDrivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.MAC, false);
		PrinterDriverInfo[] vista32Drivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_VISTA_32, false);
		PrinterDriverInfo[] vista64Drivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_VISTA_64, false);
		PrinterDriverInfo[] win7_32Drivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_7_32, false);
		PrinterDriverInfo[] win7_64Drivers = dsw.getDriverStore().getPrinterDrivers(ResourceOSType.WINDOWS_7_64, false);
		
		// Callers read the counts by position: 0 XP, 1 2000, 2 NT4, 3 95, 4 Linux, 5 Mac, 6 and 7
		// Vista 32/64, 8 and 9 Windows 7 32/64.
		return new int[] { 
				xpDrivers.length, 
				win2kDrivers.length, 
				NT4Drivers.length,
				Win95Drivers.length, 
				linuxDrivers.length, 
				macDrivers.length,
				vista32Drivers.length,
				vista64Drivers.length,
				win7_32Drivers.length,
				win7_64Drivers.length};
	}

	/**
	 * Return are list of printer driver names for a given OS type
	 * 
	 * @param type
	 * @return printer driver names
	 * @throws iPrintException
	 */
	public String[] getDriverNames(ResourceOSType type) throws iPrintException {
		PrinterDriverInfo[] drivers = dsw.getDriverStore().getPrinterDrivers(type, false);
		String[] driverNames = new String[drivers.length];

		for (int i = 0; i < drivers.length; i++) {
			driverNames[i] = drivers[i].getDriverName();
		}

		return driverNames;
	}

	/**
	 * Return driver store
	 * 
	 * @return driver store
	 * @throws iPrintException
	 */
	public DriverStore getDriverStore() throws iPrintException {
		return dsw.getDriverStore();
	}

	/**
	 * Return driver store associated with different driver store
	 * 
	 * @param driverStoreDN
	 * @return driver store assoc with DN
	 * @throws iPrintException
	 */
	public DriverStore getDriverStore(String driverStoreDN) throws iPrintException {
		ObjectEntry tree = dsw.getDriverStore().getTreeObjectEntry();
		IPPCredential ippCred = dsw.getDriverStore().getCredential();
		// The returned store uses the current store's credential and tree but points at the given
		// DN.
		return new DriverStore(ippCred, tree, driverStoreDN);
	}
	
	/**
	 * @return the dsAddress
	 */
	public String getDSAddress() {
		return dsAddress;
	}

	/**
	 * Get the DN of Driver Store that corresponds to the Model
	 * @return the dsDN
	 */
	public String getDriverStoreDN() {
		return dsw.getDriverStoreDN();
	}
	
	/**
	 * Wait for a specific time to see if the state of the driver store
	 * has changed
	 * 
	 * @param secondsToWait
	 * @throws iPrintException 
	 */
	public boolean waitUntilDriverStoreState(int secondsToWait) 
		throws iPrintException
	{
		boolean stateHasChanged = false;
		//Total wait in seconds that user is willing to wait (input to method and on page)
		int timeMS = 1000 * secondsToWait;
		
		//Wait some amount until waiting error message comes up
		try
		{
			System.out.println("Sleeping " +
					secondsToWait + " second(s) waiting for Driver Store to " +
					(state == DSTORE_STATE_LOADING ? "load" : "unload"));
			
			Thread.sleep((long)timeMS);
		} 
		catch (InterruptedException e) 
		{
			// On interruption the method returns false and leaves stateChanging and state
			// untouched.
			return false;
		}
		
		//See if the state has changed
		//See if the driver store is running
		read ();
			
		// While loading, the change is complete once the store runs. Otherwise it is complete once
		// the store no longer runs. read() left state alone because stateChanging is still true.
		if (active == isDriverStoreLoading())
		{
			stateHasChanged = true;
		}
				
		//If we are no longer in a changing state, this can be set to false
		if (stateHasChanged)
		{
			stateChanging = false;
			if (state == DSTORE_STATE_LOADING)
			{
				state = DSTORE_STATE_UP;
			}
			else
			{
				state = DSTORE_STATE_DOWN;
			}
		}
		return stateHasChanged;
	}
	
	/** 
	 * Return the driver store DN and status
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("Driver Store Control Model: ");
		sb.append(dsw.getDriverStoreDN());
		sb.append("\nStatus: ");
		if (state == DSTORE_STATE_DOWN) {
			sb.append("Down");
		} else {
			sb.append("Running");
		}
		return sb.toString();
	}
}
