/*
 * Gives the application an OrientDB-backed store for ApplianceSettingsConfiguration objects. It
 * declares no queries of its own, so every operation it offers comes from
 * AbstractOrientObjectRepository, which the constructor binds to the configuration class and the
 * injected database factory.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.ApplianceSettingsRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OrientDb ApplianceSettingsRepository implementation.
 */
@Component
public class ApplianceSettingsRepositorySupport
        extends AbstractOrientObjectRepository<ApplianceSettingsConfiguration>
        implements ApplianceSettingsRepository {

    /**
     * Constructor invocation.
     * <p>
     * Injects managed object database factory.
     *
     * @param databaseFactory Object database factory.
     */
    @Autowired
    public ApplianceSettingsRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
        // The class argument becomes the base class's domainClass, which decides which OrientDB
        // class the inherited reads and writes target.
        super(databaseFactory, ApplianceSettingsConfiguration.class);
    }

}
