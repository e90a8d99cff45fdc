/*
 * Constants that map each endpoint field or event to the string key it stands for; getValue
 * returns the key given to the constant.
 */
package com.novell.service.iprint.naaf.rest.dtos;

public enum EndPointDtoEnums {

	SERVER_IP("serverIp"),
	ENDPOINT_ID("id"),
	ENDPOINT_NAME("endpointName"),
	ENDPOINT_SECRET("secret"),
	EVENT_NAME("event"),
	ENABLED("enabled"),
	DISABLED("disabled"),
	NAME("NAME"),
	IS_ENABLED("is_enabled"),
	ENDPOINT_SESSION_ID("endpoint_session_id");
	
	private String value;
	
	EndPointDtoEnums(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
