/*
 * Manages one printer of a print-management service on a given host through two channels. Over
 * LDAP the printer is a directory object carrying an ACL attribute; over IPP the printer manager
 * holds the live printer. The public constructor derives the printer DN, loads host credentials
 * from the shared credential store and binds an IPPPrinter. Manager-level work first calls
 * createIPPService to locate the running manager. create and rename change both sides in turn and
 * undo the directory step when the IPP step fails. Many methods overwrite shared fields
 * (ippService, printerFDN, attrGroup, paAttrSetUtil, errorString), so results depend on call
 * order.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPUri;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.JobInfo;
import com.novell.service.iPrint.shared.MODObjectInfo;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

public class Printer {

	/**
	 * Compared in getDefault against an IPPException's error code; a match is reported as the
	 * manager not running, with a message naming the manager DN found so far, which may still be
	 * null. getAttributeSet tests for the same value by searching an exception message for its
	 * hexadecimal text.
	 */
	private static final int iPRINT_MANAGER_NOT_RUNNING = 0x502;
	/**
	 * Separator shown to users between the two ends of an LPR access range; getLprIPRangeList puts
	 * it in place of MOD_SEP.
	 */
	private static final String UI_SEP = " : ";
	/**
	 * Separator stored inside each LPR access filter value between the two range ends. It holds
	 * only slashes, so using it as a replaceFirst regular expression still matches it literally.
	 */
	private static final String MOD_SEP = "////////";
	private static final int LPR_FILTER_NONE = 0;
	/**
	 * Data filter value that getInfo checks for: the LPR filter flag is set only when the stored
	 * value equals this exactly, and a missing value reads as -1, giving false.
	 */
	private static final int LPR_FILTER_LP = 3;

	Attributes printerAttrs = new BasicAttributes();
	/**
	 * IPP attribute group shared by several methods. create builds it from the default attribute
	 * set and adds location, description and gateway values before sending it. Each formPa*Info
	 * call resets it from paAttrSetUtil, and the String[] overload of getAttributeSet overwrites
	 * it.
	 */
	protected IPPAttributeGroup attrGroup = null;
	/**
	 * Directory connection. grantRights, revokeRights, create, delete, rename and getInfo each
	 * replace it with a new LDAPObjectStore built from the host and credentials, and getPrinterFDN
	 * reads whichever was set last.
	 */
	LDAPObjectStore ldapObjStore = null;
	/**
	 * Manager-level IPP service, rebuilt by every createIPPService call; create, delete, rename
	 * and the listing methods use it right after that call.
	 */
	protected IPPService ippService = null;
	/**
	 * Printer name used as the CN, the search key and the server-side printer name; the public
	 * constructor sets it through getPaName, so it is cut to 31 characters there.
	 */
	protected String printerName = null;
	/**
	 * Printer DN in comma form, 'cn=<name>,<container>', or just 'cn=<name>' when no container was
	 * given; formDefaultPAAttrSetUtil then appends the manager's context.
	 */
	protected String printerFDN = null;
	/**
	 * Container DN given to the constructor; when null, formDefaultPAAttrSetUtil fills it with the
	 * context of the manager object.
	 */
	String printerContext = null;
	String paAddress = null;
	String hostAddress = null; 
	String objectURI = null;
	/**
	 * Login used for both LDAP and IPP calls, taken from the credential store by the public
	 * constructor or passed in by subclasses.
	 */
	IPPCredential cred = null;
	IPPPrinter ippPrinter = null;
	/**
	 * Soft errors collected while options are processed: each rejected option appends a line and
	 * processing continues. create and modify clear it at the start and throw its text as one
	 * iPrintException at the end when it is not empty.
	 */
	protected String errorString = "";
	boolean inputEnabled = false;
	boolean enabled = true;
	boolean outputEnabled = true;
	/**
	 * Attribute set from the most recent fetch (info, getInfo, status, propertyInfo).
	 * formPaStringInfo, formPaIntInfo, formPaBoolInfo and getLprIPRangeList all read from it, so
	 * they must run after that fetch.
	 */
	iPrintAttrSetUtil paAttrSetUtil;

	/**
	 * Attributes for a new printer's directory object, filled by formDefaultPAAttrSetUtil and
	 * passed to createObject in create.
	 */
	protected iPrintAttrSetUtil defaultPAAttrSetUtil = new iPrintAttrSetUtil();
	/**
	 * Copies of the credential fields made in getCredential. create's cleanup path logs in with
	 * them, and formDefaultPAAttrSetUtil puts ldapUserDN into the new object's ACL values.
	 */
	String ldapUserDN;
	String userPW;;
	String treeName;
	/**
	 * Cache of the running manager's typeless DN; once set, getRunningTypelessPsmDN returns it
	 * without querying the manager or checking its status again.
	 */
	String runningTypelessPsmDN = null;
	/**
	 * Maps option names to attributes for simple printer settings. formGlobalHashMap fills it at
	 * the start of modify, and handlePaModifyAttrSetUtil treats any key found here as a plain
	 * attribute change.
	 */
	HashMap<String, AttrId> globalHashMapCopy = new HashMap<>();
	public static HashMap<String, ResourceOSType> platformHashMap = new HashMap<>();
	/**
	 * Localized messages loaded once for the class from the MessageBundle base name; a missing key
	 * surfaces as MissingResourceException at the getString call.
	 */
	public static final ResourceBundle resourceBundle = ResourceBundle.getBundle("MessageBundle");
	private static Logger logger = Logger.getLogger(Printer.class.getName());
	String driverStoreDNforLDAPIDSURISearch = "";
	/**
	 * Host part of the driver store's IPP URI. getDriverStoreAndLoadDriverAttrs refreshes it, and
	 * validateNewDriverName and the driver URI builders read it, so that load must happen first.
	 */
	String hostAddressFromDriverStoreIPPURI = "";

	/** Creates a new instance of Printer */
	public Printer(String printerName, String containerName, String hostAddress)
	throws iPrintException {
		// The logger is static, so each construction resets the level for every instance in the
		// process.
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		logger.info("Entering args are:" + printerName + "," + containerName
				+ "," + hostAddress);
		this.printerContext = containerName;
		// Example: name 'p1' with container 'ou=print,o=org' gives 'cn=p1,ou=print,o=org'.
		// getPaName also stores the possibly shortened name in printerName. With a null name,
		// printerFDN stays null.
		if ((printerName != null) && (containerName != null))
			this.printerFDN = new String("cn=" + getPaName(printerName) + ","
					+ printerContext);
		else if ((printerName != null) && (containerName == null))
			this.printerFDN = new String("cn=" + getPaName(printerName));

		this.paAddress = null;
		this.hostAddress = hostAddress;
		// Credentials must be loaded before createIPPPrinter, which reads the user DN, password
		// and tree from cred.
		cred = getCredential();

		createIPPPrinter();

		logger.fine("Exiting");

	}

	/**
	 * The protected constructors set only the fields they take and leave the rest null, so callers
	 * must avoid methods that read unset fields such as cred, hostAddress or ippPrinter.
	 */
	protected Printer(IPPService ippService) {

		this.ippService = ippService;
	}

	protected Printer(IPPPrinter ippPrinter) {

		this.ippPrinter = ippPrinter;
	}

	protected Printer(String printerName, String hostAddress, IPPCredential cred) {
		this.printerName = printerName;
		this.hostAddress = hostAddress;
		this.cred = cred;
	}

	protected Printer(String printerName, String hostAddress, IPPCredential cred,
			IPPService ippService) {
		this.printerName = printerName;
		this.hostAddress = hostAddress;
		this.cred = cred;
		this.ippService = ippService;
	}

	protected Printer(String printerName, LDAPObjectStore ldapObjStore) {
		this.printerName = printerName;
		this.ldapObjStore = ldapObjStore;
	}

	protected Printer(String hostAddress, IPPCredential cred) {
		this.hostAddress = hostAddress;
		this.cred = cred;
	}

	protected Printer() {

	}

	/**
	 * A null container leaves printerFDN as 'cn=<name>'; formDefaultPAAttrSetUtil appends the
	 * manager's context later, when create or delete runs.
	 */
	public Printer(String printerName, String hostAddress) throws iPrintException {

		this(printerName, null, hostAddress);
	}

	// method to reduce the PA name to 31 characters
	private String getPaName(String paName) {
		logger.log(Level.INFO, "Entering with : " + paName);
		// Example: a 35-character name keeps characters 0 to 30, and 31 or fewer pass unchanged.
		// The result is written to printerName as a side effect. A null argument throws
		// NullPointerException, which the constructor avoids by checking for null first.
		if (paName.length() > 31) {
			printerName = paName.substring(0, 31);
		} else
			printerName = paName;

		logger.log(Level.INFO, "Exiting with string : " + printerName);
		return printerName;
	}

	/**
	 * Turns a comma DN into dotted typeless form by keeping the text after the first '=' of each
	 * part. Example: 'cn=p1,ou=print,o=org' becomes 'p1.print.org', and 'cn=p1' becomes 'p1'. A
	 * part with no '=' is kept whole, and null returns null.
	 */
	public static String converToTypeless(String paFDN) {

		logger.log(Level.INFO, "entering with arg : " + paFDN);
		String currentKeyValPair = "";
		String finalString = "";
		int indexOfComma = -1;
		int indexOfEquals = 0,indexOfEqls;
		int currentPos = 0;
		boolean firstFound = false;

		if (paFDN != null) {
			indexOfComma = paFDN.indexOf(",");
			// For a single-part DN no dots are added; the value after '=' is returned, or the
			// whole string when there is no '='.
			if (-1 == indexOfComma) {
				indexOfEqls = paFDN.indexOf("=");
				if (indexOfEqls != -1) {
					finalString = paFDN.substring(indexOfEqls + 1);
					return finalString;
				} else {
					finalString = paFDN;
					return finalString;
				}

			}

			// Each pass takes the text from currentPos up to the next comma, keeps what follows
			// its '=', and moves currentPos just past the comma.
			while (-1 != indexOfComma) {

				currentKeyValPair = paFDN
				.substring(currentPos, indexOfComma);
				indexOfComma = indexOfComma + 1;
				currentPos = indexOfComma;

				indexOfEquals = currentKeyValPair.indexOf("=");
				StringBuilder stringbuilder = new StringBuilder();
				// The first part starts the result; later parts are joined on with a dot.
				if (firstFound == false) {

					finalString = finalString
					+ currentKeyValPair.substring(indexOfEquals + 1);
					firstFound = true;
				} else {

					stringbuilder.append(finalString);
					stringbuilder.append(".");
					stringbuilder.append(currentKeyValPair
							.substring(indexOfEquals + 1));
					finalString = stringbuilder.toString();
				}

				indexOfEquals = 0;
				// check if further commas are present
				currentKeyValPair = paFDN.substring(currentPos);
				indexOfComma = currentKeyValPair.indexOf(",");
				if (-1 != indexOfComma) {
					indexOfComma = indexOfComma + currentPos;
				}
			}

			// this is to take care of the last part of the DN string where
			// a comma is not found
			indexOfEquals = currentKeyValPair.indexOf("=");
			// After the loop, currentKeyValPair holds the tail after the last comma, e.g. 'o=org'
			// starting at 15. Its '=' at 1 puts the cut at 17, which appends 'org'.
			finalString = finalString + "."
			+ paFDN.substring(currentPos + indexOfEquals + 1);

			logger.info("Exiting with result : " + finalString);
			return finalString;
		} else
			return null;
	}

	/**
	 * Returns the first label of the typeless DN, e.g. 'cn=p1,ou=print' becomes 'p1.print' and
	 * then 'p1'; returns null when printerFDN is null.
	 */
	private String getPaNameFrmDN() {
		if (printerFDN == null)
			return null;

		String temp;
		temp = converToTypeless(printerFDN);
		int i;
		i = temp.indexOf(".");
		logger.info("Exiting");
		return temp.substring(0, i);
	}

	/**
	 * Finds the typeless DN of the running manager. It queries a temporary service on the host's
	 * /ipps URI, caches the answer, and checks through PSM that the manager is running. When the
	 * query yields null, or throws a non-certificate IPPException, it falls back to getDefault.
	 * Certificate errors are wrapped and rethrown.
	 */
	private String getRunningTypelessPsmDN() throws iPrintException {
		String uri, psmDN = null;
		logger.log(Level.INFO, "Entering");
		try {

			uri = "https://" + hostAddress + "/ipps";
			logger.log(Level.INFO, "uri used for new IPPService is : " + uri);
			IPPService tempService = new IPPService(uri, cred.getLdapUserDN(),
					cred.getUserPassword(), cred.getTreeName(),
					Misc.getIPPClientConfig());

			// The temporary service above is built on every call, even when the cached value is
			// returned.
			if (runningTypelessPsmDN == null) {
				psmDN = tempService.query();

				if (psmDN != null) {
					runningTypelessPsmDN = psmDN;
					logger.info("Exiting with string : " + psmDN);
					PSM psm = new PSM(psmDN, this.hostAddress);
					// A manager that is found but stopped fails the call with a fixed numeric
					// error code instead of falling back to getDefault. The DN is cached before
					// this check, so a later call on the same instance returns it without checking
					// again.
					if (!psm.status()) {
						String msg = "PSM ( " + psmDN
						+ " ) is not running. Start the PSM and try the command again.";
						iPrintException e = new iPrintException(
								42991620, msg);
						logger.log(Level.WARNING, msg, e);
						throw e;
					}
					return psmDN;
				} else {
					logger.info("Exiting with string getDefault()");
					return getDefault();
				}
			}

			logger.info("Exiting with string : " + runningTypelessPsmDN);
			return runningTypelessPsmDN;
		} catch (IPPException e) {
			// Both certificate branches wrap the exception the same way; only other IPP failures
			// fall back to getDefault.
			if (e instanceof IPPCertException) {
				logger.log(Level.INFO,
				"IPPCertException caught, throwing iPrintException", e);
				if (e.getErrorCode() == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH) {

					logger.warning(e.getErrorMessage());
					throw new iPrintException(e);
				} else {
					logger.warning(e.getErrorMessage());
					throw new iPrintException(e);
				}
			} else {
				logger.log(Level.INFO,
				"\n IPPException caught, returning getDefault() \n", e);
				return getDefault();
			}

		}

	}

	public static String formIppURI(String host, String objectDN, boolean psm)
	throws iPrintException {

		String uri;
		try {
			if (psm == true && objectDN != null) {
				uri = "https://" + host + "/ipps/"
				+ IPPUri.encode(objectDN).replaceAll("%28", "(")
				.replaceAll("%29", ")");
			} else if (psm == true) {
				uri = "https://" + host + "/ipps";
			} else {
				uri = "ipp://" + host + "/ipp/" + objectDN;
			}
		} catch (IPPException e) {
			String msg = e.getLocalizedMessage();
			logger.log(Level.SEVERE, msg, e);
			throw new iPrintException(msg);
		}
		logger.info("Exiting with " + uri);
		return uri;
	}

	/**
	 * Resolves the manager DN, possibly through getDefault, and then builds a fresh ippService
	 * bound to that manager's /ipps URI. Callers that need ippService call this first, and each
	 * call replaces the previous service.
	 */
	protected void createIPPService() throws iPrintException {

		logger.log(Level.INFO, "Entering");
		try {
			runningTypelessPsmDN = getRunningTypelessPsmDN();
			String ippURI = formIppURI(this.hostAddress, runningTypelessPsmDN,
					true);
			ippService = new IPPService(ippURI, cred.getLdapUserDN(),
					cred.getUserPassword(), cred.getTreeName(),
					Misc.getIPPClientConfig());
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}

		logger.info("Exiting");
	}

	private void createIPPPrinter() throws iPrintException {

		logger.fine("Entering");
		String[] params = new String[4];
		try {
			String ippPrinterURI = formIppURI(this.hostAddress,
					converToTypeless(printerFDN), false);
			params[0] = ippPrinterURI;
			params[1] = cred.getLdapUserDN();
			params[2] = cred.getUserPassword();
			params[3] = cred.getTreeName();
			logger.log(Level.FINE, "params of new IPPPrinter(...)", ippPrinterURI
							+ " " + cred.getLdapUserDN() + " " + cred.getTreeName());

			ippPrinter = new IPPPrinter(ippPrinterURI, cred.getLdapUserDN(),
					cred.getUserPassword(), cred.getTreeName(),
					Misc.getIPPClientConfig());
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
					"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
		logger.fine("Exiting");
	}

	/**
	 * Looks up stored credentials for the host. When there are none, it stores a new entry with
	 * null second and third arguments and the host address as first and fourth, then reads it back
	 * so later lookups find the same entry. The user name, password and tree are copied into
	 * fields before the IPPCredential is built.
	 */
	private IPPCredential getCredential() {

		Credential credInfo = CredentialStore.CREDENTIALSTORE
		.getCredentials(this.hostAddress);
		if (credInfo == null) {
			logger.info(" No credential is present for this server: "
					+ this.hostAddress);
			Credential creds = new Credential(this.hostAddress, null, null,
					this.hostAddress);
			CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
			credInfo = CredentialStore.CREDENTIALSTORE
			.getCredentials(this.hostAddress);
		}
		this.ldapUserDN = credInfo.getUserName();
		this.userPW = credInfo.getPassword();
		this.treeName = credInfo.getTreeName();
		logger
		.info(" The user DN present in the credential is : "
				+ this.ldapUserDN);
		IPPCredential cred = new IPPCredential(this.ldapUserDN, this.userPW,
				this.treeName);
		logger.fine("Exiting ");
		return cred;
	}

	/**
	 * Adds location and description to attrGroup, which must already exist. matches("") is true
	 * only for the empty string, so null and empty values add nothing, while a value made only of
	 * spaces is still added.
	 */
	protected void fillLocnAndDesc(String printerLocation, String printerDesc) {


		IPPAttribute ippAttr;
		IPPValue ippValue;
		if ((printerLocation != null) && (!printerLocation.matches(""))) {
			ippAttr = attrGroup.createAttribute((byte) 0,
					AttrId.PRINTER_LOCATION.getId());
			ippValue = new IPPValue(printerLocation);
			ippAttr.addAttributeValue(ippValue);
		}

		if ((printerDesc != null) && (!printerDesc.matches(""))) {
			ippAttr = attrGroup.createAttribute((byte) 0,
					AttrId.PRINTER_DESCRIPTION.getId());
			ippValue = new IPPValue(printerDesc);
			ippAttr.addAttributeValue(ippValue);
		}

		logger.info("Exiting ");
	}

	/**
	 * Finds the printer's directory DN. It searches by printerName for printer-class objects and
	 * returns the first result whose part before the first comma equals 'cn=<printerName>'
	 * exactly. Example: for 'p1', 'cn=p1,ou=x' matches but 'cn=p10,ou=x' does not. Names without a
	 * comma never match, and null is returned when nothing matches. The caller must set
	 * ldapObjStore first.
	 */
	public String getPrinterFDN() throws LDAPCertException, iPrintException {

		try {
			String FDN = null;
			Enumeration<SearchResult> paObjEnum = ldapObjStore.search(printerName, "objectClass", "iPrintPrinter");
			if (null != paObjEnum) {
				while (paObjEnum.hasMoreElements()) {

					Attribute attr;
					String strDump = null;
					String tmpPa = null;
					int indexOfComma = 0;

					SearchResult paEnum = paObjEnum.nextElement();
					Attributes paAttrs = paEnum.getAttributes();
					strDump = paAttrs.toString();
					logger.log(Level.INFO, "strDump of printer obj getAttributes",
							strDump);
					attr = paAttrs.get("cn");
					logger.info(" attr is " + attr);

					FDN = paEnum.getName();
					if (FDN != null && !FDN.isEmpty()) {
						indexOfComma = FDN.indexOf(",");
						if (indexOfComma != -1) {
							tmpPa = FDN.substring(0, indexOfComma);
							if (tmpPa.equals("cn=" + printerName)) {
								logger.log(Level.INFO,
								"Printer obj getAttributes", tmpPa);
								return FDN;
							}
						}
					} else
						logger.severe("FDN from getName() is null");

				}

			} else {
				return null;
			}

			return null;

		} catch (ObjectStoreException e1) {
			String str = ("getLocalizedMessage is " + e1.getLocalizedMessage() + "\n\n");
			str = str.concat("getCause is " + e1.getCause() + "\n\n");
			logger.log(Level.WARNING, "getPrinterFDN() failed. \n" + str, e1);

			str = (e1.getLocalizedMessage() + "\n\n");
			str = str.concat(e1.getCause() + "\n\n");
			throw new iPrintException(e1.getLocalizedMessage());
		}
	}

	/**
	 * Adds one ACL value to the printer's directory object. It opens a new LDAP connection,
	 * resolves the DN through getPrinterFDN, and fails with the printer-fdn-not-found message when
	 * no object matches. Store errors are mapped to localized messages by searching the exception
	 * text for exception class names, so the order of the checks decides which message wins.
	 */
	public void grantRights(String ACL) throws LDAPCertException,
	iPrintException {
		try {
			this.ldapObjStore = new LDAPObjectStore(this.hostAddress, "",
					cred.getLdapUserDN(), cred.getUserPassword());
			logger.info("LDAPObjectStore init successful");

			String FDN = null;
			FDN = getPrinterFDN();
			if (FDN == null || FDN.isEmpty()) {
				throw new iPrintException(resourceBundle.getString("printer-fdn-not-found"));
			}

			BasicAttribute acl;
			BasicAttributes aclAttrs = new BasicAttributes();

			acl = new BasicAttribute("ACL", ACL);
			aclAttrs.put(acl);
			ldapObjStore.addAttributes(FDN, aclAttrs);
		} catch (ObjectStoreException e1) {
			String str = ("getLocalizedMessage is " + e1.getLocalizedMessage() + "\n\n");
			str = str.concat("getCause is " + e1.getCause() + "\n\n");
			logger.log(Level.WARNING, "ldapObjStore.grantRights(...) failed. \n" + str,
					e1);
			str = (e1.getLocalizedMessage() + "\n\n");
			str = str.concat(e1.getCause() + "\n\n");
			if (e1.getLocalizedMessage().indexOf("AttributeInUseException") != -1)
				throw new iPrintException(resourceBundle.getString("printer-right-in-use"));
			else if (e1.getLocalizedMessage().indexOf("InvalidNameException") != -1)
				throw new iPrintException(resourceBundle.getString("fdn_syntax_error"));
			else if (e1.getLocalizedMessage().indexOf("NameNotFoundException") != -1)
				throw new iPrintException(resourceBundle.getString("NameNotFoundException_error"));
			else
				throw new iPrintException(e1.getLocalizedMessage());

		}

	}

	/**
	 * ACL values have four '#'-separated fields: a number, a scope ('entry' or 'subtree'), the
	 * trustee DN, and the role or rights name. Example: DN 'cn=u1,o=org' gives
	 * '8#entry#cn=u1,o=org#' followed by the user-role name.
	 */
	public void grantUserRights(String DN) throws LDAPCertException,
	iPrintException {
		String acl = "8#entry#" + DN + "#iPrintPrinterUserRole";
		grantRights(acl);
	}

	public void grantOperatorRights(String DN) throws LDAPCertException,
	iPrintException {
		String acl = "8#entry#" + DN + "#iPrintPrinterOperatorRole";
		grantRights(acl);
	}

	/**
	 * Manager rights use subtree scope, a different leading number, and the entry-rights name in
	 * place of a role.
	 */
	public void grantManagerRights(String DN) throws LDAPCertException,
	iPrintException {
		String acl = "16#subtree#" + DN + "#[Entry Rights]";
		grantRights(acl);
	}

	/**
	 * Removes one ACL value. The string must match the granted value exactly, which is why each
	 * revoke helper builds the same format as its grant counterpart. NoSuchAttributeException in
	 * the error text maps to the printer-right-not-set message.
	 */
	public void revokeRights(String ACL) throws LDAPCertException,
	iPrintException {
		BasicAttributes aclAttrs;
		BasicAttribute acl;
		try {
			this.ldapObjStore = new LDAPObjectStore(this.hostAddress, "",
					cred.getLdapUserDN(), cred.getUserPassword());
			logger.info("LDAPObjectStore init successful");

			String FDN = null;
			FDN = getPrinterFDN();
			if (FDN == null || FDN.isEmpty()) {
				throw new iPrintException(resourceBundle.getString("printer-fdn-not-found"));
			}

			aclAttrs = new BasicAttributes();

			acl = new BasicAttribute("ACL", ACL);
			aclAttrs.put(acl);
			ldapObjStore.removeAttributes(FDN, aclAttrs);
		} catch (ObjectStoreException e1) {
			String str = ("getLocalizedMessage is " + e1.getLocalizedMessage() + "\n\n");
			str = str.concat("getCause is " + e1.getCause() + "\n\n");
			logger.log(Level.WARNING, "ldapObjStore.revokeRights(...) failed. \n"
					+ str, e1);
			str = (e1.getLocalizedMessage() + "\n\n");
			str = str.concat(e1.getCause() + "\n\n");

			if (e1.getLocalizedMessage().indexOf("NoSuchAttributeException") != -1)
				throw new iPrintException(resourceBundle.getString("printer-right-not-set"));
			else if (e1.getLocalizedMessage().indexOf("InvalidNameException") != -1)
				throw new iPrintException(resourceBundle.getString("fdn_syntax_error"));
			else if (e1.getLocalizedMessage().indexOf("NameNotFoundException") != -1)
				throw new iPrintException(resourceBundle.getString("NameNotFoundException_error"));
			else
				throw new iPrintException(e1.getLocalizedMessage());
		}

	}

	public void revokeUserRights(String DN) throws LDAPCertException,
	iPrintException {
		String acl = "8#entry#" + DN + "#iPrintPrinterUserRole";
		revokeRights(acl);
	}

	public void revokeOperatorRights(String DN) throws LDAPCertException,
	iPrintException {
		String acl = "8#entry#" + DN + "#iPrintPrinterOperatorRole";
		revokeRights(acl);
	}

	public void revokeManagerRights(String DN) throws LDAPCertException,
	iPrintException {
		String acl = "16#subtree#" + DN + "#[Entry Rights]";
		revokeRights(acl);
	}

	/**
	 * Creates the printer in two steps: the directory object with default attributes, then the
	 * server-side printer through the manager. Order: open LDAP, build the defaults (which also
	 * resolves the manager and may complete printerFDN), create the object, turn its attributes
	 * into an IPP group with location, description and gateway load string, and call createPrinter
	 * with the typeless DN. When the IPP step fails, the directory object is deleted so the two
	 * sides stay in step.
	 */
	public void create(String gatewayLoadString, String printerLocation,
			String printerDesc, HashMap cl)
	throws LDAPCertException, ObjectStoreException, iPrintException {

		logger.info("Entering with args : ( " + gatewayLoadString + " , "
				+ printerLocation + " , " + printerDesc + " ) ");

		try {
			this.errorString = "";
			logger.config("create params are : " + gatewayLoadString + ","
					+ printerLocation + "," + printerDesc);

			logger.info("Args for LDAPObjectStore init are : " + hostAddress
					+ " , " + cred.getLdapUserDN() + " respectively");

			ldapObjStore = new LDAPObjectStore(this.hostAddress, "",
					cred.getLdapUserDN(), cred.getUserPassword());
			logger.info("LDAPObjectStore init successful");

			IPPValue ippValue;
			Object obj = null;
			// Must run before createObject: it fills defaultPAAttrSetUtil and may append the
			// manager's context to printerFDN, which is the DN created below.
			formDefaultPAAttrSetUtil();
			try {
				ldapObjStore.createObject(this.printerFDN, obj,
						this.defaultPAAttrSetUtil.getAttrSet());
			} catch (ObjectStoreException e) {
				String str = null;
				// The store reports a duplicate only through its message text, so the check
				// searches for the exception's class name and maps it to the name-exists error
				// code.
				if (e.getLocalizedMessage().indexOf("NameAlreadyBoundException") != -1) {
					str = "Printer object already exists in the eDirectory!";
					throw new iPrintException(iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS, str);
				} else {
					str = ("e.getLocalizedMessage is "
							+ e.getLocalizedMessage() + "\n\n");
					str = str.concat("e.getCause is " + e.getCause() + "\n\n");
					logger.log(Level.WARNING,
							"ldapObjStore.createObject(...) failed. \n" + str, e);

					str = (e.getLocalizedMessage() + "\n\n");
					str = str.concat(e.getCause() + "\n\n");
					throw new iPrintException(
							iPrintErrors.iPRINT_OTHER_ERROR, str);
				}
			}

			if (this.defaultPAAttrSetUtil.getAttrSet() != null) {

				// The IPP group sent to the manager starts from the same attributes that were
				// written to the directory object.
				attrGroup = Misc
				.convertAttrSet(this.defaultPAAttrSetUtil.getAttrSet());
				fillLocnAndDesc(printerLocation, printerDesc);
			}

			// Builds a fresh ippService for createPrinter; the manager DN is cached by now, so no
			// new manager query is made.
			createIPPService();

			IPPAttribute ippAttr = attrGroup.createAttribute(
		             (byte) 0,
					AttrId.GATEWAY_COMMAND.getId());
			ippValue = new IPPValue(gatewayLoadString);
			ippAttr.addAttributeValue(ippValue);

			logger.log(Level.INFO,
					"entering ippService.createPrinter with printerName : "
					+ printerName);
			// The server receives the short name and the typeless DN, e.g. 'p1' and
			// 'p1.print.org'.
			ippService.createPrinter(printerName,
					converToTypeless(printerFDN), attrGroup);

			// Any text gathered in errorString turns an otherwise finished create into a failure.
			if (!this.errorString.equals("")) {
				logger.severe("this.errorString is : " + errorString);
				throw new iPrintException(errorString);
			}

			logger.info("Exiting. Printer [ " + printerFDN
					+ " ] Creation Successful");

		} catch (IPPException e) {
			logger
			.log(Level.SEVERE,
					"IPPException caught, deleting eDir-iprint object if created, throwing iPrintException. ",
					e);
			try {
				// Cleanup logs in with the ldapUserDN and userPW fields copied by getCredential.
				// The iPrintException thrown after a successful delete is not an
				// ObjectStoreException, so it leaves the method carrying the generic failure
				// message.
				ldapObjStore = new LDAPObjectStore(this.hostAddress, "",
						this.ldapUserDN, this.userPW);
				ldapObjStore.deleteObject(printerFDN);
				String msg = "\n Printer Creation failed. \n";
				throw new iPrintException(
						iPrintErrors.iPRINT_OTHER_ERROR, msg);

			} catch (ObjectStoreException e1) {
				String str = ("getLocalizedMessage is " + e1.getLocalizedMessage() + "\n\n");
				str = str.concat("getCause is " + e1.getCause() + "\n\n");
				logger.log(Level.WARNING, "ldapObjStore.deleteObject(...) failed. \n"
						+ str, e1);

				str = (e1.getLocalizedMessage() + "\n\n");
				str = str.concat(e1.getCause() + "\n\n");
				throw new iPrintException(
						iPrintErrors.iPRINT_OTHER_ERROR, str);
			}

		} catch (NamingException e) {
			String str = "Naming exception while forming defaultAttrSet : ";
			logger.log(Level.SEVERE, str, e);
			throw new iPrintException(str);
		}

	}

	/**
	 * Removes the directory object first and then the server-side printer by name. If the
	 * directory delete fails, its ObjectStoreException leaves the method and the server-side
	 * printer stays.
	 */
	public void delete() throws iPrintException, LDAPCertException,
	ObjectStoreException {

		try {
			logger.info("Entering");
			ldapObjStore = new LDAPObjectStore(this.hostAddress, "",
					cred.getLdapUserDN(), cred.getUserPassword());
			// without a container the printer is the one in the manager's context, as create made it
			if (printerContext == null)
				formDefaultPAAttrSetUtil();
			ldapObjStore.deleteObject(printerFDN);
			createIPPService();
			ippService.removePrinter(printerName);
			logger.info("Exiting. Printer [ " + printerFDN
					+ " ] deleted Successfully.");
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
					"IPPException caught, Printer.delete failed, throwing iPrintException",
					e);
			throw new iPrintException(e);
		} catch (NamingException e) {
			throw new iPrintException(e);
		}
	}

	/**
	 * Builds a full PrinterAgentInfoExt. One attribute fetch fills paAttrSetUtil, then each
	 * formPa*Info call reads one value from it. The argument order must match the
	 * PrinterAgentInfoExt constructor exactly, because many arguments share a type and a swap
	 * would still compile. Driver and profile associations come from the same printer attributes
	 * and are attached one by one.
	 */
	public PrinterAgentInfoExt info() throws iPrintException {
		logger.fine("Entering");
		PrinterAgentInfoExt paInfo;

		try {

			AttrId[] paInfoAttrIds =
				new AttrId[] {
					AttrId.PRINTER_NAME, AttrId.PRINTER_DN,
					AttrId.PRINTER_STATE, AttrId.PRINTER_STATE_REASONS,
					AttrId.PRINTER_CONSOLE_BUFFER,
					AttrId.PRINTER_STATE_MESSAGE,
					AttrId.PRINTER_INPUT_ENABLED, AttrId.PRINTER_IPP_URI,
					AttrId.GATEWAY_COMMAND,
					AttrId.PRINTER_ACCOUNTING_LOAD_STRING,
					AttrId.PRINTER_DOC_FORMAT_SUPPORTED,
					AttrId.SECURITY_ENABLED,
					AttrId.URI_SECURITY_SUPPORTED,
					AttrId.PRINTER_AUDIT_FLAG,
					AttrId.LPR_ENABLED, AttrId.DIRECT_PRINT_ENABLED,
					AttrId.AUTO_DRIVER_UPDATE_ENABLED,
					AttrId.BANNER_NAME,
					AttrId.PRINTER_MODEL, AttrId.PRINTER_DATE_CREATED,
					AttrId.PRINTER_LOCATION,
					AttrId.PRINTER_DESCRIPTION,
					AttrId.PRINTER_ADMIN_MESSAGE, AttrId.JOB_COPIES,
					AttrId.JOB_COUNT, AttrId.JOBS_PROCESSED_SINCE_SERVICE,
					AttrId.JOBS_PROCESSED_TODAY,
					AttrId.PRINTER_USER_ACL_LIST,
					AttrId.PRINTER_POOL_NAME, AttrId.LPR_DATA_FILTER,
					AttrId.LPR_ACCESS_FILTER
				};

			// Must come before every formPa*Info call below, since they read paAttrSetUtil.
			paAttrSetUtil = getAttributeSet(paInfoAttrIds);

			paInfo =
				new PrinterAgentInfoExt(formPaStringInfo(AttrId.PRINTER_NAME
						.getId()), formPaStringInfo(AttrId.PRINTER_DN.getId()),
						formPaIntInfo(AttrId.PRINTER_STATE.getId()),
						formPaStringInfo(AttrId.PRINTER_STATE_REASONS.getId()),
						formPaStringInfo(AttrId.PRINTER_CONSOLE_BUFFER
								.getId()),
								formPaStringInfo(AttrId.PRINTER_STATE_MESSAGE
										.getId()), formPaBoolInfo(AttrId.PRINTER_INPUT_ENABLED
												.getId()), formPaStringInfo(AttrId.PRINTER_IPP_URI
														.getId()), formPaStringInfo(AttrId.GATEWAY_COMMAND
																.getId()), formPaStringInfo(AttrId.PRINTER_ACCOUNTING_LOAD_STRING
																		.getId()), formPaBoolInfo(AttrId.PRINTER_DOC_FORMAT_SUPPORTED
																				.getId()),
																				formPaBoolInfo(AttrId.SECURITY_ENABLED.getId()),
																				formPaBoolInfo(AttrId.URI_SECURITY_SUPPORTED.getId()),
																				formPaBoolInfo(AttrId.PRINTER_AUDIT_FLAG.getId()),
																				formPaBoolInfo(AttrId.LPR_ENABLED.getId()),
																				formPaBoolInfo(AttrId.DIRECT_PRINT_ENABLED.getId()),
																				formPaBoolInfo(AttrId.AUTO_DRIVER_UPDATE_ENABLED.getId()),
																				formPaStringInfo(AttrId.BANNER_NAME.getId()), formPaStringInfo(AttrId.PRINTER_MODEL.getId()),
																				formPaStringInfo(AttrId.PRINTER_DATE_CREATED.getId()),
																				formPaStringInfo(AttrId.PRINTER_LOCATION.getId()),
																				formPaStringInfo(AttrId.PRINTER_DESCRIPTION.getId()),
																				formPaStringInfo(AttrId.PRINTER_ADMIN_MESSAGE.getId()), formPaIntInfo(AttrId.JOB_COPIES.getId()),
																				formPaIntInfo(AttrId.JOB_COUNT.getId()), formPaIntInfo(AttrId.JOBS_PROCESSED_SINCE_SERVICE.getId()),
																				formPaIntInfo(AttrId.JOBS_PROCESSED_TODAY.getId()),
																				formPaStringInfo(AttrId.PRINTER_USER_ACL_LIST.getId()),
																				formPaStringInfo(AttrId.PRINTER_POOL_NAME.getId()));

			// Fills the shared platform map before drivers and profiles are loaded.
			Misc.formPlatformHashMap();

			// Uses the loader that skips the driver store host lookup, so info makes no extra LDAP
			// searches.
			ArrayList<ResourcePrinterId> assignedDrivers = getDriverStoreAndLoadDriverAttrsforInfo();
			ArrayList<DriverProfileId> assignedProfiles = getDriverStoreAndLoadProfileAttrs();

			int numResourcePrinterIDs = assignedDrivers.size();
			int numDriverProfileIDs = assignedProfiles.size();
			ResourcePrinterId rpid;
			DriverProfileId dpid;

			logger.info("numResourcePrinterIDs is : "
					+ numResourcePrinterIDs);
			logger.info("numDriverProfileIDs is : " + numDriverProfileIDs);

			for (int i = 0; i < numResourcePrinterIDs; i++) {

				rpid = assignedDrivers.get(i);
				paInfo.setrpid(rpid);
				logger.fine("paInfo.setrpid(rpid) done. ");
			}

			for (int i = 0; i < numDriverProfileIDs; i++) {
				dpid = assignedProfiles.get(i);
				paInfo.setdpid(dpid);
				logger.fine("paInfo.setdpid(dpid) done.");

			}
			logger.fine("Exiting with PrinterAgentInfoExt");
			return paInfo;

		} catch (NamingException e) {
			logger.log(Level.SEVERE,
			"NamingException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
	}

	/**
	 * Returns the first value of the attribute, converted with toString and trimmed, or null when
	 * the attribute or its value is missing. attrGroup is reassigned from paAttrSetUtil on every
	 * call.
	 */
	private String formPaStringInfo(String attrId) throws NamingException {
		logger.log(Level.FINE, "Entering with arg : " + attrId);
		attrGroup = paAttrSetUtil.getAttrGroup();
		IPPAttribute attr = attrGroup.findAttributeInGroup(attrId);
		Object obj = null;
		if (null != attr) {
			IPPValue value = attr.next();
			if (null != value) {
				obj = value.value;
				if ( null != obj) {
					logger.log(Level.FINE, "Exiting with string obj : "
							+ obj.toString().trim());
					return obj.toString().trim();
				}

			}
		}
		logger.log(Level.FINE, "Object not found, Exiting with null");
		return null;
	}

	/**
	 * Returns the first value as an int; it must be an Integer, or the cast throws
	 * ClassCastException. A missing attribute or value gives -1, which callers cannot tell apart
	 * from a stored -1.
	 */
	private int formPaIntInfo(String attrId) throws NamingException {
		logger.log(Level.FINE, "Entering with arg : " + attrId);
		attrGroup = paAttrSetUtil.getAttrGroup();
		IPPAttribute attr = attrGroup.findAttributeInGroup(attrId);
		Object obj = null;
		if (null != attr) {
			IPPValue value = attr.next();
			if (null != value) {
				obj = value.value;
				if ( null != obj) {
					logger.log(Level.FINE, "Exiting with integer : "
							+ ((Integer) obj).intValue());
					return ((Integer) obj).intValue();
				}

			}
		}
		logger.log(Level.FINE, "Object not found, Exiting with -1");
		return -1;
	}

	/**
	 * Maps the trimmed first value: 'true' or '1' gives true; 'false', 'none' or '0' gives false;
	 * any other text throws iPrintException. A missing attribute, value or object gives false.
	 * Example: an Integer 1 becomes the string '1' and yields true.
	 */
	private boolean formPaBoolInfo(String attrId) throws NamingException,
	iPrintException {
		logger.log(Level.FINE, "Entering with arg : " + attrId);
		attrGroup = paAttrSetUtil.getAttrGroup();
		IPPAttribute attr = attrGroup.findAttributeInGroup(attrId);
		Object obj = null;
		if (null != attr) {
			IPPValue value = attr.next();

			if (null != value) {
				obj = value.value;
				if ( null != obj) {
					String strVal = new String(obj.toString().trim());
					logger.log(Level.FINE, "Exiting with ( for " + attrId
							+ " ) boolean value : " + strVal);
					if (strVal.equals("true") || strVal.equals("1")) {
						logger.fine("returning true");
						return true;
					} else if (strVal.equals("false") || strVal.equals("none")
							|| strVal.equals("0")) {
						logger.fine("returning false");
						return false;
					} else {
						iPrintException e = new iPrintException(
								iPrintErrors.iPRINT_OTHER_ERROR,
								"Invalid boolean value : " + strVal);
						logger.log(Level.INFO,
								"Incorrect comparison. This should never happen. Please recheck",
								e);
						throw e;
					}
				} else {
					logger.info("The value of obj might be null");
				}
			}
		}
		logger.log(Level.FINE, " Object not found for : " + attrId
				+ " , Exiting with boolean value : false ");
		return false;
	}

	/**
	 * Passes a null id array to getAttributeSet, which hands null on to listObjectAttributes; the
	 * result is also kept in paAttrSetUtil.
	 */
	public iPrintAttrSetUtil propertyInfo() throws iPrintException {
		logger.info("Entering Printer.propertyInfo()");
		paAttrSetUtil = getAttributeSet((AttrId[]) null);
		logger.info("Exiting from Printer.propertyInfo()");
		return paAttrSetUtil;
	}

	/**
	 * Returns the printers sorted by name, as built by getPrinterAgents.
	 */
	public PrinterAgentInfoExt[] list() throws iPrintException, LDAPCertException {
		logger.info("Entering");
		PrinterAgentInfoExt[] paInfoList = getPrinterAgents();
		logger.info("Exiting");
		return paInfoList;
	}

	/**
	 * Returns the printers in server order with a reduced attribute set, as built by
	 * getPrinterAgentsV2.
	 */
	public ArrayList listPrinterAgents() throws iPrintException, LDAPCertException {
		return getPrinterAgentsV2();
	}

	/**
	 * Fills the map of plain options. For these keys, handlePaModifyAttrSetUtil turns yes/no into
	 * 1/0 and stores other values as given. Keys not listed here are ignored there unless they
	 * start with 'driver-' or 'profile-'.
	 */
	private void formGlobalHashMap(){

		globalHashMapCopy.put("accounting-load-string",AttrId.PRINTER_ACCOUNTING_LOAD_STRING);
		globalHashMapCopy.put("gateway-load-string",AttrId.GATEWAY_COMMAND);
		globalHashMapCopy.put("description",AttrId.PRINTER_DESCRIPTION);
		globalHashMapCopy.put("location",AttrId.PRINTER_LOCATION);
		globalHashMapCopy.put("banner",AttrId.BANNER_NAME);
		globalHashMapCopy.put("direct-print-enabled",AttrId.DIRECT_PRINT_ENABLED);
		globalHashMapCopy.put("lpr-input-enabled",AttrId.LPR_ENABLED);
		globalHashMapCopy.put("ssl-required", AttrId.SECURITY_ENABLED);
		globalHashMapCopy.put("auto-driver-update", AttrId.AUTO_DRIVER_UPDATE_ENABLED);
		globalHashMapCopy.put("audit-enabled", AttrId.PRINTER_AUDIT_FLAG);
		globalHashMapCopy.put("user-hold-enabled", AttrId.JOB_HOLDS_ENABLED);
		globalHashMapCopy.put("operator-hold-enabled", AttrId.JOB_OPERATOR_HOLD_DEFAULTS);
	}

	/**
	 * Loads the printer's driver associations. The four resource attributes are parallel
	 * multi-valued lists, so index i of OS, CPU, file name and URI together form one
	 * ResourcePrinterId. Example: OS values [a, b], with two values in each other list, give two
	 * entries. The load also refreshes hostAddressFromDriverStoreIPPURI as a side effect.
	 */
	private ArrayList<ResourcePrinterId> getDriverStoreAndLoadDriverAttrs() throws iPrintException {
		logger.info("Entering with no args.");

		ResourcePrinterId rpid;
		String attrValueURI, cpuValue ,attrValueOS, attrValueFileName;
		ArrayList<ResourcePrinterId> assignedDrivers =null;

		AttrId[] attrIDs =
			new AttrId[] { AttrId.RESOURCE_DRIVER_CLIENT_FILENAME, AttrId.RESOURCE_DRIVER_CPU,
				AttrId.RESOURCE_DRIVER_PLATFORM_OS, AttrId.RESOURCE_URI,
				AttrId.PRINTER_DRIVER_STORE};

		iPrintAttrSetUtil attrSet = getAttributeSet(attrIDs);

		String driverStoreDN = attrSet.getAttributeValueString(AttrId.PRINTER_DRIVER_STORE);
		hostAddressFromDriverStoreIPPURI = findHostAddressFromiPrintDriverStoreIPPURI();
		logger.info("hostAddressFromDriverStoreIPPURI is " + hostAddressFromDriverStoreIPPURI);

		// A printer without a driver store attribute is an error, even though the host lookup
		// above has already run.
		if (driverStoreDN == null) {
			String msg = AttrId.PRINTER_DRIVER_STORE.getId() + "does not exist.";
			iPrintException e = new iPrintException(iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND, msg);
			msg = msg.concat("getAttributeValueString and getDriverStoreAndLoadDriverAttrs failed");
			logger.log(Level.SEVERE, msg, e);
			throw e;
		}

		Attribute fileNameAttr = null, platOSAttr = null, uriAttr = null, cpuAttr = null;
		try {
			fileNameAttr = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);
			platOSAttr = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS);
			uriAttr = attrSet.getAttribute(AttrId.RESOURCE_URI);
			cpuAttr = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_CPU);

		} catch (iPrintException e) {
			// If getAttribute fails for any of the four attributes, the printer is treated as
			// having no drivers and an empty list is returned rather than an error.
			assignedDrivers = new ArrayList<>();
			logger.info("Currently no drivers associated, #assignedDrivers = "
					+ assignedDrivers.size());
			return assignedDrivers;
		}

		if ((fileNameAttr != null) && (platOSAttr != null) && (uriAttr != null)
				&& (cpuAttr != null)) {
			int numResourcePrinterIDs;
			// Lists of different lengths cannot be paired by index, so a size mismatch is reported
			// as an invalid resource id.
			if (((numResourcePrinterIDs = fileNameAttr.size()) == platOSAttr
					.size())
					&& (numResourcePrinterIDs == uriAttr.size())
					&& (numResourcePrinterIDs == cpuAttr.size())) {

				assignedDrivers = new ArrayList<>(numResourcePrinterIDs);

				for (int i = 0; i < numResourcePrinterIDs; i++) {
					try {
						attrValueOS = (String) platOSAttr.get(i);
						attrValueFileName = (String) fileNameAttr.get(i);
						attrValueURI = (String) uriAttr.get(i);
						cpuValue = (String) cpuAttr.get(i);
						logger.info("driverUri added is : " + attrValueURI
								+ " and new driverAssociation is : "
								+ attrValueFileName);
						rpid = new ResourcePrinterId(new ResourceOSType(
								attrValueOS, cpuValue), attrValueURI,
								attrValueFileName);

						assignedDrivers.add(i, rpid);

					} catch (NamingException e) {
						String msg = "NamingException due to iPRINT_PRINTER_INVALID_RESOURCE_ID.";
						iPrintException e1 = new iPrintException(
								iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID,
								msg);
						msg =  msg.concat("assignedDrivers.add failed in getDriverStoreAndLoadDriverAttrs.");
						logger.log(Level.SEVERE, msg, e1);
						throw e1;
					}
				}

				logger.info("returning assignedDrivers with size = "
						+ assignedDrivers.size());
				return assignedDrivers;

			}

			String msg = "\nSome resource printer ID attrs are not the same size";
			iPrintException e = new iPrintException(
					iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID, msg);
			logger.log(Level.SEVERE, msg);
			throw e;

		}

		String msg = "\n Some resource printer ID attrs are null";
		iPrintException e = new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID, msg);
		msg =  msg.concat("getDriverStoreAndLoadDriverAttrs failed.");
		logger.log(Level.SEVERE, msg, e);
		throw e;

	}

	/**
	 * Removes at most one entry: the first whose OS type equals the platform's type. The loop
	 * stops right after the removal because later indices shift and the cached size no longer
	 * holds. The same list object is changed and returned.
	 */
	private ArrayList<ResourcePrinterId> removeResourceForThisPlatform(
			ArrayList<ResourcePrinterId> assignedDrivers,
			ResourceOSType currentPlatform) throws iPrintException {

		int numResourcePrinterIDs = assignedDrivers.size();
		ResourcePrinterId rpid;

		logger.info("\nRemoving Resource For this platform: " + currentPlatform.getName());
		logger.info("\nNumber of platforms: " + numResourcePrinterIDs);
		for (int i = 0; i < numResourcePrinterIDs; i++) {

			rpid = assignedDrivers.get(i);
			logger.info("Member" + i + ": " + rpid.getResourceOS().getName());
			if (rpid.getResourceOS().getType() == currentPlatform.getType()) {

				logger.info("Removing : Index on found value: " + i);
				assignedDrivers.remove(i);
				break;
			}
		}

		logger.info("returning assignedDrivers with size = "
				+ assignedDrivers.size() + " after removal");
		return assignedDrivers;
	}

	/**
	 * Checks that the driver exists in the driver store for its platform. The repository name is
	 * 'driver_<os>_<cpu>_en', so OS 'x' with CPU 'y' gives 'driver_x_y_en'. Drivers are listed
	 * from hostAddressFromDriverStoreIPPURI, which must already be set. Matching is exact and
	 * case-sensitive, and an empty repository returns false.
	 */
	private boolean validateNewDriverName(ResourcePrinterId rpid) throws iPrintException {
		logger.info("Entering");
		// check if the input driverName is in the list of existing driver names

		String newDriverName = rpid.getDriverName();
		String platform = rpid.getResourceOS().getName();
		String reposName = "driver_" + rpid.getResourceOS().getName() + "_"
		+ rpid.getResourceOS().getCpu() + "_en";
		Driver driver = new Driver(this.hostAddressFromDriverStoreIPPURI, reposName);
		PrinterDriverInfo[] driverInfos = driver.list();

		int size = driverInfos.length;

		if (size == 0) {
			logger.info("No drivers exist in the driver store for this platform - "
							+ platform);
			return false;
		}
		logger.info("number of drivers for this platform - " + platform + " are : "
				+ size);
		for (int i = 0; i < size; i++) {

			if (newDriverName.equals(driverInfos[i].getDriverName())) {
				logger.info("The driverUri of matching driverName is : "
						+ driverInfos[i].getResourceURI());
				return true;
			}
		}
		logger.info("driverName not found in existing driverNames list");
		return false;
	}

	/**
	 * Applies one 'driver-<platform>' option to paModifyAttrSetUtil. A name that is blank once
	 * spaces are removed clears the platform's driver and profile, but only when the command line
	 * has no non-blank profile for that platform. A non-blank name must exist in the driver store
	 * and replaces any driver and profile for the platform. Rejected options append to errorString
	 * and return the set unchanged; otherwise the whole driver and profile lists are written back.
	 */
	public iPrintAttrSetUtil fillModifyDriverAttrs(
			iPrintAttrSetUtil paModifyAttrSetUtil, Map.Entry<String,String> opt, HashMap cl) throws iPrintException {

		logger.info("Entering ");
		int i;
		String driverUri;
		String attrToModify = opt.getKey();
		String newDriverName = opt.getValue();
		String nullDriver;
		logger.info("new driver association for driver-platform> - "
				+ attrToModify + " is : " + newDriverName);

		Misc.formPlatformHashMap();
		// Example: key 'driver-x' gives platform 'x', which is looked up in Misc.platformHashMap
		// after it is filled.
		int beginIndex = ("driver-").length();
		String platform = attrToModify;
		platform = platform.substring(beginIndex);
		ResourceOSType currentPlatform = Misc.platformHashMap
		.get(platform);

		// Loading the drivers first also refreshes the driver store host that the URI and the
		// validation below need.
		ArrayList<ResourcePrinterId> assignedDrivers = getDriverStoreAndLoadDriverAttrs();

		ArrayList<DriverProfileId> assignedProfiles = getDriverStoreAndLoadProfileAttrs();

		driverUri = null;
		try {
			if (this.hostAddressFromDriverStoreIPPURI != null) {
				driverUri = new String("http://"+ this.hostAddressFromDriverStoreIPPURI+ ":631/ids/driver_"
						+ currentPlatform.getName()
						+ "_"
						+ currentPlatform.getCpu()
						+ "_en/"
						+ IPPUri.encode(newDriverName).replaceAll("%28", "(")
						.replaceAll("%29", ")"));
			}
		} catch (IPPException e) {
			throw new iPrintException(e);
		}

		logger.info("resourceUri/driverUri is : " + driverUri);
		ResourcePrinterId newSelectedDriver = new ResourcePrinterId(currentPlatform,driverUri,newDriverName);

		nullDriver = newDriverName;
		nullDriver = nullDriver.replace(" ", "");

		// Example: a value of '  ' becomes '' and counts as no driver; with no drivers assigned
		// there is nothing to remove.
		if (assignedDrivers.size() == 0 && nullDriver.equals("")) {
			logger.info("no assigned drivers and newDriver. Nothing to do.");
			return paModifyAttrSetUtil;
		} // driver and drivers are null -- nothing to do.

		if (nullDriver.equals("")) {
			// if PROFILE for this platform is not NULL ignore driver

			logger.info("driverAssociation is NONE.");
			String option = attrToModify;
			// Maps 'driver-x' to the matching profile option 'profile-x'.
			option = option.replace("driver", "profile");
			String noProfile = "";
			String newProfileName = null;
			if (cl.containsKey(option)) {
				newProfileName = cl.get(option).toString();
				noProfile = newProfileName;
				noProfile = noProfile.replace(" ", "");
			}

			if (!(cl.containsKey(option))
					|| (cl.containsKey(option) && noProfile.equals(""))) {

				logger.info("new driverAssociation and ProfileAssociation are NONE");
				assignedDrivers = removeResourceForThisPlatform(assignedDrivers, currentPlatform);
				assignedProfiles = removeProfileForThisPlatform(assignedProfiles, currentPlatform);
			} else {

				String str = new String(
						" \n Error - Trying to associate a non-empty profile("
						+ newProfileName
						+ ") for a empty driver. Driver association attribute modification is ignored for platform - "
						+ currentPlatform.getName()
						+ "_"
						+ currentPlatform.getCpu()
						+ " Modification Ignored. Continued modifying the rest.\n");
				this.errorString = this.errorString.concat(str);
				logger.warning(str);
				return paModifyAttrSetUtil;
			}

		} // driver association is NONE. corresponding profile has to be empty
		else {

			logger.info("new driver association is not empty/null");
			if (!validateNewDriverName(newSelectedDriver)) {
				String str = new String(
						"\n Error - Driver does not exist in the DriverStore."
						+ "  Modification Ignored. Continued modifying the rest.");
				this.errorString = this.errorString.concat(str);
				logger.warning(str);
				return paModifyAttrSetUtil;
			} // validate new driver name

			// The old profile is removed along with the old driver, so no profile points at a
			// driver that is no longer assigned.
			if (assignedDrivers.size() != 0) {
				assignedDrivers = removeResourceForThisPlatform(assignedDrivers,
						currentPlatform);
				assignedProfiles = removeProfileForThisPlatform(
						assignedProfiles, currentPlatform);
			}
			else {
				logger.info("no previously assigned driver associations.");
			}

			assignedDrivers.add(newSelectedDriver);

		}

		int numResourcePrinterIDs = assignedDrivers.size();
		logger.info("value of numResourcePrinterIDs is : " + numResourcePrinterIDs);
		// Each of the four lists is first given a null value at position -1 and then one value per
		// entry at positions 0 to n-1, so all four are written in full and in the same order.
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.RESOURCE_DRIVER_PLATFORM_OS, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.RESOURCE_DRIVER_CLIENT_FILENAME, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.RESOURCE_URI, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.RESOURCE_DRIVER_CPU, null, -1);

		ResourcePrinterId rpid;
		for (i = 0; i < numResourcePrinterIDs; i++) {
			rpid = assignedDrivers.get(i);

			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.RESOURCE_DRIVER_PLATFORM_OS, rpid.getResourceOS()
							.getName(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.RESOURCE_DRIVER_CLIENT_FILENAME, rpid
							.getDriverName(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.RESOURCE_URI, rpid.getResourceURI(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.RESOURCE_DRIVER_CPU, rpid.getResourceOS().getCpu(), i);

		}

		int numDriverProfileIDs = assignedProfiles.size();
		logger.info("numDriverProfileIDs are : " + numDriverProfileIDs);

		// Profiles are rewritten in full as well, since a driver change above may have removed
		// one.
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_OS, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_NAME, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_DRIVER_URI, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_CPU, null, -1);

		DriverProfileId dpid;

		for (i = 0; i < numDriverProfileIDs; i++) {
			dpid = assignedProfiles.get(i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_OS, dpid.getResourceOS().getName(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_NAME, dpid.getProfileName(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_DRIVER_URI, dpid.getResourceURI(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_CPU, dpid.getResourceOS().getCpu(), i);
		}

		logger.info("Exiting with modified paModifyAttrSetUtil for driver association");

		return paModifyAttrSetUtil;
	}

	/**
	 * Profile counterpart of removeResourceForThisPlatform: it removes only the first profile
	 * whose OS type matches and stops at once, because removal shifts later indices.
	 */
	private ArrayList<DriverProfileId> removeProfileForThisPlatform(
			ArrayList<DriverProfileId> assignedProfiles, ResourceOSType currentPlatform)
	throws iPrintException {

		int numDriverProfileIDs = assignedProfiles.size();
		DriverProfileId dpid;

		logger.info("\nRemoving Profile for this platform: " + currentPlatform.getName());
		logger.info("\nNumber of platforms: " + numDriverProfileIDs);
		for (int i = 0; i < numDriverProfileIDs; i++) {

			dpid = assignedProfiles.get(i);
			logger.info("Member" + i + ": " + dpid.getResourceOS().getName());
			if (dpid.getResourceOS().getType() == currentPlatform.getType()) {

				logger.info("Removing : Index on found value: " + i);
				assignedProfiles.remove(i);
				break;
			}

		}

		return assignedProfiles;
	}

	/**
	 * Loads profile associations from four parallel attributes, where OS, name, driver URI and CPU
	 * at index i form one DriverProfileId. A missing driver store is an error. If getAttribute
	 * fails, an empty list is returned. Unequal list sizes or a null attribute give an invalid
	 * profile id error.
	 */
	private ArrayList<DriverProfileId> getDriverStoreAndLoadProfileAttrs()
	throws iPrintException {
		logger.fine("\n Entering with no args.");

		DriverProfileId dpid;
		Attribute profileOS = null, profileName = null, profileDriverUri = null, profileCpu = null;
		String attrValueOS, attrValueName, attrValueURI, cpuValue;
		ArrayList<DriverProfileId> assignedProfiles = null;

		AttrId[] attrIDs =
			new AttrId[] { AttrId.PROFILE_OS, AttrId.PROFILE_NAME,
				AttrId.PROFILE_DRIVER_URI, AttrId.PROFILE_CPU,
				AttrId.PRINTER_DRIVER_STORE };

		iPrintAttrSetUtil attrSet = getAttributeSet(attrIDs);

		String driverStoreDN = attrSet.getAttributeValueString(AttrId.PRINTER_DRIVER_STORE);

		if (driverStoreDN == null) {

			String msg = "\n AttrId.PRINTER_DRIVER_STORE.getId() does not exist.";
			iPrintException e = new iPrintException(iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND, msg);
			msg =  msg.concat("getDriverStoreAndLoadProfileAttrs with error:iPRINT_MOD_ATTR_NOT_FOUND \n");
			logger.log(Level.SEVERE, msg, e);
			throw e;

		}

		try {
			profileOS = attrSet.getAttribute(AttrId.PROFILE_OS);
			profileName = attrSet.getAttribute(AttrId.PROFILE_NAME);
			profileDriverUri = attrSet.getAttribute(AttrId.PROFILE_DRIVER_URI);
			profileCpu = attrSet.getAttribute(AttrId.PROFILE_CPU);

		} catch (iPrintException e) {
			assignedProfiles = new ArrayList<>();
			logger.info("Currently no Profiles associated, #assignedProfiles = "
					+ assignedProfiles.size());
			return assignedProfiles;
		}

		if ((profileOS != null) && (profileName != null)
				&& (profileDriverUri != null) && (profileCpu != null)) {
			int numDriverProfileIDs;
			if (((numDriverProfileIDs = profileOS.size()) == profileName.size())
					&& (numDriverProfileIDs == profileDriverUri.size())
					&& (numDriverProfileIDs == profileCpu.size())) {

				assignedProfiles = new ArrayList<>(numDriverProfileIDs);

				for (int i = 0; i < numDriverProfileIDs; i++) {
					try {
						attrValueOS = (String) profileOS.get(i);
						attrValueName = (String) profileName.get(i);
						attrValueURI = (String) profileDriverUri.get(i);
						cpuValue = (String) profileCpu.get(i);

						logger.info("\nProfileUri added is : " + attrValueURI
								+ " and new ProfileAssociation is : "
								+ attrValueName);

						dpid = new DriverProfileId(new ResourceOSType(
								attrValueOS, cpuValue), attrValueURI,attrValueName);
						assignedProfiles.add(i, dpid);

					} catch (NamingException e) {
						String msg = "NamingException. Failed to add profiles.";
						iPrintException e1 = new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID, msg);
						msg =  msg.concat("getDriverStoreAndLoadProfileAttrs failed. \n");
						logger.log(Level.SEVERE, msg, e1);
						throw e1;
					}
				}

				logger.fine("returning assignedProfiles with size = "
						+ assignedProfiles.size() + "\n");
				return assignedProfiles;
			}

			String msg = "\nSome driver profile ID attrs are not the same size";
			iPrintException e = new iPrintException(
					iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID, msg);
			msg =  msg.concat("getDriverStoreAndLoadProfileAttrs failed with eror:" +
					"iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID \n");
			logger.log(Level.SEVERE, msg, e);
			throw e;
		}

		String msg = "\n Some driver profile ID attrs are null.\n";
		iPrintException e = new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID, msg);
		msg =  msg.concat("getDriverStoreAndLoadProfileAttrs failed with eror:" +
		"iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID \n");
		logger.log(Level.SEVERE, msg, e);
		throw e;

	}

	/**
	 * Returns the first driver association whose OS type equals the platform's, or null when there
	 * is none. Loading the list also refreshes the driver store host.
	 */
	public ResourcePrinterId getAssignedDriver(ResourceOSType currentPlatform)
	throws iPrintException {

		ArrayList<ResourcePrinterId> assignedDrivers = getDriverStoreAndLoadDriverAttrs();
		if (assignedDrivers == null) {
			logger.info("No driver associations exist for any platform");
			return null;
		}
		logger.info("\nCurrent Platform osTypeString: " + currentPlatform.getName());
		int numResourcePrinterIDs = assignedDrivers.size();
		ResourcePrinterId rpid;

		for (int i = 0; i < numResourcePrinterIDs; i++) {

			rpid = assignedDrivers.get(i);
			if (rpid.getResourceOS().getType() == currentPlatform.getType()) {

				logger.info("Returning ResourcePrinterId with resourceUri : "
						+ rpid.getResourceURI());
				return rpid;
			}
		}

		logger.info("No driver association exists for this platform - " +
				currentPlatform.getName() + "_" + currentPlatform.getCpu());
		return null;
	}

	/**
	 * Applies one 'profile-<platform>' option and first picks the driver URI the profile binds to.
	 * With no matching driver option it uses the assigned driver's URI, or null when there is
	 * none. A blank driver option gives null. A named driver gets a new URI, must pass validation,
	 * and replaces the platform's driver and old profile. Next, a blank profile removes the
	 * platform's profile, and a named one replaces it only when a driver URI exists; otherwise an
	 * error is appended.
	 */
	public iPrintAttrSetUtil fillModifyProfileAttrs(
			iPrintAttrSetUtil paModifyAttrSetUtil, Map.Entry<String,String> opt, HashMap cl)
	throws iPrintException {

		logger.info("\n Entering with paModifyAttrSetUtil, Option, CommandLine");
		ResourcePrinterId existingAssignedDriver;
		int i;
		String existingDriverUri, selectedDriverUri;

		DriverProfileId newSelectedProfile;

		String attrToModify = opt.getKey();
		String newProfileName = opt.getValue();
		String noProfile = newProfileName;
		noProfile = noProfile.replace(" ", "");

		Misc.formPlatformHashMap();

		int beginIndex = ("profile-").length();

		String platform = attrToModify.substring(beginIndex);
		ResourceOSType currentPlatform = Misc.platformHashMap.get(platform);

		existingDriverUri = null;
		selectedDriverUri = null;

		ArrayList<DriverProfileId> assignedProfiles = getDriverStoreAndLoadProfileAttrs();

		// This also refreshes hostAddressFromDriverStoreIPPURI, which the driver URI below needs.
		existingAssignedDriver = getAssignedDriver(currentPlatform);
		if (existingAssignedDriver != null) {
			existingDriverUri = existingAssignedDriver.getResourceURI();
		}
		logger.info("\n existingDriverUri is : " + existingDriverUri + "\n");

		// Example: 'profile-x' becomes 'driver-x', the driver option for the same platform.
		String option = attrToModify.replace("profile", "driver");
		if (!(cl.containsKey(option))) {

			logger.info("Use existingDriverUri for profile association - " + existingDriverUri);
			selectedDriverUri = existingDriverUri;

		} else {

			String driverName = cl.get(option).toString();

			String noDriver = driverName;
			noDriver = noDriver.replace(" ", "");

			if (noDriver.equals("")) {

				selectedDriverUri = null;
			} else {

				try {
					selectedDriverUri = new String("http://"+ this.hostAddressFromDriverStoreIPPURI + ":631/ids/driver_"
							+ currentPlatform.getName()
							+ "_"
							+ currentPlatform.getCpu()
							+ "_en/"
							+ IPPUri.encode(driverName).replaceAll("%28", "(").replaceAll("%29", ")"));
				} catch (IPPException e) {
					logger.info("IPPUri.encode threw IPPException, throwing iPrintException");
					throw new iPrintException(e);
				}

				ResourcePrinterId newSelectedDriver = new ResourcePrinterId(currentPlatform,selectedDriverUri,driverName);
				if (!validateNewDriverName(newSelectedDriver)) {
					String str = new String("\n Error - Driver:(" + driverName +
							") does not exist in the DriverStore.  Modification Ignored. Continued modifying the rest.");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return paModifyAttrSetUtil;
				} else {
					ArrayList<ResourcePrinterId> assignedDrivers = getDriverStoreAndLoadDriverAttrs();

					if (assignedDrivers.size() != 0) {
						assignedDrivers = removeResourceForThisPlatform(assignedDrivers, currentPlatform);
						assignedProfiles = removeProfileForThisPlatform(assignedProfiles, currentPlatform);
					}
					else
						logger.info("no previously assigned driver associations.");

					assignedDrivers.add(newSelectedDriver);

					int numResourcePrinterIDs = assignedDrivers.size();
					logger.info("value of numResourcePrinterIDs is : " + numResourcePrinterIDs);
					paModifyAttrSetUtil.appendValueToAttributeValueSet(
							AttrId.RESOURCE_DRIVER_PLATFORM_OS, null, -1);
					paModifyAttrSetUtil.appendValueToAttributeValueSet(
							AttrId.RESOURCE_DRIVER_CLIENT_FILENAME, null, -1);
					paModifyAttrSetUtil.appendValueToAttributeValueSet(
							AttrId.RESOURCE_URI, null, -1);
					paModifyAttrSetUtil.appendValueToAttributeValueSet(
							AttrId.RESOURCE_DRIVER_CPU, null, -1);

					ResourcePrinterId rpid;
					for (i = 0; i < numResourcePrinterIDs; i++) {
						rpid = assignedDrivers.get(i);

						paModifyAttrSetUtil.appendValueToAttributeValueSet(
								AttrId.RESOURCE_DRIVER_PLATFORM_OS,
								rpid.getResourceOS().getName(), i);
						paModifyAttrSetUtil.appendValueToAttributeValueSet(
								AttrId.RESOURCE_DRIVER_CLIENT_FILENAME, rpid
								.getDriverName(), i);
						paModifyAttrSetUtil.appendValueToAttributeValueSet(
								AttrId.RESOURCE_URI, rpid.getResourceURI(), i);
						paModifyAttrSetUtil.appendValueToAttributeValueSet(
								AttrId.RESOURCE_DRIVER_CPU, rpid.getResourceOS().getCpu(), i);

					}
				}
			}
		}

		logger.info("driverUri going into the ipp request is : " + selectedDriverUri);
		newSelectedProfile = new DriverProfileId(currentPlatform,selectedDriverUri,newProfileName);

		// Nothing is written when no profiles exist and the new profile is blank.
		if (assignedProfiles.size() == 0 && (newProfileName == null || noProfile.equals(""))) {

			logger.info(" No profiles exist on any platform and assigning NONE profile. Nothing to do.");
			return paModifyAttrSetUtil;
		}// both profile and profiles are null -- nothing to do.

		if (newProfileName == null || noProfile.equals("")) {
			logger.info("assigning NONE profile to driver association");
			assignedProfiles = removeProfileForThisPlatform(assignedProfiles, currentPlatform);
		} // new profile is none -- remove previously assigned profile
		else {
			// new profile is not none
			if (selectedDriverUri != null) {
				// driverAssociation exists; & new profile is NOT NONE
				logger.info("assigning non-empty profile to non-empty driver association.");

				assignedProfiles = removeProfileForThisPlatform(assignedProfiles, currentPlatform);

				assignedProfiles.add(newSelectedProfile);
			} else {
				// The existing profile for the platform is still removed in this branch, so the
				// list written below drops it even though the option is rejected.
				logger.warning("Trying to associate profile without driver association.");
				assignedProfiles = removeProfileForThisPlatform(assignedProfiles, currentPlatform);

				String str = new String(
						"\n Error - Trying to associate profile without driver association. Associate driver first.  " +
						"Modification Ignored. Continued with other attribute modifications. \n");
				this.errorString = this.errorString.concat(str);
				logger.warning(str);
			} // new profile is not none and driver association is NULL
		}// new profile is not null and not none

		int numDriverProfileIDs = assignedProfiles.size();
		logger.info("numDriverProfileIDs are : " + numDriverProfileIDs);

		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_OS, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_NAME, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_DRIVER_URI, null, -1);
		paModifyAttrSetUtil.appendValueToAttributeValueSet(
				AttrId.PROFILE_CPU, null, -1);

		for (i = 0; i < numDriverProfileIDs; i++) {
			DriverProfileId dpid = assignedProfiles.get(i);

			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_OS, dpid.getResourceOS().getName(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_NAME, dpid.getProfileName(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_DRIVER_URI, dpid.getResourceURI(), i);
			paModifyAttrSetUtil.appendValueToAttributeValueSet(
					AttrId.PROFILE_CPU, dpid.getResourceOS().getCpu(), i);
		}

		logger.info("Exiting with modified paModifyAttrSetUtil for profile association \n");
		return paModifyAttrSetUtil;
	}

	/**
	 * Decides whether a direct-print option may be applied. 'no' is always allowed. 'yes' is
	 * refused when auditing is on or being turned on: the command-line audit option is used when
	 * present, otherwise the printer's current audit flag is read. Any value other than yes/no,
	 * for either option, is refused, and comparisons ignore case. A refusal appends to errorString
	 * and returns false, so the caller skips only this option.
	 */
	private boolean qualifyDirectPrintEnabling(HashMap cl, Map.Entry<String,String> opt)
	throws iPrintException {

		logger.info("\n Entering");
		String directPrintingEnabled = opt.getValue();
		boolean directPrintEnabled;

		if (directPrintingEnabled.equalsIgnoreCase("no")) {
			return true;
		}

		else if (directPrintingEnabled.equalsIgnoreCase("yes")) {
			// check if Audit Feature is enabled
			String audit = cl.containsKey("audit-enabled") ? cl.get("audit-enabled").toString() : null;
			if (audit == null) { // audit feature was NOT entered from the
				// command line
				// check from directory
				AttrId[] attrIds = new AttrId[] { AttrId.PRINTER_AUDIT_FLAG };
				// The audit flag is read live from the printer. getAttributeValueBoolean must
				// return a non-null Boolean, since toString and booleanValue are called on it.
				iPrintAttrSetUtil attrUtil = this.getAttributeSet(attrIds);
				Boolean b1 = attrUtil.getAttributeValueBoolean(AttrId.PRINTER_AUDIT_FLAG);
				logger.info("getAttributeValueBoolean for audit returned : " + b1.toString());
				directPrintEnabled = b1.booleanValue();
				if (directPrintEnabled) {
					String str = new String(
							"\n INFO - As Audit is Enabled, direct-Printing cannot be enabled. Modification ignored. Continued modifying the rest. \n");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return false;
				} else
					return true;

			} // check from directory
			else { // audit is entered from the command line

				if (audit.equalsIgnoreCase("yes")) {
					String str = new String(
							"\n INFO - Attempt to enable both audit and Direct-Printing. Only either of them should be enabled. Modification ignored. Continued modifying the rest. \n");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return false;
				} else if (audit.equalsIgnoreCase("no"))
					return true;
				else {
					String str = new String(
							"\n Error - invalid value. Only yes/no allowed for audit enabling. Modification ignored. Continued modifying the rest.\n");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return false;
				}
			}

		} else {
			String str = new String(
					"\n Error - yes/no required for direct-printing attr modification. Invalid value entered. Modification ignored. Continued modifying the rest. \n");
			this.errorString = this.errorString.concat(str);
			logger.warning(str);
			return false;
		}

	}

	/**
	 * Mirror of qualifyDirectPrintEnabling with the roles swapped: enabling audit is refused when
	 * direct printing is requested or already enabled.
	 */
	private boolean qualifyAuditEnabling(HashMap cl, Map.Entry<String,String> opt)
	throws iPrintException {


		logger.info("\n Entering");
		String auditingEnabled = opt.getValue();
		boolean auditEnabled;

		if (auditingEnabled.equalsIgnoreCase("no")) {
			return true;
		}

		else if (auditingEnabled.equalsIgnoreCase("yes")) {
			// check if direct-print-enabled
			String directPrintingEnabled = cl.containsKey("direct-print-enabled")
					? cl.get("direct-print-enabled").toString() : null;

			if (directPrintingEnabled == null) { // direct print was not entered
				// from the command line
				// check from directory
				AttrId[] attrIds = new AttrId[] {AttrId.DIRECT_PRINT_ENABLED };
				iPrintAttrSetUtil attrUtil = this.getAttributeSet(attrIds);
				Boolean b1 = attrUtil.getAttributeValueBoolean(AttrId.DIRECT_PRINT_ENABLED);
				logger.info("getAttributeValueBoolean for audit returned : " + b1.toString());
				auditEnabled = b1.booleanValue();
				if (auditEnabled) {
					String str = new String(
							"\n INFO - As Direct-Printing is Enabled, audit feature cannot be enabled. Please disable direct-printing. Modification Ignored. Continued modifying the rest. \n");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return false;
				} else
					return true;
			} // check from directory
			else { // direct print is entered from the command line

				if (directPrintingEnabled.equalsIgnoreCase("yes")) {
					String str = new String(
							"\n INFO - Attempt to enable both audit and direct-printing. Only one at a time can be enabled. Modification Ignored. Continued modifying the rest. \n");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return false;
				} else if (directPrintingEnabled.equalsIgnoreCase("no"))
					return true;
				else {
					String str = new String(
							"\n Error - yes/no required. Invalid value entered for direct-print-enabled attr. Modification Ignored. Continued modifying the rest. \n");
					this.errorString = this.errorString.concat(str);
					logger.warning(str);
					return false;
				}
			}

		} else {
			String str = new String(
					"\n Error - yes/no required for audit-enable attr modification. Invalid value entered. Modification Ignored. Continued modifying the rest. \n");
			this.errorString = this.errorString.concat(str);
			logger.warning(str);
			return false;
		}

	}

	/**
	 * Turns the option map into one attribute set. Plain options from globalHashMapCopy are
	 * handled in place. 'driver-' and 'profile-' keys are collected and processed together after
	 * the loop, so the outcome does not depend on the map's iteration order. Any other key is
	 * skipped without a message.
	 */
	private iPrintAttrSetUtil handlePaModifyAttrSetUtil(HashMap cl)
	throws iPrintException {
		logger.info("Entering");
		boolean modifyDirectPrintEnabling;
		boolean modifyAuditEnabling;
		String attrToModify, newAttrValue;
		Iterator<Map.Entry<String,String>> itrOptions = cl.entrySet().iterator();
		iPrintAttrSetUtil paModifyAttrSetUtil = new iPrintAttrSetUtil();
		Map.Entry<String,String> opt = null;
		AttrId attrId;

		List<String> driverOptionKey = new ArrayList<>();
		List<String> profileOptionKey = new ArrayList<>();

		while (itrOptions.hasNext()) {
			opt = itrOptions.next();
			attrToModify = opt.getKey();
			newAttrValue = opt.getValue();
			if(globalHashMapCopy.containsKey(attrToModify)){
				attrId = this.globalHashMapCopy.get(attrToModify);
				logger.info("attrId selected from globalHashMapCopy is : "
								+ attrId.getId());
				// 'banner' also switches the custom-banner flag on, then continues below to store
				// the banner value itself.
				if(attrToModify.equals("banner"))
					paModifyAttrSetUtil.setAttributeValue(AttrId.JOB_CUSTOM_BANNER_ENABLED,1);
				else if(attrToModify.equals("accounting-load-string")){
					logger.info("no validation of the input string done. Modifying accounting-load-string to "
									+ " newAttrValue : "
									+ newAttrValue);
				}
				else if(attrToModify.equals("direct-print-enabled") ){

					// A refused direct-print or audit change is skipped with continue; its message
					// is already in errorString.
					modifyDirectPrintEnabling = qualifyDirectPrintEnabling(cl, opt);
					if(!modifyDirectPrintEnabling){
						logger.info("Ignoring direct-print attr and going to next usrInput attribute");
						continue;
					}
					else{
						logger.info("It is fine to enable Direct Printing");
					}
				}
				else if(attrToModify.equals("audit-enabled")){

					modifyAuditEnabling = qualifyAuditEnabling(cl, opt);
					if(!modifyAuditEnabling){
						logger.info("Ignoring audit-enabled attr and going to next usrInput attribute \n");
						continue;
					}
					else{
						logger.info("It is fine to enable Audit feature");
					}
				}
				// Example: 'YES' sets the attribute to 1, 'no' sets it to 0, and 'abc' is added as
				// a string value.
				if (newAttrValue.toLowerCase().equals("yes")) {
					paModifyAttrSetUtil.setAttributeValue(attrId,1);
				} else if (newAttrValue.toLowerCase().equals("no")) {
					paModifyAttrSetUtil.setAttributeValue(attrId,0);
				} else {
					paModifyAttrSetUtil.addAttributeValue(attrId,newAttrValue);

				}
				continue;
			}
			if(attrToModify.startsWith("profile-")){
				profileOptionKey.add(attrToModify);
				continue;
			}
			if(attrToModify.startsWith("driver-")){
				driverOptionKey.add(attrToModify);
				continue;
			}
		}
		setAttributesForDriverAndProfile(paModifyAttrSetUtil, driverOptionKey,
				profileOptionKey, cl);
		return paModifyAttrSetUtil;
	}

	/**
	 * Reconciles requested driver and profile changes with what the printer holds, per platform.
	 * Drivers: an entry already holding the requested name is left alone, a different one is
	 * removed, a blank request only removes, and a new name is validated and added; every driver
	 * change drops that platform's profile. Profiles follow the same rules, but a new one is added
	 * only when the server profile's driver name equals the platform's assigned driver. Only the
	 * lists that changed are written.
	 */
	private void setAttributesForDriverAndProfile(
                    					iPrintAttrSetUtil attributeSet,
                    					List<String> driverOptionKeyList,
							List<String> profileOptionKeyList,
							HashMap cl) throws iPrintException{

		boolean driverChanged = false;
		boolean profileChanged = false;

		Misc.formPlatformHashMap();
		Map<ResourceOSType, String> selectedDrivers = new HashMap<>();
		Map<ResourceOSType,String> selectedProfiles = new HashMap<>();

		for (String driverOption : driverOptionKeyList) {
			String selectedDriverPlatform = driverOption.substring("driver-".length());
			// Values are trimmed, so '  ' becomes empty and means removal. Keys are
			// ResourceOSType, so matching relies on its equals and hashCode, and an unknown
			// platform suffix maps to a null key.
			String selectedDriverName = ((String)cl.get(driverOption)).trim();
			ResourceOSType selectedDriverOsType =
				Misc.platformHashMap.get(selectedDriverPlatform);
			selectedDrivers.put(selectedDriverOsType, selectedDriverName);
		}

		for (String profileOption : profileOptionKeyList) {
			String selectedProfilePlatform = profileOption.substring("profile-".length());
			String selectedProfileName = ((String)cl.get(profileOption)).trim();
			ResourceOSType selectedProfileOsType =
				Misc.platformHashMap.get(selectedProfilePlatform);
			selectedProfiles.put(selectedProfileOsType, selectedProfileName);
		}

		ArrayList<ResourcePrinterId> assignedDrivers =
			getDriverStoreAndLoadDriverAttrs();

		ArrayList<DriverProfileId> assignedProfiles =
			getDriverStoreAndLoadProfileAttrs();

		if (!driverOptionKeyList.isEmpty()) {  // process only if we have any driver changes....
			List<ResourcePrinterId> driversToRemove = new ArrayList<>();
			for (Iterator<ResourcePrinterId> driverIterator = assignedDrivers.iterator(); driverIterator.hasNext(); ) {
				ResourcePrinterId driver = driverIterator.next();
				// Remove existing OS language if no longer needed
				if (selectedDrivers.containsKey(driver.getResourceOS())) { // same OS language we have a new driver to associate with
					String selectedDriverName = selectedDrivers.get(driver.getResourceOS());
					// Dropping the request here means an unchanged driver is not re-added and its
					// profile is not cleared.
					if (driver.getDriverName().equals(selectedDriverName)) { // Driver already assigned; not reloading it again...
						logger.info("Driver '"+selectedDriverName+"' for "+driver.getResourceOS().getName()+ " platform "
								+ " is already associated with the printer; Not associating it again");
						// No need to change this OS-Driver combination again
						selectedDrivers.remove(driver.getResourceOS());
					} else {
						logger.fine("removing "+driver.getDriverName());
						// Removal goes through the iterator, because removing from the list inside
						// this loop would throw ConcurrentModificationException.
						driverIterator.remove();
					}
				}
			}
			assignedDrivers.removeAll(driversToRemove);

			// Process remaining Drivers chosen by user
			for (ResourceOSType selectedDriverOs : selectedDrivers.keySet()) {
				boolean removeProfileForOs = false;
				String selectedDriverName = selectedDrivers.get(selectedDriverOs);
				// A blank request needs no further removal here: any existing driver for this
				// platform with a different name was already removed in the loop above. Any
				// profile requested for the same platform is discarded.
				if (selectedDriverName.isEmpty()) {
					removeProfileForOs = true;
					driverChanged = true;
					if (selectedProfiles.containsKey(selectedDriverOs)) { // If profiles are specified -- log message that profile is not added
						logger.info("Profile " + selectedProfiles.get(selectedDriverOs)
								+ " will not be applied as the driver for the platform will be removed");
						selectedProfiles.remove(selectedDriverOs);
						//no need to process this OS-Profile combination again
					}
				} else {
					// getDriverStoreAndLoadDriverAttrs will not have the new driver till it is set in the printer, so
					//  look up the driver-store address
					String hostAddressFromDriverStoreIPPURI = findHostAddressFromiPrintDriverStoreIPPURI();
					try {
						String resourceUri = new String("http://"
								+ hostAddressFromDriverStoreIPPURI
								+ ":631/ids/driver_"
								+ selectedDriverOs.getName()
								+ "_"
								+ selectedDriverOs.getCpu()
								+ "_en/"
								+ IPPUri.encode(selectedDriverName).replaceAll("%28", "(").replaceAll("%29", ")"));
						ResourcePrinterId newSelectedDriver = new ResourcePrinterId(selectedDriverOs, resourceUri, selectedDriverName);
						if (validateNewDriverName(newSelectedDriver)) {
							assignedDrivers.add(newSelectedDriver);
							driverChanged = true;
							removeProfileForOs = true;
						} else {
							logger.severe("Invalid Driver Name " + selectedDriverName);
						}
					} catch (IPPException e) {
						throw new iPrintException(e);
					}
				}
				// Whenever we change the Driver remove corresponding profile if
				// its assigned for the same OS Language. As we might currently
				// have profile for the current driver
				if (removeProfileForOs) {
					for (DriverProfileId profile : assignedProfiles) {
						if (profile.getResourceOS().equals(selectedDriverOs)) {
							logger.info("Profile currently assigned to "
									+ selectedDriverOs.getName()
									+ " platform "
									+ profile.getProfileName()
									+ " will be un-assigned");
							// The break right after the removal is what keeps this for-each loop
							// from failing with ConcurrentModificationException.
							assignedProfiles.remove(profile);
							profileChanged = true;
							break;
						}
					}
				}
			}
		}

		if (!profileOptionKeyList.isEmpty()) {
			List<DriverProfileId> profilesToRemove = new ArrayList<>();
			// Remove old profiles as assigned by the User
			for (DriverProfileId profile : assignedProfiles){
				if (selectedProfiles.containsKey(profile.getResourceOS())) {
					String selectedProfileName =
						selectedProfiles.get(profile.getResourceOS());
					if (profile.getProfileName().equals(selectedProfileName)) {
						logger.info("Profile '"+selectedProfileName+"' for "
								+ profile.getResourceOS().getName()
								+ " platform is already assigned; Not assigning it again");
                        selectedProfiles.remove(profile.getResourceOS());

					} else {
						logger.fine("removing "+profile.getProfileName());
						profilesToRemove.add(profile);
					}
				}
			}
			assignedProfiles.removeAll(profilesToRemove);

			// Process remaining Profiles chosen by user
			for (ResourceOSType selectedProfileOs : selectedProfiles.keySet()) {
				String selectedProfileName =
					selectedProfiles.get(selectedProfileOs);
				// An empty request differs from any non-empty assigned name, so the old profile
				// was already collected for removal above; only the changed flag is needed.
				if (selectedProfileName.isEmpty()) {
					profileChanged = true;
                    // no need to remove profile as we would have already done that while removing old driver
				} else if (!selectedProfileName.isEmpty())  {
					boolean profileAssigned = false;
					DriverProfile profile =
						this.getProfile(selectedProfileOs, selectedProfileName);
					if (profile != null) {
						// Only the first assigned driver for the profile's platform is checked,
						// whichever branch runs, since the loop breaks after it.
						for (ResourcePrinterId driver : assignedDrivers) {
							if (!driver.getResourceOS().equals(selectedProfileOs)) {
								continue;
							}
							if (profile.getDriverName().equals(driver.getDriverName())) {
								DriverProfileId newSelectedProfile =
									new DriverProfileId(selectedProfileOs ,
										driver.getResourceURI(), selectedProfileName);
								logger.info("Adding profile "
										+ newSelectedProfile.getProfileName());
								assignedProfiles.add(newSelectedProfile);
								profileAssigned = true;
								profileChanged = true;
							} else {
								logger.severe("Invalid profile " + selectedProfileName
										+ " for Driver:" + driver.getDriverName());
							}
							break;
						}
						if (!profileAssigned) {
							logger.severe("Cannot assign profile "
									+ selectedProfileName
									+ " since corresponding Driver is not assigned to the printer");
						}
					} else {
						// A profile name unknown to the server aborts the whole modify with an
						// exception, whereas an invalid driver name is only logged.
						throw new iPrintException(
								this.resourceBundle.getString("invalid_profile_entry_msg"));
					}
				}
			}
		}

		if (driverChanged) {
			this.setAttributesForDrivers(attributeSet, assignedDrivers);
		}
		if (profileChanged) {
			this.setAttributesForProfiles(attributeSet, assignedProfiles);
		}
	}

	/**
	 * Writes the full profile list: each of the four attributes gets a null at -1 first, then one
	 * value per profile at its index, keeping the lists parallel.
	 */
	private void setAttributesForProfiles(iPrintAttrSetUtil attributeSet,
						ArrayList<DriverProfileId> assignedProfiles) {
		attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_OS,
						null,
						-1);
		attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_NAME,
						null,
						-1);
		attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_DRIVER_URI,
						null,
						-1);
		attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_CPU,
						null,
						-1);
		for (int i = 0; i < assignedProfiles.size(); i++) {
			DriverProfileId driverProfile = assignedProfiles.get(i);
			attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_OS,
						driverProfile.getResourceOS().getName(),
						i);
			attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_NAME,
						driverProfile.getProfileName(),
						i);
			attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_DRIVER_URI,
						driverProfile.getResourceURI(),
						i);
			attributeSet.appendValueToAttributeValueSet(AttrId.PROFILE_CPU,
						driverProfile.getResourceOS().getCpu(),
						i);
		}
	}

	/**
	 * Writes the four driver attributes in full the same way, one value per driver at its index.
	 */
	private void setAttributesForDrivers(
						iPrintAttrSetUtil attributeSet,
						ArrayList<ResourcePrinterId> assignedDrivers) {
		attributeSet.appendValueToAttributeValueSet(
				AttrId.RESOURCE_DRIVER_PLATFORM_OS,
				null,
				-1);
		attributeSet.appendValueToAttributeValueSet(
				AttrId.RESOURCE_DRIVER_CLIENT_FILENAME,
				null,
				-1);
		attributeSet.appendValueToAttributeValueSet(
				AttrId.RESOURCE_URI,
				null,
				-1);
		attributeSet.appendValueToAttributeValueSet(
				AttrId.RESOURCE_DRIVER_CPU,
				null,
				-1);

		for (int i = 0; i < assignedDrivers.size(); i++) {
			ResourcePrinterId rpid = assignedDrivers.get(i);

			attributeSet.appendValueToAttributeValueSet(
					AttrId.RESOURCE_DRIVER_PLATFORM_OS,
					rpid.getResourceOS().getName(), i);
			attributeSet.appendValueToAttributeValueSet(
					AttrId.RESOURCE_DRIVER_CLIENT_FILENAME,
					rpid.getDriverName(), i);
			attributeSet.appendValueToAttributeValueSet(
					AttrId.RESOURCE_URI,
					rpid.getResourceURI(), i);
			attributeSet.appendValueToAttributeValueSet(
					AttrId.RESOURCE_DRIVER_CPU,
					rpid.getResourceOS().getCpu(), i);
		}
	}

	/**
	 * Strips the 'profile-' prefix ('profile-x' becomes 'x') and checks the name against the
	 * server's profiles for that platform.
	 */
	boolean isProfileValid(Map.Entry<String, String> opt)throws iPrintException{

		String attrToModify = opt.getKey();
		String newProfileName = opt.getValue();

		Misc.formPlatformHashMap();
		int beginIndex = ("profile-").length();

		String platform = attrToModify.substring(beginIndex);
		return isProfileValid(platform, newProfileName);
	}

	/**
	 * Refreshes ippService before asking Profile for the host's profiles; matching is exact and
	 * case-sensitive.
	 */
	private boolean isProfileValid(String platform, String profileName)throws iPrintException{
		createIPPService();
		Profile profiles = new Profile(this.hostAddress);
		List<DriverProfile> profileList = profiles.list(platform);
		for (DriverProfile profile : profileList) {
			if (profileName.equals(profile.getProfileName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first server profile for the platform with exactly this name, or null;
	 * setAttributesForDriverAndProfile turns null into an error.
	 */
	private DriverProfile getProfile(ResourceOSType platform, String profileName)throws iPrintException {
		createIPPService();
		Profile profiles = new Profile(this.hostAddress);
		List<DriverProfile> profileList =
			profiles.getDriverProfiles(true, platform);
		for (DriverProfile profile : profileList) {
			if (profileName.equals(profile.getProfileName())) {
				return profile;
			}
		}
		return null;
	}

	/**
	 * Applies a set of option changes in one call: it clears errorString, builds the attribute set
	 * and sends it to the printer. A certificate error fails at once; any other IPP error is
	 * retried once after 5 seconds. When the set was sent but some options were refused,
	 * errorString is thrown at the end, so callers see an exception even though the accepted
	 * changes were applied.
	 */
	public void modify(HashMap cl) throws iPrintException {

		logger.info("Entering");

		try {

			this.errorString = "";
			iPrintAttrSetUtil paModifyAttrSetUtil = null;

			formGlobalHashMap();
			paModifyAttrSetUtil = handlePaModifyAttrSetUtil(cl);

			try {
				ippPrinter.setObjectsAttributes(paModifyAttrSetUtil.getAttrGroup());
				logger.info("Successfully modified printer attributes in 1st attempt.");
			} catch (IPPException e) {
				int ippError = e.getErrorCode();
				if(ippError == IPPError.IPP_ERR_CERT_UNTRUSTED
                                   || ippError == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH){
					logger.info("Certificate Exception with ippError : " + ippError);
					throw new iPrintException(e);
				}
				else{
					try {
						logger.log(Level.INFO, "IPPException occured, may be due to eDir sync, sleeping for sleep(5000) for eDir sync of pa Obj creation.", e);
						Thread.sleep(5000);
						logger.info("Awoke after sleeping for sleep(5000)");
						ippPrinter.setObjectsAttributes(paModifyAttrSetUtil.getAttrGroup());
						logger.info("Successfully modified printer attributes in 2nd attempt.");
					} catch (InterruptedException e1) {
						logger.log(Level.SEVERE, "Thread.sleep threw InterruptedException, throwing iPrintException", e1);
						throw new iPrintException(e1);
					}
					catch (IPPException e2) {

						logger.info("IPPException caught, not thrown further. Absorbed.");
						logger.log(Level.INFO, "ippPrinter.setObjectsAttributes(paModifyAttrSetUtil.getAttrGroup()) failed even after retry.", e);
						// The note is appended, but the iPrintException thrown next carries e2,
						// not errorString.
						String str = new String("\nModification of some attributes were ignored as they were not valid.");
						this.errorString = this.errorString + str;
						throw new iPrintException(e2);
					}
				}
			}

		}

		catch (NamingException e) {

			logger.info("NamingException caught, throwing iPrintException");
			throw new iPrintException(e);
		}

		if (!this.errorString.equals("")) {

			logger.info("Modification of some attributes were ignored as they were not valid.");
			logger.info("errorString is : " + errorString);
			throw new iPrintException(errorString);
		}
		logger.info("Exiting");

	}

	/**
	 * Sends an attribute set that is already built; an empty set makes no request. Any exception,
	 * checked or not, is wrapped in iPrintException.
	 */
	public void setPrinterAttributes(iPrintAttrSetUtil attrSetUtil)
	throws iPrintException {

		try {

			if (attrSetUtil.size() > 0)
				ippPrinter.setObjectsAttributes(attrSetUtil.getAttrGroup());

		} catch (NamingException ex) {
			logger.warning("Exception: setPrinterAttributes(): " + ex.getMessage());
			throw new iPrintException(ex);
		} catch (Exception ex) {

			throw new iPrintException(ex);
		}
	}

	/**
	 * Asks the printer to start, then blocks for 2500 ms before returning; there is no wait when
	 * the request fails. An interrupt during the wait is wrapped in iPrintException.
	 */
	public void start() throws iPrintException {
		try {
			logger.info("Entering Printer.start()");
			ippPrinter.startupPrinter();
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
		try {
			Thread.sleep(2500);
			logger.info("Exiting Printer.start()");
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);

		}
	}

	/**
	 * Stop counterpart of start, with the same 2500 ms wait after a successful request.
	 */
	public void stop() throws iPrintException {
		try {
			logger.info("Entering Printer.stop()");
			ippPrinter.shutdownPrinter();
		} catch (IPPException e) {

			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
		try {
			Thread.sleep(2500);
			logger.info("Exiting Printer.stop()");
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);

		}

	}

	/**
	 * Returns the raw printer-state integer from a one-attribute fetch, unmapped; the fetch also
	 * replaces paAttrSetUtil.
	 */
	public int status() throws iPrintException {

		AttrId attrIDs[] = new AttrId[1];
		attrIDs[0] = AttrId.PRINTER_STATE;

		try {
			logger.info("Entering Printer.status()");
			this.paAttrSetUtil = this.getAttributeSet(attrIDs);
			int printerStateInt = paAttrSetUtil
			.getAttributeValueInt(AttrId.PRINTER_STATE);
			logger.info("Exiting Printer.status()");
			logger.info("printerStateInt has to be mapped appropiately");
			return printerStateInt;
		}

		catch (iPrintException e) {
			logger.log(Level.SEVERE,
					"iPrintException caught, throwing the same", e);
			throw new iPrintException(e);
		}
	}

	/**
	 * Input control maps to disablePrinter and enablePrinter; the output methods below map to
	 * pausePrinter and resumePrinter.
	 */
	public void pauseInput() throws iPrintException {
		try {
			ippPrinter.disablePrinter();
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}

	}

	public void resumeInput() throws iPrintException {
		try {
			ippPrinter.enablePrinter();
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}

	}

	public void pauseOutput() throws iPrintException {
		try {
			ippPrinter.pausePrinter();
		}

		catch (IPPException e) {

			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
	}

	public void resumeOutput() throws iPrintException {
		try {
			ippPrinter.resumePrinter();
		}

		catch (IPPException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
	}

	/**
	 * Deletes the jobs present when the list is taken, one at a time by ID. Jobs that arrive later
	 * stay, and a failing delete stops the loop with the remaining jobs untouched.
	 */
	public void purgeAllJobs() throws iPrintException {

		Job job = new Job(printerName, hostAddress);
		JobInfo[] jobInfos = job.list();
		logger.info("Total no of jobs associated with printer: " + printerName
				+ " are : " + jobInfos.length);
		for (int i = 0; i < jobInfos.length; i++) {
			int jobID = (jobInfos[i]).getId();
			job.delete(jobID);

			logger.info("Job with ID : " + jobID + "deleted");
		}
		logger.info("Exiting");
	}

	/**
	 * Fetches printer attributes by id, passing a null array through as null. On an IPP error it
	 * waits 5 seconds and retries once. If the retry also fails and the first error's text
	 * contains '0x502', the value of iPRINT_MANAGER_NOT_RUNNING, the psm_not_configured message is
	 * thrown instead. The local attrGroup shadows the field, so this overload leaves the shared
	 * group untouched.
	 */
	public iPrintAttrSetUtil getAttributeSet(AttrId[] requestedAttrIDs)
	throws iPrintException {

		logger.fine("Entering");
		IPPAttributeGroup attrGroup = null;

		String[] attributeIDs = null;
		if (requestedAttrIDs != null) {
			attributeIDs = new String[requestedAttrIDs.length];
			for (int i = 0; i < requestedAttrIDs.length; i++) {
				attributeIDs[i] = requestedAttrIDs[i].getId();
			}
		}
		try {
			attrGroup = ippPrinter.listObjectAttributes(attributeIDs);
		} catch (IPPException e) {
			try {
				logger.log(
						Level.WARNING,
						"ippPrinter.listObjectAttributes threw IPPException, may be, eDir sync issue, sleep for sleep(5000) and retry",
						e);
				Thread.sleep(5000);
				logger.info("Awoke after sleeping for sleep(5000)");
				attrGroup = ippPrinter.listObjectAttributes(attributeIDs);

			} catch (IPPException e1) {
				logger.log(Level.SEVERE, "ippPrinter.listObjectAttributes threw IPPException, throwing iPrintException this time");
				if (e.getLocalizedMessage() != null && (e.getLocalizedMessage().indexOf("0x502") != -1))
					throw new iPrintException(resourceBundle.getString("psm_not_configured"));

				throw new iPrintException(e1);

			} catch (InterruptedException e1) {
				logger.log(Level.SEVERE, "Thread.sleep threw InterruptedException, throwing iPrintException", e1);
				throw new iPrintException(e1);
			}
		}

		// The group is converted to directory-style attributes and rewrapped; a null set means
		// nothing came back and is treated as an error.
		iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);

		Attributes attrs = attrSetUtil.getAttrSet();
		if (attrs == null) {
			String msg = "no attributes present";
			iPrintException e = new iPrintException(
					iPrintErrors.iPRINT_MOD_ATTRSET_NOT_RETRIEVED, msg);
			logger.log(Level.WARNING, msg, e);
			throw e;

		}
		logger.fine("Exiting with return value = iPrintAttrSetUtil(attrs)");
		return new iPrintAttrSetUtil(attrs);

	}

	/**
	 * String-id variant with no retry; it stores the result in the shared attrGroup field.
	 */
	public iPrintAttrSetUtil getAttributeSet(String[] attributeIDs)
	throws iPrintException {

		logger.info("Entering");

		try {
			attrGroup = ippPrinter.listObjectAttributes(attributeIDs);
		} catch (IPPException e) {
			logger.log(Level.SEVERE,
			"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}

		iPrintAttrSetUtil paAttrSetUtil = new iPrintAttrSetUtil(attrGroup);
		Attributes attrs = paAttrSetUtil.getAttrSet();

		if (attrs == null) {
			String msg = "no attributes present";
			iPrintException e = new iPrintException(
					iPrintErrors.iPRINT_MOD_ATTRSET_NOT_RETRIEVED, msg);
			logger.log(Level.WARNING, msg, e);
			throw e;

		}

		logger.info("Exiting");
		return new iPrintAttrSetUtil(attrs);

	}

	/**
	 * Lists all of the manager's printers with the attributes a summary needs and returns them
	 * sorted by name. Flags count as on only for the expected value type: integer flags when at
	 * least 1, the LPR byte when non-zero. State overrides: input disabled, or the attribute
	 * missing, gives 1, and a state reason starting with 'shutdown' gives 0, which wins because it
	 * is checked last.
	 */
	public PrinterAgentInfoExt[] getPrinterAgents() throws iPrintException,
	LDAPCertException {


		IPPAttributeGroup attrGroup;
		IPPAttribute paNameAttr, printerFDNAttr, enabledAttr, printerStateAttr, printerStateReasonAttr, locationAttr, directPrintAttr, auditingAttr, lprAttr, securityAttr, gatewayAttr, autoDriverUpdateAttr;
		IPPValue paNameValue, dsNameValue, enabledValue, printerStateValue, printerStateReasonValue, locationValue, gatewayValue, directPrintValue, lprValue, auditingValue, securityValue, autoDriverUpdateValue;

		ArrayList printerList = null;



		// put as many attributes here as are necesary for the PAlist output to
		// be shown
		String[] attrIDs = new String[] {AttrId.DIRECT_PRINT_ENABLED.getId(),
				AttrId.GATEWAY_COMMAND.getId(), AttrId.LPR_ENABLED.getId(),
				AttrId.PRINTER_AUDIT_FLAG.getId(), AttrId.PRINTER_DN.getId(),
				AttrId.PRINTER_INPUT_ENABLED.getId(),
				AttrId.PRINTER_LOCATION.getId(), AttrId.PRINTER_NAME.getId(),
				AttrId.PRINTER_STATE.getId(),
				AttrId.PRINTER_STATE_REASONS.getId(),
				AttrId.SECURITY_ENABLED.getId(),
				AttrId.AUTO_DRIVER_UPDATE_ENABLED.getId() };

		try {

			// Needed before ippService is used; it also resolves the manager.
			this.createIPPService();

			printerList = ippService.listPrinters(attrIDs);

		} catch (IPPException e) {
			logger.log(Level.SEVERE,
					"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}

		int numPrinters = printerList.size();
		logger.info("number of Printers: " + numPrinters);

		ArrayList orderedList = new ArrayList(numPrinters);

		for (int i = 0; i < numPrinters; i++) {
			attrGroup = (IPPAttributeGroup) printerList.get(i);

			paNameAttr = attrGroup
			.findAttributeInGroup(AttrId.PRINTER_NAME.getId());
			printerFDNAttr = attrGroup.findAttributeInGroup(AttrId.PRINTER_DN
					.getId());
			enabledAttr = attrGroup
			.findAttributeInGroup(AttrId.PRINTER_INPUT_ENABLED.getId());
			printerStateAttr = attrGroup
			.findAttributeInGroup(AttrId.PRINTER_STATE.getId());
			printerStateReasonAttr = attrGroup
			.findAttributeInGroup(AttrId.PRINTER_STATE_REASONS.getId());
			locationAttr = attrGroup
			.findAttributeInGroup(AttrId.PRINTER_LOCATION.getId());

			gatewayAttr = attrGroup
			.findAttributeInGroup(AttrId.GATEWAY_COMMAND.getId());
			directPrintAttr = attrGroup
			.findAttributeInGroup(AttrId.DIRECT_PRINT_ENABLED.getId());
			lprAttr = attrGroup
			.findAttributeInGroup(AttrId.LPR_ENABLED.getId());
			auditingAttr = attrGroup
			.findAttributeInGroup(AttrId.PRINTER_AUDIT_FLAG.getId());
			securityAttr = attrGroup
			.findAttributeInGroup(AttrId.SECURITY_ENABLED.getId());
			autoDriverUpdateAttr = attrGroup
			.findAttributeInGroup(AttrId.AUTO_DRIVER_UPDATE_ENABLED.getId());

			String printerAgentName = null, paFDN = null, location = null, loadString = null;
			int printerAgentState = -1;
			boolean printerEnabled = false, printerShutdown = false, directPrintEnabled = false, lprEnabled = false, auditingEnabled = false, securityEnabled = false, autoDriverUpdateEnabled = false;

			if (paNameAttr != null) {
				paNameValue = paNameAttr.next();
				printerAgentName = (String) paNameValue.value;
			}
			if (printerFDNAttr != null) {
				dsNameValue = printerFDNAttr.next();
				paFDN = (String) dsNameValue.value;
			}
			if (enabledAttr != null) {
				enabledValue = enabledAttr.next();
				Byte inputEnabledByte = (Byte) enabledValue.value;
				// The input-enabled value must be a Byte, and only 1 counts as enabled.
				printerEnabled = inputEnabledByte.intValue() == 1 ? true : false;
			}
			if (printerStateAttr != null) {
				printerStateValue = printerStateAttr.next();
				Integer state = (Integer) printerStateValue.value;
				printerAgentState = state.intValue();
			}
			if (printerStateReasonAttr != null) {
				// Scans the reasons until the first one that starts with 'shutdown'.
				while (printerStateReasonAttr.hasNext()) {
					printerStateReasonValue = printerStateReasonAttr.next();
					String reason = (String) printerStateReasonValue.value;
					if ((reason != null) && reason.startsWith("shutdown")) {
						printerShutdown = true;
						break;
					}
				}
			}
			if (locationAttr != null) {
				locationValue = locationAttr.next();
				location = (String) locationValue.value;
			}

			if (gatewayAttr != null) {
				gatewayValue = gatewayAttr.next();
				loadString = (String) gatewayValue.value;
			}
			if (directPrintAttr != null) {
				directPrintValue = directPrintAttr.next();
				if ((directPrintValue != null)
						&& (directPrintValue.type == IPPValue.INT_VALUE)) {
					Integer dpInteger = (Integer) directPrintValue.value;
					directPrintEnabled = dpInteger.intValue() >= 1 ? true
							: false;
				}
			}
			if (lprAttr != null) {
				lprValue = lprAttr.next();
				if ((lprValue != null) && (lprValue.type == IPPValue.BYTE_VALUE)) {
					Byte lprByte = (Byte) lprValue.value;
					lprEnabled = lprByte.intValue() != 0 ? true : false;
				}
			}
			if (auditingAttr != null) {
				auditingValue = auditingAttr.next();
				if ((auditingValue != null)
						&& (auditingValue.type == IPPValue.INT_VALUE)) {
					Integer auditingInteger = (Integer) auditingValue.value;
					auditingEnabled = auditingInteger.intValue() >= 1 ? true
							: false;
				}
			}
			if (securityAttr != null) {
				securityValue = securityAttr.next();
				if ((securityValue != null)
						&& (securityValue.type == IPPValue.INT_VALUE)) {
					Integer securityInteger = (Integer) securityValue.value;
					securityEnabled = securityInteger.intValue() >= 1 ? true
							: false;
				}
			}
			if (autoDriverUpdateAttr != null) {
				autoDriverUpdateValue = autoDriverUpdateAttr.next();
				if ((autoDriverUpdateValue != null)
						&& (autoDriverUpdateValue.type == IPPValue.INT_VALUE)) {
					Integer autoDriverUpdateInteger = (Integer) autoDriverUpdateValue.value;
					autoDriverUpdateEnabled = autoDriverUpdateInteger
					.intValue() >= 1 ? true : false;
				}
			}

			if (!printerEnabled) {
				printerAgentState = 1;
			}

			if (printerShutdown) {
				printerAgentState = 0;
			}

			logger.info("\n PAList Name: " + printerAgentName
					+ "\n            PAList State: " + printerAgentState
					+ "\n            PAList DS Name: " + paFDN
					+ "\n            PAList Location: " + location);

			int index;

			// Insertion sort by name: finds the first entry whose name sorts after the new one and
			// inserts before it. Example: [b, d] plus c gives index 1 and [b, c, d]. An equal name
			// goes after the existing one, and the comparison is case-sensitive.
			for (index = 0; index < orderedList.size(); index++) {
				PrinterAgentInfoExt listObject = (PrinterAgentInfoExt) orderedList.get(index);
				if (printerAgentName.compareTo(listObject.getPrinterName()) < 0) {
					break;
				}
			}

			orderedList.add(
					index,
					new PrinterAgentInfoExt(printerAgentName, paFDN,
							loadString, location, printerAgentState,
							auditingEnabled, directPrintEnabled, lprEnabled,
							securityEnabled, autoDriverUpdateEnabled));

		}

		// The array's runtime type is PrinterAgentInfoExt[], so toArray fills that type and the
		// casts hold.
		PrinterAgentInfo[] printerAgents = new PrinterAgentInfoExt[orderedList.size()];
		printerAgents = (PrinterAgentInfoExt[]) orderedList.toArray(printerAgents);



		return (PrinterAgentInfoExt[]) printerAgents;
	}

	/**
	 * Lists printers in server order with model, description, URI and load strings. State, state
	 * reasons and input enabling are not requested, so the constructor gets fixed placeholders in
	 * those positions: 0, nulls, false and zeros.
	 */
	private ArrayList getPrinterAgentsV2() throws iPrintException,
	LDAPCertException {
		IPPAttributeGroup attrGroup;
		IPPAttribute printerFDNAttr, locationAttr,
		       acctgAttr, gatewayAttr, autoDriverUpdateAttr,directPrintAttr,securityAttr;
		       IPPAttribute lprAttr, paNameAttr, auditingAttr,descriptionAttr,printerIppUriAttr,printerModelAttr;
		       IPPValue paNameValue, dsNameValue,
		       locationValue, acctgValue, gatewayValue, autoDriverUpdateValue,uriValue,
		       lprValue,securityValue, auditingValue,directPrintValue,modelValue,descValue;

		       ArrayList printerList = null;

		       // put as many attributes here as are necesary for the
		       // PAlist output to be shown
		       String[] attrIDs = new String[] {
		    		   AttrId.PRINTER_ACCOUNTING_LOAD_STRING.getId(),
		    		   AttrId.GATEWAY_COMMAND.getId(),
		    		   AttrId.LPR_ENABLED.getId(),
		    		   AttrId.PRINTER_AUDIT_FLAG.getId(),
		    		   AttrId.PRINTER_DN.getId(),
		    		   AttrId.PRINTER_LOCATION.getId(),
		    		   AttrId.PRINTER_DESCRIPTION.getId(),
		    		   AttrId.PRINTER_NAME.getId(),
		    		   AttrId.SECURITY_ENABLED.getId(),
		    		   AttrId.AUTO_DRIVER_UPDATE_ENABLED.getId(),
		    		   AttrId.PRINTER_IPP_URI.getId(),
					   AttrId.PRINTER_MODEL.getId(),
					   AttrId.DIRECT_PRINT_ENABLED.getId()};

		       try {
		    	   this.createIPPService();
		    	   printerList = ippService.listPrinters(attrIDs);
		       } catch (IPPException e) {
		    	   logger.log(Level.SEVERE,
		    	   "IPPException caught, throwing iPrintException", e);
		    	   throw new iPrintException(e);
		       }


		       int numPrinters = printerList.size();
		       logger.info("number of Printers: " + numPrinters);
		       ArrayList resultSet = new ArrayList(numPrinters);
		       PrinterAgentInfoExt paInfo ;
		       for (int i = 0; i < numPrinters; i++) {
		    	   attrGroup = (IPPAttributeGroup) printerList.get(i);

		    	   acctgAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_ACCOUNTING_LOAD_STRING
		    			   .getId());
		    	   autoDriverUpdateAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.AUTO_DRIVER_UPDATE_ENABLED
		    			   .getId());
		    	   gatewayAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.GATEWAY_COMMAND.getId());
		    	   lprAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.LPR_ENABLED.getId());
		    	   auditingAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_AUDIT_FLAG
		    			   .getId());
		    	   printerFDNAttr = attrGroup.findAttributeInGroup(AttrId.PRINTER_DN
		    			   .getId());
		    	   locationAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_LOCATION.getId());
		    	   descriptionAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_DESCRIPTION.getId());
		    	   paNameAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_NAME.getId());
		    	   securityAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.SECURITY_ENABLED.getId());
		    	   printerIppUriAttr =  attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_IPP_URI.getId());
		    	   printerModelAttr =  attrGroup
		    	   .findAttributeInGroup(AttrId.PRINTER_MODEL.getId());
		    	   directPrintAttr = attrGroup
		    	   .findAttributeInGroup(AttrId.DIRECT_PRINT_ENABLED
		    			   .getId());

		    	   String printerAgentName = null, paFDN = null, location = null, description = null, acctgloadString =
		    		   null, loadString = null, ippUri = null, printerModel = null;
		    	   boolean lprEnabled = false, auditingEnabled = false, securityEnabled = false,
		    	   autoDriverUpdateEnabled = false, directPrintEnabled = false;

		    	   if (paNameAttr != null) {
		    		   paNameValue = paNameAttr.next();
		    		   printerAgentName = (String) paNameValue.value;
		    	   }
		    	   if (printerFDNAttr != null) {
		    		   dsNameValue = printerFDNAttr.next();
		    		   paFDN = (String) dsNameValue.value;
		    	   }
		    	   if (locationAttr != null) {
		    		   locationValue = locationAttr.next();
		    		   location = (String) locationValue.value;
		    	   }
		    	   if (descriptionAttr != null) {
		    		   descValue = descriptionAttr.next();
		    		   description = (String) descValue.value;
		    	   }
		    	   if (printerIppUriAttr != null) {
		    		   uriValue = printerIppUriAttr.next();
		    		   ippUri = (String) uriValue.value;
		    	   }
		    	   if (printerModelAttr != null) {
		    		   modelValue = printerModelAttr.next();
		    		   printerModel = (String) modelValue.value;
		    	   }
		    	   if (acctgAttr != null) {
		    		   acctgValue = acctgAttr.next();
		    		   acctgloadString = (String) acctgValue.value;
		    	   }
		    	   if (gatewayAttr != null) {
		    		   gatewayValue = gatewayAttr.next();
		    		   loadString = (String) gatewayValue.value;
		    	   }
		    	   if (lprAttr != null) {
		    		   lprValue = lprAttr.next();
		    		   if ((lprValue != null)
		    				   && (lprValue.type == IPPValue.BYTE_VALUE)) {
		    			   Byte lprByte = (Byte) lprValue.value;
		    			   lprEnabled = lprByte.intValue() != 0 ? true : false;
		    		   }
		    	   }
		    	   if (auditingAttr != null) {
		    		   auditingValue = auditingAttr.next();
		    		   if ((auditingValue != null)
		    				   && (auditingValue.type == IPPValue.INT_VALUE)) {
		    			   Integer auditingInteger = (Integer) auditingValue.value;
		    			   auditingEnabled = auditingInteger.intValue() >= 1 ? true
		    	    			   : false;
		    		   }
		    	   }
		    	   if (directPrintAttr != null) {
						directPrintValue = directPrintAttr.next();
						if ((directPrintValue != null)
								&& (directPrintValue.type == IPPValue.INT_VALUE)) {
							Integer dpInteger = (Integer) directPrintValue.value;
							directPrintEnabled = dpInteger.intValue() >= 1 ? true
									: false;
						}
					}
		    	   if (securityAttr != null) {
		    		   securityValue = securityAttr.next();
		    		   if ((securityValue != null)
		    				   && (securityValue.type == IPPValue.INT_VALUE)) {
		    			   Integer securityInteger = (Integer) securityValue.value;
		    			   securityEnabled = securityInteger.intValue() >= 1 ? true
		    	    			   : false;
		    		   }
		    	   }
		    	   if (autoDriverUpdateAttr != null) {
		    		   autoDriverUpdateValue = autoDriverUpdateAttr.next();
		    		   if ((autoDriverUpdateValue != null)
		    				   && (autoDriverUpdateValue.type == IPPValue.INT_VALUE)) {
		    			   Integer autoDriverUpdateInteger = (Integer) autoDriverUpdateValue.value;
		    			   autoDriverUpdateEnabled = autoDriverUpdateInteger
		    	    			   .intValue() >= 1 ? true : false;
		    		   }
		    	   }

		    	    paInfo = new PrinterAgentInfoExt(printerAgentName,
				           paFDN, // printer fdn
				           0, // printerAgentState
				           null,
				           null,
				           null,
				           false,
				           ippUri,  //ipp uri
				           loadString,  // gateway load string
				           acctgloadString, // accounting load string
				           false,
				           securityEnabled, // security required/enables
				           false,  // is secure supporyted ?
				           auditingEnabled,  // is auditing enabled
				           lprEnabled, // is lpr enabled
				           directPrintEnabled, // direct printing enabled
				           autoDriverUpdateEnabled, // auto driver update enabled
				           null,
				           printerModel, // printer model
				           null,
				           location, // printer location
				           description, //printer description
				           null,
				           0,
				           0,
				           0,
				           0,
				           null,
				           null);

		    	    resultSet.add(paInfo);
		       }

		       return resultSet;
	}

	/**
	 * Generic listing: fetches the given attribute ids (a null array is passed through) for every
	 * printer and pairs each printer's name with its full attribute set, in server order.
	 */
	public MODObjectInfo[] getPrinterAgents(AttrId[] requestedAttrIDs)
	throws iPrintException, LDAPCertException {
		logger.info("Entering");
		ArrayList printerList = null;

		String[] attributeIDs = null;
		if (requestedAttrIDs != null) {
			attributeIDs = new String[requestedAttrIDs.length];
			for (int i = 0; i < requestedAttrIDs.length; i++) {
				attributeIDs[i] = requestedAttrIDs[i].getId();
			}
		}

		try {
			this.createIPPService();

			printerList = ippService.listPrinters(attributeIDs);

		} catch (IPPException e) {
			logger.log(Level.SEVERE,
					"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}


		int numPrinters = printerList.size();
		logger.info("Printer.list Number: " + numPrinters);

		MODObjectInfo[] modObjects = new MODObjectInfo[numPrinters];
		for (int i = 0; i < numPrinters; i++) {
			IPPAttributeGroup attrGroup = (IPPAttributeGroup) printerList
			.get(i);
			iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);
			String printerAgentName = attrSetUtil
			.getAttributeValueString(AttrId.PRINTER_NAME);
			logger.info("printerAgentName is : " + printerAgentName + "\n");
			modObjects[i] = new MODObjectInfo(printerAgentName, attrSetUtil
					.getAttrSet());
		}
		logger.info("Exiting");
		return modObjects;
	}

	/**
	 * Builds a lowercase string with SecureRandom. The length is 10 plus nextInt(22), so 10 to 31.
	 * Each character is 97 plus nextInt(25), so codes 97 to 121, 'a' through 'y'.
	 */
	private String generateRandomPassword() {

		final int PASSWORD_LENGTH_MINIMUM = 10;
		final int PASSWORD_LENGTH_MAXIMUM = 32;

		String sRet = "";
		Random random = new SecureRandom();
		int length = PASSWORD_LENGTH_MINIMUM + random.nextInt(PASSWORD_LENGTH_MAXIMUM - PASSWORD_LENGTH_MINIMUM);
		StringBuilder stringbuilder = new StringBuilder();

		for (int i = 0; length > i; i++) {

			stringbuilder.append((char)(97 + random.nextInt(122 - 97)));
		}
		sRet = stringbuilder.toString();
		return sRet;
	}

	/**
	 * Prepares the default attributes for a new printer object. It resolves the running manager,
	 * reads its configuration to get the manager's DN, and derives the manager's context from it;
	 * when no container was given, that context completes printerFDN and printerContext. Name,
	 * object class, object URI, CN, manager DN and eight ACL values then go into
	 * defaultPAAttrSetUtil. The id array is used by position, so reordering it changes which
	 * attribute each value lands in.
	 */
	protected void formDefaultPAAttrSetUtil() throws iPrintException,
	LDAPCertException, ObjectStoreException, NamingException {
		logger.info("Entering");
		 final AttrId defaultPAAttrIds[] = new AttrId[] {
				AttrId.PA_NAME, AttrId.PA_OPERATOR_ROLE,
				AttrId.OBJECT_CLASS, AttrId.PA_IPPURI,
				AttrId.PA_USER_ROLE, AttrId.PA_CN, AttrId.PA_ACL,
				AttrId.PRINTMANAGER_DN, AttrId.PA_NETWORKADDRESS,
				AttrId.GATEWAY_COMMAND};

		String psmFDN;
		String correctedPrinterFDN;

		this.createIPPService();
		logger.info("default running typeless psm is : "
				+ this.runningTypelessPsmDN);
		// A null manager DN cannot go into the URI or the ACLs, so it is reported as
		// psm_not_configured.
		if (this.runningTypelessPsmDN == null) {
			throw new iPrintException(resourceBundle.getString("psm_not_configured"));
		}
		try {
			// getConfig runs before getDSObjName; if it fails, nothing has been set yet.
			this.ippService.getConfig();
		} catch (IPPException e) {

			logger.log(Level.SEVERE, "psm getConfig FAILED", e);
			throw new iPrintException(e);
		}
		psmFDN = this.ippService.getDSObjName();
		// Example: 'cn=mgr,ou=print,o=org' gives the context 'ou=print,o=org'. Without a comma,
		// indexOf returns -1 and the whole DN is kept.
		int indexOfComma = psmFDN.indexOf(",");
		String psmContext = psmFDN.substring(indexOfComma+1);
		logger.info("psmContext is : " + psmContext);
		if(printerContext == null){// these 2 statements are used when DN is mentioned without user context(cn=printer)
			this.printerContext = psmContext;
			correctedPrinterFDN = printerFDN + "," + psmContext;
			printerFDN = correctedPrinterFDN;
			logger.info("printer FDN is : " + printerFDN);
		}

		// The printer's own entry at index 6 uses printerFDN after the correction above, so the
		// correction must come first. Trustees are the manager's DN, the tree root (two entries),
		// the printer's container, the logged-in user (three entries) and the printer itself.
		String aclValueSet[] = new String[8];
		aclValueSet[0] = "16" + "#" + "subtree" + "#" + psmFDN + "#"
		+ "[Entry Rights]";
		aclValueSet[1] = "3" + "#" + "subtree" + "#" + "[Root]" + "#"
		+ "[All Attributes Rights]";
		aclValueSet[2] = "1" + "#" + "subtree" + "#" + "[Root]" + "#"
		+ "[Entry Rights]";
		aclValueSet[3] = "8" + "#" + "entry" + "#" + this.printerContext + "#"
		+ "iPrintPrinterUserRole";

		aclValueSet[4] = "8" + "#" + "entry" + "#" + this.ldapUserDN + "#"
		+ "iPrintPrinterOperatorRole";
		aclValueSet[5] = "8" + "#" + "entry" + "#" + this.ldapUserDN + "#"
		+ "iPrintPrinterUserRole";

		aclValueSet[6] = "16" + "#" + "subtree" + "#" + this.printerFDN + "#"
		+ "[Entry Rights]";
		aclValueSet[7] = "16" + "#" + "subtree" + "#" + this.ldapUserDN + "#"
		+ "[Entry Rights]";


		this.defaultPAAttrSetUtil
		.setAttributeValue(defaultPAAttrIds[0], this.printerName);

		this.defaultPAAttrSetUtil.setAttributeValue(defaultPAAttrIds[2],
				new String("iPrintPrinter"));

		this.objectURI = "ipp" + "://" + this.hostAddress + "/" + "ipps" + "/"
		+ this.runningTypelessPsmDN;

		logger.info("objectUri is : " + this.objectURI);
		this.defaultPAAttrSetUtil.setAttributeValue(defaultPAAttrIds[3],
				this.objectURI);

		logger.info("printerName is : " + this.printerName);
		this.defaultPAAttrSetUtil.setAttributeValue(defaultPAAttrIds[5],
				this.printerName);
		this.defaultPAAttrSetUtil.setAttributeValue(defaultPAAttrIds[7],
				psmFDN);

		// The first ACL value uses setAttributeValue and the other seven use addAttributeValue,
		// which builds one multi-valued attribute.
		this.defaultPAAttrSetUtil.setAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[0]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[1]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[2]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[3]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[4]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[5]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[6]));
		this.defaultPAAttrSetUtil.addAttributeValue(defaultPAAttrIds[6],
				new String(aclValueSet[7]));

		logger.info("Exiting");
	}

	/**
	 * Finds the host's default manager through a temporary service on '/ipps', then confirms
	 * through PSM that it is running. Errors from getDefault are sorted: certificate errors are
	 * wrapped, text containing 'Authorization' gives authorization_invalid, and anything else
	 * gives psm_not_existing_msg. The outer handler covers IPPExceptions raised elsewhere in the
	 * block, such as by the service constructor.
	 */
	public String getDefault() throws iPrintException {

		String defaultPSM = null,uri;
		logger.log(Level.INFO, "Entering");
		try {
			uri = "https://" + this.hostAddress + "/ipps";
			IPPService tempService = new IPPService(uri, this.cred
					.getLdapUserDN(), this.cred.getUserPassword(), this.cred
					.getTreeName(), Misc.getIPPClientConfig());
			logger.info("new IPPService");

			try {
				tempService.getDefault();
			} catch (IPPException e) {
				int ippError = e.getErrorCode();
				String ippErrorMessage = e.getErrorMessage();
				String msg = "ippError is : " + ippError + "\n\n";
				msg = msg.concat("ippErrorMessage is : " + ippErrorMessage + "\n\n");
				logger.warning(msg);
				if (ippError == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH
						|| ippError == IPPError.IPP_ERR_CERT_UNTRUSTED) {
					throw new iPrintException(e);
				} else if (e.getLocalizedMessage().indexOf("Authorization") != -1) {
					throw new iPrintException(resourceBundle.getString("authorization_invalid"));
				} else {
					msg = resourceBundle.getString("psm_not_existing_msg");
					iPrintException e1 = new iPrintException(msg);
					logger.log(Level.WARNING, msg, e1);
					throw e1;
				}
			}
			logger.info("after tempService.getDefault();");
			defaultPSM = tempService.getDSObjName();
			PSM psm = new PSM(defaultPSM, this.hostAddress);
			// A stopped default manager fails with the manager-not-running error code.
			if (!psm.status()) {
				String msg = "defaultPSM ( " + defaultPSM +" ) is not running. Start the PSM and try the command again.";
				iPrintException e = new iPrintException(
						iPrintErrors.iPRINT_MANAGER_NOT_RUNNING, msg);
				logger.log(Level.WARNING, msg, e);
				throw e;
			}
			logger.log(Level.INFO, "Exiting successfully with : " + defaultPSM);
			return defaultPSM;

		} catch (IPPException e) {
			int ippError = e.getErrorCode();

			if (e instanceof IPPCertException) {
				logger.log(Level.INFO, "IPPCertException caught, throwing LDAPCertException", e);
				if (e.getErrorCode() == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH) {
					String errMsg = e.getErrorMessage();
					int begin = errMsg.lastIndexOf("CN=") + 1;
					int end = errMsg.indexOf(" ", begin);
					String cnName = errMsg.substring(begin, end);
					logger.warning(errMsg);
					throw new iPrintException((IPPCertException) e);
				} else {
					logger.warning(e.getErrorMessage());
					throw new iPrintException((IPPCertException) e);
				}
			} else if (ippError == Printer.iPRINT_MANAGER_NOT_RUNNING) {
				String msg = "defaultPSM ( " + defaultPSM +" ) is not running. Start the PSM and try the command again.";
				iPrintException e1 = new iPrintException(msg);
				logger.log(Level.WARNING, msg, e1);
				throw e1;
			} else {
				logger.log(Level.INFO, "IPPException caught, throwing iPrintException", e);
				throw new iPrintException(e);
			}
		}
	}


	private String findHostAddressFromiPrintDriverStoreIPPURI()
	throws iPrintException {

		String iPrintDriverStoreIPPURI = null;
		String hostAddressIniPrintDriverStoreIPPURI = null;
		String psmFDN = null;
		String idsFDN = null;
		try {
			PSM psm = new PSM(null, this.hostAddress);
			psm.infoforPSM();
			psmFDN = psm.getRunningPSMFDN();
			logger.info("getRunningPSMFDN is " + psmFDN);

			if (psmFDN != null) {
				LDAPObjectStore ldapObjStoreforPSM =
					new LDAPObjectStore(this.hostAddress, "",
							this.cred.getLdapUserDN(),
							this.cred.getUserPassword(), "iPrintManager");
				Enumeration<SearchResult> ldapresultsforPSM =
					ldapObjStoreforPSM.searchinObjectScope("", psmFDN, "(objectclass=iPrintManager)", "iPrintManagerIDS");
				idsFDN = this.getAttributeValueForLDAPSearch(ldapresultsforPSM, "iPrintManagerIDS");
				logger.info("idsFDN after ldap search for PSM is " + idsFDN);
			} else {
				logger.warning("psmFDN is null");
			}

			if (idsFDN != null) {
				LDAPObjectStore ldapObjStoreforIDS =
					new LDAPObjectStore(this.hostAddress, "", this.cred.getLdapUserDN(), this.cred.getUserPassword(),
					"iPrintDriverStore");
				Enumeration<SearchResult>  ldapresultsforIDS = ldapObjStoreforIDS.searchinObjectScope("", idsFDN, "(objectclass=iPrintDriverStore)",
				"iPrintDriverStoreIPPURI");
				iPrintDriverStoreIPPURI =  this.getAttributeValueForLDAPSearch(ldapresultsforIDS, "iPrintDriverStoreIPPURI");
				logger.info("iPrintDriverStoreIPPURI after ldap search is " + iPrintDriverStoreIPPURI);
			} else {
				logger.warning("ids FDN after lDAP search is null");
			}

			if (iPrintDriverStoreIPPURI != null) {
				hostAddressIniPrintDriverStoreIPPURI =
				iPrintDriverStoreIPPURI.substring(iPrintDriverStoreIPPURI.indexOf("/")+2, iPrintDriverStoreIPPURI.lastIndexOf("/"));
				logger.info("hostAddressIniPrintDriverStoreIPPURI is " + hostAddressIniPrintDriverStoreIPPURI);
			} else {
				logger.warning("hostAddressIniPrintDriverStoreIPPURI is null");
			}

		} catch (LDAPCertException e) {
			logger.warning("LDAPCertException Caught while doing LDAP search for iPrintDriverStoreIPPURI " + e.getMessage());
		} catch (ObjectStoreException e) {
			logger.warning("ObjectStoreException Caught while doing LDAP search for iPrintDriverStoreIPPURI " + e.getMessage());
		} catch (NamingException e) {
			logger.warning("NamingException Caught while doing LDAP search for iPrintDriverStoreIPPURI " + e.getMessage());
		}

		return hostAddressIniPrintDriverStoreIPPURI;
	}

	/**
	 * Reads the first value of the attribute from each search result; with several results the
	 * last one wins, and with none the result is null.
	 */
	private String getAttributeValueForLDAPSearch(Enumeration<SearchResult> ldapresults, String attributeName) throws NamingException {

		logger.info("Entering getAttributeValueForLDAPSearch method ");
		String attributevalue = null;
		while (ldapresults.hasMoreElements()) {
			logger.info("Entering ldap search while loop");
			SearchResult searchresult = ldapresults.nextElement();
			Attribute attr = searchresult.getAttributes().get(attributeName);
			// Collections.list copies the values into a list so that the first one can be taken by
			// index.
			List listOfvalues = Collections.list(attr.getAll());
			logger.info("The enumenration result_list is " + listOfvalues.size());
			attributevalue = (String) listOfvalues.get(0);
		logger.info("The atttribute name is :" + attributeName + "The attribute value is:" + attributevalue);
		}
		return attributevalue;
	}


