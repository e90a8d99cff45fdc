<%-- The page of the create-manager task of the iPrint plug-in (com.novell.admin.iPrint.CreateManager, task
     iPrintX.Create Manager), whose compiled page (CreateManager) asks for a volume instead: the manager's name
     and container, its address (DNS name or IP address), its directory server and driver store, and whether
     it is started (nextState doCreateManager). --%>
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
<FORM name="CreateManagerForm" method=post action="webacc">
	<input type=hidden name="taskId" value="<%= JSPConduit.toHTML(c.var("taskId")) %>">
	<input type=hidden name="merge" value="iPrint.GenMsg">
	<input type=hidden name="error" value="iPrint.GenMsg">
	<input type=hidden name="nextState" value="doCreateManager">
<%
	c.set("TaskHeader.title", c.string("TaskDisplayName.CreateManager"));
	c.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
	c.set("TaskHeader.iconAlt", c.string("iPrint.PrintManager"));
	c.set("TaskHeader.helpFile", "iPrint/PSM_Create_Manager.htm");
%>
	<jsp:include page='<%= c.getPath("dev/TaskHeader_inc.jsp") %>' flush="true"/>
	<TABLE width="100%" border="0" cellspacing="0" cellpadding="3">
		<TR><TD width="30%" class=mediumtext nowrap><%= c.string("iPrint.PrintManagerName") %></TD>
			<TD width="70%"><input type="text" name="CreateManagerName" size="<%= c.string("UI.textboxSize") %>" maxlength="64"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.ContainerName") %></TD>
			<TD nowrap><input type="text" name="CreateManagerContext" size="<%= c.string("UI.textboxSize") %>" value="<%= JSPConduit.toHTML(c.var("defaultContext")) %>">
<%
	c.set("OS.TypeFilter", "Organization,Organizational Unit");
	c.set("OS.Control", "CreateManagerContext");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.NetworkAddress") %></TD>
			<TD><input type="text" name="CreateManagerAddressDNS" size="<%= c.string("UI.textboxSize") %>" maxlength="64"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.DSName") %></TD>
			<TD nowrap><input type="text" name="CreateManagerDSServer" size="<%= c.string("UI.textboxSize") %>">
<%
	c.set("OS.TypeFilter", "NCP Server");
	c.set("OS.Control", "CreateManagerDSServer");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("DriverStore.DriverStoreName") %></TD>
			<TD nowrap><input type="text" name="CreateManagerDriverStore" size="<%= c.string("UI.textboxSize") %>">
<%
	c.set("OS.TypeFilter", "iPrintDriverStore");
	c.set("OS.Control", "CreateManagerDriverStore");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.Button.Startup.alt") %></TD>
			<TD><input type="checkbox" name="startup" checked></TD></TR>
	</TABLE>
	<jsp:include page='<%= c.getPath("dev/Bar_inc.jsp") %>' flush="true"/>
	<input type=image name="OK" alt="<%= c.string("Button.OK.alt") %>" src="<%= c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") %>" border=0>
	<jsp:include page='<%= c.getPath("dev/Cancel_inc.jsp") %>' flush="true"/>
</FORM>
	<jsp:include page='<%= c.getPath("dev/OSFooter_inc.jsp") %>' flush="true"/>
</BODY></HTML>
