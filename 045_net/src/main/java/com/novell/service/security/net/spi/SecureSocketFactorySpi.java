/*
 * A provider contract for secure client socket factories. create builds a SecureSocket from a
 * remote address and port, a local address and port, and properties, while the other methods
 * report a description, default properties and flags for QOP support, preference and support.
 */
package com.novell.service.security.net.spi;

import com.novell.service.security.net.SecureSocket;

import java.io.IOException;
import java.net.InetAddress;

public abstract interface SecureSocketFactorySpi
{
  public abstract SecureSocket create(InetAddress address, int port, InetAddress localAddress, int localPort, SecureSocketProperties properties)
    throws IOException;

  public abstract String getDescription();

  public abstract SecureSocketProperties getDefaultProperties();

  public abstract boolean isQOPSupported();

  public abstract boolean isPreferred();

  public abstract boolean isSupported();
}