/**
 * Renames the printer on both sides: first the directory object, then the server-side printer, the
 * latter only when the directory rename reported success. The new DN keeps the old suffix, so
 * 'cn=p1,ou=x' with new name 'p2' gives 'cn=p2,ou=x'. If the server rename fails, the directory
 * rename is reverted. Returns false only when the current DN cannot be found. Unlike in the
 * constructor, the new name is not cut to 31 characters.
 */
public boolean rename(String newPrintername) throws iPrintException, LDAPCertException, ObjectStoreException {

	String existingPrinterFDN=null;
	String newPrinterFDN=null;
	boolean printerObjectrenameStatus = false;
	try {
		logger.info("Entering Printer.rename() method");
		logger.info("The current printer FDN is ' " +printerFDN+"'");
		logger.info("The new Printer name is " + newPrintername);
		logger.info("The user name in the cred object is " +cred.getLdapUserDN());

		ldapObjStore = new LDAPObjectStore(this.hostAddress, "", this.cred.getLdapUserDN(), this.cred.getUserPassword());

		existingPrinterFDN = this.getPrinterFDN();
		this.createIPPService();


		if(existingPrinterFDN != null && this.printerName != null){
			// getPrinterFDN returns only names that contain a comma, so the suffix always exists
			// here.
			newPrinterFDN = "cn=" + newPrintername + existingPrinterFDN.substring(existingPrinterFDN.indexOf(","));
			logger.info("The newPrinterFDN is '"+newPrinterFDN+"'");

				printerObjectrenameStatus = ldapObjStore.renameObject(existingPrinterFDN,newPrinterFDN);

				if(printerObjectrenameStatus){
					logger.info("The printer eDirectory object has been renamed successfully from:' "+existingPrinterFDN+" ' to: '"+newPrinterFDN+"'");
					ippService.renamePrinter(this.printerName,newPrintername);
				}
				return true;
		}else{
			logger.warning("The FDN of the current Printer: '" + this.printerName + "' could not be retrieved");
			return false;
		}
	} catch (IPPException e) {
			logger.log(Level.SEVERE, "IPPException caught during renaming the Printer, throwing iPrintException", e);
			// The revert runs only when the directory rename had succeeded; a failed revert is
			// logged and the original IPP error is still thrown.
			if(printerObjectrenameStatus){
				logger.warning("IPPException found during the printer rename operation. Reverting the eDirectory printer object rename.");
				System.out.println("Printer rename failed.Error occurred in the iPrint server during the printer rename operation");
				try {
					if(ldapObjStore.renameObject(newPrinterFDN,existingPrinterFDN)){
						logger.info("The printer eDirectory object name '"+newPrinterFDN+" ' has been reverted to ' "+existingPrinterFDN+"'");
					}
				} catch (NamingException namingException) {
					logger.warning("The eDirectory object ' "+newPrinterFDN+"' could not be reverted to:'"+existingPrinterFDN+"'");
					logger.log(Level.SEVERE, "Exception:", namingException);
				}
			}
			throw new iPrintException(e);
	} catch (NameAlreadyBoundException e) {
		logger.warning("Could not rename the eDirectory object from "+existingPrinterFDN+" to:'"+newPrinterFDN+"'");
		logger.log(Level.SEVERE, "Exception:", e);
		System.out.println("An eDirectory entry with the same printer name already exists. Specify a different printer name");
		throw new ObjectStoreException(e);
	} catch (NamingException e) {
		logger.warning("Could not rename the eDirectory object from: ' "+existingPrinterFDN+"' to:"+newPrinterFDN+"'");
		logger.log(Level.SEVERE, "Exception:", e);
		throw new ObjectStoreException(e);
	}

	}

	/**
	 * Same parsing as getDriverStoreAndLoadDriverAttrs but without the driver store host lookup,
	 * and its errors are logged at INFO; info uses it.
	 */
	private ArrayList<ResourcePrinterId> getDriverStoreAndLoadDriverAttrsforInfo() throws iPrintException {
		logger.fine("Entering with no args.");

		ResourcePrinterId rpid;
		Attribute fileNameAttr = null, platOSAttr = null, uriAttr = null, cpuAttr=null;
		String attrValueURI, cpuValue ,attrValueOS, attrValueFileName;
		ArrayList<ResourcePrinterId> assignedDrivers =null;

		AttrId[] attrIDs =
			new AttrId[] { AttrId.RESOURCE_DRIVER_CLIENT_FILENAME, AttrId.RESOURCE_DRIVER_CPU,
				AttrId.RESOURCE_DRIVER_PLATFORM_OS, AttrId.RESOURCE_URI,
				AttrId.PRINTER_DRIVER_STORE};

		iPrintAttrSetUtil attrSet = getAttributeSet(attrIDs);

		String driverStoreDN = attrSet.getAttributeValueString(AttrId.PRINTER_DRIVER_STORE);
		logger.info("driverStore DNis " +driverStoreDN);

		if (driverStoreDN == null) {
			String msg = AttrId.PRINTER_DRIVER_STORE.getId() + "does not exist.";
			iPrintException e = new iPrintException(iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND, msg);
			msg = msg.concat("getAttributeValueString and getDriverStoreAndLoadDriverAttrs failed");
			logger.log(Level.SEVERE, msg, e);
			throw e;
		}

		try {
			fileNameAttr = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);
			platOSAttr = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS);
			uriAttr = attrSet.getAttribute(AttrId.RESOURCE_URI);
			cpuAttr = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_CPU);

		} catch (iPrintException e) {
			assignedDrivers = new ArrayList<>();
			logger.info("Currently no drivers associated, #assignedDrivers = "+ assignedDrivers.size());
			return assignedDrivers;
		}

		if ((fileNameAttr != null) && (platOSAttr != null) && (uriAttr != null) && (cpuAttr != null)) {
			int  numResourcePrinterIDs;

			if (((numResourcePrinterIDs = fileNameAttr.size()) == platOSAttr.size())&&
					(numResourcePrinterIDs == uriAttr.size())&&
					(numResourcePrinterIDs == cpuAttr.size())) {

				assignedDrivers = new ArrayList<>(numResourcePrinterIDs);

				for(int i = 0; i < numResourcePrinterIDs;i++){
					try {
							attrValueOS = (String) platOSAttr.get(i);
							attrValueFileName = (String) fileNameAttr.get(i);
							attrValueURI = (String) uriAttr.get(i);
							cpuValue = (String) cpuAttr.get(i);
							logger.info("driverUri added is : " + attrValueURI +" and new driverAssociation is : " + attrValueFileName);
							rpid = new ResourcePrinterId( new ResourceOSType(attrValueOS, cpuValue)
										, attrValueURI,attrValueFileName);

							assignedDrivers.add(i, rpid);

					} catch (NamingException e) {
						String msg = "NamingException due to iPRINT_PRINTER_INVALID_RESOURCE_ID.";
						iPrintException e1 =  new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID
								, msg);
						msg = msg.concat("assignedDrivers.add failed in getDriverStoreAndLoadDriverAttrs.");
						logger.log(Level.SEVERE, msg, e1);
						throw e1;
					}
				}


				logger.fine("returning assignedDrivers with size = "+ assignedDrivers.size());
				return assignedDrivers;
			}

			String msg = "\nSome resource printer ID attrs are not the same size";
			iPrintException e = new iPrintException(
					iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID,
					msg) ;
			logger.log(Level.INFO, msg);
			throw e;
		}

		String msg = "\n Some resource printer ID attrs are null";
		iPrintException e =
			new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID,msg);
		msg =  msg.concat("getDriverStoreAndLoadDriverAttrs failed.");
		logger.log(Level.INFO, msg, e);
		throw e;

	}


