/*
 * Defines the fixed set of outcomes of a walk-up job release, each pairing a numeric result code
 * from 0 to 9 with a readable description. Callers such as the release path log the description of
 * the value returned.
 */
package com.novell.service.iprint.jobmanagement.rest.server.controllers.enums;

public enum JobReleaseEnum {
	SUCCESS(0, "Successfully released one or more jobs"),
	FAILURE(1, "Internal error or no walkup jobs where released."), 
	SUCCESS_WITH_ONE_OR_MORE_FAILURE(2, "At least one job release was successfull and ore or more job release failed"),
	NO_WALKUP_JOBS(3, "No walkup jobs found that can be released to selected printer"),
	PRINTER_INVALID(4, "Printer selected is not part of any walkup printer group"),
	PRINTER_NOT_READY(5, "Printer is not ready to accept jobs"),
	USER_NOT_FOUND(6, "No user with given card details found"),
	USER_ACCOUNT_DISABLED(7, "User found for given card details but account is disabled"),
	USER_ACCESS_DENIED(8, "User does not have access to the targer printer"),
	USER_AUTHENTICATION_PENDING(9, "User is not yet completely authenticated.");
		
	private int result;
	private String description;
	private JobReleaseEnum(int result, String description) {
		this.result = result;
		this.description = description;
	}

	/**
	 * Returns the code of the argument, not of the constant it is called on, so
	 * SUCCESS.getValue(FAILURE) returns 1.
	 */
	public int getValue(JobReleaseEnum jobResultEnum) {
		return jobResultEnum.result;
	}
	
	public String getDescription() {
		return description;
	}
}
