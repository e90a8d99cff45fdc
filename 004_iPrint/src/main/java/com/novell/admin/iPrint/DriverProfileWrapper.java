package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintException;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Page-side helper for driver profiles and the hidden printer. It caches the profile list and the
 * driver store DN after the first successful fetch, so one instance reflects one manager's data.
 */
public class DriverProfileWrapper extends ManagerTaskWrapper {
	
	/** iPrint-driver-profile-hiddenPA */
	private final String HIDDEN_PA_NAME = "iPrint-driver-profile-hiddenPA";
	
	/** Request attribute name for the OS name */
	private final String DRIVER_OS_HTML_NAME = "OSName";
		
	/** Store array of driver profiles */
	private DriverProfile[] driverProfiles = null;
	
	/** Driver Store DN */
	private String driverStoreDN = null;
	
	/**
	 * @param c
	 * @param NDAPAttribute
	 */
	public DriverProfileWrapper(TaskContext c, String NDAPAttribute) {
		super(c, NDAPAttribute);
	}
	 
	/**
	 * @param c
	 * @param NDAPAttribute
	 * @param displayName
	 */
	public DriverProfileWrapper(TaskContext c, String NDAPAttribute, String displayName) {
		super(c, NDAPAttribute, displayName);
	}
	
	/**
	 * @param manager 
	 * 
	 */
	public DriverProfileWrapper(PrintManager manager) {
		super(manager);
	}
	
	/**
	 * Set the OS name for the type in the request
	 * @param c
	 * @param type
	 */
	public void setOSNameInRequest (TaskContext c, ResourceOSType type) {
		// The attribute is set even when the lookup yields null, which leaves OSName null for OS
		// ids not listed below.
		c.getRequest().setAttribute(DRIVER_OS_HTML_NAME, 
				getOSNameFromOSType (c, type ));
	}

