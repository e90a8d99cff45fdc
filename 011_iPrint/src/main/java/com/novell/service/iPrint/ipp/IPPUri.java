package com.novell.service.iPrint.ipp;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Utility class to convert an IPP URI and do basic validation checking.
 */
public class IPPUri extends IPP
{
	URL			fullURL;
	short		port;

	/**
	 * Constructor for class. Creates and configures the internal URL to
	 * which IPP requests will be sent, using HTTPS.
	 * @param uri	The URI for the IPP Server
	 */
	public IPPUri(String uri) throws IPPException
	{
		this(uri, true);
	}
	
	/**
	 * Constructor for class. Creates and configures the internal URL to
	 * which IPP requests will be sent if useSSL is true, and uses HTTP otherwise.
	 * @param uri	The portion of the URI for the IPP Server
	 * @param useSSL if true, HTTPS (IPPS) will be used, HTTP otherwise. If the
	 * 					uri contains a URL (http://....), the explicit scheme
	 * 					there will remain unchanged. 
	 */
	public IPPUri(String uri, boolean useSSL) throws IPPException
	{
		String theScheme;
		// Escaping runs before the scheme is rewritten, and only the text after the last '/' is
		// encoded.
		uri = escapeIPPUri(uri);
		
		// Done once per JVM under the mutex. The package is put first so its ipp handler is found
		// before those of packages already listed.
		synchronized(ippUriHandlerEnabledMutex) {
			if(!ippUriHandlerEnabled) {
				String theHandlers = System.getProperty("java.protocol.handler.pkgs", null);
				if (theHandlers == null)
					System.setProperty("java.protocol.handler.pkgs", "com.novell.service.iPrint");
				else
					System.setProperty("java.protocol.handler.pkgs", "com.novell.service.iPrint|" + theHandlers);
				ippUriHandlerEnabled = true;
			}
		}
		try {
			if(useSSL)
				theScheme = "https://";
			else
				theScheme = "http://";
			/**
			 * Use the scheme only for URLs e.g. http, https. Otherwise do not
			 * touch the string. It can have a Non-Url.
			 */
			fullURL = new URL(uri.replaceFirst("^ipp://", theScheme));

			/**
			 * For a URL portNo can be -1. For http we should have default 631
			 * when String has no explicit port no.
			 */
			if (!useSSL && fullURL.getPort() == -1 && "http".equalsIgnoreCase(fullURL.getProtocol())) {
				fullURL = new URL("http", fullURL.getHost(), 631, fullURL.getFile());
			}
		} catch (MalformedURLException theMalformedURLException) {
			throw new IPPException("Malformed URL", IPPError.HTTP_ERR_BAD_URI, theMalformedURLException);
		}
		/**
		 * For a URL portNo can be -1. In that case use the scheme's default port.
		 */
		port = (short) (fullURL.getPort() == -1 ? fullURL.getDefaultPort() : fullURL.getPort()); 
	}

	/**
	 * Encode a string to URL form, with spaces as %20.
	 * 
	 * @param inString
	 * @return	
	 * @throws IPPException if UTF8 is not supported
	 */
	public static String encode(String inString) throws IPPException {
		try 
		{
			// URLEncoder turns spaces into "+" and a literal "+" into %2B, so this swap affects
			// only spaces. For example, "my printer" becomes "my%20printer".
			return (URLEncoder.encode(inString, "UTF8")).replaceAll("\\+", "%20");
		} 
		catch (UnsupportedEncodingException ex) 
		{
			throw new IPPException("Unable to encode URL: invalid UTF8 String", IPPError.IPP_ERR_INVALID_UTF8_STRING, ex);			
		}
	}

	/**
	 * Decodes a String obtained from a URL.
	 * 
	 * @param inString
	 * @return
	 * @throws IPPException if UTF8 is not supported
	 */
	public static String decode(String inString) throws IPPException {
		try 
		{
			return (URLDecoder.decode(inString, "UTF8"));
		} 
		catch (UnsupportedEncodingException ex) 
		{
			throw new IPPException("Unable to decode URL: invalid UTF8 String", IPPError.IPP_ERR_INVALID_UTF8_STRING, ex);			
		}
	}

	/**
	 * Checks to see if the IPP URL has been escaped. If it was already escaped,
	 * we return the original String. If not, the part after the last '/'
	 * is encoded.
	 * 
	 * @param inUri String to escape.
	 * @return escaped string
	 */
	public static String escapeIPPUri(String inUri) throws IPPException
	{
		// A '%' anywhere in the string counts as already escaped, so nothing in it is encoded.
		if(inUri.indexOf("%") >= 0)
		{
			// The string has already been escaped. Simply return the un-touched original
			return inUri;
		}
		else
		{
			// The string has not yet been escaped. Escape it.
			int theUriLength;

			theUriLength = inUri.lastIndexOf("/");
			String theHost = inUri.substring(theUriLength+1);
			theUriLength = theUriLength + 1;	// compensate for offset zero
			return inUri.substring(0, theUriLength) + encode(theHost);
		}		
	}

	static boolean ippUriHandlerEnabled = false;
	public static final Object ippUriHandlerEnabledMutex = new Object();

}
