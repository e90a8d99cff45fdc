package com.novell.service.iprint.application;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.core.services.exceptions.MobileServiceInitException;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.emailjobmanagement.notifications.EmailNotificationService;
import com.novell.service.iprint.emailjobmanagement.notifications.impl.NotificationServiceRegistryImpl;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.NotificationServiceRegistryService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Main entry class for the iPrint Mobile service.
 *
 */
public class Main {

    /**
     * The dataStore.
     */
    private static DataStore dataStore;

    /**
     * The notificationServiceRegistry.
     */
    private static NotificationServiceRegistryService notificationServiceRegistry;

    /**
     * The emailJobManagementService.
     */
    private static EmailJobManagementService emailJobManager;

    /**
     * The emailActionReceiverManager.
     */
    private static EmailActionReceiverManager emailActionReceiverManager;

    /**
     * The emailNotificationService.
     */
    private static EmailNotificationService emailNotificationService;

    /**
     * The renderingManagerThread.
     */
    private static RSM renderingManagerThread;

    /**
     * The logger.
     */
    private static Logger logger = Logger.getLogger(Main.class.getName());

    /**
     * The entry point.
     *
     * @param applicationContextProvider ApplicationContextProvider bean
     * @throws MobileServiceInitException the iprint mobile initialization exception
     */
    public void main(final ApplicationContextProvider applicationContextProvider) throws MobileServiceInitException {

        // Initialize back end beans
        initApplicationContextDependentBeans(applicationContextProvider);

        // Logged once the datastore, email receivers and rendering manager are up, before pending
        // email jobs are picked up.
        logger.log(Level.WARNING, "iPrint Mobile Service is up and running.");
        Utils.writeMessageToSystemLog("iPrint Mobile Service is up and running");

        // Picks up jobs stored in the database before the restart.
        initEmailConfigurations(applicationContextProvider);
    }

    /**
     * Initialize email configurations.
     *
     * @param applicationContextProvider the application context provider
     */
    private void initEmailConfigurations(final ApplicationContextProvider applicationContextProvider) {
        /* Start processing Remaining Jobs from DB if any, after Mobile Server Re-Start */
        logger.fine("Processing pending print jobs in XML Datastore on Mobile Service restart");
        // The static references hold the started services so that terminate, called on the same or
        // another instance, can reach them.
        emailJobManager = applicationContextProvider.getApplicationContext().getBean("emailJobManager", EmailJobManagementService.class);
        emailJobManager.processJobsInDB();

    }

    /**
     * It is called whenever service stop is initiated.
     * 
     * @param isServerConfigured This indicates if the Printer Servers were configured successfully
     */
    public void terminate(final Boolean isServerConfigured) {
        logger.warning("Bringing down the iPrint Mobile service");
        String msg = "Bringing down the iPrint Mobile service";
        Utils.writeMessageToSystemLog(msg);

        // With false, none of the static services is touched, since only main assigns them.
        if (isServerConfigured) {
            if (GlobalSettings.isEmailServiceEnabled()) {
                try {
                    // Failures here are logged so that job and rendering termination still run.
                    emailActionReceiverManager.terminate();
                } catch (final Exception e) {
                    logger.info("Exception occurred while terminating email service: " + e.getMessage());
                }
            }
            if (emailJobManager != null) {
                emailJobManager.terminate();
            }
            renderingManagerThread.terminate();
        }
        logger.warning("iPrint Mobile Service is stopped.");
        msg = "iPrint Mobile Service is stopped";
        Utils.writeMessageToSystemLog(msg);

    }

    /**
     * Initialize all the beans.
     * @param applicationContextProvider ApplicationContextProvider bean
     */
    private void initApplicationContextDependentBeans(final ApplicationContextProvider applicationContextProvider) {

        /* Create & initialize the datastore instance */
        dataStore = DataStoreFactory.getDataStore();
        /* Initialize the datastore instance at this point in order to finish loading the datastore object early */
        dataStore.init(applicationContextProvider);


        /* get global email enable check from datastore */
        if (dataStore.isGlobalEmailEnabled()) {
            /* If global email settings are enabled */
            try {
                /* Start Action receiver manager thread */
                emailActionReceiverManager = applicationContextProvider.getApplicationContext().getBean("emailActionReceiverManager", EmailActionReceiverManager.class);
                // An ActionReceiverInitException disables the email service but lets rendering
                // startup go on.
                emailActionReceiverManager.init();

                // Notification beans are created and registered only when notifications are
                // enabled as well as global email.
                if (GlobalSettings.isNotificationEnabled()) {
                    emailNotificationService = applicationContextProvider.getApplicationContext().getBean("emailNotificationService", EmailNotificationService.class);

                    /* Start the Email Notification Service */
                    emailNotificationService.init();

                    /* Start the Notification Registry Service */
                    notificationServiceRegistry = applicationContextProvider.getApplicationContext().getBean("notificationServiceRegistry", NotificationServiceRegistryImpl.class);
                    notificationServiceRegistry.register(emailNotificationService);
                }

            } catch (final ActionReceiverInitException e) {
                /* Log ActionReceiver Initialization Error */
                logger.log(Level.SEVERE, "ActionReceiver Error", e);
                logger.severe("Could not initialize global email receiver. Email jobs will not be processed.");
                Utils.writeMessageToSystemLog("Could not initialize global email receiver. Email jobs will not be processed.");
                /* Disable Email Service */
                GlobalSettings.setEmailServiceEnabled(false);
            }

        }
        // The rendering manager starts whether or not email is enabled.
        renderingManagerThread = applicationContextProvider.getApplicationContext().getBean("renderingManagerThread", RSM.class);
        renderingManagerThread.init();

        try {
            // If the rendering-only user is not in the datastore, a user is created whose name and
            // only email address are both the configured rendering-only user value.
            if (GlobalSettings.isRenderingOnlyServiceEnabled()) {
                User renderingOnlyServiceUser = null;
                renderingOnlyServiceUser = dataStore.getUserById(GlobalSettings.getRenderingOnlyUser());

                if (renderingOnlyServiceUser == null) {
                    final Set<String> emailList = new HashSet<String>();
                    emailList.add(GlobalSettings.getRenderingOnlyUser());
                    renderingOnlyServiceUser = new User();
                    renderingOnlyServiceUser.setName(GlobalSettings.getRenderingOnlyUser());
                    renderingOnlyServiceUser.setEmailAddresses(emailList);
                    dataStore.addUser(renderingOnlyServiceUser);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the insert stops the process with exit status 40.
            logger.severe("Exception in starting Rendering Only service " + e);
            Utils.writeMessageToSystemLog("Exception in starting Rendering Only service");
            terminate(true);
            System.exit(40);
        }
    }
}
