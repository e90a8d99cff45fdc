/*
 * Persists PrintJob entities, takes new ids from the database sequence "jidseq", and saves each
 * job together with its IPP description and template in one optimistic transaction that is retried
 * on write conflicts. The remaining methods are finders by id, user, printer, phase and age; the
 * id-only queries go through getIds, which reads the "id" field of each result document.
 * saveAndFlush routes to this class's save, while saveAndGet only fills in a missing id and then
 * hands off to the base class.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.JobPhase;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.PrintJobRepository;
import com.orientechnologies.common.concur.ONeedRetryException;
import com.orientechnologies.orient.core.metadata.sequence.OSequence;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PrintJobRepositorySupport extends AbstractOrientObjectRepository<PrintJob> implements PrintJobRepository  {
			
	/**
	 * Serialises the sequence's next() calls across threads that share this repository instance.
	 */
	private Lock lock = new ReentrantLock();
		
	@Autowired
	public PrintJobRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
		super(databaseFactory, PrintJob.class);
	}
	
	@Override
	public boolean save(PrintJob entity) {
    	// A null entity returns false without touching the database.
    	if (entity == null) {
    	    return false;
    	}

    	// The id is assigned once, before the retry loop, so every attempt saves the same id.
    	if (entity.getId() == null) {
    		entity.setId(generateId());
    	}
    	
    	boolean result = false;
    	int maxRetries = 5;
    	
    	boolean retry = true;
    	// Allows up to five attempts, each with a fresh database handle and transaction.
    	while( retry  && maxRetries > 0) {
    		OObjectDatabaseTx db = databaseFactory.db();
    		try {
    	    	db.begin(OTransaction.TXTYPE.OPTIMISTIC);
    	    	IPPJobDescription ippJobDescription = null;
    	    	IPPJobTemplate ippJobTemplate = null;
    	    	IPPJobAttributes ippJobAttributes = entity.getIppJobAttributes();	    	
    	    	if(ippJobAttributes != null) {
        	    	ippJobDescription = entity.getIppJobAttributes().getIppJobDescription();
        	    	ippJobTemplate = entity.getIppJobAttributes().getIppJobTemplate();
    	    	}	    	
    	    	// The job, its description and its template are attached in the same transaction,
    	    	// so they commit or fail together.
    	    	PrintJob resultobj = db.attachAndSave(entity);
    	    	if(ippJobDescription != null)
    	    		db.attachAndSave(ippJobDescription);
    	    	if(ippJobTemplate != null)
    	    		db.attachAndSave(ippJobTemplate);
    	    	if(resultobj != null)
    	    		result = true;
    	    	db.commit();
    	    	retry = false;
    		} catch(ONeedRetryException e) {
    			log.info("Entity has been updated by parallel thread. Attempting to reload and save.");
    			maxRetries--;
    		} catch (Exception e) {
    			log.warning("Failed to save the instance in Datastore. " + e.getMessage());    			
    			retry = false;
    			db.rollback();
    		} finally {
    			db.close();
    		}
    	}
    	return result;
	}

	@Override
	public <S extends PrintJob> S saveAndGet(S entity) {
    	if (entity.getId() == null) {
    		entity.setId(generateId());
    	}
		return super.saveAndGet(entity);
	}
	
	@Override
	public boolean saveAndFlush(PrintJob entity) {		 
		return save(entity);
	}

	@Override
	public Integer generateId () {
		OObjectDatabaseTx db = databaseFactory.db();
		Integer id = null;
	    try {
	    	OSequence seq = db.getMetadata().getSequenceLibrary().getSequence("jidseq");	    	
			lock.lock();			
	    	id = (int)seq.next();
		} finally {
			lock.unlock();
			db.close();
		}
	    return id != null ? id : 0;
	}

	@Override
	public boolean exists(String id) {		
		OSQLSynchQuery<PrintJob> findByIdQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE id = ?");
		OObjectDatabaseTx db = databaseFactory.db();
		boolean result = false;
    	try {
    		db.begin(OTransaction.TXTYPE.NOTX);    		
	    	List<PrintJob> entities = db.query(findByIdQuery, id);
	    	if(entities != null && !entities.isEmpty()) {
	    		result = true;
	    	}
	    	db.commit();
		} catch (Exception e) {
			db.rollback();
		} finally {
			db.close();
		}
    	
    	return result;
    }

	@Override
	public PrintJob findOne(Integer id) {
		OSQLSynchQuery<PrintJob> findByIdQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE id = ?");		
		return queryOne(findByIdQuery, id);
	}

	@Override
	public boolean exists(Integer id) {
		OSQLSynchQuery<PrintJob> findByIdQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE id = ?");
		OObjectDatabaseTx db = databaseFactory.db();
		boolean result = false;
    	try {
    		db.begin(OTransaction.TXTYPE.NOTX);    		
	    	List<Printer> entities = db.query(findByIdQuery, id);
	    	if(entities != null && !entities.isEmpty()) {
	    		result = true;
	    	}
	    	db.commit();
		} catch (Exception e) {
			db.rollback();
		} finally {
			db.close();
		}
    	return result;
	}
	
	@Override
	public void delete(Integer id) {
		// Loads the job first and passes it to the inherited delete(entity); what happens when no
		// job matches depends on that method.
		PrintJob printJob = findOne(id);
		delete(printJob);		
	}

	@Override
	public List<Integer> findDistinctId() {
		OSQLSynchQuery<Integer> selectDistinctIdQuery = new OSQLSynchQuery<Integer>("SELECT DISTINCT(id) as id FROM PrintJob");
		return getIds(selectDistinctIdQuery);
	}
	
	@Override
	public List<PrintJob> findByPrinterName(String printerName) {
		OSQLSynchQuery<PrintJob> findByPrinterNameQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE printerName = ?");
		return query(findByPrinterNameQuery, printerName);
	}

	@Override
	public List<PrintJob> findByUserName(String userName) {
		OSQLSynchQuery<PrintJob> findByUserNameQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE userName = ?");
		return query(findByUserNameQuery, userName);
	}

	@Override
	public List<Integer> jobIdsByUserName(String userName) {
		OSQLSynchQuery<Integer> selectIdByUserNameQuery = new OSQLSynchQuery<Integer>("SELECT DISTINCT(id) as id FROM PrintJob WHERE userName = ?");
		return getIds(selectIdByUserNameQuery, userName);
	}

	@Override
	public List<PrintJob> findByUserNameAndJobPhaseAndPrinterName(String userName, JobPhase jobPhase, String printerName) {
		OSQLSynchQuery<PrintJob> findByUserPrinterAndPhaseQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE userName = :userName AND printerName = :printerName AND jobPhase = :jobPhase");
		return query(findByUserPrinterAndPhaseQuery, userName, printerName, jobPhase);
	}

	@Override
	public List<PrintJob> findByJobPhaseAndPrinterName(JobPhase jobPhase, String printerName) {
		OSQLSynchQuery<PrintJob> findByPrinterAndPhaseQuery = new OSQLSynchQuery<PrintJob>("SELECT FROM PrintJob WHERE printerName = :printerName AND jobPhase = :jobPhase");
		return query(findByPrinterAndPhaseQuery, printerName, jobPhase);
	}

	@Override
	public List<Integer> findJobIdByStateAndInterval(String ippJobState, Long timeDiff) {
		// timeDiff is multiplied by 6000 before binding; for example, 5 becomes 30000, which is
		// then compared with sysdate() minus creationTime. A missing creationTime falls back to
		// sysdate(), giving a difference of 0, so such jobs never match a non-negative timeDiff.
		OSQLSynchQuery<Integer> selectIdByStateAndTimeDiffQuery = new OSQLSynchQuery<Integer>("SELECT DISTINCT(id) as id FROM PrintJob WHERE ippJobState = :ippJobState AND eval('sysdate() - ifnull(creationTime,sysdate())') > :timeDiff");
		timeDiff = timeDiff * 6000;
		return getIds(selectIdByStateAndTimeDiffQuery, ippJobState, timeDiff);
	}

	@Override
	public List<Integer> listJobIdByPhaseAndInterval(JobPhase jobPhase, Long timeDiff) {
		// Works the same way as the state query but uses modificationTime: 2 becomes 12000, and
		// jobs with no modificationTime give 0 and are left out.
		OSQLSynchQuery<Integer> selectIdByPhaseAndTimeDiffQuery = new OSQLSynchQuery<Integer>("SELECT DISTINCT(id) as id FROM PrintJob WHERE jobPhase = :jobPhase AND eval('sysdate() - ifnull(modificationTime,sysdate())') > :timeDiff");
		timeDiff = timeDiff * 6000;
		return getIds(selectIdByPhaseAndTimeDiffQuery, jobPhase, timeDiff);
	}
	
	@Override
	public List<Integer> listJobIdByInterval(Long timeDiff) {
		// Applies the same age filter on modificationTime to every job, with no phase or state
		// condition.
		OSQLSynchQuery<Integer> selectIdByTimeDiffQuery = new OSQLSynchQuery<Integer>("SELECT DISTINCT(id) as id FROM PrintJob WHERE eval('sysdate() - ifnull(modificationTime,sysdate())') > :timeDiff");
		timeDiff = timeDiff * 6000;
		return getIds(selectIdByTimeDiffQuery, timeDiff);
	}

	/**
	 * Runs the query with no transaction and returns the non-null Integer values of each
	 * document's "id" field. Unlike the other methods, it lets exceptions propagate after closing
	 * the handle, and it returns an empty list instead of null.
	 */
	private List<Integer> getIds(OSQLSynchQuery<Integer> query, Object... arguments) {
		OObjectDatabaseTx db = databaseFactory.db();
		List<Integer> result = null;
		try {
			List<ODocument> documents = db.query(query, arguments);
			if(documents != null && !documents.isEmpty()) {
				result = new ArrayList<Integer>(documents.size());		
				for (Iterator<ODocument> iterator = documents.iterator(); iterator.hasNext();) {
					ODocument oDocument = iterator.next();
					Integer name = oDocument.field("id");
					if(name != null){
						result.add(name);
					}
				}
			}
		} finally {
			db.close();
		}
		return result == null ? new ArrayList<Integer>() : result;
	}
}
