/*
 * Runs a web property page that starts, stops, polls, copies and moves a driver store through
 * DriverStoreControlModel. show builds or refreshes the model and publishes its status and
 * addresses as request and session attributes for the view. cache reads the dscAction request
 * parameter and runs one step of the chosen operation per request. Copying and moving take several
 * requests: fields keep the destination store, the checked OS types and the move addresses between
 * calls, and copyingDrivers advances one listing or copy pass per call. moveConfigCopyDrivers
 * relies on the addresses saved by the move action, and finishMove on the same new store address.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintException;

import javax.servlet.http.HttpServletRequest;

/**
 * The <code>DriverStoreControlPage</code>
 * class is responsible to provide interface between the Controller
 * and <code>DriverStoreControlModel</code>. It should
 * delegate all server-side business logic to the DriverStoreControl model.
 *
 * @see com.novell.emframe.dev.PropertyPage
 *
 */
public class DriverStoreControlPage extends DirPropertyBookPage {

    /**
     * Created lazily in show; cache calls into it with no null check, so show must have run at
     * least once before any action is cached.
     */
    private DriverStoreControlModel dscModel = null;
    /**
     * Counts consecutive stateChanging polls that found the store still loading or unloading;
     * startup and shutdown reset it to 0 so each state change gets a fresh budget.
     */
    private int waitCounter = 0;
    /**
     * Passed as the wait argument to waitUntilDriverStoreState on every poll.
     */
    private final int MIN_TIME_BETWEEN_REFRESH = 1;
    /**
     * The counter must exceed this value, so the 16th failed poll (16 > 15) stops waiting and
     * raises a PageException.
     */
    private final int MAX_TIME_TO_TRY = 15;

    // for driver store copy
    private DriverStore destStore;

    //for driver store move
    private String newDriverStoreAddress;
    /**
     * Set by the move action and read later by moveConfigCopyDrivers, while finishMove uses the
     * saved newDriverStoreAddress; the copy action clears newDriverStoreAddress.
     */
    private String newDSServerAddress;
    /**
     * One flag per OS type, filled from the form by getMoveDriverSelections; copyingDrivers clears
     * a flag after copying that type, so the first flag still set, in this declaration order,
     * marks the next type to handle.
     */
    private boolean driversXPCB;
    private boolean drivers2000CB;
    private boolean driversNTCB;
    private boolean drivers95CB;
    private boolean driversLinuxCB;
    private boolean driversMacCB;
    private boolean driversVista32CB;
    private boolean driversVista64CB;
    private boolean driversWin7_32CB;
    private boolean driversWin7_64CB;
    private boolean driversWin8_32CB;
    private boolean driversWin8_64CB;

    /**
     * Toggled by showDriverList so each OS type takes two passes: one that lists its drivers for
     * the user, then one that copies them.
     */
    private boolean showDriversList;
    /**
     * Set only by moveConfigCopyDrivers; when copying runs out of types it makes copyingDrivers
     * report moveDriversDone once and then resets.
     */
    private boolean moveCopyDrivers = false; // If driver store move was first copy drivers to new DS


    /**
     * Fills the view's attributes from the model, building the model on first call and re-reading
     * it afterwards.
     */
    public void show(PropertyPageContext ctx)
            throws PageException
    {
        try
        {
            // First call builds the model; later calls re-read it unless a startup or shutdown is
            // still in progress, in which case the current state is shown as is.
            if (dscModel == null)
            {
                dscModel = new DriverStoreControlModel(getDirPropertyBook(), ctx);
            }
            else if (!dscModel.getStateChanging())
            {
                dscModel.read();
            }
        }
        // Handle the various conditions and set status accordingly
        catch(Exception e)
        {
            // A read failure is reported under the "DriverStore.ErrorRead" key and the page still
            // renders with whatever the model holds.
            iPrintUtil.processException(ctx, e, "DriverStore.ErrorRead");
        }
        // Fill in attributes

        HttpServletRequest request = ctx.getRequest();
        request.setAttribute("status", iPrintUtil.checkNull(dscModel.getStatus(ctx)) );

        // "active" is only set when the store is active, so the view checks for the attribute's
        // presence rather than its value.
        if (dscModel.getActive())
            request.setAttribute("active", "true" );

        request.setAttribute("stateChanging", String.valueOf(dscModel.getStateChanging()));
        request.setAttribute("networkAddress", dscModel.getNetworkAddress() );
        String address = dscModel.getDSAddress();
        // Kept in the session rather than the request so that later requests can still read the
        // current addresses and DN.
        request.getSession().setAttribute("dsServerAddress", iPrintUtil.checkNull(address));
        request.getSession().setAttribute("curDStoreDN", iPrintUtil.checkNull(dscModel.getDriverStoreDN()));
        if (D.isDebugEnabled())
        {
            System.out.println("\n"+"-------------------- DEBUG: DriverStoreControlPage.show() --------------------"+"\n");
            System.out.println(dscModel);
        }

    }


