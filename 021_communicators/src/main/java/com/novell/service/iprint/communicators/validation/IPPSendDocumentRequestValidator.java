package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * IPP Send Document validation. Mandatory Requirements: printer-uri (with
 * job-id) or job-uri, last-document.
 */
@Component("ippSendDocumentRequestValidator")
public class IPPSendDocumentRequestValidator extends IPPRequestValidator {

	/**
	 * getIndexOfAttribute is zero-based and returns -1 when the attribute is absent. Adding 1
	 * gives a one-based position, so 3 means the third attribute of the operation group.
	 */
	private static final int TARGET_URI_INDEX = 3;
	private static final int OPERATION_TAG_INDEX = 0; 

	private static Logger logger = Logger.getLogger(IPPSendDocumentRequestValidator.class. getName());

	IPPSendDocumentRequestValidator() {
		
	}

	@Override
	public void validateRequest(IPPRequest ippRequest)
			throws IPPRequestMalformedException {
		/*
		 * IPP Send-Document Request must contain :
		 * 1)operation Group(printer-uri or job-uri (should be third),
		 * job-id when printer-uri is used, last-document)
		 * 
		 * Unlike in print-job, there is no job-attribs Group.
		 */
		IPPAttributeGroupMap attributeGrpMap = ippRequest
				.getAttributeGrpMap();
		// 1.1 Operation Attribute Group must be the first group
		if (attributeGrpMap.size() > 1) {
			// Group order is only checked when there is more than one group. A request with a
			// single group passes this step whatever its tag.
			if (ippRequest
					.getIndexOfAttributeGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG) != OPERATION_TAG_INDEX) {
				throw new IPPRequestMalformedException("IPP Request Malformed: "
						+ IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG
						+ " misplaced in the Request.");
			}
		}
		// 1.2 Now, "attributes-natural-language" should be the first attribute
		// and "attributes-charset" second and printer uri or job uri third.
		IPPAttributeGroup operations = attributeGrpMap
				.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		// A job-uri in third place is enough on its own. Otherwise printer-uri must be third and
		// job-id must appear anywhere in the group (-1 means absent).
		if(operations.getIndexOfAttribute("job-uri")+1 != TARGET_URI_INDEX){
			if(operations.getIndexOfAttribute("printer-uri")+1 != TARGET_URI_INDEX){				
				throw new IPPRequestMalformedException(
					"Required Attribute printer-uri Or job-uri missing or not at right position in the IPP Request.");	
			}
			if(operations.getIndexOfAttribute("job-id") == -1){				
				throw new IPPRequestMalformedException(
					"Required Attribute printer-uri Or job-uri missing or not at right position in the IPP Request.");
			}
		}
		
		
		try {
			IPPRequestBean request = new IPPRequestBean(ippRequest);
			IPPOperationAttributes ippOperationAttributes = request.getOperationAttributes();
				//check for printer-uri
				if(ippOperationAttributes.getPrinterUri() != null){
					//check for Job id must be there
					if(ippOperationAttributes.getExtraAttributes().getJobId() == null){
						throw new IPPRequestMalformedException(
							"Required Attribute job-id missing or not at right position in the IPP Request.");
					}
				}
				//check for last document
				Boolean lastDoc = ippOperationAttributes.getExtraAttributes().getLastDocument();
				// last-document is required. When it is false, document data must be present; when
				// it is true, data may be null.
				if(lastDoc == null){
					throw new IPPRequestMalformedException("Required Attribute last-document missing or not at right position in the IPP Request.");
				}else if(!lastDoc.booleanValue()){
					if(ippRequest.getData() == null) throw new IPPRequestMalformedException("Required Attribute last-document is false and data is null");
				}
				
				
				
		}  catch (IPPInvalidAttributeException e) {
			// An IPPInvalidAttributeException is logged and reported as a malformed request.
			// IPPRequestMalformedException thrown inside the try still propagates to the caller.
			logger.warning("Required attribute Missing"+e.getMessage());
			throw new IPPRequestMalformedException("IPP Request Malformed: " + e.getMessage());
		}
		

	}

}
