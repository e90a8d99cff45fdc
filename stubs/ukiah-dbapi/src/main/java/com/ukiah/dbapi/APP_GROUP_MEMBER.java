/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** A member of an application group: custom (own protocol and ports) or a well-known application. */
public class APP_GROUP_MEMBER {
	int custom, protocol, appId;
	short[] ports = new short[2];

	public int getIsCustom() {
		return custom;
	}

	public short getPort(int i) {
		return ports[i];
	}

	public int getProtocol() {
		return protocol;
	}

	public int getAppId() {
		return appId;
	}
}
