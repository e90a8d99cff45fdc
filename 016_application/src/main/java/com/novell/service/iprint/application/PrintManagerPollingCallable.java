/*
 * Polls for print manager information until the "psmConfig" bean counts as configured, returning
 * true on success. ApplicationContext submits it to a background executor, and the returned
 * Boolean decides whether initBeans runs. Each failed attempt is followed by a short sleep. The
 * callable builds its own ApplicationContextProvider and reaches beans through it.
 */
package com.novell.service.iprint.application;

import com.novell.service.iPrint.iprntman.PrintManagerInfo;
import com.novell.service.iprint.application.utils.DirectoryHelper;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.exceptions.LicenseDeadlockException;
import com.novell.service.iprint.commons.exceptions.PSMException;
import com.novell.service.iprint.services.utils.PSMChecker;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.springframework.core.env.Environment;

/**
 * The Class PrintManagerPollingCallable.
 */
public class PrintManagerPollingCallable implements Callable<Boolean> {

    /** The logger. */
    private static Logger logger = Logger.getLogger(PrintManagerPollingCallable.class.getName());

    /** The application context. */
    ApplicationContextProvider appContext = null;

    Environment env;

    /**
     * Instantiates a new print manager polling callable.
     *
     * @param env the environment
     */
    public PrintManagerPollingCallable(Environment env) {
        // A fresh provider is created here, and call() looks up "psmConfig" and the directory data
        // through it.
        appContext = new ApplicationContextProvider();
        this.env = env;
    }

    /**
     * Call.
     *
     * @return the boolean
     */
    @Override
    public Boolean call() {
        boolean psmConfigured;
        // Checked once before the loop. If the bean is already configured, the loop is skipped and
        // true is returned.
        Object psmConfigBean = appContext.getApplicationContext().getBean("psmConfig");
        psmConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
        // retry runs from 1 to 4, so there are at most four attempts. For example, four null
        // results end the loop when retry reaches 5.
        for (int retry = 1; !psmConfigured && (retry < 5); retry++) {
            logger.info("Injecting psm information");
            PrintManagerInfo psm = null;

            try {
                psm = DirectoryHelper.getPrintManagerInfo(appContext);
            } catch (PSMException | LicenseDeadlockException e) {
                logger.warning("Got Exception while configuring. Can Retry. ");
            } catch (AuthorizationException e) {
                logger.warning("Cannot fetch psm info with credentials given");
                // An authorization failure sets retry to 5, so the loop's increment and test end
                // polling after this attempt's sleep.
                retry = 5;
            }

            // Success is judged only by a non-null result.
            if (psm != null) {
                logger.info("Injecting psm information not null");
                psmConfigured = true;
            } else {
                logger.warning("Could not get psm info still. Retrying ");
                try {
                    // A 10 ms pause between attempts. An interrupt is logged, the interrupt status
                    // is restored, and polling stops.
                    Thread.sleep(10);
                } catch (final InterruptedException ie) {
                    logger.fine("Polling psm configuration thread interrupted");
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        logger.info("PSM cconfiguration thread stopped");
        // Returns false after four failed attempts, after an authorization failure, or when
        // interrupted.
        return psmConfigured;

    }

}
