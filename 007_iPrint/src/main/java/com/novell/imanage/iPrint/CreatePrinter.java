package com.novell.imanage.iPrint;

import com.novell.admin.iPrint.StringList;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.GlobalRegistry;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.nps.gadgetManager.GadgetInstance;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NDSObjectUtil;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.ServiceErrorReturnInfo;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;

/**
 * A task for creating an NDPS printer in an NDS tree.  The printer is NOT created
 * all in one <i>execute</i> request, but in several.
 * 
 * The first request creates the printer agent on the manager and the printer
 * object.  After the secondary gadget returns, the <i>populateDrivers</i> state
 * fills the driver list boxes from the primary resource service, and the
 * <i>doSetDrivers</i> state sets the selected drivers on the new printer agent.
 */
public class CreatePrinter extends Task
{
	/**
	 * el nombre del parametro para el contexto html request 
	 */
	final static public String CREATEPRINTER_HTMLPARAM_CONTEXT = "CreatePrinterContext";

	/**
	 * el nombre del parametro para el name html request 
	 */
	final static public String CREATEPRINTER_HTMLPARAM_NAME = "CreatePrinterName";

	/**
	 * el nombre del parametro para el manager html request 
	 */
	final static public String CREATEPRINTER_HTMLPARAM_MANAGER = "CreatePrinterManager";

	/**
	 * el nombre del parametro para la direccion html request 
	 */
	final static public String CREATEPRINTER_HTMLPARAM_ADDRESS = "CreatePrinterAddress";

	/**
	 * el nombre del parametro para el gateway html request 
	 */
	final static public String CREATEPRINTER_HTMLPARAM_GATEWAY = "selectedGatewayTaskId";

	/**
	 * el nombre del parametro para el distinguished nombre retornaba por el 
	 * action en su html response 
	 */
	final static public String CREATEPRINTER_HTMLPARAM_PRINTERDN = "CreatePrinterDN";

	/**
	 *  el nombre del parametro para el DNS nombre particular para el Novell
	 * Printer Gateway Plugin al html request
	 */
	final static public String CREATEPRINTER_HTMLPARAM_DNS_NAME = "CreatePrinterDNSName";

	/**
	 *  el nombre del parametro para el LPR Printer Nombre particular para el 
	 * Novell Printer Gateway Plugin al html request
	 */
	final static public String CREATEPRINTER_HTMLPARAM_LPR_NAME = "LPRPrinterName";

	/**
	 * el nombre del parametro para el Port Number particular para el Novell Printer 
	 * Gateway Plugin al html request
	 */
	final static public String CREATEPRINTER_HTMLPARAM_PORT_NUM = "PortNumber";

	/**
	 * el nombre del parametro para el Gateway Type o brand particular para el 
	 * Novell Printer Gateway Plugin al html request
	 */
	final static public String CREATEPRINTER_HTMLPARAM_GATEWAYTYPE = "GatewayType";

	final static public String NDPS_NEW_PA = "NDPS.newPrinterAgent";

	/**
	 * These fields carry state from one execute call to the next. showInitialForm sets treeOE and
	 * namespace, and doCreatePrinter sets printerDN, paName, psm, objectManager, newPa and
	 * resourceManager. The later states read them back, so they work only on the same task
	 * instance, in order.
	 */
	HttpServletRequest req; 
	TaskContext context;
	NDSNamespace namespace;
	ObjectEntry treeOE;
	ArrayList gatewayConfigs;
	String printerDN;
	PrinterAgent newPa;
	ResourceManager resourceManager;
	String selectedGateway;
	NDSObjectUtil objectManager;
	NDPSManager psm;
	String paName;

	/** 
	 * Esta clase contiene todos los OS drivers informacion acerca de las plataformas 
	 * para las cuales podemos crear drivers.  como agregar nuevos soportaron
	 * plataformas, agregue informacion accerca de ellas aqui.
	 */
	class OSDrvInfo
	{
		String drivers;			// el nombre de platform list box
		String driver;			// selected(or entered) driver name
		ResourceOSType osType;	// OS Type (used to obtain list of drivers)
		/**
		 * Filled by populateDrivers and read back by doSetDrivers; it is left unchanged when
		 * fetching this platform's drivers fails.
		 */
		PrinterDriverInfo[] driverInfos = null;	// array of driver name info from resource manager

