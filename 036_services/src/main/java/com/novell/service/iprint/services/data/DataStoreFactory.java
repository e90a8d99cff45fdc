/*
 * Holds one process-wide DataStore. configure installs the OrientDataStore singleton, and
 * getDataStore returns it or throws IllegalStateException if configure has not run yet.
 */
package com.novell.service.iprint.services.data;

import java.util.logging.Logger;

public class DataStoreFactory {

    private static DataStore dataStore;

    private static Logger logger = Logger.getLogger(DataStoreFactory.class
            .getName());

    public static void configure() {
        // Repeated calls keep the first instance.
        if (dataStore == null) {
            dataStore = OrientDataStore.getInstance();
        }
    }

    public static DataStore getDataStore() {
        if (null != dataStore) {
            return dataStore;
        } else {
            logger.severe("Datastore not yet configured.");
            throw new IllegalStateException("Datastore not yet configured.");
        }
    }

}
