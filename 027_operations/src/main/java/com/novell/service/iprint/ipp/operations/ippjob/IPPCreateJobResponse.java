/*
 * Holds only an empty constructor and an empty toResponse method.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

public class IPPCreateJobResponse {

	public IPPCreateJobResponse() {
		super();
	}

	public void toResponse() {
	}
}
