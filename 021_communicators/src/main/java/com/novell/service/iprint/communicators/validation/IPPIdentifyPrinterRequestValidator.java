/*
 * Validates an identify-printer request: when there is more than one group, the operation group
 * must be first, and printer-uri must be the third operation attribute. These are the same checks
 * the operation-attribute validator makes, except for its requesting-user-name test.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("ippIdentifyPrinterRequestValidator")
public class IPPIdentifyPrinterRequestValidator extends IPPRequestValidator {
	
	/**
	 * Compared with the zero-based index plus 1, so printer-uri must be at index 2.
	 */
	private static final int TARGET_URI_INDEX = 3;
	/**
	 * Zero-based group position, so the operation group must be the first group.
	 */
	private static final int OPERATION_TAG_INDEX = 0;
	
	@Autowired
	IPPOperationAttributeValidator ippOperationAttributeValidator;

	@Override
	public void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException  {		
		IPPAttributeGroupMap grpMap = ippRequest.getAttributeGrpMap();
		
		// With a single group nothing can come before the operation group, so the order test is
		// skipped.
		if(grpMap.size() > 1)
		{
			int in = ippRequest.getIndexOfAttributeGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
			if(in != OPERATION_TAG_INDEX)
			{
					throw new IPPRequestMalformedException("IPP Request Malformed: " + IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG + " misplaced in the Request.");
			}
		}
		
		IPPAttributeGroup operationAttributes  = grpMap.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		int uriIndex = operationAttributes.getIndexOfAttribute("printer-uri");
		if(uriIndex + 1 != TARGET_URI_INDEX)
			throw new IPPRequestMalformedException("Required "
					+ "Attribute printer-uri missing or not at right position in the IPP Request.");

	}
}
