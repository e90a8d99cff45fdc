/*
 * Jackson data bean with a single property, written as content_type and omitted when null. Jackson
 * uses the empty constructor to create it while reading; the other constructor sets the type
 * directly.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * A document MIME type the printer accepts, e.g. application/pdf.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class SupportedContentType {
    private String contentType;

    public SupportedContentType() {
    }

    public SupportedContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Readable debug text, not the JSON form.
     */
    @Override
    public String toString() {
        return "SupportedContentType{" +
                "contentType='" + contentType + '\'' +
                '}';
    }
}
