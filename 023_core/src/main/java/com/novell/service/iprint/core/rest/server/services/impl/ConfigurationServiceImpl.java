/*
 * Reads and writes appliance configuration: the secure renderer flag, global email and printing
 * options, walkup release settings, appliance settings and the mobility setup state. Each of the
 * four configuration setters first calls validateUser, which authenticates and then authorizes the
 * request; the getters differ in what they check. Global email changes are stored in the
 * DataStore. The email action receiver manager and notification service are then refreshed, and
 * the service is registered or unregistered. Mobility status comes from the credential store, and
 * when LDAP reports PSM configured, rights are assigned and an ApplicationConfiguredEvent is
 * published.
 */
package com.novell.service.iprint.core.rest.server.services.impl;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationServiceType;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.exceptions.MultipleUsersFoundException;
import com.novell.service.iprint.auth.exceptions.UserNotFoundException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.core.rest.proxy.ProxyServerConfig;
import com.novell.service.iprint.core.rest.server.services.ConfigurationService;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiver;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.emailjobmanagement.notifications.EmailNotificationService;
import com.novell.service.iprint.persistence.repository.support.ApplianceSettingsRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.WalkupConfigRepositorySupport;
import com.novell.service.iprint.rendering.async.AsyncTask;
import com.novell.service.iprint.rendering.async.AsynchronousTaskExecutor;
import com.novell.service.iprint.rest.dto.MobilityConfigurationState;
import com.novell.service.iprint.rest.dto.MobilityStatusDTO;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.NotificationServiceRegistryService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.events.ApplicationConfiguredEvent;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Service;

@Service
public class ConfigurationServiceImpl implements ConfigurationService, ApplicationEventPublisherAware {

	@Autowired
	CredentialStoreService credentialStoreService;

	@Autowired
	LDAPServiceUtils ldapServiceUtils;

	@Autowired
	private AuthorizationFactory authorizationFactory;

	@Autowired
	private AuthServiceUtils authServiceUtil;

	@Autowired
	private AsynchronousTaskExecutor asyncTaskExecutor;	

	@Autowired
	private EmailActionReceiverManager emailActionReceiverManager;
	
	@Autowired
	private EmailNotificationService emailNotificationService;
	
	@Autowired
	private NotificationServiceRegistryService notificationServiceRegistry;
	
	@Autowired
	private WalkupConfigRepositorySupport walkupRepository;
	
	@Autowired
	private ApplianceSettingsRepositorySupport applianceSettingsRepository;
	
	@Autowired
        private AuthenticationServiceManager authenticationServiceManager;
	
	
	/**
	 * Filled by setApplicationEventPublisher, the Spring callback for
	 * ApplicationEventPublisherAware; configureMobility publishes through it.
	 */
	private ApplicationEventPublisher applicationConfiguredEventPublisher;

	private Logger logger = Logger.getLogger(ConfigurationServiceImpl.class.getName());

    @Override
	public ProxyServerConfig isSecureRenderer(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
    	// The request is validated before the flag is read, and the flag comes from GlobalSettings
    	// rather than the DataStore.
    	validateUser(request);
    	ProxyServerConfig serverConfig = new ProxyServerConfig();
		serverConfig.setSecureRenderers(GlobalSettings.isSecureRenderer());
		return serverConfig;
    }

    @Override    
	public void setSecureRenderer(ProxyServerConfig serverConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
    	validateUser(request);
		// The new flag goes to the async executor as an UPDATE_RENDERER_STATE task instead of
		// being written here.
		asyncTaskExecutor.submitAsyncTask(AsyncTask.UPDATE_RENDERER_STATE, serverConfig.getSecureRenderers());
		logger.info("Apache configurations has been commited successfully");
		
    }
    
	/**
	 * Authenticates the request, then asks the user-agent authorization service whether the user
	 * is authorized; an exception from either stops the caller before it changes anything.
	 */
	private void validateUser(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		authenticationServiceManager.authenticateUser(request);
		authorizationFactory.getAuthorizationService(AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);
	}

    @Override
    public ProxyServerConfig getGlobalConfig(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		// The email-enabled flag and printing options are filled in for every caller, before any
		// authorization check.
		ProxyServerConfig proxyServerConfig = new ProxyServerConfig();
		DataStore dataStore = DataStoreFactory.getDataStore();
		proxyServerConfig.setEmailEnabled(dataStore.isGlobalEmailEnabled());
		proxyServerConfig.setGlobalPrintingOptions(dataStore.getGlobalPrintingOptions());
    	try {
			// Email settings are added only when this check passes; an AuthorizationException is
			// swallowed below, so a non-admin caller still gets the partial config.
			authorizationFactory.getAuthorizationService(AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);
			EmailSettings emailSettings = dataStore.getGlobalEmailSettings();			
			if (emailSettings != null) {
				if (emailSettings.getPassword() != null) {
					// A stored password is replaced with an empty byte array so it is not returned
					// to the client; a null password stays null.
					byte emailPassword[] = "".getBytes();
					emailSettings.setPassword(emailPassword);
				}						
			}	
			proxyServerConfig.setEmailSettings(emailSettings);
    	} catch (AuthorizationException e) {
    		// Non-admin user. Do nothing
    	} 
		return proxyServerConfig;
    }
    
