package com.novell.service.iPrint.shared;

import java.text.DateFormat;
import java.util.Date;

/**
 * The PrinterRedirect class is used to store the Printer attributes.
 * A list of PrinterRedirect is used to populate the Printers Tab 
 * and autoset default printer for each user
 */
public class PrinterRedirect {
	
	/**
	 * PrinterAgent name
	 */
	private String printerName;
	
	/**
	 * Printer queue url
	 */
	private String url;
	
	/**
	 * Time when Printer was deleted
	 * Deleting means the printer was removed from the installed printer tab
	 */
	private int timeDeleted;
	
	/**
	 * Time of when the printer was last accessed
	 */
	private int timeAccessed;
	
	/**
	 * Whether or not this printer should be deleted
	 * True: delete, False: do not delete
	 */
	private boolean toDelete;
	
	/**
	  * Public constructor for PrinterRedirect
	  */
	public PrinterRedirect(String printerAgentName, String url, int timeDeleted, int timeAccessed){
		this.printerName = printerAgentName;
		this.url = url;
		this.timeDeleted = timeDeleted;
		this.timeAccessed = timeAccessed;
		// Every new redirect starts out not marked for deletion.
		this.toDelete = false;
	}
	
	/**
	 * Returns the display name of the printer agent associated with users mapping
	 */
	public String getPrinterName(){
		return printerName;
	}
	
	/**
	 * Sets the printer agent name
	 * @param printerAgentName
	 */
	public void setPrinterName(String printerAgentName){
		printerName = printerAgentName;
	}
	
	/**
	 * Returns the Printer queue url
	 */
	public String getUrl(){
		return url;
	}
	
	/**
	 * Sets the Printer URL
	 * @param url
	 */
	public void setUrl(String url){
		this.url = url;
	}
	
	/**
	 *  Returns the time when the printer was removed from Printers tabs
	 */
	public int getTimeDeleted(){
		return timeDeleted;
	}
	
	/**
	 * Set the time when the printer was deleted from the Printer Tab
	 */
	public void setTimeDeleted(int timeDeleted){
		this.timeDeleted = timeDeleted;
	}
	
	/**
	 * Returns the time when the printer was last accessed
	 */
	public int getTimeAccessed(){
		return timeAccessed;
	}
	
	/**
	 * Set the time the printer was last accessed
	 */
	public void setTimeAccessed(int timeAccessed){
		this.timeAccessed = timeAccessed;
	}
	
	/**
	  * Returns whether or not this printer should be deleted
	  */
	public boolean isToDelete(){
		return toDelete;
	}
	
	/**
	 * Sets whether or not this printer should be deleted
	 * True: delete
	 * False: do not delete
	 */
	public void setToDelete(boolean setToDelete){
		toDelete = setToDelete;
	}
	
	/**
	 * Converts a time into a String, or null if the time is 0
	 * @param milliseconds number of seconds since 1970
	 */
	public String getDate(int milliseconds){
		// 0 marks an unset time and yields null, which display() prints as "null". The argument
		// holds seconds despite its name.
		if (milliseconds == 0)
			return null;
					
		// Uses the default locale and time zone, so the text differs between machines.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);
		// 1000L widens to long before multiplying, so large second counts do not overflow int:
		// 2000000000 s becomes 2000000000000 ms.
		Date d = new Date(milliseconds * 1000L);
		return df.format(d);
	}
	
	/**
	 * Outputs all the attributes for a printer redirect
	 * Currently used for debugging and testing purpose
	 */
	public void display(){
		// Writes straight to standard output, not to the logger.
		System.out.println("(PrinterRedirect)");
		System.out.println("   PA Name: " + this.printerName);
		System.out.println("   URL: " + this.url);
		System.out.println("   Time Accessed: " + getDate(timeAccessed));
		System.out.println("   Time Deleted: " + getDate(timeDeleted));
		System.out.println("   Flag: " + isToDelete());

	}
	
}
