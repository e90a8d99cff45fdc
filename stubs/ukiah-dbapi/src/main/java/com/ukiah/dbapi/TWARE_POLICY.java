/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** A traffic policy: its class, where it is enforced, when, and what it does to the traffic. */
public class TWARE_POLICY {
	String name, classId;
	int priority = -1, rate, weight, precedence, usePrecedence;
	ENFORCEMENT_POINT[] peps = new ENFORCEMENT_POINT[0];
	final EFFECTIVE_TIME time = new EFFECTIVE_TIME();

	public String getPolicyName() {
		return name;
	}

	public String getClassID() {
		return classId;
	}

	public ENFORCEMENT_POINT[] getEnforcementPoints() {
		return peps;
	}

	public int getnumEnforcementPoints() {
		return peps.length;
	}

	public EFFECTIVE_TIME getEffectiveTime() {
		return time;
	}

	/** 0 (highest) to 3, -1 when the policy sets none. */
	public int getPriorityLevel() {
		return priority;
	}

	/** The priority-list keyword of a level, null for none. */
	public String FormatPriorityForCisco(short level) {
		switch (level) {
		case 0:
			return "high";
		case 1:
			return "medium";
		case 2:
			return "normal";
		case 3:
			return "low";
		default:
			return null;
		}
	}

	/** Rate limit in the units the device takes (kbit/s). */
	public int getDeviceAbsClassLimitingRate() {
		return rate;
	}

	public boolean isRateLimitSpecified() {
		return rate > 0;
	}

	public int getDeviceWgtWeight() {
		return weight;
	}

	public boolean isWeight() {
		return weight > 0;
	}

	public int getUsePrecedence() {
		return usePrecedence;
	}

	public int getPrecedence() {
		return precedence;
	}
}
