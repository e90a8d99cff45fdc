/*
 * Manages printer pools on a print server over IPP for a command-line tool. It creates and deletes
 * pools, adds and removes printers, lists pools and their printers, and applies --modify options.
 * Each operation reaches the server through createIPPService, which resolves a print service
 * manager (PSM) DN from a cached value, a server query or the server default, then opens an
 * IPPService at that PSM's secure URI with the stored or supplied credential. Pool contents come
 * from listPools attribute groups, and pool and printer names are matched ignoring case. Many
 * user-facing errors print a resource-bundle message and end the JVM with System.exit(-1); other
 * IPP failures become iPrintException through processException.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPUri;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance holds one host, one credential and the current IPPService, which most operations
 * rebuild through createIPPService before talking to the server.
 */
public class Pool {

	private static Logger logger = Logger.getLogger(Pool.class.getName());
	/**
	 * Error code that the outer catch of getDefaultPSM turns into the "not running" message
	 * instead of a wrapped IPPException.
	 */
	private static final int iPRINT_MANAGER_NOT_RUNNING = 1282;
	/**
	 * Compared with the IPP error code in getDefaultPSM; a match gives the same
	 * authorization_invalid message as an "Authorization" text in the error.
	 */
	private final int iPRINT_USER_NAME_INCORRECT = 983540;
	private String hostAddress;
	private IPPCredential cred;
	private String ldapUserDN;
	private String userPW;
	private String treeName;

	protected IPPService ippService;
	/**
	 * Once set, getRunningTypelessPsmDN returns this value without querying again, so later
	 * operations on the same Pool reuse the first PSM found.
	 */
	protected String runningTypelessPsmDN = null;
	/**
	 * Holds the result of the most recent getPoolName call.
	 */
	String modifiedPoolName = null;
	HashMap<String, AttrId> globalHashMapCopy = new HashMap<String, AttrId>();

	/*
	 * Loads resource bundle for Pool.class
	 */
	public static final ResourceBundle resourceBundle =
		ResourceBundle.getBundle("MessageBundle");

	/**
	 * Constructor
	 */
	public Pool(String hostAddress) {
		// Use the configured log level.
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		this.hostAddress = hostAddress;
		// Reads the credential store at once, which also fills ldapUserDN, userPW and treeName as
		// a side effect of getCredential.
		cred = this.getCredential();
	}

	/*
	 * Constructor
	 */
	public Pool(IPPService service) {
		// Leaves cred null, so createIPPService returns early and every operation uses this
		// service as given.
		this.ippService = service;
	}

	/*
	 * Constructor
	 */
	public Pool(String hostAddress, IPPCredential cred) {
		// getCredential is not called here, so ldapUserDN, userPW and treeName stay null;
		// createIPPService still resolves a PSM with this credential.
		this.hostAddress = hostAddress;
		this.cred = cred;
	}

	/*
	 * Retrieves user credential information from CredentialStore
	 */
	protected IPPCredential getCredential() {

		// The store is keyed by host address, so each host has its own user name, password and
		// tree.
		Credential credInfo =
			CredentialStore.CREDENTIALSTORE.getCredentials(hostAddress);
		this.ldapUserDN = credInfo.getUserName();
		this.userPW = credInfo.getPassword();
		this.treeName = credInfo.getTreeName();

		IPPCredential cred =
			new IPPCredential(ldapUserDN, userPW, treeName);
		logger.info("Exiting ");
		return cred;

	}

