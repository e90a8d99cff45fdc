package com.novell.admin.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.NDSiPrintObjectUtil;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 *  This class provides support for the creation of iPrint Manager objects via eMFrameConsole.
 */

public class CreateManager extends Task
{

	// Request parameters expected to be present are the same names used for the input
	// fields in the html--
	/**
	 *  Contstant indicating the name of the request parameter in which to look for
	 *  the name of the context in which the new iPrint manager should be created
	 */
	public static final String CREATEMANAGER_HTMLPARAM_CONTEXT	= "CreateManagerContext";
	/**
	 *  Contstant indicating the name of the request parameter in which to look for
	 *  the name the new iPrint manager
	 */
	public static final String CREATEMANAGER_HTMLPARAM_NAME		= "CreateManagerName";
	/**
	 *  Contstant indicating the name of the request parameter in which to look for
	 *  dns based network address of the new iPrint manager
	 */
	public static final String CREATEMANAGER_HTMLPARAM_ADDR_DNS	= "CreateManagerAddressDNS";
	/**
	 *  Contstant indicating the name of the request parameter in which to look for
	 *  ip based network address of the new iPrint manager
	 */
	public static final String CREATEMANAGER_HTMLPARAM_ADDR_IP	= "CreateManagerAddressIP";
	/**
	 *  Contstant indicating the name of the request parameter in which to look for
	 *  the name of the iPrint DS server
	 */
	public static final String CREATEMANAGER_HTMLPARAM_DSSERVER	= "CreateManagerDSServer";
	/**
	 *  Contstant indicating the name of the request parameter in which to look for
	 *  the name of the driver store to use for the new manager
	 */
	public static final String CREATEMANAGER_HTMLPARAM_DSTORE	= "CreateManagerDriverStore";


	// Context objects, initialized in execute()
	/** HttpServletRequest for communicating with the user */
	HttpServletRequest req;
	/** TaskContext for communicating with the eMFrameConsole framework */
	TaskContext context;
	
	// iPrint specific objects
	/** NDSNamespace object representing the tree in which the Manager being created will reside */
	NDSNamespace ns;
	/** ObjectEntry representing the tree in which the Manager being created will reside */
	ObjectEntry treeOE;
	/** Used to perform iPrint operations */
	NDSiPrintObjectUtil objectUtil;
	/** Used to perform authentication for iPrint operations */
	IPPCredential cred;


	/**
	 * Handles transition to HTML pages as requests are received from the user.
	 *
	 * Display the initial page when the task is launched. After user selects values
	 * and clicks OK, do the actual manager creation.
	 *
	 * @param context  the task context in which the task is executing.
	 * @param session  the task session.
	 * @return true    if task remains active, false if done.
	 */
	public boolean execute(TaskContext context, Properties session)
	{
		// remember context and make easy access variables
		this.context	= context;
		this.req		= context.getRequest();

		// See if we can determine the state of the task and from that, what to do
		String nextState = req.getParameter("nextState");		
		if (nextState.equalsIgnoreCase("initialState"))					// default, very first entrance
			return showInitialForm();
		else if (nextState.equalsIgnoreCase("doCreateManager"))			// create the iPrint manager
		{
			// get the requested values
			String contextName	= req.getParameter(CREATEMANAGER_HTMLPARAM_CONTEXT);
			String name			= req.getParameter(CREATEMANAGER_HTMLPARAM_NAME);
			String server		= req.getParameter(CREATEMANAGER_HTMLPARAM_DSSERVER);
			String driverStore	= req.getParameter(CREATEMANAGER_HTMLPARAM_DSTORE);
			boolean startAfter	= iPrintUtil.isCheckBoxChecked(req, "startup");

			// try to resolve the network address. We look for the DNS val first, then the IP val.
			String networkAddress = req.getParameter(CREATEMANAGER_HTMLPARAM_ADDR_DNS);
			// Only a missing DNS parameter falls back to the IP one. An empty DNS value is kept as
			// it is.
			if (networkAddress == null)
				networkAddress	= req.getParameter(CREATEMANAGER_HTMLPARAM_ADDR_IP);

			// do the create
			return doCreateManager(contextName, name, networkAddress, server, driverStore, startAfter);			
		}
		else	// unknown, show the initial form
			return showInitialForm();
	}


