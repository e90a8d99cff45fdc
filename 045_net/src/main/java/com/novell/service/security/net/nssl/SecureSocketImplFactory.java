/*
 * Gives each socket the JDK creates through this factory a new SecureSocketImpl once the factory
 * is registered as the SocketImplFactory.
 */
package com.novell.service.security.net.nssl;

import java.net.SocketImpl;
import java.net.SocketImplFactory;

public class SecureSocketImplFactory
  implements SocketImplFactory
{
  public SocketImpl createSocketImpl()
  {
    return new SecureSocketImpl();
  }
}
