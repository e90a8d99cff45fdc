/*
 * Response marshaler for identifying a printer. It registers a single operation-attributes group
 * marshaler, with UNDEFINED as its index, and no job, printer or unsupported-attributes groups.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.OperationResponseMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class IdentifyPrinterResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public IdentifyPrinterResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        // This is the only group for this response. It uses -1 as its index instead of a counted
        // position.
        attributeGroupMarshalers.add(new OperationResponseMarshaler(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, UNDEFINED, IS_RESPONSE));
    }
}
