/*
 * Creates the SSL SecureSocket for the service provider framework and describes this provider to
 * it. The provider reports itself as supported only when the ssl.disabled property is false and
 * the Java version string sorts at or above "1.2".
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.spi.SecureSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This class is used to make SecureSockets
 */

public class SecureSocketFactory implements SecureSocketFactorySpi
{
   private static final String description = "Novell Pure Java SSL Socket Factory";
   
   public com.novell.service.security.net.SecureSocket create(
       InetAddress address, 
       int port, 
       InetAddress localAddress, 
       int localPort, 
       SecureSocketProperties properties ) 
     throws IOException
   {
       // Builds a connected socket that also binds the given local address and port, and runs the
       // SSL handshake before returning.
       return new com.novell.service.security.net.ssl.SecureSocket(
           address, 
           port, 
           localAddress, 
           localPort, 
           properties);
   }
   
   public SecureSocketProperties getDefaultProperties()
   {
     return SSLProperties.getDefaults();
   }
   
   public String getDescription()
   {
     return description;
   }
   
   /**
    * This factory is never the preferred one
    */
   public boolean isPreferred()
   {
     return false;
   }
   
   /**
    * QOP changes are always supported
    */
   public boolean isQOPSupported()
   {
     return true;
   }
   
   public boolean isSupported()
   {
       // The ssl.disabled property defaults to false, so the provider stays enabled when that
       // property is absent.
       if ( SSLProperties.parseBooleanProperty( getDefaultProperties().getProperty( "ssl.disabled" ), false ) )
           return false;           
     // This is a plain string comparison, so "1.3.1" passes and "1.1.8" fails.
     if (System.getProperty("java.version").compareTo("1.2") >= 0)
         return true;
     else
         return false;
   }
}
