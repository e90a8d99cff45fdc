/*
 * A printer's configuration and status record, held as plain fields whose JPA annotations link it
 * to an IPP printer record, a set of drivers, embedded email settings and printing options. Beyond
 * the accessors, the methods derive values from those fields. getAdminUrl, getLocalUri and
 * getSecureLocalUri build addresses from psmHostAddress and name, and getLightweightPrinter reads
 * connection details from the linked IPPPrinter. equals and hashCode cover a fixed subset of
 * descriptive settings. needsRepublish and gatewayLoadStringChanged compare a saved copy with an
 * incoming one to decide follow-up work.
 */
package com.novell.service.iprint.components.model;

import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.enums.IPPVersion;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.persistence.CascadeType;
import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class Printer implements Serializable {

	/**
	 * Serialization version; change it only when the serialized form must stop accepting older
	 * streams.
	 */
	private static final long serialVersionUID = 2012204417527541309L;

	@Id
	private String rid;

	/**
	 * Optimistic-locking counter maintained by the JPA provider on each update, despite the name
	 * holding a Long rather than a string.
	 */
	@Version
	private Long versionStr;

	/**
	 * Numeric id, distinct from the string key rid; compatiblePrinterIds stores values of this
	 * kind from other printers.
	 */
	private Integer printerId;

	@Embedded
	private PrintingOptions printingOptions;

	/**
	 * With orphanRemoval, clearing or replacing this reference makes JPA delete the previously
	 * linked IPPPrinter row on flush.
	 */
	@OneToOne(orphanRemoval = true)
	private IPPPrinter ippPrinter;

	/**
	 * REMOVE cascades across the many-to-many, so deleting this printer also deletes every Driver
	 * in the set, even one another printer still lists.
	 */
	@ManyToMany(cascade = { CascadeType.REMOVE })
	private Set<Driver> drivers = new HashSet<Driver>();

	private Set<Integer> compatiblePrinterIds = new HashSet<Integer>();

	/**
	 * Each new instance gets a fresh random identifier; loading or setUuid replaces it with the
	 * stored value.
	 */
	private String uuid = UUID.randomUUID().toString();

	private String name;

	private String fdn;

	private String uri;

	@Embedded
	private EmailSettings emailSettings;

	private String hostName;

	private String psmHostAddress;

	private String printerManager;

	private String location;

	private String description;

	private String gatewayLoadString;

	private String accountingLoadString;

	/**
	 * Primitive booleans initialised from Boolean constants are unboxed, so these flags start
	 * false (or true where TRUE is used) and can never be null.
	 */
	private boolean secure = Boolean.FALSE;

	private boolean mDnsPublished = Boolean.FALSE;

	private boolean mobileEnabled = Boolean.FALSE;

	private boolean emailEnabled = Boolean.FALSE;

	private boolean allowDriverUpdateEnabled = Boolean.FALSE;

	private boolean defaultPrinter = Boolean.FALSE;

	private boolean auditEnabled = Boolean.FALSE;

	private String createdBy;

	private boolean lprEnabled = Boolean.FALSE;

	private boolean directPrinter = Boolean.FALSE;

	// Timestamps

	private Date creationTime;

	private Date modificationTime;

	private String modifiedBy;

	// Status information

	private Integer pagePrintedSinceServing;

	private String printerPreviousState;

	private String printerState;

	private boolean walkupEnabled = Boolean.FALSE;

	private IPPVersion ippVersion;

	private String driverId;

	private String primaryPrinter;

	private String hostUri;

	private String printerModel;

	private String geoLocation;

	private Set<String> tags = new HashSet<String>();

	private Set<String> pdlSupported = new HashSet<String>();

	private boolean sslConnection = Boolean.FALSE;

	// Configures how the iPrint client handles accepting certificates / server
	// certificates for this Printer.
	private boolean acceptCertificates = Boolean.TRUE;

	/**
	 * Starts at -1 until a port is assigned; this value is passed unchanged into
	 * getLightweightPrinter.
	 */
	private Integer sslPort = -1;

	// Supported by Airprint
	private AirPrintSupport airprintSupported = AirPrintSupport.UNKNOWN;

	private boolean webPrintingEnabled = Boolean.TRUE;

	private boolean showToPublic = Boolean.TRUE;

	// Supports color printing
	private boolean colorSupported = Boolean.FALSE;
	
	private boolean transferredFromWindows = Boolean.FALSE;
	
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

	public boolean isWebPrintingEnabled() {
		return webPrintingEnabled;
	}

	public void setWebPrintingEnabled(boolean webPrintingEnabled) {
		this.webPrintingEnabled = webPrintingEnabled;
	}

	public boolean isShowToPublic() {
		return showToPublic;
	}

	public void setShowToPublic(boolean showToPublic) {
		this.showToPublic = showToPublic;
	}

	public boolean isColorSupported() {
		return colorSupported;
	}

	public void setColorSupported(boolean colorSupported) {
		this.colorSupported = colorSupported;
	}

	public boolean isDefaultPrinter() {
		return defaultPrinter;
	}

	public void setDefaultPrinter(boolean defaultPrinter) {
		this.defaultPrinter = defaultPrinter;
	}

	public boolean isSslConnection() {
		return sslConnection;
	}

	public void setSslConnection(boolean sslConnection) {
		this.sslConnection = sslConnection;
	}

	public boolean isAcceptCertificates() {
		return acceptCertificates;
	}

	public void setAcceptCertificates(boolean acceptCertificates) {
		this.acceptCertificates = acceptCertificates;
	}

	public Integer getSslPort() {
		return sslPort;
	}

	public void setSslPort(Integer sslPort) {
		this.sslPort = sslPort;
	}

	public Integer getPrinterId() {
		return printerId;
	}

	public void setPrinterId(Integer printerId) {
		this.printerId = printerId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFdn() {
		return fdn;
	}

	public void setFdn(String fdn) {
		this.fdn = fdn;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public boolean isDirectPrinter() {
		return directPrinter;
	}

	public void setDirectPrinter(boolean directPrinter) {
		this.directPrinter = directPrinter;
	}

	public EmailSettings getEmailSettings() {
		return emailSettings;
	}

	public void setEmailSettings(EmailSettings emailSettings) {
		this.emailSettings = emailSettings;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPsmHostAddress() {
		return psmHostAddress;
	}

	public void setPsmHostAddress(String psmHostAddress) {
		this.psmHostAddress = psmHostAddress;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGatewayLoadString() {
		return gatewayLoadString;
	}

	public void setGatewayLoadString(String gatewayLoadString) {
		this.gatewayLoadString = gatewayLoadString;
	}

	public String getAccountingLoadString() {
		return accountingLoadString;
	}

	public void setAccountingLoadString(String accountingLoadString) {
		this.accountingLoadString = accountingLoadString;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public boolean ismDnsPublished() {
		return mDnsPublished;
	}

	public void setmDnsPublished(boolean mDnsPublished) {
		this.mDnsPublished = mDnsPublished;
	}

	public boolean isMobileEnabled() {
		return mobileEnabled;
	}

	public void setMobileEnabled(boolean mobileEnabled) {
		this.mobileEnabled = mobileEnabled;
	}

	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public boolean isAllowDriverUpdateEnabled() {
		return allowDriverUpdateEnabled;
	}

	public void setAllowDriverUpdateEnabled(boolean allowDriverUpdateEnabled) {
		this.allowDriverUpdateEnabled = allowDriverUpdateEnabled;
	}

	public String getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(String geoLocation) {
		this.geoLocation = geoLocation;
	}

	public boolean isAuditEnabled() {
		return auditEnabled;
	}

	public void setAuditEnabled(boolean auditEnabled) {
		this.auditEnabled = auditEnabled;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public boolean isLprEnabled() {
		return lprEnabled;
	}

	public void setLprEnabled(boolean lprEnabled) {
		this.lprEnabled = lprEnabled;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Date modificationTime) {
		this.modificationTime = modificationTime;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public Integer getPagePrintedSinceServing() {
		return pagePrintedSinceServing;
	}

	public void setPagePrintedSinceServing(Integer pagePrintedSinceServing) {
		this.pagePrintedSinceServing = pagePrintedSinceServing;
	}

	public String getPrinterPreviousState() {
		return printerPreviousState;
	}

	public void setPrinterPreviousState(String printerPreviousState) {
		this.printerPreviousState = printerPreviousState;
	}

	public String getPrinterState() {
		return printerState;
	}

	public void setPrinterState(String printerState) {
		this.printerState = printerState;
	}

	public boolean isWalkupEnabled() {
		return walkupEnabled;
	}

	public void setWalkupEnabled(boolean walkupEnabled) {
		this.walkupEnabled = walkupEnabled;
	}

	public IPPVersion getIppVersion() {
		return ippVersion;
	}

	public void setIppVersion(IPPVersion ippVersion) {
		this.ippVersion = ippVersion;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getPrimaryPrinter() {
		return primaryPrinter;
	}

	public void setPrimaryPrinter(String primaryPrinter) {
		this.primaryPrinter = primaryPrinter;
	}

	public IPPPrinter getIppPrinter() {
		return ippPrinter;
	}

	public void setIppPrinter(IPPPrinter ippPrinter) {
		this.ippPrinter = ippPrinter;
	}

	/**
	 * Returns the live set, so changes made through it are changes to this printer's drivers;
	 * addDriver and removeDriver edit the same set.
	 */
	public Set<Driver> getDrivers() {
		return drivers;
	}

	public void setDrivers(Set<Driver> drivers) {
		this.drivers = drivers;
	}

	/**
	 * Returns the live set; set semantics mean adding an id twice keeps one entry.
	 */
	public Set<Integer> getCompatiblePrinterIds() {
		return compatiblePrinterIds;
	}

	public void setCompatiblePrinterIds(Set<Integer> compatiblePrinterIds) {
		this.compatiblePrinterIds = compatiblePrinterIds;
	}

	/**
	 * Depends on Driver's own equals and hashCode to detect duplicates and to find the entry to
	 * remove.
	 */
	public void addDriver(Driver driver) {
		drivers.add(driver);
	}

	public void removeDriver(Driver driver) {
		drivers.remove(driver);
	}

	/**
	 * Stores the other printer's printerId; duplicates are ignored by the set and removing an
	 * absent id does nothing.
	 */
	public void addCompatiblePrinter(Integer printerId) {
		compatiblePrinterIds.add(printerId);
	}

	public void removeCompatiblePrinter(Integer printerId) {
		compatiblePrinterIds.remove(printerId);
	}

	public boolean containsCompatiblePrinter(Integer printerId) {
		return compatiblePrinterIds.contains(printerId);
	}

	public String getPrinterManager() {
		return printerManager;
	}

	public void setPrinterManager(String printerManager) {
		this.printerManager = printerManager;
	}

	public String getHostUri() {
		return hostUri;
	}

	public void setHostUri(String hostUri) {
		this.hostUri = hostUri;
	}

	public String getPrinterModel() {
		return printerModel;
	}

	public void setPrinterModel(String printerModel) {
		this.printerModel = printerModel;
	}

	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}

	public void setPrintingOptions(PrintingOptions printingOptions) {
		this.printingOptions = printingOptions;
	}

	public AirPrintSupport getAirprintSupported() {
		return airprintSupported;
	}

	public void setAirprintSupported(AirPrintSupport airprintSupported) {
		this.airprintSupported = airprintSupported;
	}

	public String getAdminUrl() {
		// Starts as null so that the method returns null when no usable name is produced.
		String encodedName = null;
		String adminUrl = null;

		try {
			// URLEncoder applies form encoding, which turns spaces into '+'. The name must be
			// non-null here, since encoding a null name throws before the fallback is reached.
			encodedName = URLEncoder.encode(getName(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on the Java platform, so this raw-name fallback only
			// guards the checked exception.
			encodedName = getName();
		}

		// Path segments need %20 rather than '+'. For example, "Floor 2 Laser" encodes to
		// "Floor+2+Laser" and becomes "Floor%202%20Laser"; a literal '+' in the name was already
		// encoded as %2B, so it is not altered.
		encodedName = encodedName.replaceAll("\\+", "%20");

		// Only an empty name yields null here. A name of three spaces encodes to "%20%20%20",
		// which is not blank after trimming, so a URL is still built.
		if (encodedName != null && encodedName.trim().length() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append("https://");
			builder.append(getPsmHostAddress());
			builder.append(":9443/iprintconfig/printers/printer/");
			builder.append(encodedName);
			adminUrl = builder.toString();
		}

		return adminUrl;
	}

	public String getLocalUri() {
		String hostname = psmHostAddress;
		StringBuilder builder = new StringBuilder();
		builder.append("ipp://");
		builder.append(hostname.split("\\.")[0]);
		builder.append(".local");
		builder.append("/ipp/print/");
		builder.append(name);
		return builder.toString();
	}

	public String getSecureLocalUri() {
		String hostname = psmHostAddress;
		StringBuilder builder = new StringBuilder();
		builder.append("ipps://");
		builder.append(hostname.split("\\.")[0]);
		builder.append(".local:443");
		builder.append("/ipp/print/");
		builder.append(name);
		return builder.toString();

	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public Set<String> getPdlSupported() {
		return pdlSupported;
	}

	public void setPdlSupported(Set<String> pdlSupported) {
		this.pdlSupported = pdlSupported;
	}

	/**
	 * Bundles the connection details needed for IPP calls: hostUri, ippVersion and sslPort from
	 * this printer, plus charset and natural language from the linked IPPPrinter. ippPrinter must
	 * be set before calling, because it is dereferenced directly.
	 */
	public LightweightPrinter getLightweightPrinter() {
		return new LightweightPrinter(hostUri, ippVersion, sslPort,
				ippPrinter.getCharsetConfigured(),
				ippPrinter.getNaturalLanguageConfigured());
	}

	/**
	 * Hashes ten fields in a fixed order with the usual 31-multiplier scheme. Booleans contribute
	 * 1231 or 1237, the values Boolean.hashCode uses. Identity fields such as rid, uuid and
	 * printerId are not included, so the hash stays the same across persistence and id assignment.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((accountingLoadString == null) ? 0 : accountingLoadString
						.hashCode());
		// Any field added here must also be compared in equals; otherwise two equal printers could
		// hash differently.
		result = prime * result + (allowDriverUpdateEnabled ? 1231 : 1237);
		result = prime * result + (auditEnabled ? 1231 : 1237);
		result = prime * result
				+ ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((fdn == null) ? 0 : fdn.hashCode());
		result = prime * result
				+ ((gatewayLoadString == null) ? 0 : gatewayLoadString.hashCode());
		result = prime * result
				+ ((location == null) ? 0 : location.hashCode());
		result = prime * result + (lprEnabled ? 1231 : 1237);
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + (secure ? 1231 : 1237);
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	/**
	 * Two printers are equal when the accounting and gateway load strings, description, fdn,
	 * location, name, uri and the allowDriverUpdate, audit, lpr, secure and direct flags all
	 * match. Ids, versions, status and timestamps are ignored. Because directPrinter is checked
	 * here but not hashed, equal objects still share a hash, as the contract requires.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof test lets a subclass instance compare equal to a Printer with the same
		// field values.
		if (!(obj instanceof Printer))
			return false;
		Printer other = (Printer) obj;
		// Each nullable string is compared null-safely: both null counts as a match, and exactly
		// one null counts as a difference.
		if (accountingLoadString == null) {
			if (other.accountingLoadString != null)
				return false;
		} else if (!accountingLoadString.equals(other.accountingLoadString))
			return false;
		if (allowDriverUpdateEnabled != other.allowDriverUpdateEnabled)
			return false;
		if (auditEnabled != other.auditEnabled)
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (fdn == null) {
			if (other.fdn != null)
				return false;
		} else if (!fdn.equals(other.fdn))
			return false;
		if (gatewayLoadString == null) {
			if (other.gatewayLoadString != null)
				return false;
		} else if (!gatewayLoadString.equals(other.gatewayLoadString))
			return false;
		if (location == null) {
			if (other.location != null)
				return false;
		} else if (!location.equals(other.location))
			return false;
		if (lprEnabled != other.lprEnabled)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (secure != other.secure)
			return false;
		if (directPrinter != other.directPrinter)
			return false;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		return true;
	}

	/**
	 * Inverse sense to equals, and over a narrower set of fields. It returns true as soon as
	 * description, gatewayLoadString, location, name, secure or uri differ. The same instance,
	 * null, or a non-Printer gives false. For example, a change in location alone returns true,
	 * while a change in auditEnabled alone returns false.
	 */
	public boolean needsRepublish(Object obj) {
		// Comparing an instance with itself can never show a change, so it short-circuits to
		// false.
		if (this == obj)
			return false;
		if (obj == null)
			return false;
		if (!(obj instanceof Printer))
			return false;
		Printer other = (Printer) obj;
		if (description == null) {
			if (other.description != null)
				return true;
		} else if (!description.equals(other.description))
			return true;
		if (gatewayLoadString == null) {
			if (other.gatewayLoadString != null)
				return true;
		} else if (!gatewayLoadString.equals(other.gatewayLoadString))
			return true;
		if (location == null) {
			if (other.location != null)
				return true;
		} else if (!location.equals(other.location))
			return true;
		if (name == null) {
			if (other.name != null)
				return true;
		} else if (!name.equals(other.name))
			return true;
		if (secure != other.secure)
			return true;
		if (uri == null) {
			if (other.uri != null)
				return true;
		} else if (!uri.equals(other.uri))
			return true;
		return false;
	}

	/**
	 * This printer's gatewayLoadString must be non-null, because it is dereferenced directly. A
	 * null value in psmPrinter simply compares unequal and returns true.
	 */
	public boolean gatewayLoadStringChanged(Printer psmPrinter) {
		if (!gatewayLoadString.equals(psmPrinter.gatewayLoadString)) {
			return true;
		}
		return false;
	}

	/**
	 * Free-form context string that toString prints but that equals, hashCode and needsRepublish
	 * do not compare.
	 */
	private String context = null;

	/**
	 * @return the context
	 */
	public String getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(String context) {
		this.context = context;
	}

	public boolean isTransferredFromWindows() {
		return transferredFromWindows;
	}

	public void setTransferredFromWindows(boolean transferredFromWindows) {
		this.transferredFromWindows = transferredFromWindows;
	}

	/**
	 * Produces a one-line dump for logs. Nested objects and collections print through their own
	 * toString, and null fields appear as the text null. The output can be long, since drivers and
	 * the linked IPPPrinter are expanded in full.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("Printer{");
		sb.append("rid='").append(rid).append('\'');
		sb.append(", versionStr=").append(versionStr);
		sb.append(", printerId=").append(printerId);
		sb.append(", uuid='").append(uuid).append('\'');
		sb.append(", name='").append(name).append('\'');
		sb.append(", fdn='").append(fdn).append('\'');
		sb.append(", uri='").append(uri).append('\'');
		sb.append(", emailSettings=").append(emailSettings);
		sb.append(", hostName='").append(hostName).append('\'');
		sb.append(", psmHostAddress='").append(psmHostAddress).append('\'');
		sb.append(", printerManager='").append(printerManager).append('\'');
		sb.append(", location='").append(location).append('\'');
		sb.append(", description='").append(description).append('\'');
		sb.append(", gatewayLoadString='").append(gatewayLoadString).append('\'');
		sb.append(", accountingLoadString='").append(accountingLoadString).append('\'');
		sb.append(", secure=").append(secure);
		sb.append(", mDnsPublished=").append(mDnsPublished);
		sb.append(", mobileEnabled=").append(mobileEnabled);
		sb.append(", emailEnabled=").append(emailEnabled);
		sb.append(", allowDriverUpdateEnabled=").append(allowDriverUpdateEnabled);
		sb.append(", defaultPrinter=").append(defaultPrinter);
		sb.append(", auditEnabled=").append(auditEnabled);
		sb.append(", createdBy='").append(createdBy).append('\'');
		sb.append(", lprEnabled=").append(lprEnabled);
		sb.append(", creationTime=").append(creationTime);
		sb.append(", modificationTime=").append(modificationTime);
		sb.append(", modifiedBy='").append(modifiedBy).append('\'');
		sb.append(", pagePrintedSinceServing=").append(pagePrintedSinceServing);
		sb.append(", printerPreviousState='").append(printerPreviousState).append('\'');
		sb.append(", printerState='").append(printerState).append('\'');
		sb.append(", walkupEnabled=").append(walkupEnabled);
		sb.append(", ippVersion=").append(ippVersion);
		sb.append(", driverId='").append(driverId).append('\'');
		sb.append(", primaryPrinter='").append(primaryPrinter).append('\'');
		sb.append(", hostUri='").append(hostUri).append('\'');
		sb.append(", printerModel='").append(printerModel).append('\'');
		sb.append(", geoLocation='").append(geoLocation).append('\'');
		sb.append(", ippPrinter=").append(ippPrinter);
		sb.append(", printingOptions=").append(printingOptions);
		sb.append(", drivers=").append(drivers);
		sb.append(", compatiblePrinterIds=").append(compatiblePrinterIds);
		sb.append(", sslConnection=").append(sslConnection);
		sb.append(", acceptCertificates=").append(acceptCertificates);
		sb.append(", sslPort=").append(sslPort);
		sb.append(", airprintSupported=").append(airprintSupported);
		sb.append(", webPrintingEnabled=").append(webPrintingEnabled);
		sb.append(", showToPublic=").append(showToPublic);
		sb.append(", colorSupported=").append(colorSupported);
		sb.append(", tags=").append(tags);
		// The closing brace is added in the same append as context, so any new field must be
		// inserted before this line to stay inside the braces.
		sb.append(", context=" + context + "}");
		return sb.toString();
	}
}
