/*
 * Watches a fixed directory for changes to its logging.properties file and applies that file's
 * ".level" value to the application's loggers. The constructor snapshots the names of loggers
 * containing "com.novell.service.iprint", registers for modify events and then runs the watch loop
 * on the calling thread, so construction blocks while watching. The watch service is closed once
 * the loop ends through an exception.
 */
package com.novell.service.iprint.commons.enums;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class LogLevelReloader {

	private static Logger logger = Logger.getLogger(LogLevelReloader.class.getName());

	private final String logDirectory = "/var/opt/novell/iprint-tomcat/webapps/iprint/WEB-INF/classes/";
	private final String appLogDirectory = "/srv/tomcat6/webapps/iprint/WEB-INF/classes/logging.properties";
	private final String logProperties = "logging.properties";
	private final String LOG_LEVEL = ".level";
	/**
	 * Filled once in the constructor; loggers created afterwards are not in the list and keep
	 * their own level.
	 */
	List<String> allLoggers = null;
	Path logDir;
	private WatchService watcher = null;
	private WatchKey key;

	public LogLevelReloader() {

		//getting list of all loggers
		Enumeration<String> loggers = LogManager.getLogManager().getLoggerNames();
		allLoggers = new ArrayList<>();
		while (loggers.hasMoreElements()) {
			String loggerName = loggers.nextElement();
			if (loggerName.contains("com.novell.service.iprint")) {
				allLoggers.add(loggerName);
			}
		}

		logDir = Paths.get(logDirectory);
		try {
			watcher = FileSystems.getDefault().newWatchService();
			logDir.register(watcher, StandardWatchEventKinds.ENTRY_MODIFY

			);
			processFileNotifications();
		} catch (InterruptedException | IOException e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			e.printStackTrace();
		} finally {
			if (watcher != null) {
				try {
					watcher.close();
				} catch (IOException e) {
					logger.warning(e.getMessage());
				}
			}
		}

	}

	public void processFileNotifications() throws InterruptedException {

		while (true) {

			// take() blocks until an event arrives; the loop has no other exit, so it ends only
			// when an exception escapes it.
			key = watcher.take();

			for (WatchEvent<?> event : key.pollEvents()) {

				WatchEvent.Kind<?> kind = event.kind();

				// Ignore overflow events
				if (kind == StandardWatchEventKinds.OVERFLOW) {
					continue;
				}

				@SuppressWarnings("unchecked")
				WatchEvent<Path> ev = (WatchEvent<Path>)event;

				// The context is the file name relative to the watched directory, which is why it
				// is compared with the bare name logging.properties.
				Path fileName = ev.context();

				if ((kind == StandardWatchEventKinds.ENTRY_MODIFY) && (fileName.toString().equals(logProperties))) {
					changeLogLevel();
				}
			}

			// Without reset the key stays signalled and no further events for the directory would
			// be delivered.
			key.reset();
		}
	}

	private void changeLogLevel() {
		try (InputStream input = new FileInputStream(logDirectory.concat(logProperties))) {
			Properties prop = new Properties();
			prop.load(input);
			// Level.parse accepts names such as "FINE" or numeric values; a missing key becomes an
			// empty string, which parse rejects with IllegalArgumentException.
			Level level = Level.parse(prop.getProperty(LOG_LEVEL, ""));
			Iterator<String> itr = allLoggers.iterator();
			while (itr.hasNext()) {
				String currentlogger = itr.next();
				Logger.getLogger(currentlogger).setLevel(level);
				logger.info("Changing log level of " + currentlogger + " to " + level);
			}

		} catch (IOException | IllegalArgumentException e) {
			// a file without a valid ".level" leaves the levels as they are; watching goes on
			logger.warning(e.getMessage());
		}

	}

}
