package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPObjectStore;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDSRepository;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPUri;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintException;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * 
 * Utility methods for iPrint management, built on IPP operations.
 * 
 */
public class IprintManUtil {

	public static final String HIDDEN_PA_NAME = "iPrint-driver-profile-hiddenPA";
	public static final String passphrase = "passphrase";

	/**
	 * LDAP secure port
	 */
	public static final int ldapSecurePort = 636;

	private static Logger logger = Logger.getLogger(IprintManUtil.class
			.getName());

	/**
	 * This method generates an ippURI given the target IP address and target
	 * DN.
	 * 
	 * @param prnTarget
	 *            target IP Address
	 * @param target
	 *            Target Service DN
	 * @param secure
	 *            should be true for IPPS
	 * 
	 * @return full ipp URI
	 * @throws iPrintException
	 */
	public static String formIppURI(String prnTarget, String target,
			boolean secure) throws iPrintException {
		String ippURI = null;
		try {
			// Parentheses are restored after encoding so they appear literally in the path.
			if (secure && target != null) {
				ippURI = "https://" + prnTarget + "/ipps/"
						+ IPPUri.encode(target).replaceAll("%28", "(")
								.replaceAll("%29", ")");

			} else if (secure) {
				// With no target the secure URI has no trailing slash. The non-secure form ignores
				// target.
				ippURI = "https://" + prnTarget + "/ipps";
			} else {
				ippURI = "ipp://" + prnTarget + "/ipp/";
			}
			logger.info("Exiting with " + ippURI);
		} catch (IPPException e) {

			String msg = e.getLocalizedMessage();
			logger.log(Level.SEVERE, msg, e);
			throw new iPrintException(msg);
		}
		return ippURI;
	}

	/**
	 * This method converts a typed name to typeless name.
	 * 
	 * @param arg
	 *            typed name
	 * @return the typeless name.
	 */
	public static String converToTypeless(String arg) {
		logger.log(Level.INFO, "entering with arg : " + arg);

		String currentKeyValPair = "";
		String finalString = "";
		int indexOfComma = -1;
		int indexOfEquals = 0;
		int currentPos = 0;
		boolean firstFound = false;

		if (arg != null) {
			indexOfComma = arg.indexOf(",");

			// Input with no comma returns what follows the first '=' ("CN=p" gives "p"), or the
			// whole string if there is no '='. Null input returns null.
			if (-1 == indexOfComma) {
				int indexOfEqls = arg.indexOf("=");
				if (indexOfEqls != -1) {
					return arg.substring(indexOfEqls + 1);
				} else {
					// Given input does not contain type names
					return arg;
				}
			}

			// Each pass takes the part after '=' of the pair before the next comma and joins it
			// with '.'. For "CN=p,OU=q,O=r" the passes yield "p", then "p.q", and the tail "O=r"
			// adds "r", giving "p.q.r". A pair with no '=' is kept whole.
			while (-1 != indexOfComma) {
				currentKeyValPair = arg.substring(currentPos, indexOfComma);
				currentPos = ++indexOfComma;
				indexOfEquals = currentKeyValPair.indexOf("=");
				StringBuilder builder = new StringBuilder();
				if (!firstFound) {
					finalString = finalString
							+ currentKeyValPair.substring(indexOfEquals + 1);
					firstFound = true;
				} else {
					builder.append(finalString);
					builder.append(".");
					builder.append(currentKeyValPair.substring(indexOfEquals + 1));
					finalString = builder.toString();
				}

				indexOfEquals = 0;
				currentKeyValPair = arg.substring(currentPos);
				indexOfComma = currentKeyValPair.indexOf(",");
				if (-1 != indexOfComma) {
					indexOfComma = indexOfComma + currentPos;
				}
			}
			// After the loop currentKeyValPair holds the text after the last comma, so this index
			// is relative to currentPos. In the example it is 1 and currentPos is 10, so the
			// substring starts at 12.
			indexOfEquals = currentKeyValPair.indexOf("=");
			finalString = finalString
					+ "."
					+ arg.substring(currentPos + indexOfEquals + 1);
			logger.info("Exiting with result : " + finalString);
			return finalString;
		}
		return null;
	}

