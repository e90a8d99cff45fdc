/*
 * Copies every record of fifteen entity types from one OrientDB database into a newly created one.
 * The constructor first recreates the destination database, seeding its "pidseq" and "jidseq"
 * sequences from the source. It then registers the entity classes and synchronizes the schema on
 * both sides, and builds one repository per type over each database factory. migrate() then reads
 * each type in full from the source, strips identity and version fields with the matching clean
 * overload, and saves the result to the destination. close() releases both factories and belongs
 * after migrate().
 */
package com.novell.service.iPrint.mobile.mgmt;

import com.novell.service.iprint.components.model.DBLicenseInfo;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.components.model.directory.SyncActionSummary;
import com.novell.service.iprint.components.model.directory.SyncErrorInformation;
import com.novell.service.iprint.components.model.directory.SyncObject;
import com.novell.service.iprint.components.model.directory.SyncSummary;
import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.components.model.naaf.NaafAuthInfo;
import com.novell.service.iprint.components.model.naaf.NaafConfigInfo;
import com.novell.service.iprint.components.model.printer.PrinterTags;
import com.novell.service.iprint.components.model.telemetry.Telemetry;
import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.repository.support.ApplianceSettingsRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.CupsDriverRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.DBLicenseInfoRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.DirectoryServerRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.DriverRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.GlobalConfigRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.NaafConfigRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.PrinterRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.RendererRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.SyncObjectRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.SyncSummaryRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.TelemetryRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.UserRepositorySupport;
import com.novell.service.iprint.persistence.repository.support.WalkupConfigRepositorySupport;
import com.orientechnologies.orient.core.db.ODatabaseType;
import com.orientechnologies.orient.core.db.OrientDBConfig;
import com.orientechnologies.orient.core.db.object.ODatabaseObject;
import com.orientechnologies.orient.core.entity.OEntityManager;
import com.orientechnologies.orient.core.metadata.sequence.OSequence;
import com.orientechnologies.orient.core.metadata.sequence.OSequenceLibrary;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;
import com.orientechnologies.orient.object.db.OrientDBObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds paired repositories for each entity type: the Src field of a pair reads from the source
 * database and the Dst field writes to the destination, and each migrate method uses exactly one
 * pair.
 */
class Helper {
    /**
     * Both factories are created and initialised in the constructor, used by every repository and
     * by schema setup, and closed only by close().
     */
    private final OrientObjectDatabaseFactory sourceDatabaseFactory;
    private final OrientObjectDatabaseFactory destDatabaseFactory;

    /**
     * Source-side repositories, all built on sourceDatabaseFactory and only ever asked for
     * findAll() during migration.
     */
    private final PrinterRepositorySupport printerRepositorySupportSrc;
    private final RendererRepositorySupport rendererRepositorySupportSrc;
    private final GlobalConfigRepositorySupport globalConfigRepositorySupportSrc;
    private final CupsDriverRepositorySupport cupsDriverRepositorySupportSrc;
    private final UserRepositorySupport userRepositorySupportSrc;
    private final ApplianceSettingsRepositorySupport applianceSettingsRepositorySupportSrc;
    private final DBLicenseInfoRepositorySupport dbLicenseInfoRepositorySupportSrc;
    private final DirectoryServerRepositorySupport directoryServerRepositorySupportSrc;
    private final DriverRepositorySupport driverRepositorySupportSrc;
    private final PrinterTagsRepositorySupport printerTagsRepositorySupportSrc;
    private final SyncObjectRepositorySupport syncObjectRepositorySupportSrc;
    private final SyncSummaryRepositorySupport syncSummaryRepositorySupportSrc;
    private final TelemetryRepositorySupport telemetryRepositorySupportSrc;
    private final WalkupConfigRepositorySupport walkupConfigRepositorySupportSrc;
    private final NaafConfigRepositorySupport naafConfigRepositorySupportSrc;

