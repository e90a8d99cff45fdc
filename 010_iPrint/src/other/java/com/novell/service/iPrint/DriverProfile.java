package com.novell.service.iPrint;

import java.text.DateFormat;
import java.util.Date;

/**
	This class represents a driver profile.
*/

public class DriverProfile {
	private DriverProfileId profileId;
	private String driverName;
	private byte[] driverSetting;
	/**
	 * Seconds since the epoch; getDate scales it to milliseconds.
	 */
	private int timeStamp;
	/**
	 * Stored apart from the array and not checked against driverSetting.length. setDriverSetting
	 * updates both together.
	 */
	private int driverSize;
	private String printerModel;

	/**
	 * This constructor leaves printerModel null until setPrinterModel is called.
	 */
	DriverProfile(DriverProfileId profileId, String driverName, byte[] driverSetting, int driverSize, int timeStamp) {
		this.profileId = profileId;
		this.driverName = driverName;
		this.driverSetting = driverSetting;
		this.driverSize = driverSize;
		this.timeStamp = timeStamp;
	}

	DriverProfile(DriverProfileId profileId, String driverName, byte[] driverSetting, int driverSize, int timeStamp, String printerModel) {
		this.profileId = profileId;
		this.driverName = driverName;
		this.driverSetting = driverSetting;
		this.driverSize = driverSize;
		this.timeStamp = timeStamp;
		this.printerModel = printerModel;
	}

	/**
		Get the profile ID associated with the driver profile.  This value cannot be changed.

		@return profile ID object
	*/
	public DriverProfileId getProfileId() {
		return profileId;
	}

	/**
      Get the driver name associated with the driver profile.

      @return driver name
   */
   public String getDriverName() {
      return driverName;
   }

	/**
		Get the driver profile time stamp.

		@return time stamp of driver profile
	*/
	public int getTimeStamp() {
		return timeStamp;
	}

	/**
		Get the length of the profile data in bytes.

		@return length of profile data in bytes
	*/
	public int getProfileLength() {
		return driverSize;
	}

	public String getDate() {
		// Short date and time in the default locale and time zone.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		// The cast to long must come before the multiply. For example, 1,000,000,000 * 1000 is
		// 10^12, far past the int limit of 2,147,483,647, so int arithmetic would overflow.
		long ms = (long)timeStamp * 1000;
		Date date = new Date(ms);
		return dateFormat.format(date);
	}

	/**
		Get the byte array containing the driver profile settings.

		@return byte array of the driver profile settings
	*/
	public byte[] getDriverSetting() {
		return driverSetting;
	}

	/**
		Set the driver profile settings and size.

		@param driverSetting	the array that holds the binary driver profile.
		@param driverSize			the length in bytes of the driver profile.
	*/
	public void setDriverSetting(byte[] driverSetting, int driverSize) {
		// The array is stored as given, not copied, so later changes by the caller show through
		// getDriverSetting.
		this.driverSetting = driverSetting;
		this.driverSize = driverSize;
	}

	/**
		Get the OS type associated with the driver profile.

		@return OS type
	*/
	public ResourceOSType getResourceOS(){
		// This and the other profile getters delegate to profileId, which neither constructor
		// checks for null.
		return profileId.getResourceOS();
	}

	/**
		Get the URI string associated with the driver resource of the driver profile.

		@return resource URI string
	*/
	public String getResourceURI(){
		return profileId.getResourceURI();
	}

	/**
      Get the name associated with the driver profile.

      @return driver profile name
   */
   public String getProfileName() {
      return profileId.getProfileName();
   }

   public String getPrinterModel() {
      return printerModel;
   }

   public void setPrinterModel(String printerModel) {
      this.printerModel = printerModel;
   }
}
