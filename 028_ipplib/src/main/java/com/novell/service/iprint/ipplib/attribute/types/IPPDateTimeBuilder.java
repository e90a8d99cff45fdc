/*
 * Collects the parts of a date-time value through chainable setters and passes itself to the
 * IPPDateTime constructor in build. Parts that are never set stay zero. The fields are
 * package-private, so code in this package, such as IPPDateTime, can read them without the
 * getters.
 */
package com.novell.service.iprint.ipplib.attribute.types;

/**
 * This class is a builder class for IPPDateTime
 * 
 *
 */
public class IPPDateTimeBuilder {

	 /**
	  * Year is a short, up to 32767, and every other part is a byte limited to -128..127, so
	  * callers must cast, as in setHour((byte) 13).
	  */
	 short year;
		byte month;
		byte day;
		byte hour;
		byte minute;
		byte second;
		byte millisecond;
		byte utcDirection;
		byte utcHours;
		byte utcMinutes;
	
	public IPPDateTimeBuilder(){
		
	}
	
	
	public short getYear() {
		return year;
	}


	/**
	 * Each setter stores its argument without checks and returns this, so calls chain: new
	 * IPPDateTimeBuilder().setHour((byte) 9).setMinute((byte) 30).build().
	 */
	public IPPDateTimeBuilder setYear(short year) {
		this.year = year;
		return this;
	}


	public byte getMonth() {
		return month;
	}


	public IPPDateTimeBuilder setMonth(byte month) {
		this.month = month;
		return this;
	}


	public byte getDay() {
		return day;
	}


	public IPPDateTimeBuilder setDay(byte day) {
		this.day = day;
		return this;
	}


	public byte getHour() {
		return hour;
	}


	public IPPDateTimeBuilder setHour(byte hour) {
		this.hour = hour;
		return this;
	}


	public byte getMinute() {
		return minute;
	}


	public IPPDateTimeBuilder setMinute(byte minute) {
		this.minute = minute;
		return this;
	}


	public byte getSecond() {
		return second;
	}


	public IPPDateTimeBuilder setSecond(byte second) {
		this.second = second;
		return this;
	}


	public byte getMillisecond() {
		return millisecond;
	}


	public IPPDateTimeBuilder setMillisecond(byte millisecond) {
		this.millisecond = millisecond;
		return this;
	}


	public byte getUtcDirection() {
		return utcDirection;
	}


	public IPPDateTimeBuilder setUtcDirection(byte utcDirection) {
		this.utcDirection = utcDirection;
		return this;
	}


	public byte getUtcHours() {
		return utcHours;
	}


	public IPPDateTimeBuilder setUtcHours(byte utcHours) {
		this.utcHours = utcHours;
		return this;
	}


	public byte getUtcMinutes() {
		return utcMinutes;
	}


	public IPPDateTimeBuilder setUtcMinutes(byte utcMinutes) {
		this.utcMinutes = utcMinutes;
		return this;
	}


	/**
	 * Can be called more than once; each call constructs a new IPPDateTime from this builder.
	 */
	public IPPDateTime build() {
		return new IPPDateTime(this);
	}
	
}
