/*
 * Fills a group from the model object's bean using IPP 2.0 metadata and every mapped non-null
 * property, or adds nothing when the index is UNDEFINED.
 */
package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

public class UnsupportedAttributeGroupMarshaler extends AttributeGroupMarshaler {

	public UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag tag, int index, boolean isResponse) {
		super(tag, index, isResponse);
	}

	@Override
	public void addAttributes() throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPOperationException {

		// Skipping the call for UNDEFINED (-1) leaves the group empty without the no-bean warning
		// that addIPPAttributes would log.
		if(index!=UNDEFINED)
		addIPPAttributes(IPPVersion.VERSION_2_0, null);
		
	}

}
