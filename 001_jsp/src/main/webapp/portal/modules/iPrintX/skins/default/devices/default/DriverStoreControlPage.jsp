<%-- The control page of a driver store's property book (com.novell.admin.iPrint.DriverStoreControlPage), which
     has no page among the compiled pages: the store's status, startup or shutdown, and copying its drivers of the
     chosen platforms to another store or moving it to another host (dscAction), step by step as the page's code
     leads (copyingDrivers, moveConfig, moveDriversDone); while the store starts or stops the page asks again. --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><%
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");
	c.stringTable("iPrintXResources");
	String[][] platforms = { { "driversXP", "iPrint.XP" }, { "drivers2000", "iPrint.W2000" }, { "driversNT", "iPrint.NT4" },
		{ "driversW95", "iPrint.W95" }, { "driversLinux", "iPrint.Linux" }, { "driversMac", "iPrint.Mac" },
		{ "driversVista32", "iPrint.Vista32" }, { "driversVista64", "iPrint.Vista64" }, { "driversWin7_32", "iPrint.Win7_32" },
		{ "driversWin7_64", "iPrint.Win7_64" }, { "driversWin8_32", "iPrint.Win8_32" }, { "driversWin8_64", "iPrint.Win8_64" } };
%>
<HTML>
<HEAD>
	<TITLE><%= JSPConduit.toHTML(c.var("bookTitle")) %></TITLE>
	<LINK href="<%= c.getModulesUrl() %>/dev/css/hf_style.css" rel="styleSheet" type="text/css">
	<jsp:include page='<%= c.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript">
	function isPageValid()
	{
		return true;
	}

	function dscSubmit(action)
	{
		document.dscForm.dscAction.value = action;
		document.dscForm.submit();
	}
<% if ("true".equals(c.var("stateChanging"))) { %>
	window.setTimeout(function() { dscSubmit('stateChanging'); }, 1000);
<% } %>
	</SCRIPT>
</HEAD>

<BODY text="#000000" link="#000000" vlink="#000000" alink="#000000" bgcolor="#FFFFFF">
<FORM name="dscForm" method="post" action="webacc">
	<jsp:include page='<%= c.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= c.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= c.getPath("iPrint/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<INPUT type="hidden" name="dscAction" value="">

	<%= c.string("iPrint.Status") %>&nbsp;<B><%= JSPConduit.toHTML(c.var("status")) %></B><BR>
	<%= c.string("iPrint.NetworkAddress") %>&nbsp;<%= JSPConduit.toHTML(c.var("networkAddress")) %><BR>
	<%= c.string("iPrint.DSName") %>&nbsp;<%= JSPConduit.toHTML(String.valueOf(session.getAttribute("dsServerAddress"))) %><BR><BR>
<% if ("true".equals(c.var("copyingDrivers"))) { %>
	<%= c.var("copyToStoreMsg") %>&nbsp;<%= JSPConduit.toHTML(c.var("destDStore")) %><BR>
	<B><%= JSPConduit.toHTML(c.var("driverMsg")) %></B><BR>
	<%= c.var("driverList") %><BR>
	<A id="next" href="javascript:dscSubmit('copyingDrivers')"><%= c.string("Button.Next.alt") %></A>
<% } else if (c.def("moveConfig")) { %>
	<A id="next" href="javascript:dscSubmit('moveConfigCopyDrivers')"><%= c.string("DriverStoreCopy.DriversToCopy") %></A>
<% } else if (c.def("moveDriversDone")) { %>
	<A id="next" href="javascript:dscSubmit('finishMove')"><%= c.string("iPrint.SmallButton.Move.alt") %></A>
<% } else { %>
<% if (c.def("active")) { %>
	<A id="shutdown" href="javascript:dscSubmit('shutdown')"><%= c.string("iPrint.Button.Shutdown.alt") %></A>
<% } else { %>
	<A id="startup" href="javascript:dscSubmit('startup')"><%= c.string("iPrint.Button.Startup.alt") %></A>
<% } %>
	<HR noshade size="1">
	<%= c.string("DriverStoreCopy.DriversToCopy") %><BR>
<% for (int i = 0; i < platforms.length; i++) { %>
	<INPUT type="checkbox" name="<%= platforms[i][0] %>" value="true"> <%= c.string(platforms[i][1]) %><BR>
<% } %>
	<BR><%= c.string("DriverStoreCopy.CopyToStore") %><BR>
	<INPUT type="text" name="driverStoreDN" size="<%= c.string("UI.textboxSize") %>">
	<A id="copy" href="javascript:dscSubmit('copy')"><%= c.string("DriverStoreCopy.CopyToStore") %></A><BR><BR>
	<%= c.string("iPrint.NetworkAddress") %>&nbsp;<INPUT type="text" name="driverStoreAddress" size="<%= c.string("UI.textboxSize") %>">
	<%= c.string("iPrint.DSName") %>&nbsp;<INPUT type="text" name="driverStoreDSServerAddress" size="<%= c.string("UI.textboxSize") %>">
	<A id="move" href="javascript:dscSubmit('move')"><%= c.string("iPrint.SmallButton.Move.alt") %></A>
<% } %>
</FORM>
</BODY></HTML>
