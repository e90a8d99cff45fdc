package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.CupsDriverRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OrientDb CupsDriverRepository implementation.
 */
@Component
public class CupsDriverRepositorySupport
        extends AbstractOrientObjectRepository<CupsDriver>
        implements CupsDriverRepository {

    /**
     * Constructor invocation.
     * <p>
     * Injects managed object database factory.
     *
     * @param databaseFactory Object database factory.
     */
    @Autowired
    public CupsDriverRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
        super(databaseFactory, CupsDriver.class);
    }

    /**
     * Finds cups driver by name.
     *
     * @param name Driver name to find.
     * @return Cups driver.
     */
    @Override
    public CupsDriver findByNameIgnoreCase(String name) {
        // The name is bound to the ? placeholder rather than joined into the SQL text, so its
        // characters are matched as data.
        OSQLSynchQuery<CupsDriver> findByNameQuery = new OSQLSynchQuery<>("SELECT FROM CupsDriver WHERE name.toLowerCase() = ?");
        return queryOne(findByNameQuery, name == null ? null : name.toLowerCase());
    }

    /**
     * Finds distinct cups drivers.
     *
     * @return Collection of distinct cups driver names.
     */
    @Override
    public List<String> findDistinctName() {
        // The alias "name" is the field queryDistinct reads from each row, so renaming one means
        // renaming the other.
        OSQLSynchQuery<String> selectDistinctNameQuery = new OSQLSynchQuery<String>("SELECT DISTINCT(name) as name FROM CupsDriver");
        return queryDistinct(selectDistinctNameQuery, "name");
    }

}
