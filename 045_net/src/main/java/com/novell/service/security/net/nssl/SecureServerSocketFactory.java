/*
 * Factory that builds SSL server sockets only after checking that the provider is enabled and its
 * native library loads.
 */
package com.novell.service.security.net.nssl;

import com.novell.service.security.net.spi.SecureServerSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;

public class SecureServerSocketFactory implements SecureServerSocketFactorySpi {
	
	public static final String description = "Novell SSL ServerSocket Factory";

	public com.novell.service.security.net.SecureServerSocket create(int port, int backlog,InetAddress bindAddress, SecureSocketProperties props) throws IOException {
		if (isSupported()) {
			return new SecureServerSocket(port, backlog, bindAddress, props);
		}
		else {
			throw new IOException ("This implementation is NOT supported on current platform");
		}
	}
		
	public SecureSocketProperties getDefaultProperties() {
		// SASProperties.getDefaults returns a fresh SASProperties clone on each call, so the cast
		// holds and isSupported() clones once per call.
		return ((SASProperties) SASProperties.getDefaults());
	}
	
	public String getDescription() {
		return( description );
	}
	
	public boolean isPreferred() {
		return(isSupported());
	}

	public boolean isQOPSupported() {
		/*
		 * Novell Small SSL doesn't support QOP.
		 */
		 return( false );
	}
	
	public boolean isSupported() {
		String disableStr = getDefaultProperties().getProperty(SASProperties.SAS_DISABLED);
		// Only the exact lowercase string "true" disables the provider.
		if (disableStr != null && disableStr.equals("true"))
			return false;
		try {
			SecureSocketImpl.loadLibrary();
			return true;
		}
		catch (Throwable t) {
			return false;
		}
	}
}