    /**
     * Destination-side repositories, all built on destDatabaseFactory and used only for save or
     * saveAndFlush.
     */
    private final PrinterRepositorySupport printerRepositorySupportDst;
    private final RendererRepositorySupport rendererRepositorySupportDst;
    private final GlobalConfigRepositorySupport globalConfigRepositorySupportDst;
    private final CupsDriverRepositorySupport cupsDriverRepositorySupportDst;
    private final UserRepositorySupport userRepositorySupportDst;
    private final ApplianceSettingsRepositorySupport applianceSettingsRepositorySupportDst;
    private final DBLicenseInfoRepositorySupport dbLicenseInfoRepositorySupportDst;
    private final DirectoryServerRepositorySupport directoryServerRepositorySupportDst;
    private final DriverRepositorySupport driverRepositorySupportDst;
    private final PrinterTagsRepositorySupport printerTagsRepositorySupportDst;
    private final SyncObjectRepositorySupport syncObjectRepositorySupportDst;
    private final SyncSummaryRepositorySupport syncSummaryRepositorySupportDst;
    private final TelemetryRepositorySupport telemetryRepositorySupportDst;
    private final WalkupConfigRepositorySupport walkupConfigRepositorySupportDst;
    private final NaafConfigRepositorySupport naafConfigRepositorySupportDst;
    /**
     * These credentials are used for the server handles in preInit and createDB and for both
     * factories, so source and destination must accept the same login.
     */
    private String userName = "root";
    private String password = "root";

    /**
     * Both URLs must hold at least one "/" because the database name is taken from the second
     * segment. The destination is dropped and recreated only when the source database exists.
     */
    Helper(String sourceDBUrl, String destDBUrl) {
        // Must run before the destination factory is created, so the factory opens the recreated
        // database with its sequences already in place rather than whatever existed there before.
        preInit(sourceDBUrl, destDBUrl);
        sourceDatabaseFactory = new OrientObjectDatabaseFactory(sourceDBUrl, userName, password);
        destDatabaseFactory = new OrientObjectDatabaseFactory(destDBUrl, userName, password);
        sourceDatabaseFactory.init(100);
        destDatabaseFactory.init(100);
        // Entity classes are registered and the schema synchronized on the source first, so
        // findAll() can map the stored records onto the model classes.
        OObjectDatabaseTx srcDb = sourceDatabaseFactory.db();
        try {
            OEntityManager em = srcDb.getEntityManager();
            // Whole packages are registered by name, and the directory and IPP types outside those
            // packages are added one class at a time below.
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

            // With automatic schema generation on, synchronizeSchema creates or updates the
            // database classes to match every entity registered above.
            srcDb.setAutomaticSchemaGeneration(true);
            srcDb.getMetadata().getSchema().synchronizeSchema();
        } finally {
            // Closing in finally releases the handle even if a registration or schema step throws,
            // and the exception still aborts construction.
            srcDb.close();
        }

        // Repeats the same registration on the destination so both databases get identical schemas
        // before any record is copied. Records saved into a database that lacks the class would
        // otherwise have no mapped schema.
        OObjectDatabaseTx destDb = destDatabaseFactory.db();
        try {
            OEntityManager em = destDb.getEntityManager();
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

            destDb.setAutomaticSchemaGeneration(true);
            destDb.getMetadata().getSchema().synchronizeSchema();
        } finally {
            destDb.close();
        }

        // Repositories are created only after both schemas exist. The printer pair uses
        // PrinterRepo and the tags pair passes PrinterTags.class explicitly, while the other types
        // use their support classes directly.
        printerRepositorySupportSrc = new PrinterRepo(sourceDatabaseFactory);
        rendererRepositorySupportSrc = new RendererRepositorySupport(sourceDatabaseFactory);
        globalConfigRepositorySupportSrc = new GlobalConfigRepositorySupport(sourceDatabaseFactory);
        cupsDriverRepositorySupportSrc = new CupsDriverRepositorySupport(sourceDatabaseFactory);
        userRepositorySupportSrc = new UserRepositorySupport(sourceDatabaseFactory);
        applianceSettingsRepositorySupportSrc = new ApplianceSettingsRepositorySupport(sourceDatabaseFactory);
        dbLicenseInfoRepositorySupportSrc = new DBLicenseInfoRepositorySupport(sourceDatabaseFactory);
        directoryServerRepositorySupportSrc = new DirectoryServerRepositorySupport(sourceDatabaseFactory);
        driverRepositorySupportSrc = new DriverRepositorySupport(sourceDatabaseFactory);
        printerTagsRepositorySupportSrc = new PrinterTagsRepositorySupport(sourceDatabaseFactory, PrinterTags.class);
        syncObjectRepositorySupportSrc = new SyncObjectRepositorySupport(sourceDatabaseFactory);
        syncSummaryRepositorySupportSrc = new SyncSummaryRepositorySupport(sourceDatabaseFactory);
        telemetryRepositorySupportSrc = new TelemetryRepositorySupport(sourceDatabaseFactory);
        walkupConfigRepositorySupportSrc = new WalkupConfigRepositorySupport(sourceDatabaseFactory);
        naafConfigRepositorySupportSrc = new NaafConfigRepositorySupport(sourceDatabaseFactory);
        // Destination repository for the NAAF configuration, paired with the source one on the
        // line above.
        naafConfigRepositorySupportDst = new NaafConfigRepositorySupport(destDatabaseFactory);

        printerRepositorySupportDst = new PrinterRepo(destDatabaseFactory);
        rendererRepositorySupportDst = new RendererRepositorySupport(destDatabaseFactory);
        globalConfigRepositorySupportDst = new GlobalConfigRepositorySupport(destDatabaseFactory);
        cupsDriverRepositorySupportDst = new CupsDriverRepositorySupport(destDatabaseFactory);
        userRepositorySupportDst = new UserRepositorySupport(destDatabaseFactory);
        applianceSettingsRepositorySupportDst = new ApplianceSettingsRepositorySupport(destDatabaseFactory);
        dbLicenseInfoRepositorySupportDst = new DBLicenseInfoRepositorySupport(destDatabaseFactory);
        directoryServerRepositorySupportDst = new DirectoryServerRepositorySupport(destDatabaseFactory);
        driverRepositorySupportDst = new DriverRepositorySupport(destDatabaseFactory);
        printerTagsRepositorySupportDst = new PrinterTagsRepositorySupport(destDatabaseFactory, PrinterTags.class);
        syncObjectRepositorySupportDst = new SyncObjectRepositorySupport(destDatabaseFactory);
        syncSummaryRepositorySupportDst = new SyncSummaryRepositorySupport(destDatabaseFactory);
        telemetryRepositorySupportDst = new TelemetryRepositorySupport(destDatabaseFactory);
        walkupConfigRepositorySupportDst = new WalkupConfigRepositorySupport(destDatabaseFactory);
    }

