package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Multi-request task driven by the nextState parameter. Fields keep state between steps, so each
 * later step relies on values an earlier step stored on this same instance.
 */
public class ModifyPrinterDriverProfile extends Task
{
	//client request parameter keys
	//this key is from the select OS page which we could get the driver setting from
	private final String CREATE_DRIVER_HTML_DRIVER_SETTING = "driverSetting";
	private final String CREATE_DRIVER_HTML_OS_NAME = "OSPlatform";

    TaskContext context;
    HttpServletRequest req;

    /**
     * Created only in initialState. The later states reuse it and do not create their own.
     */
    DriverProfileWrapper driverProfileWrap;

    ProfileManagerDStore driverStore;

    /**
     * Set when a profile is selected. Read later by modifyDriverProfile and by success.
     */
    DriverProfileId profileId;
    /**
     * Filled by setDriverProfilesForOS. Later steps resolve the chosen profile name against this
     * array.
     */
    DriverProfile[] driverProfiles;
    ResourceOSType osType;
    /**
     * Holds the model read from the selected printer agent, not the profile's own model, and this
     * is the value saved with the profile. It keeps its earlier value when no printer DN is
     * submitted.
     */
    String printerModel;


    /** executes the modify driver profile task
     *  @param context will direct output
     *  @param ip task properties
     */
    public boolean execute(TaskContext context, Properties ip )
    {
        boolean retVal = true;

        this.context = context;
        req = context.getRequest();

        //Need to process according to next state
        String nextState = req.getParameter( "nextState" );

        // nextState must be present. A missing parameter throws here, before any branch, and is
        // not caught in this method. The state names are matched ignoring case.
        if(nextState.equalsIgnoreCase("initialState"))
        {
            //initial state.  Need to retrieve the manager
            driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Modify" );

            try
            {
                driverProfileWrap.verifyManagerCheckRights(context);

                driverStore = new ProfileManagerDStore(driverProfileWrap);

                //the OS platform is obtained from the select OS page, we need to declare it here because other method will use it
				String osPlatform = req.getParameter( CREATE_DRIVER_HTML_OS_NAME);
                // A missing or non-numeric OS value throws here. The catch below handles it and
                // reports it through processManagerException.
                Integer osPlatformValue = new Integer(osPlatform);
                osType = new ResourceOSType(osPlatformValue.intValue());

                //show controller operation and controller name
                driverProfileWrap.setOSNameInRequest(context, osType);

                //set the profile information according to the OS the user select
                retVal = setDriverProfilesForOS();

            }
            catch(Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                retVal = false;
            }

        }
        else if(nextState.equalsIgnoreCase("selectBiDiDriverProfile"))
        {
            DriverProfile prof;

            //show controller operation and controller name
            driverProfileWrap.setManagerNameInRequest(req);
            driverProfileWrap.setOSNameInRequest(context, osType);

            try
            {
                //get the name of the profile selected by user
                String profName = req.getParameter( "profiles");
                // Set before the lookup, so the page still receives the name when the lookup
                // throws.
                req.setAttribute("DriverProfileName", profName);

                //get the profile information selected by user
                prof = getDriverProfileByName(profName);

                // Without a profile printer model the hidden PA is set up directly;
                // otherwise the profile printer model is passed on to the page.
                if ((prof.getPrinterModel() == null) || (prof.getPrinterModel().length() == 0))
                {
                    //set the default PA to the helper printer agent
                    setTempPrinterAttrsForExistingProfile(prof, null);
                }
                else
                {
                    req.setAttribute("ProfilePrinterModel", prof.getPrinterModel());
                }
            }
            catch(Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                retVal = false;
            }
        }
        else if(nextState.equalsIgnoreCase("selectDriverProfile"))
        {
            DriverProfile prof;
            String profName = null;
            String printerDN = null;
            String printerModel;
            String gatewayCommand = null;
            iPrintAttrSetUtil attrs;
            PrinterAgentWrapper paWrapper;

            //show controller operation and controller name
            driverProfileWrap.setManagerNameInRequest(req);
            driverProfileWrap.setOSNameInRequest(context, osType);

            try
            {
                //perform this if we are using the hidden PA
                driverProfileWrap.setURLForHiddenPA(req);

                //get the name of the profile selected by user
                profName = req.getParameter( "profiles");
                req.setAttribute("DriverProfileName", profName);

                //get the profile information selected by user
                prof = getDriverProfileByName(profName);

                //get the printer DN selected by the user
                printerDN = req.getParameter("ProfilePrinterDN");

                //get the printer model of selected profile
                printerModel = prof.getPrinterModel();

                // A missing or empty DN is accepted. If the profile has a model, only a console
                // warning is written. In that case gatewayCommand stays null and this.printerModel
                // is left unchanged.
                if ((printerDN == null) || (printerDN.length() == 0))
                {
                    //allow user have modify the profile without having a PA
                    if ((printerModel != null) && (printerModel.length() != 0))
                    {
                        System.out.println("Warning: Profile Printer Model is not null and no PA has been provided for modify profile.");
                    }
                }
                else
                {
                    paWrapper = PrinterAgentWrapper.getPrinterAgentWrapper(printerDN, context);
                    attrs = paWrapper.verifyPrinterAndGetAttrs(context);

                    // Assigns the field. The local printerModel holds the profile's model.
                    this.printerModel = attrs.getAttributeValueString(AttrId.PRINTER_MODEL);
                    gatewayCommand = attrs.getAttributeValueString(AttrId.GATEWAY_COMMAND);

                    // Case-sensitive comparison. A mismatch only flags attributes for the page and
                    // does not stop this step.
                    if((printerModel != null) && !printerModel.equals(this.printerModel))
                    {
                        req.setAttribute("PrinterModelMismatch", "1");
                        req.setAttribute("ProfilePrinterModel", printerModel);
                        req.setAttribute("ProfilePrinterName", printerDN);
                        req.setAttribute("PrinterModel", this.printerModel);
                    }
                }

                //set the default PA to the helper printer agent
                setTempPrinterAttrsForExistingProfile(prof, gatewayCommand);
            }
            catch(Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                retVal = false;
            }
        }
        else if(nextState.equalsIgnoreCase("modifyDriverProfile"))
        {
            //get profile information and modify it
            try
            {
                // The success message is set only when the settings were saved. On the false path
                // the failure body is already set.
                retVal = modifyDriverProfile();

                if(retVal == true)
                {
                    success();
                }
            }
            catch (iPrintException ipe)
            {
                // This branch catches only iPrintException, so runtime exceptions propagate to the
                // caller.
                driverProfileWrap.processManagerException( context, ipe );
                retVal = false;
            }
        }
        else
        {
            // An unrecognised nextState returns false without setting any failure message.
            retVal = false;
        }

        return retVal;
    }


