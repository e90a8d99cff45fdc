/*
 * Tracks document renderers that register with the server through the REST proxy and keeps their
 * records in the data store up to date. Registration, unregistration, heartbeats and updates each
 * take a ProxyRenderer, read or write the matching Renderer record through DataStoreFactory, and
 * report back by setting an error code, description and state on that same proxy object. A daemon
 * watcher thread, started by init(), wakes on a fixed interval, marks renderers whose last
 * heartbeat is older than the timeout as INACTIVE and passes their ids to the email job manager in
 * one call. Format queries let job handling check whether a renderer supports a format and whether
 * it is active. init() starts the watcher, and terminate() asks it to stop.
 */
package com.novell.service.iprint.rendering;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.RSMSupport;
import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This is RendereringServerManager class It fetches the Documet Rendererers
 * Entries from the database there is watcher thread which keeps tract of the
 * existence of the registered document renderer in the system user can also see
 * the list of active document rendererers in the system.
 */
@Component("renderingManagerThread")
public class RSM extends Thread {

    private static Logger logger = Logger.getLogger(RSM.class.getName());
    /**
     * Maximum age in milliseconds of a renderer's last heartbeat before the watcher marks it
     * INACTIVE.
     */
    private long rendererTimeOut;
    /**
     * Pause in milliseconds between two watcher sweeps.
     */
    private long threadSleepDuration;
    /**
     * Volatile so that a terminate() call from another thread is seen by the watcher loop in
     * run().
     */
    private volatile boolean terminateFlag;
    
    /**
     * Injected by Spring after construction and used to notify job handling on unregister, update
     * and inactivity, so those paths need this object to be the container-managed bean.
     */
    @Autowired
    private EmailJobManagementService emailJobManager;

    public RSM() {
        rendererTimeOut = 3 * 60 * 1000; // 3 minutes
        threadSleepDuration = 30 * 1000; // 30 seconds
        terminateFlag = false;
        logger.info("Initializing RSM instance");
        // Overwrites the 3-minute default set above, so the effective timeout is whatever
        // GlobalSettings returns; the 30-second sleep is kept.
        rendererTimeOut = GlobalSettings.getRendererTimeOut();
        logger.info("Instantiating RSM");
    }

    public void init() {
        logger.info("Starting watcher thread ");
        // setDaemon must come before start(), because Thread rejects it once started; as a daemon
        // the watcher does not keep the JVM alive.
        setDaemon(true);
        start();
        logger.info("Watcher thread started succesfully. Thread id: "
                + getId());

    }

    /**
     * Verify the presence of the document rendererer The document rendererers
     * unique Id is supposed to remain constant for the life of the document
     * rendererer
     *
     * @param proxyRenderer
     *
     * @return boolean
     */
    public boolean registerRenderer(ProxyRenderer proxyRenderer) {

        // In secure mode a renderer whose secure flag is null or false is rejected with 5002
        // before any lookup, and nothing is stored.
        if (GlobalSettings.isSecureRenderer() && !Boolean.TRUE.equals(proxyRenderer.getSecureServer())) {

            proxyRenderer.setRendererState(RendererState.CONFIGURATION_FAILED);
            proxyRenderer.setErrorCode(5002);
            return false;

        }
        // isRegisteredRenderer has side effects: on a matching IP address and host name it copies
        // the stored id onto the proxy, updates the record and sends a heartbeat, so the else
        // branch only has to report success.
        if (!isRegisteredRenderer(proxyRenderer)) {
            logger.info("Registering a new renderer");
            // The random UUID becomes the renderer's id for its whole life and is handed back to
            // the caller through setRendererID below.
            Renderer renderer = new Renderer(generateID());
            logger.info("New renderer created.");
            renderer.setRendererState(RendererState.CREATED);
            proxyRenderer.setRendererState(RendererState.CREATED);

            renderer.setInfo(proxyRenderer.getRendererInfo());
            renderer.setSupportedFormats(proxyRenderer.getSupportedFormats());
            renderer.setName(proxyRenderer.getRendererName());
            renderer.setPort(proxyRenderer.getRestServerPort());
            renderer.setVersion(proxyRenderer.getRendererVersion());
            renderer.setIpAddress(proxyRenderer.getIpAddress());
            renderer.setHostName(proxyRenderer.getHostName());
            renderer.setSecure(proxyRenderer.getSecureServer());
            proxyRenderer.setServerVersion(GlobalSettings.getServerVersion());
            proxyRenderer.setRendererID(renderer.getUuid());
            // Change the state of the renderer
            renderer.setRendererState(RendererState.CONFIGURING);
            proxyRenderer.setRendererState(RendererState.CONFIGURING);

            try {
                DataStoreFactory.getDataStore().saveRenderer(renderer);
            } catch (OperationException e) {
                // On a failed save the proxy still carries the generated id, but no record exists
                // for it.
                proxyRenderer.setRendererState(RendererState.CONFIGURATION_FAILED);
                proxyRenderer.setErrorCode(5002);
                return false;
            }
            proxyRenderer.setErrorCode(0);
            proxyRenderer.setErrorDesc("RendererBean registered successfully");
            // getRendererDetails reads the record just saved, so the log shows the stored id, IP
            // address and host name.
            logger.info("RendererBean registered successfully."
                    + getRendererDetails(proxyRenderer.getRendererID())
                    + ", Formats supported: "
                    + proxyRenderer.getSupportedFormats());
        } else {
            // Overwrites any error code that the heartbeat inside isRegisteredRenderer may have
            // set.
            proxyRenderer.setErrorCode(0);
            proxyRenderer.setErrorDesc("RendererBean already registered");

        }
        return true;
    }

