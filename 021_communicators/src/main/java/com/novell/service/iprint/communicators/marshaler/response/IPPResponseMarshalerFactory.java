/*
 * Selects a response marshaler based on the operation recorded on the request inside the
 * MarshalComposite. It returns a new marshaler bound to that composite on every call. The factory
 * itself holds no state, so one registered instance can serve all callers. Callers then invoke
 * marshal on the returned object.
 */
package com.novell.service.iprint.communicators.marshaler.response;

import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;

import java.io.Serializable;

import org.springframework.stereotype.Component;

/**
 * Registered with Spring under the bean name "marshaler".
 */
@Component("marshaler")
public class IPPResponseMarshalerFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    
    /**
     * Выбирает правильный маршалер для ответа
     *
     * @param marshalMetaData
     * @return the response marshaler for the request's operation
     * @throws IPPUnsupportedOperationException
     */
    public IPPOperationResponseMarshaler getResponseMarshaler(MarshalComposite marshalMetaData) throws IPPUnsupportedOperationException {

        // Throws NullPointerException if the composite or its request is null.
        IPPOperationTag operation = marshalMetaData.getRequest().getOperation();
        // Enum constants are compared by identity. A null operation matches no branch and reaches
        // the final throw.
        if (operation == IPPOperationTag.GET_PRINTER_ATTRIBUTES) {
            return new GetPrinterAttributesResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.GET_JOB_ATTRIBUTES) {
            return new GetJobAttributesResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.GET_JOBS) {
            return new GetJobsResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.CREATE_JOB) {
            return new CreateJobResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.SEND_DOCUMENT) {
            return new SendDocumentResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.CANCEL_JOB) {
            return new CancelJobResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.CANCEL_MY_JOBS) {
            // CANCEL_MY_JOBS maps to the marshaler that expects only an unsupported-attributes
            // group.
            return new CancelMyJobResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.PRINT_JOB) {
            return new PrintJobResponseMarshalar(marshalMetaData);
        } else if (operation == IPPOperationTag.CLOSE_JOB) {
            return new CloseJobResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.CUPS_GET_PRINTERS) {
            // CUPS_GET_PRINTERS needs the composite's object list filled before marshal, because
            // the number of printer groups depends on it.
            return new CupsGetPrintersResponseMarshalar(marshalMetaData);
        } else if (operation == IPPOperationTag.IDENTIFY_PRINTER) {
            return new IdentifyPrinterResponseMarshaler(marshalMetaData);
        } else if (operation == IPPOperationTag.VALIDATE_JOB) {
            return new ValidateJobResponseMarshaler(marshalMetaData);
        }

        // Reached for any operation not listed above, including null. In that case no marshaler is
        // created.
        throw new IPPUnsupportedOperationException("Unsupported operation for marshaler");
    }
}
