/*
 * Contract for running one external command described by ProcessSettings and returning its exit
 * code and output.
 */
package com.novell.service.iprint.telemetry.services;

import com.novell.service.iprint.telemetry.services.impl.helpers.ProcessResults;
import com.novell.service.iprint.telemetry.services.impl.helpers.ProcessSettings;

public interface ProcessService {

	ProcessResults exec(ProcessSettings settings);
}