	/**
	 * Returns the DS object name of the Print Server Manager.
	 * 
	 * @param prnTarget
	 *            PSM address
	 * @param usrCredentials
	 *            credentials used for the IPP connection
	 * @return PSM DN
	 * @throws iPrintException
	 */
	public static String getPsmDn(String prnTarget, IPPCredential usrCredentials) throws iPrintException {
		String target = null;
		String uri;
		uri = IprintManUtil.formIppURI(prnTarget, target, true);
		try {
			IPPService ipSvc = new IPPService(uri,
					usrCredentials.getLdapUserDN(),
					usrCredentials.getUserPassword(),
					usrCredentials.getTreeName(), Misc.getIPPClientConfig());
			return ipSvc.getDSObjName();
		} catch (IPPException e) {
			throw new iPrintException(e);
		}
	}

	/**
	 * Returns typeless name for Print Server Manager
	 *
	 * @param prnTarget that is ip address
	 * @param usrCredentials
	 * @return default psm typeless name
	 * @throws iPrintException
	 */
	public static String getTypelessPsmDN(String prnTarget, IPPCredential usrCredentials) throws iPrintException {
		logger.log(Level.INFO, "Entering");
		try {
			String uri = IprintManUtil.formIppURI(prnTarget, null, true);
			IPPService ipSvc = new IPPService(uri, usrCredentials.getLdapUserDN(),
					usrCredentials.getUserPassword(),
					usrCredentials.getTreeName(), Misc.getIPPClientConfig());
			// A name from query() is returned as is. Only the fallback name from getDefault() and
			// getDSObjName() is made typeless.
			String psmName = ipSvc.query();
			if (psmName == null) {
				logger.info("PSM might not be configured. PSM may not be running. Please verify !!!\n");
				ipSvc.getDefault();
				psmName = ipSvc.getDSObjName();
				logger.info("Default psm returned by getDefault() : " + psmName);
				psmName = converToTypeless(psmName);
			}
			return psmName;
		} catch (IPPException ippException) {
			throw new iPrintException(ippException);
		}
	}

	/**
	 * Returns IPPService handle.
	 * 
	 * @param prnTarget
	 * @param usrCredentials
	 * @return IPPService handle
	 * @throws iPrintException
	 */
	
	public static IPPService getIPPService(String prnTarget,
			IPPCredential usrCredentials) throws iPrintException {
		logger.log(Level.INFO, "Entering");
		try {
			// The first connection goes to the base "/ipps" URI to learn the PSM name. The second
			// connection is addressed by that name. If the name is null, the base URI is used
			// again.
			String runningPsmName = getTypelessPsmDN(prnTarget, usrCredentials);
			String ippUri = IprintManUtil
					.formIppURI(prnTarget, runningPsmName, true);
			return new IPPService(ippUri, usrCredentials.getLdapUserDN(),
					usrCredentials.getUserPassword(),
					usrCredentials.getTreeName(), Misc.getIPPClientConfig());
		} catch (IPPException ippException) {
			logger.log(Level.SEVERE,
					"IPPException caught, throwing iPrintException",
					ippException);
			throw new iPrintException(ippException.getLocalizedMessage());
		}
	}

	/**
	 * This method unpacks the given string and populates a list of
	 * ResourceOSType objects
	 * 
	 * @param os
	 *            String representing OS names
	 * @return List<ResourceOSType> list of OSTypes
	 * @throws iPrintException
	 */
	public static List<ResourceOSType> getOsTypes(String os)
			throws iPrintException {
		ResourceOSType reqdOs = null;
		// sampleOs is used only to build the example in the error message.
		ResourceOSType sampleOs = new ResourceOSType(31);
		// The platform maps are formed here, before the lookups below read them.
		Misc.formPlatformHashMap();
		Misc.formMultiPlatformHashMap();
		List<ResourceOSType> returnOsTypes = new ArrayList<ResourceOSType>();

		// Empty input yields an empty list.
		if (os == null || os.trim().isEmpty())
			return returnOsTypes;

		// The lookup uses os exactly as given; trim only decides emptiness. The single-platform
		// map is checked first, so a key in both maps yields one entry.
		if (Misc.platformHashMap.containsKey(os)) {
			reqdOs = Misc.platformHashMap.get(os);
			returnOsTypes.add(reqdOs);
		} else if (Misc.multiPlatformHashMap.containsKey(os)) {
			returnOsTypes.addAll(Misc.multiPlatformHashMap.get(os));
		} else {
			throw new iPrintException(
					os
							+ ": Invalid platform input.Enter valid platrom. Ex : win764 or \""
							+ sampleOs.toString() + "\"");
		}
		return returnOsTypes;
	}

