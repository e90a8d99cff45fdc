/*
 * Holds one print job's copies, creation time, id, size, state, name and owner, plus a short
 * date-time string built from the creation time. The static getJobStateString turns the numeric
 * states defined here into display text.
 */
package com.novell.service.iPrint.shared;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class JobInfo {

	private int copies;
	private long createTime;
	private int jobId;
	private int jobSize;
	private int jobState;
	private String jobName;
	private String jobOwner;
	private String date;

	// Job state values
	public static final int PENDING = 3; // job is ready to be processed
	public static final int PENDING_HELD = 4; // job is held
	public static final int PROCESSING = 5; // job is being processed
	public static final int PROCESSING_STOPPED = 6; // job processing is stopped
	public static final int CANCELED = 7; // job has been canceled
	public static final int ABORTED = 8; // job has been aborted
	public static final int COMPLETED = 9; // job has completed

	/**
	 * Get job state string
	 */
	public static String getJobStateString(int state) {
		// Maps the states 3 through 9 to text; any other value, such as 0 or 10, gives "Status
		// Unknown".
		String result = "Status Unknown";

		switch (state) {
			case PENDING:
				result = "Pending";
				break;

			case PENDING_HELD:
				result = "Pending Held";
				break;

			case PROCESSING:
				result = "Processing";
				break;

			case PROCESSING_STOPPED:
				result = "Processing Stopped";
				break;

			case CANCELED:
				result = "Canceled";
				break;

			case ABORTED:
				result = "Aborted";
				break;

			case COMPLETED:
				result = "Completed";
				break;
			default:
				result = "Status Unknown";
		}// end switch
		return result;
	}

	/**
	 * Constructor
	 *
	 * @param id job id
	 */
	public JobInfo(int id) {
		// Only the id is set here; other fields keep their defaults (0 or null), so getDate()
		// returns null until getDate(Locale) is called.
		jobId = id;
	}

	public JobInfo(int cpy, long ttm, int id, int siz, int sta, String name, String own) {
		copies = cpy;
		createTime = ttm;
		jobId = id;
		jobSize = siz;
		jobState = sta;
		jobName = name;
		jobOwner = own;

		// Date treats ttm as milliseconds since the epoch, and the string is fixed here in the
		// default locale.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
        Date d = new Date(ttm);
        date = df.format(d);
	}
	
	public int getId() {
		return jobId;
	}
	
	public int getCopies() {
		return copies;
	}
	
	public int getSize() {
		return jobSize;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public String getName() {
		return jobName;
	}
	
	public String getOwner() {
		return jobOwner;
	}
	
	public int getStatus() {
		return jobState;
	}
	
	public String getDate() {
		return date;
	}
	

	/**
	 * Reformats createTime for the given locale and overwrites the cached date, so later getDate()
	 * calls return this locale's string.
	 */
	public String getDate(Locale loc) {

        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,loc);
        Date d = new Date(createTime);
        date = df.format(d);
        return date;
	}

}
