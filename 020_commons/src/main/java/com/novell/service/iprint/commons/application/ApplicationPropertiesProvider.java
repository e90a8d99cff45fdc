/*
 * Reads a properties file, whose path comes from the Spring Environment, to find which platform
 * the application runs on and whether the mobility add-on is configured. The platform is resolved
 * once and kept in a static field, then published to GlobalSettings on every call, while the
 * mobility flag is reread from the file on each call. A missing file means OES and no mobility; an
 * unreadable one raises a RuntimeException.
 */
package com.novell.service.iprint.commons.application;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import org.springframework.core.env.Environment;

public class ApplicationPropertiesProvider {
	private final static String PLATFORM_FILE = "" + "platform.conf.filepath" + "";
	private final static String PLATFORM = "platform";
	private final static String MOBILITY_CONFIGURED = "mobility_addon_configured";
	private final static Logger logger = Logger.getLogger(ApplicationPropertiesProvider.class.getName());

	/**
	 * NONE marks the platform as not yet resolved; once it holds anything else, later calls skip
	 * the file entirely.
	 */
	private static PlatformType currentPlatform = PlatformType.NONE;

	public static PlatformType getCurrentPlatform(Environment env) {
		if (currentPlatform == PlatformType.NONE) {
			// getRequiredProperty throws IllegalStateException when the environment lacks the key,
			// before any file is touched.
			File platformFile = new File(env.getRequiredProperty(PLATFORM_FILE));
			Properties platform = new Properties();
			logger.info("Platform file " + platformFile.getAbsolutePath());
			if (platformFile.getAbsoluteFile().exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(platformFile);
					platform.load(fis);
					String platformType = platform.getProperty(PLATFORM);
					currentPlatform = PlatformType.getPlatformFromType(platformType);
				} catch (IOException e) {
					//platform file could not be read
					throw new RuntimeException("Platform not set. Can be a problem.");
				} finally {
					Utils.closeIOStream(fis);
				}
			} else {
				// With no platform file present, OES is the default, and it is cached just like a
				// value read from the file.
				currentPlatform = PlatformType.OES;
			}
		}

		//Make the platform type available through GlobalSettings.
		GlobalSettings.setPlatformType(currentPlatform);

		return currentPlatform;
	}
	
	public static boolean isMobilityConfigured(Environment env) {
		File platformFile = new File(env.getRequiredProperty(PLATFORM_FILE));
		Properties platform = new Properties();
		logger.info("Platform file " + platformFile.getAbsolutePath());
		if (platformFile.getAbsoluteFile().exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(platformFile);
				platform.load(fis);
				String mobilityConfigured = platform.getProperty(MOBILITY_CONFIGURED);
				// Only a value equal to "true" ignoring case counts: "TRUE" gives true, while
				// "yes", an empty value or an absent key give false.
				if("true".equalsIgnoreCase(mobilityConfigured)) {
					return true;
				}
				else {
					return false;
				}
			} catch (IOException e) {
				//platform file could not be read
				throw new RuntimeException("No conf file exists.");
			} finally {
				Utils.closeIOStream(fis);
			}
		} 
		return false;
	}
}
