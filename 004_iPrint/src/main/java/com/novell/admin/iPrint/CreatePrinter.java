package com.novell.admin.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.NDSObjectUtil;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.PrinterAgent;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.ResourcePrinterId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.util.Properties;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * CreatePrinter is a user interaction controller class for creating a new 
 * iPrint printer object.
 *
 * @see com.novell.emframe.dev.Task
 * @see com.novell.emframe.dev.TaskContext
 */

public class CreatePrinter extends Task
{

	// Html parameter names
	public static final String CREATEPRINTER_HTMLPARAM_CONTEXT = "CreatePrinterContext";
	public static final String CREATEPRINTER_HTMLPARAM_NAME = "CreatePrinterName";
	public static final String CREATEPRINTER_HTMLPARAM_MANAGER = "CreatePrinterManager";
	// Special parameters for an address field based on type.
	public static final String CREATEPRINTER_HTMLPARAM_ADDRESS = "CreatePrinterAddress";
	public static final String CREATEPRINTER_HTMLPARAM_DESCRIP = "CreatePrinterDescription";
	public static final String CREATEPRINTER_HTMLPARAM_LOCATION = "CreatePrinterLocation";
	public static final String CREATEPRINTER_ADDR_TYPE = "CreatePrinterAddrType";
	public static final String CREATEPRINTER_HTMLPARAM_LPR_NAME = "LPRPrinterName";
	public static final String CREATEPRINTER_HTMLPARAM_PORT_NUM = "PortNumber";
	public static final String CREATEPRINTER_HTMLPARAM_GATEWAYTYPE = "GatewayType";


	HttpServletRequest req;

	/** The task context. */
	TaskContext context;

	/* eMFrame data */

	/** A handle obtained from the framework. */
	NDSNamespace namespace;
	
	/** An object handle to some object within the namespace. */
	ObjectEntry treeOE;

	/*** iPrint Stuff ***/

	/** iPrint PrintManager object for the printer. */
	PrintManager psm;
	
	/** The DriverStore used to retrieve and modify printer drivers. */
	DriverStore driverStore;
	
	/** A NDSObjectUtil object used for searching the directory. */
	NDSObjectUtil objectUtil;
	
	/** The fully distinguished name of the printer */
	String printerDN;
	
	/** 
	 * The user's credential object, constructed with the user's DN.
	 */
	IPPCredential cred;
	
	/** Header titles of driver pull-down's per OS */
	OSDrvInfo[] osDrvInfos=
	{
		new OSDrvInfo("driversW95","driverW95",ResourceOSType.WINDOWS_95),
		new OSDrvInfo("driversNT4","driverNT4",ResourceOSType.WINDOWS_NT4),
		new OSDrvInfo("driversW2000","driverW2000",ResourceOSType.WINDOWS_2000),
		new OSDrvInfo("driversXP","driverXP",ResourceOSType.WINDOWS_XP),  
		new OSDrvInfo("driversLinux","driverLinux",ResourceOSType.LINUX),
		new OSDrvInfo("driversMac","driverMac",ResourceOSType.MAC),
		new OSDrvInfo("driversVista32","driverVista32",ResourceOSType.WINDOWS_VISTA_32),
		new OSDrvInfo("driversVista64","driverVista64",ResourceOSType.WINDOWS_VISTA_64),
		new OSDrvInfo("driversWin7_32","driverWin7_32",ResourceOSType.WINDOWS_7_32),
		new OSDrvInfo("driversWin7_64","driverWin7_64",ResourceOSType.WINDOWS_7_64),
		new OSDrvInfo("driversWin8_32","driverWin8_32",ResourceOSType.WINDOWS_8_32),
		new OSDrvInfo("driversWin8_64","driverWin8_64",ResourceOSType.WINDOWS_8_64)
	};

