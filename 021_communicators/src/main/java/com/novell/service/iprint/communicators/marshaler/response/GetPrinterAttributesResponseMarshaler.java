/*
 * Response marshaler for a printer's attributes. It registers one printer-attributes group at
 * position 0, followed by an unsupported-attributes group passed UNDEFINED (-1) as its index.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.PrinterResponseMarshaler;
import com.novell.service.iprint.communicators.marshaler.UnsupportedAttributeGroupMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

public class GetPrinterAttributesResponseMarshaler extends IPPOperationResponseMarshaler {

    /**
     * @param marshalMetaData
     */
    public GetPrinterAttributesResponseMarshaler(MarshalComposite marshalMetaData) {
        super(marshalMetaData);
    }

    @Override
    public void addGroupMarshalers() {
        int index = 0;
        // The printer group is registered first and gets position 0.
        attributeGroupMarshalers.add(new PrinterResponseMarshaler(IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG, index++, IS_RESPONSE));
        // Registered second, so it runs after the printer group, but with -1 rather than a counted
        // position.
        attributeGroupMarshalers.add(new UnsupportedAttributeGroupMarshaler(IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG, UNDEFINED, IS_RESPONSE));
    }

}
