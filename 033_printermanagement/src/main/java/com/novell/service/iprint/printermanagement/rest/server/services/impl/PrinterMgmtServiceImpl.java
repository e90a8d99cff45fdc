/*
 * Spring service that carries out the list, read, create, update and delete operations for
 * printers through PrinterManager, converting between stored Printer models and PrinterDto REST
 * objects. Reads build DTOs in getPrinterDtoInstance, either as a summary or with walkup detail,
 * and each DTO carries a self link. A single update goes through updateDataStorePrinter, which
 * either renames the printer or applies property, email, walkup, driver and flag changes in a
 * fixed order, and records the outcome in an OperationStatusDto instead of throwing. Bulk updates
 * run UpdatePrinterTask on a short-lived thread pool, and a callback adds each result to a
 * synchronized list. Location and description changes are also sent to the remote printer object,
 * using credentials placed briefly in the shared CredentialStore, with certificate installation
 * and retry.
 */
package com.novell.service.iprint.printermanagement.rest.server.services.impl;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiver;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.emailjobmanagement.notifications.EmailNotificationService;
import com.novell.service.iprint.printermanagement.PrinterManager;
import com.novell.service.iprint.printermanagement.rest.server.controllers.PrinterResourcesController;
import com.novell.service.iprint.printermanagement.task.UpdatePrinterTask;
import com.novell.service.iprint.printermanagement.utils.ldap.PrinterLdapUtils;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.rest.server.services.PrinterMgmtService;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;
import com.novell.service.iprint.services.utils.EDirCredentials;

import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.hateoas.Link;
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

/**
 * Implementation of {@link PrinterMgmtService}
 *
 */
@Service
public class PrinterMgmtServiceImpl implements PrinterMgmtService {

    /**
     * Static so that the nested static UpdatePrintersCallback can log through the same logger.
     */
    private static Logger logger = Logger.getLogger(PrinterMgmtServiceImpl.class.getName());
    
    /**
     * Loopback address that getPrinterModel uses as the host name when the DTO gives no IP
     * address.
     */
    private static final String LOCALHOST = "127.0.0.1";

    @Autowired
    private PrinterManager printerManager;
    @Autowired
    private StoreConfiguration psmConfig;
    @Autowired
    private EDirCredentials edirCredential;
    @Autowired
    private EmailActionReceiverManager emailActionReceiverManager;
    @Autowired
    EmailNotificationService emailNotificationService;
    @Autowired
    private PrinterLdapUtils printerLdapUtils;

    @Override
    public List<PrinterDto> getPrinters() {
        // The result is never null: an empty or null list from the manager yields an empty list.
        // Each DTO is a summary, built with fetchEntireObj false, so it has no walkup assignments
        // or page URL.
        List<PrinterDto> printerDtos = new ArrayList<>();
        List<Printer> printers = printerManager.findAll();
        if ((printers != null) && (!printers.isEmpty())) {
            Iterator<Printer> pIterator = printers.iterator();
            while (pIterator.hasNext()) {
                printerDtos.add(getPrinterDtoInstance(pIterator.next(), false));
            }
        }
        return printerDtos;
    }

    /**
     * Unlike getPrinterDtoInstance's summary mode, this returns the full DTO with walkup
     * assignments and page URL. A missing printer is logged and reported as
     * ResourceNotFoundException.
     */
    @Override
    public PrinterDto getPrinterByName(String printerName) throws ResourceNotFoundException {
        Printer printer = null;
        try {
            printer = printerManager.find(printerName);
            // If email settings carry a password, it is replaced with an empty byte array before
            // the DTO is built, so the response does not carry the stored password bytes.
            EmailSettings emailSettings = printer.getEmailSettings();
            if(emailSettings != null && (emailSettings.getPassword() != null)){
                byte[] emailPassword = "".getBytes();
                printer.getEmailSettings().setPassword(emailPassword);
            }
        } catch (EntityNotFoundException e) {
            logger.warning("Printer " + printerName + " haven't enabled for iPrint Mobile Printing.");
            throw new ResourceNotFoundException();
        }
        return getPrinterDtoInstance(printer, true);
    }

    @Override
    public List<OperationStatusDto> updatePrinters(List<PrinterDto> printerList) {
        // Synchronized because UpdatePrintersCallback adds results from the pool's worker threads
        // while other tasks are still running.
        List<OperationStatusDto> operationStatus = Collections.synchronizedList(new ArrayList<>());
        if (printerList != null && !printerList.isEmpty()) {
            // The pool exists only for this call and is shut down before returning. An empty or
            // null input list skips it and returns an empty status list.
            final int printerCount = printerList.size();
            ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
            taskExecutor.setWaitForTasksToCompleteOnShutdown(true);
            // Core pool size grows in steps with the batch size. For example, 5 printers get 2
            // threads, 30 get 10, 60 get 50 and 150 get 100. With the executor's default unbounded
            // queue, extra tasks wait for a core thread rather than adding threads.
            int corePoolSize = 2;
            if (printerCount > 100) {
                corePoolSize = 100;
            } else if (printerCount > 50) {
                corePoolSize = 50;
            } else if (printerCount > 10) {
                corePoolSize = 10;
            }
            taskExecutor.setCorePoolSize(corePoolSize);
            taskExecutor.initialize();
            // The latch is handed to every UpdatePrinterTask, and await below blocks until it has
            // been counted down once per printer in the list.
            CountDownLatch countDownLatch = new CountDownLatch(printerCount);
            for (PrinterDto printerDto : printerList) {
                // Each task is given the printer's current name as the name to update, so renaming
                // is driven by the DTO contents inside the task. The credentials are read once per
                // task at submission time.
                ListenableFuture<OperationStatusDto> future = taskExecutor.submitListenable(new UpdatePrinterTask(
                        printerManager, emailActionReceiverManager, emailNotificationService, printerDto.getName(),
                        printerDto, psmConfig, edirCredential.getEdirCredential(), countDownLatch));
                // Results reach the list only through this callback. A task that fails is only
                // logged in onFailure, so the returned list can be shorter than the input, and its
                // order follows completion, not input order.
                future.addCallback(new UpdatePrintersCallback(operationStatus));
            }
            try {
                // Shutting down and awaiting termination after the latch makes the method wait
                // until worker threads have finished, including the callbacks that run on them
                // after each task's result is set. Without this wait, statuses could still be
                // arriving after the list is returned.
                countDownLatch.await();
                taskExecutor.getThreadPoolExecutor().shutdown();
                taskExecutor.getThreadPoolExecutor().awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                logger.warning(e.getMessage());
            } finally {
                taskExecutor.shutdown();
            }
        }
        return operationStatus;
    }