		OSDrvInfo(String drivers,String driver, ResourceOSType osType)
		{
			this.drivers = drivers;
			this.driver = driver;
			this.osType = osType;
		}
	}
	
	/**
	 * This table drives both populateDrivers and doSetDrivers. The first name is the request
	 * attribute that holds a platform's list, and the second is the parameter that carries its
	 * selection. A new entry needs the page to post a parameter under its driver name, or
	 * doSetDrivers fails.
	 */
	OSDrvInfo[] osDrvInfos = {
			new OSDrvInfo("driversW95", "driverW95", ResourceOSType.WINDOWS_95),
			new OSDrvInfo("driversNT4", "driverNT4", ResourceOSType.WINDOWS_NT4),
			new OSDrvInfo("driversW2000", "driverW2000", ResourceOSType.WINDOWS_2000),
			new OSDrvInfo("driversXP", "driverXP", ResourceOSType.WINDOWS_XP),
			new OSDrvInfo("driversLinux", "driverLinux", ResourceOSType.LINUX),
			new OSDrvInfo("driversMac", "driverMac", ResourceOSType.MAC),
			new OSDrvInfo("driversVista32", "driverVista32", ResourceOSType.WINDOWS_VISTA_32),
			new OSDrvInfo("driversVista64", "driverVista64", ResourceOSType.WINDOWS_VISTA_64)
	};

	public boolean execute(TaskContext taskContext, Properties params)
	{
		context = taskContext;
		req = taskContext.getRequest();

		// The request parameter picks the state unless a one-shot "nextState" is stored in the
		// auth attributes. That stored value wins and is removed at once, so it steers exactly one
		// request. processSecondaryGadgetResults sets it to "populateDrivers".
		String nextState = req.getParameter("nextState");
		String authNextState = (String)taskContext.getAuthAttribute("nextState");
		if( authNextState != null)
		{
			nextState = authNextState;
			taskContext.removeAuthAttribute("nextState");
		}

		if( nextState == null || nextState.equalsIgnoreCase("initialState") ) 
			return showInitialForm();

		if( nextState.equalsIgnoreCase("doCreatePrinter") ) {
			try {
				// pull context and name separately
				String contextDN = req.getParameter(CREATEPRINTER_HTMLPARAM_CONTEXT);
				String printerName = req.getParameter(CREATEPRINTER_HTMLPARAM_NAME);
				String managerDN = req.getParameter(CREATEPRINTER_HTMLPARAM_MANAGER);
				selectedGateway = req.getParameter(CREATEPRINTER_HTMLPARAM_GATEWAY);

				return doCreatePrinter(contextDN, printerName, managerDN);

			}
			catch(Exception e)
			{
				failure(e.toString());
				return false;
			}
		}

		if(nextState.equalsIgnoreCase("populateDrivers"))
		{
			// The agent stored by doCreatePrinter is dropped from the auth attributes on entering
			// this state, whichever button was pressed.
			taskContext.removeAuthAttribute(NDPS_NEW_PA);
			String actionButton = req.getParameter("NPAction");
			// "Return" backs out of the wizard by removing the printer object and the printer
			// agent made in doCreatePrinter. It uses the DN, manager and agent name kept from that
			// request.
			if(actionButton != null && actionButton.equalsIgnoreCase("Return"))
			{
				setUIPage("fw.GoHome");
				objectManager.deletePrinterObject(printerDN);
				psm.removePrinterAgent(paName);
				return true;
			}
			else
			{
				return populateDrivers();
			}
		}

		if(nextState.equalsIgnoreCase("doSetDrivers"))
		{
			return doSetDrivers();
		}

		return showInitialForm();
	}

