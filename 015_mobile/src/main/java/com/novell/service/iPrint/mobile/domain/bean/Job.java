package com.novell.service.iPrint.mobile.domain.bean;

import java.util.ArrayList;
import java.util.logging.Logger;

//Each job starts with a job domain object. Then the job domain object is divided into one or multiple job parts domain object that can be used by print module.
/*
   Job Type	                    Content Part
   eMail body and one attachment       0,1
   One URL	                    2
   One URL and one attachment	    0,1,2
   File	                            2
   File and Multiple attachment	    0,1,2,3,4,...  
   */
public class Job extends AbstractJob{

	private static final long serialVersionUID = -5167632990146607239L;

	private static Logger logger = Logger.getLogger(Job.class.getName());

	//unique id for each job
	private Long id;

	//the ids of data entities of the job
	private ArrayList<String> data;

	//the job parts that are the destination of the email attachments, browser .mht files, or file system files to be printed
	private ArrayList<JobPart> jobParts = new ArrayList<JobPart>();

	/*
	   the index of the jobParts or attachment of the email to be converted to pdf. It is in pair of String. For the email attachment or ipp print case, each pair contains the content index and job part index. For the email body and attachment conversion to pdf case (the attachment includes supported attachment like doc, docx, text, pdf, etc and unsupported attachment like video, audio, etc)
	   , each pair contains the content index and attachment index.
	   */
	private ArrayList<String> contentParts=new ArrayList<String>();

	//the type of job
	private JobType jobType=JobType.EMAIL;

	/**
	 * The CUPS job ID, issued for the job on submit
	 *
	 * The payload of the next-unused-id CUPS attribute response
	 */
	private long psmJobID;

	/**
	 * Starts as an EMAIL job with empty jobParts and contentParts. data stays null until setData
	 * is called, and psmJobID stays 0 until setPsmJobID is called.
	 */
	public Job() { 
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * The logger is static, so this replaces it for every Job, not just this one.
	 */
	public static void setLogger(Logger logger) {
		Job.logger = logger;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	/**
	 * Returns the live list, so changes made through it change this job. After setJobParts(null)
	 * this returns null.
	 */
	public ArrayList<JobPart> getJobParts() {
		return jobParts;
	}

	public void setJobParts(ArrayList<JobPart> jobParts) {
		this.jobParts = jobParts;
	}

	/**
	 * Each entry is a String holding a pair of indexes, as described on the field. The list is
	 * live, like jobParts.
	 */
	public ArrayList<String> getContentParts() {
		return contentParts;
	}

	public void setContentParts(ArrayList<String> contentParts) {
		this.contentParts = contentParts;
	}

	public JobType getJobType() {
		return jobType;
	}

	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}

	public long getPsmJobID() {
		return psmJobID;
	}

	public void setPsmJobID( long psmJobID ) {
		this.psmJobID = psmJobID;
	}
}
