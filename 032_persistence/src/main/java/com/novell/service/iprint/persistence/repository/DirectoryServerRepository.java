/*
 * Extends OrientRepository for DirectoryServer with a single lookup.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for eDirectory Servers
 * 
 *
 */
public interface DirectoryServerRepository extends OrientRepository<DirectoryServer>{
	
	/**
	 * The identifier is passed as a String, not a numeric key.
	 */
	DirectoryServer findById(String id);

}
