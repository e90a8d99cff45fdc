package com.novell.service.iPrint;

import java.text.DateFormat;
import java.util.Date;

/**
 * Represents a Print Manager URL Redicrect object.
 * 
 * 
 */
public class PrinterRedirect {

    /**
     * PAName.
     * 
     * @serial
     */
    private String printerName;

    /**
     * URL.
     * 
     * @serial
     */
    private String url;

    /**
     * The value representing the time of deletion.
     * 
     * @serial
     */
    private int timeDeleted;

    /**
     * The value representing the time accessed.
     * 
     * @serial
     */
    private int timeAccessed;

    /**
     * URL to be deleted.
     * 
     * @serial
     */
    private boolean toDelete;

    /**
     * Constructs the PrinterRedirect object.
     * 
     * @param name
     *            the printer agent name
     * @param url
     *            the redirect url
     * @param timeDeleted
     *            time of deletion in seconds
     * @param timeAccessed
     *            time accessed in seconds
     */
    public PrinterRedirect(String name, String url, int timeDeleted,
            int timeAccessed) {
        printerName = name;
        this.url = url;
        this.timeDeleted = timeDeleted;
        this.timeAccessed = timeAccessed;
        // A new redirect starts unmarked. Only setToDelete changes the flag.
        toDelete = false;
    }

    /**
     * Returns the printerName associated with the printerRedirect
     * 
     * @return printerName a public String representing the printer name
     */
    public String getPrinterName() {
        return printerName;
    }

    /**
     * Sets the printerName associated with the printerRedirect
     */
    public void setPrinterName(String pName) {
        printerName = pName;
    }

    /**
     * Returns the url associated with the printerRedirect
     * 
     * @return url a public String representing the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url associated with the printerRedirect
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the timeDeleted associated with the printerRedirect
     * 
     * @return timeDeleted an integer representing the time of deletion.
     */
    public int getTimeDeleted() {
        return timeDeleted;
    }

    /**
     * Sets the timeDeleted associated with the printerRedirect
     */
    public void setTimeDeleted(int timeDeleted) {
        this.timeDeleted = timeDeleted;
    }

    /**
     * Returns the timeAccessed associated with the printerRedirect
     * 
     * @return timeAccessed an integer representing the time accessed.
     */
    public int getTimeAccessed() {
        return timeAccessed;
    }

    /**
     * Sets the timeAccessed associated with the printerRedirect
     */
    public void setTimeAccessed(int timeAccessed) {
        this.timeAccessed = timeAccessed;
    }

    /**
     * Returns the toDelete associated with the PrinterRedirect
     * 
     * @return toDelete a public boolean representing the toDelete flag.
     */
    public boolean isToDelete() {
        return toDelete;
    }

    /**
     * Sets the toDelete flag associated with the printerRedirect
     */
    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
    }

    /**
     * Takes a time in seconds since the epoch. 0 means unset and returns null.
     */
    public String getDate(int time) {
        int[] dateStyles = new int[] { DateFormat.SHORT, DateFormat.LONG,
                DateFormat.MEDIUM, DateFormat.FULL  };
        DateFormat textdf;

        if (time == 0) {
            return null;
        }

        // Short date and short time in the default locale and time zone. Only the first style in
        // dateStyles is used.
        textdf = DateFormat.getDateTimeInstance(dateStyles[0], dateStyles[0]);
        // 1000L forces long arithmetic. An int product would overflow past 2147483 seconds. For
        // example, 86400 becomes 86400000 ms.
        return textdf.format(new Date(time * 1000L));
    }

    /**
     * Writes to standard output. Unset times print as "null".
     */
    public void display() {
        System.out.println("(PrinterRedirect)");
        System.out.println("   PA Name: " + printerName);
        System.out.println("   URL: " + url);
        System.out.println("   Time Accessed: "+ getDate(timeAccessed));
        System.out.println("   Time Deleted: "+ getDate(timeDeleted));
        System.out.println("   Flag: " + isToDelete());
    }

}