	private boolean showInitialForm()
	{
		StringList slist = new StringList();
		String defaultGateway = null;

		gatewayConfigs = GlobalRegistry.getGatewayConfigPlugins();
		if ( D.isDebugEnabled())
			System.out.println("Number of gateway configurations found: " 
					+ Integer.toString(gatewayConfigs.size()));
		req.setAttribute("GatewayConfigs.count", Integer.toString(gatewayConfigs.size()));
		for ( int i = 0; i < gatewayConfigs.size(); i++ )
		{
			Document doc = (Document)gatewayConfigs.get(i);
			Element rootElement = doc.getRootElement();
			String name = eMFrameUtils.getDisplayName(doc,context);
			String tid = rootElement.getChildTextTrim("id");

			if ( D.isDebugEnabled()) {
				System.out.println("Name: " + name);
				System.out.println("TaskId: " + tid);
			}
			// The gateway whose id is "iPrint.gatecfg.novellLPR" becomes the default. If several
			// match, the last one wins; if none match, defaultGateway is still null when passed to
			// checkNull.
			if (tid.compareToIgnoreCase("iPrint.gatecfg.novellLPR") == 0)
				defaultGateway = name;
			slist.add( name, tid, context );
		}
		req.setAttribute("gateways",slist.getList(context));
		req.setAttribute("defaultGateway",NDPSUtil.checkNull(defaultGateway));
		// treeOE and namespace are set only here, so the later states depend on this form having
		// been shown first by the same task.
		treeOE = (ObjectEntry)context.getAuthenticationBroker().getAPIObject("NDSNamespace");
		namespace = (NDSNamespace)treeOE.getNamespace();

		try {
			// The default context is the container holding the logged-in identity. With no parent,
			// defaultContext is not set.
			ObjectEntry parentOE = namespace.getAuthenticatedIdentity(treeOE).getParent();
			if( parentOE != null )
			{
				String parentDN = namespace.getUnrootedName(parentOE);
				req.setAttribute("defaultContext",parentDN);
			}
		} catch(SPIException spie ){
			failure(spie.toString());
			return false;
		}

		return true;
	}

	private boolean doCreatePrinter(String contextDN, String printerName, String managerDN)
	{
		// create the object

		NDPSObjectFactory objectFactory = NDPSUtil.getFactory(context);
		objectManager = objectFactory.createNDSObjectUtil();

		if ( D.isDebugEnabled())
		{
			System.out.println("CreatePrinterTask: Context: " + contextDN + ", Name: "
					+ printerName + ", Manager: " + managerDN);
		}

		// nds context parm select with "\" for root, but need leading "\" removed if present for getObjectEntry
		if( contextDN.indexOf( "\\") == 0)
		{
			contextDN = contextDN.substring(1);
		}
		printerDN = printerName+"."+contextDN;

		ObjectEntry containerOE = null;
		try {
			containerOE = namespace.getObjectEntry(treeOE,contextDN);
		} catch(SPIException spie ){
			String osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ContainerNotFound", context);
			failure(osmsg + " " + escapeHtml(contextDN));
			return false;
		}

		String containerType = containerOE.getObjectType().getName(); 	
		// Only Organization and Organizational Unit containers are accepted, and the comparison is
		// exact and case sensitive.
		if(containerType.compareTo("Organization") != 0 && containerType.compareTo("Organizational Unit") != 0)
		{
			String osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NotAContainer", context);
			failure(osmsg + " " + escapeHtml(contextDN));
			return false;
		}

		context.addToHistory(containerOE);

		try {
			psm = objectFactory.createNDPSManager (managerDN);
			// printer agent names are limited to 31 characters
			if(printerName.length() > 31)
				paName = printerName.substring(0, 31);
			else
				paName = printerName;
			// The agent gets at most the first 31 characters while the NDS object keeps the full
			// name. E.g. a 40-character name yields a 31-character agent name.
			psm.addPrinterAgent (paName);
		} catch(NSIException ns) {
			String msg;
			// Only the result codes listed below get a localized message; all others show the
			// exception text.
			switch (ns.getCCode()) {
			case 720899:
				String osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerNotFound", context);
				msg = osmsg + " " + escapeHtml(managerDN);
				break;
			case 655369:
				osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NotAManager", context);
				msg = osmsg + " " + escapeHtml(managerDN);
				break;
			// Both codes get the same composed message. The parts are joined with <BR>, so the
			// body is rendered as HTML.
			case 720901:
			case 7340048:
			{
				// get the message parts
				String printMgrLabel = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.PrintManager", context);
				String isNotLoadedMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.IsNotLoaded", context);             
				String loadManagerLabel = eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerMustBeLoaded", context);
				String iprintLabel = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerLoadTask", context);                      

				// compose full message
				String args[] = {printMgrLabel, escapeHtml(managerDN)};
				String finalMsg = eMFrameUtils.formatMessage(isNotLoadedMsg, args)
				+ "<BR>" + loadManagerLabel
				+ "<BR>"+ iprintLabel;                              
				msg = finalMsg;
				break;
			}
			case 983043:
				msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ObjectAlreadyExists", context);
				break;
			// When otherError is 0 the rights message is shown. Any other value falls through to
			// default and shows the exception text.
			case 1376257:
				int errval = ((NDPSExtendedException)(Object)ns).extended.otherError;
				if(errval == 0)
				{
					String insufficientRights = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context);
					String createRights = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", context);
					String managerRights = eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerRightsNeeded", context);
					msg = insufficientRights+"\n"+createRights+"\n"+managerRights;
					break;
				}
			default:
				msg = ns.toString(); 
			break;
			}
			failure(msg);
			return false;
		}

