<%-- Stand-in of the host web admin framework: a task page's header (TaskHeader.iconUrl, iconAlt, title, helpFile). --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><% JSPConduit con = JSPConduit.getJSPConduit(request); %>
<DIV class="taskheader"<% if (con.def("TaskHeader.bgcolor")) { %> style="background: <%= JSPConduit.toHTML(con.var("TaskHeader.bgcolor")) %>"<% } %>>
<% if (!con.var("TaskHeader.iconUrl").equals("")) { %><IMG src="<%= con.getUrl(con.var("TaskHeader.iconUrl")) %>" alt="<%= JSPConduit.toHTML(con.var("TaskHeader.iconAlt")) %>" align="absmiddle"><% } %>
<SPAN class="head4"><%= JSPConduit.toHTML(con.var("TaskHeader.title")) %></SPAN>
<% if (!con.var("TaskHeader.helpFile").equals("")) { %>&nbsp;<A href="<%= con.getUrl(con.var("TaskHeader.helpFile")) %>" target="help">?</A><% } %>
</DIV>
