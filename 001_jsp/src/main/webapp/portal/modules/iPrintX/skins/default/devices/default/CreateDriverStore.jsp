<%-- The page of the create-driver-store task of the iPrint plug-in (com.novell.admin.iPrint.CreateDriverStore,
     task iPrintX.Create Driver Store), which has no page among the compiled pages: the store's name and
     container, its host's address and its directory server (nextState doCreateDriverStore). --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><%
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");
	c.stringTable("iPrintXResources");
%>
<HTML>
<HEAD>
	<LINK href="<%= c.getModulesUrl() %>/dev/css/hf_style.css" rel="styleSheet" type="text/css">
	<jsp:include page='<%= c.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= c.getPath("dev/OSScripts_inc.jsp") %>' flush="true"/>
</HEAD>

<BODY TEXT="#000000" LINK="#000000" VLINK="#000000" ALINK="#000000" bgcolor="#FFFFFF">
<FORM name="CreateDriverStoreForm" method=post action="webacc">
	<input type=hidden name="taskId" value="<%= JSPConduit.toHTML(c.var("taskId")) %>">
	<input type=hidden name="merge" value="iPrint.GenMsg">
	<input type=hidden name="error" value="iPrint.GenMsg">
	<input type=hidden name="nextState" value="doCreateDriverStore">
<%
	c.set("TaskHeader.title", c.string("TaskDisplayName.CreateDriverStore"));
	c.set("TaskHeader.iconUrl", "dir/NDPS_Broker.gif");
	c.set("TaskHeader.iconAlt", c.string("DriverStore.DriverStore"));
%>
	<jsp:include page='<%= c.getPath("dev/TaskHeader_inc.jsp") %>' flush="true"/>
	<TABLE width="100%" border="0" cellspacing="0" cellpadding="3">
		<TR><TD width="30%" class=mediumtext nowrap><%= c.string("DriverStore.DriverStoreName") %></TD>
			<TD width="70%"><input type="text" name="CreateDriverStoreName" size="<%= c.string("UI.textboxSize") %>" maxlength="64"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.ContainerName") %></TD>
			<TD nowrap><input type="text" name="CreateDriverStoreContext" size="<%= c.string("UI.textboxSize") %>" value="<%= JSPConduit.toHTML(c.var("defaultContext")) %>">
<%
	c.set("OS.TypeFilter", "Organization,Organizational Unit");
	c.set("OS.Control", "CreateDriverStoreContext");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.NetworkAddress") %></TD>
			<TD><input type="text" name="CreateDriverStoreHostAddress" size="<%= c.string("UI.textboxSize") %>" maxlength="64" value="<%= JSPConduit.toHTML(c.var("defaultAddress")) %>"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.DSName") %></TD>
			<TD nowrap><input type="text" name="CreateDriverStoreDSServer" size="<%= c.string("UI.textboxSize") %>">
<%
	c.set("OS.TypeFilter", "NCP Server");
	c.set("OS.Control", "CreateDriverStoreDSServer");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
	</TABLE>
	<jsp:include page='<%= c.getPath("dev/Bar_inc.jsp") %>' flush="true"/>
	<input type=image name="OK" alt="<%= c.string("Button.OK.alt") %>" src="<%= c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") %>" border=0>
	<jsp:include page='<%= c.getPath("dev/Cancel_inc.jsp") %>' flush="true"/>
</FORM>
	<jsp:include page='<%= c.getPath("dev/OSFooter_inc.jsp") %>' flush="true"/>
</BODY></HTML>
