/*
 * Provides the OrientDB object database factory bean, which Spring closes through its close method
 * on shutdown. factory() reads the URL, user, password and pool size from the Environment, and
 * creates the database with its two ordered sequences if it is missing. It then boots the factory
 * with that pool size, and only after that configures DataStoreFactory. The lifecycle callbacks
 * only log.
 */
package com.novell.service.iprint.application;

import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.managers.CredStoreFileManager;
import com.orientechnologies.orient.core.db.ODatabaseType;
import com.orientechnologies.orient.core.db.OrientDBConfig;
import com.orientechnologies.orient.core.db.object.ODatabaseObject;
import com.orientechnologies.orient.core.metadata.sequence.OSequence;
import com.orientechnologies.orient.core.metadata.sequence.OSequenceLibrary;
import com.orientechnologies.orient.object.db.OrientDBObject;

import java.util.logging.Logger;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;

/**
 * The Class DatastoreConfiguration.
 */
@Configuration
@PropertySource({ "classpath:application.properties" })
public class DatastoreConfiguration implements EnvironmentAware, InitializingBean, DisposableBean {

    /** The Constant PROPERTY_NAME_DATABASE_URL. */
    private static final String PROPERTY_NAME_DATABASE_URL = "db.url";

    /** The Constant PROPERTY_NAME_DATABASE_USER. */
    private static final String PROPERTY_NAME_DATABASE_USER = "db.user";

    /** The Constant PROPERTY_NAME_DATABASE_PASSWORD. */
    private static final String PROPERTY_NAME_DATABASE_PASSWORD = "db.password";

    /** The Constant PROPERTY_NAME_DB_POOL_SIZE. */
    private static final String PROPERTY_NAME_DB_POOL_SIZE = "db.initial_pool_size";

    /** The Constant logger. */
    private static final Logger logger = Logger
            .getLogger(DatastoreConfiguration.class.getName());

    /** The env. */
    private Environment env;
    
    /** The credStoreFileManager. */
    @Autowired
    private CredStoreFileManager credStoreFileManager;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnvironment(final Environment environment) {
        // Kept for factory(), which reads all four database properties from it.
        this.env = environment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception {
        logger.fine("Bringing down Datastore Configuration Bean.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        logger.fine("Initializing Datastore Configuration Bean.");
    }

    /**
     * Factory bean initialization for OrientDB.
     * 
     * @return the orient object database factory
     */
    @Bean(destroyMethod = "close")
    public OrientObjectDatabaseFactory factory() {

        // getRequiredProperty throws IllegalStateException when a key is absent, so a missing
        // db.url, db.user, db.password or db.initial_pool_size stops bean creation. A pool size
        // that is not an integer fails later in Integer.parseInt.
        final String databaseUri = this.env.getRequiredProperty(PROPERTY_NAME_DATABASE_URL);
        final String databaseUserName = this.env.getRequiredProperty(PROPERTY_NAME_DATABASE_USER);
        final String databasePassword = this.env.getRequiredProperty(PROPERTY_NAME_DATABASE_PASSWORD);

        // DB has to be created before a factory object can be created
        createDBIfDoesNotExist(databaseUri, databaseUserName, databasePassword);
        // create factory object for the database which was created above
        final OrientObjectDatabaseFactory objectDatabaseFactory = new OrientObjectDatabaseFactory(databaseUri, databaseUserName, databasePassword);
        // boot up with the pool size
        objectDatabaseFactory.bootUp(Integer.parseInt(this.env.getRequiredProperty(PROPERTY_NAME_DB_POOL_SIZE)));

        logger.info("OrientDB Object Database factory object initialized.");
        // Runs only after the database exists and the factory has booted, so the data store layer
        // is configured against a ready factory.
        DataStoreFactory.configure();
        return objectDatabaseFactory;
    }

    /**
     * Creates the DB If it does not exist.
     * 
     * @param dbUrl the database URL
     * @param dbUser the database user
     * @param dbPass the database password
     */
    private void createDBIfDoesNotExist(String dbUrl, String dbUser, String dbPass) {
        // A null URL is only logged; no database is checked or created.
        if (dbUrl != null) {

            OrientDBObject db = new OrientDBObject(dbUrl, dbUser, dbPass, OrientDBConfig.defaultConfig());
            try {
                // The database name is the second '/'-separated segment. For example,
                // "remote:localhost/mobile" gives "mobile", while "plocal:/data/db" gives "data".
                // A URL with no '/' throws ArrayIndexOutOfBoundsException here.
                String DB_NAME = dbUrl.split("/")[1];
                // An existing database is left as it is, so the sequences are created only
                // together with a new database.
                if (!db.exists(DB_NAME)) {
                    logger.info("Database not present, creating database");
                    db.create(DB_NAME, ODatabaseType.PLOCAL);
                    ODatabaseObject dbObj = db.open(DB_NAME, dbUser, dbPass);
                    try {
                        // Create the sequences used for primary keys
                        OSequenceLibrary sequenceLibrary = dbObj.getMetadata().getSequenceLibrary();
                        // Both sequences are ORDERED and start at 0.
                        sequenceLibrary.createSequence("pidseq", OSequence.SEQUENCE_TYPE.ORDERED, new OSequence.CreateParams()
                                .setStart(0L));
                        sequenceLibrary.createSequence("jidseq", OSequence.SEQUENCE_TYPE.ORDERED, new OSequence.CreateParams()
                                .setStart(0L));
                    } finally {
                        // Closes the opened database even if creating a sequence throws.
                        dbObj.close();
                    }
                }
            } finally {
                // The server handle is closed on every path, including a failed create or open.
                db.close();
            }
        } else {
            logger.warning("DB URL null" + dbUrl);
        }
    }
}
