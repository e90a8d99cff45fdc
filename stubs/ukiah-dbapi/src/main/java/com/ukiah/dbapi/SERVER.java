/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** The server side of a traffic class. */
public class SERVER {
	final ADDRESS address = new ADDRESS();

	public ADDRESS getServerAddr() {
		return address;
	}
}
