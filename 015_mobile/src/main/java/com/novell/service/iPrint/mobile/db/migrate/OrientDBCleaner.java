/*
 * Merges printers that share a name in an existing OrientDB database. main runs init, which
 * registers entity classes and syncs the schema but creates nothing. It then runs performCleanUp
 * on a PrinterRepositorySupport subclass, and finally shutdown. performCleanUp reads everything on
 * a non-transactional connection and builds three results: record ids to delete, merged surviving
 * printers to save, and the walkup printers' compatible-id sets rewritten to point at survivors.
 * Later steps on fresh connections only apply those results, and the remaining printer count is
 * logged.
 */
package com.novell.service.iPrint.mobile.db.migrate;

import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.repository.support.PrinterRepositorySupport;
import com.orientechnologies.orient.core.entity.OEntityManager;
import com.orientechnologies.orient.core.id.ORID;
import com.orientechnologies.orient.core.id.ORecordId;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class OrientDBCleaner {

	/* For cleaning up Duplicate Printers */
	private OrientObjectDatabaseFactory orientObjectDatabaseFactory;
	/**
	 * Typed as the subclass because performCleanUp is declared only there.
	 */
	private PrinterRepo printerRepositorySupport;
	private static final Logger log = Logger.getLogger(OrientDBCleaner.class.getName());

	/**
	 * Subclassing gives the clean-up access to the inherited databaseFactory and domainClass.
	 */
	private class PrinterRepo extends PrinterRepositorySupport {

		public PrinterRepo(final OrientObjectDatabaseFactory databaseFactory) {
			super(databaseFactory);
		}

		/**
		 * Works in four steps, each on its own connection: planning with no transaction, deletes,
		 * walkup id updates, then saving the merged printers. A failure in the delete or walkup
		 * step rolls back only that step and is not rethrown, so the later steps still run. A
		 * failure saving the merged printers is rethrown after its rollback.
		 */
		void performCleanUp() {
			OObjectDatabaseTx noTxDB = databaseFactory.db();
			// These three collections are filled on the read connection and consumed by the write
			// steps; with no duplicates they stay empty and the write steps have nothing to write.
			List<String> printerIdsToRemove = new ArrayList<String>();
			List<Printer> printerToUpdate = new ArrayList<Printer>();
			Map<String, Set<Integer>> walkupAssociatedPrinterIds = new HashMap<String, Set<Integer>>();
			try {
				noTxDB.begin(OTransaction.TXTYPE.NOTX);
				long count = noTxDB.countClass(domainClass);
				if (count > 0) {
					log.info("No of Printers registered in DB: " + count);
					Set<String> uniquePrinterName = new HashSet<String>();
					Set<String> duplicatePrinterName = new HashSet<String>();
					// A name is flagged once add fails, e.g. names P, Q, P flag {P}; the
					// comparison is exact, so names differing only in case are not flagged.
					for (Printer printer : noTxDB.browseClass(domainClass)) {
						boolean addSucceed = uniquePrinterName.add(printer.getName());
						if (!addSucceed) {
							duplicatePrinterName.add(printer.getName());
						}
					}

					log.warning("No of duplicate entries of Printers found in DB : " + duplicatePrinterName.size());
					if (duplicatePrinterName.size() > 0) {
						log.warning("Duplicate Printers: " + duplicatePrinterName);
					}
					
					if (!duplicatePrinterName.isEmpty()) {
						OSQLSynchQuery<Printer> findByWalkupEnabledQuery = new OSQLSynchQuery<Printer>(
								"SELECT FROM Printer WHERE walkupEnabled = ?");
						// Each walkup-enabled printer's record id maps to its compatible printer
						// id set; the sets stored here are the ones edited below and written back
						// in the walkup step.
						List<Printer> walkupPrinters = noTxDB.query(findByWalkupEnabledQuery, true);
						if (walkupPrinters != null && !walkupPrinters.isEmpty()) {
							for (Printer walkupPrinter : walkupPrinters) {
								walkupAssociatedPrinterIds.put(walkupPrinter.getRid(),
										walkupPrinter.getCompatiblePrinterIds());
							}
						}

						Map<String, List<Printer>> duplicatePrinterMap = new HashMap<String, List<Printer>>();
						for (String name : duplicatePrinterName) {
							OSQLSynchQuery<Printer> findByNameQuery = new OSQLSynchQuery<Printer>(
									"SELECT FROM Printer WHERE name.toLowerCase() = ?");
							// The group is fetched by lower-cased name, so a flagged name also
							// pulls in printers whose names differ from it only in case.
							List<Printer> associatePrinters = noTxDB.query(findByNameQuery, name.toLowerCase());
							if (associatePrinters != null && !associatePrinters.isEmpty()) {
								duplicatePrinterMap.put(name, associatePrinters);
							}
						}

						if (!duplicatePrinterMap.isEmpty()) {
							Map<Integer, Integer> walkupUpdateMap = new HashMap<Integer, Integer>();
							Set<String> namesKeys = duplicatePrinterMap.keySet();
							for (String printerName : namesKeys) {
								List<Printer> printers = duplicatePrinterMap.get(printerName);
								if (printers != null && !printers.isEmpty()) {
									Iterator<Printer> printerIterator = printers.iterator();
									// The first printer returned is the survivor; it is detached
									// so it can be edited and saved after this connection closes.
									Printer printer = printerIterator.next();
									printer = noTxDB.detachAll(printer, true);
									printer.setGatewayLoadString(null);
									// Each later printer in the group is folded into the survivor.
									// A true flag wins over false, e.g. survivor emailEnabled
									// false and duplicate true gives true. A non-null
									// emailSettings replaces the survivor's, so the last non-null
									// one in query order is kept. Tags are unioned, and the
									// survivor takes the duplicate's collection when it has none.
									while (printerIterator.hasNext()) {
										Printer printerObj = printerIterator.next();
										if (printerObj.isEmailEnabled()) {
											printer.setEmailEnabled(true);
										}

										// The object proxy does not map ismDnsPublished() (a lower-case letter after
										// "is") to its field: the flag is read from the record.
										if (Boolean.TRUE.equals(noTxDB.getRecordByUserObject(printerObj, false).field("mDnsPublished"))) {
											printer.setmDnsPublished(true);
										}

										if (printerObj.isMobileEnabled()) {
											printer.setMobileEnabled(true);
										}

										if (printerObj.getEmailSettings() != null) {
											printer.setEmailSettings(printerObj.getEmailSettings());
										}

										if (printerObj.getTags() != null && !printerObj.getTags().isEmpty()) {
											if (printer.getTags() != null) {
												printer.getTags().addAll(printerObj.getTags());
											} else {
												printer.setTags(printerObj.getTags());
											}
										}

										if (printerObj.isShowToPublic()) {
											printer.setShowToPublic(true);
										}

										if (printerObj.isDefaultPrinter()) {
											printer.setDefaultPrinter(true);
										}

										if (printerObj.isWebPrintingEnabled()) {
											printer.setWebPrintingEnabled(true);
										}

										// The folded duplicate is queued for deletion and its
										// printerId is mapped to the survivor's, e.g. 9 maps to 4
										// when printer 9 merges into printer 4.
										printerIdsToRemove.add(printerObj.getRid());
										walkupUpdateMap.put(printerObj.getPrinterId(), printer.getPrinterId());
									}

									printerToUpdate.add(printer);
								}
							}

							if (!walkupAssociatedPrinterIds.isEmpty()) {
								Set<String> keySet = walkupAssociatedPrinterIds.keySet();
								Set<Integer> walkupUpdateKeySet = walkupUpdateMap.keySet();
								// Every removed id is swapped for its survivor id in each walkup
								// set containing it, e.g. {9, 12} with 9 mapped to 4 becomes {12,
								// 4}; if 4 was already present, the set keeps one copy.
								for (Integer key : walkupUpdateKeySet) {
									for (String walkupPrinter : keySet) {
										Set<Integer> associatedIds = walkupAssociatedPrinterIds.get(walkupPrinter);
										if (associatedIds != null && !associatedIds.isEmpty()
												&& associatedIds.contains(key)) {
											associatedIds.remove(key);
											associatedIds.add(walkupUpdateMap.get(key));
										}
									}
								}
							}
						}

					}
				}
			} finally {
				// The read connection is closed before any write step opens its own.
				noTxDB.close();
			}
			
			OObjectDatabaseTx opDelTxDB = databaseFactory.db();
			try {
				opDelTxDB.begin(OTransaction.TXTYPE.OPTIMISTIC);
				// Each queued string is parsed as a record id, and all deletes share one
				// optimistic transaction that commits or rolls back as a whole.
				if (!printerIdsToRemove.isEmpty()) {
					for (String recordId : printerIdsToRemove) {
						ORID orid = new ORecordId(recordId);
						opDelTxDB.delete(orid);
					}
				}
				opDelTxDB.commit();
			} catch (Exception e) {
				opDelTxDB.rollback();
			} finally {
				opDelTxDB.close();
			}
			
			OObjectDatabaseTx opModTxDB = databaseFactory.db();
			try {
				opModTxDB.begin(OTransaction.TXTYPE.OPTIMISTIC);
				
				// Every walkup printer found is re-saved with its set, not only those whose set
				// changed; a record that loads as null is skipped.
				if (!walkupAssociatedPrinterIds.isEmpty()) {
					Set<String> orids = walkupAssociatedPrinterIds.keySet();
					for (String recordId : orids) {
						ORID orid = new ORecordId(recordId);
						Printer printer = opModTxDB.load(orid);
						if (printer == null) {
							continue;
						}
						printer.setCompatiblePrinterIds(walkupAssociatedPrinterIds.get(recordId));
						opModTxDB.save(printer);
					}
				}
				opModTxDB.commit();
			} catch (Exception e) {
				opModTxDB.rollback();
			} finally {
				opModTxDB.close();
			}
			
			
			OObjectDatabaseTx opUptTxDB = databaseFactory.db();
			try {
				opUptTxDB.begin(OTransaction.TXTYPE.OPTIMISTIC);
				if (!printerToUpdate.isEmpty()) {
					for (Printer printer : printerToUpdate) {
						// attachAndSave writes the detached survivors back with their merged
						// fields; because this step runs after the deletes, a failure here leaves
						// the duplicates already removed.
						opUptTxDB.attachAndSave(printer);
					}
				}
				opUptTxDB.commit();
			} catch (Exception e) {
				opUptTxDB.rollback();
				throw new RuntimeException(e);
			} finally {
				opUptTxDB.close();
			}
			
			OObjectDatabaseTx countTxDB = databaseFactory.db();
			try {
				countTxDB.begin(OTransaction.TXTYPE.NOTX);
				// A separate non-transactional connection counts the printers left after all
				// steps; the count is logged only when it is positive.
				long count = countTxDB.countClass(domainClass);
				if (count > 0) {
					log.info("No of Printers registered in DB after clean up: " + count);
				}
			} finally {
				countTxDB.close();
			}

		}
	}

	/**
	 * Entity registration and schema sync match the migrator's init, but no database or sequences
	 * are created here.
	 */
	private void init() {
		String databaseUri = "remote:localhost/iprint";
		String dbUser = "root";
		String dbPassword = "root";

		orientObjectDatabaseFactory = new OrientObjectDatabaseFactory(databaseUri, dbUser, dbPassword);
		orientObjectDatabaseFactory.init(100);
		OObjectDatabaseTx db = orientObjectDatabaseFactory.db();
		try {
			OEntityManager em = db.getEntityManager();
			em.registerEntityClasses("com.novell.service.iprint.components.model");
			em.registerEntityClasses("com.novell.service.iprint.components.model.email");
			em.registerEntityClasses("com.novell.service.iprint.components.model.ipp");
			em.registerEntityClasses("com.novell.service.iprint.components.bean.email");
			em.registerEntityClasses("com.novell.service.iprint.components.bean.walkup");
			em.registerEntityClass(DirectoryServer.class);
			em.registerEntityClass(DirectoryUserContext.class);
			em.registerEntityClass(IPPValueObj.class);
			em.registerEntityClass(IPPJobAttributes.class);
			em.registerEntityClass(IPPJobDescription.class);
			em.registerEntityClass(IPPJobTemplate.class);
			em.registerEntityClass(IPPPrinter.class);
			em.registerEntityClasses("com.novell.service.iprint.ipplib.attribute.collections");
			em.registerEntityClasses("com.novell.service.iprint.ipplib.attribute.types");
			db.setAutomaticSchemaGeneration(true);
			db.getMetadata().getSchema().synchronizeSchema();
		} finally {
			db.close();
		}

		// Only the printer repository is built, on the shared factory.
		printerRepositorySupport = new PrinterRepo(orientObjectDatabaseFactory);
	}

	private void shutdown() {
		orientObjectDatabaseFactory.close();
	}

	private void findAndRemoveDuplicatesGracefully() {
		printerRepositorySupport.performCleanUp();
	}

	public static void main(String[] args) {
		OrientDBCleaner orientDBCleanUp = new OrientDBCleaner();
		boolean migratedSuccessfully = false;

		// init runs outside the try, so a failure there skips shutdown.
		orientDBCleanUp.init();

		try {
			orientDBCleanUp.findAndRemoveDuplicatesGracefully();
			migratedSuccessfully = true;
		} finally {
			orientDBCleanUp.shutdown();
		}

		// Exit 1 is reached only if an exception escapes the clean-up, since failures inside its
		// delete and walkup steps are swallowed.
		if (migratedSuccessfully) {
			System.exit(0);
		} else {
			System.exit(1);
		}

	}

}