    private String generateID() {
        logger.info("Generating a new ID for renderer");
        // A random type-4 UUID, rendered as a 36-character hyphenated string.
        UUID newID = UUID.randomUUID();
        return newID.toString();
    }

    /**
     * Actions to be performed during the un-registering of renderer.
     *
     * @param proxyRenderer
     * @return
     */
    public boolean unRegisterRenderer(ProxyRenderer proxyRenderer) {
        logger.info("Unregistering renderer. "
                + getRendererDetails(proxyRenderer.getRendererID()));

        boolean isValidRenderer = false;
        String rendererID = proxyRenderer.getRendererID();
        try {
            // A NullPointerException from the existence check is reported the same way as an
            // unknown id, with 5003.
            isValidRenderer = verifyRendererID(rendererID);
        } catch (NullPointerException ex) {
            proxyRenderer.setErrorCode(5003);
            proxyRenderer.setErrorDesc("Invalid renderer id");
            logger.
                    warning("Un-registering renderer failed! Invalid renderer ID."
                    + " Exception: " + ex);
            return false;
        }

        if (isValidRenderer) {
            try {
                logger.info("RendererBean is registered. Un-registering.");
                // A failure here returns 5004 and leaves job handling unnotified.
                DataStoreFactory.getDataStore().removeRenderer(proxyRenderer.getRendererID());

            } catch (Exception ex) {
                proxyRenderer.setErrorCode(5004);
                proxyRenderer.setErrorDesc("Exception occured while removing renderer");
                logger.warning("Un-registering renderer failed! Exception: "
                        + ex);
                return false;
            }
            proxyRenderer.setErrorCode(0);
            proxyRenderer.setErrorDesc("Un-register sucessfull");
            logger.info("Un-register successfull. Notifying JobManager");
            // Job handling is notified only after the record has been removed, with just this
            // renderer's id.
            emailJobManager.rendererNotify(rendererID);
           
            return true;
        } else {
            proxyRenderer.setErrorCode(5003);
            proxyRenderer.setErrorDesc("Invalid renderer id");
            logger.warning("Invalid renderer id");
            return false;
        }

    }

