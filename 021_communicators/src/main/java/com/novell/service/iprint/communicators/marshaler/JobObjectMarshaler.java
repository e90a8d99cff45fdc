/*
 * Fills a job attribute group from the bean of the model object at this marshaler's index, looking
 * attributes up under the request's IPP version.
 */
package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

/**
 * Marshaler for job attribute groups
 */
public class JobObjectMarshaler extends AttributeGroupMarshaler  {

	public JobObjectMarshaler(IPPAttributeGroupTag tag, int index, boolean isResponse) {
		super(tag, index, isResponse);
	}

	@Override
	public void addAttributes() throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPOperationException {
		
		// ippMarshalInfo is only set by marshal, so this method must be reached through marshal
		// and not called on its own.
		IPPVersion requestedVersion = this.ippMarshalInfo.getRequest().getVersion();
		// Passing null makes addIPPAttributes use every bean property that the metadata maps to an
		// IPP name and whose value is non-null.
		addIPPAttributes(requestedVersion,null);
	}

}
