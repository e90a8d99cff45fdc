/*
 * Treats the NaafConfigInfo class as a single stored configuration: the readers take the first
 * entry of findAll, isConfigured counts records, deleteNaafConfig removes them all, and
 * updateAuthInfo replaces the auth part of the first record inside a transaction.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.naaf.NaafAuthInfo;
import com.novell.service.iprint.components.model.naaf.NaafConfigInfo;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.NaafConfigRepository;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("NaafConfigRepository")
public class NaafConfigRepositorySupport extends AbstractOrientObjectRepository<NaafConfigInfo> implements NaafConfigRepository {
		
	@Autowired
	public NaafConfigRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
		super(databaseFactory, NaafConfigInfo.class);
	}
	
	@Override
	public NaafConfigInfo retreiveNaafConfig() {
		// Returns the first stored record, or null when none exist; if several exist, the order of
		// findAll decides which one is returned.
		List<NaafConfigInfo> result = super.findAll();		
		if(!result.isEmpty() && result.size() > 0) {
			return result.get(0);
		}				
		return null;
	}

	@Override
	public NaafAuthInfo retreiveNaafAuthInfo() {
		List<NaafConfigInfo> result = super.findAll();		
		if(!result.isEmpty() && result.size() > 0) {
			NaafConfigInfo data = result.get(0);
			// Only the auth part of the first record is returned; null comes back when no
			// configuration is stored.
			return data.getAuth();
		}				
		return null;
	}

	@Override
	public boolean updateNaafConfig(NaafConfigInfo info) {
		// Delegates to the inherited save, so whether this inserts or updates depends on the base
		// class.
		return super.save(info);
	}

	@Override
	public boolean isConfigured() {
		return super.count() > 0;
	}

	@Override
	public void deleteNaafConfig() {
		super.deleteAll();
	}

	@Override
	public void updateAuthInfo(NaafAuthInfo info) {
		// A null argument returns before any database handle is opened.
		if(info == null)
			return;
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);	    	
	    	// The "*:-1" fetch plan loads linked fields to unlimited depth, so the entity's whole
	    	// graph is in memory before its auth is replaced and saved.
	    	Iterator<NaafConfigInfo> dataIterator = db.browseClass(domainClass).setFetchPlan("*:-1");
	    	if(dataIterator != null && dataIterator.hasNext()) {
	    		NaafConfigInfo entity = dataIterator.next();
		    	entity.setAuth(info);
		    	db.save(entity);	    	
	    	}
	    	db.commit();	    	
		} catch (Exception r) {
			db.rollback();
		} finally {
			db.close();
		}
		
	}
}
