/*
 * Response marshaler for the printer-list query. It adds one printer-attributes group marshaler
 * for each object in the marshal info's object list, followed by one unsupported-attributes group
 * marshaler.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.PrinterResponseMarshaler;
import com.novell.service.iprint.communicators.marshaler.UnsupportedAttributeGroupMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class CupsGetPrintersResponseMarshalar extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public CupsGetPrintersResponseMarshalar(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // The object count is read once, so the number of printer groups is fixed before the loop
        // starts.
        int size = ippMarshalInfo.getObjectList().size();
        // With three printers, this registers positions 0, 1 and 2. With an empty list, it
        // registers none.
        for (int i = 0; i < size; i++) {
            attributeGroupMarshalers.add(new PrinterResponseMarshaler(IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        }
        // Added after every printer group, with UNDEFINED (-1) as its index. It is present even
        // when there are zero printers.
        attributeGroupMarshalers.add(new UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG, UNDEFINED, IS_RESPONSE));
    }
}
