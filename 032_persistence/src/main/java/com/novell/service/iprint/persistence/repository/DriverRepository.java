/*
 * Extends OrientRepository for Driver with single-record lookups and a query that returns name
 * strings instead of entities.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.email.IdsRepositoryName;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for Driver entity
 * 
 *
 */
public interface DriverRepository extends OrientRepository<Driver>{
	
	Driver findByNameIgnoreCase(String driverName);
	
	/**
	 * Matches on the driver name together with an IdsRepositoryName value, not on the name alone.
	 */
	Driver findByNameAndIdsRepositoryName(String name, IdsRepositoryName idsRepositoryName);

	List<String> findDistinctName();

}
