package com.novell.admin.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * Data model for the Print Manager control page.
 */
public class ManagerControlModel {
	/**
	 * These codes match the Status attribute read in the constructor and written by
	 * setManagerStateToOff; any other value shows as unknown in getStatus.
	 */
	private final int MANAGER_STATE_DOWN = 1; // sync
	private final int MANAGER_STATE_UP = 2; // sync / ready
	private final int MANAGER_STATE_LOADING = 3; // loading, still usable
	private final int MANAGER_STATE_UNLOADING = 4; // Unloading, not usable
	private static final String STATUS = "Status";

	private String networkAddress = null;
	private String dsAddress = null;
	// True when a command to change the state of the manager has been issued -
	// and has not completed yet
	private boolean stateChanging = false;

	private int state;
	private boolean active;
	private PrintManagerWrapper pmw = null;

	public ManagerControlModel(DirPropertyBook dirPropBook,
			TaskContext taskContext) throws iPrintException {
		// The wrapper is shared through the property book cache, so every page of the same book
		// reuses the first one created here.
		Hashtable cache = dirPropBook.getCache();
		pmw = (PrintManagerWrapper) cache.get("iPrint.PrintManagerWrapper");
		if (pmw == null) {
			pmw = new PrintManagerWrapper(
					dirPropBook.getNSObject(), taskContext);
			cache.put("iPrint.PrintManagerWrapper", pmw);
		}
		// Only UP triggers a live check. LOADING marks a change in progress so the page keeps
		// polling. DOWN, UNLOADING or unknown codes are kept as read, with active false.
		state = (int) pmw.readLongAttribute(STATUS);
		if (state == MANAGER_STATE_UP) {
			read();
		} else if (state == MANAGER_STATE_LOADING) {
			active = false;
			stateChanging = true;
		} else {
			active = false;
		}

		networkAddress = pmw.getAddressFromURI();

		try {
			// On the tolerated error dsAddress stays null, which move() treats as never
			// configured.
			dsAddress = pmw.getPrintManager().getDSAddressFromConfigFile();
		} catch (iPrintException ippe) {
			// A missing DS entry is tolerated; anything else is rethrown
			if (ippe.getIPPError() != 262145) {
				throw ippe;
			}
		}
	}

	/**
	 * Updates the state of the Print Manager.
	 */
	public void read() throws iPrintException {
		// active is always refreshed, but state is only recomputed when no startup or shutdown is
		// pending, so LOADING or UNLOADING lasts until waitUntilManagerState settles it.
		active = pmw.getPrintManager().isManagerRunning();
		if (!stateChanging) {
			if (active) {
				state = MANAGER_STATE_UP;
			} else {
				state = MANAGER_STATE_DOWN;
			}
		}
	}

	/**
	 * Return the IP address or DNS name of the server hosting the manager
	 * represented by this object.
	 * 
	 * @return <code>String</code> address
	 */
	public String getNetworkAddress() {
		return networkAddress;
	}

	/**
	 * Returns true if the network address is ip, otherwise false is returned.
	 */
	public boolean isNetworkAddressIP() {
		return (pmw.getNDSObjectUtil().isIPAddress(networkAddress));
	}

	/**
	 * Returns the object wrapper used in initializing the iPrint tree.
	 * 
	 * @return The object wrapper associated with this model.
	 */
	public PrintManagerWrapper getObjectWrapper() {
		return pmw;
	}

	/**
	 * Starts the iPrint Manager Object
	 * 
	 * @exception iPrintException
	 */

	void startupManager() throws iPrintException {
		// The state changes only after startup returns, so a thrown exception leaves the model as
		// it was.
		pmw.getPrintManager().startup();
		stateChanging = true;
		state = MANAGER_STATE_LOADING;
	}

	/**
	 * Stops the iPrint Manager Object
	 * @exception iPrintException
	 */
	public void shutdownManager() throws iPrintException {
		// Same order as startupManager: a failed shutdown leaves the state untouched.
		pmw.getPrintManager().shutdown();
		stateChanging = true;
		state = MANAGER_STATE_UNLOADING;
	}

	/**
	 * Get the path to the DS server for this manager.
	 */
	public String getDSAddress() {
		return dsAddress;
	}

