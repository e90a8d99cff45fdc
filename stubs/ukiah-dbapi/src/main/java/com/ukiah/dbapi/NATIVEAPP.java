/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** A well-known application: its id, transport protocol number (6 tcp, 17 udp) and port range. */
public class NATIVEAPP {
	int id, transport, port0, port1;

	public boolean MatchId(int appId) {
		return id == appId;
	}

	public int GetPort0() {
		return port0;
	}

	/** 0 when the application uses one port. */
	public int GetPort1() {
		return port1;
	}

	public int getTransport() {
		return transport;
	}
}
