/*
 * Models an email print job whose content is split into one JobPart per content-store stream id
 * held in data. setupJobParts rebuilds the part list from data, copying the job's current printer,
 * name, times, options and identity into each part, and hands contentParts to part 0. Setting data
 * or printerId pushes the change to the parts; the other setters change only the job until
 * updateJobParts or updateJobPart runs. updateJobPart swaps in a changed part at its own index.
 * Text helpers report the parts' formats and a per-document status list.
 */
package com.novell.service.iprint.components.bean.email;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.JobType;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.model.email.PrintingOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import javax.persistence.OneToMany;

public class Job extends AbstractJob {

	private static final long serialVersionUID = -5167632990146607239L;

	private static Logger logger = Logger.getLogger(Job.class.getName());

	/**
	 * Job number passed down to each JobPart as its job id; it is separate from the inherited rid
	 * key.
	 */
	private Long id;

	// List of Stream Ids from Content Store.
	private List<String> data;

	/**
	 * With orphanRemoval, parts dropped from this list are deleted from storage when the job is
	 * saved.
	 */
	@OneToMany(orphanRemoval=true)
	private List<JobPart> jobParts = new ArrayList<JobPart>();
	
	/**
	 * Starts empty; setupJobParts gives it to the first part only when it is non-empty.
	 */
	private List<String> contentParts = new ArrayList<String>();

	// Type of job.
	private JobType jobType = JobType.EMAIL;


	/**
	 * Constructor
	 * 
	 */
	public Job() {
		// should be empty
	}

	/**
	 * Constructor
	 * 
	 * @param id
	 * @param printerId
	 * @param name
	 * @param state
	 * @param submitTime
	 * @param timestamp
	 * @param data
	 * @param printingOptions
	 * @param email
	 * @param userId
	 */
	public Job(Long id, String printerId, String name, 
	        JobState state, Long submitTime, Long timestamp, 
	        ArrayList<String> data, PrintingOptions printingOptions, 
	        String email, String userId) {
		// Inherited fields are set directly rather than through the parent constructor, so
		// jobOwner stays null and parts built here get a null owner.
		this.id = id;
		this.printerId = printerId;
		this.name = name;
		this.state = state;
		this.submitTime = submitTime;
		this.timestamp = timestamp;
		this.data = data;
		this.printingOptions = printingOptions;
		this.email = email;
		this.userId = userId;
		logger.info("id: " + id + ","
		        + "printerId: " + printerId + ","
				+ "name: " + name + ","
				+ "state: " + state + ","
				+ "submitTime: " + submitTime + ","
				+ "timestamp: " + timestamp + "," 
				+ "data: " + data + ","
				+ "email: " + email + ","
				+ "userId: " + userId);
		if(printingOptions != null){
            logger.fine("options Copies: " + printingOptions.getCopies()
                    + ",PageRange: " + printingOptions.getPageRange() + ","
                    + "MediaType: " + printingOptions.getMediaType() + ","
                    + "Color: " + printingOptions.isColor() + ","
                    + "Duplex: " + printingOptions.isDuplex() + ","
                    + "LandscapeMode: " + printingOptions.isLandscapeMode() + ","
                    + "MailBody: " + printingOptions.isPrintMailBody());
        }

		// Runs last because each part copies the field values as they stand at this point.
		setupJobParts();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		logger.fine("id: " + id);
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		logger.fine("name: " + name);
		this.name = name;
	}

	public JobState getState() {
		return state;
	}

	public void setState(JobState state) {
		logger.fine("state: " + state);
		this.state = state;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		logger.fine("timestamp: " + timestamp);
		this.timestamp = timestamp;
	}

