<%-- Stand-in of the host web admin framework: the property book inside a page's form: the book's
     hidden fields, its pages and the OK / Apply / Cancel buttons. Saving checks the page's
     isPageValid() first; bookHeader is what pages call as parent.bookHeader. --%>
<%@ page import="com.novell.webaccess.common.JSPConduit" %><% JSPConduit con = JSPConduit.getJSPConduit(request); %>
<INPUT type="hidden" name="bookId" value="<%= JSPConduit.toHTML(con.var("bookId")) %>">
<INPUT type="hidden" name="bookPage" value="<%= JSPConduit.toHTML(con.var("bookPage")) %>">
<INPUT type="hidden" name="bookAction" value="show">
<DIV class="bookbar">
<% for (con.set("bp", "0"); con.lt(con.var("bp"), con.var("bookPages.count")); con.inc("bp")) { %>
<A href="webacc?bookId=<%= JSPConduit.urlEncode(con.var("bookId")) %>&amp;bookAction=show&amp;bookPage=<%= con.var("bp") %>"<%= con.var("bp").equals(con.var("bookPage")) ? " class=\"current\"" : "" %>><%= JSPConduit.toHTML(con.var("bookPages." + con.var("bp") + ".name")) %></A>
<% } %>
<INPUT type="button" name="bookOK" value="<%= con.string("Button.OK.alt") %>" onClick="bookHeader.save()">
<INPUT type="button" name="bookApply" value="<%= con.string("Button.Apply.alt") %>" onClick="bookHeader.apply()">
<INPUT type="button" name="bookCancel" value="<%= con.string("Button.Cancel.alt") %>" onClick="bookHeader.doCancel()">
</DIV>
<SCRIPT language="JavaScript">
	var bookHeader = {
		form: document.forms[document.forms.length - 1],
		submit: function(action) {
			if (typeof isPageValid == 'function' && !isPageValid())
				return;
			this.form.bookAction.value = action;
			this.form.submit();
		},
		apply: function() { this.submit('apply'); },
		save: function() { this.submit('ok'); },
		doCancel: function() { location.href = 'webacc?bookId=<%= JSPConduit.toScript(JSPConduit.urlEncode(con.var("bookId"))) %>&bookAction=cancel'; }
	};
</SCRIPT>
