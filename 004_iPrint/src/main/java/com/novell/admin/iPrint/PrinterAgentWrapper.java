/*
 * Wraps one printer directory object and reaches the printer's agent, print manager, driver store
 * and assigned drivers and profiles through it. The constructor builds an IPP credential from the
 * task's authentication broker and creates the PrinterAgent, and every later attribute read or
 * write goes through that agent. The print manager, profile wrapper, DN, driver store and
 * driver/profile lists are fetched lazily and cached in fields, so each is looked up at most once
 * after a successful load. The driver store and both assigned lists are filled together by one
 * attribute fetch, triggered by whichever of their getters is called first. Attribute saves turn a
 * failed modify into an insufficient-rights error when the user is not an operator, and
 * verifyPrinterAndGetAttrs accepts a printer only in an allowed state with a model and a gateway
 * load string.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.NDSObjectUtil;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.PrinterAgent;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.DriverProfileId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Wraps a printer directory object and gives access to its printer agent,
 * print manager, driver store and assigned drivers and profiles.
 */
public class PrinterAgentWrapper extends NSObjectWrapper
{
	/**
	 * Set once in the constructor; getAttributeSet, saveAttributeSet, getPrintManager and the
	 * driver store load all depend on it.
	 */
	private PrinterAgent pa;  // == the printer object
	/**
	 * Filled on the first getPrintManager call and reused afterwards; also feeds the
	 * DriverProfileWrapper.
	 */
	private PrintManager psm = null;  // Printer Service Manager
	/**
	 * Stays null until getDriverStore or one of the assigned-list getters runs the combined load.
	 */
	private DriverStore driverStore = null;
	/**
	 * Created on first use from the cached print manager.
	 */
	private DriverProfileWrapper profileWrap = null;

	/**
	 * Attribute read once in the constructor; its value is kept in paName.
	 */
	private static final String PRINTER_AGENT_NAME = "iPrintPrinterPAName";
	private static final String PRINTER_MANAGER_NAME = "iPrintPrinterManager";

	private String paName;

	/**
	 * Cache for getPrinterDN.
	 */
	private String printerDN = null;

	/**
	 * Null means "not loaded yet"; an empty list means "loaded, but the printer has no values".
	 * The getters rely on this difference to decide whether to reload.
	 */
	private ArrayList assignedDrivers = null;
	private ArrayList assignedProfiles = null;

	/**
	 * PrinterAgentWrapper Constructor
	 *
	 * uses a NSObject
	 *
	 * Creates a PrinterAgent : pa
	 */
	public PrinterAgentWrapper(NSObject nsPrinter, TaskContext task)
		throws iPrintException
	{
		// The superclass must run first because the credential below is built around the inherited
		// oe entry.
		super(nsPrinter);

		// Carries the framework's debug switch over to the iPrint service classes so both log
		// together.
		if (D.isDebugEnabled()) Debug.enableDebug();

		try {
			AuthenticationBroker ab = task.getAuthenticationBroker();
			
			// The credential joins the broker's LDAP name, identity and NDAP access domain; the
			// agent uses it for every server call.
			IPPCredential cred = new IPPCredential(ab.getAuthLdapName(), ab.getAuthPIdentity(), ab.getAuthNdapAccessDomain());
			this.pa = new PrinterAgent(cred, oe);
		
		}
		catch (AuthBrokerException ae)
		{
			// Broker failures are rewrapped so callers only have to handle iPrintException.
			throw new iPrintException(ae);
		}

		// Read after pa exists, and kept for the life of the wrapper; getPrinterAgentName never
		// rereads it.
		this.paName = readHexStringAttribute(PRINTER_AGENT_NAME);
	}

	/**
	 * Return the printer agent
	 * */
	public PrinterAgent getPrinterAgent()
	{
		return this.pa;
	}
	
	/**
	 * static method to get the wrapper for a printer given by its path
	 */
	public static PrinterAgentWrapper getPrinterAgentWrapper(String printerPath, TaskContext task) throws Exception
	{
		//obtains objectentry for tree
		ObjectEntry tree = (ObjectEntry)task.getAuthenticationBroker().getAPIObject("NDSNamespace");

		// The tree entry's namespace is cast to NDSNamespace so the printer path can be resolved
		// inside that tree.
		NDSObjectUtil util = new NDSObjectUtil((NDSNamespace)tree.getNamespace());
		ObjectEntry nsObjectEntry = util.getPrinterObjectEntry(tree, printerPath);

		// A plain NSObjectWrapper is used only to turn the entry into an NSObject, which the
		// constructor needs.
		NSObjectWrapper nsObjectWrap = new NSObjectWrapper(nsObjectEntry);
		NSObject object = nsObjectWrap.getNSObject();

		//now create the PrinterAgentWrapper
		return new PrinterAgentWrapper( object, task );
	}

