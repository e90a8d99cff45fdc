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
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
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
*  Given the Parent context and Name of the printer, this task will
*  1) Create an iPrint Printer Agent object and add it to the specified Manager.
*  2) Create resource objects and add them to the Printer Agent
*/

public class ManagerCreatePrinter extends Task
{
	/**
	 * The same name is used for the request parameter and the request attribute, so the form gets
	 * back the manager DN it sent.
	 */
	static private final String CREATEPRINTER_HTMLPARAM_MANAGERDN = "ManagerDN";
	static private final String CREATEPRINTER_HTMLPARAM_PRINTERDN = "CreatePrinterDN";
	static private final String DESCRIPTION = "Description";
	/**
	 * Directory attribute names written by setDSAttributesOnPrinter.
	 */
	static private final String L = "L";

	//Instance variables needed by the task
    HttpServletRequest req;
    /**
     * These fields are set only in showInitialForm. The doCreatePrinter state reads them, so it
     * relies on this same instance having already served the initial state.
     */
    TaskContext    context;
    NDSNamespace    namespace;
	ObjectEntry     treeOE;			//tree object entry
    PrintManager    psm;			//print manager object
    DriverStore     driverStore;	//DriverStore helper class
    NDSObjectUtil   objectUtil;
    String          managerDN;
    String          printerDN;
    IPPCredential   cred;

	//Helper class to link data needed to display up in the jsp
	class OSDrvInfo
	{
		String   drivers;
        String   driver;
		ResourceOSType   osType;
		PrinterDriverInfo [] driverInfos;

		OSDrvInfo(String drivers, String driver, ResourceOSType osType)
		{
			this.drivers = drivers;
            this.driver = driver;
			this.osType = osType;
			this.driverInfos = null;
		}
	}

	/**
	 * populateDrivers and setDrivers both walk this array in the same order. driverInfos is filled
	 * by populateDrivers and then read back by index in setDrivers, so both must run on the same
	 * instance.
	 */
	OSDrvInfo [] osDrvInfos = {
	                              //supported drivers
		new OSDrvInfo("driversW95", "driverW95",
        ResourceOSType.WINDOWS_95),
		new OSDrvInfo("driversNT4", "driverNT4",
        ResourceOSType.WINDOWS_NT4),
        new OSDrvInfo("driversW2000", "driverW2000",
        ResourceOSType.WINDOWS_2000),
		new OSDrvInfo("driversXP",  "driverXP",
        ResourceOSType.WINDOWS_XP),
        new OSDrvInfo("driversLinux", "driverLinux",
        ResourceOSType.LINUX),
		new OSDrvInfo("driversMac", "driverMac",
        ResourceOSType.MAC),
		new OSDrvInfo("driversVista32", "driverVista32",
        ResourceOSType.WINDOWS_VISTA_32),
		new OSDrvInfo("driversVista64", "driverVista64",
        ResourceOSType.WINDOWS_VISTA_64),
		new OSDrvInfo("driversWin7_32", "driverWin7_32",
        ResourceOSType.WINDOWS_7_32),
        new OSDrvInfo("driversWin7_64", "driverWin7_64",
        ResourceOSType.WINDOWS_7_64),
		new OSDrvInfo("driversWin8_32", "driverWin8_32",
        ResourceOSType.WINDOWS_8_32),
		new OSDrvInfo("driversWin8_64", "driverWin8_64",
        ResourceOSType.WINDOWS_8_64)
	};

