/*
 * Holds one boolean status with a bean getter and setter, and toString prints that field as its
 * only content.
 */
package com.novell.service.iprint.telemetry.rest.dto;

public class TelemetryServiceStatusDTO {

	boolean status;

	public TelemetryServiceStatusDTO() {
	}

	public TelemetryServiceStatusDTO(boolean status) {
		this.status = status;
	}

	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	@Override
	public String toString() {
		return "TelemetryServiceStatusDTO [status=" + status + "]";
	}

}
