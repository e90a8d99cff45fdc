/*
 * Copies selected printer driver profiles from one print manager to one or more destination
 * managers over two kinds of request handled by execute. The initialState request checks rights on
 * the source manager, builds a wrapper for each destination manager named in DestManagerNames, and
 * keeps one driver-store helper per distinct destination driver store. It then lists the source
 * profiles for the page. A later copyProfiles or saveCopyData request reads the selection, and
 * copyProfiles copies any missing drivers first and then creates or overwrites each profile. All
 * of this relies on fields filled by the earlier initialState request on the same instance.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CopyPrinterDriverProfile extends Task {

  TaskContext context;
  HttpServletRequest req;
  DriverProfileWrapper driverProfileWrap;
  /**
   * One wrapper per destination manager, in the order given in DestManagerNames; duplicates
   * sharing a driver store are still kept here.
   */
  DriverProfileWrapper destManagers[];
  ProfileManagerDStore srcManagerDStore;
  /**
   * Maps a destination driver store DN to its ProfileManagerDStore, so a store shared by several
   * destination managers gets only one helper and one rights check.
   */
  HashMap map;
  /**
   * Positions of the chosen profiles in the source manager's profile list; it keeps its earlier
   * value when a request carries no profilesSelected.
   */
  int profileIndexes[] = null;
  int [] driverIndexes = null;
  /**
   * Display names of the chosen profiles, used only for the success message.
   */
  String [] profileNames;
  /**
   * Number of profiles handled by the last copy, 0 when nothing was selected; success() iterates
   * this many names.
   */
  int profileCount;


  public CopyPrinterDriverProfile() {
    super();
  }

  public boolean execute(TaskContext ctx, Properties args) {
    this.context = ctx;
    String nextState = null;

    req = ctx.getRequest();
    nextState = req.getParameter("nextState");

    // The setup step: every destination must pass its rights checks here, and the first failure
    // reports its error and ends the step with false.
    if (nextState.equalsIgnoreCase("initialState") == true) {
      driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Copy");
      try {
        driverProfileWrap.verifyManagerCheckRights(context);
        // The source driver store helper is later the origin of every driver copy and the
        // reference DN for deciding whether a copy is needed.
        srcManagerDStore = new ProfileManagerDStore( driverProfileWrap );
      }
      catch ( Exception ex ) {
        driverProfileWrap.processManagerException( context, ex );
        return false;
      }

      // get the dest manager names
      String [] ManagerList = eMFrameUtils.split(req.getParameter("DestManagerNames"), "+");
      // Names arrive joined by "+", so "MgrA+MgrB" yields two destination wrappers.
      destManagers = new DriverProfileWrapper[ManagerList.length];

      // driver stores of the destination managers, keyed by driver store DN
      map = new HashMap (ManagerList.length);

      for (int i=0; i<ManagerList.length; i++) {
        String managerDriverStoreDN;
        destManagers[i] = new DriverProfileWrapper(context, "DriverProfile.Copy", ManagerList[i]);
        try {
          destManagers[i].getManager();
          destManagers[i].checkManagerRights();
          managerDriverStoreDN = destManagers[i].getManager().getManagerDriverStoreDN();
          // When a second manager uses an already-seen driver store, its wrapper stays in
          // destManagers but no second store helper or rights check is made.
          if (map.containsKey(managerDriverStoreDN) == true) {
            continue;
          }

          ProfileManagerDStore driverstores =
            new ProfileManagerDStore (
              destManagers[i],
              managerDriverStoreDN );
          try {
            // Rights on the destination driver store are checked here, so a copy request can
            // assume every store in map was already verified.
            driverstores.checkManagerRights();
            map.put(managerDriverStoreDN, driverstores);
          }
          catch ( Exception ex ) {
            driverstores.processDStoreProfileException(context, ex);
            return false;
          }
        }
        catch ( Exception ex ) {
          destManagers[i].processManagerException(context, ex);
          return false;
        }
      }
      try {
        // Even after all checks pass, the step returns false when the source has no profiles to
        // offer.
        return setDriverProfiles();
      }
      catch ( Exception ex ) {
        driverProfileWrap.processManagerException( context, ex );
        return false;
      }
    }
    else if (nextState.equalsIgnoreCase("copyProfiles") == true || nextState.equalsIgnoreCase("saveCopyData") == true) {
      // extract selection
      String profilesSelected = req.getParameter("profilesSelected");
      // Selection is a comma list of indexes, e.g. "0,2" becomes profileIndexes {0, 2}; a
      // non-numeric entry throws NumberFormatException out of execute.
      if (profilesSelected != null && profilesSelected.length() > 0) {
        String [] parameters = profilesSelected.split(",");
        if (parameters != null && parameters.length > 0 ) {
          profileIndexes = new int[parameters.length];
          for (int i=0; i<parameters.length; i++) {
            profileIndexes[i] = Integer.parseInt(parameters[i]);
          }
        }
      }

      if (req.getParameterValues("profiles") != null)
        profileNames = req.getParameterValues("profiles");
      // saveCopyData only records the selection on this instance and returns true without copying
      // anything.
      if (nextState.equalsIgnoreCase("saveCopyData") == true)
        return true;

      if (copyProfiles()) {
        success();
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * handles copying of profiles
   * source could be one or more profiles
   * dest could be one or more managers
   */
  private boolean copyProfiles () {
    String driverstore_dn;
    DriverProfileWrapper dpw;
    ProfileManagerDStore driverstores;
    boolean copyDriverFlag;

    // With no selection nothing is copied, profileCount becomes 0 and the method still reports
    // success.
    if (profileIndexes != null && profileIndexes.length>0) {
      profileCount = profileIndexes.length;

      /*
       * Copy an driver/profile of the object/s
       * Sequence of copy/move:
       * 1.  Copy driver associated with the selected profile
       * 2.  Create profile and associate it with the driver
       */
      for (int i=0; i< destManagers.length; i++) {
        dpw = destManagers[i];
        driverstores = null;
        copyDriverFlag = true;
        try {
          driverstore_dn = dpw.getDriverStoreDN();
          // Do not need to copy the driver, if the destination managers
          // driver store is the same as the source managers
          if (driverstore_dn.compareTo(srcManagerDStore.getDriverStoreDN()) == 0) {
            // A destination sharing the source's driver store already has every driver, so only
            // the profile is created there.
            copyDriverFlag = false;
          }
          else {
            // A store missing from map means no helper was built for it during setup; that manager
            // is logged and skipped while the others continue.
            if ((driverstores = (ProfileManagerDStore)map.get(driverstore_dn)) == null) {
              System.out.println( "Could not find driver store in hashmap for: " + dpw.getManagerDN() );
              continue;
            }
          }
          // Perform copy for each driver and then create the profile
          for (int j=0; j<profileCount; j++) {
            // Each index picks a profile from the source wrapper, so indexes must match the
            // listing order the page was given.
            DriverProfile dp = driverProfileWrap.getProfile(profileIndexes[j]);
            // Load the profile data if it isn't populated yet
            if (dp.getProfileLength() == 0){
              // Profiles whose data length is 0 have not been loaded yet; their settings are
              // fetched from the source manager before being copied.
              try {
                driverProfileWrap.getManager().getProfileData(dp);
              }
              catch (Exception ex) {
                dpw.processManagerException(context, ex);
                return false;
              }
            }
            boolean present = false;
            if (copyDriverFlag) {
              // The driver is looked up by OS and driver name in the destination store and copied
              // only when absent, so existing drivers are never overwritten.
              if (null != driverstores.getDriver(dp.getResourceOS(), dp.getDriverName())) {
                present = true;
              }
              if (!present) {
                if (D.isDebugEnabled()) {
                  System.out.println( "Copying driver: " + dp.getDriverName() );
                }
                try {
                  srcManagerDStore.copyDriver(dp.getResourceOS(), dp.getDriverName(), driverstores );
                }
                catch (iPrintException ex) {
                  // When the source store itself lacks the driver, the error is reported as a
                  // profile without a driver, naming the profile, instead of a store failure.
                  if (ex.getLibError() == iPrintErrors.iPRINT_DSTORE_DRIVER_NOT_FOUND) {
                    iPrintException ex1 = new iPrintException (iPrintErrors.iPRINT_PROFILE_WITHOUT_A_DRIVER, dp);
                    srcManagerDStore.processDStoreProfileException(context, ex1);
                  } else {
                    driverstores.processDStoreProfileException(context, ex);
                  }
                  return false;
                }
              }
            }
            // create profile
            createDriverProfile(dpw, dp);
          }
        }
        catch (Exception ex) {
          // Any failure stops the whole copy; work already done for earlier destination managers
          // or profiles stays in place.
          dpw.processManagerException(context, ex);
          return false;
        }
      }
    }
    else {
      // Resets the count so success() lists no names.
      profileCount = 0;
    }
    return true;
  }


  private boolean setDriverProfiles() throws iPrintException {
    // don't include 'no profile'
    DriverProfile[] profiles = driverProfileWrap.getProfiles(false, null);
    // Profiles are fetched with the first argument false so the 'no profile' entry is left out; an
    // empty list ends setup with a localized failure.
    if (profiles.length == 0) {
      driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.NoProfiles");
      return false;
    }

    // expose the profiles to the page
    req.setAttribute("profileCount", Integer.toString(profiles.length));
    // Attributes are numbered, so the first profile appears as profiles.0.name, profiles.0.os and
    // profiles.0.driver.
    for (int i=0; i<profiles.length; i++) {
      String osName = driverProfileWrap.getOSNameFromOSType(context, profiles[i].getResourceOS());
      req.setAttribute("profiles." + i + ".name", profiles[i].getProfileName());
      req.setAttribute("profiles." + i + ".os", osName);
      req.setAttribute("profiles." + i + ".driver", profiles[i].getDriverName());
    }
    return true;
  }


  public void createDriverProfile(DriverProfileWrapper dpw, DriverProfile profile) 
    throws iPrintException {

    if (D.isDebugEnabled()) {
      System.out.println("\n-------Creating driver profile---------");
      System.out.println("\tOS name: " + profile.getResourceOS().getName());
      System.out.println("\tDriver URI: " + profile.getResourceURI());
      System.out.println("\tProfile: " + profile.getProfileName());
      System.out.println("\tProfile Printer Model: " + profile.getPrinterModel());
      System.out.println("\tData length: " + profile.getProfileLength());
    }
    
    // The profile timestamp is in whole seconds, so 5250 ms becomes 5.
    long currentDateTime = System.currentTimeMillis() / 1000L;

    PrintManager printManager = dpw.getManager();

    try {
      //creates a driver/profile association
      printManager.createProfile(
        profile.getProfileId(), //profile id
        profile.getDriverName(), //driver name
        profile.getDriverSetting(), //profile data
        profile.getProfileLength(), //profile data length
        currentDateTime, //profile data date/time
        profile.getPrinterModel()); //printer model
    }
    catch ( iPrintException iex ) {
      // Only the already-exists error falls back to modifying the profile; every other error
      // propagates to copyProfiles.
      if ( iex.getLibError() == iPrintErrors.iPRINT_IPP_OBJECT_ALREADY_EXISTS ) {
        // The profile already exists on the target manager, so replace
        // its data with the source profile data instead.
        printManager.modifyProfile(
          profile.getProfileId(), //profile id
          profile.getDriverSetting(), //profile data
          profile.getProfileLength(), //profile data length
          currentDateTime, //profile data date/time
          profile.getPrinterModel()); //printer model
      }
      else {
        throw iex;
      }
    }
  }

  private void success() {
    // The list starts with one space so it separates cleanly from the message text, e.g. " P1,
    // P2"; profileNames must hold at least profileCount entries.
    String plist = new String (" ");
    for (int i=0; i< profileCount; i++) {
      if (i != 0) {
        plist=plist.concat(", ");
      }
      plist=plist.concat(iPrintUtil.htmlEncode(profileNames[i]));
    }
    String actionString = eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.Copy", context);
    String displayName = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess",context);
    displayName = eMFrameUtils.formatMessage(displayName, new String[]{actionString});
    String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.ProfilesCopied", context);
    // Names are appended after the localized text rather than inserted through a format pattern.
    msgBody = msgBody.concat(plist);
    req.setAttribute("GeneralMsg.MsgTitle", displayName);
    req.setAttribute("GeneralMsg.MsgBody", msgBody);
    req.setAttribute("GeneralMsg.Mode", "success");
  }
}
