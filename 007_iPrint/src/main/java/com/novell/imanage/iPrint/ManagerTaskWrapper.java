/*
 * Locates the print manager a task works on and turns its failures into request attributes for the
 * general message page. The manager name comes from the ManagerName request parameter, from an
 * NDPSManager, or from the caller. getManager and getManagerNSObjectWrapper create the manager and
 * its directory wrapper on first use and then reuse them. verifyManagerCheckRights chains those
 * calls, copies the name into the request, and raises an extended exception when the user lacks
 * write rights. processManagerException maps completion codes to localized text, and
 * setResultStringsFailure writes the title, body and fatal mode.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility class used by the tasks to reach the NDPS Manager named by the request parameter
 * ManagerName and to report its errors.
 */
public class ManagerTaskWrapper
{
	/**
	 * Serves both as the request parameter read by the first constructor and as the request
	 * attribute written by setManagerNameInRequest.
	 */
	private final String MANAGER_TASK_HTML_PSM_NAME = "ManagerName";

	private String managerDN;
	private String managerTaskKey;
	private NDPSObjectFactory factory;
	/**
	 * Stays null until getManager creates it from factory and managerDN, unless the NDPSManager
	 * constructor supplied it.
	 */
	private NDPSManager psm = null;

	ObjectEntry treeOE;
	/**
	 * Built on the first call to getManagerNSObjectWrapper and reused after that.
	 */
	ObjectEntryWrapper managerOEWrap;

	/**
	 * Leaves psm unset, so the manager is created only when getManager is called; managerTaskKey
	 * names the resource used in the failure title.
	 */
	public ManagerTaskWrapper(TaskContext context, String managerTaskKey)
	{
		treeOE = (ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace");
		factory = NDPSUtil.getFactory(context);
		// Null when the request has no ManagerName parameter.
		managerDN = context.getRequest().getParameter(MANAGER_TASK_HTML_PSM_NAME);
		this.managerTaskKey = managerTaskKey;
	}

	/**
	 * With this constructor, getManager returns the given manager.
	 */
	public ManagerTaskWrapper(NDPSManager manager)
	{
		// Because psm is set here, getManager never touches factory, which this constructor leaves
		// null along with treeOE.
		psm = manager;
		managerDN = manager.getName();
	}

	public ManagerTaskWrapper(ObjectEntry parentObjEntry, NDPSObjectFactory objFactory, String manName, String serverName)
	{
		// The directory lookups in getManagerNSObjectWrapper need the tree root, not the parent
		// entry itself.
		treeOE = parentObjEntry.getRoot();
		factory = objFactory;
		managerDN = manName;
	}

	public NDPSObjectFactory getFactory()
	{
		return factory;
	}

	public NDPSManager getManager() throws NDPSException
	{
		if (psm == null)
			psm = factory.createNDPSManager(managerDN);
		return psm;
	}

	public String getManagerDN()
	{
		return managerDN;
	}

	/**
	 * The manager's directory object.
	 */
	public ObjectEntryWrapper getManagerNSObjectWrapper() throws SPIException
	{
		if (managerOEWrap == null)
			managerOEWrap = new ObjectEntryWrapper(treeOE, ((com.novell.admin.ns.nds.NDSNamespace) treeOE.getNamespace()).getObjectEntry(treeOE, managerDN));
		return managerOEWrap;
	}

	/**
	 * Loads the manager and checks that the task user may manage it.
	 */
	public void verifyManagerCheckRights(TaskContext context) throws NDPSException, SPIException
	{
		// The manager is created first, so a name that cannot be resolved fails before any rights
		// check.
		getManager();
		setManagerNameInRequest(context.getRequest());
		if (!getManagerNSObjectWrapper().isManager())
			throw new NDPSExtendedException(0x040B000D, new ExtendedErrorInfoString(0, managerDN));
		context.addToHistory("NDPS Manager", managerDN);
	}

	/**
	 * Save the current managerDN in the html.
	 */
	public void setManagerNameInRequest(HttpServletRequest req)
	{
		req.setAttribute(MANAGER_TASK_HTML_PSM_NAME, managerDN);
	}

	/**
	 * Sets the failure results for an exception raised by a manager task.
	 */
	public void processManagerException(TaskContext context, Exception ex)
	{
		HttpServletRequest req = context.getRequest();
		// The default back-or-close link stays only for the already-exists, not-found and rights
		// cases; every other path blanks it.
		req.setAttribute("GeneralMsg.Url", "Javascript:goBackOrClose();");
		if (D.isDebugEnabled())
			ex.printStackTrace();

		String errMsg;
		if (ex instanceof NSIException)
		{
			switch (((NSIException) ex).getCCode())
			{
			case 0x000F0003:
				errMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ObjectAlreadyExists", context);
				break;
			case 0x000A000B:
			case 0x000B0003:
				errMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerNotFound", context) + " " + managerDN;
				break;
			case 0x000B0005:
			case 0x00700010:
			{
				String notLoaded = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.IsNotLoaded", context);
				String psmLabel = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.PrintManager", context);
				errMsg = eMFrameUtils.formatMessage(notLoaded, new String[] { psmLabel, managerDN }) + " "
						+ eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerLoadTask", context);
				req.setAttribute("GeneralMsg.Url", "");
				break;
			}
			case 0x040B000D:
			{
				String suffix = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerAccessControlReq", context);
				errMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context) + "<BR>"
						+ eMFrameUtils.formatMessage(suffix, new String[] { ((ExtendedErrorInfoString) ((NDPSExtendedException) ex).extended).otherErrorStr });
				break;
			}
			default:
				req.setAttribute("GeneralMsg.Url", "");
				errMsg = ex.toString();
			}
		}
		else
		{
			req.setAttribute("GeneralMsg.Url", "");
			// Falls back to toString when the exception has no message, so the body never holds
			// "null".
			errMsg = ex.getMessage() == null ? ex.toString() : ex.getMessage();
		}

		String msgTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.PrintManagerName", context);
		// Body layout: the localized label, the manager name, a line break, then the chosen error
		// text.
		setResultStringsFailure(context, msgTitle + " " + managerDN + "<BR>" + errMsg);
	}

	public void setFailureWithBodyKey(TaskContext context, String bodyKey)
	{
		setResultStringsFailure(context, eMFrameUtils.getLocalizedString("iPrintResources", bodyKey, context));
	}

	public void setResultStringsFailure(TaskContext context, String msgBody)
	{
		HttpServletRequest req = context.getRequest();
		String failure = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
		// With managerTaskKey null, which the second and third constructors leave, the title is
		// formatted with an empty detail.
		String details = managerTaskKey == null ? "" : eMFrameUtils.getLocalizedString("iPrintResources", managerTaskKey, context);
		req.setAttribute("GeneralMsg.MsgTitle", eMFrameUtils.formatMessage(failure, new String[] { details }));
		req.setAttribute("GeneralMsg.MsgBody", msgBody);
		req.setAttribute("GeneralMsg.Mode", "fatal");
	}
}