    /**
     * Records a heartbeat from the renderer: stores the current time and marks
     * the renderer active.
     *
     * @param proxyRenderer renderer with the unique id
     */
    public boolean heartBeat(ProxyRenderer proxyRenderer) {

        logger.fine("Received a heartbeat from renderer ID: "
                + getRendererDetails(proxyRenderer.getRendererID()));

        // Unknown ids get 5003 without any change to the store.
        if (verifyRendererID(proxyRenderer.getRendererID())) {

            try {
                Renderer renderer = DataStoreFactory.getDataStore().findRendererById(proxyRenderer.getRendererID());
                // In secure mode a stored non-secure renderer in CONFIGURATION_FAILED is refused:
                // the method returns false without an error code and without updating the time, so
                // it stays failed. With secure mode off, such a renderer is made ACTIVE below.
                if (renderer.getRendererState() == RendererState.CONFIGURATION_FAILED) {
                    if (GlobalSettings.isSecureRenderer() && !renderer.getSecure()) {
                        return false;
                    }
                }
                if (renderer.getRendererState() == RendererState.INACTIVE) {
                    logger.info("RendererBean is Inactive "
                            + proxyRenderer.getRendererID()
                            + ". Setting RendererBean state to active.");

                }
                
                // Whatever the previous state was (CONFIGURING, INACTIVE and so on), the renderer
                // becomes ACTIVE with the current time, and this timestamp is what the watcher
                // compares against the timeout.
                DataStoreFactory.getDataStore().updateRendererTimeAndState(renderer.getUuid(), System.currentTimeMillis(), RendererState.ACTIVE);

                proxyRenderer.setErrorCode(0);
                proxyRenderer.setErrorDesc("Heartbeat received successfully");
            } catch (NullPointerException | EntityNotFoundException ex) {

                proxyRenderer.setErrorCode(5005);
                proxyRenderer.setErrorDesc("Error while changing state of renderer");
                logger.warning("Error while changing state of renderer. ID: "
                        + getRendererDetails(proxyRenderer.getRendererID()));
                return false;
            }



            // A failed server address lookup is only logged, and the heartbeat still counts as
            // successful, without a server address in the response.
            try {
                Inet4Address inetAddress = GlobalSettings.getLocalIPv4Address();
                proxyRenderer.setServerDns(inetAddress.getHostAddress());
            } catch (Exception ex) {
                logger.
                        warning("Error while adding server ip-address in heartbeat response for renderer. ID: "
                        + getRendererDetails(proxyRenderer.getRendererID()));
                logger.warning(ex.getMessage());
            }
        } else {
            proxyRenderer.setErrorCode(5003);
            proxyRenderer.setErrorDesc("Invalid renderer id");
            logger.warning("Invalid renderer id");
            return false;
        }

        return true;
    }

    /**
     * Update the Renderer entry in the database
     *
     * @param proxyRenderer
     */
    public ProxyRenderer updateRenderer(ProxyRenderer proxyRenderer) {
        // A renderer named "iPrint Local Renderer", matched in any letter case, is not looked up
        // by id; only its default driver is stored through the data store.
        if (!"iPrint Local Renderer".equalsIgnoreCase(proxyRenderer.getRendererName())) {
            if (verifyRendererID(proxyRenderer.getRendererID())) {
                Renderer renderer = null;
                try {
                    renderer = DataStoreFactory.getDataStore().findRendererById(proxyRenderer.getRendererID());
                    logger.fine("Got update for "
                            + getRendererDetails(proxyRenderer.getRendererID())
                            + ". Calling hearbeat.");
                    //Update the renderer details.
                    if (proxyRenderer.getRendererState() == null) {
                        renderer.setRendererState(RendererState.ACTIVE);
                    } else {
                        renderer.setRendererState(proxyRenderer.getRendererState());
                    }
                    // An update counts as a heartbeat for the watcher, because it refreshes the
                    // last heartbeat time.
                    renderer.setLastHeartBeat(System.currentTimeMillis());
                    // Each optional field is copied only when non-null, so a partial update keeps
                    // the stored values of the fields it leaves out.
                    if (proxyRenderer.getSupportedFormats() != null) {
                        renderer.setSupportedFormats(proxyRenderer.getSupportedFormats());
                    }
                    if (proxyRenderer.getRendererVersion() != null) {
                        renderer.setVersion(proxyRenderer.getRendererVersion());
                    }
                    if (proxyRenderer.getRestServerPort() != null) {
                        renderer.setPort(proxyRenderer.getRestServerPort());
                    }
                    if (proxyRenderer.getRendererName() != null) {
                        renderer.setName(proxyRenderer.getRendererName());
                    }
                    if (proxyRenderer.getSecureServer() != null) {
                        // This runs after the state copy above, so in secure mode a non-secure
                        // renderer ends up CONFIGURATION_FAILED whatever state it sent, while its
                        // secure flag is still stored.
                        if (GlobalSettings.isSecureRenderer() && !proxyRenderer.getSecureServer()) {
                            logger.
                                    warning("RendererBean couldn't be connected, since Appliance has been configured with SECURE mode.");
                            logger.warning("Marking RendererBean "
                                    + proxyRenderer.getRendererID()
                                    + " as Configuration failure.");
                            renderer.setRendererState(RendererState.CONFIGURATION_FAILED);
                        }
                        renderer.setSecure(proxyRenderer.getSecureServer());
                    }
                    if( proxyRenderer.getDefaultDriver() !=null){
                       renderer.setDefaultDriver(proxyRenderer.getDefaultDriver());
                    
                    }
                    
                    // The record is saved and job handling notified only when the lookup
                    // succeeded. On this path no error code is set, so the proxy keeps whatever
                    // code it arrived with.
                    DataStoreFactory.getDataStore().updateRenderer(renderer);
                    emailJobManager.rendererNotifyForUpdate(proxyRenderer.getRendererID());

                } catch (EntityNotFoundException ex) {
                    proxyRenderer.setErrorCode(5003);
                    proxyRenderer.setErrorDesc("Invalid renderer id");
                }

            } else {
                proxyRenderer.setErrorCode(5003);
                proxyRenderer.setErrorDesc("Invalid renderer id");
            }
        } else {
             logger.info("updating local renderer info... ");
            // With no default driver supplied the proxy is returned unchanged.
            if( proxyRenderer.getDefaultDriver() !=null){
                String driverURI = proxyRenderer.getDefaultDriver();
                if( DataStoreFactory.getDataStore().setDefaultDriver(driverURI)){
                    proxyRenderer.setErrorCode(0);
                    proxyRenderer.setErrorDesc("RendererBean updated successfully");
                }else{
                    // This path reports failure with code 1 rather than a 5000-range code.
                    proxyRenderer.setErrorCode(1);
                    proxyRenderer.setErrorDesc("Updating default driver failed");
                }
                
            }
        }
        return proxyRenderer;
    }

