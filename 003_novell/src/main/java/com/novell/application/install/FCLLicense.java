/*
 * Handles a license whose certificates are tied to a server context and a file server during an
 * install, driven mostly by values read from the response file. registerPanels adds a properties
 * panel naming the displayable products that reference this license. checkForNeededCertificates
 * reads the server context, writes it and the server name onto matching certificates, and asks the
 * user whether to go on when server or connection certificates are missing. preInstallValidate
 * depends on the context stored by checkForNeededCertificates; it builds the full admin name from
 * the response file and calls setupNLS. setUserNameAndPassword builds the same name into inherited
 * fields. Problems are logged and shown through DisplayErrorMessage, which maps the error
 * constants below to message keys.
 */
package com.novell.application.install;

import com.novell.application.install.netware.NINativeNW;
import com.novell.application.install.util.CpData;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NLSCertificateFormat;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class FCLLicense extends NLSLicense implements Serializable
{
	static final long serialVersionUID = -3098075400005308144L;
	static final boolean debug = false;

	/**
	 * Message file, fetched again from the Driver by most public methods before use;
	 * DisplayErrorMessage and the two display helpers depend on it already being set.
	 */
	transient private PropertiesMsgFile mf;
  	transient private FCLCustomUI fclCustomUI;
  	/**
  	 * Written by checkForNeededCertificates and read by preInstallValidate, so that order of calls
  	 * is required; being transient, it is null again after deserialization.
  	 */
  	transient private String context;
	// error values
	final static int RESPONSE_FILE_NOT_FOUND = 100;
  	final static int LICENSE_KEYS_NOT_IN_RESPONSE_FILE = 101;
  	final static int CONTEXT_NOT_FOUND = 102;
  	final static int ADMIN_ID_NOT_FOUND = 103;
  	final static int SERVER_ID_NOT_FOUND = 104;
  	final static int READ_ERROR = 105;
  	final static int CBL_PARSE_IO_ERROR = 106;
  	final static int CBL_PARSE_ERROR = 107;
  	final static int CBL_INSTALL_ERROR = 108;
  	final static int CBL_SERVER_ASSIGN_ERROR = 109;
  	final static int SBL_PARSE_IO_ERROR = 110;
  	final static int SBL_PARSE_ERROR = 111;
  	final static int SBL_INSTALL_ERROR = 112;
  	final static int SBL_SERVER_ASSIGN_ERROR = 113;
 	final static int SETUP_NLS_ERROR = 114;

  	public Object clone() throws CloneNotSupportedException
	{
		return (FCLLicense) super.clone();
	}

	/**
	 * Builds a comma-separated list of the names of displayable products whose license attribute
	 * refers to this object, for example "A, B" for two products. Any exception during the lookup
	 * is swallowed, leaving the list partial or empty, and the panel is still registered under id.
	 */
	public void registerPanels(PanelManager panelManager, int licenseIndex, String id)
  	{
    		String products="";

        	// iterate through the products which reference this license
        	// and build a string of their names
       		try
       		{
        		Enumeration nodes = getMyProfile().findObjects("com.novell.application.install.InstallProduct","license", this);
        		while (nodes.hasMoreElements())
        		{
          			InstallNodeProxy ip = (InstallNodeProxy) nodes.nextElement();
          			if (ip.displayable())
          			{
              			if (products.equals("") )
              			{
                			products = ip.getDescriptiveName();
              			}
              			else
              			{
                			products = products + ", " + ip.getDescriptiveName();
              			}
          			}
        		}
           	}
        	catch(Exception e)
			{
			}

           	mf = Driver.getInstance().getMsgFile();
          	fclCustomUI = new FCLCustomUI(this, products,
	                                   mf.getMessage("License.LicenseEnvelopeUITitle"),
		                           "licenseproperties.html", "license"+licenseIndex);
    		fclCustomUI.unSetDisplayFlags(1);

          	panelManager.addPanel(id, fclCustomUI);
	}

	/**
	 * Returns false only when the user answers no at one of the missing-certificate questions.
	 * Every configuration problem (no context, context too long, no server name) is logged, shown,
	 * and then still answered with true.
	 */
	public boolean checkForNeededCertificates()
	{
		int connCerts = 0;
		int svrCerts = 0;
  		String prdName;
  		Object[] args = new Object[1];
       	boolean licenseIsValid = true;
		InstallLog log = Driver.getInstance().getLogFile();
		mf = Driver.getInstance().getMsgFile();
  		ResponseFile rsf = Driver.getInstance().getResponseFile();

        // The context is only refreshed when a response file exists; otherwise any value kept from
        // an earlier call is used. A leading dot is dropped, so ".org.unit" becomes "org.unit".
        if (rsf != null) {
             System.out.println("FCLLicense:checkForNeededCertificates - checking response file for context");
            context = rsf.getString ("NWI:NDS", "Server Context");

            if ((context != null) && (!context.equals("")) &&
               (context.startsWith("."))) {
               context = context.substring(1, context.length());
            }
        }

       	if (context == null) // No server context available
       	{
          	DisplayErrorMessage(CONTEXT_NOT_FOUND, 0);
          	args[0] = mf.getMessage("FCLLicense.GeneralLicenseError");
          	log.writeLogFile(this, 1, 1, 3,
             	    mf.getMessage("FCLLicense.ResponseFileContextErrorText",args));
          	licenseIsValid = true; // Tell them it's okay with me
     	}
       	else
       	{
          	System.out.println("FCLLicense:checkForNeededCertificates - context is "+context);
          	// Contexts longer than 164 characters are still stored in the field, and
          	// preInstallValidate later rejects them with the same limit.
          	if (context.length() >164)
          	{
             		MessageBox mb = new MessageBox(null,
			        mf.getMessage("FCLLicense.ContextTooLongTitle"),
			        mf.getMessage("FCLLicense.ContextTooLongText"));

             		log.writeLogFile(this, 1, 1, 3,
             	   		mf.getMessage("FCLLicense.ContextTooLongText"));
             		return true;  // Tell them it's okay with me
          	}

            // The server name is only looked up when the OS type is 1; for any other type
            // fileServer stays null and the check below returns true after showing the server id
            // error.
            int oStype = Util.getOStype();
            String fileServer = null;
            if (oStype == 1)
            {
                NINativeNW ninnw = new NINativeNW();
                fileServer = ninnw.getServerName();
            }

          	if ((fileServer == null) || (fileServer.equals("")) )
          	{
        		log.writeLogFile(this, 1, 1, 3,
               				mf.getMessage("FCLLicense.ResponseFileServerIDErrorText"));
        		DisplayErrorMessage(SERVER_ID_NOT_FOUND, 0);
               	return true; // Tell them it's okay with me
         	}

          	Vector certificates = getCertificates();

          	if (certificates != null)
          	{
               		for (int i=0; i<certificates.size(); i++)
               		{
                  		NLSCertificateFormat certificate = (NLSCertificateFormat) certificates.elementAt(i);

                  		// The product name prefix decides whether a certificate counts as a server
                  		// or a connection certificate; a certificate matching neither gets no
                  		// context and is not counted.
                  		prdName = certificate.getProductName();

                  		if (prdName.startsWith("NetWare 5 Server"))
                  		{
                     			certificate.setContext(context);
                     			if ((fileServer != null) || (!fileServer.equals("")) )
                     			{
                        			certificate.setFileServerAssignment(fileServer);
                     			}
                     			svrCerts++;
                  		}
                  		if  (prdName.startsWith("NetWare 5 Conn"))
                  		{
                     			certificate.setContext(context);
                     			if ((fileServer != null) || (!fileServer.equals("")) )
                     			{
                        			certificate.setFileServerAssignment(fileServer);
                     			}
                     			connCerts++;
                  		}
               		}
          	}

         	// The connection question is only asked when the server check passed: with no server
         	// certificates and a no answer, the method returns false without asking about
         	// connections.
         	if (svrCerts == 0)
			{
        		licenseIsValid = yesNoMessageBox(mf.getMessage("FCLLicense.NoServerLicenseTitle"),
               					mf.getMessage("FCLLicense.NoServerLicenseText"));
			}

          	if (licenseIsValid)
          	{
          		if (connCerts == 0)
			    {
             		licenseIsValid = yesNoMessageBox(mf.getMessage("FCLLicense.NoConnectionLicenseTitle"),
               					 mf.getMessage("FCLLicense.NoConnectionLicenseText"));
			    }
			}
       }

		return licenseIsValid;
  	}


	/**
	 * Sets preInstallOK instead of returning a result. Any OS type other than 1 passes at once; a
	 * null context, meaning checkForNeededCertificates found none or never ran, or one over 164
	 * characters fails without a message.
	 */
	public void preInstallValidate()
	{
        if (Util.getOStype() != 1)
        {
            preInstallOK = true;
            return;
    	}

		if (context == null || context.length() > 164 )
		{
            preInstallOK = false;
			return;
		}
		// Stays false unless every step below succeeds.
		preInstallOK = false;  // errors from below will leave this false
		mf = Driver.getInstance().getMsgFile();
		InstallLog log = Driver.getInstance().getLogFile();
  		ResponseFile rsf = Driver.getInstance().getResponseFile();

  		String adminUserName = rsf.getString("NWI:NDS","Admin Login Name");
        if (adminUserName == null || adminUserName.equals("") )
		{
			log.writeLogFile(this, 1, 1, 3,
               				mf.getMessage("FCLLicense.ResponseFileAdminIDErrorText"));
			DisplayErrorMessage(ADMIN_ID_NOT_FOUND, 0);
			return;
		}
        else
        {
            String tempUserName;
            // Both parts get a leading dot if they lack one: login "admin" and context "org" give
            // ".admin.org", while ".admin" and ".org" are used as they are.
            if (adminUserName.startsWith("."))
            {
                tempUserName = adminUserName;
            }
            else
            {
                tempUserName = new String(".".concat( ((String) adminUserName) ));
            }

            String fullUserName;
  	        adminUserName = rsf.getString("NWI:NDS","Admin Context");
            if (adminUserName == null || adminUserName.equals("") )
	        {
			    log.writeLogFile(this, 1, 1, 3,
	           				mf.getMessage("FCLLicense.ResponseFileAdminIDErrorText"));
			    DisplayErrorMessage(ADMIN_ID_NOT_FOUND, 0);
			    return;
	        }
            else
            {
                String tempCtx;
                if (adminUserName.startsWith("."))
                {
                    tempCtx = adminUserName;
                }
                else
                {
                    tempCtx = new String(".".concat( ((String) adminUserName) ));
                }
                fullUserName = new String(tempUserName.concat(tempCtx));
            }

            String password = rsf.getString("NWI:NDS", "Admin Password");
            // Only a missing value falls back to CpData; an empty password from the response file
            // is passed on as it is.
            if (password == null)
            {
                password = CpData.getData(CpData.getData("adminID"));
            }

			NINativeNW ni = new NINativeNW();
            // A non-zero result is logged and shown in hexadecimal, so 255 appears as "ff".
            int rc = ni.setupNLS(fullUserName, password);
            if (rc != 0 )
            {
                Object[] SetupNLSErrorText = new Object[2];
                SetupNLSErrorText[0] = Integer.toHexString(rc);
                SetupNLSErrorText[1] = mf.getMessage("FCLLicense.GeneralLicenseError");
                log.writeLogFile(this, 1, 1, 3,
                    mf.getMessage("FCLLicense.SetupNLSErrorText",SetupNLSErrorText));
				DisplayErrorMessage(SETUP_NLS_ERROR, rc);
				return;
            }


    		preInstallOK = true;
    		return;
		}
	}



  /**
   * Does nothing unless the OS type is 1. It builds the full admin name in the same way as
   * preInstallValidate and stores it with the password in the inherited userName and pswd. If
   * either name part is missing, an error is shown and both fields keep their earlier values.
   */
  public void setUserNameAndPassword(String password,
                                     PropertiesMsgFile mf,
                                     InstallLog log)
  {
    if (Util.getOStype() == 1)
	{
      ResponseFile rsf = Driver.getInstance().getResponseFile();

	  String adminUserName = rsf.getString("NWI:NDS","Admin Login Name");
      if (adminUserName == null || adminUserName.equals("") )
	  {
         log.writeLogFile(this, 1, 1, 3,
                 mf.getMessage("FCLLicense.ResponseFileAdminIDErrorText"));
         DisplayErrorMessage(ADMIN_ID_NOT_FOUND, 0);
         return;
	  }
      String tempUserName;
      if (adminUserName.startsWith("."))
      {
           tempUserName = adminUserName;
      }
      else
      {
           tempUserName = new String(".".concat( ((String) adminUserName) ));
      }

	  String fullUserName;
	  adminUserName = rsf.getString("NWI:NDS","Admin Context");
      if (adminUserName == null || adminUserName.equals("") )
	  {
         log.writeLogFile(this, 1, 1, 3,
                mf.getMessage("FCLLicense.ResponseFileAdminIDErrorText"));
         DisplayErrorMessage(ADMIN_ID_NOT_FOUND, 0);
         return;
	  }
      String tempCtx;
      if (adminUserName.startsWith("."))
      {
            tempCtx = adminUserName;
      }
      else
      {
           tempCtx = new String(".".concat( ((String) adminUserName) ));
      }
      fullUserName = new String(tempUserName.concat(tempCtx));

      // The password argument is replaced by the response file value, or by the CpData fallback
      // when that value is missing.
      password = rsf.getString("NWI:NDS", "Admin Password");

      if (password == null)
      {
          password = CpData.getData(CpData.getData("adminID"));
      }

      userName = fullUserName;
      pswd = password;
	}
  }

  /**
   * rc is only used by the install, server-assign and setup cases; an errorNo outside the listed
   * constants shows nothing. Parse I/O errors and parse errors share one message.
   */
  private void DisplayErrorMessage(int errorNo, int rc)
  {
       switch (errorNo)
       {
         case RESPONSE_FILE_NOT_FOUND:
              DisplayMessageWithParams("FCLLicense.ResponseFileErrorTitle",
                          "FCLLicense.ResponseFileErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case LICENSE_KEYS_NOT_IN_RESPONSE_FILE:
              DisplayMessageWithParams("FCLLicense.ResponseFileErrorTitle",
                          "FCLLicense.ResponseFileKeyErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case CONTEXT_NOT_FOUND:
              DisplayMessageWithParams("FCLLicense.ResponseFileErrorTitle",
                          "FCLLicense.ResponseFileContextErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case ADMIN_ID_NOT_FOUND:
              DisplayMessageWithParams("FCLLicense.ResponseFileErrorTitle",
                          "FCLLicense.ResponseFileAdminIDErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case SERVER_ID_NOT_FOUND:
              DisplayMessageWithParams("FCLLicense.ResponseFileErrorTitle",
                          "FCLLicense.ResponseFileServerIDErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case READ_ERROR:
              DisplayMessageWithParams("FCLLicense.ResponseFileErrorTitle",
                          "FCLLicense.CertificateReadError",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case CBL_PARSE_IO_ERROR:
         case CBL_PARSE_ERROR:
              DisplayMessageWithParams("FCLLicense.ConnLicParseErrorTitle",
                          "FCLLicense.ConnLicParseErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case CBL_INSTALL_ERROR:
              // Two specific return codes each select their own message key; any other code is
              // shown in hexadecimal.
              if (rc == -673)
              {
               DisplayMessageWithParams("FCLLicense.ConnLicInstallErrorTitle",
                          "FCLLicense.ReplicaNotOn",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              }
              else
              {
                if (rc == -1073725438)
              	{
               		DisplayMessageWithParams("FCLLicense.ConnLicInstallErrorTitle",
                          "FCLLicense.AlreadyInstalled",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              	}
                else
                {
                	DisplayMessageWith2Params("FCLLicense.ConnLicInstallErrorTitle",
                               "FCLLicense.ConnLicInstallErrorText",
                               Integer.toHexString(rc),
                               mf.getMessage("FCLLicense.GeneralLicenseError"));
                }
              }
              break;
         case CBL_SERVER_ASSIGN_ERROR:
              DisplayMessageWith2Params("FCLLicense.ConnLicInstallErrorTitle",
                           "FCLLicense.ConnLicServerAssignErrorText",
                           Integer.toHexString(rc),
                           mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case SBL_PARSE_IO_ERROR:
         case SBL_PARSE_ERROR:
              DisplayMessageWithParams("FCLLicense.ServerLicParseErrorTitle",
                          "FCLLicense.ServerLicParseErrorText",
                          mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case SBL_INSTALL_ERROR:
              if (rc == -673)
              {
               DisplayMessageWithParams("FCLLicense.ServerLicInstallErrorTitle",
                           "FCLLicense.ReplicaNotOn",
                           mf.getMessage("FCLLicense.GeneralLicenseError"));
              }
              else
              {
                if (rc == -1073725438)
              	{
               		DisplayMessageWithParams("FCLLicense.ServerLicInstallErrorTitle",
                           "FCLLicense.AlreadyInstalled",
                           mf.getMessage("FCLLicense.GeneralLicenseError"));
              	}
                else
                {
                	DisplayMessageWith2Params("FCLLicense.ServerLicInstallErrorTitle",
                           "FCLLicense.ServerLicInstallErrorText",
                           Integer.toHexString(rc),
                           mf.getMessage("FCLLicense.GeneralLicenseError"));
                }
              }
              break;
         case SBL_SERVER_ASSIGN_ERROR:
              DisplayMessageWith2Params("FCLLicense.ServerLicInstallErrorTitle",
                         "FCLLicense.ServerLicServerAssignErrorText",
                         Integer.toHexString(rc),
                         mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
         case SETUP_NLS_ERROR:
              DisplayMessageWith2Params("FCLLicense.SetupNLSErrorTitle",
                         "FCLLicense.SetupNLSErrorText",
                         Integer.toHexString(rc),
                         mf.getMessage("FCLLicense.GeneralLicenseError"));
              break;
       }
  }

  /**
   * Resolves the title and message keys through mf, substitutes param as message argument 0, and
   * creates the MessageBox; the reference is not used afterwards.
   */
  private void DisplayMessageWithParams(String title, String msg, String param)
  {
       Object[] args = new Object[1];
       MessageBox mb;

       args[0] = param;
       mb = new MessageBox(null, mf.getMessage(title), mf.getMessage(msg, args));
  }

  /**
   * Same as the single-parameter form, with param1 and param2 substituted as message arguments 0
   * and 1.
   */
  private void DisplayMessageWith2Params(String title, String msg,
                                         String param1, String param2)
  {
       Object[] args = new Object[2];
       MessageBox mb;

       args[0] = param1;
       args[1] = param2;

       mb = new MessageBox(null, mf.getMessage(title), mf.getMessage(msg,args));
  }

    /**
     * Only the default fields are restored; mf, fclCustomUI and context stay null until the
     * methods that set them run again.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException, ProfileException
    {
        // now read objects
        ois.defaultReadObject();
    }
}
