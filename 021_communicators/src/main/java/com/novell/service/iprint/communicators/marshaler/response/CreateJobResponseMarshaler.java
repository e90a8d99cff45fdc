/*
 * Response marshaler for job creation. It registers the unsupported-attributes group at position 0
 * and the job-attributes group at position 1, which is the reverse of the close and send-document
 * marshalers.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.UnsupportedAttributeGroupMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class CreateJobResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public CreateJobResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // Gets position 0, and index becomes 1 for the next group.
        attributeGroupMarshalers.add(new UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        // Gets position 1, so the job group runs after the unsupported group.
        attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_RESPONSE));
    }
}
