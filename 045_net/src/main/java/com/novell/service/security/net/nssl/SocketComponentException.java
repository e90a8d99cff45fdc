/*
 * An exception whose two-argument form appends the error code to the message, so "bad" with code 5
 * becomes "bad <Error code : 5>".
 */
package com.novell.service.security.net.nssl;

public class SocketComponentException extends SASSocketException
{
  public SocketComponentException()
  {
  }

  public SocketComponentException(String message)
  {
    super(message);
  }

  public SocketComponentException(String message, int errorCode) {
    super(message + " <Error code : " + errorCode + ">");
  }
}
