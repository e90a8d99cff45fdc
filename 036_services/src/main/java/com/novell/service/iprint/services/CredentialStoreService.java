package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.UserType;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.rest.dto.MobilityConfigurationState;

import java.util.HashMap;
import java.util.Properties;

import org.springframework.core.env.Environment;

/**
 * <b>Contract for credential store service.</b>
 * 
 * <p>
 * <pre>
 * Description
 * This interface defines the methods which can be used to retrieve the 
 * credentials for configuring or invoking ipp to edirectory service.
 * </pre>
 * </p>
 * 
 * 
 * @see CredentialStoreService
 * 
 * 
 */
public interface CredentialStoreService {

	/**
	 * Returns the credentials for configuring/invoking ipp
	 * 
	 * @param userType
	 *            user type
	 * @return application credentials.
	 * @throws NoConfigurationException 
	 */
	public AppCredential getCredentials(UserType userType) throws NoConfigurationException;
	
	/**
	 * Missing configuration is signalled with the checked NoConfigurationException, which every
	 * caller must catch or declare.
	 */
	public Properties loadCredentials(Environment env) throws NoConfigurationException;
	
	public AppCredential getEDirectoryCredentials() throws NoConfigurationException;
	
	public MobilityConfigurationState getMobilityConfigured();
	
	/**
	 * Takes a HashMap rather than a Map, so a caller holding another Map type must copy it into a
	 * HashMap first.
	 */
	public void setLoggedInUserCreds(HashMap<String,String> userInfo);
	
	public void clearLoggedInUserCreds();

	public void setMobilityState(MobilityConfigurationState state);
	
	public String getOesProxyUserDn();

	public AppCredential getOesProxyCredentials();
}
