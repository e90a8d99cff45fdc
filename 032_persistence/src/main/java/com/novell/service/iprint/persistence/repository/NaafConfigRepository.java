/*
 * Extends OrientRepository for NaafConfigInfo with retrieve, update and delete of the whole config
 * and a configured flag. NaafAuthInfo is read and written separately.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.naaf.NaafAuthInfo;
import com.novell.service.iprint.components.model.naaf.NaafConfigInfo;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for NAAF Config
 * 
 *
 */
public interface NaafConfigRepository extends OrientRepository<NaafConfigInfo>{
	
	boolean isConfigured();

	NaafConfigInfo retreiveNaafConfig();

	boolean updateNaafConfig(NaafConfigInfo configInfo);

	void deleteNaafConfig();

	void updateAuthInfo(NaafAuthInfo authInfo);
	
	NaafAuthInfo retreiveNaafAuthInfo();

}
