/*
 * Builds a request with the CREATE_JOB operation tag. Job description setters (job name, fidelity,
 * document name, compression, natural language and the three size counts) write into the extra job
 * operation attributes, while documentFormat writes on the base operation attributes. jobTemplate
 * and documentData store a template on the builder and a payload on its request.
 * addGroupMarshalers then registers an operation group and, only when a template is set, a
 * job-attributes group, so jobTemplate must be called before that method runs. Setters for query,
 * job-id and other operation-specific attributes throw IPPUnsupportedAttributeException.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPJobsOpAttributes;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.List;

public class IPPCreateJobReqBuilder extends IPPRequestBuilder {
	
	/**
	 * The protected constructors mean instances come from subclasses or from code in this package;
	 * the operation tag is fixed as CREATE_JOB.
	 */
	protected IPPCreateJobReqBuilder(LightweightPrinter lPrinter){
		super(IPPOperationTag.CREATE_JOB, lPrinter);
	}
	
	protected IPPCreateJobReqBuilder(String targetUri) {
		super(IPPOperationTag.CREATE_JOB, targetUri);
	}

	/**
	 * The covariant return keeps the create-job type across chained calls; job-name goes into the
	 * extra job operation attributes.
	 */
	public IPPCreateJobReqBuilder jobName(String jobName){
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setJobName(jobName);
    	return this;
    }
	
	/**
	 * Takes no argument and always stores Boolean.TRUE, so this builder offers no way to set the
	 * fidelity flag to false.
	 */
	public IPPCreateJobReqBuilder ippAttributeFidelity(){
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setIppAttributeFidelity(Boolean.TRUE);
    	 return this;
    }
	
	public IPPCreateJobReqBuilder documentName(String documentName){
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setDocumentName(documentName);
    	return this;
    }

	public IPPCreateJobReqBuilder compression(String compression){
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setCompression(compression);
    	return this;
    }
	
	/**
	 * Unlike the other accepted setters, document-format is kept on opAttributes itself rather
	 * than on its extra attributes, and the method keeps the base return type.
	 */
	public IPPRequestBuilder documentFormat(String documentFormat)throws IPPUnsupportedAttributeException{
    	opAttributes.setDocumentFormat(documentFormat);
    	return this;
    }
	
	public IPPCreateJobReqBuilder documentNaturalLanguage(String naturalLanguage)throws IPPUnsupportedAttributeException{
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setDocumentNaturalLanguage(naturalLanguage);
    	return this;
    }
	
	/**
	 * The three size hints (job-k-octets, job-impressions and job-media-sheets) are stored as
	 * given, with no null or range check.
	 */
	public IPPCreateJobReqBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException{
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setJobKOctets(jobKOctets);
    	return this;
    }
	
	public IPPCreateJobReqBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException{
    	IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setJobImpressions(jobImpressions);
    	return this;
    }

	public IPPCreateJobReqBuilder jobMediaSheets(Integer jobMediaSheets)throws IPPUnsupportedAttributeException{	
		IPPJobsOpAttributes jobOps=opAttributes.getExtraAttributes();
    	jobOps.setJobMediaSheets(jobMediaSheets);
    	return this;
	}

	/**
	 * A null template is ignored, so an earlier one survives. For example, jobTemplate(t) followed
	 * by jobTemplate(null) still leaves t, and the job-attributes group is still marshaled.
	 */
	public IPPCreateJobReqBuilder jobTemplate(IPPJobTemplate jobTemplate){
    	if (jobTemplate!=null){
    		this.ippJobTemplate=jobTemplate;        		
    	}
    	return this;     	
    }
	/**
	 * Stores the payload only when the buffer is non-null and has bytes between its position and
	 * limit. For example, a buffer with position 10 and limit 10 is skipped, and any earlier data
	 * stays in place.
	 */
	public IPPCreateJobReqBuilder documentData(ByteBuffer data){
    	if(data!=null && data.hasRemaining())
    		ippRequest.setData(data);	
    	return this;
    }
	/**
	 * Group order follows index: operation attributes at 0, then job attributes at 1, but only if
	 * ippJobTemplate is non-null at the moment this method runs.
	 */
	@Override
	protected void addGroupMarshalers() {
		int index=0;
		
    	attributeGroupMarshalers.add(new OperationRequestMarshaler(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, index++, IS_REQUEST));
    	if(ippJobTemplate != null)
    		attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_REQUEST));
		
	
	}
	
	/**
	 * From here on, the throwing overrides keep query and job-management attributes out of this
	 * request by failing at the setter call.
	 */
	@Override
	public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("media-col-database cannot be part of print-job request");
	}
	
	@Override
	public IPPRequestBuilder requestedAttributes(
			List<String> requestedAttributes)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("requested-attributes cannot be part of print-job request");
	}

	@Override
	public IPPRequestBuilder limit(int limit)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("limit cannot be part of print-job request");
	}

	@Override
	public IPPRequestBuilder myJobs()throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("my-jobs cannot be part of print-job request");
	}

	@Override
	public IPPRequestBuilder whichJobs(String whichJobs)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("which-jobs cannot be part of print-job request");
	}

	@Override
	public IPPRequestBuilder message(String message)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("message cannot be part of print-job request");
	}
	/**
	 * job-id is rejected because this request creates a job rather than addressing an existing
	 * one.
	 */
	@Override
	public IPPRequestBuilder jobId(Integer jobId)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("job-id cannot be part of print-job request");
	}

	@Override
	public IPPRequestBuilder identifyAction(List<String> identifyAction)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("identify actions cannot be part of print-job request");
	}

	@Override
	public IPPRequestBuilder jobPrinterUri(String jobPrinterUri)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of print-job request");
	}
	
	@Override
	public IPPRequestBuilder operationName(String operationName)throws IPPUnsupportedAttributeException{
		throw new IPPUnsupportedAttributeException("operation-name cannot be part of print-job request");
	}
	
	 public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime)throws IPPUnsupportedAttributeException{
		 throw new IPPUnsupportedAttributeException("walkup-expiry-time cannot be part of print-job request");
	 }
	 /**
	  * last-document is rejected; any payload goes through documentData instead.
	  */
	 public IPPRequestBuilder lastDocument(boolean isLastDocument)throws IPPUnsupportedAttributeException{
			throw new IPPUnsupportedAttributeException("last-document cannot be part of create-job request");
		}

	

}
