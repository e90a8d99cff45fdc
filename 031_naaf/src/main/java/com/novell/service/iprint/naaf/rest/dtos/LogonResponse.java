/*
 * Jackson-bound result of a logon step. It carries the current and completed methods, the process
 * id, a Status value and user names. The @JsonProperty names on the fields and accessors tie each
 * one to its snake_case JSON key. Null fields, including the lists that start as null, are left
 * out when the object is written.
 */
package com.novell.service.iprint.naaf.rest.dtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "current_method",
    "logon_process_id",
    "event_name",
    "status",
    "reason",
    "user_dn",
    "user_cn",
    "completed_methods",
    "chains"
})
public class LogonResponse {

    @JsonProperty("current_method")
    private String currentMethod;
    @JsonProperty("logon_process_id")
    private String logonProcessId;
    @JsonProperty("event_name")
    private String eventName;
    @JsonProperty("status")
    private Status status;
    @JsonProperty("reason")
    private String reason;
    @JsonProperty("user_dn")
    private String userDn;
    @JsonProperty("user_cn")
    private String userCn;
    // description and msg are not in @JsonPropertyOrder, so Jackson writes them after the listed
    // properties.
    @JsonProperty("description")
    private String description;
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("completed_methods")
    private List<String> completedMethods = null;
    @JsonProperty("chains")
    private List<Chain> chains = null;
    // This field has no accessor, so Jackson reads and writes it only through the field
    // annotation.
    @JsonProperty("errors")
    private List<String> errors = null;

    @JsonProperty("current_method")
    public String getCurrentMethod() {
        return currentMethod;
    }

    @JsonProperty("current_method")
    public void setCurrentMethod(String currentMethod) {
        this.currentMethod = currentMethod;
    }

    @JsonProperty("logon_process_id")
    public String getLogonProcessId() {
        return logonProcessId;
    }

    @JsonProperty("logon_process_id")
    public void setLogonProcessId(String logonProcessId) {
        this.logonProcessId = logonProcessId;
    }

    @JsonProperty("event_name")
    public String getEventName() {
        return eventName;
    }

    @JsonProperty("event_name")
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @JsonProperty("status")
    public Status getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Status status) {
        this.status = status;
    }

    @JsonProperty("reason")
    public String getReason() {
        return reason;
    }

    @JsonProperty("reason")
    public void setReason(String reason) {
        this.reason = reason;
    }

    @JsonProperty("user_dn")
    public String getUserDn() {
        return userDn;
    }

    @JsonProperty("user_dn")
    public void setUserDn(String userDn) {
        this.userDn = userDn;
    }

    @JsonProperty("user_cn")
    public String getUserCn() {
        return userCn;
    }

    @JsonProperty("user_cn")
    public void setUserCn(String userCn) {
        this.userCn = userCn;
    }

	// The lower-case accessor names do not matter to Jackson, because the annotation fixes the key
	// as description.
	@JsonProperty("description")
	public String getdescription() {
		return description;
	}

	@JsonProperty("description")
	public void setdescription(String description) {
		this.description = description;
	}

	// The annotation binds these accessors to the msg key whatever the method names are.
	@JsonProperty("msg")
	public String getmsg() {
		return msg;
	}

	@JsonProperty("msg")
	public void setmsg(String msg) {
		this.msg = msg;
	}
    
    @JsonProperty("completed_methods")
    public List<String> getCompletedMethods() {
        return completedMethods;
    }

    @JsonProperty("completed_methods")
    public void setCompletedMethods(List<String> completedMethods) {
        this.completedMethods = completedMethods;
    }

    @JsonProperty("chains")
    public List<Chain> getChains() {
        return chains;
    }

    @JsonProperty("chains")
    public void setChains(List<Chain> chains) {
        this.chains = chains;
    }

    // Jackson maps a status string to a constant by its exact name. With default settings, a value
    // other than these four names makes deserialization fail.
    public enum Status {
        OK,
    	MORE_DATA,
    	NEXT,
        FAILED;

    }

}
