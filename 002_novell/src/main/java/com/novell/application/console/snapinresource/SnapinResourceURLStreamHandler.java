/*
 * Builds a connection for each snapinresource URL and hands it the class loader given at
 * construction. Parsing, setting and the external form of URLs use the URLStreamHandler defaults
 * unchanged.
 */
package com.novell.application.console.snapinresource;

import com.novell.application.console.shell.SnapinClassLoader;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class SnapinResourceURLStreamHandler extends URLStreamHandler {

	private SnapinClassLoader classLoader;

	public SnapinResourceURLStreamHandler(SnapinClassLoader cl) {
		classLoader = cl;
	}
	
	protected void parseURL(URL u, String spec, int start, int limit) {
		super.parseURL(u, spec, start, limit);
	}
	
	protected void setURL(URL u, String protocol, String host, int port, String file, String ref) {
		super.setURL(u, protocol, host, port, file, ref);
	}
	
	protected String toExternalForm(URL u) {
	
		return super.toExternalForm(u);
	}
	
	/**
	 * The protocol is checked in the connection constructor, so a URL of another protocol fails
	 * here with MalformedURLException.
	 */
	public URLConnection openConnection(URL u) throws IOException {

		return new SnapinResourceURLConnection(u, classLoader);
	}

}
