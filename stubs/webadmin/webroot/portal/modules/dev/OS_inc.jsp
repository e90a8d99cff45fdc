<%-- Stand-in of the host web admin framework: the object selector button next to a field
     (OS.Control, OS.CallBack, OS.MultiSelect, OS.IconName, OS.AltText). --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><% JSPConduit con = JSPConduit.getJSPConduit(request); %>
<A href="#" onClick="osPick('<%= JSPConduit.toScript(con.var("OS.Control")) %>', '<%= JSPConduit.toScript(con.var("OS.CallBack")) %>', '<%= JSPConduit.toScript(con.var("OS.MultiSelect")) %>'); return false"><IMG
 src="<%= con.getModulesUrl() %>/<%= con.var("OS.IconName").equals("") ? "dev/images/" + con.string("Button.OS.image") : con.var("OS.IconName") %>" alt="<%= JSPConduit.toHTML(con.var("OS.AltText").equals("") ? con.string("Button.OS.alt") : con.var("OS.AltText")) %>" border="0" align="absmiddle"></A>
