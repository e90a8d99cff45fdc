/*
 * Extends OrientRepository for SyncObject with paged queries keyed by an Integer sync id, where
 * each narrower query adds a SyncObjectType filter and then a SyncAction filter. It also declares
 * a delete keyed by sync id.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.directory.SyncAction;
import com.novell.service.iprint.components.model.directory.SyncObject;
import com.novell.service.iprint.components.model.directory.SyncObjectType;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for Sync Object entity
 * 
 *
 */
public interface SyncObjectRepository extends OrientRepository<SyncObject>{
	
	void deleteOldObjects(Integer syncId);
	
	/**
	 * The offset is a Long and the limit an Integer; every paged query takes them last, in that
	 * order.
	 */
	List<SyncObject> findBySyncId(Integer syncId, Long offset, Integer limit);
	
	List<SyncObject> findBySyncIdAndType(Integer syncId, SyncObjectType objectType, Long offset, Integer limit);
	
	List<SyncObject> findBySyncIdAndTypeAndAction(Integer syncId, SyncObjectType objectType, SyncAction objectAction, Long offset, Integer limit);

}
