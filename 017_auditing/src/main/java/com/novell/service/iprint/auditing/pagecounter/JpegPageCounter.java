/*
 * Counts a JPEG job as one page per copy without opening the file, treating the image as a single
 * page.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.auditing.exceptions.JobAuditException;
import com.novell.service.iprint.components.model.PrintJob;

import java.io.IOException;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

@Component("jpegPageCounter")
public class JpegPageCounter implements PageCounterService {
	
	private static Logger logger = Logger.getLogger(JpegPageCounter.class.getName());

	public String getPageCount(String fileName, PrintJob printJob) throws IOException, JobAuditException {
		int noOfPages = 1;

		// Copies falls back to 1 when the job attributes, the template or the copies value is
		// missing. With 3 copies the result is "3".
		int copies = 1;
		if (printJob.getIppJobAttributes() != null && printJob.getIppJobAttributes().getIppJobTemplate() != null
				&& printJob.getIppJobAttributes().getIppJobTemplate().getCopies() != null) {
			copies = printJob.getIppJobAttributes().getIppJobTemplate().getCopies();
		}
		noOfPages = noOfPages * copies;

		logger.info("no of pages :" + noOfPages);
		return String.valueOf(noOfPages);
	}

}
