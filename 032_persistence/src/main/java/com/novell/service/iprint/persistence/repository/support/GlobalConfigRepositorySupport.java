/*
 * Reads and updates fields of one GlobalConfiguration record in OrientDB: the email settings and
 * email flag, the driver id, the printing options, the secure-renderer flag and the server object
 * cn. Each method follows the same steps: take a handle from the inherited database factory, begin
 * a transaction, browse the GlobalConfiguration class with a full fetch plan, use only the first
 * record found, commit, roll back on any exception, and close the handle in finally. Readers use
 * NOTX and return null or false when no record exists or an error occurs. Writers use OPTIMISTIC
 * and never create a record when none exists.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.GlobalConfigRepository;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.Iterator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OrientDb GlobalConfigRepository implementation.
 */
@Component
public class GlobalConfigRepositorySupport
        extends AbstractOrientObjectRepository<GlobalConfiguration>
        implements GlobalConfigRepository {

    /**
     * Constructor invocation.
     * <p>
     * Injects managed object database factory.
     *
     * @param databaseFactory Object database factory.
     */
    @Autowired
    public GlobalConfigRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
        // Sets the inherited domainClass to GlobalConfiguration, which every browseClass call
        // below depends on.
        super(databaseFactory, GlobalConfiguration.class);
    }

    /**
     * @return Global EmailAddress.
     */
    @Override
    public String getGlobalEmailAddress() {
        // Each call takes its own handle and closes it in finally, so the methods share no open
        // database state between calls.
        OObjectDatabaseTx db = databaseFactory.db();
        String result = null;
        try {
            // NOTX runs this read without a transaction; the commit and rollback below keep the
            // same shape as the writers.
            db.begin(OTransaction.TXTYPE.NOTX);
            // The fetch plan "*:-1" loads every field to unlimited depth, so nested settings are
            // loaded before the handle is closed.
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            // Only the first record is read; any further records of the class are ignored. If
            // there are no records, the method returns null.
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {

                GlobalConfiguration entity = globalConfigurationIterator.next();
                EmailSettings emailSettings = entity.getEmailSettings();
                // A configuration without email settings yields null rather than a
                // NullPointerException.
                if (emailSettings != null) {
                    result = emailSettings.getEmailAddress();
                }
            }
            db.commit();
        }
        catch (Exception e) {
            // Any failure is swallowed after rollback and null is returned, so callers cannot tell
            // a read error from an unset address.
            db.rollback();
        }
        finally {
            db.close();
        }

        return result;
    }

    /**
     * @return Global EmailSettings.
     */
    @Override
    public EmailSettings getGlobalEmailSettings() {
        OObjectDatabaseTx db = databaseFactory.db();
        EmailSettings emailSettings = null;
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {

                GlobalConfiguration entity = globalConfigurationIterator.next();
                emailSettings = entity.getEmailSettings();
                if (emailSettings != null) {
                    // detachAll with true returns a plain, non-proxied copy of the whole object
                    // graph, so the caller can still use it after db.close() below.
                    emailSettings = db.detachAll(emailSettings,true);
                }
            }
            db.commit();
        }
        catch (Exception e) {
            // Errors are swallowed, and the caller gets null, just as when no settings are stored.
            db.rollback();
        }
        finally {
            db.close();
        }

        return emailSettings;
    }

    /**
     * Sets global EmailSettings.
     *
     * @param emailSettings EmailSettings to set.
     */
    @Override
    public void setGlobalEmailSettings(EmailSettings emailSettings) {
        // A null argument is ignored, so stored email settings cannot be cleared through this
        // method.
        if (emailSettings == null) {
            return;
        }
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            // With OPTIMISTIC the save is sent at commit, where a conflicting concurrent change
            // raises an exception that lands in the catch.
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            // When no configuration record exists, nothing is saved and the new settings are
            // dropped without error, yet commit still runs.
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                entity.setEmailSettings(emailSettings);
                db.save(entity);
            }
            db.commit();
        }
        catch (Exception e) {
            // The write is rolled back and the failure is passed on to the caller.
            db.rollback();
            // Unlike the driver, printing-options, renderer and cn setters, this setter and
            // setGlobalEmailEnabled rethrow, so callers must handle IllegalStateException.
            throw new IllegalStateException("Failed to store global email settings", e);
        }
        finally {
            db.close();
        }
    }

    /**
     * Checks if Global Email is enabled.
     *
     * @return True if Global Email is enabled.
     */
    @Override
    public boolean isGlobalEmailEnabled() {
        OObjectDatabaseTx db = databaseFactory.db();
        boolean result = false;
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {

                GlobalConfiguration entity = globalConfigurationIterator.next();
                // With no record, or on failure, the flag reads as false, so email counts as
                // disabled by default.
                result = entity.isEmailEnabled();
            }
            db.commit();
        }
        catch (Exception e) {
            db.rollback();
        }
        finally {
            db.close();
        }

        return result;
    }

    /**
     * Sets GlobalEmailEnabled.
     *
     * @param flag Flag to set.
     */
    @Override
    public void setGlobalEmailEnabled(boolean flag) {
        // A primitive flag needs no null guard, so every call reaches the database, even when the
        // value is unchanged.
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                entity.setEmailEnabled(flag);
                db.save(entity);
            }
            db.commit();
        }
        catch (Exception e) {
            db.rollback();
            // Rethrows after rollback with the cause attached; the finally block still closes the
            // handle.
            throw new IllegalStateException("Failed to store global email enabled flag", e);
        }
        finally {
            db.close();
        }

    }

    /**
     * @return Global driver string.
     */
    @Override
    public String getGlobalDriver() {
        OObjectDatabaseTx db = databaseFactory.db();
        String result = null;
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {

                GlobalConfiguration entity = globalConfigurationIterator.next();
                // Returns the stored driver id as is. It is null when the id is unset, when no
                // record exists or when the read fails.
                result = entity.getDriverId();
            }
            db.commit();
        }
        catch (Exception e) {
            db.rollback();
        }
        finally {
            db.close();
        }

        return result;
    }

    /**
     * Sets global driver string.
     *
     * @param driver Global driver string to set.
     */
    @Override
    public void setGlobalDriver(String driver) {
        // Null or empty strings are ignored, so the stored driver cannot be cleared here; for
        // example, setGlobalDriver("") leaves the earlier id in place.
        if (driver == null || driver.isEmpty()) {
            return;
        }
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                entity.setDriverId(driver);
                db.save(entity);
            }
            db.commit();
        }
        catch (Exception e) {
            // Failures are swallowed after rollback, so a caller cannot tell whether the driver id
            // was stored.
            db.rollback();
        }
        finally {
            db.close();
        }
    }

    /**
     * @return Global PrintingOptions.
     */
    @Override
    public PrintingOptions getGlobalPrintingOptions() {
        OObjectDatabaseTx db = databaseFactory.db();
        PrintingOptions printingOptions = null;
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");

            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {

                GlobalConfiguration entity = globalConfigurationIterator.next();
                printingOptions = entity.getPrintingOptions();
                if (printingOptions != null) {
                    // Detached for the same reason as the email settings, so the returned copy
                    // outlives the closed handle.
                    printingOptions = db.detachAll(printingOptions,true);
                }
            }
            db.commit();
        }
        catch (Exception e) {
            db.rollback();
        }
        finally {
            db.close();
        }

        return printingOptions;
    }

    /**
     * Sets Global Printing options.
     *
     * @param printingOptions Global printing options to set.
     */
    @Override
    public void setGlobalPrintingOptions(PrintingOptions printingOptions) {
        // A null argument is ignored, as with the email settings, so stored options cannot be
        // removed here.
        if (printingOptions == null) {
            return;
        }
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                // The given object replaces the stored options as a whole; its fields are not
                // merged with the old values.
                entity.setPrintingOptions(printingOptions);
                db.save(entity);
            }
            db.commit();
        }
        catch (Exception e) {
            // Unlike setGlobalEmailSettings, failures here are swallowed rather than rethrown.
            db.rollback();
        }
        finally {
            db.close();
        }
    }

    /**
     * Sets secure renderer option.
     *
     * @param secureRenderer Flag to set.
     */
    @Override
    public void setSecureRenderer(boolean secureRenderer) {
        // This class has no matching getter for the flag; the write follows the same pattern and
        // does not report failure.
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                entity.setSecureRenderer(secureRenderer);
                db.save(entity);
            }
            db.commit();
        }
        catch (Exception e) {
            db.rollback();
        }
        finally {
            db.close();
        }
    }

    /**
     * @return Mobile server object Cn.
     */
    @Override
    public String getMobileServerObjCn() {
        String objCn = null;
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                // Returns the stored cn. It is null when the cn is unset, when no record exists or
                // when the read fails.
                objCn = entity.getServerObjCn();
            }
            db.commit();
        }
        catch (Exception e) {
            db.rollback();
        }
        finally {
            db.close();
        }
        return objCn;
    }

    /**
     * Updates mobile server object Cn.
     *
     * @param objCn Object cn string to set.
     */
    @Override
    public void updateMobileServerObjCn(String objCn) {
        // Null or empty values are skipped, so an update cannot blank the stored cn.
        if (objCn == null || objCn.isEmpty()) {
            return;
        }
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.OPTIMISTIC);
            Iterator<GlobalConfiguration> globalConfigurationIterator = db.browseClass(domainClass)
                    .setFetchPlan("*:-1");
            if (globalConfigurationIterator != null && globalConfigurationIterator.hasNext()) {
                GlobalConfiguration entity = globalConfigurationIterator.next();
                entity.setServerObjCn(objCn);
                db.save(entity);
            }
            db.commit();
        }
        catch (Exception e) {
            // Failure is swallowed after rollback, like the other setters that do not rethrow.
            db.rollback();
        }
        finally {
            db.close();
        }
    }

}
