<%-- Stand-in of the host web admin framework: the framework's scripts for a page's HEAD. --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><% JSPConduit con = JSPConduit.getJSPConduit(request); %>
	<SCRIPT language="JavaScript" src="<%= con.getModulesUrl() %>/dev/javascripts/PageScripts.js"></SCRIPT>
	<SCRIPT language="JavaScript">var emptyListBracket = "<%= JSPConduit.toScript(con.string("Generic.EmptyListBracket")) %>";</SCRIPT>