/**
 * Extended form of info. It also opens an LDAP connection, requests make-and-model, the hold
 * settings and the LPR filters, and loads drivers through the loader that also refreshes the
 * driver store host. The paAttrSetUtil set here is what getLprIPRangeList reads afterwards.
 */
public PrinterAgentInfoExt getInfo() throws iPrintException, LDAPCertException, ObjectStoreException{

		logger.info("Entering");
		String ldapUserDN = this.cred.getLdapUserDN();
		this.ldapObjStore =
			new LDAPObjectStore(this.hostAddress, "", ldapUserDN, this.cred.getUserPassword());
		logger.info("LDAPObjectStore init successful : "+this.hostAddress +" "+ ldapUserDN);

		PrinterAgentInfoExt paInfo;
		try {
			AttrId[] paInfoAttrIds =
				new AttrId[] {
					AttrId.PRINTER_NAME, AttrId.PRINTER_DN,
					AttrId.PRINTER_STATE, AttrId.PRINTER_STATE_REASONS,
					AttrId.PRINTER_CONSOLE_BUFFER,
					AttrId.PRINTER_STATE_MESSAGE,
					AttrId.PRINTER_INPUT_ENABLED, AttrId.PRINTER_IPP_URI,
					AttrId.GATEWAY_COMMAND,
					AttrId.PRINTER_ACCOUNTING_LOAD_STRING,
					AttrId.PRINTER_DOC_FORMAT_SUPPORTED,
					AttrId.SECURITY_ENABLED,
					AttrId.URI_SECURITY_SUPPORTED,
					AttrId.PRINTER_AUDIT_FLAG,
					AttrId.LPR_ENABLED, AttrId.DIRECT_PRINT_ENABLED,
					AttrId.AUTO_DRIVER_UPDATE_ENABLED,
					AttrId.BANNER_NAME,
					AttrId.PRINTER_MAKE_AND_MODEL,
					AttrId.PRINTER_MODEL, AttrId.PRINTER_DATE_CREATED,
					AttrId.PRINTER_LOCATION,
					AttrId.PRINTER_DESCRIPTION,
					AttrId.PRINTER_ADMIN_MESSAGE, AttrId.JOB_COPIES,
					AttrId.JOB_COUNT, AttrId.JOBS_PROCESSED_SINCE_SERVICE,
					AttrId.JOBS_PROCESSED_TODAY,
					AttrId.PRINTER_USER_ACL_LIST,
					AttrId.PRINTER_POOL_NAME, AttrId.JOB_HOLDS_ENABLED,
					AttrId.JOB_OPERATOR_HOLD_DEFAULTS,
					AttrId.LPR_DATA_FILTER, AttrId.LPR_ACCESS_FILTER
				};

			this.paAttrSetUtil = this.getAttributeSet(paInfoAttrIds);

			paInfo =
				new PrinterAgentInfoExt(formPaStringInfo(AttrId.PRINTER_NAME
						.getId()), formPaStringInfo(AttrId.PRINTER_DN.getId()),
						formPaIntInfo(AttrId.PRINTER_STATE.getId()),
						formPaStringInfo(AttrId.PRINTER_STATE_REASONS.getId()),
						formPaStringInfo(AttrId.PRINTER_CONSOLE_BUFFER
								.getId()),
								formPaStringInfo(AttrId.PRINTER_STATE_MESSAGE
										.getId()), formPaBoolInfo(AttrId.PRINTER_INPUT_ENABLED
												.getId()), formPaStringInfo(AttrId.PRINTER_IPP_URI
														.getId()), formPaStringInfo(AttrId.GATEWAY_COMMAND
																.getId()), formPaStringInfo(AttrId.PRINTER_ACCOUNTING_LOAD_STRING
																		.getId()), formPaBoolInfo(AttrId.PRINTER_DOC_FORMAT_SUPPORTED
																				.getId()),
																				formPaBoolInfo(AttrId.SECURITY_ENABLED.getId()),
																				formPaBoolInfo(AttrId.URI_SECURITY_SUPPORTED.getId()),
																				formPaBoolInfo(AttrId.PRINTER_AUDIT_FLAG.getId()),
																				formPaBoolInfo(AttrId.LPR_ENABLED.getId()),
																				formPaBoolInfo(AttrId.DIRECT_PRINT_ENABLED.getId()),
																				formPaBoolInfo(AttrId.AUTO_DRIVER_UPDATE_ENABLED.getId()),
																				formPaStringInfo(AttrId.BANNER_NAME.getId()), formPaStringInfo(AttrId.PRINTER_MODEL.getId()),
																				formPaStringInfo(AttrId.PRINTER_DATE_CREATED.getId()),
																				formPaStringInfo(AttrId.PRINTER_LOCATION.getId()),
																				formPaStringInfo(AttrId.PRINTER_DESCRIPTION.getId()),
																				formPaStringInfo(AttrId.PRINTER_ADMIN_MESSAGE.getId()), formPaIntInfo(AttrId.JOB_COPIES.getId()),
																				formPaIntInfo(AttrId.JOB_COUNT.getId()), formPaIntInfo(AttrId.JOBS_PROCESSED_SINCE_SERVICE.getId()),
																				formPaIntInfo(AttrId.JOBS_PROCESSED_TODAY.getId()),
																				formPaStringInfo(AttrId.PRINTER_USER_ACL_LIST.getId()),
																				formPaStringInfo(AttrId.PRINTER_POOL_NAME.getId()));

			String userJobHold = formPaStringInfo(AttrId.JOB_HOLDS_ENABLED.getId());

			// 'indefinite' turns user hold on and 'no-hold' turns it off; any other value, or
			// null, leaves whatever default PrinterAgentInfoExt holds.
			if(userJobHold != null) {

				if(userJobHold.equals("indefinite"))
					paInfo.setUserHoldEnabled(true);
				else if(userJobHold.equals("no-hold"))
					paInfo.setUserHoldEnabled(false);

			}

			paInfo.setOperatorHoldEnabled(formPaBoolInfo(AttrId.JOB_OPERATOR_HOLD_DEFAULTS.getId()));
			paInfo.setPrinterMakeAndModel(formPaStringInfo(AttrId.PRINTER_MAKE_AND_MODEL.getId()));
			int lprFilter = formPaIntInfo(AttrId.LPR_DATA_FILTER.getId());
			// A missing filter reads as -1 and gives false.
			paInfo.setLprFilterFlag(lprFilter == LPR_FILTER_LP);
			// Must run after the fetch above, since it reads paAttrSetUtil.
			paInfo.setListLprIPRange(this.getLprIPRangeList());

			Misc.formPlatformHashMap();
			ArrayList<ResourcePrinterId> assignedDrivers = getDriverStoreAndLoadDriverAttrs();
			ArrayList<DriverProfileId> assignedProfiles = getDriverStoreAndLoadProfileAttrs();

			int numResourcePrinterIDs = assignedDrivers.size();
			int numDriverProfileIDs = assignedProfiles.size();
			ResourcePrinterId rpid;
			DriverProfileId dpid;

			logger.info("numResourcePrinterIDs is : " + numResourcePrinterIDs);
			logger.info("numDriverProfileIDs is : " + numDriverProfileIDs);

			for (int i = 0; i < numResourcePrinterIDs; i++) {

				rpid = assignedDrivers.get(i);
				paInfo.setrpid(rpid);
				logger.info("paInfo.setrpid(rpid) done. ");
			}

			for (int i = 0; i < numDriverProfileIDs; i++) {
				dpid = assignedProfiles.get(i);
				paInfo.setdpid(dpid);
				logger.info("paInfo.setdpid(dpid) done.");

			}
			logger.info("Exiting with PrinterAgentInfoExt");
			return paInfo;

		} catch (NamingException e) {
			logger.log(Level.SEVERE,
				"NamingException caught, throwing iPrintException", e);
			throw new iPrintException(e);
		}
	}

	/**
	 * Turns each LPR access filter value into display text: the bytes are decoded as UTF-8 and the
	 * first MOD_SEP is replaced by UI_SEP. Example: 'A////////B' becomes 'A : B'. Null values are
	 * skipped. Any exception is logged, and the entries collected so far are returned.
	 */
	private List<String> getLprIPRangeList() {
		String range;
		List<String> tmpListIpAddrRange = new ArrayList<>();
		try {
			Attribute lprAccessAttr = this.paAttrSetUtil.getAttribute(AttrId.LPR_ACCESS_FILTER);
			if (lprAccessAttr != null) {
				for (int i=0; i< lprAccessAttr.size(); i++) {
					byte[] octets = (byte[]) lprAccessAttr.get(i);
					if (octets != null) {
						range = new String(octets, StandardCharsets.UTF_8);
						tmpListIpAddrRange.add(range.replaceFirst(MOD_SEP, UI_SEP));
					}
				}
			}
		} catch (Exception ex) {
			logger.warning("Printer::getInfo() - Not able to get lpr access filter address range."+ex);
		}
		return tmpListIpAddrRange;
	}

}
