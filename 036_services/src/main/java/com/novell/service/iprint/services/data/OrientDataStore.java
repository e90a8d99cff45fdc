/*
 * Singleton DataStore that hands each operation to one of six Spring-managed managers: users,
 * jobs, renderers, printers, global configuration and CUPS drivers. The manager fields stay null
 * until init fetches them from the application context, so init must run before any method that
 * uses them. Only some global-settings getters check for a missing config manager and return null
 * or false. Beyond plain delegation, removeJob deletes a job's files from disk before deleting its
 * record, and getPrinterInfo builds display lines for printers. init also makes a one-time import
 * of a driver.properties file as the default CUPS driver.
 */
package com.novell.service.iprint.services.data;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.JobType;
import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.services.ActionReceiverService;
import com.novell.service.iprint.services.JobMgmtService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.RendererManagementService;
import com.novell.service.iprint.services.UserManagementService;
import com.novell.service.iprint.services.managers.CupsPrinterDriverManager;
import com.novell.service.iprint.services.managers.GlobalConfigManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;

/**
 * The private constructor means callers reach this type only through getInstance, which does not
 * call init.
 */
public class OrientDataStore implements DataStore {

    /**
     * Created lazily by getInstance and shared by all callers for the life of the class loader.
     */
    private static OrientDataStore orientDataStore;

    private static Logger logger = Logger.getLogger(OrientDataStore.class
            .getName());

    /**
     * This and the other manager fields are assigned only in init by looking up Spring beans by
     * name; before that they are null.
     */
    private UserManagementService userManager;

    private JobMgmtService jobManager;

    private RendererManagementService rendererManager;
    
    private PrinterManagementService printerManager;
    
    private GlobalConfigManager globalConfigManager;
    
    private CupsPrinterDriverManager cupsPrinterDriverManager;

    private OrientDataStore() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; later calls return the
     * same object.
     */
    public static synchronized OrientDataStore getInstance() {
        if (null == orientDataStore) {
            orientDataStore = new OrientDataStore();
        }
        return orientDataStore;
    }

    @Override
    public void addJob(final String userName, final Job job)
            throws InvalidDataException {
        try {
            // The user name is stamped onto the job before saving, so the stored job is owned by
            // that user whatever the job held before.
            job.setUserId(userName);
            jobManager.save(job);
        } catch (OperationException e) {
            // The manager's OperationException is rethrown as InvalidDataException, keeping only
            // the localized message, not the cause.
            throw new InvalidDataException(e.getLocalizedMessage());
        }
    }

    @Override
    public void addUser(final User user) throws InvalidDataException {
        try {
            userManager.save(user);
        } catch (OperationException e) {
            throw new InvalidDataException(e.getMessage());
        }
    }

    @Override
    public Printer getPrinterById(final String printerId)
            throws EntityNotFoundException {
        return printerManager.find(printerId);
    }

    @Override
    public String getPrinterEmailAddress(final String printerName) {
        // The printer's own address wins; if the manager returns null, the global address is used,
        // which may itself be null.
        String printerOrGlobalEmailAddress = printerManager
                .getPrinterEmailAddress(printerName);
        if (printerOrGlobalEmailAddress == null) {
            printerOrGlobalEmailAddress = globalConfigManager
                    .getGlobalEmailAddress();
        }
        return printerOrGlobalEmailAddress;
    }

    @Override
    public User getUserById(String userId) {
        User user = null;
        // A missing user is not an error to callers: the lookup failure is logged as a warning and
        // null is returned.
        try {
            user = userManager.find(userId);
        } catch (EntityNotFoundException e) {
            logger.warning(e.getMessage());
        }
        return user;
    }

    @Override
    public EmailSettings getGlobalEmailSettings() {
        // Returns null instead of throwing when init has not yet set the config manager.
        return globalConfigManager != null ? globalConfigManager
                .getGlobalEmailSettings() : null;
    }

    @Override
    public void setGlobalEmailSettings(EmailSettings emailSettings) {
        globalConfigManager.setGlobalEmailSettings(emailSettings);
    }

