/*
 * Handles an IPP Identify-Printer request by forwarding it to the physical printer and returning
 * that printer's outcome as this service's status. processRequest first checks that the printer
 * agent is enabled. It then gets a status code from validateAndIdentifyPrinter, stores it in a
 * response built from the incoming request, and marshals that response. validateAndIdentifyPrinter
 * looks up the printer and checks support for the operation and for each requested identify
 * action. It then rebuilds the request against the printer's host URI and sends it through the
 * gateway. Most failures inside it become status codes rather than exceptions, so the client still
 * gets a marshalled reply.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.IPPGateway;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*
 * This class is responsible for identify printer job response. 
 * 
 */
@Component("ippIdentifyPrinterHandler")
public class IPPIdentifyPrinterHandler extends PrinterOpHandler  implements
		IPPOperationHandler {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(IPPIdentifyPrinterHandler.class.getName());

	/**
	 * Carries the rebuilt request to the printer's host; the status code of its reply becomes the
	 * status this handler returns.
	 */
	@Autowired
	IPPGateway ippGateway;

	@Autowired
	IPPRequestBuilderFactory ippRequestBuilderFactory;

	@Autowired
	PrinterManagementService printerManager;

    @Autowired
    IPPResponseMarshalerFactory marshaler;

	IPPIdentifyPrinterHandler() {

	}

	/**
	 * This method will call IdentifyPrinter operation and then build response
	 * for that job.
	 * <OL>
	 * <LI>retrieve url of printer
	 * <LI>Generate identify printer request.
	 * <LI>create ippResponse object using original ipp request and set accepted
	 * status code.
	 * <LI>Call IPP Gateway which will redirect request to printer.
	 * <LI>Call IPP Marshaller which will marshal ouput information.
	 * </OL>
	 * 
	 * @param targetName
	 * @param httpRequest
	 * @return IPP Response 
	 * @exception IPPOperation
	 *                Exception
	 * @exception IPPUnsupportedOperation
	 */
	@Override
	public IPPResponse processRequest(String targetName, HTTPRequest httpRequest)
			throws IPPOperationException, IPPUnsupportedOperationException,
			InvalidPrinterOrJobException {
		logger.info("Processing IPP Request for Printer: " + targetName);
		IPPRequest ippRequest = httpRequest.getIppRequest();
		
		// Requests for a printer whose agent is disabled never reach the device and fail with
		// IPPOperationException instead of a status-coded reply.
		if ( printerManager.isPrinterAgentEnabled(targetName)){
			
			try {
				// The response is built from the client's request, not from the device's reply;
				// only the status code from the device round trip is carried over.
				IPPResponse ippResponse = new IPPResponse(ippRequest);
				IPPStatusCode responseCode = validateAndIdentifyPrinter( targetName, ippRequest );
				ippResponse.setStatusCode(responseCode);
	        	MarshalComposite marshalComposite =
	            	new MarshalComposite( ippRequest, ippResponse );
	        	// The marshaller is selected for this composite and run, spruceResponse is applied
	        	// to ippResponse, and the response held by the composite is what the client
	        	// receives.
	        	marshaler.getResponseMarshaler(marshalComposite).marshal();
	        	spruceResponse(ippResponse);
	        	return marshalComposite.getResponse();
			}catch (MarshalerException | IPPUnsupportedTypeException e) {
				logger.warning("Exception occured while  Marshelling request."
						+ e.getMessage());
				// Marshalling and type errors are rethrown as IPPOperationException carrying only
				// the original message.
				throw new IPPOperationException(e.getMessage());
			}
		}else{
			logger.info("Printer Agent is disabled for the printer");
			throw new IPPOperationException("Printer Agent is disabled for the printer "+targetName);
		}
	}

	/**
	 * This method is used for identify printer job.
	 * @param printerName, printer on which to identify
	 * @param ippRequest, print job's ipp request
	 * @return response code
	 * @throws IPPUnsupportedOperationException
	 */
	private synchronized IPPStatusCode validateAndIdentifyPrinter(String printerName,
			IPPRequest ippRequest) 
			throws IPPUnsupportedOperationException,InvalidPrinterOrJobException {
		// The method is synchronized, so identify round trips through one handler instance run one
		// at a time. Checks run in a fixed order: printer lookup, operation support, then support
		// for each action, all before any network call.
		try {
			 IPPRequest ippRequestModified = null;
			 Printer printerToIdentify = printerManager.find(printerName);
			 IPPPrinter ippPrinter = printerToIdentify.getIppPrinter();
			//  if printer not found. throw exception.
			 if(printerToIdentify == null || ippPrinter == null){
					throw new InvalidPrinterOrJobException();
				}
			 // If the printer's operations-supported list lacks Identify-Printer, the method
			 // throws instead of returning a status.
			 if (!ippPrinter.getOperationsSupported().contains(IPPOperationTag.IDENTIFY_PRINTER
						.getStringValue())) {
				throw new IPPUnsupportedOperationException(
						"Identify-Printer is not a supported operation for "
								+ printerName);
			}
			 List<String> identifyActionsList = ippPrinter
						.getIdentifyActionsSupported();
			IPPRequestBean request = new IPPRequestBean(ippRequest);
			IPPOperationAttributes ippOperationAttributes = request.getOperationAttributes();
			String hostUri = printerToIdentify.getHostUri();
			List<String> identifyAction = ippOperationAttributes.getIdentifyActions();
			String message = ippOperationAttributes.getMessage();
			
			//reject any action the printer does not support
			if (identifyAction != null) {
				// Each requested action must appear in the printer's identify-actions-supported
				// list. For example, asking for flash and sound on a printer that lists only flash
				// stops at sound and returns CLIENT_ATTRIBUTES_UNSUPPORTED without contacting the
				// device. A null action list skips this check and is passed on as null.
				Iterator<String> iterator = identifyAction.iterator();
				while (iterator.hasNext()) {
					String value = iterator.next();
					if (!identifyActionsList.contains(value)) {
						return IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED;
					}
				}
			}
			
			IPPResponse ippResponse = null;	
			try {
				// The builder is chosen by operation and the client's printer URI, but the
				// printer-uri written into the new request is the printer's host URI; version,
				// user name, actions and message are copied from the client.
				ippRequestModified = ippRequestBuilderFactory.getRequestBuilder(
				IPPOperationTag.IDENTIFY_PRINTER,
				ippOperationAttributes.getPrinterUri()).printerUri(hostUri)
				.version(ippOperationAttributes.getIppVersion())
				.requestingUserName(ippOperationAttributes.getRequestingUserName())
				.identifyAction(identifyAction)
				.message(message)
				.createRequest();
			} catch (MarshalerException | EntityNotFoundException
					| IPPUnsupportedAttributeException e1) {
				logger.warning("Unable to create ipp request "+e1.getMessage());
				// Any failure to build the forwarded request, including a missing entity at this
				// step, is reported as SERVER_INTERNAL_ERROR.
				return IPPStatusCode.SERVER_INTERNAL_ERROR;
			}
			try{
				ippResponse = (IPPResponse) ippGateway.sendRequest(
						ippRequestModified, hostUri, printerToIdentify.isSslConnection(), printerToIdentify.isAcceptCertificates());	
			} catch (IPPGatewayException | HostNotReachableException e) {
				logger.warning("Malformed Request for Identifying Printer"
						+ e.getMessage());
				// Gateway failures and an unreachable host both become CLIENT_BAD_REQUEST.
				return IPPStatusCode.CLIENT_BAD_REQUEST;
	        }
		 // The device's numeric status code is mapped back to the enum, so the client sees the
		 // printer's own result.
		 return IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
		}  catch (IPPInvalidAttributeException | IPPRequestMalformedException e) {
			logger.warning("Malformed Request for Identifying Printer"
					+ e.getMessage());
			// Attribute errors raised while reading the client request become
			// CLIENT_ATTRIBUTES_UNSUPPORTED.
			return IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED;
		}catch (EntityNotFoundException enfe){
			// A failed printer lookup leaves as InvalidPrinterOrJobException rather than as a
			// status code.
			throw new InvalidPrinterOrJobException();
		}
	}
}
