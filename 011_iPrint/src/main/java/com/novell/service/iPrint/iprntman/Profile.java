/*
 * Lists the driver profiles of an iPrint server over IPP and copies profiles from one server to
 * another. The constructor loads the host's credentials, and each listing first finds the print
 * manager's typeless DN, then binds `ippService` to that URI and turns the attribute groups from
 * `listProfiles` into `DriverProfile` objects. `getAllDriverProfiles` also downloads each
 * profile's settings bytes. `copy` lists both servers and checks that the target driver store has
 * each profile's driver. It then sends updates for existing profiles and creates for new ones,
 * counting the successes. Every server call goes through the `ippService` field, so
 * `createIPPService` must run before it is used.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

/**
 * This class provides APIs to list and copy driver profiles
 * of an iPrint server
 */
public class Profile {
	/**
	 * Loaded once when the class loads; the error paths in `getTypelessPsmDN` read the keys
	 * `psm_not_configured`, `authorization_invalid` and `connectionTimeOutError` from it.
	 */
	public static final ResourceBundle resourceBundle = ResourceBundle.getBundle("MessageBundle");

	/**
	 * Compared with the error code of a failed discovery query; a match is reported with the
	 * localized "not configured" message instead of the generic failure.
	 */
	private static final int iPRINT_MANAGER_NOT_RUNNING = 0x0502;

	/**
	 * Static, so the level set in each constructor applies to all instances at once.
	 */
	private static Logger logger = Logger.getLogger(com.novell.service.iPrint.iprntman.Profile.class.getName());

	/**
	 * Built once in the constructor from the credential store; every `IPPService` in this class is
	 * opened with these user, password and tree values.
	 */
	private IPPCredential cred;

	/**
	 * Replaced on each `getTypelessPsmDN` call (root URI) and then again in `createIPPService`
	 * (manager URI); a profile call works against whichever service was set last.
	 */
	private IPPService ippService;

	private String ldapUserDN;

	private String treeName;

	private String userPW;

	/**
	 * Holds the raw `query` result during discovery, then is overwritten by `createIPPService`
	 * with the typeless DN it resolved.
	 */
	private String runningPsmName = null;

	/**
	 * Set only on the fallback path, from the DN that `getDefault` reports.
	 */
	private String psmName = null;

	private String typeLessPsmName = null;

	private String hostAddress;

	/**
	 * Lets a caller supply the service directly, but any later `createIPPService` call replaces
	 * it.
	 */
	protected void ippServiceInitilize(IPPService ippservice) {
		ippService = ippservice;

	}

	/**
	 * Credentials are looked up right away by the same host string that is later used to build
	 * every IPP URI.
	 */
	public Profile(String hostName) {
		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		this.hostAddress = hostName;

		cred = getCredential();
	}

	/**
	 * Besides returning a new `IPPCredential`, this refreshes the `ldapUserDN`, `userPW` and
	 * `treeName` fields; it is called again from `getDriverNamesForOs`.
	 */
	private IPPCredential getCredential() {

		Credential credInfo = CredentialStore.CREDENTIALSTORE
				.getCredentials(hostAddress);

		ldapUserDN = credInfo.getUserName();
		userPW = credInfo.getPassword();
		treeName = credInfo.getTreeName();
		IPPCredential cred = new IPPCredential(ldapUserDN, userPW, treeName);
		logger.info("Exiting ");
		return cred;
	}