    /**
     * Runs one step of the operation named by the dscAction parameter; each action below is
     * expected to arrive as its own request.
     */
    public void cache(PropertyPageContext ctx)
            throws PageException
    {
        HttpServletRequest request = ctx.getRequest();

        // The page is validated before any action runs.
        iPrintUtil.validatePage(ctx);

        String cacheAction = request.getParameter("dscAction");
        try {
            // A missing or empty action does nothing, so the page is simply shown again.
            if (cacheAction == null || cacheAction.equals("")) {
                // just display the page again
            }
            else if (cacheAction.equals("startup")) {
                waitCounter = 0;
                dscModel.startupDriverStore();
            }
            else if (cacheAction.equals("shutdown")) {
                waitCounter = 0;
                dscModel.shutdownDriverStore();
            }
            else if (cacheAction.startsWith("getDrivers")) {
                // Counts are indexed 0 to 11 in the order XP, 2000, NT, 95, Linux, Mac, Vista
                // 32/64, Win7 32/64, Win8 32/64, matching the session attributes written below.
                int[] counts = dscModel.getDrivers();

                request.getSession().setAttribute("numXP", Integer.toString(counts[0]));
                request.getSession().setAttribute("num2000", Integer.toString(counts[1]));
                request.getSession().setAttribute("numNT", Integer.toString(counts[2]));
                request.getSession().setAttribute("num95", Integer.toString(counts[3]));
                request.getSession().setAttribute("numLinux", Integer.toString(counts[4]));
                request.getSession().setAttribute("numMac", Integer.toString(counts[5]));
                request.getSession().setAttribute("numVista32", Integer.toString(counts[6]));
                request.getSession().setAttribute("numVista64", Integer.toString(counts[7]));
                request.getSession().setAttribute("numWin7_32", Integer.toString(counts[8]));
                request.getSession().setAttribute("numWin7_64", Integer.toString(counts[9]));
                request.getSession().setAttribute("numWin8_32", Integer.toString(counts[10]));
                request.getSession().setAttribute("numWin8_64", Integer.toString(counts[11]));

                // Only "getDriversCopy" marks a copy; any other action starting with "getDrivers"
                // is treated as a move.
                if (cacheAction.equals("getDriversCopy"))
                    request.setAttribute("copyStore", "true");
                else
                    request.setAttribute("moveStore", "true");
            }
            else if (cacheAction.equals("copyingDrivers")) {
                // Sent repeatedly by the view while copying is in progress; each request advances
                // by one pass.
                copyingDrivers(ctx);
            }
            else if (cacheAction.equals("getAddress")) {
                String driverStoreDSServerDN = request.getParameter("driverStoreDSServer");
                // Resolves the chosen directory server DN to an address held by the model for the
                // move dialog.
                dscModel.setNewDSAddress(ctx, driverStoreDSServerDN);
                request.setAttribute("moveStore", "true");
            }
            else if (cacheAction.equals("copy")) {
                String destDS = request.getParameter("driverStoreDN");
                // The destination is looked up by the DN submitted with the form.
                destStore = dscModel.getDriverStore(destDS);
                getMoveDriverSelections(request);
                // Starting true makes the first pass list the first selected type's drivers before
                // anything is copied.
                showDriversList = true;
                // Cleared so this copy is not mistaken for part of a move.
                newDriverStoreAddress = null;
                copyingDrivers(ctx);
            }
            else if (cacheAction.equals("move")) {
                newDriverStoreAddress = request.getParameter("driverStoreAddress");
                newDSServerAddress = request.getParameter("driverStoreDSServerAddress");
                // Addresses are validated before the selections are stored; a validation exception
                // skips the rest and goes to the generic handler.
                dscModel.validateDestinationAddresses(ctx, newDriverStoreAddress, newDSServerAddress);
                getMoveDriverSelections(request);
                showDriversList = true;
                // Tells the view to show the move configuration step next.
                ctx.getRequest().setAttribute("moveConfig", "true");
            }
            else if (cacheAction.equals("moveConfigCopyDrivers")) {
                // Create driver store with new directory base
                destStore = dscModel.getDriverStore().getDriverStoreWithNewAddress(newDriverStoreAddress);
                // Add the service to the config file of the new store
                destStore.addServiceToConfigFile(newDSServerAddress, dscModel.getDriverStore().getTreeNameFromConfigFile(), dscModel.getDriverStore().getPasswordFromConfigFile());
                // Restart the new driver store service
                destStore.shutdown();
                // Waits 2000 ms between shutdown and startup of the new store.
                Thread.sleep(2000);    //give the destStore time to initialize
                destStore.startup();
                moveCopyDrivers = true;    //so finish move can be set if driver store was successfully copied
                // Runs the first pass of the copy, which lists the first selected type's drivers.
                copyingDrivers(ctx);
            }
            else if (cacheAction.equals("finishMove")) {
                // Remove the service from the config file of the old store
                dscModel.getDriverStore().removeServiceFromConfigFile();
                //Stop the driver store service from the old store so it can be restarted after the URL is changed
                dscModel.getDriverStore().shutdown();
                //Change the driver store URL to the new address
                dscModel.setDriverStoreURIAndStatus(getDirPropertyBook(), newDriverStoreAddress);
                // Create a new model for the new address to restart the driver store.
                Thread.sleep(2000);     //give the driver store a chance to save state before restarting
                // A fresh model is built so it reads the driver store at the URI just written, and
                // that store is then restarted.
                dscModel = new DriverStoreControlModel(getDirPropertyBook(), ctx);
                dscModel.getDriverStore().restart();
            }
            else if (cacheAction.equals("stateChanging")) {
                // A false result means the store is still changing state; true means it has
                // settled and nothing else is needed.
                if (dscModel.waitUntilDriverStoreState(MIN_TIME_BETWEEN_REFRESH) == false) {
                    waitCounter++;
                    // With the limit of 15, counters 1 through 15 only log and keep polling;
                    // counter 16 clears stateChanging and raises the error.
                    if (waitCounter > MAX_TIME_TO_TRY) {
                        // It took too long to load/unload the DS, stop waiting and report it.
                        dscModel.setStateChanging(false);
                        // The title reflects whether the store was loading or unloading when
                        // waiting gave up.
                        String title;
                        if (dscModel.isDriverStoreLoading()) {
                            title = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DriverStoreLoading", ctx);
                        } else {
                            title = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DriverStoreUnLoading", ctx);
                        }
                        throw new PageException(title,
                                      eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DriverStoreDidntLoad", ctx));
                    }
                    System.out.println("Driver store still " + (dscModel.isDriverStoreLoading() ? "loading" : "unloading") + " counter: " + waitCounter);
                }
                // else do nothing as the DS is no longer in a loading/unloading state.

            }
        }
        catch (PageException pe) {
            // PageException is rethrown as is so the timeout reaches the framework instead of
            // being handled as a save error.
            throw pe;
        }
        catch(Exception e) {
            // Any other failure, including an iPrintException from copyingDrivers, is reported
            // under the "DriverStore.ErrorSave" key.
            iPrintUtil.processException(ctx, e, "DriverStore.ErrorSave");
        }


        if (D.isDebugEnabled())
        {
            System.out.println("\n"+"-------------------- DEBUG: DriverStoreControlPage.save() --------------------"+"\n");
            System.out.println(dscModel);
        }
    }

    /**
     * Nothing is applied here because every action takes effect in cache.
     */
    public void commit(PropertyPageContext ctx)
            throws PageException
    {
        // Nothing to apply here.
        if (D.isDebugEnabled())
        {
            System.out.println("\n"+"-------------------- DEBUG: DriverStoreControlPage.apply() ---Does"+
                    "--Nothing---------------"+"\n");
            System.out.println(dscModel);
        }
    }

    /**
     * Handles at most one OS type per call: the first flag still set. With XP and Mac checked,
     * call 1 lists XP drivers, call 2 copies XP and clears its flag, call 3 lists Mac, call 4
     * copies Mac, and call 5 finds no flag and ends copying.
     */
    private void copyingDrivers(PropertyPageContext ctx)
            throws iPrintException {
        String driverMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "DriverStoreCopy.DriversToCopy", ctx);
        // Marked as in progress first; it is set back to false only when no types remain or a copy
        // fails.
        ctx.getRequest().setAttribute("copyingDrivers", "true");

        try {
            // The branch only copies when showDriverList returns false, meaning the list was shown
            // on the previous pass.
            if (driversXPCB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.XP", ResourceOSType.WINDOWS_XP)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_XP, destStore);
                    driversXPCB = false;
                }
            } else if (drivers2000CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.W2000", ResourceOSType.WINDOWS_2000)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_2000, destStore);
                    drivers2000CB = false;
                }
            } else if (driversNTCB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.NT4", ResourceOSType.WINDOWS_NT4)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_NT4, destStore);
                    driversNTCB = false;
                }
            } else if (drivers95CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.W95", ResourceOSType.WINDOWS_95)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_95, destStore);
                    drivers95CB = false;
                }
            } else if (driversLinuxCB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Linux", ResourceOSType.LINUX)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.LINUX, destStore);
                    driversLinuxCB = false;
                }
            } else if (driversMacCB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Mac", ResourceOSType.MAC)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.MAC, destStore);
                    driversMacCB = false;
                }
            } else if (driversVista32CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Vista32", ResourceOSType.WINDOWS_VISTA_32)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_VISTA_32, destStore);
                    driversVista32CB = false;
                }
            } else if (driversVista64CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Vista64", ResourceOSType.WINDOWS_VISTA_64)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_VISTA_64, destStore);
                    driversVista64CB = false;
                }
            } else if (driversWin7_32CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Win7_32", ResourceOSType.WINDOWS_7_32)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_7_32, destStore);
                    driversWin7_32CB = false;
                }
            } else if (driversWin7_64CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Win7_64", ResourceOSType.WINDOWS_7_64)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_7_64, destStore);
                    driversWin7_64CB = false;
                }
            } else if (driversWin8_32CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Win8_32", ResourceOSType.WINDOWS_8_32)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_8_32, destStore);
                    driversWin8_32CB = false;
                }
            } else if (driversWin8_64CB) {
                if (!showDriverList(ctx, driverMsg, "iPrint.Win8_64", ResourceOSType.WINDOWS_8_64)) {
                    dscModel.getDriverStore().copyDrivers(ResourceOSType.WINDOWS_8_64, destStore);
                    driversWin8_64CB = false;
                }
            } else {
                // No selected types remain, so copying ends; a move additionally reports that its
                // drivers are done.
                ctx.getRequest().setAttribute("copyingDrivers", "false");
                if (moveCopyDrivers) {
                    ctx.getRequest().setAttribute("moveDriversDone", "true");
                    moveCopyDrivers = false;
                }
            }
        } catch (iPrintException e) {
            // Copying stopped on an error, so mark it as no longer in progress.
            ctx.getRequest().setAttribute("copyingDrivers", "false");
            // The in-progress attribute is cleared before the error is rethrown, so the view stops
            // requesting further passes.
            throw (e);
        }

    }

    /**
     * Returns true after putting the type's driver list, destination DN and message into the
     * request, which holds the copy for this pass; returns false when the list was already shown,
     * so the caller copies.
     */
    private boolean showDriverList(PropertyPageContext ctx, String driverMsg, String os, ResourceOSType rot)
            throws iPrintException {
        if (showDriversList) {
            HttpServletRequest req = ctx.getRequest();
            req.setAttribute("copyToStoreMsg", eMFrameUtils.getLocalizedString("iPrintXResources", "DriverStoreCopy.CopyToStore", ctx));
            // destStore must already be set, as the copy and moveConfigCopyDrivers actions do
            // before any pass.
            req.setAttribute("destDStore", destStore.getDriverStoreDN());

            String osString = eMFrameUtils.getLocalizedString("iPrintXResources", os, ctx);
            String driversString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Drivers", ctx);
            // The message shown combines the localized OS name and the localized word for drivers.
            req.setAttribute("driverMsg", osString + " " + driversString);

            // Each name is followed by "<BR>", so {"A","B"} gives "A<BR>B<BR>" and an empty array
            // gives an empty list.
            String driverNames = "";
            String[] names = dscModel.getDriverNames(rot);
            for (int i = 0; i < names.length; i++)
                driverNames = driverNames.concat(names[i] + "<BR>");
            req.setAttribute("driverList", driverNames);
            showDriversList = false;
            return true;

        }

        // Nothing was shown this time, so the next type reached will be listed before it is
        // copied.
        showDriversList = true;    //show the list next time
        return false;
    }

    private void getMoveDriverSelections(HttpServletRequest req) {

        // Form field names do not all match the flags: drivers95CB comes from "driversW95".
        driversXPCB = getSetting(req, "driversXP");
        drivers2000CB = getSetting(req, "drivers2000");
        driversNTCB = getSetting(req, "driversNT");
        drivers95CB = getSetting(req, "driversW95");
        driversLinuxCB = getSetting(req, "driversLinux");
        driversMacCB = getSetting(req, "driversMac");
        driversVista32CB = getSetting(req, "driversVista32");
        driversVista64CB = getSetting(req, "driversVista64");
        driversWin7_32CB = getSetting(req, "driversWin7_32");
        driversWin7_64CB = getSetting(req, "driversWin7_64");
        driversWin8_32CB = getSetting(req, "driversWin8_32");
        driversWin8_64CB = getSetting(req, "driversWin8_64");
    }

    // Gets cb setting from form and return boolean for checkbox
    private boolean getSetting(HttpServletRequest req, String attrName) {
        // Only the value "true", in any letter case, checks the box; a missing parameter or any
        // other value gives false.
        boolean checked = false;
        String reqSetting = req.getParameter(attrName);
        if (reqSetting != null)
            if (reqSetting.equalsIgnoreCase("true")) checked = true;
        return checked;
    }

}
