package com.novell.imanage.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSObjectFactory;

import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Helpers shared by the tasks and pages of the plug-in.
 */
abstract class NDPSUtil
{
	/**
	 * Checks for a valid page access: the request must carry iPrintValidPage=true.
	 */
	static void validatePage(PropertyPageContext context) throws PageException
	{
		if ("true".equalsIgnoreCase(context.getRequest().getParameter("iPrintValidPage")))
			return;
		throw new PageException(
				eMFrameUtils.getLocalizedString("iPrintResources", "ErrorValidPageTitle", context),
				eMFrameUtils.getLocalizedString("iPrintResources", "ErrorValidPageBody", context));
	}

	static String checkNull(String val)
	{
		return val == null ? "" : val;
	}

	/**
	 * The print services of the logged-in user's tree.
	 */
	static NDPSObjectFactory getFactory(TaskContext context)
	{
		return new NDPSObjectFactory((ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace"));
	}

	static boolean isNetware()
	{
		return System.getProperty("os.name", "").startsWith("NetWare");
	}

	/**
	 * List and return the parameters from the http request.
	 */
	static String listReqParams(HttpServletRequest request)
	{
		StringBuffer list = new StringBuffer();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements(); )
		{
			String param = (String) names.nextElement();
			list.append(param).append(": ").append(request.getParameter(param)).append("\n");
		}
		return new String(list);
	}

	/**
	 * Print every attribute with its values.
	 */
	static void displayAttrSet(Attributes attrs)
	{
		try
		{
			for (NamingEnumeration e = attrs.getAll(); e.hasMore(); )
			{
				Attribute attr = (Attribute) e.next();
				System.out.println(attr.getID() + ":");
				for (int i = 0; i < attr.size(); i++)
					System.out.println("\t" + attr.get(i));
			}
		}
		catch (NamingException e)
		{
			System.out.println(e.toString());
		}
	}
}
