/*
 * Property page for the user and operator job hold defaults of the object in its property book,
 * backed by a JobHoldsModel created on the first show and reused afterwards. cache passes the
 * posted check boxes straight to the model setters, which track what changed. commit always calls
 * apply and leaves it to the model to skip the write when nothing differs.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

public class JobHolds extends DirPropertyBookPage 
{
	
	private JobHoldsModel jhModel = null;

	public void show(PropertyPageContext context) throws PageException
	{
		if(jhModel == null)
		{
			try
			{
				jhModel = new JobHoldsModel(getDirPropertyBook(), context);
			}
			catch (Exception e)
			{
				iPrintUtil.processException(context, e, "ErrorJobHoldsRead");	
			}
		}

		HttpServletRequest request = context.getRequest();
		request.setAttribute("userHold", iPrintUtil.checkCheckBox(jhModel.getUserHold()));
		request.setAttribute("operatorHold", iPrintUtil.checkCheckBox(jhModel.getOperatorHold()));
		
		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: JobHoldsPage.show() --------------------\n");
			System.out.println(jhModel);
		}
		
	}

	public void cache(PropertyPageContext context) throws PageException
	{
		HttpServletRequest request = context.getRequest();

		iPrintUtil.validatePage(context);

		// No comparison is made here; the model setters raise their change flags only when a value
		// actually differs.
		jhModel.setUserHold(iPrintUtil.isCheckBoxChecked(request, "userHoldBox"));
		jhModel.setOperatorHold(iPrintUtil.isCheckBoxChecked(request, "operatorHoldBox"));
		
		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: JobHoldsPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(request));
			System.out.println(jhModel);
		}
	}

	public void commit(PropertyPageContext context) throws PageException
	{

		if(D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: JobHoldsPage.apply() --------------------\n");
			System.out.println(jhModel);
		}
		try
		{
			// Errors are reported through processException, and the stack trace is also printed to
			// standard error.
			jhModel.apply();
		}
		catch(Exception e)
		{
			iPrintUtil.processException(context, e, "ErrorJobHoldsSave");
			e.printStackTrace();
		}
	}
}