	/**
	 * Call to show the initial html page
	 *
	 * @return true     indicates task should NOT end after execute() exits
	 */
	private boolean showInitialForm()
	{
		// Save the tree info off for later use.
		AuthenticationBroker authBroker	= context.getAuthenticationBroker();
		// treeOE, ns, cred and objectUtil are set only here, and doCreateManager reads treeOE and
		// objectUtil, so the "initialState" request must have run on this same task instance
		// before "doCreateManager" arrives.
		treeOE							= (ObjectEntry) authBroker.getAPIObject("NDSNamespace");
		ns								= (NDSNamespace) treeOE.getNamespace();
		
		try
		{
			// Create the ippcredential to use for this workflow. Do before creating the
			// objectUtil.
			cred				= new IPPCredential(
											authBroker.getAuthLdapName(),
											authBroker.getAuthPIdentity(),
											authBroker.getAuthNdapAccessDomain());

			// The initial context to display is the authenticated identity's context
			ObjectEntry ueOE	= ns.getAuthenticatedIdentity(treeOE);
			// A parent of null skips setting defaultContext, so the form opens without a default
			// context.
			ObjectEntry defaultOE	= ueOE.getParent();

			// Create the object util now that we have auth info (must be done before any
			// operations take place).
			objectUtil			= new NDSiPrintObjectUtil(cred, ns);

			if (defaultOE != null)
			{
				String defaultContext = ns.getUnrootedName(defaultOE);
	
				// can't tell nds parent's object type. Try to get it as a context, fall back to empty
				try {objectUtil.getContextObjectEntry(treeOE, defaultContext);}
				catch (iPrintException e) {e.printStackTrace(); defaultContext= "";}	

				req.setAttribute("defaultContext", defaultContext);			
			}
		}		
		catch (Exception e)
		{
			// Any other exception while setting up ends the task in fatal mode.
			e.printStackTrace();
			setFailureStrings(e.toString(), true);
			return false;// something unexpected, fatal, show it, be done
		}
	
		return true;
	}


