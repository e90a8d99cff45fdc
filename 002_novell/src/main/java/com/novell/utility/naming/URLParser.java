package com.novell.utility.naming;

/**
 * Splits a provider URL "[scheme://]host[/path]" (for example a tree name, or
 * "nds://ACME_TREE/O=acme") into its host and path.
 */
public class URLParser
{
	private String url;
	private String scheme;
	private String host;
	private String path;

	public URLParser(String url)
	{
		this.url = url;
		if (url == null || url.length() == 0) {
			return;
		}
		String rest = url;
		int colon = rest.indexOf("://");
		if (colon >= 0) {
			scheme = rest.substring(0, colon);
			rest = rest.substring(colon + 3);
		}
		int slash = rest.indexOf('/');
		if (slash >= 0) {
			host = rest.substring(0, slash);
			path = rest.substring(slash + 1);
		}
		else {
			host = rest;
		}
		if (host.length() == 0) {
			host = null;
		}
	}

	public String getURL()
	{
		return url;
	}

	public String getScheme()
	{
		return scheme;
	}

	/** The host (tree or server name), or null. */
	public String getHost()
	{
		return host;
	}

	/** The path after the host, or null when the URL has none. */
	public String getPath()
	{
		return path;
	}
}
