package com.novell.service.iprintlicense.server.manager.scheduler;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;

@Component("licenseExpiryScheduler")
public class LicenseExpiryScheduler implements DisposableBean {

    private static final Logger logger = LogManager.getLogger(LicenseExpiryScheduler.class.getName());
    /** Thread pool task scheduler */
    private ThreadPoolTaskScheduler threadPoolTaskScheduler = null;
    /** Expiration enforcing logic */
    @Autowired
    private ExpirationEnforcer expirationEnforcer;

    /**
     * Schedules the expiration enforcer to run once at the given expiration date
     * of the active evaluation license.
     *
     * @param expirationDate the expiration date
     */
    public void scheduleOnEvaluationExpiry(Date expirationDate) {
        // expirationDate must not be null, since toString throws here before anything is
        // scheduled.
        logger.info("Set a scheduler for expiry " + expirationDate.toString());

        // Create a new single-threaded scheduler
        threadPoolTaskScheduler = new ThreadPoolTaskScheduler();
        threadPoolTaskScheduler.setPoolSize(1);
        // Lets an enforcer run that has already started finish on shutdown instead of being
        // interrupted.
        threadPoolTaskScheduler.setWaitForTasksToCompleteOnShutdown(true);
        // Must come before schedule, because an uninitialized ThreadPoolTaskScheduler rejects
        // tasks.
        threadPoolTaskScheduler.initialize();

        // A date already in the past makes the enforcer run right away.
        threadPoolTaskScheduler.schedule(expirationEnforcer, expirationDate);
    }

    @Override
    public void destroy() throws Exception {
        // Stays null until the first schedule call, so there may be nothing to stop.
        if (threadPoolTaskScheduler != null)
            threadPoolTaskScheduler.shutdown();
    }
}
