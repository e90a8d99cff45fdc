package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/*****************************************************************************
 * Class: ManagerPARedirectPage
 * Description: Java Page class for Printer Agent Redirect page
 * 
 *****************************************************************************/

public class ManagerPARedirectPage extends DirPropertyBookPage {
	/**
	 * Created on the first show and kept for later requests, so cache and commit rely on show
	 * having run first.
	 */
	private ManagerPARedirectModel paListModel = null;
   
	// constructor --------------------
	public ManagerPARedirectPage() {
	}

	/*****************************************************************************
	 * Page show - Put the model data (from paListModel.getPrinterArrayList()) 
	 * into JSP request attributes for JSTL to work with.
	 * 
	 * if model is null create new model instance else read model list.
	 */
	public void show(PropertyPageContext context) throws PageException {
		// Read model
		try {
			// if page model is null, create a model, which does read in constructor
			if (paListModel == null) {
				paListModel = new ManagerPARedirectModel(getDirPropertyBook(), context);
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
      ArrayList arrayList = paListModel.getPrinterArrayList();
		// The template reads the PrinterRedirect list itself through paData; paListCount is its
		// size.
		req.setAttribute("paListCount", Integer.toString(arrayList.size()));
      req.setAttribute("paData", arrayList);
				
		// Print model UI contents to standard out if debug enabled
		if (D.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n");
			sb.append("-------------------- DEBUG: ManagerPARedirectPage.show()  --------------------");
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
	
		// get url values from HTML
		String[] urls = req.getParameterValues("url");
		// save the printer redirect urls into the paRedirArrayList
      // for later use with apply();
      // Error: ErrorManagerIDSave (incorrect Url)
		if (urls != null) {
			// URLs reach the model in form order, which must match the order of the list shown.
			ArrayList invalidUrls = paListModel.saveUrls(urls);
			// Valid URLs are already stored in the model. The exception stops this cache before
			// any printer selection is handled.
			if (invalidUrls.size() > 0) {
				// The message starts with a space and puts each invalid URL on its own line, e.g.
				// " a\nb\n".
				String errorString=" ";
				for (int i=0; i < invalidUrls.size(); i++) {
					errorString = errorString.concat((String)invalidUrls.get(i) + "\n");
				}
				throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources", "ErrorManagerIDSave",context),
					eMFrameUtils.getLocalizedString("iPrintXResources", "Redirect.InvalidUrls",context) + "\n" +
					errorString);
			}
		}
		
		// Printer Selected - take its url into the redirect list
		try {
			// Both parameters are set when a printer is picked; without a DN the index is ignored.
			String prnDN = req.getParameter("getPADSName");
			String paIndex = req.getParameter("getPAIndex");

			if (prnDN != null && prnDN.length() > 0) {
				// User wants to retrieve printer info from Dir based on the selected printer
				paListModel.printerSelected(paIndex, prnDN);
				
			}
		}
		catch(Exception e) {
			iPrintUtil.processException(context, e, "ErrorManagerIDSave");
		}
		
		// Print model UI contents to standard out if debug enabled
		if (D.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n");
			sb.append("-------------------- DEBUG: ManagerPARedirectPage.save() --------------------");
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
	 * Saves the redirect changes held in the model.
	 */
	public void commit(PropertyPageContext context) throws PageException {
		// Save model data
		try {
			// Redirect edits made in cache are written only here; until then they live only in the
			// model.
			paListModel.apply();
		}
		catch (Exception e) {
			iPrintUtil.processException(context, e, "ErrorManagerIDSave");
		}
		// Print debug header to standard out if debug enabled
		if (D.isDebugEnabled()) {
			// Unlike show and cache, commit does not print the model.
			StringBuffer sb = new StringBuffer();
			sb.append("\n");
			sb.append("-------------------- DEBUG: ManagerPARedirectPage.apply() --------------------");
			sb.append("\n");
			System.out.println(sb.toString());
		}
	}

}
