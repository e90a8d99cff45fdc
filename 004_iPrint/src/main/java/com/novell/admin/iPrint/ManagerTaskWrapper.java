package com.novell.admin.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility class used by other classes to access iPrint Managers so that it can
 * perform various tasks.<BR>
 *
 */
public class ManagerTaskWrapper
{
   /**
    * The same name is used to read the manager DN from the request and to write it back, so it
    * carries over from one page to the next.
    */
   private final String MANAGER_TASK_HTML_PSM_NAME =  "ManagerName";

   private String managerDN;
   private String managerTaskKey;

   private ObjectEntry treeOE;

   private AuthenticationBroker broker;


   private PrintManager psm = null;


   public ManagerTaskWrapper(TaskContext context, String managerTaskKey)
   {
      broker = context.getAuthenticationBroker();

      treeOE = (ObjectEntry) broker.getAPIObject("NDSNamespace");

      HttpServletRequest req = context.getRequest();

      // Null when the request has no ManagerName parameter.
      managerDN = req.getParameter(MANAGER_TASK_HTML_PSM_NAME);
      this.managerTaskKey = managerTaskKey;
   }


   // This version of the constructor is used when managerDN needs to be passed in.

   public ManagerTaskWrapper(TaskContext context, String managerTaskKey, String managerDN)
   {
      broker = context.getAuthenticationBroker();

      treeOE = (ObjectEntry) broker.getAPIObject("NDSNamespace");

      this.managerDN = managerDN;
      this.managerTaskKey = managerTaskKey;
   }


   /**
    * With this constructor, getManager returns the given manager without building a credential.
    * The broker, tree entry, DN and task key stay null.
    */
   public ManagerTaskWrapper(PrintManager psm)
   {
      this.psm = psm;
   }


   /**
    * Determines if the manager is an iPrint Print Manager & the task user has
    * sufficient right to work with the manager.
    * @throws iPrintException if a exception occured while checking the rights.
    */
   public void verifyManagerCheckRights(TaskContext context) throws iPrintException
   {
      // Turn on iPrint Library Debugging
      if(D.isDebugEnabled())
         Debug.enableDebug();


      // Load the manager
      getManager();

      // Make sure the manager name gets saved in the jsp
      setManagerNameInRequest(context.getRequest());


      // Throws exceptions
      checkManagerRights();


      // Add manager to history
      context.addToHistory("iPrintManager", managerDN);
   }


   /**
    * Get contents from a manager & verifies tasks user has sufficient rights
    * to the manager.
    * @throws iPrintException
    */
   public void checkManagerRights() throws iPrintException
   {
      ObjectEntry managerOE = getManager().getObjectEntry();

      ObjectEntryWrapper oew = new ObjectEntryWrapper(treeOE, managerOE);

      // Determine if task user has sufficient rights to the manager
      if (oew.isManager() == false)
      {
         // processManagerException turns this code into the insufficient-rights message together
         // with the rights-needed hint.
         throw new iPrintException(iPrintErrors.iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT, getManager().getManagerDN());
      }
   }

   /**
    * Save the current managerDN in the html.
    * @param req The current http request.
    */
   public void setManagerNameInRequest(HttpServletRequest req)
   {
      req.setAttribute(MANAGER_TASK_HTML_PSM_NAME, managerDN);
   }

   /**
    * Returns the print manager.
    * @return The print manager.
    */
   public PrintManager getManager() throws iPrintException
   {
      // Created lazily on first use and then reused. A broker authentication failure is rethrown
      // as an iPrintException.
      if (psm == null)
      {
         try
         {
            IPPCredential cred = new IPPCredential(
                                                  broker.getAuthLdapName(),
                                                  broker.getAuthPIdentity(),
                                                  broker.getAuthNdapAccessDomain());
            psm = new PrintManager(cred, treeOE, managerDN);
         }
         catch (AuthBrokerException e)
         {
            throw new iPrintException(e);
         }
      }
      return psm;
   }


   /**
    * Return the distinguished name of the manager.
    * @return The manager dn.
    */
   public String getManagerDN()
   {
      return managerDN;
   }