    @Override
    public OperationStatusDto updatePrinter(String printerName, PrinterDto printerDto) throws ResourceNotFoundException {
        // Checks the current name before any work, so a missing printer yields
        // ResourceNotFoundException. An unknown name given as the new name in the DTO is handled
        // later, as a rename.
        if (!printerManager.exists(printerName)) {
            logger.warning("Printer " + printerName + " haven't enabled for iPrint Mobile Printing.");
            throw new ResourceNotFoundException();
        }
        return updateDataStorePrinter(printerName, printerDto);
    }

    @Override
    public List<PrinterDto> getWalkupPrinters() {
        List<Printer> printers = printerManager.findAllWalkupPrinters();
        return getPrinterDtoList(printers);        
    }
    
    @Override
    public List<PrinterDto> getPTUPrinters() {
    	// Like the other list getters, this maps the manager's result through getPrinterDtoList,
    	// so it returns summary DTOs and never null.
    	List<Printer> printers = printerManager.findAllPTUTransferredPrinters();
    	return getPrinterDtoList(printers);
    }    

    public List<PrinterDto> getMobilePrinters(){
        List<Printer> printers = printerManager.findAllMobileEnabledPrinters();
        return getPrinterDtoList(printers);        
    }
    
    public List<PrinterDto> getEmailPrinters(){
        List<Printer> printers = printerManager.findAllEmailEnabledPrinters();
        return getPrinterDtoList(printers);        
    }

    @Override
    public List<PrinterDto> getNormalPrinters() {
        List<Printer> printers = printerManager.findAllNormalPrinters();
        return getPrinterDtoList(printers);
    }

    /**
     * The status starts as OK, and each step that succeeds sets OK again. Any failure in a later
     * step stops the remaining steps, but changes already applied are kept. The status then
     * carries the exception's details instead of being rethrown.
     */
    private OperationStatusDto updateDataStorePrinter(String name, PrinterDto printerDto) {
        OperationStatusDto operationStatus = new OperationStatusDto(name);
        operationStatus.setOperationStatusInfo(HttpStatus.OK);
        logger.info("UpdateDataStorePrinter called");
        try {
            // The stored printer is read once. The flag comparisons below use this snapshot, so
            // they compare the request against the state before this update began.
            Printer printer = printerManager.find(name);
            // The comparison ignores case. For example, "Lab1" renamed to "LAB1" is not treated as
            // a rename and falls through to the property updates.
            if (!printerDto.getName().equalsIgnoreCase(name)) {
                // Check if the updated printer name is valid/available
                if (printerManager.exists(printerDto.getName())) {
                    logger.info("Printer " + printerDto.getName() + " already exists.");
                    operationStatus.setHttpStatus(HttpStatus.FOUND);
                    operationStatus.setServerCode(5202);
                    operationStatus.setStatusMessage("Printer already exists");
                    operationStatus.add(getLink(printerDto.getName()));
                    return operationStatus;
                } else {
                    // A rename returns right after renaming, so any other property, email, driver
                    // or flag changes in the same DTO are not applied in this call.
                    renamePrinter(name, printerDto, operationStatus);
                    operationStatus.setOperationStatusInfo(HttpStatus.OK);
                    operationStatus.add(getLink(printerDto.getName()));
                    return operationStatus;
                }
            }
            
            // Steps run in this order: properties, email settings, walkup assignments, drivers,
            // then the mobile, email and mDNS flags. Each optional step runs only when the DTO
            // supplies a value for it, or, for the flags, when the value differs from the
            // snapshot.
            updateOtherProperties(printerDto, operationStatus, printer);
            
            if (printerDto.getEmailSettings() != null) {
                upateEmailSettings(name, printerDto, operationStatus);
            }
            if (null != printerDto.getAssignedPrintersList() || null != printerDto.getPrimaryPrinter()) {
                updateAssignedPrintersAndPrimaryPrinter(name, printerDto, operationStatus);
            }
            if (null != printerDto.getDrivers()) {
                updateDrivers(name, printerDto, operationStatus);
            }
            if (isValueChanged(printer.isMobileEnabled(), printerDto.getMobileEnabled())) {
                updateMobileEnabledFlag(name, printerDto, operationStatus, printer);
            }
            if (isValueChanged(printer.isEmailEnabled(), printerDto.getEmailEnabled())) {
                updateEmailEnabledFlag(name, printerDto, operationStatus, printer);
            }
            if (isValueChanged(printer.ismDnsPublished(), printerDto.getmDnsEnabled())) {
                updateMdnsPublishedFlag(name, printerDto, operationStatus);
            }

        } catch (EntityNotFoundException | OperationException | PublishException | ResourceNotFoundException e) {
            // The status is first set to INTERNAL_SERVER_ERROR and then overwritten from the
            // exception, so the exception's own status and message are what the caller sees.
            logger.warning("Exception thrown while updating the  printer object." + e.getMessage());
            operationStatus.setOperationStatusInfo(HttpStatus.INTERNAL_SERVER_ERROR);
            // Convert the operationstatus description string & status
            operationStatus.setOperationStatusInfo(e);
        }        
        return operationStatus;
    }
    
