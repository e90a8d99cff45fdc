/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** A traffic class: the application, the two ends, type-of-service match and direction. */
public class TWARE_CLASS {
	String classId;
	int appId, protocol, classifyOnTos, tosByte, accessListId;
	boolean inbound;
	final CLIENT client = new CLIENT();
	final SERVER server = new SERVER();

	public String getClassID() {
		return classId;
	}

	public int getAppEntityID() {
		return appId;
	}

	public int getProtocol() {
		return protocol;
	}

	public int getClassifyOnTOS() {
		return classifyOnTos;
	}

	public int getTOSByte() {
		return tosByte;
	}

	public boolean isDirInbound() {
		return inbound;
	}

	public CLIENT getClient() {
		return client;
	}

	public SERVER getServer() {
		return server;
	}

	/** The access list the agent gave this class while building a configuration; 0 for none. */
	public int getAccessListId() {
		return accessListId;
	}

	public void setAccessListId(int id) {
		accessListId = id;
	}
}
