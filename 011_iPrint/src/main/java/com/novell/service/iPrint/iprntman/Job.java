package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPJob;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPStringWithLang;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.IPrintUtil;
import com.novell.service.iPrint.shared.JobInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Job class manages operations on iPrint print jobs.
 * <p>
 * A print job provides information about a job to print.  Job management
 * methods provide access to a list of currently printing jobs, the information
 * about those jobs and the ability to modify job settings.
 */
public class Job
{
    protected IPPPrinter ippPrinter;
    protected IPPJob     ippJob;

  private static Logger logger = Logger.getLogger(Job.class.getName());

    /**
     *  Creates a new job object.  Use this constructor to access status on a
     *  single job.
     *  <p>
     *
     *
     * @param printerName A String printerName identifies a specific iPrint
     *                    printer.  This string must exist in the context of the
     *                    host server or an error will be returned.
     *
     * @param serverNameOrAddress A String that specifies a particular server to query.
     *            Use this to override the default server stored in
     *            CredentialStore.
     *
     * @throws iPrintException
     */
    public Job (String printerName, String serverNameOrAddress) throws iPrintException
    {
        // Passing null as the requesting user lets the next constructor fill it from
        // CredentialStore.
        this(printerName, serverNameOrAddress, null);
    }
        
    /**
     *  Creates a new job object.  Use this constructor to access status on a
     *  single job.
     *  <p>
     *
     *
     * @param printerName A String printerName identifies a specific iPrint
     *                    printer.  This string must exist in the context of the
     *                    host server or an error will be returned.
     *
     * @param serverNameOrAddress A String that specifies a particular server to query.
     *            Use this to override the default server stored in
     *            CredentialStore.
     *            
     * @param requestingUser   A String that specifies the user's DN to be passed to the driver.
     *            Use this to override the default username stored in
     *            CredentialStore.  Note that the requestingUser name could be null 
     *            in this constructor and the username will be extracted from 
     *            CredentialStore.
     *
     * @throws iPrintException
     */
    public Job (String printerName, String serverNameOrAddress, String requestingUser) throws iPrintException
    {
      // Use the specified logging level from the Config File, if any.
      logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());

      // A null result is allowed. The printer is then opened with no credentials and no fallback
      // user.
      Credential credInfo = CredentialStore.CREDENTIALSTORE.getCredentials(serverNameOrAddress);
      
      IPPCredential ippCreds = null;
      if (credInfo != null) 
          ippCreds = new IPPCredential(credInfo.getUserName(), credInfo.getPassword(), credInfo.getTreeName());
      
      // An explicit non-empty requestingUser always wins. The stored LDAP DN is used only when the
      // caller gave none and stored credentials exist.
      if ((requestingUser == null || requestingUser.isEmpty()) && ippCreds != null)
          requestingUser = ippCreds.getLdapUserDN();