	/**
	* Runs the task for the state requested by the form.
	* @param context
	* @param properties
	*
	*/
    public boolean execute( TaskContext context, Properties properties )
    {
		// Initialize the instance variables and display the page to take the input from user
		// Once the user has finished the input, the printer is created and
		// setDrivers() does the necessary work setting the printer drivers

		this.context = context;
		this.req = context.getRequest();

        // "initialState" shows the form and "doCreatePrinter" creates the printer. Both are
        // compared case-insensitively, and any other value shows the form again.
        String nextState = this.req.getParameter("nextState");

		if ("initialState".equalsIgnoreCase(nextState))
		{
			return showInitialForm();
		}
		else if ("doCreatePrinter".equalsIgnoreCase(nextState))
		{
			// An exception that escapes createPrinterSetDrivers ends the request with false.
			try
			{
				String createPrinterName = this.req.getParameter("CreatePrinterContext");
				String name = this.req.getParameter("CreatePrinterName");
				String address = this.req.getParameter("CreatePrinterAddress");
				String addrType = this.req.getParameter("CreatePrinterAddrType");
            	String location = this.req.getParameter("CreatePrinterLocation");
            	String description = this.req.getParameter("CreatePrinterDescription");
				String lprPrinterName = this.req.getParameter("LPRPrinterName");
				String portNumber = this.req.getParameter("PortNumber");
				String gatewayType = this.req.getParameter("GatewayType");

				return createPrinterSetDrivers(createPrinterName, name, address,
					addrType, location, description, lprPrinterName, portNumber, gatewayType);
			}
			catch( Exception e )
			{
				e.printStackTrace();
				failure(e.toString());
				return false;
			}
		}
        else // Something is wrong, just return and display the initial form
        {
			return showInitialForm();
		}
    }

	/**
	 * Sets up the manager, credentials and driver store, then fills in the
	 * driver lists for the form.
	 */
	private boolean showInitialForm( )
	{
		if (D.isDebugEnabled())
		{
			Debug.enableDebug();
		}

		try
		{
            // input parameters
            managerDN = this.req.getParameter(CREATEPRINTER_HTMLPARAM_MANAGERDN);
            this.req.setAttribute(CREATEPRINTER_HTMLPARAM_MANAGERDN, managerDN);

            // The default context is everything after the first dot. For example, "Mgr.Sales.Org"
            // gives "Sales.Org". With no dot, indexOf returns -1, pos becomes 0, and the whole DN
            // is used.
            int pos = managerDN.indexOf(".") + 1;
            String defaultContext = managerDN.substring(pos);
            this.req.setAttribute("defaultContext", defaultContext);

			AuthenticationBroker broker =
                this.context.getAuthenticationBroker();

            treeOE = (ObjectEntry) broker.getAPIObject("NDSNamespace");
            namespace = (NDSNamespace) treeOE.getNamespace();
            objectUtil = new NDSObjectUtil(namespace);
            // Built from the broker's authenticated identity and reused for PrintManager,
            // DriverStore and later PrinterAgent.
            cred = new IPPCredential(broker.getAuthLdapName(),
                broker.getAuthPIdentity(),
                broker.getAuthNdapAccessDomain());

            // get the manager entry and print services manager
            psm = new PrintManager(cred, treeOE, managerDN);
            // driverstore helper class
            driverStore = new DriverStore(cred, treeOE, psm.getObjectEntry());
        }
		catch (Exception e)
		{
			e.printStackTrace();
			String errMsg = e.toString();
			failure(errMsg);
			return false;
		}

		// The driver lists are built only after the manager and the driver store were set up.
		return populateDrivers();
	}

