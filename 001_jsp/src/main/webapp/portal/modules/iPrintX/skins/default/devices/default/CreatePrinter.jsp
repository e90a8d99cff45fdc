<%-- The page of the create-printer task of the iPrint plug-in (com.novell.admin.iPrint.CreatePrinter, task
     iPrintX.Create Printer), which has no page of its own among the compiled pages: first the printer, its
     container, its print manager and its gateway (nextState doCreatePrinter); once the printer is created
     (printerDN), its driver for each client platform (nextState doSetDrivers). --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><%
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");
	c.stringTable("iPrintXResources");
	String[] os = { "XP", "W2000", "NT4", "W95", "Linux", "Mac", "Vista32", "Vista64", "Win7_32", "Win7_64", "Win8_32", "Win8_64" };
%>
<HTML>
<HEAD>
	<LINK href="<%= c.getModulesUrl() %>/dev/css/hf_style.css" rel="styleSheet" type="text/css">
	<jsp:include page='<%= c.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= c.getPath("dev/OSScripts_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript" src="<%= c.getModulesUrl() %>/iPrint/javascripts/iPrintUtil.js"></SCRIPT>
	<SCRIPT language="JavaScript" src="<%= c.getModulesUrl() %>/iPrint/javascripts/IPUtils.js"></SCRIPT>
	<SCRIPT language="JavaScript" src="<%= c.getModulesUrl() %>/iPrint/javascripts/URLEncode.js"></SCRIPT>
	<SCRIPT language="JavaScript" src="<%= c.getModulesUrl() %>/iPrint/javascripts/ValueList.js"></SCRIPT>
	<SCRIPT language="JavaScript">
	function required(field, message)
	{
		if (field.value == null || field.value.length == 0)
		{
			alert(message);
			field.focus();
			return false;
		}
		return true;
	}

	function checkCreatePrinterInput()
	{
		var form = document.CreatePrinterForm;
		if (!required(form.CreatePrinterName, "<%= JSPConduit.toScript(JSPConduit.formatMessage(c.string("iPrint.NeedInputWithName"), new String[] { c.string("iPrint.Printer") })) %>"))
			return false;
		var invalidChars = ['+', '#', '\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];
		for (var i = 0; i < invalidChars.length; i++)
			if (form.CreatePrinterName.value.indexOf(invalidChars[i]) != -1)
			{
				alert("<%= JSPConduit.toScript(JSPConduit.formatMessage(c.string("iPrint.InvalidCharacter"), new String[] { JSPConduit.toLower(c.string("iPrint.Printer")) })) %>");
				form.CreatePrinterName.focus();
				return false;
			}
		form.CreatePrinterName.value = trim(form.CreatePrinterName.value);
		if (!required(form.CreatePrinterContext, "<%= JSPConduit.toScript(c.string("iPrint.InvalidContext")) %>")
			|| !required(form.CreatePrinterManager, "<%= JSPConduit.toScript(JSPConduit.formatMessage(c.string("iPrint.NeedInputWithName"), new String[] { c.string("iPrint.PrintManager") })) %>")
			|| !required(form.CreatePrinterAddress, "<%= JSPConduit.toScript(c.string("CreatePrinter.PrinterAddressRequired")) %>"))
			return false;
		if (form.CreatePrinterName.value.length + form.CreatePrinterContext.value.length > 225)
		{
			alert("<%= JSPConduit.toScript(c.string("iPrint.IllegalName")) %>");
			form.CreatePrinterName.focus();
			return false;
		}
		if (!isIPAddressFormat(form.CreatePrinterAddress.value))
			form.CreatePrinterAddrType.value = 'HOSTNAME=';
		else if (!isValidIPAddress(form.CreatePrinterAddress.value))
		{
			alert("<%= JSPConduit.toScript(c.string("iPrint.InvalidIPAddress")) %>");
			form.CreatePrinterAddress.focus();
			return false;
		}
		return true;
	}

	function enableGateway(lpr)
	{
		var form = document.CreatePrinterForm;
		form.LPRPrinterName.disabled = !lpr;
		form.LPRPrinterName.value = lpr ? "PASSTHROUGH" : "";
		form.PortNumber.disabled = lpr;
		form.PortNumber.value = lpr ? "" : "9100";
	}
	</SCRIPT>
</HEAD>

<BODY TEXT="#000000" LINK="#000000" VLINK="#000000" ALINK="#000000" bgcolor="#FFFFFF">
<% if (c.notdef("printerDN")) { %>
<FORM name="CreatePrinterForm" method=post action="webacc" onSubmit="return(checkCreatePrinterInput())">
	<input type=hidden name="taskId" value="<%= JSPConduit.toHTML(c.var("taskId")) %>">
	<input type=hidden name="merge" value="iPrintX.CreatePrinter">
	<input type=hidden name="error" value="iPrint.GenMsg">
	<input type=hidden name="nextState" value="doCreatePrinter">
	<input type=hidden name="CreatePrinterAddrType" value="HOSTADDRESS=">
<%
	c.set("TaskHeader.title", c.string("TaskDisplayName.CreatePrinter"));
	c.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	c.set("TaskHeader.iconAlt", c.string("iPrint.Printer"));
	c.set("TaskHeader.helpFile", "iPrint/Printer_CreateTask.htm");
%>
	<jsp:include page='<%= c.getPath("dev/TaskHeader_inc.jsp") %>' flush="true"/>
	<DIV class=smalltext align="right"><font color="#c82727">*=<%= c.string("iPrint.Required") %></font></DIV>
	<TABLE width="100%" border="0" cellspacing="0" cellpadding="3">
		<TR><TD width="30%" class=mediumtext nowrap><%= c.string("CreatePrinter.PrinterName") %><font color="#c82727"> *</font></TD>
			<TD width="70%"><input type="text" name="CreatePrinterName" size="<%= c.string("UI.textboxSize") %>" maxlength="31"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.ContainerName") %><font color="#c82727"> *</font></TD>
			<TD nowrap><input type="text" name="CreatePrinterContext" size="<%= c.string("UI.textboxSize") %>" maxlength="256" value="<%= JSPConduit.toHTML(c.var("defaultContext")) %>">
<%
	c.set("OS.TypeFilter", "Organization,Organizational Unit");
	c.set("OS.InitialContext", c.var("defaultContext"));
	c.set("OS.Control", "CreatePrinterContext");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.PrintManagerName") %><font color="#c82727"> *</font></TD>
			<TD nowrap><input type="text" name="CreatePrinterManager" size="<%= c.string("UI.textboxSize") %>" maxlength="256">
<%
	c.set("OS.TypeFilter", "NDPS Manager");
	c.set("OS.Control", "CreatePrinterManager");
%>
			<jsp:include page='<%= c.getPath("dev/OS_inc.jsp") %>' flush="true"/></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("CreatePrinter.PrinterAddress") %><font color="#c82727"> *</font></TD>
			<TD><input type="text" name="CreatePrinterAddress" size="<%= c.string("UI.textboxSize") %>" maxlength="64"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.Location") %></TD>
			<TD><input type="text" name="CreatePrinterLocation" size="<%= c.string("UI.textboxSize") %>" maxlength="64"></TD></TR>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint.Description") %></TD>
			<TD><input type="text" name="CreatePrinterDescription" size="<%= c.string("UI.textboxSize") %>" maxlength="64"></TD></TR>
		<TR><TD colspan="2"><hr noshade size="1"></TD></TR>
		<TR><TD class=mediumtext nowrap><input type="radio" name="GatewayType" value="GatewayTypeLPR" onClick="enableGateway(true)" checked>
				<%= c.string("CreatePrinter.LPRPrinterName") %></TD>
			<TD><input type=text name="LPRPrinterName" value="PASSTHROUGH" size=35 maxlength=64></TD></TR>
		<TR><TD class=mediumtext nowrap><input type="radio" name="GatewayType" value="GatewayTypePort9100" onClick="enableGateway(false)">
				<%= c.string("CreatePrinter.Port9100") %></TD>
			<TD><input type=text name="PortNumber" value="" size=5 maxlength=5 disabled></TD></TR>
	</TABLE>
	<jsp:include page='<%= c.getPath("dev/Bar_inc.jsp") %>' flush="true"/>
	<input type=image name="Next" alt="<%= c.string("Button.Next.alt") %>" src="<%= c.getModulesUrl() + "/dev/images/" + c.string("Button.Next.image") %>" border=0>
	<jsp:include page='<%= c.getPath("dev/Cancel_inc.jsp") %>' flush="true"/>
</FORM>
<% } else { %>
<FORM name="CreatePrinterForm" method=post action="webacc">
	<input type=hidden name="taskId" value="<%= JSPConduit.toHTML(c.var("taskId")) %>">
	<input type=hidden name="merge" value="iPrint.GenMsg">
	<input type=hidden name="error" value="iPrint.GenMsg">
	<input type=hidden name="nextState" value="doSetDrivers">
<%
	c.set("TaskHeader.title", c.string("iPrint.SelectDrivers") + " " + c.var("printerDN"));
	c.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	c.set("TaskHeader.iconAlt", c.string("iPrint.Printer"));
	c.set("TaskHeader.helpFile", "iPrint/Printer_Drivers.htm");
%>
	<jsp:include page='<%= c.getPath("dev/TaskHeader_inc.jsp") %>' flush="true"/>
	<TABLE width="100%" border="0" cellspacing="0" cellpadding="3">
		<TR><TD colspan="2" class="smalltext2d"><%= JSPConduit.formatMessage(c.string("CreatePrinter.DriverMessage"), new String[] { JSPConduit.toHTML(c.var("printerDN")) }) %></TD></TR>
<% for (int i = 0; i < os.length; i++) { %>
		<TR><TD class=mediumtext nowrap><%= c.string("iPrint." + os[i]) %>&nbsp;<%= c.string("iPrint.Drivers") %></TD>
			<TD><SELECT name="driver<%= os[i] %>" style="width: 360px"><OPTION selected value="-1"><%= c.string("iPrint.None") %></OPTION></SELECT></TD></TR>
<% } %>
	</TABLE>
	<jsp:include page='<%= c.getPath("dev/Bar_inc.jsp") %>' flush="true"/>
	<input type=image name="OK" alt="<%= c.string("Button.OK.alt") %>" src="<%= c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") %>" border=0>
	<jsp:include page='<%= c.getPath("dev/Cancel_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript">
<% for (int i = 0; i < os.length; i++) { %>
		new ValueList(document.CreatePrinterForm.driver<%= os[i] %>).init('<%= JSPConduit.toScript(c.var("drivers" + os[i])) %>');
<% } %>
	</SCRIPT>
</FORM>
<% } %>
	<jsp:include page='<%= c.getPath("dev/OSFooter_inc.jsp") %>' flush="true"/>
</BODY></HTML>
