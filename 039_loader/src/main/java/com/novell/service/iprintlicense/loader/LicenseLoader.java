/*
 * Spring configuration that scans the iprintlicense package tree, loads iprintlicense.properties
 * and pulls in PlatformInitializer so the currentPlatform bean is defined. After injection it
 * switches Log4j to an external configuration file when one exists, then starts the license
 * manager through postInit.
 */
package com.novell.service.iprintlicense.loader;

import com.novell.service.iprintlicense.server.manager.LicenseManager;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;

@Configuration
@ComponentScan(basePackages = "com.novell.service.iprintlicense.**.*")
@PropertySource("classpath:iprintlicense.properties")
@Import(PlatformInitializer.class)
public class LicenseLoader implements InitializingBean, DisposableBean {
	private static final Logger logger = LogManager.getLogger(LicenseLoader.class.getName());
	private static final String log4jConfFile = "/etc/opt/novell/iprintlicense/conf/log4j2.xml";

	@Autowired
	private LicenseManager licenseManager;

	@Override
	public void destroy() throws Exception {

	}

	@Override
	public void afterPropertiesSet() throws Exception {
		configureLogger();
		logger.warn("Starting app");
		licenseManager.postInit();
		logger.warn("Application is up and running");
	}

	static public void configureLogger()
	{
		final String log4jPropertiesFile = log4jConfFile;
		// When the file is absent or is a directory, nothing changes and the default logging
		// configuration stays.
		if (new File(log4jPropertiesFile).isFile()) {
			try {
				// The cast needs the log4j-core implementation; any failure here, including a
				// ClassCastException, falls to the catch and keeps the defaults.
				final LoggerContext context = (LoggerContext) LogManager.getContext(false);
				final File	file= new File(log4jPropertiesFile);
				// Setting the location reconfigures the whole context, so loggers created earlier,
				// such as the static one above, use the new file too.
				context.setConfigLocation(file.toURI());
				logger.info("Logger config file found. Configured from it.");
			} catch (Exception e) {
				// keep the default logging configuration
			}
		}
	}

}
