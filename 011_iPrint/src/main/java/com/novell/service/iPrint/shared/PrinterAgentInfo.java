package com.novell.service.iPrint.shared;

import java.util.List;
import java.util.logging.Logger;

/**
  * PrinterAgentInfo 
  * The PrinterAgentInfo class is used to store the PA attributes.
  * A list of PrinterAgentInfo is used to populate a list of available Printer Agents.
  **/

public class PrinterAgentInfo  {

	/**
	 * Plain holder of printer agent attributes. Nothing is validated, and any field a constructor
	 * does not set keeps its default (null, 0 or false).
	 */
	private String name;
	private String address;
	private String printerDN;
	private int printerState;
	private String printerStateReasons;
	private String consoleBuffer;
	private String printerStateMessage;
	private boolean printerInputEnabled;
	private String printerIppUri;
	private String loadString;
	private String accountingLoadString;
	private int printerAccountingLevel;
	private boolean printerDocFormatSupported;
	private boolean secure;
	private boolean auditing;
	private boolean lprEnabled;
	private boolean directPrinter;
	private boolean autoDriverUpdateEnabled;
	private String bannerName;
	private String printerMakeAndModel;
	private String printerModel;
	private String printerDateCreated;
	private String location;
	private String description;
	private String adminMessage;
	private int jobCopies;
	private int jobCount;
	private int jobsProcessedSinceService;
	private int jobsProcessedToday;
	private String printerUserAclList;
	private String printerPoolName;
	
	/**
	 * Only the load-string constructor can set this to true, and the copy constructor carries it
	 * over. The full constructor leaves it false.
	 */
	private boolean walkUpPrinter = false;
	
	private boolean userHoldEnabled; 
	private boolean operatorHoldEnabled;
	
	private boolean lprFilterFlag;
	/**
	 * Held by reference: the setter, the getter and the copy constructor all share the caller's
	 * list. It is null until set.
	 */
	private List<String> listLprIPRange;	// list of IPs like "IPAddressLower-IPAddressUpper"

	/**
	 * isEnabled relies on this numeric order, since every state above INPUT_PAUSED counts as
	 * enabled. No constant is defined for 0x02.
	 */
	public final static int PRINTER_AGENT_STATE_SHUTDOWN 		= 0x00;
	public final static int PRINTER_AGENT_STATE_INPUT_PAUSED 	= 0x01;
	public final static int PRINTER_AGENT_STATE_IDLE 			= 0x03;
	public final static int PRINTER_AGENT_STATE_PROCESSING 		= 0x04;
	public final static int PRINTER_AGENT_STATE_STOPPED 		= 0x05;
	
	private static Logger logger = Logger.getLogger("com.novell.service.iPrint.shared.PrinterAgentInfo");
	
	/**
	 * Public constructor for PrinterAgentInfo
	 * Strips out address from load string.
	 */
	public PrinterAgentInfo(String printerAgentName, String printerDN, String loadString, String location, 
			int printerAgentState, boolean auditing, boolean directPrinter, boolean lprEnabled, boolean secure, boolean autoDUEnabled) {
		name = printerAgentName;
		this.printerDN = printerDN;
		this.loadString = loadString;

		// look for HOSTADDRESS= or HOSTNAME=
		if (loadString != null) {
			// Keys are matched case-insensitively on an upper-cased copy. The value is cut from
			// the original string, so its case is kept.
			String gatewayLoadUpperCase = loadString.toUpperCase();
			int begIndex, endIndex;
			begIndex = gatewayLoadUpperCase.indexOf("HOSTADDRESS=");
			// 12 and 9 skip the lengths of "HOSTADDRESS=" and "HOSTNAME=". HOSTADDRESS= wins when
			// both appear, and with neither the address stays null.
			if (begIndex != -1)
				begIndex += 12;
			else {
				begIndex = gatewayLoadUpperCase.indexOf("HOSTNAME=");
				if (begIndex != -1)
					begIndex += 9;
			}
	
			if (begIndex != -1) {
				endIndex = loadString.indexOf(" ", begIndex);
				if (endIndex != -1)
					address = loadString.substring(begIndex, endIndex);
				else
					address = loadString.substring(begIndex);
			}
			// The match is case-sensitive and needs a leading space, so "WALKUP" at the very start
			// of the string, or in lower case, is not detected.
			if (loadString.indexOf(" WALKUP") > -1)
				walkUpPrinter = true;
		} else
			address = null;
		
		// This constructor leaves the state messages, the IPP URI, the job counters and the other
		// attributes at their defaults.
		this.location = location;
		printerState = printerAgentState;
		this.auditing = auditing;
		this.directPrinter = directPrinter;
		this.lprEnabled = lprEnabled;
		this.secure = secure;
		this.autoDriverUpdateEnabled = autoDUEnabled;
	}
	
