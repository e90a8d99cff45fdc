package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

/*****************************************************************************
 * Class: ManagerPAListPage
 * Description: Java Page class for Printer Agent List page
 * 
 *****************************************************************************/

public class ManagerPAListPage extends DirPropertyBookPage {
	/**
	 * Created on the first show and kept for later requests, so cache and commit rely on show
	 * having run first.
	 */
	private ManagerPAListModel paListModel = null;
	// constructor --------------------
	public ManagerPAListPage() {
	}

	/*****************************************************************************
	 * Page show - Put the model data (from read) into JSP request attributes
	 * for JSTL to work with.
	 * 
	 * if model is null create new model instance else read model list.
	 */
	public void show(PropertyPageContext context) throws PageException {
		// Read model
		try {
			// if page model is null, create a model, which does read in constructor
			if (paListModel == null) {
				// The model's constructor already reads the list, so no read follows here.
				paListModel = new ManagerPAListModel(getDirPropertyBook(), context);
			}
			else {
				// Model already exists, refresh with read to get updated list
				paListModel.read(false);
			}
		}
		catch(Exception e) {
			iPrintUtil.processException(context, e, "ErrorManagerIDRead");
		}
		
		HttpServletRequest req = context.getRequest();
		
		// Page - Printer Agent List
		req.setAttribute("paListCount", Integer.toString(paListModel.paInfos.length));
		// Keys follow printerAgents.<i>.<field>, with i zero-based and below paListCount. The
		// template has to use the same names.
		for (int i = 0; i < paListModel.paInfos.length; i++) {
			req.setAttribute("printerAgents." + i + ".name", paListModel.paInfos[i].getPrinterName());
			req.setAttribute("printerAgents." + i + ".status", iPrintUtil.getStatus(context,paListModel.paInfos[i].getStatus()));
			req.setAttribute("printerAgents." + i + ".address", iPrintUtil.checkNull(paListModel.paInfos[i].getAddress()));
			// Only address and location go through checkNull; name and DN are set as returned.
			req.setAttribute("printerAgents." + i + ".location", iPrintUtil.checkNull(paListModel.paInfos[i].getLocation()));
			// save the DN separately, for passing back in the form submission
			req.setAttribute("printerAgents." + i + ".dsName", paListModel.paInfos[i].getPrinterDN());
		}
		// Print model UI contents to standard out if debug enabled
		if (D.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n");
			sb.append("-------------------- DEBUG: ManagerPAListPage.show()  --------------------");
			sb.append("\n");
			System.out.println(sb.toString());
			System.out.println(paListModel);
		}
	}
	
	
	
	/*****************************************************************************
	 * Page cache (or save to model) 
	 * Validate page
	 * Populate model from HTML input values (page-characteristics)
	 */
	public void cache(PropertyPageContext context) throws PageException {
		HttpServletRequest req = context.getRequest();
		// Validate page
		iPrintUtil.validatePage(context);
	
		// Apply the requested action to the selected PAs
		try {
			String paAction = req.getParameter("paAction");
			if (D.isDebugEnabled()) {
				System.out.println("iPrint - Manager PA List Page ACTION: " + paAction);				
			}
			// A null or empty paAction means a plain save: no agent is touched and the list is not
			// re-read.
			if (!(paAction == null || paAction.equals(""))) {
				// Get selected PAs by checkbox
				String[] list = req.getParameterValues("agents");
				// Each "agents" value is a paInfos index as a string; the model parses it.
				if (list != null && list.length > 0) {
					// Actions run on the agents here, at cache time, not on apply.
					if (paAction.equals("shutdown")) {
						paListModel.shutdown(list);
					} else if (paAction.equals("startup")) {
						paListModel.startup(list);
					} else if (paAction.equals("pauseInput")) {
						paListModel.pauseInput(list);
					} else if (paAction.equals("resumeInput")) {
						paListModel.resumeInput(list);
					} else if (paAction.equals("pauseOutput")) {
						paListModel.pauseOutput(list);
					} else if (paAction.equals("resumeOutput")) {
						// An unknown action changes nothing, but the list is still re-read below.
						paListModel.resumeOutput(list);
					}	
				}
				// Re-read the list after updating the list members
				paListModel.read(true);
			}
		}
		catch(Exception e) {
			iPrintUtil.processException(context, e, "ErrorManagerIDSave");
		}
		// Print model UI contents to standard out if debug enabled
		if (D.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n");
			sb.append("-------------------- DEBUG: ManagerPAListPage.save() --------------------");
			sb.append("\n");
			System.out.println(sb.toString());
			// List request parameters
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(paListModel);
		}
	}

	
	/*****************************************************************************
	 * Page apply (also "finish" apply). Called when page form is submitted.
	 * 
	 * Only prints the model when debug is enabled.
	 */
	public void commit(PropertyPageContext context) throws PageException {
		// Print model UI contents to standard out if debug enabled
		if (D.isDebugEnabled()) {
			// Nothing is saved in commit, since every action already ran in cache.
			StringBuffer sb = new StringBuffer();
			sb.append("\n");
			sb.append("-------------------- DEBUG: ManagerPAListPage.apply() --------------------");
			sb.append("\n");
			System.out.println(sb.toString());
			System.out.println(paListModel);
		}
	}

}