    /**
     * Seeds the new destination from the source's sequence state. If the source database does not
     * exist, nothing is created or dropped and the destination is left untouched.
     */
    private void preInit(String sourceDBUrl, String destDBUrl) {
        OrientDBObject sourceDB = new OrientDBObject(sourceDBUrl, userName, password, OrientDBConfig.defaultConfig());
        // The name is the second "/"-separated segment: for a URL of the form "remote:host/name"
        // this yields "name". A URL without "/" throws ArrayIndexOutOfBoundsException here, and
        // extra segments after the second are ignored.
        String dbName = sourceDBUrl.split("/")[1];
        if (sourceDB.exists(dbName)) {
            // A short-lived local factory, separate from the field of the same name, used only to
            // read the sequences. It and the server handle are closed in the finally block.
            OrientObjectDatabaseFactory sourceDatabaseFactory = new OrientObjectDatabaseFactory(sourceDBUrl, userName, password);
            sourceDatabaseFactory.init(10);
            OObjectDatabaseTx db = sourceDatabaseFactory.db();
            try {
                OSequence pseq = db.getMetadata().getSequenceLibrary().getSequence("pidseq");
                OSequence jseq = db.getMetadata().getSequenceLibrary().getSequence("jidseq");
                // Both sequences must be present to carry their values over. If either is missing,
                // both destination sequences start at 0 instead.
                if (pseq != null && jseq != null) {
                    // next() advances each source sequence and returns the new value, which
                    // becomes the start of the matching destination sequence. A source sequence at
                    // 41 therefore moves to 42, and the destination sequence is created with start
                    // 42.
                    createDB(destDBUrl, pseq.next(), jseq.next());
                } else {
                    createDB(destDBUrl, 0, 0);
                }
            } finally {
                db.close();
                sourceDatabaseFactory.close();
                sourceDB.close();
            }
        }
    }

