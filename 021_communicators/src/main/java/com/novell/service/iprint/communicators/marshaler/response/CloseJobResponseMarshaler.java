/*
 * Response marshaler for closing a job. It registers a job-attributes group marshaler at position
 * 0, then an unsupported-attributes group marshaler with no counted position.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.UnsupportedAttributeGroupMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class CloseJobResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public CloseJobResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // The job group is registered first and gets position 0 from the post-increment.
        attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        // Instead of a counted position, this passes UNDEFINED, which is -1, as the index. It
        // still runs second because the base loop follows list order.
        attributeGroupMarshalers.add(new UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG, UNDEFINED, IS_RESPONSE));
    }
}