    private void updateDrivers(String printerName, PrinterDto printerDto, OperationStatusDto operationStatus) throws PrinterOperationException {
        try {
            // The DTO's driver map is passed as given, and the manager decides how it replaces
            // existing assignments. On failure the exception is logged and rethrown to
            // updateDataStorePrinter.
            printerManager.assignDriver(printerName, printerDto.getDrivers());
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
            operationStatus.add(getLink(printerName));
        } catch (PrinterOperationException ex) {
            logger.log(Level.WARNING, "Exception occured while performing Driver assignment ", ex);
            throw ex;
        }
    }

    private void updateAssignedPrintersAndPrimaryPrinter(String name, PrinterDto printerDto,
            OperationStatusDto operationStatus) throws PrinterOperationException {
        try {
            // Either value may be null here, because the caller runs this step when at least one
            // of the primary printer or the assigned list is present.
            String primaryPrinterName = printerDto.getPrimaryPrinter();
            printerManager.assignWalkupAttributes(name, primaryPrinterName, printerDto.getAssignedPrintersList());
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
            operationStatus.add(getLink(name));
        } catch (PrinterOperationException ex) {
            logger.log(Level.WARNING, "Exception occured while performing Driver assignment ", ex);
            throw ex;
        }
    }

    private void upateEmailSettings(String name, PrinterDto printerDto, OperationStatusDto operationStatus)
            throws PrinterOperationException, ResourceNotFoundException {
        try {
            // Delegates to updateEmailSettings, which may throw ResourceNotFoundException for a
            // missing printer or PrinterOperationException when the receiver fails to start. Both
            // are logged and rethrown.
            updateEmailSettings(name, printerDto.getEmailSettings());
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
        } catch (PrinterOperationException | ResourceNotFoundException exc) {
            logger.warning("Exception thrown while assigning email settings to the printer." + exc.getMessage());
            throw exc;
        }
    }

    private void updateMdnsPublishedFlag(String name, PrinterDto printerDto, OperationStatusDto operationStatus)
            throws PublishException {
        try {
            // Publishing creates the printer's job queue after publishing, and unpublishing
            // deletes the queue after unpublishing. The caller runs this only when the requested
            // flag differs from the stored one.
            if (printerDto.getmDnsEnabled()) {
                printerManager.publish(name);
                printerManager.createPrinterJobQueue(name);
            } else {
                printerManager.unPublish(name);
                printerManager.deletePrinterJobQueue(name);
            }
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
        } catch (PublishException exc) {
            logger.warning("Exception thrown while Mdns publishing printer." + exc.getMessage());
            throw exc;
        } catch (EntityNotFoundException e) {
            logger.warning("Exception thrown while creating or deleting job queue ." + e.getMessage());
            throw new PublishException("Unable to publish printer " + name + " via MDNS.",
                    5400);
        }
    }

    private void updateMobileEnabledFlag(String name, PrinterDto printerDto, OperationStatusDto operationStatus,
            Printer printer) throws PrinterOperationException {
        try {
            // The unboxed flag is non-null here, because isValueChanged returns false for a null
            // request value and the caller skips this method in that case.
            if (printerDto.getMobileEnabled()) {
                printerManager.enableMobile(name);
            } else {
                printerManager.disableMobile(name);
            }
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
            operationStatus.add(getLink(printer.getName()));
        } catch (PrinterOperationException exc) {
            logger.warning("Exception thrown while changing printer for Mobile Printing.to "
                    + printerDto.getMobileEnabled() + exc.getMessage());
            // The exception is rebuilt from its message only, so any error code the original
            // carried is not passed on.
            throw new PrinterOperationException(exc.getMessage());
        }
    }

    private void updateEmailEnabledFlag(String name, PrinterDto printerDto, OperationStatusDto operationStatus,
            Printer printer) throws PrinterOperationException {
        try {
            if (printerDto.getEmailEnabled()) {
                printerManager.enableEmail(name);
            } else {
                printerManager.disableEmail(name);
            }
            // The receiver and notification contexts are refreshed only if the stored printer
            // already had email settings when it was read at the start of the update.
            if(printer.getEmailSettings() != null) {
                emailActionReceiverManager.refreshContext(false);
                emailNotificationService.refreshContext();
            }
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
            operationStatus.add(getLink(printer.getName()));
        } catch (PrinterOperationException | ActionReceiverInitException exc) {
            logger.warning("Exception thrown while changing printer for Mobile Printing.to "
                    + printerDto.getMobileEnabled() + exc.getMessage());
            throw new PrinterOperationException(exc.getMessage());
        }
    }

