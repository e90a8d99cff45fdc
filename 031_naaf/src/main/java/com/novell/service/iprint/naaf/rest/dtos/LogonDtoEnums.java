/*
 * Constants that give the string keys for logon status, process id, reason, message and
 * description.
 */
package com.novell.service.iprint.naaf.rest.dtos;

public enum LogonDtoEnums {

	STATUS("status"),
	LOGON_PROCESS_ID("logon_process_id"),
	REASON("reason"),
	MSG("msg"),
	DESCRIPTION("description");
	
	private String value;
	
	LogonDtoEnums(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
