package com.novell.service.iprint.application;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.enums.ReleaseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * 
 * Description: Spring invokes this class to configure utility beans
 */
@Configuration
@PropertySource ( "classpath:application.properties")
public class UtilityConfiguration implements EnvironmentAware, InitializingBean, DisposableBean {

	private Environment env;
	
	/** the name of the property for the executor core pool size */
	private static final String PROPERTY_NAME_EXECUTOR_CORE_POOL_SIZE = "executor.core_pool_size";
	
	/** the name of the property for the executor max pool size */
	private static final String PROPERTY_NAME_EXECUTOR_MAX_POOL_SIZE = "executor.max_pool_size";
	
	/** the name of the property for the executor queue capacity */
	private static final String PROPERTY_NAME_EXECUTOR_QUEUE_CAPACITY = "executor.queue_capacity";
	
	/** the name of the property holding the path of the VA release file */
	private static final String VA_RELEASE_FILE = "va.release.filepath";
	
	private static final Logger logger = Logger.getLogger(UtilityConfiguration.class.getName());

	/**
	 * Bean factory will invoke this method to set the environment object.
	 * NOTE: This bean factory method executes earlier than afterPropertiesSet() method
	 */
	@Override
	public void setEnvironment(Environment environment) {
		this.env = environment;
	}

	/**
	 * This method is called when Spring container shuts the application down.
	 */
	@Override
	public void destroy() throws Exception {
		logger.fine("Bringing down Utility Configuration Bean.");
	}

	/**
	 * This method gets called by Spring bean factory post setEnvironment.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		logger.fine("Initializing Utility Configuration Bean.");
	}

	/**
	 * Method that configures the ThreadPoolTaskExecutor and
	 * initializes it before returning.
	 * 
	 * @return ThreadPoolTaskExecutor returns configured taskExecutor bean.
	 */
	@Bean(name = "taskExecutor", destroyMethod = "shutdown")
	public ThreadPoolTaskExecutor getPollingTaskExecutor() {
		ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();

		// Each value falls back to 10 core, 20 max or 100 queued. A non-numeric property makes
		// parseInt throw, so the bean is not created. With these defaults, threads beyond 10 start
		// only once 100 tasks are queued. With 20 threads busy and the queue full, new tasks are
		// rejected.
		taskExecutor.setCorePoolSize(Integer.parseInt(env.getProperty(
				PROPERTY_NAME_EXECUTOR_CORE_POOL_SIZE,
				Integer.toString(10))));

		taskExecutor.setMaxPoolSize(Integer.parseInt(env.getProperty(
				PROPERTY_NAME_EXECUTOR_MAX_POOL_SIZE,
				Integer.toString(20))));

		taskExecutor.setQueueCapacity(Integer.parseInt(env.getProperty(
				PROPERTY_NAME_EXECUTOR_QUEUE_CAPACITY,
				Integer.toString(100))));
		
		taskExecutor.setThreadNamePrefix("Task executor: ");
		// On shutdown, queued and running tasks are allowed to finish instead of being
		// interrupted.
		taskExecutor.setWaitForTasksToCompleteOnShutdown(true);
		// Creates the underlying pool, so every setter above must run before this call.
		taskExecutor.initialize();
		return taskExecutor;
	}
	
	/**
	 * Method that configures the ThreadPoolTaskExecutor used for printer synchronization and
	 * initializes it before returning.
	 * 
	 * @return ThreadPoolTaskExecutor returns configured printerSyncTaskExecutor bean.
	 */
	@Bean(name = "printerSyncTaskExecutor", destroyMethod = "shutdown")
	public ThreadPoolTaskExecutor getPrinterSyncTaskExecutor() {
		ThreadPoolTaskExecutor printerSyncTaskExecutor = new ThreadPoolTaskExecutor();

		// Reads the same property names as taskExecutor, so both pools always get the same core
		// and max sizes.
		printerSyncTaskExecutor.setCorePoolSize(Integer.parseInt(env.getProperty(
				PROPERTY_NAME_EXECUTOR_CORE_POOL_SIZE,
				Integer.toString(10))));

		// No queue capacity is set, so the library default applies. With an unbounded queue, the
		// pool never grows past the core size.
		printerSyncTaskExecutor.setMaxPoolSize(Integer.parseInt(env.getProperty(
				PROPERTY_NAME_EXECUTOR_MAX_POOL_SIZE,
				Integer.toString(20))));

		printerSyncTaskExecutor.setThreadNamePrefix("Printer Synchronization Executor: ");
		printerSyncTaskExecutor.setWaitForTasksToCompleteOnShutdown(true);
		printerSyncTaskExecutor.initialize();
		return printerSyncTaskExecutor;
	}

	/**
	 * Method that configures the ThreadPoolTaskScheduler and
	 * initializes it before returning.
	 * 
	 * @return ThreadPoolTaskScheduler returns taskScheduler bean.
	 */
	@Bean(name = "taskScheduler", destroyMethod = "shutdown")
	public ThreadPoolTaskScheduler getTaskScheduler() {
		ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();

		// Fixed size, not read from properties.
		taskScheduler.setPoolSize(10);	
		taskScheduler.setWaitForTasksToCompleteOnShutdown(true);
		taskScheduler.setThreadNamePrefix("Task scheduler: ");
		taskScheduler.initialize();
		return taskScheduler;
	}
	
	/**
	 * Returns information about VA version read from the VA release file
	 * when running on the appliance; an empty ReleaseInfo otherwise.
	 *
	 * @return ReleaseInfo releaseInfo
	 */
	@Bean(name = "vaRelease")
	public ReleaseInfo getReleaseInfo() {
		// The release file is read only on the appliance; every other platform gets an empty
		// ReleaseInfo.
		if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
			Properties release = new Properties();
			FileInputStream in = null;
			try {
				// A missing property throws IllegalStateException, not IOException, so it is not
				// caught here and bean creation fails.
				File infoFile = new File(env.getRequiredProperty(VA_RELEASE_FILE));
				if (infoFile.exists()) {
					in = new FileInputStream(infoFile);
					release.load(in);
					// A key absent from the file yields null for that field.
					String product = release.getProperty("product");
					String version = release.getProperty("version");
					ReleaseInfo releaseInfo = new ReleaseInfo();
					releaseInfo.setProductName(product);
					releaseInfo.setProductVersionString(version);
					// The same version string feeds both the string and the octet form.
					releaseInfo.setProductVersionOctet(version);
					return releaseInfo;
				} else {
					logger.warning("No file /etc/Novell-VA-release exists");
				}
			} catch (IOException e) {
				logger.warning("Unable to get release info." + e.getMessage());
			}
			finally{
				// A failure while closing is only logged and does not discard an already built
				// result.
				if(in != null){
					try{
						in.close();
					}catch (IOException e) {
						logger.warning("Exception while closing the stream. " + e.getMessage());
					}
				}
			}
		}
		
		// Reached when the platform is not an appliance, or the file is missing or unreadable.
		return new ReleaseInfo();
	}
}
