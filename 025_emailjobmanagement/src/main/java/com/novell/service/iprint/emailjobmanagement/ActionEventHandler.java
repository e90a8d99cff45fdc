package com.novell.service.iprint.emailjobmanagement;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.NotificationLevel;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.services.NotificationServiceRegistryService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// this class handles events that take actions on jobs: submit job,
// hold job, resume job and cancel job.

@Component ("actionEventHandler")
public class ActionEventHandler {
	private static Logger logger = Logger.getLogger(ActionEventHandler.class.getName());
	
	@Autowired
	JobManager emailJobManager;
	
	@Autowired
	NotificationServiceRegistryService notificationServiceRegistry;

	// Job codes cast the event to PrintActionEvent, so a plain ActionEvent carrying one throws
	// ClassCastException.
	public void handleEvent(ActionEvent actionEvent) throws InvalidDataException
	{
		DataStore dataStore = DataStoreFactory.getDataStore();
		
		logger.fine("actionEvent: "+actionEvent.getActionCode());
        String JobNotifySubject = iPrintMobileMessages.getMessage("JobNotification");

		
		switch(actionEvent.getActionCode())
		{
			case PRINT_JOB : 
			{
				Job job = ((PrintActionEvent)actionEvent).getJob();	
				String userId = actionEvent.getUserId(); 
				
				// The job is not submitted when saving fails, because saveJob throws the error.
				saveJob(userId, job);

				// submit the job to the job manager.
				emailJobManager.submit(job);
				break;
			}
			
			case HOLD_JOB : 
			{
				// set job state to held, set job parts to held
				Job job = ((PrintActionEvent)actionEvent).getJob();	
				String userId = actionEvent.getUserId();

				// The state is set before saving, so the stored job is already held.
				job.setState(JobState.HELD);
				// Parts take the job's new state so the two stay in step.
				job.updateJobPartsState(job.getState());

				saveJob(userId, job);

				// send an ack with instructions on how to resume the job
				notificationServiceRegistry.notify(
						userId, 
						dataStore.getPrinterEmailAddress(job.getPrinterId()),
						JobNotifySubject+": " + job.getName(),
						iPrintMobileMessages.getMessage("Nofity.PrintResume", 
														new String[]{job.getPrinterId(), 
														new SimpleDateFormat ("EEE, dd MMM yyyy,  hh:mm aa").format(new Date (job.getSubmitTime()))})+GlobalSettings.LINE_SEPARATOR +
						iPrintMobileMessages.getMessage("Email.ResumeJob", new String[]{"resume "+job.getId()})+GlobalSettings.LINE_SEPARATOR +
						job.getJobDetails(),						 
                        NotificationLevel.ACK);
				
				break;
			}
			
			case RESUME_JOB : 
			{
				// set job state to created, set job parts to created
				Job job = ((PrintActionEvent)actionEvent).getJob();	
				
				// A resumed job is resubmitted without being saved again.
				job.setState(JobState.CREATED);
				job.updateJobPartsState(job.getState());
				
				// resubmit the job to the job manager.
				emailJobManager.submit(job);
				break;
			}
			
			case CANCEL_JOB : 			
			{
				// set job state to canceled, set job parts to canceled
				Job job = ((PrintActionEvent)actionEvent).getJob();	
				
				job.setState(JobState.CANCELED);
				job.updateJobPartsState(job.getState());

				// The job details are read before the job is removed below.
				String jobStrBuilder = job.getJobDetails();
				
				// Send an ack
				 notificationServiceRegistry.notify(
						 actionEvent.getUserId(),
						 dataStore.getPrinterEmailAddress(job.getPrinterId()),
						 JobNotifySubject+": "+job.getName(),
						 iPrintMobileMessages.getMessage ("Nofity.PrintCancel", 
														  new String[]{String.valueOf(job.getId()),
														  job.getPrinterId(), new SimpleDateFormat ("EEE, dd MMM yyyy,  hh:mm aa").format(new Date (job.getSubmitTime()))})
						 +GlobalSettings.LINE_SEPARATOR+GlobalSettings.LINE_SEPARATOR+jobStrBuilder,NotificationLevel.ACK);

				 jobStrBuilder = null;
				 
				 // Remove the canceled job from the dataStore.
				 dataStore.removeJob(job);
				break;
			}
			
			default : 
				// INIT, status, move, PDF and help codes only log here.
				logger.severe("Not supported operation");
		}
	}
	
	private void saveJob(String userId, Job job) throws InvalidDataException
	{
		 try {
			 DataStore dataStore = DataStoreFactory.getDataStore();
			 dataStore.addJob(userId, job);
		} catch (InvalidDataException e) {
			 // a failure to save the job stops the action.
			 logger.severe("Failed to save job: " + e.getMessage());
			 throw e;
		}			
	}
	
}