	public String getStatus(TaskContext taskContext) {
		switch (state) {
		case MANAGER_STATE_DOWN:
			return eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.StateDown", taskContext);
		case MANAGER_STATE_UP:
			return eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.StateActive", taskContext);
		case MANAGER_STATE_LOADING:
			return eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.StateInitializing", taskContext);
		case MANAGER_STATE_UNLOADING:
			return eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.ShuttingDown", taskContext);
		default:
			return eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.StateUnknown", taskContext);
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int newState) {
		state = newState;
	}

	public boolean getActive() {
		return active;
	}

	public void setStateChanging(boolean isChanging) {
		stateChanging = isChanging;
	}

	public boolean getStateChanging() {
		return stateChanging;
	}

	public boolean isManagerLoading() {
		return (state == MANAGER_STATE_LOADING) ? true : false;
	}

	/**
	 * Wait a specific amount of time for the status to change states
	 * 
	 * @param wTimeS
	 *            Maximum time to wait in seconds.
	 */
	public boolean waitUntilManagerState(int wTimeS) throws iPrintException {
		// For example 1 second gives 1000 ms; values above 2,147,483 seconds overflow int.
		int wTimeMs = wTimeS * 1000;

		try {
			System.out.println("Sleeping " + wTimeS
					+ " second(s) waiting for Print Manager to "
					+ ((state == MANAGER_STATE_LOADING) ? "load" : "unload"));
			// This blocks the request thread for the whole wait; an interrupt returns false
			// without reading the manager.
			Thread.sleep(wTimeMs);
		} catch (InterruptedException ie) {
			return false;
		}

		read();
		// Done when a loading manager now runs or an unloading one has stopped: LOADING with
		// active true, or UNLOADING with active false, gives true.
		boolean rc = (active == isManagerLoading());
		if (rc) {
			stateChanging = false;
			state = state == MANAGER_STATE_LOADING ? MANAGER_STATE_UP
					: MANAGER_STATE_DOWN;
		}

		return rc;
	}

	public void setManagerStateToOff() throws iPrintException {
		try {
			// The DOWN code is stored as its decimal string; failures are only logged, never
			// thrown.
			pmw.saveAttribute(STATUS, (new Integer(MANAGER_STATE_DOWN))
					.toString());
			pmw.updateNSObject();
		} catch (Exception ex) {
			System.out.println("Print Manager status was incorrect "
					+ "- could not set value to down: " + ex.toString());
		}
	}

	/**
	 * Given a new address, and/or a new DS server, will move the manager to the
	 * new DS or server.
	 * 
	 * @param context
	 *            The console's task context.
	 * @param newManagerAddress
	 *            The IP address or DNS name of the machine to move this manager
	 *            to.
	 * @param newDSPath
	 *            The DS server for the manager.
	 */
	public void move(TaskContext context, String newManagerAddress,
			String newDSPath) throws PageException, iPrintException {
		if (D.isDebugEnabled()) {
			System.out.println("ManagerMove Manager Address: "
					+ networkAddress);
			System.out.println("ManagerMove New Address:     "
					+ newManagerAddress);
			System.out.println("ManagerMove DS Address:      " + dsAddress);
			System.out.println("ManagerMove New DS Address:  " + newDSPath);
		}

		String pageDisplayName = eMFrameUtils.getLocalizedString(
				"iPrintXResources", "PageDisplayName.ManagerControl", context);
		ObjectEntry serverEntry = null;

		//
		// Check the DS address and do not allow a move if we can't get
		// the server entry and its address for the new DS server. If the
		// DS address was null when we got it, then we can't have been 
		// configured with one yet so the user typed something in and we 
		// have to validate it.
		//

		if (dsAddress == null) {
			// With no configured DS address, the typed path must name a server object in the tree
			// that has a network address; either failure becomes a PageException ending with the
			// path.
			try {
				serverEntry = pmw.getNDSObjectUtil().getServerObjectEntry(
						pmw.getTreeObjectEntry(), newDSPath);
			} catch (iPrintException e) {
				String eString;
				switch (e.getLibError()) {
				case iPrintErrors.iPRINT_eDIR_SERVER_NOT_FOUND:
					eString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DSServerNotFound", context);
					break;
					
				case iPrintErrors.iPRINT_eDIR_DN_NOT_A_SERVER:
					eString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotAServer", context);
					break;
					
				// Errors without a specific message print their stack trace and use their own
				// message.
				default:
					e.printStackTrace();
					eString = e.getMessage(true);
				}
				
				throw new PageException(pageDisplayName, eString + " " +  newDSPath);
			}
			
			try {
				// The result is discarded; the call only proves an address can be found.
				pmw.getNDSObjectUtil().getNetworkDNSAddress(serverEntry);
			} catch (iPrintException e) {
				String eString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotFound", context);
				throw new PageException(pageDisplayName, eString + " " +  newDSPath);				
			}
			
		} else if (newDSPath != null) {
			// With a configured DS address only a changed path, compared ignoring case, is checked
			// by host lookup; a null path skips all checks.
			if (newDSPath.compareToIgnoreCase(dsAddress) != 0) {
				try {
					InetAddress.getByName(newDSPath);
				} catch (UnknownHostException e) {
					String eString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotResolved", context);
					throw new PageException(pageDisplayName, eString + " " +  newDSPath);
				}
			}
		}

		// ********************************************************************
		// This actually does the move.
		//
		pmw.getPrintManager().move(newManagerAddress, newDSPath);

		// ********************************************************************
		// SET THE MANAGER URI ATTRIBUTE TOO !!!
		//
		try {
			String ippUri = "https://" + newManagerAddress + "/ipps/"
					+ pmw.getManagerDN();
			pmw.saveAttribute("iPrintManagerIPPURI", ippUri);
			pmw.updateNSObject();
		} catch (Exception eo) {
			System.out
					.println("Could not set manager uri for move: "
							+ eo.toString());
			throw new PageException(pageDisplayName,
					"Could not set manager uri for move: " + eo.toString());
		}
	}

	public String toString() {
		StringBuffer strOut = new StringBuffer();
		strOut.append("Manager Control Model: ");
		strOut.append(pmw.getManagerDN());
		strOut.append("\nNetwork Address: ");
		strOut.append(networkAddress);
		strOut.append("\nStatus: ");

		// Any state but DOWN, including loading, unloading and unknown codes, prints as Running.
		if (state == MANAGER_STATE_DOWN) {
			strOut.append("Down");
		} else {
			strOut.append("Running");
		}

		return strOut.toString();
	}
}
