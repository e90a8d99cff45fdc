/*
 * Stores and looks up Printer entities in an OrientDB object database as a Spring-managed
 * repository, with most lookups scoped to one printer manager DN. Work done directly here opens a
 * connection from the shared factory on each call and closes it in a finally block. Lookups begin
 * a non-transactional session, while the updates and deletes written here run inside an optimistic
 * transaction. Name and manager matching is case-insensitive because both the stored field and the
 * bound argument are lower-cased. The query and queryOne helpers detach results and reload the
 * linked IPPPrinter, so returned objects stay usable after the connection closes, and save assigns
 * missing ids from the sequence behind generateId.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.attribute.collections.MediaCol;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.PrinterRepository;
import com.orientechnologies.orient.core.id.ORID;
import com.orientechnologies.orient.core.id.ORecordId;
import com.orientechnologies.orient.core.metadata.sequence.OSequence;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "printerRepository")
public class PrinterRepositorySupport extends AbstractOrientObjectRepository<Printer> implements PrinterRepository {

	/**
	 * OrientDB fetch plan: "*:-1" follows every link to unlimited depth, and "ippPrinter:0" stops
	 * the ippPrinter link from being fetched eagerly; the helpers load that record separately by
	 * id instead.
	 */
	private final String fetchAllButIppPrinter = "*:-1 ippPrinter:0";

	/**
	 * Serialises calls to the id sequence across threads that share this repository instance; a
	 * singleton component means one lock per application context.
	 */
	private Lock lock = new ReentrantLock();

	@Autowired
	public PrinterRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
		// Binds the generic base repository to the Printer class so its inherited save and
		// saveAndGet operate on Printer records.
		super(databaseFactory, Printer.class);
	}

	@Override
	public boolean save(Printer entity) {
		// A printer that already has an id keeps it, so re-saving an existing entity never draws a
		// new sequence value; only a null id triggers generateId.
		if (entity.getPrinterId() == null)
			entity.setPrinterId(generateId());
		return super.save(entity);
	}

	@Override
	public <S extends Printer> S saveAndGet(S entity) {
		// Same id rule as save, so both save paths hand the base class an entity that has a
		// printerId.
		if (entity.getPrinterId() == null)
			entity.setPrinterId(generateId());
		return super.saveAndGet(entity);
	}

	@Override
	public Printer getOne(Integer id, String psmObjectDn) {
		// psmObjectDn must be non-null because it is lower-cased before binding. The manager
		// comparison is case-insensitive, so "CN=Mgr" and "cn=mgr" select the same printers.
		String query = "SELECT FROM Printer WHERE printerId = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByIdQuery = new OSQLSynchQuery<Printer>(query);
		// Returns null when no row matches. Otherwise it returns the first row as a detached copy,
		// with its email settings and IPP printer loaded.
		return queryOne(findByIdQuery, fetchAllButIppPrinter, id, psmObjectDn.toLowerCase());
	}

	@Override
	public boolean exists(Integer id, String psmObjectDn) {
		// Runs the full getOne path, including detaching and loading the IPP printer, just to test
		// for a row.
		Printer printer = getOne(id, psmObjectDn);
		return printer != null;
	}


	@Override
	public List<Printer> findByEmailEnabled(boolean emailEnabled, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE emailEnabled = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByEmailEnabledQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByEmailEnabledQuery,fetchAllButIppPrinter , emailEnabled, psmObjectDn.toLowerCase());
	}

	@Override
	public List<Printer> findByHostName(String hostName, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE hostName.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByHostNameQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByHostNameQuery,fetchAllButIppPrinter, hostName.toLowerCase(), psmObjectDn.toLowerCase());
	}

	@Override
	public List<Printer> findNonWalkupPrintersByHostName(String hostName) {
		// Unlike most lookups here, this one has no manager filter, so it returns non-walkup
		// printers on the host across every printer manager.
		String query = "SELECT FROM Printer WHERE hostName.toLowerCase() = ? AND walkupEnabled = FALSE";
		OSQLSynchQuery<Printer> findNonWalkupByHostNameQuery = new OSQLSynchQuery<Printer>(query);
		return query(findNonWalkupByHostNameQuery, fetchAllButIppPrinter, hostName.toLowerCase());
	}
	
	@Override
	public Printer findByNameIgnoreCase(String name, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		return queryOne(findByNameQuery, fetchAllButIppPrinter, name.toLowerCase(), psmObjectDn.toLowerCase());
	}

	@Override
	public List<Printer> findByWalkupEnabled(boolean walkupEnabled, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE walkupEnabled = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByWalkupEnabledQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByWalkupEnabledQuery, fetchAllButIppPrinter, walkupEnabled, psmObjectDn.toLowerCase());
	}

	@Override
	public List<Printer> findByPTUTransferFlagEnabled(boolean ptuTransferred, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE transferredFromWindows = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByPtuTransferredQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByPtuTransferredQuery, fetchAllButIppPrinter, ptuTransferred, psmObjectDn.toLowerCase());
	}


	@Override
	public List<Printer> findWalkupPrinters(Integer printerId) {
		// Also has no manager filter. It returns every walkup printer whose compatiblePrinterIds
		// collection holds the given id, e.g. id 7 matches a walkup printer listing [3, 7].
		String query = "SELECT FROM Printer WHERE walkupEnabled = TRUE AND compatiblePrinterIds CONTAINS ?";
		OSQLSynchQuery<Printer> findByWalkupEnabledQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByWalkupEnabledQuery, fetchAllButIppPrinter, printerId);
	}

	@Override
	public List<Printer> findByMobileEnabled(boolean mobileEnabled, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE mobileEnabled = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByMobileEnabledQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByMobileEnabledQuery, fetchAllButIppPrinter, mobileEnabled, psmObjectDn.toLowerCase());
	}

	@Override
	public List<Printer> findByMDnsPublished(boolean mDnsPublished, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE mDnsPublished = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByMDnsPublishedQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByMDnsPublishedQuery, fetchAllButIppPrinter, mDnsPublished, psmObjectDn.toLowerCase());
	}

	@Override
	public List<String> listAllMdnsPublishedPrinterNames(boolean mDnsPublished, String psmObjectDn) {
		String query = "SELECT DISTINCT(name) as name FROM Printer WHERE mDnsPublished = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<String> findByMDnsPublishedQuery = new OSQLSynchQuery<String>(query);
		// The boolean is bound as the text "true" or "false" rather than as a boolean value.
		return queryDistinct(findByMDnsPublishedQuery, "name", mDnsPublished ? "true" : "false", psmObjectDn.toLowerCase());
	}

	@Override
	public Boolean isDefaultPrinterConfigured(String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE defaultPrinter = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByDefaultPrinterQuery = new OSQLSynchQuery<Printer>(query);
		// Always binds true, so only printers flagged as default are fetched. A null or empty
		// result list gives false.
		List<Printer> printers = query(findByDefaultPrinterQuery, fetchAllButIppPrinter, true, psmObjectDn.toLowerCase());
		return printers != null && !printers.isEmpty();
	}

	@Override
	public List<Printer> findByDefaultPrinter(boolean isDefault, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE defaultPrinter = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByDefaultPrinterQuery = new OSQLSynchQuery<Printer>(query);
		return query(findByDefaultPrinterQuery, fetchAllButIppPrinter, isDefault, psmObjectDn.toLowerCase());
	}

	@Override
	public List<String> findNameByAirprintSupported(AirPrintSupport airprintSupported, String psmObjectDn) {
		String query = "SELECT DISTINCT(name) as name FROM Printer WHERE airprintSupported = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<String> selectDistinctAirprintNameQuery = new OSQLSynchQuery<String>(query);
		// The enum value is bound directly as the query argument; DISTINCT collapses printers that
		// share a name into one entry.
		return queryDistinct(selectDistinctAirprintNameQuery, "name", airprintSupported, psmObjectDn.toLowerCase());
	}

	@Override
	public String findNameByPrinterId(Integer printerId, String psmObjectDn) {
		String query = "SELECT name FROM Printer WHERE printerId = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<String> findNameByIdQuery = new OSQLSynchQuery<String>(query);
		// A projection query returns raw ODocuments rather than Printer objects, so it bypasses
		// the helpers and reads the "name" field from the first row.
		OObjectDatabaseTx db = databaseFactory.db();
		String name = null;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<ODocument> documents =  db.query(findNameByIdQuery, printerId, psmObjectDn.toLowerCase());
			// No match yields null instead of an exception. That differs from findPrinterIdByName,
			// which throws.
			name = (documents == null || documents.isEmpty()) ? null : (String) documents.get(0).field("name");
		}
		finally {
			db.close();
		}
		return name;
	}

	@Override
	public Integer findPrinterIdByName(String name, String psmObjectDn) throws EntityNotFoundException {
		String query = "SELECT printerId FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<String> findIdByNameQuery = new OSQLSynchQuery<String>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		Integer result = null;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<ODocument> documents = db.query(findIdByNameQuery, name.toLowerCase(), psmObjectDn.toLowerCase());
			if(documents == null || documents.isEmpty()) {
				// The exception is thrown inside the try, so the finally block still closes the
				// connection before it reaches the caller.
				throw new EntityNotFoundException("Printer " + name + " not found.");
			}
			// The projected field is cast to Integer. With several case-insensitive name matches,
			// the first row's id is returned.
			result = (Integer) documents.get(0).field("printerId");
		}
		finally {
			db.close();
		}
		return result;
	}

	@Override
	public List<String> findDistinctName(String psmObjectDn) {
		String query = "SELECT DISTINCT(name) as name FROM Printer WHERE printerManager.toLowerCase() = ?";
		OSQLSynchQuery<String> selectDistinctNameQuery = new OSQLSynchQuery<String>(query);
		return queryDistinct(selectDistinctNameQuery, "name", psmObjectDn.toLowerCase());
	}

	@Override
	public List<String> listPrinterNamesToUpdateModel(String psmObjectDn) {
		// Selects printers whose gatewayLoadString does not contain the text 'NULL' and whose
		// printerModel is not yet set. These are the names a caller would look up to fill in a
		// model.
		String query = "SELECT DISTINCT(name) as name FROM Printer where gatewayLoadString.indexOf('NULL') < 0 AND printerModel IS null AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<String> selectDistinctNameQuery = new OSQLSynchQuery<String>(query);
		return queryDistinct(selectDistinctNameQuery, "name", psmObjectDn.toLowerCase());
	}

	@Override
	public void clearPsmData(String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findPrintersByPsmQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			// Every matching printer is deleted within one optimistic transaction, so the deletes
			// commit together or not at all.
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			List<Printer> entities = db.query(findPrintersByPsmQuery, psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				for(Printer entity : entities) {
					// Each record is deleted through its record id string rather than the proxied
					// entity.
					ORecordId oRecordId = new ORecordId(entity.getRid());
					db.delete(oRecordId);
				}
			}
			db.commit();
		}
		catch(Exception ex) {
			// Any failure rolls back all deletes for this manager. The method then returns
			// normally without rethrowing.
			db.rollback();
		}
		finally {
			db.close();
		}
	}

	@Override
	public void updatePsmDn(String psmObjectDn) {
		// Targets only printers that have no manager DN at all; printers already assigned to a
		// manager are left unchanged.
		String query = "SELECT FROM Printer WHERE printerManager IS NULL";
		OSQLSynchQuery<Printer> findByPrntMgrEmptyQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			List<Printer> entities = db.query(findByPrntMgrEmptyQuery);
			if(entities != null && !entities.isEmpty()) {
				for(Printer entity : entities) {
					entity.setPrinterManager(psmObjectDn);
					// There is no catch block here, so a failure propagates to the caller after
					// the finally closes the connection.
					db.save(entity);
				}
			}
			db.commit();
		}
		finally {
			db.close();
		}
	}

	@Override
	public Integer generateId() {
		OObjectDatabaseTx db = databaseFactory.db();
		Integer id = null;
		try {
			// The sequence named "pidseq" must already exist in the database metadata before any
			// id can be generated.
			OSequence seq = db.getMetadata().getSequenceLibrary().getSequence("pidseq");
			lock.lock();
			// The sequence yields a long that is narrowed to int. A value of 42 gives 42, but
			// values beyond Integer.MAX_VALUE would wrap.
			id = Long.valueOf(seq.next()).intValue();
		}
		finally {
			lock.unlock();
			db.close();
		}
		return id != null ? id : 0;
	}

	@Override
	public String getPrinterEmailAddress(String printerName, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		String result = null;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			// Uses a plain object query rather than the detaching helper. The email settings are
			// read while the connection is still open.
			List<Printer> entities = db.query(findByNameQuery,printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				EmailSettings emailSettings = entity.getEmailSettings();
				if(emailSettings != null) {
					// Returns null when the printer is missing or has no email settings. Only the
					// first of several case-insensitive name matches is consulted.
					result = emailSettings.getEmailAddress();
				}
			}
		}
		finally {
			db.close();
		}
		return result;
	}

	@Override
	public boolean checkIfExistsByName(String name, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		boolean result = false;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			// Only row presence matters; nothing is detached or returned.
			List<Printer> entities = db.query(findByNameQuery,name.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				result = true;
			}
		}
		finally {
			db.close();
		}
		return result;
	}

	@Override
	public IPPVersion findIppVersionByPrinterName(String name, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		IPPVersion result = null;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<Printer> entities = db.query(findByNameQuery,name.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				if(entity != null) {
					// May still return null if the printer exists but has no IPP version stored.
					result = entity.getIppVersion();
				}
			}
		}
		finally {
			db.close();
		}
		return result;
	}

	@Override
	public IPPPrinter getPrinterAttributes(String printerName, String psmObjectDn) throws EntityNotFoundException {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		IPPPrinter ippPrinter = null;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			// setFetchPlan changes the query object and returns it. Here "*:-1" loads the whole
			// graph, including the ippPrinter link.
			List<Printer> entities = db.query(findByNameQuery.setFetchPlan("*:-1"),printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				if(entity != null) {
					ippPrinter = entity.getIppPrinter();
					if(ippPrinter != null) {
						// The linked IPPPrinter is reloaded by its record id, then detachAll with
						// true returns a fully detached, non-proxied copy that remains readable
						// after the connection closes.
						ippPrinter = db.load(new ORecordId(ippPrinter.getId()));
						ippPrinter = db.detachAll(ippPrinter,  true);
					}
				}
			}
			else {
				// Not finding the printer throws, but a printer with no IPP printer returns null.
				// Callers must handle both cases.
				throw new EntityNotFoundException("Printer " + printerName + " not found.");
			}
		}
		finally {
			db.close();
		}
		return ippPrinter;
	}

	@Override
	public boolean checkPrinterOperationSupported(String printerName, String operationName, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		boolean isSupported = false;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<Printer> entities = db.query(findByNameQuery, printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				if(entity != null) {
					IPPPrinter ippPrinter = entity.getIppPrinter();
					if(ippPrinter != null) {
						// The linked record is loaded by id because the default fetch plan may
						// leave it unresolved.
						ippPrinter = db.load(new ORecordId(ippPrinter.getId()));
						List<String> operationSupported = ippPrinter.getOperationsSupported();
						// The printer name is matched case-insensitively, but the operation name
						// uses List.contains, so it must match the stored string exactly,
						// including case.
						if(operationSupported != null && operationSupported.contains(operationName)) {
							isSupported = true;
						}
					}
				}
			}
		}
		finally {
			db.close();
		}
		return isSupported;
	}

	@Override
	public void updatePrinterAttribute(String name, IPPPrinter ippPrinterToUpdate, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			// Only the first name match is updated; nothing happens and the transaction still
			// commits when no printer or no IPP printer exists.
			List<Printer> entities = db.query(findByNameQuery.setFetchPlan("*:-1"),name.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				if(entity != null) {
					IPPPrinter ippPrinter = entity.getIppPrinter();
					if(ippPrinter != null) {
						ippPrinter = db.load(new ORecordId(ippPrinter.getId()));
						// detachAll with false gives a detached object that is then edited and
						// saved back within the same transaction.
						ippPrinter = db.detachAll(ippPrinter, false);
						// Printer state is always copied, even when the incoming value is null.
						// Every other field below is copied only when the incoming value is
						// non-null, so a null there means keep what is stored.
						ippPrinter.setPrinterState(ippPrinterToUpdate.getPrinterState());
						if(ippPrinterToUpdate.getPrinterStateReasons() != null) {
							ippPrinter.setPrinterStateReasons(ippPrinterToUpdate.getPrinterStateReasons());
						}
						if(ippPrinterToUpdate.getPrinterIsAcceptingJobs() != null) {
							ippPrinter.setPrinterIsAcceptingJobs(ippPrinterToUpdate.getPrinterIsAcceptingJobs());
						}
						if(ippPrinterToUpdate.getMediaReady() != null) {
							ippPrinter.setMediaReady(ippPrinterToUpdate.getMediaReady());
						}
						if(ippPrinterToUpdate.getMediaColReady() != null) {
							// The old MediaCol records are deleted one by one before the list is
							// replaced, so they are not left as orphans. For example, two stored
							// entries and a new non-null list lead to two deletes, then the new
							// list is set.
							if(ippPrinter.getMediaColReady() != null && !ippPrinter.getMediaColReady().isEmpty()) {
								for(MediaCol mediaCol : ippPrinter.getMediaColReady()) {
									String id = mediaCol.getRid();
									MediaCol mediaColInstance = db.load(new ORecordId(id));
									db.delete(mediaColInstance);
								}
							}
							ippPrinter.setMediaColReady(ippPrinterToUpdate.getMediaColReady());
						}
						if(ippPrinterToUpdate.getMediaDefault() != null) {
							ippPrinter.setMediaDefault(ippPrinterToUpdate.getMediaDefault());
						}
						if(ippPrinterToUpdate.getMediaSupported() != null) {
							ippPrinter.setMediaSupported(ippPrinterToUpdate.getMediaSupported());
						}
						if(ippPrinterToUpdate.getMarkerLevels() != null) {
							ippPrinter.setMarkerLevels(ippPrinterToUpdate.getMarkerLevels());
						}
						// Saving the detached IPP printer writes its changed fields and the new
						// MediaCol list. Commit follows after the loop.
						db.save(ippPrinter);
					}
				}
			}
			db.commit();
		}
		catch(Exception ex) {
			// Any failure, including a failed MediaCol delete, rolls back the whole update. The
			// exception is not rethrown.
			db.rollback();
		}
		finally {
			db.close();
		}		
	}

	@Override
	public void updatePrinterModelInfo(String printerName, String model, String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			List<Printer> entities = db.query(findByNameQuery, printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				// Only the first case-insensitive name match receives the model. With no match,
				// the empty transaction just commits.
				Printer entity = entities.iterator().next();
				entity.setPrinterModel(model);
				db.save(entity);
			}
			db.commit();
		}
		catch(Exception ex) {
			db.rollback();
		}
		finally {
			db.close();
		}		
	}

	@Override
	public void updatePrinterAirPrintSupportedInfo(Printer printer, String psmObjectDn) {
		// Without a record id there is nothing to load, so the call does nothing.
		if(printer.getRid() != null) {
			OObjectDatabaseTx db = databaseFactory.db();
			try {
				db.begin(OTransaction.TXTYPE.OPTIMISTIC);
				ORID orid = new ORecordId(printer.getRid());
				// Loads the stored printer by record id with the same fetch plan as
				// fetchAllButIppPrinter. Only four AirPrint-related fields are copied onto it, and
				// all others keep their stored values.
				Printer dbPrinter = db.load(orid, "*:-1 ippPrinter:0");
				dbPrinter.setAirprintSupported(printer.getAirprintSupported());
				dbPrinter.setIppVersion(printer.getIppVersion());
				dbPrinter.setHostUri(printer.getHostUri());
				dbPrinter.setColorSupported(printer.isColorSupported());
				db.save(dbPrinter);
				db.commit();
			}
			catch(Exception ex) {
				db.rollback();
			}
			finally {
				db.close();
			}
		}
	}

	@Override
	public List<Printer> findAll(String psmObjectDn) {
		String query = "SELECT FROM Printer WHERE printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findAllPrintersQuery = new OSQLSynchQuery<Printer>(query);
		return query(findAllPrintersQuery, fetchAllButIppPrinter, psmObjectDn.toLowerCase());
	}

	@Override
	public Map<String, Printer> getPrintersForSync(String psmObjectDn) {
		Map<String, Printer> result = null;
		String query = "SELECT FROM Printer WHERE printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findAllPrintersQuery = new OSQLSynchQuery<Printer>(query);
		List<Printer> entities = query(findAllPrintersQuery, fetchAllButIppPrinter, psmObjectDn.toLowerCase());
		if(entities != null && !entities.isEmpty()) {
			// Sized to the row count with load factor 1, so filling the map never forces a resize.
			result = new HashMap<String, Printer>(entities.size(), 1);
			for(Printer printer : entities) {
				// Keyed by exact name. If two printers share a name, the one that appears later in
				// the result replaces the earlier one.
				result.put(printer.getName(), printer);
			}
		}
		// An empty map stands in for no rows, so callers never receive null.
		return result == null ? new HashMap<String, Printer>(0) : result;
	}

	private List<Printer> query(OSQLSynchQuery<Printer> query, String fetchPlan, Object... arguments) {
		List<Printer> result = null;
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			// The fetch plan is set on the caller's query object before it runs. Each public
			// finder builds a fresh query, so the plan does not leak between calls.
			List<Printer> entities = db.query(query.setFetchPlan(fetchPlan),arguments);
			if(entities != null && !entities.isEmpty()) {
				result = new ArrayList<Printer>(entities.size());
				for(Printer entity : entities) {
					// Detaching with true returns a plain copy, which callers can use after the
					// connection closes below.
					entity = db.detach(entity, true);
					EmailSettings emailSettings = entity.getEmailSettings();
					if(emailSettings != null) {
						emailSettings = db.detach(emailSettings, true);
						// Email settings are detached separately and set back onto the copy, so
						// the returned printer carries a usable settings object.
						entity.setEmailSettings(emailSettings);
					}
					IPPPrinter ippPrinter = entity.getIppPrinter();
					if(ippPrinter != null) {
						// Because the fetch plan skips ippPrinter, the link is loaded explicitly
						// by its id and then detached onto the copy.
						ippPrinter = db.load(new ORecordId(ippPrinter.getId()));
						ippPrinter = db.detach(ippPrinter, true);
						entity.setIppPrinter(ippPrinter);
					}
					result.add(entity);
				}
			}
		}
		finally {
			db.close();
		}
		// Returns an empty list rather than null when nothing matches, so callers can iterate
		// without a null check.
		return result == null ? new ArrayList<Printer>() : result;
	}

	private Printer queryOne(OSQLSynchQuery<Printer> query, String fetchPlan, Object... arguments) {
		Printer entity = null;
		// A null query gives null without opening a connection.
		if(query != null) {
			OObjectDatabaseTx db = databaseFactory.db();
			try {
				db.begin(OTransaction.TXTYPE.NOTX);
				List<Printer> entities = db.query(query.setFetchPlan(fetchPlan),arguments);
				if(entities != null && !entities.isEmpty()) {
					// Only the first row is used. Further rows matching the same name or id are
					// ignored.
					entity = entities.iterator().next();
					entity = db.detach(entity, true);
					EmailSettings emailSettings = entity.getEmailSettings();
					if(emailSettings != null) {
						emailSettings = db.detach(emailSettings, true);
						entity.setEmailSettings(emailSettings);
					}
					IPPPrinter ippPrinter = entity.getIppPrinter();
					if(ippPrinter != null) {
						ippPrinter = db.load(new ORecordId(ippPrinter.getId()));
						ippPrinter = db.detach(ippPrinter, true);
						entity.setIppPrinter(ippPrinter);
					}
				}
			}
			finally {
				db.close();
			}
		}
		return entity;
	}

	@Override
	public String getPrinterHostAddress(String psmObjectDn, String printerName) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		String printerHostAddress = null;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<Printer> entities = db.query(findByNameQuery, printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				if(entity != null) {
					printerHostAddress = entity.getHostName();
				}
			}
			// Commit and rollback here only end the non-transactional session. A failure leaves
			// the result null and is not rethrown.
			db.commit();
		}
		catch(Exception ex) {
			db.rollback();
		}
		finally {
			db.close();
		}
		return printerHostAddress;
	}

	@Override
	public boolean isPassthroughPrinter(String psmObjectDn, String printerName) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		boolean isPassThrough = false;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<Printer> entities = db.query(findByNameQuery,printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.get(0);
				if(entity != null) {
					String gatewayString = entity.getGatewayLoadString();
					// A gateway load string containing "null" in any case marks the printer as
					// passthrough. For example, "ipp NULL driver" gives true, while a missing
					// string gives false.
					if(gatewayString != null && gatewayString.toLowerCase().contains("null")) {
						isPassThrough = true;
					}
				}
			}
			db.commit();
		}
		catch(Exception ex) {
			db.rollback();
		}
		finally {
			db.close();
		}
		return isPassThrough;
	}

	@Override
	public void updatePrinterPdlInformation(String psmObjectDn, String printerName, Set<String> pdl) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			List<Printer> entities = db.query(findByNameQuery,printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				// The given set replaces the stored PDL set entirely. It is not merged.
				entity.setPdlSupported(pdl);
				db.save(entity);
			}
			db.commit();
		}
		finally {
			db.close();
		}
	}

	@Override
	public void updatePrinterJobTemplateInformation(String psmObjectDn, String printerName, IPPPrinter printer) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			List<Printer> entities = db.query(findByNameQuery,printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				// IPP version and host URI are filled in only when the stored printer lacks them.
				// Existing values are never overwritten here.
				if(entity.getIppVersion() == null) {
					entity.setIppVersion(printer.getIppVersion());
				}
				if(entity.getHostUri() == null) {
					entity.setHostUri(printer.getPrinterStringsUri());
				}
				// These two values are cleared on the caller's IPPPrinter after being read, so
				// they are not stored again inside the linked IPP printer. The caller's object is
				// changed as a side effect.
				printer.setIppVersion(null);
				printer.setPrinterStringsUri(null);
				if(entity.getIppPrinter() == null) {
					// With no existing IPP printer, the caller's object itself becomes the linked
					// record when the entity is saved.
					entity.setIppPrinter(printer);
				}
				else {
					//Update existing only
					entity.getIppPrinter().setCharsetConfigured(printer.getCharsetConfigured());
					// Only these template-related fields are copied onto the existing IPP printer.
					// State, media-ready and marker values stay as stored.
					entity.getIppPrinter().setNaturalLanguageConfigured(printer.getNaturalLanguageConfigured());
					entity.getIppPrinter().setMediaSupported(printer.getMediaSupported());
					entity.getIppPrinter().setOrientationRequestedSupported(printer.getOrientationRequestedSupported());
					entity.getIppPrinter().setSidesSupported(printer.getSidesSupported());
					entity.getIppPrinter().setPrintColorModeSupported(printer.getPrintColorModeSupported());
					entity.getIppPrinter().setCopiesSupported(printer.getCopiesSupported());
					entity.getIppPrinter().setColorSupported(printer.getColorSupported());
					entity.getIppPrinter().setPageRangesSupported(printer.getPageRangesSupported());
				}
				db.save(entity);
			}
			db.commit();
		}
		finally {
			db.close();
		}
	}

	@Override
	public boolean docformatSupported(String psmObjectDn, String printerName, String docFormat) {
		String query = "SELECT FROM Printer WHERE name.toLowerCase() = ? AND printerManager.toLowerCase() = ?";
		OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(query);
		OObjectDatabaseTx db = databaseFactory.db();
		boolean returnVal = false;
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			List<Printer> entities = db.query(findByNameQuery,printerName.toLowerCase(), psmObjectDn.toLowerCase());
			if(entities != null && !entities.isEmpty()) {
				Printer entity = entities.iterator().next();
				if(entity != null) {
					Set<String> pdlSupported = entity.getPdlSupported();
					if(pdlSupported != null && !pdlSupported.isEmpty()) {
						// Only the incoming format is lower-cased, so stored PDL entries must
						// already be lower case to match. For example, "application/PDF" becomes
						// "application/pdf".
						if(pdlSupported.contains(docFormat.toLowerCase())) {
							returnVal = true;
						}
					}
				}
			}
			db.commit();
		}
		catch(Exception ex) {
			db.rollback();
		}
		finally {
			db.close();
		}
		return returnVal;
	}

	@Override
	public void cleanUp() {
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			List<String> markClean = new ArrayList<String>();
			// First pass: collects the lower-cased ids of every IPP printer that some Printer
			// still links to.
			for(Printer printer : db.browseClass(Printer.class)) {
				if(printer != null && printer.getIppPrinter() != null) {
					IPPPrinter ippPrinter = printer.getIppPrinter();
					markClean.add(ippPrinter.getId().toLowerCase());
				}
			}
			for(IPPPrinter ippPrinter : db.browseClass(IPPPrinter.class)) {
				String ippPrinterId = ippPrinter.getId();
				// Second pass: each IPPPrinter record whose id appears in no Printer link is
				// deleted. Ids are compared lower-cased on both sides, so case differences in
				// stored ids do not cause deletions.
				if(markClean.contains(ippPrinterId.toLowerCase()) == false) {
					IPPPrinter ippPrinterInstance = db.load(new ORecordId(ippPrinterId));
					db.delete(ippPrinterInstance);
				}
			}
			// All orphan deletes commit together. A failure propagates without an explicit
			// rollback, and the connection is still closed.
			db.commit();
		}
		finally {
			db.close();
		}
	}

	@Override
	public void cleanIppPrinterInstance(String id) {
		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.OPTIMISTIC);
			// The id is the Printer's record id, not the IPP printer's. Only the linked IPP
			// printer record is deleted, and nothing happens when no printer or no link exists.
			Printer printer = db.load(new ORecordId(id));
			if(printer != null && printer.getIppPrinter() != null) {
				IPPPrinter ippPrinterInstance = db.load(new ORecordId(printer.getIppPrinter().getId()));
				db.delete(ippPrinterInstance);
			}
			db.commit();
		}
		finally {
			db.close();
		}
	}

}
