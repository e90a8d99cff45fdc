/*
 * Holds one platform's printer driver and driver profile assignment for a printer. read loads the
 * drivers and profiles available for the OS type through the printer agent wrapper and finds the
 * entries already assigned, storing each as both current and selected. A UI lists choices with
 * getDrivers and getProfiles, whose values are array indices, and records a choice with
 * setSelectedDriver or setSelectedProfile. apply then rebuilds the multi-valued driver and profile
 * attributes for every platform, swapping only this platform's entry, writes them to the printer
 * agent, and makes the selection the new current state.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.ArrayList;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Represents the model for the printer driver and driver profile assigned to a
 * printer for one platform (OS type).
 *
 * There is one instance of a PrinterDriver model for each platform to be edited
 * by the user.
 *
 * The drivers and profiles are read through the printer agent wrapper and the
 * assignments are written back to the printer agent.
 * @see AttrId
 */
public class PrinterDriverModel
{

    /**
     * Every read and write goes through this wrapper, built in the constructor from the directory
     * object behind the property book.
     */
    private PrinterAgentWrapper paw;

    private ResourceOSType osType;
    /**
     * What the printer agent held for this OS at the last read or successful apply; apply compares
     * it with selectedDriver to decide whether anything must be written.
     */
    private ResourcePrinterId currentDriver;
    private ResourcePrinterId selectedDriver;
    /**
     * Indices into this array are the values handed out by getDrivers and taken back by
     * setSelectedDriver, so they only match while no later read replaces the array.
     */
    private ResourcePrinterId[] drivers;
    /**
     * Position of this OS's entry in assignedDrivers as found by getAssignedDriver, or -1 when
     * there is none.
     */
    private int currentDriverIndex;

    /**
     * Profiles returned for this platform; getProfiles filters them again by OS type but keeps
     * each one's index in this full array, which setSelectedProfile expects.
     */
    private DriverProfile[] profiles;
    private DriverProfileId currentProfile;
    private DriverProfileId selectedProfile;
    private int currentProfileIndex;

    /**
     * Assignments for all platforms, not just this one; refreshed by getAssignedDriver and again
     * at the start of apply, edited in place and written back whole.
     */
    private ArrayList assignedDrivers;
    private ArrayList assignedProfiles;

    /**
     * Reads the available drivers and profiles for this platform and the
     * current assignments.
     */
    public void read() throws iPrintException
    {
        drivers = (ResourcePrinterId[]) paw.getDriverStore().getPrinterDrivers(osType,true);

        if (D.isDebugEnabled())
            displayReturnedDrivers();

        profiles = paw.getDriverProfileWrapper().getProfiles(false, osType);

        // Current and selected start out equal, so checkForDriverChange and checkForProfileChange
        // report no change until a set call alters the selection.
        currentDriver = selectedDriver = getAssignedDriver();
        currentProfile = selectedProfile = getAssignedProfile();
    }

    /**
     * Calls read at once, so construction fails with iPrintException when the drivers, profiles or
     * assignments cannot be read.
     */
    public PrinterDriverModel(DirPropertyBook dpb, TaskContext ctx,
            ResourceOSType os) throws iPrintException
    {
        dpb.getCache();
        paw = new PrinterAgentWrapper(dpb.getNSObject(), ctx);

        osType = os;

        read();
    }

    /**
     * Returns an empty string rather than null when no driver is assigned, so callers can display
     * the result directly.
     */
    public String getCurrentDriver()
    {
        String cd = "";
        if (currentDriver != null)
            cd = currentDriver.getDriverName();
        return(cd);
   }

    public String getSelectedDriver()
    {
        String sd = "";
        if (selectedDriver != null)
            sd = selectedDriver.getDriverName();
        return(sd);
   }

    public String getCurrentProfile()
    {
        String cd = "";
        if (currentProfile != null)
            cd = currentProfile.getProfileName();
        return(cd);
    }

    public String getSelectedProfile()
    {
        String sp = "";
        if (selectedProfile != null)
            sp = selectedProfile.getProfileName();
        return(sp);
    }

    /**
     * Each list entry pairs a driver name with its array index as text. Drivers without a name are
     * skipped, but later entries keep their own index: if drivers[1] has no name, the values are
     * "0" and "2", and "2" still maps back to drivers[2].
     */
    public String getDrivers(TaskContext ctx)
    {
        StringList nls = new StringList();

        if (drivers != null)
        {
            for (int i = 0; i < drivers.length; i++)
            {
                String drvrName = drivers[i].getDriverName();
                if( drvrName != null )
                {
                    nls.add(drvrName, String.valueOf(i), ctx);
                }
            }
        }
        return nls.getList(ctx);
    }