	/**
	 * Get the basic print management object -- PrintManager
	 */
	public PrintManager getPrintManager()
		throws iPrintException
	{
		// If the agent call throws, psm stays null and the next call tries again.
		if (this.psm == null)
		{
			this.psm = this.pa.getPrintManager();
		}
		return this.psm;
	}

	/**
	 * Get the driver profile wrapper for the PrintManager -- DriverProfileWrapper
	 * */
	public DriverProfileWrapper getDriverProfileWrapper()
		throws iPrintException
	{
		if (this.profileWrap == null)
		{
			// Goes through getPrintManager so a print manager that was already fetched is shared
			// rather than fetched twice.
			this.profileWrap = new DriverProfileWrapper(getPrintManager());
		}
		return this.profileWrap;
	}

	/**
	 * Get the printer agent name
	 * */
	public String getPrinterAgentName()
	{
		return this.paName;
	}

	/**
	 * Returns the full distinguished name of the Printer
	 * */
	public String getPrinterDN()
	{
		// If getObjectDN gives null, nothing is cached and the lookup repeats on every call.
		if (this.printerDN == null)
			this.printerDN = getObjectDN();

		return this.printerDN;
	}

	/**
	 * Get the Driver Store and load the assigned drivers and profiles
	 * */
	private void getDriverStoreAndLoadDriverAttrs()
		throws iPrintException
	{
		//Get the attributes in one call
		AttrId attrList[] =
		{
			AttrId.RESOURCE_DRIVER_CLIENT_FILENAME,
			AttrId.RESOURCE_DRIVER_CPU,
			AttrId.RESOURCE_DRIVER_PLATFORM_OS,
			AttrId.RESOURCE_URI,
			AttrId.PRINTER_DRIVER_STORE, 
			AttrId.PROFILE_CPU,
			AttrId.PROFILE_OS, 
			AttrId.PROFILE_DRIVER_URI, 
			AttrId.PROFILE_NAME
		};

		//gets attr from server -- so array has only the attributes found
		iPrintAttrSetUtil attrSet = getAttributeSet(attrList);

		//Get the Driver Store path
		String storePath = attrSet.getAttributeValueString(AttrId.PRINTER_DRIVER_STORE);
		// A missing store path is reported differently by server type: non-Linux servers get a
		// NetWare-specific error, Linux servers get a generic "attribute not found" error naming
		// the driver store attribute.
		if (storePath == null)
		{
			if (! this.pa.isLinuxServer())
				throw new iPrintException(iPrintErrors.iPRINT_MOD_NETWARE_ATTR_NOT_FOUND);
			else
				throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND, AttrId.PRINTER_DRIVER_STORE.getId());
		}

		//**********************************************
		//create a driver store object
		this.driverStore = new DriverStore(this.pa.getCredential(), getTreeObjectEntry(), storePath);

		//**********************************************
		//Get the assigned drivers

		Attribute attrCfgDrvNameList = null;
		// The driver store is assigned before the driver lists are parsed, so if parsing below
		// throws, driverStore is set but the lists stay null. A later getAssignedDrivers or
		// getAssignedProfiles call then repeats the whole load and creates a new DriverStore.
		Attribute attrCfgDrvOSList = null;
		Attribute attrCfgDrvURIList = null;
		Attribute attrCfgDrvCPUList = null;

