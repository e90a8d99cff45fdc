/*
 * Stores and looks up print jobs in an OrientDB object database for the Job class. Simple lookups
 * build an SQL query and hand it to the inherited queryOne or query helpers. delete, listAllIds
 * and updateJobPrinterInfo each open their own handle from the shared factory, wrap the work in a
 * transaction, roll back on an exception and close the handle in finally. getMaxJobId reads the
 * aggregate without a transaction.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.JobRepository;
import com.orientechnologies.orient.core.id.ORecordId;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JobRepositorySupport extends AbstractOrientObjectRepository<Job> implements JobRepository {
	private static final Logger log = Logger.getLogger(JobRepository.class.getName());
	
	@Autowired
	public JobRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
		super(databaseFactory, Job.class);
	}
	
	@Override
	public Job findOne(Long id) {
		// The inherited queryOne binds id to the single positional parameter; exists relies on it
		// giving null when no Job matches.
		OSQLSynchQuery<Job> findByIdQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE id = ?");		
		return queryOne(findByIdQuery, id);
	}

	@Override
	public boolean exists(Long id) {
		return findOne(id) != null;
	}

	@Override
	public void delete(Long id) {
		OSQLSynchQuery<Job> findByIdQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE id = ?");
		OObjectDatabaseTx db = databaseFactory.db();
    	try {
    		// The lookup and the delete commit together in one optimistic transaction. If anything
    		// throws, a warning is logged and the transaction rolled back, so delete never passes
    		// the exception on.
    		db.begin(OTransaction.TXTYPE.OPTIMISTIC);
	    	Job entity = null;
	    	List<Job> entities = db.query(findByIdQuery, id);
	    	if(entities != null && !entities.isEmpty()) {
	    		// Only the first matching Job is taken, and its stored rid string becomes the
	    		// record id to delete. When no row matches, the commit still runs with nothing
	    		// changed.
	    		entity = entities.iterator().next();
	    	}
	    	if(entity != null)
	    		db.delete(new ORecordId(entity.getRid()));
	    	db.commit();
    	} catch (Exception e) {
			log.warning("Failed to delete the instance in Datastore. " + e.getMessage());
			db.rollback();
		} finally {
			db.close();
		}
	}
	
	@Override
	public Long getMaxJobId() {
		Long id = 0L;
		OSQLSynchQuery<Long> maxIdQuery = new OSQLSynchQuery<Long>("SELECT MAX(id) as max FROM Job");
		OObjectDatabaseTx db = databaseFactory.db();
		List<ODocument> max = db.query(maxIdQuery);
		db.close();
		// With no rows, or no max field in the first document, id stays 0. Example: jobs with ids
		// 3 and 7 give a document whose max is 7, and 7 is returned.
		if(max != null && !max.isEmpty()) {
    		ODocument doc = max.get(0);
    		if(doc != null && doc.containsField("max")) {
    			id = doc.field("max");
    		}
    	}
		// post-increment: the current maximum is returned, not the next id
		return id++;
	}
	
	@Override
	public Job findByNameAndUser(String jobName, String userName) {
		// jobName and userName are bound in that order, and userId is compared with the user name.
		OSQLSynchQuery<Job> findByNameAndUserQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE name = :jobName AND userId = :userName");	
		return queryOne(findByNameAndUserQuery, jobName, userName);
	}
	
	@Override
	public Job findByIdAndUser(Long jobId, String userName) {
		OSQLSynchQuery<Job> findByIdQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE id = :jobId AND userId = :userName");	
		return queryOne(findByIdQuery, jobId, userName);
	}
	
	@Override
	public List<Job> findJobsByUserName(String userName) {
		OSQLSynchQuery<Job> findByUserQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE userId = ?");	
		return query(findByUserQuery, userName);
	}

	@Override
	public List<Job> findPendingJobs() {
		// Pending means any state except HELD, so held jobs are left out.
		OSQLSynchQuery<Job> findPendingQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE NOT state = ?");
		return query(findPendingQuery, JobState.HELD);
	}

	@Override
	public List<Long> listAllIds() {
		OSQLSynchQuery<Long> selectDistinctIdQuery = new OSQLSynchQuery<Long>("SELECT DISTINCT(id) as id FROM Job");
		List<Long> result = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			// NOTX runs the read without a transaction, yet commit and rollback are still called
			// on the same handle.
			db.begin(OTransaction.TXTYPE.NOTX);
			List<ODocument> documents = db.query(selectDistinctIdQuery);
			if(documents != null && !documents.isEmpty()) {
				result = new ArrayList<Long>(documents.size());		
				for (Iterator<ODocument> iterator = documents.iterator(); iterator.hasNext();) {
					ODocument oDocument = iterator.next();
					// The id column is read as a String and parsed to a Long; null or empty values
					// are skipped rather than added.
					String name = oDocument.field("id");
					if(name != null && !name.isEmpty()){
						result.add(Long.parseLong(name));
					}
				}
			}
			db.commit();	    	
		} catch (Exception r) {
			// A failure here is rolled back and swallowed without logging.
			db.rollback();
		} finally {
			db.close();
		}
		// Callers never get null: an empty table, or a failure before the list was built, both
		// yield an empty list.
		return result == null ? new ArrayList<Long>() : result;
	}

	@Override
	public void updateJobPrinterInfo(Long jobId, String printerName) {
		OSQLSynchQuery<Job> findByIdQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE id = :jobId");		
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
	    	Job entity = null;
	    	List<Job> entities = db.query(findByIdQuery, jobId);
	    	if(entities != null && !entities.isEmpty()) {
	    		entity = entities.iterator().next();
	    	}
	    	// When no Job has this id, nothing is saved and the method returns quietly. Errors are
	    	// rolled back without logging or rethrow.
	    	if(entity != null) {
	    		// The printer name is stored in the printerId field.
	    		entity.setPrinterId(printerName);
	    		db.save(entity);
	    	}
	    	db.commit();	    	
		} catch (Exception e) {
			db.rollback();
		} finally {
			db.close();
		}		
	}

	@Override
	public Job findByPSMId(Long jobId) {
		
		OSQLSynchQuery<Job> findByIdQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE psmJobID = ?");	
		// First looks for a Job whose own psmJobID matches.
		Job job = queryOne(findByIdQuery, jobId);
		
		// fall back to searching the job parts
		if(job == null){
			// This query matches a Job in which any jobParts entry has that psmJobID. It only runs
			// when the first query found nothing, so a top-level match wins.
			OSQLSynchQuery<Job> findByPSMIdQuery = new OSQLSynchQuery<Job>("SELECT FROM Job WHERE jobParts CONTAINS (psmJobID = ?)");	
			job = queryOne(findByPSMIdQuery, jobId);
		}
		return job;
	}
	
	
}
