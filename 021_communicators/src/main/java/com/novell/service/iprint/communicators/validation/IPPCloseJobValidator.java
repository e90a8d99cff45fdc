/*
 * Hands a close-job request to the injected operation-attribute validator, so it must meet the
 * same operation-group, printer-uri position and requesting-user-name rules.
 */
package com.novell.service.iprint.communicators.validation;

import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("ippCloseJobValidator")
public class IPPCloseJobValidator extends IPPRequestValidator {
	@Autowired
	IPPOperationAttributeValidator ippOperationAttributeValidator;

	@Override
	public void validateRequest(IPPRequest ippRequest) throws IPPRequestMalformedException {
		// Calls validateRequest rather than validate, so the delegate's basic checks are not run a
		// second time.
		ippOperationAttributeValidator.validateRequest(ippRequest);
		
	}

}
