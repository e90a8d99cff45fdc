/*
 * Accepts a get-job-attributes request only if its operation group names the job by job-id or
 * job-uri; where these sit is not checked. The operation group is used without a null test, so the
 * base checks must have found it first.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import org.springframework.stereotype.Component;

@Component("ippGetJobAttributesValidator")
public class IPPGetJobAttributesValidator extends IPPRequestValidator {

	@Override
	public void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException {
		IPPAttributeGroupMap groupMap = ippRequest.getAttributeGrpMap();
		IPPAttributeGroup operationAttributes = groupMap.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		// The request is rejected only when both lookups return null, so either attribute alone is
		// enough.
		if(operationAttributes.getAttributeByName("job-id") == null && operationAttributes.getAttributeByName("job-uri") == null)
			throw new IPPRequestMalformedException("Required "
					+ "Attribute printer-uri missing or not at right position in the IPP Request.");

	}

}
