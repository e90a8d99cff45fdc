/*
 * Adds no attributes, so the group that marshal creates stays empty.
 */
package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

/**
 * Marshaler for operation response
 *
 */
public class OperationResponseMarshaler extends AttributeGroupMarshaler  {

	public OperationResponseMarshaler(IPPAttributeGroupTag tag, int index, boolean isResponse) {
		super(tag, index, isResponse);
	}

	/**
	 * Because marshal puts an operation-attributes group on the request even when isResponse is
	 * true, an operation tag here creates the empty group on the request and other tags on the
	 * response.
	 */
	@Override
	public void addAttributes() throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPOperationException {
		//No requested attributes in response. 
	}

}