    /**
     * Checks for all the Rendererers added and checks if any Rendererer has the
     * requested format.
     *
     * @param format
     * @return SUPPORTED_ACTIVE (an active renderer has the format),
     * SUPPORTED_INACTIVE (only inactive renderers have it), NOT_SUPPORTED (no
     * renderer has requested format)
     */
    public RSMSupport isFormatSupported(String format) {
        // Stays null until a renderer with the format is found, so null means no match so far.
        RSMSupport strRet = null;

        logger.info("Finding a renderer to support " + format + " format(s)");
        List<Renderer> renderers = DataStoreFactory.getDataStore().
                findAllRenderer();
        if (renderers != null && !renderers.isEmpty()) {
            Iterator<Renderer> iterator = renderers.iterator();
            while (iterator.hasNext()) {
                Renderer renderer = iterator.next();
                // This is a substring match on the lowercased, trimmed format list; for example a
                // stored "PDF, DOCX" matches a request for "pdf". The first ACTIVE match returns
                // at once, while inactive matches are only remembered, so an active renderer later
                // in the list still wins.
                if (renderer.getSupportedFormats().toLowerCase().trim().contains(format.toLowerCase().trim())) {
                    if (renderer.getRendererState()
                            == RendererState.ACTIVE) {
                        return RSMSupport.SUPPORTED_ACTIVE;
                    } else {
                        strRet = RSMSupport.SUPPORTED_INACTIVE;
                    }
                }
            }
        }

        // A null or empty renderer list, or no match, gives NOT_SUPPORTED.
        if (strRet == null) {
            strRet = RSMSupport.NOT_SUPPORTED;
        }
        return strRet;
    }

    /**
     * Checks for specified renderer whether it support specified format.
     *
     * @param rendererId
     * @param format
     * @return true - renderer supports specified format false - renderer is
     * inactive / does not support specified format
     */
    public boolean isFormatSupported(String rendererId, String format) {
        // Both conditions must hold: the format is contained in the list and the state is ACTIVE.
        // An unknown id or a record missing at lookup falls through to false.
        if (verifyRendererID(rendererId)) {
            Renderer renderer = null;
            try {
                renderer = DataStoreFactory.getDataStore().
                        findRendererById(rendererId);
                if (!(renderer.getSupportedFormats().toLowerCase().trim().contains(format.toLowerCase().trim())
                        && (renderer.getRendererState()
                        == RendererState.ACTIVE))) {
                    return false;
                } else {
                    return true;
                }
            } catch (EntityNotFoundException ex) {
            }
        }
        logger.
                info("Either renderer does not support the format or it is not active.");
        return false;
    }

