<%-- Stand-in of the host web admin framework: the message bar of a property page (the object's name). --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><% JSPConduit con = JSPConduit.getJSPConduit(request); %>
<DIV class="messagebar"><%= JSPConduit.toHTML(con.var("bookTitle")) %></DIV>
