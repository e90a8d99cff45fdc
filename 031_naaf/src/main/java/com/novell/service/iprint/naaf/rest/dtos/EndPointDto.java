package com.novell.service.iprint.naaf.rest.dtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.stereotype.Component;

/**
 * The endpoint of this server at the advanced-authentication server. The Spring bean holds the
 * configured endpoint; other instances carry the server's answers. The secret is read from JSON
 * but never written to it.
 */
@Component
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EndPointDto {

    private String id;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String secret;
    private String endpointName;
    private String serverIp;
    private String event;
    private String statusMsg;
    private int statusCode;

    /**
     * Clears the endpoint, as after unregistering.
     */
    public void emptyValues() {
        id = null;
        secret = null;
        endpointName = null;
        serverIp = null;
        event = null;
        statusMsg = null;
        statusCode = 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