	/**
	 * Return the name for the corresponding OS
	 * @param c
	 * @param type
	 * @return OS Name
	 */
	public String getOSNameFromOSType(TaskContext c, 
			ResourceOSType type) 
	{
		String name = null;
		
		// Only the ids with a branch here get a localized name. Any other id returns null, so
		// callers must allow for a missing name.
		int OSID = type.getType();
		
		if (OSID == 3)
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Linux", 
					c);
		}
		else if (OSID == 2)
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.W95", 
					c);
		}
		else if (OSID == 7)
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.NT4", 
					c);
		}
		else if (OSID == 8)
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.W2000", 
					c);
		}
		else if (OSID == 10)
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.XP", 
					c);
		}
		else if (OSID == 11)	
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Vista32", 
					c);
		}
		else if (OSID == 12)	
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Vista64", 
					c);
		}
		else if (OSID == 30)	
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Win7_32", 
					c);
		}
		else if (OSID == 31)	
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Win7_64", 
					c);
		}
		else if (OSID == 33)	
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Win8_32", 
					c);
		}
		else if (OSID == 34)	
		{
			name = eMFrameUtils.getLocalizedString(
					"iPrintXResources", 
					"iPrint.Win8_64", 
					c);
		}

		return name;
	}
	
	/** 
	 * Add resource printer, driver parameters and profile to hidden printer's attributes.<br>
	 * Without a profile the profile attributes are cleared
	 * The calling function needs to refresh the printer attributes afterwards
	 * @param resp
	 * @param dp
	 * @throws iPrintException
	 */	
	public void setHiddenPAAttrs(ResourcePrinterId resp, DriverProfileId dp) throws iPrintException
	{
		setHiddenPAAttrs(resp, dp, null);
	}
	
	
	/** 
	 * Add resource printer, driver parameters and profile to hidden printer's attributes.<br>
	 * Without a profile the profile attributes are cleared, without a gateway command it is cleared
	 * The calling function needs to refresh the printer attributes afterwards
	 * @param resp
	 * @param dp
	 * @param gatewayCommand
	 * @throws iPrintException
	 */	
	public void setHiddenPAAttrs(ResourcePrinterId resp, DriverProfileId dp, String gatewayCommand) throws iPrintException
	{		
		// Every id is put at most once. A value-less attribute stands for "clear this on the
		// hidden printer", per the contract above.
		BasicAttributes attrs = new BasicAttributes();
			
		//Temporary printer's driver attributes (DB)
		
		//OS name
		BasicAttribute ba = new BasicAttribute(
				AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(), 
				resp.getResourceOS().getName());
		attrs.put(ba);				
		
		//CPU
		ba = new BasicAttribute(
				AttrId.RESOURCE_DRIVER_CPU.getId(), 
				resp.getResourceOS().getCpu());
		attrs.put(ba);
			
		//Resource Filename
		ba = new BasicAttribute(
				AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(), 
				resp.getDriverName());
		attrs.put(ba);
		
		//URL		
		ba = new BasicAttribute(
				AttrId.RESOURCE_URI.getId(), 
				resp.getResourceURI());
		attrs.put(ba);
		
		//Gateway load string
		if (gatewayCommand != null)
		{
			ba = new BasicAttribute(
					AttrId.GATEWAY_COMMAND.getId(), 
					gatewayCommand);
		}
		//Clear it if no gateway exists
		else
		{
			// A value-less attribute is put rather than skipped, so a gateway command from an
			// earlier call does not stay on the hidden printer.
			ba = new BasicAttribute(
					AttrId.GATEWAY_COMMAND.getId()); 
		}
		attrs.put(ba);	
			
		//Hidden printer's profile attributes (DA)
		
		//If a profile is given, add the profile attributes
		if (dp != null)
		{
			//OS Name
			ba = new BasicAttribute(
			AttrId.PROFILE_OS.getId(), 
			dp.getResourceOS().getName());
			attrs.put(ba);
			
			//Profile name
			ba = new BasicAttribute(
			AttrId.PROFILE_NAME.getId(), 
			dp.getProfileName());
			attrs.put(ba);
			
			//URL		
			ba = new BasicAttribute(
					AttrId.PROFILE_DRIVER_URI.getId(), 
					dp.getResourceURI());
			attrs.put(ba);
			
			//CPU
			ba = new BasicAttribute(
					AttrId.PROFILE_CPU.getId(), 
					dp.getResourceOS().getCpu());
			attrs.put(ba);
		}
		else
		{
			//Otherwise remove the profile attributes
			
			// OS 
			ba = new BasicAttribute(
					AttrId.PROFILE_OS.getId());
			attrs.put(ba);
			
			//Profile name
			ba = new BasicAttribute(
					AttrId.PROFILE_NAME.getId());
			attrs.put(ba);
			
			//URL
			ba = new BasicAttribute(
					AttrId.PROFILE_DRIVER_URI.getId());
			attrs.put(ba);
			
			//CPU
			ba = new BasicAttribute(
					AttrId.PROFILE_CPU.getId());
			attrs.put(ba);
		}
		
		if (D.isDebugEnabled())
		{
			System.out.println ("\n--------------Setting Temp Printer Attributes-----------------");
			System.out.println("Printer Resource Printer ID Attribute");
			System.out.println("\tOS name: " + resp.getResourceOS().getName());
			System.out.println("\tDriver name (CF name): " + resp.getDriverName ());
			System.out.println("\tURI: " + resp.getResourceURI ());
			System.out.println("\tGateway Load String: " + gatewayCommand);
			
			if (dp != null)
			{
				//Hidden	
				System.out.println("Printer Driver Profile Attribute");
				System.out.println("\tProfile name: " + dp.getProfileName());
				System.out.println("\tResource URI: " + dp.getResourceURI ());
				System.out.println("\tOS name: " + dp.getResourceOS().getName());
			}
			else
			{
				System.out.println("Printer Driver Profile Attribute is null - Removing 3 attributes");
			}
		}
			
		//Modify the temporary printer attributes 
		getManager().modifyHiddenPAAttrs(attrs);		
	}

	/**
	 *  Get and return the array of DriverProfiles for an OS, cached after the first call
	 * 
	 * @param refreshProfiles  refresh flag passed to the manager
	 * @param type  ResourceOSType of the drivers
	 * @return DriverProfile[] array of driver profiles
	 * @throws iPrintException
	 */
	public DriverProfile[] getProfiles(boolean refreshProfiles, ResourceOSType type) throws iPrintException {
		// The cache ignores later arguments. Once filled, every call returns the same array
		// whatever refreshProfiles or type are passed. A null result from the manager is fetched
		// again on the next call.
		if (driverProfiles == null) 
		{
			driverProfiles = 
				getManager().getDriverProfiles(
						refreshProfiles, 
						type);
		}
		return driverProfiles;
	}
	

	/**
	 * Return particular index of list
	 * @param loc
	 * @return DriverProfile at location
	 */
	public DriverProfile getProfile(int loc) 
	{
		// getProfiles must have filled the cache first. Otherwise this throws
		// NullPointerException, and an out-of-range loc throws ArrayIndexOutOfBoundsException.
		return driverProfiles[loc];
	}
	
	/**
	 * Set the URL of the hidden printer in the request
	 * 
	 * @param request
	 * @throws iPrintException
	 */
	public void setURLForHiddenPA(HttpServletRequest request) throws iPrintException 
	{
		StringBuffer sb = new StringBuffer();
		sb.append ( "ipp://" );
		sb.append (getManager().getAddress());
		sb.append ("/ipp/");
		sb.append (HIDDEN_PA_NAME);
		
		request.setAttribute(
				"networkURL",
				sb.toString());	
	}	
	
	/** 
	 * Fill the ldap DN, password and tree name for task execution
	 * @param request
	 * @throws iPrintException
	 */
	public void setUserInfo(HttpServletRequest request) throws iPrintException
	{
		IPPCredential cred = getManager().getCredential();
		
		//LDAP userDN and pass
		
		request.setAttribute("ldapUserDN", cred.getLdapUserDN());		
	
		request.setAttribute("userPassword", cred.getUserPassword());
		
		//Tree name
		
		request.setAttribute("treeName", cred.getTreeName());
	}
	
	/**
	 * Get and return the driver store DN associated with this manager
	 * 
	 * @return driverStoreDN stored in DN format
	 * @throws iPrintException
	 */
	public String getDriverStoreDN () throws iPrintException
	{
		// Fetched once per instance. A later change to the manager's driver store DN is not seen
		// through this wrapper.
		if (driverStoreDN == null)
		{
			driverStoreDN = 
				getManager().getManagerDriverStoreDN();
		}
		return driverStoreDN;
	}	
}
