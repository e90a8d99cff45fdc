/*
 * Lists the lifecycle states of a job or part, from creation through conversion, submission,
 * printing and notification, plus INVALID for objects not yet given a state.
 * getJobStateDescription turns a state into the localized status text used in the job details
 * message and in JobPart.toString.
 */
package com.novell.service.iprint.components.bean.email;

import com.novell.service.iprint.commons.enums.iPrintMobileMessages;

public enum JobState {
    CREATED,
    CONVERTING,
    CONVERTED_TO_PDF,
    CONVERTED,
    CONVERSION_FAILED,
    SUBMITTED,
    SUBMIT_FAILED,
    HELD,
    PRINTED,
    CANCELED,
    NOTIFIED,
    INVALID;
    
    /**
     * The three conversion-in-progress states share the "JobProcessed" text. SUBMITTED, NOTIFIED,
     * INVALID and null match no branch and return null, which callers concatenating the result
     * show as "null".
     */
    public static String getJobStateDescription(JobState jobState) {

		String jobStatus = null;

		if (jobState == JobState.CREATED) {
			jobStatus = iPrintMobileMessages.getMessage("JobCreated");
		} else if (jobState == JobState.HELD) {
			jobStatus = iPrintMobileMessages.getMessage("JobHeld");
		} else if ((jobState == JobState.CONVERTING)
				|| (jobState == JobState.CONVERTED)
				|| (jobState == JobState.CONVERTED_TO_PDF)) {
			jobStatus = iPrintMobileMessages.getMessage(
					"JobProcessed");
		} else if (jobState == JobState.CONVERSION_FAILED) {
			jobStatus = iPrintMobileMessages.getMessage("ConversionFailed");
		} else if (jobState == JobState.SUBMIT_FAILED) {
			jobStatus = iPrintMobileMessages.getMessage("SubmitFailed");
		} else if (jobState == JobState.PRINTED) {
			jobStatus =
					iPrintMobileMessages.getMessage("Email.PrintSuccess");
		} else if (jobState == JobState.CANCELED) {
			jobStatus =
					iPrintMobileMessages.getMessage("DocCancelled");
		}
		return jobStatus;
	}
}
