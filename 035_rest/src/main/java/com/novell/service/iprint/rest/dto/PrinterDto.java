/*
 * Carries a printer's settings as plain JSON fields with getters and setters; collections and
 * nested objects are held by reference, not copied. equals and hashCode both work on the one array
 * built by fields(), which lists all 29 fields declared here. Links inherited from
 * RepresentationModel are never part of that array.
 */
package com.novell.service.iprint.rest.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.hateoas.RepresentationModel;

/**
 * A printer as the admin console and the clients see it (/api/printers, /v2/printers). Every flag
 * is a Boolean, null when not given, except overwriteExistingPrinter, which is false unless a
 * request sets it. Two DTOs are equal when their own fields are (they carry no links).
 */
public class PrinterDto extends RepresentationModel<PrinterDto> {
	private String name;
	private String description;
	private String location;
	private String geoLocation;
	private String context;
	private String uri;
	private String ipAddress;
	private String model;
	private String driverId;
	/**
	 * The getter and setter pass this map by reference, so a caller changing it later also changes
	 * this DTO's equality and hash.
	 */
	private Map<String, String> drivers;
	private EmailSettings emailSettings;
	private PrintingOptions printingOptions;
	/**
	 * Sets compare by contents, so the order of tags never affects equality.
	 */
	private Set<String> tags;
	private String primaryPrinter;
	private Set<String> assignedPrintersList;
	/**
	 * Nested DTOs are compared with this same equals, element by element and in list order.
	 */
	private List<PrinterDto> assignedPrintersObjectList;
	private String printerAirPrintPageUrl;
	private Boolean mobileEnabled;
	private Boolean emailEnabled;
	private Boolean walkupEnabled;
	private Boolean mDnsEnabled;
	private Boolean secure;
	private Boolean airPrintCapable;
	private Boolean colorSupported;
	private Boolean directPrinter;
	private Boolean enableWebUpload;
	private Boolean showToPublic;
	private Boolean transferredFromWindows;
	/**
	 * Only this flag starts non-null; the setter accepts null, which then replaces false and takes
	 * part in equality as null.
	 */
	private Boolean overwriteExistingPrinter = Boolean.FALSE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(String geoLocation) {
		this.geoLocation = geoLocation;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public Map<String, String> getDrivers() {
		return drivers;
	}

	public void setDrivers(Map<String, String> drivers) {
		this.drivers = drivers;
	}

	public EmailSettings getEmailSettings() {
		return emailSettings;
	}

	public void setEmailSettings(EmailSettings emailSettings) {
		this.emailSettings = emailSettings;
	}

	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}

	public void setPrintingOptions(PrintingOptions printingOptions) {
		this.printingOptions = printingOptions;
	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public String getPrimaryPrinter() {
		return primaryPrinter;
	}

	public void setPrimaryPrinter(String primaryPrinter) {
		this.primaryPrinter = primaryPrinter;
	}

	public Set<String> getAssignedPrintersList() {
		return assignedPrintersList;
	}

	public void setAssignedPrintersList(Set<String> assignedPrintersList) {
		this.assignedPrintersList = assignedPrintersList;
	}

	public List<PrinterDto> getAssignedPrintersObjectList() {
		return assignedPrintersObjectList;
	}

	public void setAssignedPrintersObjectList(List<PrinterDto> assignedPrintersObjectList) {
		this.assignedPrintersObjectList = assignedPrintersObjectList;
	}

	public String getPrinterAirPrintPageUrl() {
		return printerAirPrintPageUrl;
	}

	public void setPrinterAirPrintPageUrl(String printerAirPrintPageUrl) {
		this.printerAirPrintPageUrl = printerAirPrintPageUrl;
	}

	public Boolean getMobileEnabled() {
		return mobileEnabled;
	}

	public void setMobileEnabled(Boolean mobileEnabled) {
		this.mobileEnabled = mobileEnabled;
	}

	public Boolean getEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(Boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public Boolean getWalkupEnabled() {
		return walkupEnabled;
	}

	public void setWalkupEnabled(Boolean walkupEnabled) {
		this.walkupEnabled = walkupEnabled;
	}

	/**
	 * Jackson derives the property name mDnsEnabled from this getter and the matching setter,
	 * since the m after get is already lower case.
	 */
	public Boolean getmDnsEnabled() {
		return mDnsEnabled;
	}

	public void setmDnsEnabled(Boolean mDnsEnabled) {
		this.mDnsEnabled = mDnsEnabled;
	}

	public Boolean getSecure() {
		return secure;
	}

	public void setSecure(Boolean secure) {
		this.secure = secure;
	}

	public Boolean getAirPrintCapable() {
		return airPrintCapable;
	}

	public void setAirPrintCapable(Boolean airPrintCapable) {
		this.airPrintCapable = airPrintCapable;
	}

	public Boolean getColorSupported() {
		return colorSupported;
	}

	public void setColorSupported(Boolean colorSupported) {
		this.colorSupported = colorSupported;
	}

	public Boolean getDirectPrinter() {
		return directPrinter;
	}

	public void setDirectPrinter(Boolean directPrinter) {
		this.directPrinter = directPrinter;
	}

	@JsonProperty("enableWebUpload")
	public Boolean isEnableWebUpload() {
		return enableWebUpload;
	}

	public void setEnableWebUpload(Boolean enableWebUpload) {
		this.enableWebUpload = enableWebUpload;
	}

	@JsonProperty("showToPublic")
	public Boolean isShowToPublic() {
		return showToPublic;
	}

	public void setShowToPublic(Boolean showToPublic) {
		this.showToPublic = showToPublic;
	}

	@JsonProperty("transferredFromWindows")
	public Boolean isTransferredFromWindows() {
		return transferredFromWindows;
	}

	public void setTransferredFromWindows(Boolean transferredFromWindows) {
		this.transferredFromWindows = transferredFromWindows;
	}

	public Boolean getOverwriteExistingPrinter() {
		return overwriteExistingPrinter;
	}

	public void setOverwriteExistingPrinter(Boolean overwriteExistingPrinter) {
		this.overwriteExistingPrinter = overwriteExistingPrinter;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof rejects null and other types; Arrays.equals then compares element by element
		// with equals, treating two nulls as equal.
		return other instanceof PrinterDto && Arrays.equals(fields(), ((PrinterDto) other).fields());
	}

	@Override
	public int hashCode() {
		// Built from the same array as equals, so equal DTOs hash alike; changing any field,
		// including a held map or set, changes the hash, so a DTO must not change while it is a
		// key in a hash-based collection.
		return Arrays.hashCode(fields());
	}

	private Object[] fields() {
		// A new field must be added here, or equals and hashCode will ignore it; both methods read
		// this one array, so its order only has to stay consistent.
		return new Object[] { name, description, location, geoLocation, context, uri, ipAddress, model, driverId,
				drivers, emailSettings, printingOptions, tags, primaryPrinter, assignedPrintersList,
				assignedPrintersObjectList, printerAirPrintPageUrl, mobileEnabled, emailEnabled,
				walkupEnabled, mDnsEnabled, secure, airPrintCapable, colorSupported, directPrinter,
				enableWebUpload, showToPublic, transferredFromWindows, overwriteExistingPrinter };
	}
}
