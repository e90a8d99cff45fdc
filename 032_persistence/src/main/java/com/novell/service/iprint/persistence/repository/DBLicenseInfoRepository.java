/*
 * Extends OrientRepository for DBLicenseInfo with read accessors: two String values, two boolean
 * flags and the whole DBLicenseInfo record. None of them takes an argument.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.DBLicenseInfo;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for Licence Information
 * 
 *
 */
public interface DBLicenseInfoRepository extends OrientRepository<DBLicenseInfo>{
	
	String getLicenseExpirationDate();
	
	boolean hasEvaluationStartedInDesktop();
	
	String getLicenseSignature();
	
	DBLicenseInfo getLicense();
	
	boolean hasUserAcceptedExpiry();

}
