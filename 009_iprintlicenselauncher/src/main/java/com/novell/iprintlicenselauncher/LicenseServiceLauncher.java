/*
 * Starts an embedded Tomcat server that serves one web application from a fixed WAR path over
 * HTTPS and AJP. main first sends logging to a rotating file. It then builds both connectors and
 * points the base and app directories at the working directory. It starts the server, adds the web
 * app only after that, and then blocks. All settings come from the constants below, and the single
 * Tomcat instance is held in a static field.
 */
package com.novell.iprintlicenselauncher;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Service;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.net.SSLHostConfig;
import org.apache.tomcat.util.net.SSLHostConfigCertificate;

/**
 * Launcher class for Tomcat with iPrint License handler. 
 */
public class LicenseServiceLauncher {
	private static final Logger logger = Logger.getLogger(LicenseServiceLauncher.class.getName());
	private static final String mWorkingDir = "/var/opt/novell/iprint-embedded-tomcat/license";
	private static final int TOMCAT_DEFAULT_PORT = 18082;
	private static final int TOMCAT_DEFAULT_SSL_PORT = 18083;
	private static final int TOMCAT_DEFAULT_AJP_SSL_PORT = 18090;
	private static final String appName = "/iprintlicense";
	private static final String appLocation = "/var/opt/novell/iprint-embedded-tomcat/license/iprintlicense.war";
	/**
	 * FileHandler replaces %g with the generation number, so the five rotated files run from
	 * licenselauncher0.log to licenselauncher4.log.
	 */
	private static final String logFile = "/var/opt/novell/log/iprintlicense/licenselauncher%g.log";
	private static final String keyStoreFile = "/etc/opt/novell/iprintmobile/conf/certs/keystore";
	private static Tomcat tomcat = null;
	
	public static void main(String[] args) {
		// Handle logging for this class
	    handleLogging(logFile);
		
		tomcat = new Tomcat();
		Service service = tomcat.getService();
        service.addConnector(getSslConnector());
        service.addConnector(getSecureAjpConnector());
        tomcat.setPort(TOMCAT_DEFAULT_PORT);
        tomcat.setBaseDir(mWorkingDir);
        tomcat.getHost().setAppBase(mWorkingDir);      
        tomcat.getHost().setAutoDeploy(true);
        tomcat.getHost().setDeployOnStartup(true);
        try {
			tomcat.start();
		} catch (LifecycleException e1) {
			logger.severe("Tomcat could not be started: " + e1);
			// Exits with status 1, so a failed bind or startup does not leave a running process
			// without a server.
			System.exit(1);
		}
        logger.info("Tomcat started on " + tomcat.getHost() + ":"+ TOMCAT_DEFAULT_PORT);  
        // The web app is added after start, and a child added to an already started host is
        // started at once.
        Context appContext = tomcat.addWebapp(tomcat.getHost(), appName, appLocation);   
        logger.info("Deployed " + appContext.getBaseName() + " as " + appContext.getBaseName());
        // Blocks the main thread until the server receives its shutdown command, which keeps the
        // JVM running.
        tomcat.getServer().await();
	}

	/*
	 * Handles logging for the launcher
	 */
	private static void handleLogging(String logfile) {
		// The parent of an anonymous logger is the root logger, and named loggers use its handlers
		// by default.
		Logger rootLogger = Logger.getAnonymousLogger().getParent(); 
        Handler[] allHandlers = rootLogger.getHandlers();
        for (Handler handler : allHandlers) {
            // Console handlers are removed so that messages are written only to the file handler
            // added below.
            if (handler instanceof ConsoleHandler) {
                rootLogger.removeHandler(handler);
            }
        }
		try {
			// Rotates at 1 MiB per file across five generations, and appends to existing files
			// instead of truncating them.
			FileHandler fh = new FileHandler(logFile, 1024 * 1024, 5, true);
			fh.setFormatter(new SimpleFormatter());
			logger.addHandler(fh);
		} catch (SecurityException | IOException e) {
			// If the file cannot be opened, console output is restored so the severe message below
			// can still be seen.
			rootLogger.addHandler(new ConsoleHandler());
			logger.severe("Could not open log file " + logfile + ": " + e);
		} 
	}
	
    /* 
     * Returns the SSL connector 
     */
    private static Connector getSslConnector() {
        Connector connector = new Connector();
        connector.setPort(TOMCAT_DEFAULT_SSL_PORT);
        connector.setSecure(true);
        connector.setScheme("https");
        connector.setProperty("maxThreads", "200");
        connector.setProperty("SSLEnabled", "true");
        // A port that cannot be opened makes tomcat.start() fail instead of being only logged.
        connector.setThrowOnFailure(true);
        // Tomcat 10.1 takes the TLS settings from an SSLHostConfig, not from connector attributes.
        SSLHostConfig sslHostConfig = new SSLHostConfig();
        sslHostConfig.setSslProtocol("TLS");
        // Clients are not asked for a certificate, and the server presents only its own
        // certificate from the keystore.
        sslHostConfig.setCertificateVerification("none");
        SSLHostConfigCertificate certificate = new SSLHostConfigCertificate(sslHostConfig, SSLHostConfigCertificate.Type.UNDEFINED);
        certificate.setCertificateKeystoreFile(keyStoreFile);
        certificate.setCertificateKeystorePassword("changeit");
        sslHostConfig.addCertificate(certificate);
        connector.addSslHostConfig(sslHostConfig);
        return connector;
    }   
    
    /*
     * Returns the secure AJP connector (localhost:18090)
     */
    private static Connector getSecureAjpConnector() {
		Connector ajpConnector;
		ajpConnector = new Connector("AJP/1.3");
		ajpConnector.setPort(TOMCAT_DEFAULT_AJP_SSL_PORT);
		// Requests that need a secure transport are redirected to the HTTPS port 18083.
		ajpConnector.setRedirectPort(TOMCAT_DEFAULT_SSL_PORT);
		ajpConnector.setSecure(true);
		// Binding to localhost means only local processes can reach this AJP port.
		ajpConnector.setProperty("address", "localhost");
		ajpConnector.setProperty("secretRequired", "false");
		ajpConnector.setThrowOnFailure(true);
		return ajpConnector;		
	}
}
