/*
 * Stands in for the host web admin framework (not available here): runs it in embedded Tomcat 9
 * with the web root (fragments, scripts, styles), the dispatcher "webacc" and every compiled page
 * found on the class path (package org.apache.jsp) as a plain servlet at its page URL:
 *   org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_.[gatecfg.]X_jsp
 *       -> /portal/modules/iPrint/skins/default/devices/default/[gatecfg/]X.jsp
 *   org.apache.jsp.X_jsp -> the same directory, when there is no copy of X there (the portal
 *       copy is the newer one), except GenMsg -> /portal/modules/dev/GenMsg.jsp and the
 *       fragments X_inc -> /portal/modules/iPrint/X_inc.jsp.
 * Start: java standin.webadmin.Launcher [port (8080)] [web roots (webroot), separated by the path
 * separator; later ones add files the first lacks] [work dir]; the application is at
 * http://localhost:<port>/nps/. With -Dwebadmin.module=<archive> the module installer
 * (-Dwebadmin.installer, default 005's) is run on the archive first, as the portal deploys a module.
 */
package standin.webadmin;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.Wrapper;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.catalina.servlets.DefaultServlet;
import org.apache.catalina.startup.Tomcat;
import org.apache.jasper.servlet.JasperInitializer;

import com.novell.nps.serviceProviders.PortalModuleInstaller;

public class Launcher
{
	public static final String CONTEXT = "/nps";

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String[] roots = (args.length > 1 ? args[1] : "webroot").split(File.pathSeparator);
		File[] webroots = new File[roots.length];
		for (int i = 0; i < roots.length; i++)
			webroots[i] = new File(roots[i]);
		File work = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("webadmin").toFile();
		Tomcat tomcat = start(port, webroots, work);
		System.out.println("web admin on http://localhost:" + tomcat.getConnector().getLocalPort() + CONTEXT + "/");
		tomcat.getServer().await();
	}

	/** Starts Tomcat on the port (0 = any free one, see getConnector().getLocalPort()). */
	public static Tomcat start(int port, File[] webroots, File work) throws Exception
	{
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(work.getAbsolutePath());
		// the plug-in's module folder of the host's installation (the plug-in keeps its certificate stores there)
		new File(work, "webapps/nps/portal/modules/iPrintX").mkdirs();
		tomcat.setHostname("localhost");
		tomcat.setPort(port);
		tomcat.getConnector();
		Context ctx = tomcat.addContext(CONTEXT, webroots[0].getAbsolutePath());
		WebResourceRoot resources = new StandardRoot(ctx);
		for (int i = 1; i < webroots.length; i++)
			resources.addPostResources(new DirResourceSet(resources, "/", webroots[i].getAbsolutePath(), "/"));
		ctx.setResources(resources);
		ctx.setAllowCasualMultipartParsing(true);
		ctx.setParentClassLoader(Thread.currentThread().getContextClassLoader());
		ctx.addServletContainerInitializer(new JasperInitializer(), null);
		ctx.addWelcomeFile("index.html");

		Tomcat.addServlet(ctx, "default", new DefaultServlet());
		ctx.addServletMappingDecoded("/", "default");
		Wrapper jsp = Tomcat.addServlet(ctx, "jsp", "org.apache.jasper.servlet.JspServlet");
		jsp.addInitParameter("fork", "false");
		jsp.addInitParameter("compilerSourceVM", "1.8");
		jsp.addInitParameter("compilerTargetVM", "1.8");
		ctx.addServletMappingDecoded("*.jsp", "jsp");
		Tomcat.addServlet(ctx, "images", new Images());
		ctx.addServletMappingDecoded("*.gif", "images");
		ctx.addServletMappingDecoded("*.png", "images");
		Tomcat.addServlet(ctx, "webacc", new Host());
		ctx.addServletMappingDecoded("/servlet/webacc", "webacc");
		ctx.addServletMappingDecoded("/servlet/frameservice", "webacc");

		for (Iterator i = pages().entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry page = (Map.Entry) i.next();
			Tomcat.addServlet(ctx, (String) page.getKey(), (String) page.getValue());
			ctx.addServletMappingDecoded((String) page.getKey(), (String) page.getKey());
		}
		// the portal deploys the plug-in's module archive (-Dwebadmin.module) through its installer
		if (System.getProperty("webadmin.module") != null)
			install(System.getProperty("webadmin.installer", "com.novell.admin.iPrint.iPrintLinuxInstaller"),
				new File(System.getProperty("webadmin.module")));
		tomcat.start();
		return tomcat;
	}

	/** The portal's calls on a module installer while it installs the module's archive. */
	static void install(String installer, File archive) throws Exception
	{
		PortalModuleInstaller module = (PortalModuleInstaller) Class.forName(installer, true,
			Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
		module.init(null);
		module.setData(513, archive);
		module.preInstall();
		module.preFilesInstall();
		module.postFilesInstall();
		module.postInstall();
	}

	/** The compiled pages on the class path: page URL to class name. */
	static Map pages() throws IOException
	{
		Map flat = new TreeMap();
		Map pages = new TreeMap();
		Enumeration urls = Thread.currentThread().getContextClassLoader().getResources("org/apache/jsp");
		while (urls.hasMoreElements())
		{
			URL url = (URL) urls.nextElement();
			if ("jar".equals(url.getProtocol()))
			{
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for (Enumeration e = jar.entries(); e.hasMoreElements(); )
					add(((JarEntry) e.nextElement()).getName(), flat, pages);
			}
			else
			{
				Path dir = Paths.get(URLDecoder.decode(url.getPath(), "UTF-8"));
				Path base = dir.getParent().getParent().getParent();
				try (Stream<Path> files = Files.walk(dir))
				{
					for (Iterator f = files.iterator(); f.hasNext(); )
						add(base.relativize((Path) f.next()).toString().replace(File.separatorChar, '/'), flat, pages);
				}
			}
		}
		for (Iterator i = flat.entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry page = (Map.Entry) i.next();
			if (!pages.containsKey(page.getKey()))
				pages.put(page.getKey(), page.getValue());
		}
		return pages;
	}

	private static void add(String entry, Map flat, Map pages)
	{
		if (!entry.startsWith("org/apache/jsp/") || !entry.endsWith("_jsp.class"))
			return;
		String className = entry.substring(0, entry.length() - 6).replace('/', '.');
		String name = entry.substring(entry.lastIndexOf('/') + 1, entry.length() - 10);
		String portal = "org/apache/jsp/portal/modules/iPrint/skins/default_/devices/default_/";
		if (entry.startsWith(portal))
			pages.put(PluginRegistry.PAGES + entry.substring(portal.length(), entry.length() - 10) + ".jsp", className);
		else if (entry.indexOf('/', 15) < 0)
		{
			if (name.equals("GenMsg"))
				pages.put("/portal/modules/dev/GenMsg.jsp", className);
			else if (name.endsWith("_inc"))
				pages.put("/portal/modules/iPrint/" + name + ".jsp", className);
			else
				flat.put(PluginRegistry.PAGES + name + ".jsp", className);
		}
	}
}
