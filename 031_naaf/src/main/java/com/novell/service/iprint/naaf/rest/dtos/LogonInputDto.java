/*
 * Jackson-bound body that pairs a card Response with an endpoint session id. Fields left null are
 * left out of the written JSON, and the two properties are written in the order listed below.
 */
package com.novell.service.iprint.naaf.rest.dtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "response",
    "endpoint_session_id"
})
public class LogonInputDto {

    // Nested object; when it is set it is written as a JSON object holding card_uid.
    @JsonProperty("response")
    private Response response;
    @JsonProperty("endpoint_session_id")
    private String endpointSessionId;
    
    @JsonProperty("response")
    public Response getResponse() {
        return response;
    }

    @JsonProperty("response")
    public void setResponse(Response response) {
        this.response = response;
    }

    @JsonProperty("endpoint_session_id")
    public String getEndpointSessionId() {
        return endpointSessionId;
    }

    @JsonProperty("endpoint_session_id")
    public void setEndpointSessionId(String endpointSessionId) {
        this.endpointSessionId = endpointSessionId;
    }
}