		// getAttribute throwing is read as "no assigned drivers". Both lists become empty and the
		// method returns, so profiles are not read at all in this case.
		try
		{
			//try to get the assigned drivers
			attrCfgDrvNameList = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);
			attrCfgDrvOSList = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS);
			attrCfgDrvURIList = attrSet.getAttribute(AttrId.RESOURCE_URI);
			attrCfgDrvCPUList = attrSet.getAttribute(AttrId.RESOURCE_DRIVER_CPU);
		}
		catch (iPrintException ipe)
		{
			//exception occurs when no values
			this.assignedDrivers = new ArrayList();
			this.assignedProfiles = new ArrayList();
			return;
		}

		//check to see if any assigned attributes are null
		if ((attrCfgDrvNameList == null) ||
				(attrCfgDrvOSList == null) ||
				(attrCfgDrvURIList == null) ||
				(attrCfgDrvCPUList == null) )
		{
			System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some " +
			                   "resource printer ID attrs are null");
			throw new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID);
		}

		//get the attribute size to make sure they are the same
		int attrSizeAssigned = attrCfgDrvNameList.size();
		// The four driver attributes are parallel lists: value ii of each forms one driver. For
		// example, two drivers need two values in each attribute. If the OS attribute had 3 values
		// and the name attribute 2, the entry would be rejected here.
		if ( (attrCfgDrvOSList.size() != (attrSizeAssigned)) ||
				(attrCfgDrvURIList.size() != (attrSizeAssigned)) ||
				(attrCfgDrvCPUList.size() != (attrSizeAssigned)) )
		{
			System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() " +
			                   "- Some resource printer ID attrs are not the same size");
			throw new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID);
		}

		// Sized from the name count, which the check above has shown all four lists share.
		this.assignedDrivers = new ArrayList(attrSizeAssigned);

		//loop through them one at a time
		for (int ii = 0; ii < attrSizeAssigned; ii++)
		{
			String prtOS;
			String prtName;
			String prtURI;
			String prtCPU;

			try
			{
				//get the values out of the attributes
				prtOS = (String)attrCfgDrvOSList.get(ii);
				prtName = (String)attrCfgDrvNameList.get(ii);
				prtURI = (String)attrCfgDrvURIList.get(ii);
				prtCPU = (String)attrCfgDrvCPUList.get(ii);
			}
			catch (NamingException ne)
			{
				throw new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_RESOURCE_ID);
			}
			// Adding at index ii is the same as appending, because ii rises from 0. OS and CPU are
			// combined into one ResourceOSType.
			this.assignedDrivers.add(ii, new ResourcePrinterId(
			                             new ResourceOSType(prtOS, prtCPU), prtURI, prtName));
		}

		//**********************************************
		// Get the assigned profiles

		Attribute attrCfgProfOSList = null;
		Attribute attrCfgProfNameList = null;
		Attribute attrCfgProfURIList = null;
		Attribute attrCfgProfCPUList = null;

		// Reached only when drivers loaded. If the profile attributes are absent, assignedProfiles
		// becomes empty while assignedDrivers keeps its entries.
		try
		{
			attrCfgProfOSList = attrSet.getAttribute(AttrId.PROFILE_OS);
			attrCfgProfNameList = attrSet.getAttribute(AttrId.PROFILE_NAME);
			attrCfgProfURIList = attrSet.getAttribute(AttrId.PROFILE_DRIVER_URI);
			attrCfgProfCPUList = attrSet.getAttribute(AttrId.PROFILE_CPU);
		}
		catch (iPrintException ipe)
		{
			//exception occurs when no values
			this.assignedProfiles = new ArrayList();
			return;
		}

		//check to see if any assigned attributes are null
		if ( (attrCfgProfOSList == null) ||
				(attrCfgProfNameList == null) ||
				(attrCfgProfURIList == null) ||
				(attrCfgProfCPUList == null) )
		{
			System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some " +
			                   "driver profile ID attrs are null");
			throw new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID);
		}

		//get the attribute size to make sure they are the same
		attrSizeAssigned = attrCfgProfOSList.size();
		// The OS attribute's count is the reference here. Profiles that do not line up across all
		// four attributes are rejected as a whole.
		if ((attrCfgProfNameList.size() != (attrSizeAssigned)) ||
				(attrCfgProfURIList.size() != (attrSizeAssigned)) ||
				(attrCfgProfCPUList.size() != (attrSizeAssigned)))
		{
			System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some " +
			                   "driver profile ID attrs are not the same size");
			throw new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID);
		}

		this.assignedProfiles = new ArrayList(attrSizeAssigned);

		//loop through them one at a time
		for (int ii = 0; ii < attrSizeAssigned; ii++)
		{
			String osValue;
			String profileName;
			String profileUri;
			String profileCpu;

			try
			{
				osValue = (String)attrCfgProfOSList.get(ii);
				profileName = (String)attrCfgProfNameList.get(ii);
				profileUri = (String)attrCfgProfURIList.get(ii);
				profileCpu = (String)attrCfgProfCPUList.get(ii);
			}
			catch (NamingException ne)
			{
				throw new iPrintException(iPrintErrors.iPRINT_PRINTER_INVALID_PROFILE_ID);
			}

			// Builds one profile from the same index of each attribute, as done for drivers above.
			this.assignedProfiles.add(ii, new DriverProfileId( 
			                              new ResourceOSType(osValue, profileCpu), profileUri, profileName));
		}
	}

	/**
	 * Get the Driver Store
	 *
	 * @return The driver store.
	 * @throws iPrintException
	 */
	public DriverStore getDriverStore()
		throws iPrintException
	{
		// Runs the full load, which also fills both assigned lists, not only the store.
		if (this.driverStore == null)
		{
			this.getDriverStoreAndLoadDriverAttrs();
		}
		return this.driverStore;
	}

	/**
	 * Returns the cached list of ResourcePrinterId itself, not a copy, so changes by a caller
	 * affect later calls. Load errors propagate to the caller.
	 */
	public ArrayList getAssignedDrivers()
		throws iPrintException
	{
		if (this.assignedDrivers == null)
		{
			this.getDriverStoreAndLoadDriverAttrs();
		}
		// With debug on, the list is printed on every call, not only after the load.
		if (D.isDebugEnabled()) displayAssignedDrivers();
		return this.assignedDrivers;
	}

	/**
	 * Returns the cached DriverProfileId list itself. It can be empty when the printer has no
	 * drivers, because that path skips profile reading.
	 */
	public ArrayList getAssignedProfiles()
		throws iPrintException
	{
		if (this.assignedProfiles == null)
		{
			this.getDriverStoreAndLoadDriverAttrs();
		}
		if (D.isDebugEnabled()) displayAssignedProfiles();
		return this.assignedProfiles;
	}

	/**
	 * Assumes assignedDrivers is non-null, which holds since it is only called after the load. The
	 * CPU is not printed.
	 */
	private void displayAssignedDrivers()
	{
		int numberOfAssignedDrivers = this.assignedDrivers.size();
		System.out.println("iPrintAdmin-> paw.displayAssignedDrivers() - Number of " +
		                   "assigned drivers platforms: " + numberOfAssignedDrivers);
		for (int ii = 0; ii < numberOfAssignedDrivers; ii++)
		{
			ResourcePrinterId res = (ResourcePrinterId)this.assignedDrivers.get(ii);
			System.out.println("\nAttribute" + ii);
			System.out.println("\tOS Value: " + res.getResourceOS().getName());
			System.out.println("\tDriver name: " + res.getDriverName());
			System.out.println("\tResource URI: " + res.getResourceURI());
		}
	}

	/**
	 * Assumes assignedProfiles is loaded; prints OS name, profile name and URI per entry.
	 */
	private void displayAssignedProfiles()
	{
		int numberOfAssignedProfiles = this.assignedProfiles.size();
		System.out.println("iPrintAdmin-> paw.displayAssignedProfiles() - Number of " +
		                   "assigned drivers profiles: " + numberOfAssignedProfiles);
		for (int ii = 0; ii < numberOfAssignedProfiles; ii++)
		{
			DriverProfileId dpi = (DriverProfileId)this.assignedProfiles.get(ii);
			System.out.println("\nAttribute" + ii);
			System.out.println("\tOS Value: " + dpi.getResourceOS().getName());
			System.out.println("\tProfile name: " + dpi.getProfileName());
			System.out.println("\tResource URI: " + dpi.getResourceURI());
		}
	}

	/**
	 * Get a set of attributes
	 */
	public iPrintAttrSetUtil getAttributeSet(AttrId idList[])
		throws iPrintException
	{
		// A null attribute set from the agent counts as a failed retrieval, not as an empty
		// result.
		Attributes attrs = this.pa.getAttributeSet(idList);
		if (attrs == null)
		{
			throw new iPrintException(iPrintErrors.iPRINT_MOD_ATTRSET_NOT_RETRIEVED);
		}
		return new iPrintAttrSetUtil(attrs);
	}

	/**
	 * Save a set of attributes
	 */
	public void saveAttributeSet(iPrintAttrSetUtil aset)
		throws iPrintException
	{
		// A null or empty set returns without contacting the server.
		if ((aset == null) || (aset.size() <= 0))
		{
			//return - nothing to save
			return;
		}

		if (D.isDebugEnabled())
		{
			System.out.println("\niPrintAdmin-> paw.saveAttributeSet()");
			aset.displayAttrSet();
		}
		
		// If the modify fails and the user is not an operator, the original error is replaced by
		// an insufficient-rights error. Otherwise the agent's exception is rethrown unchanged.
		try {
			this.pa.modifyAttrs(aset.getAttrSet());
		}
		catch (iPrintException oe) {
			if (!isOperator()) {
				throw new iPrintException(iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS);
			}
			else
				throw oe;
		}

	}

	/**
	 * verifyPrinterAndGetAttrs
	 */
	public iPrintAttrSetUtil verifyPrinterAndGetAttrs(TaskContext context) throws Exception
	{
		//Get the attributes in one call
		AttrId attrList[] =
		{
			AttrId.GATEWAY_COMMAND, AttrId.PRINTER_MODEL, AttrId.PRINTER_STATE
		};

		//check to see if it is Idle or Processing
		String printerState;
		// All three attributes are fetched in one call, and the state decides acceptance. 3 is
		// Idle and 4 is Processing. 5 is Stopped and is accepted only when a printer model exists.
		// Any other value throws a non-localized message.
		iPrintAttrSetUtil attrSet = getAttributeSet(attrList);
		int stateValue = attrSet.getAttributeValueInt(AttrId.PRINTER_STATE);
		String printerModel = attrSet.getAttributeValueString(AttrId.PRINTER_MODEL);
		switch (stateValue)
		{
			case 3:
				printerState = eMFrameUtils.getLocalizedString("iPrintXResources", 
				                                               "PrinterState.Idle", context);
				break;
			case 4:
				printerState = eMFrameUtils.getLocalizedString("iPrintXResources", 
				                                               "PrinterState.Processing", context);
				break;
			case 5:
				printerState = eMFrameUtils.getLocalizedString("iPrintXResources", 
				                                               "PrinterState.Stopped", context);
				// For a stopped printer without a model, the localized error is filled with the
				// printer DN and the localized state name.
				if (printerModel == null)
				{
					String err = eMFrameUtils.getLocalizedString("iPrintXResources", 
					                                             "DriverProfile.PrinterStateErr", context);
					String errMsg = eMFrameUtils.formatMessage(err, 
					                new String[]{this.getPrinterDN(), printerState});
					throw new iPrintException(errMsg);
				}
				break;

			default:
				throw new iPrintException("The printer agent " + 
				                          getPrinterDN() + " must be in either Idle or Processing state ");
		}

		// The model is checked before the gateway string, so a printer missing both reports only
		// the model. A stopped printer with no model has already thrown above with the localized
		// message.
		String gatewayLoad = attrSet.getAttributeValueString(AttrId.GATEWAY_COMMAND);
		if (printerModel == null)
		{
			throw new iPrintException("Could not get the printer model for printer agent: " + 
			                          getPrinterDN());
		}
		else
		if (gatewayLoad == null)
		{
			throw new iPrintException("Could not get the gateway load string for printer agent: " + 
			                          getPrinterDN());
		}

		// The debug dump runs only after all checks pass, so it always shows non-null model and
		// gateway values.
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------Profile Printer Attributes---------");
			System.out.println("\tPrinter DN: " + getPrinterDN());
			System.out.println("\tGateway Load String: " + gatewayLoad);
			System.out.println("\tPrinter Model: " + printerModel);
			System.out.println("\tPrinter State: " + printerState);
		}

		// Return the attribute set.
		return attrSet;
	}

	/**
	 * getPrinterModel
	 */
	public String getPrinterModel()
	{
		// Any iPrintException is logged and swallowed, so a null return means either that the
		// model is absent or that the fetch failed. Callers cannot tell these apart.
		try
		{
			AttrId attrList[] =
			{
				AttrId.PRINTER_MODEL
			};

			iPrintAttrSetUtil attrSet = getAttributeSet(attrList);
			String printerModel = attrSet.getAttributeValueString(AttrId.PRINTER_MODEL);

			if (D.isDebugEnabled())
			{
				System.out.println("\n-------Getting printer model---------");
				System.out.println("\tPrinter DN: " + getPrinterDN());
				if (printerModel != null)
					System.out.println("\tPrinter Model: " + printerModel);
				else
				{
					System.out.println("\tWARNING: Could not get printer model.");
				}
			}

			return printerModel;
		}
		catch (iPrintException ipe)
		{
			// Logged unconditionally, unlike the debug-only output above.
			System.out.println("\tCaught Exception: " + ipe.getMessage());
			System.out.println("\tError occurred while getting printer model for Printer DN: " 
			                   + this.getPrinterDN());
		}
		return null;
	}

} /* END PrinterAgentWrapper class */
