/*
 * Holds an on/off flag and a linger value as two shorts, with sizeof returning their combined 4
 * bytes.
 */
package com.novell.service.security.net.nssl;

final class linger
{
  short l_onoff;
  short l_linger;

  int sizeof()
  {
    return 4;
  }
}