    /**
     * Only profiles whose OS type equals this model's are listed, each with its driver name and
     * printer model, and valued by its index in the unfiltered profiles array.
     */
    public String getProfiles(TaskContext ctx)
    {
        StringList nls = new StringList();

        if (profiles != null)
        {
            for (int i = 0; i < profiles.length; i++)
            {
                int llOS = osType.getType();
                int llprofileOS = profiles[i].getResourceOS().getType();
                if (llOS == llprofileOS)
                {
                    nls.add(profiles[i].getProfileName(), String.valueOf(i), profiles[i].getDriverName(),
                            profiles[i].getPrinterModel(),ctx);
                }
            }
        }
        return nls.getList(ctx);
    }

    /**
     * A negative or too large index, such as -1, leaves the selection null, which apply treats as
     * removing this platform's driver; drivers must already be loaded by read.
     */
    public void setSelectedDriver(int i) throws iPrintException
    {
        selectedDriver = null;
        if ((i >= 0) && (i < drivers.length))
            selectedDriver = drivers[i];
    }

    /**
     * Same rule as setSelectedDriver: any index outside the profiles array clears the selection,
     * meaning no profile for this platform.
     */
    public void setSelectedProfile(int i) throws iPrintException
    {
        selectedProfile = null;
        if ((i >= 0) && (i < profiles.length))
            selectedProfile = profiles[i].getProfileId();
    }

    /**
     * Writes the driver and profile assignments for this platform to the
     * printer agent when the selection has changed.
     */

    public void apply() throws iPrintException
    {
        // Both sections below run whenever either check is true. If only the profile changed, the
        // driver branch still removes and re-adds the same current driver, so its entry moves to
        // the end of the list.
        if(checkForDriverChange() || checkForProfileChange())
        {
            ResourcePrinterId lastDriverMember;
            DriverProfileId lastProfileMember;

            // Re-fetched from the agent so the edits start from the stored assignments rather than
            // from the lists seen at read time.
            assignedDrivers = paw.getAssignedDrivers();
            assignedProfiles = paw.getAssignedProfiles();

            if( selectedDriver == null )
            {
                // No assigned driver
                if( currentDriver != null)
                {
                    if( D.isDebugEnabled())
                        System.out.println("Driver apply (" + osType.getName()
                            + ")--> Driver (" + currentDriver.getDriverName() + ") has been removed.");
                    // Only the first entry with this OS type is removed; entries for other
                    // platforms stay untouched.
                    removeResourceForThisPlatform();
                }
             }
             else
             {
                 if( currentDriver == null)
                 {
                     if( D.isDebugEnabled())
                        System.out.println("Driver apply (" + osType.getName()
                            + ")--> No driver for this OS before - new assigned driver: "
                            + selectedDriver.getDriverName());
                     assignedDrivers.add(selectedDriver);
                 }
                 else
                 {
                     if( D.isDebugEnabled())
                        System.out.println("Driver apply (" + osType.getName()
                            + ")--> Previous driver: " + currentDriver.getDriverName()
                            + ",  New driver: " + selectedDriver.getDriverName());
                    // Remove then add: the replaced driver for this platform is placed at the end
                    // of the list instead of at its old position.
                    removeResourceForThisPlatform();
                    assignedDrivers.add(selectedDriver);
                }
             }

             if( selectedProfile == null )
             {
                 // No assigned profile
                 if( currentProfile != null)
                 {
                    if( D.isDebugEnabled())
                        System.out.println("Profile apply (" + osType.getName()
                            + ")--> Profile (" + currentProfile.getProfileName() + ") has been removed.");
                     removeProfileForThisPlatform();
                }
             }
             else
             {
                 if( currentProfile == null)
                 {
                     if( D.isDebugEnabled())
                        System.out.println("Profile apply (" + osType.getName()
                            + ")--> No profile for this OS before - new assigned profile: "
                            + selectedProfile.getProfileName());
                     // Appending assumes the list had no entry for this OS, which holds when
                     // currentProfile was null at read.
                     assignedProfiles.add(selectedProfile);
                 }
                 else
                 {
                     if( D.isDebugEnabled())
                        System.out.println("Profile apply (" + osType.getName()
                            + ")--> Previous profile: " + currentProfile.getProfileName()
                            + ",  New profile: " + selectedProfile.getProfileName());
                    removeProfileForThisPlatform();
                    assignedProfiles.add(selectedProfile);
                }
            }

            // These attributes carry the assignments of every platform, not only the one edited
            // here; an empty list produces attributes with no values.
            Attributes attrs = new BasicAttributes();

            // Ordered attributes are used so value i of the OS, file name, URI and CPU attributes
            // all describe the same assigned driver.
            Attribute osPlatformMod = new BasicAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(), true);
            Attribute driverNameMod = new BasicAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(), true);
            Attribute driverURIMod = new BasicAttribute(AttrId.RESOURCE_URI.getId(), true);
            Attribute cpuMod = new BasicAttribute(AttrId.RESOURCE_DRIVER_CPU.getId(), true);

