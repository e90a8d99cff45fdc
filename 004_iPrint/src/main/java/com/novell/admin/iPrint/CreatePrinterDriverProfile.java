/*
 * Runs the three steps of creating a driver profile for a desktop OS, with the request parameter
 * "nextState" choosing the step. "initialState" checks rights and puts the OS's drivers and
 * existing profiles into the request. "setManagerAttributes" reads the profile name and create
 * option, can read the chosen printer's model and gateway string, and fills the hidden
 * printer-agent attributes. "createDriverProfile" decodes the posted settings and asks the manager
 * to create the profile. The later steps read fields that only the earlier steps set (driverStore,
 * osType, drivers, driverProfiles, then profileId and driverName), so those steps must have run
 * first on this object.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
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

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

public class CreatePrinterDriverProfile extends Task
{
	private final String CREATE_DRIVER_HTML_DSTORE_NAME = "DriverStoreName";
	private final String CREATE_DRIVER_HTML_CREATE_OPTION = "CreateOption";
	private final String CREATE_DRIVER_HTML_DRIVER_SELECT = "DriverSelect";
	private final String CREATE_DRIVER_HTML_DRIVER_SETTING = "driverSetting";
	private final String CREATE_DRIVER_HTML_PROFILE_NAME = "DriverProfileName";
	private final String CREATE_DRIVER_HTML_PROFILE_SELECT = "DriverProfileSelect";
	private final String CREATE_DRIVER_HTML_OS_NAME = "OSPlatform";
	private final String CREATE_DRIVER_HTML_REQUIRES_PRINTER = "RequiresPrinter";
	private final String CREATE_DRIVER_HTML_PROFILE_PRN_NAME = "ProfilePrinterDN";

	TaskContext context;
	HttpServletRequest req;
	DriverProfileWrapper driverProfileWrap;
	ProfileManagerDStore driverStore;
	String driverProfileName;
	String driverName;
	/**
	 * Filled in the first step; the numeric "DriverSelect" value posted later is an index into
	 * this array.
	 */
	ResourcePrinterId[] drivers;
	/**
	 * Profiles for osType from the first step; "DriverProfileSelect" is an index into this array.
	 */
	DriverProfile driverProfiles[];
	DriverProfileId profileId;
	ResourceOSType osType;
	String profilePrinterDN;
	String requiresPrinter;
	/**
	 * printerModel and gwLoadString stay null unless verifyPrinterAndGetAttrs ran in the second
	 * step.
	 */
	String printerModel;
	String gwLoadString;


	public CreatePrinterDriverProfile()
	{
		super();
	}


	/**
	 * Returns true only when the requested step succeeded; failures are put into the request as
	 * messages rather than thrown.
	 */
	public boolean execute(TaskContext p_context, Properties p)
	{
		String nextState;
		
		context = p_context;
        	req = p_context.getRequest();
        	
        	nextState = req.getParameter("nextState");
		
		// "nextState" must be present, because a null value would throw here before any step runs.
		if (nextState.equalsIgnoreCase ("initialState"))
		{
			driverProfileWrap = new DriverProfileWrapper(p_context, "DriverProfile.Create");
			try 
            {			              

				// Rights are checked before the store is touched, and any failure goes to the
				// catch, which reports it through processManagerException.
				driverProfileWrap.verifyManagerCheckRights(p_context);
				
				driverStore = new ProfileManagerDStore(driverProfileWrap);

				String osNameParam = req.getParameter(CREATE_DRIVER_HTML_OS_NAME);
				// OSPlatform must be a decimal integer, and a non-numeric value throws
				// NumberFormatException, which the catch reports.
				Integer osNameInt = new Integer(osNameParam);
				osType = new ResourceOSType(osNameInt.intValue());
				driverProfileWrap.setOSNameInRequest(p_context, osType);

				req.setAttribute(CREATE_DRIVER_HTML_DSTORE_NAME,driverStore.getDriverStoreDN());
				
				setProfileNamesForOS();
				
				// The step succeeds only if the OS has at least one driver.
				return(populateDrivers());
			} 
			catch (Exception ce) 
			{
				driverProfileWrap.processManagerException(p_context,ce);				
				return false;
			}
		}
		else if (nextState.equalsIgnoreCase ("setManagerAttributes"))
		{
			String createOptionStr;

			// This is a new request, so the store name and OS are set again from the fields saved
			// in the first step.
			driverProfileWrap.setManagerNameInRequest(req);
			req.setAttribute(CREATE_DRIVER_HTML_DSTORE_NAME,
					driverStore.getDriverStoreDN());
			driverProfileWrap.setOSNameInRequest(p_context, osType);
			
			driverProfileName = req.getParameter(CREATE_DRIVER_HTML_PROFILE_NAME);
			req.setAttribute(CREATE_DRIVER_HTML_PROFILE_NAME, driverProfileName);
			createOptionStr = req.getParameter(CREATE_DRIVER_HTML_CREATE_OPTION);
			requiresPrinter = req.getParameter(CREATE_DRIVER_HTML_REQUIRES_PRINTER);
			profilePrinterDN = req.getParameter(CREATE_DRIVER_HTML_PROFILE_PRN_NAME);
			
			try 
            { 
				// Printer attributes are read only when RequiresPrinter is "0" and a printer DN
				// was posted.
				if (requiresPrinter != null && requiresPrinter.equals("0") && profilePrinterDN!=null)
				   verifyPrinterAndGetAttrs();
				
				if (createOptionStr.compareToIgnoreCase("CreateUseExisting")==0)
				{
					int profileSelect = Integer.parseInt(req.getParameter(CREATE_DRIVER_HTML_PROFILE_SELECT));
					String profilePrinterModel = null;
					// An out-of-range index leaves the model null, so the mismatch check below is
					// skipped.
					if(profileSelect >= 0 && profileSelect < driverProfiles.length)
						profilePrinterModel = driverProfiles[profileSelect].getPrinterModel();
					
					if(profilePrinterDN != null && profilePrinterDN.length () != 0)
					{
						// A mismatch is only flagged for the page and is not an error. For
						// example, a profile model "A" and a printer model "B" set
						// PrinterModelMismatch to "1".
						if(profilePrinterModel != null && !profilePrinterModel.equals(printerModel))
						{
							req.setAttribute("PrinterModelMismatch", "1");
							req.setAttribute("ProfilePrinterModel", profilePrinterModel);
							req.setAttribute("ProfilePrinterName", profilePrinterDN);
							req.setAttribute("PrinterModel",printerModel);
						}
					}
					else
					{
						// With no printer given, a profile that has a model only causes a console
						// warning.
						if(profilePrinterModel != null && profilePrinterModel.length() != 0)
						{
							System.out.println("Warning: Existing Profile's Printer Model is not null and no PA has been provided for create profile.");
						}
					}
				}
				
				driverProfileWrap.setURLForHiddenPA (req);
				
				// Sets profileId and driverName, which createDriverProfile relies on in the next
				// step.
				setHiddenPAAttrs(createOptionStr);

				return true;
			} 
			catch (Exception ce) 
			{
				driverProfileWrap.processManagerException(p_context,ce);
				return false;
			}
		}
		else if (nextState.equalsIgnoreCase ("createDriverProfile"))
		{
			try 
			{ 
				if(!createDriverProfile())
					return false;
				
				success();		
				return true;
			} 
			catch (Exception ce) 
			{
				driverProfileWrap.processManagerException(p_context,ce);
				return false;
			}
		}
		return false;
	}


	/**
	 * "CreateUseNew" (ignoring case) builds the profile from a chosen driver; every other option
	 * is treated as reusing an existing profile.
	 */
	private void setHiddenPAAttrs(String createOptionStr) throws iPrintException 
	{
		if(createOptionStr.compareToIgnoreCase("CreateUseNew")==0)
		{
			ResourcePrinterId driver = null;
			int driverSelect = Integer.parseInt(req.getParameter(CREATE_DRIVER_HTML_DRIVER_SELECT));
			
			if(driverSelect < 0 || driverSelect >= drivers.length)
				throw new iPrintException("Invalid Driver Index Selected");
			
			driver = drivers[driverSelect];
			// The new id combines the OS, the driver's URI and the newly entered name.
			profileId = new DriverProfileId(osType, driver.getResourceURI(),
							       			driverProfileName);
			// Passes no profile id because there is no existing profile to base this one on.
			driverProfileWrap.setHiddenPAAttrs(driver, null, gwLoadString);
			driverName = driver.getDriverName();
		}
		else
		{
			setHiddenPAAttrsForExistingProfile();
		}
	}


	private boolean createDriverProfile() throws iPrintException 
	{
		// driverSetting must be present; an empty value reports a generic error and returns false,
		// so execute skips success().
		String driverSetting = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SETTING);
		if(driverSetting.length () == 0)
		{
			driverProfileWrap.setFailureWithBodyKey(context,"DriverProfile.GenericError");
			
			return false;
		}
		
		byte[] data = eMFrameUtils.hexStringToByteArray(driverSetting);
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------Creating driver profile---------");
			System.out.println("\tOS name: " + profileId.getResourceOS().getName());
			System.out.println("\tDriver URI: " + profileId.getResourceURI());
			System.out.println("\tProfile: " + profileId.getProfileName());
			System.out.println("\tData length: " + data.length);
			System.out.println("\tProfile Printer Model: " + printerModel);
		}
		// The data type is the current time in whole seconds; for example, 5999 ms becomes 5.
		long dataType = System.currentTimeMillis()/1000;
		driverProfileWrap.getManager().createProfile(profileId, driverName, 
							     				 data, data.length, dataType, printerModel);
		return true;
	}


	/**
	 * Each non-null driver name is listed with its array index as its value, so a posted
	 * DriverSelect maps straight back into drivers. Skipping null names does not shift the other
	 * indexes.
	 */
	private boolean populateDrivers() throws iPrintException 
	{
		drivers = (ResourcePrinterId[])driverStore.getPrinterDrivers(osType, 
								     				   true);
		StringList stringList = new StringList();
		
		if ((drivers != null) && (drivers.length != 0))
		{
			for(int i=0; i<drivers.length; i++) 
			{					
				String prnName = drivers[i].getDriverName();
				if (D.isDebugEnabled())
					System.out.println("Driver Name: " + prnName);
				if(prnName != null)
				{
					stringList.add(prnName, new Integer(i).toString(),
							context);
				}
			}
			req.setAttribute("drivers", stringList.getList(context));
			
			return true;
			
		} 
		else 
		{
			// A null or empty driver list builds a localized failure message from the store DN and
			// the lower-cased OS label, and returns false.
			String message = eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.NoDriversForOS", context);
    		String os = eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.DesktopOS", context);		
    		message = eMFrameUtils.formatMessage(message, new String[] { driverStore.getDriverStoreDN(), os.toLowerCase() });
			
			driverProfileWrap.setResultStringsFailure (context, message);
								
			return false;
		}
	}


	/**
	 * Returns the attribute's first value as a String, or null when the attribute is absent or
	 * empty, or when reading it throws NamingException.
	 */
	public String getStringAttribute(Attributes attrs, AttrId attributeID)
	{
		String value = null;

		Attribute attr = attrs.get(attributeID.getId());
		if(attr != null && attr.size() > 0)
		{
			try
			{
				value = (String)attr.get();
			} 
			catch(NamingException ex) 
			{
			}
		}
		return value;
	}


	/**
	 * Rebuilds the driver id from the selected profile and passes that profile's id on. The new
	 * profileId keeps its OS and driver URI but takes the new name.
	 */
	private void setHiddenPAAttrsForExistingProfile() throws iPrintException 
	{
		int profileSelect = Integer.parseInt(req.getParameter(CREATE_DRIVER_HTML_PROFILE_SELECT));
		ResourceOSType os;
		String driverURI;
		ResourcePrinterId driver = null;
	
		if(profileSelect >= 0 && profileSelect < driverProfiles.length)
		{
			os = driverProfiles[profileSelect].getResourceOS();
			driverURI = driverProfiles[profileSelect].getResourceURI();
			driverName = driverProfiles[profileSelect].getDriverName();
			driver = new ResourcePrinterId(os, driverURI, driverName);
			driverProfileWrap.setHiddenPAAttrs(driver, driverProfiles[profileSelect].getProfileId(),
					gwLoadString);
			profileId = new DriverProfileId(os, driverURI, driverProfileName);
		}
		else
		{
			throw new iPrintException("Invalid Driver Index Selected");
		}
	}


	/**
	 * Builds the profile select list, with indexes as values, and a parallel list of quoted models
	 * in the same order. For example, models "X", none and "Y" give "X","","Y" once the trailing
	 * comma is cut.
	 */
	private void setProfileNamesForOS() throws iPrintException
	{
		driverProfiles = driverProfileWrap.getProfiles(true, osType);
		
		StringList profileList = new StringList();
		StringBuffer profileModelList = new StringBuffer("");

		for (int i=0; i < driverProfiles.length; i++)
		{
			profileList.add(driverProfiles[i].getProfileName(),
					       					String.valueOf(i), context);
			
			if(driverProfiles[i].getPrinterModel() != null && driverProfiles[i].getPrinterModel().length() != 0)
			{
				profileModelList.append("\"" + driverProfiles[i].getPrinterModel() + "\",");
			}
			else
			{
				profileModelList.append("\"\",");
			}
		}

		if (profileList != null)
		{
			req.setAttribute("driverProfiles", profileList.getList(context));  
		}
		// The model list is non-empty only when there is at least one profile; with none,
		// driverProfileModels is not set.
		if (profileModelList != null && profileModelList.length() > 0)
		{
			req.setAttribute("driverProfileModels",
					profileModelList.substring(0, profileModelList.length()-1));  
		}
	}


	/**
	 * Fills the general message page, HTML-encoding the profile name before it is placed in the
	 * body.
	 */
	private void success()
	{
		String op = 
			eMFrameUtils.getLocalizedString("iPrintXResources", 
							"DriverProfile.Create", 
							context);
		String result = 
			eMFrameUtils.getLocalizedString("iPrintXResources", 
							"iPrint.RequestSuccess", 
							context);
		result = eMFrameUtils.formatMessage(result, new String[] {op});
		
		String wasCreated = 
			eMFrameUtils.getLocalizedString("iPrintXResources", 
							"DriverProfile.WasCreated",
							context);
		wasCreated = 
			eMFrameUtils.formatMessage(wasCreated, 
						   new String[] {iPrintUtil.htmlEncode(driverProfileName)});
						   
		req.setAttribute("GeneralMsg.MsgTitle", result);
		req.setAttribute("GeneralMsg.MsgBody", wasCreated);
		req.setAttribute("GeneralMsg.Mode", "success");
	}


	/**
	 * Looks up the printer agent by the posted DN and verifies it, keeping its model and gateway
	 * command for the hidden attributes and for createProfile.
	 */
	private void verifyPrinterAndGetAttrs() throws Exception
	{
		PrinterAgentWrapper printerAgentWrap = PrinterAgentWrapper.getPrinterAgentWrapper(profilePrinterDN, context);
		iPrintAttrSetUtil attrSet = printerAgentWrap.verifyPrinterAndGetAttrs(context);
	    printerModel = attrSet.getAttributeValueString(AttrId.PRINTER_MODEL);
	    gwLoadString = attrSet.getAttributeValueString(AttrId.GATEWAY_COMMAND);
	}
}
