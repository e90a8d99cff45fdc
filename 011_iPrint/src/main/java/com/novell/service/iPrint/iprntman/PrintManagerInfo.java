/*
 * Holds one print manager's settings and counters as a mutable bean. The constructor fills the
 * identity and directory-server fields, and setters fill the rest afterwards. Fields that the
 * constructor does not set read null until their setter runs, with two exceptions: isDefault
 * starts false and timeRunning starts at 0.
 */
package com.novell.service.iPrint.iprntman;

public class PrintManagerInfo {

	private String name;

	/**
	 * The constructor takes a primitive boolean and autoboxes it here, so status is non-null after
	 * construction, but setStatus can still store null.
	 */
	private Boolean status;

	private Boolean isDefault = false; // false by default

	private String version;

	private String driverStore;

	private String hostNameOrAddress;

	private String dsServer;

	/**
	 * The Integer type lets the constructor pass null for the port, unlike the status argument.
	 */
	private Integer dsServerPort;

	private String description;

	private String location;

	/**
	 * Because this field is a primitive, it reads 0 until setTimeRunning is called, while the
	 * Integer counters below read null until set.
	 */
	private long timeRunning;

	private Integer numberPrintersTotal;

	private Integer numberPrintersError;

	private Integer numberPrintersWarning;

	private Integer numberActiveJobs;

	private Integer numberScheduledJobs;

	/**
	 * The parameter order differs from the field order: the port comes fourth and the server name
	 * fifth, so callers must not swap them. version, description, location and the counters are
	 * left for the setters.
	 */
	public PrintManagerInfo(String name, boolean status, String driverStore,
			Integer dsServerPort, String dsServer, String hostNameOrAddress) {
		this.name = name;
		this.status = status;
		this.driverStore = driverStore;
		this.dsServer = dsServer;
		this.dsServerPort = dsServerPort;
		this.hostNameOrAddress = hostNameOrAddress;
	}

	/**
	 * Returns false for a new object until setIsDefault is called.
	 */
	public Boolean getIsDefault() {
		return isDefault;
	}

	/**
	 * The value is stored unchecked, so passing null makes getIsDefault return null rather than
	 * false.
	 */
	public void setIsDefault(Boolean setTrue) {
		isDefault = setTrue;

	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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

	public long getTimeRunning() {
		return timeRunning;
	}

	public void setTimeRunning(long timeRunning) {
		this.timeRunning = timeRunning;
	}

	public Integer getNumberPrintersTotal() {
		return numberPrintersTotal;
	}

	public void setNumberPrintersTotal(Integer numberPrintersTotal) {
		this.numberPrintersTotal = numberPrintersTotal;
	}

	public Integer getNumberPrintersError() {
		return numberPrintersError;
	}

	public void setNumberPrintersError(Integer numberPrintersError) {
		this.numberPrintersError = numberPrintersError;
	}

	public Integer getNumberPrintersWarning() {
		return numberPrintersWarning;
	}

	public void setNumberPrintersWarning(Integer numberPrintersWarning) {
		this.numberPrintersWarning = numberPrintersWarning;
	}

	public Integer getNumberActiveJobs() {
		return numberActiveJobs;
	}

	public void setNumberActiveJobs(Integer numberActiveJobs) {
		this.numberActiveJobs = numberActiveJobs;
	}

	public Integer getNumberScheduledJobs() {
		return numberScheduledJobs;
	}

	public void setNumberScheduledJobs(Integer numberScheduledJobs) {
		this.numberScheduledJobs = numberScheduledJobs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getDriverStore() {
		return driverStore;
	}

	public void setDriverStore(String driverStore) {
		this.driverStore = driverStore;
	}

	public String getHostNameOrAddress() {
		return hostNameOrAddress;
	}

	public void setHostNameOrAddress(String hostNameOrAddress) {
		this.hostNameOrAddress = hostNameOrAddress;
	}

	public String getDsServer() {
		return dsServer;
	}

	public void setDsServer(String dsServer) {
		this.dsServer = dsServer;
	}

	public Integer getDsServerPort() {
		return dsServerPort;
	}

	public void setDsServerPort(Integer dsServerPort) {
		this.dsServerPort = dsServerPort;
	}
}