	/**
	 * Public constructor for PrinterAgentInfo
	 * Stores all PA attributes
	 */
	public PrinterAgentInfo(String name, String printerDN, int printerState, String printerStateReasons,
			String consoleBuffer, String printerStateMessage, boolean printerInputEnabled, String printerIppUri,
			String loadString, String printerAccountingLoadString, boolean printerDocFormatSupported, boolean secure, 
			boolean uriSecuritySupported, boolean auditing, boolean lprEnabled, boolean directPrinter, boolean autoDriverUpdateEnabled,
			String bannerName, String printerModel, String printerDateCreated, String location, String description,
			String adminMessage, int jobCopies, int jobCount, int jobsProcessedSinceService, int jobsProcessedToday, 
			String printerUserAclList, String printerPoolName) {
		// look for HOSTADDRESS= or HOSTNAME=
		if (loadString != null) {
			// Same address parsing as the load-string constructor but without walk-up detection,
			// so walkUpPrinter stays false.
			String gatewayLoadUpperCase = loadString.toUpperCase();
			int begIndex, endIndex;
			begIndex = gatewayLoadUpperCase.indexOf("HOSTADDRESS=");
			if (begIndex != -1)
				begIndex += 12;
			else {
				begIndex = gatewayLoadUpperCase.indexOf("HOSTNAME=");
				if (begIndex != -1)
					begIndex += 9;
			}
	
			if (begIndex != -1) {
				endIndex = loadString.indexOf(" ", begIndex);
				if (endIndex != -1)
					address = loadString.substring(begIndex, endIndex);
				else
					address = loadString.substring(begIndex);
			}
		} else
			address = null;
		// printerMakeAndModel is not among the parameters. It is set only through its setter or
		// the copy constructor.
		this.name = name;		
		this.printerDN = printerDN;
		this.printerState = printerState;
		this.printerStateReasons = printerStateReasons;
		this.consoleBuffer = consoleBuffer;
		this.printerStateMessage = printerStateMessage;
		this.printerInputEnabled = printerInputEnabled;
		this.printerIppUri = printerIppUri;
		this.loadString = loadString;
		this.accountingLoadString = printerAccountingLoadString;
		this.printerDocFormatSupported = printerDocFormatSupported;
		this.secure = secure;
		this.auditing = auditing;
		this.lprEnabled = lprEnabled;
		this.directPrinter = directPrinter;
		this.autoDriverUpdateEnabled = autoDriverUpdateEnabled;
		this.bannerName = bannerName;
		this.printerModel = printerModel;
		this.printerDateCreated = printerDateCreated;
		this.location = location;
		this.description = description;
		this.adminMessage = adminMessage;
		this.jobCopies = jobCopies;
		this.jobCount = jobCount;
		this.jobsProcessedSinceService = jobsProcessedSinceService;
		this.jobsProcessedToday = jobsProcessedToday;
		this.printerUserAclList = printerUserAclList;
		this.printerPoolName = printerPoolName;
	}
	
