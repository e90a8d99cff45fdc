package com.novell.service.iprint.application;

import com.novell.service.iprint.application.utils.DirectoryHelper;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.application.ApplicationPropertiesProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.enums.UserType;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.managers.CredStoreFileManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.Environment;

/**
 * 
 * Description: Spring would call this class to get the beans required by the application.
 * <p>
 *	Whenever this class is invoked, the bean factory first calls default constructor,
 *	then setEnvironment, followed by afterPropertiesSet.
 */
@Configuration
@PropertySource ( "classpath:application.properties")
public class PrintServerConfiguration implements EnvironmentAware, InitializingBean, DisposableBean {

	private static final Logger logger = Logger.getLogger(PrintServerConfiguration.class.getName());
	
	private Environment env;
	
	@Autowired
	private ApplicationContextProvider applicationContextProvider;
	
	@Autowired
	private CredentialStoreService credentialStoreService;
	
	@Autowired
	private CredStoreFileManager credStoreFileManager;
	
	// Starts as true but every call of isCredStoreConfigured() overwrites it, so the returned bean
	// value never depends on this initial value.
	private Boolean isCredStoreConfigured = true;
	
	/**
	 * Bean factory will invoke this method to set the environment object.
	 * NOTE: This bean factory method executes earlier than afterPropertiesSet() method
	 */
	@Override
	public void setEnvironment(Environment environment) {
		this.env = environment;
	}

	/**
	 * This method is called when Spring container shuts the application down.
	 */
	@Override
	public void destroy() throws Exception {
		logger.warning("Bringing down Print Server Configuration Bean.");
	}

	/**
	 * This method gets called by Spring bean factory post setEnvironment.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		logger.warning("Initializing Print Server Configuration Bean.");
	}
	
	
	/**
	 * Returns AppCredential object containing the Filr credentials with the local host name,
	 * or an empty AppCredential when no credentials are configured.
	 *
	 * @return AppCredential returns filrCredential bean
	 */
	@Bean(name="filrCredential")
	public AppCredential getFilrCredential() {
		//retrieve Filr credentials from cred store
		AppCredential filrCredential = null;
		try {
			// Missing Filr credentials are not fatal. An empty AppCredential is returned so the
			// bean still exists, and the host name step is skipped.
			filrCredential = credentialStoreService.getCredentials(UserType.FILR);
		} catch (NoConfigurationException e) {
			return new AppCredential();
		}
		try {
			// The host name is replaced with the local host name whatever the store held. If it
			// cannot be resolved, bean creation fails and the context does not start.
			filrCredential.setHostname(GlobalSettings.getLocalHostName());
		} catch (UnknownHostException exc) {
			throw new RuntimeException("Unable to load local host address.");
		}
		return filrCredential;
	}

	/**
	 * Returns StoreConfiguration object PSM Dn and HostName for HostBaseDirectoryStore/HostBaseDriverStore 
	 * for Desktop and ovf environment.
	 *
	 * @return StoreConfiguration returns psmConfig bean
	 */
	@Bean(name = "psmConfig")
	public StoreConfiguration getPsmStoreConfiguration() {
		// On desktop, or on an appliance with mobility configured, a missing PSM throws a
		// RuntimeException here, which stops the context from starting.
		return DirectoryHelper.getPsmStoreConfiguration(applicationContextProvider);		
	}
	
	/**
	 * This method returns IDS store configuration object containing 
	 * driver-store and base-directory-host name for both desktop and appliance.
	 *
	 * @return StoreConfiguration returns idsdConfig bean
	 */
	@Bean(name = "idsdConfig")
	public StoreConfiguration getIdsdStoreConfiguration() {
		return DirectoryHelper.getIdsdStoreConfiguration(applicationContextProvider);
	}
	
	/**
	 * Returns PlatformType object based on platform on which application is running
	 *
	 * @return PlatformType returns currentPlatform bean
	 */
	@Bean(name = "currentPlatform")
	public PlatformType getPlatform() {
		// Relies on env, which setEnvironment() assigns before any bean method runs.
		return ApplicationPropertiesProvider.getCurrentPlatform(env);
	}
	
	@Bean(name = "isCredStoreConfigured")
	@Order(Ordered.HIGHEST_PRECEDENCE)
	public Boolean isCredStoreConfigured() {
		
		logger.info("Trying to see if cred store has orient db password");
		// A failed read of the cred store file counts as not configured rather than failing
		// startup.
		try {
			isCredStoreConfigured = credStoreFileManager.isConfigured();
		} catch (IOException e) {
			isCredStoreConfigured = false;
		}

		return isCredStoreConfigured;
	}

}
