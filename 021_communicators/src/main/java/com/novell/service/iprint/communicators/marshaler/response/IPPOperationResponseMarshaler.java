/*
 * Base class for all response marshalers. A subclass fills attributeGroupMarshalers in
 * addGroupMarshalers. marshal then runs each registered group marshaler, in list order, against
 * the shared MarshalComposite passed to the constructor. The composite is the only state handed to
 * every group marshaler.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.AttributeGroupMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Маршалинг данных из ответа сервера ipp.
 *
 */
public abstract class IPPOperationResponseMarshaler {

    /**
     * Shared by every group marshaler through marshal. Subclasses also read its object list to
     * decide how many groups to add.
     */
    protected MarshalComposite ippMarshalInfo = null;
    /**
     * Index value that subclasses pass for groups they do not number with their running counter.
     */
    protected int UNDEFINED = -1;
    /**
     * Passed to every group marshaler so it knows it is handling a response.
     */
    protected Boolean IS_RESPONSE = true;
    /**
     * Grows on every addGroupMarshalers call and is never cleared.
     */
    List<AttributeGroupMarshaler> attributeGroupMarshalers = new ArrayList<AttributeGroupMarshaler>();

    public IPPOperationResponseMarshaler(MarshalComposite marshalMetaData) {
        ippMarshalInfo = marshalMetaData;
    }

    /**
     * Implementations must only append to attributeGroupMarshalers. List order becomes execution
     * order.
     */
    public abstract void addGroupMarshalers();

    /**
     * Calling this twice on one instance appends the groups again, so the second run processes
     * each group twice.
     */
    public void marshal() throws MarshalerException, IPPOperationException {
        // Must come before the loop, because the list is empty until the subclass fills it.
        addGroupMarshalers();
        int index = 0;
        // index advances only after a successful marshal. The first failure throws out of the
        // loop, and later groups are skipped.
        while (index < attributeGroupMarshalers.size()) {
            try {
                attributeGroupMarshalers.get(index).marshal(ippMarshalInfo);
                index++;
            } catch (IPPUnsupportedTypeException | InvalidPrinterOrJobException | IPPUnsupportedVersionException | IPPUnsupportedAttributeException | IPPUnsupportedOperationException | IPPInvalidAttributeException | IPPRequestMalformedException e) {
                // The original exception is not passed as the cause, so only its localized message
                // survives. Other declared exceptions propagate unchanged.
                throw new MarshalerException("Error marshaling printer " + e.getLocalizedMessage());
            }
        }
    }
}
