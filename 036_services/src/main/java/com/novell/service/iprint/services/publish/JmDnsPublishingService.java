package com.novell.service.iprint.services.publish;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.application.ApplicationPropertiesProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.persistence.repository.MdnsServiceRepository;
import com.novell.service.iprint.services.PublishingService;
import com.novell.service.iprint.services.exception.ServiceException;
import com.novell.service.iprint.services.utils.ServiceEnum;
import com.novell.service.iprint.services.utils.ServiceStatusEnum;

import java.io.Serializable;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * The Class JmDnsPublishingService.
 */
@Service("publishingService")
public class JmDnsPublishingService extends com.novell.service.iprint.services.Service
		implements PublishingService, Serializable, InitializingBean, DisposableBean {

	/** Constant for serial version id. */
	private static final long serialVersionUID = -3367833856412202106L;

	/** The dot character used to trim the host name. */
	private static final String DOT_CHAR = ".";

	/** The LOGGER for logging. */
	private static Logger logger = Logger.getLogger(JmDnsPublishingService.class.getName());

	/** The Constant serviceName to be used for getting the name of the service. */
	private final String serviceName;

	/**
	 * The value of the ippTypeName holds _ipp._tcp.local. which is used for ipp
	 * related mdns queries.
	 */
	private final String ippTypeName = "_ipp._tcp.local.";

	/**
	 * The value of the ippsTypeName holds _ipps._tcp.local. which is used for ipps
	 * related mdns queries.
	 */
	private final String ippsTypeName = "_ipps._tcp.local.";

	/**
	 * The value of the subTypeName holds _universal. which is used for ipps related
	 * mdns queries.
	 */
	private final String subTypeName = "_universal";

	/**
	 * The ippPort represents the port on which the server-publishes ipp services
	 * are accessed.
	 */
	private final int ippPort = 631;

	/**
	 * The ippsPort represents the port on which the server-publishes ipps services
	 * are accessed.
	 */
	private final int ippsPort = 443;

	/** The application context provider. */
	@Autowired
	ApplicationContextProvider applicationContextProvider;

	/** The lock. */
	private Lock lock = new ReentrantLock();

	/** The Mdns service repository. */
	private MdnsServiceRepository mdnsServiceRepository;

	/** The inet 4 address. */
	private Inet4Address inet4Address;

	/** The inet 6 address. */
	private Inet6Address inet6Address;

	/** The inet 6 local address. */
	private Inet6Address inet6LinkLocalAddress;

	/** Holds the value of the machine host name configured (not fqdn). */
	private String hostName;
	/** The jmDNS nic interface. */
	private JmDNS jmDNSInet4Interface;

	private JmDNS jmDNSInet6Interface;

	/** The jmDNS local interface. */
	private JmDNS jmDNSInet6LinkLocalInterface;

	/** The published services map */
	private Map<String, ServiceInfoGroup> publishedServices;

	/**
	 * Constructor.
	 * 
	 * @param mdnsServiceRepository the mdns service repository
	 */
	public JmDnsPublishingService(MdnsServiceRepository mdnsServiceRepository) {

		// Keys are printer names as passed to publish. Values hold the exact ServiceInfo objects
		// that were registered.
		this.publishedServices = new HashMap<>();

		this.mdnsServiceRepository = mdnsServiceRepository;

		this.serviceName = ServiceEnum.MDNS.getServiceName();

	}

	/**
	 * Gets the name of the service.
	 * 
	 * @return the name
	 */
	@Override
	public String getName() {

		return this.serviceName;
	}

	/**
	 * Start.
	 * 
	 * @throws ServiceException the service exception
	 */
	@Override
	public void start() throws ServiceException {

		// On OES no instances are created, so the status stays NOTRUNNING and publish registers
		// nothing on the network.
		Environment env = applicationContextProvider.getApplicationContext().getEnvironment();
		if (ApplicationPropertiesProvider.getCurrentPlatform(env) == PlatformType.OES) {

			logger.info("Cannot start JmDns service daemon at startup in OES setup.");

			return;
		}

		logger.info("Starting JmDns service daemon.");

		try {

			// Only the IPv4 and IPv6 link-local addresses get an instance. Both announce the short
			// host name, so hostName must be set before this runs.
			if (this.inet4Address != null) {

				this.jmDNSInet4Interface = JmDNS.create(this.inet4Address, this.hostName);

				logger.info("Created ipv4 JmDNS instance");
			}

			if (this.inet6LinkLocalAddress != null) {

				this.jmDNSInet6LinkLocalInterface = JmDNS.create(this.inet6LinkLocalAddress, this.hostName);

				logger.info("Created ipv6 JmDNS instance");
			}

		} catch (Exception e) {

			// Any creation failure becomes code 5500. An instance created before the failure stays
			// assigned, so stop() can still close it.
			throw new ServiceException("Unable to start JmDns service.", 5500);

		} // end try/catch

		// Publishes every stored record again. The map was cleared by stop(), so none are skipped
		// as already published. The first failure aborts the loop and leaves later records
		// unpublished.
		List<MdnsServiceRecord> mdnsServiceRecords = this.mdnsServiceRepository.findAll();

		if (mdnsServiceRecords != null && !mdnsServiceRecords.isEmpty()) {

			Iterator<MdnsServiceRecord> mIterator = mdnsServiceRecords.iterator();
			while (mIterator.hasNext()) {

				MdnsServiceRecord mdnsServiceRecord = mIterator.next();

				try {

					publish(mdnsServiceRecord.getName(), mdnsServiceRecord);

				} catch (PublishException exc) {

					throw new ServiceException(exc.getMessage(), exc.getErrCode());
				}

			}

		}

	}

	/**
	 * Stop.
	 * 
	 * @throws ServiceException the service exception
	 */
	@Override
	public void stop() throws ServiceException {

		logger.info("Stopping JmDns service daemon.");

		try {

			// Unregistering before close sends the removal announcements. Nulling the fields makes
			// getServiceStatus report NOTRUNNING and makes publish skip the instance.
			if (this.jmDNSInet4Interface != null) {

				this.jmDNSInet4Interface.unregisterAllServices();
				this.jmDNSInet4Interface.close();
				this.jmDNSInet4Interface = null;
			}

			if (this.jmDNSInet6Interface != null) {

				this.jmDNSInet6Interface.unregisterAllServices();
				this.jmDNSInet6Interface.close();
				this.jmDNSInet6Interface = null;
			}

			if (this.jmDNSInet6LinkLocalInterface != null) {

				this.jmDNSInet6LinkLocalInterface.unregisterAllServices();
				this.jmDNSInet6LinkLocalInterface.close();
				this.jmDNSInet6LinkLocalInterface = null;
			}
         
			// Clearing the map lets the next start() republish every stored record.
			this.publishedServices.clear();

		} catch (Exception e) {

			throw new ServiceException("Unable to stop JmDns service.", 5500);

		} // end try/catch

		logger.info("JmDns daemon stopped successfully.");

	}

	/**
	 * Restart.
	 * 
	 * @throws ServiceException the service exception
	 */
	@Override
	public void restart() throws ServiceException {

		// If stop() throws, start() is not attempted.
		stop();

		start();

	}

	/**
	 * Gets the service status.
	 * 
	 * @return the service status
	 * @throws ServiceException the service exception
	 */
	@Override
	public ServiceStatusEnum getServiceStatus() throws ServiceException {

		ServiceStatusEnum serviceStatusEnum = ServiceStatusEnum.RUNNING;
		// Only the IPv4 instance decides the status, so a running IPv6 link-local instance alone
		// still reports NOTRUNNING.
		if (this.jmDNSInet4Interface == null) {

			serviceStatusEnum = ServiceStatusEnum.NOTRUNNING;
		}

		logger.info("JmDns service is currently " + serviceStatusEnum.getState());

		return serviceStatusEnum;
	}

	/**
	 * Publish.
	 * 
	 * @param printerName the printer name
	 * @throws PublishException the publish exception
	 */
	@Override
	public void publish(String printerName, MdnsServiceRecord mdnsServiceRecord) throws PublishException {

		logger.info("Publishing " + printerName);

		ServiceInfo ippServiceInfoIpv4 = null;
		ServiceInfo ippsServiceInfoIpv4 = null;
		ServiceInfo ippServiceInfoIpv6 = null;
		ServiceInfo ippsServiceInfoIpv6 = null;
		ServiceInfo ippServiceInfoIpv6Local = null;
		ServiceInfo ippsServiceInfoIpv6Local = null;

		try {

			// The lock makes the check-then-put on the map atomic, so two concurrent publishes of
			// the same name register the services only once.
			lock.lock();

			// A name already in the map makes this call a no-op that still logs success, so a
			// changed TXT record is neither announced nor saved until the name is unpublished
			// first. Keys are compared case-sensitively, unlike the database lookups below.
			if (this.publishedServices != null && !this.publishedServices.containsKey(printerName)) {

				Map<String, String> attrMap = mdnsServiceRecord.getTxtRecordMap();

				// Each JmDNS instance gets its own ServiceInfo objects, and the group keeps them
				// so unPublish can hand the same objects back to the instance that registered
				// them.
				if (this.jmDNSInet4Interface != null) {

					ippServiceInfoIpv4 = getIppServiceInfo(printerName, false, attrMap);
					ippsServiceInfoIpv4 = getIppServiceInfo(printerName, true, attrMap);
					this.jmDNSInet4Interface.registerService(ippServiceInfoIpv4);
					this.jmDNSInet4Interface.registerService(ippsServiceInfoIpv4);

				}

				if (this.jmDNSInet6Interface != null) {

					ippServiceInfoIpv6 = getIppServiceInfo(printerName, false, attrMap);
					ippsServiceInfoIpv6 = getIppServiceInfo(printerName, true, attrMap);
					this.jmDNSInet6Interface.registerService(ippServiceInfoIpv6);
					this.jmDNSInet6Interface.registerService(ippsServiceInfoIpv6);
				}

				if (this.jmDNSInet6LinkLocalInterface != null) {

					ippServiceInfoIpv6Local = getIppServiceInfo(printerName, false, attrMap);
					ippsServiceInfoIpv6Local = getIppServiceInfo(printerName, true, attrMap);
					this.jmDNSInet6LinkLocalInterface.registerService(ippServiceInfoIpv6Local);
					this.jmDNSInet6LinkLocalInterface.registerService(ippsServiceInfoIpv6Local);

				}

				logger.info("Saving MDns Service Record to database.");

				// Delete-then-save replaces any stored record whose name matches ignoring case,
				// e.g. a stored "Printer1" is replaced when "PRINTER1" is published.
				MdnsServiceRecord dsMdnsServiceRecord = mdnsServiceRepository
						.findByNameIgnoreCase(mdnsServiceRecord.getName());
				if (dsMdnsServiceRecord != null) {

					this.mdnsServiceRepository.delete(dsMdnsServiceRecord);
				}

				// A false result is routed through the catch below into a PublishException with
				// code 5400. The map entry is only added after a successful save.
				if (!mdnsServiceRepository.saveAndFlush(mdnsServiceRecord)) {

					logger.warning("Failed to save MDns service record to database for printer " + printerName);
					throw new Exception();
				}

				// Slots for absent instances are stored as null.
				ServiceInfoGroup serviceInfoGroup = new ServiceInfoGroup(ippServiceInfoIpv4, ippsServiceInfoIpv4,
						ippServiceInfoIpv6, ippsServiceInfoIpv6, ippServiceInfoIpv6Local, ippsServiceInfoIpv6Local);
				this.publishedServices.put(printerName, serviceInfoGroup);

			}

		} catch (Exception exc) {

			// Any failure, including runtime exceptions, becomes code 5400. The original message
			// and cause are not carried over. Services registered before the failure are
			// withdrawn again, since they are not in the map.
			unregisterQuietly(this.jmDNSInet4Interface, ippServiceInfoIpv4);
			unregisterQuietly(this.jmDNSInet4Interface, ippsServiceInfoIpv4);
			unregisterQuietly(this.jmDNSInet6Interface, ippServiceInfoIpv6);
			unregisterQuietly(this.jmDNSInet6Interface, ippsServiceInfoIpv6);
			unregisterQuietly(this.jmDNSInet6LinkLocalInterface, ippServiceInfoIpv6Local);
			unregisterQuietly(this.jmDNSInet6LinkLocalInterface, ippsServiceInfoIpv6Local);
			throw new PublishException("Unable to publish printer " + printerName + " via MDNS.", 5400);

		} finally {

			// The finally block releases the lock on every path, including the rethrow.
			this.lock.unlock();
		}
		logger.info(printerName + " published successfully");
	}

	/**
	 * UnPublish.
	 * 
	 * @param printerName the printer name
	 * @throws PublishException the publish exception
	 */
	@Override
	public void unPublish(String printerName) throws PublishException {

		logger.info("Un-Publishing " + printerName);

		try {

			lock.lock();

			// The database record is removed even when the printer is not in the map, for example
			// while the service is stopped, so it is not republished on the next start.
			MdnsServiceRecord mdnsServiceRecord = mdnsServiceRepository.findByNameIgnoreCase(printerName);
			if (mdnsServiceRecord != null) {

				this.mdnsServiceRepository.delete(mdnsServiceRecord);

				logger.info("MDns service record for " + printerName + " has been successfully removed from database.");

			}

			if (!this.publishedServices.isEmpty()) {

				if (this.publishedServices.containsKey(printerName)) {

					ServiceInfoGroup serviceInfoGroup = this.publishedServices.get(printerName);
					if (serviceInfoGroup != null) {

						// Only instances that exist now are asked to unregister. The map entry is
						// removed either way.
						if (this.jmDNSInet4Interface != null) {

							this.jmDNSInet4Interface.unregisterService(serviceInfoGroup.getIppServiceInfoIpv4());
							this.jmDNSInet4Interface.unregisterService(serviceInfoGroup.getIppsServiceInfoIpv4());

						}
						if (this.jmDNSInet6Interface != null) {

							this.jmDNSInet6Interface.unregisterService(serviceInfoGroup.getIppServiceInfoIpv6());
							this.jmDNSInet6Interface.unregisterService(serviceInfoGroup.getIppsServiceInfoIpv6());
						}
						if (this.jmDNSInet6LinkLocalInterface != null) {

							this.jmDNSInet6LinkLocalInterface
									.unregisterService(serviceInfoGroup.getIppServiceInfoIpv6Local());
							this.jmDNSInet6LinkLocalInterface
									.unregisterService(serviceInfoGroup.getIppsServiceInfoIpv6Local());
						}

					}

					this.publishedServices.remove(printerName);

				}

			}

		} catch (Exception exc) {

			throw new PublishException("Unable to un-publish printer " + printerName + " from MDNS.", 5400);

		} finally {

			this.lock.unlock();
		}

		logger.info("Successfully Un-Published " + printerName);

	}

	/**
	 * Destroy bean
	 *
	 * @throws Exception the exception
	 */
	public void destroy() throws Exception {

		// Send unregister packet and shutdown the Jmdns thread,
		// but only on an appliance

		if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {

			// The platform comes from GlobalSettings here, while afterPropertiesSet reads it from
			// the Environment.
			stop();

		}

	}

	/**
	 * After properties set.
	 *
	 * @throws Exception the exception
	 */
	public void afterPropertiesSet() throws Exception {

		// Only on an appliance the mdns service is started here.
		Environment env = applicationContextProvider.getApplicationContext().getEnvironment();
		// Only on an appliance are the interfaces read and the daemon started. Elsewhere the
		// addresses stay null, so start() creates no instances.
		if (ApplicationPropertiesProvider.getCurrentPlatform(env) == PlatformType.APPLIANCE) {

			readNetworkInterfaces();

			if (this.inet4Address == null) {

				// IPv4 is required because the host name is derived from it and the status depends
				// on the IPv4 instance. Throwing here fails bean initialization.
				throw new InvalidDataException("Inet4Address cannot be null");

			}

			if (this.inet6Address == null) {

				logger.warning("IPv6 address has not been configured.");

			}

			if (this.inet6LinkLocalAddress == null) {

				logger.warning("IPv6 address has been disabled.");

			}

			// Keeps only the first label, e.g. "print01.corp.local" becomes "print01".
			this.hostName = this.inet4Address.getHostName();

			if (hostName.contains(DOT_CHAR)) {

				int dotInx = hostName.indexOf(DOT_CHAR);
				hostName = hostName.substring(0, dotInx);

			}

			// Runs after hostName is set because JmDNS.create announces with it. On failure the
			// instances already created are closed, since destroy() is not called then.
			try {

				start();

			} catch (Exception e) {

				stop();
				throw e;
			}

		} // end if

	} // end afterPropertiesSet;

	/**
	 * handle license change
	 * 
	 * @param enable the license status
	 */
	@Override
	public void handleLicenseChange(boolean enable) {
		// Failures are only logged. The caller is never told that the license state was not
		// applied.
		if (enable) {
			try {
				if (this.getServiceStatus() == ServiceStatusEnum.NOTRUNNING) {
					this.start();
					logger.info("Starting jmdns due to license change. ");
				} else {
					logger.info("Jmdns service was already started. ");
				}
			} catch (ServiceException e) {
				logger.severe("Unable to start jMdns service. New license will not be enforced.");
			}
		} else {
			try {
				if (this.getServiceStatus() == ServiceStatusEnum.RUNNING) {
					this.stop();
					logger.info("Stopping jmdns due to license enforcements. ");
				}
			} catch (ServiceException e) {
				logger.severe("Unable to stop jMdns service. New license will not be enforced.");
			}
		}
	}

	/**
	 * Read network interfaces and address the class variables if interface is found
	 *
	 */
	private void readNetworkInterfaces() throws SocketException {

		// Takes the first interface, in enumeration order, that has a non-link-local, non-loopback
		// IPv4 address. Scanning stops as soon as one is found.
		Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

		boolean net4InterfaceFound = false;
		String interfaceToPublish = GlobalSettings.getDefaultNic();

		while (networkInterfaces.hasMoreElements() && !net4InterfaceFound) {

			NetworkInterface networkInterface = networkInterfaces.nextElement();

			boolean processNic = true;

			String interfaceName = networkInterface.getName();
			// With a default NIC configured, only the interface whose name matches it ignoring
			// case is considered. With none configured, every interface is a candidate.
			if (interfaceToPublish != null && interfaceName != null
					&& !interfaceToPublish.equalsIgnoreCase(interfaceName)) {

				processNic = false;

			}

			if (processNic) {

				Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
				while (inetAddresses.hasMoreElements() && !net4InterfaceFound) {

					InetAddress inetAddress = inetAddresses.nextElement();
					if ((inetAddress instanceof Inet4Address) && !inetAddress.isLinkLocalAddress()
							&& !inetAddress.isLoopbackAddress()) {

						this.inet4Address = (Inet4Address) inetAddress;
						net4InterfaceFound = true;

					} // end if

				} // end while

				// inet 6 address
				if (net4InterfaceFound) {

					// IPv6 addresses are taken only from the interface that supplied IPv4. When
					// several match, the last one enumerated wins for each kind.
					Enumeration<InetAddress> netAddresses = networkInterface.getInetAddresses();
					while (netAddresses.hasMoreElements()) {

						InetAddress inetAddress = netAddresses.nextElement();
						if ((inetAddress instanceof Inet6Address) && !inetAddress.isLinkLocalAddress()
								&& !inetAddress.isLoopbackAddress() && net4InterfaceFound) {

							this.inet6Address = (Inet6Address) inetAddress;

						}
						if ((inetAddress instanceof Inet6Address) && inetAddress.isLinkLocalAddress()
								&& net4InterfaceFound) {

							this.inet6LinkLocalAddress = (Inet6Address) inetAddress;

						}

					} // end while
				} // end if

			} // end if

		} // end while

	} // end readNetworkInterfaces

	/**
	 * Gets the ipp service info based on name, isSecure, and attribute map.
	 * 
	 * @param serviceName  the service name
	 * @param isSecure     boolean field true or false
	 * @param attributeMap the attribute map
	 * @return the ipp service info
	 */
	private ServiceInfo getIppServiceInfo(String serviceName, boolean isSecure, Map<String, String> attributeMap) {

		ServiceInfo ippServiceInfo = null;

		if (!isSecure) {

			// Weight and priority are 0 and the service is not persistent. IPP uses port 631 and
			// IPPS uses port 443, both with the "_universal" subtype.
			ippServiceInfo = ServiceInfo.create(this.ippTypeName, serviceName, this.subTypeName, this.ippPort, 0, 0,
					false, attributeMap);

		} else {

			ippServiceInfo = ServiceInfo.create(this.ippsTypeName, serviceName, this.subTypeName, this.ippsPort, 0, 0,
					false, attributeMap);

		}

		return ippServiceInfo;
	}

	/**
	 * Unregisters the service info from the given instance when both exist, logging any failure.
	 *
	 * @param jmDNS       the JmDNS instance
	 * @param serviceInfo the service info
	 */
	private void unregisterQuietly(JmDNS jmDNS, ServiceInfo serviceInfo) {

		if (jmDNS != null && serviceInfo != null) {
			try {
				jmDNS.unregisterService(serviceInfo);
			} catch (Exception e) {
				logger.warning("Unable to unregister MDns service " + serviceInfo.getName());
			}
		}
	}

	/**
	 * A group that represents various service info
	 */
	private static class ServiceInfoGroup {

		/** ipp services info **/
		private final ServiceInfo ippServiceInfoIpv4;

		/** ipps services info **/
		private final ServiceInfo ippsServiceInfoIpv4;

		/** ipp services info **/
		private final ServiceInfo ippServiceInfoIpv6;

		/** ipps services info **/
		private final ServiceInfo ippsServiceInfoIpv6;

		/** ipp services info **/
		private final ServiceInfo ippServiceInfoIpv6Local;

		/** ipps services info **/
		private final ServiceInfo ippsServiceInfoIpv6Local;

		/**
		 * Instantiates a new service info group.
		 *
		 * @param ippServiceInfoIpv4      the ipp service info ipv 4
		 * @param ippsServiceInfoIpv4     the ipps service info ipv 4
		 * @param ippServiceInfoIpv6      the ipp service info ipv 6
		 * @param ippsServiceInfoIpv6     the ipps service info ipv 6
		 * @param ippServiceInfoIpv6Local the ipp service info ipv 6 local
		 * @param ippsServiceInfoIpv6Local the ipps service info
		 *                                        ipv 6 local
		 */
		public ServiceInfoGroup(ServiceInfo ippServiceInfoIpv4, ServiceInfo ippsServiceInfoIpv4,
				ServiceInfo ippServiceInfoIpv6, ServiceInfo ippsServiceInfoIpv6, ServiceInfo ippServiceInfoIpv6Local,
				ServiceInfo ippsServiceInfoIpv6Local) {
			super();
			// A slot is null when its instance did not exist at publish time.
			this.ippServiceInfoIpv4 = ippServiceInfoIpv4;
			this.ippsServiceInfoIpv4 = ippsServiceInfoIpv4;
			this.ippServiceInfoIpv6 = ippServiceInfoIpv6;
			this.ippsServiceInfoIpv6 = ippsServiceInfoIpv6;
			this.ippServiceInfoIpv6Local = ippServiceInfoIpv6Local;
			this.ippsServiceInfoIpv6Local = ippsServiceInfoIpv6Local;
		}

		/**
		 * Gets the ipp services info for ipv 4.
		 *
		 * @return the ipp services info for ipv 4
		 */
		public ServiceInfo getIppServiceInfoIpv4() {
			return ippServiceInfoIpv4;
		}

		/**
		 * Gets the ipps services info for ipv 4.
		 *
		 * @return the ipps services info for ipv 4
		 */
		public ServiceInfo getIppsServiceInfoIpv4() {
			return ippsServiceInfoIpv4;
		}

		/**
		 * Gets the ipp services info for ipv 6.
		 *
		 * @return the ipp services info for ipv 6
		 */
		public ServiceInfo getIppServiceInfoIpv6() {
			return ippServiceInfoIpv6;
		}

		/**
		 * Gets the ipps services info for ipv 6.
		 *
		 * @return the ipps services info for ipv 6
		 */
		public ServiceInfo getIppsServiceInfoIpv6() {
			return ippsServiceInfoIpv6;
		}

		/**
		 * Gets the ipp services info for ipv 6 local.
		 *
		 * @return the ipp services info for ipv 6 local
		 */
		public ServiceInfo getIppServiceInfoIpv6Local() {
			return ippServiceInfoIpv6Local;
		}

		/**
		 * Gets the ipps services info for ipv 6 local.
		 *
		 * @return the ipps services info for ipv 6 local
		 */
		public ServiceInfo getIppsServiceInfoIpv6Local() {
			return ippsServiceInfoIpv6Local;
		}

	}

}
