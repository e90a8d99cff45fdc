/*
 * Constants for the NetWare contexts: context type names matched against provider URL paths,
 * schemes for rebuilt tree and server URLs, and name syntax strings.
 */
package com.novell.service.nw;

/**
 *	Provides strings used by the individual Netware context implementations.
 *
 */

public interface NetWareStrings
{
	/**
	 * Type used when the provider URL has no path; a path that reads "root" is rejected as an
	 * invalid name.
	 */
	static final String ROOT = "root";
	static final String TREES = "Trees";
	static final String SERVERS = "Servers";

	static final String NDS_SCHEME = "NDS";
	static final String SERVER_SCHEME = "Server";

	static final String NETWARE_SYNTAX_DIRECTION = "left_to_right";
	static final String NETWARE_SYNTAX_SEPARATOR = "/";
	static final String NETWARE_SYNTAX_ESCAPE = "\\";
	static final String NETWARE_SYNTAX_BEGIN_QUOTE = "\"";
	static final String NETWARE_SYNTAX_BEGIN_QUOTE2 = "'";
}