	public JobType getJobType() {
		return jobType;
	}

	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}

	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}

	public void setPrintingOptions(PrintingOptions printingOptions) {
		logger.fine("options Copies: " + printingOptions.getCopies()
				+ ",PageRange: " + printingOptions.getPageRange() + ","
				+ "MediaType: " + printingOptions.getMediaType() + ","
				+ "Color: " + printingOptions.isColor() + ","
				+ "Duplex: " + printingOptions.isDuplex() + ","
				+ "LandscapeMode: " + printingOptions.isLandscapeMode() + ","
				+ "MailBody: " + printingOptions.isPrintMailBody());
		this.printingOptions = printingOptions;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		// A null list throws here before assignment. A successful call rebuilds every part,
		// discarding the parts' current states.
		logger.fine("Data Size: " + data.size());
		this.data = data;
		setupJobParts();
	}

	public String getPrinterId() {
		return printerId;
	}

	public void setPrinterId(String printerId) {
		logger.fine("printId: " + printerId);
		this.printerId = printerId;
		// Only the printer id is pushed to existing parts; name, times, options and identity
		// changes need a rebuild or updateJobParts to reach them.
		updateJobParts(printerId);
	}

	public Long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Long submitTime) {
		logger.fine("submitTime: " + submitTime);
		this.submitTime = submitTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		logger.fine("Email: " + email);
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		logger.fine("userId: " + userId);
		this.userId = userId;
	}

	public List<JobPart> getJobParts() {
		return jobParts;
	}

	public void setJobParts(List<JobPart> jobParts) {
		this.jobParts = jobParts;
	}

	/**
	 * Part ids follow each stream's position in data. An id starting with "INVALID:" gives a
	 * CONVERSION_FAILED part; any other id gives a CREATED part. For example,
	 * ["s1","INVALID:x","s2"] yields part 0 CREATED, part 1 CONVERSION_FAILED and part 2 CREATED.
	 */
	private void setupJobParts() {
		jobParts.clear();
		if (data != null) {
			int partId = 0;
			for (String dataItem : data) {

				if (dataItem.startsWith("INVALID:")) {
					jobParts.add(partId,
							new JobPart(partId, id, dataItem, 
							        printerId, name, JobState.CONVERSION_FAILED, 
							        submitTime, timestamp, printingOptions, 
							        email,userId, jobOwner));
				} else {
					jobParts.add(partId,
							new JobPart(partId, id, dataItem, 
							        printerId, name, JobState.CREATED, 
							        submitTime, timestamp, printingOptions, 
							        email,userId, jobOwner));
				}
				partId++;
			}
		}
		// If data is null or empty while contentParts is non-empty, get(0) throws
		// IndexOutOfBoundsException.
		if (contentParts != null && contentParts.size() > 0) {
			jobParts.get(0).setContentParts(contentParts);
		}
	}

	public JobPart getJobPart(int partIndex){
		// Returns null for an index at or past the end; a negative index passes this check, and
		// get then throws.
		if(jobParts == null || jobParts.size() == 0 || partIndex >= jobParts.size()){
			return null;
		}
		return jobParts.get(partIndex);
	}
	
	public void updateJobParts(){
		setupJobParts();
	}
	
	/**
	 * The caller's list becomes the job's own list, same reference. Each part receives the
	 * job-level fields, while its state and part id are kept.
	 */
	public void updateJobParts(ArrayList<JobPart> jobParts){
	    this.jobParts.clear();
	    this.jobParts = jobParts;
	    for(JobPart jobPart: jobParts){
	        jobPart.setJobId(id);
	        jobPart.setPrinterId(printerId);
	        jobPart.setName(name);
	        jobPart.setSubmitTime(submitTime);
	        jobPart.setTimestamp(timestamp);
	        jobPart.setPrintingOptions(printingOptions);
	        jobPart.setEmail(email);
	        jobPart.setUserId(userId);
	    }
	}

	public int getJobPartCount(){
		return jobParts.size();
	}
	
	/**
	 * Changes every part's state but not the job's own state.
	 */
	public void updateJobPartsState(JobState state){
		for(int index = 0; index < getJobPartCount(); index++){
			getJobPart(index).setState(state);
		}
	}

	/**
	 * Duplicates are removed before lowercasing, so "PDF" and "pdf" both survive as "pdf pdf". For
	 * example, formats PDF, DOC, PDF give "pdf doc", with the order set by the HashSet. A null
	 * format appears as "null".
	 */
	public String getJobPartFormats(){
		ArrayList<String> jobpartFormats = new ArrayList<>();

		for(int index = 0; index < getJobPartCount(); index++){
			jobpartFormats.add(jobParts.get(index).getFormat());
		}
		HashSet<String> uniqueJobFormats = new HashSet<String>(jobpartFormats);

		// The regex removes brackets and commas but keeps the separating spaces.
		return uniqueJobFormats.toString().replaceAll("\\[|\\]|,", "").toLowerCase();
	}

	private void updateJobParts(String printerId){
		for(int index = 0; index < getJobPartCount(); index++){
			getJobPart(index).setPrinterId(printerId);
		}
	}

	public String getJobDetails(){
		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append(GlobalSettings.LINE_SEPARATOR +
				iPrintMobileMessages.getMessage("JobList")
				+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR);

		for(int index=0; index < getJobPartCount(); index++){
			JobPart jobPart = getJobPart(index);
			// The split limit of 3 keeps the rest of the URI after the second dot whole, so
			// "a.b.report.v2.pdf" gives "report.v2.pdf". A URI with fewer than two dots throws
			// ArrayIndexOutOfBoundsException.
			strBuilder
					.append(iPrintMobileMessages.getMessage("DocumentName")
							+ ": "
							+ jobPart.getJobURI().split("[.]", 3)[2]
							+ GlobalSettings.LINE_SEPARATOR
							+ iPrintMobileMessages.getMessage("DocumentStatus")
							+ ": " + JobState.getJobStateDescription(jobPart.getState())
							+ GlobalSettings.LINE_SEPARATOR
							+ GlobalSettings.LINE_SEPARATOR);
		}

		return strBuilder.toString();
	}
	
	public List<String> getContentParts() {
		return contentParts;
	}

	public void setContentParts(List<String> contentParts) {
		this.contentParts = contentParts;
	}

	/**
	 * Parts are matched by full part id. The old entry is removed, the job-level fields are copied
	 * onto the new part, and the new part is inserted at its part id. For example, in [0,1,2],
	 * replacing part 1 leaves [0,2], and inserting at 1 restores [0,1,2]. The return right after
	 * the change ends the for-each before it advances over the altered list. No match throws
	 * InvalidDataException.
	 */
	public void updateJobPart(JobPart jobPart) throws InvalidDataException {
		for (JobPart part : jobParts) {
			if (part.getFullJobPartId().equals(jobPart.getFullJobPartId())) {
				// The lock covers the remove and the later add, but not the scan that finds the
				// match.
				synchronized(jobParts) {
					if (!jobParts.remove(part)) {
						logger.warning("Unable to remove Job Part. Part " + part.getFullJobPartId());
					}
				}
				jobPart.setJobId(id);
				jobPart.setPrinterId(printerId);
				jobPart.setName(name);
				jobPart.setSubmitTime(submitTime);
				jobPart.setTimestamp(timestamp);
				jobPart.setPrintingOptions(printingOptions);
				jobPart.setEmail(email);
				jobPart.setUserId(userId);
				synchronized(jobParts) {
					jobParts.add(jobPart.getPartId(), jobPart);
				}
				return;
			}
		}
		throw new InvalidDataException(
				"Invalid part: " + jobPart.getFullJobPartId());
	}

	/**
	 * True as soon as any part reports a PDF job; an empty part list gives false.
	 */
	public Boolean hasPDFJob() {
		for (JobPart part : jobParts) {
			if (part.getPdfJob()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// Calls state.name(), so a job with a null state throws here.
		return "Job{id=" + this.id + ", data=" + this.data + ", jobParts=" + this.jobParts + ", contentParts=" + this.contentParts + ", jobType=" + this.jobType + ", psmJobID=" + this.psmJobID + ",state:" + this.state.name() + "}";
	}
}
