package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.DirectoryServerRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OrientDb DirectoryServerRepository implementation.
 */
@Component
public class DirectoryServerRepositorySupport
        extends AbstractOrientObjectRepository<DirectoryServer>
        implements DirectoryServerRepository {

    /**
     * Constructor invocation.
     * <p>
     * Injects managed object database factory.
     *
     * @param databaseFactory Object database factory.
     */
    @Autowired
    public DirectoryServerRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
        super(databaseFactory, DirectoryServer.class);
    }


    /**
     * finds Directory Server by id.
     *
     * @param id Directory Server id to find.
     * @return Directory Server.
     */
    @Override
    public DirectoryServer findById(String id) {
        // Matches the entity's own id field, bound to the ? placeholder.
        OSQLSynchQuery<DirectoryServer> findByIdQuery = new OSQLSynchQuery<>("SELECT FROM DirectoryServer WHERE id = ?");
        return queryOne(findByIdQuery, id);
    }
}
