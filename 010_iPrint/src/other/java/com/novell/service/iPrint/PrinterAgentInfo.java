package com.novell.service.iPrint;

/**
 * Represents a PrinterAgentInfo object and all of the attributes associated
 * with the PAs.
 * */
public class PrinterAgentInfo {

    /**
     * The value representing the printer name.
     * 
     * @serial
     */
    private String name;

    /**
     * The value representing the secure enabled state of the printer.
     * 
     * @serial
     */
    private boolean secure;

    /**
     * The value representing the auditing enabled state of the printer.
     * 
     * @serial
     */
    private boolean auditing;

    /**
     * The value representing the direct printing enabled state of the printer.
     * 
     * @serial
     */
    private boolean directPrinter;

    /**
     * The value representing the printer address.
     * 
     * @serial
     */
    private String address;

    /**
     * The value representing the printer load state string.
     * 
     * @serial
     */
    private String loadString;

    /**
     * The value representing the LPR enabled state of the printer.
     * 
     * @serial
     */
    private boolean lprEnabled;

    /**
     * The value representing the printer location.
     * 
     * @serial
     */
    private String location;

    /**
     * The value representing the printer state.
     * 
     * @serial
     */
    private int printerState;

    /**
     * The name identifying the PAs DN in the directory
     * 
     * @serial
     */
    private String printerDN;
    
    /**
     * The value representing the printer auto driver update state.
     * 
     * @serial
     */
    private boolean autoDriverUpdateEnabled;

    /**
     * Indicates that the PA has been shut down.
     */
    public static final int PRINTER_AGENT_STATE_SHUTDOWN = 0;

    /**
     * Indicates that the PA has been paused.
     */
    public static final int PRINTER_AGENT_STATE_INPUT_PAUSED = 1;

    /**
     * Indicates that the PA is idle.
     */
    public static final int PRINTER_AGENT_STATE_IDLE = 3;

    /**
     * Indicates that the PA is processing a print job.
     */
    public static final int PRINTER_AGENT_STATE_PROCESSING = 4;

    /**
     * Indicates that the PA has been stopped due to an error.
     */
    public static final int PRINTER_AGENT_STATE_STOPPED = 5;

    /**
     * Constructs the PrinterAgentInfo object from the name, printerDN, loadString,
     * location, printerState, auditing, directPrinter, lprEnabled,
     * secure and autoDriverUpdateEnabled values. The address is taken from the
     * HOSTADDRESS= or HOSTNAME= entry of the load string.
     */
    public PrinterAgentInfo(String name, String printerDN, String loadString,
            String location, int printerState, boolean auditing,
            boolean directPrinter, boolean lprEnabled, boolean secure,
            boolean autoDriverUpdateEnabled) {
        // Fields are copied as given. Only address is derived, and it comes from loadString.
        this.name = name;
        this.printerDN = printerDN;
        this.loadString = loadString;
        int indexFrom = -1;

        if (loadString != null) {
            // The keys are searched in an upper-cased copy, so they match in any case. The value
            // is cut from the original string and keeps its case. Indices are shared between the
            // two, which holds only while upper-casing keeps the length unchanged.
            String capsLoadString = loadString.toUpperCase();
            indexFrom = capsLoadString.indexOf("HOSTADDRESS=");
            // HOSTADDRESS= wins over HOSTNAME=. The index is moved past the key to where the value
            // starts.
            if (indexFrom != -1)
                indexFrom = indexFrom + 12; // "hostAddress=" is 12 chars long
            else {
                indexFrom = capsLoadString.indexOf("HOSTNAME=");
                if (indexFrom != -1)
                    indexFrom = indexFrom + 9; // "hostName=" is 9 chars long
            }

            // If neither key is present, address stays null.
            if (indexFrom != -1) {
                // The value ends at the next space or at the end of the string. For "X HOSTNAME=p1
                // Y", the key is at 2, the value starts at 11, the space is at 13 and address is
                // "p1". A key followed directly by a space gives "".
                int indexTo = loadString.indexOf(" ", indexFrom);
                if (indexTo != -1)
                    this.address = loadString.substring(indexFrom, indexTo);
                else
                    this.address = loadString.substring(indexFrom);
            }
        } else
            this.address = null;

        this.location = location;
        this.printerState = printerState;
        this.auditing = auditing;
        this.directPrinter = directPrinter;
        this.lprEnabled = lprEnabled;
        this.secure = secure;
        this.autoDriverUpdateEnabled = autoDriverUpdateEnabled;
    }

