package com.novell.service.iprint.rest.dto;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;

import org.springframework.hateoas.RepresentationModel;
import org.springframework.http.HttpStatus;

/**
 * Outcome of one operation on a named resource: HTTP status (kept as its number), server code and
 * message.
 */
public class OperationStatusDto extends RepresentationModel<OperationStatusDto> {
	private String name;
	private int httpStatus;
	private int serverCode;
	private String statusMessage;

	public OperationStatusDto() {
	}

	public OperationStatusDto(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(HttpStatus httpStatus) {
		this.httpStatus = httpStatus.value();
	}

	public int getServerCode() {
		return serverCode;
	}

	public void setServerCode(int serverCode) {
		this.serverCode = serverCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * Sets the status and its name as the message.
	 */
	public void setOperationStatusInfo(HttpStatus status) {
		setHttpStatus(status);
		statusMessage = status.name();
	}

	/**
	 * Sets 404 for a missing entity and 500 for any other failure, with the exception's message
	 * (its class name when it has none).
	 */
	public void setOperationStatusInfo(Exception e) {
		setHttpStatus(e instanceof EntityNotFoundException ? HttpStatus.NOT_FOUND : HttpStatus.INTERNAL_SERVER_ERROR);
		statusMessage = (e.getMessage() != null) ? e.getMessage() : e.getClass().getSimpleName();
	}
}
