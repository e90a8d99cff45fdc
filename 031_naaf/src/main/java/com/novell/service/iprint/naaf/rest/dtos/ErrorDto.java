/*
 * Jackson-mapped error body of a status string followed by a list of Error entries, each holding a
 * description. Null fields are omitted, so an unset errors list produces no errors key.
 */
package com.novell.service.iprint.naaf.rest.dtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "status",
    "errors"
})
public class ErrorDto {

    @JsonProperty("status")
    private String status;
    // Inside this package the name Error resolves to the class beside this one rather than
    // java.lang.Error; the list starts null and the getter hands back the stored reference.
    @JsonProperty("errors")
    private List<Error> errors = null;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("errors")
    public List<Error> getErrors() {
        return errors;
    }

    @JsonProperty("errors")
    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }
}
