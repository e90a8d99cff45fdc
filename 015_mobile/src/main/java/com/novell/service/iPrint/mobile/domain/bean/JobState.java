package com.novell.service.iPrint.mobile.domain.bean;

/**
 * Declaration order is not lifecycle order: INVALID is declared last yet is the initial state, so
 * ordinal() and compareTo don't show which state comes first.
 */
public enum JobState {
	CREATED, // the job domain object has been created
	
	CONVERTING,  //the LibreOffice conversion is in progress
	CONVERTED_TO_PDF,  //the LibreOffice conversion has succeeded
	
	CONVERTED,  //the Image conversion is in progress 
	CONVERSION_FAILED,  //the Image conversion has failed.
	
	SUBMITTED,  //the psm job has been submitted to printer. Notifications for the job has been scheduled in p job manager
	SUBMIT_FAILED,  //the PDF job submission has failed due to IO
	
	HELD,   //the psm job has been held by the system. In this state, the notification hasn't started yet. The notification timer starts up after the job is released by user.  
	
	PRINTED,  //the psm job has been printed successfully
	
	CANCELED,  //the psm job has been canceled 
	
	NOTIFIED,   //the delivery notification has been sent out. This is the final state for the job
	
	INVALID   //invalid, the initial state of a job
}
