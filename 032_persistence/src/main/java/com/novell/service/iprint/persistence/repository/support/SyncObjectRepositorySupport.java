/*
 * Reads and prunes SyncObject records in OrientDB for a Spring-managed repository. The three
 * finders share one pattern. Null paging arguments become offset 0 and page size 100. An SQL query
 * filtered by sync id, and optionally by type and action, is then sorted by ascending id and
 * handed to the inherited query helper. deleteOldObjects removes the records of every other sync
 * run, leaving only the given syncId's objects.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.directory.SyncAction;
import com.novell.service.iprint.components.model.directory.SyncObject;
import com.novell.service.iprint.components.model.directory.SyncObjectType;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.SyncObjectRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SyncObjectRepositorySupport extends AbstractOrientObjectRepository<SyncObject> implements SyncObjectRepository
{

    @Autowired
    public SyncObjectRepositorySupport(OrientObjectDatabaseFactory databaseFactory)
    {
        super(databaseFactory, SyncObject.class);
    }

    @Override
    public List<SyncObject> findBySyncId(Integer syncId, Long index, Integer limit)
    {
        // index is a row offset, not a page number: index 200 with limit 100 yields the 201st to
        // 300th matching rows in id order.
        if (index == null)
            index = 0l;
        if (limit == null)
            limit = 100;
        // Sorting by id keeps successive SKIP/LIMIT pages in a fixed order, so consecutive calls
        // neither repeat nor skip rows while the data is unchanged.
        OSQLSynchQuery<SyncObject> findQuery = new OSQLSynchQuery<>(
                "SELECT FROM SyncObject WHERE syncId = :syncId ORDER BY id ASC SKIP :index LIMIT :limit");
        // Arguments are passed in the order the named parameters appear in the SQL: syncId, index,
        // limit.
        return query(findQuery, syncId, index, limit);
    }

    @Override
    public List<SyncObject> findBySyncIdAndType(Integer syncId, SyncObjectType type, Long index, Integer limit)
    {
        if (index == null)
            index = 0l;
        if (limit == null)
            limit = 100;
        OSQLSynchQuery<SyncObject> findQuery = new OSQLSynchQuery<>(
                "SELECT FROM SyncObject WHERE syncId = :syncId AND type = :type ORDER BY id ASC SKIP :index LIMIT :limit");
        // Same order as the SQL: syncId, type, index, limit.
        return query(findQuery, syncId, type, index, limit);
    }

    @Override
    public List<SyncObject> findBySyncIdAndTypeAndAction(Integer syncId, SyncObjectType type, SyncAction action, Long index,
            Integer limit)
    {
        if (index == null)
            index = 0l;
        if (limit == null)
            limit = 100;
        OSQLSynchQuery<SyncObject> findQuery = new OSQLSynchQuery<>(
                "SELECT FROM SyncObject WHERE syncId = :syncId AND type = :type AND action = :action "
                        + "ORDER BY id ASC SKIP :index LIMIT :limit");
        return query(findQuery, syncId, type, action, index, limit);
    }

    @Override
    public void deleteOldObjects(Integer syncId)
    {
        // Matches on inequality, so a record is deleted whenever its syncId is anything other than
        // the given one.
        OSQLSynchQuery<SyncObject> deleteQuery = new OSQLSynchQuery<>("DELETE FROM SyncObject WHERE syncId <> :syncId");
        query(deleteQuery, syncId);
    }
}
