/*
 * Drives a property-book page for viewing and changing a printer's driver and profile for one
 * client operating system at a time. init can preselect Windows XP from the "os" URL parameter.
 * show builds a PrinterDriverModel for the current osType and copies its drivers, profiles and
 * selections into request attributes. cache reads the dialog's ostype, driver and profile
 * parameters back, switching osType and handing the chosen indexes to the model, and commit
 * applies the model. The osType, osString and pdModel fields carry state between these calls, and
 * cache and commit only touch the model once show has built one.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PluginContext;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.ResourceOSType;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

public class PrinterDriverPage extends DirPropertyBookPage
{
	/**
	 * Stays null until show builds it for a non-null osType; cache and commit skip the model while
	 * it is null.
	 */
	private PrinterDriverModel pdModel = null;

	/**
	 * Null until init sees the "os" parameter or cache receives a recognised ostype code, and show
	 * builds no model while it is null.
	 */
	ResourceOSType		osType;
	String				osString;		// displayable string for osType

	public void init(PluginContext pluginContext, Document xmlTaskDoc)
	{
		super.init(pluginContext, xmlTaskDoc);

		// the OS type may be preselected through the "os" URL parameter
		Properties params = eMFrameUtils.getUrlParams(xmlTaskDoc);
		String s = params.getProperty("os");
		// Only the exact value "XP" is recognised; any other or missing value leaves osType and
		// osString as they are.
		if ("XP".equals(s))
        {
        	this.osType = ResourceOSType.WINDOWS_XP;
         	this.osString =
          		eMFrameUtils.getLocalizedString("iPrintXResources",
            		"iPrint.XP",pluginContext);
        }
	}

	// Shows the driver settings for the selected OS type
    public void show(PropertyPageContext context) throws PageException
    {
		// Labels for every OS code go into the request on each show, whether or not a model is
		// built, so the dialog can name its choices.
		setResourceTypes(context);

		if (osType != null)
		{
			// instantiate a Model object
			try {
				// A new model is built on every show, replacing any earlier one, so an OS switched
				// to in cache is only reflected once show runs again.
				pdModel = new PrinterDriverModel(getDirPropertyBook(), context, osType);
			} catch (Exception e)
			{
				// Read failures are passed on under the ErrorPrinterDriverRead message key.
				iPrintUtil.processException(context, e, "ErrorPrinterDriverRead");
			}
            
            HttpServletRequest req = context.getRequest();

			// set info from the model object.
            req.setAttribute("currentDriver", pdModel.getCurrentDriver());
            req.setAttribute("selectedDriver", pdModel.getSelectedDriver());
			req.setAttribute("drivers", pdModel.getDrivers(context));
			req.setAttribute("pageName", this.getName(context));
			req.setAttribute("OSName", osString);	// This is the display string for the OS type

			// Profiles are exposed to the page the same way as drivers: the current one, the
			// selected one and the full list.
			req.setAttribute("currentProfile", pdModel.getCurrentProfile());
			req.setAttribute("selectedProfile", pdModel.getSelectedProfile());
			req.setAttribute("profiles", pdModel.getProfiles(context));
			req.setAttribute("printermodel", pdModel.getPrinterModel());
        }

		if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterDriverPage.show() -------------------\n");
            System.out.println(pdModel);
        }
    }
    
    public void cache(PropertyPageContext context) throws PageException 
    {
		// -1 means no selection, and it is the value the model receives when the dialog sends an
		// empty driver or profile string.
		int selectedDriver = -1;
		int selectedProfile = -1;

		setResourceTypes(context);

		HttpServletRequest req = context.getRequest();

		iPrintUtil.validatePage(context);

		String selectedOSType; 		// the one selected by the dialog

		// get info from the dialog
		String list =""; 
		// ostype carries one of the numeric codes set up by setResourceTypes; for example "31"
		// selects WINDOWS_7_64 and stores the iPrint.Win7_64 label in osString.
		list = req.getParameter("ostype");
		if (list != null)
		{
			selectedOSType = list;

			if (selectedOSType.equals("0"))
			{
				osType = ResourceOSType.WINDOWS_95;
				osString =
		    		eMFrameUtils.getLocalizedString("iPrintXResources",
		                              "iPrint.W95",context);
			}
			else if (selectedOSType.equals("1"))
			{
				osType = ResourceOSType.WINDOWS_NT4;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
			                              "iPrint.NT4",context);
			}
			else if (selectedOSType.equals("2"))
			{
				osType = ResourceOSType.WINDOWS_2000;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
			                              "iPrint.W2000",context);
			}
			else if (selectedOSType.equals("3"))
			{
				osType = ResourceOSType.WINDOWS_XP;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
                         	"iPrint.XP",context);
			}
			else if (selectedOSType.equals("6"))
			{
				osType = ResourceOSType.LINUX;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
		                          "iPrint.Linux",context);
			}
			else if (selectedOSType.equals("7"))
			{
				osType = ResourceOSType.MAC;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
		                          "iPrint.Mac",context);
			}
			// The chains are tested one after another, but each code matches at most one branch,
			// so exactly one osType is set for a known code and an unrecognised code such as "5"
			// leaves osType and osString unchanged.
			if (selectedOSType.equals("11"))	// Vista 32-bit
			{
				osType = ResourceOSType.WINDOWS_VISTA_32;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
		                          "iPrint.Vista32",context);            
			}
			else if (selectedOSType.equals("12")) // Vista 64-bit
			{
				osType = ResourceOSType.WINDOWS_VISTA_64;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
		                          "iPrint.Vista64",context);            
			}
			if (selectedOSType.equals("30"))	// Win 7 32-bit
			{
				osType = ResourceOSType.WINDOWS_7_32;
					osString = 
						eMFrameUtils.getLocalizedString("iPrintXResources",
			                          "iPrint.Win7_32",context);
			}
			else if (selectedOSType.equals("31")) // Win 7 64-bit
			{
				osType = ResourceOSType.WINDOWS_7_64;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
				                          "iPrint.Win7_64",context);
			}
			if (selectedOSType.equals("33"))	// Win 8 32-bit
			{
				osType = ResourceOSType.WINDOWS_8_32;
					osString = 
						eMFrameUtils.getLocalizedString("iPrintXResources",
			                          "iPrint.Win8_32",context);
			}
			else if (selectedOSType.equals("34")) // Win 8 64-bit
			{
				osType = ResourceOSType.WINDOWS_8_64;
				osString = 
					eMFrameUtils.getLocalizedString("iPrintXResources",
				                          "iPrint.Win8_64",context);
			}
		}

		// This is from the dialog
		req.setAttribute("osType", list);

		try
		{
			String driver = req.getParameter("driver");
			String profile = req.getParameter("profile");

			// A missing parameter or non-numeric text throws here and ends in the catch below,
			// before either index reaches the model, so the model's selections stay unchanged; for
			// example driver "" with profile "2" gives -1 and 2.
			if (!driver.equals(""))
			{
				selectedDriver = Integer.parseInt(driver);
			}

			if (!profile.equals(""))
			{
				selectedProfile = Integer.parseInt(profile);
			}

        	// set in the model the values from the dialog
			if (pdModel != null) {
				pdModel.setSelectedDriver(selectedDriver);
				pdModel.setSelectedProfile(selectedProfile);
			}
		}
		catch (Exception e)
		{
			// Parse and model errors are passed on under the ErrorPrinterDriverSave message key.
			iPrintUtil.processException(context, e, "ErrorPrinterDriverSave");
		}
	
		if (D.isDebugEnabled())
        {
       		System.out.println("\n-------------------- DEBUG: PrinterDriverPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(req));
       		System.out.println(pdModel);
        }
    }

	// Commit any changes on the customized portion of the page.
	public void commit(PropertyPageContext context) throws PageException
	{
		// call the model
		if (D.isDebugEnabled())
        {
        	System.out.println("\n-------------------- DEBUG: PrinterDriverPage.apply() --------------------\n");
            System.out.println(pdModel);
        }

		try
		{
			// Applied on every commit once a model exists. Unlike PrinterIDPage, there is no changed flag here.
			if (pdModel != null) {
				// Whatever selections the last cache passed into this model are what gets applied.
				pdModel.apply();
			}
		} catch (Exception e)
		{
			iPrintUtil.processException(context, e, "ErrorPrinterDriverSave");
		}
	}

	/**
	 * Sets the resource type strings to be used in the dialogs
	 */
	public void setResourceTypes(PropertyPageContext context)
	{
		// Each attribute key matches an ostype code that cache parses, and each value is the same
		// localized label cache stores in osString for that code.
		HttpServletRequest req = context.getRequest();

// the string should come from the language pack
		req.setAttribute("0", eMFrameUtils.getLocalizedString("iPrintXResources", 
		                          "iPrint.W95",context));

		req.setAttribute("1", eMFrameUtils.getLocalizedString("iPrintXResources", 
				                          "iPrint.NT4",context));

		req.setAttribute("2", eMFrameUtils.getLocalizedString("iPrintXResources", 
				                          "iPrint.W2000",context));

		req.setAttribute("3", eMFrameUtils.getLocalizedString("iPrintXResources", 
                         "iPrint.XP",context));

		req.setAttribute("6", eMFrameUtils.getLocalizedString("iPrintXResources", 
				                          "iPrint.Linux",context));

		req.setAttribute("7", eMFrameUtils.getLocalizedString("iPrintXResources", 
				                          "iPrint.Mac",context));

		req.setAttribute("11", eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Vista32",context));
		req.setAttribute("12", eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Vista64",context));
		req.setAttribute("30", eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Win7_32",context));
		req.setAttribute("31", eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Win7_64",context));
		req.setAttribute("33", eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Win8_32",context));
		req.setAttribute("34", eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Win8_64",context));
	}
}
