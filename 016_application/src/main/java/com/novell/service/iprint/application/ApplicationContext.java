/*
 * Runs the mobile service's startup and shutdown as a Spring configuration bean. At startup,
 * afterPropertiesSet checks whether the "psmConfig" bean is configured and mobility is enabled; if
 * both hold, it starts the printer-manager-dependent beans and Main at once. Otherwise it runs in
 * non-configured mode and may poll in the background with PrintManagerPollingCallable, calling
 * initBeans when polling succeeds. An ApplicationConfiguredEvent can also reach initBeans, then
 * set up the driver store and eDirectory objects and write the configured flag to the platform
 * file. The psmConfigured flag links these paths, and destroy reads it to choose what to shut
 * down.
 */
package com.novell.service.iprint.application;

import com.novell.service.iprint.application.utils.DirectoryHelper;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.application.ApplicationPropertiesProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.core.drivers.utils.DriverUtils;
import com.novell.service.iprint.core.services.exceptions.MobileServiceInitException;
import com.novell.service.iprint.licensingclient.LicensingClient;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.events.ApplicationConfiguredEvent;
import com.novell.service.iprint.services.managers.GlobalConfigManager;
import com.novell.service.iprint.services.utils.LdapMobileServerObjUtils;
import com.novell.service.iprint.services.utils.PSMChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.PropertiesConfigurationLayout;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.event.EventListener;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

/**
 * The Class ApplicationContext.
 */
@Configuration
@ComponentScan(basePackages = {"com.novell.service.iprint.**.*"})
@PropertySource({"classpath:application.properties"})
@Import({PrintServerConfiguration.class, DatastoreConfiguration.class, UtilityConfiguration.class})
public class ApplicationContext implements InitializingBean, DisposableBean, EnvironmentAware {

    /**
     * The Constant PROPERTY_NAME_IPRINTCONF_LOCATION.
     */
    private static final String PROPERTY_NAME_IPRINTCONF_LOCATION = "platform.conf.filepath";

    /**
     * The Constant SERVICE_NAME.
     */
    private static final String SERVICE_NAME = "iPrint Mobile";

    /**
     * The Constant logger.
     */
    private static final Logger logger = Logger.getLogger(ApplicationContext.class.getName());

    /**
     * The service main.
     */
    private final Main serviceMain = new Main();

    /**
     * The psm config.
     */
    @Autowired
    StoreConfiguration psmConfig;

    // Has the same type as psmConfig. initBeans marks it running with the IDSD values from
    // DirectoryHelper, and configureDirectoryDependentBeans passes it to the driver store setup.
    @Autowired
    StoreConfiguration idsdConfig;

    // Its postInit is called after Main starts, and only when the field is non-null.
    @Autowired
    LicensingClient licensingClient;

    // Supplies eDirectory credentials for the status updates. It also holds the logged-in user's
    // details, but only while configureDirectoryDependentBeans runs.
    @Autowired
    CredentialStoreService credentialStoreService;

    /**
     * The env.
     */
    private Environment env;

    /**
     * The application context provider.
     */
    @Autowired
    private ApplicationContextProvider applicationContextProvider;

    /**
     * The global config manager.
     */
    @Autowired
    private GlobalConfigManager globalConfigManager;

    /**
     * The manager.
     */
    @Autowired
    private PrinterManagementService printerManager;

    /**
     * The print job manager.
     */
    @Autowired
    private JobManagementService printJobManager;

    /**
     * The LdapMobileServerObjUtils.
     */
    @Autowired
    private LdapMobileServerObjUtils ldapMobileServerObjUtils;

