package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * IPP Validate Job Request
 * 
 * Mandatory Requirements: 
 * printer-uri
 */
@Component("ippValidateJobRequestValidator")
public class IPPValidateJobRequestValidator extends IPPRequestValidator {
	
	private static final int TARGET_URI_INDEX = 3;
	Logger logger = Logger.getLogger(IPPValidateJobRequestValidator.class.getName());

	@Override
	public void validateRequest(IPPRequest ippRequest)
			throws IPPRequestMalformedException {
		
		/*
		 * IPP Validate-job Request must contain:
		 * 
		 * 1) operation Group(charset, langug, printer-uri(unique))
		 * 2) job-attribs group[optional]
		 * 
		 */
		IPPAttributeGroupMap attributeGrpMap = ippRequest.getAttributeGrpMap();

		// 1.OK. Now, "attributes-natural-language" should be the first attribute, 
		// and "attributes-charset" second and printer-uri third.
		IPPAttributeGroup operations = attributeGrpMap
				.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		// printer-uri must sit at zero-based index 2. When it is absent, -1 + 1 = 0 and the check
		// fails. A job-uri target is not accepted here.
		if (operations.getIndexOfAttribute("printer-uri") + 1 != TARGET_URI_INDEX) {
			throw new IPPRequestMalformedException(
					"Required Attribute printer-uri missing or not at right position in the IPP Request.");
		}

		// operation Attributes cant have document-uri
		String[] notAllowed = {"document-uri"};

		// Add names to notAllowed to reject more operation attributes. Any one of them being
		// present fails the request.
		for (String attrName : notAllowed) {
			if (operations.isAttributePresent(attrName)) {
				throw new IPPRequestMalformedException("IPP Request Malformed: "
						+ IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG
						+ " cannot have " + attrName +" in Create-Job request.");
			}
		}
		
		
		// 2. Optional Job-attribs has to be the second one after Operation_attributes group
		if (attributeGrpMap.size() > 1) {
			// With more than one group, the job-attributes group must be at index 1. The operation
			// group's own position is not checked in this validator.
			if (ippRequest
					.getIndexOfAttributeGroup(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG) != 1) {
				throw new IPPRequestMalformedException("IPP Request Malformed: "
						+ IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG
						+ " misplaced in the Request.");
			}
		}
		
	}

}