	// Used to get the typeless psm object DN. This method first tries to get
	// the running psm using ipp request. If this fail, then tries to get the
	// default psm
	private String getTypelessPsmDN() throws iPrintException {
		logger.log(Level.INFO, "Entering");
		try {
			// The URI carries no manager name, because this root service is used only to discover
			// which manager runs on the host.
			String uri = IprintManUtil.formIppURI(hostAddress, null, true);
			ippService = new IPPService(uri, cred.getLdapUserDN(),
					cred.getUserPassword(), cred.getTreeName(), Misc.getIPPClientConfig());
			// A null result means no manager answered, which sends control to the `getDefault`
			// fallback below.
			runningPsmName = ippService.query();

		} catch (IPPException e) {
			// Certificate errors wrap the original `IPPException`, so its code survives.
			// Authorization, timeout and not-running errors become localized text prefixed with
			// the host. Any other code becomes error 1030 wrapping the cause.
			int ippError = e.getErrorCode();

			if (ippError == IPPError.IPP_ERR_CERT_UNTRUSTED
					|| ippError == IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH) {// Certificate
											// problem
				logger.info("Certificate Exception with ippError : " + ippError);
				throw new iPrintException(e);

			} else if (iPRINT_MANAGER_NOT_RUNNING == ippError) {// iPRINT Manager
																// not running
				String msg = hostAddress + ":"
						+ resourceBundle.getString("psm_not_configured");
				logger.info(msg);
				// Cleared before throwing so that a name from an earlier successful call is not
				// left in the field.
				runningPsmName = null;
				throw new iPrintException(msg);

			} else if (IPPError.HTTP_AUTH_FAILED == ippError) {// Authorization
											// Invalid
				String msg = hostAddress + ":"
						+ resourceBundle.getString("authorization_invalid");
				logger.info(msg);
				throw new iPrintException(msg);

			} else if (IPPError.HTTP_CONNECTION_TIMEOUT == ippError) {
				String msg = MessageFormat.format(
						resourceBundle.getString("connectionTimeOutError"),
						hostAddress);
				logger.info(msg);
				throw new iPrintException(msg);

			} else {
				logger.severe("Could not retrieve running PSM through ipp request.\n");
				throw new iPrintException(1030, e);
			}
		}

		// Scenario 1: If PSM Object exist and is running
		// Scenario 2:PSM Object exist, but PSM is not running
		// Scenario 3: PSM Object doesn't exist
		if ((null != runningPsmName)) {// Scenario 1: PSM Object exist and is
										// running
			// Scenario where psm is configured and psm is up and running
			this.typeLessPsmName = runningPsmName;
			logger.info("PSM is configured and running now.\n");
		} else {
			logger.info("PSM might not be configured. PSM may not be running. Please verify !!!\n");

			try {
				// `getDefault` is called before `getDSObjName` reads the object name on the same
				// service. A failure here is rethrown with only the localized message text.
				ippService.getDefault();
				psmName = ippService.getDSObjName();
				logger.info(psmName);
				logger.info("Default psm returned by getDefault() : " + psmName);
				typeLessPsmName = Printer.converToTypeless(psmName);
			} catch (IPPException e) {
				logger.severe("GetDefault FAILED. Could not retrieve default psm through ipp request. PSM Object might not exist. Please verify!!!");
				throw new iPrintException(e.getLocalizedMessage());
			}
		}
		return typeLessPsmName;
	}

	/**
	 * Makes two connections. The discovery one inside `getTypelessPsmDN` resolves the manager DN,
	 * and the one stored at the end is bound to that manager. Only an `IPPException` from the
	 * constructor here is turned into a message-only `iPrintException`.
	 */
	private void createIPPService() throws iPrintException {
		logger.log(Level.INFO, "Entering");
		String ippURI;
		try {
			this.runningPsmName = getTypelessPsmDN();
			ippURI = IprintManUtil.formIppURI(hostAddress, runningPsmName, true);
			ippService = new IPPService(ippURI, cred.getLdapUserDN(), cred
					.getUserPassword(), cred.getTreeName(), Misc.getIPPClientConfig());
		} catch (IPPException e) {
			logger.log(
					Level.SEVERE,
					"IPPException caught, throwing iPrintException", e);
			throw new iPrintException(e.getLocalizedMessage());
		}
		logger.info("Exiting");
	}

