package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.email.IdsRepositoryName;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.DriverRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OrientDb DriverRepository implementation.
 */
@Component
public class DriverRepositorySupport
        extends AbstractOrientObjectRepository<Driver>
        implements DriverRepository {

    /**
     * Constructor invocation.
     * <p>
     * Injects managed object database factory.
     *
     * @param databaseFactory Object database factory.
     */
    @Autowired
    public DriverRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
        super(databaseFactory, Driver.class);
    }

    /**
     * Finds driver by name.
     *
     * @param name Driver name to find.
     * @return Driver.
     */
    @Override
    public Driver findByNameIgnoreCase(String name) {
        // The name is bound to the ? placeholder rather than joined into the SQL text.
        OSQLSynchQuery<Driver> findByNameQuery = new OSQLSynchQuery<>("SELECT FROM Driver WHERE name.toLowerCase() = ?");
        return queryOne(findByNameQuery, name.toLowerCase(Locale.ROOT));
    }

    /**
     * Finds Driver by name and ids repository name type.
     *
     * @param name              Driver name to find.
     * @param idsRepositoryName Ids repository name to find.
     * @return Driver.
     */
    @Override
    public Driver findByNameAndIdsRepositoryName(String name, IdsRepositoryName idsRepositoryName) {
        // Named placeholders are used here, unlike the positional ? in findByNameIgnoreCase; the
        // values go to queryOne in the order name, then idsRepositoryName.
        OSQLSynchQuery<Driver> findByNameAndRepoQuery = new OSQLSynchQuery<>("SELECT FROM Driver WHERE name = :name AND idsRepositoryName = :idsRepositoryName");
        return queryOne(findByNameAndRepoQuery, name, idsRepositoryName);
    }

    /**
     * Finds distinct drivers.
     *
     * @return Collection of distinct driver names.
     */
    @Override
    public List<String> findDistinctName() {
        // The alias "name" is the field queryDistinct reads from each row, so the two must stay in
        // step.
        OSQLSynchQuery<String> selectDistinctNameQuery = new OSQLSynchQuery<String>("SELECT DISTINCT(name) as name FROM Driver");
        return queryDistinct(selectDistinctNameQuery, "name");
    }
}
