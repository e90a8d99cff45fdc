/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** A service defined in the database: protocol 0 is udp, anything else tcp. */
public class APPENTITY {
	int id, protocol;
	int[] ports = new int[2];
	boolean group;

	public int getId() {
		return id;
	}

	public boolean isGrpOfApps() {
		return group;
	}

	public int getPort(int i) {
		return ports[i];
	}

	public int getProtocol() {
		return protocol;
	}
}
