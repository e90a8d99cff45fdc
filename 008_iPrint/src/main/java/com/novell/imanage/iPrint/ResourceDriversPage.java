/*
 * Lists, adds and removes print drivers on a broker for one client operating system, as a page of
 * a directory property book. init maps the "os" URL parameter to osType. show builds a
 * ResourceDriversModel once and puts the broker name, drivers, page name, OS type number and
 * network address on the request for the view. cache reads the form's delete and add parameters
 * into that model, and commit calls apply on it. cache and commit use the model without a null
 * check, so show must have created it first.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.ResourceOSType;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

public class ResourceDriversPage
	extends DirPropertyBookPage
{
	/**
	 * Drivers model.
	 */
	private ResourceDriversModel rdModel = null;
	/**
	 * Client operating system.
	 */
	ResourceOSType osType;

	/**
	  * Initialize page.
	  *
	  * @param context
	  * @param pageDef
	  */
	public void init(TaskContext context, Document pageDef)
	{
		super.init(context, pageDef);

		// The "os" value is compared with equals, so case matters: "xp" does not match "XP". A
		// value not listed leaves osType as it was.
		String clientOS = eMFrameUtils.getUrlParams(pageDef).getProperty("os");

		if (clientOS.equals("w95"))
		osType = ResourceOSType.WINDOWS_95;
		else
		if (clientOS.equals("nt4"))
		osType = ResourceOSType.WINDOWS_NT4;
		else
		if (clientOS.equals("w2000"))
		osType = ResourceOSType.WINDOWS_2000;
		else
		if (clientOS.equals("XP"))
		osType = ResourceOSType.WINDOWS_XP;
		else
		if (clientOS.equals("Vista32"))
		osType = ResourceOSType.WINDOWS_VISTA_32;
		else
		if (clientOS.equals("Vista64"))
		osType = ResourceOSType.WINDOWS_VISTA_64;
		else
		if (clientOS.equals("Linux"))
		osType = ResourceOSType.LINUX;
		else
		if (clientOS.equals("Mac"))
		osType = ResourceOSType.MAC;
	}

	/**
	  * Show the page.
	  *
	  * @param pageContext
	  * @exception PageException
	  */
	public void show(PropertyPageContext pageContext)
		throws PageException
	{
		// Initialize the model.
		if (rdModel == null)
		{
			// The model is built only on the first show. Later show, cache and commit calls on
			// this page object reuse it, so edits cached across requests are kept.
			try
			{
				rdModel = new ResourceDriversModel(
						getDirPropertyBook(), pageContext, osType);
			}
			catch (Exception e)
			{
				// Passes the error and the resource key of its message to processDriverException.
				processDriverException(
						pageContext, e, "ErrorResourceDriversRead");
			}
		}

		// Check if the user can administer at least one manager in the broker.
		if (!rdModel.managerOfBroker())
		{
			// A user who cannot administer any manager in the broker gets the read-error title
			// with an insufficient-rights detail.
			throw new PageException(
					eMFrameUtils.getLocalizedString(
							"iPrintResources",
							"ErrorResourceDriversRead",
							pageContext),
					eMFrameUtils.getLocalizedString(
							"iPrintResources",
							"iPrint.InsufficientRights",
							pageContext));
		}

		HttpServletRequest request = pageContext.getRequest();

		request.setAttribute(
				"brokerName", rdModel.getName());

		request.setAttribute("drivers",
				rdModel.getDrivers(pageContext));

		request.setAttribute("pageName", getName(pageContext));


		// Sends the OS type's number as decimal text, not the URL code it came from.
		request.setAttribute(
				"version", String.valueOf(osType.getType()));

		request.setAttribute(
				"networkAddress", rdModel.getNetworkIPAddress());

		if (D.isDebugEnabled())
		{
			System.out.println("\n--------------------" +
				" DEBUG: ResourceDriversPage.show() " + "--------------------\n");
			System.out.println(rdModel);
		}
	}

	/**
	  * Save information in cache.
	  *
	  * @param pageContext
	  * @exception PageException
	  */
	public void cache(PropertyPageContext pageContext) throws PageException
	{
		HttpServletRequest request = pageContext.getRequest();

		// Validate the page.
		NDPSUtil.validatePage(pageContext);
		// The model receives the parameter even when it is absent or empty.
		String delDrivers = request.getParameter("deleteDrivers");
		rdModel.setDeleteDrivers(delDrivers, pageContext);

		String addDrivers = request.getParameter("addDrivers");
		if (D.isDebugEnabled())
			System.out.println("Driver Name: " + addDrivers);
		// An absent addDrivers parameter is reported as the server running out of heap. The advice
		// text depends on whether NDPSUtil reports NetWare.
		if (addDrivers == null)
		{
			String solution;
			if (NDPSUtil.isNetware())
			{
				solution = "Edit the file 'tomcat/4/bin/tomcat4.ncf'.\nIncrease the value of the option '-Xmx256' on the line 'setenv CATALINA_OPTS=-vm160m -Xmx256m...'.\nUse increments of 64. Restart tomcat and try again.";
			}
			else
			{
				solution = "Edit the file 'iManager/bin/iManager.bat'.\nChange the line 'start %JAVA_EXE% ...' to include this option.\nFor example: 'start %JAVA_EXE% -Xmx128m ...' \nIf using a heap of 128m still fails, increment by 64 and try again.";
			}

			throw new PageException(
					eMFrameUtils.getLocalizedString(
							"iPrintResources",
							"iPrint.OutOfMemory",
							pageContext),
					eMFrameUtils.getLocalizedString(
							"iPrintResources",
							"iPrint.OutOfHeap",
							pageContext) +
					"\n" + "\n" +
					solution);

		}
		// An empty string means there is nothing to add, so driverData is not read.
		if (addDrivers.length() > 0)
		{
			try
			{
				// Bytes are decoded first. If decoding driverData fails, the earlier names and
				// bytes stay as they were.
				rdModel.setAddDriver(request.getParameter("driverData"));
				// Names are set after the bytes, so they only change once decoding has succeeded.
				rdModel.setAddDrivers(addDrivers, pageContext);
			}
			catch (Exception e)
			{
				processDriverException(
						pageContext, e, "ErrorResourceDriversSave");
			}
		}
		// In debug mode, prints both parameter strings as received, followed by the model's state
		// after the updates.
		if (D.isDebugEnabled())
		{
			System.out.println("\n--------------------" + " DEBUG: " +
				"ResourceDriversPage.save()");
			System.out.println("Add Drivers: " + addDrivers);
			System.out.println("Delete Drivers: " + delDrivers);
			System.out.println(rdModel);
		}
	}

	/**
	  * Commit cached information.
	  *
	  * @param pageContext
	  * @exception PageException
	  */
	public void commit(PropertyPageContext pageContext) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println("\n--------------------" +
				" DEBUG: ResourceDriversPage.apply() " +
				"--------------------\n");
			System.out.println(rdModel);
		}

		try
		{
			// Writes the cached additions and deletions. Any failure is reported with the
			// save-error message key.
			rdModel.apply();
		}
		catch (Exception e)
		{
			processDriverException(
					pageContext, e, "ErrorResourceDriversSave");
		}
	}

	/**
	 * Process the exception from driver installation.
	 *
	 * @param pageContext - The task context.
	 * @param e - The exception received on driver installation.
	 * @param name - The resource key of the error message.
	 * @throws PageException
	 */
	void processDriverException(TaskContext pageContext, Exception e, String name)
			throws PageException
	{
		// Builds a new BrokerNDSWrapper on each call over the property book's directory object and
		// lets it turn the exception into the page error.
		new BrokerNDSWrapper(getDirPropertyBook().getNSObject()).processBrokerException(pageContext, e, name);
	}
}
