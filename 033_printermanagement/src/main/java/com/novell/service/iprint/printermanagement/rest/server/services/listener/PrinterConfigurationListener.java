/*
 * Turns printer configuration events published through Spring into work that keeps the local
 * printer records in step with PSM. handlePrinterConfigEvent fixes up the printer name and
 * dispatches on the event's operation. Add, modify, delete and rename each submit a callable to
 * the shared printerSyncTaskExecutor and attach a callback that logs failures or starts follow-up
 * work. A full PSM sync instead runs on the thread that delivered the event. Walkup printers are
 * skipped on add, modify and delete, and a successful add schedules a delayed model-info refresh
 * on the task scheduler.
 */
package com.novell.service.iprint.printermanagement.rest.server.services.listener;

import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.printermanagement.PrinterManager;
import com.novell.service.iprint.printermanagement.rest.server.services.PrinterConfiguration;
import com.novell.service.iprint.printermanagement.task.AddPsmPrinterCallable;
import com.novell.service.iprint.printermanagement.task.DeletePsmPrinterCallable;
import com.novell.service.iprint.printermanagement.task.RenamePsmPrinterCallable;
import com.novell.service.iprint.printermanagement.task.UpdatePrinterModelInfo;
import com.novell.service.iprint.printermanagement.task.UpdatePsmPrinterCallable;
import com.novell.service.iprint.printermanagement.utils.PrinterManagerHelper;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

@Component
public class PrinterConfigurationListener {

    private final static Logger log = Logger.getLogger(PrinterConfigurationListener.class.getName());

    @Autowired
    private PrinterManager printerManager;
    @Autowired
    private PrinterManagerHelper printerOpHelper;

    /**
     * Runs every add, modify, delete and rename callable, so those operations finish after the
     * event handler has returned.
     */
    @Autowired
    private ThreadPoolTaskExecutor printerSyncTaskExecutor;

    /**
     * Used only for delayed follow-up work such as UpdatePrinterModelInfo, which runs a while
     * after a printer change completes.
     */
    @Autowired
    private ThreadPoolTaskScheduler taskScheduler;

    /**
     * Handed to UpdatePrinterModelInfo and to the update callback so that scheduled work can reach
     * beans when it runs.
     */
    @Autowired
    private ApplicationContextProvider applicationContextProvider;

    /**
     * Operations not matched by the switch are ignored without logging.
     */
    @EventListener
    public void handlePrinterConfigEvent(final PrinterConfiguration.ConfigEvent configEvent) {
        log.fine("Received Printer configuration event: " + configEvent);
        String printerName = configEvent.getPrinterName();

        // Only "%20" is decoded, so "Floor%201" becomes "Floor 1" while other percent escapes stay
        // as they are. A null name is passed on unchanged.
        if (printerName != null) {
            printerName = printerName.replaceAll("%20", " ");
        }

        switch (configEvent.getOperation()) {
            case ADD_PRINTER: {
                add(printerName);
                break;
            }
            case MODIFY_PRINTER: {
                modify(printerName);
                break;
            }
            case DELETE_PRINTER: {
                delete(printerName);
                break;
            }
            case SYNC_PSM: {
                syncPsmPrinters();
                break;
            }
            case RENAME_PRINTER: {
                String newPrinterName = configEvent.getNewPrinterName();
                renamePrinter(printerName, newPrinterName);
                break;
            }
        }
    }