	/**
	 * Description : This method returns platform/os type from the given osType
	 * name. It removes "driver_" or profile_" if user passed such values in the
	 * commandline This method looks for valid osType and throws exception if
	 * invalid osType is passed in the commandline.
	 * 
	 * @param os
	 * @return
	 * @throws iPrintException
	 */
	public static int getOsType(String os) throws iPrintException {
		// The platform map is built before every lookup. Only one prefix is stripped:
		// "driver_winxp" and "profile_winxp" both become "winxp". The lookup is an exact,
		// case-sensitive key match, and an unknown name throws.
		Misc.formPlatformHashMap();
		if (os.startsWith("driver_")) {
			os = os.substring("driver_".length());
		} else if (os.startsWith("profile_")) {
			os = os.substring("profile_".length());
		}
		if (Misc.platformHashMap.containsKey(os)) {

			return Misc.platformHashMap.get(os).getType();
		}

		else {
			throw new iPrintException(os
					+ ": Invalid osType input."
					+ "Enter valid osType Ex : winxp");
		}

	}

	/**
	 * Description : list the profiles of given os type. Return DriverProfile
	 * object for each profile
	 * 
	 * @param os
	 * @return
	 * @throws iPrintException
	 */
	public List<DriverProfile> list(String os) throws iPrintException {

		List<DriverProfile> driverProfiles = new ArrayList<DriverProfile>();
		// An empty OS list returns every profile with its settings data. Otherwise the profiles
		// are fetched once and filtered per OS, and each OS's block is sorted by name and appended
		// in the order of `osTypes`. These entries carry no settings data.
		List<ResourceOSType> osTypes = IprintManUtil.getOsTypes(os);
		if (osTypes.size() == 0) {
			driverProfiles = getAllDriverProfiles();
		} else {
			List fullProfileArrayList = getAllProfiles();
			for (ResourceOSType osType : osTypes) {
				driverProfiles.addAll(filterProfilesForOs(true, osType,
						fullProfileArrayList));
			}

		}

		return driverProfiles;
	}

	/**
	 * Description : list the profiles, limited to the given os type if
	 * limitToOS is set. Return DriverProfile object for each profile.
	 * 
	 * @param limitToOS
	 * @param resourceOS
	 * @return
	 * @throws iPrintException
	 */
	public List<DriverProfile> getDriverProfiles(boolean limitToOS,
			ResourceOSType resourceOS) throws iPrintException {
		logger.info("Entering");
		// Profiles come from the manager bound by `createIPPService`, which runs inside
		// `getAllProfiles`. The result is sorted by profile name, and it holds no settings data.
		List fullProfileArrayList = getAllProfiles();
		List<DriverProfile> profileArrayList = filterProfilesForOs(limitToOS,
				resourceOS, fullProfileArrayList);
		logger.info("Exiting");
		return profileArrayList;
	}

	private ArrayList getAllProfiles() throws iPrintException {
		createIPPService();
		ArrayList fullProfileArrayList = null;
		try {
			fullProfileArrayList = this.ippService.listProfiles();
		} catch (IPPException e) {
			logger
					.log(Level.SEVERE,
							"IPPException, ippService.listProfiles() failed ");
			throw new iPrintException(e.getLocalizedMessage());
		}
		return fullProfileArrayList;
	}

