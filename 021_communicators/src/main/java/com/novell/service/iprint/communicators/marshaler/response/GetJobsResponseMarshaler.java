/*
 * Response marshaler for a job listing. It adds one job-attributes group marshaler per object in
 * the marshal info's object list and registers no unsupported-attributes group.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class GetJobsResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public GetJobsResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;

        // One job attribute group per job in the list
        int size = ippMarshalInfo.getObjectList().size();
        for (int i = 0; i < size; i++) {
            // With two jobs, this registers positions 0 and 1. With an empty list, nothing is
            // registered and marshal does no work.
            attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        }
    }

}