    @Override
	public void setGlobalConfig(ProxyServerConfig serverConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException, ActionReceiverInitException {
    	validateUser(request);
		DataStore dataStore = DataStoreFactory.getDataStore();
		if (serverConfig != null) {
			EmailSettings globalEmailSettings = dataStore.getGlobalEmailSettings();
			EmailSettings emailSettings = serverConfig.getEmailSettings();
			// Email enabled with settings supplied takes the enable or update path; anything else
			// disables email, but only if it is currently enabled.
			if (serverConfig.getEmailEnabled() && (emailSettings!=null) ) {
				boolean updateRequired = false;
				// If email is currently disabled, an update is always required, with or without a
				// password.
				if (!dataStore.isGlobalEmailEnabled()) {
					updateRequired = true;
				} 
				// Already enabled: update only if the settings differ and a password was supplied
				if (dataStore.isGlobalEmailEnabled() && (globalEmailSettings != null) && globalEmailSettings.compareTo(emailSettings) != 0) {
					// Example: email is enabled, the settings differ, and the password is null;
					// updateRequired stays false and nothing is stored.
					if (emailSettings.getPassword() != null) {
						updateRequired = true;
					}
				}
				if (updateRequired) {
			        // The receiver is built and initialised before anything is saved, so anything
			        // init throws propagates while the DataStore is still unchanged.
			        EmailActionReceiver emailActionReceiver = new EmailActionReceiver(emailSettings);
		        	emailActionReceiver.init(false);			        
					dataStore.setGlobalEmailEnabled(true);
					emailSettings.setEnabled(true);
					dataStore.setGlobalEmailSettings(emailSettings);
					// The manager and notification service are refreshed only after the new
					// settings are stored, then the service is initialised and registered.
					emailActionReceiverManager.refreshContext(false);
					emailNotificationService.refreshContext();
					emailNotificationService.init();
					notificationServiceRegistry.register(emailNotificationService);
				}
			} else if (dataStore.isGlobalEmailEnabled()) {
				// The disable path clears the flag in both the DataStore and GlobalSettings,
				// refreshes the manager with true, then terminates and unregisters the
				// notification service.
				dataStore.setGlobalEmailEnabled(false);
				GlobalSettings.setEmailServiceEnabled(false);
				emailActionReceiverManager.refreshContext(true);
				emailNotificationService.refreshContext();
				emailNotificationService.terminate();
				notificationServiceRegistry.unregister(emailNotificationService);
			}
			// A null printing options value leaves the stored options untouched; this runs
			// whichever email branch was taken.
			if (serverConfig.getGlobalPrintingOptions() != null) {
				dataStore.setGlobalPrintingOptions(serverConfig.getGlobalPrintingOptions());
			}
		}
    }

    @Override
	public void setWalkupConfig(WalkupConfiguration walkupConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
    	validateUser(request);
    	// Only the first row is treated as the walkup configuration.
    	ArrayList<WalkupConfiguration> configs = (ArrayList<WalkupConfiguration>) walkupRepository.findAll();
    	if (configs.isEmpty()) {
    		// With no row yet, the incoming object is saved as it is.
    		walkupRepository.saveAndFlush(walkupConfig);
    	} else {
    		WalkupConfiguration current = configs.get(0);
    		// With an existing row, only restrictedRelease is copied onto it, so other fields of
    		// the argument are not applied.
    		current.setRestrictedRelease(walkupConfig.isRestrictedRelease());
    		walkupRepository.saveAndFlush(current);
    	}
    }

    @Override
	public WalkupConfiguration getWalkupConfig(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
    	// Authentication here uses the app user details and a boolean result; no authorization
    	// check follows, so any authenticated user can read the walkup config.
    	HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
    	if (!authenticationServiceManager.authenticateUser(userDetails)) {
    		throw new AuthenticationException();
    	}
		return getWalkupConfig();
    }
    
    @Override
    public WalkupConfiguration getWalkupConfig() {
		// Returns the first stored row, or a new unsaved default object when the list is null or
		// empty.
		List<WalkupConfiguration> configs = walkupRepository.findAll();
		if (configs != null && !configs.isEmpty()) {
			return configs.get(0);
		} else {
			return new WalkupConfiguration();
		}
    }
    
	/**
	 * Needs the eDirectory credentials. It assigns PSM and IDS rights for that username using the
	 * user details, then publishes an ApplicationConfiguredEvent with true. Null credentials and
	 * NoConfigurationException both surface as AuthenticationException, while IOException
	 * propagates unchanged.
	 */
	private void configureMobility(HashMap<String,String> ldapUserDetails) throws IOException, AuthenticationException {	
		try {
			AppCredential edirCred = credentialStoreService.getEDirectoryCredentials();
			if (edirCred != null) {
				ldapServiceUtils.assignPSMAndIDSRights(edirCred.getUsername(),ldapUserDetails);
				applicationConfiguredEventPublisher.publishEvent(new ApplicationConfiguredEvent(this, ldapUserDetails, true));
			}	else {
				logger.warning("EDir credentials is  NULL");
				throw new AuthenticationException();
			}	
		} catch (NoConfigurationException e) {
			logger.warning("Cannot configure mobility");
			throw new AuthenticationException();
		}
	}
	
	
	
	

    @Override
	public MobilityStatusDTO getMobilityStatus(HttpServletRequest request) throws AuthenticationException, IOException {
		MobilityConfigurationState state;
		String userDN = null;
		try {
			// The error description of the validation result is used as the user DN; each lookup
			// failure below is mapped to AuthenticationException.
			userDN = authenticationServiceManager.isUserValid(request).getErrorDesc();
		} catch (UserNotFoundException | MultipleUsersFoundException | AuthorizationException e) {
			logger.warning("User not valid " + e.getMessage());
			throw new AuthenticationException();
		} catch (LDAPException e) {
			logger.warning("LDAP exception " + e.getLDAPErrorMessage());
			throw new AuthenticationException();
		}
		// storedState keeps this value so the finally block below can restore it if configuration
		// fails.
		state = credentialStoreService.getMobilityConfigured();
		MobilityConfigurationState storedState = state;
		// Configured or configuring returns at once, without an LDAP query or a user DN check.
		if (state == MobilityConfigurationState.MOBILITY_CONFIGURED || state == MobilityConfigurationState.MOBILITY_CONFIGURING) {
			return new MobilityStatusDTO(state);
		} else {
			// Any other stored state needs a user DN; a null DN ends in AuthenticationException.
			if (userDN != null) {
		    	HashMap<String, String> ldapUserDetails = authServiceUtil.getAppUserDetails(request);
		    	// userName is overwritten with the DN before LDAP is asked for the configuration
		    	// state.
		    	ldapUserDetails.put("userName", userDN);
				state = ldapServiceUtils.getConfigurationState(ldapUserDetails);
				// Only PSM_CONFIGURED starts configuration; any other LDAP state is returned as is
				// and is not stored.
				if (state == MobilityConfigurationState.PSM_CONFIGURED) {
					// The state is marked as configuring before the work starts, so later calls
					// return early at the check above. If configureMobility throws, the stored
					// state is set back to its previous value.
					credentialStoreService.setMobilityState(MobilityConfigurationState.MOBILITY_CONFIGURING);
					boolean mobilityConfigured = false;
					try {
						configureMobility(ldapUserDetails);
						mobilityConfigured = true;
					} finally {
						if (!mobilityConfigured) {
							credentialStoreService.setMobilityState(storedState);
						}
					}
					// Example: the stored state is neither configured nor configuring, and LDAP
					// reports PSM_CONFIGURED. The store goes to CONFIGURING, configureMobility
					// runs, then the store becomes CONFIGURED and CONFIGURED is returned. If
					// configureMobility throws, the old state is restored and the exception
					// propagates.
					state = MobilityConfigurationState.MOBILITY_CONFIGURED;
					credentialStoreService.setMobilityState(state);
				}
				return new MobilityStatusDTO(state);
			} else {
				throw new AuthenticationException();
			}
		}
	}
	
	/**
	 * Spring calls this before the bean is used, which gives configureMobility a publisher.
	 */
	public void setApplicationEventPublisher(
			ApplicationEventPublisher applicationEventPublisher) {
		this.applicationConfiguredEventPublisher = applicationEventPublisher;
	}
	
	


	@Override
	public void setApplianceSettingsConfiguration(ApplianceSettingsConfiguration ApplianceSettingsConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		validateUser(request);
		// Same single-row pattern as the walkup config: the first row is the configuration.
		ArrayList<ApplianceSettingsConfiguration> configs = (ArrayList<ApplianceSettingsConfiguration>) applianceSettingsRepository.findAll();
    	if (configs.isEmpty()) {
    		applianceSettingsRepository.saveAndFlush(ApplianceSettingsConfig);
    	} else {
    		ApplianceSettingsConfiguration current = configs.get(0);
    		// Only restrictClientDownload is copied onto the existing row; other fields of the
    		// argument are ignored.
    		current.setRestrictClientDownload(ApplianceSettingsConfig.isRestrictClientDownload());
    		applianceSettingsRepository.saveAndFlush(current);
    	}
	}


	@Override
	public ApplianceSettingsConfiguration getApplianceSettingsConfiguration(HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		// The request is not used here, so no authentication or authorization happens. The first
		// stored row is returned, or an unsaved default when none exists.
		List<ApplianceSettingsConfiguration> configs = applianceSettingsRepository.findAll();
		if (configs != null && !configs.isEmpty()) {
			return configs.get(0);
		} else {
			return new ApplianceSettingsConfiguration();
		}
	}

}
