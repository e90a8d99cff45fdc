<%-- Stand-in of the host web admin framework: the Cancel button of a task page (ends the task). --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><% JSPConduit con = JSPConduit.getJSPConduit(request); %>
<A href="webacc?NPService=fw.LaunchService&amp;NPAction=Return&amp;returnID=<%= JSPConduit.urlEncode(con.var("GI_ID")) %>"><IMG
 name="Cancel" src="<%= con.getModulesUrl() %>/dev/images/<%= con.string("Button.Cancel.image") %>" alt="<%= con.string("Button.Cancel.alt") %>" border="0"></A>
