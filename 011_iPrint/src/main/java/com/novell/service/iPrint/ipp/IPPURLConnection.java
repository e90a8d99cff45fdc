/*
 * Acts as an HttpURLConnection for a URL of any scheme. It rebuilds the URL as http or https with
 * the same host, an explicit port and the path, then opens a real connection to that URL and
 * forwards nearly every request and response method to it. getURL still returns the URL it was
 * given. Redirect following, user interaction, caching and the file-name map are held in this
 * class's own static fields. Only the follow-redirects value is copied into each inner connection,
 * and that happens when the inner connection is constructed.
 */
package com.novell.service.iPrint.ipp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandlerFactory;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.Map;

public class IPPURLConnection extends HttpURLConnection
{
	/**
	 * The URL the caller passed in; m_url is the rebuilt http or https form that the inner
	 * connection m_impl uses.
	 */
	protected URL l_url;
	private URL m_url;
	private HttpURLConnection m_impl;
	private static FileNameMap fileNameMap = null;
	private static boolean followRedirects = true;
	private static boolean allowUserInteraction = HttpURLConnection.getDefaultAllowUserInteraction();
	private static boolean useCaches;
	private static boolean useCachesSet = false;
	private static ContentHandlerFactory contentHandlerFactory = null;
	
	protected IPPURLConnection(URL u) throws IOException
	{
		super(u);
		l_url = u;
		
		if (u.getProtocol().equalsIgnoreCase("https")) {
			m_url = new URL("https://" + u.getHost() + ":" + (u.getPort() == -1 ? u.getDefaultPort() : u.getPort()) + u.getPath());	// create HTTPS URL
		}
		else {
			// Every scheme other than https, ipp included, becomes http; the port still comes from
			// the incoming URL, which means its own default port when none is given.
			m_url = new URL("http://" + u.getHost() + ":" + (u.getPort() == -1 ? u.getDefaultPort() : u.getPort()) + u.getPath());	// create HTTP URL
		}
		// Get the real connection
		m_impl = (HttpURLConnection)m_url.openConnection();
		// Copies the static follow-redirects setting in at construction, so a later
		// setFollowRedirects call does not reach connections that already exist.
		m_impl.setInstanceFollowRedirects(followRedirects);

		// The first construction seeds the shared useCaches flag from the inner connection's
		// default; after that, only setDefaultUseCaches changes it.
		if (!useCachesSet) {
			useCaches = m_impl.getDefaultUseCaches();
			useCachesSet = true;
		}
	}

	/**
	 * Lazily falls back to HttpURLConnection's file-name map when the field is unset;
	 * setFileNameMap(null) makes the next read fall back again.
	 */
	public static FileNameMap getFileNameMap()
	{
		if (fileNameMap == null) {
			fileNameMap = HttpURLConnection.getFileNameMap();
		}
		return fileNameMap;
	}

	public static void setFileNameMap(FileNameMap map)
	{
		fileNameMap = map;
	}
	
	public static boolean getFollowRedirects()
	{
		return followRedirects;
	}

	public static void setFollowRedirects(boolean set)
	{
		followRedirects = set;
	}
	
	public static boolean getDefaultAllowUserInteraction()
	{
		return allowUserInteraction;
	}

	public static void setDefaultAllowUserInteraction(boolean allow)
	{
		allowUserInteraction = allow;
	}

	/**
	 * Returns the same shared flag as getDefaultUseCaches.
	 */
	public boolean getDefaulUseCaches()
	{
		return useCaches;
	}

	public boolean getDefaultUseCaches()
	{
		return useCaches;
	}

	/**
	 * Although this is an instance method, it changes the static flag shared by every instance.
	 */
	public void setDefaultUseCaches(boolean use)
	{
		useCaches = use;
	}

	/**
	 * Once a non-null factory is stored, any further call throws Error, even one passing the same
	 * factory; while the field is null, calls with null keep passing.
	 */
	public static void setContentHandlerFactory(ContentHandlerFactory fac)
	{
		if (contentHandlerFactory != null) {
			throw new Error("ContentHandlerFactory has already been defined");
		}

		contentHandlerFactory = fac;
	}
	
	public void addRequestProperty(String key, String value)
	{
		m_impl.addRequestProperty(key, value);
	}

	/**
	 * Request properties and the method must be set before this, since the inner connection
	 * rejects such changes once connected.
	 */
	public void connect() throws IOException
	{
		m_impl.connect();
	}

