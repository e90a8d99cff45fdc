/*
 * Declares submitting a job, which may fail with a user-resource exception, and deleting a job by
 * its id.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services;

import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.services.users.exceptions.UserResourceOperationException;

public interface JobSubmissionService {
	public OperationStatusDto submitJob(JobDto jobDto) throws UserResourceOperationException;
	/**
	 * The return type is Void, so the only value an implementation can return is null.
	 */
	public Void deleteJob(Long jobId);
}
