/*
 * Builds a Send-Document IPP request by specialising the shared base builder with the
 * SEND_DOCUMENT operation tag. Accepted setters write job and document values into the
 * extra-attributes object from opAttributes. The exception is document-format, which goes onto
 * opAttributes itself. Document bytes go onto ippRequest. Setters skip null input and return this
 * so calls can be chained, while attributes that do not belong to this operation throw
 * IPPUnsupportedAttributeException instead of being silently dropped. One operation-attributes
 * group marshaler is registered for encoding.
 */
package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.communicators.marshaler.OperationRequestMarshaler;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPJobsOpAttributes;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Supported setters are jobId, jobName, documentName, compression, documentFormat,
 * documentNaturalLanguage, documentData and lastDocument; every other overridden setter throws.
 */
public class IPPSendDocumentReqBuilder extends IPPRequestBuilder {


    /**
     * Constructors are protected, so instances come from this package, such as the factory, or
     * from subclasses.
     */
    protected IPPSendDocumentReqBuilder(LightweightPrinter lPrinter) {
        super(IPPOperationTag.SEND_DOCUMENT, lPrinter);
    }

    protected IPPSendDocumentReqBuilder(String targetUri) {
        super(IPPOperationTag.SEND_DOCUMENT, targetUri);
    }


    /**
     * A null id leaves any earlier job id untouched; a non-null id overwrites it in the shared
     * extra-attributes object.
     */
    @Override
    public IPPRequestBuilder jobId(Integer jobId)
            throws IPPUnsupportedAttributeException {

        if (jobId != null) {
            IPPJobsOpAttributes jobOps =
                    opAttributes.getExtraAttributes();
            jobOps.setJobId(jobId);
        }
        return this;
    }

    /**
     * Same null-skip pattern as jobId, writing into the same extra-attributes object, so repeated
     * calls keep only the last non-null name.
     */
    @Override
    public IPPSendDocumentReqBuilder jobName(String jobName) {
        if (jobName != null) {
            IPPJobsOpAttributes jobOps =
                    opAttributes.getExtraAttributes();
            jobOps.setJobName(jobName);
        }
        return this;
    }    
    
    /**
     * Rejected outright, so callers that set fidelity generically must catch
     * IPPUnsupportedAttributeException for this operation.
     */
    @Override
    public IPPSendDocumentReqBuilder ippAttributeFidelity()
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("fidelity cannot be part of send-document request");
    }
    
    /**
     * A null name is ignored rather than clearing a value set earlier.
     */
    @Override
    public IPPSendDocumentReqBuilder documentName(String documentName) {
        if (documentName != null) {
            IPPJobsOpAttributes jobOps =
                    opAttributes.getExtraAttributes();
            jobOps.setDocumentName(documentName);
        }
        return this;
    }
    
    @Override
    public IPPSendDocumentReqBuilder compression(String compression) {
        if (compression != null) {
            IPPJobsOpAttributes jobOps =
                    opAttributes.getExtraAttributes();
            jobOps.setCompression(compression);
        }
        return this;
    }

    /**
     * Unlike the other accepted values, the format is stored directly on opAttributes rather than
     * in the extra-attributes object.
     */
    @Override
    public IPPRequestBuilder documentFormat(String documentFormat)
            throws IPPUnsupportedAttributeException {
        if (documentFormat != null) {
            opAttributes.setDocumentFormat(documentFormat);
        }
        return this;
    }
    
    @Override
    public IPPSendDocumentReqBuilder documentNaturalLanguage(String naturalLanguage)
            throws IPPUnsupportedAttributeException {
        if (naturalLanguage != null) {
            IPPJobsOpAttributes jobOps =
                    opAttributes.getExtraAttributes();
            jobOps.setDocumentNaturalLanguage(naturalLanguage);
        }
        return this;
    }
    
    /**
     * Job size hints such as job-k-octets, job-impressions and job-media-sheets are refused here,
     * as is a full job template.
     */
    @Override
    public IPPSendDocumentReqBuilder jobKOctets(Integer jobKOctets)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("job-k-octets cannot be part of send-document request");
    }
    
    @Override
    public IPPSendDocumentReqBuilder jobImpressions(Integer jobImpressions)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("job-impressions cannot be part of send-document request");
    }
    
    @Override
    public IPPSendDocumentReqBuilder jobMediaSheets(Integer jobMediaSheets)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("job-media-sheets cannot be part of send-document request");
    }
    
    @Override
    public IPPSendDocumentReqBuilder jobTemplate(IPPJobTemplate jobTemplate)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("job template cannot be part of send-document request");
    }
    
    
    /**
     * Only a non-null buffer with bytes between position and limit is attached; a buffer whose
     * position equals its limit is ignored, leaving any earlier data in place.
     */
    @Override
    public IPPSendDocumentReqBuilder documentData(ByteBuffer data) {
        if (data != null && data.hasRemaining()) {
            ippRequest.setData(data);
        }        
        return this;
    }
    
    /**
     * Registers a single operation-attributes group at index 0; the post-increment leaves index at
     * 1, but nothing reads it afterwards.
     */
    @Override
    protected void addGroupMarshalers() {
        int index = 0;
        attributeGroupMarshalers.add(new OperationRequestMarshaler(
                IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, index++, IS_REQUEST));
    }

    /**
     * Takes a primitive boolean, so unlike the other setters there is no null check; calling it
     * with false still writes an explicit false.
     */
    @Override
    public IPPRequestBuilder lastDocument(boolean isLastDocument) {
        IPPJobsOpAttributes jobOps =
                opAttributes.getExtraAttributes();
        jobOps.setLastDocument(isLastDocument);
        return this;
    }

    /**
     * The remaining overrides reject query and management attributes; each throws with a message
     * naming the attribute it refuses.
     */
    @Override
    public IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("media-col-database cannot be part of send-document request");
    }

    @Override
    public IPPRequestBuilder requestedAttributes(
            List<String> requestedAttributes)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("requested-attributes cannot be part of send-document request");
    }

    @Override
    public IPPRequestBuilder limit(int limit)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("limit cannot be part of send-document request");
    }


    @Override
    public IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("my-jobs cannot be part of send-document request");
    }

    @Override
    public IPPRequestBuilder whichJobs(String whichJobs)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("which-jobs cannot be part of send-document request");
    }

    @Override
    public IPPRequestBuilder message(String message)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("message cannot be part of send-document request");
    }


    @Override
    public IPPRequestBuilder identifyAction(List<String> identifyAction)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("identify actions cannot be part of print-job request");
    }
    
    @Override
    public IPPRequestBuilder jobPrinterUri(String jobPrinterUri)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("job-printer-uri cannot be part of print-job request");
    }

    @Override
    public IPPRequestBuilder operationName(String operationName)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("operation-name cannot be part of print-job request");
    }

    @Override
    public IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime)
            throws IPPUnsupportedAttributeException {
        throw new IPPUnsupportedAttributeException("walkup-expiry-time cannot be part of print-job request");
    }
}