    /**
     * Does nothing for a null URL. Otherwise it drops any existing database of that name, so all
     * data already in the destination is lost before the copy begins.
     */
    private void createDB(String dbUrl, long pidSeq, long jidSeq) {
        if (dbUrl != null) {
            OrientDBObject db = new OrientDBObject(dbUrl, userName, password, OrientDBConfig.defaultConfig());
            try {
                String dbName = dbUrl.split("/")[1];
                // Dropping first lets create() succeed on a rerun, because create() is called
                // unconditionally below.
                if (db.exists(dbName)) {
                    db.drop(dbName);
                }
                // PLOCAL creates a disk-backed database.
                db.create(dbName, ODatabaseType.PLOCAL);
                // The new database is opened with the same credentials to reach its metadata. The
                // inner finally closes it before the outer finally closes the server handle.
                ODatabaseObject databaseObject = db.open(dbName, userName, password);
                try {
                    OSequenceLibrary sequenceLibrary = databaseObject.getMetadata().getSequenceLibrary();
                    // Both sequences are ORDERED and start at the values read from the source, or
                    // 0 when the source lacked either sequence.
                    sequenceLibrary.createSequence("pidseq", OSequence.SEQUENCE_TYPE.ORDERED, new OSequence.CreateParams().setStart(pidSeq));
                    sequenceLibrary.createSequence("jidseq", OSequence.SEQUENCE_TYPE.ORDERED, new OSequence.CreateParams().setStart(jidSeq));
                } finally {
                    databaseObject.close();
                }
            } finally {
                db.close();
            }
        }
    }

    /**
     * Runs the fifteen copies one after another, in this fixed order. Any exception from a read or
     * save stops the run, so later types are not copied and the final success line is not printed.
     * Types copied earlier remain in the destination.
     */
    void migrate() {
        System.out.println("Migrating ApplianceSettingsConfiguration Information.");
        migrateApplianceSettingsConfiguration();
        System.out.println("Migrating CupsDriver Information.");
        migrateCupsDriver();
        System.out.println("Migrating DBLicenseInfo Information.");
        migrateDBLicenseInfo();
        System.out.println("Migrating DirectoryServer Information.");
        migrateDirectoryServer();
        System.out.println("Migrating Driver Information.");
        migrateDriver();
        System.out.println("Migrating GlobalConfiguration Information.");
        migrateGlobalConfiguration();
        System.out.println("Migrating NaafConfigInfo Information.");
        migrateNaafConfigInfo();
        System.out.println("Migrating Printer Information.");
        migratePrinter();
        System.out.println("Migrating PrinterTags Information.");
        migratePrinterTags();
        System.out.println("Migrating Renderer Information.");
        migrateRenderer();
        System.out.println("Migrating SyncObject Information.");
        migrateSyncObject();
        System.out.println("Migrating SyncSummary Information.");
        migrateSyncSummary();
        System.out.println("Migrating Telemetry Information.");
        migrateTelemetry();
        System.out.println("Migrating User Information.");
        migrateUser();
        System.out.println("Migrating WalkupConfiguration Information.");
        migrateWalkupConfiguration();
        System.out.println("Migration successful.");
    }

    /**
     * Closes the factories the repositories depend on, so no repository may be used after this
     * call.
     */
    public void close() {
        sourceDatabaseFactory.close();
        destDatabaseFactory.close();
    }

    /**
     * Every migrate method follows this pattern: load all source records into memory, clean each
     * one, and save it to the destination. An empty source list prints a count of 0 and writes
     * nothing.
     */
    private void migrateApplianceSettingsConfiguration() {
        List<ApplianceSettingsConfiguration> settingsConfigurationList = applianceSettingsRepositorySupportSrc.findAll();

        for (ApplianceSettingsConfiguration applianceSettingsConfiguration : settingsConfigurationList) {
            // Cleaning before saving clears the source identity and version, so the destination
            // stores the object as a new record.
            applianceSettingsRepositorySupportDst.saveAndFlush(clean(applianceSettingsConfiguration));
        }

        // The reported number is the size of the list read from the source. Because a failed save
        // throws before this line, reaching it means every record in the list was saved.
        System.out.println("ApplianceSettingsConfiguration: Migrated " + settingsConfigurationList.size() + " record(s).");
    }

