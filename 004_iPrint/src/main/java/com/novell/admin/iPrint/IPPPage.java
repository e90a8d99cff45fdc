/*
 * Property page that shows and edits the IPP settings of the object in its property book, backed
 * by one IPPModel per page instance. show builds the model on first use and publishes its values
 * as request attributes for the view. cache copies the posted check boxes into the model and
 * records whether anything differed. commit applies and rereads only when a change was recorded.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

public class IPPPage extends DirPropertyBookPage
{
	
	private IPPModel ippModel = null;
	/**
	 * Set by cache when a posted value differs from the model and cleared only after a successful
	 * apply and reread, so a failed save is tried again on the next commit.
	 */
	private boolean pageChanged = false;
	
	public void show(PropertyPageContext context)  throws PageException
	{
		//Create a new IPPModel instance, if it doesn't exist
		if(ippModel == null)
		{
			try
			{
				ippModel = new IPPModel(getDirPropertyBook(), context);
			}
			catch(Exception e)
			{
				iPrintUtil.processException(context,e,"ErrorIPPRead");							
			}
		}

		HttpServletRequest request = context.getRequest();

		// These attribute names are the ones the view reads; the posted fields come back under
		// "secure" and "autoDriverUpdate".
		request.setAttribute("secureEnabled", iPrintUtil.checkCheckBox(ippModel.getSecureEnabled()));
		request.setAttribute("printer-uri", iPrintUtil.checkNull(ippModel.getAcceptedURI()));
		request.setAttribute("autoDriverUpdateEnabled",iPrintUtil.checkCheckBox(ippModel.getAutoDriverUpdate()));

		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: IPPPage.show() --------------------\n");
			System.out.println(ippModel);
		}
	}

	public void cache(PropertyPageContext context) throws PageException
	{
		HttpServletRequest request = context.getRequest();


		//check for errors
		iPrintUtil.validatePage(context);

		// get whether secure is checked or not
		boolean secureEnabled = iPrintUtil.isCheckBoxChecked(request, "secure");
			
		boolean autoDriverUpdateEnabled = iPrintUtil.isCheckBoxChecked(request, "autoDriverUpdate");
		
		if(D.isDebugEnabled())
		{	
			System.out.println("newSecureEnabled: " + secureEnabled);
			System.out.println("secureEnabled: " + ippModel.getSecureEnabled());
		}

		// Comparing first means that resubmitting the same values leaves pageChanged false, and
		// commit then writes nothing.
		if(secureEnabled != ippModel.getSecureEnabled())
		{
			ippModel.setSecureEnabled(secureEnabled);
			pageChanged = true;
		}

		if(autoDriverUpdateEnabled != ippModel.getAutoDriverUpdate())
		{
			ippModel.setAutoDriverUpdate(autoDriverUpdateEnabled);
			pageChanged = true;
		}

		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: IPPPage.save() --------------------\n");
			System.out.println(ippModel);
		}
	}

	public void commit(PropertyPageContext context) throws PageException
	{
		
		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: IPPPage.apply() --" + "Page Changed: " + pageChanged + "\t------\n");
			System.out.println(ippModel);
		}
		
		if(!pageChanged)
			return;
				
		try
		{
			ippModel.apply();
			//Needs to Reread the values as Apply removes the acceptedURI value
			ippModel.read();
			pageChanged = false;
		}
		catch(Exception e)
		{
			iPrintUtil.processException(context, e, "ErrorIPPSave");
		}
	}
}
