package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for Walkup Configuration
 * 
 *
 */
public interface WalkupConfigRepository extends OrientRepository<WalkupConfiguration>{

}
