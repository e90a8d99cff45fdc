/*
 * Keeps driver records in a repository and fetches live driver lists from print servers, grouped
 * by repository key. The record methods pass straight to DriverRepository and turn null or false
 * results into EntityNotFoundException or DriverOperationException. getDrivers goes through
 * performPrintDriverOperation, which puts host credentials into the shared CredentialStore, lists
 * drivers from one platform or from every repository, groups them by DriverUtils keys, and always
 * removes the credentials afterward. An untrusted or mismatched certificate is installed and the
 * fetch is retried, up to three attempts in all.
 */
package com.novell.service.iprint.core.drivers;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.bean.email.PrintDriver;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.email.IdsRepositoryName;
import com.novell.service.iprint.core.drivers.exception.DriverServiceUnavailableException;
import com.novell.service.iprint.core.drivers.utils.DriverUtils;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.persistence.repository.DriverRepository;
import com.novell.service.iprint.services.exception.DriverOperationException;
import com.novell.service.iprint.services.utils.EDirCredentials;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Default object manager for Driver.
 *
 */
@Service("printerDriverManager")
public class PrinterDriverManager implements DriverManagementService {

    /**
     * Set only through the constructor; every record method below delegates to it.
     */
    private DriverRepository driverRepository;
	
/**
 * Field-injected by Spring after construction, together with idsdConfig;
 * performPrintDriverOperation reads the username and password from here, so an instance built
 * without injection cannot fetch drivers.
 */
@Autowired
private EDirCredentials edirCredential;

@Autowired
private StoreConfiguration idsdConfig;

    private Logger logger = Logger.getLogger(PrinterDriverManager.class.getName());

    /**
     * This constructor initializes the driverRepository using the constructor injection method.
     *
     * @param driverRepository
     */
    public PrinterDriverManager(final DriverRepository driverRepository) {
        this.driverRepository = driverRepository;
    }

    /**
     * Find all.
     *
     * @return the list
     */
    public List<Driver> findAll() {
        return driverRepository.findAll();
    }

    /**
     * Find the driver by name.
     *
     * @param name the name
     * @return the driver
     * @throws EntityNotFoundException
     */
    public Driver find(final String name) throws EntityNotFoundException {
        // The lookup ignores case, so "Foo" and "foo" resolve to the same record; a miss is thrown
        // rather than returned as null.
        Driver driver = driverRepository.findByNameIgnoreCase(name);

        if (driver == null) {
            throw new EntityNotFoundException("Driver Entity not found." + name);
        }

        return driver;
    }

    /**
     * Save the driver entity object
     *
     * @param entity
     * @return
     * @throws OperationException
     */
    public Driver save(final Driver entity) throws OperationException {
        // A null result from saveAndGet is the only failure signal here and becomes
        // DriverOperationException carrying the driver name.
        Driver createdDriver = driverRepository.saveAndGet(entity);
        if (createdDriver == null) {
            throw new DriverOperationException("Unable to save the Driver entity." + entity.getName());
        }
        return createdDriver;
    }

    /**
     * Update.
     *
     * @param entity the entity to save
     * @throws EntityNotFoundException
     * @throws OperationException
     */
    public void update(final Driver entity) throws EntityNotFoundException, OperationException {
        // Existence is checked by id, not name; saveAndFlush reports failure as false, which is
        // turned into DriverOperationException.
        if (!driverRepository.exists(entity.getId())) {
            throw new EntityNotFoundException("Driver Entity not found. " + entity.getName());
        }
        if (!driverRepository.saveAndFlush(entity)) {
            throw new DriverOperationException("Unable to save the Printer entity." + entity.getName());
        }
    }

    /**
     * Delete.
     *
     * @param name the driver name
     * @throws EntityNotFoundException
     */
    public void delete(String name) throws EntityNotFoundException {
        // Uses the same case-insensitive lookup as find, so a missing name raises before anything
        // is deleted.
        Driver driver = driverRepository.findByNameIgnoreCase(name);

        if (driver == null) {
            throw new EntityNotFoundException("Driver Entity not found." + name);
        }
        driverRepository.delete(driver);
    }

