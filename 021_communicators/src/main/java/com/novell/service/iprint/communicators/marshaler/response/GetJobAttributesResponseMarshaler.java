/*
 * Response marshaler for a single job's attributes. It registers exactly one job-attributes group
 * marshaler at position 0, and no unsupported-attributes group.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class GetJobAttributesResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public GetJobAttributesResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // Position 0 is the only group this response processes.
        attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_RESPONSE));
    }
}