    /**
     * Checks for all the Rendererers added and checks if it is a known Renderer
     * to the Server.
     *
     * @param rendererID
     */
    public boolean verifyRendererID(String rendererID) {
        // Delegates to the data store, so what happens with a null id depends on its
        // isRendererExists.
        return DataStoreFactory.getDataStore().isRendererExists(rendererID);
    }

    /**
     * Checks whether a renderer with the same IP address and host name is
     * already registered; if so, takes over its id and sends a heartbeat.
     *
     * @param proxyRenderer
     * @return
     */
    public boolean isRegisteredRenderer(ProxyRenderer proxyRenderer) {

        // The loop does not stop at the first match: every record with the same IP address and
        // host name is updated and sent a heartbeat, and the proxy ends with the last match's id.
        boolean isRegisteredRenderer = false;
        List<Renderer> renderers = DataStoreFactory.getDataStore().
                findAllRenderer();
        if (renderers != null && !renderers.isEmpty()) {
            Iterator<Renderer> iterator = renderers.iterator();
            while (iterator.hasNext()) {
                Renderer renderer = iterator.next();
                if (proxyRenderer.getIpAddress().equals(renderer.getIpAddress())
                        && proxyRenderer.getHostName().equals(renderer.getHostName())) {
                    isRegisteredRenderer = true;
                    // The id must be on the proxy before heartBeat runs, because heartBeat looks
                    // the renderer up by the proxy's id.
                    proxyRenderer.setRendererID(renderer.getUuid());
                    renderer.setInfo(proxyRenderer.getRendererInfo());
                    renderer.setName(proxyRenderer.getRendererName());
                    renderer.setVersion(proxyRenderer.getRendererVersion());
                    renderer.setSupportedFormats(proxyRenderer.getSupportedFormats());
                    renderer.setSecure(proxyRenderer.getSecureServer());
                    // A failed update is only logged, and the heartbeat is still sent.
                    try {
                        DataStoreFactory.getDataStore().updateRenderer(renderer);
                    } catch (Exception ex) {
                        logger.warning("Error while updating renderer. " + ex);
                    }
                    if (heartBeat(proxyRenderer)) {
                        logger.warning("The "
                                + getRendererDetails(proxyRenderer.getRendererID())
                                + " has already registered at mobile server. Updating the renderer.");
                    } else {
                        logger.warning("The "
                                + getRendererDetails(proxyRenderer.getRendererID())
                                + " has already registered at mobile server. Failed to update the renderer.");
                    }
                }
            }

        }

        return isRegisteredRenderer;
    }

    /**
     * Returns an empty string when no record is found, so log lines that use it just omit the
     * details.
     */
    public String getRendererDetails(String rendererID) {
        Renderer renderer = null;
        String rendererDetails = "";
        try {
            renderer = DataStoreFactory.getDataStore().findRendererById(rendererID);
            if (renderer != null) {
                rendererDetails =
                        "RendererBean : " + renderer.getUuid()
                        + ", IP Address/Host name : " + renderer.getIpAddress() + "/" + renderer.getHostName();
            }
        } catch (EntityNotFoundException ex) {
        }
        return rendererDetails;
    }