	private boolean createPrinterSetDrivers(String createPrinterName,
        String name, String address, String addrType, String location,
        String description, String lprPrinterName, String portNumber,
        String gatewayType)
	{
		if (D.isDebugEnabled())
		{
			Debug.enableDebug();

			System.out.println(
                "\nCreatePrinterTask: Context: " + createPrinterName +
                ", Name: " + name + ", Manager: " + managerDN );

			System.out.println( "AddressType: " + addrType + ", Location: " +
				location + ", Description: " + description);

			System.out.println( "LPR PrinterName: " + lprPrinterName +
				", Port 9100: " + gatewayType);
		}

		// now do interesting work: create printer and set drivers
        ObjectEntry oeContext = null;
        try
        {
            // The typed context must resolve to a directory container before anything is created.
            // Known errors become localized messages; any other error shows the exception text.
            oeContext = objectUtil.getContextObjectEntry(
                treeOE, createPrinterName);
        }
        catch (iPrintException ex)
        {
            // ------ error handling verification, display message
            ex.printStackTrace();
            String msg = null;
            switch (ex.getLibError())
            {
                case iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND:
                    msg = eMFrameUtils.getLocalizedString(
                        "iPrintXResources",
                        "iPrint.ContainerNotFound", this.context) +
                        " " + iPrintUtil.htmlEncode(createPrinterName);
                    break;

                case iPrintErrors.iPRINT_eDIR_DN_NOT_A_CONTAINER:
                    msg = eMFrameUtils.getLocalizedString(
                        "iPrintXResources",
                        "iPrint.NotAContainer", this.context) +
                        " " + iPrintUtil.htmlEncode(createPrinterName);
                    break;

                default:
                    ex.printStackTrace();
                    msg = ex.toString(true);
                    break;
            }

            failure(msg);
            return false;
        }

        // cache tree & users context objects for later use
        context.addToHistory(oeContext);
        context.addToHistory("iPrintManager", this.managerDN);

        try
        {
            // create the printer
            Attributes attrs = new BasicAttributes();
            String prefix;
            String param = "";
            // addrType is prefixed to the address with no separator.
            String addressInput = addrType + address;

			//if it's a port 9100 printer and there was a port number added
			//append that port number to it
			if( gatewayType.compareToIgnoreCase( "GatewayTypePort9100" ) == 0 )
			{
				// A port number is appended only when one was entered and it is not "9100". So
				// "9101" adds ":9101" and "80" adds ":80", while "9100", "" or null keep the default.
				prefix = "RAW";
				//if the user added port number, blank out default
				if( portNumber != null &&
                    portNumber.length() > 0 &&
                    portNumber.compareTo( "9100" ) != 0 )
				{
					addressInput = addressInput.concat(":" + portNumber);
				}
			}
			else
			{
				prefix = "LPR"; //if it's an LPR printer
				// A null or empty LPR name leaves the PRINTERNAME parameter off.
				if( lprPrinterName != null && lprPrinterName.length() > 0 )
				{
					param = " PRINTERNAME=" + lprPrinterName;
				}
			}

            // For example, the LPR type with queue "q1" gives "iprintgw PORT=LPR " + addrType +
            // address + " PRINTERNAME=q1". The port 9100 type with port "9101" gives "iprintgw
            // PORT=RAW " + addrType + address + ":9101".
            attrs.put(AttrId.GATEWAY_COMMAND.getId(), "iprintgw PORT=" +
                prefix + " " + addressInput + param);

            // Location and description are passed here at creation.
            psm.createPrinter(oeContext, name, location, description, attrs);
        }
        catch (iPrintException ex)
        {
            // print the error
            ex.printStackTrace();

            // Each known library error maps to its own localized text; the default case shows the
            // exception message.
            switch (ex.getLibError())
            {
                case iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS:
                    // Printer Already Exists
                    failure(eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "iPrint.ObjectAlreadyExists",
                        this.context));
                    break;

                case iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS:
                    // Insufficient Rights
                    failure(eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "iPrint.InsufficientRights",
                        this.context) + "<BR>" +
                        eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "iPrint.CreateRightsNeeded",
                        this.context) + "<BR>" +
                        eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "CreatePrinter.ManagerRightsNeeded",
                        this.context));
                    break;

                case iPrintErrors.iPRINT_MANAGER_NOT_RUNNING:
                {
                    String mgrText = eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "iPrint.PrintManager",
                        this.context);
                    String msgText = eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "iPrint.IsNotLoaded", this.context);
                    failure(eMFrameUtils.formatMessage(msgText,
                        new String[] { mgrText, this.managerDN } ) + "<BR>" +
                        eMFrameUtils.getLocalizedString(
                        "iPrintXResources", "CreatePrinter.ManagerMustBeLoaded",
                        this.context) + "<BR>" +
                        eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.ManagerLoadTask", this.context));
                    break;
                }

                // Certificate errors
                case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED:
                    // no break
                case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH:
                {
                    // Both certificate errors share this path. The certificate detail is exposed
                    // only when it is non-empty, and the error code then picks the mismatch or
                    // untrusted text.
                    String certText = ex.getErrorInfo();
                    if (certText!= null && certText.length() > 0)
                    {
                        this.req.setAttribute("GeneralMsg.CertException",
                            certText);
                    }

                    if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                    {
                        failure(eMFrameUtils.getLocalizedString(
                            "iPrintXResources", "CertificateManager.Mismatch",
                            this.context));
                    }
                    else
                    {
                        failure(eMFrameUtils.getLocalizedString(
                            "iPrintXResources", "CertificateManager.Untrusted",
                            this.context));
                    }
                    break;
                }

                default:
                    ex.printStackTrace();
                    failure(ex.getMessage(true));
                    break;
            }

            return false;
        }

        // Dotted DN form, e.g. "P1" in "Sales.Org" gives "P1.Sales.Org". success() is written now
        // because the printer already exists. If setDrivers fails, failure() overwrites the
        // message attributes.
        printerDN = name + "." + createPrinterName;
        success(printerDN);
        context.addToHistory("iPrintPrinter", printerDN);

        return setDrivers();
    }

	/***************************************************************************
     * Writes a failure message to the request.
     *
     * @param   errMsg      Error message describing the failure.
     */
	private void failure(String errMsg)
	{
        // Only failure sets GeneralMsg.Url; success leaves it unset.
        String failedText = eMFrameUtils.getLocalizedString("iPrintXResources",
            "iPrint.Failure", this.context);
        String objText = eMFrameUtils.getLocalizedString("iPrintXResources",
            "TaskDisplayName.CreatePrinter", this.context);
        String title = eMFrameUtils.formatMessage(failedText,
            new String[] { objText });

	    this.req.setAttribute("GeneralMsg.Url",
            "Javascript:goBackOrClose();");
        this.req.setAttribute("GeneralMsg.MsgTitle", title);
        this.req.setAttribute("GeneralMsg.MsgBody", errMsg);
        this.req.setAttribute("GeneralMsg.Mode", "error");
    }

	/***************************************************************************
     * Writes a success message to the request.
     *
     * @param   printerDn   DN of the printer that was created.
     */
	private void success(String printerDn)
	{
        String successText = eMFrameUtils.getLocalizedString(
            "iPrintXResources", "iPrint.RequestSuccess", this.context);
        String cpText = eMFrameUtils.getLocalizedString(
            "iPrintXResources", "TaskDisplayName.CreatePrinter", this.context);
        String title = eMFrameUtils.formatMessage(successText,
            new String[] { cpText });

        String wasCreatedText = eMFrameUtils.getLocalizedString(
            "iPrintXResources", "CreatePrinter.WasCreated", this.context);
        String body = eMFrameUtils.formatMessage(wasCreatedText,
            new String[] { printerDn });

	    this.req.setAttribute("GeneralMsg.MsgTitle", title);
        this.req.setAttribute("GeneralMsg.MsgBody", body);
        this.req.setAttribute("GeneralMsg.Mode", "success");
    }

	/**
	 * Always returns true. If the lookup fails for any OS, the loop stops and no list attribute is
	 * set for any OS, but the form is still shown.
	 */
	private boolean populateDrivers()
	{
		//build the drivers available for each platform
		try
		{
			for( int i = 0; i < osDrvInfos.length; i++ )
			{
				osDrvInfos[i].driverInfos =
                    driverStore.getPrinterDrivers(osDrvInfos[i].osType, false);
			}
		}
		catch( iPrintException e )
		{
			//if we errored out anywhere we wont be able to loop thru all OS nicely
			System.out.println( "CreatePrinter-> Error getting driver list: " + e.toString() );
			return true; //true => no error 'handled'
		}

		//build the html code for the drivers we have
		for( int i = 0; i < osDrvInfos.length; i++ )
		{
			StringList drvList = new StringList();

            // An OS with no drivers still gets an empty list attribute.
            if( osDrvInfos[i].driverInfos != null )
            {
                //cycle thru all the drivers and add them to the list
                for( int j = 0; j < osDrvInfos[i].driverInfos.length; j++ )
                {
                    // values are significant, names are not
                    drvList.add(osDrvInfos[i].driverInfos[j].getDriverName(),
                        String.valueOf(j), this.context);
                }
            }

			this.req.setAttribute(osDrvInfos[i].drivers, drvList.getList(this.context));
		}

		//it all went swimmingly true
		return true;
	}


	private boolean setDrivers()
	{
        int index;
		// Ordered BasicAttributes keep insertion order and allow duplicate values. The nth value
		// of each of these four attributes therefore describes the same driver, even when two OSes
		// share a URI or CPU.
		Attribute resPlatformOSAttr = new BasicAttribute(
            AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(),
            true);
		Attribute resDriverClientFilenameAttr = new BasicAttribute(
            AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(),
            true);
		Attribute resURIattr = new BasicAttribute(
            AttrId.RESOURCE_URI.getId(),
            true);
		Attribute resCPUAttr = new BasicAttribute(
            AttrId.RESOURCE_DRIVER_CPU.getId(),
            true);

		//assemble the actual - the order of which is maintained
		for( int i = 0; i < osDrvInfos.length; i++ )
		{
            index = -1;
            String param = this.req.getParameter(osDrvInfos[i].driver);

            if (param != null)
                index = Integer.parseInt(param);

            // A negative or out-of-range index adds nothing for this OS and leaves all four
            // attributes aligned.
            if (index >= 0 && index < osDrvInfos[i].driverInfos.length)
            {
                PrinterDriverInfo driverInfo = osDrvInfos[i].driverInfos[index];
                resPlatformOSAttr.add(driverInfo.getResourceOS().getName());
                resDriverClientFilenameAttr.add(driverInfo.getDriverName());
                resURIattr.add(driverInfo.getResourceURI());
                resCPUAttr.add(driverInfo.getResourceOS().getCpu());
            }
		}

		//write out what was added if anything
        if( resPlatformOSAttr.size() != 0 )
		{
			Attributes setResAttrs = new BasicAttributes();
			setResAttrs.put(resPlatformOSAttr);
			setResAttrs.put(resDriverClientFilenameAttr);
			setResAttrs.put(resURIattr);
			setResAttrs.put(resCPUAttr);

			try
			{
                PrinterAgent pa = new PrinterAgent(cred, treeOE, printerDN);
                iPrintAttrSetUtil attrs = new iPrintAttrSetUtil(setResAttrs);
                System.out.println("\nWriting out resource printer id attributes");
                attrs.displayAttrSet();
                pa.modifyAttrs(setResAttrs);
            }
            catch (iPrintException ex)
            {
                ex.printStackTrace();
                String errMsg = ex.getMessage(true);
                failure(errMsg);
                return false;
            }
		}

        success(printerDN);
        return true;
	}

	/**
	 * Retries for up to 30 seconds to set the location and/or description
	 * on the new printer object.
	 *
	 * @param   setLocation true if we need to set the location
	 * @param   setDescription true if we need to set the description for this printer
	 * @param   location the location attr for the printer
	 * @param   description the description attr for the printer
	 *
	 * @return  true if success, else false
	 */
	private boolean setDSAttributesOnPrinter(boolean setLocation,
        boolean setDescription, String location, String description)
	{
	 	// Each attempt sleeps 1 second first, so 30 failed attempts take about 30 seconds. Only
	 	// the last error text is kept.
	 	String errorMsg = "";
	 	int count = 0;
	 	boolean loop = true;

		do
		{
		 	//sleep until we get our printer on "Context.this"
		 	try
		 	{
		 		System.out.println("Trying to access new printer to set location and description. Sleeping 1 second");
		 		Thread.sleep( 1000 );
				ObjectEntry printerEntry = this.namespace.getObjectEntry( this.treeOE, printerDN );
				NSObjectWrapper printerOW = new NSObjectWrapper( printerEntry );

				if( setLocation )
					printerOW.saveAttribute( L, location );

				if( setDescription )
					printerOW.saveAttribute( DESCRIPTION, description );

				printerOW.updateNSObject();

				loop = false; //if we get here it all went well so set loop to false
			}
			catch (Exception e)
			{
				errorMsg = e.toString();
				loop = true;
				count++;
			}
		} while (loop && count < 30);

		// count reaches 30 only when every attempt failed; a success on the 30th attempt leaves
		// count at 29.
		if( count == 30 )
		{
			errorMsg = errorMsg + " NDS didn't sync. Could not locate new printer to set description and/or location.";
			failure(errorMsg);
			return false;
		}

		return true;
	}
}
