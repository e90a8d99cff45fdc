/*
 * Holds a pair of signed ints, min and max, and converts it between three forms. The byte-array
 * constructor reads an 8-byte encoding and getBytes writes it. The string constructor reads a text
 * form and toString writes it. rid and versionStr carry its persisted identity and optimistic-lock
 * version.
 */
package com.novell.service.iprint.ipplib.attribute.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.novell.service.iprint.ipplib.IPPUtility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A range attribute is a signed integer within a specified range.
 */
public class IPPRange implements Serializable {

	private static final long serialVersionUID = 5669530586608501342L;

	@Id
	private String rid;

	@Version
	private Long versionStr;

	private int min;
	private int max;

	public IPPRange() {
		this.min = 0;
		this.max = 0;
	}

	/**
	 * Reads min from bytes 0–3 and max from bytes 4–7. An array shorter than 8 bytes throws
	 * ArrayIndexOutOfBoundsException, and any extra bytes are ignored.
	 */
	public IPPRange(byte[] value) {
		this.min = IPPUtility.convertToInt(value[0], value[1], value[2], value[3]);
		this.max = IPPUtility.convertToInt(value[4], value[5], value[6], value[7]);
	}

	public IPPRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public IPPRange(String range) {
		// Splits at the first hyphen, so "3-7" gives min 3 and max 7, while a lone "5" gives 5 for
		// both. A leading minus, as in "-5", leaves an empty first part that parseInt rejects with
		// NumberFormatException.
		if (range.contains("-")) {
			String[] ranges = range.split("-", 2);
			if (ranges.length == 2) {
				this.min = Integer.parseInt(ranges[0].trim());
				this.max = Integer.parseInt(ranges[1].trim());
			}
		} else {
			this.min = Integer.parseInt(range.trim());
			this.max = Integer.parseInt(range.trim());
		}
	}

	@JsonIgnore
	public byte[] getBytes() throws IOException {

		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);) {

			// Writes min then max as 4-byte big-endian ints, the order the byte-array constructor
			// reads them back.
			dos.writeInt(min);
			dos.writeInt(max);

			dos.flush();

			return baos.toByteArray();
		}
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public String toString() {
		return this.min + "-" + this.max;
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

}
