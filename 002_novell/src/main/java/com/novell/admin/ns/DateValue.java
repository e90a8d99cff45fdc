package com.novell.admin.ns;

import java.util.Date;

/**
 * Class representing a date Value.
 */
public final class DateValue extends Value implements Cloneable {

	/**
	 * @param value A java Date object to convert to a DateValue
	 */
	public DateValue(Syntax syntax, Date value) {
		super(syntax);
		// Stores milliseconds, so later changes to the caller's Date have no effect. A null Date
		// throws NullPointerException.
		time = value.getTime();
	}

	/**
	 * @param value The time in milliseconds that this DateValue represents.
	 */
	public DateValue(Syntax syntax, long value) {
		super(syntax);
		time = value;
	}

	/**
	 * @return the Date represented by the long in this DateValue
	 */
	public Date getValue() {
		return new Date(time);
	}

	/**
	 * @return the long representing the date or time in this DateValue
	 */
	public long getMillis() {
		return time;
	}

	/**
	 * Get a key for this object.
	 */
	public Object getKey() {
		// Returns a new Date on each call.
		return new Date(time);
	}

	/** The Date value */
	private long time;
}