	private List<DriverProfile> filterProfilesForOs(boolean limitToOS,
			ResourceOSType resourceOS, List fullProfileArrayList)
			throws iPrintException {
		// Each element is cast to `IPPAttributeGroup`. Every attribute is read by `resetIterator`
		// then `next`, so only its first value is used.
		int numProfiles = fullProfileArrayList.size();
		List<DriverProfile> profileArrayList = new ArrayList<DriverProfile>();
		logger.info("\n number of driverProfiles are : " + numProfiles);

		for (int i = 0; i < numProfiles; i++) {
			// Stays -1 when the group has no OS attribute, and that -1 is still wrapped in a
			// `ResourceOSType`.
			int profileOSType = -1 /* unknown OS */;
			String profileName = "";
			String driverName = "";
			String driverURI = "";
			int time = 0;
			String printerModel = null;
			{

				IPPAttributeGroup attrGroup = (IPPAttributeGroup) fullProfileArrayList
						.get(i);

				IPPAttribute driverOSAttr = attrGroup
						.findAttributeInGroup(AttrId.PROFILE_OS.getId());

				if (driverOSAttr != null) {
					logger.info(" vals.size: " + driverOSAttr.size());
					driverOSAttr.resetIterator();
					IPPValue driverOSValue = null;
					driverOSValue = driverOSAttr.next();

					profileOSType = ((Integer) driverOSValue.value).intValue();
				}
				ResourceOSType profileOS = new ResourceOSType(profileOSType);
				logger.info("Driver platform: " + profileOS.getName());

				// When `limitToOS` is false the OR short-circuits, so `resourceOS` is never
				// dereferenced and may be null.
				if (limitToOS == false
						|| resourceOS.getType() == profileOSType) {
					IPPAttribute profileNameAttr = attrGroup
							.findAttributeInGroup(AttrId.PROFILE_NAME.getId());

					if (profileNameAttr != null) {
						profileNameAttr.resetIterator();
						IPPValue profileNameValue = profileNameAttr.next();
						profileName = (String) profileNameValue.value;
						logger.info("Profile Name: " + profileName);
					}

					IPPAttribute printerModelAttr = attrGroup
							.findAttributeInGroup(AttrId.PROFILE_PRINTER_MODEL
									.getId());
					if (printerModelAttr != null) {
						printerModelAttr.resetIterator();
						IPPValue printerModelValue = printerModelAttr.next();
						printerModel = (String) printerModelValue.value;
						// An empty model string is stored as null, the same as a missing
						// attribute. Name, driver and URI instead default to "".
						if (printerModel != null && printerModel.length() == 0) {
							printerModel = null;
						} else {
							logger.info("Printer Model: " + printerModel);
						}
					}

					IPPAttribute driverNameAttr = attrGroup
							.findAttributeInGroup(AttrId.PROFILE_DRIVER_NAME
									.getId());
					if (driverNameAttr != null) {
						driverNameAttr.resetIterator();
						IPPValue driverNameValue = driverNameAttr.next();
						driverName = (String) driverNameValue.value;
						logger.info("Driver Name: " + driverName);
					}

					IPPAttribute driverURIAttr = attrGroup
							.findAttributeInGroup(AttrId.PROFILE_DRIVER_URI
									.getId());
					if (driverURIAttr != null) {
						driverURIAttr.resetIterator();
						IPPValue driverURIValue = driverURIAttr.next();
						driverURI = (String) driverURIValue.value;
						logger.info("Driver URI: " + driverURI);
					}

					IPPAttribute profileTimeAttr = attrGroup
							.findAttributeInGroup(AttrId.PROFILE_TIME.getId());
					if (profileTimeAttr != null) {
						profileTimeAttr.resetIterator();
						IPPValue profileTimeValue = profileTimeAttr.next();
						time = ((Integer) profileTimeValue.value).intValue();
						logger.info("Profile Time: " + time);
					}

					DriverProfileId profileId = new DriverProfileId(profileOS,
							driverURI, profileName);
					// keep the list sorted by profile name
					int index = 0;
					for (index = 0; index < profileArrayList.size(); index++) {
						DriverProfile listObject = profileArrayList
								.get(index);
						if (profileName.compareTo(listObject.getProfileId()
								.getProfileName()) < 0) {
							break;
						}
					}
					// The settings buffer is null and its length 0; only `getAllDriverProfiles`
					// fills settings in.
					profileArrayList.add(index, new DriverProfile(profileId,
							driverName,  null, 0, time, printerModel));

				}

			}

		}
		return profileArrayList;
	}

