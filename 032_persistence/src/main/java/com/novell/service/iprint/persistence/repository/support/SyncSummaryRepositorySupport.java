/*
 * Stores and looks up the summary of a directory sync run in OrientDB. Lookups go through the
 * inherited queryOne helper. Each save method opens its own database handle from the factory,
 * wraps a single attachAndSave in an optimistic transaction, and closes the handle in finally. On
 * any exception the transaction is rolled back and the method returns normally, so callers receive
 * no error and cannot tell a failed save from a successful one.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.directory.SyncActionSummary;
import com.novell.service.iprint.components.model.directory.SyncErrorInformation;
import com.novell.service.iprint.components.model.directory.SyncSummary;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.SyncSummaryRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SyncSummaryRepositorySupport extends AbstractOrientObjectRepository<SyncSummary> implements SyncSummaryRepository
{

    @Autowired
    public SyncSummaryRepositorySupport(OrientObjectDatabaseFactory databaseFactory)
    {
        super(databaseFactory, SyncSummary.class);
    }

    @Override
    public SyncSummary findLatest()
    {
        // The query has no filter or ordering, so which SyncSummary comes back depends on how the
        // inherited queryOne helper picks from the result.
        OSQLSynchQuery<SyncSummary> findOne = new OSQLSynchQuery<>("SELECT FROM SyncSummary");
        return queryOne(findOne);
    }

    @Override
    public SyncSummary findBySyncId(Integer syncId)
    {
        // Uses a positional ? parameter, bound to syncId.
        OSQLSynchQuery<SyncSummary> findById = new OSQLSynchQuery<>("SELECT FROM SyncSummary where syncId = ?");

        return queryOne(findById, syncId);
    }

    @Override
    public void saveUsers(SyncActionSummary syncActionSummary)
    {
        OObjectDatabaseTx db = databaseFactory.db();
        try
        {
            // Optimistic mode: the save is applied at commit, and an exception there lands in the
            // catch below.
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            // attachAndSave binds the object to this handle and persists it in one step.
            db.attachAndSave(syncActionSummary);
            db.commit();
        } catch (Exception e)
        {
            db.rollback();
        } finally
        {
            db.close();
        }
    }

    @Override
    public void saveGroups(SyncActionSummary syncActionSummary)
    {
        OObjectDatabaseTx db = databaseFactory.db();
        try
        {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            // Same steps as saveUsers; the two differ only in which summary the caller passes.
            db.attachAndSave(syncActionSummary);
            db.commit();
        } catch (Exception e)
        {
            db.rollback();
        } finally
        {
            db.close();
        }
    }

    @Override
    public void saveErrorInfo(SyncErrorInformation errorInfo)
    {
        OObjectDatabaseTx db = databaseFactory.db();
        try
        {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            // Error information is saved in its own transaction, separate from any summary save.
            db.attachAndSave(errorInfo);
            db.commit();
        } catch (Exception e)
        {
            db.rollback();
        } finally
        {
            db.close();
        }
    }
}
