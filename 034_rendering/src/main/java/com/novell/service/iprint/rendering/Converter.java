package com.novell.service.iprint.rendering;

import com.novell.service.iprint.components.bean.email.JobPart;

public interface Converter {
    /**
     * Convert the document to intermediate pdf file
     * @param part
     */
    void convert2pdf(JobPart part) throws UnsupportedOperationException;
            
    /**
     * Convert the document as per the requested Media-type
     * @param part
     */
    void convert(JobPart part);
}
