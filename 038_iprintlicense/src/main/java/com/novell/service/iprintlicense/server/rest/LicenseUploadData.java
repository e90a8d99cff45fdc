/*
 * Carries an uploaded license as base64 text and the index it targets; LicenseUpload decodes
 * fileData and writes it for that index.
 */
package com.novell.service.iprintlicense.server.rest;

public class LicenseUploadData {
	
	private String fileData;
	
	/**
	 * Defaults to 0 when never set.
	 */
	private int licenseIndex;

	public String getFileData() {
		return fileData;
	}
	
	public int getLicenseIndex() {
		return licenseIndex;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}
	
	public void setLicenseIndex(int licenseIndex) {
		this.licenseIndex = licenseIndex;
	}

}
