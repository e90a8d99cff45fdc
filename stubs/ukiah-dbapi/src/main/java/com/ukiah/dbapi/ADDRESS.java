/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** One end of a traffic class: any, a host, a network, or a user whose addresses the agent knows. */
public class ADDRESS {
	String kind = "any", addr, mask, user;

	/**
	 * Fills address and wildcard mask as an access list names them ("any"; a host with 0.0.0.0; a
	 * network with the inverted netmask) and returns null, or, for a user, leaves both empty and
	 * returns the user's login name.
	 */
	public String getAddrMaskForCisco(StringBuffer address, StringBuffer wildcard) {
		if (kind.equals("user"))
			return user;
		if (kind.equals("any")) {
			address.append("any");
			return null;
		}
		address.append(addr);
		if (kind.equals("host")) {
			wildcard.append("0.0.0.0");
		} else {
			String[] m = mask.split("\\.");
			for (int i = 0; i < 4; i++)
				wildcard.append(i == 0 ? "" : ".").append(255 - Integer.parseInt(m[i]));
		}
		return null;
	}
}