	/**
	 * This method converts a stored credential to IPPCredential
	 * 
	 * @param cred
	 * @return IPPCredential
	 */
	public static IPPCredential convertToIPPCredentials(Credential cred) {
		// The stored user name becomes the LDAP user DN.
		String ldapUserDN = cred.getUserName();
		String userPW = cred.getPassword();
		String treeName = cred.getTreeName();
		return new IPPCredential(ldapUserDN, userPW, treeName);
	}

	/**
	 * This method fetches drivers from the Driver store for the OS type
	 * specified.
	 * 
	 * @param driverStoreIppUri
	 * @param osType
	 * @param ippCreds
	 * @return List<PrinterDriverInfo> It is an array list of
	 *         PrinterDriverInformation for the specified os.
	 * @throws iPrintException
	 */
	public static List<PrinterDriverInfo> getDriversForOs(
			String driverStoreIppUri, ResourceOSType osType,
			IPPCredential ippCreds) throws iPrintException {

		String osName = osType.getName();
		String cpu = osType.getCpu();
		String urischeme = "driver";
		String lang = "en";
		String uri = driverStoreIppUri + "/" + urischeme + "_" + osName + "_"
				+ cpu + "_" + lang;
		String[] attrIDs = {AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(),
				AttrId.RESOURCE_URI.getId(), AttrId.RESOURCE_OCTETS.getId(),
				AttrId.PROFILE_DRIVER_VERSION.getId() };
		IPPIDSRepository ippidsRepository = null;
		try {
			ippidsRepository = new IPPIDSRepository(uri,
					ippCreds.getLdapUserDN(), ippCreds.getUserPassword(),
					ippCreds.getTreeName(), Misc.getIPPClientConfig());

			ArrayList<Object> printerDriversList = ippidsRepository
					.listResources(attrIDs);
			List<PrinterDriverInfo> printerDriverInfos = new ArrayList<PrinterDriverInfo>();

			/*
			 * Set printerDriver information for every attribute group
			 */
			for (Object printerDriverDetail : printerDriversList) {
				IPPAttributeGroup attributeGroup = (IPPAttributeGroup) printerDriverDetail;
				IPPAttribute ippAttribute = null;
				IPPValue ippValue = null;
				String attributeName;

				// Values to set
				String clientFileName = "";
				String resourceURI = "";
				int fileSize = 0;
				String driverVersion = "";

				// Each attribute group is read through its iterator. An attribute that is absent
				// leaves its default ("" or 0). If an attribute has several values, the last one
				// wins. Unknown attributes are ignored.
				while (attributeGroup.hasNext()) {
					ippAttribute = attributeGroup.next();
					attributeName = ippAttribute.getName();
					while (ippAttribute.hasNext()) {
						ippValue = ippAttribute.next();
						if (AttrId.RESOURCE_DRIVER_CLIENT_FILENAME
								.equals(attributeName)) {
							clientFileName = (String) ippValue.value;
						} else if (AttrId.RESOURCE_URI.equals(attributeName)) {
							resourceURI = (String) ippValue.value;
						} else if (AttrId.RESOURCE_OCTETS
								.equals(attributeName)) {
							Object obj = ippValue.value;
							// Octets must arrive as an Integer. Any other type throws
							// ClassCastException.
							fileSize = (Integer) obj;
						} else if (AttrId.PROFILE_DRIVER_VERSION
								.equals(attributeName)) {
							driverVersion = (String) ippValue.value;
						}
					}
				}
				PrinterDriverInfo driver = new PrinterDriverInfo(osType,
						resourceURI, clientFileName, "", fileSize, "",
						driverVersion, "");
				printerDriverInfos.add(driver);
			}
			return printerDriverInfos;
		} catch (IPPException e) {
			logger.severe(" IPPException caught, throwing iPrintException ");
			throw new iPrintException(e);
		}
	}

