package com.novell.service.iprint.application;

import com.novell.service.iPrint.mobile.OrientDbServer;
import com.orientechnologies.orient.server.OServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.springframework.web.SpringServletContainerInitializer;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Runs the web app on this machine: the OrientDB server (orientdb-server) that db.url names, with
 * the root/root account the app logs in with, and an embedded Tomcat 10.1 with the war at /iprint.
 * Settings (system properties): iprint.war (target/iprint.war), iprint.port (8080),
 * iprint.orientdb.port (2424), iprint.workdir (target/run: databases and Tomcat's files).
 * The tests use startDatabase and tomcat with free ports, or startApp.
 */
public class ServerLauncher {

	private static OServer database;
	private static HttpServer licence;
	static Tomcat app;
	/** The app's Spring context, once startApp has started it. */
	static WebApplicationContext spring;
	/** The paths the licence service of startApp was asked for. */
	static final List<String> licenceAsked = new CopyOnWriteArrayList<>();

	/** Starts the database server on 127.0.0.1. */
	static OServer startDatabase(File home, int port) throws Exception {
		return OrientDbServer.start(home, port);
	}

	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** A Tomcat with one HTTP connector on localhost (port 0 = any free port), not yet started. */
	static Tomcat tomcat(File base, int port) {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(base.getAbsolutePath());
		tomcat.setHostname("localhost");
		tomcat.setPort(port);
		tomcat.getConnector();
		// the app's DispatcherServlet at "/" serves everything: no default servlets
		tomcat.setAddDefaultWebXmlToWebapp(false);
		return tomcat;
	}

	/**
	 * The licence service for the tests, a licence-server stand-in on a free port that always refuses: it
	 * answers as the repo's licence service does with no licence loaded (no features, no licence types).
	 */
	static String refusingLicenceService() throws IOException {
		licence = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		licence.createContext("/iprintlicense/license", exchange -> {
			licenceAsked.add(exchange.getRequestURI().getPath());
			byte[] body = (exchange.getRequestURI().getPath().endsWith("/type") ? "[]" : "{\"features\":null}").getBytes();
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		licence.start();
		return "http://localhost:" + licence.getAddress().getPort() + "/iprintlicense";
	}

	/**
	 * For the tests: the database server and the web app as the container starts it (Spring's initializer
	 * finds WebAppInitializer) on free ports, the app's settings pointing into dir and its licence client at
	 * refusingLicenceService; returns the app's URL.
	 */
	static String startApp(Path dir) throws Exception {
		int databasePort = freePort();
		database = startDatabase(dir.resolve("orientdb").toFile(), databasePort);
		System.setProperty("db.url", "remote:localhost:" + databasePort + "/iprint");
		System.setProperty("platform.conf.filepath", dir.resolve("platform.conf").toString());
		System.setProperty("credstore.conf.filepath", dir.resolve("credstore.conf").toString());
		System.setProperty("licensing.url", refusingLicenceService());
		app = tomcat(dir.resolve("tomcat").toFile(), 0);
		Context context = app.addContext("/iprint", Files.createDirectory(dir.resolve("docbase")).toString());
		context.addServletContainerInitializer(new SpringServletContainerInitializer(), Set.of(WebAppInitializer.class));
		app.start();
		// the dispatcher servlet publishes its context only when the whole app has started
		spring = WebApplicationContextUtils.findWebApplicationContext(context.getServletContext());
		if (spring == null) {
			throw new IllegalStateException("the web app did not start (see the log)");
		}
		return "http://localhost:" + app.getConnector().getLocalPort() + "/iprint";
	}

	/** Stops what startApp started. */
	static void stopApp() throws Exception {
		if (app != null) {
			app.stop();
			app.destroy();
		}
		if (database != null) {
			database.shutdown();
		}
		if (licence != null) {
			licence.stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		File work = new File(System.getProperty("iprint.workdir", "target/run"));
		int databasePort = Integer.getInteger("iprint.orientdb.port", 2424);
		OServer database = startDatabase(new File(work, "orientdb"), databasePort);
		System.out.println("OrientDB server on 127.0.0.1:" + databasePort + " (root/root)");
		Tomcat tomcat = tomcat(new File(work, "tomcat"), Integer.getInteger("iprint.port", 8080));
		new File(work, "tomcat/webapps").mkdirs();
		Context context = tomcat.addWebapp("/iprint", new File(System.getProperty("iprint.war", "target/iprint.war")).getAbsolutePath());
		// the app's libraries are in the war; the launcher's class path is not searched for initializers
		((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
		tomcat.start();
		// Ctrl-C and kill stop the app before the databases: OrientDB's own handlers of these signals (the web
		// app's engine installs them as it starts) would shut its engine down under the running app.
		SignalHandler stop = signal -> {
			try {
				tomcat.stop();
				tomcat.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.shutdown();
			System.exit(0);
		};
		Signal.handle(new Signal("INT"), stop);
		Signal.handle(new Signal("TERM"), stop);
		System.out.println("iPrint web app at http://localhost:" + tomcat.getConnector().getLocalPort() + "/iprint/");
		tomcat.getServer().await();
	}
}
