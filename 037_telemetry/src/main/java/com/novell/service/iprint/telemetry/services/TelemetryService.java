/*
 * Contract for fetching the telemetry record that the controller returns as JSON.
 */
package com.novell.service.iprint.telemetry.services;

import com.novell.service.iprint.components.model.telemetry.Telemetry;

public interface TelemetryService {

	Telemetry getTelemetryDetails();
}
