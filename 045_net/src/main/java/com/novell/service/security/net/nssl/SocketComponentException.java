/*
 * Subclass of SASSocketException whose two-argument constructor appends a code: ("fail", 5) gives
 * "fail <Error code : 5>".
 */
package com.novell.service.security.net.nssl;

public class SocketComponentException extends SASSocketException
{
  public SocketComponentException()
  {
  }

  public SocketComponentException(String paramString)
  {
    super(paramString);
  }

  public SocketComponentException(String paramString, int paramInt) {
    super(paramString + " <Error code : " + paramInt + ">");
  }
}
