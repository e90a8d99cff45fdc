/*
 * Checks that a request with more than one attribute group has its printer attributes group
 * second, right after the operation group; the shared checks in the base class's validate cover
 * everything else.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import org.springframework.stereotype.Component;

@Component("CupsGetPrintersAttributesValidator")
public class CupsGetPrintersAttributesValidator extends IPPRequestValidator {

	@Override
	public void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException {
		IPPAttributeGroupMap grpMap = ippRequest.getAttributeGrpMap();
		
	
		if(grpMap.size() > 1)
		{
			int in = ippRequest.getIndexOfAttributeGroup(IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG);
			
			// GET_PRINTER_ATTRS_INDEX is 1, so the group order operation, printer passes, while
			// operation, job, printer gives 2 and throws.
			if(in != GET_PRINTER_ATTRS_INDEX)
			{
					throw new IPPRequestMalformedException("IPP Request Malformed: " + IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG + " misplaced in the Request.");
			}
		}
		

	}

}
