/*
 * Holds the print settings that AbstractJob and User carry, with defaults: monochrome, LETTER
 * paper, duplex, one copy, mail body printed, portrait, and no PDF conversion. Each setter stores
 * its value as given, with no checks, so any validation must happen before the setter is called.
 * The class is Serializable because it travels inside serialized jobs and users.
 */
package com.novell.service.iPrint.mobile.domain.model;

import com.novell.service.iPrint.mobile.domain.bean.MediaType;

import java.io.Serializable;

public class PrintingOptions implements Serializable {
	private static final long serialVersionUID = 7515600979846965958L;

	// default to monochrome style
	private boolean color = false;

	// default to Letter size
	private MediaType mediaType = MediaType.LETTER;

	// default to flip on long edge
	private boolean duplex = true;

	// default copies to 1
	private int copies = 1;

	// example: 1-3 or 3,7
	private String pageRange;

	/**
	 * Defaults to true, so an email's body is printed unless it is turned off.
	 */
	private boolean printMailBody = true;

	private boolean landscapeMode = false;

	/**
	 * Defaults to false.
	 */
	private boolean convert2pdf = false;

	public boolean isColor() {
		return color;
	}

	public void setColor(boolean color) {
		this.color = color;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * A null is accepted; MediaType.getMediaType returns null for an unknown name, so passing its
	 * result straight in replaces the LETTER default with null.
	 */
	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public boolean isDuplex() {
		return duplex;
	}

	public void setDuplex(boolean duplex) {
		this.duplex = duplex;
	}

	public int getCopies() {
		return copies;
	}

	/**
	 * No range check: zero or negative counts are stored as given.
	 */
	public void setCopies(int copies) {
		this.copies = copies;
	}

	public String getPageRange() {
		return pageRange;
	}

	/**
	 * Stays null unless set; the string is not parsed or checked here.
	 */
	public void setPageRange(String pageRange) {
		this.pageRange = pageRange;
	}

	public boolean isPrintMailBody() {
		return printMailBody;
	}

	public void setPrintMailBody(boolean printMailBody) {
		this.printMailBody = printMailBody;
	}

	public boolean isLandscapeMode() {
		return landscapeMode;
	}

	public void setLandscapeMode(boolean landscapeMode) {
		this.landscapeMode = landscapeMode;
	}

	public boolean isConvert2pdf() {
		return convert2pdf;
	}

	public void setConvert2pdf(boolean convert2pdf) {
		this.convert2pdf = convert2pdf;
	}

	
}
