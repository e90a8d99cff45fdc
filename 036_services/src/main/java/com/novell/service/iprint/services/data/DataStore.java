/*
 * Declares the storage operations the services use for print jobs and their parts, users,
 * printers, renderers and global settings, so callers depend on this contract and not on one
 * storage class. In the shown code, DataStoreFactory hands out the OrientDataStore implementation.
 * That implementation passes each call to a manager bean and needs init before any other method is
 * used.
 */
package com.novell.service.iprint.services.data;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.components.model.email.User;

import java.util.ArrayList;
import java.util.List;

public interface DataStore {

    /**
     * Assigns the job to userName before it is stored; storage failures come back as
     * InvalidDataException.
     */
    void addJob(String userName, Job jobRequest)
        throws InvalidDataException;

    void addUser(User user) throws InvalidDataException;

    Printer getPrinterById(String printerName) throws EntityNotFoundException;

    /**
     * Returns the printer's own address, or the global address when the printer has none.
     */
    String getPrinterEmailAddress(String printerName);

    User getUserById(String userId);

    EmailSettings getGlobalEmailSettings();

    void setGlobalEmailSettings(EmailSettings emailSettings);

    boolean isGlobalEmailEnabled();

    void setGlobalEmailEnabled(boolean globalEmailEnabled);
    
    String getGlobalDriver();
    
    void setGlobalDriver(String driverId);

    public PrintingOptions getGlobalPrintingOptions();

    public void setGlobalPrintingOptions(PrintingOptions globalPrintingOptions);

    Job getJobByNameAndUserId(String jobName, String username);

    Job getJobByIdAndUserId(Long jobId, String userName);

    User getUserByEmailId(String recipient);

    /**
     * Returns one display line per non-secure, email-enabled printer; the list is empty, never
     * null, when there are none.
     */
    ArrayList<String> getPrinterInfo();

    List<Job> getJobListByUserId(String userId);

    /**
     * Deletes each job part's files from disk before removing the job record.
     */
    void removeJob(Job jobToBeDeleted);

    boolean setDefaultPrinter(String userId, String printerId);

    String getDefaultPrinter(String userId);

    long getMaxJobIdInUse();

    List<Job> getPendingJobList();

    void save(JobPart jobPart) throws InvalidDataException;
    
    List<Printer> getPrinters();
    
    List<Printer> getEmailPrinters();
    
    boolean setDefaultDriver(String driverId);
    
    boolean updateCupsDriver(String cupsURI);

    void saveRenderer(Renderer entity) throws OperationException;

    Renderer findRendererById(String id) throws EntityNotFoundException;

    List<Renderer> findAllRenderer();

    boolean isRendererExists(String id);

    void removeRenderer(String id) throws EntityNotFoundException;

    void updateRenderer(Renderer entity);

    void updateRendererState(String rendererId, RendererState state);

    void updateRendererTimeAndState(String rendererId, long timestamp,
            RendererState state);

    void renameUserDefaultPrinter(final String oldPrinterName,
            final String newPrinterName);

    /**
     * Wires the managers from the Spring context. Call it once before any other method; it can
     * also import a default driver from a properties file.
     */
    void init(ApplicationContextProvider appContext);

    String getEdirObjectCn();
    
    void setEdirObjectCn(String objectCn);

    /**
     * True once a server object name has been stored; false while none is set.
     */
    boolean isEdirObjectConfigured();
    
    void updateJobPrinterInfo(Long jobId, String nescName);
    
    boolean docformatSupported(final String printerId, final String docFormat);
    
    Job getJobByPSMJobId(Long jobId);
    
    boolean isWalkupPrinter(final String printerId);
}
