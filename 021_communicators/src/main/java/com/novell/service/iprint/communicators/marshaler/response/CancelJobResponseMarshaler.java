/*
 * Response marshaler for job cancellation. It registers no group marshalers, so the inherited
 * marshal loop finds an empty list and finishes without processing anything.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.MarshalComposite;

public class CancelJobResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public CancelJobResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        // No groups, just operation level arguments
    }
}