    private void migrateCupsDriver() {
        List<CupsDriver> cupsDriverList = cupsDriverRepositorySupportSrc.findAll();

        for (CupsDriver cupsDriver : cupsDriverList) {
            cupsDriverRepositorySupportDst.saveAndFlush(clean(cupsDriver));
        }

        System.out.println("CupsDriver: Migrated " + cupsDriverList.size() + " record(s).");
    }

    private void migrateDBLicenseInfo() {
        List<DBLicenseInfo> licenseInfoList = dbLicenseInfoRepositorySupportSrc.findAll();

        for (DBLicenseInfo dbLicenseInfo : licenseInfoList) {
            // This type is written with save, whereas some other types such as
            // ApplianceSettingsConfiguration use saveAndFlush.
            dbLicenseInfoRepositorySupportDst.save(clean(dbLicenseInfo));
        }

        System.out.println("DBLicenseInfo: Migrated " + licenseInfoList.size() + " record(s).");
    }

    private void migrateDirectoryServer() {
        List<DirectoryServer> directoryServerList = directoryServerRepositorySupportSrc.findAll();

        for (DirectoryServer directoryServer : directoryServerList) {
            // clean also clears the nested user contexts, so each server and its contexts are
            // stored as new records together.
            directoryServerRepositorySupportDst.save(clean(directoryServer));
        }

        System.out.println("DirectoryServer: Migrated " + directoryServerList.size() + " record(s).");
    }

    private void migrateDriver() {
        List<Driver> driverList = driverRepositorySupportSrc.findAll();

        for (Driver driver : driverList) {
            driverRepositorySupportDst.save(clean(driver));
        }

        System.out.println("Driver: Migrated " + driverList.size() + " record(s).");
    }

    private void migrateGlobalConfiguration() {
        List<GlobalConfiguration> globalConfigurationList = globalConfigRepositorySupportSrc.findAll();

        for (GlobalConfiguration globalConfiguration : globalConfigurationList) {
            globalConfigRepositorySupportDst.save(clean(globalConfiguration));
        }

        System.out.println("GlobalConfiguration: Migrated " + globalConfigurationList.size() + " record(s).");
    }

    private void migrateNaafConfigInfo() {
        List<NaafConfigInfo> naafConfigInfoList = naafConfigRepositorySupportSrc.findAll();

        for (NaafConfigInfo naafConfigInfo : naafConfigInfoList) {
            naafConfigRepositorySupportDst.saveAndFlush(clean(naafConfigInfo));
        }

        System.out.println("NaafConfigInfo: Migrated " + naafConfigInfoList.size() + " record(s).");
    }

    private void migratePrinter() {
        List<Printer> printerList = printerRepositorySupportSrc.findAll();

        for (Printer printer : printerList) {
            // clean also removes the IPP printer, drivers and published flag from each printer
            // before it is written.
            printerRepositorySupportDst.save(clean(printer));
        }

        System.out.println("Printer: Migrated " + printerList.size() + " record(s).");
    }

    private void migratePrinterTags() {
        List<PrinterTags> printerTagsList = printerTagsRepositorySupportSrc.findAll();

        for (PrinterTags printerTags : printerTagsList) {
            // Saved as new records: a source id is not found in the destination and the save fails.
            printerTagsRepositorySupportDst.save(clean(printerTags));
        }

        System.out.println("PrinterTags: Migrated " + printerTagsList.size() + " record(s).");
    }

    private void migrateRenderer() {
        List<Renderer> rendererList = rendererRepositorySupportSrc.findAll();

        for (Renderer renderer : rendererList) {
            rendererRepositorySupportDst.save(clean(renderer));
        }

        System.out.println("Renderer: Migrated " + rendererList.size() + " record(s).");
    }

    private void migrateSyncObject() {
        List<SyncObject> syncObjectList = syncObjectRepositorySupportSrc.findAll();

        for (SyncObject syncObject : syncObjectList) {
            syncObjectRepositorySupportDst.saveAndFlush(clean(syncObject));
        }

        System.out.println("SyncObject: Migrated " + syncObjectList.size() + " record(s).");
    }