    /**
     * Exists.
     *
     * @param name the driver name
     * @return true, if driver exists
     */
    public boolean exists(String name) {
        // True exactly when the case-insensitive lookup finds a record; a missing driver never
        // throws.
        Driver driver = driverRepository.findByNameIgnoreCase(name);

        if (driver != null) {
            return true;
        }
        return false;
    }

    /**
     * List all ids.
     *
     * @return the list
     */
    public List<String> listAllIds() {
        return driverRepository.findDistinctName();
    }

    /**
     * Exists.
     *
     * @param driverName
     * @param idsRepositoryName
     * @return
     */
    public boolean exists(String driverName, IdsRepositoryName idsRepositoryName) {
        // Both name and repository must match, so a driver of the same name stored under another
        // repository gives false.
        Driver driver = driverRepository.findByNameAndIdsRepositoryName(driverName, idsRepositoryName);
        if (driver != null) {
            return true;
        }
        return false;
    }

    /**
     * Find by name and IDS repository name.
     *
     * @param name  the name
     * @param idsRepositoryName the IDS repository name
     * @return the driver object
     */
    public Driver findByNameAndIdsRepositoryName(String name, IdsRepositoryName idsRepositoryName) {
        // Returns null when nothing matches, unlike find, which throws.
        return driverRepository.findByNameAndIdsRepositoryName(name, idsRepositoryName);
    }

    /**
     *  get Drivers
     * @param server
     * @param platformName
     * @return
     * @throws DriverOperationException
     * @throws DriverServiceUnavailableException
     */
    public Map<String, List<PrintDriver>> getDrivers(String server, String platformName) throws
            DriverOperationException, DriverServiceUnavailableException {
        
                // The cast holds because the GETDRIVERS branch fills a HashMap<String,
                // List<PrintDriver>>.
                return (Map<String, List<PrintDriver>>)performPrintDriverOperation(
        			PRINTDRIVEROPR.GETDRIVERS, server, platformName);
    }

