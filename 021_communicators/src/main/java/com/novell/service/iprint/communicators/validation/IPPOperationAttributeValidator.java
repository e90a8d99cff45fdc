/*
 * Holds the operation-group rules that the cancel, close and cancel-my-jobs validators delegate
 * to, plus a job-ownership check. validateRequest throws at the first rule broken: the operation
 * group not first when several groups exist, printer-uri not the third attribute, or no
 * requesting-user-name. If building the request bean fails to parse an attribute, the failure is
 * only logged, so the user-name rule is skipped and the request passes.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import java.io.Serializable;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

@Component("ippOperationAttributeValidator")
public class IPPOperationAttributeValidator extends IPPRequestValidator  implements Serializable{
	private static final long serialVersionUID = 1L;
	private static final int TARGET_URI_INDEX = 3;
	private static final int OPERATION_TAG_INDEX = 0;
	private static Logger logger = Logger.getLogger(IPPOperationAttributeValidator.class.getName());
	
	/**
	 * Package-private, yet Spring still creates the bean, and code outside this package gets it by
	 * injection.
	 */
	IPPOperationAttributeValidator()
	{
		
	}

	@Override
	public void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException {
		IPPAttributeGroupMap grpMap = ippRequest.getAttributeGrpMap();
		
		if(grpMap.size() > 1)
		{
			int in = ippRequest.getIndexOfAttributeGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
			
			if(in != OPERATION_TAG_INDEX)
			{
					throw new IPPRequestMalformedException("IPP Request Malformed: " + IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG + " misplaced in the Request.");
			}
		}
		
		IPPAttributeGroup operationAttributeGrp  = grpMap.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		
		int uriIndex = operationAttributeGrp.getIndexOfAttribute("printer-uri");
		// Example: charset, natural language, printer-uri puts printer-uri at index 2; 2 + 1 is 3,
		// so the request passes.
		if(uriIndex + 1 != TARGET_URI_INDEX)
			throw new IPPRequestMalformedException("Required "
					+ "Attribute printer-uri missing or not at right position in the IPP Request.");
		
		try {
			IPPRequestBean ippRequestBean = new IPPRequestBean(ippRequest);
			IPPOperationAttributes properties = ippRequestBean.getOperationAttributes();
			// This exception is thrown inside the try but not caught by it, because only
			// IPPInvalidAttributeException is handled.
			if(properties.getRequestingUserName() == null)
				throw new IPPRequestMalformedException("Required "
						+ "Attribute requesting-user-name missing or not at right position in the IPP Request.");
		} catch (IPPInvalidAttributeException e) {
			logger.warning("Required attribute Missing" + e.getMessage());
		}
	}
	
	/**
	 * Returns true only when the job's user name equals requesting-user-name according to
	 * String.equals, so the match is case-sensitive.
	 */
	public Boolean verifyJobOwner(PrintJob job, IPPOperationAttributes operationAttributes)
	{
		if(!job.getUserName().equals(operationAttributes.getRequestingUserName()))
			return false;

		return true;
	}

}
