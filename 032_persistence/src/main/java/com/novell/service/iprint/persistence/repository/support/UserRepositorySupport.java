/*
 * Reads and updates User entities in OrientDB through the object database handed out by the
 * injected factory. Name lookups run SQL queries, either through query helpers from the base class
 * or directly on a database handle. The email lookup instead walks every record of the domain
 * class. Each method that takes its own handle begins a transaction, commits, rolls back on any
 * exception and closes the handle in finally, so no handle outlives a call. Writes use optimistic
 * transactions and reads use NOTX.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.UserRepository;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserRepositorySupport extends AbstractOrientObjectRepository<User> implements UserRepository
{

    @Autowired
    public UserRepositorySupport(OrientObjectDatabaseFactory databaseFactory)
    {
        // The entity class is handed to the base class together with the factory, which later
        // supplies the handles used below.
        super(databaseFactory, User.class);
    }

    @Override
    public User findByNameIgnoreCase(String name)
    {
        // Lowercasing both the stored name and the parameter makes the match case-insensitive:
        // "Alice" is sent as "alice" and matches a stored "ALICE". A null name is passed on as a
        // null parameter.
        OSQLSynchQuery<User> findByNameQuery = new OSQLSynchQuery<>("SELECT FROM User WHERE name.toLowerCase() = ?");
        return queryOne(findByNameQuery, name == null ? null : name.toLowerCase());
    }

    @Override
    public List<String> findDistinctName()
    {
        OSQLSynchQuery<String> selectDistinctNameQuery = new OSQLSynchQuery<>("SELECT DISTINCT(name) as name FROM User");
        // The alias "name" is the field the distinct helper reads from each projected row.
        return queryDistinct(selectDistinctNameQuery, "name");
    }

    @Override
    public void updateUserDefaultPrinter(String fromPrinter, String toPrinter)
    {
        // Repoints every user whose default is fromPrinter to toPrinter in one optimistic
        // transaction. Any failure rolls back all of the changes and is passed on to the caller.
        OSQLSynchQuery<User> findByDefaultPrinterQuery = new OSQLSynchQuery<>("SELECT FROM User WHERE defaultPrinter = ?");
        OObjectDatabaseTx db = databaseFactory.db();
        try
        {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);

            List<User> entities = db.query(findByDefaultPrinterQuery, fromPrinter);

            // When no user matches, the commit still runs and simply writes nothing.
            if (entities != null && !entities.isEmpty())
                for (User entity : entities)
                {
                    entity.setDefaultPrinter(toPrinter);
                    db.save(entity);
                }

            db.commit();
        } catch (Exception e)
        {
            db.rollback();
            // The printer being replaced is put in the message, and the original exception is kept
            // as the cause.
            throw new IllegalStateException("Failed to repoint the users' default printer " + fromPrinter, e);
        } finally
        {
            db.close();
        }
    }

    @Override
    public boolean setDefaultPrinter(String userName, String printerId)
    {
        // This stays false unless the commit completes, so a failure shows up as false rather than
        // as an exception. A user name that matches no one still yields true.
        boolean result = false;
        // This is an exact, case-sensitive match, unlike findByNameIgnoreCase. Every user with
        // that name is updated.
        OSQLSynchQuery<User> findByNameQuery = new OSQLSynchQuery<>("SELECT FROM User WHERE name = ?");
        OObjectDatabaseTx db = databaseFactory.db();
        try
        {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);

            List<User> entities = db.query(findByNameQuery, userName);

            if (entities != null && !entities.isEmpty())
                for (User entity : entities)
                {
                    entity.setDefaultPrinter(printerId);
                    db.save(entity);
                }

            db.commit();
            result = true;
        } catch (Exception e)
        {
            db.rollback();
        } finally
        {
            db.close();
        }
        return result;
    }

    @Override
    public String getDefaultPrinter(String userName)
    {
        String result = null;
        OSQLSynchQuery<User> findByNameQuery = new OSQLSynchQuery<>("SELECT FROM User WHERE name = ?");
        OObjectDatabaseTx db = databaseFactory.db();
        try
        {

            db.begin(OTransaction.TXTYPE.NOTX);

            List<User> entities = db.query(findByNameQuery, userName);

            if (entities != null && !entities.isEmpty())
            {
                // When several users share the name, only the first one returned by the query is
                // read.
                User user = entities.get(0);
                result = user.getDefaultPrinter();
            }

            db.commit();
        } catch (Exception e)
        {
            // A failure leaves result null, which looks the same to the caller as an unknown user.
            db.rollback();
        } finally
        {
            db.close();
        }
        return result;
    }

    @Override
    public User getUserByEmailId(String emailId)
    {
        User result = null;

        OObjectDatabaseTx db = databaseFactory.db();
        try
        {
            db.begin(OTransaction.TXTYPE.NOTX);
            // Every record of the class is browsed, so the cost grows with the number of users.
            Iterator<User> userIterator = db.browseClass(domainClass);

            if (userIterator != null)
                while (userIterator.hasNext() && result == null)
                {
                    User user = userIterator.next();
                    Set<String> emailAddressList = user.getEmailAddresses();
                    if (emailAddressList != null && !emailAddressList.isEmpty())
                        for (String emailAddress : emailAddressList)
                            if (emailAddress.equalsIgnoreCase(emailId))
                            {
                                // The matched user is detached together with its linked objects,
                                // so the returned instance does not depend on the handle closed in
                                // finally.
                                user = db.detachAll(user, true);
                                result = user;
                            }
                }
            db.commit();
        } catch (Exception e)
        {
            db.rollback();
        } finally
        {
            db.close();
        }
        return result;
    }

}