    /**
     * Profiles keep the server's order and are not sorted. Each one costs an extra IPP connection
     * to fetch its settings. Any listing or download failure aborts the whole call with an
     * `iPrintException`.
     */
    public List<DriverProfile> getAllDriverProfiles() throws iPrintException {
        createIPPService();
        
        final List<IPPAttributeGroup> ippProfiles;
        try{
            ippProfiles = this.ippService.listProfiles();
        }catch(IPPException e){
            throw new iPrintException(e);
        }
        
        final List<DriverProfile> driverProfiles = new ArrayList<DriverProfile>();
        
        for(IPPAttributeGroup ippProfile : ippProfiles){
            // The same six attribute ids are rebuilt on every pass. Any id missing from the group
            // maps to null, and the getters below turn that into "", 0 or OS type -1.
            final List<String> requiredAttributes = new ArrayList<String>();
            requiredAttributes.add(AttrId.PROFILE_OS.getId());
            requiredAttributes.add(AttrId.PROFILE_NAME.getId());
            requiredAttributes.add(AttrId.PROFILE_DRIVER_NAME.getId());
            requiredAttributes.add(AttrId.PROFILE_DRIVER_URI.getId());
            requiredAttributes.add(AttrId.PROFILE_TIME.getId());
            requiredAttributes.add(AttrId.PROFILE_PRINTER_MODEL.getId());
            
            final Map<String, IPPAttribute> profileAttribtes = getProfileAttributes(ippProfile, requiredAttributes);
            
            final ResourceOSType profileOS = getProfileOs(profileAttribtes);
            
            final String profileName = getProfileName(profileAttribtes);
            
            final String driverName = getDriveName(profileAttribtes);
            
            final String driverUri = getDriverUri(profileAttribtes);
            
            final String printeModel = getPrinterModel(profileAttribtes);

            final int timeStamp = getProfileTime(profileAttribtes);
            
            final DriverProfileId profileId = new DriverProfileId(profileOS, driverUri, profileName);
            final DriverProfile profile = new DriverProfile(profileId, driverName, null, 0, timeStamp, printeModel);
            // Must run before the profile is added, because `copy` passes these settings bytes to
            // `createProfile` or `modifyProfile` on the target.
            setProfileData(profile);
            
            driverProfiles.add(profile);
            
        }
        
        return driverProfiles;
    }      
    
    /**
     * Fetches the profile's settings from the host's hidden profile service, addressed by profile
     * name, resource URI, driver name and OS type. This service is opened without the client
     * configuration that the other services use.
     */
    private void setProfileData(final DriverProfile profile)
            throws iPrintException {
        try {
            final IPPService profileService = new IPPService("ipp://" + hostAddress
                    + "/ipp/iPrint-driver-profile-hiddenPA", cred
                    .getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());

            final InputStream inputStream = profileService.getProfileData(profile.getProfileName(), profile
                    .getResourceURI(), profile.getDriverName(), profile.getResourceOS().getType());

            // The buffer starts at 512 KB and is filled in 8 KB reads until `read` returns -1. A
            // read of 0 bytes writes nothing and keeps looping.
            final IPrintByteArrayOutputStream outStream = new IPrintByteArrayOutputStream(512 * 1024);
            int len = 0;
            byte[] b = new byte[8 * 1024];
            try {
                do {
                    len = inputStream.read(b, 0, b.length);
                    if(len > 0) {
                        outStream.write(b, 0, len);
                    }
                } while(len != -1);

                // Hands over the stream's internal array without copying. The array can be longer
                // than the data, so the count passed with it is the real length.
                profile.setDriverSetting(outStream.getBuffer(), outStream
                        .getCount());
            } catch(IOException e) {
                throw new iPrintException(e);
            } finally {
                outStream.close();
                inputStream.close();
            }
        } catch(IOException e) {
            throw new iPrintException(e);
        } catch(IPPException e) {
            throw new iPrintException(e);
        }
    }
    
    /**
     * Exposes the protected `buf` and `count` of `ByteArrayOutputStream`, letting `setProfileData`
     * avoid the copy that `toByteArray` would make.
     */
    static class IPrintByteArrayOutputStream extends ByteArrayOutputStream {
        IPrintByteArrayOutputStream(int initialLength) {
            super(initialLength);
        }

        public int getCount() {
            return super.count;
        }

        public byte[] getBuffer() {
            return super.buf;
        }
    }
    

	private String getPrinterModel(final Map<String, IPPAttribute> profileAttribtes) {
		return getStringAttributeValue(profileAttribtes, AttrId.PROFILE_PRINTER_MODEL.getId());
	}

	private String getDriverUri(final Map<String, IPPAttribute> profileAttribtes) {
		return getStringAttributeValue(profileAttribtes, AttrId.PROFILE_DRIVER_URI.getId());
	}

