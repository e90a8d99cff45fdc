<%-- Stand-in of the host web admin framework: the rule above a task page's buttons. When a task met a
     server certificate it does not trust (GeneralMsg.CertException names it), the framework offers to
     accept it: through the certificate manager task, trusting the chain's certificates or its issuer. --%>
<%@ page import="com.novell.webaccess.common.JSPConduit,com.novell.service.iPrint.ipp.IPPCertException" %><%
JSPConduit con = JSPConduit.getJSPConduit(request);
String certId = con.var("GeneralMsg.CertException");
IPPCertException cert = certId.length() == 0 ? null : IPPCertException.getThrownException(certId);
if (cert != null) {
	java.security.cert.X509Certificate[] chain = cert.getCertChain();
	String accept = "webacc?NPService=fw.LaunchService&amp;NPAction=Launch&amp;taskId=" + JSPConduit.urlEncode("iPrintX.Certificate Manager")
		+ "&amp;nextState=doCertificateManager&amp;certExceptionID=" + JSPConduit.urlEncode(certId) + "&amp;hostname.valid=yes";
	String these = "", issuer = "";
	for (int i = 0; i < chain.length; i++) {
		these += "&amp;chain" + i + "=yes";
		issuer += "&amp;chain" + i + (i == chain.length - 1 ? "=ca" : "=no");
	} %>
<P class="marginleft3"><%= JSPConduit.toHTML(chain[0].getSubjectX500Principal().getName()) %><BR>
<A id="acceptCert" href="<%= accept + these %>"><%= con.string("Certificate.Accept") %></A> |
<A id="acceptCA" href="<%= accept + issuer %>"><%= con.string("Certificate.AcceptIssuer") %></A></P>
<% } %>
<HR noshade size="1">
