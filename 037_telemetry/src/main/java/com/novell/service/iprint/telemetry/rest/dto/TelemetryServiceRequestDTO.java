/*
 * Body of the setTelemetry request. status chooses whether the schedule script gets "add" or
 * "remove". A false telemetryAgreement makes the controller record that the admin was prompted.
 */
package com.novell.service.iprint.telemetry.rest.dto;

public class TelemetryServiceRequestDTO {

	boolean status;
	boolean telemetryAgreement;
	
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public boolean isTelemetryAgreement() {
		return telemetryAgreement;
	}
	public void setTelemetryAgreement(boolean telemetryAgreement) {
		this.telemetryAgreement = telemetryAgreement;
	}
	@Override
	public String toString() {
		return "TelemetryServiceRequestData [status=" + status + ", telemetryAgreement=" + telemetryAgreement + "]";
	}

}
