/*
 * Checks a Create-Job request in three steps: printer-uri must be the third operation attribute,
 * no document-level attribute may appear in the operation group, and when more groups exist the
 * job attributes group must come second. The result of getFirst is used without a null test, so
 * the operation group must already be known to exist.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import org.springframework.stereotype.Component;

@Component("ippCreateJobReqValidator")
public class IPPCreateJobRequestValidator extends IPPRequestValidator {
	
	/**
	 * One-based position: the check adds 1 to the zero-based index, so printer-uri must sit at
	 * index 2, right after charset and natural language.
	 */
	private static final int TARGET_URI_INDEX = 3;

	@Override
	public void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException {
		IPPAttributeGroupMap grpMap = ippRequest.getAttributeGrpMap();
		IPPAttributeGroup operationAttributeGrp  = grpMap.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		
		int uriIndex = operationAttributeGrp.getIndexOfAttribute("printer-uri");
		if(uriIndex + 1 != TARGET_URI_INDEX)
			throw new IPPRequestMalformedException("Required "
					+ "Attribute printer-uri missing or not at right position in the IPP Request.");

		// Any one of these in the operation group rejects the request, and the first one found
		// sets the message.
		String[] ele = {"document-name", "document-format", "compression", "document-natural-language"};
		for(String key : ele)
		{
			if(operationAttributeGrp.isAttributePresent(key))
				throw new IPPRequestMalformedException("IPP Request Malformed: " + IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG 
						+ " cannot have " + key + " in Create-Job request.");
		}
		
		if(grpMap.size() > 1)
		{
			int in = ippRequest.getIndexOfAttributeGroup(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG);
			if(in != CREATE_JOB_INDEX)
			{
					throw new IPPRequestMalformedException("IPP Request Malformed: " + IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG + " misplaced in the Request.");
			}
		}

	}

}
