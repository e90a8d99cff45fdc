package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.application.AppCredential;

/**
 * <b> Contract for providing application credentials</b>
 * <p>
 * <pre>
 * Description
 * Contract for generating application credentials
 * </pre>
 * </p>
 * 
 * @see CASACredentialsProviderService
 * 
 */
public interface CASACredentialsProviderService {
	
	/**
	 * Returns the application credentials
	 * 
	 * @return application credentials
	 */
	public AppCredential getOESProxyUserCredentials();
}