            attrs.put(osPlatformMod);
            attrs.put(driverNameMod);
            attrs.put(driverURIMod);
            attrs.put(cpuMod);

            int cnt = assignedDrivers.size();
            for (int i = 0; i < cnt; i++)
            {
                lastDriverMember = (ResourcePrinterId)assignedDrivers.get(i);
                osPlatformMod.add(i, lastDriverMember.getResourceOS().getName());
                driverNameMod.add(i, lastDriverMember.getDriverName());
                driverURIMod.add(i, lastDriverMember.getResourceURI());
                cpuMod.add(i, lastDriverMember.getResourceOS().getCpu());
            }

            // Same layout for profiles: value i of each of the four profile attributes belongs to
            // the profile at index i in assignedProfiles.
            Attribute profileOSMod = new BasicAttribute(AttrId.PROFILE_OS.getId(), true);
            Attribute profileNameMod = new BasicAttribute(AttrId.PROFILE_NAME.getId(), true);
            Attribute profileURIMod = new BasicAttribute(AttrId.PROFILE_DRIVER_URI.getId(), true);
            Attribute profileCpuMod = new BasicAttribute(AttrId.PROFILE_CPU.getId(), true);

            attrs.put(profileOSMod);
            attrs.put(profileNameMod);
            attrs.put(profileURIMod);
            attrs.put(profileCpuMod);

            cnt = assignedProfiles.size();
            for (int i = 0; i < cnt; i++)
            {
                lastProfileMember = (DriverProfileId)assignedProfiles.get(i);
                profileOSMod.add(i, lastProfileMember.getResourceOS().getName());
                profileNameMod.add(i, lastProfileMember.getProfileName());
                profileURIMod.add(i, lastProfileMember.getResourceURI());
                profileCpuMod.add(i, lastProfileMember.getResourceOS().getCpu());
            }

            if (D.isDebugEnabled())
            {
                iPrintAttrSetUtil attrSet = new iPrintAttrSetUtil(attrs);
                System.out.println("\nDriver and Profile Attribute set to be saved");
                attrSet.displayAttrSet();
            }
            try
            {
                // A non-operator gets an insufficient-rights error in place of the agent's error;
                // an operator gets the original exception.
                paw.getPrinterAgent().modifyAttrs(attrs);
            }
            catch (iPrintException error)
            {
                // Replace the exception for non-operators
                // and rethrow
                if (!paw.isOperator())
                    throw new iPrintException(iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS);
                else
                    throw error;
            }

