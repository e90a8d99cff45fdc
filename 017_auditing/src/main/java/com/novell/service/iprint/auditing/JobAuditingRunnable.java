/*
 * Appends one CSV line per document part of a print job to a shared audit.csv file, holding an
 * exclusive file lock while the lines are written and flushed. The constructor fetches the
 * JobAuditingHelper bean from the Spring context. Then run opens the file in append mode, obtains
 * the lock with retries, formats each part through getAuditData and the helper, flushes, and
 * releases the lock. Any failure, including running out of lock retries, is logged as a warning
 * instead of being thrown.
 */
package com.novell.service.iprint.auditing;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.Part;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobAuditingRunnable implements Runnable
{
    private static Logger logger = java.util.logging.Logger.getLogger(JobAuditingRunnable.class.getName());
    
    private PrintJob printJob;
    
    private ApplicationContextProvider appContext;
    
    private JobAuditingHelper jobAuditingHelper;
    
    public JobAuditingRunnable(PrintJob printJob)
    {
        this.printJob = printJob;
        appContext = new ApplicationContextProvider();
        // The bean name must match the one in JobAuditingHelper's @Component annotation.
        this.jobAuditingHelper = appContext.getApplicationContext().getBean("jobAuditingHelper",
                JobAuditingHelper.class);
    }
    
    @Override
    public void run()
    {
        int counter = 0;
        FileLock fileLock = null;
        
        // The second argument, true, opens the file for appending, so each job adds lines instead
        // of replacing the file; the charset name comes from the message key Encoding.
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(
                GlobalSettings.getAuditDirectory() + GlobalSettings.getPrintManagerName()
                + GlobalSettings.FILE_PATH_SEPARATOR + "audit" + GlobalSettings.FILE_PATH_SEPARATOR + "audit.csv"),
                true);
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fileOutputStream,
                        iPrintMobileMessages.getMessage("Encoding"))))
        {
            while (true)
            {
                logger.info("Trying File Lock on audit.csv");
                
                /** Fetch the file Lock. */
                try
                {
                    // lock() blocks until an exclusive lock on the whole file is granted; if it
                    // throws, the loop waits 500 ms and tries again.
                    fileLock = fileOutputStream.getChannel().lock();
                    if (fileLock == null)
                        continue;
                    
                }
                catch (Exception e)
                {
                    /** Failed to acquire lock. Try Again. */
                    counter++;
                    Thread.sleep(500);
                    // The check comes after the sleep, so the 1001st failure rethrows after
                    // roughly 500 seconds of waiting, and the outer catch logs it.
                    if (counter > 1000)
                    {
                        logger.warning("Failed to accquire file lock for auditing.");
                        throw new Exception(e.getMessage());
                    }
                    continue;
                }
                
                // A job with no parts writes nothing, but the file is still flushed and the lock
                // released.
                if (this.printJob.getParts() != null)
                {
                    for (Part part : this.printJob.getParts())
                    {
                        StringBuilder strBuilder = new StringBuilder();
                        // A new builder for each part keeps each returned string to that part's
                        // line alone.
                        String auditData = getAuditData(strBuilder, this.printJob, part);
                        bw.append(auditData);
                    }
                }
                
                // Flushing before the release puts the lines in the file while the lock is still
                // held; otherwise the buffer would be written on close, after the lock is gone.
                bw.flush();
                
                logger.info("Auditing done successfully.");
                
                /** Release the file lock. */
                fileLock.release();
                
                break;
            }
            
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Failure to write audit log", e);
        }
    }
    
    /**
     * Method getAuditData.
     * 
     * Format the entries for the audit report file.
     * 
     * @param auditDataHandler
     * @param printJob
     * @param part
     * @return
     */
    public String getAuditData(StringBuilder auditDataHandler, PrintJob printJob, Part part)
    {
        // Column order: user, printer, processing time, completed time, page count, file size,
        // state reason, job name. A trailing comma comes before the line separator. The names are
        // quoted as RFC 4180 fields.
        auditDataHandler.append(csvField(this.printJob.getUserName()));
        auditDataHandler.append(",");
        auditDataHandler.append(csvField(this.printJob.getPrinterName()));
        auditDataHandler.append(",");
        auditDataHandler.append(this.jobAuditingHelper.convertDateTimeToAuditFormat(this.printJob.getIppJobAttributes()
                .getIppJobDescription().getDateTimeAtProcessing()));
        auditDataHandler.append(",");
        auditDataHandler.append(this.jobAuditingHelper.convertDateTimeToAuditFormat(this.printJob.getIppJobAttributes()
                .getIppJobDescription().getDateTimeAtCompleted()));
        auditDataHandler.append(",");
        // Page count and state reason use the printJob argument while the other columns use the
        // field; run passes the field, so both refer to the same job.
        auditDataHandler.append(this.jobAuditingHelper.getPageCount(part, printJob));
        auditDataHandler.append(",");
        auditDataHandler.append(this.jobAuditingHelper.getFileSize(part));
        auditDataHandler.append(",");
        auditDataHandler.append(this.jobAuditingHelper.getExactJobStateReason(printJob));
        auditDataHandler.append(",");
        auditDataHandler.append(csvField(this.printJob.getName()));
        auditDataHandler.append(",");
        auditDataHandler.append(GlobalSettings.LINE_SEPARATOR);
        
        return auditDataHandler.toString();
    }
    
    /**
     * Quotes a field that holds a comma, a quote or a line break, doubling its quotes (RFC 4180);
     * other fields, null included, are returned as they are.
     */
    private static String csvField(String field)
    {
        // The (?s) flag lets the dot match line breaks, so a break anywhere in the field triggers
        // quoting; for example a"b,c becomes "a""b,c". A null field is returned as null, which
        // StringBuilder.append writes as the text null.
        if (field == null || !field.matches("(?s).*[,\"\r\n].*"))
            return field;
        return "\"" + field.replace("\"", "\"\"") + "\"";
    }
}
