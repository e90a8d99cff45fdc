/*
 * Keeps mDNS service records in OrientDB. It adds a save that strips record identity first and a
 * name lookup that ignores letter case.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.MdnsServiceRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MdnsServiceRepositorySupport extends AbstractOrientObjectRepository<MdnsServiceRecord> implements MdnsServiceRepository {
	
	@Autowired
	public MdnsServiceRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
		super(databaseFactory, MdnsServiceRecord.class);
	}

	@Override
	public boolean saveAndFlush(MdnsServiceRecord entity) {				
		// The record id and version string are cleared before the inherited saveAndFlush, so any
		// identity the entity carried in is not passed on to the save.
		entity.setRid(null);
		entity.setVersionStr(null);
		return super.saveAndFlush(entity);
	}

	@Override
	public MdnsServiceRecord findByNameIgnoreCase(String name) {
		// Both sides are lower-cased: stored names by toLowerCase() in the query, the argument
		// here, and a null name is bound as null. Example: "Printer-A" matches a stored
		// "printer-a".
		OSQLSynchQuery<MdnsServiceRecord> findByNameQuery = new OSQLSynchQuery<MdnsServiceRecord>("SELECT FROM MdnsServiceRecord WHERE name.toLowerCase() = ?");		
		return queryOne(findByNameQuery, name == null ? null : name.toLowerCase());
	}	
}
