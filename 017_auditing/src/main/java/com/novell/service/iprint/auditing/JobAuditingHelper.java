/*
 * Turns a print job and one of its document parts into the text values of an audit record: a
 * localized status message, a page count, a 12-hour timestamp and a file size in bytes, each
 * returned as a string. The status comes from the IPP job state and, for canceled jobs, from its
 * state reasons. The page count tries several sources in turn, and falls back to asking the
 * printer whenever a document, format or compression step throws. Only the page-count path uses
 * the four injected collaborators; the other methods work from their arguments alone.
 */
package com.novell.service.iprint.auditing;

import com.novell.service.iprint.auditing.exceptions.CompressionFormatNotSupportedException;
import com.novell.service.iprint.auditing.exceptions.FileFormatNotSupportedException;
import com.novell.service.iprint.auditing.exceptions.JobAuditException;
import com.novell.service.iprint.auditing.pagecounter.DirectPrinterPageCounter;
import com.novell.service.iprint.auditing.pagecounter.PageCounterCompressionFactory;
import com.novell.service.iprint.auditing.pagecounter.PageCounterCompressionService;
import com.novell.service.iprint.auditing.pagecounter.PageCounterFactory;
import com.novell.service.iprint.auditing.pagecounter.PageCounterService;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.utils.DocumentUtility;
import com.novell.service.iprint.commons.utils.exceptions.DocumentException;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.Compression;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The runnable looks this bean up by this exact name from the Spring context, so renaming it
 * breaks that lookup.
 */
@Component("jobAuditingHelper")
public class JobAuditingHelper
{
    /**
     * Counts pages from a declared page range, and asks the printer when every other source has
     * failed.
     */
    @Autowired
    private DirectPrinterPageCounter directPrinterPageCounter;
    
    /**
     * Resolves a file's format and tells whether a file format or compression format has a page
     * counter.
     */
    @Autowired
    private DocumentUtility documentUtility;
    
    @Autowired
    private PageCounterFactory pageCounterFactory;
    
    @Autowired
    private PageCounterCompressionFactory compressionFactory;
    
    /**
     * Method getExactJobStateReason
     * 
     * Get the Job State Reason (Status) in relation to the ipp attribute.
     * e.g. Print job with ipp attribute 'JOB_CANCELED_AT_DEVICE' will be
     * reported with the 'Audit.CanceledAtDevice' message.
     * 
     * @param printJob
     * @return
     */
    public String getExactJobStateReason(PrintJob printJob)
    {
        // State strings are compared case-sensitively here, while getPageCount ignores case. Any
        // state other than completed, aborted or canceled, such as a job still processing, falls
        // through to the unknown message.
        if (printJob.getIppJobState().equals(IPPJobState.COMPLETED.getJobState()))
        {
            return iPrintMobileMessages.getMessage("Audit.Completed");
        } 
        else if (printJob.getIppJobState().equals(IPPJobState.ABORTED.getJobState()))
        {
            return iPrintMobileMessages.getMessage("Audit.Aborted");
        }
        else if (printJob.getIppJobState().equals(IPPJobState.CANCELED.getJobState()))
        {
            // For a canceled job the reasons are tested in a fixed order (device, user, operator)
            // and the first one present wins, so a job listing both the device and the user reason
            // is reported as canceled at the device.
            if (printJob.getIppJobAttributes().getIppJobDescription()
                    .getJobStateReasons().contains(JobStateReasons.JOB_CANCELED_AT_DEVICE.getValue()))
                    
                return iPrintMobileMessages.getMessage("Audit.CanceledAtDevice");
            else if (printJob.getIppJobAttributes().getIppJobDescription().getJobStateReasons()
                    .contains(JobStateReasons.JOB_CANCELED_BY_USER.getValue()))
                
                return iPrintMobileMessages.getMessage("Audit.CanceledByUser");
            else if (printJob.getIppJobAttributes().getIppJobDescription().getJobStateReasons()
                    .contains(JobStateReasons.JOB_CANCELED_BY_OPERATOR.getValue()))
                
                return iPrintMobileMessages.getMessage("Audit.CanceledByOperator");
            
            // Canceled, with none of the three known reasons present.
            return iPrintMobileMessages.getMessage("Audit.Canceled");
            
        }
        
        return iPrintMobileMessages.getMessage("Audit.Unknown");
        
    }
    
