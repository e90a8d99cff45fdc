/*
 * Holds one print job's properties, with the creation time preformatted as a short date-and-time
 * string for display.
 */
package com.novell.service.iPrint;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class JobInfo {
    private int jobId;
    private int copies;
    private String jobOwner;
    private String jobName;
    private int jobState;
    private int jobSize;
    private long createTime;
    private String date;

    /**
     * createTime is read as milliseconds since the epoch, as java.util.Date expects, and is
     * formatted once here in the default locale.
     */
    public JobInfo(int _copies, long _createTime, int _jobId, int _jobSize,
                   int _jobState, String _jobName, String _jobOwner) {

        copies = _copies;
        createTime = _createTime;
        jobId = _jobId;
        jobSize = _jobSize;
        jobState = _jobState;
        jobName = _jobName;
        jobOwner = _jobOwner;

        // Format the date
        date = DateFormat.getDateTimeInstance(DateFormat.SHORT,
            DateFormat.SHORT).format(new Date(createTime));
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
	 * Reformats for the given locale and overwrites the cached string, so later getDate() calls
	 * return this locale's form.
	 */
	public String getDate(Locale locale) {

        date = DateFormat.getDateTimeInstance(DateFormat.SHORT,
            DateFormat.SHORT, locale).format(new Date(createTime));
	    return date;
	}
}
