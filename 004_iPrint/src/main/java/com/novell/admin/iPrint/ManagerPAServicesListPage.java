/*
 * Backs a directory property page that lists a print manager's printer agents with one checkbox
 * per option. On show the page builds or re-reads a ManagerPAServicesListModel and publishes its
 * values as request attributes. On cache it passes the checked boxes to the model, and on commit
 * it writes the differences back. The model is created only in show, so cache and commit depend on
 * show having run first on the same page object.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

public class ManagerPAServicesListPage extends DirPropertyBookPage
{
   /**
    * Kept across calls so that the choices stored by cache are still there when commit applies
    * them.
    */
   private ManagerPAServicesListModel paServicesListModel = null;


   /* (non-Javadoc)
    * @see com.novell.emframe.dev.DirPropertyBookPage#show(com.novell.emframe.dev.PropertyPageContext)
    */
   public void show(PropertyPageContext context) throws PageException
   {
      // Create a model object and save data
      try
      {
         if (paServicesListModel == null)
         {
            // The constructor already reads the agent list, so no separate read is needed on this
            // path.
            paServicesListModel = new ManagerPAServicesListModel(getDirPropertyBook(),context);
         }
         else
         {
            // Re-reads from the cached list and rebuilds newPASettings, which drops any choices
            // that were not committed.
            paServicesListModel.read(false);
         }
      }
      catch(Exception ex)
      {
         // Read failures are reported through the page context under the ErrorManagerIDRead key.
         iPrintUtil.processException(context, ex, "ErrorManagerIDRead");
      }


      // Update all jsp results
      HttpServletRequest request = context.getRequest();

      paServicesListModel.setResultStrings(request);

      if (D.isDebugEnabled())
      {
         System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.show()  ------------------\n");
         System.out.println(paServicesListModel);
      }
   }


   /* (non-Javadoc)
    * @see com.novell.emframe.dev.DirPropertyBookPage#cache(com.novell.emframe.dev.PropertyPageContext)
    */
   public void cache(PropertyPageContext context) throws PageException
   {
      HttpServletRequest request = context.getRequest();

      iPrintUtil.validatePage(context);

      // Get the checked options
      String[] secureIds = request.getParameterValues("secure");
      // Each parameter holds the agent indices written as pas.N.id. When no box is checked the
      // parameter is null, and saveData treats null as none selected.
      String[] auditingIds = request.getParameterValues("auditing");
      String[] directPrinterIds = request.getParameterValues("directPrinter");
      String[] lprIds = request.getParameterValues("lprPrinter");
      String[] autoDriverUpdateIds = request.getParameterValues("autoDriverUpdateEnabled");

      // Save the checked options in the model
      paServicesListModel.saveData(secureIds, auditingIds,
    		  					   directPrinterIds, lprIds, autoDriverUpdateIds);

      if (D.isDebugEnabled())
      {
         System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.save() -------------------\n");

         System.out.println(iPrintUtil.listReqParams(request));

         System.out.println(paServicesListModel);
      }
   }


   /* (non-Javadoc)
    * @see com.novell.emframe.dev.DirPropertyBookPage#commit(com.novell.emframe.dev.PropertyPageContext)
    */
   public void commit(PropertyPageContext context) throws PageException
   {
      // Write the changed settings
      try
      {
         // Sends only the attributes that changed for each agent. After any change it re-reads a
         // fresh list.
         paServicesListModel.apply();
      }
      catch(Exception ex)
      {
         // Write failures are reported under the ErrorManagerIDSave key.
         iPrintUtil.processException(context, ex, "ErrorManagerIDSave");
      }


      if (D.isDebugEnabled())
      {
         System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.apply() ------------------\n");

         System.out.println(paServicesListModel);
      }
   }
}
