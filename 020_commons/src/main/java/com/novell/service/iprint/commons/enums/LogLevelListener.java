/*
 * startListening registers the config file's folder with a WatchService for modify events and
 * starts a daemon thread, which reloads the LogManager configuration when an event names that
 * file. shutDownListener closes the service, which ends the thread's wait, and clears the watcher
 * field. Both methods are synchronized on the instance.
 */
package com.novell.service.iprint.commons.enums;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * Spring bean that watches the logging configuration file named by the system property
 * java.util.logging.config.file and re-reads it when it is modified, so log levels change without
 * a restart. Without that property there is nothing to watch.
 */
@Component
public class LogLevelListener {

	private static Logger logger = Logger.getLogger(LogLevelListener.class.getName());

	private WatchService watcher;

	public synchronized void startListening() {
		String configFile = System.getProperty("java.util.logging.config.file");
		// A second call while watching does nothing; after shutDownListener the field is null
		// again, so watching can restart.
		if (watcher != null || configFile == null) {
			return;
		}
		// Made absolute so getParent is not null for a bare file name.
		Path file = Paths.get(configFile).toAbsolutePath();
		try {
			watcher = FileSystems.getDefault().newWatchService();
			file.getParent().register(watcher, StandardWatchEventKinds.ENTRY_MODIFY);
		} catch (IOException e) {
			logger.warning("Unable to watch " + file + ": " + e.getMessage());
			shutDownListener();
			return;
		}
		// The thread keeps its own reference; once the service is closed, take throws
		// ClosedWatchServiceException and the loop ends.
		final WatchService service = watcher;
		Thread thread = new Thread(() -> listen(service, file), "LogLevelListener");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void shutDownListener() {
		if (watcher != null) {
			try {
				watcher.close();
			} catch (IOException e) {
				logger.warning(e.getMessage());
			}
			watcher = null;
		}
	}

	private void listen(WatchService service, Path file) {
		try {
			while (true) {
				WatchKey key = service.take();
				for (WatchEvent<?> event : key.pollEvents()) {
					// The folder reports every file in it; only events for the config file's name
					// trigger a reload.
					if (file.getFileName().equals(event.context())) {
						reload(file);
					}
				}
				// Without reset the key stops delivering events.
				key.reset();
			}
		} catch (InterruptedException | ClosedWatchServiceException e) {
			// stopped by shutDownListener
		}
	}

	private void reload(Path file) {
		try {
			// With no arguments this re-reads the file named by java.util.logging.config.file.
			LogManager.getLogManager().readConfiguration();
			logger.info("Logging configuration reloaded from " + file);
		} catch (IOException e) {
			logger.warning("Unable to reload " + file + ": " + e.getMessage());
		}
	}
}
