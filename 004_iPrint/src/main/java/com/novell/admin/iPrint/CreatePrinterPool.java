/*
 * Creates a printer pool in two steps chosen by "nextState". "initialState" checks rights and
 * lists the available printer agents as indexed request attributes, and fails when that list is
 * null or empty. "createPoolAddPAs" creates the pool under the posted name and adds each selected
 * agent. poolWrap is set only in the first step, so that step must have run first on this object.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CreatePrinterPool extends Task
{
	public final static String CREATE_POOL_HTML_POOL_NAME = "PoolName";

	TaskContext context;
	HttpServletRequest req;
	PrinterPoolWrapper poolWrap;
	String printerPoolName;
	PrinterAgentInfo[] paInfos;


	public CreatePrinterPool()
	{
		super();
	}


	public boolean execute(TaskContext p_context, Properties p)
	{
		this.context = p_context;
		req = p_context.getRequest();
		String nextState = req.getParameter ("nextState") ;

		if (nextState.equalsIgnoreCase ("initialState"))
		{
			poolWrap = new PrinterPoolWrapper(p_context, "PrinterPool.Create");
			try
			{
				poolWrap.verifyManagerCheckRights(p_context);
				doListPrinters();
				// Null and empty lead to different messages: null means no agents, and zero length
				// means all of them are already assigned.
				if (paInfos == null)
				{
					poolWrap.setFailureWithBodyKey(p_context, "PrinterPool.NoPAs");
					return false;
				}
				if (paInfos.length <= 0)
				{
					poolWrap.setFailureWithBodyKey(p_context, "CreatePool.PAsAllAssigned");
					return false;
				}
				return true;
			}
			catch (iPrintException ex)
			{
				poolWrap.processManagerException(p_context, ex);
				return false;
			}
		}
		else if (nextState.equalsIgnoreCase("createPoolAddPAs"))
		{
			printerPoolName = req.getParameter(CREATE_POOL_HTML_POOL_NAME);
			// Holds one value per selected agent, and is null when none are selected.
			String[] namesToAdd = req.getParameterValues("agents");
			try
			{
				createPoolAddPrinters(namesToAdd);
				success();
				return true;
			}
			catch (iPrintException ex)
			{
				poolWrap.processManagerException(p_context, ex);
				return(false);
			}
		}

		return false;
	}


	private void doListPrinters() throws iPrintException
	{
		// Two agents, for example, produce printerAgents.0.name, printerAgents.0.dsname,
		// printerAgents.1.name, printerAgents.1.dsname and paListCount "2".
		paInfos = poolWrap.getAvailablePrinterAgents();
		if (paInfos != null)
		{
			for(int i=0; i<paInfos.length; i++)
			{
				String dsName = paInfos[i].getPrinterDN();
				req.setAttribute("printerAgents." + i + ".name", paInfos[i].getPrinterName());
				req.setAttribute("printerAgents." + i + ".dsname", iPrintUtil.checkNull(dsName));
			}
			req.setAttribute("paListCount",Integer.toString(paInfos.length));
		}
	}


	private void createPoolAddPrinters(String[] namesToAdd) throws iPrintException
	{
		// The pool is created before any agent is added, so if an add throws, the pool remains
		// with the agents added up to that point.
		poolWrap.getManager().createPrinterPool(printerPoolName);

		if(namesToAdd != null)
			for(int i=0; i<namesToAdd.length; i++)
			{
				poolWrap.getManager().addPrinterToPool(printerPoolName, namesToAdd[i]);
			}
	}


	private void success()
	{
		String requestSuccess =
			eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context);
		String operation =
			eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterPool.Create", context);
		String result = eMFrameUtils.formatMessage(requestSuccess, new String[] {operation});

		String wasCall =
			eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterPool.WasCreated", context);
		// The pool name is HTML-encoded before it goes into the success message.
		wasCall = eMFrameUtils.formatMessage(wasCall, new String[] {iPrintUtil.htmlEncode(printerPoolName)});

		req.setAttribute("GeneralMsg.MsgTitle", result);
		req.setAttribute("GeneralMsg.MsgBody", wasCall);
		req.setAttribute("GeneralMsg.Mode", "success");
	}
}