	/**
	 * Called to perform the actual task. This is the main function
	 * or controller for this class.  It is invoked by the framework.
	 * 
	 * @param context A TaskContext object containing the information
	 *				  about the User's interaction with the form
	 * @param reserved A Properties object (not used).
	 */
	public boolean execute(TaskContext context, Properties reserved)
	{
		this.context = context;

		/* Get the request object for this HTTP transaction */
		req =	context.getRequest();

		/* The nextState parameter is the next form to be shown. */
		String nextState = req.getParameter("nextState");


		/*********************** doCreatePrinter ************************
		 Here we have tried to create a new Printer based on the data 
		 the user introduced in the CreatePrinter Dialog.
		*******************************************************************/
		if ("doCreatePrinter".equalsIgnoreCase(nextState))
			return doCreatePrinter(req.getParameter(CREATEPRINTER_HTMLPARAM_CONTEXT),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_NAME),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_MANAGER),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_ADDRESS),
								   req.getParameter(CREATEPRINTER_ADDR_TYPE),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_LOCATION),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_DESCRIP),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_LPR_NAME),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_PORT_NUM),
								   req.getParameter(CREATEPRINTER_HTMLPARAM_GATEWAYTYPE));


		/*********************** doSetDrivers ********************************
		 Here we have tried to write to the user selected resource printer id 
		 attributes from the dropdown lists. Where the user selected the 
		 default "None", no action is taken.
		****************************************************************/
		if ("doSetDrivers".equalsIgnoreCase(nextState))
			return setDrivers();


		/* The state is not recognized. */
		/* Show initial/reset form. */
		return showInitialForm();
	}


	/*******************************************
	 Start the process of creating the printer.
	*******************************************/
	private boolean showInitialForm()
	{
		// For tracing
		if (D.isDebugEnabled())
			Debug.enableDebug();
			
		// Get AuthenticationBroker to access eMFrame data:
		AuthenticationBroker auth = context.getAuthenticationBroker();
		// Get namespace and tree object data from AuthenticationBroker
		treeOE 	 = (ObjectEntry)auth.getAPIObject("NDSNamespace");
		namespace = (NDSNamespace)treeOE.getNamespace();

		try 
		{
			// get the credential to check rights on context
			cred = new IPPCredential(auth.getAuthLdapName(),
									 auth.getAuthPIdentity(),
									 auth.getAuthNdapAccessDomain());

			ObjectEntry oe = namespace.getAuthenticatedIdentity(treeOE);
			ObjectEntry container =	oe.getParent();

			objectUtil = new NDSObjectUtil(namespace);
			if (container != null)
			{
				// set the defaultContext for form.
				String defaultContext = namespace.getUnrootedName(container);
				try
				{
					// Did we get back a legitimate container DN?
					objectUtil.getContextObjectEntry(treeOE, defaultContext);
				}
				catch (iPrintException e)
				{
					e.printStackTrace();
					defaultContext = "";
				}
				req.setAttribute("defaultContext", defaultContext);
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			setFailureStrings(e.toString(), true);
			return false;
		}
	}



	/*******************************************
	 Perform the work to create the printer.
	 The gateway command is built from the address type and
	 the address; for a port 9100 gateway a non-default port
	 number is appended.
	*******************************************/
	private boolean doCreatePrinter(String contextName,
								 String printer,
								 String manager,
								 String addr,
								 String addrtype,
								 String loc,
								 String desc,
								 String lprPrinter,
								 String portNum,
								 String gwType)
	{
		if (D.isDebugEnabled())
		{
			Debug.enableDebug();
			System.out.println("\nCreatePrinterTask: Context: " + contextName + ", Name: " + printer +
							   ", Manager: " + manager);
			System.out.println("AddressType: " + addrtype + ", Location: " + loc +
								   ", Description: " + desc);
			System.out.println("LPR PrinterName: " + lprPrinter + ", Port 9100: " + gwType);
		}

		ObjectEntry contextInfo = null;
		// Contact Directory:
		try
		{
			// do we have a CPObjectEntry for context?
			// create one if we don't.
			contextInfo = objectUtil.getContextObjectEntry(treeOE, contextName);

			psm = new PrintManager(cred, treeOE, manager);
		}
		catch (iPrintException e)
		{
			e.printStackTrace();
			String errMsg;
			switch(e.getLibError())
			{
			  case iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND:
				// container not found
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources",
														 "iPrint.ContainerNotFound",
														 context) + " " + iPrintUtil.htmlEncode(contextName);
				break;
			  case iPrintErrors.iPRINT_eDIR_MANAGER_NOT_FOUND:
			  {
				  // print manager object not found
				  String objStr = eMFrameUtils.getLocalizedString("iPrintXResources",
															  "iPrint.ObjectNotFound", context);
			      String typeStr = eMFrameUtils.getLocalizedString("iPrintXResources",
															   "iPrint.PrintManager", context);
			      errMsg = eMFrameUtils.formatMessage(objStr,
													  new String[] { typeStr }) + " " + iPrintUtil.htmlEncode(manager);
			      break;
			  }
			  case iPrintErrors.iPRINT_eDIR_DN_NOT_A_CONTAINER:
				// not a container
				errMsg =  eMFrameUtils.getLocalizedString("iPrintXResources",
															"iPrint.NotAContainer", context) +
														" " + iPrintUtil.htmlEncode(contextName);
				break;
			  case iPrintErrors.iPRINT_eDIR_DN_NOT_A_MANAGER:
				// not a print manager
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources",
															"iPrint.NotAManager", context) +
														" " + iPrintUtil.htmlEncode(manager);
				break;
			  default:
				e.printStackTrace();
				errMsg = e.toString(true);
				break;
			}  // end contact directory switch

			setFailureStrings(errMsg, false);
			return false;
		}


		// The container and the manager were found, so we
		// add them to our history.
		context.addToHistory(contextInfo);
		context.addToHistory("iPrintManager", manager);


		try
		{
			// Create the printer.
			Attributes attrSet = new BasicAttributes();
			String cmd = "";
			String portType, lprName, portNumberStr = "";

			portNumberStr = addrtype + addr;

			if (gwType.compareToIgnoreCase("GatewayTypePort9100") == 0)
			{
			    // This is a port 9100. portNumberstr contains the IP Address and possibly port number
				lprName = "";
				portType = "RAW";

				// Only add port number if user entered it.
				if ((portNum != null) && (portNum.length() > 0))
		        {
		            // if it's not the default, add the port number, else don't add it.
		            if (portNum.compareTo("9100") != 0)
		                portNumberStr = portNumberStr.concat(":" + portNum);
		         }
			}
			else
			{
				// This is a port LPR
				portType = "LPR";

				// add the lprName if one was entered.
				if (lprPrinter != null && lprPrinter.length() > 0)
					lprName = " PRINTERNAME=" + lprPrinter;
				else
					lprName = "";
			}

			cmd="iprintgw PORT=" + portType + " " + portNumberStr + lprName;

			attrSet.put(AttrId.GATEWAY_COMMAND.getId(), cmd);

			psm.createPrinter(
						contextInfo,
						printer,
						loc,
						desc,
						attrSet);

		}
		catch(iPrintException e)
		{
			e.printStackTrace();
			switch(e.getLibError())
			{
				case iPrintErrors.iPRINT_INTERNAL_SERVER_ERROR:
					// internal server error
					setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources",
																  "iPrint.InternalServerError", context),
																  true);
					if (D.isDebugEnabled())
					{
						Debug.enableDebug();
						System.out.println("CreatePrinterTask: " + eMFrameUtils.getLocalizedString("iPrintXResources",
																  "iPrint.InternalServerError", context));
					}
					return false;

				case iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS:
					// object already exists
					setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources",
																  "iPrint.ObjectAlreadyExists", context),
																  false);
					return false;

				case iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS:
				{
					// insufficient rights
					String no_rights =
						 eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InsufficientRights", context) +
						 "<BR>" +
						 eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.CreateRightsNeeded", context) +
						 "<BR>" +
						 eMFrameUtils.getLocalizedString("iPrintXResources", "CreatePrinter.ManagerRightsNeeded", context);
					setFailureStrings(no_rights, true);
					return false;
				}
					

				// certificate problems
				case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED:
				case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH:
				{
					// we may be able to insert the exception text for more info
					String info = e.getErrorInfo();
					if (info != null && info.length() > 0)
						req.setAttribute("GeneralMsg.CertException", info);

					if (e.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
					{
						setFailureStrings(
								eMFrameUtils.getLocalizedString("iPrintXResources",
													"CertificateManager.Mismatch",
													context), true);
					}
					else
					{
						setFailureStrings(
								eMFrameUtils.getLocalizedString("iPrintXResources",
													"CertificateManager.Untrusted",
														context), true);
					}
					return false;
				}

				// if PM is not active
				case iPrintErrors.iPRINT_MANAGER_NOT_RUNNING:
				{
					String pmStr = eMFrameUtils.getLocalizedString("iPrintXResources",
																"iPrint.PrintManager", context);
					String isNotStr = eMFrameUtils.getLocalizedString("iPrintXResources",
																   "iPrint.IsNotLoaded", context);
					isNotStr = eMFrameUtils.formatMessage(isNotStr, new String[] { pmStr, manager });
					String ldapissue = isNotStr + "<BR>" +
									   eMFrameUtils.getLocalizedString("iPrintXResources",
														"CreatePrinter.ManagerMustBeLoaded", context) + "<BR>" +
									   eMFrameUtils.getLocalizedString("iPrintXResources",
														"iPrint.ManagerLoadTask", context);
					setFailureStrings(ldapissue, true);
					return false;
				}

				default:
					e.printStackTrace();
					setFailureStrings(e.getMessage(true), true);
					return false;

			}	// end switch
		}

		printerDN = printer + "." + contextName;

		success(printerDN);
		
		// update tree
		context.addToHistory("iPrintPrinter", printerDN);

		return populateDrivers();
	}


	/*******************************************
	 An internal helper function used for placing strings into the bundle.
	*******************************************/
	void setFailureStrings(String msg, boolean fDisableBtns)
	{
		String failure = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Failure", context);
		String createIsIn = eMFrameUtils.getLocalizedString("iPrintXResources",
															"TaskDisplayName.CreatePrinter", context);
		String title = eMFrameUtils.formatMessage(failure, new String[] { createIsIn });

		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", (fDisableBtns) ? "fatal" : "error");
	}


	/*******************************************
	 This is just to reduce all this redundant code.
	*******************************************/
	private void success(String name)
	{
		String success = eMFrameUtils.getLocalizedString("iPrintXResources",
														 "iPrint.RequestSuccess", context);
		String createIsIn = eMFrameUtils.getLocalizedString("iPrintXResources",
															"TaskDisplayName.CreatePrinter", context);
		String title = eMFrameUtils.formatMessage(success, new String[] { createIsIn });
		String wasCreatedStr = eMFrameUtils.getLocalizedString("iPrintXResources",
														  "CreatePrinter.WasCreated", context);
		String msg = eMFrameUtils.formatMessage(wasCreatedStr, new String[] { name });

		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", "success");
	}


	/*********************************************************************
	    Retrieve resource printer ids from the driver store and
	    write them as params to property pages.
	*********************************************************************/
	private boolean populateDrivers()
	{
		try
		{
			driverStore = new DriverStore(cred, treeOE, psm.getObjectEntry());

			req.setAttribute("printerDN", printerDN);
			req.setAttribute("driverStoreName", driverStore.getDriverStoreDN());
			req.setAttribute("driverStoreURI", driverStore.getURI());

			for(int i=0; i < osDrvInfos.length; i++)
				osDrvInfos[i].driverInfos = (ResourcePrinterId[]) driverStore.getPrinterDrivers(osDrvInfos[i].osType, true);
		}
		catch (iPrintException e)
		{
			//It's no big deal if we can't find the driver list.
			System.out.println("CreatePrinter-> Error getting driver list: " + e.toString());
			// don't show err msg
			return true;
		}

		// set drivers per platform in string lists
		// one string list for each platform, e.g. driversNT4
		for(int i=0; i < osDrvInfos.length; i++)
		{
			StringList sl = new StringList();

			if (osDrvInfos[i].driverInfos != null)
				for(int d=0; d < osDrvInfos[i].driverInfos.length; d++)

					sl.add(osDrvInfos[i].driverInfos[d].getDriverName(), // param
							String.valueOf(d),	// body
							context);
		   	req.setAttribute(osDrvInfos[i].drivers, sl.getList(context));

		}
		return true;
	}


	/*********************************************************************
	 Consider this method the iPrint->printerDriver written property pages.
	 The "nextState" html parameter will equal "doSetDrivers".
	*********************************************************************/
	// Input through context.getRequest().getParameter():
	//  the selected driver index per OS, valid in [0, driverInfos.length)
	private boolean setDrivers()
	{
		if (D.isDebugEnabled())
			System.out.println(iPrintUtil.listReqParams(req));

		Attribute platformOs = new BasicAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(), true);
		Attribute clientFilenameAttr = new BasicAttribute(
								AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(), true);
		Attribute uriAttr = new BasicAttribute(AttrId.RESOURCE_URI.getId(), true);
		Attribute cpuAttr = new BasicAttribute(AttrId.RESOURCE_DRIVER_CPU.getId(), true);

		for(int i=0; i < osDrvInfos.length; i++)
		{
			int index = -1;
			int driverIdx = Integer.parseInt(req.getParameter(osDrvInfos[i].driver));
			
			if (driverIdx >= 0 && driverIdx < osDrvInfos[i].driverInfos.length)
			{
				ResourcePrinterId rpi =
					osDrvInfos[i].driverInfos[driverIdx];

				platformOs.add(rpi.getResourceOS().getName());
				clientFilenameAttr.add(rpi.getDriverName());
				uriAttr.add(rpi.getResourceURI());
				cpuAttr.add(rpi.getResourceOS().getCpu());
			}
		}

		if (platformOs.size() != 0)
		{
			Attributes attrSet = new BasicAttributes();
			attrSet.put(platformOs);
			attrSet.put(clientFilenameAttr);
			attrSet.put(uriAttr);
			attrSet.put(cpuAttr);

			try
			{
				PrinterAgent psa = new PrinterAgent(cred,
					treeOE,
					printerDN);

				iPrintAttrSetUtil set = new iPrintAttrSetUtil(attrSet);

				System.out.println("\nWriting out resource printer id attributes");
				set.displayAttrSet();

				psa.modifyAttrs(attrSet);
			}
			catch(iPrintException e)
			{
				e.printStackTrace();
				setFailureStrings(e.getMessage(true), true);
				return false;
			}
		}	// end of non-empty set
		success(printerDN);
		String ommParam = eMFrameUtils.pack(new String[] { printerDN }, context);
		req.setAttribute("GeneralMsg.ShowModifyObject", "true");
		req.setAttribute("GeneralMsg.ModifyObjectName", ommParam);
		req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrintX.Manage iPrint Printer");
		return true;
	}	// end setDrivers()


	class OSDrvInfo
	{
	  String drivers;
	  String driver;
	  ResourceOSType osType;
	  ResourcePrinterId[] driverInfos;

	  OSDrvInfo(String drivers, String driver,
				ResourceOSType osType)
	  {
		  this.drivers = drivers;
		  this.driver = driver;
		  this.osType = osType;
		  this.driverInfos = null;
	  }
	}
}	// end of class
