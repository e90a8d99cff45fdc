/*
 * Generic repository base that runs CRUD and query operations for one domain class, using a handle
 * from OrientObjectDatabaseFactory.db(). Each method begins its own transaction, commits it and
 * closes the handle in a finally block, so no handle outlives a call. Writes use optimistic
 * transactions; save and saveAndGet retry up to five times on ONeedRetryException. Entity reads
 * use NOTX and return detached objects, so results stay usable after the handle closes. Failures
 * are logged or swallowed and show up as false, null, zero or an empty list instead of being
 * thrown.
 */
package com.novell.service.iprint.persistence.orientdb.repository.support;

import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;
import com.orientechnologies.common.concur.ONeedRetryException;
import com.orientechnologies.orient.core.id.ORecordId;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public abstract class AbstractOrientObjectRepository<T> implements OrientRepository<T> {

	protected static final Logger log = Logger.getLogger(OrientRepository.class.getName());
	
	protected final OrientObjectDatabaseFactory databaseFactory;
	/**
	 * Selects the records that count, deleteAll and findAll work on.
	 */
	protected final Class<T> domainClass;
	
	/**
     * Creates a new instance of {@link AbstractOrientObjectRepository} with the
     * {@link OrientObjectDatabaseFactory} and the domain class.
     */
	public AbstractOrientObjectRepository(
            OrientObjectDatabaseFactory databaseFactory, Class<T> domainClass) {
        this.databaseFactory = databaseFactory;
        this.domainClass = domainClass;
    }

	/**
	 * Returns true only when attachAndSave gives a non-null object and the commit succeeds. A null
	 * entity returns false at once.
	 */
	@Override
	public boolean save(T entity) {
		if(entity == null) return false;
		
	    boolean result	= false;
		int maxRetries = 5;
		boolean retry = true;
		// Example: five straight ONeedRetryException conflicts take maxRetries from 5 to 0 and end
		// the loop with result still false.
		while(retry && maxRetries>0){
			OObjectDatabaseTx db = databaseFactory.db();
			try{
				// save with default optimistic strategy
				db.begin(OTransaction.TXTYPE.OPTIMISTIC);
				T resultobj = (T) db.attachAndSave(entity);
				db.commit();
				if(resultobj!= null)
					result = true;
				retry=false;
			} catch(ONeedRetryException e){
				log.info("Entity has been updated by parallel thread. Attempting to reload and save.");
				// The next pass calls databaseFactory.db() again, which opens a new handle because
				// this one is closed in finally.
				maxRetries--;
			} catch(Exception e){
				log.warning("Failed to save the instance in Datastore. "+ e.getMessage());
				// Any other error ends the loop without retrying, and result stays false.
				retry = false;
				db.rollback();
			}finally {
				// Close the connection
				db.close();
			}
		}

		
		return result;
	}

	/**
	 * Like save, but returns the detached saved entity. It returns null for null input, for a
	 * non-retryable error, or after five conflicts.
	 */
	@Override
	public <S extends T> S saveAndGet(S entity) {
		if(entity == null) return null;
		
		S result = null;
		int maxRetries = 5;
		boolean retry = true;
		while(retry && maxRetries>0){
		
			OObjectDatabaseTx db = databaseFactory.db();
			try{
				// save with default optimistic strategy
				db.begin(OTransaction.TXTYPE.OPTIMISTIC);
				result = db.attachAndSave(entity);
				// Detached before commit and close so the returned object does not depend on the
				// handle.
				result = db.detachAll(result, true);
				db.commit();
				retry=false;
			} catch(ONeedRetryException e){
				log.info("Entity has been updated by parallel thread. Attempting to reload and save.");
				// Cleared so that using up every retry returns null instead of a leftover attach
				// result.
				result = null;
				maxRetries--;
			} catch(Exception e){
				log.warning("Failed to save the instance in Datastore. "+ e.getMessage());
				result = null;
				retry = false;
				db.rollback();
			}finally {
				// Close the connection
				db.close();
			}
		}

		
		return result;
	}
	
	/**
	 * Performs no separate flush and behaves exactly like save.
	 */
	@Override
	public boolean saveAndFlush(T entity) {
		return save(entity);
	}

	/**
	 * id must be a record-id string that ORecordId can parse. A null or empty id returns null, and
	 * any load error is swallowed and also returns null.
	 */
	@Override
	public T findOne(String id) {
		if (id != null && !id.isEmpty()) {
			T result = null;
			OObjectDatabaseTx db = databaseFactory.db();
			try{
				db.begin(OTransaction.TXTYPE.NOTX);
				result = db.load(new ORecordId(id));
				result = db.detach(result, true);
				db.commit();
			}catch(Exception e){
				db.rollback();
			}finally {
				db.close();
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Loads the whole record just to test whether it exists, so any findOne failure also reads as
	 * absent.
	 */
	@Override
	public boolean exists(String id) {
		return findOne(id) != null;
	}

	@Override
	public long count() {
		OObjectDatabaseTx db = databaseFactory.db();
		long count = 0;
		try{
			db.begin(OTransaction.TXTYPE.NOTX);
			count = db.countClass(domainClass);
			db.commit();
		}catch(Exception e){
			db.rollback();
		} finally {
			db.close();
		}
		return  count;
	}

	/**
	 * Errors are logged and rolled back, not rethrown, so callers cannot tell a failed delete from
	 * a successful one.
	 */
	@Override
	public void delete(String id) {
		if (id != null && !id.isEmpty()) {
			OObjectDatabaseTx db = databaseFactory.db();
			try{
				db.begin(OTransaction.TXTYPE.OPTIMISTIC);
				db.delete(new ORecordId(id));
				db.commit();
			}catch(Exception e){
				log.warning("Failed to delete the instance in Datastore. "+ e.getMessage());
				db.rollback();
			} finally {
				db.close();
			}
		}
	}

	@Override
	public void delete(T entity) {
		// Same handling as delete by id; a null entity is ignored.
		if (entity != null) {
			OObjectDatabaseTx db = databaseFactory.db();
			try{
				db.begin(OTransaction.TXTYPE.OPTIMISTIC);
				db.delete(entity);
				db.commit();
			}catch(Exception e){
				log.warning("Failed to delete the instance in Datastore. "+ e.getMessage());
				db.rollback();
			} finally {
				db.close();
			}
		}
	}

	@Override
	public void deleteAll() {
		OObjectDatabaseTx db = databaseFactory.db();
		try{
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			// All deletes share one optimistic transaction, so an error partway rolls back the
			// deletes already made.
			for(T t: db.browseClass(domainClass))
				db.delete(t);
			db.commit();
		}catch(Exception e){
			log.warning("Failed to delete the instance in Datastore. "+ e.getMessage());
			db.rollback();
		} finally {
			db.close();
		}
	}

	@Override
	public List<T> findAll() {
		List<T> result = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try{
			db.begin(OTransaction.TXTYPE.NOTX);
			long count = db.countClass(domainClass);
			if(count>0){
				// Capacity comes from countClass; for example, 3 records give an ArrayList of
				// capacity 3.
				result = new ArrayList<T>((int) count);
				// Fetch plan *:-1 loads linked records at unlimited depth, so detachAll copies the
				// full object graph.
				for(T entity : db.browseClass(domainClass).setFetchPlan("*:-1")){
					// Detach and add to result
					entity = db.detachAll(entity, true);
					result.add(entity);
				}
			}
			db.commit();
		}catch(Exception e){
			db.rollback();
		} finally {
			db.close();
		}
		
		// Never returns null: an empty class or an error gives a new empty list.
		return  result == null? new ArrayList<T>() : result;
	}

	@Override
	public List<T> query(OSQLSynchQuery<T> query, Object... arguments) {
		List<T> result = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try{
			db.begin(OTransaction.TXTYPE.NOTX);
			// Uses the same full-depth fetch plan as findAll, set on the caller's query before it
			// runs.
			List<T> entities = db.query(query.setFetchPlan("*:-1"), arguments);
			if (entities != null && ! entities.isEmpty()) {
				result = new ArrayList<>(entities.size());
				for (T entity : entities) {
					entity = db.detachAll(entity, true);
					result.add(entity);
				}
			}
			db.commit();
		}catch(Exception e){
			db.rollback();
		} finally {
			db.close();
		}

		return  result == null? new ArrayList<T>() : result;
	}
	
	@Override
	public T queryOne(OSQLSynchQuery<T> query, Object... arguments) {
		// Only the first match is detached and returned. Further matches are ignored, and no match
		// or an error gives null.
		if (query == null) {
			return null;
		}
		T entity = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try{
			db.begin(OTransaction.TXTYPE.NOTX);
			List<T> entities = db.query(query.setFetchPlan("*:-1"), arguments);
			if (entities != null && ! entities.isEmpty()) {
				entity = entities.iterator().next();
				entity = db.detachAll(entity, true);
			}
			db.commit();
		} catch(Exception e){
			db.rollback();
		} finally {
			db.close();
		}
		
		return entity;
	}


    /**
     * Collects the named field from each returned document and skips null and empty values.
     * Duplicates are kept as returned, so distinctness depends on the query text. Invalid
     * arguments return null, but an error returns an empty list.
     */
    public List<String> queryDistinct(OSQLSynchQuery<String> query, String queryFieldName, Object... arguments) {
        if(query == null || queryFieldName == null || queryFieldName.isEmpty()) return null;

		List<String> result = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try{
			db.begin(OTransaction.TXTYPE.NOTX);
			List<ODocument> documents = db.query(query,
                    arguments);
			if(documents != null && !documents.isEmpty()){
			    result = new ArrayList<>(documents.size());
                Iterator<ODocument> iterator = documents.iterator();
                while (iterator.hasNext()) {
                    ODocument oDocument = iterator.next();
                    // A document that lacks the field gives null and is skipped below.
                    String name = oDocument.field(queryFieldName);
                    if (name != null && ! name.isEmpty()) {
                        result.add(name);
                    }
                }
            }
			db.commit();
		}catch(Exception e){
			db.rollback();
		} finally {
			db.close();
		}

		return  result == null? new ArrayList<String>() : result;
	}

}