    /**
     * Method getPageCount.
     * 
     * Determine the page count of the printed file. 
     * The page count is determined by the IPPAttribute page ranges declaration,
     * by a page counter implementation for the file format,
     * by a page counter implementation for the compression format,
     * or by the printer if the above failed.
     * 
     * @param part
     * @param printJob
     * @return
     */
    public String getPageCount(Part part, PrintJob printJob)
    {
        try
        {
            String fileName = part.getFilePath();
            // The format is looked up before the state check, so a DocumentException from this
            // lookup sends even an unfinished job to the printer fallback in the catch below.
            String fileType = this.documentUtility.getFormatForDocument(fileName);
            
            // Only completed jobs get a count; every other state gets a single space, so the CSV
            // column is still written.
            if (!printJob.getIppJobState().equalsIgnoreCase(IPPJobState.COMPLETED.getJobState()))
                return " ";
            
            /** Count only pageranges present in Ipp Attribute **/
            if (printJob.getIppJobAttributes() != null && printJob.getIppJobAttributes().getIppJobTemplate() != null
                    && printJob.getIppJobAttributes().getIppJobTemplate().getPageRanges() != null)
            {
                // Page Range is not validated Yet. Validate that and count pages.
                if (this.directPrinterPageCounter
                        .validatePageRange(printJob.getIppJobAttributes().getIppJobTemplate().getPageRanges()))
                    return this.directPrinterPageCounter.getPageCountFromPageRange(printJob);
            }
            
            /** Check whether the file format is supported **/
            if (this.documentUtility.validateSupportedFileFormat(fileType))
            {
                // Reached when no page range was declared or the declared one failed validation;
                // the counter chosen for the format reads the file at its path.
                PageCounterService pageCounterService = this.pageCounterFactory.getPageCounterImpl(fileType);
                return pageCounterService.getPageCount(fileName, printJob);
            }
            
            else if (part.getDocument() == null)
            {
                // Without document metadata there is no compression to try, so the throw routes
                // the count to the printer through the catch.
                throw new FileFormatNotSupportedException();
            }
            /** check whether the file is uncompressed **/
            else if (part.getDocument().getCompression() == null)
            {
                throw new FileFormatNotSupportedException();
            }
            else if (part.getDocument().getCompression().equalsIgnoreCase(Compression.NONE.getValue())
                    || part.getDocument().getCompression().equalsIgnoreCase(Compression.UNKNOWN.getValue()))
            {
                // An unsupported format marked as uncompressed or of unknown compression cannot be
                // unpacked, so it also goes to the printer.
                throw new FileFormatNotSupportedException();
            }
            /** uncompress the compression format document and count **/
            else if (this.documentUtility
                    .validateSupportedCompressionFormat(part.getDocument().getCompression()))
            {
                // A supported compression type selects a counter for compressed files, which is
                // given the same file path and job.
                String compressionType = part.getDocument().getCompression();
                PageCounterCompressionService pageCounterCompressionService = this.compressionFactory
                        .getPageCounterCompressionImpl(compressionType);
                return pageCounterCompressionService.getPageCountFromCompressedFile(fileName, printJob);
            }
            else
            {
                // An unsupported compression ends in the printer fallback as well.
                throw new CompressionFormatNotSupportedException();
            }
        }
        /** Catch Supported file format exceptions and get page count from printer **/
        catch (DocumentException | CompressionFormatNotSupportedException | FileFormatNotSupportedException
                | IOException | InterruptedException | JobAuditException e)
        {
            // Every listed failure, from the format lookup to a counter's IO, interruption or
            // audit error, yields the count reported by the printer for this job.
            return this.directPrinterPageCounter.getPageCountFromPrinter(printJob);
        }
    }
    
    /**
     * Method convertDateTimeToAuditFormat
     * 
     * Convert IPP time from server into a printed time in audit format
     * 
     * @param dateTimeAtCreation
     * @return
     */
    public String convertDateTimeToAuditFormat(IPPDateTime dateTimeAtCreation)
    {
        // Builds MM/DD/YYYY hh:mm:ss AM|PM, padding month, day, minute and second to two digits
        // and leaving the year as it is. For example, hour 13, minute 5 and second 9 give
        // "01:05:09 PM", hour 12 stays "12" with PM, and hours 10 and 11 stay unchanged with AM.
        String aM_PM = "AM";
        String printedTime;
        String year = Integer.toString(dateTimeAtCreation.getYear());
        String day = Integer.toString(dateTimeAtCreation.getDay());
        String month = Integer.toString(dateTimeAtCreation.getMonth());
        String hour = Integer.toString(dateTimeAtCreation.getHour());
        String min = Integer.toString(dateTimeAtCreation.getMinute());
        String sec = Integer.toString(dateTimeAtCreation.getSecond());
        if (Integer.parseInt(day) < 10)
        {
            day = "0" + day;
        }
        if (Integer.parseInt(month) < 10)
        {
            month = "0" + month;
        }
        // Hours 0 to 9 are padded and keep AM, so hour 0 prints as "00" AM.
        if (Integer.parseInt(hour) < 10)
        {
            hour = "0" + hour;
        }
        else if (Integer.parseInt(hour) == 12)
        {
            aM_PM = "PM";
        }
        else if (Integer.parseInt(hour) > 12)
        {
            // Hours 13 to 21 reduce to 1 to 9 and are padded (21 gives "09"); 22 and 23 give "10"
            // and "11".
            if (Integer.parseInt(hour) % 12 < 10)
            {
                hour = "0" + Integer.toString(Integer.parseInt(hour) % 12);
            }
            else
            {
                hour = Integer.toString(Integer.parseInt(hour) % 12);
            }
            aM_PM = "PM";
        }
        
        if (Integer.parseInt(min) < 10)
        {
            min = "0" + min;
        }
        if (Integer.parseInt(sec) < 10)
        {
            sec = "0" + sec;
        }
        
        printedTime = month + "/" + day + "/" + year + " " + hour + ":" + min + ":" + sec + " " + aM_PM;
        return printedTime;
    }
    
    /**
     * Method getFileSize.
     * 
     * Get the file size of the sent/printed file.
     * 
     * @param part
     * @return
     */
    public String getFileSize(Part part)
    {
        // File.length returns 0 for a path that does not exist or cannot be read, so a missing
        // file is audited with size 0.
        long length = 0;
        String fileName = part.getFilePath();
        File file = new File(fileName);
        length = file.length();
        return String.valueOf(length);
    }
    
}
