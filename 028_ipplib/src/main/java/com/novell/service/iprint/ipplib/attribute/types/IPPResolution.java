/*
 * Holds a printer resolution as two ints, crossFeed and valueFeed, plus a units byte, and converts
 * it to and from a 9-byte encoding. getInstance builds a new object from the bytes, setBytes
 * overwrites an existing one, and getBytes writes the same layout back. rid and versionStr mark it
 * as a persisted entity with an optimistic-lock version, and equals and hashCode include both.
 */
package com.novell.service.iprint.ipplib.attribute.types;

import com.novell.service.iprint.ipplib.IPPUtility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A resolution representation.
 */
public class IPPResolution implements Serializable {

	private static final long serialVersionUID = -1381352674429070811L;

	@Id
	private String rid;

	@Version
	private Long versionStr;

	private int crossFeed;
	private int valueFeed;
	private byte units;

	/**
	 * Leaves both feeds and units at zero, and rid and versionStr null.
	 */
	public IPPResolution() {
		super();
	}

	public IPPResolution(int crossFeed, int valueFeed, byte units) {
		this.crossFeed = crossFeed;
		this.valueFeed = valueFeed;
		this.units = units;
	}

	/**
	 * <p>
	 * Builds a resolution from its encoded form: two 4-byte integers followed by
	 * a units byte.
	 * </p>
	 * 
	 * @param value the encoded bytes
	 * @return IPPResolution object
	 */
	public static IPPResolution getInstance(byte[] value) {
		// Bytes 0–3 are the cross-feed value, bytes 4–7 the value-feed value and byte 8 the units.
		// An array shorter than 9 bytes throws ArrayIndexOutOfBoundsException.
		int cross = IPPUtility.convertToInt(value[0], value[1], value[2], value[3]);
		int valueFeed = IPPUtility.convertToInt(value[4], value[5], value[6], value[7]);
		byte units = value[8];
		return new IPPResolution(cross, valueFeed, units);
	}

	public byte[] getBytes() throws IOException {

		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);) {

			// Emits 4 + 4 + 1 = 9 bytes, with the ints big-endian, in the order getInstance and
			// setBytes read them.
			dos.writeInt(crossFeed);
			dos.writeInt(valueFeed);
			dos.writeByte(units);

			dos.flush();

			return baos.toByteArray();
		}
	}

	public void setBytes(byte[] value) throws IOException {

		// Updates this instance in place from the layout getInstance reads, leaving rid and
		// versionStr untouched.
		this.crossFeed = IPPUtility.convertToInt(value[0], value[1], value[2], value[3]);
		this.valueFeed = IPPUtility.convertToInt(value[4], value[5], value[6], value[7]);
		this.units = value[8];

	}

	public int getCrossFeed() {
		return crossFeed;
	}

	public void setCrossFeed(int crossFeed) {
		this.crossFeed = crossFeed;
	}

	public int getValueFeed() {
		return valueFeed;
	}

	public void setValueFeed(int valueFeed) {
		this.valueFeed = valueFeed;
	}

	public byte getUnits() {
		return units;
	}

	public void setUnits(byte units) {
		this.units = units;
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
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		IPPResolution that = (IPPResolution) o;
		// Two resolutions with the same feeds and units but a different rid or versionStr are
		// unequal. hashCode hashes the same five fields, so equal objects share a hash.
		return crossFeed == that.crossFeed && valueFeed == that.valueFeed && units == that.units && Objects.equals(rid, that.rid) && Objects.equals(versionStr, that.versionStr);
	}

	@Override
	public int hashCode() {
		return Objects.hash(rid, versionStr, crossFeed, valueFeed, units);
	}

	@Override
	public String toString() {
		return "CrossFeed = " + this.crossFeed + ", ValueFeed = " + this.valueFeed + ", Units = " + this.units;
	}
}