	/**
	 * Returns 0 when the attribute is absent; otherwise the first value is cast to `Integer`.
	 */
	private int getProfileTime(final Map<String, IPPAttribute> profileAttribtes) {
		if(profileAttribtes.get(AttrId.PROFILE_TIME.getId()) != null) {
			final IPPValue profileTimeValue = profileAttribtes.get(AttrId.PROFILE_TIME.getId()).next();
			return ((Integer) profileTimeValue.value).intValue();
		}
		return 0;
	}

	private String getDriveName(final Map<String, IPPAttribute> profileAttribtes) {
		return getStringAttributeValue(profileAttribtes, AttrId.PROFILE_DRIVER_NAME.getId());
	}

	private String getProfileName(final Map<String, IPPAttribute> profileAttribtes) {
		return getStringAttributeValue(profileAttribtes, AttrId.PROFILE_NAME.getId());
	}

	/**
	 * A missing attribute gives "". A present one has its next value cast to `String`, which
	 * throws `ClassCastException` if the value is of another type.
	 */
	private String getStringAttributeValue(final Map<String, IPPAttribute> profileAttribtes, final String id) {
		if(profileAttribtes.get(id) != null) {
			final IPPValue stringAttribute = profileAttribtes.get(id).next();
			return (String) stringAttribute.value;
		}
		return "";
	}

	/**
	 * A missing OS attribute yields `ResourceOSType(-1)`, matching the default in
	 * `filterProfilesForOs`.
	 */
	private ResourceOSType getProfileOs(final Map<String, IPPAttribute> profileAttribtes) throws iPrintException {
		int profileOSType = -1;
		if(profileAttribtes.get(AttrId.PROFILE_OS.getId()) != null) {
			final IPPValue driverOSValue = profileAttribtes.get(AttrId.PROFILE_OS.getId()).next();
			profileOSType = ((Integer) driverOSValue.value).intValue();
		}
		return new ResourceOSType(profileOSType);
	}

	/**
	 * Every requested id gets a key, mapped to null when the group lacks it, so callers test for
	 * null rather than calling `containsKey`.
	 */
	private Map<String, IPPAttribute> getProfileAttributes(final IPPAttributeGroup ippProfile, final List<String> requiredAttributes) {
	    final Map<String, IPPAttribute> profileAttribtes = new HashMap<String, IPPAttribute>();
	    for(final String attribId : requiredAttributes) {
	        profileAttribtes.put(attribId, ippProfile.findAttributeInGroup(attribId));
	    }
	    return profileAttribtes;
	}
	