		context.addToHistory("NDPS Manager",managerDN);

		try
		{
			createNDSPrinter(containerOE, printerName, contextDN, managerDN, paName);
		}
		catch(NSIException nse)
		{
			// The agent was added before the object, so it is removed first; the codes below only
			// choose the message.
			psm.removePrinterAgent(paName);
			switch (nse.getCCode())
			{
			// Directory error codes from creating the object, mapped to the rights, illegal-name
			// and already-exists messages.
			case -672 :
				String insufficientRights = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context);
				String createRights = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", context);
				String managerRights = eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerRightsNeeded", context);
				failure(insufficientRights+"\n"+createRights+"\n"+managerRights);
				break;

			case -610 :
				failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.IllegalName", context));
				break;

			case -606:
				failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ObjectAlreadyExists", context));
				break;

			default:
				failure(nse.toString());
			}

			return false;		
		}	
		catch(Exception e)
		{
			psm.removePrinterAgent(paName);
			failure(e.toString());
			return false;
		}	

		newPa = objectFactory.createPrinterAgent(psm, paName);
		
		// try up to 10 times to add the printer object to the new PA, waiting one
		// second between tries while it reports this particular service error
		int counter = 0;
        while (true && counter < 10)
        {
        	try
			{
        		// Once the agent and the object both exist, every failure from here on deletes
        		// both so neither is left behind. Only the one service error tested below is
        		// retried.
        		newPa.addPrinterObjToPA(printerDN);
        		break;
			}
        	catch(NDPSException e)
			{
				if(e instanceof NDPSExtendedException)
				{
					NDPSExtendedException extendedException = (NDPSExtendedException)e;
					// Only otherError 1 together with this service error counts as not ready yet.
					// Any other error, and any NDPSException that is not extended, undoes the
					// creation at once.
					if(extendedException.extended.otherError == 1 && 
					   ((ServiceErrorReturnInfo)extendedException.extended).serviceError == 16777221)
					{
						try
						{
							System.out.println("WAITING FOR ADD PO TO PA - DELAY ONE SECOND");
							Thread.sleep(1000);
						}
						catch(InterruptedException e1){}
						counter = counter + 1;
						if (counter >= 10)
						{
							objectManager.deletePrinterObject(printerDN);
							psm.removePrinterAgent(paName);
							failure(e.toString());
							return false;
						}
					}
					else
					{
						objectManager.deletePrinterObject(printerDN);
						psm.removePrinterAgent(paName);
						failure(e.toString());
						return false;
					}

				}
				else
				{
					objectManager.deletePrinterObject(printerDN);
					psm.removePrinterAgent(paName);
					failure(e.toString());
					return false;
				}
			}
        }

		try
		{
			Attributes attribs = new BasicAttributes(); // creates an empty set of attributes. 

			// set the ipp enabled atribute
			Attribute ippEnabled = new BasicAttribute(Oid.NDPS_ATT_IPP_ENABLED.getString());
			// The attribute is put into the set before its values are added. BasicAttributes keeps
			// that same Attribute object, so the later add calls still reach it.
			attribs.put(ippEnabled);
			ippEnabled.add(new Integer (1));

			Attribute ippSupportedModes = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
			attribs.put(ippSupportedModes);
			ippSupportedModes.add(new Integer (514));
			ippSupportedModes.add(new Integer (257));

			newPa.modifyAttrs(2, attribs);
		}
		catch(NDPSException e)
		{
			objectManager.deletePrinterObject(printerDN);
			psm.removePrinterAgent(paName);
			failure(e.toString());
			return false;
		}

		// Polls up to ten times, one second apart, until the agent reports a primary resource
		// service with a non-empty name. A missing attribute and an empty name both count as not
		// ready. If no try succeeds, resourceManager stays null on a fresh task and
		// populateDrivers shows no lists.
		Oid[] primaryOids = {Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV};
		for(int i = 0; i < 10; i++)
		{
			try
			{
				Attribute primResourceAttrib = newPa.getAttributeSet(primaryOids).get(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV.getString());
				if(primResourceAttrib != null && primResourceAttrib.size() > 0)
				{
					QualifiedName primResourceQN = (QualifiedName)(primResourceAttrib.get());
					String brokerTree = primResourceQN.getTree();
					String brokerName = primResourceQN.getName();
					if(brokerName == null || brokerName.length() == 0)
					{
						System.out.println("iPrint Create Printer: Waiting for primary resource service (Name NULL) - delay one second");
						Thread.sleep(1000);
					}
					else
					{
						if ( D.isDebugEnabled())
							System.out.println("BrokerTree: " + brokerTree + "\tBrokerName: " +
									brokerName);
						// The manager is addressed as tree and name joined by a slash, e.g. tree
						// "T1" and name "RMS1" give "T1/RMS1".
						resourceManager = objectFactory.createResourceManager(brokerTree + "/" + brokerName);
						break;
					}
				}
				else
				{
					System.out.println("iPrint Create Printer: Waiting for primary resource service - delay one second");
					Thread.sleep(1000);
				}
			}
			catch(Exception e)
			{
				// Any exception here, including an interrupted sleep, reports the error and
				// removes both the object and the agent.
				System.out.println("iPrint Create Printer: Failed Getting primary resource service");
				failure(e.toString());
				objectManager.deletePrinterObject(printerDN);
				psm.removePrinterAgent(paName);
				return false;
			}

		}

		// Kept for the following requests; populateDrivers removes it again.
		context.setAuthAttribute(NDPS_NEW_PA, newPa);
		context.addToHistory("NDPS Printer",printerDN);
		req.setAttribute(CREATEPRINTER_HTMLPARAM_GATEWAY, selectedGateway);
		req.setAttribute(CREATEPRINTER_HTMLPARAM_PRINTERDN, printerDN);
		req.setAttribute("GeneralMsg.Mode", "success");
		return true;
	}

	/**
	 * Each call overwrites the title, body and mode, so only the last failure reported in a
	 * request is shown.
	 */
	private void failure(String msg)
	{
		String osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
		String taskname = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreatePrinter", context);
		String args[] = {taskname};
		String title = eMFrameUtils.formatMessage(osmsg,args);
		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", "error");
	}

	private void success(String dnName)
	{
		String osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
		String taskname = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreatePrinter", context);
		String args[] = {taskname};
		String title = eMFrameUtils.formatMessage(osmsg,args);
		osmsg = eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.WasCreated", context);
		String wasCreatedArgs[] = {dnName};
		String msg = eMFrameUtils.formatMessage(osmsg,wasCreatedArgs);
		req.setAttribute("GeneralMsg.MsgTitle",title);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", "success");
	}

	/**
	 * populate todos los select form drivers desde el resource manager's 
	 * Primary Resource Service.
	 */
	private boolean populateDrivers()
	{
		req.setAttribute("printerDN",printerDN);

		// the resource manager was created in doCreatePrinter

		if(resourceManager == null) {
			// Without a resource manager the page gets no driver lists, and the step still returns
			// true.
			if ( D.isDebugEnabled()) 
				System.out.println("Could not find Primary Resource Service for printer.");
			return true;
		}

		for (int ix=0; ix < osDrvInfos.length; ix++) {
			try {
				osDrvInfos[ix].driverInfos = 
					resourceManager.getPrinterDrivers(osDrvInfos[ix].osType.getType());
			}
			catch (Exception e) {
				// A failing platform is skipped, so its request attribute is not set.
				System.out.println("Unable to get drivers for platform : " + osDrvInfos[ix].osType.getName());
				System.out.println (e.toString());
				continue;
			}
			// add the drivers to the select form for this platform. 
			// (if no drivers, the listbox will be empty)

			StringList strlist = new StringList();
			if (osDrvInfos[ix].driverInfos != null) {
				for( int i = 0; i < osDrvInfos[ix].driverInfos.length; i++ )
				{
					// The option value is the index into driverInfos, not the driver name, and
					// doSetDrivers turns the posted index back into the same array slot. E.g.
					// picking the third XP driver posts "2" and selects driverInfos[2] of the XP
					// entry.
					strlist.add(osDrvInfos[ix].driverInfos[i].getName(),
							String.valueOf(i), context);
				}
			}

			req.setAttribute( osDrvInfos[ix].drivers, strlist.getList(context) );
		}

		return true;
	}

	/**
	 * Reads the driver selected for each platform and adds these drivers
	 * to the new printer agent, then restarts the printer agent.
	 */
	private boolean doSetDrivers()
	{
		try {
			if ( D.isDebugEnabled())
				System.out.println(NDPSUtil.listReqParams(req));

			// collect the selected driver for each platform
			Oid printer_drvs[] = {Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID};
			Attribute resources = new BasicAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString());
			for (int i=0; i < osDrvInfos.length; i++) {
				int dix = -1;
				try {
					String drv = req.getParameter(osDrvInfos[i].driver);
					// Each platform's selection parameter must be present and numeric, or the
					// whole step fails. A negative value means no driver for that platform.
					dix = Integer.parseInt(drv);
				}
				catch (Exception e) {
					failure(e.toString());
					return false;
				}
				if (dix < 0) continue;		// no driver selected

				// An index past the end of this platform's list is skipped without an error.
				if (dix >= osDrvInfos[i].driverInfos.length) continue;	// invalid parm
				PrinterDriverInfo info = osDrvInfos[i].driverInfos[dix];
				ResourcePrinterId id = new ResourcePrinterId(osDrvInfos[i].osType, 
						info.getName(),
						info.getMfrName(),
						info.getInfFileName());
				resources.add(id);
			}

			// All selected drivers go out as values of one attribute in a single modifyAttrs call.
			// With nothing selected, the attribute is sent with no values.
			Attributes atts = new BasicAttributes();
			atts.put(resources);
			newPa.modifyAttrs(2, atts);
		}
		catch(Exception e1) {
			if ( D.isDebugEnabled())
				e1.printStackTrace(System.err);
			failure(e1.toString());
			return false;
		}

		// restart the printer agent

		newPa.shutdown(1);
		newPa.startup();

		// Success is reported only after the restart calls. The page then offers to open the new
		// printer in the Manage Printer task.
		success(printerDN);
		req.setAttribute("GeneralMsg.ShowModifyObject", "true");
		req.setAttribute("GeneralMsg.ModifyObjectName", eMFrameUtils.pack(new String[] {printerDN},context));  
		req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrint.Manage Printer");

		return true;
	}

	/**
	 * Called with the results of the secondary gadget; the next request
	 * goes on to populate the driver lists.
	 */
	public void processSecondaryGadgetResults(HttpServletRequest req, 
			GadgetInstance gi, String task, Object result)
	{
		// Read and removed at the start of the next execute, where it overrides that request's
		// nextState parameter.
		context.setAuthAttribute("nextState","populateDrivers");
	}

	/**
	 * create a printer object in NDS
	 */
	private void createNDSPrinter( ObjectEntry containerOE, 
			String printerObjName,
			String containerName,
			String mgrObjName, 
			String PA_Name ) throws Exception
			{

		// Same form as printerDN in doCreatePrinter: the name, a dot, then the container. E.g.
		// "P1" in "Sales.Org" gives "P1.Sales.Org".
		String printerDNName = printerObjName +"." +containerName;

		//-------------------- get auth Object ----------------------------------
		ObjectEntry authObjOE = namespace.getAuthenticatedIdentity( containerOE );
		String authObjDN = namespace.getUnrootedName( authObjOE );

		//---------- Obtain the Schema definition of the Directory Tree ----------
		NDSSchemaDefinition schemaDef = (NDSSchemaDefinition)namespace.getSchemaDefinition(containerOE);

		if ( D.isDebugEnabled())
		{
			System.out.println( "------------------------------------ Creating NDS Printer -----------------------------------" );
		}

		//------------------------------------ Printer attributes -------------------
		// Create comp[onents with correct values for the attributes to be added.

		ValueComponent[] nage = new ValueComponent[1];
		ValueComponent[] opRole = new ValueComponent[1];
		ValueComponent[] accRole = new ValueComponent[1];
		ValueComponent[] useRole = new ValueComponent[1];
		ValueComponent[] cn = new ValueComponent[1];
		ValueComponent[] acl = new ValueComponent[4];
		ValueComponent[] extraAcl = new ValueComponent[1];
		ValueComponent[] PA = new ValueComponent[1];
		ValueComponent[] NPSMName = new ValueComponent[1];
		ValueComponent[] paStatus = new ValueComponent[1];


		String anyTrustee = "any trustee of this attribute";

		StringValue printerClass = new StringValue( NDSSyntax.SYN_CLASS_NAME, "NDPS Printer"); 
		StringValue operatorRole = new StringValue( NDSSyntax.SYN_CI_STRING, anyTrustee);
		StringValue accountRole = new StringValue( NDSSyntax.SYN_CI_STRING, anyTrustee);
		StringValue userRole = new StringValue( NDSSyntax.SYN_CI_STRING, anyTrustee);
		StringValue cnValue = new StringValue( NDSSyntax.SYN_CI_STRING, printerObjName );
		StringValue psmName = new StringValue( NDSSyntax.SYN_DIST_NAME, mgrObjName);


		nage[0] = printerClass;
		opRole[0] = operatorRole;
		useRole[0] = userRole;
		accRole[0] = accountRole;
		cn[0] = cnValue;
		NPSMName[0] = psmName;

		// Worked values: right_2 grants 0x01 | 0x02 = 0x03, and right_1, right_5 and right_6 each
		// grant 0x10.
		int EntryRights = 0x00000010 ;
		int RootEntryRights = 0x00000001;
		int AllAttributesRightA = 0x00000001;
		int AllAttributesRightB = 0x00000002;
		int UserRoleRights = 0x00000008 ;

		//----------------------- ACL Rights-----------------------------------------------
		//------- ( Entry Rights )-> [ Manager ]-> [ 0x10 ] ---------------------------------
		Vector right_1 = new Vector();
		right_1.addElement("[Entry Rights]");
		right_1.addElement(mgrObjName);
		right_1.addElement(new Long(EntryRights));

		//------- ( All Attributes Rights )-> [ Root ]-> [ Compare + Read ]------------------
		Vector right_2 = new Vector();
		right_2.addElement("[All Attributes Rights]");
		right_2.addElement("[Root]");
		right_2.addElement(new Long(AllAttributesRightA | AllAttributesRightB));

		//------- ( Entry Rights)->[Root]->[Browse] -----------------------------------------
		Vector right_3 = new Vector();
		right_3.addElement("[Entry Rights]");
		right_3.addElement("[Root]");
		right_3.addElement(new Long(RootEntryRights));

		//------- ( NDPS User Role )->[ Container ]->[ 0x08 ] ------------------------------
		Vector right_4 = new Vector();
		right_4.addElement("NDPS User Role");
		right_4.addElement(containerName);
		right_4.addElement(new Long(UserRoleRights));

		//------- ( Entry Rights )->["Printer Object"]->[ 0x10 ] ---------------------------
		Vector right_5 = new Vector();
		right_5.addElement("[Entry Rights]");
		right_5.addElement(printerDNName);
		right_5.addElement(new Long(EntryRights));

		//------- ( Entry Rights )->["Logged in user"]->[ 0x10 ] ---------------------------
		Vector right_6 = new Vector();
		right_6.addElement("[Entry Rights]");
		right_6.addElement(authObjDN);
		right_6.addElement(new Long(EntryRights) );

		// -------------------- Create Component entries for ACL Vector-----------------

		acl[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(right_1);
		acl[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(right_2);
		acl[2] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(right_3);
		acl[3] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(right_4);

		//-------------------------- PA value comp -------------------------------------
		PA[0] = NDSSyntax.SYN_OCTET_STRING.createValueComponent(PA_Name.getBytes());

		//------------------------- Printer Status Byte codes --------------------------------
		byte statArray[] = new byte[11];
		statArray[0] = (byte)(0x6);
		statArray[1] = (byte)(0x9);
		statArray[2] = (byte)(0x28);
		statArray[3] = (byte)(0xCF);
		statArray[4] = (byte)(0x3F);
		statArray[5] = (byte)(0x1);
		statArray[6] = (byte)(0x0);
		statArray[7] = (byte)(0x0);
		statArray[8] = (byte)(0x6);
		statArray[9] = (byte)(0x1E);
		statArray[10] = (byte)(0x0);

		paStatus[0] = NDSSyntax.SYN_OCTET_STRING.createValueComponent(statArray);

		//------------------------- NDS Attribute objects -------------------------------

		NDSObjectAttribute objClass = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("Object Class"), nage);
		NDSObjectAttribute operators = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("NDPS Operator Role"), opRole);
		NDSObjectAttribute users = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("NDPS User Role"), useRole);
		NDSObjectAttribute accountants = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("NDPS Accountant Role"), accRole);
		NDSObjectAttribute CN = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("CN"), cn);
		NDSObjectAttribute aclObj = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("ACL"), acl);
		NDSObjectAttribute paObj = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("Printer Agent Name"), PA);
		NDSObjectAttribute status = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("Printer Status"), paStatus); 
		NDSObjectAttribute psm = 
			new NDSObjectAttribute(schemaDef.getAttributeDefinition("PSM Name"), NPSMName); 

		// get Network Address info from psm to pass along as well. 
		ObjectAttribute networkAddress = getNetworkAddressFromPsm(mgrObjName);

		//----------------------- NDS Attribute vector --------------------------------

		Vector<ObjectAttribute> printer_attribs_vec = new Vector <ObjectAttribute> ();
		// The manager's Network Address attribute is copied onto the printer. A failed lookup of
		// the manager throws before the object is created.
		printer_attribs_vec.addElement(objClass);
		printer_attribs_vec.addElement(operators);
		printer_attribs_vec.addElement(users);
		printer_attribs_vec.addElement(accountants);
		printer_attribs_vec.addElement(CN);
		printer_attribs_vec.addElement(aclObj);
		printer_attribs_vec.addElement(paObj);
		printer_attribs_vec.addElement(status);
		printer_attribs_vec.addElement(psm);
		printer_attribs_vec.addElement(networkAddress);

		//----------------------- Create the NDSObject with all above attributes and store into NDS ---

		ObjectEntry printerOE = namespace.createObjectEntry( containerOE, printerObjName, "NDPS Printer" );
		NSObject printerObj = namespace.createNSObject( printerOE, printer_attribs_vec, 0L );
		namespace.create( printerObj );

		if ( D.isDebugEnabled()) {
			System.out.println("\n------------------------------------Printer Objects created ----------------------------------\n");
		}


		//------------------------ Add entry rights for the printer object itself to its ACL ---------------------------

		try
		{
			// A failure here deletes the new object. If that delete itself fails, its error
			// propagates instead of the wrapped update error.
			extraAcl[0] =  NDSSyntax.SYN_OBJECT_ACL.createValueComponent(right_5);
			aclObj.addComponents( extraAcl );
			namespace.update(printerObj);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			namespace.delete(printerOE); // remove the printer obj
			throw new NDPSException(e.toString());
		}

		//------------------------ Add entry rights for the logged in user to the printer ACL ------------------------------

		try
		{

			extraAcl[0] =  NDSSyntax.SYN_OBJECT_ACL.createValueComponent(right_6);
			aclObj.addComponents( extraAcl );
			namespace.update(printerObj);
		}
		catch(Exception e)
		{
			// Code -614 leaves the object in place without the user's entry. Any other error
			// deletes the object, ignores a failure of that delete, and throws the update error
			// wrapped in NDPSException.
			if  (e instanceof UniqueSPIException && ((UniqueSPIException)e).getErrorCode() == -614)
			{
				// error -614 is tolerated; the printer object is kept
			}
			else
			{
				e.printStackTrace();
				try
				{
					namespace.delete(printerOE); // remove the printer obj
				} 
				catch(Exception e1) { }
				throw new NDPSException(e.toString());
			}
		}
			}

	/**
	 * Returns the Network Address attribute of the given manager object.
	 */
	private ObjectAttribute getNetworkAddressFromPsm(String psmName) throws SPIException
	{
		ObjectEntry psmOE = namespace.getObjectEntry(treeOE, psmName);
		return namespace.getAttribute(psmOE, "Network Address");

	}

	static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