    private void migrateSyncSummary() {
        List<SyncSummary> syncSummaryList = syncSummaryRepositorySupportSrc.findAll();

        for (SyncSummary syncSummary : syncSummaryList) {
            // clean also clears the identities of the nested user, group and error summaries.
            syncSummaryRepositorySupportDst.saveAndFlush(clean(syncSummary));
        }

        System.out.println("SyncSummary: Migrated " + syncSummaryList.size() + " record(s).");
    }

    private void migrateTelemetry() {
        List<Telemetry> telemetryList = telemetryRepositorySupportSrc.findAll();

        for (Telemetry telemetry : telemetryList) {
            // Telemetry records are passed to saveAndFlush exactly as read, without clearing id or
            // version, unlike every other type here.
            telemetryRepositorySupportDst.saveAndFlush(telemetry);
        }

        System.out.println("Telemetry: Migrated " + telemetryList.size() + " record(s).");
    }

    private void migrateUser() {
        List<User> userList = userRepositorySupportSrc.findAll();

        for (User user : userList) {
            userRepositorySupportDst.save(clean(user));
        }

        System.out.println("User: Migrated " + userList.size() + " record(s).");
    }

    private void migrateWalkupConfiguration() {
        List<WalkupConfiguration> walkupConfigurationList = walkupConfigRepositorySupportSrc.findAll();

        for (WalkupConfiguration walkupConfiguration : walkupConfigurationList) {
            walkupConfigRepositorySupportDst.save(clean(walkupConfiguration));
        }

        System.out.println("WalkupConfiguration: Migrated " + walkupConfigurationList.size() + " record(s).");
    }

    /**
     * Each clean overload mutates the loaded object in place and returns the same instance. The
     * source database is not changed because the object is never saved back through a source
     * repository.
     */
    private ApplianceSettingsConfiguration clean(ApplianceSettingsConfiguration applianceSettingsConfiguration) {
        applianceSettingsConfiguration.setId(null);
        applianceSettingsConfiguration.setVersion(null);
        return applianceSettingsConfiguration;
    }

    private CupsDriver clean(CupsDriver cupsDriver) {
        cupsDriver.setId(null);
        cupsDriver.setVersion(null);
        return cupsDriver;
    }

    private DBLicenseInfo clean(DBLicenseInfo dbLicenseInfo) {
        dbLicenseInfo.setId(null);
        dbLicenseInfo.setVersion(null);
        return dbLicenseInfo;
    }

    /**
     * Clears the server's identity and those of its embedded user contexts. A null or empty
     * context list is left exactly as it was.
     */
    private DirectoryServer clean(DirectoryServer directoryServer) {
        directoryServer.setrId(null);
        directoryServer.setVersion(null);
        List<DirectoryUserContext> directoryUserContexts = directoryServer.getUserContexts();
        if (directoryUserContexts != null && !directoryUserContexts.isEmpty()) {
            // The contexts are collected into a fresh ArrayList holding the same, now cleared,
            // objects. That list then replaces the original collection on the server.
            List<DirectoryUserContext> directoryUserContextList = new ArrayList<>();
            for (DirectoryUserContext directoryUserContext : directoryUserContexts) {
                directoryUserContext.setId(null);
                directoryUserContext.setVersion(null);
                directoryUserContextList.add(directoryUserContext);
            }
            directoryServer.setUserContexts(directoryUserContextList);
        }
        return directoryServer;
    }

    /**
     * Driver uses setVersionStr rather than setVersion, so its version field is a string-typed
     * counterpart.
     */
    private Driver clean(Driver driver) {
        driver.setId(null);
        driver.setVersionStr(null);
        return driver;
    }

