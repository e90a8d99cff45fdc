package com.novell.service.iprint.commons.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The reloader watches logging.properties at its fixed path (written here as root, as CI runs, and removed
 * afterwards) and sets the level of the iprint loggers from the file's ".level".
 */
class LogLevelReloaderTest {

	private static final Path DIR = Path.of("/var/opt/novell/iprint-tomcat/webapps/iprint/WEB-INF/classes");
	private static final Logger watched = Logger.getLogger("com.novell.service.iprint.test");

	@Test
	void editAfterAFileWithoutLevelIsApplied() throws Exception {
		Path created = DIR;
		while (!Files.exists(created.getParent())) {
			created = created.getParent();
		}
		Files.createDirectories(DIR);
		Thread watcher = new Thread(LogLevelReloader::new);
		watcher.setDaemon(true);
		try {
			watcher.start();
			Thread.sleep(1000);
			// saved without the level first, then with it
			Files.writeString(DIR.resolve("logging.properties"), "handlers=java.util.logging.ConsoleHandler\n");
			Thread.sleep(1000);
			Files.writeString(DIR.resolve("logging.properties"), ".level=FINE\n");
			for (int i = 0; i < 50 && watched.getLevel() != Level.FINE; i++) {
				Thread.sleep(100);
			}
			assertEquals(Level.FINE, watched.getLevel());
		} finally {
			watcher.interrupt();
			Path top = Files.exists(created) ? created : DIR.resolve("logging.properties");
			try (Stream<Path> files = Files.walk(top)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> {
					try {
						Files.deleteIfExists(file);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				});
			}
		}
	}
}
