/*
 * Reads the stored license from OrientDB: the expiry date, the signature, two evaluation flags, or
 * the whole record as a detached object. Each method opens its own connection from the inherited
 * databaseFactory, starts a non-transactional unit, reads only the first row or record of
 * DbLicenseInfo, and closes the connection in a finally block, so calls share no connection state.
 * Only getLicenseExpirationDate and getLicense catch failures, roll back and return null; the
 * other three let exceptions reach the caller.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.components.model.DBLicenseInfo;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.DBLicenseInfoRepository;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DBLicenseInfoRepositorySupport
        extends AbstractOrientObjectRepository<DBLicenseInfo>
        implements DBLicenseInfoRepository {

    /**
     * Every method logs the value it read at info level, null results included.
     */
    private static Logger logger = Logger.getLogger(DBLicenseInfoRepository.class.getName());

    @Autowired
    public DBLicenseInfoRepositorySupport(OrientObjectDatabaseFactory databaseFactory) {
        // Binding to DBLicenseInfo sets domainClass, which getLicense browses.
        super(databaseFactory, DBLicenseInfo.class);
    }


    @Override
    public String getLicenseExpirationDate() {
        OSQLSynchQuery<String> getLicenseExpiryQuery = new OSQLSynchQuery<>("SELECT licenseExpiryDate FROM DbLicenseInfo");
        String licenseExpirationDate = null;
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            List<ODocument> documents = db.query(getLicenseExpiryQuery);
            // The projection returns ODocuments rather than entities, so the value is read by
            // field name; an empty table leaves the expiry date null.
            licenseExpirationDate = documents != null && !documents.isEmpty() ? documents.get(0).field("licenseExpiryDate") : null;
            db.commit();
        }
        catch (Exception e) {
            // Any query failure ends here, so the method then logs and returns null instead of
            // throwing.
            db.rollback();
        }
        finally {
            db.close();
        }
        logger.info("License expiry is "+licenseExpirationDate);
        return licenseExpirationDate;
    }

    @Override
    public boolean hasEvaluationStartedInDesktop() {
        OSQLSynchQuery<String> getLicenseEvaluatioQuery = new OSQLSynchQuery<>("SELECT hasEvaluationStartedInDesktop FROM DbLicenseInfo");
        Boolean isEvaluation = false;
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            List<ODocument> documents = db.query(getLicenseEvaluatioQuery);
            // The row may be missing or the field null, so the value is held as a Boolean and only
            // unboxed in the return.
            isEvaluation = documents != null && !documents.isEmpty() ? documents.get(0).field("hasEvaluationStartedInDesktop") : null;
        }
        finally {
            db.close();
        }
        logger.info("Eval in desktop started"+isEvaluation);
        // A missing row or null field gives false; only a stored true gives true.
        return isEvaluation != null && isEvaluation;
    }

    @Override
    public boolean hasUserAcceptedExpiry() {
        OSQLSynchQuery<String> getLicenseEvaluatioQuery = new OSQLSynchQuery<>("SELECT hasUserAcceptedLicenseExpiry FROM DbLicenseInfo");
        Boolean hasAccepted = false;
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            List<ODocument> documents = db.query(getLicenseEvaluatioQuery);
            // No row or a null field leaves hasAccepted null, which the return maps to false.
            hasAccepted = documents != null && !documents.isEmpty() ? documents.get(0).field("hasUserAcceptedLicenseExpiry") : null;
        }
        finally {
            db.close();
        }
        logger.info("Eval in desktop "+hasAccepted);
        return hasAccepted != null && hasAccepted;
    }

    @Override
    public String getLicenseSignature() {
        OSQLSynchQuery<String> getLicenseSignatureQuery = new OSQLSynchQuery<>("SELECT licenseSignature FROM DbLicenseInfo");
        String signature = null;
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
            List<ODocument> documents = db.query(getLicenseSignatureQuery);
            // The stored signature is returned as is; an empty table yields null.
            signature = documents != null && !documents.isEmpty() ? documents.get(0).field("licenseSignature") : null;
        }
        finally {
            db.close();
        }
        logger.info("Sign in db "+signature);
        return signature;
    }

    @Override
    public DBLicenseInfo getLicense() {
        DBLicenseInfo license = null;
        OObjectDatabaseTx db = databaseFactory.db();
        try {
            db.begin(OTransaction.TXTYPE.NOTX);
                // Browses every DBLicenseInfo record in storage order instead of running a query.
                Iterator<DBLicenseInfo> licenseIterator = db.browseClass(domainClass);
            if (licenseIterator != null) {

                    // The license == null test ends the loop once a record is detached, so with
                    // several records only the first is returned.
                    while (licenseIterator.hasNext() && license == null) {
                        license = licenseIterator.next();
                        // Detaching with true yields a plain, non-proxied object whose fields stay
                        // readable after db.close() below.
                        license = db.detach(license, true);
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
        // Null means either no record or a failed read, since the catch above hides the exception.
        if(license == null) {
            logger.info("No license in database yet");
        } else {
            logger.info("Fetched license "+license.toString());
        }
        return license;
    }
}