    /**
     * Besides its own identity, clears the identities of the nested email settings and printing
     * options when present. These nested objects would otherwise keep source ids in the
     * destination.
     */
    private GlobalConfiguration clean(GlobalConfiguration globalConfiguration) {
        globalConfiguration.setId(null);
        globalConfiguration.setVersionStr(null);
        EmailSettings emailSettings = globalConfiguration.getEmailSettings();
        if (emailSettings != null) {
            emailSettings.setId(null);
            emailSettings.setVersionStr(null);
            // Setting the object back is not required for the change, since the same instance was
            // mutated. It does reassign the reference on the parent. The same pattern appears in
            // the other nested cleans.
            globalConfiguration.setEmailSettings(emailSettings);
        }
        PrintingOptions printingOptions = globalConfiguration.getPrintingOptions();
        if (printingOptions != null) {
            printingOptions.setRid(null);
            printingOptions.setVersionStr(null);
            globalConfiguration.setPrintingOptions(printingOptions);
        }
        return globalConfiguration;
    }

    /**
     * Clears the config's identity and, when present, that of its nested auth object.
     */
    private NaafConfigInfo clean(NaafConfigInfo naafConfigInfo) {
        naafConfigInfo.setId(null);
        naafConfigInfo.setVersionStr(null);
        NaafAuthInfo auth = naafConfigInfo.getAuth();
        if (auth != null) {
            auth.setId(null);
            auth.setVersionStr(null);
            naafConfigInfo.setAuth(auth);
        }
        return naafConfigInfo;
    }

    /**
     * Clears the printer's identity and nested email settings and printing options, as for
     * GlobalConfiguration. It also drops the runtime-related parts listed below.
     */
    private Printer clean(Printer printer) {
        printer.setRid(null);
        printer.setVersionStr(null);
        EmailSettings emailSettings = printer.getEmailSettings();
        if (emailSettings != null) {
            emailSettings.setId(null);
            emailSettings.setVersionStr(null);
            printer.setEmailSettings(emailSettings);
        }
        PrintingOptions printingOptions = printer.getPrintingOptions();
        if (printingOptions != null) {
            printingOptions.setRid(null);
            printingOptions.setVersionStr(null);
            printer.setPrintingOptions(printingOptions);
        }
        // The copied printer carries no IPP printer object, is marked as not mDNS-published, and
        // has a null driver list. Those parts are therefore absent from the destination after
        // migration.
        printer.setIppPrinter(null);
        printer.setmDnsPublished(false);
        printer.setDrivers(null);
        return printer;
    }

    private PrinterTags clean(PrinterTags printerTags) {
        printerTags.setId(null);
        printerTags.setVersion(null);
        return printerTags;
    }

    private Renderer clean(Renderer renderer) {
        renderer.setRid(null);
        renderer.setVersionStr(null);
        return renderer;
    }

    private SyncObject clean(SyncObject syncObject) {
        syncObject.setId(null);
        syncObject.setVersion(null);
        return syncObject;
    }

    /**
     * Clears the summary's identity and, each only when non-null, the identities of its user
     * summary, group summary and error information.
     */
    private SyncSummary clean(SyncSummary syncSummary) {
        syncSummary.setId(null);
        syncSummary.setVersion(null);
        SyncActionSummary users = syncSummary.getUsers();
        if (users != null) {
            users.setId(null);
            users.setVersion(null);
            syncSummary.setUsers(users);
        }
        SyncActionSummary group = syncSummary.getGroups();
        if (group != null) {
            group.setId(null);
            group.setVersion(null);
            syncSummary.setGroups(group);
        }
        SyncErrorInformation errorInfo = syncSummary.getErrorInfo();
        if (errorInfo != null) {
            errorInfo.setId(null);
            errorInfo.setVersion(null);
            syncSummary.setErrorInfo(errorInfo);
        }
        return syncSummary;
    }

    /**
     * User identity lives in rid and versionStr rather than id and version.
     */
    private User clean(User user) {
        user.setRid(null);
        user.setVersionStr(null);
        return user;
    }

    /**
     * Clears only the top-level id and version. Nested objects of the walkup configuration, if
     * any, are saved as read.
     */
    private WalkupConfiguration clean(WalkupConfiguration walkupConfiguration) {
        walkupConfiguration.setId(null);
        walkupConfiguration.setVersion(null);
        return walkupConfiguration;
    }

    private MdnsServiceRecord clean(MdnsServiceRecord mdnsServiceRecord) {
        mdnsServiceRecord.setRid(null);
        mdnsServiceRecord.setVersionStr(null);
        return mdnsServiceRecord;
    }
}