            // Reached only after a successful write; on failure current keeps its old value, so a
            // later apply still sees the change and tries again.
            currentDriver = selectedDriver;
            currentProfile = selectedProfile;
        }

        return;
    }

    /**
     * Get a text representation of the model.
     *
     * @return text representation
     */
    public String toString()
    {
        // Lists the current and selected driver only when they are set, and the driver count only
        // when drivers were loaded; the printer model is fetched through the wrapper on each call.
        StringBuffer buf = new StringBuffer();
        buf.append("Driver Model: ");
        buf.append(paw.getObjectEntry().getFullName());
        buf.append("\nOS Type: ");
        buf.append(osType.getName());
        if (currentDriver != null)
        {
            buf.append("\nCurrent: ");
            buf.append(getCurrentDriver());
        }
        if (selectedDriver != null)
        {
            buf.append("\nDriver: ");
            buf.append(getSelectedDriver());
        }
        if (drivers != null)
        {
             buf.append("\nDrivers Count: ");
             buf.append(drivers.length);
        }
        buf.append("\nPrinter Model: ");
        buf.append(getPrinterModel());

        return buf.toString();
    }

    /**
     * Removes the first assigned driver whose OS type matches this model's; if none matches the
     * list is left unchanged.
     */
    private void removeResourceForThisPlatform() throws iPrintException
    {
        int cnt = assignedDrivers.size();
        if( D.isDebugEnabled())
        {
            System.out.println("\nRemoving Resource For this platform: " + osType.getName());
            System.out.println("\nNumber of platforms: " + cnt);
        }
        ResourcePrinterId lastDriverMember;
        for (int i = 0; i < cnt; i++)
        {
            lastDriverMember = (ResourcePrinterId)assignedDrivers.get(i);
            if( D.isDebugEnabled())
                System.out.println("Member" + i + ": " + lastDriverMember.getResourceOS().getName());

            int llOS = osType.getType();
            int llFound = lastDriverMember.getResourceOS().getType();
            if (llFound != llOS)
                continue;
            if( D.isDebugEnabled())
                System.out.println("Index on found value: " + i);
            // The break right after removal is needed because the list has shrunk while cnt still
            // holds the old size, so continuing would read past the end.
            assignedDrivers.remove(i);
            break;
        }
    }

    /**
     * Removes the first assigned profile with this OS type, and ends the loop straight after
     * removal for the same reason as the driver version.
     */
    private void removeProfileForThisPlatform() throws iPrintException
    {
        int cnt = assignedProfiles.size();
        if( D.isDebugEnabled())
        {
            System.out.println("\nRemoving Profile for this platform: " + osType.getName());
            System.out.println("\nNumber of platforms: " + cnt);
        }
        DriverProfileId lastProfileMember;
        for (int i = 0; i < cnt; i++)
        {
            lastProfileMember = (DriverProfileId)assignedProfiles.get(i);
            if( D.isDebugEnabled())
                System.out.println("Member" + i + ": " + lastProfileMember.getResourceOS().getName());
            int llOS = osType.getType();
            int llFound = lastProfileMember.getResourceOS().getType();
            if (llFound != llOS)
                continue;
            if( D.isDebugEnabled())
                System.out.println("Index on found value: " + i);
            assignedProfiles.remove(i);
            break;
        }
    }

    /**
     * Retrieves the printer driver assigned to the printer and the currently
     * selected OS.  If there are no drivers assigned for this OS, then null is returned.
     * @return The resource of the driver assigned to this OS or null.
     */

    public ResourcePrinterId getAssignedDriver() throws iPrintException
    {
        // A null list from the wrapper means nothing is assigned for any platform, so the index
        // becomes -1 and null is returned.
        assignedDrivers = paw.getAssignedDrivers();
        /*should be across all OS types regardless of selected osType*/
        if( assignedDrivers == null )
        {
            currentDriverIndex = -1;
            return null;
        }

        String osTypeString = osType.getName();

        if( D.isDebugEnabled())
            System.out.println("\nCurrent Platform osTypeString: " + osTypeString);

        // The first entry whose OS type matches wins: with assignments for two platforms and this
        // model set to the second one's type, the index becomes 1 and that driver is returned.
        int cnt = assignedDrivers.size();
        for (int i = 0; i < cnt; i++)
        {
            ResourcePrinterId driver = (ResourcePrinterId)assignedDrivers.get(i);
            int llDriverOS = driver.getResourceOS().getType();
            int llOS = osType.getType();
            if (llDriverOS == llOS)
            {
                currentDriverIndex = i;
                return driver;
            }
        }
        currentDriverIndex = -1;
        return null;
    }

    /**
     * Retrieves the profiles assigned to the printer and the currently
     * selected OS.
     *
     * @return The id of the profile assigned to this OS.
     */

    public DriverProfileId getAssignedProfile() throws iPrintException
    {
        // Returns the first assigned profile whose OS type matches, recording its position, or
        // null with index -1 when none does.
        assignedProfiles = paw.getAssignedProfiles();/*should be across all OS types regardless of selected osType*/
        int pcnt = assignedProfiles.size();
        for (int i = 0; i < pcnt; i++)
        {
            DriverProfileId nextId = (DriverProfileId)assignedProfiles.get(i);
            int llNextOS = nextId.getResourceOS().getType();
            int llOS = osType.getType();
            if (llNextOS == llOS)
            {
                currentProfileIndex = i;
                return nextId;
            }
        }
        currentProfileIndex = -1;
        return null;
    }

    /**
     * Uses equals when both are set; one null and one set counts as a change, and both null as no
     * change.
     */
    private boolean checkForDriverChange()
    {
        if(currentDriver != null && selectedDriver != null)
            return !currentDriver.equals(selectedDriver);
        else if(currentDriver == null && selectedDriver == null)
            return false;
        else
            return true;
    }

    private boolean checkForProfileChange()
    {
        if(currentProfile != null && selectedProfile != null)
            return !currentProfile.equals(selectedProfile);
        else if(currentProfile == null && selectedProfile == null)
            return false;
        else
            return true;
    }

    /**
     * Debug output only, called from read right after the drivers array is loaded.
     */
    private void displayReturnedDrivers()
    {
        System.out.println("\nPrinterDriverModel:displayReturnedDrivers: " + osType.getName());
        System.out.println("Number of drivers: " + drivers.length);
        for (int i=0; i < drivers.length; i++)
            drivers[i].display();
    }

    /**
     * Delegates to the wrapper on each call, so the value is not cached by this model.
     */
    public String getPrinterModel()
    {
        return paw.getPrinterModel();
    }

}