	/*
	 * Create IPPService (protected)
	 */
	protected void createIPPService() throws iPrintException {
		logger.log(Level.INFO, "Entering");
		// A pool built from an IPPService has no host or credential: it uses that service.
		if (cred == null && ippService != null)
			return;

		try {

			// The PSM DN must be known before the final URI can be built; resolving it opens a
			// separate service at the server-level /ipps endpoint.
			runningTypelessPsmDN = getRunningTypelessPsmDN();
			String ippURI = formIppURI(hostAddress, runningTypelessPsmDN, true);
			// Replaces any earlier ippService, so each call yields a fresh connection to the
			// resolved PSM.
			ippService =
				new IPPService(
					ippURI,
					cred.getLdapUserDN(),
					cred.getUserPassword(),
					cred.getTreeName(),
					Misc.getIPPClientConfig());

		} catch (IPPException e) {

			logger.log(Level.SEVERE, "IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}

		logger.info("Exiting");
	}

	/*
	 * Return the running PSM's typeless DN
	 */
	private String getRunningTypelessPsmDN() throws iPrintException {
		logger.log(Level.INFO, "Entering");

		String uri;
		String psmDN = null;
		IPPService tempService;
		try {
			// Server-level endpoint with no object path, used only to ask which PSM is running.
			uri = "https://" + hostAddress + "/ipps";
			logger.log(Level.INFO, "uri used for new IPPService is : " + uri);
			tempService =
				new IPPService(
					uri,
					cred.getLdapUserDN(),
					cred.getUserPassword(),
					cred.getTreeName(),
					Misc.getIPPClientConfig());
			// A cached DN skips both the query and the status check.
			if (runningTypelessPsmDN == null) {
				// query-iprint
				psmDN = tempService.query();
				if (psmDN != null) {
					// The DN is cached before the status check, so it stays cached even when the
					// not-running exception below is thrown.
					runningTypelessPsmDN = psmDN;
					logger.info("Exiting with string : " + psmDN);

					// The query only names a PSM; PSM.status confirms it is running before the DN
					// is used.
					PSM psm = new PSM(psmDN, hostAddress);
					if (psm.status() == true) {
						return psmDN;
					} else {

						String msg = resourceBundle.getString("_PSM") + "( " + psmDN + " )" + resourceBundle.getString("psm_not_running");
						iPrintException e = new iPrintException(
							42991620,
							msg);
						logger.log(Level.WARNING, msg, e);
						throw e;
					}
				} else {
					// query returned no PSM, fall back to the default PSM

					logger.info("Exiting with string getDefault()");
					return getDefaultPSM();
				}
			}
			else{
				logger.info("Exiting with string : " + runningTypelessPsmDN);
				return runningTypelessPsmDN;
			}
		} catch (IPPException e) {
			// Certificate failures, hostname mismatch or any other, are rethrown wrapped and never
			// fall back to the default PSM.
			if (e instanceof IPPCertException) {
				logger.log(Level.INFO, "IPPCertException caught, throwing iPrintException", e);
				if (e.getErrorCode() == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH) {
					logger.warning(e.getErrorMessage());
					throw new iPrintException(e);
				} else {
					// IPPCertException
					logger.warning(e.getErrorMessage());
					throw new iPrintException(e);
				}
			} else {
				logger.log(
					Level.INFO,
					"\n IPPException caught, returning getDefault() \n",
					e);
				// Any other IPP failure falls back to getDefaultPSM, which opens its own service
				// and repeats the running check.
				return getDefaultPSM();
			}

		}
	}

	/*
	 * Creates an IPP URI (static)
	 */
	public static String formIppURI(
		String address,
		String objectDN,
		boolean secure)
		throws iPrintException {

		String ippURI;

		try {
			if (secure && objectDN != null) {
				ippURI =
					"https://"
						+ address
						+ "/ipps/"
						+ IPPUri.encode(objectDN).replaceAll(
							"%28",
							"(").replaceAll("%29", ")");
			} else if (secure) {
				ippURI = "https://" + address + "/ipps";
			} else if (objectDN != null) {
				ippURI = "http://" + address + "/ipp/" + objectDN;
			} else {
				ippURI = "http://" + address + "/ipp";
			}
		} catch (IPPException e) {

			String msg = e.getLocalizedMessage();

			logger.log(Level.SEVERE, msg, e);
			// Encoding failures are rethrown carrying only the localized message text.
			throw new iPrintException((msg));
		}

		logger.info("Exiting with " + ippURI);
		return ippURI;
	}

	/*
	 * Returns default PSM
	 */
	public String getDefaultPSM() throws iPrintException {
		logger.log(Level.INFO, "Entering");
		String defaultPSM = null;
		String msg;
		// Same server-level endpoint that getRunningTypelessPsmDN uses for its query.
		String uri = "https://" + hostAddress + "/ipps";
		IPPService tempService;
		int ippError;
		try {
			tempService =
				new IPPService(
					uri,
					cred.getLdapUserDN(),
					cred.getUserPassword(),
					cred.getTreeName(),
					Misc.getIPPClientConfig());
			logger.info("new IPPService");
			try {
				// The return value is not used; the DN is read later from tempService through
				// getDSObjName.
				tempService.getDefault();
			} catch (IPPException e) {
				ippError = e.getErrorCode();

				String ippErrorMessage = e.getErrorMessage();

				msg = "ippError is : " + ippError + "\n\n";
				msg = msg.concat("ippErrorMessage is : " + ippErrorMessage + "\n\n");

				logger.warning(msg);

				// Failures of getDefault are sorted into three outcomes: untrusted or mismatched
				// certificates are wrapped, authorization failures give authorization_invalid, and
				// all others give psm_not_existing_msg. These are iPrintExceptions, so the outer
				// IPPException catch does not intercept them.
				if ((ippError == IPPError.IPP_ERR_CERT_UNTRUSTED
						|| ippError == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH)) {
					throw new iPrintException(e);
				}
				//iPRINT_USER_NAME_INCORRECT is the error code for an incorrect user name
				else if ((e.getLocalizedMessage().indexOf("Authorization") != -1)
						|| ippError == iPRINT_USER_NAME_INCORRECT) {
					// show message : incorrect username password
					throw new iPrintException(resourceBundle.getString("authorization_invalid"));
				} else {
					// show message that no psm is accessible
					msg = resourceBundle.getString("psm_not_existing_msg");
					iPrintException e1 = new iPrintException(msg);
					logger.log(Level.WARNING, msg, e1);
					throw e1;
				}
			}
			logger.info("after tempService.getDefault();");
			defaultPSM = tempService.getDSObjName();
			PSM psm = new PSM(defaultPSM, hostAddress);
			// Same running check as for a queried PSM; a stopped default PSM gives a not-running
			// message.
			if (psm.status() == true) {
				logger.log(Level.INFO, "Exiting successfully with : " + defaultPSM);
				return defaultPSM;
			} else {
				msg = "defaultPSM ( " + defaultPSM + " ) is not running. Start the PSM and try the command again.";
				iPrintException e = new iPrintException(msg);
				logger.log(Level.WARNING, msg, e);
				throw e;
			}
		} catch (IPPException e) {
			// Reached by IPPExceptions from the IPPService constructor or the steps after
			// getDefault, not from the inner catch.
			ippError = e.getErrorCode();

			if (e instanceof IPPCertException) {
				logger.log(
					Level.INFO,
					"IPPCertException caught, throwing LDAPCertException",
					e);

				if (e.getErrorCode() == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH) {
					String errMsg = e.getErrorMessage();
					int i = errMsg.lastIndexOf("CN=");

					int begin = i + 1;
					int end = errMsg.indexOf(" ", begin);
					String hostName;
					if (begin != -1 && end != -1) {
						hostName = errMsg.substring(begin, end);
					}

					logger.warning(errMsg);
					throw new iPrintException((IPPCertException) e);
				} else {
					// IPPCertException
					logger.warning(e.getErrorMessage());
					throw new iPrintException((IPPCertException) e);
				}
			} else {
				// Only the iPRINT_MANAGER_NOT_RUNNING code gets the not-running message; every
				// other code is wrapped as is.
				if (ippError == iPRINT_MANAGER_NOT_RUNNING) {
					msg = "defaultPSM ( " + defaultPSM + " ) is not running. Start the PSM and try the command again.";
					iPrintException e1 = new iPrintException(msg);
					logger.log(Level.WARNING, msg, e1);
					throw e1;
				} else {
					logger.log(Level.INFO, "IPPException caught, throwing iPrintException", e);
					throw new iPrintException(e);
				}
			}
		}
	}

	public void createPrinterPool(String poolName, String printerName)
		throws iPrintException {

		// Value 1 makes validatePrinterInPool skip pools with no printers instead of exiting.
		int callFromCreatePrinter = 1;
		logger.log(
			Level.INFO,
			"entering createippservice for connectrion for poolcreation : ");
		createIPPService();
		try {
			logger.log(
				Level.INFO,
				"entering ippService.createPrinterPool with pool_name : " + poolName);
			// A failure goes to processException, which exits on an existing pool name and
			// otherwise throws, so the code below runs only after the pool was created.
			ippService.createPool(poolName);
		} catch (IPPException e) {
			processException(e);
		}
		try {
			// checkPA=true searches every pool. callFrom=1 makes a pool with no printers be
			// skipped instead of ending the process.
			String verifiedPoolName =
				validatePrinterInPool(
					printerName,
					poolName,
					true,
					callFromCreatePrinter);
			// The new pool is still empty and skipped, so a non-null name is another pool that
			// already holds this printer.
			if (verifiedPoolName != null) {
				System.out.println(
					resourceBundle.getString("printer_already_part")+" " + verifiedPoolName);
				System.out.println(resourceBundle.getString("no_duplicate_add"));
				int libError = 1;
				// Thrown inside the try, so the iPrintException catch below removes the newly
				// created pool and exits.
				throw new iPrintException(libError);
			}

			ippService.addPrinterToPool(poolName, printerName);

		} catch (IPPException e) {

			//			send remove pool command to delete the pool as addPrinterToPool failed.
			logger.log(
				Level.INFO,
				"entering ippService.removepool because adding printer fails with pool_name : " + poolName);
			try {
				// Rollback: the pool is removed so a failed add does not leave an empty pool
				// behind.
				ippService.removePool(poolName);
			} catch (IPPException f) {
				processException(f);
			}
			int errorCode = e.getErrorCode();
			String error_is = Integer.toString(errorCode);
			logger.log(Level.INFO, "error_code" + error_is);
			// Code 1030 here means the printer does not exist; the message prints after the
			// rollback, then the JVM exits.
			if (errorCode == 1030) {
				System.out.println(resourceBundle.getString("printer_not_exist"));
				logger.log(Level.INFO, "printer doesn't exist");
				System.exit(-1);
			}
			processException(e);

		} catch (iPrintException e) {

			//			send remove pool command to delete the pool as addPrinterToPool failed.
			logger.log(
				Level.INFO,
				"entering ippService.removepool because adding printer fails with pool_name : " + poolName);
			try {
				ippService.removePool(poolName);
			} catch (IPPException f) {
				processException(f);
			}
			// Every iPrintException in the add step, the duplicate-printer case included, ends the
			// JVM with -1 after the rollback.
			System.exit(-1);
		}
	}

	// Deletes the given pool
	public void deletePrinterPool(String poolName) throws iPrintException {

		logger.log(
			Level.INFO,
			"entering createippservice for connection for pool deletion : ");
		createIPPService();
		try {
			logger.log(
				Level.INFO,
				"entering ippService.deletePrinterPool with pool_name : " + poolName);
			ippService.removePool(poolName);
			logger.info("Exiting.");

		} catch (IPPException e) {

			int errorCode = e.getErrorCode();
			String error_is = Integer.toString(errorCode);
			logger.log(Level.INFO, "error_code" + error_is);
			// For removePool, code 1030 is reported as a missing pool rather than a missing
			// printer.
			if (errorCode == 1030) {
				System.out.println(resourceBundle.getString("pool_not_exist"));
				logger.log(Level.INFO, "pool doesn't exist");
				System.exit(-1);
			}
			processException(e);
		}

	}

	// Adds a printer to the given pool
	public void addPrinterToPool(String poolName, String printerAgentName)
		throws iPrintException {

		int callFromAddPrinter = 1;
		// Runs before createIPPService, but validatePrinterInPool builds its own service, so a
		// connection exists by then.
		String verifiedPoolName =
			validatePrinterInPool(
				printerAgentName,
				poolName,
				true,
				callFromAddPrinter);

		// A match in the same pool prints only printer_already_part; a match in another pool also
		// names that pool and prints no_duplicate_add. Both exit with -1.
		if (verifiedPoolName != null) {
			if (verifiedPoolName.compareToIgnoreCase(poolName) == 0) {
				System.out.println(
					resourceBundle.getString("printer_already_part"));
				System.exit(-1);
			} else {
				System.out.println(
					resourceBundle.getString("printer_already_part")
						+ " "
						+ verifiedPoolName);
				System.out.println(resourceBundle.getString("no_duplicate_add"));
				System.exit(-1);
			}
		}
		logger.log(
			Level.INFO,
			"entering createippservice for connection for adding printer to pool : ");
		createIPPService();
		try {
			logger.log(
				Level.INFO,
				"entering ippservice.addPrinterToPool for adding printer to pool : ");
			ippService.addPrinterToPool(poolName, printerAgentName);
		} catch (IPPException e) {
			int errorCode = e.getErrorCode();
			String error_is = Integer.toString(errorCode);
			logger.log(Level.INFO, "error_code" + error_is);
			// For addPrinterToPool, 1030 means the printer is missing and 1024 means the pool is
			// missing; each prints its message and exits.
			if (errorCode == 1030) {
				System.out.println(resourceBundle.getString("printer_not_exist"));
				System.exit(-1);
				logger.log(Level.INFO, "printer doesn't exist");
			}
			if (errorCode == 1024) {
				System.out.println(resourceBundle.getString("pool_not_exist"));
				System.exit(-1);
				logger.log(Level.INFO, "pool doesn't exist");
			}
			processException(e);
		}
	}
	// Removes a printer from the given pool
	public void removePrinterFromPool(String poolName, String printerAgentName)
		throws iPrintException {
		String verifiedPoolName;
		// Value 0 makes validatePrinterInPool print empty_pool and exit if the named pool has no
		// printers.
		int callFromRemovePrinter = 0;
		logger.log(
			Level.INFO,
			"entering createippservice for connection for adding printer to pool : ");
		createIPPService();

		// The pool's existence is checked first, so a missing pool gives pool_not_exist rather
		// than a printer message.
		if (!validatePoolName(poolName)) {
			System.out.println(resourceBundle.getString("pool_not_exist"));
			System.exit(-1);
		}

		// checkPA=false examines only the named pool, so the result is that pool's name or null.
		verifiedPoolName =
			validatePrinterInPool(
				printerAgentName,
				poolName,
				false,
				callFromRemovePrinter);

		// A null result means the printer is not in this pool, and the JVM exits after the two
		// messages.
		if (verifiedPoolName != null) {
			if (verifiedPoolName.compareToIgnoreCase(poolName) == 0) {
				try {
					logger.log(
						Level.INFO,
						"entering ippservice.removePrinterFromPool for remove printer from pool : ");
					ippService.removePrinterFromPool(poolName, printerAgentName);
				} catch (IPPException e) {
					processException(e);
				}
			} else {
				System.out.println(
					resourceBundle.getString("printer_not_belongs"));
				System.out.println(
					resourceBundle.getString("check_printer_existence"));
				System.exit(-1);
			}
		} else {
			System.out.println(resourceBundle.getString("printer_not_belongs"));
			System.out.println(resourceBundle.getString("check_printer_existence"));
			System.exit(-1);
		}
	}

	//method for --modify
	public void modify(HashMap cl, String poolName) throws iPrintException {
		logger.info("Entering");

		try {
			// All option handling is in handlePaModifyAttrSetUtil; its iPrintException passes
			// through unchanged.
			handlePaModifyAttrSetUtil(cl, poolName);
		} catch (iPrintException e) {
			throw e;
		}
		logger.info("Exiting");
	}

	/**
	 * Returns the name of the pool that holds paAgentToCheck, compared ignoring case, or null.
	 * With checkPA=false only the pool named pooolName is examined. With checkPA=true every pool
	 * is examined, and with callFrom=1 a pool without printer names is skipped and the search
	 * goes on. With any other callFrom, a pool without printer names
	 * prints empty_pool and exits.
	 */
	public String validatePrinterInPool(String paAgentToCheck, String pooolName,
										boolean checkPA, int callFrom) throws iPrintException {
		ArrayList poolList = null;
		String polName = pooolName;
		String pAgentToCheck = paAgentToCheck;
		logger.log(
			Level.INFO,
			"entering createippservice for connectrion for printerValidation : ");
		createIPPService();
		try {
			// processException always exits or throws, so poolList is set whenever execution
			// reaches the size call.
			poolList = ippService.listPools();
		} catch (IPPException e) {
			processException(e);
		}

		int numPools = poolList.size();

		// Scans only for the pool named pooolName; a matching pool decides the result and later
		// pools are not examined.
		if (!checkPA) {
			for (int i=0; i< numPools; i++) {
				IPPAttributeGroup attrGroup = (IPPAttributeGroup) poolList.get(i);
				IPPAttribute poolNameAttr = attrGroup.findAttributeInGroup(
					AttrId.PRINTER_POOL_NAME.getId());
				IPPAttribute paNamesAttr = attrGroup.findAttributeInGroup(
					AttrId.PRINTER_NAME.getId());
				String poolName = null;
				String paNameInPool;
				String [] printerAgentNames = null;
				IPPValue poolNameValue;
				// The pool name is the first value of the PRINTER_POOL_NAME attribute.
				if (poolNameAttr != null) {
					poolNameValue = poolNameAttr.next();
					poolName = (String) poolNameValue.value;
				}
				if (poolName.compareToIgnoreCase(polName) == 0) {
					if (paNamesAttr != null) {
						int numPrinters = paNamesAttr.size();

						// The array is sized from the attribute's value count and filled by
						// iterating the same attribute.
						printerAgentNames = new String [numPrinters];
						int index = 0;
						while (paNamesAttr.hasNext()) {
							IPPValue paNameValue = paNamesAttr.next();
							printerAgentNames[index++] = (String) paNameValue.value;
						}

						for (int j=0; j<printerAgentNames.length; j++) {
							paNameInPool = printerAgentNames[j];
							if (paNameInPool != null) {
								if (paNameInPool.compareToIgnoreCase(pAgentToCheck) == 0)
									return poolName;
							}
						}
						// The named pool was found but does not list the printer, so null is
						// returned without looking further.
						return null;
					} else {
						// called while adding a printer
						if (callFrom == 1) {
							// With callFrom 1 an empty named pool simply means the printer is not
							// in it.
							return null;
						}
						System.out.println(resourceBundle.getString("empty_pool"));
						System.exit(-1);
					}

				}
			}
			return null;
		}else{
			// Searches every pool in list order and returns the first that lists the printer. With
			// pools A [p1], B [] and C [p2], checking "P2" with callFrom 1 skips A, skips B and
			// returns "C"; with callFrom 0 it prints empty_pool at B and exits before reaching C.
			for (int i=0; i< numPools; i++) {
				IPPAttributeGroup attrGroup = (IPPAttributeGroup) poolList.get(i);
				IPPAttribute poolNameAttr = attrGroup.findAttributeInGroup(
					AttrId.PRINTER_POOL_NAME.getId());
				IPPAttribute paNamesAttr = attrGroup.findAttributeInGroup(
					AttrId.PRINTER_NAME.getId());
				String poolName = null;
				String paNameInPool;
				String[] printerAgentNames = null;
				IPPValue poolNameValue;
				if (poolNameAttr != null) {
					poolNameValue = poolNameAttr.next();
					poolName = (String) poolNameValue.value;
				}
				if (paNamesAttr != null) {
					int numPrinters = paNamesAttr.size();
					printerAgentNames = new String[numPrinters];

					int index = 0;
					while (paNamesAttr.hasNext()) {
						IPPValue paNameValue = paNamesAttr.next();
						printerAgentNames[index++] = (String) paNameValue.value;
					}
					for (int j = 0; j < printerAgentNames.length; j++) {
						paNameInPool = printerAgentNames[j];
						if (paNameInPool != null) {
							if (paNameInPool.compareToIgnoreCase(pAgentToCheck) == 0)
								return poolName;
						}
					}
				} else {
					// called while adding a printer
					if (callFrom == 1) {
						// Empty pools are passed over so the search can reach later pools.
						continue;
					}
					System.out.println(resourceBundle.getString("empty_pool"));
					System.exit(-1);
				}
			}
		}
		return null;
	}

	public boolean validatePoolName(String poolName) throws iPrintException {
		ArrayList poolList = null;
		String polName = poolName;
		// Set to 1 on a match; while it is 0 on the last pool the method returns false.
		int checkPoolExistence = 0;
		logger.log(
			Level.INFO,
			"entering createippservice for connectrion for printerValidation : ");
		createIPPService();
		try {
			poolList = ippService.listPools();
		} catch (IPPException e) {
			processException(e);
		}
		int numPools = poolList.size();
		// An empty pool list ends the JVM rather than returning false.
		if (numPools == 0) {  // no pools
			System.out.println(resourceBundle.getString("no_pool"));
			System.exit(-1);
		}
		for (int i = 0; i < numPools; i++) {
			IPPAttributeGroup AttrGroup = (IPPAttributeGroup) poolList.get(i);
			IPPAttribute PoolNameAttr =
				AttrGroup.findAttributeInGroup(AttrId.PRINTER_POOL_NAME.getId());
			String PoolName = null;
			IPPValue PoolNameValue;

			if (PoolNameAttr != null) {

				PoolNameValue = PoolNameAttr.next();
				PoolName = (String) PoolNameValue.value;
			}
			// Names compare ignoring case. With pools "Sales" and "Lab", "lab" matches at i=1 and
			// returns true; "Ops" misses at i=1, the last index, and returns false.
			if (polName.compareToIgnoreCase(PoolName) == 0) {
				checkPoolExistence = 1;
				break;
			}
			// checkPoolExistence = 0 => pool doesnot exist in list of pools
			if (checkPoolExistence == 0 && i == (numPools - 1))
				return false;
		}
		return true;
	}
	/*
	 * Pool names are limited to 31 characters; longer names are clipped at 31.
	 */

	public String getPoolName(String poolName) {
		logger.log(Level.INFO, "Entering with : " + poolName);
		// For example a 35-character name keeps characters 0 to 30, 31 in all.
		if (poolName.length() > 31) {
			modifiedPoolName = poolName.substring(0, 31);
		} else {
			modifiedPoolName = poolName;
		}
		logger.log(Level.INFO, "Exiting with string : " + modifiedPoolName);
		return modifiedPoolName;
	}

	// lists all the pools
	public void list() throws iPrintException {
		List<IPPAttributeGroup> poolList = new ArrayList<IPPAttributeGroup>();

		logger.info(
			"entering createippservice for connectrion for printerValidation : ");
		createIPPService();
		try {
			poolList = ippService.listPools();
		} catch (IPPException e) {
			processException(e);
		}

		// With no pools the tool prints no_pool and exits instead of printing an empty list.
		if (poolList.size() == 0) { //No pools
			System.out.println(resourceBundle.getString("no_pool"));
			System.exit(-1);
		}
		System.out.println("");
		for (IPPAttributeGroup attrGroup : poolList) { // display all pool names
			IPPAttribute poolNameAttr =
				attrGroup.findAttributeInGroup(
					AttrId.PRINTER_POOL_NAME.getId());
			// Groups without a pool name attribute are skipped, and only the first name value is
			// printed.
			if (poolNameAttr != null) {
				String poolName = (String) poolNameAttr.next().value;
				System.out.println(poolName);
			}
		}
	}

	// lists the printers of the given pool
	public void listPrintersOnPool(String inPoolName) throws iPrintException {

		// validatePoolName already builds a service and lists pools; the list is fetched again
		// below for the printers.
		if (!validatePoolName(inPoolName)) {
			System.out.println(resourceBundle.getString("pool_not_exist"));
			System.exit(-1);
		}
		List<IPPAttributeGroup> poolList = new ArrayList<IPPAttributeGroup>();

		logger.log(
			Level.INFO,
			"entering createippservice for connectrion for printerValidation : ");
		createIPPService();
		try {
			poolList = ippService.listPools();
		} catch (IPPException e) {
			processException(e);
		}

		if (poolList.size() == 0) { //No pools
			System.out.println(resourceBundle.getString("no_pool"));
			System.exit(-1);
		}
		System.out.println("");

		for (IPPAttributeGroup attrGroup : poolList) {
			IPPAttribute poolNameAttr =
				attrGroup.findAttributeInGroup(
					AttrId.PRINTER_POOL_NAME.getId());

			if (poolNameAttr != null) { // got a poolname

				String poolName = (String) poolNameAttr.next().value;
				// A matching pool with printers prints them and breaks. A matching empty pool
				// prints empty_pool without breaking, so the loop goes on through the rest of the
				// groups.
				if (poolName != null
					&& inPoolName.equalsIgnoreCase(poolName)) { // given poolname matches with
					// pool names list
					IPPAttribute paNamesAttr =
						attrGroup.findAttributeInGroup(
							AttrId.PRINTER_NAME.getId());
					if (paNamesAttr == null) {
						System.out.println(resourceBundle.getString("empty_pool"));
					} else { // display all printers on the given pool
						List<String> printers = new ArrayList<String>();
						while (paNamesAttr.hasNext()) {
							printers.add((String) paNamesAttr.next().value);
						}
						for (String printerName : printers) {
							System.out.println(printerName);
						}
						break;
					}
				}
			}
		}
	}

	// handles --modify
	private void handlePaModifyAttrSetUtil(HashMap cl, String poolName)
		throws iPrintException {

		logger.info("Entering");

		// Each entry's key is an option name and its value the printer it applies to. Entries run
		// in HashMap iteration order, which is not specified.
		Iterator<Map.Entry<String, String>> itrOptions =
			cl.entrySet().iterator();
		Map.Entry<String, String> opt = null;
		String attrToModify, printerName;

		while (itrOptions.hasNext()) {
			opt = itrOptions.next();
			attrToModify = opt.getKey();
			printerName = opt.getValue();

			// A password entry is kept out of the log; it then matches neither prefix and only
			// produces the invalid-argument warning.
			if (attrToModify == null || attrToModify.equals("password")) {
				// skip over printer password or attribute Name null.
			} else {
				logger.info(
					"atattrToModify(attrId.getId() equivalent), newAttrValue  are :"
						+ attrToModify
						+ " , "
						+ printerName);
			}

			// Any key starting with "add-" is an add, whatever follows the prefix.
			if (attrToModify.startsWith("add-")) {
				//a printer can be added to a given pool.
				if (printerName != null) {
					logger.log(
						Level.INFO,
						"calling createPrinterPool with args : " + printerName);

					try {
						// addPrinterToPool exits the JVM on validation or not-found errors, so
						// printer_added prints only after it returns normally.
						addPrinterToPool(poolName, printerName);
					} catch (iPrintException e) {
						throw e;
					}
					System.out.println(resourceBundle.getString("printer_added"));
				} else {
					System.out.println(resourceBundle.getString("mandatory_parameter"));
					logger.info(
						"Mandatory parameter printerName not passed."
							+ "Please pass the same. Ex - --add-printer "
							+ "printerName ");
					logger.severe("Printer not added");
				}
			} else if (attrToModify.startsWith("remove-")) {
				if (printerName != null) {
					logger.log(
						Level.INFO,
						"calling createPrinterPool with args : " + printerName);

					try {
						removePrinterFromPool(poolName, printerName);
					} catch (iPrintException e) {
						throw e;
					}
					System.out.println(resourceBundle.getString("printer_removed"));
				} else {
					// A missing printer name prints mandatory_parameter and processing moves on to
					// the next entry.
					System.out.println(resourceBundle.getString("mandatory_parameter"));
					logger.info(
						"Mandatory parameter printerName not passed."
							+ "Please pass the same. Ex - --add-printer "
							+ "printerName ");
					logger.severe("Printer not added");
				}
			} else {
				logger.log(
					Level.WARNING,
					attrToModify + ": is not a valid argument");
			}
			logger.info("going to next usrInput attribute");

		}
		logger.info("Exiting");
	}

	// Method to process all IPPExceptions
	private void processException(Exception e) throws iPrintException {
		logger.log(Level.INFO, "entering processException");
		// Never returns normally: code 1088 prints pool_already_exist and exits, and every other
		// exception, IPP or not, is rethrown wrapped in iPrintException.
		if (e instanceof IPPException) {
			int errorCode = ((IPPException) e).getErrorCode();

			String error_is = Integer.toString(errorCode);
			logger.log(Level.INFO, "error_code" + error_is);
			if (errorCode == 1088) {
				System.out.println(
					resourceBundle.getString("pool_already_exist"));
				logger.log(
					Level.INFO,
					"A pool with the same name already exists. Use another name.");
				System.exit(-1);
			} else
				throw new iPrintException((IPPException) e);
		} else {
			throw new iPrintException(e);
		}
	}
}
