/*
 * Represents one document of a Job: its position (partId), the owning job id, the URI of the
 * source and of any converted output, and the format taken from the source URI's extension. Shared
 * job fields come from AbstractJob through the super constructor or the setters the parent Job
 * calls. getJobFileUri picks which URI to process from the current state, and getFullJobPartId
 * gives the "jobId.partId" key Job uses to match parts.
 */
package com.novell.service.iprint.components.bean.email;

import com.novell.service.iprint.components.model.email.PrintingOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable copy contract: super.clone copies fields shallowly, so the setters below assign the
 * same references.
 */
public class JobPart extends AbstractJob implements Cloneable{

    private static final long serialVersionUID = -4450325794724623144L;

    private int partId;
    
    private Long jobId;
    
    private String jobURI;
    
    private String convertedJobURI;
    
    private String format;
    
    private String rendererId;
    
    private List<String> contentParts = new ArrayList<String>();
    
    /**
     * Defaults to false; Job.hasPDFJob reads it across all parts.
     */
    private Boolean pdfJob = false;
    
    
    public JobPart(){
       
    }
    
    /**
     * Constructor
     * @param partId
     * @param jobId
     * @param jobURI
     * @param printerId
     * @param name
     * @param state
     * @param submitTime
     * @param timestamp
     * @param printingOptions
     * @param email
     * @param userId
     * @param jobOwner
     */
    public JobPart(int partId, Long jobId, String jobURI, String printerId,
            String name, JobState state, Long submitTime, Long timestamp, 
            PrintingOptions printingOptions, String email, String userId, String jobOwner) {
        super(printerId, name, state, submitTime, timestamp, printingOptions, 
                email, userId, jobOwner);
        this.partId = partId;
        this.jobId = jobId;
        this.jobURI = jobURI;
        // Format is the text after the last dot, so "12.0.report.PDF" gives "PDF"; with no dot
        // lastIndexOf returns -1 and the whole URI becomes the format. A null URI throws.
        this.format = jobURI.substring(jobURI.lastIndexOf(".") + 1);
    }
    
    public Boolean getPdfJob() {
		return pdfJob;
	}

	public void setPdfJob(Boolean pdfJob) {
		this.pdfJob = pdfJob;
	}

	public String getConvertedJobURI() {
        return convertedJobURI;
    }

    public void setConvertedJobURI(String convertedJobURI) {
        this.convertedJobURI = convertedJobURI;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public String getJobURI() {
        return jobURI;
    }

    public void setJobURI(String jobURI) {
        this.jobURI = jobURI;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }
    
    /**
     * Key used by Job.updateJobPart; jobId 12 and partId 0 give "12.0", and a null jobId gives
     * "null.0".
     */
    public String getFullJobPartId(){
    	return jobId + "." + partId;
    }

	public String getRendererId() {
		return rendererId;
	}

	public void setRendererId(String rendererId) {
		this.rendererId = rendererId;
	}
    
    /**
     * The converted file is used only while the part is CONVERTING or CONVERTED_TO_PDF and a
     * converted URI exists; every other case, including CONVERTED, returns the source URI.
     */
    public String getJobFileUri() {
        if (convertedJobURI != null && 
                (state == JobState.CONVERTED_TO_PDF 
                || state == JobState.CONVERTING)) {
            return convertedJobURI;
        } else {
            return jobURI;
        }
    }

	public List<String> getContentParts() {
		return contentParts;
	}

	public void setContentParts(List<String> contentParts) {
		this.contentParts = contentParts;
	}
	
	@Override
	public JobPart clone() throws CloneNotSupportedException {
		// super.clone already copies all fields shallowly, including pdfJob, so the copy and the
		// original share the contentParts list and the credential byte arrays.
		JobPart jobPart = (JobPart) super.clone();
		jobPart.setPartId(partId);
		jobPart.setJobId(jobId);
		jobPart.setJobURI(jobURI);
		jobPart.setConvertedJobURI(convertedJobURI);
		jobPart.setFormat(format);
		jobPart.setRendererId(rendererId);
		jobPart.setContentParts(contentParts);
		return jobPart;
    }

	@Override
	public String toString() {
		return "JobPart{" +
				"partId=" + this.partId +
				", jobId=" + this.jobId +
				", jobURI='" + this.jobURI + '\'' +
				", convertedJobURI='" + this.convertedJobURI + '\'' +
				", format='" + this.format + '\'' +
				", rendererId='" + this.rendererId + '\'' +
				",state='" + JobState.getJobStateDescription(this.state) + '\'' +
				", contentParts=" + this.contentParts +
				'}';
	}
}
