/*
 * Holds the descriptive details of one snapin package (name, version, expected shell version,
 * vendor and support contacts, icon, background file, extra classpath and registration items) as a
 * serializable value filled by its constructors and read through getters.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.RegistrationItem;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class SnapinCollectionInfo implements Serializable {
	protected String packageName;
	protected String copyrightString;
	protected String description;
	protected String packageVersion;
	protected String expectedShellVersion;
	protected String companyName;
	protected String companyAddress;
	protected String supportURL;
	protected String supportPhone;
	/**
	 * Null when built with the name-only constructor.
	 */
	protected ImageIcon icon;
	protected String backgroundFilename;
	/**
	 * Null when built with the name-only constructor, unlike the other text fields, which default
	 * to empty strings.
	 */
	protected String addlClasspath;
	/**
	 * Set by neither constructor; only setRegistrationItems stores a value here.
	 */
	protected RegistrationItem[] registrationItems;

	public SnapinCollectionInfo(String packageName, String copyrightString, String description, 
	String packageVersion, String expectedShellVersion, String companyName, String companyAddress, 
	String supportURL, String supportPhone, ImageIcon icon, String backgroundFilename, 
	String addlClasspath) {	
		this.packageName = packageName;
		this.copyrightString = copyrightString;
		this.description = description;
		this.packageVersion = packageVersion;
		this.expectedShellVersion = expectedShellVersion;
		this.companyName = companyName;
		this.companyAddress = companyAddress;
		this.supportURL = supportURL;
		this.supportPhone = supportPhone;
		this.icon = icon;
		this.backgroundFilename = backgroundFilename;
		this.addlClasspath = addlClasspath;
	}
	
	public SnapinCollectionInfo(String packageName) {
		// Fills every text field with an empty string except the two version fields, which get the
		// localized text for the "UnknownKey" resource; icon and extra classpath stay null.
		this(packageName, "", "", Resources.getString("UnknownKey"), Resources.getString("UnknownKey"), "", "", "", "", null, "", null);
	}
	
	public String getPackageName() {
		return packageName;
	}

	public String getCopyrightString() {
		return copyrightString;
	}

	public String getDescription() {
		return description;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public String getExpectedShellVersion() {
		return expectedShellVersion;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getSupportURL() {
		return supportURL;
	}

	public String getSupportPhone() {
		return supportPhone;
	}

	public ImageIcon getIcon() {
		return icon;
	}	
	
	public String getBackgroundFilename() {
		return backgroundFilename;
	}
	
	public String getAddlClasspath() {
		return addlClasspath;
	}
	
	public RegistrationItem[] getRegistrationItems() {
		// Returns a copy of the array, so callers can reorder or replace slots without touching
		// the stored array, though the items themselves are shared.
		return registrationItems.clone();
	}

	public void setRegistrationItems(RegistrationItem[] itemsIn) {
		// Stores a copy, so later changes to the caller's array do not reach this object.
		registrationItems = itemsIn.clone();
	}	
} // End class SnapinCollectionInfo