    /*
        Perform various printer driver operations
     */
    private Object performPrintDriverOperation(PRINTDRIVEROPR operation, String server, String platformName)
            throws DriverOperationException, DriverServiceUnavailableException{

        // Stays null unless the operation is GETDRIVERS.
        Object output = null;
        boolean retry = false;
        // Counts attempts; with the loop test retryCount < 3, a third certificate failure leaves
        // retry true and ends the loop (1→2→3).
        int retryCount = 1;

        do {
            if (retry) {
                retryCount++;
                retry = false;
            }

            //create a credential object
			Credential creds = new Credential(idsdConfig.getHostAddress(), edirCredential.getEdirCredential().getUsername(),
					edirCredential.getEdirCredential().getPassword(), idsdConfig.getHostAddress());
            // Store the credential
			CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
            // The credentials are stored before the try so the finally block removes them on
            // success, on a thrown error and before each retry; they are keyed by the idsdConfig
            // host, not by the server argument.
            try {

                if (operation == PRINTDRIVEROPR.GETDRIVERS) {

                    List<PrinterDriverInfo> pdInfoArray = new ArrayList<>();

                    logger.info("Calling Server = " + server + " to fetch drivers from platform " + platformName);
                    output = new HashMap<String, List<PrintDriver>>();

                    //Finding printer drivers from printer platform
                    if (platformName != null) {

                        // With a platform name, only that platform on the given server is listed.
                        com.novell.service.iPrint.iprntman.Driver driver =
                                new com.novell.service.iPrint.iprntman.Driver(server, platformName);
                        PrinterDriverInfo[] pdInfoList = driver.list();

                        // A null or empty list adds nothing.
                        if (pdInfoList != null && pdInfoList.length > 0) {
                            pdInfoArray.addAll(Arrays.asList(pdInfoList));
                        }

                    } else {

                        // Iterate to fetch from all repositories
                        for (IdsRepositoryName idsRepositoryName : IdsRepositoryName.values()) {

                            // ALL is skipped; each remaining repository is listed from the
                            // idsdConfig host, and the server argument is not used in this branch.
                            if (idsRepositoryName != IdsRepositoryName.ALL) {
                                com.novell.service.iPrint.iprntman.Driver driver =
                                        new com.novell.service.iPrint.iprntman.Driver(idsdConfig.getHostAddress(),
                                                idsRepositoryName.getName());
                                PrinterDriverInfo[] printerDriverInfos = driver.list();

                                if (printerDriverInfos != null && printerDriverInfos.length > 0) {
                                    pdInfoArray.addAll(Arrays.asList(printerDriverInfos));
                                }
                            }
                        }

                    }

                    // MultiValueMap keeps several values per key, so drivers that share a
                    // repository key accumulate instead of replacing each other.
                    final MultiMap map = new MultiValueMap();
                    PrintDriver printDriver = null;

                    for (PrinterDriverInfo pdInfo : pdInfoArray) {

                        printDriver = new PrintDriver(pdInfo.getResourceOS().toString(), pdInfo.getDriverName(),
                                pdInfo.getResourceURI(), pdInfo.getVersion(), pdInfo.getSize());
                        printDriver.setDriverType(pdInfo.getDriverType());
                        // The key comes from the driver's OS type; a type named X with CPU Y gives
                        // "driver_X_Y_en".
                        map.put(DriverUtils.getDriverRepositoryName(pdInfo.getResourceOS()), printDriver);
                    }

                    Set<String> keys = map.keySet();

                    for (String key : keys) {
                        // get on the MultiValueMap returns the collection of all values added for
                        // that key, which is cast to List.
                        List<PrintDriver> driverList = (List<PrintDriver>) map.get(key);
                        ((HashMap<String, List<PrintDriver>>) output).put(key, driverList);
                    }
                }

            } catch (iPrintException ex) {

                // The library error code alone decides between retrying, a service-unavailable
                // error and a general operation error.
                int libError = ex.getLibError();

                // Certificate errors: install the server certificate and retry
                if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {

                    // Set before the install so a successful install loops again; the throw in the
                    // else branch leaves the method without reaching the loop test.
                    retry = true;
                    IPPHostnameVerifier.setKeyStorePathForIprintMan();
                    String key = ex.getErrorInfo();
                    X509Certificate[] chain = ManageCertificates.getCertificate(key);

                    // The certificate is installed only when a chain was found and both the trust
                    // and hostname checks pass; otherwise the error is raised with its library
                    // code.
                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
                                ManageCertificates.isHostNameVerified(), idsdConfig.getHostAddress(), ManageCertificates
                                        .isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(), "passphrase");
                    } else {
                        logger.warning("iPrintException. Certificate chain not found or not trusted");
                        throw new DriverOperationException(libError, ex);
                    }

                } else if (libError == IPPStatusCode.SERVER_INTERNAL_ERROR.getStatusCode()) {
                    logger.warning("Failed to get drivers list for platform " + platformName + ". Internal server " +
                            "error. Exception: " + ex.getMessage());
                    // Internal server errors get their own exception type, so callers can tell an
                    // unavailable service from a failed operation.
                    throw new DriverServiceUnavailableException(ex);
                } else {
                    logger.warning("Failed to get drivers list for platform " + platformName + ". Exception: " + ex.getMessage());
                    throw new DriverOperationException(libError, ex);
                }

            } finally {
                //clear the credentials from the credential store.
                CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig.getHostAddress());
            }
        }
        while (retry && retryCount < 3);

        // Still true here only when every attempt ended in a certificate error.
        if (retry) {
            logger.warning("Failed to get drivers list for platform " + platformName + ". Certificate error persisted.");
            throw new DriverOperationException("Certificate error persisted for server " + server);
        }

        return output;
    }
}
