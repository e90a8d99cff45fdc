/*
 * Extends the generic OrientRepository contract for CupsDriver with a lookup by name that returns
 * one driver, and a query that returns name strings.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for CUPS Driver entity
 * 
 *
 */
public interface CupsDriverRepository extends OrientRepository<CupsDriver> {

	CupsDriver findByNameIgnoreCase(String driverName);

	List<String> findDistinctName();
}
