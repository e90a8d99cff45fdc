package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.attribute.types.IPPFixedLengthString;

/**
 * Intermediate holder for values of media-col attributes.
 */
public class MediaColWhich {

	private String 		mediaBackCoating;
	private String 		mediaColor;
	/**
	 * The int fields default to 0, so an unset count or weight reads the same as an explicit 0.
	 */
	private int			mediaHoleCount;
	private IPPFixedLengthString		mediaInfo;
	private String		mediaKey;
	private String		mediaPrePrinted;
	private String		mediaRecycled;
	/**
	 * Stays null until setMediaSize is called. Nothing here creates it.
	 */
	private MediaSize	mediaSize;
	private String		mediaFrontCoating;
	private String		mediaType;
	private int			mediaWeightMetric;
	private int orderCount;

	public MediaColWhich() {
		// mediaInfo starts as a non-null fixed-length string created with 255. Only setMediaInfo
		// can replace it, and it can also set it to null.
		mediaInfo = new IPPFixedLengthString(255);
	}

	/**
	 * @return the mediaBackCoating
	 */
	public String getMediaBackCoating() {
		return this.mediaBackCoating;
	}

	/**
	 * @param mediaBackCoating the mediaBackCoating to set
	 */
	public void setMediaBackCoating(String mediaBackCoating) {
		this.mediaBackCoating = mediaBackCoating;
	}

	/**
	 * @return the mediaColor
	 */
	public String getMediaColor() {
		return this.mediaColor;
	}

	/**
	 * @param mediaColor the mediaColor to set
	 */
	public void setMediaColor(String mediaColor) {
		this.mediaColor = mediaColor;
	}

	/**
	 * @return the mediaHoleCount
	 */
	public int getMediaHoleCount() {
		return this.mediaHoleCount;
	}

	/**
	 * @param mediaHoleCount the mediaHoleCount to set
	 */
	public void setMediaHoleCount(int mediaHoleCount) {
		this.mediaHoleCount = mediaHoleCount;
	}

	/**
	 * @return the mediaInfo
	 */
	public IPPFixedLengthString getMediaInfo() {
		return this.mediaInfo;
	}

	/**
	 * @param mediaInfo the mediaInfo to set
	 */
	public void setMediaInfo(IPPFixedLengthString mediaInfo) {
		// This replaces the instance created in the constructor rather than filling it.
		this.mediaInfo = mediaInfo;
	}

	/**
	 * @return the mediaKey
	 */
	public String getMediaKey() {
		return this.mediaKey;
	}

	/**
	 * @param mediaKey the mediaKey to set
	 */
	public void setMediaKey(String mediaKey) {
		this.mediaKey = mediaKey;
	}

	/**
	 * @return the mediaPrePrinted
	 */
	public String getMediaPrePrinted() {
		return this.mediaPrePrinted;
	}

	/**
	 * @param mediaPrePrinted the mediaPrePrinted to set
	 */
	public void setMediaPrePrinted(String mediaPrePrinted) {
		this.mediaPrePrinted = mediaPrePrinted;
	}

	/**
	 * @return the mediaRecycled
	 */
	public String getMediaRecycled() {
		return this.mediaRecycled;
	}

	/**
	 * @param mediaRecycled the mediaRecycled to set
	 */
	public void setMediaRecycled(String mediaRecycled) {
		this.mediaRecycled = mediaRecycled;
	}

	/**
	 * @return the mediaSize
	 */
	public MediaSize getMediaSize() {
		return this.mediaSize;
	}

	/**
	 * @param mediaSize the mediaSize to set
	 */
	public void setMediaSize(MediaSize mediaSize) {
		this.mediaSize = mediaSize;
	}

	/**
	 * @return the mediaFrontCoating
	 */
	public String getMediaFrontCoating() {
		return this.mediaFrontCoating;
	}

	/**
	 * @param mediaFrontCoating the mediaFrontCoating to set
	 */
	public void setMediaFrontCoating(String mediaFrontCoating) {
		this.mediaFrontCoating = mediaFrontCoating;
	}

	/**
	 * @return the mediaType
	 */
	public String getMediaType() {
		return this.mediaType;
	}

	/**
	 * @param mediaType the mediaType to set
	 */
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * @return the mediaWeightMetric
	 */
	public int getMediaWeightMetric() {
		return this.mediaWeightMetric;
	}

	/**
	 * @param mediaWeightMetric the mediaWeightMetric to set
	 */
	public void setMediaWeightMetric(int mediaWeightMetric) {
		this.mediaWeightMetric = mediaWeightMetric;
	}

	/**
	 * @return the orderCount
	 */
	public int getOrderCount() {
		return this.orderCount;
	}

	/**
	 * @param orderCount the orderCount to set
	 */
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}


}