	/**
	 * Copy constructor.
	 */
	public PrinterAgentInfo(PrinterAgentInfo pa) {
		// Shallow copy. listLprIPRange is shared rather than duplicated.
		name = pa.name;
		address = pa.address;
		walkUpPrinter = pa.walkUpPrinter;
		printerAccountingLevel = pa.printerAccountingLevel;
		printerDN = pa.printerDN;
		printerState = pa.printerState;
		printerStateReasons = pa.printerStateReasons;
		consoleBuffer = pa.consoleBuffer;
		printerStateMessage = pa.printerStateMessage;
		printerInputEnabled = pa.printerInputEnabled;
		printerIppUri = pa.printerIppUri;
		loadString = pa.loadString;
		accountingLoadString = pa.accountingLoadString;
		printerDocFormatSupported = pa.printerDocFormatSupported;
		secure = pa.secure;
		auditing = pa.auditing;
		lprEnabled = pa.lprEnabled;
		directPrinter = pa.directPrinter;
		autoDriverUpdateEnabled = pa.autoDriverUpdateEnabled;
		bannerName = pa.bannerName;
		printerMakeAndModel = pa.printerMakeAndModel;
		printerModel = pa.printerModel;
		printerDateCreated = pa.printerDateCreated;
		location = pa.location;
		description = pa.description;
		adminMessage = pa.adminMessage;
		jobCopies = pa.jobCopies;
		jobCount = pa.jobCount;
		jobsProcessedSinceService = pa.jobsProcessedSinceService;
		jobsProcessedToday = pa.jobsProcessedToday;
		printerUserAclList = pa.printerUserAclList;
		printerPoolName = pa.printerPoolName;
		userHoldEnabled = pa.userHoldEnabled;
		operatorHoldEnabled = pa.operatorHoldEnabled;
		lprFilterFlag = pa.lprFilterFlag;
		listLprIPRange = pa.listLprIPRange;
	}
	
	/**
	 * Returns the print agent's display name.
	 */
	public String getPrinterName() {
		return name;
	}
	
	/**
	 * Returns the print agent's address or name,
	 * as stripped out of the load string.
	 */
	public String getAddress() {
		return address;
	}
	
	/**
	 * Returns the print agent's running status.
	 */
	public int getStatus() {
		return printerState;
	}
	
	/**
	 * Returns true if the Printer State is neither shutdown nor input paused
	 */
	public boolean isEnabled() {
		// States 3, 4 and 5 (idle, processing, stopped) and any unknown value above 1 give true,
		// while 0 and 1 give false. So a stopped agent reports enabled.
		return (printerState > PRINTER_AGENT_STATE_INPUT_PAUSED);	
	}		
	
	/**
	 * Returns the print agent's NDS distinguished name.
	 */
	public String getPrinterDN() {
		return printerDN;
	}
	
	/**
	 * Returns the print agent's location.
	 */
	public String getLocation() {
		return location;
	}
	
	/**
	 * Returns the print agent's load string.
	 */
	public String getLoadString() {
		return loadString;
	}
	
	/**
	 * Returns the print agent's accounting load string.
	 */
	public String getAccountingLoadString() {
		return accountingLoadString;
	}
	
	/**
	 * Returns true or false if LPR gw is enabled.
	 */
	public boolean lprEnabled() {
		return lprEnabled;
	}

	/**
	 * Enable/disable LPR printing
	 */
	public void setLPR(boolean value) {
		lprEnabled = value;
	}
	
	/**
	 * Returns true or false if Direct printing is enabled.
	 */
	public boolean directPrintEnabled() {
		return directPrinter;
	}

	/**
	 * Enable/disable Direct printing
	 */	
	public void setDirectPrint(boolean value) {
		directPrinter = value;
	}
	
	/**
	 * Returns true or false if secure printing (https) is enabled.
	 */
	public boolean secureEnabled() {
		return secure;
	}
	
	/**
	 * Show secure support. 
	 */
	public boolean getSecureEnabled(){
		// Returns the same field as secureEnabled().
		return secure;
	}
	
	/**
	 * Enable/disable secure printing
	 */
	public void setSecure(boolean value) {
		secure = value;
	}
	
	/**
	 * Returns true or false if auditing is enabled.
	 */
	public boolean auditingEnabled() {
		return auditing;
	}
	
	/**
	 * Enable/disable Auditing in the Print Agent
	 */
	public void setAuditing(boolean value) {
		auditing = value;
	}
	
	/**
	 * Returns true or false if auto driver update is enabled.
	 */
	public boolean autoDriverUpdateEnabled() {
		return autoDriverUpdateEnabled;
	}
	
	/**
	 * Enable/disable auto driver update in the Print Agent
	 */
	public void setautoDriverUpdate(boolean value) {
		autoDriverUpdateEnabled = value;
	}
	
	/**
	 * Returns the print agent's state reason.
	 */
	public String getPrinterStateReasons() {
		return printerStateReasons;
	}
	
	/**
	 * Returns the print agent's console buffer.
	 */
	public String getConsoleBuffer() {
		return consoleBuffer;
	}
	
	/**
	 * Returns the print agent's state message.
	 */
	public String getPrinterStateMessage() {
		return printerStateMessage;
	}
	