    private void updateOtherProperties(PrinterDto printerDto, OperationStatusDto operationStatus, Printer printer)
            throws OperationException, EntityNotFoundException {
        // Only location and description go into attrOptions, which is sent to the remote printer
        // object. Geolocation, web upload, public visibility and tags change only the local model
        // that is saved by printerManager.update.
        HashMap<String, String> attrOptions = new HashMap<>();
        boolean republishRequired = false;
        
        // Update location if it is changed
        if (locationChanged(printerDto, printer) ) {
            String location = printerDto.getLocation();
            printer.setLocation(printerDto.getLocation());
            
            // A location change on an mDNS-published printer asks the store update to republish,
            // so the published record picks up the new location.
            if(printer.ismDnsPublished()){
               republishRequired = true;
            }

            if (location == null) {
                location = "";
            }
            attrOptions.put("location", location);
        }
        
        // Update geoLocation
        if (geoLocationChanged(printerDto, printer)) {
            printer.setGeoLocation(printerDto.getGeoLocation());
        }
        
        // Update isWebPrintingEnabled Flag
        if (isValueChanged(printer.isWebPrintingEnabled(), printerDto.isEnableWebUpload()) ) {
            printer.setWebPrintingEnabled(printerDto.isEnableWebUpload());
        }
        
        // Update isShowToPublic Flag
        if (isValueChanged(printer.isShowToPublic(), printerDto.isShowToPublic()) ) {
            printer.setShowToPublic(printerDto.isShowToPublic());
        }
        
        // Update description if it is changed
        if (descriptionChanged(printerDto, printer)) {
            String description = printerDto.getDescription();
            printer.setDescription(printerDto.getDescription());
            if (description == null) {
                description = "";
            }
            attrOptions.put("description", description);
        }
        
        // Update tags if it is changed
        if (tagsChanged(printerDto, printer)) {
            printer.setTags(printerDto.getTags());
        }
        try {
            // The remote modify runs only if location or description changed. Otherwise the method
            // goes straight to the local update.
            if (!attrOptions.isEmpty()) {
                // retryCount starts at 1 and is increased at the start of each repeated pass. For
                // example, with certificate errors every time, passes run with counts 1, 2, 3 and
                // 4. After the fourth failure 4 <= 3 is false, the loop ends with retry still
                // true, and the exception below is thrown. That gives at most four modify
                // attempts.
                int retryCount = 1;
                boolean retry = false;
                // Any existing entry for the host is cleared before the loop. The finally block
                // clears it again after each attempt, so credentials sit in the shared store only
                // during a modify call.
                CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
                Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(),
                        edirCredential.getEdirCredential().getUsername(),
                        edirCredential.getEdirCredential().getPassword(),
                        edirCredential.getEdirCredential().getHostname());
                do {
                    if (retry) {
                        ++retryCount;
                        retry = false;
                    }
                    try {
                        CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
                        IPPHostnameVerifier.setKeyStorePathForIprintMan();
                        com.novell.service.iPrint.iprntman.Printer ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
                                printer.getName(), edirCredential.getEdirCredential().getHostname());
                        ippPrinter.modify(attrOptions);
                    } catch (iPrintException ex) {
                        int libError = ex.getLibError();
                        // Certificate errors: install the server certificate if it is trusted and matches the host, and retry
                        if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED
                                || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
                            retry = true;
                            String key = ex.getErrorInfo();
                            X509Certificate[] chain = ManageCertificates.getCertificate(key);
                            // The certificate is installed only when a chain was found for the
                            // error key and it is both trusted and host-verified. In any other
                            // case the error is rethrown instead of retrying.
                            if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
                                ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
                                        ManageCertificates.isHostNameVerified(),
                                        edirCredential.getEdirCredential().getHostname(),
                                        ManageCertificates.isCertificateExpired(),
                                        ManageCertificates.isCertificateNotYetValid(), "passphrase");
                            } else {
                                throw new PrinterOperationException(ex, libError);
                            }
                        } else {
                            throw new PrinterOperationException(ex, libError);
                        }
                    } finally {
                        CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
                    }
                } while (retry && retryCount <= 3);
                if (retry) {
                    throw new PrinterOperationException("Unable to modify printer " + printer.getName());
                }
            }
            // When the printer is mDNS-published, the thread pauses for two seconds before the
            // store update. An interruption only cuts the pause short, and the update still runs.
            if (printer.ismDnsPublished()) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    // Interruption is ignored
                }

            }
            // The in-memory printer changed above is saved here, after the remote modify. A
            // failure in the remote step therefore leaves the stored record unchanged.
            printerManager.update(printer,republishRequired);
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
        } catch (OperationException | EntityNotFoundException e) {
            logger.warning("Exception thrown while updating printer info." + e.getMessage());
            throw e;
        }
    }

    private void renamePrinter(String name, PrinterDto printerDto, OperationStatusDto operationStatus)
            throws PrinterOperationException {
        // Only the name changes here. The caller adds the link under the new name and returns
        // without applying other DTO fields.
        logger.info("Performing printer rename for Printer " + name);
        try {
            printerManager.renamePrinter(name, printerDto.getName());
            operationStatus.setOperationStatusInfo(HttpStatus.OK);
        } catch (PrinterOperationException exc) {
            logger.warning("Exception thrown while renaming printer.");
            throw exc;
        }
    }

    /**
     * Check if printer location has changed
     * 
     * @param printerDto
     * @param printer
     * @return
     */
    private boolean locationChanged(PrinterDto printerDto, Printer printer) {
        // A null DTO value means no change requested. Otherwise the value is compared with equals,
        // so whitespace counts. For example, "Floor 2 " against a stored "Floor 2" is a change.
        return (printerDto.getLocation() != null) && (printerDto.getLocation().trim() != null) && 
        							!(printerDto.getLocation().equals(printer.getLocation()));
    }

    /**
     * Check if printer geoLocation has changed
     * 
     * @param printerDto
     * @param printer
     * @return
     */
    private boolean geoLocationChanged(PrinterDto printerDto, Printer printer) {
        // Same rule as locationChanged: null means unchanged, and any value that is not equal to
        // the stored geolocation, including a difference only in whitespace, counts as a change.
        return (printerDto.getGeoLocation() != null) && (printerDto.getGeoLocation().trim() != null) && 
                                !(printerDto.getGeoLocation().equals(printer.getGeoLocation()));
    }
    
    /**
     * Check if printer description has changed
     * 
     * @param printerDto
     * @param printer
     * @return
     */
    private boolean descriptionChanged(PrinterDto printerDto, Printer printer) {
        // Same rule as locationChanged, applied to the description.
        return (printerDto.getDescription() != null) && (printerDto.getDescription().trim() != null) &&
        							!(printerDto.getDescription().equals(printer.getDescription()));
    }
    
    /**
     * Check if printer tags has changed
     * 
     * @param printerDto
     * @param printer
     * @return
     */
    private boolean tagsChanged(PrinterDto printerDto, Printer printer) {
        // Unlike the string checks, there is no trim step. Whether tags are equal is decided by
        // the equals method of the tags type.
        return (printerDto.getTags() != null) && !(printerDto.getTags().equals(printer.getTags()));
    }
    
    /**
     * Constructs a {@link PrinterDto} object using given {@link Printer}
     * object.
     * 
     * @param printer
     *            {@link Printer} object.
     * @return {@link PrinterDto} object.
     */
    private PrinterDto getPrinterDtoInstance(Printer printer, boolean fetchEntireObj) {
        // Construct printerDto object
        PrinterDto printerDto = new PrinterDto();
        printerDto.setName(printer.getName());
        printerDto.setDescription(printer.getDescription());
        printerDto.setEmailSettings(printer.getEmailSettings());
        printerDto.setLocation(printer.getLocation());
        printerDto.setmDnsEnabled(printer.ismDnsPublished());
        printerDto.setMobileEnabled(printer.isMobileEnabled());
        printerDto.setEmailEnabled(printer.isEmailEnabled());
        printerDto.setWalkupEnabled(printer.isWalkupEnabled());
        printerDto.setSecure(printer.isSecure());
        printerDto.setUri(printer.getUri());
        printerDto.setIpAddress(printer.getHostName());
        printerDto.setGeoLocation(printer.getGeoLocation());
        // A printer is reported as capable only when its support value is neither NOT_SUPPORTED
        // nor UNKNOWN. This includes the case where the getter returns null.
        printerDto.setAirPrintCapable((printer.getAirprintSupported() != AirPrintSupport.NOT_SUPPORTED) && (printer.getAirprintSupported() != AirPrintSupport.UNKNOWN )? true : false);
        printerDto.setEnableWebUpload(printer.isWebPrintingEnabled());
        printerDto.setShowToPublic(printer.isShowToPublic());
        printerDto.setColorSupported(printer.isColorSupported());
        printerDto.setDirectPrinter(printer.isDirectPrinter());
        printerDto.setModel(printer.getPrinterModel());
        printerDto.setTags(printer.getTags());
        printerDto.setTransferredFromWindows(printer.isTransferredFromWindows());
        printerDto.setContext(printer.getContext());
        // Full mode adds the page URL, which is empty unless the printer is published and has a
        // more-info value. For walkup printers it also adds the primary printer and the assigned
        // printers. Summary mode skips these lookups.
        if (fetchEntireObj) {
            if (printer.ismDnsPublished() && printer.getIppPrinter()!= null && printer.getIppPrinter().getPrinterMoreInfo() != null) {
                printerDto.setPrinterAirPrintPageUrl(printer.getIppPrinter().getPrinterMoreInfo());
            } else {
                printerDto.setPrinterAirPrintPageUrl("");
            }
            if (printer.isWalkupEnabled()) {
                if (null != printer.getPrimaryPrinter() && !printer.getPrimaryPrinter().isEmpty()) {
                    printerDto.setPrimaryPrinter(printer.getPrimaryPrinter());
                }
                Set<Integer> compatiblePrinterIds = printer.getCompatiblePrinterIds();
                if (null != compatiblePrinterIds && !compatiblePrinterIds.isEmpty()) {
                    Set<String> assignedPrinters = new HashSet<>();
                    List<PrinterDto> assignedPrintersObject = new ArrayList<>();
                    Iterator<Integer> printerIds = compatiblePrinterIds.iterator();
                    while (printerIds.hasNext()) {
                        // Each compatible id is looked up twice, once for its name and once for
                        // the full printer. The name set removes duplicate names, while the object
                        // list has one entry per id with only name, secure flag and location.
                        Integer id = printerIds.next();
                        assignedPrinters.add(printerManager.getPrinterNameById(id));
                        Printer tempPrinter = printerManager.getPrinterById(id);
                        PrinterDto tempPrinterDto = new PrinterDto();
                        tempPrinterDto.setName(tempPrinter.getName());
                        tempPrinterDto.setSecure(tempPrinter.isSecure());
                        tempPrinterDto.setLocation(tempPrinter.getLocation());
                        assignedPrintersObject.add(tempPrinterDto);
                    }
                    printerDto.setAssignedPrintersList(assignedPrinters);
                    printerDto.setAssignedPrintersObjectList(assignedPrintersObject);
                }
            }
        }
        // Construct and add HATEOS link for PrinterDto
        printerDto.add(getLink(printer.getName()));
        return printerDto;
    }

    private Link getLink(String printerId) {
        // Builds a self link from the controller's base mapping followed by "/" and the printer
        // name, for example the base path plus "/Lab1".
        return WebMvcLinkBuilder.linkTo(PrinterResourcesController.class).slash(printerId).withSelfRel();
    }

    /**
     * Merges mobile-enabled and email-enabled printers into one set of name, URI and secure-flag
     * DTOs. Whether a printer in both lists appears once depends on PrinterDto's equals and
     * hashCode. When both lists are empty, the config's printer array is left unset.
     */
    public ProxyPrinterConfig getPrintersForRenderer() {
        ProxyPrinterConfig printerConfig = new ProxyPrinterConfig();
        List<Printer> mobilePrinters = printerManager.findAllMobileEnabledPrinters();
        List<Printer> emailPrinters = printerManager.findAllEmailEnabledPrinters();
        Iterator<Printer> emailPrinterList = (emailPrinters != null && !emailPrinters.isEmpty()) ? emailPrinters.iterator() : null;
        Iterator<Printer> mobilePrinterList = (mobilePrinters != null && !mobilePrinters.isEmpty()) ? mobilePrinters.iterator() : null ;
        Set<PrinterDto> proxyPrinters = new HashSet<>();
        if (mobilePrinterList != null) {
            while (mobilePrinterList.hasNext()) {
                Printer printer = mobilePrinterList.next();
                PrinterDto printerDto = new PrinterDto();
                printerDto.setName(printer.getName());
                printerDto.setUri(printer.getUri());
                printerDto.setSecure(printer.isSecure());
                proxyPrinters.add(printerDto);
            }
        }
        if (emailPrinterList != null) {
            while (emailPrinterList.hasNext()) {
                Printer printer = emailPrinterList.next();
                PrinterDto printerDto = new PrinterDto();
                printerDto.setName(printer.getName());
                printerDto.setUri(printer.getUri());
                printerDto.setSecure(printer.isSecure());
                proxyPrinters.add(printerDto);
            }

        }
        if (!proxyPrinters.isEmpty()) {
            // The array order follows HashSet iteration, not the order of either source list.
            PrinterDto[] dtos = proxyPrinters.toArray(new PrinterDto[proxyPrinters.size()]);
            printerConfig.setPrinter(dtos);
        }
        return printerConfig;
    }

    private void updateEmailSettings(String printerName, EmailSettings emailSettings)
            throws ResourceNotFoundException, PrinterOperationException {
        try {
            // For enabled settings, a receiver is built and initialised before the settings are
            // attached. An init failure therefore leaves the stored printer unchanged and is
            // reported as PrinterOperationException.
            Printer printer = printerManager.find(printerName);
            if (emailSettings.isEnabled()) {
                EmailActionReceiver emailActionReceiver = new EmailActionReceiver(emailSettings);
                emailActionReceiver.init(false);
                printer.setEmailSettings(emailSettings);
            } else if (!emailSettings.isEnabled()) {
                // For disabled settings, a printer that has no stored settings returns early, with
                // no store update and no context refresh. Otherwise its settings are cleared.
                EmailSettings emSettings = printer.getEmailSettings();
                if (emSettings == null) {
                    return;
                }
                printer.setEmailSettings(null);
            }
            // The printer is saved first, and then both contexts are refreshed so the receivers
            // and notifications pick up the stored settings.
            printerManager.update(printer);
            emailActionReceiverManager.refreshContext(false);
            emailNotificationService.refreshContext();
        } catch (EntityNotFoundException exc) {
            throw new ResourceNotFoundException();
        } catch (ActionReceiverInitException exc) {
            throw new PrinterOperationException();
        } catch (OperationException exc) {
            throw new PrinterOperationException();
        }
    }

    @Override
    public List<OperationStatusDto> deletePrinters(List<PrinterDto> printersDto) {
        List<OperationStatusDto> operationStatusDtos = new ArrayList<>();
        Iterator<PrinterDto> iterator = printersDto.iterator();
        while (iterator.hasNext()) {
            PrinterDto printerDto = iterator.next();
            operationStatusDtos.add(deletePrinter(printerDto.getName()));
        }
        return operationStatusDtos;
    }

    /**
     * Private method to create printer
     *
     * @param operationStatus 
     * @param printerDto to create printer
     * @throws UnknownHostException if it fails during determining IPAddress
     * @throws PrinterOperationException if it fails to perform printer operation
     */
    private OperationStatusDto _createPrinter(OperationStatusDto operationStatus, PrinterDto printerDto,
            HashMap<String, String> userCreds) throws UnknownHostException, PrinterOperationException {

        // Fields left null in the DTO keep the model's defaults. The exceptions are walkup, which
        // defaults to false, and host name, which defaults to the loopback address.
        Printer printerModel = getPrinterModel(printerDto);

        // Check if container exists
        if (printerDto.getContext() != null && !printerLdapUtils.checkAndCreateContainers(printerDto.getContext())) {
            logger.warning("Context creation failed. " + printerDto.getContext());
            operationStatus.setOperationStatusInfo(HttpStatus.INTERNAL_SERVER_ERROR);
            // TODO - make sure UI handles Error message properly.
            return operationStatus;
        }
        if (printerModel.isWalkupEnabled()) {
            // Walkup printers record this host's name and the ids of the assigned printers that
            // exist. Names that cannot be resolved are dropped by getCompatiablePrinters.
            printerModel.setPsmHostAddress(GlobalSettings.getLocalHostName());
            printerModel.setCompatiblePrinterIds(getCompatiablePrinters(printerDto));
            printerManager.createWalkup(printerModel, userCreds);
        } else {
            printerManager.createNonWalkupPrinter(printerModel, userCreds);
        }
        // CREATED and the new printer's link are set only after the manager's create call returns
        // without throwing.
        operationStatus.setOperationStatusInfo(HttpStatus.CREATED);
        operationStatus.add(getLink(printerModel.getName()));
        return operationStatus; 
    }

	   @Override
	    public OperationStatusDto createPrinter(PrinterDto printerDto, HashMap<String, String> userCreds) {

	        OperationStatusDto operationStatus = new OperationStatusDto();
	        try {
	        	// The existing-name branch runs before the length check, so the 31-character limit
	        	// applies only to new printers.
	        	if (printerManager.exists(printerDto.getName())) {
	        		// The request name is replaced by the stored one, so links and messages use
	        		// the stored spelling when the request differs, for example only in case.
	        		printerDto.setName(printerManager.find(printerDto.getName()).getName());
	        		if (!printerDto.getOverwriteExistingPrinter()) {
	        			logger.info("Printer " + printerDto.getName() + " already exists.");
	        			operationStatus.setHttpStatus(HttpStatus.FOUND);
	        			operationStatus.setServerCode(5202);
	        			operationStatus.setStatusMessage("Printer already exists");
	        			operationStatus.add(getLink(printerDto.getName()));
	        		} else {

	            // Overwrite updates attributes only when the manager accepts the existing printer
	            // as a PTU printer. It then returns OK with server code 0. Otherwise it returns
	            // FOUND with code 5202 and leaves the printer unchanged.
	            if (printerManager.validPTUPrinterForUpdate(printerDto.getName())) {
	            	Printer printerModel = getPrinterModel(printerDto);
	            	printerManager.updatePrinterAttributesInEdirAndPSM(printerModel);
	            	logger.info("Updating Printer " + printerDto.getName());
	                            operationStatus.setHttpStatus(HttpStatus.OK);
	            	operationStatus.setServerCode(0);
	            	operationStatus.setStatusMessage( "Printer updated successfully.");     		
	            } else {
	            	operationStatus.setServerCode(5202);
	            	String msg = "A local printer with the same name already exists. Skipping update operation.";
	            	logger.warning(msg);
	            	operationStatus.setHttpStatus(HttpStatus.FOUND);
	            	operationStatus.setStatusMessage(msg);
	            }
	            operationStatus.add(getLink(printerDto.getName()));
	        		}
	        	} else if (printerDto.getName().length() >= 32) {
	            logger.info("Printer " + printerDto.getName() + " is more than 31 chars.");
	            operationStatus.setHttpStatus(HttpStatus.NOT_ACCEPTABLE);
	            operationStatus.setServerCode(5206);
	            operationStatus.setStatusMessage("Printer name is more than 31 chars");
	            operationStatus.add(getLink(printerDto.getName()));
	        	} else {
	        		operationStatus = _createPrinter(operationStatus,printerDto, userCreds);
	        	}
	        } catch (UnknownHostException e) {
	        	logger.log(Level.WARNING,
	        			"UnknownHostException occured while performing creating Printer: " + printerDto.getName(), e);
	        	operationStatus.setOperationStatusInfo(e);
	        	operationStatus.add(getLink(printerDto.getName()));
		} catch (PrinterOperationException e) {
			logger.log(Level.WARNING,
					"PrinterOperationException occured while performing creating Printer: " + printerDto.getName(), e);
			// The manager's error code is copied into the status. No link is added here, unlike
			// the other failure branches.
			operationStatus.setServerCode(e.getErrorCode());
			operationStatus.setOperationStatusInfo(e);
		} catch (EntityNotFoundException e) {
			logger.warning("Printer not found in database. " + printerDto.getName());
			operationStatus.setOperationStatusInfo(e);
			operationStatus.add(getLink(printerDto.getName()));
		}
	        return operationStatus;
	    }

    @Override
    public OperationStatusDto deletePrinter(String printerName) {
        OperationStatusDto operationStatusDto = new OperationStatusDto(printerName);
        try {
            printerManager.delete(printerName);
            operationStatusDto.setOperationStatusInfo(HttpStatus.OK);
        } catch (EntityNotFoundException exc) {
            // A missing printer is reported as INTERNAL_SERVER_ERROR first, which
            // setOperationStatusInfo may then replace with the exception's details.
            operationStatusDto.setHttpStatus(HttpStatus.INTERNAL_SERVER_ERROR);
            operationStatusDto.setOperationStatusInfo(exc);
        }
        return operationStatusDto;
    }

    @Override
    public PrinterDto getDriversByPrinterName(String printerName) throws ResourceNotFoundException {
        try {
            Printer printer = printerManager.find(printerName);
            // Builds the full DTO and then adds drivers only when the manager returns a non-empty
            // map. A missing printer becomes ResourceNotFoundException wrapping the cause.
            PrinterDto printerDto = getPrinterDtoInstance(printer, true);
            Map<String, String> driversMap = printerManager.getDrivers(printerName);
            if (null != driversMap && !driversMap.isEmpty()) {
                printerDto.setDrivers(driversMap);
            }
            return printerDto;
        } catch (EntityNotFoundException e) {
            throw new ResourceNotFoundException(e);
        }
    }
    
    /**
     * Construct {@link Printer} model object using given {@link PrinterDto} 
     * object.
     * 
     * @param printerDto {@link PrinterDto} object from which {@link Printer}
     *                               model object is build.
     * @return {@link Printer} object.                    
     */
    private Printer getPrinterModel(PrinterDto printerDto) {
        // Construct printer model object
        Printer printerModel = new Printer();
        printerModel.setName(printerDto.getName());
        if (printerDto.getDescription() != null) {
            printerModel.setDescription(printerDto.getDescription());
        }
        if (printerDto.getDriverId() != null) {
            printerModel.setDriverId(printerDto.getDriverId());
        }
        if (printerDto.getLocation() != null) {
            printerModel.setLocation(printerDto.getLocation());
        }
        if (printerDto.getmDnsEnabled() != null) {
            printerModel.setmDnsPublished(printerDto.getmDnsEnabled());
        }
        if (printerDto.getMobileEnabled() != null) {
            printerModel.setMobileEnabled(printerDto.getMobileEnabled());
        }
        if (printerDto.getEmailEnabled() != null) {
            printerModel.setEmailEnabled(printerDto.getEmailEnabled());
        }
        if (printerDto.getEmailSettings() != null) {
            printerModel.setEmailSettings(printerDto.getEmailSettings());
        }
        if (printerDto.getPrintingOptions() != null) {
            printerModel.setPrintingOptions(printerDto.getPrintingOptions());
        }
        if (printerDto.getSecure() != null) {
            printerModel.setSecure(printerDto.getSecure());
        }
        if (printerDto.getUri() != null) {
            printerModel.setUri(printerDto.getUri());
        }
        if (printerDto.getWalkupEnabled() != null) {
            printerModel.setWalkupEnabled(printerDto.getWalkupEnabled());
        } else {
            printerModel.setWalkupEnabled(false);
        }
        if(printerDto.getPrimaryPrinter() != null){
            printerModel.setPrimaryPrinter(printerDto.getPrimaryPrinter());
        }
        if(printerDto.getTags() != null){
            printerModel.setTags(printerDto.getTags());
        }
        if(printerDto.getContext() != null){
            printerModel.setContext(printerDto.getContext());
        }else{
            // The context is set explicitly even when null, so _createPrinter's container check
            // sees the same null and skips directory work.
            printerModel.setContext(null);
        }
        if(printerDto.getIpAddress() != null){
            printerModel.setHostName(printerDto.getIpAddress());
        }else{
            printerModel.setHostName(LOCALHOST);
        }
        if(printerDto.isShowToPublic() != null){
            printerModel.setShowToPublic(printerDto.isShowToPublic());
        }
        if(printerDto.isEnableWebUpload() != null){
            printerModel.setWebPrintingEnabled(printerDto.isEnableWebUpload());
        }
        if(printerDto.isTransferredFromWindows() != null){
        	printerModel.setTransferredFromWindows(printerDto.isTransferredFromWindows());
        }
        return printerModel;
    }
    
    /**
     * Returns set of Printer Ids from {@link PrinterDto} object.
     * 
     * @param printerDto {@link PrinterDto} object from which printer ids 
     *       are retrieved.
     * @return {@link Set} of Printer ids.
     */
    private Set<Integer> getCompatiablePrinters(PrinterDto printerDto) {
        // Returns an empty set when the DTO lists no assigned printers. Each name is resolved to
        // an id, and names not found in the store are skipped without error.
        Set<Integer> printerIds = new HashSet<>();
        if ((printerDto.getAssignedPrintersList() != null) && (!printerDto.getAssignedPrintersList().isEmpty())) {
            Set<String> assignedPrinters = printerDto.getAssignedPrintersList();
            Iterator<String> iterator = assignedPrinters.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                Integer printerId = null;
                try {
                    printerId = printerManager.findPrinterIdByName(name);
                } catch (EntityNotFoundException e) {
                    // Ignore it. assigned printer needn't be there in PSM database
                }
                if (printerId != null) {
                    printerIds.add(printerId);
                }
            }
        }
        return printerIds;
    }
    
    /**
     * Check whether new value is different from exisiting one.
     * 
     * @param originalValue
     * @param newValue
     * return true, if both values are different
     * return false, if both are same.
     */
    private boolean isValueChanged(final boolean originalValue, final Boolean newValue){
    	// True only when a new value is given and it differs from the original, which is an
    	// exclusive-or. For example, original true and new false gives true. Original true and new
    	// true gives false. A null new value always gives false, meaning no change requested.
    	return ((newValue != null) && ((originalValue || newValue) && !(originalValue && newValue)));    	
    }

    /**
     * Implementation of {@link ListenableFutureCallback} for Update Printer
     * Task. This is required to update the operation message for {@link List}
     * of {@link OperationStatusDto} objects.
     *
     */
    private static class UpdatePrintersCallback implements ListenableFutureCallback<OperationStatusDto> {

        /**
         * The synchronized list created in updatePrinters, shared by all callbacks of one batch.
         */
        private final List<OperationStatusDto> operationStatus;

        public UpdatePrintersCallback(List<OperationStatusDto> operationStatus) {
            super();
            this.operationStatus = operationStatus;
        }

        @Override
        public void onSuccess(OperationStatusDto result) {
            // Runs on the worker thread that finished the task, which is why the shared list must
            // be synchronized.
            operationStatus.add(result);
        }

        @Override
        public void onFailure(Throwable ex) {
        	// A failed task adds no status entry, so the caller cannot see which printer failed
        	// from the returned list.
        	logger.fine(ex.getMessage());
        }

    }
    /**
     * Construct list of PrinterDto objects
     * @param printers
     * @return list of PrinterDto objects
     */
    private List<PrinterDto> getPrinterDtoList(List<Printer> printers){
        // Shared by the list getters. It turns each model into a summary DTO and returns an empty
        // list, never null, for a null or empty input.
        List<PrinterDto> printerDtos = null;
        if (printers != null && !printers.isEmpty()) {
        	printerDtos = new ArrayList<>(printers.size());
            Iterator<Printer> pIterator = printers.iterator();
            if (pIterator != null) {
                while (pIterator.hasNext()) {
                    printerDtos.add(getPrinterDtoInstance(pIterator.next(), false));
                }
            }
        }
        return ((printerDtos == null) ? new ArrayList<PrinterDto>() : printerDtos);
    }
}