	/**
	 * Copy profiles to target in the given list. If overwrite is true the
	 * already existing profiles will be over written.
	 * 
	 * @param srcProfileObj
	 * @param overwrite
	 * @param filteredNames
	 * @return True if profiles in the given list copied successfully otherwise
	 *         false
	 * @throws iPrintException
	 * @throws IPPException
	 * @throws LDAPCertException
	 * @throws ObjectStoreException
	 * @throws NamingException
	 */
	public boolean copy(Profile srcProfileObj, boolean overwrite,
			List<String> filteredNames) throws iPrintException, IPPException,
			LDAPCertException, ObjectStoreException, NamingException {
		// Lists the source first, then the target. Each filtered source profile is skipped if the
		// target lacks its driver, queued for modify if it already exists and `overwrite` is set,
		// skipped otherwise, and queued for create when it is new.
		boolean allSuccess = true;
		List<DriverProfile> srcProfiles = srcProfileObj.getAllDriverProfiles();
		// Counted before `filterProfilesToCopy` removes names, so names absent from the source
		// still count. With names [A, B, X] and a source holding only A and B, at most 2 of 3
		// succeed and `copy` returns false.
		final int totalCount = (filteredNames != null && filteredNames.size() > 0) ? filteredNames.size() : srcProfiles.size();
		// An empty source returns false before the target is contacted at all.
		if (srcProfiles.size() == 0) {
			logger
					.severe("No profiles found on the source server:"
							+ srcProfileObj.hostAddress + "; Nothing to copy");
			return false;
		}
		List<DriverProfile> tgtProfiles = getAllDriverProfiles();
		// Caches the target's driver names per OS, so the driver store is queried at most once per
		// OS type.
		Map<ResourceOSType, List<String>> driversForOsOnTarget = new HashMap<ResourceOSType, List<String>>();
		List<DriverProfile> profilesToCopy = new ArrayList<DriverProfile>();
		String targetDriverStoreIppUri = IprintManUtil
				.getDriverStoreAddress(hostAddress);
		List<DriverProfile> profilesToModify = new ArrayList<DriverProfile>();

		// The names in `filteredNames` are removed from the caller's list as they match.
		final List<DriverProfile> filteredProfiles = filterProfilesToCopy(srcProfiles, filteredNames);
		
		for (DriverProfile srcProfile : filteredProfiles) {

			boolean driverExists = checkIfTargetHasDriversForProfile(
					targetDriverStoreIppUri, driversForOsOnTarget, srcProfile);
			if (!driverExists) {
				allSuccess = false;
				logger.info("Skipping profile:"
						+ srcProfile.getProfileId().getProfileName());
				logger
						.info("Reason: Driver '"
								+ srcProfile.getDriverName()
								+ "' for OS Type '"
								+ srcProfile.getProfileId().getResourceOS()
								+ "' does not exist on the target server");
				continue;
			}

			// Matching relies on `DriverProfile` equality between the two server listings.
			boolean profileAlreadyExists = tgtProfiles.contains(srcProfile);
			if (profileAlreadyExists) {
				if (overwrite) {
					logger.info("Profile:"
							+ srcProfile.getProfileId().getProfileName()
							+ " exists; The profile will be updated");
					profilesToModify.add(srcProfile);
				} else {
					allSuccess = false;
					logger.info("Skipping profile:"
							+ srcProfile.getProfileId().getProfileName());
					logger.info("Reason: Profile '"
							+ srcProfile.getProfileName() + "' for OS Type '"
							+ srcProfile.getProfileId().getResourceOS()
							+ "' already exists on the target server");
				}
			} else {
				if (driverExists && !profileAlreadyExists) {
					profilesToCopy.add(srcProfile);
				}
			}
		}
		logger.info("Total number of profiles to import:" + totalCount);
		if (totalCount == 0) {
			logger
					.severe("None of the profiles on the source sever can be copied to the target server "
							+ "since they dont have required driver or they are already exist on the target server");
			return false;
		}
		int successCount = 0;
		// Updates run before creates. Both go through the target's freshly created service, and a
		// certificate error from either one aborts the copy with an exception.
		successCount += modifyProfiles(profilesToModify);

		successCount += copyProfiles(profilesToCopy);

		logger.info("Copied " + successCount + " out of " + totalCount
				+ " profiles to copy");
		// Skipped profiles never add to `successCount`, so this comparison decides the result and
		// replaces the earlier `allSuccess` flags.
		allSuccess = successCount == totalCount;
		return allSuccess;
	}

	/**
	 * With no names, the source list itself is returned. Each matched name is removed, so if two
	 * source profiles share a name (for example on different OSes) only the first is kept. Names
	 * left over are those not found on the source.
	 */
	private List<DriverProfile> filterProfilesToCopy(final List<DriverProfile> srcProfiles, final List<String> filteredNames) {
		final List<DriverProfile> filteredProfiles = new ArrayList<DriverProfile>();
		if (filteredNames == null || filteredNames.size() == 0) {
			return srcProfiles;
		}
		
		
		for(final DriverProfile profile : srcProfiles) {
			if(filteredNames.contains(profile.getProfileName())) {
				filteredProfiles.add(profile);
				filteredNames.remove(profile.getProfileName());
			}
		}
		if(filteredNames.size() > 0) {
			logger.info("The following profiles does not exist on the source server:" + filteredNames);
		}
		return filteredProfiles;
	}

