package com.novell.service.iPrint.mobile.domain.bean;

import com.novell.service.iPrint.mobile.domain.model.PrintingOptions;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Shared fields for a whole job and for each of its parts. Being Serializable, every field type
 * must stay serializable, and serialVersionUID should change only when old stored forms must stop
 * loading.
 */
public abstract class AbstractJob implements Serializable {
	private static final long serialVersionUID = 1638662235714253755L;

	private static Logger logger = Logger.getLogger(AbstractJob.class.getName());

	// name of the job file name for pdf, doc, docx, etc. Url for webpage
	protected String name; 

	/**
	 * A new job or part starts as INVALID, not CREATED, until a caller sets a state.
	 */
	protected JobState state = JobState.INVALID;

	protected Long submitTime;

	protected Long timestamp;
	
	protected PrintingOptions printingOptions;
	
	//iPrint destination printer
	protected String printerId;

	protected String email;

	protected String userId;
	
	/* the user name for submitting the job to the printer. If it is guest owner, the job owner should be user who has access to the printer */
	protected String jobOwner; 

	// password for the protected file
	protected char[] password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		logger.fine("name: " + name);
		this.name = name;
	}

	public JobState getState() {
		return state;
	}

	public void setState(JobState state) {
		logger.fine("state: " + state);
		this.state = state;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		logger.fine("timestamp: " + timestamp);
		this.timestamp = timestamp;
	}
	
	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}

	public void setPrintingOptions(PrintingOptions printingOptions) {
		this.printingOptions = printingOptions;
	}

	public String getPrinterId() {
		return printerId;
	}

	public void setPrinterId(String printerId) {
		logger.fine("printId: " + printerId);
		this.printerId = printerId;
	}

	public Long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Long submitTime) {
		logger.fine("submitTime: " + submitTime);
		this.submitTime = submitTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		logger.fine("Email: " + email);
		this.email = email;
	}

	public String getJobOwner() {
		return jobOwner;
	}

	public void setJobOwner(String jobOwner) {
		this.jobOwner = jobOwner;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		logger.fine("userId: " + userId);
		this.userId = userId;
	}

	/**
	 * The array is returned as stored, so a caller that clears it after use also clears it here.
	 */
	public char[] getPassword() {
		return password;
	}

	/**
	 * The array is kept by reference, not copied.
	 */
	public void setPassword(char[] password) {
		this.password = password;
	}

}
