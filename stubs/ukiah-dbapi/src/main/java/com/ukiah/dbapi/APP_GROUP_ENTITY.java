/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

import java.util.ArrayList;
import java.util.List;

/** A group of applications; its members are walked with Trf_GetFirst/NextAppGrpMember. */
public class APP_GROUP_ENTITY {
	int id;
	final List<APP_GROUP_MEMBER> members = new ArrayList<>();

	public int getEntityId() {
		return id;
	}
}
