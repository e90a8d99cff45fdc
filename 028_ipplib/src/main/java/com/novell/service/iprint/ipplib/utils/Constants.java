/*
 * Shared string and integer constants for reaching an IPP service over HTTP or HTTPS: schemes and
 * URI prefixes, default plain and secure ports, the IPP content type, accepted encodings, and
 * default language and charset.
 */
package com.novell.service.iprint.ipplib.utils;

public interface Constants
{
  public static final String HTTP_SCHEME = "http";
  public static final String HTTPS_SCHEME = "https";
  public static final String HTTP_SCHEME_URI = "http://";
  public static final String HTTPS_SCHEME_URI = "https://";
  public static final String IPP_SERVER_PORT_S = "631";
  public static final String IPPS_SERVER_PORT_S = "443";
  public static final int IPP_SERVER_PORT = 631;
  public static final int IPPS_SERVER_PORT = 443;
  public static final String IPP_CONTENT_TYPE = "application/ipp";
  public static final String HTTP_ACCEPT_ENCODING = "deflate, gzip, identity";
  public static final String APPLIANCE_PORT = "9443";
  /**
   * -1 lies outside the valid TCP port range 0 to 65535, so it cannot be mistaken for a real port.
   */
  public static final int UNDEFINED_SSL_PORT = -1;
  public static final String IPP_SCHEME = "ipp://";
  public static final String IPPS_SCHEME = "ipps://";
  public static final String DEFAULT_NATURAL_LANGUAGE = "en";
  public static final String DEFAULT_CHARSET = "utf-8";
}
