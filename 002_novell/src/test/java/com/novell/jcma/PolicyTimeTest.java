package com.novell.jcma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.den.CIM_TimeOfDayValidity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * When a policy's time of day validity next changes (HWConfigParse.getNextTime), which is when the
 * agent updates the router again: the start of a window later today, the end of the window it is
 * in, tomorrow's start once today's window has passed, and the start date of a period that has
 * not begun.
 */
class PolicyTimeTest {

	static final SimpleDateFormat MASK = new SimpleDateFormat("HHmmss");

	/** The time the given minutes from now, to the second as the mask keeps it. */
	static Date today(int minutes) {
		return new Date((System.currentTimeMillis() / 1000 + minutes * 60L) * 1000);
	}

	static CIM_TimeOfDayValidity window(int fromMinutes, int toMinutes) {
		CIM_TimeOfDayValidity time = new CIM_TimeOfDayValidity();
		time.setPolicyValidityTimeMask(MASK.format(today(fromMinutes)) + "TZ:" + MASK.format(today(toMinutes)) + "TZ");
		return time;
	}

	@Test
	void nextChangeFollowsTheTimeOfDayWindow() {
		// The masks hold times of today; a time in the hour 12 reads as 0 (the mask is parsed on
		// a 12-hour clock)
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		assumeTrue(minute > 30 && minute < 1410 && (minute < 690 || minute > 800), "windows within today, away from noon");

		assertEquals(today(10), HWConfigParse.getNextTime(window(10, 20)));
		assertEquals(today(10), HWConfigParse.getNextTime(window(-10, 10)));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.setTime(today(-20));
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(tomorrow.getTime(), HWConfigParse.getNextTime(window(-20, -10)));
	}

	@Test
	void aWindowAtNoonChangesAtNoon() {
		CIM_TimeOfDayValidity time = new CIM_TimeOfDayValidity();
		time.setPolicyValidityTimeMask("120000TZ:123000TZ");
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		noon.set(Calendar.SECOND, 0);
		noon.set(Calendar.MILLISECOND, 0);
		Date end = new Date(noon.getTimeInMillis() + 30 * 60000L);
		Date now = new Date();
		assumeTrue(Math.abs(now.getTime() - noon.getTimeInMillis()) > 5000 && Math.abs(now.getTime() - end.getTime()) > 5000,
			"not at the window's edges");

		Date next = HWConfigParse.getNextTime(time);
		if (now.before(noon.getTime()))
			assertEquals(noon.getTime(), next);
		else if (now.before(end))
			assertEquals(end, next);
		else {
			noon.add(Calendar.DAY_OF_MONTH, 1);
			assertEquals(noon.getTime(), next);
		}
	}

	@Test
	void theWeekMaskLetsTodayPassByItsOwnDayBit() {
		// bit 0 Sunday to bit 6 Saturday, as getNextTime reads the mask
		int today = 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		CIM_TimeOfDayValidity time = new CIM_TimeOfDayValidity();
		time.setPolicyValidityWeekMask(Integer.toString(today));
		assertTrue(time.isActive());
		time.setPolicyValidityWeekMask(Integer.toString(127 & ~today));
		assertFalse(time.isActive());
	}

	@Test
	void aPeriodNotBegunChangesAtItsStart() throws Exception {
		CIM_TimeOfDayValidity time = new CIM_TimeOfDayValidity();
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 2);
		start.set(Calendar.HOUR_OF_DAY, 9);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		time.setPolicyValidityPeriodTime(new SimpleDateFormat("yyyyMMddHHmmss").format(start.getTime())
			+ "TZ:20301231090000TZ");
		time.setPolicyValidityTimeMask("080000TZ:170000TZ");

		assertEquals(start.getTime(), HWConfigParse.getNextTime(time));
	}
}
