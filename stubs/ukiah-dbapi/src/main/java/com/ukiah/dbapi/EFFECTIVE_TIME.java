/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

import java.util.Calendar;
import java.util.Date;

/** When a policy applies: always, or daily from one minute of the day to another (may wrap midnight). */
public class EFFECTIVE_TIME {
	int from = -1, to = -1;

	public boolean validateTime(Date time) {
		if (from < 0)
			return true;
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return from <= to ? minute >= from && minute < to : minute >= from || minute < to;
	}
}