	/**
	 * Returns the printer's input enabled value.
	 * This is used to determine if users can submit jobs.
	 */
	public boolean getPrinterInputEnabled() {
		return printerInputEnabled;
	}
	
	/**
	 * Returns the print agent's IPP URI.
	 */
	public String getPrinterIppUri() {
		return printerIppUri;
	}
	
	/**
	 * Returns the print agent's Accounting level.
	 */
	public int getPrinterAccountingLevel() {
		return printerAccountingLevel;
	}
	
	/**
	 * Returns whether the document format is supported.
	 */
	public boolean getPrinterDocFormatSupported() {
		return printerDocFormatSupported;
	}
	
	/**
	 * Returns the print agent's Banner Name.
	 */
	public String getBannerName() {
		return bannerName;
	}
	
	/**
	 * Returns the print agent's driver make and model.
	 */
	public String getPrinterMakeAndModel() {
		return printerMakeAndModel;
	}

	public void setPrinterMakeAndModel(String printerMakeAndModel) {
		this.printerMakeAndModel = printerMakeAndModel;
	}
	
	/**
	 * Returns the print agent's driver model.
	 */
	public String getPrinterModel() {
		return printerModel;
	}
	
	/**
	 * Returns the print agent's created date and time
	 */
	public String getPrinterDateCreated() {
		return printerDateCreated;
	}
	
	/**
	 * Returns the print agent's description.
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Returns the print agent's administrator message.
	 */
	public String getAdminMessage() {
		return adminMessage;
	}
	
	/**
	 * Returns the print agent's total copies, never negative.
	 */
	public int getJobCopies() {
		// The clamp writes back: the first call replaces a stored negative count with 0, so this
		// getter changes the object.
		if (jobCopies < 0)
			jobCopies = 0;		
		return jobCopies;
	}
	
	/**
	 * Returns the print agent's total jobs, never negative.
	 */
	public int getJobCount() {
		// Same write-back clamp as getJobCopies.
		if (jobCount < 0)
			jobCount = 0;		
		return jobCount;
	}
	
	/**
	 * Returns the print agent's number of jobs processed since service, never negative.
	 */
	public int getJobsProcessedSinceService() {
		// Same write-back clamp as getJobCopies.
		if (jobsProcessedSinceService < 0)
			jobsProcessedSinceService = 0;			
		return jobsProcessedSinceService;
	}
	
	/**
	 * Returns the print agent's number of jobs processed today, never negative.
	 */
	public int getJobsProcessedToday() {
		// Same write-back clamp as getJobCopies.
		if (jobsProcessedToday < 0)
			jobsProcessedToday = 0;		
		return jobsProcessedToday;
	}
	
	/**
	 * Returns the printerUserAclList attribute
	 */
	public String getPrinterUserAclList() {
		return printerUserAclList;
	}
	
	/**
	 * Returns the print agent printerPoolName attribute
	 */
	public String getPrinterPoolName() {
		return printerPoolName;
	}
	
    /**
     * Returns true if the load string marks the device as a walk-up printer
     * @return boolean true if the load string contains " WALKUP"
     */
    public boolean isWalkUpPrinter() {
    	return walkUpPrinter;
    }
    
    public boolean isUserHoldEnabled() {
		return userHoldEnabled;
	}

	public void setUserHoldEnabled(boolean userHoldEnabled) {
		this.userHoldEnabled = userHoldEnabled;
	}

	public boolean isOperatorHoldEnabled() {
		return operatorHoldEnabled;
	}

	public void setOperatorHoldEnabled(boolean operatorHoldEnabled) {
		this.operatorHoldEnabled = operatorHoldEnabled;
	}
	
	/**
	 * Returns boolean for filtering jobs base of host ip address.
	 */
	public boolean isLprFilterFlag() {
		return lprFilterFlag;
	}
	
	/**
	 * Sets to filtering jobs
	 */
	public void setLprFilterFlag(boolean lprFilterFlag) {
		this.lprFilterFlag = lprFilterFlag;
	}
	
	/**
	 * Returns the list of IP ranges.
	 */
	public List<String> getListLprIPRange() {
		// Returns the stored list itself, or null if it was never set. Changes made through it are
		// seen by this object and by any copies sharing it.
		return listLprIPRange;
	}
	
	/**
	 * Sets the IP ranges into a list.
	 */
	public void setListLprIPRange(List<String> listLprIPRange) {
		this.listLprIPRange = listLprIPRange;
	}
}
