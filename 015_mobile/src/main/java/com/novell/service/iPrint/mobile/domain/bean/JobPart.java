/*
 * One printable piece of a Job. It carries the AbstractJob fields (state, options, printer, owner)
 * plus a back reference to its parent Job's id and its own part number. getJobFileUri picks
 * between the original URI and the converted URI according to the part's state, so the state must
 * be updated in step with convertedJobURI.
 */
package com.novell.service.iPrint.mobile.domain.bean;

import java.util.ArrayList;

public class JobPart extends AbstractJob {

	private static final long serialVersionUID = -4450325794724623144L;

	private Long jobId;

	private int partId;

	//job uri of job part, which may be the original job uri or converted job uri which are printed
	private String jobURI;

	//the converted job uri
	private String convertedJobURI;

	private String format;

	//the destination printer renderer id
	private String rendererId;

	private ArrayList<String> contentParts=new ArrayList<String>();

	public JobPart() {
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
	 * Joins the two ids with a dot: jobId 42 and partId 3 give "42.3"; an unset jobId gives
	 * "null.3".
	 */
	public String getFullJobPartId(){
		return jobId+"."+partId;
	}
	public String getRendererId() {
		return rendererId;
	}

	public void setRendererId(String rendererId) {
		this.rendererId = rendererId;
	}


	/**
	 * The converted URI is used only when it is set and the state is CONVERTING or
	 * CONVERTED_TO_PDF; in any other state, such as SUBMITTED, jobURI is returned even if a
	 * converted URI exists.
	 */
	public String getJobFileUri(){
		if (convertedJobURI == null || (state != JobState.CONVERTED_TO_PDF && state != JobState.CONVERTING)){
			return jobURI;
		}
		return convertedJobURI;
	}

	public ArrayList<String> getContentParts() {
		return contentParts;
	}

	public void setContentParts(ArrayList<String> contentParts) {
		this.contentParts = contentParts;
	}

}
