/*
 * Copies printers, CUPS drivers, users, renderers and the global configuration from DBUtils into
 * an OrientDB database, replacing what those repositories held. main calls init first, then
 * migrate, then shutdown. init creates the database and its two sequences when absent, registers
 * the entity classes, syncs the schema and builds five repositories on one shared factory. migrate
 * reads every source collection, empties the targets and saves in a fixed order, then advances the
 * printer id generator. shutdown closes the shared factory, and the exit status is 0 only when
 * migrate returns normally.
 */
package com.novell.service.iPrint.mobile.db.migrate;

import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.repository.support.CupsDriverRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.GlobalConfigRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.PrinterRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.RendererRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.UserRepositorySupport;
import com.orientechnologies.orient.core.db.ODatabaseType;
import com.orientechnologies.orient.core.db.OrientDBConfig;
import com.orientechnologies.orient.core.db.object.ODatabaseObject;
import com.orientechnologies.orient.core.entity.OEntityManager;
import com.orientechnologies.orient.core.metadata.sequence.OSequence;
import com.orientechnologies.orient.core.metadata.sequence.OSequenceLibrary;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;
import com.orientechnologies.orient.object.db.OrientDBObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class MySql2OrientDBMigrator {
	private static final Logger log = Logger.getLogger(MySql2OrientDBMigrator.class.getName());

	private final DBUtils dbUtils = new DBUtils();
	/**
	 * Set in init and shared by all five repositories; shutdown closes it.
	 */
	private OrientObjectDatabaseFactory orientObjectDatabaseFactory;

	private PrinterRepositorySupport printerRepositorySupport;
	private RendererRepositorySupport rendererRepositorySupport;
	private GlobalConfigRepositorySupport globalConfigRepositorySupport;
	private CupsDriverRepositorySupport cupsDriverRepositorySupport;
	private UserRepositorySupport userRepositorySupport;

	public static void main(String[] args) {
		MySql2OrientDBMigrator dbMigrator = new MySql2OrientDBMigrator();
		boolean migratedSuccessfully = false;

		// init runs outside the try, so an exception there skips shutdown and leaves main before
		// either exit call.
		dbMigrator.init();

		try {
			dbMigrator.migrate();
			migratedSuccessfully = true;
		} catch (IOException e) {
			log.warning(e.getMessage());
		} finally {
			dbMigrator.shutdown();
		}

		if (migratedSuccessfully) {
			System.exit(0);
		} else {
			System.exit(1);
		}

	}

	private void init() {
		String databaseUri = "remote:localhost/iprint";
		String dbUser = "root";
		String dbPassword = "root";

		// The database is created before the pooled factory connects to it.
		createDBIfDoesNotExist(databaseUri, dbUser, dbPassword);

		orientObjectDatabaseFactory = new OrientObjectDatabaseFactory(databaseUri, dbUser, dbPassword);
		orientObjectDatabaseFactory.init(100);
		OObjectDatabaseTx db = orientObjectDatabaseFactory.db();
		try {
			OEntityManager em = db.getEntityManager();
			// Every entity class is registered before automatic schema generation is enabled and
			// the schema synchronized, so the synced schema covers all of them.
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

		printerRepositorySupport = new PrinterRepositorySupport(orientObjectDatabaseFactory);
		rendererRepositorySupport = new RendererRepositorySupport(orientObjectDatabaseFactory);
		globalConfigRepositorySupport = new GlobalConfigRepositorySupport(orientObjectDatabaseFactory);
		userRepositorySupport = new UserRepositorySupport(orientObjectDatabaseFactory);
		cupsDriverRepositorySupport = new CupsDriverRepositorySupport(orientObjectDatabaseFactory);
	}

	private void shutdown() {
		orientObjectDatabaseFactory.close();
	}

	private void migrate() throws IOException {
		// processConversion runs before any getter. All five source collections are read before
		// the first deleteAll, so an exception while reading leaves the existing OrientDB data
		// untouched.
		dbUtils.processConversion();
		Map<Integer, Printer> printerMap = dbUtils.getPrinters();
		Map<Integer, CupsDriver> cupsDriverMap = dbUtils.getCupsDrivers();
		GlobalConfiguration globalConfiguration = dbUtils.getGlobalConfiguration();
		List<Renderer> renderers = dbUtils.getRenderers();
		List<User> users = dbUtils.getUsers();
		/*
		 * Clean up of previous data which, if any, will happen here.
		 */
		globalConfigRepositorySupport.deleteAll();
		// Every target repository is emptied before any save, so a failure partway through saving
		// leaves the target only partly filled.
		printerRepositorySupport.deleteAll();
		rendererRepositorySupport.deleteAll();
		userRepositorySupport.deleteAll();
		cupsDriverRepositorySupport.deleteAll();

		/* Save Global configuration */
		globalConfigRepositorySupport.save(globalConfiguration);

		/* Save Renderers */
		if (renderers != null && !renderers.isEmpty()) {
			Iterator<Renderer> iterator = renderers.iterator();
			while (iterator.hasNext()) {
				Renderer renderer = iterator.next();
				rendererRepositorySupport.save(renderer);
			}
		}

		/* Save Users */
		if (users != null && !users.isEmpty()) {
			Iterator<User> iterator = users.iterator();
			while (iterator.hasNext()) {
				User user = iterator.next();
				userRepositorySupport.save(user);
			}
		}

		/* Save Printers */
		if (printerMap != null && !printerMap.isEmpty()) {
			Iterator<Printer> iterator = printerMap.values().iterator();

			while (iterator.hasNext()) {
				Printer printer = iterator.next();
				printerRepositorySupport.save(printer);
			}

			Set<Integer> keys = printerMap.keySet();
			// The key set is known to be non-empty here, so Collections.max has a value, e.g. keys
			// {3, 7, 12} give 12.
			Integer maximumId = Collections.max(keys);
			if (maximumId != null) {
				// generateId is called once for each value from maximumId down to 1, so a maximum
				// key of 12 makes twelve calls and a maximum of 0 or less makes none; this happens
				// only after all printers are saved.
				for (int index = maximumId; index > 0; index--) {
					printerRepositorySupport.generateId();
				}
			}
		}

		/* Save CupsDrivers */
		if (cupsDriverMap != null && !cupsDriverMap.isEmpty()) {
			Iterator<CupsDriver> iterator = cupsDriverMap.values().iterator();

			while (iterator.hasNext()) {
				CupsDriver cupsDriver = iterator.next();
				// The id is cleared before each save, so the stored driver does not keep the id it
				// had in the source.
				cupsDriver.setId(null);
				cupsDriverRepositorySupport.save(cupsDriver);
			}
		}

	}

	private void createDBIfDoesNotExist(String dbUrl, String user, String password) {

		OrientDBObject db = new OrientDBObject(dbUrl, user, password, OrientDBConfig.defaultConfig());

		// The name is the second slash-separated segment, e.g. "remote:host/name" yields "name"; a
		// URL with no slash throws ArrayIndexOutOfBoundsException.
		String dbName = dbUrl.split("/")[1];

		try {
			if (!db.exists(dbName)) {
				// Only a freshly created database gets the two ordered sequences starting at 0; an
				// existing database is left as it is, even if they are absent.
				db.create(dbName, ODatabaseType.PLOCAL);
				ODatabaseObject databaseObject = db.open(dbName, user, password);
				try {
					OSequenceLibrary sequenceLibrary = databaseObject.getMetadata().getSequenceLibrary();
					sequenceLibrary.createSequence("pidseq", OSequence.SEQUENCE_TYPE.ORDERED,
							new OSequence.CreateParams().setStart(0L));
					sequenceLibrary.createSequence("jidseq", OSequence.SEQUENCE_TYPE.ORDERED,
							new OSequence.CreateParams().setStart(0L));
				} finally {
					databaseObject.close();
				}
			}
		} finally {
			db.close();
		}
	}
}
