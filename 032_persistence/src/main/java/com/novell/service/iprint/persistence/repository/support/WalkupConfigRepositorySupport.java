/*
 * Spring-managed OrientDB repository for WalkupConfiguration. It adds no methods of its own, so
 * all its operations come from the inherited generic repository, bound to that class in the
 * constructor.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.WalkupConfigRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WalkupConfigRepositorySupport extends AbstractOrientObjectRepository<WalkupConfiguration>
        implements WalkupConfigRepository
{

    @Autowired
    public WalkupConfigRepositorySupport(OrientObjectDatabaseFactory databaseFactory)
    {
        super(databaseFactory, WalkupConfiguration.class);
    }

}
