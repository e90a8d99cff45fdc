/*
 * Extends OrientRepository for MdnsServiceRecord with one lookup that returns a single record for
 * a name string.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for MDNS Service Records
 * 
 *
 */
public interface MdnsServiceRepository extends OrientRepository<MdnsServiceRecord>{
	
	MdnsServiceRecord findByNameIgnoreCase(String name);

}
