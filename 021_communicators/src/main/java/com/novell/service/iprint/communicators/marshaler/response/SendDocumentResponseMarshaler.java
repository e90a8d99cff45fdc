/*
 * Response marshaler for sending a document. It registers the job-attributes group at position 0,
 * then the unsupported-attributes group passed UNDEFINED (-1), matching the close-job layout.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.JobObjectMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.UnsupportedAttributeGroupMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class SendDocumentResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public SendDocumentResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // The job group comes first and gets position 0.
        attributeGroupMarshalers.add(new JobObjectMarshaler(IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        // Runs after the job group because the base loop follows list order. It carries -1 instead
        // of a counted position.
        attributeGroupMarshalers.add(new UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG, UNDEFINED, IS_RESPONSE));
    }
}
