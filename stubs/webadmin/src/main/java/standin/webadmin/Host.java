/*
 * Stands in for the host web admin framework (not available here): the dispatcher servlet
 * "webacc" (alias "frameservice"). It logs the user in through the configured authenticator
 * (-Dwebadmin.authenticator, default the print services' login plug-in), runs the tasks and
 * property books the plug-in registry names and forwards to their compiled pages.
 *   Task:  NPAction=Launch&taskId=<id> (a task without class only shows its page); the task stays in the session while execute returns true;
 *          a task that acts on an object (registry: choose) first asks for that object, as the host does, unless the
 *          request names it, and is launched with it;
 *          each request runs it again (taskId=<id>, nextState=...). The page shown is the one the
 *          task set with setUIPage, else "merge" (task active) or "error" (task ended), else the
 *          general message page when GeneralMsg.Mode is set or the task ended, else its first page.
 *          NPAction=Delegate&delegate=<id>&launcher=<id> runs a task for another; when it ends,
 *          the launcher's processSecondaryGadgetResults is called and the launcher runs next.
 *   Book:  NPAction=Launch|Delegate with a book id and eDir$target=<object DN>: the object's
 *          pages (registry) are created and init'ed; bookAction=show|apply|ok|cancel&bookPage=<n>
 *          shows a page (a page's form posted to show caches the page first), or saves (cache on
 *          the page, commit on every page cached so far, then the
 *          book's object is updated in the directory).
 *   Tree:  after the login, the user is logged in to the tree for the namespace class
 *          -Dwebadmin.namespace (default 002's NDS namespace), whose entry "<tree>/" is the "NDSNamespace".
 */
package standin.webadmin;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.Authenticator;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.RuntimePlugin;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.nps.gadgetManager.BaseGadgetInstance;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsPasswordIdentity;
import com.novell.service.security.Password;
import com.novell.service.session.xplat.DirectoryHost;
import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.Element;

public class Host extends HttpServlet
{
	static final String LOGIN = "standin.webadmin.login";

	private Authenticator authenticator;