    @Override
    public boolean isGlobalEmailEnabled() {
        // Email counts as disabled both before init and while global configuration is not yet
        // configured.
        if (globalConfigManager != null && globalConfigManager.isConfigured()) {
            return globalConfigManager.isGlobalEmailEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void setGlobalEmailEnabled(boolean globalEmailEnabled) {
        globalConfigManager.setGlobalEmailEnabled(globalEmailEnabled);
    }

    @Override
    public String getGlobalDriver() {
        return globalConfigManager.getGlobalDriver();
    }

    @Override
    public void setGlobalDriver(String driverId) {
        globalConfigManager.setGlobalDriver(driverId);
    }

    @Override
    public PrintingOptions getGlobalPrintingOptions() {
        return globalConfigManager != null ? globalConfigManager
                .getGlobalPrintingOptions() : null;
    }

    @Override
    public void setGlobalPrintingOptions(PrintingOptions globalPrintingOptions) {
        globalConfigManager.setGlobalPrintingOptions(globalPrintingOptions);
    }

    @Override
    public Job getJobByNameAndUserId(String jobName, String username) {
        return jobManager.findByNameAndUser(jobName, username);
    }

    @Override
    public Job getJobByIdAndUserId(Long jobId, String userName) {
        return jobManager.findByIdAndUser(jobId, userName);
    }

    @Override
    public User getUserByEmailId(String emailId) {
        return userManager.getUserByEmailId(emailId);
    }

    @Override
    public ArrayList<String> getPrinterInfo() {
        // Stays null unless there are email-enabled printers; the method returns an empty list in
        // that case, never null.
        ArrayList<String> printersInfo = null;
        List<Printer> printers = getEmailPrinters();
        if (printers != null && !printers.isEmpty()) {
            printersInfo = new ArrayList<String>(printers.size());
            for (Iterator<Printer> iterator = printers.iterator(); iterator
                    .hasNext();) {
                Printer printer = iterator.next();

                // secure printers are not listed
                if (!printer.isSecure()) {

                    // Each line is the bold name, then each non-blank part in order: location,
                    // then description, then the email address, separated by commas. For example,
                    // name P1 with location "Floor 2" and a blank description gives "<b>P1</b>,
                    // Floor 2".
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append("<b>" + printer.getName() + "</b>");

                    if (printer.getLocation() != null
                            && printer.getLocation().trim().length() != 0) {
                        strBuilder.append(", " + printer.getLocation());
                    }
                    if (printer.getDescription() != null
                            && printer.getDescription().trim().length() != 0) {
                        strBuilder.append(", " + printer.getDescription());
                    }

                    // The address is shown only when settings exist, the address is non-blank and
                    // printer email is enabled.
                    if (printer.getEmailSettings() != null
                            && printer.getEmailSettings().getEmailAddress() != null
                            && printer.getEmailSettings().getEmailAddress()
                                    .trim().length() != 0
                            && printer.getEmailSettings().isEnabled()) {
                        strBuilder.append(", "
                                + printer.getEmailSettings().getEmailAddress());
                    }

                    printersInfo.add(strBuilder.toString());
                }
            }
        }

        return printersInfo == null ? new ArrayList<String>() : printersInfo;
    }

    @Override
    public List<Job> getJobListByUserId(String userId) {
        return jobManager.findJobsByUserName(userId);
    }

    @Override
    public void removeJob(Job jobToBeDeleted) {
        /*
         * delete the spooled job data, the converted file and the Stellant
         * converted pdf of each job part
         */

        for (int index = 0; index < jobToBeDeleted.getJobPartCount(); index++) {
            String data = jobToBeDeleted.getJobPart(index).getJobURI();
            String convertedURI = jobToBeDeleted.getJobPart(index)
                    .getConvertedJobURI();

            try {
                // The spool file name is the text after the last path separator. For example, a
                // job URI ending in "/spool/abc" yields "abc", so the PDF path becomes the spool
                // area plus "abc.pdf".
                String fileName = data.substring(data
                        .lastIndexOf(GlobalSettings.FILE_PATH_SEPARATOR) + 1);

                String stellantPdfFiles = ActionReceiverService.JOB_SPOOL_AREA
                        + fileName + ".pdf";
                // For IPP jobs the PDF copy in the spool area is removed whether or not the
                // delete-completed-data setting is on.
                if ((jobToBeDeleted.getJobType() == JobType.IPP)
                        && new File(stellantPdfFiles).exists()
                        && !new File(stellantPdfFiles).delete()) {
                    logger.warning("Unable to delete the Stellant converted "
                            + "files in Print Manager directory."
                            + stellantPdfFiles);
                }

                // Spooled data, the converted file and the PDF copy of non-IPP jobs are removed
                // only when the global delete-completed-data setting is enabled.
                if (GlobalSettings.isDeleteCompletedJobData()
                        && jobToBeDeleted.getJobType() != JobType.IPP) {
                    if (new File(data).exists() && !new File(data).delete()) {
                        logger.fine("Unable to delete the file from disk."
                                + data);
                    }

                    if (convertedURI != null
                            && new File(convertedURI).exists()
                            && !new File(convertedURI).delete()) {
                        logger.fine("Unable to delete the file from disk."
                                + convertedURI);
                    }

                    if (new File(stellantPdfFiles).exists()
                            && !new File(stellantPdfFiles).delete()) {
                        logger.fine("Unable to delete the Stellant converted"
                                + " files in iPrint Mobile Jobs directory."
                                + stellantPdfFiles);
                    }
                }

                // IPP parts that went through a renderer also have their converted file removed,
                // regardless of the delete setting.
                if (jobToBeDeleted.getJobType() == JobType.IPP
                        && jobToBeDeleted.getJobPart(index).getRendererId() != null) {
                    if (convertedURI != null
                            && new File(convertedURI).exists()
                            && !new File(convertedURI).delete()) {
                        logger.fine("Unable to delete the file from disk."
                                + convertedURI);
                    }
                }

            } catch (Exception e) {
                logger.log(Level.WARNING, "File deletion failed for " + data, e);
            }

            // Deleting the email content part files from disk
            List<String> contentPartsList = jobToBeDeleted.getJobPart(index)
                    .getContentParts();
            if (contentPartsList != null && contentPartsList.size() > 0) {
                for (String contentPartFile : contentPartsList) {
                    if (contentPartFile != null) {
                        File contentPartFileObj = new File(contentPartFile);
                        if (contentPartFileObj.exists()) {
                            if (!contentPartFileObj.delete()) {
                                logger.fine("Unable to delete the file from disk."
                                        + contentPartFile);
                            }
                        }
                    }
                }
            }
        }

        // File cleanup failures are only logged, so the record is deleted even when files remain
        // on disk.
        jobManager.delete(jobToBeDeleted);
    }

    @Override
    public boolean setDefaultPrinter(String userId, String printerId) {
        return userManager.setDefaultPrinter(userId, printerId);
    }

    @Override
    public String getDefaultPrinter(String userId) {
        return userManager.getDefaultPrinter(userId);
    }

    @Override
    public long getMaxJobIdInUse() {
        return jobManager.getMaxJobId();
    }

    @Override
    public List<Job> getPendingJobList() {
        return jobManager.findPendingJobs();
    }

    @Override
    public void save(JobPart jobPart) throws InvalidDataException {
        // The part is saved under the job id it carries, so that id must refer to an existing job.
        jobManager.save(jobPart.getJobId(), jobPart);
    }

    @Override
    public List<Printer> getPrinters() {
        return printerManager.findAllMobileEnabledPrinters();
    }
    
    @Override
    public List<Printer> getEmailPrinters() {
        return printerManager.findAllEmailEnabledPrinters();
    }
    
    @Override
    public boolean setDefaultDriver(String driverId) {
        return printerManager.setDefaultDriver(driverId);
    }
    
    @Override
    public boolean updateCupsDriver(String cupsURI) {
        return printerManager.updateCupsDriver(cupsURI);
    }

    @Override
    public void saveRenderer(Renderer entity) throws OperationException {
        rendererManager.save(entity);
    }

    @Override
    public Renderer findRendererById(String id) throws EntityNotFoundException {
        return rendererManager.find(id);
    }

    @Override
    public List<Renderer> findAllRenderer() {
        return rendererManager.findAll();
    }

    @Override
    public boolean isRendererExists(String id) {
        return rendererManager.exists(id);
    }

    @Override
    public void removeRenderer(String id) throws EntityNotFoundException {
        rendererManager.delete(id);
    }

    @Override
    public void updateRenderer(Renderer entity) {
        // Update failures, whether the renderer is missing or the operation fails, are logged as
        // warnings and not passed to the caller.
        try {
            rendererManager.update(entity);
        } catch (EntityNotFoundException e) {
            logger.warning(e.getMessage());
        } catch (OperationException e) {
            logger.warning(e.getMessage());
        }

    }

    @Override
    public void updateRendererState(String rendererId, RendererState state) {
        rendererManager.updateRendererState(rendererId, state);
    }

    @Override
    public void updateRendererTimeAndState(String rendererId, long timestamp,
            RendererState state) {
        rendererManager.updateRendererTimeAndState(rendererId, timestamp,
                state);
    }

    @Override
    public void renameUserDefaultPrinter(String oldPrinterName,
            String newPrinterName) {
        userManager.renameUserDefaultPrinter(oldPrinterName, newPrinterName);
    }

    @Override
    public void init(ApplicationContextProvider appContext) {
        // All six managers are fetched by bean name and type, and a missing bean makes the lookup
        // fail before the driver import runs.
        ApplicationContext context = appContext.getApplicationContext();

        userManager = context.getBean("userManager",
                UserManagementService.class);
        jobManager = context.getBean("jobManager", JobMgmtService.class);
        rendererManager = context.getBean("rendererManager",
                RendererManagementService.class);
        printerManager = context.getBean("printerManager",
                PrinterManagementService.class);
        globalConfigManager = context.getBean("globalConfigManager",
                GlobalConfigManager.class);
        cupsPrinterDriverManager = context.getBean("cupsDriverManager",
                CupsPrinterDriverManager.class);
        
        // The home directory string is concatenated directly, so it must end with a separator for
        // the file to be found.
        Path driverConfigPath = Paths.get(GlobalSettings.getHomeDirectory() 
                + "driver.properties");
        
        // The import happens only when the file exists and no global driver is set yet. If a
        // global driver already exists, the file is left in place and printers are not synced
        // here.
        if (Files.exists(driverConfigPath) 
                && (globalConfigManager.getGlobalDriver() == null)) {
            try (InputStream inStream = Files.newInputStream(driverConfigPath,
                    StandardOpenOption.READ)){
                Properties properties = new Properties();
                properties.load(inStream);
                String id = properties.getProperty("id");
                String uri = properties.getProperty("uri");
                // The properties id becomes both the driver name and the global driver id, and the
                // driver is marked as the default with a zero timestamp.
                CupsDriver cupsDriver = new CupsDriver();
                cupsDriver.setName(id);
                cupsDriver.setUri(uri);
                cupsDriver.setTimestamp(0L);
                cupsDriver.setDefaultDriver(true);
                cupsPrinterDriverManager.save(cupsDriver);
                globalConfigManager.setGlobalDriver(id);
                properties.clear();
            } catch (IOException | OperationException e) {
                logger.warning(e.getMessage());
            } 
            
            try {
                // The file is removed even when the import failed, so the import is attempted only
                // once.
                Files.deleteIfExists(driverConfigPath);
            } catch (IOException e) {
               logger.warning(e.getMessage());
            }
            
            // Printer synchronization runs only on this import path, after the driver has been set
            // up.
            printerManager.syncPsmPrinters();
        }
    }
    
       
    @Override
    public void updateJobPrinterInfo(Long jobId, String neScName) {
        jobManager.updateJobPrinterInfo(jobId, neScName);
    }
    
    @Override
    public String getEdirObjectCn() {
        // Returns null before init, which makes isEdirObjectConfigured report false.
        if (globalConfigManager == null) {
            return null;
        }
        return globalConfigManager.getMobileServerObjCn();
    }
    
    @Override
    public void setEdirObjectCn(String objectCn) {
        globalConfigManager.updateMobileServerObjCn(objectCn);
    }

    @Override
    public boolean isEdirObjectConfigured() {
        // Configured simply means a stored object CN exists; the value is not otherwise checked.
        return getEdirObjectCn() != null;
    }
	
    @Override
    public boolean docformatSupported(final String printerName, final String docformat) {
        return printerManager.docformatSupported(printerName, docformat);
    }
    
    @Override
    public boolean isWalkupPrinter(final String printerName) {
        return printerManager.isWalkupPrinter(printerName);
    }
    
    @Override
    public Job getJobByPSMJobId(Long jobId) {
        return jobManager.findByPSMId(jobId);
    }
}
