/*
 * Fills an operation attribute group from the model object's bean, always looking attributes up in
 * the IPP 2.0 metadata rather than under the request's version.
 */
package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

/**
 * Handles marshaling for operation request
 */
public class OperationRequestMarshaler extends AttributeGroupMarshaler  {

	public OperationRequestMarshaler(IPPAttributeGroupTag tag, int index, boolean isResponse) {
		super(tag, index, isResponse);
	}

	/**
	 * With a null list every mapped non-null bean property is used; for a request operation group
	 * addIPPAttributes first adds charset, natural language and the printer or job target.
	 */
	@Override
	public void addAttributes() throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPInvalidAttributeException, IPPOperationException {
		//using 2.0 as default
		addIPPAttributes(IPPVersion.VERSION_2_0, null);
		
	}
}
