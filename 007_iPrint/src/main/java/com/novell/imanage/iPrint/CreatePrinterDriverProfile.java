/*
 * Drives a three-step web wizard that creates a driver profile object on a print manager, with one
 * step per call of execute, chosen by the nextState request parameter. The initialState step
 * checks rights and the server version, resolves the broker, and publishes the profiles and
 * drivers for the chosen OS as select lists whose values are array indexes. The
 * setManagerAttributes step resolves the selected index to a driver or an existing profile, writes
 * the hidden printer agent attributes through DriverProfileWrapper, and records the new profile id
 * and key name. The createDriverProfile step posts the submitted settings as the new object. Later
 * steps read fields filled by earlier ones, so the steps must run in that order on the same
 * instance.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.iPrint.StringList;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;

import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class CreatePrinterDriverProfile extends Task
{
	/**
	 * Some of these names are read from the submitted form and also set back as request attributes
	 * so the next page can show them.
	 */
	private final String CREATE_DRIVER_HTML_BROKER_NAME = "BrokerName";	
	private final String CREATE_DRIVER_HTML_CREATE_OPTION = "CreateOption";
	private final String CREATE_DRIVER_HTML_DRIVER_SELECT = "DriverSelect";		
	private final String CREATE_DRIVER_HTML_DRIVER_SETTING = "driverSetting";
	private final String CREATE_DRIVER_HTML_PROFILE_NAME = "DriverProfileName";
	private final String CREATE_DRIVER_HTML_PROFILE_SELECT = "DriverProfileSelect";
	private final String CREATE_DRIVER_HTML_OS_NAME = "OSPlatform";
	
	/**
	 * Both are replaced on every execute call, since each step arrives as a new request.
	 */
	TaskContext context;
	HttpServletRequest req;
	/**
	 * Created only in the initialState step; the later steps assume it already exists.
	 */
	DriverProfileWrapper driverProfileWrap;
	
	String brokerDN;
	String driverProfileName;
	/**
	 * Set together with profileId in the setManagerAttributes step and written as the key name
	 * attribute of the new profile.
	 */
	String driverKeyName;
	
	/**
	 * Kept between steps because the pages submit array indexes, which setManagerAttributes
	 * resolves against these same arrays.
	 */
	PrinterDriverInfo[] drivers;
	DriverProfile[] driverProfiles;
	
	DriverProfileId profileId;
	ResourceOSType osType;
	
	public boolean execute(TaskContext _context, Properties parms)
	{
		context = _context;
		
		req = context.getRequest();
		String nextState = req.getParameter("nextState");

		// The step name is compared without regard to case; an unrecognised name falls through to
		// the final branch and returns false.
		if (nextState.equalsIgnoreCase("initialState"))
		{
			driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Create");
			
			try 
			{
				//Verify manager check rights
				driverProfileWrap.verifyManagerCheckRights(context);
				
				//get os type for enterable select
				String strOSType = req.getParameter(CREATE_DRIVER_HTML_OS_NAME);
				// A non-numeric OSPlatform value throws NumberFormatException here, which the
				// catch below reports through processManagerException.
				Integer iOSType = new Integer(strOSType);
				this.osType = new ResourceOSType(iOSType);
				driverProfileWrap.setOSNameInRequest(context, osType);
				
				//get the server version and broker
				if (!driverProfileWrap.checkServerVersion(context))
				{
					//version failure message already set 
					return false;
				}
				// Kept on the instance so the later steps can put the broker name back into their
				// requests.
				this.brokerDN = driverProfileWrap.getBrokerDN();
				req.setAttribute(CREATE_DRIVER_HTML_BROKER_NAME, brokerDN);
				
				//get all current profiles for this platform
				setProfileNamesForOS();
			}
			catch(Exception e)
			{
				driverProfileWrap.processManagerException(context, e);
				return false;
			}

			//get all the drivers for the MOD
			return populateDrivers();
		}
		else if (nextState.equalsIgnoreCase("setManagerAttributes"))
		{
			//get all the information set from firstpage
			driverProfileWrap.setManagerNameInRequest(req);
			req.setAttribute(CREATE_DRIVER_HTML_BROKER_NAME, brokerDN);
			driverProfileWrap.setOSNameInRequest(context, osType);
			this.driverProfileName = req.getParameter(CREATE_DRIVER_HTML_PROFILE_NAME);
			req.setAttribute(CREATE_DRIVER_HTML_PROFILE_NAME, driverProfileName);
			String strCreateOption = req.getParameter(CREATE_DRIVER_HTML_CREATE_OPTION);
			
			try 
			{
				// The callback URL for the hidden printer agent is set before the manager
				// attributes are written.
				driverProfileWrap.setURLForHiddenPA(req);
				setManagerAttributes(strCreateOption);
				return true;
			}
			catch(Exception e)
			{
				driverProfileWrap.processManagerException(context, e);
				return false;
			}
		}
		else if (nextState.equalsIgnoreCase("createDriverProfile"))
		{
			try 
			{
				// A false result means createDriverProfile has already set its own failure
				// message, so no success text is added.
				if (createDriverProfile())
				{
					success();
					return true;
				}
				else
				{
					return false;
				}
			}
			catch(Exception e)
			{
				driverProfileWrap.processManagerException(context, e);
				return false;
			}		
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * "CreateUseNew" bases the profile on an entry from drivers; any other option value selects an
	 * existing profile instead. Index parse or range errors throw and are reported by execute.
	 */
	private void setManagerAttributes(String strCreateOption) throws NDPSException
	{
		if(strCreateOption.compareToIgnoreCase("CreateUseNew") == 0)
		{
			//get selected driver from driver index string
			String strDriverIndex = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SELECT);
			int iDriverIndex = 0;	
			iDriverIndex = Integer.parseInt(strDriverIndex);
	
			// Example: with three drivers only 0, 1 and 2 pass; 3 or -1 throw NDPSException.
			if (iDriverIndex < 0 || iDriverIndex >= drivers.length)
			{
				throw new NDPSException("Invalid Driver Index Selected");
			}		
			
			//create printer resource information attribute
			String driverPath = drivers[iDriverIndex].getInfFileName();
			// The profile path keeps only the last directory and the file name of the driver's INF
			// path.
			String profilePath = driverProfileWrap.getProfileInfPathFromDriverPath(driverPath);
			ResourcePrinterId pRPID = new ResourcePrinterId(osType, 
															drivers[iDriverIndex].getName(), 
															drivers[iDriverIndex].getMfrName(),
															drivers[iDriverIndex].getInfFileName());
	
			//create profile id
			profileId = new DriverProfileId(osType, profilePath, driverProfileName);
	
			//Set manager Attrs
			driverProfileWrap.setHiddenPAAttrs(pRPID, null);
			driverKeyName = drivers[iDriverIndex].getName();
		}
		else
		{
			//use an existing profile, selected by its index in DriverProfileSelect
			setHiddenPAAttrsForExistingProfile();
		}	
	}
	
	/**
	 * Builds the attributes of the new profile object (settings data, driver key name, creation
	 * time) and creates it on the manager under the profileId prepared in the previous step.
	 * Returns false without creating anything when no driver settings were submitted.
	 */
	private boolean createDriverProfile() throws NDPSException
	{
		//set objident value
		ObjIdent_DriverProfileId oiDPId = new ObjIdent_DriverProfileId(profileId);
		Attributes attrSet = new BasicAttributes();
		
		//set profile data
		Attribute profileDataAttr = new BasicAttribute(Oid.NDPS_ATT_DRIVER_PROFILE_DATA.getString());	
		String strDriverSetting = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SETTING);	
		// An empty driverSetting sets a generic failure instead of creating a profile with no
		// settings data.
		if (strDriverSetting.length() == 0)
		{
			driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.GenericError");
			return false;
		}	
		byte[] profileData = eMFrameUtils.hexStringToByteArray(strDriverSetting);	
		profileDataAttr.add(profileData);
		attrSet.put(profileDataAttr);
		
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------Creating driver profile---------");
			System.out.println("\tOS type: " + oiDPId.getOSType());
			System.out.println("\tDriver Name: " + oiDPId.getDriverName());	
			System.out.println("\tProfile: " + oiDPId.getProfileName());
			System.out.println("\tData length: " + strDriverSetting.length());
		}
	
		//set driver keyname
		Attribute keyNameAttr = new BasicAttribute(Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME.getString());
		keyNameAttr.add(driverKeyName);
		attrSet.put(keyNameAttr);
		
		//set time
		Attribute timeAttr = new BasicAttribute(Oid.NDPS_ATT_DRIVER_PROFILE_TIME.getString());
		// Seconds since the epoch, narrowed to int for the time attribute; for example 5000 ms
		// becomes 5.
		long currentTime = System.currentTimeMillis()/1000;

		timeAttr.add(new Integer((int) currentTime));
		attrSet.put(timeAttr);
		
		//Create profile
		driverProfileWrap.getManager().createMODObject(Oid.NDPS_OC_DRIVER_PROFILE, oiDPId, false, attrSet);
		return true;
	}
	
	/**
	 * Fetches the drivers for the chosen OS from the broker through ProfileManagerRMS and
	 * publishes their names as a select list. A null or empty result sets a localized failure
	 * naming the broker and the OS instead. Returns false on any failure, with exceptions reported
	 * by the broker-profile handler.
	 */
	private boolean populateDrivers()
	{
		ProfileManagerRMS rms = new ProfileManagerRMS(driverProfileWrap, brokerDN);
		try
		{
			//Get drivers only 
			drivers = rms.getDrivers(osType, false);
			StringList driverSelect = new StringList();
			
			if(drivers == null || drivers.length == 0)
			{		
				//no drivers found
				String noInstDriver = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.NoDrivers", context);
				String desktopOS = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.DesktopOS", context);
				String errorMsg = eMFrameUtils.formatMessage(noInstDriver, new String[] {brokerDN, desktopOS.toLowerCase()});
				driverProfileWrap.setResultStringsFailure(context, errorMsg);
				return false;
			}
			
			for (int i = 0; i < drivers.length; i++) 
			{
				// Option value i is the index into drivers, which setManagerAttributes parses
				// back.
				driverSelect.add(drivers[i].getName(), String.valueOf(i), context);	
			}
	
			req.setAttribute("drivers", driverSelect.getList(context));
	
		}
		catch(Exception exc)
		{
			rms.processBrokerProfileException(context, exc);
			return false;
		}
		return true;
	}
	
	/**
	 * Copies the selected existing profile's key name, driver path and OS type into the hidden
	 * printer agent attributes along with its profile id. It then prepares the new profile id from
	 * the same driver path and the newly entered name.
	 */
	private void setHiddenPAAttrsForExistingProfile() throws NDPSException
	{
		//the parameter is the index of the profile in the profile array
		String strProfileIndex = req.getParameter(CREATE_DRIVER_HTML_PROFILE_SELECT);
		int iProfileIndex = 0;
		iProfileIndex = Integer.parseInt(strProfileIndex);
			
		// Same range rule as for the driver index: only 0 through driverProfiles.length - 1 are
		// accepted.
		if(iProfileIndex < 0 || iProfileIndex >= driverProfiles.length)
		{
			throw new NDPSException("Invalid Driver Index Selected");
		}
		
		//The hidden PA data is almost exactly like what is in the profile
		//create printer resource information attribute
		ResourcePrinterId pRPID = new ResourcePrinterId(driverProfiles[iProfileIndex].getKeyName(), 
														"", 
														driverProfiles[iProfileIndex].getDriverPath(),
														driverProfiles[iProfileIndex].getOSType());

		//Set manager Attrs
		driverProfileWrap.setHiddenPAAttrs(pRPID, driverProfiles[iProfileIndex].getProfileId());
		
		//Needs the same info for the actual profile creation
		profileId = new DriverProfileId(osType, 
				driverProfiles[iProfileIndex].getDriverPath(), 
				driverProfileName);
		driverKeyName = driverProfiles[iProfileIndex].getKeyName();
	}
	
	/**
	 * Loads the profiles for the selected OS without their settings data and publishes their names
	 * as a select list. Option values are indexes into driverProfiles, which the wrapper has
	 * already sorted by name.
	 */
	private void setProfileNamesForOS() throws NDPSException, NamingException
	{
		driverProfiles = driverProfileWrap.getProfiles(true, osType.getType(), false); // Filter by osType, do not get data
		StringList driverProfileSelectList = new StringList();

		for (int i = 0; i < driverProfiles.length; i++) 
		{
			driverProfileSelectList.add(driverProfiles[i].getProfileName(), String.valueOf(i), context);	
		}

		req.setAttribute("driverProfiles", driverProfileSelectList.getList(context));
	}
	
	private void success()
	{
		String operation = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.Create", context);
		String title = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
		title = eMFrameUtils.formatMessage(title, new String[] {operation});

		String body = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.WasCreated", context);
		// The profile name is HTML-escaped because it comes from a request parameter and is
		// inserted into the message body.
		body = eMFrameUtils.formatMessage(body, new String[] {CreatePrinter.escapeHtml(driverProfileName)});

		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", body);
		req.setAttribute("GeneralMsg.Mode", "success"); 
	}
}
