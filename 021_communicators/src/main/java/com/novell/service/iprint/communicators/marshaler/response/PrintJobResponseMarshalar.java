/*
 * Response marshaler for printing a job. Like the creation marshaler, it registers the
 * unsupported-attributes group at position 0, then the job-attributes group at position 1.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.UnsupportedAttributeGroupMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class PrintJobResponseMarshalar extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public PrintJobResponseMarshalar(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // Post-increment gives this group position 0 and leaves index at 1.
        attributeGroupMarshalers.add(new UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        // Gets position 1 and runs second, after the unsupported group.
        attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_RESPONSE));
    }
}