    /**
     * Constructs a PrinterAgentInfo object from another.
     * 
     * @param other
     *            the PrinterAgentInfo to copy
     */
    public PrinterAgentInfo(PrinterAgentInfo other) {
        // Copies every field. No request or lookup is made.
        this.name = other.name;
        this.printerDN = other.printerDN;
        this.loadString = other.loadString;
        this.address = other.address;
        this.location = other.location;
        this.printerState = other.printerState;
        this.auditing = other.auditing;
        this.directPrinter = other.directPrinter;
        this.lprEnabled = other.lprEnabled;
        this.secure = other.secure;
        this.autoDriverUpdateEnabled = other.autoDriverUpdateEnabled;
    }

    /**
     * Returns the name of the PA.
     * 
     * @return A String representing the name of the PA.
     */
    public String getPrinterName() {
        return name;
    }

    /**
     * Returns the network address of the PA.
     * 
     * @return A String representing the network address of the PA.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Returns the state of the printer. State can be one of:
     * <code>PRINTER_AGENT_STATE_SHUTDOWN, PRINTER_AGENT_STATE_INPUT_PAUSED,
     * PRINTER_AGENT_STATE_IDLE, PRINTER_AGENT_STATE_PROCESSING,
     * PRINTER_AGENT_STATE_STOPPED</code>.
     * 
     * @return An integer representing the state of the printer.
     */
    public int getStatus() {
        return printerState;
    }

    /**
     * Returns the state of the printer.
     * 
     * @return true if printer is enabled false if printer is disabled.
     */
    public boolean isEnabled() {
        // Any state above 1 counts as enabled: IDLE, PROCESSING, STOPPED and any undefined higher
        // value. SHUTDOWN and INPUT_PAUSED count as disabled.
        if (printerState > 1) {
            return true;
        }

        return false;
    }

    /**
     * Returns the distinguished name of the PA object.
     * 
     * @return A String specifying the distinguished name of the PA.
     */
    public String getPrinterDN() {
        return printerDN;
    }

    /**
     * Returns the location of the PA.
     * 
     * @return A String representing PA's location.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Returns the load string of the PA.
     * 
     * @return A load string represented by this printer Agent object.
     */
    public String getLoadString() {
        return loadString;
    }

    /**
     * Returns the state of LPR.
     * 
     * @return true if enabled. false if disabled.
     */
    public boolean lprEnabled() {
        return lprEnabled;
    }

    /**
     * Sets state of LPR on the PPA.
     * 
     * @param boolean value
     */
    public void setLPR(boolean value) {
        // Setters change only this object. Nothing is sent to the printer.
        lprEnabled = value;
    }

    /**
     * Returns the state of direct printing.
     * 
     * @return true if enabled. false if disabled.
     */
    public boolean directPrintEnabled() {
        return directPrinter;
    }

    /**
     * Turns on/off direct printing for this PPA.
     * 
     * @param boolean value
     */
    public void setDirectPrint(boolean value) {
        directPrinter = value;
    }

    /**
     * Returns the state of secure printing.
     * 
     * @return true if enabled. false if disabled.
     */
    public boolean secureEnabled() {
        return secure;
    }

    /**
     * Turns on/off secure printing for this PPA.
     * 
     * @param boolean value
     */
    public void setSecure(boolean value) {
        secure = value;
    }

    /**
     * Returns the state of auditing.
     * 
     * @return true if enabled. false if disabled.
     */
    public boolean auditingEnabled() {
        return auditing;
    }

    /**
     * Turns on/off auditing for this PPA.
     * 
     * @param boolean value
     */
    public void setAuditing(boolean value) {
        auditing = value;
    }

    /**
     * Returns the state of driver auto update.
     * 
     * @return true if enabled. false if disabled.
     */
    public boolean autoDriverUpdateEnabled() {
        return autoDriverUpdateEnabled;
    }

    /**
     * Turns on/off Driver Auto Update.
     * 
     * @param boolean value
     */
    public void setautoDriverUpdate(boolean value) {
        autoDriverUpdateEnabled = value;
    }

}
