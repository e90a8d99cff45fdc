/*
 * Extends OrientRepository for SyncSummary with lookups of the latest summary or of one by Integer
 * sync id. It adds separate saves for user and group SyncActionSummary values and for
 * SyncErrorInformation.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.directory.SyncActionSummary;
import com.novell.service.iprint.components.model.directory.SyncErrorInformation;
import com.novell.service.iprint.components.model.directory.SyncSummary;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

/**
 * Repository for Directory Sync Summary
 * 
 *
 */
public interface SyncSummaryRepository extends OrientRepository<SyncSummary>{
	
	SyncSummary findLatest();
	
	SyncSummary findBySyncId(Integer syncId);
	
	void saveUsers(SyncActionSummary userSummary);
	
	void saveGroups(SyncActionSummary groupSummary);
	
	void saveErrorInfo(SyncErrorInformation errorInfo);

}