      this.init(printerName, serverNameOrAddress, requestingUser, ippCreds);
    }

    /**
     *  Creates a new job object.  Use this constructor to access status on a
     *  single job.
     *  <p>
     *
     *
     * @param printerName  A String printerName identifies a specific iPrint
     *                     printer.  This string must exist in the context of the
     *                     host server or an error will be returned.
     *
     * @param serverNameOrAddress A String that specifies a particular server to query.
     *            Use this to override the default server stored in
     *            CredentialStore.
     *            
     * @param requestingUser   A String that specifies the user's DN to be passed to the driver.
     *            Use this to override the default username stored in
     *            CredentialStore.  Note that if the requestingUser name is null 
     *            in this constructor, it will NOT be extracted from 
     *            CredentialStore.
     *
     * @param ippCreds Credential information provided for iPrint server authentication.
     *            Use this to override the default info stored in
     *            CredentialStore.
     *
     * @throws iPrintException
     */
    public Job (String printerName, String serverNameOrAddress, String requestingUser, IPPCredential ippCreds) throws iPrintException
    {
      // Unlike the three-argument form, this constructor does not look up CredentialStore, so a
      // null requestingUser stays null.
      this.init(printerName, serverNameOrAddress, requestingUser, ippCreds);
    }

    
    /**
     * Every public constructor ends here, so all Job instances built this way talk to the same URL
     * form.
     */
    private void init(String printerName, String serverNameOrAddress, String requestingUser, IPPCredential ippCreds) throws iPrintException
    {
        try
        {
            ippPrinter = new IPPPrinter("ipp://" + serverNameOrAddress + "/ipp/" + printerName, ippCreds, Misc.getIPPClientConfig(), requestingUser);
        }
        catch (IPPException i)
        {
          i.printStackTrace();
          // The trace is printed before wrapping, so the failure shows on the console even if the
          // caller catches iPrintException.
          throw new iPrintException(i);
        }
    }
    
    // ippPrinter is expected to be set by the subclass
    protected Job()
    {
	}
    /**
     * Subclasses use this to share one already-open IPPPrinter instead of building a new URL.
     */
    protected Job(IPPPrinter ippPrinter)
    {
      this.ippPrinter = ippPrinter;
	}


    /**
     * Deletes a given job from the iPrint queue.  Though the target iPrint
     * printer may be completing the last few pages of a given print job, it
     * will be disconnected.
     * <p>
     *
     *
     * @param jobID ID of the job to cancel.
     *
     * @throws iPrintException
     */
    public void delete(int jobID) throws iPrintException
    {
      try
      {
        // ippJob is overwritten by every per-job call, so it always refers to the job last touched
        // by this Job object.
        ippJob = new IPPJob(jobID, ippPrinter);
        ippJob.cancelJob(); 
      }
      catch (IPPException i)
      {
        throw new iPrintException(i);
      }
  }



    /**
     * Gets information for a specified print job.
     * @deprecated Use info2(int jobID) method instead.
     * <p>
     *
     *
     * @param forJobID ID of job for which info is requested.
     *
     * @return JobInfo object.
     *
     * @throws iPrintException
     */
    public JobInfo info(int forJobID) throws iPrintException
    {
      JobInfo         result  = null;
      // Only active jobs are listed, so a completed job ID yields null here. This costs a full
      // job-list request per lookup.
      JobInfo[]       jobInfos = list();

      for (int i = 0; i < jobInfos.length; i++) {
        // The scan does not stop at the first match. If an ID appears twice, the last entry wins.
        if (forJobID == jobInfos[i].getId()) {
          result = jobInfos[i];
        }
      }

      return(result);
    }
 
    /**
     * Gets information for a specified print job.
     * <p>
     *
     *
     * @param forJobID ID of job for which info is requested.
     *
     * @return JobInfo object.
     *
     * @throws iPrintException
     */
    public JobInfo info2(int forJobID) throws iPrintException
    {
        JobInfo jobInfo = null;
      IPPAttributeGroup attrGroup;
      // These defaults are returned for any attribute the server leaves out, e.g. copies stays 1
      // and the name stays null.
      int copies = 1;
      long createTime = 0;
        int jobID = forJobID;
      int jobSize = 0;
      int jobState = 0;
        String jobName = null;
        String jobOwner = null;

            String[] attrIDs = {AttrId.JOB_CREATION_TIME.getId(), AttrId.JOB_NAME.getId(),
        AttrId.JOB_K_OCTETS.getId(),
        AttrId.JOB_K_OCTETS_PROCESSED.getId(),
        AttrId.JOB_OWNER.getId(), AttrId.JOB_STATE.getId(),
        AttrId.JOB_COPIES.getId(),
        AttrId.JOB_COUNT.getId()};

      try
      {
            // This is called on every info2 call, before the request is sent.
            IPPError.enableDebug();

        ippJob = new IPPJob(forJobID, ippPrinter);

                attrGroup = ippJob.listObjectAttributes(attrIDs);
       
                // A null group means no data rather than an error, so the caller gets null instead
                // of an exception.
                if( null == attrGroup )
                {
                    logger.severe("Recvd NULL attrGroup");
                    return null;
                }
      }
      catch(com.novell.service.iPrint.ipp.IPPException ie)
      {
          ie.printStackTrace();
          throw new iPrintException(ie);
      }

            logger.fine("Job: IPP response processing");

        IPPAttribute copiesAttr = attrGroup.findAttributeInGroup( AttrId.JOB_COPIES.getId() );
        IPPAttribute createTimeAttr = attrGroup.findAttributeInGroup( AttrId.JOB_CREATION_TIME.getId() );
        IPPAttribute kBytesAttr = attrGroup.findAttributeInGroup( AttrId.JOB_K_OCTETS.getId() );
        IPPAttribute kBytesProcessedAttr = attrGroup.findAttributeInGroup( AttrId.JOB_K_OCTETS_PROCESSED.getId() );
        IPPAttribute jobStateAttr = attrGroup.findAttributeInGroup( AttrId.JOB_STATE.getId() );
        IPPAttribute jobNameAttr = attrGroup.findAttributeInGroup( AttrId.JOB_NAME.getId() );
        IPPAttribute jobOwnerAttr = attrGroup.findAttributeInGroup( AttrId.JOB_OWNER.getId() );
            
            
            logger.fine("Job: Attributes found, now taking values...");
        
        if( copiesAttr != null )
        {
            // Only the first value of each attribute is read. Any further values are ignored.
            IPPValue curValue = copiesAttr.next();
            if( null != curValue )
            {
                Object obj = curValue.value;
                if( null != obj )
                {
                    // The copies value is checked for null, unlike the numeric attributes below,
                    // which assume a non-null Integer value.
                    copies = (Integer)obj;
                }
            }
        }

        if( createTimeAttr != null )
        {
            IPPValue value = createTimeAttr.next();
            // The server gives seconds. The value is scaled to milliseconds when JobInfo is built.
            createTime = ((Integer)value.value).intValue();
        }

        if( kBytesAttr != null )
        {
            IPPValue value = kBytesAttr.next();
            // The size reported is the sum of the k-octets and k-octets-processed values.
            jobSize += ((Integer)value.value).intValue();
        }

        if( kBytesProcessedAttr != null )
        {
            IPPValue value = kBytesProcessedAttr.next();
            jobSize += ((Integer)value.value).intValue();
        }

        if( jobStateAttr != null )
        {
            IPPValue value = jobStateAttr.next();
            jobState = ((Integer)value.value).intValue();
        }

        if( jobNameAttr != null )
        {
            IPPValue curValue = jobNameAttr.next();
            if( null != curValue )
            {
                // A value of type 8 holds an IPPStringWithLang, and only its text is kept. Any
                // other type is cast straight to String.
                if( curValue.type == IPPValue.STRING_WITH_LANG_VALUE )
                {
                    jobName = ((IPPStringWithLang)curValue.value).getText();
                }
                else
                {
                    jobName = (String)curValue.value;
                }
            }
        }

        if( jobOwnerAttr != null )
        {
            IPPValue curValue = jobOwnerAttr.next();
            if( null != curValue )
            {
                if( curValue.type == IPPValue.STRING_WITH_LANG_VALUE )
                {
                    jobOwner = ((IPPStringWithLang)curValue.value).getText();
                }
                else
                {
                    jobOwner = (String)curValue.value;
                }
            }
        }

            // Kilobytes are converted to bytes. For example, 5 + 3 KB gives 8 * 1024 = 8192 bytes.
            jobSize *= 1024;

            logger.fine("Job: Putting it in Job info");

        // createTime is a long, so 1000*createTime is computed in long. For example, 60 s becomes
        // 60000 ms.
        jobInfo = new JobInfo(copies, 1000*createTime, jobID, jobSize, jobState, jobName, jobOwner);

      return(jobInfo);
      
    }

    /**
     * @return  Gets all active jobs on the specified printer.
     *
     *
     * @throws iPrintException
     */
    public JobInfo[] list() throws iPrintException
    {
        // This uses active jobs only. Pass true to list(boolean) for completed jobs instead.
        return list( false );
    }
    
    /**
   * @param   bCompletedJobs-if true, get only Completed Jobs, else active jobs
   *
     * @return  Gets all jobs on the specified printer.
     *
     *
     * @throws iPrintException
     */
    public JobInfo[] list(boolean bCompletedJobs) throws iPrintException
  {
      ArrayList jobList = null;
	    	
      String[] attrIDs = {AttrId.JOB_COPIES.getId(), AttrId.JOB_CREATION_TIME.getId(),
    AttrId.JOB_ID.getId(),AttrId.JOB_NAME.getId(),
    AttrId.JOB_K_OCTETS.getId(),
    AttrId.JOB_K_OCTETS_PROCESSED.getId(),
    AttrId.JOB_OWNER.getId(),AttrId.JOB_STATE.getId(),
    AttrId.PRINTER_UP_TIME.getId()};
	    	
      
    int copies = 1;
    long createTime = 0;
    int jobID = 0;
    int jobSize = 0;
    int jobState = 0;
    String jobName = null;
    String jobOwner = null;
    int i = 0;

	    try
      {
        // The request asks for active jobs when bCompletedJobs is false and completed jobs when it
        // is true, never both.
        jobList = ippPrinter.listJobs(-1, attrIDs, bCompletedJobs,false);
      }
	    catch (com.novell.service.iPrint.ipp.IPPException e)
      {
        throw new iPrintException(e);
      }
	    
    // An empty job list gives a zero-length array, not null.
    int len = jobList.size();
    JobInfo[] jobs = new JobInfo[ len ];

    // Apart from jobSize, the per-job fields are declared outside the loop and are reset to their
    // defaults at the start of each job.
    for( i = 0 ; i < len ; i++ )
    {
      IPPAttributeGroup attrGroup = (IPPAttributeGroup) jobList.get(i);
      copies = 1; createTime = 0; jobID = 0; jobState = 0; jobName = null; jobOwner = null;

      IPPAttribute copiesAttr = attrGroup.findAttributeInGroup( AttrId.JOB_COPIES.getId() );
      IPPAttribute createTimeAttr = attrGroup.findAttributeInGroup( AttrId.JOB_CREATION_TIME.getId() );
      IPPAttribute jobIDAttr = attrGroup.findAttributeInGroup( AttrId.JOB_ID.getId() );
      IPPAttribute kBytesAttr = attrGroup.findAttributeInGroup( AttrId.JOB_K_OCTETS.getId() );
      IPPAttribute kBytesProcessedAttr = attrGroup.findAttributeInGroup( AttrId.JOB_K_OCTETS_PROCESSED.getId() );
      IPPAttribute jobStateAttr = attrGroup.findAttributeInGroup( AttrId.JOB_STATE.getId() );
      IPPAttribute jobNameAttr = attrGroup.findAttributeInGroup( AttrId.JOB_NAME.getId() );
      IPPAttribute jobOwnerAttr = attrGroup.findAttributeInGroup( AttrId.JOB_OWNER.getId() );

			if( copiesAttr != null )
			{
				IPPValue curValue = copiesAttr.next();
				if( null != curValue )
				{
					Object obj = curValue.value;
					if( null != obj )
					{
						copies = (Integer)obj;
					}
				}
			}

			if( createTimeAttr != null )
			{
				IPPValue value = createTimeAttr.next();
				createTime = ((Integer)value.value).intValue();
			}

			if( jobIDAttr != null )
			{
				IPPValue value = jobIDAttr.next();
				jobID = ((Integer)value.value).intValue();
			}

			// jobSize accumulates with +=, so it must start at 0 for each job.
			if( kBytesAttr != null )
			{
				IPPValue value = kBytesAttr.next();
				jobSize += ((Integer)value.value).intValue();
			}

			if( kBytesProcessedAttr != null )
			{
				IPPValue value = kBytesProcessedAttr.next();
				jobSize += ((Integer)value.value).intValue();
			}

			if( jobStateAttr != null )
			{
				IPPValue value = jobStateAttr.next();
				jobState = ((Integer)value.value).intValue();
			}

			if( jobNameAttr != null )
			{
				IPPValue curValue = jobNameAttr.next();
				if( null != curValue )
				{
					if( curValue.type == IPPValue.STRING_WITH_LANG_VALUE )
					{
						jobName = ((IPPStringWithLang)curValue.value).getText();
					}
					else
					{
						jobName = (String)curValue.value;
					}
				}
			}

			if( jobOwnerAttr != null )
			{
				IPPValue curValue = jobOwnerAttr.next();
				if( null != curValue )
				{
					if( curValue.type == IPPValue.STRING_WITH_LANG_VALUE )
					{
						jobOwner = ((IPPStringWithLang)curValue.value).getText();
					}
					else
					{
						jobOwner = (String)curValue.value;
					}
				}
			}

		    // Kilobytes are converted to bytes, as in info2.
		    jobSize *= 1024;

			jobs[i] = new JobInfo(copies, 1000*createTime, jobID, jobSize, jobState, jobName, jobOwner);
			// The reset must come after the JobInfo is built. Otherwise the next job's size would
			// include this one's.
			jobSize = 0;
		}

	   return(jobs);
   }


    /**
     * Modifies the job.
     *
     * Allows properties of a given job to be updated.  Most notably, where a
     * print job is sent to a single print queue, the modify method may
     * direct a particular job to an alternate queue.
     */
     //TODO Need clarification on this
    public void modify() {
    }

    /**
     * Submits a new multi-file job to process.
     * <p>
     *
     *
     * @param jobName Identification name for the print job.
     *
     * @param fileNames An Array of Strings that point to the print-ready file
     *                  to print and queue.
     * @return The Job ID of the Newly created Job.
     *
     * @throws IOException if the file is not found or no permission to read.
     * 
     * @throws IPPException
     */
    public Integer submitNewMultiFileJob(String jobName, String[] fileNames) throws IOException, IPPException
    {
        FileInputStream fis = null;
        Vector<FileInputStream> inV = new Vector<FileInputStream>();
        SequenceInputStream seqStr = null;

        // All files are opened before anything is sent, so a missing or unreadable file throws
        // before any job is created.
        try
        {
            for (int i = 0; i < fileNames.length; i++)
            {
                fis = new FileInputStream(fileNames[i]);
                inV.add(fis);
            }
        }
        catch (IOException e)
        {
            for (FileInputStream opened : inV)
                IPrintUtil.closeIOStream(opened);
            throw e;
        }

        try
        {
            // The files are concatenated in array order into one document stream. An empty array
            // yields a stream that ends at once.
            seqStr = new SequenceInputStream(inV.elements());
            ippJob = new IPPJob(ippPrinter);
            // The copy count is always 1 for submissions from this class.
            int numberOfCopies = 1;
            ippJob.submitJob (seqStr, jobName, numberOfCopies);
        }
        finally
        {
            try
            {
                if (seqStr != null)
                {
                    // SequenceInputStream.close closes every stream it has not yet finished. Close
                    // errors are swallowed so the job ID is still returned.
                    seqStr.close();
                }
            }
            catch (Exception e)
            {}
        }//end finally

        // ippJob is only assigned after the stream is created, so this is reached only when
        // submitJob returned normally.
        return ippJob.getJobId();
    }

    /**
     * Submits a print-ready file to process.  If no file name is specified,
     * the task will be placed in the remote printer's print queue.
     *
     * iPrint will NOT convert non-print-ready files to .PRN format.
     * Use the print() method if you want iPrint to convert source files.
     * <p>
     *
     *
     * @param fileName Print-ready (PostScript, PCL, etc) file to print and queue.
     * 
     * @return The Job ID of the Newly created Job.
     *
     * @throws IOException if the file is not found or no permission to read.
     * 
     * @throws IPPException
     */
    public Integer submitPrintReadyFile(String fileName) throws IOException, IPPException
    {
        // With a null name, the full path given is used as the job name.
        return submitPrintReadyFile(fileName, null);
    }

    /**
     * Submits a print-ready file to process.  If no file name is specified,
     * the task will be placed in the remote printer's print queue.
     *
     * iPrint will NOT convert non-print-ready files to .PRN format.
     * Use the print() method if you want iPrint to convert source files.
     * <p>
     *
     *
     * @param file Print-ready (PostScript, PCL, etc) file to print and queue.
     *
     * @param fileName Identification name for the print job
     * 
     * @return The Job ID of the Newly created Job.
     *
     * @throws IOException if the file is not found or no permission to read.
     *
     * @throws IPPException
     */
    public Integer submitPrintReadyFile(String file, String fileName) throws IOException, IPPException
    {
        BufferedInputStream bis = null;
        try
        {
           bis = new BufferedInputStream(new FileInputStream(file));
           int numberOfCopies = 1;
           ippJob = new IPPJob(ippPrinter);
           //Take fileName if it is specified as an argument otherwise take the filepath as fileName
           ippJob.submitJob (bis, (fileName != null ? fileName : file), numberOfCopies);
        }
        finally{
            try
            {
                if (bis != null)
                {
                    // Close errors are ignored so that a submitted job still returns its ID.
                    bis.close();
                }
            }
            catch (Exception e)
            {}
        }//end finally
        
        return ippJob.getJobId();
    }
	
	/**
     * Submits a print-ready file to process.  If no file name is specified,
     * the task will be placed in the remote printer's print queue.
	 *
	 * This method dos NOT do any mime type detection/verification. It optionally takes a 
	 * mime type string to use for this job. null value can be used if no mime type 
	 * knowledge is available.
     *
     * iPrint will NOT convert non-print-ready files to .PRN format.
     * Use the print() method if you want iPrint to convert source files.
     * <p>
     *
     *
     * @param file Print-ready (PostScript, PCL, etc) file to print and queue. (should correspond to mime type specified, if specified)
     *
     * @param fileName Not used; the job is named after the last path segment of file.
     * 
	 * @param mimeType Optional mime type string for this data can be null. 
     *
     * @return The Job ID of the Newly created Job.
     *
     * @throws IOException if the file is not found or no permission to read.
     *
     * @throws IPPException
     */
    public Integer submitPrintReadyFile(String file, String fileName, String mimeType) throws IOException, IPPException
	{
        BufferedInputStream bis = null;
        try
        {
           bis = new BufferedInputStream(new FileInputStream(file));
           int numberOfCopies = 1;
		   // The fileName argument is always replaced here. For example, "/tmp/a/report.ps"
		   // becomes "report.ps". With no "/", lastIndexOf returns -1 and the whole string is
		   // kept. Backslashes are not treated as separators.
		   int index = file.lastIndexOf("/");
		   fileName = file.substring(index+1);
           ippJob = new IPPJob(ippPrinter);
           // mimeType is passed through unchecked and may be null.
           ippJob.submitJob(bis, fileName, numberOfCopies,mimeType);
        }
        finally
		{
            try
            {
                if (bis != null)
                {
                    bis.close();
                }
            }
            catch (Exception e)
            {}
        }//end finally
        
        return ippJob.getJobId();
    }

    /**
     * This acts on the given job ID of this printer and replaces ippJob.
     */
    public void pause(int jobID) throws iPrintException {
      try
      {
          ippJob = new IPPJob(jobID, ippPrinter);
          ippJob.pauseJob();
      }
      catch (IPPException i)
      {
        throw new iPrintException(i);
    }
  }

    /**
     * This acts on the given job ID of this printer and replaces ippJob.
     */
    public void resume(int jobID) throws iPrintException 
    {
        try
        {
            ippJob = new IPPJob(jobID, ippPrinter);

            ippJob.resumeJob();
        }
        catch (IPPException i)
        {
          throw new iPrintException(i);
        }
    }


      /**
       *  Get status of a given iPrint Job
       *
       * @param jobId The job identifier.
       *
       * @return Returns a text description of the job status.
       *
       * @throws iPrintException
       */

      public String getStatus(int jobId) throws iPrintException  {
	// "Unknown" is returned when the job is not in the active list, including jobs that have
	// already completed.
	String statusStr="Unknown";

	Integer status = status(jobId);

	if (status != null)
		statusStr = JobInfo.getJobStateString(status);
	return (statusStr);
  }


    /**
     * Gets current status of a job.
     * <p>
     *
     *
     * @return Returns the current state of a given job.
     *
     * @throws iPrintException
     *  @deprecated Use info() instead.
     */
    public Integer status(int jobID)throws iPrintException
    {
      // Like info, this searches active jobs only and returns null when no job matches. The last
      // match wins.
      Integer         result  = null;
      JobInfo[]       jobInfos = list();

      for (int i = 0; i < jobInfos.length; i++) {
        if (jobID == jobInfos[i].getId()) {
          result = jobInfos[i].getStatus();
        }
      }

      return(result);
    }

    /**
     * Gets current status of a job.
     * <p>
     *
     *
     * @return Returns the current state of a given job.
     *
     * @throws iPrintException
     */
    public Integer status2(int jobID) throws iPrintException
    {
      try{

        // Only job-state is requested, so this avoids listing every job as status does.
        ippJob = new IPPJob(jobID, ippPrinter);
      String[] attrIDs = {AttrId.JOB_STATE.getId()};
              IPPAttributeGroup attrGroup = ippJob.listObjectAttributes(attrIDs);
              if( null == attrGroup )
                  return null;
        
              IPPAttribute jobStateAttr = attrGroup.findAttributeInGroup( AttrId.JOB_STATE.getId() );
              if( null == jobStateAttr )
                  return null;
        
              // Only the first job-state value is returned.
              IPPValue value = jobStateAttr.next();
              Integer retInt = (Integer) value.value;
        
              return(retInt);
        }
        catch (IPPException e) {
          throw new iPrintException(e);
        }
    }

}
