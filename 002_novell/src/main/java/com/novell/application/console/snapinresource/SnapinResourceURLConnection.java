/*
 * Serves "snapinresource" URLs by reading resources through a snapin class loader. The constructor
 * keeps the URL's file part, minus one leading slash, as the resource path and rejects any other
 * protocol. connect() settles a content type, and getContentType() and getInputStream() call it
 * first when no connection has been made yet.
 */
package com.novell.application.console.snapinresource;

import com.novell.application.console.shell.D;
import com.novell.application.console.shell.SnapinClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SnapinResourceURLConnection extends URLConnection {

	private String resourcePath;
	
	private final String protocol = "snapinresource";
	private final int protocolLength = protocol.length();
 
	private String contentType;
	
	private SnapinClassLoader classLoader;
	
	public SnapinResourceURLConnection(URL url, SnapinClassLoader cl) throws MalformedURLException, IOException {
		super(url);
		
		classLoader = cl;
		
		String s = url.getFile();
		// For example, "/icons/a.gif" becomes "icons/a.gif", the relative name passed to the class
		// loader.
		if (s.startsWith("/")) {
			s = s.substring(1);
		}		
		
		if ( url.getProtocol().equals(protocol) ) {
			resourcePath = s;
		} else {
			throw new MalformedURLException("Incorrect protocol for snapin resource");
		}
				
	}

	public void connect() throws IOException {
		
		// Fall back to the known extensions when the name gives no content type
                contentType = guessContentTypeFromName(url.getFile());
                
                if (contentType == null) {
                        // These are plain suffix checks on the whole file part, with no dot
                        // required.
                        if (url.getFile().endsWith("gif")) {
                                contentType = "image/gif";
					 	} else if (url.getFile().endsWith("html")) {
                                contentType ="text/html";
                        } else if (url.getFile().endsWith("htm")) {
                                contentType = "text/html";
                        } else if (url.getFile().endsWith("properties")) {
                                contentType = "text/properties";
                        }
						else {
							// Throwing here leaves connected false, so a later call tries
							// connect() again.
							throw new IOException("SnapinResource contains unknown content type");
						}
                }
                
		connected = true;
	}
	
	public String getContentType() {
		
		// A failed connect is only logged, so the caller receives a null content type.
		if (!connected) {
			try {
				connect();
			} catch (IOException ioe) {
				D.out("IOException in SnapinResourceURLConnection::getContentType() trying to connect - "+ioe);
			}
		}
					
		return contentType;
	}
	
	public Object getContent() throws IOException {
		
		return super.getContent();
	}
	
	public InputStream getInputStream() throws IOException {
		if (!connected) { 
			connect();
		}
		// Only the stripped path is used here; the URL's host and query play no part.
		return classLoader.getResourceAsStream(resourcePath);
	}
}
