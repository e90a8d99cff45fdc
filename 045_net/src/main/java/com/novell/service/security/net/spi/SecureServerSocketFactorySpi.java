/*
 * A provider contract for secure server socket factories. create builds a SecureServerSocket from
 * a port, backlog, bind address and properties, while the other methods report a description,
 * default properties and flags for QOP support, preference and support.
 */
package com.novell.service.security.net.spi;

import com.novell.service.security.net.SecureServerSocket;

import java.io.IOException;
import java.net.InetAddress;

public abstract interface SecureServerSocketFactorySpi
{
  public abstract SecureServerSocket create(int port, int backlog, InetAddress bindAddress, SecureSocketProperties properties)
    throws IOException;

  public abstract String getDescription();

  public abstract SecureSocketProperties getDefaultProperties();

  public abstract boolean isQOPSupported();

  public abstract boolean isPreferred();

  public abstract boolean isSupported();
}