    /**
     * This run method is based on the Watcher thread pattern.
     *
     */
    @Override
    public void run() {
        logger.fine("Watcher thread invoked.");
        try {
            logger.info("Watcher Thread ID: "
                    + Thread.currentThread().getId());
            // The flag is checked once per cycle, so after terminate() the loop finishes the
            // current sleep and sweep before it exits, up to about one interval later.
            while (!terminateFlag) {
                try {
                    logger.
                            fine("Watcher thread is going to sleep for "
                            + threadSleepDuration + " miliseconds");
                    Thread.sleep(threadSleepDuration);
                } catch (InterruptedException x) {
                    logger.log(Level.SEVERE,
                            "Watcher thread interruted. Exiting.");
                    logger.info("restarting the watcher thread...");
                    if (!Thread.currentThread().isAlive()) {
                        Thread.currentThread().start();
                    }
                    logger.info("Watcher thread started.");

                }
                logger.fine("Watcher thread invoked");

                // time1 is used only to log how long the sweep took.
                long time1 = System.currentTimeMillis();
                ArrayList<String> idList = new ArrayList<>();
                idList.clear();
                List<Renderer> renderers = DataStoreFactory.getDataStore().
                        findAllRenderer();
                if (renderers != null && !renderers.isEmpty()) {
                    Iterator<Renderer> iterator = renderers.iterator();
                    while (iterator.hasNext()) {
                        Renderer renderer = iterator.next();
                        try {
                            // With a timeout of 180000 ms, a renderer last heard from 200000 ms
                            // ago gives 200000 > 180000 and is marked inactive; one heard from
                            // exactly 180000 ms ago is not.
                            if ((System.currentTimeMillis()
                                    - renderer.getLastHeartBeat()) > rendererTimeOut) {
                                // Consider it inactive only if it is not in the configuring state
                                //as in the case of secure renderer, it may take some time to configure properly.
                                if (renderer.getRendererState()
                                        != RendererState.CONFIGURING && renderer.getRendererState()
                                        != RendererState.CONFIGURATION_FAILED) {
                                    // Only CONFIGURING and CONFIGURATION_FAILED are excluded, so a
                                    // renderer already INACTIVE is listed again on each sweep
                                    // while its heartbeat stays old.
                                    idList.add(renderer.getUuid());
                                    renderer.setRendererState(RendererState.INACTIVE);
                                    logger.warning("Received inactive renderer notification from the RSM. "
                                            + getRendererDetails(renderer.getUuid()));
                                    // The store is what changes; setRendererState above affects
                                    // only this in-memory copy.
                                    DataStoreFactory.getDataStore().updateRendererState(renderer.getUuid(), RendererState.INACTIVE);
                                }
                            }
                        } catch (NullPointerException ex) {
                            // A NullPointerException for one renderer is logged, and the sweep
                            // goes on with the next one.
                            logger.warning("Hit an exception. " + ex);
                        }
                    }
                }
                if (!idList.isEmpty()) {
                    logger.
                            info("Found some INACTIVE renderer(s). Notifying JobManager.");
                    // Job handling gets one batched call per sweep with all ids marked inactive in
                    // that sweep, and no call when there are none.
                    emailJobManager.rendererNotify(idList.toArray(new String[idList.size()]));
                }
                logger.
                        fine("Time taken by watcher thread is: "
                        + (System.currentTimeMillis() - time1)
                        + " miliseconds");

            }

        } finally {
            logger.warning("Watcher thread exiting.");
            // If the loop ends for any reason other than terminate(), for example a runtime
            // exception from the data store, a new thread running this same run() is started so
            // that sweeping continues.
            if (!terminateFlag) {
                new Thread(this).start();
                logger.info("Watcher thread started.");
            }

        }
    }

    /**
     * check the state of the renderer. can be used by the JobManager before job
     * execution to check the state of the renderer
     *
     * @param rendererID
     */
    public boolean isActiveRenderer(String rendererID) {

        Renderer renderer = null;
        try {
            // An unknown id makes the lookup throw EntityNotFoundException, which gives false.
            renderer = DataStoreFactory.getDataStore().findRendererById(rendererID);
            if (renderer.getRendererState() == RendererState.ACTIVE) {
                return true;
            }
        } catch (EntityNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * terminate the watcher thread
     *
     */
    public void terminate() {
        logger.
                info("RSM watch thread terminate method called " + getId());
        // Only sets the flag and does not interrupt the sleep, so the watcher stops at its next
        // loop check.
        terminateFlag = true;
    }

    /**
     * Fetches the registered document renderers as hashtable keyed by id.
     *
     */
    public Hashtable<String, Renderer> getRendererList() {

        // Keyed by renderer uuid, so a repeated uuid keeps the last record; with no renderers the
        // table is empty rather than null.
        Hashtable<String, Renderer> rHashtable = new Hashtable<>();
        List<Renderer> renderers = DataStoreFactory.getDataStore().
                findAllRenderer();
        if (renderers != null && !renderers.isEmpty()) {
            Iterator<Renderer> iterator = renderers.iterator();
            while (iterator.hasNext()) {
                Renderer renderer = iterator.next();
                rHashtable.put(renderer.getUuid(), renderer);
            }
        }

        return rHashtable;
    }
}