	public void init() throws ServletException
	{
		String name = System.getProperty("webadmin.authenticator", "com.novell.service.ndps.eMFrameStartup");
		try
		{
			Class type = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
			try
			{
				type.getMethod("init").invoke(null);
			}
			catch (NoSuchMethodException e)
			{
				// an authenticator without static init
			}
			authenticator = (Authenticator) type.getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new ServletException("authenticator " + name + " not usable", e);
		}
	}

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		if (req.getCharacterEncoding() == null)
			req.setCharacterEncoding("UTF-8");
		HttpSession session = req.getSession(true);
		HostContext.Login login = (HostContext.Login) session.getAttribute(LOGIN);
		if (login == null)
		{
			login(req, resp, session);
			return;
		}
		String action = req.getParameter("NPAction");
		if ("Logout".equalsIgnoreCase(action))
		{
			session.invalidate();
			authenticator.logout(login.session);
			resp.sendRedirect("webacc");
		}
		else if ("Launch".equalsIgnoreCase(action) || "Delegate".equalsIgnoreCase(action))
		{
			String id = req.getParameter("Launch".equalsIgnoreCase(action) ? "taskId" : "delegate");
			if (PluginRegistry.get().book(id) != null)
				openBook(req, resp, login, id);
			else if (PluginRegistry.get().task(id) != null)
				start(req, resp, login, id, "Delegate".equalsIgnoreCase(action) ? req.getParameter("launcher") : null);
			else
				home(req, resp, "No task " + id);
		}
		else if ("Return".equalsIgnoreCase(action))
		{
			login.running.clear();
			home(req, resp, null);
		}
		else if (req.getParameter("bookAction") != null)
			book(req, resp, login);
		else
		{
			String id = req.getParameter("taskId");
			Object running = login.running.get(id);
			if (running instanceof Running)
				run(req, resp, login, (Running) running);
			else if (id != null && PluginRegistry.get().task(id) != null)
				start(req, resp, login, id, null);
			else if (req.getParameter("merge") != null && !req.getParameter("merge").startsWith("fw."))
				render(req, resp, null, req.getParameter("merge"));
			else
				home(req, resp, null);
		}
	}

	private void login(HttpServletRequest req, HttpServletResponse resp, HttpSession session) throws IOException
	{
		String user = req.getParameter("username");
		String password = req.getParameter("password");
		String tree = req.getParameter("tree");
		String error = null;
		if (user != null && password != null)
		{
			HostContext.Login login = new HostContext.Login();
			Map api = new HashMap();
			String namespace = System.getProperty("webadmin.namespace", "com.novell.admin.ns.nds.jndi.NDSNamespaceImpl");
			// with the directory, the user's LDAP name lies under the directory stand-in's base entry
			String ldapName = ldapName(user) + (namespace.length() > 0 ? "," + DirectoryHost.getBaseDN() : "");
			login.broker = new AuthenticationBroker(user, ldapName, password, tree, api);
			try
			{
				login.session = authenticator.login(user, password, tree, new HostContext(req, login));
				if (namespace.length() > 0)
				{
					// the namespace reads the tree as the requester's authenticated user
					NdsPasswordIdentity requester = new NdsPasswordIdentity(user,
						new NdsIdentityScope(tree, new NdsIdentityScope(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME)));
					requester.setPassword(new Password(password));
					com.novell.java.security.Authenticator.login(requester);
					AdminNamespace ns = (AdminNamespace) Class.forName(namespace).getDeclaredConstructor().newInstance();
					api.put("NDSNamespace", ns.getObjectEntry(tree + "/"));
				}
				session.setAttribute(LOGIN, login);
				resp.sendRedirect("webacc");
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				error = "Login failed: " + e;
			}
		}
		resp.setContentType("text/html;charset=UTF-8");
		PrintWriter out = resp.getWriter();
		out.println("<HTML><HEAD><TITLE>Login</TITLE></HEAD><BODY>");
		if (error != null)
			out.println("<P class=\"error\">" + JSPConduit.toHTML(error) + "</P>");
		out.println("<FORM name=\"login\" method=\"post\" action=\"webacc\"><TABLE>");
		out.println("<TR><TD>User name</TD><TD><INPUT name=\"username\" value=\"" + JSPConduit.toHTML(user) + "\"></TD></TR>");
		out.println("<TR><TD>Password</TD><TD><INPUT name=\"password\" type=\"password\"></TD></TR>");
		out.println("<TR><TD>Tree</TD><TD><INPUT name=\"tree\" value=\"" + JSPConduit.toHTML(tree == null ? System.getProperty("webadmin.tree", "") : tree) + "\"></TD></TR>");
		out.println("</TABLE><INPUT type=\"submit\" name=\"Login\" value=\"Login\"></FORM></BODY></HTML>");
	}

	/** "admin.sales.acme" or "cn=admin.ou=sales.o=acme" becomes "cn=admin,ou=sales,o=acme"; an LDAP name stays. */
	static String ldapName(String user)
	{
		if (user.indexOf(',') >= 0 || user.indexOf('.') < 0)
			return user.indexOf('=') >= 0 ? user : "cn=" + user;
		String[] parts = user.split("\\.");
		StringBuffer dn = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
				dn.append(',');
			if (parts[i].indexOf('=') < 0)
				dn.append(i == 0 ? "cn=" : i == parts.length - 1 ? "o=" : "ou=");
			dn.append(parts[i]);
		}
		return dn.toString();
	}

	/** A task instance kept in the session while it runs. */
	static class Running
	{
		String id;
		Task task;
		String launcher;
		String firstPage;
	}

	private void start(HttpServletRequest req, HttpServletResponse resp, HostContext.Login login, String id, String launcher)
		throws ServletException, IOException
	{
		Element def = PluginRegistry.get().task(id);
		if (choose(req, resp, id, def))
			return;
		Running running = new Running();
		running.id = id;
		running.launcher = launcher;
		running.firstPage = def.getAttributeValue("page");
		if (def.getAttributeValue("class") == null)
		{
			render(req, resp, running, running.firstPage);
			return;
		}
		try
		{
			running.task = (Task) Class.forName(def.getAttributeValue("class"), true, Thread.currentThread().getContextClassLoader())
				.getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new ServletException("task " + id, e);
		}
		login.running.put(id, running);
		run(req.getParameter("nextState") == null ? with(req, "nextState", "initialState") : req, resp, login, running);
	}

	/**
	 * The host's page that asks for what a task acts on (its choose elements: a request parameter, its label in
	 * the task's string table, optionally the options to pick from) when the request does not name it; false
	 * when it does. The page launches the task with it.
	 */
	private boolean choose(HttpServletRequest req, HttpServletResponse resp, String id, Element def) throws IOException
	{
		List missing = new ArrayList();
		for (Iterator i = def.getChildren("choose").iterator(); i.hasNext(); )
		{
			Element c = (Element) i.next();
			if (req.getParameter(c.getAttributeValue("name")) == null)
				missing.add(c);
		}
		if (missing.isEmpty())
			return false;
		HostContext ctx = new HostContext(req, null);
		resp.setContentType("text/html;charset=UTF-8");
		PrintWriter out = resp.getWriter();
		out.println("<HTML><HEAD><TITLE>" + JSPConduit.toHTML(displayName(req, def)) + "</TITLE><LINK rel=\"stylesheet\" href=\""
			+ req.getContextPath() + JSPConduit.MODULES + "/dev/css/hf_style.css\"></HEAD><BODY><DIV class=\"head4\">"
			+ JSPConduit.toHTML(displayName(req, def)) + "</DIV><FORM name=\"chooseForm\" method=\"post\" action=\"webacc\">"
			+ "<INPUT type=\"hidden\" name=\"NPService\" value=\"fw.LaunchService\"><INPUT type=\"hidden\" name=\"NPAction\" value=\"Launch\">"
			+ "<INPUT type=\"hidden\" name=\"taskId\" value=\"" + JSPConduit.toHTML(id) + "\"><TABLE>");
		for (Iterator i = missing.iterator(); i.hasNext(); )
		{
			Element c = (Element) i.next();
			String bundle = c.getAttributeValue("bundle", def.getAttributeValue("bundle"));
			out.print("<TR><TD>" + JSPConduit.toHTML(eMFrameUtils.getLocalizedString(bundle, c.getAttributeValue("label"), ctx)) + "</TD><TD>");
			if (c.getChildren("option").isEmpty())
				out.print("<INPUT name=\"" + JSPConduit.toHTML(c.getAttributeValue("name")) + "\" size=\"40\">");
			else
			{
				out.print("<SELECT name=\"" + JSPConduit.toHTML(c.getAttributeValue("name")) + "\">");
				for (Iterator o = c.getChildren("option").iterator(); o.hasNext(); )
				{
					Element option = (Element) o.next();
					out.print("<OPTION value=\"" + JSPConduit.toHTML(option.getAttributeValue("value")) + "\">"
						+ JSPConduit.toHTML(eMFrameUtils.getLocalizedString(bundle, option.getTextTrim(), ctx)) + "</OPTION>");
				}
				out.print("</SELECT>");
			}
			out.println("</TD></TR>");
		}
		out.println("</TABLE><INPUT type=\"submit\" name=\"OK\" value=\"OK\"></FORM></BODY></HTML>");
		return true;
	}

	private void run(HttpServletRequest req, HttpServletResponse resp, HostContext.Login login, Running running)
		throws ServletException, IOException
	{
		running.task.setUIPage(null);
		boolean active;
		try
		{
			active = running.task.execute(new HostContext(req, login), new Properties());
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			login.running.remove(running.id);
			message(req, resp, running.id, e.toString());
			return;
		}
		if (!active)
			login.running.remove(running.id);
		Running launcher = running.launcher == null ? null : (Running) login.running.get(running.launcher);
		if (!active && launcher != null)
		{
			launcher.task.processSecondaryGadgetResults(req, new BaseGadgetInstance(), running.id, null);
			run(req, resp, login, launcher);
			return;
		}
		String page = running.task.getUIPage();
		if (page == null)
			page = req.getParameter(active ? "merge" : "error");
		if (page == null)
			page = req.getAttribute("GeneralMsg.Mode") != null || !active ? "dev.GenMsg" : running.firstPage;
		render(req, resp, running, page);
	}

	private void render(HttpServletRequest req, HttpServletResponse resp, Running running, String page)
		throws ServletException, IOException
	{
		String url = page == null ? null : PluginRegistry.get().pageUrl(page);
		if (url == null)
		{
			home(req, resp, null);
			return;
		}
		String id = running == null ? "dev.Empty" : running.id;
		req.setAttribute("taskId", id);
		req.setAttribute("launcherId", running == null || running.launcher == null ? id : running.launcher);
		req.setAttribute("GI_ID", id);
		req.setAttribute("BGI", new BaseGadgetInstance());
		req.setAttribute("Templates.StyleSheets.url", req.getContextPath() + JSPConduit.MODULES + "/dev/css/hf_style.css");
		getServletContext().getRequestDispatcher(url).forward(req, resp);
	}

	/** An open property book. */
	static class Book
	{
		String id;
		String dn;
		DirPropertyBook book;
		final List pages = new ArrayList();
		final List defs = new ArrayList();
		final Set cached = new LinkedHashSet();
		int current;
	}

	private void openBook(HttpServletRequest req, HttpServletResponse resp, HostContext.Login login, String id)
		throws ServletException, IOException
	{
		String target = req.getParameter("eDir$target");
		String[] targets = eMFrameUtils.split(target, ",");
		if (targets.length == 0)
		{
			message(req, resp, "Object", "No object was named.");
			return;
		}
		String dn = eMFrameUtils.urlDecode(targets[0], "UTF-8");
		HostContext ctx = new HostContext(req, login);
		Book book = new Book();
		book.id = id;
		book.dn = dn;
		try
		{
			ObjectEntry tree = (ObjectEntry) login.broker.getAPIObject("NDSNamespace");
			AdminNamespace ns = (AdminNamespace) tree.getNamespace();
			NSObject object = ns.getDetails(ns.getObjectEntry(tree, dn));
			book.book = new DirPropertyBook(object);
			for (Iterator i = PluginRegistry.get().pages(id).iterator(); i.hasNext(); )
			{
				Document def = (Document) i.next();
				DirPropertyBookPage page = (DirPropertyBookPage) Class.forName(def.getRootElement().getChildTextTrim("class"), true,
					Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
				page.setDirPropertyBook(book.book);
				page.init(ctx, def);
				if (page instanceof RuntimePlugin && !((RuntimePlugin) page).shouldShow(object, ctx))
					continue;
				book.pages.add(page);
				book.defs.add(def);
			}
		}
		catch (Exception e)
		{
			message(req, resp, "Object " + dn, e.toString());
			return;
		}
		login.running.put(id, book);
		showPage(req, resp, login, book);
	}

	private void book(HttpServletRequest req, HttpServletResponse resp, HostContext.Login login) throws ServletException, IOException
	{
		Object open = login.running.get(req.getParameter("bookId"));
		if (!(open instanceof Book))
		{
			home(req, resp, null);
			return;
		}
		Book book = (Book) open;
		String action = req.getParameter("bookAction");
		if ("cancel".equalsIgnoreCase(action))
		{
			login.running.remove(book.id);
			home(req, resp, null);
			return;
		}
		if ("show".equalsIgnoreCase(action) && "POST".equals(req.getMethod()))
		{
			// the page's own form posted to show it again: the page keeps what the form holds
			try
			{
				((DirPropertyBookPage) book.pages.get(book.current)).cache(new HostContext(req, login));
			}
			catch (PageException e)
			{
				message(req, resp, e.getTitle(), e.getBody());
				return;
			}
		}
		if (req.getParameter("bookPage") != null)
			book.current = Math.max(0, Math.min(book.pages.size() - 1, Integer.parseInt(req.getParameter("bookPage"))));
		if ("apply".equalsIgnoreCase(action) || "ok".equalsIgnoreCase(action))
		{
			HostContext ctx = new HostContext(req, login);
			DirPropertyBookPage page = (DirPropertyBookPage) book.pages.get(book.current);
			try
			{
				page.cache(ctx);
				book.cached.add(page);
				for (Iterator i = book.cached.iterator(); i.hasNext(); )
					((DirPropertyBookPage) i.next()).commit(ctx);
				book.cached.clear();
				// the pages' changes to the book's object go to the directory
				NSObject object = book.book.getNSObject();
				((AdminNamespace) object.getObjectEntry().getNamespace()).update(object);
			}
			catch (PageException e)
			{
				message(req, resp, e.getTitle(), e.getBody());
				return;
			}
			catch (Exception e)
			{
				message(req, resp, book.dn, e.toString());
				return;
			}
			if ("ok".equalsIgnoreCase(action))
			{
				login.running.remove(book.id);
				home(req, resp, null);
				return;
			}
		}
		showPage(req, resp, login, book);
	}

	private void showPage(HttpServletRequest req, HttpServletResponse resp, HostContext.Login login, Book book)
		throws ServletException, IOException
	{
		if (book.pages.isEmpty())
		{
			message(req, resp, book.dn, "No pages");
			return;
		}
		HostContext ctx = new HostContext(req, login);
		DirPropertyBookPage page = (DirPropertyBookPage) book.pages.get(book.current);
		try
		{
			page.show(ctx);
		}
		catch (PageException e)
		{
			message(req, resp, e.getTitle(), e.getBody());
			return;
		}
		req.setAttribute("bookId", book.id);
		req.setAttribute("bookPage", String.valueOf(book.current));
		req.setAttribute("bookTitle", book.dn);
		req.setAttribute("bookPages.count", String.valueOf(book.pages.size()));
		for (int i = 0; i < book.pages.size(); i++)
			req.setAttribute("bookPages." + i + ".name", ((DirPropertyBookPage) book.pages.get(i)).getName(ctx));
		Running running = new Running();
		running.id = book.id;
		render(req, resp, running, ((Document) book.defs.get(book.current)).getRootElement().getChildTextTrim("ui"));
	}

	private void message(HttpServletRequest req, HttpServletResponse resp, String title, String body) throws ServletException, IOException
	{
		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", body);
		req.setAttribute("GeneralMsg.Mode", "error");
		render(req, resp, null, "dev.GenMsg");
	}

	/** The host's home page: the tasks and books of the registry. */
	private void home(HttpServletRequest req, HttpServletResponse resp, String note) throws IOException
	{
		resp.setContentType("text/html;charset=UTF-8");
		PrintWriter out = resp.getWriter();
		out.println("<HTML><HEAD><TITLE>Web admin</TITLE><LINK rel=\"stylesheet\" href=\"" + req.getContextPath() + JSPConduit.MODULES
			+ "/dev/css/hf_style.css\"></HEAD><BODY><DIV class=\"head4\">Tasks</DIV>");
		if (note != null)
			out.println("<P>" + JSPConduit.toHTML(note) + "</P>");
		out.println("<UL>");
		for (Iterator i = PluginRegistry.get().taskIds().iterator(); i.hasNext(); )
		{
			String id = (String) i.next();
			if ("false".equals(PluginRegistry.get().task(id).getAttributeValue("menu")))
				continue;
			out.println("<LI><A href=\"webacc?NPService=fw.LaunchService&amp;NPAction=Launch&amp;taskId=" + JSPConduit.urlEncode(id) + "\">"
				+ JSPConduit.toHTML(displayName(req, PluginRegistry.get().task(id))) + "</A></LI>");
		}
		out.println("</UL><FORM method=\"get\" action=\"webacc\"><INPUT type=\"hidden\" name=\"NPService\" value=\"fw.LaunchService\">"
			+ "<INPUT type=\"hidden\" name=\"NPAction\" value=\"Launch\">Modify object <SELECT name=\"taskId\">");
		for (Iterator i = PluginRegistry.get().bookIds().iterator(); i.hasNext(); )
		{
			String id = (String) i.next();
			out.println("<OPTION value=\"" + JSPConduit.toHTML(id) + "\">" + JSPConduit.toHTML(displayName(req, PluginRegistry.get().book(id))) + "</OPTION>");
		}
		out.println("</SELECT> <INPUT name=\"eDir$target\" size=\"40\"> <INPUT type=\"submit\" value=\"Open\"></FORM>");
		out.println("<P><A href=\"webacc?NPAction=Logout\">Logout</A></P></BODY></HTML>");
	}

	private static String displayName(final HttpServletRequest req, Element def)
	{
		String bundle = def.getAttributeValue("bundle");
		String key = def.getAttributeValue("name");
		if (bundle == null || key == null)
			return def.getAttributeValue("id");
		return eMFrameUtils.getLocalizedString(bundle, key, new HostContext(req, null));
	}

	/** The request with one more parameter. */
	static HttpServletRequest with(HttpServletRequest req, final String name, final String value)
	{
		return new HttpServletRequestWrapper(req)
		{
			public String getParameter(String n)
			{
				return name.equals(n) ? value : super.getParameter(n);
			}

			public String[] getParameterValues(String n)
			{
				return name.equals(n) ? new String[] { value } : super.getParameterValues(n);
			}

			public Map getParameterMap()
			{
				Map map = new HashMap(super.getParameterMap());
				map.put(name, new String[] { value });
				return Collections.unmodifiableMap(map);
			}

			public Enumeration getParameterNames()
			{
				return Collections.enumeration(getParameterMap().keySet());
			}
		};
	}
}
