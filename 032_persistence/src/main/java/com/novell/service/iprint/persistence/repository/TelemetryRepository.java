/*
 * Extends OrientRepository for Telemetry with one accessor that takes no argument and returns a
 * single Telemetry record.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.telemetry.Telemetry;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for Telemetry Details
 * 
 *
 */
public interface TelemetryRepository extends OrientRepository<Telemetry>{

	Telemetry getTelemetryDetails();

}
