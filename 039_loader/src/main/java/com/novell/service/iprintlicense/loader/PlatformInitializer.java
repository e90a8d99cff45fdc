/*
 * Defines the currentPlatform bean by reading a properties file whose path comes from the required
 * property platform.conf.filepath. The platform key in that file is mapped through
 * PlatformType.getPlatformFromType. When the file does not exist the bean stays NONE, while a read
 * error throws and stops bean creation.
 */
package com.novell.service.iprintlicense.loader;

import com.novell.service.iprintlicense.server.manager.enums.PlatformType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.Environment;

@Configuration
@PropertySource("classpath:iprintlicense.properties")
public class PlatformInitializer {

	@Autowired
	private Environment env;

	private static final String PLATFORM_FILE = "platform.conf.filepath";
	private static final String PLATFORM = "platform";

	private static final Logger logger = LogManager.getLogger(PlatformInitializer.class.getName());

	@Bean(name = "currentPlatform")
	@Order(value = Ordered.HIGHEST_PRECEDENCE)
	public PlatformType getPlatform() {
		PlatformType currentPlatform = PlatformType.NONE;
        	// getRequiredProperty throws IllegalStateException when the path key is missing, so
        	// the context cannot start without it.
        	File platformFile = new File(env.getRequiredProperty(PLATFORM_FILE));

		Properties platform = new Properties();

		// Logs the NONE default before the file check, so a successful read produces two log
		// lines, first NONE, then the value read.
		logger.warn("Platform is " + currentPlatform);
		if (platformFile.getAbsoluteFile().exists()) {
		    try (FileInputStream fis = new FileInputStream(platformFile)) {

			platform.load(fis);
			// getProperty returns null when the file has no platform key, and that null is passed
			// on to getPlatformFromType.
			String platformType = platform.getProperty(PLATFORM);
			currentPlatform = PlatformType.getPlatformFromType(platformType);

		    } catch (IOException e) {
			throw new RuntimeException("Platform not set. Can be a problem.");
		    }
		}

		logger.warn("Platform is " + currentPlatform);

		return currentPlatform;
	}

	
	
}
