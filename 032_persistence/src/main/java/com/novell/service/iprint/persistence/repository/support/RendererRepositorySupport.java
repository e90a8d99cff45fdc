/*
 * Stores Renderer entities in OrientDB and finds them by uuid. Lookups go through the inherited
 * queryOne and queryDistinct helpers. delete opens its own handle from the factory, runs the
 * lookup and the removal in one optimistic transaction, and closes the handle in finally.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.RendererRepository;
import com.orientechnologies.orient.core.id.ORecordId;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RendererRepositorySupport extends AbstractOrientObjectRepository<Renderer> implements RendererRepository {
	
	@Autowired
	public RendererRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
		super(databaseFactory, Renderer.class);
	}

	@Override
	public Renderer findByUuid(String uuid) {
		OSQLSynchQuery<Renderer> findByUuidQuery = new OSQLSynchQuery<Renderer>("SELECT FROM Renderer WHERE uuid = ?");		
		return queryOne(findByUuidQuery, uuid);
	}

	@Override
	public List<String> findDistinctUuid() {
		OSQLSynchQuery<String> selectDistinctUuidQuery = new OSQLSynchQuery<String>("SELECT DISTINCT(uuid) as uuid FROM Renderer");
		// queryDistinct reads the column aliased uuid from each result row, so the alias in the
		// SQL and this name must stay the same.
		return queryDistinct(selectDistinctUuidQuery, "uuid");
	}

	@Override
	public void delete(String id) {
		OSQLSynchQuery<Renderer> findByUuidQuery = new OSQLSynchQuery<Renderer>("SELECT FROM Renderer WHERE uuid = ?");
		Renderer entity = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
	    	List<Renderer> entities = db.query(findByUuidQuery, id);
	    	if(entities != null && !entities.isEmpty()) {
	    		entity = entities.iterator().next();
	    	}
	    	if(entity != null)
	    		db.delete(new ORecordId(entity.getRid()));
	    	db.commit();
		} catch (Exception r) {
			db.rollback();
		} finally {
			db.close();
		}
	}
}