	/**
	 * Call to do the create. Catches any exceptions and causes the appropriate message
	 * to display
	 *
	 * @return true     indicates task should NOT end after execute() exits
	 */
	private boolean doCreateManager(String contextName, String name,
									   String networkAddress, String server, 
									   String broker, boolean startAfter)
	{

		// Built before the create so the success text, the history entry and the "created but not
		// started" case all use the same name, e.g. "PM1" in "Org" gives "PM1.Org".
		String fullName				= name + "." + contextName;
		if (D.isDebugEnabled())
		{
			Debug.enableDebug();
			System.out.println("CreateManagerTask: Context: " + contextName + ", Name: " + name);
		}
	
		// get the context ObjectEntry
		ObjectEntry contextOE;
		try	{ contextOE = objectUtil.getContextObjectEntry(treeOE, contextName);	}
		catch (iPrintException e) // this is not a common error, show it
		{
			String err	= null;
			// Known library codes map to localized text. Any other code shows the library's own
			// message and prints a trace.
			switch (e.getLibError())
			{
				case iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND:	// context not found
					err = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ContainerNotFound", context);
					break;
				case iPrintErrors.iPRINT_eDIR_DN_NOT_A_CONTAINER:	// not a context
					err = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NotAContainer", context);
					break;
				default:
					e.printStackTrace();
					err	= e.getMessage(true);
					break;
			}			
			// User-supplied values are HTML-encoded because the body is rendered as markup. The
			// localized prefix is appended unencoded.
			setFailureStrings(
						err + " " + htmlEncode(contextName), false);
			return false;
		}
		
		// add the context to the history
		context.addToHistory(contextOE);

		// get the server OE
		ObjectEntry serverOE;
		try {serverOE = objectUtil.getServerObjectEntry(treeOE, server);}
		catch (iPrintException e)	// this is not a common error, show it
		{
			String err = null;
			switch (e.getLibError())
			{
				case iPrintErrors.iPRINT_eDIR_SERVER_NOT_FOUND:	// server not found
					err = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DSServerNotFound", context);
					break;
				case iPrintErrors.iPRINT_eDIR_DN_NOT_A_SERVER:	// not a server
					err	= eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotAServer", context);
					break;
				default:
					e.printStackTrace();
					err = e.getMessage(true);
					break;
			}
				
			setFailureStrings(err + " " + htmlEncode(server), false);
			return false;
		}

		// add the server to the history
		context.addToHistory(serverOE);
		
		// Try to determine if the server has a network address and use it
		String serverNetAddress = null;
		String encodedServer = htmlEncode(server);
		// If the server's DNS address cannot be read, the create is not attempted.
		try	{ serverNetAddress = objectUtil.getNetworkDNSAddress(serverOE); }
		catch (iPrintException e)
		{
			String err =	eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotFound", context);					
			setFailureStrings(err + " " + encodedServer, false);
			return false;
		}
		
		// Check that the requested network address resolves
		try { InetAddress.getByName(networkAddress);}
		catch (UnknownHostException e)
		{
			String err =	eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotResolved", context);					
			setFailureStrings(err + " " + htmlEncode(networkAddress), false);
			return false;				
		}
		
		// Do the creation. 
		ObjectEntry driverStoreOE;
		try
		{ 
			//get the driver store object
			driverStoreOE = objectUtil.getDriverStoreObjectEntry(treeOE, broker);

			//do the create 
			objectUtil.createManager(contextOE, name, networkAddress, serverNetAddress, driverStoreOE, startAfter);
		}
		catch (iPrintException e)
		{
			switch (e.getLibError())
			{
				case iPrintErrors.iPRINT_eDIR_DRIVERSTORE_NOT_FOUND:	// driver store not found
					setFailureStrings( eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DriverStoreNotFound", context) 
																 + " " +
															 htmlEncode(broker), false);
					return false;	

				case iPrintErrors.iPRINT_eDIR_DN_NOT_A_DRIVERSTORE:	// not a driver store
					setFailureStrings( 
						eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotADriverStore", context) 
																 + " " +
															 htmlEncode(broker), false);					
					return false;

				case iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS:	// object already exists
					setFailureStrings( 
									  eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ObjectAlreadyExists", context), false);
					return false;
					
				case iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS:	// insufficient rights
					setFailureStrings( 
									  "" + eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InsufficientRights", context) + "<BR>" + 
									  eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.CreateRightsNeeded", context), true);
					return false;

				case iPrintErrors.iPRINT_eDIR_NO_RIGHTS_DSTORE_CUST_ATTR:	// insufficient rights to the driver store attribute
					setFailureStrings( 
									  "" + eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.NoDriverStoreAttrRights", context) 
									  + " " + htmlEncode(broker),
									  true);
					return false;

				case iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED:	// server of the wrong platform selected
					setFailureStrings(
						eMFrameUtils.formatMessage(
							eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ServerSelected", context),
							new String [] {eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.OESLinux", context)}), false);
					return false;

				case iPrintErrors.iPRINT_INTERNAL_SERVER_ERROR:	// internal server error
					// The internal-error text is echoed to the console only when debugging is
					// enabled.
					setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InternalServerError", context), true);
					if (D.isDebugEnabled())
					{
						Debug.enableDebug();
						System.out.println(
							"CreateManagerTask: " + 
							eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InternalServerError", context));
					}
					return false;
				case iPrintErrors.iPRINT_EC_CONFIG_FILE_FAILURE:	// config file not modified
					setFailureStrings(
											"" + eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.ConfigFileNotModified", context) 
											+ " " +												 
											e.getMessage(true) 
											, true);
					return false;
				// The manager object exists at this point, so it is reported as a partial success,
				// the modify link is still offered, and true keeps the task active.
				case iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING:	// manager created but not started
				{
					String managerName = fullName;
					
					// Sets only the modify attributes, so calling it before setSuccessStrings does
					// not overwrite the message attributes.
					setModifyStrings(managerName);

					// manager creation deemed a success but startup also
					// generated an error

					String noRestart		= eMFrameUtils.formatMessage(
													eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.CouldNotBeLoaded", context),
													new String [] {"<B>" + htmlEncode(managerName) + "</B>",
																   htmlEncode(networkAddress),
																   "<B>" + e.getErrorInfo() + "</B>" });
					String iRestart			= eMFrameUtils.formatMessage(
													eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.UnloadManagerFirst", context),
													new String [] {"<B>" + e.getErrorInfo() + "</B>",
																   "<B>" + htmlEncode(managerName) + "</B>" });
					String message	= noRestart + "<BR>" + iRestart;
						
					setSuccessStrings(false, message);
					return true;
				}
				// Both certificate codes share one handler. The certificate detail goes into a
				// request attribute so the next workflow step can act on it.
				case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED:	// untrusted certificate
				case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH:	// certificate mismatch
				{
					// pass the certificate info along to the next workflow step
					String certExcp = e.getErrorInfo();
					if (certExcp != null && certExcp.length() > 0)
						req.setAttribute("GeneralMsg.CertException", certExcp);
						
					// Only the title differs between the two certificate cases.
					if (e.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
						setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Mismatch", context), true);					
					else
						setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Untrusted", context), true);										

					return false;
				}
				// Codes without a case here show the library message and end the task in fatal
				// mode.
				default:	// unknown error, show a string with a trace
					e.printStackTrace();
					setFailureStrings(e.getMessage(true), true);					
					return false;
			}
		}
		
		// Add the manager and driver store to history
		context.addToHistory("iPrintDriverStore", broker);
		String startupVal;
		if (startAfter)
			startupVal= eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.SuccessLoaded", context);
		else
			startupVal= eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.SuccessNotLoaded", context);
	
		// Both user-supplied parts are encoded; the localized startup text between them is not.
		setSuccessStrings(true, htmlEncode(fullName) + " " + startupVal + " " + htmlEncode(networkAddress));
		
		context.addToHistory("iPrintManager", fullName);

		// allow the manager just created to be edited by the user
		setModifyStrings(fullName);
		return true;
	}	


	/**
	 * A full success gets a title formatted with the task's display name. A partial success
	 * (created, not started) gets a fixed title. Both use "success" mode.
	 */
	void setSuccessStrings(boolean allSuccess, String message)
	{
		String msgTitle;
		if (allSuccess)
		{
			String totalSuccess	=
				eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context);
			String displayName	=
				eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CreateManager", context); 		
			msgTitle     = eMFrameUtils.formatMessage(totalSuccess, new String [] {displayName});  		
		}
		else
		{
			// The manager was created but the startup failed, report the partial status
			msgTitle			=
				eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.SuccessWithStartupFailure", context); 					
		}	

			
		// set the strings to display the successful creation
		req.setAttribute("GeneralMsg.MsgTitle", msgTitle);  		

		req.setAttribute("GeneralMsg.MsgBody",	message);		
		req.setAttribute("GeneralMsg.Mode",		"success");				
	}

	
	/**
	 * The title is always the generic failure text formatted with the task's display name.
	 * unexpected selects "fatal" mode, otherwise "error".
	 */
	void setFailureStrings(String errorBody, boolean unexpected)
	{
		String msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Failure", context);
				
		// Show this error page to the user
		String displayName = eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CreateManager", context);
		msgTitle = eMFrameUtils.formatMessage(msgTitle, new String [] {displayName});

		// set the strings to display the failure
		req.setAttribute("GeneralMsg.MsgTitle", msgTitle);  		
		req.setAttribute("GeneralMsg.MsgBody",	errorBody);		
		req.setAttribute("GeneralMsg.Mode",		unexpected ? "fatal" :
																   "error");

	}

	void setModifyStrings(String managerName)
	{
		// allow the manager just created to be edited by the user
		req.setAttribute("GeneralMsg.ShowModifyObject",		"true");				
		// The name is packed as a one-element array, in the form the modify task expects from
		// eMFrameUtils.pack.
		req.setAttribute("GeneralMsg.ModifyObjectName",		eMFrameUtils.pack(new String [] {managerName}, context));
		req.setAttribute("GeneralMsg.ModifyObjectTaskId",		"iPrintX.Manage iPrint Manager");
	}

	/**
	 * Escapes the five HTML-special characters so user input can be placed in message bodies, e.g.
	 * "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". null is returned unchanged and all other
	 * characters are copied as they are.
	 */
	private static String htmlEncode(String s)
	{
		if (s == null)
			return null;
		// The initial capacity is only a hint. The buffer grows when entities make the result
		// longer.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&':	sb.append("&amp;");		break;
				case '<':	sb.append("&lt;");		break;
				case '>':	sb.append("&gt;");		break;
				case '"':	sb.append("&quot;");	break;
				case '\'':	sb.append("&#39;");		break;
				default:	sb.append(c);			break;
			}
		}
		return sb.toString();
		
	}
	
	
}