	/**
	 * This method obtains the driver store IPP address of the PSM from LDAP
	 * and stores credentials for the driver store host.
	 * 
	 * @param psmAddr
	 * @return driver store IPP address
	 * @throws iPrintException
	 * @throws LDAPCertException
	 * @throws ObjectStoreException
	 * @throws NamingException
	 * 
	 */

	public static String getDriverStoreAddress(String psmAddr)
			throws iPrintException, LDAPCertException, ObjectStoreException,
			NamingException {
		String driverStoreDN = getDriverStoreDn(psmAddr);
		String[] requiredAttributes = { "iPrintDriverStoreIPPURI" };
		// Get attrs from LDAP
		Credential cred = CredentialStore.CREDENTIALSTORE
				.getCredentials(psmAddr);
		IPPCredential ippCreds = convertToIPPCredentials(cred);

		LDAPObjectStore objectStore = new LDAPObjectStore(psmAddr, "",
				ippCreds.getLdapUserDN(), ippCreds.getUserPassword());
		Attributes idsAttrs = objectStore.getAttributes(driverStoreDN,
				requiredAttributes);
		Attribute driverStoreIppUri = idsAttrs.get("iPrintDriverStoreIPPURI");
		String driverStoreIpp = (String) driverStoreIppUri.get();
		// Rebuild the driver store address from its host name
		try {
			URI uri = new URI(driverStoreIpp);
			String idsAddrNow = IprintManUtil.getHostName(uri.getHost());

			driverStoreIpp = "ipp://" + idsAddrNow + "/ids";

			// Store cred for this in credential store
			Credential idsCred = new Credential(idsAddrNow, ippCreds
					.getLdapUserDN(), ippCreds.getUserPassword(), idsAddrNow);
			// Credentials are stored under the host name, so later lookups must use that same name
			// rather than the raw address.
			CredentialStore.CREDENTIALSTORE.storeCredentials(idsCred);

		} catch (URISyntaxException e) {
			// No credentials are stored when the address cannot be parsed
			e.printStackTrace();

		}


		return driverStoreIpp;
	}

	/**
	 * This method obtains the driver store for PSM
	 * 
	 * @param psmAddr
	 * @return Driver store DN
	 * @throws iPrintException
	 * @throws ObjectStoreException
	 * @throws LDAPCertException
	 */
	private static String getDriverStoreDn(String psmAddr)
			throws iPrintException, LDAPCertException, ObjectStoreException {
		// Steps
		// 1.Get IPP Creds
		// 2.Get DriverstoreDN from the PSM info
		PSM runningPSM = new PSM(psmAddr,IprintManUtil
				.convertToIPPCredentials(CredentialStore.CREDENTIALSTORE.getCredentials(psmAddr)));
		PrintManagerInfo psmInfo = runningPSM.info();
		return psmInfo.getDriverStore();
	}

	/**
	 * This method converts an IP address into its host name. Input that does
	 * not look like an IP address, or cannot be resolved, is returned as is.
	 * 
	 * @param idsAddrNow
	 */
	public static String getHostName(String idsAddrNow) {
		// A reverse lookup is tried only for four-part input. A failed lookup keeps the input.
		if (validateIP(idsAddrNow)) {
			try {
				InetAddress addr = InetAddress.getByName(idsAddrNow);
				idsAddrNow = addr.getHostName();
			} catch (UnknownHostException e) {
				logger.info("Cannot obtain host name of :" + idsAddrNow);
			}
		}
		return idsAddrNow;

	}

	public static String getLocalHostName() throws UnknownHostException {
		String hostname = null;
		hostname = InetAddress.getLocalHost().getHostAddress();
		// The local address is resolved back to a name. If no name is found, getHostName returns
		// the address text.
		hostname = InetAddress.getByName(hostname).getHostName();
		return hostname;
	}

	/**
	 * This method returns false when the string does not consist of four
	 * dot-separated parts.
	 * 
	 * @param ip
	 *            Input string to be validated
	 * @return true for four-part strings, false otherwise.
	 */
	public static boolean validateIP(String ip) {
		String[] splitIp = ip.split("\\.");
		if (splitIp != null && splitIp.length != 4)
			return false;
		return true;
	}
}