    /**
     * The is psm bean configured.
     */
    private boolean psmConfigured = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnvironment(final Environment environment) {
        // Read later for the mobility flag in afterPropertiesSet and for the platform config path
        // in markConfigured.
        this.env = environment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception {

        // psmConfigured becomes true only at the end of
        // initPrinterManagerDependentBeansAndStartMain, so the printer manager is torn down only
        // if that method completed.
        if (psmConfigured && printerManager != null) {
            printerManager.preDestory();
        }

        // Main.terminate gets the same flag, so email, job and rendering shutdown are skipped in
        // non-configured mode.
        this.serviceMain.terminate(psmConfigured);

        // The eDirectory mobile server object is marked STOPPED only when the data store reports
        // that object as configured.
        if (DataStoreFactory.getDataStore().isEdirObjectConfigured()) {
            ldapMobileServerObjUtils.modifyMobileServerObjStatus(credentialStoreService.getEDirectoryCredentials(), Utils.STATUS.STOPPED);
        }

        String systemLogMessage = SERVICE_NAME + ": Service unloaded.";
        System.out.println(systemLogMessage);
        Utils.writeMessageToSystemLog(systemLogMessage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception {

        String systemLogMessage = SERVICE_NAME + ": Initializing service...";
        System.out.println(systemLogMessage);

        // The bean is fetched by name through the context provider and tested by PSMChecker; the
        // result seeds psmConfigured.
        Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
        this.psmConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
        logger.info(" Psm config bean exists " + psmConfigured);
        // Both conditions must hold for an immediate start. Otherwise the flag is forced to false
        // even when the bean was configured, so shutdown later skips configured-mode teardown.
        if (psmConfigured && ApplicationPropertiesProvider.isMobilityConfigured(this.env)) {
            initPrinterManagerDependentBeansAndStartMain();
        } else {
            this.psmConfigured = false;

            System.out.println(SERVICE_NAME + ": " + "Initializing service in non configured mode ...");
            logger.info("Starting " + SERVICE_NAME + " in non configured mode ");
            logger.info("If this is an OES setup, this can be ignored.");

            // Polling runs only on an appliance, or on OES with mobility configured. On any other
            // platform, only an ApplicationConfiguredEvent can later call initBeans.
            final PlatformType currentPlatform = GlobalSettings.getPlatformType();
            // executing the new thread only if conditions are satisfied
            if (currentPlatform == PlatformType.APPLIANCE || (currentPlatform == PlatformType.OES && ApplicationPropertiesProvider.isMobilityConfigured(env))) {
                // A new executor is made for each startup. Because tasks are waited for on
                // shutdown, the submitted polling task is allowed to finish instead of being
                // interrupted.
                final ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
                executor.setWaitForTasksToCompleteOnShutdown(true);
                executor.initialize();
                try {
                    // The callable gets the Environment. The callbacks run when polling completes,
                    // so initBeans may run off the startup thread, after afterPropertiesSet has
                    // returned.
                    final ListenableFuture<Boolean> future = executor.submitListenable(new PrintManagerPollingCallable(this.env));

                    future.addCallback(new ListenableFutureCallback<Boolean>() {
                        @Override
                        public void onSuccess(final Boolean result) {
                            // Polling gives up after its retries; the service then stays in
                            // non-configured mode as on a failure.
                            if (!Boolean.TRUE.equals(result)) {
                                logger.warning("Could not get psm info. ");
                                return;
                            }
                            logger.info("Got a psm info object. Will inject psm now.");
                            // Injects PSM and IDSD values and starts Main, which sets
                            // psmConfigured to true.
                            initBeans();
                        }

                        @Override
                        public void onFailure(final Throwable ex) {
                            // A failure is only logged. psmConfigured stays false, so destroy uses
                            // the non-configured shutdown path.
                            logger.warning("Exception occured while injecting PSM ");
                            logger.warning(ex.getMessage());
                        }
                    });
                } finally {
                    if (executor != null) {
                        // Shutdown is requested right after submitting. The queued polling task
                        // still runs, and no termination wait is set, so this call returns at
                        // once.
                        executor.shutdown();
                    }
                }

                logger.info("Started thread - print manager polling.");
            }
        }

        // initialze directories
        initDirectories();

        // Reached on both paths. In configured mode, Main has already started before
        // initDirectories runs.
        systemLogMessage = SERVICE_NAME + ": Initialization completed.";
        System.out.println(systemLogMessage);
        Utils.writeMessageToSystemLog(systemLogMessage);
    }

    // The event's LDAP details are put in the credential store for the length of this handler and
    // cleared in the finally block. Only UnknownHostException is caught; any other exception
    // propagates after the details are cleared.
    @EventListener
    public void configureDirectoryDependentBeans(final ApplicationConfiguredEvent applicationConfiguredEvent) {

        final HashMap<String, String> ldapUserDetails = applicationConfiguredEvent.getLdapUserDetails();

        credentialStoreService.setLoggedInUserCreds(ldapUserDetails);

        // When the event asks for initialization, PSM injection and the Main start happen before
        // the driver store and eDirectory steps.
        if (applicationConfiguredEvent.isInitRequried()) {
            initBeans();
        }

        logger.warning("iPrint Mobility has been configured successfully.");

        try {

            // The credential uses the "userName" and "passWord" keys of the event map plus the
            // local host name. An UnknownHostException from this block ends the handler early,
            // which also skips markConfigured.
            final AppCredential edirCred = new AppCredential(ldapUserDetails.get("userName"), ldapUserDetails.get("passWord"), GlobalSettings.getLocalHostName());

            // The init flag from the event is passed through, so the driver store setup can tell
            // first-time configuration from a repeat.
            DriverUtils.mobileConfigureDriverStore(idsdConfig, edirCred, applicationConfiguredEvent.isInitRequried());

            // configure MS objects in eDirectory.
            final boolean mobileObjCreationStatus = ldapMobileServerObjUtils.createMobileServerObj(ldapUserDetails, psmConfig.getObjectDn(), credentialStoreService.getOesProxyUserDn());
            // A failed object creation is only logged, and the handler goes on.
            if (mobileObjCreationStatus) {
                logger.info("Mobile Server object configured successfully in eDirectory.");
            } else {
                logger.info("Failed to create Mobile Server in eDirectory.");
            }

            // The platform file flag is written only for init events, and only after the
            // eDirectory step has run without an UnknownHostException.
            if (applicationConfiguredEvent.isInitRequried()) {
                markConfigured();
            }

        } catch (final UnknownHostException e) {
            logger.info(e.getMessage());
        } finally {
            // Runs on success and on every exception, so the logged-in user's details do not
            // outlive the event.
            credentialStoreService.clearLoggedInUserCreds();
        }
    }

    // Sets mobility_addon_configured=true in the platform config file.
    // PropertiesConfigurationLayout keeps the file's existing comments and ordering. Nothing
    // happens if the property is unset or empty, or if the path does not exist; that existence
    // check is made on the path itself without following a symbolic link.
    private void markConfigured() {
        final String filePath = env.getProperty(PROPERTY_NAME_IPRINTCONF_LOCATION);
        if (StringUtils.isNotEmpty(filePath) && Files.exists(Paths.get(filePath), LinkOption.NOFOLLOW_LINKS)) {
            final File file = new File(filePath);
            final PropertiesConfiguration config = new PropertiesConfiguration();
            final PropertiesConfigurationLayout layout = new PropertiesConfigurationLayout();

            // The file is fully loaded before any writer is opened, because the FileWriter below
            // truncates it. A load error returns here, so the file is never truncated in that
            // case.
            try (final InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file))) {
                layout.load(config, inputStreamReader);
            } catch (final IOException ex) {
                logger.warning(ex.getMessage());
                return;
            } catch (final ConfigurationException ce) {
                logger.warning(ce.getMessage());
                return;
            }

            // Append is false, so the whole file is rewritten from the loaded layout plus the new
            // flag.
            try (final FileWriter fileWriter = new FileWriter(filePath, false)) {
                config.setProperty("mobility_addon_configured", "true");
                layout.save(config, fileWriter);
            } catch (final IOException ea) {
                logger.warning(ea.getMessage());
            } catch (final ConfigurationException ce) {
                logger.warning(ce.getMessage());
            }
        }
    }

    // Copies the object DN and host address from DirectoryHelper's PSM and IDSD store
    // configurations into the injected beans through markAsRunning, then starts the dependent
    // beans. It is called from the polling callback and from the configuration event.
    private void initBeans() {

        final StoreConfiguration psm = DirectoryHelper.getPsmStoreConfiguration(applicationContextProvider);
        psmConfig.markAsRunning(psm.getObjectDn(), psm.getHostAddress());
        final StoreConfiguration idsd = DirectoryHelper.getIdsdStoreConfiguration(applicationContextProvider);
        idsdConfig.markAsRunning(idsd.getObjectDn(), idsd.getHostAddress());

        logger.info("PSM Bean injected.");

        initPrinterManagerDependentBeansAndStartMain();
    }

    /**
     * Configures the global directories and message resources.
     */
    private void initDirectories() {
        String configDir = GlobalSettings.getHomeDirectory();
        try {
            // If the home directory is rejected, the whole process exits with status 1, since
            // startup cannot go on.
            GlobalSettings.configure(configDir);
        } catch (InvalidDataException e) {
            logger.log(Level.SEVERE, "Setting the config dir failed:", e);
            System.exit(1); //force exit as we cannot continue to start
        }

        ResourceBundle messages;
        // The bundle is resolved for the JVM default locale and installed as the shared message
        // source.
        messages = ResourceBundle.getBundle("iPrintMobileMessages", Locale.getDefault());
        iPrintMobileMessages.setResource(messages);

        logger.info("Global email settings disabled. Email jobs will not be processed.");
        Utils.writeMessageToSystemLog("Global email settings disabled. Email jobs will not be processed.");

        // Set to false on both startup paths, including after Main has already started in
        // configured mode.
        GlobalSettings.setEmailServiceEnabled(false);
    }

    /**
     * Configures the beans that depend on the psmBean and starts the iPrint Mobile Server main() method. This method is called in two scenarios:
     * 1. if psmBean already exists when afterPropertiesSet gets called at the start - no injection is required 2. PSMBean needs to be injected and
     * the polling thread or the configuration event initializes other beans and starts the main() method
     */
    private void initPrinterManagerDependentBeansAndStartMain() {
        // Each service is initialized only when present; a missing printer manager is skipped
        // without error.
        if (this.printerManager != null) {
            logger.info("Printer Manager initialized.");
            this.printerManager.postInit();
        }

        if (this.printJobManager != null) {
            logger.info("Job Manager initialized.");
        }

        // If no global configuration is stored yet, a default one with empty PrintingOptions is
        // saved. A save failure is only logged, and startup continues.
        if (!this.globalConfigManager.isConfigured()) {
            final GlobalConfiguration globalConfiguration = new GlobalConfiguration();
            final PrintingOptions printingOptions = new PrintingOptions();
            globalConfiguration.setPrintingOptions(printingOptions);

            try {
                this.globalConfigManager.saveGlobalConfiguration(globalConfiguration);
            } catch (OperationException e) {
                logger.warning("Failed to update Global Configuration.");
            }
        }

        // A MobileServiceInitException from Main is printed and logged, but execution continues to
        // licensing and the eDirectory update.
        try {
            /* Start all the Core Services */
            this.serviceMain.main(applicationContextProvider);
            System.out.println("iPrint Mobile is up and running.");
        } catch (MobileServiceInitException e) {
            System.out.println("iPrint Mobile: Initialization failed due to following error: ");
            Utils.writeMessageToSystemLog("iPrint Mobile: Initialization failed");
            System.out.println("iPrint Mobile: " + e.getMessage());
            e.printStackTrace();
        }

        if (this.licensingClient != null) {
            licensingClient.postInit();
        }

        try {
            // When the data store has the eDirectory object, it is bound to psmConfig's DN and
            // then marked STARTED. A NoConfigurationException is logged and skipped.
            if (DataStoreFactory.getDataStore().isEdirObjectConfigured()) {
                final AppCredential edirCredentials = credentialStoreService.getEDirectoryCredentials();
                ldapMobileServerObjUtils.updateMobileServerObjPsmBind(edirCredentials, psmConfig.getObjectDn());
                ldapMobileServerObjUtils.modifyMobileServerObjStatus(edirCredentials, Utils.STATUS.STARTED);
            }
        } catch (NoConfigurationException e) {
            logger.warning(e.getMessage());
        }

        // Set last and without conditions, so it becomes true even if Main failed. destroy then
        // takes the configured shutdown path.
        psmConfigured = true;
    }

}
