/*
 * Manages an OrientDB partitioned connection pool and hands out object-mode database handles tied
 * to the calling thread. bootUp calls init to build the pool, then borrows one handle through db()
 * to register the model entity classes and synchronize the schema before closing it. db() reuses
 * the thread's current database while it is open and otherwise acquires a new one from the pool,
 * so init must run before the first db() call. close shuts the pool, then flushes and closes each
 * still-open storage known to the Orient engine.
 */
package com.novell.service.iprint.persistence.orientdb.core.support;

import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.persistence.orientdb.core.OrientDatabaseFactory;
import com.orientechnologies.orient.core.Orient;
import com.orientechnologies.orient.core.db.ODatabaseInternal;
import com.orientechnologies.orient.core.db.ODatabaseRecordThreadLocal;
import com.orientechnologies.orient.core.db.OPartitionedDatabasePool;
import com.orientechnologies.orient.core.entity.OEntityManager;
import com.orientechnologies.orient.core.storage.OStorage;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.Collection;
import java.util.logging.Logger;

public class OrientObjectDatabaseFactory implements OrientDatabaseFactory {

    private static Logger log = Logger.getLogger(OrientObjectDatabaseFactory.class.getName());

    private final String url;
    private final String username;
    private String password;

    /**
     * Created lazily by init; it stays null until then and is replaced only once it has been
     * closed.
     */
    private OPartitionedDatabasePool partitionedDatabasePool;

    public OrientObjectDatabaseFactory(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;

    }


    /**
     * Repeat calls while the pool is open keep the first pool and its size. A null url, username
     * or password from the constructor throws IllegalArgumentException before any pool is built.
     */
    public void init(int maxPoolSize) {

        notNull(url);
        notNull(username);
        notNull(password);

        if (partitionedDatabasePool == null || partitionedDatabasePool.isClosed()) {
            // The processor count is passed next to maxPoolSize; for example, 8 cores with
            // maxPoolSize 20 builds the pool with (8, 20).
            partitionedDatabasePool = new OPartitionedDatabasePool(url, username, password,
                    Runtime.getRuntime().availableProcessors(), maxPoolSize);
        }
        

    }

    @Override
    public OObjectDatabaseTx db() {
        ODatabaseInternal db;

        // No database is bound to this thread yet, so borrow one from the pool.
        if (!ODatabaseRecordThreadLocal.instance().isDefined()) {
            db = openDatabase();
            log.fine("Acquired db from pool "+db.hashCode());
        } else {
            // Reuse the owner of the thread-bound database; if a repository call has already
            // closed it, a new one is taken from the pool instead.
            db = ODatabaseRecordThreadLocal.instance().get().getDatabaseOwner();
            if (db.isClosed()) {
                db = openDatabase();
                log.fine("Re-Opened db "+db.hashCode());
            } else {
                log.fine("Use existing db "+db.hashCode());
            }
        }

        return (OObjectDatabaseTx) db;

    }


    /**
     * Does nothing if the pool was never created or is already closed, so a second call only logs.
     */
    public void close() {
    	log.fine("Shutting down Database pool...");
    	if(partitionedDatabasePool!= null && ! partitionedDatabasePool.isClosed()) {
    		partitionedDatabasePool.close();
    		Collection<OStorage> storages = Orient.instance().getStorages();
    		for(OStorage storage:storages){
    			if(!storage.isClosed()){
    				// Each open storage is flushed before it is closed so pending changes are
    				// written out first.
    				storage.synch();
    				storage.close(true, false);	
    			}
    			
    		}
    		log.fine("Database pool closed gracefully...");
    	}
    }


    private OObjectDatabaseTx openDatabase(){

		// Requires init to have built the pool; the pooled database is wrapped for object-mode
		// access.
		return new OObjectDatabaseTx(partitionedDatabasePool.acquire());
    }

    private void notNull(Object object){
        notNull(object, "[Assertion failed] - this argument is required; it must not be null");

    }


    private void notNull(Object object, String message){
        if(object == null){
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Startup entry point. One borrowed handle registers the entity classes, both by package and
     * by explicit class, and the finally block returns it even if registration throws.
     */
    public void bootUp(int poolSize)
    {
    	init(poolSize);
    	OObjectDatabaseTx db = db();
    	
    	 try{
         	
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
             em.registerEntityClasses("com.novell.service.iprint.components.model.naaf");
             // Turned on after registration so the following synchronizeSchema call can generate
             // schema from the registered classes.
             db.setAutomaticSchemaGeneration(true);
             db.getMetadata().getSchema().synchronizeSchema();
         }
         finally
         {
        	 db.close();
         }

    }
}
