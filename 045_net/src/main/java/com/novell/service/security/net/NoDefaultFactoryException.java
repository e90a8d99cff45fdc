package com.novell.service.security.net;

import java.net.SocketException;

/**
 * This class is used to notify the user that there is no
 * default factory registered.
 *
 */

public class NoDefaultFactoryException extends SocketException {

  /**
   * Extending SocketException lets callers that already catch SocketException or IOException
   * handle it.
   */
  public NoDefaultFactoryException() {
    super();
  }

  public NoDefaultFactoryException(String message) {
    super(message);
  }
}
