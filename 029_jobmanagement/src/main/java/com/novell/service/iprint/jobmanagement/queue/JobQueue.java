/*
 * Keeps one Spooler per printer id, as a Spring singleton, and routes job storage, inspection,
 * removal and cancellation to the right spooler. A printer's queue must first be made with
 * createQueueIfAbsent; offer rejects unknown printers and, after storing a job, publishes a
 * JobArrivalEvent. A consumer can claim a printer's spooler with acquireQueueLock, work through
 * peek and poll, then call releaseQueueLock. One ReentrantLock serializes every spooler operation
 * across all printers. When the context shuts down, destroy clears and removes every queue.
 */
package com.novell.service.iprint.jobmanagement.queue;

import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.components.bean.email.JobMetadata;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.jobmanagement.event.JobArrivalEvent;
import com.novell.service.iprint.jobmanagement.exceptions.JobQueueNotFoundException;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

@Component("jobQueue")
public class JobQueue implements InitializingBean, DisposableBean,
                                 ApplicationEventPublisherAware {

  private static Logger logger = Logger.getLogger(JobQueue.class.getName());
  
  /**
   * Maps printer id to its Spooler. It is concurrent, so lookups done outside the lock, such as
   * containsPrinterQueue, are still well defined.
   */
  private final Map<Integer, Spooler> printerJobQueue;

  /**
   * One lock shared by all printers, so operations on different printers' spoolers also wait for
   * each other.
   */
  private final Lock lock = new ReentrantLock();

  /**
   * Set by Spring through setApplicationEventPublisher; offer uses it to announce new jobs.
   */
  private ApplicationEventPublisher applicationEventPublisher;
  
  public JobQueue()
  {
    printerJobQueue = new ConcurrentHashMap<Integer, Spooler>(20);
  }
  
  @Override
  public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
    this.applicationEventPublisher = applicationEventPublisher;
  }
  
  @Override
  public void destroy() throws Exception {
    logger.info("Application is shutting down. Gracefully closing all Job Queues");
    // Removing entries while iterating a ConcurrentHashMap key set does not throw
    // ConcurrentModificationException, so each queue can be deleted inside the loop.
    Iterator<Integer> iterator = printerJobQueue.keySet().iterator();
    while(iterator.hasNext())
    {
      Integer printerId = iterator.next();
      deleteQueue(printerId);
    }
  }
  
  @Override
  public void afterPropertiesSet() throws Exception {
    logger.info("Job Queue framework initialised.");
  }
  
  public boolean containsPrinterQueue(Integer printerId)
  {
    return printerJobQueue.containsKey(printerId);
  }
  
  public void createQueueIfAbsent(Integer printerId)
  {
    // The check and the insert are not atomic. If two threads race, putIfAbsent keeps the first
    // spooler and the second one is discarded.
    if(!containsPrinterQueue(printerId))
    {
      logger.info("Creating the IPP Job Queue for the Printer: " + printerId);
      Spooler spooler = new Spooler(printerId);
      printerJobQueue.putIfAbsent(printerId, spooler);
    }
  }
  
  public void deleteQueue(Integer printerId)
  {
    try {
      lock.lock();
      // Done under the lock, so no offer, peek or poll can touch the spooler between clearAll and
      // its removal from the map.
      if(printerJobQueue.containsKey(printerId))
      {
        Spooler spooler = printerJobQueue.get(printerId);
        spooler.clearAll();
        printerJobQueue.remove(printerId);
        logger.info("Successfully deleted the IPP Job Queue for the Printer: " + printerId );
      }
    } finally {
      lock.unlock();
    }
  }
  
  /**
   * Counts printer queues, not jobs. Three printers with any number of jobs give 3.
   */
  public int getJobQueueSize()
  {
    return printerJobQueue.size();
  }
  
  /**
   * True only when no printer has a queue, whatever the job counts.
   */
  public boolean isJobQueueEmpty()
  {
    return printerJobQueue.isEmpty();
  }
  
  public boolean hasMoreJobs(Integer printerId)
  {
    // Assumes a queue was already created for printerId.
    return !printerJobQueue.get(printerId).isEmpty();
  }
  
  /**
   * This method stores the jobs to respective IPP Job container/Queues.
   * 
   * @param jobMetadata
   * @throws InvalidDataException
   * @throws JobQueueNotFoundException
   */
  public void offer(JobMetadata jobMetadata)
      throws InvalidDataException, JobQueueNotFoundException,
      JobOperationException {

    // Checks run in order: a null printer id gives InvalidDataException, then a missing queue
    // gives JobQueueNotFoundException, and only then is the job stored.
    Integer printerId = jobMetadata.getPrinterId();
    
    if (printerId == null) {
      throw new InvalidDataException("Printer id cannot be NULL.");
    }

    if (!containsPrinterQueue(printerId)) {
      throw new JobQueueNotFoundException(
          "Job Queue not found for Printer: " + printerId);
    }

    try {
      lock.lock();
      printerJobQueue.get(printerId).offer(jobMetadata);
      
      //Publish the JobArrivalEvent to the registered listeners.
      this.applicationEventPublisher.publishEvent(new JobArrivalEvent(this,printerId));
      
      logger.info("Print Job " + jobMetadata.getJobId() + " submitted to Job queue.");
    } finally {
      lock.unlock();
    }
  }

  /**
   * This method is responsible for peeking the job from IPP Queue,checking its
   * state and returning it
   * 
   * @param printerId
   * @return jobMetadata
   */
  public JobMetadata peek(Integer printerId)
  {
    JobMetadata jobMetadata = null;
    try {
      lock.lock();
      // Assumes the printer's queue exists. The job is returned without being removed.
      Spooler spooler = printerJobQueue.get(printerId);
      jobMetadata = spooler.peek();
    } finally {
      lock.unlock();
    }

    return jobMetadata;
  }

  /**
   * This method removes the Printjob from the printer's job queue
   * 
   * @param printerId
   */
  public void poll(Integer printerId)
  {
    JobMetadata jobMetadata = null;
    try {
      
      lock.lock();
      
      Spooler spooler = printerJobQueue.get(printerId);
      // An empty spooler makes this a no-op. The removed job is only logged, not returned.
      if (!spooler.isEmpty()) {
        jobMetadata = spooler.poll();

        logger.info("Job removed from process queue. " + jobMetadata.getJobId());
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * This method acquires a lock on the given spooler associated for the
   * received printer.
   * 
   * @param printerId
   * @return true if the lock was successful, false otherwise.
   */
  public boolean acquireQueueLock(Integer printerId)
  {
    boolean locked = false;
    try {
      // The flag is tested and set under the global lock, so only one caller gets true until
      // releaseQueueLock. If two callers try printer 5, the first gets true and the second false.
      // An unknown printer also gives false.
      lock.lock();

      Spooler spooler = printerJobQueue.get(printerId);
      if (spooler != null) {
        if (!spooler.isLocked()) {
          spooler.setLocked(true);
          locked = true;
        }
      }
    } finally {
      lock.unlock();
    }

    return locked;
  }

  /**
   * This method release the lock the given spooler associated for the received
   * printer.
   * 
   * @param printerId
   */
  public void releaseQueueLock(Integer printerId)
  {
    try {
      lock.lock();

      Spooler spooler = printerJobQueue.get(printerId);
      // Clears the flag whoever set it. An unknown printer is ignored.
      if (spooler != null) {
        spooler.setLocked(false);
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * This method cancels a job in the job queue.
   * 
   * @param printerId
   * @param jobId
   * @return String
   * @throws JobQueueNotFoundException
   * @throws JobOperationException
   */
  public String cancelJob(Integer printerId, Integer jobId) throws JobQueueNotFoundException, JobOperationException, InvalidPrinterOrJobException {
    
    if (!containsPrinterQueue(printerId)) {
      throw new JobQueueNotFoundException(
          "Job Queue not found for Printer: " + printerId);
    }

    String jobStateReasons = null;
    try {
      lock.lock();

      Spooler spooler = printerJobQueue.get(printerId);
      // Whatever Spooler.cancelJob returns is passed back. Any exception it throws propagates only
      // after the finally block has released the lock.
      jobStateReasons = spooler.cancelJob(jobId);

      logger.info("Job " + jobId + " has been marked successfully for cancelling.");

    } finally {
      lock.unlock();
    }

    return jobStateReasons;
  }

  /**
   * This method retrieves the Job from IPP Printer Queue and returns the job.
   * 
   * @param jobId
   * @param printerId
   * @return PrintJob
   */
  public PrintJob getJob(Integer jobId, Integer printerId) {

    PrintJob job = null;

    // An unknown printer gives null instead of throwing. Otherwise the result comes from the
    // spooler's own lookup.
    if (containsPrinterQueue(printerId)) {
      try {

        lock.lock();
        Spooler spooler = printerJobQueue.get(printerId);
        job = spooler.getJob(jobId);
      } finally {
        lock.unlock();
      }

    }

    return job;
  }
}