	public void disconnect()
	{
		m_impl.disconnect();
	}

	public Object getContent() throws IOException
	{
		return m_impl.getContent();
	}

	public Object getContent(Class[] classes) throws IOException
	{
		return m_impl.getContent(classes);
	}

	public String getContentEncoding()
	{
		return m_impl.getContentEncoding();
	}

	public int getContentLength()
	{
		return m_impl.getContentLength();
	}

	public String getContentType()
	{
		return m_impl.getContentType();
	}

	public InputStream getErrorStream()
	{
		return m_impl.getErrorStream();
	}

	public boolean getAllowUserInteraction()
	{
		return m_impl.getAllowUserInteraction();
	}

	public long getExpiration()
	{
		return m_impl.getExpiration();
	}

	public long getDate()
	{
		return m_impl.getDate();
	}

	public boolean getDoInput()
	{
		return m_impl.getDoInput();
	}

	public boolean getDoOutput()
	{
		return m_impl.getDoOutput();
	}

	public String getHeaderField(String name)
	{
		return m_impl.getHeaderField(name);
	}

	public String getHeaderField(int n)
	{
		return m_impl.getHeaderField(n);
	}

	public long getHeaderFieldDate(String name, long Default)
	{
		return m_impl.getHeaderFieldDate(name, Default);
	}

	public int getHeaderFieldInt(String name, int Default)
	{
		return m_impl.getHeaderFieldInt(name, Default);
	}

	public String getHeaderFieldKey(int n)
	{
		return m_impl.getHeaderFieldKey(n);
	}

	public Map getHeaderFields()
	{
		return m_impl.getHeaderFields();
	}

	public long getIfModifiedSince()
	{
		return m_impl.getIfModifiedSince();
	}

	public boolean getInstanceFollowRedirects()
	{
		return m_impl.getInstanceFollowRedirects();
	}

	public InputStream getInputStream() throws IOException
	{
		return m_impl.getInputStream();
	}

	public long getLastModified()
	{
		return m_impl.getLastModified();
	}

	public OutputStream getOutputStream() throws IOException
	{
		return m_impl.getOutputStream();
	}

	public Permission getPermission() throws IOException
	{
		return m_impl.getPermission();
	}

	public String getRequestMethod()
	{
		return m_impl.getRequestMethod();
	}

	public String getRequestProperty(String key)
	{
		return m_impl.getRequestProperty(key);
	}

	public Map getRequestProperties()
	{
		return m_impl.getRequestProperties();
	}

	/**
	 * Read from the inner connection, which sends the request on the first such call if it has not
	 * connected yet.
	 */
	public int getResponseCode() throws IOException
	{
			return m_impl.getResponseCode();
	}

	public String getResponseMessage() throws IOException
	{
		return m_impl.getResponseMessage();
	}

	/**
	 * Returns the URL passed in, not the rebuilt http or https URL that the inner connection
	 * actually uses.
	 */
	public URL getURL()
	{
		return l_url;
	}

	public boolean getUseCaches()
	{
		return m_impl.getUseCaches();
	}

	public void setAllowUserInteraction(boolean allowuserinteraction)
	{
		m_impl.setAllowUserInteraction(allowuserinteraction);
	}

	public void setDoInput(boolean doinput)
	{
		m_impl.setDoInput(doinput);
	}

	public void setDoOutput(boolean dooutput)
	{
		m_impl.setDoOutput(dooutput);
	}

	public void setIfModifiedSince(long ifmodifiedsince)
	{
		m_impl.setIfModifiedSince(ifmodifiedsince);
	}

	/**
	 * Changes only this inner connection, unlike the static setFollowRedirects, which applies to
	 * connections built later.
	 */
	public void setInstanceFollowRedirects(boolean followRedirects)
	{
		m_impl.setInstanceFollowRedirects(followRedirects);
	}

	public void setRequestMethod(String method) throws ProtocolException
	{
		m_impl.setRequestMethod(method);
	}

	public void setRequestProperty(String key, String value)
	{
		m_impl.setRequestProperty(key, value);
		}

	public void setUseCaches(boolean usecaches)
	{
		m_impl.setUseCaches(usecaches);
	}

	/**
	 * Uses the inner connection's text, so it shows the rebuilt URL rather than the one getURL
	 * returns.
	 */
	public String toString()
	{
		return m_impl.toString();
	}

	public boolean usingProxy()
	{
		return m_impl.usingProxy();
	}

}