	/**
	 * Unlike `modifyProfiles`, this sets up the service even when the list is empty. The OS name
	 * and CPU are sent as separate arguments, taken from the profile's `ResourceOSType`.
	 */
	private int copyProfiles(List<DriverProfile> profilesToCopy)
			throws iPrintException {
		int successCount = 0;
		logger.info("Total number of Profiles to copy:" + profilesToCopy.size());
		createIPPService();
		for (DriverProfile profile : profilesToCopy) {
			try {
				ippService.createProfile(profile.getProfileId()
						.getProfileName(), profile.getProfileId()
						.getResourceURI(), profile.getProfileId()
						.getResourceOS().getName(), profile.getProfileId()
						.getResourceOS().getCpu(), profile.getDriverName(),
						profile.getDriverSetting(), profile.getProfileLength(),
						profile.getTimeStamp(), profile.getPrinterModel());
				successCount++;
				logger.info("Copying of profile :"
						+ profile.getProfileId().getProfileName()
						+ " successful");
			} catch (IPPException e) {
				// Certificate errors end the whole run by throwing; any other failure is logged
				// and not counted, and the loop goes on.
				if ((e.getErrorCode() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
						|| (e.getErrorCode() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED)) {
					throw new iPrintException(e);
				} else {
					logger.info("Copying of profile :"
							+ profile.getProfileId().getProfileName()
							+ " failed; Reason: " + e.getMessage());
				}
			}
		}

		return successCount;
	}

	/**
	 * Reaches the server only when there is something to modify, and returns the number of
	 * profiles that were updated without an `IPPException`.
	 */
	private int modifyProfiles(List<DriverProfile> profilesToModify)
			throws iPrintException {
		int successCounter = 0;
		logger
				.info("Total number of Profiles to modify:"
						+ profilesToModify.size());
		if (profilesToModify.size() > 0) {
			createIPPService();
			for (DriverProfile profile : profilesToModify) {

				try {
					ippService.modifyProfile(profile.getProfileName(), profile
							.getResourceURI(), profile.getResourceOS()
							.getName(),profile.getResourceOS().getCpu(), profile.getDriverSetting(), profile
.getProfileLength(), profile
							.getTimeStamp(),profile.getPrinterModel());
					logger.info("Modified profile :"
							+ profile.getProfileId().getProfileName()
							+ " successfully");
					successCounter++;
				} catch (IPPException e) {
					if ((e.getErrorCode() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
							|| (e.getErrorCode() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED)) {
						throw new iPrintException(e);
					} else {
						logger.info("Modifying profile :"
								+ profile.getProfileId().getProfileName()
								+ " failed; Reason: " + e.getMessage());
					}
				}
			}
		}
		return successCounter;
	}

	/**
	 * Fills the cache on the first profile of each OS, keyed by `ResourceOSType` through its
	 * `equals`/`hashCode`. The driver check is an exact string match against the target's driver
	 * names.
	 */
	private boolean checkIfTargetHasDriversForProfile(
			String driverStoreIppUri,
			Map<ResourceOSType, List<String>> driversForOsOnTarget,
			DriverProfile srcProfile) throws iPrintException {

		if (!driversForOsOnTarget.containsKey(srcProfile.getResourceOS())) {
			List<String> driverNames = getDriverNamesForOs(driverStoreIppUri,
					srcProfile);
			driversForOsOnTarget.put(srcProfile.getResourceOS(), driverNames);
		}
		if (driversForOsOnTarget.get(srcProfile.getResourceOS()).contains(
				srcProfile.getDriverName())) {
			return true;
		}
		return false;
	}

	private List<String> getDriverNamesForOs(String driverStoreIppUri,
			DriverProfile srcProfile) throws iPrintException {
		List<PrinterDriverInfo> tgtPrinterDriverInfos = null;
		// Calls `getCredential` afresh, which rereads the credential store and overwrites the
		// `ldapUserDN`, `userPW` and `treeName` fields, while `cred` keeps its original values.
		tgtPrinterDriverInfos = IprintManUtil.getDriversForOs(
				driverStoreIppUri, srcProfile.getResourceOS(), getCredential());

		List<String> driverNames = new ArrayList<String>();
		for (PrinterDriverInfo printerDriverInfo : tgtPrinterDriverInfos) {
			driverNames.add(printerDriverInfo.getDriverName());
		}
		return driverNames;
	}

}
