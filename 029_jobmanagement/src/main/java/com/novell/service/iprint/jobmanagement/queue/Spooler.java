/*
 * Holds one printer's jobs in insertion order, keyed by job id, together with a dispatch flag that
 * JobQueue sets and clears. It has no synchronization of its own, and JobQueue wraps most calls to
 * it in its shared lock. peek, poll, cancelJob and clearAll change job states or entries, and peek
 * hands out only a head job whose state is WAITING or ABORTED.
 */
package com.novell.service.iprint.jobmanagement.queue;

import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.components.bean.email.JobMetadata;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class represents the job queue for a Printer and is responsible for storing,
 * peeking, polling and fetching the Printjobs from respective Printer's
 * queue
 * 
 *
 */
class Spooler {
  private static Logger logger = Logger.getLogger(Spooler.class.getName());

  private final Integer printerId;
  /**
   * accessOrder false keeps insertion order, so the first key is the oldest job still queued, and
   * reading entries does not reorder them.
   */
  private final Map<Integer, JobMetadata> queue;
  
  /**
   * Only a dispatch claim; it blocks no method of this class.
   */
  private boolean locked = false;

  public Spooler(Integer printerId) {
    super();
    this.printerId = printerId;
    queue = new LinkedHashMap<Integer, JobMetadata>(20,
        0.75f, false);
  }
  
  public boolean isEmpty() {
    return queue.isEmpty();
  }

  public Iterator<JobMetadata> iterator() {
    return queue.values().iterator();
  }
  
  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void offer(JobMetadata jobMetadata)
  {
    // Keyed by job id, so a repeated id overwrites the earlier metadata in place.
    queue.put(jobMetadata.getJobId(), jobMetadata);
  }
  
  public JobMetadata peek()
  {
    JobMetadata jobMetadata = null;
    
    if(!queue.isEmpty())
    {
      // Only the head job is considered; a later WAITING job is not returned while the head is in
      // another state.
      Integer id = queue.keySet().iterator().next();
      jobMetadata = queue.get(id);
      //Check the Job state of to-be-processed job.
      if ((jobMetadata != null) &&
        (jobMetadata.getState() == JobMetadata.State.WAITING || jobMetadata.getState() == JobMetadata.State.ABORTED)) {
        // Example: a WAITING head is returned and set to PROCESSING, so the next peek returns null
        // until that job is polled; an ABORTED head is returned unchanged each time.
        if (jobMetadata.getState() == JobMetadata.State.WAITING) {
          jobMetadata.setState(JobMetadata.State.PROCESSING);
        }
      }
      else {
        jobMetadata = null;
      }
    }
    
    return jobMetadata;
  }
  
  public JobMetadata poll()
  {
    // Callers must check isEmpty first, because next() on an empty key iterator throws
    // NoSuchElementException.
    Integer id = queue.keySet().iterator().next();
    return queue.remove(id);
  }
  
  public int size() {
    return queue.size();
  }

  public Integer getPrinterId() {
    return printerId;
  }
  
  public boolean contains(JobMetadata jobMetadata) {
    return queue.values().contains(jobMetadata);
  }
  
  public boolean contains(Integer id) {
    return queue.keySet().contains(id);
  }
  
  /**
   * This method cancels the jobs submitted to the queue.
   * 
   * @param id
   * @return String
   * @throws JobOperationException
   */
  public String cancelJob(Integer id) throws JobOperationException, InvalidPrinterOrJobException{

    // Reason reported when the job's IPP state is none of the three states checked below.
    String jobStateReasons = JobStateReasons.PROCESSING_TO_STOP_POINT.getValue();

    if ((id != null) && !queue.isEmpty() && contains(id)) {
        JobMetadata jobMetadata = queue.get(id);
        PrintJob printJob = jobMetadata.getPrintJob();
        if (printJob != null) {
          // The state is set before the reason is chosen, so even a completed job is marked
          // CANCEL_REQUESTED and stays in the queue.
          jobMetadata.setState(JobMetadata.State.CANCEL_REQUESTED);

          List<String> jReasons = new ArrayList<String>();
          IPPJobState ippJobState = IPPJobState.getJobStateByValue(printJob.getIppJobState());

          // job reason
          if (ippJobState == IPPJobState.ABORTED) {
            // job has aborted
            jobStateReasons = JobStateReasons.ABORTED_BY_SYSTEM.getValue();
          } else if (ippJobState == IPPJobState.COMPLETED) {
            // job has completed
            // No reason
            jobStateReasons = JobStateReasons.NONE.getValue();
          } else if (ippJobState == IPPJobState.CANCELED) {
            jobStateReasons = JobStateReasons.JOB_CANCELED_BY_USER.getValue();
          }

          // The single chosen reason is stored as the job's consolidated IPP state.
          jReasons.add(jobStateReasons);
          printJob.setConsolidatedIPPState(jReasons);
        } else {
          // Metadata without a PrintJob is dropped from the queue before the failure is reported.
          queue.remove(id);
          logger.warning("Job " + id + " has been removed from processing queue.");
          throw new JobOperationException("Job " + id + " has been removed from processing queue.");
        }
    }
    else{
      // A null id, an empty queue and an unknown id all end here.
      throw new JobOperationException("Job " + id + " not found.");
    }

    return jobStateReasons;
  }
  
  /**
   * This method retrieves the job from the queue.
   * 
   * @param id
   * @return PrintJob
   */
  public PrintJob getJob(Integer id) {

    PrintJob job = null;

    // Returns null for a null id, an empty queue or an unknown id.
    if (id != null && !queue.isEmpty()) {
      if (contains(id)) {
        job = queue.get(id).getPrintJob();
      }
    }

    return job;
  }
  
  /**
   * This method aborts all the jobs present in the respective IPP Queue
   */
  public void clearAll() {
    // Marks every job ABORTED but removes none; JobQueue.deleteQueue discards the spooler
    // afterwards.
    Iterator<JobMetadata> iterator = queue.values().iterator();
    while (iterator.hasNext()) {
      JobMetadata jobMetadata = iterator.next();
      jobMetadata.setState(JobMetadata.State.ABORTED);
    }
  }

}
