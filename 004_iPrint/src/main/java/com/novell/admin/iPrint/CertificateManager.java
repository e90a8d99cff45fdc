/*
 * Handles the page where a user decides how to treat a server certificate that was flagged during
 * an IPP connection. execute dispatches on the nextState request parameter. The initialState step
 * captures the authenticated user's credential into the cred field. The doCertificateManager step
 * looks up the recorded IPPCertException and applies the user's form choices through its trust
 * manager and IPPHostnameVerifier: trust individual chain certificates, accept the hostname, or
 * allow an expired or not-yet-valid leaf. Each outcome becomes an HTML list item, and the list is
 * stored as request attributes for the message page.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPCertUtil;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.shared.IPPCredential;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CertificateManager extends Task {

  HttpServletRequest req;
  TaskContext context;
  /**
   * Set only by showInitialForm; doCertificateManager reads its LDAP DN and tree name when
   * accepting a hostname, so an initialState request must already have run on this same instance
   * or the null dereference ends up in execute's failure message.
   */
  IPPCredential cred;

  public CertificateManager() {
    super();
  }

  /**
   * Returns true only when the chosen step succeeds; any exception thrown by either step is caught
   * below and turned into failure attributes on the request.
   */
  public boolean execute(TaskContext ctx, Properties args) {
    this.context = ctx;
    String nextState = null;

    req = ctx.getRequest();
    try {
      nextState = req.getParameter("nextState");

      // A missing nextState parameter makes this call throw NullPointerException, which the catch
      // below reports as a failure.
      if (nextState.equalsIgnoreCase("initialState")) {
        return showInitialForm();
      }
      else if (nextState.equalsIgnoreCase("doCertificateManager")) {
        return doCertificateManager();
      }
    }
    catch (Exception cause) {
      cause.printStackTrace();
      // The failure body is the raw exception text, not a localized message.
      setFailureStrings(cause.toString());
    }
    // Reached on an exception or on an unrecognised nextState; in the latter case no message
    // attributes are set at all.
    return false;
  }

  /**
   * Store the credentials of the authenticated user
   */
  private boolean showInitialForm() throws AuthBrokerException {
    // The LDAP name, identity and NDAP access domain of the logged-in user are copied now so later
    // requests on this instance can use them without the broker.
    AuthenticationBroker ab = context.getAuthenticationBroker();

    cred = new IPPCredential(ab.getAuthLdapName(), ab.getAuthPIdentity(),
      ab.getAuthNdapAccessDomain());

    return true;
  }

  /**
   * Handle certificate manager request
   */
  private boolean doCertificateManager() throws Exception {
    boolean exportedCA = false;

    // certExceptionID is the key under which the flagged connection's IPPCertException was
    // recorded; getThrownException returns that stored object.
    String counter = req.getParameter("certExceptionID");
    IPPCertException certException = IPPCertException.getThrownException(counter);

    X509Certificate chain[] = null;
    // certException is null if no exception was found for the certExceptionID
    if (certException != null)
      chain = certException.getCertChain();

    // Built from the user and tree held by the exception's trust manager, so the hostname check
    // below uses that trust manager's view of the user.
    IPPHostnameVerifier hnv = new IPPHostnameVerifier(certException.getTrustManager().getUser(), certException.getTrustManager().getTree());

    StringBuffer statusBuf = new StringBuffer(256);

    // Check the date validity of the leaf certificate
    int dateValidity = 0;
    // Only the leaf chain[0] is date-checked; dateValidity stays 0 when it is valid, becomes 1
    // when expired and -1 when not yet valid, and these values select the two blocks below.
    try {
      certException.getTrustManager().checkValidity(chain[0]);
    }
    catch (CertificateExpiredException exp) {
      dateValidity = 1;
    }
    catch (CertificateNotYetValidException exp) {
      dateValidity = -1;
    }

    // Check for untrusted cert
    if (!certException.isTrusted()) {
      // Form fields are named by position in the chain, so a three-certificate chain is answered
      // through chain0, chain1 and chain2.
      for (int i = 0; i < chain.length; i++) {

        String paramName = (new StringBuffer()).append("chain").append(i).toString();
        // "yes" trusts the certificate as a plain peer certificate (false flag), while "ca" passes
        // true so it is trusted as an issuing authority; any other value leaves it untrusted.
        if (req.getParameter(paramName).equals("yes")) { // Trust this particular cert only
          certException.getTrustManager().trustCert(chain[i], false);

          String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[i], "CN", false));
          message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
              "iPrintXResources", "CertificateManager.CertNowTrusted",
              context), new String[] { message } );

          // Accepted items end with a line break; rejected items below do not, which is how the
          // two kinds differ in the rendered list.
          statusBuf.append("<li>").append(message).append("<br>\n");
          exportedCA = true;
        }
        else if (req.getParameter(paramName).equals("ca")) { // Trust for CA purposes
          certException.getTrustManager().trustCert(chain[i], true);

          String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[i], "CN", false));
          message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
              "iPrintXResources", "CertificateManager.CANowTrusted",
              context), new String[] { message } );

          statusBuf.append("<li>").append(message).append("<br>\n");
          exportedCA = true;
        }
        else {  // Don't trust this cert
          String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[i], "CN", false));
          message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
              "iPrintXResources", "CertificateManager.CertNotTrusted",
              context), new String[] { message } );

          statusBuf.append("<li>").append(message);
        }
      }
      // If any cert was trusted, delete the whole chain
      if (exportedCA) {
        // The stored chain is removed only when at least one certificate was accepted, tracked by
        // exportedCA; if every certificate was refused the chain is left in place.
        certException.getTrustManager().deleteChain(certException.getCertChain());
      }
    }

    // Examine if we need to  check HostName locally
    if (!hnv.verify(certException.getHostname(), chain[0])) {
      // Reached only when the verifier rejects the leaf for the recorded hostname; the user's
      // answer arrives in the hostname.valid field, and a missing field counts as refusal.
      String host_validity = req.getParameter("hostname.valid");
      if ((host_validity != null) && (host_validity.equals("yes"))) { // Trust this cert for this hostname
        // The acceptance is stored against the credential captured in the initial step, pairing
        // the leaf certificate with this exact hostname.
        IPPHostnameVerifier.addCert(cred.getLdapUserDN(), cred.getTreeName(), chain[0], certException.getHostname());

        String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[0], "CN", false));
        message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
           "iPrintXResources", "CertificateManager.HostnameNowValid",
            context), new String[] { certException.getHostname(),
             message } );

        statusBuf.append("<li>").append(message).append("<br>\n");
      }
      else { // Don't trust this cert for this hostname
        String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[0], "CN", false));
        message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
            "iPrintXResources", "CertificateManager.HostnameNotValid",
            context), new String[] { certException.getHostname(), message } );

        statusBuf.append("<li>").append(message);
      }
    }

    // Examine if we need to trust this cert locally although it's expired
    if (dateValidity == 1) {
      // Only an exact "yes" in allowexpired records the exception; an absent or different value
      // yields the not-valid message.
      String exp_validity = req.getParameter("allowexpired");
      if ((exp_validity != null) && (exp_validity.equals("yes"))) { // Trust this cert although expired.
        // The "expired" tag tells the trust manager which date failure to overlook for this leaf;
        // the not-yet-valid case below uses "notyetvalid".
        certException.getTrustManager().addDateException(chain[0], "expired");
        String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart (chain[0], "CN", false));
        message = eMFrameUtils.formatMessage(
            eMFrameUtils.getLocalizedString("iPrintXResources",
            "CertificateManager.ExpiredNowValid", context),
            new String[] { message } );

        statusBuf.append("<li>").append(message).append("<br>\n");
      }
      else { // Don't trust this cert
        String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[0], "CN", false));
        message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
            "iPrintXResources", "CertificateManager.ExpiredNotValid",
            context), new String[] { message } );

        statusBuf.append("<li>").append(message);
      }
    }

    // Examine if we need to trust this cert locally although it is not yet valid
    if (dateValidity == -1) {
      // Mirrors the expired branch, but answers the allownotyetvalid field and applies only when
      // dateValidity is -1.
      String valid_validity = req.getParameter("allownotyetvalid");
      if ((valid_validity != null) && (valid_validity.equals("yes"))) { // Trust this cert
        certException.getTrustManager().addDateException(chain[0], "notyetvalid");

        String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[0], "CN", false));
        message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
            "iPrintXResources", "CertificateManager.NotYetValidNowValid",
            context), new String[] { message } );

        statusBuf.append("<li>").append(message).append("<br>\n");
      }
      else { // Don't trust this cert
        String message = iPrintUtil.htmlEncode(IPPCertUtil.getDNPart(chain[0], "CN", false));
        message = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString(
            "iPrintXResources", "CertificateManager.NotYetValidNotValid",
            context), new String[] { message } );

        statusBuf.append( "<li>" + message);
      }
    }

    // The <ul> opener is inserted at offset 0 after all items are appended, so the list is wrapped
    // even if no item was produced.
    statusBuf.insert(0, "<ul>\n");
    statusBuf.append("</ul>\n");

    // We've handled certException and won't need to recheck it over again
    certException.dontSave();

    // Success is reported even when every choice was a refusal; the body lists what was and wasn't
    // accepted.
    setSuccessStrings(statusBuf.toString());
    return true;
  }

  /**
   * Set the success message to be returned to the client.
   */
  void setSuccessStrings(String msgBody){
    // The title is the localized request-success pattern filled with the task's display name, and
    // the three GeneralMsg attributes are what the message page reads.
    String[] msgInsert = new String[1];
    String displayName = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context);
    msgInsert[0] = eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CertificateManager", context);
    String fillTitle = eMFrameUtils.formatMessage(displayName, msgInsert);

    req.setAttribute("GeneralMsg.MsgTitle", fillTitle);
    req.setAttribute("GeneralMsg.MsgBody", msgBody);
    req.setAttribute("GeneralMsg.Mode", "success");
  }

  /**
   * Set the failure message to be returned to the client
   */
  void setFailureStrings(String msgBody) {
    // Same layout as setSuccessStrings, but with the failure title pattern and mode "error";
    // callers pass unlocalized text as the body.
    String[] msgInsert = new String[1];
    String displayName = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Failure", context);
    msgInsert[0] = eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CertificateManager", context);
    String fillTitle = eMFrameUtils.formatMessage(displayName, msgInsert);

    req.setAttribute("GeneralMsg.MsgTitle", fillTitle);
    req.setAttribute("GeneralMsg.MsgBody", msgBody);
    req.setAttribute("GeneralMsg.Mode", "error");
  }
}
