/*
 * Shows and edits the printer drivers held for one OS platform on a property book page. The osType
 * field and rdModel are shared across calls. cache turns the osType request parameter into osType
 * and records pending driver deletions and additions on rdModel. show builds a
 * ResourceDriversModel for that osType and publishes its drivers, repository URI, address and
 * version as request attributes. commit applies the model. cache relies on the rdModel built by an
 * earlier show, and show only builds it once cache has set an osType.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PluginContext;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.ResourceOSType;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

public class ResourceDriversPage
	extends DirPropertyBookPage
{

	/**
	 * Built by show for the current osType. cache records pending deletions and additions on it,
	 * and commit applies them.
	 */
	private ResourceDriversModel rdModel = null;
	/**
	 * Package-private and set only in cache. It is left as it was when the parameter is missing or
	 * matches no listed value, so show keeps the last platform chosen.
	 */
	ResourceOSType osType;

	public void init(PluginContext tcx, Document doc)
	{
		super.init(tcx, doc);

		HttpServletRequest req = (HttpServletRequest) tcx.getHttpServletRequest();
		// Starts each page with an empty osType attribute, before any platform has been posted by
		// cache.
		req.setAttribute("osType","");
	}

	public void show(PropertyPageContext tcx)
		throws PageException
	{
		// Runs first, so the platform labels are in the request even when no osType has been
		// chosen yet.
		setResourceTypes(tcx);

		// While osType is still null, show publishes none of the driver attributes below.
		if(osType != null)
		{
			try
			{
				rdModel = new ResourceDriversModel(getDirPropertyBook(), tcx, osType);
			}
			catch(Exception e)
			{
				// The failure is reported under the ErrorDriverStoreDriversRead resource key
				// instead of being rethrown.
				iPrintUtil.processException(tcx, e, "ErrorDriverStoreDriversRead");
			}

			HttpServletRequest request = tcx.getRequest();
			request.setAttribute("drivers", rdModel.getDrivers(tcx));
			request.setAttribute("pageName", getName(tcx));
			request.setAttribute("repositoryURI", rdModel.getRepositoryURI());
			request.setAttribute("networkAddress", rdModel.dsw.getDriverStore().getAddress());
			// The page receives the numeric type of the chosen osType, converted to text.
			request.setAttribute("version", String.valueOf(osType.getType()));

			if(D.isDebugEnabled())
			{
				System.out.println("\n-------------------- DEBUG: ResourceDriversPage.show() --------------------\n");
				System.out.println(rdModel);
			}
		}
	}

	public void cache(PropertyPageContext tcx)
		throws PageException
	{
		HttpServletRequest request = tcx.getRequest();

		iPrintUtil.validatePage(tcx);

		// The accepted values are the same strings used as attribute keys in setResourceTypes. For
		// example, "3" selects WINDOWS_XP. "-1" and any other unlisted value leave osType
		// unchanged.
		String osTypeValue = request.getParameter("osType");

		if(osTypeValue != null)
		{
			if(osTypeValue.equals("0"))
				osType = ResourceOSType.WINDOWS_95;
			else if(osTypeValue.equals("1"))
				osType = ResourceOSType.WINDOWS_NT4;
			else if(osTypeValue.equals("2"))
				osType = ResourceOSType.WINDOWS_2000;
			else if(osTypeValue.equals("3"))
				osType = ResourceOSType.WINDOWS_XP;
			else if(osTypeValue.equals("6"))
				osType = ResourceOSType.LINUX;
	                else if(osTypeValue.equals("7"))
				osType = ResourceOSType.MAC;
                        else if (osTypeValue.equals("11"))
				osType = ResourceOSType.WINDOWS_VISTA_32;
                        else if (osTypeValue.equals("12"))
				osType = ResourceOSType.WINDOWS_VISTA_64;
			else if (osTypeValue.equals("30"))
				osType = ResourceOSType.WINDOWS_7_32;
			else if (osTypeValue.equals("31"))
				osType = ResourceOSType.WINDOWS_7_64;
			else if (osTypeValue.equals("33"))
				osType = ResourceOSType.WINDOWS_8_32;
			else if (osTypeValue.equals("34"))
				osType = ResourceOSType.WINDOWS_8_64;

		}

		// The raw parameter is echoed back even when it matched no type, so the page redisplays
		// the same selection.
		request.setAttribute("osType", osTypeValue);

		String deleteDrivers = request.getParameter("deleteDrivers");

		// An empty deleteDrivers parameter means there is nothing to delete. Any other value is
		// passed to the model for parsing.
		if(!deleteDrivers.equals(""))
			rdModel.setDeleteDrivers(deleteDrivers, tcx);

		String driverName = request.getParameter("addDrivers");

		if(D.isDebugEnabled())
			System.out.println("Driver Name: " + driverName);

		// A missing driver name is reported as an exhausted heap, with
		// platform specific instructions for increasing it.
      if (driverName == null) {
	 String hSize = null;
	 String osN = System.getProperty("os.name");
	 // The os.name prefix picks the hint: Windows, then NetWare, and any other system gets the
	 // last text.
	 if (osN.startsWith("Windows")) {
	    hSize = "Edit the file 'iManager/bin/iManager.bat'.\n" +
			"Change the line 'start %JAVA_EXE% ...' to include this option.\n" +
			"For example: 'start %JAVA_EXE% -Xmx128m ...' \n" +
			"If using a heap of 128m still fails, increment by 64 and try again.";

	 }
	 else if (osN.startsWith("NetWare")) {
	    hSize = "Edit the file 'tomcat/4/bin/tomcat4.ncf'.\n" +
	    		 "Increase the value of the option '-Xmx256' on the line 'setenv CATALINA_OPTS=-vm160m -Xmx256m...'.\n" +
	    		 "Use increments of 64. Restart tomcat and try again.";
	 }
	 else {
	    hSize = "Edit the file '/usr/share/tomcat5/bin/catalina.sh'.\n" +
			"Add the option 'JAVA_OPTS=-Xmx384M'.\n" +
			"Use increments of 64. Restart tomcat and try again.";
	 }
	 // Title and body are localized, and the platform hint is appended after a blank line.
	 throw new PageException(eMFrameUtils.getLocalizedString(
								"iPrintXResources", "iPrint.OutOfMemory", tcx),
				eMFrameUtils.getLocalizedString(
								"iPrintXResources", "iPrint.OutOfHeap", tcx)
				+ "\n\n" + hSize);
      }
		// An empty addDrivers value means no additions. Only a non-empty value makes the model
		// read driverData and the names.
		if(driverName.length() > 0)
		{
			try
			{
				// Bytes are decoded first. If decoding driverData fails, the earlier names and
				// bytes stay as they were.
				rdModel.setAddDriver(request.getParameter("driverData"));
				// The driver names are parsed into a StringList.
				rdModel.setAddDrivers(driverName, tcx);
			}
			catch(Exception e)
			{
				// Uses the same resource key as a failed commit, so add errors and apply errors
				// read alike.
				iPrintUtil.processException(tcx, e, "ErrorPrinterDriverSave");
			}
		}

		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ResourceDriversPage.save() --------------------\n");
			System.out.println(rdModel);
		}
	}

	public void commit(PropertyPageContext tcx)
		throws PageException
	{
		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ResourceDriversPage.apply() --------------------\n");
			System.out.println(rdModel);
		}

		try
		{
			// Writes the deletions and additions recorded on rdModel during cache.
			rdModel.apply();
		}
		catch(Exception e)
		{
			iPrintUtil.processException(tcx, e, "ErrorPrinterDriverSave");
		}
	}

	/**
	 * Each attribute name is an OS type value as text, so the page can look up a label for any
	 * value cache accepts. "-1" holds the unsupported-platform label.
	 */
	public void setResourceTypes(PropertyPageContext tcx)
	{
		// Localized OS platform names keyed by OS type value.

		HttpServletRequest request = tcx.getRequest();
		request.setAttribute("-1", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.UnsupportedOSPlatform", tcx));
		request.setAttribute("0", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.W95", tcx));
		request.setAttribute("1", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NT4", tcx));
		request.setAttribute("2", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.W2000", tcx));
		request.setAttribute("3", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.XP", tcx));
		request.setAttribute("6", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Linux", tcx));
                request.setAttribute("7", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Mac", tcx));
                request.setAttribute("11", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Vista32", tcx));
                request.setAttribute("12", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Vista64", tcx));
		request.setAttribute("30", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Win7_32", tcx));
		request.setAttribute("31", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Win7_64", tcx));
		request.setAttribute("33", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Win8_32", tcx));
		request.setAttribute("34", eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Win8_64", tcx));
	}
}