   /**
    * Sets the failure jsp results for an exception raised by a manager task.
    * @param ex The exception to report.
    */
   public void processManagerException(TaskContext context, Exception ex)
   {
      HttpServletRequest req = context.getRequest();

      // Generate the URL that will be displayed in the general message page
      req.setAttribute("GeneralMsg.Url", "Javascript:goBackOrClose();");

      if (D.isDebugEnabled())
         ex.printStackTrace();


      String errMsg = null;

      // The DN is HTML-escaped because it is joined into messages that contain markup such as
      // <BR>.
      String managerName = htmlEncode(managerDN);

      if (ex instanceof iPrintException)
      {
         iPrintException ippEx = (iPrintException) ex;

         switch(ippEx.getLibError())
         {
            case iPrintErrors.iPRINT_INTERNAL_SERVER_ERROR:
               errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.InternalServerError", context);

               if (D.isDebugEnabled())
               {
                  Debug.enableDebug();
                  System.out.println("ManagerTaskWrapper - processManagerException: "+errMsg);
               }
               break;

            // Both codes share the certificate handling. The extra detail is attached only when it
            // is non-empty, and the second code picks the mismatch text instead of the untrusted
            // text.
            case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED:
            case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH:

               String pkiError = ippEx.getErrorInfo();

               if (pkiError != null && pkiError.length() > 0)
               {
                  req.setAttribute("GeneralMsg.CertException", pkiError);
               }

               if (ippEx.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                  errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "CertificateManager.Mismatch", context);
               else
                  errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "CertificateManager.Untrusted", context);

               break;

            case iPrintErrors.iPRINT_eDIR_MANAGER_NOT_FOUND:

               errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.ManagerNotFound", context)+" "+managerName;
               break;

            case iPrintErrors.iPRINT_IPP_OBJECT_ALREADY_EXISTS:

               errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.ObjectAlreadyExists", context);
               break;

            // when someone tries to start a Manager task, with a Printer object,
            // or non-manager object

            case iPrintErrors.iPRINT_eDIR_DN_NOT_A_MANAGER:

               errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.NotAManager", context)+" "+managerName;

               break;

            case iPrintErrors.iPRINT_MANAGER_NOT_RUNNING:
            {
               String psm = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.PrintManager", context);
               String notRunning = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.IsNotLoaded", context);

               notRunning =  eMFrameUtils.formatMessage (notRunning, new String[] { psm, managerName });

               errMsg =  notRunning + " " + eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.ManagerLoadTask", context);

               // Add manager to history
               context.addToHistory("iPrintManager", managerDN);

               // Allow the window to be backed out of since Manager will be loaded
               req.setAttribute("GeneralMsg.Url", "");
               break;
            }

            case iPrintErrors.iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT:

               errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.InsufficientRights", context);
               errMsg += "<BR>";
               errMsg += eMFrameUtils.getLocalizedString ("iPrintXResources", "CreatePrinter.ManagerRightsNeeded", context);
               break;

            case iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS:

               errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.InsufficientRights", context);
               break;

            default:

               // Unknown library errors clear the back URL and show the exception's own message.
               req.setAttribute("GeneralMsg.Url", "");

               errMsg = ippEx.getMessage(true);
               break;
         }
      }
      else
      {
         // For exceptions that are not iPrintException, toString is the fallback when there is no
         // message, so the body is never null.
         req.setAttribute("GeneralMsg.Url", "");

         errMsg = ex.getMessage();

         if (errMsg == null)
            errMsg = ex.toString();
      }


      // Contruct the full error message
      String msgTitle = eMFrameUtils.getLocalizedString ("iPrintXResources", "iPrint.PrintManagerName", context);
      // Every message starts with a title line naming the manager, e.g. "<title> Printers.Org<BR>"
      // followed by the error text.
      msgTitle += " " + managerName + "<BR>";

      errMsg = msgTitle + errMsg;


      // Set the failure jsp results
      setResultStringsFailure(context, errMsg);
   }


   public void setFailureWithBodyKey(TaskContext context, String bodyKey)
   {
      String errMsg = eMFrameUtils.getLocalizedString ("iPrintXResources", bodyKey, context);

      // Set the failure jsp results
      setResultStringsFailure(context, errMsg);
   }


   public void setResultStringsFailure(TaskContext context, String msgBody)
   {
      HttpServletRequest req = context.getRequest();

      String failure = eMFrameUtils.getLocalizedString ("iPrintXResources",
                                                        "iPrint.Failure", context);

      // managerTaskKey is itself a resource key. Its localized text is placed into the
      // iPrint.Failure pattern to form the title.
      String details = eMFrameUtils.getLocalizedString ("iPrintXResources",
                                                              managerTaskKey, context);

      String msgTitle = eMFrameUtils.formatMessage (failure, new String[] { details });


      req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
      req.setAttribute("GeneralMsg.MsgBody", msgBody);
      req.setAttribute("GeneralMsg.Mode", "fatal");
   }


   /**
    * Escapes the five HTML-special characters; null gives null. Example: a<b&'c becomes
    * a&lt;b&amp;&#39;c.
    */
   private static String htmlEncode(String s)
   {
      if (s == null)
         return null;

      StringBuffer buf = new StringBuffer(s.length());

      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);

         switch (c)
         {
            case '<':  buf.append("&lt;");   break;
            case '>':  buf.append("&gt;");   break;
            case '&':  buf.append("&amp;");  break;
            case '"':  buf.append("&quot;"); break;
            case '\'': buf.append("&#39;");  break;
            default:   buf.append(c);        break;
         }
      }

      return buf.toString();
   }

}