    /** Gets the profile structure from the profile name
    *   @param profName specifies profile name to look up
    *   @return the matching driver profile
    */
   private DriverProfile getDriverProfileByName(String profName) throws iPrintException
   {
       int index;

       // Linear search where the first exact, case-sensitive match wins. A null profName throws
       // NullPointerException.
       for( index = 0; index < driverProfiles.length; index++ )
       {
           // check for the specified profile name
           if ( profName.compareTo(driverProfiles[index].getProfileName()) == 0 )
           {
               break;
           }
       }

       // index equals the length only when the loop ran to the end without a break.
       if ( index == driverProfiles.length )
       {
           // didn't find the specified profile name
           throw new iPrintException("Profile not selected");
       }

       return driverProfiles[index];

   }


    /** sets the hidden printer attributes for the given existing profile
    *   @param prof specifies the profile to modify
    *   @param gatewayCommand gateway command of the selected printer, may be null
    */
   private void setTempPrinterAttrsForExistingProfile(DriverProfile prof, String gatewayCommand) throws iPrintException
   {
       // The hidden printer agent is identified by the profile's OS, resource URI and driver name.
       ResourcePrinterId printerId = new ResourcePrinterId(prof.getResourceOS(), prof.getResourceURI(), prof.getDriverName());
       // profileId is recorded after setHiddenPAAttrs. If that call throws, profileId keeps its
       // previous value.
       driverProfileWrap.setHiddenPAAttrs(printerId, prof.getProfileId(), gatewayCommand);

       //record profile ID to modify
       profileId = prof.getProfileId();
   }


   /** modifies the selected driver profile with the submitted driver settings
   *    @return false if no driver settings were submitted, true otherwise
   */
private boolean modifyDriverProfile() throws iPrintException
  {
       String driverSettingTemp = null;
       byte[] driverSettings = null;

       driverSettingTemp = req.getParameter( CREATE_DRIVER_HTML_DRIVER_SETTING);
       // Only an empty value is rejected here. The parameter itself must be present.
       if (driverSettingTemp.length() == 0)
       {
       		driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.GenericError");
       		return false;
       }

       driverSettings = eMFrameUtils.hexStringToByteArray(driverSettingTemp);
       // Integer division truncates to whole seconds, e.g. 1234567 ms becomes 1234 s.
       long curDate = (System.currentTimeMillis() / 1000);   //divide by 1000 to convert to seconds

       // Uses profileId and this.printerModel from earlier steps. printerModel is still null if no
       // printer was ever selected.
       driverProfileWrap.getManager().modifyProfile( profileId, driverSettings, driverSettings.length, curDate, printerModel);
       return true;
  }





   /** sets the driver profiles found for the current operating system.
   *   @return false if method fails, true otherwise.  If method fails ErrorMsg attributes will be set in the result of the task
   */
  private boolean setDriverProfilesForOS() throws iPrintException
  {
      driverProfiles = driverProfileWrap.getProfiles(true, osType);
      // An empty list sets the failure body and returns false before any profile attributes are
      // written.
      if(driverProfiles.length == 0)
      {
          driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.NoProfiles");
          return false;
      }

      // The page reads profileCount, then profiles.N.* for N from 0 to count-1. For example, 2
      // profiles give profiles.0.name and profiles.1.name.
      req.setAttribute("profileCount", Integer.toString(driverProfiles.length) );
      for( int profIndex = 0; profIndex < driverProfiles.length; profIndex++ )
      {
          req.setAttribute("profiles."+profIndex+".name", driverProfiles[profIndex].getProfileName() );
          req.setAttribute("profiles."+profIndex+".date", driverProfiles[profIndex].getDate() );
          req.setAttribute("profiles."+profIndex+".driver", driverProfiles[profIndex].getDriverName() );
          req.setAttribute("profiles."+profIndex+".printermodel", driverProfiles[profIndex].getPrinterModel() );
      }

      return true;
  }


    /**
     * Routine called when driver profile modified.
     * values to return to client for each task (success, error)
     *  sets 1) MsgTitle, message to client describing success or failure
     *  2) MsgBody, the message body
     *  3) Mode, success, error, neutral for the mode that the results page will appear i.e. error brings up red light, working programmers glasses etc.
     */
    private void success()
    {
        String body;
        String title;
        // Generate request success msgTitle...
        String task = eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.Modify", context);
        // profileId must have been set by an earlier selection step.
        body = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.WasModified", context), new String[] {profileId.getProfileName()});
        title = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess",context), new String[]{task});

        req.setAttribute("GeneralMsg.MsgTitle", title);
        req.setAttribute("GeneralMsg.MsgBody", body);
        req.setAttribute("GeneralMsg.Mode", "success");

    }

}
