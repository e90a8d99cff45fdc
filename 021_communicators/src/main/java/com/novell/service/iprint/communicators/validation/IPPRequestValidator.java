/*
 * Checks an incoming IPP request in two stages: shared checks for every request, then
 * request-specific checks that subclasses supply through validateRequest. The shared stage rejects
 * an unknown protocol version and a request id of zero or below. It also rejects a packet whose
 * first attribute group is not the operation group, or whose first two operation attributes are
 * not charset then natural language. It then takes a printer name from the printer or job URI and
 * asks the injected printer service whether that printer exists and supports the operation.
 * Malformed-request failures from the shared stage are rethrown with a "Basic validation failed"
 * prefix.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPAttributeGroupMap;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("ippSendDocumentRequestValidator")
public abstract class IPPRequestValidator {
	/**
	 * Order matters: each name's array position is the position it must hold inside the operation
	 * group.
	 */
	private static final String[] REQUIRED_OPERATION_ATTRIBUTES = {"attributes-charset", "attributes-natural-language"};
	private static final int OPERATION_GROUP_INDEX = 0;
	private final static Logger logger = Logger.getLogger(IPPRequestValidator.class.getName());
	
	protected final int GET_PRINTER_ATTRS_INDEX = 1;
	protected final int CREATE_JOB_INDEX = 1;
	

	/**
	 * Answers both the printer-exists lookup and the per-printer operation-support lookup.
	 */
	@Autowired
	PrinterManagementService printerManager;
	
	/**
	 * validateRequest is reached only after basicValidate returns without throwing.
	 */
	public void validate(IPPRequest ippRequest) throws IPPRequestMalformedException, 
				IPPBadRequestIdException, IPPUnsupportedVersionException, IPPUnsupportedOperationException 
	{
		basicValidate(ippRequest);
		validateRequest(ippRequest);
	}
	
	public abstract void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException,
				IPPUnsupportedOperationException;
	
	private void basicValidate(IPPRequest ippRequest) throws IPPRequestMalformedException, 
			IPPBadRequestIdException, IPPUnsupportedVersionException, IPPUnsupportedOperationException 
	{
		try {
			
			// Checks run in this order, so a bad version is reported before any packet or printer
			// problem.
			isValidIPPVersion(ippRequest.getVersion());
			isValidIPPPacket(ippRequest);
			isOperationSupported(ippRequest);
			
		} catch (IPPRequestMalformedException e) {
			// Only malformed-request errors get the prefix; bad id, version and
			// unsupported-operation errors pass through unchanged.
			throw new IPPRequestMalformedException("Basic validation failed " +e.getMessage());
		}
	}
	
	private void isValidIPPVersion(IPPVersion ver) throws IPPUnsupportedVersionException 
	{
		if (ver ==  IPPVersion.UNKNOWN) {
			throw new IPPUnsupportedVersionException();
		}
	}
	
	private void isOperationSupported(IPPRequest ippRequest) throws 
			IPPRequestMalformedException, IPPUnsupportedOperationException 
	{
		String printerName;
		try
		{
			String[] tokens = null;
			IPPRequestBean ippRequestBean = new IPPRequestBean(ippRequest);
			IPPOperationAttributes properties = ippRequestBean.getOperationAttributes();
			// Exactly one of the two URIs decides where the name comes from; for "a/printers/lab1"
			// the last segment gives "lab1".
			if(properties.getPrinterUri() != null && properties.getJobUri() == null)
			{
				tokens = properties.getPrinterUri().split("/");
				printerName = tokens[tokens.length -1];
				if(!printerManager.exists(printerName))
					throw new EntityNotFoundException(printerName + " not found.");
				isOperationSupportedByPrinter(ippRequest,printerName);
			}
			else if(properties.getPrinterUri() == null && properties.getJobUri() != null )
			{
				tokens = properties.getJobUri().split("/");
				// A job URI ends with the job id, so the printer is the second-to-last segment:
				// "a/printers/lab1/42" gives "lab1".
				printerName = tokens[tokens.length -2];
				if(!printerManager.exists(printerName))
					throw new EntityNotFoundException(printerName + " not found.");
				isOperationSupportedByPrinter(ippRequest,printerName);
			}
			else if(properties.getPrinterUri() != null && properties.getJobUri() != null )
			{
				throw new IPPRequestMalformedException();
			}
			else if( !ippRequest.getOperation().getStringValue().contains(IPPOperationTag.CUPS_GET_PRINTERS.getStringValue()))
			{
				throw new IPPRequestMalformedException();
			}
		
		} catch (EntityNotFoundException e) {
			logger.warning("Required attribute Missing" + e.getMessage());
		} 
		catch (IPPInvalidAttributeException e) {
			logger.warning("Required attribute Missing" + e.getMessage());
		}
	}
	
	private void isOperationSupportedByPrinter(IPPRequest ippRequest ,final String printerName) 
			throws IPPUnsupportedOperationException
	{
		IPPOperationTag operation = ippRequest.getOperation();
		// CUPS_GET_PRINTERS is exempt from the per-printer support check.
		if(operation != IPPOperationTag.CUPS_GET_PRINTERS)
		{
			if(!printerManager.checkPrinterOperationSupported(printerName, operation.getStringValue()))
				throw new IPPUnsupportedOperationException(ippRequest.getOperation().getStringValue() + 
								" operation is not supported on printer");
		}
	}
	
	private void isValidIPPPacket(IPPRequest ippRequest) throws IPPRequestMalformedException, IPPBadRequestIdException 
	{
		if (ippRequest.getRequestId() <= 0)   //check the IPP RequestId attribute
			throw new IPPBadRequestIdException();
		
		//Check for Operation Attributes Group
		try {
			IPPRequestBean reqBean = new IPPRequestBean(ippRequest);
			if(reqBean.getOperationAttributes() == null || 
					reqBean.getOperationAttributes().getAttributesCharset() == null || 
					reqBean.getOperationAttributes().getAttributesNaturalLanguage() == null)
			{
				throw new IPPRequestMalformedException("Request does not have operational attributes, or"
						+ " natural language, or character set.");
			}
		} catch (IPPInvalidAttributeException e) {
			// Any attribute decoding failure while reading the operation group is reported as a
			// malformed request.
			throw new IPPRequestMalformedException();
		}
		IPPAttributeGroupMap grpMap = ippRequest.getAttributeGrpMap();
		
		logger.info("Group " + ippRequest.getIndexOfAttributeGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG));
		// The operation group must be the first group in the request.
		if(ippRequest.getIndexOfAttributeGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG) != OPERATION_GROUP_INDEX)
		{
			throw new IPPRequestMalformedException("IPP Request Malformed: " + IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG + " misplaced in the Request.");
		}
		
		// Relies on the earlier bean check having confirmed that an operation group is present.
		IPPAttributeGroup ippAttributeGroup = grpMap.getFirst(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		
		for(int attIndex = 0; attIndex < REQUIRED_OPERATION_ATTRIBUTES.length; attIndex++)
		{
			int index = ippAttributeGroup.getIndexOfAttribute(REQUIRED_OPERATION_ATTRIBUTES[attIndex]);
			logger.info("Attribute " + REQUIRED_OPERATION_ATTRIBUTES[attIndex] + " index " + index + " attindex " + attIndex);
			// Charset at 0 and language at 1 passes; if language comes first, charset's index is
			// 1, not 0, and the request is rejected.
			if(index == -1 || index != attIndex)
				throw new IPPRequestMalformedException("Required "
						+ "Attribute " + REQUIRED_OPERATION_ATTRIBUTES[attIndex] + " missing"
								+ " in the IPP Request.");
		}
	}
	
}
