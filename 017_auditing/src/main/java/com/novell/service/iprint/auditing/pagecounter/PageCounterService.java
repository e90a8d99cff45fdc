/*
 * Contract for counting a document file's pages. The count is returned as a string, and
 * implementations may factor in the job's copies.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.auditing.exceptions.JobAuditException;
import com.novell.service.iprint.components.model.PrintJob;

import java.io.IOException;

public interface PageCounterService {

	public String getPageCount(String filename, PrintJob printJob) throws IOException, JobAuditException;

}
