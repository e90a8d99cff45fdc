package com.novell.application.console.snapin;

/**
 * A generic exception that is thrown as a result of an internal operation of a Snapin.
 * This exception is used to display useful information to a user.
 */
public class SnapinException extends Exception
{
	public static final int SEVERITY_ERROR = 0;
	public static final int SEVERITY_WARN = 1;
	public static final int SEVERITY_SEVERE = 2;
	public static final int SEVERITY_FATAL = 3;

	/**
	 * Stays SEVERITY_ERROR unless it is set through the five-argument constructor or setSeverity.
	 */
	protected int severity = SEVERITY_ERROR;
	/**
	 * Help set name and help ID stay null unless they are passed in or set later.
	 */
	protected String helpSetName;
	protected String helpID;
	protected boolean reportFlag = false;
	/**
	 * No message, and reportFlag is false.
	 */
	public SnapinException() {
		reportFlag = false; }

	public SnapinException(String errMsg) {
		super(errMsg);
		// Unlike the no-argument form, this one sets reportFlag to true.
		reportFlag = true;
	}

	public SnapinException(String errMsg, boolean reportFlag) {
		super(errMsg);
		this.reportFlag = reportFlag;
	}
	public SnapinException(String errMsg, boolean reportFlag, String helpSetName) {
		super(errMsg);
		this.reportFlag = reportFlag;
		this.helpSetName = helpSetName;
	}
	public SnapinException(String errMsg, boolean reportFlag, String helpSetName,
			String helpID) {
		super(errMsg);
		this.reportFlag = reportFlag;
		this.helpSetName = helpSetName;
		this.helpID = helpID;
	}
	/**
	 * Severity is stored as given, with no check against the SEVERITY_ constants.
	 */
	public SnapinException(String errMsg, boolean reportFlag, int severity,
			String helpSetName, String helpID) {
		super(errMsg);
		this.reportFlag = reportFlag;
		this.severity = severity;
		this.helpSetName = helpSetName;
		this.helpID = helpID;
	}
	
	
	/**
	 * Gets the severity level associated with the exception
	 *
	 * @return severity the severity associated with the exception
	 * @see #SEVERITY_ERROR
	 * @see #SEVERITY_WARN
	 * @see #SEVERITY_SEVERE
	 * @see #SEVERITY_FATAL
	 * @see #setSeverity
	 */
	public int getSeverity() {
		return severity;
	}
	/**
	 * Gets the HelpSet associated with the exception.
	 *
	 * @return helpSet the HelpSet associated with the exception
	 * @see #setHelpSetName
	 */
	public String getHelpSetName() {
		return helpSetName;
	}

	/**
	 * Gets the HelpID associated with the exception.
   *
	 * @return helpID the Help ID associated with the exception
	 * @see #setHelpID
	 */
	public String getHelpID() {
		return helpID;
	}
	
	/**
	 * Sets the severity level associated with the exception
	 *
	 * @param severity the severity associated with the exception
	 * @see #SEVERITY_ERROR
	 * @see #SEVERITY_WARN
	 * @see #SEVERITY_SEVERE
	 * @see #SEVERITY_FATAL
   * @see #getSeverity
	 */
	public void setSeverity(int severity) {
		this.severity = severity;
	}
	
	/**
	 * Sets the HelpSet associated with the exception.
	 *
	 * @param helpSetName of the set of online help associated with the helpID for this exception
	 * @see #getHelpSetName
	 */
	public void setHelpSetName(String helpSetName) {
		this.helpSetName = helpSetName;
	}

	/**
	 * Sets the HelpID associated with the exception.
	 *
	 * @param helpID a uniquie id that describes a topic of help keyed to this HelpID within a HelpSet
	 * @see #getHelpID
	 */
	public void setHelpID(String helpID) {
		this.helpID = helpID;
	}
	
	/**
	 * Sets the reportFlag
	 *
	 * @param reportFlag set to true or false
	 */
	public void setReportFlag(boolean reportFlag)
	{
		this.reportFlag=reportFlag;
	}
	
	/**
	 * Gets the reportFlag
	 *
	 * @return reportFlag for SnapinException mark as reported or unreported
	 */
	public boolean getReportFlag()
	{
		return reportFlag;
	}
	
		
}
