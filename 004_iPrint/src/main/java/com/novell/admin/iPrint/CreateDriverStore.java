/*
 * Runs the web task that creates an iPrint driver store in the directory tree, picking its step
 * from the nextState request parameter. The initial step builds the credential and the object
 * utility from the authentication broker, then puts a default context and host address into
 * request attributes for the form. The create step checks the context container, the directory
 * server, that server's DNS address and the host address, in that order, and then asks the object
 * utility to create the store. Every outcome is reported through GeneralMsg.* request attributes,
 * and the create step uses the treeOE and objectUtil fields that only showInitialForm assigns.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.NDSiPrintObjectUtil;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CreateDriverStore extends Task {

	public static final String CREATESTORE_HTMLPARAM_CONTEXT = "CreateDriverStoreContext";
	public static final String CREATESTORE_HTMLPARAM_NAME = "CreateDriverStoreName";
	public static final String CREATESTORE_HTMLPARAM_HOSTADDR = "CreateDriverStoreHostAddress";
	public static final String CREATESTORE_HTMLPARAM_DSSERVER = "CreateDriverStoreDSServer";

	/**
	 * req and context are reassigned on every execute call, while ns, treeOE, objectUtil and cred
	 * are assigned only in showInitialForm, so the create path relies on that method having run
	 * earlier on this same instance.
	 */
	HttpServletRequest req;
	TaskContext context;
	NDSNamespace ns;
	ObjectEntry treeOE;
	NDSiPrintObjectUtil objectUtil;
	IPPCredential cred;


	/**
	 * Returns whatever the chosen step returns; nextState is compared case-insensitively, and any
	 * value other than the two recognised ones shows the initial form again.
	 */
	public boolean execute(TaskContext tcontext, Properties props) {

		this.context = tcontext;

		this.req = tcontext.getRequest();
		String nextState = req.getParameter("nextState");

		if(nextState.equalsIgnoreCase("initialState")){
			return showInitialForm();

		} else if(nextState.equalsIgnoreCase("doCreateDriverStore")) {
			// This local variable shadows the context field, and the helper methods called below
			// still read the field.
			String context = req.getParameter(CREATESTORE_HTMLPARAM_CONTEXT);
			String name = req.getParameter(CREATESTORE_HTMLPARAM_NAME);
			String hostAddr = req.getParameter(CREATESTORE_HTMLPARAM_HOSTADDR);
			String dsServer = req.getParameter(CREATESTORE_HTMLPARAM_DSSERVER);

			return doCreateDriverStore(context, name, hostAddr, dsServer);

		}
		else {
			return showInitialForm();
		}
	}


	/**
	 * Returns false only when building the credential, the object utility or the identity lookups
	 * throws; the host-header defaulting further down cannot make it fail.
	 */
	private boolean showInitialForm() {
		AuthenticationBroker auth = context.getAuthenticationBroker();
		this.treeOE = (ObjectEntry)auth.getAPIObject("NDSNamespace");
		this.ns = (NDSNamespace)treeOE.getNamespace();

		try {
			cred = new IPPCredential(auth.getAuthLdapName(), auth.getAuthPIdentity(), auth.getAuthNdapAccessDomain());
			ObjectEntry authenticatedUserOE = ns.getAuthenticatedIdentity(treeOE);
			ObjectEntry parentOE = authenticatedUserOE.getParent();

			objectUtil = new NDSiPrintObjectUtil(cred, ns);

			// Starts empty and becomes the user's parent container name only if objectUtil can
			// resolve that name again; if that lookup throws, the value goes back to empty.
			String validParentContext = "";
			if (parentOE != null) {
				validParentContext = ns.getUnrootedName(parentOE);
				try {
					objectUtil.getContextObjectEntry(treeOE, validParentContext);
				} catch (iPrintException e) {
					e.printStackTrace();
					validParentContext = "";
				}
			// Set only when the authenticated user has a parent entry; otherwise defaultContext is
			// left unset on the request.
			req.setAttribute("defaultContext", validParentContext);
			}

		} catch (Exception e) {
			e.printStackTrace();
			setFailureStrings(e.toString(), true);
			return false;
		}

		// default address
		Enumeration headers = req.getHeaders("host"); //$NON-NLS-1$
		// Each Host header that does not start with "localhost", in any letter case, overwrites
		// defaultAddress, so the last such header wins; if every header is localhost, no default
		// address is set.
		while (headers.hasMoreElements()) {
			String header = (String)headers.nextElement();
			if (!header.toLowerCase().startsWith("localhost")) { //$NON-NLS-1$
				String host = header;
				String cleanHost = null;

				// strip off port number, if any
				int colInd = host.indexOf(':');
				// For example, "srv1:8080" has its colon at index 4, so cleanHost becomes "srv1";
				// a header with no colon is used whole.
				if (colInd != -1)
					cleanHost = host.substring(0, colInd);
				else
					cleanHost = host;

				// get the canonical host name
				String hostName = null;
				try {
					// If the lookup fails, hostName stays null and the stripped header value is
					// kept as the default.
					InetAddress addr = InetAddress.getByName(cleanHost);
					hostName = addr.getCanonicalHostName();
				} catch (UnknownHostException e) {
					// if the lookup fails, just drop thru and use what we were given
					System.out.println("Error getting host name for driver store address: " + e.toString()); //$NON-NLS-1$
				}
				if (hostName != null)
					cleanHost = hostName;

				req.setAttribute("defaultAddress", cleanHost);
			}
		}


		return true;
	}

	/**
	 * Runs its checks in a fixed order, and the first failure sets failure strings and returns
	 * false, so nothing is created unless every earlier lookup succeeded.
	 */
	private boolean doCreateDriverStore(String ctxt, String name, String hostAddress, String dsServer) {

		// For example, name "DS1" and context "ou1.o1" give "DS1.ou1.o1", which is later used in
		// the messages and the history entry.
		String relativeDN = name + "." + ctxt; //$NON-NLS-1$

		if(D.isDebugEnabled()){
			Debug.enableDebug();
			System.out.println("CreateDriverStoreTask: Context: " + ctxt + ", Name: " + name +", Address: " + hostAddress); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}

		String errMsg = null;
		ObjectEntry contextOE = null;

		try {
			contextOE = objectUtil.getContextObjectEntry(treeOE, ctxt);
		} catch (iPrintException e) {
			switch (e.getLibError()) {
			case iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND: // container not found
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ContainerNotFound", context);
				break;
			case iPrintErrors.iPRINT_eDIR_DN_NOT_A_CONTAINER: // not a container
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NotAContainer", context);
				break;
			default:
				e.printStackTrace();
				errMsg = e.getMessage(true);
			}
			// Only the user-supplied value is HTML-encoded here, because it is added to a message
			// body that is shown as HTML; the localized text is used as it is. Lookup failures
			// like this one are non-fatal, so the mode is "error".
			setFailureStrings(errMsg + " " + htmlEncode(ctxt), false); //$NON-NLS-1$
			return false;
		}

		// keep the context in the history, so if there is a post-success exception
		// we will be able to continue
		context.addToHistory(contextOE);

		ObjectEntry dsServerOE = null;
		try {
			dsServerOE = objectUtil.getServerObjectEntry(treeOE, dsServer);
		}
		catch (iPrintException e) {
			switch (e.getLibError()) {
			case iPrintErrors.iPRINT_eDIR_SERVER_NOT_FOUND: // server not found
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DSServerNotFound", context);
				break;
			case iPrintErrors.iPRINT_eDIR_DN_NOT_A_SERVER: // not a server
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotAServer", context);
				break;
			default:
				e.printStackTrace();
				errMsg = e.getMessage(true);
			}
			setFailureStrings(errMsg + " " + htmlEncode(dsServer), false); //$NON-NLS-1$
			return false;
		}

		// keep the server in the history, so if there is a post-success exception
		// we will be able to continue
		context.addToHistory(dsServerOE);

		String dsServerAddress = null;
		try {
			// The address found here, not the user's input, is what createDriverStore receives as
			// the directory server address.
			dsServerAddress = objectUtil.getNetworkDNSAddress(dsServerOE);
		} catch (iPrintException e2) {
			errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotFound", context);
			setFailureStrings(errMsg + " " + htmlEncode(dsServer), false); //$NON-NLS-1$
			return false;
		}

		// verify host address is resolvable
		try {
			// The resolved address is thrown away; this call only confirms that the name resolves,
			// and hostAddress is then passed on unchanged.
			InetAddress.getByName(hostAddress);
		} catch (UnknownHostException e) {
			errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotResolved", context);
			setFailureStrings(errMsg + " " + htmlEncode(hostAddress), false); //$NON-NLS-1$
			return false;
		}

		// okay, good so far, so create the store
		try {
			objectUtil.createDriverStore(contextOE, name, hostAddress, dsServerAddress);
		} catch (iPrintException e) {
			// Maps each library error to a message; the second argument of setFailureStrings picks
			// "fatal" for rights, config-file, internal and certificate errors and for unknown
			// codes, and "error" for a duplicate name or wrong server type.
			switch (e.getLibError()) {
			case iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS: // object already exists
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ObjectAlreadyExists", context);
				setFailureStrings(errMsg, false);
				break;

			case iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS: // insufficient rights
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InsufficientRights", context);
				errMsg += "<BR>" + eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.CreateRightsNeeded", context); //$NON-NLS-1$ //$NON-NLS-2$
				setFailureStrings(errMsg, true);
				break;

			// already created, just didn't start
			case iPrintErrors.iPRINT_DSTORE_NOT_RESTARTED:
				// The store was created but not started, so this case is reported as success and
				// returns true, but without the modify-object attributes that a full success sets.
				String successStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CreateDriverStore.SuccessWithStartupFailure", context);
				String successStr2 = htmlEncode(relativeDN) + " " + eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.SuccessNotLoaded", context);
				successStr2 += " " + htmlEncode(hostAddress);
				setSuccessStrings(successStr, successStr2);
				return true;

			// result not updating config file, reason given in exception
			case iPrintErrors.iPRINT_EC_CONFIG_FILE_FAILURE:
				String reason = e.getMessage(true);
				errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "CreateDriverStore.ConfigFileNotModified", context);
				errMsg += " " + reason; //$NON-NLS-1$
				setFailureStrings(errMsg, true);
				break;


			// agent cannot identify the OS of the selected server
			case iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED:
				String format = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ServerSelected", context);
				errMsg = eMFrameUtils.formatMessage(format,
								new String[] { eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.OESLinux", context) });
				setFailureStrings(errMsg, false);
				break;


			// internal server error
			case iPrintErrors.iPRINT_INTERNAL_SERVER_ERROR:
				setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InternalServerError", context), true);
				if(D.isDebugEnabled()) {
					Debug.enableDebug();
					System.out.println("CreateDriverStoreTask: " + eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InternalServerError", context));
				}
				break;

			case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED: // certificate invalid
			case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH: { // hostname invalid
					// The certificate error detail is passed to the front end only when it is
					// present and not empty.
					String certExNumStr = e.getErrorInfo();
					if (certExNumStr != null && certExNumStr.length() > 0)
						req.setAttribute("GeneralMsg.CertException", certExNumStr); //$NON-NLS-1$

					if (e.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
						setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Mismatch", context), true);
					}
					else {
						setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Untrusted", context), true);
					}
				}
				break;

			default:
				e.printStackTrace();
				setFailureStrings(e.getMessage(true), true);
			}

			// Reached by every error case except the not-restarted case, which has already
			// returned true.
			return false;
		}

		// success!

		String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.SuccessLoaded", context);
		// With relativeDN "DS1.ou1.o1" the body reads as the encoded DN, the localized success
		// text, then the encoded host address, separated by spaces.
		msgBody = htmlEncode(relativeDN) + " " + msgBody + " " + htmlEncode(hostAddress); //$NON-NLS-1$
		String msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context);
		String taskName = eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CreateDriverStore", context);
		msgTitle = eMFrameUtils.formatMessage(msgTitle, new String[] { taskName });
		setSuccessStrings(msgTitle, msgBody);

		// set the request attributes so we can return to the object in question at front-end
		context.addToHistory("iPrintDriverStore", relativeDN); //$NON-NLS-1$
		req.setAttribute("GeneralMsg.ShowModifyObject", "true"); //$NON-NLS-1$
		req.setAttribute("GeneralMsg.ModifyObjectName", eMFrameUtils.pack(new String[] { relativeDN },context)); //$NON-NLS-1$
		req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrintX.Manage Driver Store"); //$NON-NLS-1$

		return true;
	}

	/**
	 * Marks the shared message attributes with mode "success"; the title and body are stored
	 * exactly as given.
	 */
	void setSuccessStrings(String msgTitle, String msgBody) {

	       req.setAttribute("GeneralMsg.MsgTitle", msgTitle); //$NON-NLS-1$
	       req.setAttribute("GeneralMsg.MsgBody", msgBody); //$NON-NLS-1$
	       req.setAttribute("GeneralMsg.Mode", "success"); //$NON-NLS-1$

	}

    /**
     * Builds the title by putting this task's display name into the localized failure format;
     * fatal chooses between "fatal" and "error" as the message mode.
     */
    void setFailureStrings(String msgBody, boolean fatal) {

    	String errMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Failure", context);
    	String taskDisplay = eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CreateDriverStore", context);
    	String msgTitle = eMFrameUtils.formatMessage(errMsg, new String[] { taskDisplay });

        req.setAttribute("GeneralMsg.MsgTitle", msgTitle); //$NON-NLS-1$
        req.setAttribute("GeneralMsg.MsgBody", msgBody); //$NON-NLS-1$
        req.setAttribute("GeneralMsg.Mode", fatal ? "fatal" : "error"); //$NON-NLS-1$
    }

    /**
     * Escapes the five HTML-special characters so user-entered values can be placed in message
     * bodies that are rendered as HTML. For example, "a<b" becomes "a&lt;b". A null input returns
     * null.
     */
    private static String htmlEncode(String s) {
        if (s == null)
            return null;
        // The buffer starts at the input length and grows as needed, since each escaped character
        // adds several characters.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break; //$NON-NLS-1$
            case '<': sb.append("&lt;"); break; //$NON-NLS-1$
            case '>': sb.append("&gt;"); break; //$NON-NLS-1$
            case '"': sb.append("&quot;"); break; //$NON-NLS-1$
            case '\'': sb.append("&#39;"); break; //$NON-NLS-1$
            default: sb.append(c);
            }
        }
        return sb.toString();
    }


}
