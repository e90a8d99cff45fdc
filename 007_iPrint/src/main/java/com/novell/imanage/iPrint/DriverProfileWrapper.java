/*
 * Wraps a print manager for the driver profile tasks: it reads OS names, the broker, the server
 * version and the profile objects, and it writes the hidden printer agent attributes. Manager
 * attributes, the broker DN and the profile list are fetched once per instance and then served
 * from fields. The one exception is that the profile list is fetched again when profile data is
 * first requested. getBrokerDN and checkServerVersion share a single attribute fetch, and
 * getProfile only reads the array that getProfiles filled.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.ObjIdent_QualifiedName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class DriverProfileWrapper extends ManagerTaskWrapper 
{
	private final String DRIVER_OS_HTML_NAME = "OSName";
	
	/**
	 * Lowest server version that checkServerVersion accepts, compared as major, then minor, then
	 * revision.
	 */
	private final int MAJOR_SERVER_VERSION = 5;
	private final int MINOR_SERVER_VERSION = 70;
	private final int REVISION_SERVER_VERSION = 2;
	
	/**
	 * Cached profile list, sorted by name; dataIncluded tells whether it holds each profile's
	 * settings data.
	 */
	private DriverProfile[] driverProfiles = null;
	private boolean dataIncluded;
	
	/**
	 * Manager attributes cached by getManagerAttrSet; brokerDN below is cached the same way by
	 * getBrokerDN.
	 */
	private Attributes managerAttrSet = null;
	private String brokerDN = null;
	
	public DriverProfileWrapper(TaskContext context, String role)
	{
		super(context, role);
	}

	public DriverProfileWrapper(NDPSManager manager)
	{
		super(manager);
	}
	
    public DriverProfileWrapper(ObjectEntry parentObjEntry, NDPSObjectFactory objFactory, String manName,
            String serverName)
    {
        super(parentObjEntry, objFactory, manName, serverName);
    }

	public void setOSNameInRequest(TaskContext context, ResourceOSType osType)
	{
		HttpServletRequest request = context.getRequest();
		
		//set osVersion
		request.setAttribute(DRIVER_OS_HTML_NAME, getOSNameFromOSType(context, osType));
	}
	
	/**
	 * Maps the OS type to a localized display name, and any type not listed returns an empty
	 * string. The two last types are read from a different resource bundle than the others.
	 */
	public String getOSNameFromOSType(TaskContext context, ResourceOSType osType)
	{
		String osName = "";	
		int iOSType = osType.getType();
		
		if (iOSType == ResourceOSType.iPRINT_OS_TYPE_WIN95)
			osName = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.W95", context);
		else if (iOSType == ResourceOSType.iPRINT_OS_TYPE_LINUX)
			osName = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Linux", context);
		else if (iOSType == ResourceOSType.iPRINT_OS_TYPE_WINNT4)
			osName = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NT4", context);
		else if (iOSType == ResourceOSType.iPRINT_OS_TYPE_WINNT5)
			osName = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.W2000", context);
		else if (iOSType == ResourceOSType.iPRINT_OS_TYPE_WINNT5_1)
            osName = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.XP", context);
        else if (iOSType == ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_32)
            osName = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Vista32", context);
        else if (iOSType == ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_64)
            osName = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Vista64", context);
        
		return osName;
	}

	/**
	 * Writes the printer resource id, plus the driver profile id when one is given, onto the
	 * manager named by its DN with a leading dot. With a null profile id, the driver profile
	 * attribute is first removed by a separate modifyAttrs call that runs before the main update.
	 */
	public void setHiddenPAAttrs(ResourcePrinterId resPrinterId, DriverProfileId dpId) throws NDPSException
	{
		ObjIdent_QualifiedName oiQNManage = new ObjIdent_QualifiedName("." + getManagerDN(), null);

		Attributes attrSet = new BasicAttributes();
		
        //add the Printer Resource Printer ID Attribute
		Attribute pRPIDAttr = new BasicAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString(), resPrinterId);
		attrSet.put(pRPIDAttr);
		// Prints the manager attributes before the change when debugging is on; the second call
		// after the update shows the result.
		checkPsmAttrs();

        //add the Printer Driver Profile Attribute
        if (dpId != null)
        {
            Attribute profileAttr = new BasicAttribute(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE.getString(), 
                                                                        dpId);
            attrSet.put(profileAttr);
        }
        else
        {
           //no profile given - remove the attribute from the manager
           Attributes modAttrSet = new BasicAttributes();
           Attribute driverProfileAttr = new BasicAttribute(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE.getString());
           modAttrSet.put(driverProfileAttr);
           getManager().modifyAttrs(Oid.NDPS_OC_MANAGER, oiQNManage, 3, modAttrSet);
        }

		if (D.isDebugEnabled())
		{
			System.out.println("\n--------------Setting Manager Attributes-----------------");
			
			System.out.println("Printer Resource Printer ID Attribute");
			System.out.println("\tKey name: " + resPrinterId.getKeyName());
			System.out.println("\tManufacturer name: " + resPrinterId.getMfrName());
			System.out.println("\tINF: " + resPrinterId.getInfFileName());
			System.out.println("\tOS type: " + resPrinterId.getOSType());
			
			if (dpId != null)
			{
				System.out.println("Printer Driver Profile Attribute");
				System.out.println("\tProfile name: " + dpId.getProfileName());
				System.out.println("\tDriver name: " + dpId.getDriverName());		
				System.out.println("\tOS type: " + dpId.getOSType());
			}
			else
				System.out.println("Printer Driver Profile Attribute is null - Removing attribute");
		}

		getManager().modifyAttrs(Oid.NDPS_OC_MANAGER, oiQNManage, 2, attrSet);
		checkPsmAttrs();
	}
	
	/**
	 * Reads every driver profile object from the manager, with or without settings data, and
	 * rebuilds driverProfiles as a name-sorted array of the profiles that pass the optional OS
	 * filter. A missing key name, time or data attribute leaves null, 0 or null in the
	 * DriverProfile. A time value that cannot be read is logged and left at 0.
	 */
	private void getDriverProfiles(boolean filterByOS, int OSType, boolean includeData) 
	   throws NDPSException, NamingException
	{
		MODObjectInfo[] driverProfileInfo;
		Oid[] attriList;
		
		dataIncluded = false; // Initialize
		int index=0;

		if (includeData)
		{
			attriList = new Oid[] { Oid.NDPS_ATT_DRIVER_PROFILE_TIME,
	                          	Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME,
	                          	Oid.NDPS_ATT_DRIVER_PROFILE_DATA };
			dataIncluded = true;
  			driverProfileInfo = getManager().getMODObjects(Oid.NDPS_OC_DRIVER_PROFILE, attriList);
		} else {
			attriList = new Oid[] { Oid.NDPS_ATT_DRIVER_PROFILE_TIME,
		       					  	Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME };
			dataIncluded = false;
			driverProfileInfo = getManager().getMODObjects(Oid.NDPS_OC_DRIVER_PROFILE, attriList);
		}
		
		ArrayList<DriverProfile> profileList = new ArrayList<DriverProfile>();
		String profileName, driverKeyName;
		byte[] profileData;
		int timeValue;

		if (D.isDebugEnabled())
			System.out.println("\n--------------Listing All Profiles-----------------");
     	
		for (int i=0; i < driverProfileInfo.length; i++) 
		{
			// Reset for each profile so that a value from the previous profile cannot carry over
			// to one whose attribute is absent.
			driverKeyName=null;			// reinitialize each time around
			profileData=null;
			timeValue=0;
			
			ObjIdent_DriverProfileId objIDriverProfileId = (ObjIdent_DriverProfileId) driverProfileInfo[i].getId();
			profileName = objIDriverProfileId.getProfileName();
			Attributes profileAttrs = driverProfileInfo[i].getAttributeSet();

			Attribute keyNameAttr = profileAttrs.get(Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME.getString());
			if (keyNameAttr != null)
			{
				driverKeyName = (String) keyNameAttr.get();
			}
			
			Attribute timeAttr = profileAttrs.get(Oid.NDPS_ATT_DRIVER_PROFILE_TIME.getString());
			if (timeAttr != null)
			{
			    try {
			        Integer num = (Integer) timeAttr.get();
			        if (num != null)
			        {
			            timeValue =  num;
			        }
			    } catch (Exception e) {
			        System.out.println("Could not get time value for profile: " + e.toString());
			    }

			}
			
			Attribute profileDataAttr = profileAttrs.get(Oid.NDPS_ATT_DRIVER_PROFILE_DATA.getString());
			if (profileDataAttr != null)
			{
				profileData = (byte[]) profileDataAttr.get();
			}
					
			if (D.isDebugEnabled())
			{
				System.out.println("\nOS Type: " + objIDriverProfileId.getOSType());
				System.out.println("Driver name: " + objIDriverProfileId.getDriverName());
				System.out.println("Profile name: " + profileName);
				System.out.println("Driver key name: " + driverKeyName);
				
				if (profileData != null)
					System.out.println("Profile data length: " + profileData.length);
				
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
				// The time is stored in seconds, so it is multiplied by 1000 for Date; the long
				// cast keeps the product from overflowing int.
				Date date = new Date((long)timeValue*1000);	
				System.out.println("Date: " + df.format(date));
			}
			
			// ensure list is sorted alphabetically by name
			for (index=0; index<profileList.size() &&
				 profileName.compareTo(profileList.get(index).getProfileName()) >= 0; index++);
			
			if(!filterByOS || OSType == objIDriverProfileId.getOSType())
				profileList.add(index, new DriverProfile(objIDriverProfileId, driverKeyName, profileData, timeValue));			
		}
		
		//create the String array for driverProfileSelect
		driverProfiles = new DriverProfile[profileList.size()];
		driverProfiles = profileList.toArray(driverProfiles);
	}

	/**
	 * Loads the profiles on the first call and reloads them only when data is now requested but
	 * was not loaded before. Otherwise the cached array is returned whatever filterByOS and OSType
	 * are passed.
	 */
	public DriverProfile[] getProfiles(boolean filterByOS, int OSType, boolean includeData) 
	   throws NDPSException, NamingException
	{
		if (driverProfiles == null)
			getDriverProfiles( filterByOS,  OSType,  includeData);
		else if (includeData && ! dataIncluded)
			getDriverProfiles( filterByOS,  OSType,  includeData);
						
		return driverProfiles; 
	}
	
	/**
	 * Precondition: getProfiles has filled the cache; the index is not range-checked here.
	 */
	public DriverProfile getProfile(int profileIndex) 
	{	
		return driverProfiles[profileIndex];
	}	
	
	/**
	 * Fetches the primary resource service and server version attributes in one call and keeps
	 * them for the life of the wrapper.
	 */
	private Attributes getManagerAttrSet() throws NDPSException
	{
		if (managerAttrSet == null)
		{
			Oid[] attriList = { Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC, Oid.NDPS_ATT_SERVER_VERSION};
			managerAttrSet = getManager().getAttributeSet(Oid.NDPS_OC_MANAGER, null, attriList);	
		}
		return managerAttrSet;
	}
	
	// Broker DN is taken from the manager's primary resource service attribute
	public String getBrokerDN() throws NDPSException
	{
		if (brokerDN == null)
		{
			Attribute a = getManagerAttrSet().get(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString());
			
			if(a != null && a.size() > 0)
			{
				QualifiedName brokerQN = null;
				try 
				{
					brokerQN = (QualifiedName) a.get();
				}
				catch (NamingException e)
				{
					System.out.println("Naming Exception if getBrokerDN: " + e.toString());
				}
				if (brokerQN != null)
					brokerDN = brokerQN.getName().substring(1);
			}
					
			// Reached when the attribute is absent or empty, or when its value could not be read.
			if (brokerDN == null)
				throw new NDPSException(1114117);
						
			if (D.isDebugEnabled())
			{
				System.out.println("Primary Resource Service for manager " +
						getManagerDN() + ": " + brokerDN);
			}
		}
		
		return brokerDN;
	}
	
	/**
	 * Reads the server version from the cached manager attributes and accepts 5.70.2 or later;
	 * otherwise it sets a localized failure message and returns false. A manager with no version
	 * attribute gets the newer-manager-required message instead.
	 */
	public boolean checkServerVersion(TaskContext context) throws NDPSException, NamingException 
	{
		Attribute a = getManagerAttrSet().get(Oid.NDPS_ATT_SERVER_VERSION.getString());
		if (a != null && a.size() != 0)
		{
			int firmwareVer = 0;
			
			Integer num = (Integer) a.get();
			if (num != null)
				firmwareVer =  num;

			// Major, minor and revision sit in the top three bytes; for example 0x05460200 gives
			// major 5, minor 70 and revision 2, which passes. A null value leaves 0, which fails.
			int major = (firmwareVer & 0xff000000) >> 24;
			int minor = (firmwareVer & 0x00ff0000) >> 16;
			int rev = (firmwareVer & 0x0000ff00) >> 8;
			
			boolean validVersion = false;
			// Example: 5.69.9 fails on minor, 5.70.1 fails on revision, and 5.71.0 and 6.0.0 pass.
			if (major == MAJOR_SERVER_VERSION)
			{
				
				if (minor == MINOR_SERVER_VERSION)
				{
					if (rev >= REVISION_SERVER_VERSION)
					{
						validVersion = true;
					}
				}
				else if (minor > MINOR_SERVER_VERSION)
				{
					validVersion = true;
				}
			}
			else if (major > MAJOR_SERVER_VERSION)
			{
				validVersion = true;
			}
			
			if (!validVersion)
			{
				String currentVersionString = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.CurrentServerVersion", context);
				String requiredVersionString = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.RequiredServerVersion", context);
				String driverProfileString = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.DriverProfiles", context);
				String version6SP2String = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.Version65SP2", context);
				String failureMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.VersionReq", context);
				String formattedFailureMsg = eMFrameUtils.formatMessage(failureMsg, new String[] {driverProfileString, version6SP2String});
				setResultStringsFailure(context, formattedFailureMsg + "<BR>" + 
							currentVersionString + " " + major + "." + minor + "." + rev  + "<BR>" +
							requiredVersionString + " " + MAJOR_SERVER_VERSION + "." + MINOR_SERVER_VERSION + "." + "0" + REVISION_SERVER_VERSION);	
				return false;
			}
			else
			{
				return true;
			}	
		}
		else
		{
			setFailureWithBodyKey(context, "iPrint.NewerManagerRequired");
			return false;
		}
	}
		
	// This is for setting up the hidden printer agent to call back into.
	public void setURLForHiddenPA(HttpServletRequest request) throws SPIException 
	{
		// The suffix appends port 631 and the IPP path of the hidden printer agent to the manager
		// server's address.
		getManagerNSObjectWrapper().setResultWithDNSOrIPAddress(request, false, ":631/ipp/iPrint-driver-profile-hiddenPA");
	}
	
	//set user info for java
	public void setUserInfo(TaskContext context) throws AuthBrokerException
	{
        // Stores the authenticated user's LDAP DN, the second element of the identity array (under
        // userPassword) and the tree name as request attributes.
        AuthenticationBroker auth = context.getAuthenticationBroker();
        HttpServletRequest req = context.getRequest();
        
        String[] authenticationInfo = auth.getIdentity();
        req.setAttribute("ldapUserDN", auth.getAuthLdapName());
        req.setAttribute("userPassword", authenticationInfo[1]);
        req.setAttribute("treeName", managerOEWrap.getTree());    
	}
	
	public String getProfileInfPathFromDriverPath(String driverPath)
	{
		//driverPath is the full path to the driver, with the driver name
		//use lastIndexOf to skip the / in .../ 
		int index = driverPath.lastIndexOf("/",driverPath.lastIndexOf("/")-1) + 1;
		return driverPath.substring(index);
	}
	
	/**
	 * Prints every manager attribute when debugging is on, and otherwise makes no manager call.
	 */
	public void checkPsmAttrs() throws NDPSException
	{
		if (D.isDebugEnabled()) {
			BasicAttributes attrSet = getManager().getAttributeSet(Oid.NDPS_OC_MANAGER, null, null);
			System.out.println("\n--------------------CURRENT MANAGER ATTRIBUTES----------------------");
			NDPSUtil.displayAttrSet(attrSet);
		}
	}
}
