/*
 * Derives a page count without reading the document. The count comes either from the sheet totals
 * the printer reported in the job description or from the requested page ranges multiplied by
 * copies. Results are strings, and a single space means no count could be found. A separate check
 * decides whether a range list describes any pages.
 */
package com.novell.service.iprint.auditing.pagecounter;

import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;

import java.util.List;

import org.springframework.stereotype.Component;

@Component("directPrinterPageCounter")
public class DirectPrinterPageCounter {	
	/**
	 * Prefers job-media-sheets-completed, then job-media-sheets, and skips any value that is null
	 * or zero. So a job with 0 completed sheets but 4 total sheets returns "4".
	 */
	public String getPageCountFromPrinter(PrintJob printJob) {
		if (printJob.getIppJobAttributes() != null) {
            if (printJob.getIppJobAttributes().getIppJobDescription() != null) {				
                if (printJob.getIppJobAttributes().getIppJobDescription().getJobMediaSheetsCompleted() != null
                        && printJob.getIppJobAttributes().getIppJobDescription().getJobMediaSheetsCompleted() != 0) {
                    return printJob.getIppJobAttributes().getIppJobDescription().getJobMediaSheetsCompleted()
                            .toString();
                } else if (printJob.getIppJobAttributes().getIppJobDescription().getJobMediaSheets() != null
                        && printJob.getIppJobAttributes().getIppJobDescription().getJobMediaSheets() != 0) {
                    return printJob.getIppJobAttributes().getIppJobDescription().getJobMediaSheets().toString();
                } else {
                    return " ";
                }
            } else {
                return " ";
            }
        } else {
            return " ";
        }
	}
	
	/**
	 * Sums each range's inclusive size times copies: ranges 1-3 and 5-5 with 2 copies give (3 + 1)
	 * * 2 = "8". A total of 0 becomes " ".
	 */
	public String getPageCountFromPageRange(PrintJob printJob) {
		int pageCount = 0;
        Integer copies = 1;
        if (printJob.getIppJobAttributes() != null) {
        	if (printJob.getIppJobAttributes().getIppJobTemplate() != null) {
        		copies=printJob.getIppJobAttributes().getIppJobTemplate().getCopies();
        		// A missing copies value counts as one copy.
        		if(copies == null)
        			copies=1;
        		List<IPPRange> ippRanges = printJob.getIppJobAttributes().getIppJobTemplate().getPageRanges();
                for (int i = 0; i < ippRanges.size(); i++) {
                    int min = ippRanges.get(i).getMin();
                    int max = ippRanges.get(i).getMax();
                    pageCount = pageCount + (max - min + 1)*copies;
                }
                if (pageCount == 0)
                    return " ";
                return String.valueOf(pageCount);
        	}else
                return " ";
        }else    
            return " ";
	}
	
	/**
	 * Returns true only when the inclusive sizes of all ranges add up to more than zero. A null
	 * list returns false, and an empty list sums to 0 and also returns false.
	 */
	public boolean validatePageRange(List<IPPRange> pageRanges) {
        int pageCount = 0;
        if(pageRanges!=null) {
        for (int i = 0; i < pageRanges.size(); i++) {
            int min = pageRanges.get(i).getMin();
            int max = pageRanges.get(i).getMax();
            pageCount = pageCount + max - min + 1;
        }
        if (pageCount > 0)
            return true;
        }
    	return false;
    }	
	
}
