/*
 * Fills a printer attribute group with just the attributes the client asked for, read from the
 * request's operation attributes, using the request's IPP version for metadata lookups.
 */
package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

/**
 * Marshaler for PrinterResponse. Supports behavior based on requested attributes in request
 *
 */
public class PrinterResponseMarshaler extends AttributeGroupMarshaler  {

	public PrinterResponseMarshaler(IPPAttributeGroupTag tag, int index, boolean isResponse) {
		super(tag, index, isResponse);
	}

	@Override
	public void addAttributes() throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPInvalidAttributeException, IPPOperationException, IPPRequestMalformedException {
		
		IPPVersion requestedVersion = ippMarshalInfo.getRequest().getVersion();
		// Wrapping the raw request gives access to its operation attributes and its
		// requested-attribute list.
		IPPRequestBean request = new IPPRequestBean(this.ippMarshalInfo.getRequest());
		/**
		 * Modify the requested attribute list before marshaling
		 */
		request.modifyRequestedAttributes();
		// A requested name is added only if the metadata knows it for this version, the bean has
		// the mapped property and the group lacks it; a null list falls back to all mapped
		// non-null properties.
		addIPPAttributes(requestedVersion,request.getOperationAttributes().getRequestedAttributes());

	}
}
