package com.novell.service.iPrint.shared;

import java.text.DateFormat;
import java.util.Date;

/**
 * NDS Printer driver settings.
 *
 */
public class DriverProfile {


	private DriverProfileId profileId;

	private String driverName;
	private byte[] driverSetting;
	private int timeStamp;
	private int driverSize;
	private String printerModel;

	/**
	 * Constructor
	 *
	 * @param id driver setting id (profile id+profile name)
	 * @param name driver profile name
	 * @param data driver setting data stream
	 * @param size driver setting size
	 * @param time driver setting time stamp
	 */
	DriverProfile(DriverProfileId id, String name, byte[] data, int size, int time) {
		// This constructor leaves printerModel null, so getPrinterModel returns null until
		// setPrinterModel is called.
		profileId = id;
		driverName = name;
		driverSetting = data;
		driverSize = size;
		timeStamp = time;
	}

	/**
	 * Constructor
	 *
	 * @param id driver setting id (profile id+profile name)
	 * @param name driver profile name
	 * @param data driver setting data stream
	 * @param size driver setting size
	 * @param time driver setting time stamp
	 * @param model driver profile printer model
	 */
	public DriverProfile(DriverProfileId id, String name, byte[] data, int size, int time, String model) {
		profileId = id;
		driverName = name;
		driverSetting = data;
		driverSize = size;
		timeStamp = time;
		printerModel = model;
	}

	/**
	 * Get the driver profile id
	 *
	 */
    public DriverProfileId	getProfileId() {
        return profileId;
    }

	/**
	 * Get the driver file name
	 *
	 * @return driver file name
	 */
    public String getDriverName() {
        return driverName;
    }

	/**
	 * Get the driver setting time stamp
	 *
	 * @return driver setting time stamp
	 */
    public int getTimeStamp() {
        return timeStamp;
    }

	/**
	 * Get the driver profile size
	 *
	 */
    public int getProfileLength() {
        return driverSize;
    }

	/**
	 * Get the driver setting creation date
	 *
	 * @return date string representing the driver setting creation date
	 */
    public String getDate() {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
        // The timestamp is in seconds. Multiplying by 1000L widens to long before the product is
        // formed, so int overflow is avoided. For example, 1,700,000,000 s becomes
        // 1,700,000,000,000 ms. The text uses the default locale and time zone.
        long displayTime = timeStamp * 1000L;
        Date d = new Date(displayTime);
        return df.format(d);
    }

	/**
	 * Get the driver setting data stream
	 *
	 */
    public byte[] getDriverSetting() {
        // Returns the stored array itself, so changes made by the caller show up in this profile.
        return driverSetting;
    }

	/**
	 * Set the driver setting data stream
	 *
	 * @param besc driver profile data stream
	 * @param siz driver profile data stream size
	 */
    public void setDriverSetting(byte[] besc, int siz) {
        // The size is stored apart from the array and is not checked against its length. Callers
        // must keep the two consistent.
        this.driverSetting = besc;
        this.driverSize = siz;
    }

	/**
	 * Get the driver setting Operating System type
	 *
	 */
    public ResourceOSType getResourceOS() {
        return profileId.getResourceOS();
    }

    public String getResourceURI() {
        return profileId.getResourceURI();
    }

    public String getProfileName() {
        return profileId.getProfileName();
    }

    public String getPrinterModel() { return printerModel; }

    public void setPrinterModel(String model) { printerModel = model; }

    /**
     * Profiles are equal when their profile names match, whatever their data, OS or URI. A null
     * profileId on either side throws NullPointerException.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof DriverProfile)
            return ((DriverProfile)object).getProfileName().equals(getProfileName());
        else
            return false;
    }

    @Override
    public int hashCode() {
        String name = getProfileName();
        return name == null ? 0 : name.hashCode();
    }
}
