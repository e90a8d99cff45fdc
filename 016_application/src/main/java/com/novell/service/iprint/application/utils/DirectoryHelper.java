package com.novell.service.iprint.application.utils;

import com.novell.service.iPrint.iprntman.PrintManagerInfo;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.application.ApplicationPropertiesProvider;
import com.novell.service.iprint.commons.application.PSMInfoProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.InsufficientRightsException;
import com.novell.service.iprint.commons.exceptions.LicenseDeadlockException;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.commons.exceptions.PSMException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.services.CredentialStoreService;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.springframework.core.env.Environment;

public class DirectoryHelper {
	private static final Logger logger = Logger.getLogger(DirectoryHelper.class.getName());
	/**
	 * Shared by all callers for the life of the class. Only a successful lookup is stored, so
	 * failures are retried on the next call.
	 */
	private static PrintManagerInfo printManagerInfo = null;
	
/**
 * This method returns PrintManagerInfo object which includes name of PSM object - DN
 *  and address of the host running PSM. The result is cached after the first successful lookup.
 *
 * @param appContext ApplicationContextProvider used to load context beans
 * @return PrintManagerInfo psmConfig
 */
	public static PrintManagerInfo getPrintManagerInfo(ApplicationContextProvider appContext)
			throws PSMException, LicenseDeadlockException, AuthorizationException {
		// An exception below leaves the cache null, so the lookup is repeated next time.
		if (printManagerInfo == null) {
			AppCredential edirCredential = null;

				CredentialStoreService credentialStoreService = appContext.getApplicationContext().getBean(
						"credentialStoreService", CredentialStoreService.class);
			try {
			edirCredential = credentialStoreService.getEDirectoryCredentials();

				printManagerInfo = PSMInfoProvider.getPSMInfoFromIPrintMan(edirCredential);
			} catch (NoConfigurationException e) {
				logger.warning("Credentials not configured.");
				throw new PSMException("Credentials not configured.");
			}  catch (InsufficientRightsException e) {
				logger.warning("Insufficient rights to fetch psm.");
				throw new AuthorizationException("Insufficient rights to fetch psm.");
			}
		}
		return printManagerInfo;
	}

	/**
	 * This method returns StoreConfiguration with PSM Dn and HostName for the application to 
	 * get value when required. Returns an empty StoreConfiguration when PSM information
	 * is not available on OES or an appliance without mobility configured.
	 * @param applicationContextProvider ApplicationContextProvider To be used to load context beans
	 * @return StoreConfiguration psmStoreConfig object containing PSM store configuration.
	 */
	public static StoreConfiguration getPsmStoreConfiguration(ApplicationContextProvider applicationContextProvider) {
		StoreConfiguration psmStoreConfig = null;
		// The platform is resolved before the lookup so the catch block can decide whether a
		// failure is fatal.
		Environment env = applicationContextProvider.getApplicationContext().getEnvironment();
		 PlatformType type = ApplicationPropertiesProvider.getCurrentPlatform(env);
		PrintManagerInfo printManagerInfo;
		try {
			printManagerInfo = getPrintManagerInfo(applicationContextProvider);
		} catch (PSMException | AuthorizationException e) {
			logger.warning("Exception occurred while fetching PSM configuration." + e.getLocalizedMessage());
			//for desktop return exception and exit if psm not found.
	 		if (type != PlatformType.OES &&
							(type != PlatformType.APPLIANCE || 
							ApplicationPropertiesProvider.isMobilityConfigured(env))) {
				throw new RuntimeException("Unable to load Printer Manager configuration." + e.getMessage());
			}
	 		//for OES or an appliance without mobility return blank store configuration.
	 		return new StoreConfiguration();
		} catch (LicenseDeadlockException e) {
			// A license deadlock yields an empty configuration on every platform, without the
			// platform check.
			logger.info("Failed to load PSM information. Retrying...");
			return new StoreConfiguration();
		}
		String objectDn = printManagerInfo.getName();
		String hostAddress = printManagerInfo.getHostNameOrAddress();
		psmStoreConfig =  new StoreConfiguration(objectDn, hostAddress);
		
		return psmStoreConfig;
	}
	
	/**
	 * This method returns IDS store configuration object containing 
	 * driver-store and base-directory-host name for both desktop and appliance.
	 * @param applicationContextProvider ApplicationContextProvider To be used to load context beans
	 * @return StoreConfiguration idsStoreConfig
	 */
	
	public static StoreConfiguration getIdsdStoreConfiguration(ApplicationContextProvider applicationContextProvider) {
		StoreConfiguration idsStoreConfig = null;
		PrintManagerInfo printManagerInfo = null;
		AppCredential edirCredential = null;
		com.novell.service.iprint.services.CredentialStoreService credentialStoreService = applicationContextProvider.getApplicationContext().getBean(
				"credentialStoreService", com.novell.service.iprint.services.CredentialStoreService.class);
		
		try {
			try{
				// The credentials are loaded here as well because the LDAP lookup below needs
				// them. Missing credentials become PSMException, so they follow the same platform
				// rule.
				edirCredential = credentialStoreService.getEDirectoryCredentials();
			} catch (NoConfigurationException e) {
				throw new PSMException("Credentials not configured.");
			}
			// Runs after the credentials are loaded, so edirCredential is non-null whenever the
			// code below is reached.
			printManagerInfo = getPrintManagerInfo(applicationContextProvider);
		} catch (PSMException | AuthorizationException e) {
			Environment env = applicationContextProvider.getApplicationContext().getEnvironment();
	 		PlatformType type = ApplicationPropertiesProvider.getCurrentPlatform(env);
	 		if (type != PlatformType.OES &&
	 				(type != PlatformType.APPLIANCE || 
					ApplicationPropertiesProvider.isMobilityConfigured(env))) {
				throw new RuntimeException("Unable to load Printer Manager configuration." + e.getMessage());
			}
			logger.info("PSM not configured. Initializing PSM store with empty values. ");
	 			return new StoreConfiguration();
		} catch (LicenseDeadlockException e) {
			logger.info("Failed to read PSM information. Retrying...");
			return new StoreConfiguration();
		}

		LDAPServiceUtils ldapServiceUtil = applicationContextProvider.getApplicationContext().getBean("ldapServiceUtil", LDAPServiceUtils.class);
		HashMap<String, String> userDetails = new HashMap<String, String>();
		String objectDn = printManagerInfo.getDriverStore();
		userDetails.put("userName", edirCredential.getUsername());
		userDetails.put("passWord", edirCredential.getPassword());
		
		// The IDS address is found over LDAP from the PSM driver store DN.
		String hostAddress = ldapServiceUtil.getIdsAddress(userDetails,objectDn);
		// Stored globally before the appliance override, so GlobalSettings keeps the LDAP address
		// even when the returned configuration uses the local host name.
		GlobalSettings.setIdsAddress(hostAddress);
		if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
			try {
				hostAddress = GlobalSettings.getLocalHostName();
			} catch (UnknownHostException e) {
				// If the local name cannot be resolved, the LDAP address is kept.
				logger.warning("Unable to load local host address.");
			}
		}
		idsStoreConfig =  new StoreConfiguration(objectDn, hostAddress);
		return idsStoreConfig;
	}
		

}
