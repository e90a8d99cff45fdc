package com.novell.service.iprint.persistence.orientdb.core;

import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

/**
 * Call init before db() so there is a pool to draw from, and call close once to release that pool.
 */
public interface OrientDatabaseFactory {

    /**
     * Initializes OrientDB database. It will initialize a connection pool.
     */
    void init(int maxPoolSize);

    /**
     * Returns database instance. It can return existing database or create a new database instance.
     * If pooled database instances are used automatically, new request to database will not create
     * a connection but it will allocate a pooled connection.
     *
     * @return new or exising database instance
     */
    OObjectDatabaseTx db();

    /**
     * Close database.
     */
    void close();
}