    private void renamePrinter(String printerName, String newPrinterName) {
        log.info("Renaming Printer: Old Printer Name: " + printerName + " New Printer Name: " + newPrinterName);
        try {
            // A successful rename needs no follow-up, so onSuccess is empty. The catch covers only
            // exceptions raised while submitting, because failures inside the task reach
            // onFailure.
            ListenableFuture<Boolean> listenableFuture = printerSyncTaskExecutor.submitListenable(new RenamePsmPrinterCallable(printerName, newPrinterName, printerManager));
            listenableFuture.addCallback(new ListenableFutureCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Throwable ex) {
                    log.warning("Failed to rename Printer ");
                }
            });
        } catch (Exception e) {
            log.warning("Failed to rename Printer " + printerName);
            log.warning(e.getMessage());
        }
    }

    private void add(String printerName) {
        log.fine("Adding Printer " + printerName);
        try {
            // The agent info is fetched on the event thread before submission, so an
            // iPrintException is caught below and nothing is queued. Walkup is detected from the
            // load string because no stored Printer exists yet for a new printer.
            final PrinterAgentInfoExt printerAgentInfoExt = printerOpHelper.getAgentInfoExt(printerName);
            String gatewayLoadString = printerAgentInfoExt.getLoadString();
            if (!gatewayLoadString.contains("WALKUP")) { // not walkup
                ListenableFuture<Boolean> printerAddFuture = printerSyncTaskExecutor.submitListenable(new AddPsmPrinterCallable(printerManager, printerOpHelper, printerName,
                        printerAgentInfoExt));

                printerAddFuture.addCallback(new ListenableFutureCallback<Boolean>() {
                    // Runs on the thread that completed the future. AirPrint, PDL and job template
                    // data are fetched in order, and the model info update is scheduled with the
                    // delay from UpdatePrinterModelInfo.
                    @Override
                    public void onSuccess(Boolean resultValue) {

                        log.info("Printer " + printerName + " added successfully");
                        printerManager.determineAirPrintCapabilities(printerName);
                        printerManager.fetchPrinterPdlInformation(printerName);
                        printerManager.fetchPrinterJobTemplateInformation(printerName);
                        taskScheduler.schedule(new UpdatePrinterModelInfo(applicationContextProvider, printerName), UpdatePrinterModelInfo.getScheduleTimerOneMinuteDelay());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        log.warning("Exception occured while adding PSM Printer: " + printerName);
                        log.warning(throwable.getMessage());
                    }
                });
            }
        } catch (iPrintException e1) {
            log.warning("Failed to fetch Printer " + printerName + " information from PSM. " + e1.getMessage());
        }
    }

    private void modify(String printerFDN) {
        String printerName = null;
        // Keeps the text before the first dot, so "Printer1.ou.org" becomes "Printer1". A dot at
        // index 0 leaves the whole string unchanged.
        final int indexOfDot = printerFDN.indexOf(".");
        if (indexOfDot > 0) {
            printerName = printerFDN.substring(0, indexOfDot);
        } else {
            printerName = printerFDN;
        }
        log.fine("Modifying Printer " + printerName);
        // Allows at most three lookups. Each miss sleeps 2000 ms on the event thread, so a printer
        // that never appears blocks the caller for about six seconds and then the event is dropped
        // silently.
        int maxRetries = 3;
        boolean retry = true;
        while (retry && maxRetries > 0) {
            try {
                Printer printer = printerManager.find(printerName);
                // Walkup printers are left alone, but the loop still ends because retry is cleared
                // below.
                if (!printer.isWalkupEnabled()) {
                    final PrinterAgentInfoExt printerAgentInfoExt = printerOpHelper.getAgentInfoExt(printerName);

                    ListenableFuture<Boolean> modifyPrinterFuture = printerSyncTaskExecutor.submitListenable(new UpdatePsmPrinterCallable(printerManager, printerOpHelper, printerName,
                            printerAgentInfoExt, printer));

                    // The result is handled by PrinterManager's update callback, which is given
                    // the scheduler and context provider for follow-up work.
                    modifyPrinterFuture.addCallback(new PrinterManager.PrinterUpdateCallback(printerName, taskScheduler, applicationContextProvider));
                }
                retry = false;

            } catch (EntityNotFoundException e1) {
                log.info("Printer " + printerName + " not found. Synchronizing Printer from PSM.");
                try {
                    Thread.sleep(2000l);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops retrying. The counter is still
                    // decremented, but the loop exits on retry.
                    Thread.currentThread().interrupt();
                    retry = false;
                }
                maxRetries--;
            } catch (iPrintException e1) {
                log.warning("Failed to fetch Printer " + printerName + " information from PSM. " + e1.getMessage());
                retry = false;
            }
        }
    }

    private void delete(String printerFDN) {
        String printerName = null;
        // Uses the same trimming at the first dot as modify.
        final int indexOfDot = printerFDN.indexOf(".");
        if (indexOfDot > 0) {
            printerName = printerFDN.substring(0, indexOfDot);
        } else {
            printerName = printerFDN;
        }
        log.fine("Removing Printer " + printerName);
        try {
            Printer printer = printerManager.find(printerName);
            // The walkup check relies on the stored Printer record, so a printer with no local
            // record gets no delete task.
            if (!printer.isWalkupEnabled()) {
                ListenableFuture<Boolean> deletePrinterFuture = printerSyncTaskExecutor.submitListenable(new DeletePsmPrinterCallable(printerManager, printerName, printer));
                deletePrinterFuture.addCallback(new PrinterManager.PrinterRemovalCallback(printerName));
            }

        } catch (EntityNotFoundException e) {
            // A missing printer is logged only at fine level, because there is nothing left to
            // remove.
            log.fine(e.getMessage());
        }
    }

    private void syncPsmPrinters() {
        log.fine("Performing PSM sync up.");
        // Runs synchronously, so the event publisher waits until PrinterManager finishes the sync.
        printerManager.syncPsmPrinters();
    }
}
