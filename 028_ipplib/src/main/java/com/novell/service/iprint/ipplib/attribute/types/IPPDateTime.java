package com.novell.service.iprint.ipplib.attribute.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.novell.service.iprint.ipplib.IPPUtility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A dateTime value (RFC 2579 DateAndTime): year, month, day, hour, minutes, seconds,
 * deci-seconds, then the direction ('+' or '-'), hours and minutes from UTC.
 */
public class IPPDateTime implements Serializable {

	private static final long serialVersionUID = -4409512338327475110L;

	@Id
	private String rid;

	@Version
	private Long versionStr;

	private short year;
	private byte month;
	private byte day;
	private byte hour;
	private byte minute;
	private byte second;
	private byte deciSeconds;
	private byte utcDirection;
	private byte utcHours;
	private byte utcMinutes;

	public IPPDateTime() {
	}

	/**
	 * Reads the 11-byte wire form. A shorter array throws ArrayIndexOutOfBoundsException, and
	 * any bytes after the eleventh are ignored.
	 */
	public IPPDateTime(byte[] value) {
		this.year = IPPUtility.convertToShort(value[0], value[1]);
		this.month = value[2];
		this.day = value[3];
		this.hour = value[4];
		this.minute = value[5];
		this.second = value[6];
		this.deciSeconds = value[7];
		this.utcDirection = value[8];
		this.utcHours = value[9];
		this.utcMinutes = value[10];
	}

	/**
	 * Takes the fields and the UTC offset (zone plus daylight saving) from the calendar's zone.
	 */
	public IPPDateTime(Calendar cal) {
		int offset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000;
		this.year = (short) cal.get(Calendar.YEAR);
		this.month = (byte) (cal.get(Calendar.MONTH) + 1);
		this.day = (byte) cal.get(Calendar.DAY_OF_MONTH);
		this.hour = (byte) cal.get(Calendar.HOUR_OF_DAY);
		this.minute = (byte) cal.get(Calendar.MINUTE);
		this.second = (byte) cal.get(Calendar.SECOND);
		this.deciSeconds = (byte) (cal.get(Calendar.MILLISECOND) / 100);
		this.utcDirection = (byte) (offset < 0 ? '-' : '+');
		this.utcHours = (byte) (Math.abs(offset) / 60);
		this.utcMinutes = (byte) (Math.abs(offset) % 60);
	}

	/**
	 * The builder's millisecond field is taken as the deci-seconds octet.
	 */
	public IPPDateTime(IPPDateTimeBuilder builder) {
		this.year = builder.year;
		this.month = builder.month;
		this.day = builder.day;
		this.hour = builder.hour;
		this.minute = builder.minute;
		this.second = builder.second;
		this.deciSeconds = builder.millisecond;
		this.utcDirection = builder.utcDirection;
		this.utcHours = builder.utcHours;
		this.utcMinutes = builder.utcMinutes;
	}

	@JsonIgnore
	public byte[] getBytes() throws IOException {

		// Writes the 11 bytes in the order the byte[] constructor reads them.
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);) {

			dos.writeShort(year);
			dos.writeByte(month);
			dos.writeByte(day);
			dos.writeByte(hour);
			dos.writeByte(minute);
			dos.writeByte(second);
			dos.writeByte(deciSeconds);
			dos.writeByte(utcDirection);
			dos.writeByte(utcHours);
			dos.writeByte(utcMinutes);

			dos.flush();

			return baos.toByteArray();
		}
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	@Override
	public String toString() {
		return String.format("%04d-%02d-%02dT%02d:%02d:%02d.%d%c%02d%02d", year, month, day, hour, minute, second,
				deciSeconds, (char) utcDirection, utcHours, utcMinutes);
	}
}
