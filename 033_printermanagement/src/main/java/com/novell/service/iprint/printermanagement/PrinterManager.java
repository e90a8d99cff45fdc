/*
 * Spring service that keeps the local printer store, always scoped to psmConfig.getObjectDn(), in
 * step with the management utility, the mDNS publishing service, the per-printer job queues and
 * the email contexts. Most public methods first check psmConfig.isNotRunning() and then return
 * null, false, an empty result or nothing, so a null list means "not available" rather than "no
 * printers". Write paths usually run find or exists, change the entity, then call update or save.
 * Methods that call the utility store a Credential before the call, remove it in finally, and
 * retry after installing an accepted certificate. A shared ReentrantLock serialises
 * renamePrinterInDB, syncUpMdnsPrinter, syncPsmPrinters and syncNonReachablePrinters.
 */
package com.novell.service.iprint.printermanagement;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.objectStore.IPrintmanTrustManager;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.IdsRepositoryName;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.LogLevelListener;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.ipp.IPPDynaObject;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.components.model.ipp.PrinterStatus;
import com.novell.service.iprint.core.drivers.utils.DriverUtils;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.emailjobmanagement.notifications.EmailNotificationService;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.attribute.enums.PrinterState;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterUriException;
import com.novell.service.iprint.jobmanagement.event.PrinterStateChangeEvent;
import com.novell.service.iprint.jobmanagement.queue.JobQueue;
import com.novell.service.iprint.persistence.repository.PrinterRepository;
import com.novell.service.iprint.printermanagement.exceptions.UnsupportedMdnsPrinterException;
import com.novell.service.iprint.printermanagement.task.AddPsmPrinterCallable;
import com.novell.service.iprint.printermanagement.task.AirPrintSupportedPrinterCallable;
import com.novell.service.iprint.printermanagement.task.DeletePsmPrinterCallable;
import com.novell.service.iprint.printermanagement.task.UpdatePrinterModelInfo;
import com.novell.service.iprint.printermanagement.task.UpdatePsmPrinterCallable;
import com.novell.service.iprint.printermanagement.utils.PrinterManagerHelper;
import com.novell.service.iprint.printermanagement.utils.ldap.PrinterLdapUtils;
import com.novell.service.iprint.rendering.async.AsyncTask;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.PublishingService;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;
import com.novell.service.iprint.services.utils.EDirCredentials;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.standard.PrinterStateReason;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

/**
 * Class for managing printers. It consists of CRUD operations on printers and
 * also provides various helper methods to access printer information, perform
 * operations on the printer etc.
 */
@Service("printerManager")
@EnableScheduling
public class PrinterManager implements PrinterManagementService, ApplicationEventPublisherAware {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(PrinterManager.class.getName());

	/**
	 * Used as the gateway HOSTADDRESS for walkup printers that have no primary printer, and as the
	 * primary printer name when an empty one is assigned.
	 */
	private static final String LOCALHOST = "127.0.0.1";
	/**
	 * Key read from the caller's userCreds map in createWalkup and createNonWalkupPrinter to build
	 * the Credential for the utility.
	 */
	private static final String USERNAME = "userName";
	/**
	 * Companion key to USERNAME in the same userCreds map; a missing entry makes get return null,
	 * which is passed straight into the Credential.
	 */
	private static final String PASSWORD = "passWord";
	/**
	 * Injected through the constructor rather than by field injection; nearly every query passes
	 * psmConfig.getObjectDn() so results are limited to this manager's printers.
	 */
	private PrinterRepository printerRepository;

	@Autowired
	private PublishingService publishingService;

	@Autowired
	private PrinterManagerHelper printerOpHelper;

	@Autowired
	private EDirCredentials edirCredential;

	@Autowired
	private JobQueue jobQueue;

	@Autowired
	private EmailActionReceiverManager emailActionReceiverManager;

	@Autowired
	private EmailNotificationService emailNotificationService;

	@Autowired
	private LogLevelListener logLevelListener;
	
	@Autowired
	private ThreadPoolTaskScheduler taskScheduler;
	
	@Autowired
	private ApplicationContextProvider applicationContextProvider;
	
	@Autowired
	private StoreConfiguration psmConfig;
	
	@Autowired
	private PrinterLdapUtils printerLdapUtils;
	// Lock object for controlling
	// access to critical section.
	private Lock lock = new ReentrantLock();

	/**
	 * Set by Spring through setApplicationEventPublisher; syncUpMdnsPrinter uses it to announce a
	 * printer returning to IDLE, so it must be set before that method runs.
	 */
	private ApplicationEventPublisher applicationEventPublisher;

	public PrinterManager(PrinterRepository printerRepository) {
		this.printerRepository = printerRepository;
	}

	/*
	 * Printer management functionality.
	 */
	// ---------------------------------------------------------------------------------------------------------
	// Object specific

	public List<Printer> findAll() {
		// A stopped manager yields null, not an empty list, so callers must check for null before
		// iterating.
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all printers.");
		List<Printer> printers = printerRepository.findAll(psmConfig.getObjectDn());
		// The repository result is returned unchanged; a null from the repository stays null.
		return (printers != null) ? printers : null;
	}
	
	/**
	 * Returns only printer names for this object DN, or null while the manager is stopped.
	 */
	public List<String> listAllIds() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all printer's id.");
		return printerRepository.findDistinctName(psmConfig.getObjectDn());
	}

	@Override
	public List<Printer> findAllMobileEnabledPrinters() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all Mobile enabled printers.");
		return printerRepository.findByMobileEnabled(true, psmConfig.getObjectDn());
	}

	public List<Printer> findAllEmailEnabledPrinters() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all Email enabled printers.");
		return printerRepository.findByEmailEnabled(true, psmConfig.getObjectDn());
	}

	/**
	 * Used by syncUpMdnsPrinter and clearMobileAndAirPrintFlags as the source set of published
	 * printers.
	 */
	public List<Printer> findAllMdnsPublishedPrinters() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all Mdns published printers.");
		return printerRepository.findByMDnsPublished(true, psmConfig.getObjectDn());
	}

	/**
	 * Same filter as findAllMdnsPublishedPrinters but returns names only, which avoids loading
	 * full entities.
	 */
	public List<String> listAllMdnsPublishedPrinterNames() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		return printerRepository.listAllMdnsPublishedPrinterNames(true, psmConfig.getObjectDn());
	}

	public List<Printer> findAllWalkupPrinters() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all walkup enabled printers.");
		return printerRepository.findByWalkupEnabled(true, psmConfig.getObjectDn());
	}
	
	/**
	 * Returns the printers whose PTU transfer flag is set; null while stopped.
	 */
	public List<Printer> findAllPTUTransferredPrinters() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all PTU transferred printers.");
		List<Printer> printers = printerRepository.findByPTUTransferFlagEnabled(true,
				psmConfig.getObjectDn());
		return printers;
	}

	/**
	 * Unlike its neighbours this query has no running check and no object DN, so it runs even
	 * while the manager is stopped and is not limited to this manager's printers.
	 */
	public List<Printer> findWalkupPrinters(Integer id) {
		logger.info("Finding all walkup enabled printers.");
		return printerRepository.findWalkupPrinters(id);
	}

	/**
	 * "Normal" here means the walkup flag is false; the same repository query as
	 * findAllWalkupPrinters with the opposite flag.
	 */
	public List<Printer> findAllNormalPrinters() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding all non walkup enabled printers.");
		return printerRepository.findByWalkupEnabled(false, psmConfig.getObjectDn());
	}

	public String getPrinterNameById(Integer id) {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Fetching printer name by its id: " + id);
		return printerRepository.findNameByPrinterId(id, psmConfig.getObjectDn());
	}

	/**
	 * Returns null while stopped instead of throwing, so createPrinterJobQueue and
	 * deletePrinterJobQueue receive a null id in that state.
	 */
	public Integer findPrinterIdByName(String name) throws EntityNotFoundException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Fetching printer id by its name: " + name);
		return printerRepository.findPrinterIdByName(name, psmConfig.getObjectDn());
	}

	/**
	 * Loads by numeric id within this object DN; null while stopped.
	 */
	public Printer getPrinterById(Integer id) {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Fetching printer object by its id: " + id);
		return printerRepository.getOne(id, psmConfig.getObjectDn());
	}

	/**
	 * Finds the printer in the database. Throws {@link EntityNotFoundException}
	 * if printer not present in the database.
	 */
	@Override
	public Printer find(String name) throws EntityNotFoundException {
		// While stopped this returns null instead of throwing, so callers that reach a stopped
		// manager get null rather than EntityNotFoundException. Name matching is case-insensitive,
		// so "Lab1" finds a printer stored as "LAB1".
		if(psmConfig.isNotRunning()) {
			return null;
		}
		logger.info("Finding printer: " + name);
		Printer printer = printerRepository.findByNameIgnoreCase(name, psmConfig.getObjectDn());
		if (printer == null) {
			throw new EntityNotFoundException("Printer Entity not found. " + name);
		}
		logger.info("Retrieved printer from database.");
		return printer;
	}

	/**
	 * Saves the printer in the database. Prior checks whether the printer is
	 * present before saving in the database.
	 * 
	 * @param entity
	 * @throws OperationException
	 */
	@Override
	public synchronized Printer save(Printer entity) throws OperationException {
		//Check if printer already exists.
		if (exists(entity.getName())) {
			throw new PrinterOperationException(
					"Unable to save the Printer entity." + entity.getName() + " Printer already in database.");
		}
		// The exists check above and this insert run inside a method synchronized on this
		// instance, as does saveNonWalkupPrinter, so two saves of the same name through this bean
		// cannot both pass the check. While stopped, exists returns false and the duplicate check
		// is skipped.
		logger.info("Saving Printer :" + entity.getName());
		Printer createdPrinter = printerRepository.saveAndGet(entity);
		// saveAndGet signals failure by returning null rather than throwing, which is turned into
		// a PrinterOperationException here.
		if (createdPrinter == null) {
			throw new PrinterOperationException("Unable to save the Printer entity." + entity.getName());
		}
		return createdPrinter;
	}

	/**
	 * Updated the printer.
	 * 
	 * @param entity
	 * @throws EntityNotFoundException
	 * @throws OperationException
	 */
	@Override
	public void update(Printer entity) throws EntityNotFoundException, OperationException {
		// Existence is checked by printer id, not by name, so a renamed entity still updates its
		// original row; there is no running check, so this reaches the repository even while
		// stopped.
		logger.info("Updating printer:" + entity.getName());
		if (!printerRepository.exists(entity.getPrinterId(), psmConfig.getObjectDn())) {
			throw new EntityNotFoundException("Printer Entity not found. " + entity.getName());
		}
		// saveAndFlush reports failure through its boolean result, which is converted to an
		// exception so callers never see a silent failed update.
		if (!printerRepository.saveAndFlush(entity)) {
			throw new PrinterOperationException("Unable to update the Printer entity." + entity.getName());
		}
		logger.info("Printer updated successfully.");
	}

	/**
	 * Deletes the printer.
	 */
	@Override
	public void delete(String name) throws EntityNotFoundException {
		// No running check here; the lookup is case-insensitive, and a missing printer throws
		// before anything is deleted.
		logger.info("Deleting printer: " + name);
		Printer printer = printerRepository.findByNameIgnoreCase(name, psmConfig.getObjectDn());
		if (printer == null) {
			throw new EntityNotFoundException("Printer Entity not found. " + name);
		}
		// The id is captured before the row is removed because it is still needed below to clean
		// up the walkup printers' compatibility lists.
		Integer id = printer.getPrinterId();
		printerRepository.delete(printer);

		// Only walkup printers have an IPP printer entry removed through the helper; other
		// printers skip this step.
		if (printer.isWalkupEnabled()) {
			printerOpHelper.deleteIppPrinter(printer.getName());
		}
		// Remove the deleted printer from the compatible printers of the
		// walkup printers.
		List<Printer> walkupPrinterList = findAllWalkupPrinters();
		// findAllWalkupPrinters returns null while stopped, which is why both null and empty are
		// guarded. Each walkup printer that listed the deleted id is saved again without it; for
		// example a walkup printer with compatible ids {3, 7} becomes {7} after printer 3 is
		// deleted.
		if (walkupPrinterList != null && !walkupPrinterList.isEmpty()) {
			Iterator<Printer> walkupPrinters = walkupPrinterList.iterator();
			while (walkupPrinters.hasNext()) {
				Printer walkupPrinter = walkupPrinters.next();
				if (walkupPrinter.containsCompatiblePrinter(id)) {
					walkupPrinter.removeCompatiblePrinter(id);
					printerRepository.saveAndFlush(walkupPrinter);
				}
			}
		}
		logger.info("Printer deleted successfully.");
	}

	/**
	 * Checks if a printer with the given name exists in the database.
	 * 
	 * @param name
	 *            of the printer
	 * @return true if it exists, false otherwise.
	 */
	@Override
	public boolean exists(String name) {
		if(psmConfig.isNotRunning()) {
			return false;
		}
		logger.info("Check for printer existence: " + name);
		return printerRepository.checkIfExistsByName(name, psmConfig.getObjectDn());
	}

	// ---------------------------------------------------------------------------------------------------------
	// Rendering related ops.

	/**
	 * Publishes the printer.
	 * 
	 * @param printerName
	 * @throws PublishException
	 */
	@Override
	public void publish(String printerName) throws PublishException {
		// Publishing is a no-op while stopped. Only printers whose air print flag is
		// AirPrintSupport.SUPPORTED proceed; any other value logs a warning and raises
		// PublishException with code 5402.
		if(psmConfig.isNotRunning()) {
			return;
		}
		try {
			Printer printer = find(printerName);
			if(printer.getAirprintSupported() != AirPrintSupport.SUPPORTED) {
				logger.warning(printerName + " cannot be published.");
				throw new PublishException(printerName + " cannot be published.", 5402);
			}
				logger.info("Publishing Printer " + printer.getName());
				//Populate printer attributes and set the same in db.
				printerOpHelper.performGetPrintersAttributes(printer);
				MdnsServiceRecord mdnsPrinterAttributes = printerOpHelper.getPrinterMdnsAttributes(printer);
				printer.setmDnsPublished(true);
				// The first printer published when no default exists becomes the default; later
				// publishes leave the existing default alone.
				if (!printerRepository.isDefaultPrinterConfigured(psmConfig.getObjectDn())) {
					printer.setDefaultPrinter(true);
				}
				// The database row is updated before the record is handed to the publishing
				// service.
				update(printer);
				publishingService.publish(printerName, mdnsPrinterAttributes);
		} catch (EntityNotFoundException | OperationException | IPPException e) {
			logger.warning("Exception occured while Publishing printer.");
			logger.warning(e.getMessage());
			throw new PublishException(e.getMessage(), 5400);
		} catch (UnsupportedMdnsPrinterException e) {
			logger.warning(e.getMessage());
			throw new PublishException(e.getMessage(), 5402);
		} catch(HostNotReachableException e) {
			logger.warning(e.getMessage());
			throw new PublishException(e.getMessage(), 5402);
		}
	}
	
	@Override
	public void createPrinterJobQueue(String printerName) throws EntityNotFoundException {
		// Resolves the name to an id and delegates to the id overload; a missing printer surfaces
		// as EntityNotFoundException from the repository.
		createPrinterJobQueue(findPrinterIdByName(printerName));
	}
	
	public void createPrinterJobQueue(Integer printerId) {
		// createQueueIfAbsent leaves an existing queue for the same id in place, so repeated calls
		// are harmless.
		jobQueue.createQueueIfAbsent(printerId);
	}
	
	@Override
	public void deletePrinterJobQueue(String printerName) throws EntityNotFoundException {
		// Resolves the id by name before deleting the queue; deletePrinterJobQueue(Integer) skips
		// the lookup.
		jobQueue.deleteQueue(findPrinterIdByName(printerName));
	}
	
	@Override
	public void deletePrinterJobQueue(Integer printerId) {
		jobQueue.deleteQueue(printerId);
	}

	/**
	 * Un-publishes the printer.
	 * 
	 * @param printerName
	 * @throws PublishException
	 */
	@Override
	public void unPublish(String printerName) throws PublishException {
		// Unpublishing is a no-op while stopped; a missing printer or failed update becomes
		// PublishException with code 5400.
		if(psmConfig.isNotRunning()) {
			return;
		}
		try {
			Printer printer = find(printerName);
			logger.info("Un-Publishing Printer " + printer.getName());
			// The mDNS record is withdrawn first, then the stored state is cleared: published
			// flag, default flag and the stored IPP attributes.
			publishingService.unPublish(printerName);
			printer.setmDnsPublished(false);
			boolean isDefault = printer.isDefaultPrinter();
			printer.setDefaultPrinter(false);
			// Removes the stored IPP attribute instance by the printer's rid and detaches it from
			// the entity, so a later publish must fetch attributes again.
			printerRepository.cleanIppPrinterInstance(printer.getRid());
			printer.setIppPrinter(null);
			update(printer);
			// When the unpublished printer was the default, the first printer the repository still
			// reports as published is promoted. This query runs after update above has cleared the
			// flag, so the printer being unpublished cannot be picked again; if none remain, no
			// default is left.
			if(isDefault) {
				List<Printer> printers = printerRepository
							.findByMDnsPublished(true, psmConfig.getObjectDn());
				if(!printers.isEmpty()) {
					Printer defPrinter = printers.get(0);
					defPrinter.setDefaultPrinter(true);
					update(defPrinter);
				}
			}
			// Icon files are removed last, after the database state is settled.
			printerOpHelper.removePrinterIcons(printer.getName());
		} catch (EntityNotFoundException | OperationException e) {
			logger.warning("Exception occured while Un-Publishing printer.");
			logger.warning(e.getMessage());
			throw new PublishException(e.getMessage(), 5400);
		}
	}

	/**
	 * Mobile and email share one CUPS printer per device. When email is already enabled that CUPS
	 * printer exists, so only the mobile flag is set; otherwise a driver is looked up, installed
	 * and the renderer is notified.
	 */
	@Override
	public void enableMobile(String printerName) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		logger.info("Performing Mobile enabling for printer: " + printerName);
		try {
			Printer printer = find(printerName);
			// First check if there is email enabled associated with the
			// printer.
			if (!printer.isEmailEnabled()) {
				String driverName = printerOpHelper.getLinuxDriverForPrinter(printerName);
				// If there is no driver specified then no cups printer is
				// installed.
				if (driverName != null && driverName.trim().length() > 0) {
					// Create and install cups printer.
					try {
						String name = printerOpHelper.installCupsPrinter(printer.getPrinterId(), driverName);
						printer.setDriverId(name);
					} catch (iPrintException | IOException | ParseException exc) {
						logger.warning("Exception occured while installing CUPS printer driver.");
						logger.warning(exc.getMessage());
					}
				}
				printerOpHelper.performAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_ENABLED,
						printer.getName(), printer);
			}
			printer.setMobileEnabled(true);
			update(printer);
		} catch (EntityNotFoundException | OperationException e) {
			throw new PrinterOperationException(e.getMessage());
		}
		logger.info("Mobile enabled " + printerName);
	}

	/**
	 * The CUPS printer is removed only when email is not also enabled, because email printing
	 * still uses it. Lookup and update failures become a PrinterOperationException without a
	 * message.
	 */
	@Override
	public void disableMobile(String printerName) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		logger.info("Performing Mobile disabling for printer: " + printerName);
		try {
			Printer printer = find(printerName);
			// First check if there is email enabled associated with the
			// printer.
			if (!printer.isEmailEnabled()) {
				// Find cups printer associated and remove it.
				String driverName = printer.getDriverId();
				// Uses the driver id recorded at enable time; a blank value means nothing was
				// installed, so nothing is uninstalled.
				if (driverName != null && driverName.trim().length() > 0) {
					printerOpHelper.unInstallCupsPrinter(printer.getPrinterId(), driverName);
				}
				printerOpHelper.performAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_DISABLED,
						printer.getName(), printer);
			}
			// Set the state in Database.
			printer.setMobileEnabled(false);
			update(printer);
		} catch (EntityNotFoundException | OperationException e) {
			throw new PrinterOperationException();
		}
		logger.info("Mobile disabled " + printerName);
	}

	/**
	 * Mirror of enableMobile with the roles swapped: the CUPS printer is installed only when
	 * mobile is not already enabled, since mobile would already have created it.
	 */
	@Override
	public void enableEmail(String printerName) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		logger.info("Performing Email enabling for printer: " + printerName);
		try {
			Printer printer = find(printerName);
			// First check if there is mobile enabling associated
			// with the printer.
			if (!printer.isMobileEnabled()) {
				String driverName = printerOpHelper.getLinuxDriverForPrinter(printerName);
				// If there is no driver specified then no cups printer is
				// installed
				if (driverName != null && driverName.trim().length() > 0) {
					try {
						// Create and install cups printer.
						String name = printerOpHelper.installCupsPrinter(printer.getPrinterId(),
								driverName);
						printer.setDriverId(name);
					} catch (iPrintException | IOException | ParseException exc) {
						logger.warning("Exception occured while installing CUPS printer driver.");
						logger.warning(exc.getMessage());
					}
				}
				printerOpHelper.performAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_ENABLED,
						printer.getName(), printer);
			}
			printer.setEmailEnabled(true);
			// The email settings carry their own enabled flag, kept in step with the printer flag
			// whenever settings exist.
			if (printer.getEmailSettings() != null) {
				printer.getEmailSettings().setEnabled(true);
			}
			update(printer);
		} catch (EntityNotFoundException | OperationException e) {
			throw new PrinterOperationException(e.getMessage());
		}

		logger.info("Email enabled " + printerName);
	}

	/**
	 * Mirror of disableMobile: the CUPS printer is kept while mobile still needs it. Both the
	 * printer flag and the email settings flag are cleared before saving.
	 */
	@Override
	public void disableEmail(String printerName) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		logger.info("Performing Email disabling for printer: " + printerName);
		try {
			Printer printer = find(printerName);
			// First check if there is mobile enabling associated with the
			// printer.
			if (!printer.isMobileEnabled()) {
				// Find cups printer associated and remove it.
				String driverName = printer.getDriverId();
				if (driverName != null && driverName.trim().length() > 0) {
					printerOpHelper.unInstallCupsPrinter(printer.getPrinterId(), driverName);
				}
				printerOpHelper.performAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_DISABLED,
						printer.getName(), printer);
			}
			printer.setEmailEnabled(false);
			if (printer.getEmailSettings() != null) {
				printer.getEmailSettings().setEnabled(false);
			}
			// Set the state in Database.
			update(printer);
		} catch (EntityNotFoundException | OperationException e) {
			throw new PrinterOperationException();
		}
		logger.info("Email disabled " + printerName);
	}

	/**
	 * Delegates the rename to printerOpHelper.renamePsmPrinter; the database is not touched here.
	 * Null names and a case-only change such as "lab1" to "LAB1" are ignored because of
	 * equalsIgnoreCase.
	 */
	@Override
	public void renamePrinter(String from, String to) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
			// Only when the printer name is renamed.
			if (from != null && to != null && !from.equalsIgnoreCase(to)) {
				logger.info("Performing rename for printer: " + from);
				printerOpHelper.renamePsmPrinter(from, to);
				
			}
	}
	
	/**
	 * Writes only the air print support information for the given printer within this object DN.
	 */
	@Override
	public void updatePrinterAirPrintSupportedInfo(Printer printer) {
		printerRepository.updatePrinterAirPrintSupportedInfo(printer, psmConfig.getObjectDn());
	}
	
	/**
	 * Update the printer name at iPrint Manager.
	 */
	public Boolean renamePrinterInDB(String from, String to) throws PrinterOperationException {
		// Returns FALSE while stopped or when the old name is not found, TRUE otherwise, including
		// when the call was a no-op because the names are equal ignoring case.
		if(psmConfig.isNotRunning()) {
			return Boolean.FALSE;
		}
		// Only when the printer name is renamed.
		if (from != null && to != null && !from.equalsIgnoreCase(to)) {
			logger.info("Performing rename for printer: " + from);
			// Update datastore for mobile server.
			try {
				// Holds the shared lock so a rename cannot interleave with syncPsmPrinters or
				// syncUpMdnsPrinter working on the same rows; the finally block releases it.
				lock.lock();
				logger.info("Renaming printer at PSM.");
				Printer printer = printerRepository.findByNameIgnoreCase(from, psmConfig.getObjectDn());
				if (printer == null) {
					logger.warning("Not finding printer to rename " + from);
					return Boolean.FALSE;
				}
				EmailSettings emailSettings = printer.getEmailSettings();

				boolean mdnsEnabled = printer.ismDnsPublished();

				// The new name and URI are taken from the management side's view of the printer
				// under its new name, not built locally.
				Printer renamePrinter = printerOpHelper.getPrinter(to);

				printer.setName(renamePrinter.getName());
				printer.setUri(renamePrinter.getUri());
				// A published printer has to be withdrawn under its old name and advertised again
				// under the new one, with fresh IPP attributes from the device.
				if (mdnsEnabled) {
					publishingService.unPublish(from);
					
					// Use Get-Printer-Attributed to set the attributes of the
					// PSM Printer.
					
					IPPPrinter ippPrinter = printerOpHelper.performGetPrintersAttributes(printer,
																					printer.getHostUri(),
																					printer.getIppVersion());
					ippPrinter.setIppVersion(printer.getIppVersion());

					// The media-col-database is requested only from IPP 2.0 printers, and is
					// copied only when the device returned it.
					if(printer.getIppVersion() == IPPVersion.VERSION_2_0) {
						// Fetch the MediaColDatabase information.
						IPPPrinter mediaColDbAttributes = printerOpHelper
								.getMediaColDatabaseFromPrinter(printer, printer.getIppVersion());
						
						if(mediaColDbAttributes != null && mediaColDbAttributes.getMediaColDatabase() != null) {
							//Set the mediaColDatabase into the ippPrinter attributes.
							ippPrinter.setMediaColDatabase(mediaColDbAttributes.getMediaColDatabase());
						}
					}
					// overridePrinterAttributes merges locally configured values over what the
					// device reported before the result is stored on the entity.
					printer.setIppPrinter(printerOpHelper.overridePrinterAttributes(printer, ippPrinter));
					
					MdnsServiceRecord mdnsPrinterAttributes = printerOpHelper.getPrinterMdnsAttributes(printer);
					publishingService.publish(printer.getName(), mdnsPrinterAttributes);
				}
				
				// A failed save throws here, so the email refresh, renderer notice and
				// user-default rename below are skipped and the caller gets a
				// PrinterOperationException.
				if (!printerRepository.saveAndFlush(printer)) {
					throw new PrinterOperationException();
				}
				// Refresh the email contexts.
				if (emailSettings != null) {
						emailActionReceiverManager.refreshContext(false);
				emailNotificationService.refreshContext();
				}
				// The renderer is notified with the entity fetched under the new name, not the
				// updated database entity.
				printerOpHelper.performAsyncTask(
												AsyncTask.NOTIFY_RENDERER_ON_PRINTER_RENAME,
												renamePrinter.getName(), renamePrinter
						);
				// Change the name of the printer for the default user
				// preferences.
				DataStoreFactory.getDataStore().renameUserDefaultPrinter(from, to);
			} catch (iPrintException | ParseException  | ActionReceiverInitException| PublishException 
						| PrinterOperationException | IPPException | IPPInvalidAttributeException 
						| InvalidPrinterUriException | IPPUnsupportedVersionException | HostNotReachableException | IPPGatewayException exc) {
				// Every checked failure in the rename is rethrown as PrinterOperationException
				// carrying the original message; the lock is still released by finally.
				throw new PrinterOperationException(exc.getMessage());
			} finally {
				lock.unlock();
			}
			logger.info("Rename operation successful.");
		}
		return Boolean.TRUE;
	}


	/**
	 * Synchronises one printer from the management side into the database. Nothing is written when
	 * the two entities are equal; otherwise fields are copied, saved, email is re-checked for
	 * secure printers and a republish is done when needed.
	 */
	public void updatePrinter(String printerName) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		logger.info("Performing update for printer: " + printerName);
		try {
			// Get the printer object from mgmt tool.
			Printer psmPrinter = printerOpHelper.getPrinter(printerName);
			Printer datastorePrinter = find(printerName);

			if (!datastorePrinter.equals(psmPrinter)) {
				// The published flag is read before printerOpHelper.updatePrinter copies fields,
				// so the decision reflects the state stored before this update.
				boolean mdnsEnabled = datastorePrinter.ismDnsPublished();
				printerOpHelper.updatePrinter(psmPrinter, datastorePrinter);
				update(datastorePrinter);
				updateEmailIfSecure(datastorePrinter, printerName);

				// needsRepublish decides whether the changes affect the mDNS record; if so,
				// unPublish then publish runs, which refetches attributes and restores the record.
				if (mdnsEnabled && psmPrinter.needsRepublish(datastorePrinter)) {
					unPublish(printerName);
					publish(printerName);
				}
			}

		} catch (iPrintException | ParseException | EntityNotFoundException | OperationException | PublishException exc) {
			logger.warning("Exception occured while Updating Printer: " + printerName);
			logger.warning(exc.getMessage());
			throw new PrinterOperationException();
		} 
	}

	/**
	 * A printer that is both secure and email-enabled has email turned off; other printers are
	 * left alone.
	 */
	@Override
	public void updateEmailIfSecure(Printer datastorePrinter, String printerName)
			throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		/*
		 * For secure printers, email has to be disabled and has to
		 * be enabled if required by the application.
		 */
		if (datastorePrinter.isSecure() && datastorePrinter.isEmailEnabled()) {
			datastorePrinter.setEmailEnabled(false);
			// disableEmail reloads the printer by name and saves it, so the flag set on
			// datastorePrinter just above only affects this in-memory object.
			disableEmail(printerName);
			if (datastorePrinter.getEmailSettings() != null) {
				// Email contexts are refreshed only when settings exist; a refresh failure becomes
				// a PrinterOperationException.
				try {
					emailActionReceiverManager.refreshContext(false);
					emailNotificationService.refreshContext();
				} catch (ActionReceiverInitException e) {
					logger.warning("Could not refresh email context for " + printerName);
					throw new PrinterOperationException(e.getMessage());
				}
			}
		}
	}

	/**
	 * Runs even while stopped. Lookup and update failures are only logged, so callers never see an
	 * exception.
	 */
	public void checkDriverAssociation(String printerName) {
		logger.info("Checking driver association for printer: " + printerName);
		try {
			Printer printer = find(printerName);
			// The helper reports whether it changed the driver association on the entity; the row
			// is saved only in that case.
			boolean updateRequired = printerOpHelper.checkDriverAssociation(printer);
			if (updateRequired) {
				update(printer);
			}
		} catch (EntityNotFoundException exc) {
			logger.warning("Printer not found: " + printerName);
		} catch (OperationException exc) {
			logger.warning("Exception thrown while performing driver update for the Printer: " + printerName);
		}
	}

	/**
	 * Returns the IPP attributes stored for the printer, or null if none were ever stored; no
	 * request is sent to the device.
	 */
	public IPPPrinter getPrinterAttributes(String printerName) throws EntityNotFoundException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		return printerRepository.getPrinterAttributes(printerName, psmConfig.getObjectDn());
	}
	
	/**
	 * Like getPrinterAttributes, but when nothing is stored it sends a Get-Printer-Attributes
	 * request to the device. The fetched result is returned without being stored here, and is null
	 * if the device is unreachable or the request fails.
	 */
	public IPPPrinter getPrinterAttributesFetchIfRequired(String printerName) throws EntityNotFoundException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		// Fetches the printer attributes with a GPA if they are not stored yet.
		if(!exists(printerName)){
			throw new EntityNotFoundException(printerName+" not found");
		}
		Printer printer=find(printerName);
		IPPPrinter ippPrinter = getPrinterAttributes(printerName);
		if(ippPrinter == null){
			logger.info("IPP Printer for printer " + printerName + " not found; Trying GPA");
			try{
				ippPrinter=printerOpHelper.performGetPrintersAttributesForAnyPrinter(printer);
			}catch(HostNotReachableException|IPPException exc){
				logger.severe("Failed to get IPP Printer ;"+exc.getMessage());
			}
		}

		return ippPrinter;
	}

	/**
	 * Charset check on the stored attributes. When the configured charset equals the requested one
	 * ignoring case and the natural language is configured, no further check is made. Otherwise
	 * the requested charset must be in charset-supported: configured "utf-8" with request
	 * "us-ascii" passes only if "us-ascii" is listed, else IPPUnsupportedCharsetException. A
	 * printer with no stored attributes returns null.
	 */
	public IPPPrinter getPrinterAttributes(String printerName, String requestCharset, String requestNaturalLang)
			throws IPPUnsupportedCharsetException, HostNotReachableException, InvalidPrinterOrJobException, IPPOperationException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		IPPPrinter ippPrinter;
		try {
			ippPrinter = getPrinterAttributes(printerName);
		} catch (EntityNotFoundException e1) {
			// A missing printer is reported to IPP callers as InvalidPrinterOrJobException rather
			// than EntityNotFoundException.
			throw new InvalidPrinterOrJobException("Printer does not exsit " + printerName);
		}
		if (ippPrinter != null) {
			// Checks if the configured charset and natural language match the
			// requested ones; otherwise the requested charset must be supported.
			String printerCharSet = ippPrinter.getCharsetConfigured();
			boolean isCharsetMatch = printerCharSet != null && printerCharSet.equalsIgnoreCase(requestCharset);
			if ((printerCharSet == null || !isCharsetMatch
					|| !ippPrinter.isNaturalLanguageConfigured(requestNaturalLang))) {
				boolean isCharsetSupported = ippPrinter.getCharsetSupported().contains(requestCharset);
				if (!isCharsetSupported ) {
					throw new IPPUnsupportedCharsetException("Printer " + printerName
															+ " does not support charset " + requestCharset);
				} 
			}
		}

		return ippPrinter;
	}

	/**
	 * Applies the same charset check, then reduces the result to the requested attribute names;
	 * null when nothing is stored.
	 */
	public IPPDynaObject getPrinterAttributes(String printerName, String requestCharset, String requestNaturalLang,
			List<String> requestedAttributes) throws IPPUnsupportedCharsetException, 
				HostNotReachableException, IPPUnsupportedVersionException, 
				InvalidPrinterOrJobException, IPPOperationException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		IPPPrinter ippPrinter = getPrinterAttributes(printerName, requestCharset, requestNaturalLang);
		return ippPrinter != null ? ippPrinter.getDynaBean(requestedAttributes) : null;
	}

	/**
	 * Returns true for every printer name; the argument is not used.
	 */
	public boolean isPrinterAgentEnabled(String printerName) {
		return true;
	}

	/**
	 * Delegates to the helper, which reports success as a boolean.
	 */
	public boolean setDefaultDriver(String driverURI) {
		return printerOpHelper.setDefaultDriver(driverURI);
	}

	public boolean updateCupsDriver(String driverName) {
		return printerOpHelper.updateCupsDriver(driverName);
	}

	/**
	 * Adjusts the stored attributes for the requesting client: overrideValuesForClient uses the
	 * stored host URI, the client's host name and whether this printer is the default. An invalid
	 * attribute during that step is rethrown as IPPOperationException.
	 */
	public IPPPrinter getPrinterAttributes(String printerName, String requestCharset, 
			String requestNaturalLang, String hostName) 
					throws IPPUnsupportedCharsetException, HostNotReachableException, 
						InvalidPrinterOrJobException, IPPOperationException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		try {
			IPPPrinter ippPrinter = getPrinterAttributes(printerName, requestCharset, requestNaturalLang);
			Boolean isDefault = false;
			Printer printer = printerRepository.findByNameIgnoreCase(printerName, psmConfig.getObjectDn());
			isDefault = printer.isDefaultPrinter();
			return printerOpHelper.overrideValuesForClient(ippPrinter, printerName,
															printer.getHostUri(), hostName, isDefault);
		} catch (IPPInvalidAttributeException e) {
			logger.warning("Not able to update url with host " + e.getLocalizedMessage());
			throw new IPPOperationException(e.getLocalizedMessage());
		}
	}

	/**
	 * Client-specific overrides are applied only when updateNeededForAttributes says the requested
	 * names need them, which saves the extra database lookup for plain attribute requests.
	 */
	public IPPDynaObject getPrinterAttributes(String printerName, String requestCharset, 
				String requestNaturalLang, List<String> requestedAttributes, String hostName) 
						throws IPPUnsupportedCharsetException, HostNotReachableException, 
							InvalidPrinterOrJobException, IPPInvalidAttributeException, 
							IPPUnsupportedVersionException, IPPOperationException {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		IPPPrinter ippPrinter = getPrinterAttributes(printerName, requestCharset, requestNaturalLang);
		if (printerOpHelper.updateNeededForAttributes(requestedAttributes)) {
			Boolean isDefault = false;
			Printer printer = printerRepository.findByNameIgnoreCase(printerName, psmConfig.getObjectDn());
			isDefault = printer.isDefaultPrinter();
			ippPrinter = printerOpHelper.overrideValuesForClient(ippPrinter, printerName,
					printer.getHostUri(), hostName, isDefault);
		}
		return ippPrinter.getDynaBean(requestedAttributes);
	}
	
	/**
	 * Sends driver assignments to the utility. Each attempt stores the edirCredential and finally
	 * removes it. Keys are renamed before sending: every "driver_" in a key becomes "driver-", so
	 * "driver_win" is sent as "driver-win". The database row is saved only when at least one
	 * driver was given.
	 */
	@Override
	public void assignDriver(String printerName, Map<String, String> drivers) throws PrinterOperationException {
		// Attempt counter: starts at 1 and rises on each certificate retry. The check inside the
		// catch throws once it exceeds 3, so at most four attempts are made.
		int retryCount = 1;

		boolean retry = false;

		Printer printer = null;
		
		do {
			if (retry) {
				retryCount++;
				retry = false;
			}
			
			try {
				// The same hostname is passed as both the first and last Credential argument,
				// taken from the edirCredential.
				Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(),
						edirCredential.getEdirCredential().getUsername(),
						edirCredential.getEdirCredential().getPassword(),
						edirCredential.getEdirCredential().getHostname());

				// Since credential will get removed on succesful completion of
				// the task so we'll add it again.
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

				printer = find(printerName);
				// Handle to the printer in the utility, addressed by printer name and the
				// edirCredential host.
				com.novell.service.iPrint.iprntman.Printer ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
																										printer.getName(),
																										edirCredential.getEdirCredential()
																														.getHostname());

				
				// set attribute-options to be used by iPrint Manager utility
				if (drivers != null && !drivers.isEmpty()) {
					HashMap<String, String> attrOptions = new HashMap<>();
									
					for (Map.Entry<String, String> entry : drivers.entrySet()) {
						String osType  = entry.getKey();
						String driverName = entry.getValue();
						if (osType.startsWith("driver_")) {
							osType = osType.replace("driver_", "driver-");
						}
						attrOptions.put(osType, driverName);
					}

					ippPrinter.modify(attrOptions);
					
					update(printer);

				}
			} catch (OperationException oe) {
				throw new PrinterOperationException(oe.getMessage());
			} catch (EntityNotFoundException exc) {
				throw new PrinterOperationException(exc.getMessage());
			} catch (iPrintException ex) {
				// An untrusted or mismatched certificate is the only failure that is retried. The
				// certificate is installed only when a chain exists and ManageCertificates reports
				// it trusted and host-verified; otherwise the failure is rethrown with its lib
				// error.
				int libError = ex.getLibError();
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					IPPHostnameVerifier.setKeyStorePathForIprintMan();
					if (retryCount > 3) {
						throw new PrinterOperationException(ex, libError);
					}
					retry = true;
					String key = ex.getErrorInfo();
					X509Certificate[] chain = ManageCertificates.getCertificate(key);
					if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
						ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
								ManageCertificates.isHostNameVerified(),
								edirCredential.getEdirCredential().getHostname(),
								ManageCertificates.isCertificateExpired(),
								ManageCertificates.isCertificateNotYetValid(), "passphrase");
					} else {
						logger.warning("iPrintException. Certificate chain not found or not trusted");
						throw new PrinterOperationException(ex, libError);
					}
				} else {
					// printer is still null if find failed before this point; find failures are
					// caught above, so here it holds the looked-up entity.
					logger.warning("Failed to perform Printer operation for " + printer.getName() + ". LibError = "
							+ libError + " Exception: " + ex.getMessage());
					throw new PrinterOperationException(ex, libError);
				}
			} finally {
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
			}

		} while (retry && retryCount <= 3);
	}
	
	
	/**
	 * Updates a walkup printer's primary printer and compatible printers in the utility and the
	 * database. A null primaryPrinterName leaves the gateway untouched; an empty one means
	 * LOCALHOST. After the loop, a retry still pending after four attempts ends in
	 * PrinterOperationException.
	 */
	@Override
	public void assignWalkupAttributes(String printerName, String primaryPrinterName, Set<String> assignedPrinters)
			throws PrinterOperationException {
		int retryCount = 1;
		boolean retry = false;
		Printer printer = null;
		do {

			if (retry) {
				retryCount++;
				retry = false;
			}
			try {
				// Remove creds if already existing.
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
				
				Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(),
						edirCredential.getEdirCredential().getUsername(),
						edirCredential.getEdirCredential().getPassword(),
						edirCredential.getEdirCredential().getHostname());

				
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
				
				IPPHostnameVerifier.setKeyStorePathForIprintMan();
				
				printer = find(printerName);
				if (primaryPrinterName != null) {
					// Set the primary printer and recreate the gateway
					// load string.

					if (primaryPrinterName.isEmpty()) {
						primaryPrinterName = LOCALHOST;
					}

					// Construct the gateway load string.
					String gateway = "iprintgw PORT=LPR HOSTADDRESS=" + primaryPrinterName
							+ " PRINTERNAME=PASSTHROUGH NULL WALKUP";
					com.novell.service.iPrint.iprntman.Printer ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
							printer.getName(), edirCredential.getEdirCredential().getHostname());

					// set attribute-options to be used by iPrint Manager
					// utility
					HashMap<String, String> attrOptions = new HashMap<>();
					attrOptions.put("gateway-load-string", gateway);
					ippPrinter.modify(attrOptions);

					printer.setHostName(primaryPrinterName);
					printer.setGatewayLoadString(gateway);
					printer.setPrimaryPrinter(primaryPrinterName);
				}
				
				// Names are resolved to ids one by one and unknown names are dropped silently. The
				// result replaces the whole compatible set, so names left out of assignedPrinters
				// are removed from it. A null or empty set leaves the existing set unchanged.
				if (assignedPrinters != null && !assignedPrinters.isEmpty()) {
					Set<Integer> printerIds = new HashSet<>();
					Iterator<String> iterator = assignedPrinters.iterator();
					while (iterator.hasNext()) {
						String name = iterator.next();
						try {
							Printer dsPrinter = find(name);
							printerIds.add(dsPrinter.getPrinterId());
						} catch (EntityNotFoundException e) {
							// Printers that are not found are skipped.
						}

					}
					printer.setCompatiblePrinterIds(printerIds);
				}
				
				update(printer);
			} catch (EntityNotFoundException exc) {
				logger.log(Level.WARNING,
						"Failed to perform assign walkup attributes for " + printerName + ". Exception: "
								+ exc.getMessage(),
						exc);

				// Lookup failures carry code 5203 and update failures below carry code 5201.
				throw new PrinterOperationException(exc, 5203);
			} catch (iPrintException ex) {
				int libError = ex.getLibError();
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					// The certificate branch mirrors assignDriver but has no counter check inside
					// the catch; the loop condition and the check after the loop end the retries.
					retry = true;
					String key = ex.getErrorInfo();
					X509Certificate[] chain = ManageCertificates.getCertificate(key);
					if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
						ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
								ManageCertificates.isHostNameVerified(),
								edirCredential.getEdirCredential().getHostname(),
								ManageCertificates.isCertificateExpired(),
								ManageCertificates.isCertificateNotYetValid(), "passphrase");
					} else {
						logger.warning("iPrintException. Certificate chain not found or not trusted");
						throw new PrinterOperationException(ex, libError);
					}
				} else {
					logger.warning("Failed to perform Printer operation for " + printer.getName() + ". LibError = "
							+ libError + " Exception: " + ex.getMessage());
					throw new PrinterOperationException(ex, libError);
				}
			} catch (OperationException exc) {
				logger.log(Level.WARNING,
						"Failed to perform assign walkup attributes for " + printer.getName() + ". Exception: "
								+ exc.getMessage(),
						exc);

				throw new PrinterOperationException(exc, 5201);
			} finally {
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
			}

		} while (retry && retryCount <= 3);
		if (retry) {
			throw new PrinterOperationException("Unable to perform the printer operation for " + printerName);
		}
	}
	
	/**
	 * Reads the driver assigned in each repository from the utility, skipping the ALL entry, keyed
	 * by DriverUtils.getDriverRepositoryName. Repositories with no or an empty driver are left
	 * out. A utility failure returns null rather than a partial map, and a stopped manager returns
	 * an empty map because find returns null.
	 */
	@Override
	public Map<String, String> getDrivers(String printerName) throws EntityNotFoundException {
		Map<String, String> drivers = new HashMap<>();
		
		Printer printer = find(printerName);
		if (printer != null) {
			// Get the printer object from mgmt tool.
			try {
				com.novell.service.iPrint.iprntman.Printer ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
																													printer.getName(),
																													edirCredential.getEdirCredential()
																																	.getHostname());
				PrinterAgentInfoExt printerAgentInfoExt = ippPrinter.info();			
				
				String driverName = null;
				// Collect the driver of each repository, skipping the ALL entry.
				IdsRepositoryName[] reposNames = IdsRepositoryName.values();			
				for (IdsRepositoryName repo : reposNames) {
					if (!repo.getName().equalsIgnoreCase(IdsRepositoryName.ALL.getName())) {
						driverName = printerAgentInfoExt.getDriver(repo);
						if (null != driverName && !driverName.isEmpty()) {
							drivers.put(DriverUtils.getDriverRepositoryName(repo), driverName);
						}
						
					}
				}
				

			} catch (iPrintException exc) {
				logger.log(Level.WARNING, "Failed to fetch driver for printer " + printer.getName(), exc);
				drivers = null;
			}
		}
		return drivers;
	}
	
	/**
	 * Copies the status code, state reasons and state message from the utility's info. On a
	 * utility failure, or while stopped, an empty PrinterStatus is returned instead of throwing.
	 */
	@Override
	public PrinterStatus getStatus(String printerName) throws EntityNotFoundException {
		PrinterStatus printerStatus = new PrinterStatus();
		
		Printer printer = find(printerName);
		if (printer != null) {
			// Get the printer object from mgmt tool.
			try {
				com.novell.service.iPrint.iprntman.Printer ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
																													printer.getName(),
																													edirCredential.getEdirCredential()
																																	.getHostname());
				PrinterAgentInfoExt printerAgentInfoExt = ippPrinter.info();
				printerStatus.setCode(printerAgentInfoExt.getStatus());
				printerStatus.setReasons(printerAgentInfoExt.getPrinterStateReasons());
				printerStatus.setStateMessage(printerAgentInfoExt.getPrinterStateMessage());

			} catch (iPrintException exc) {
				logger.log(Level.WARNING, "Failed to printer status " + printer.getName(), exc);
			}
		}
		return printerStatus;
	}
	
	/**
	 * iprint man utility call
	 * 
	 * @param printer
	 * @param userCreds
	 * @throws PrinterOperationException
	 */
	public void createWalkup(Printer printer, HashMap<String, String> userCreds) throws PrinterOperationException {
		// Creates a printer in the utility with the caller's own credentials from userCreds, then
		// saves it locally. Nothing is created when a printer with that name already exists in the
		// database.
		if(psmConfig.isNotRunning()) {
			return;
		}
		int retryCount = 1;

		boolean retry = false;

		do {

			if (retry) {
				retryCount++;
				retry = false;
			}
			try {
				Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(),
						userCreds.get(USERNAME),
						userCreds.get(PASSWORD),
						edirCredential.getEdirCredential().getHostname());
				
				// Since credential will get removed on succesful completion of
				// the task so we'll add it again.
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

				IPPHostnameVerifier.setKeyStorePathForIprintMan();

				com.novell.service.iPrint.iprntman.Printer ippPrinter = null;
				if (!exists(printer.getName())) {
					// Call utility only if it doesn't exists in back-end
					String gateway = "iprintgw PORT=LPR HOSTADDRESS=" + LOCALHOST
							+ " PRINTERNAME=PASSTHROUGH";

					// set attribute-options to be used by iPrint Manager
					// utility
					HashMap<String, String> attrOptions = new HashMap<>();

					if (printer.isWalkupEnabled()) {
						gateway = gateway.concat(" NULL WALKUP");
						if (null != printer.getPrimaryPrinter() && !printer.getPrimaryPrinter().isEmpty()) {
							gateway = gateway.replace(LOCALHOST, printer.getPrimaryPrinter());
							printer.setHostName(printer.getPrimaryPrinter());
						} else {
							printer.setHostName(LOCALHOST);
						}
						// Walkup printers are always created with ssl-required set to "yes" and
						// marked secure locally.
						attrOptions.put("ssl-required", "yes");
						printer.setSecure(true);
						logger.info(
								"Printer type = walkup, " + attrOptions.get("gateway-load-string"));
					}

					// add attribute-options to printer creation
					attrOptions.put("gateway-load-string", gateway);
					printer.setGatewayLoadString(gateway);

					// The handle here includes the printer's context, unlike the name-only handles
					// used by getDrivers and getStatus.
					ippPrinter = new com.novell.service.iPrint.iprntman.Printer(printer.getName(),
							printer.getContext(), edirCredential.getEdirCredential().getHostname());
					// The same options are passed to create and then applied again with modify.
					ippPrinter.create(gateway, printer.getLocation(), printer.getDescription(), attrOptions);
					ippPrinter.modify(attrOptions);
					
					// The manager's object DN and host address are recorded before saving, so the
					// row is found by the DN-scoped queries.
					printer.setPrinterManager(psmConfig.getObjectDn());
					printer.setPsmHostAddress(psmConfig.getHostAddress());

					save(printer);
				}
			} catch (iPrintException ex) {

				int libError = ex.getLibError();
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					retry = true;
					String key = ex.getErrorInfo();
					X509Certificate[] chain = ManageCertificates.getCertificate(key);
					if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
						ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
								ManageCertificates.isHostNameVerified(),
								edirCredential.getEdirCredential().getHostname(),
								ManageCertificates.isCertificateExpired(),
								ManageCertificates.isCertificateNotYetValid(), "passphrase");
					} else {
						logger.warning("iPrintException. Certificate chain not found or not trusted");
						throw new PrinterOperationException(ex, libError);
					}
				} else {
					logger.warning("Failed to perform Printer operation for " + printer.getName() + ". LibError = "
							+ libError + " Exception: " + ex.getMessage());
					throw new PrinterOperationException(ex, libError);
				}
			} catch (LDAPCertException ldapExc) {
				// Store certificate and retry if required.
				try {
					if (IPrintmanTrustManager.getInstance().installLastRecievedCertificate(
							edirCredential.getEdirCredential().getHostname(), true)) {
						retry = true;
					} else {
						throw new PrinterOperationException(ldapExc);
					}
				} catch (Exception e) {
					throw new PrinterOperationException(ldapExc);
				}
			} catch (ObjectStoreException | OperationException exc) {
				logger.warning("Failed to perform Printer operation for " + printer.getName() + ". Exception: "
						+ exc.getMessage());
				throw new PrinterOperationException(exc);
			} finally {
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
			}
		} while (retry && retryCount <= 3);
		// retry is still true only when the last attempt asked for another retry but the loop
		// limit stopped it.
		if (retry) {
			throw new PrinterOperationException("Unable to perform the printer operation for " + printer.getName());
		}
	}
	
	/**
	 * Creates a non walkup printer.
	 * 
	 * @param printer
	 * @param userCreds
	 * @throws PrinterOperationException
	 */
	public void createNonWalkupPrinter(Printer printer, HashMap<String, String> userCreds) throws PrinterOperationException {
		// Unlike most methods, this throws with code 5204 when the manager is not running instead
		// of returning quietly.
		if(psmConfig.isNotRunning()) {
			throw new PrinterOperationException("PSM Not running", 5204);
		}
		int retryCount = 1;
		boolean retry = false;
		String serverContext = null;

		do {
			if (retry) {
				retryCount++;
				retry = false;
			}
			try {
				Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(),
						userCreds.get(USERNAME),
						userCreds.get(PASSWORD),
						edirCredential.getEdirCredential().getHostname());
				
				// Since credential will get removed on succesful completion of
				// the task so we'll add it again.
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
				IPPHostnameVerifier.setKeyStorePathForIprintMan();

				com.novell.service.iPrint.iprntman.Printer ippPrinter = null;
				if (!exists(printer.getName())) { // Call utility only if it
													// doesn't
					// exists in backend
					String gateway = "iprintgw PORT=LPR HOSTADDRESS="
							+ printer.getHostName() + " PRINTERNAME=PASSTHROUGH";

					// set attribute-options to be used by iPrint Manager
					// utility
					HashMap<String, String> attrOptions = new HashMap<>();

					if (printer.isSecure()) {
						attrOptions.put("ssl-required", "yes");
					}
					// add attribute-options to printer creation
					attrOptions.put("gateway-load-string", gateway);
					printer.setGatewayLoadString(gateway);

					String fullContext = printer.getContext();
					if (serverContext != null) {
						fullContext = fullContext + "," + serverContext;
					}

					// The row is written locally through setPrinterAttributes before the utility
					// call, which is why every failure path below deletes it again.
					printer.setPrinterManager(psmConfig.getObjectDn());
					printer.setPsmHostAddress(psmConfig.getHostAddress());

					// Set the basic printer attributes in PSM's database.
					setPrinterAttributes(printer);

					// The handle is built with the full context, which is the printer's context
					// plus serverContext when that is non-null.
					ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
							printer.getName(), fullContext,
							edirCredential.getEdirCredential().getHostname());

					ippPrinter.create(gateway, printer.getLocation(),
												printer.getDescription(), attrOptions);
					ippPrinter.modify(attrOptions);

				}
			} catch (iPrintException ex) {
				int libError = ex.getLibError();
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					retry = true;
					String key = ex.getErrorInfo();
					X509Certificate[] chain = ManageCertificates.getCertificate(key);
					if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
						ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
								ManageCertificates.isHostNameVerified(),
								edirCredential.getEdirCredential().getHostname(),
								ManageCertificates.isCertificateExpired(),
								ManageCertificates.isCertificateNotYetValid(), "passphrase");
						// On a certificate retry the local row is deleted so the next attempt
						// passes the exists check and recreates it.
						printerRepository.delete(printer);
					} else {
						logger.warning("iPrintException. Certificate chain not found or not trusted");
						printerRepository.delete(printer);
						throw new PrinterOperationException(ex, libError);
					}
				} else {
					logger.warning("Failed to perform Printer operation for " + printer.getName()
							+ ". LibError = " + libError + " Exception: "
							+ ex.getMessage());
					printerRepository.delete(printer);
					throw new PrinterOperationException(ex, libError);
				}
			} catch (LDAPCertException ldapExc) {
				// Store certificate and retry if required.
				try {
					if (IPrintmanTrustManager.getInstance().installLastRecievedCertificate(
							edirCredential.getEdirCredential().getHostname(), true)) {
						// The locally saved row is removed before retrying for the same reason as
						// in the certificate branch.
						retry = true;
						printerRepository.delete(printer);
					}
				} catch (Exception e) {
					printerRepository.delete(printer);
					throw new PrinterOperationException(ldapExc);
				}
			} catch (ObjectStoreException | OperationException exc) {
				logger.warning("Failed to perform Printer operation for " + printer.getName()
						+ ". Exception: " + exc.getMessage());
				printerRepository.delete(printer);
				throw new PrinterOperationException(exc);
			} finally {
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
			}

		} while (retry && retryCount <= 3);
		if (retry) {
			throw new PrinterOperationException("Unable to perform the printer operation for " + printer.getName());
		}
	}
	
	/**
	 * Same rules as save: synchronized on this instance, so the duplicate check and insert happen
	 * together; the two methods share the same monitor.
	 */
	public synchronized Printer saveNonWalkupPrinter(Printer entity) throws OperationException {
		//Check if printer already exists.
		if (exists(entity.getName())) {
			throw new PrinterOperationException(
					"Unable to save the Printer entity." + entity.getName() + " Printer already in database.");
		}
		logger.info("Saving Printer :" + entity.getName());
		Printer createdPrinter = printerRepository.saveAndGet(entity);
		if (createdPrinter == null) {
			throw new PrinterOperationException("Unable to save the Printer entity." + entity.getName());
		}
		return createdPrinter;
	}
	
	/**
	 * Inserts or updates the local row for a printer, with up to three attempts one second apart.
	 * Tracing retryCount: 1 fails to 2, 2 fails to 3, 3 fails to 4, and 4 <= 3 is false, so a
	 * third failure throws PrinterOperationException.
	 */
	public void setPrinterAttributes(Printer printer) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		// The raised priority stays on the calling thread after this method returns.
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 1);
		logger.info("Setting printer attributes : " + printer.getName());
		int retryCount = 1;

		boolean retry = false;

		do {
			try {
				logger.info("Checking if printer exists.");
				if (exists(printer.getName())) {
					logger.info("Printer exists........ updating it");
					// Only the listed flags, context, location and description are copied onto the
					// stored row; fields such as the URI and host name keep their stored values.
					Printer prntr = find(printer.getName());
					prntr.setMobileEnabled(printer.isMobileEnabled());
					prntr.setEmailEnabled(printer.isEmailEnabled());
					prntr.setSecure(printer.isSecure());
					prntr.setShowToPublic(printer.isShowToPublic());
					prntr.setWebPrintingEnabled(printer.isWebPrintingEnabled());
					prntr.setTransferredFromWindows(printer.isTransferredFromWindows());
					prntr.setContext(printer.getContext());

					prntr.setLocation(printer.getLocation());
					prntr.setDescription(printer.getDescription());
					update(prntr);
					retry = false;
				} else {
					printer.setUri("ipp://" + psmConfig.getHostAddress() + "/ipp/" + printer.getName());

					save(printer);
					retry = false;
				}
			} catch (EntityNotFoundException | OperationException e) {
				retryCount++;
				retry = true;

				logger.info("Retrying... retry count " + retryCount);

				try {
					logger.info("Sleeping to wait. ");
					// An interrupted sleep is logged and the retry loop continues without
					// restoring the interrupt flag.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					logger.warning("Exception while sleeping. " + e1.getMessage());
				}
			}
		} while (retry && retryCount <= 3);

		if (retry) {
			throw new PrinterOperationException("Unable to set attributes for printer: " + printer.getName());
		}
		logger.info("Attributes set for printer: " + printer.getName());
	}
	
	/**
	 * Pushes the printer's attributes to the utility with modify only; it never creates a printer.
	 * Gets the same certificate retry handling as the other utility calls.
	 */
	private void updatePrinterAttrEdir(Printer printer) throws PrinterOperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		int retryCount = 1;

		boolean retry = false;
		String serverContext = null;

		do {
			if (retry) {
				retryCount++;
				retry = false;
			}
			try {
				Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(),
						edirCredential.getEdirCredential().getUsername(),
						edirCredential.getEdirCredential().getPassword(),
						edirCredential.getEdirCredential().getHostname());

				// Since credential will get removed on succesful completion of
				// the task so we'll add it again.
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
				IPPHostnameVerifier.setKeyStorePathForIprintMan();

				com.novell.service.iPrint.iprntman.Printer ippPrinter = null;
				String gateway = "iprintgw PORT=LPR HOSTADDRESS="
						+ printer.getHostName() + " PRINTERNAME=PASSTHROUGH";

				// set attribute-options to be used by iPrint Manager
				// utility
				HashMap<String, String> attrOptions = new HashMap<>();

				if (printer.isSecure() && printer.isSecure()) {
					attrOptions.put("ssl-required", "yes");
				}
				else
				{
					// ssl-required is always sent, as "no" for non-secure printers, so a secure
					// printer can be switched back.
					attrOptions.put("ssl-required", "no");
				}

				// Description and location are sent only when set, so a null local value leaves
				// the utility's value unchanged.
				if (printer.getDescription() != null) {
					attrOptions.put("description", printer.getDescription());
				}

				if (printer.getLocation() != null) {
					attrOptions.put("location", printer.getLocation());
				}
				// add attribute-options to printer creation
				attrOptions.put("gateway-load-string", gateway);
				printer.setGatewayLoadString(gateway);

				String fullContext = printer.getContext();
				if (serverContext != null) {
					fullContext = fullContext + "," + serverContext;
				}

				ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
						printer.getName(), fullContext,
						edirCredential.getEdirCredential().getHostname());

				ippPrinter.modify(attrOptions);
				retry = false;

			} catch (iPrintException ex) {

				int libError = ex.getLibError();
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
					retry = true;
					String key = ex.getErrorInfo();
					X509Certificate[] chain = ManageCertificates.getCertificate(key);
					if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
						ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(),
								ManageCertificates.isHostNameVerified(),
								edirCredential.getEdirCredential().getHostname(),
								ManageCertificates.isCertificateExpired(),
								ManageCertificates.isCertificateNotYetValid(), "passphrase");
					} else {
						logger.warning("iPrintException. Certificate chain not found or not trusted");
						throw new PrinterOperationException(ex, libError);
					}
				} else {
					logger.warning("Failed to perform Printer operation for " + printer.getName() + ". LibError = "
							+ libError + " Exception: " + ex.getMessage());
					throw new PrinterOperationException(ex, libError);
				}
			} finally {
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
			}

		} while (retry && retryCount <= 3);
		if (retry) {
			throw new PrinterOperationException("Unable to perform the printer operation for " + printer.getName());
		}
	}
	
	/**
	 * Local half of updatePrinterAttributesInEdirAndPSM: stamps the manager DN and host, then
	 * updates an existing row or saves a new one. Unlike setPrinterAttributes it also copies the
	 * host name and makes a single attempt.
	 */
	private void updatePrinterAttrInMobileServerDB(Printer printer) throws PrinterOperationException {
		Printer prntr = null;
		logger.info("Checking if printer exists.");
		try {
			printer.setPrinterManager(psmConfig.getObjectDn());
			printer.setPsmHostAddress(psmConfig.getHostAddress());
			if (exists(printer.getName())) {
				logger.info("Printer exists........ updating it");
				prntr = find(printer.getName());
				prntr.setHostName(printer.getHostName());
				prntr.setMobileEnabled(printer.isMobileEnabled());
				prntr.setEmailEnabled(printer.isEmailEnabled());
				prntr.setSecure(printer.isSecure());
				prntr.setShowToPublic(printer.isShowToPublic());
				prntr.setWebPrintingEnabled(printer.isWebPrintingEnabled());
				prntr.setTransferredFromWindows(printer.isTransferredFromWindows());
				prntr.setLocation(printer.getLocation());
				prntr.setDescription(printer.getDescription());
				update(prntr);
			} else {
				save(printer);
				logger.warning("Printer do not exist. Waiting for it to get created.");
			}

		} catch (EntityNotFoundException e) {
			logger.warning("Printer do not exist. " + e.getMessage());
			throw new PrinterOperationException("Printer do not exist.");
		} catch (OperationException e) {
			logger.warning("Exception during printer update.");
			throw new PrinterOperationException("Exception during printer update.");
		}
	}
	
	/**
	 * The utility is updated first; if that throws, the local database is not touched.
	 */
	public void updatePrinterAttributesInEdirAndPSM(Printer printer) throws PrinterOperationException
	{
		updatePrinterAttrEdir(printer);
		updatePrinterAttrInMobileServerDB(printer);
	}

	/**
	 * Polls each published printer that has stored IPP attributes, under the shared lock. A model
	 * change triggers unpublish and, depending on air print capability, republish or marking
	 * NOT_SUPPORTED. Otherwise the state, media and marker values returned by the device replace
	 * the stored ones. An unreachable printer is recorded as STOPPED, not accepting jobs, with
	 * reason shutdown.
	 */
	public void syncUpMdnsPrinter() {
		try {
			lock.lock();

			List<Printer> mdsnPrintersList = findAllMdnsPublishedPrinters();
			Iterator<Printer> mdsnPrinters = mdsnPrintersList != null ? mdsnPrintersList.iterator() : null;

			if (mdsnPrinters != null) {
				while (mdsnPrinters.hasNext()) {
					Printer printer = mdsnPrinters.next();

					if (printer.getIppPrinter() != null) {
						// Make-and-model drives change detection; the other names are exactly the
						// values copied into the stored attributes below.
						List<String> requestedAttributes = new ArrayList<String>();

						requestedAttributes.add("printer-make-and-model");
						requestedAttributes.add("printer-state");
						requestedAttributes.add("printer-is-accepting-jobs");
						requestedAttributes.add("printer-state-reasons");
						
						requestedAttributes.add("media-ready");
						requestedAttributes.add("media-col-ready");
						requestedAttributes.add("media-default");
						requestedAttributes.add("media-supported");
						requestedAttributes.add("marker-levels");

						try {
							IPPPrinter ippPrinter = null;

							try {
								ippPrinter = printerOpHelper.getRequestedPrinterAttributes(printer,
										printer.getIppVersion(), requestedAttributes);
							} catch(HostNotReachableException e) {
								ippPrinter = null;
							}
							IPPPrinter printerAttributes = getPrinterAttributes(printer.getName());

							if (ippPrinter != null && ippPrinter.getPrinterMakeAndModel() != null) {
								// The comparison ignores case, so a device reporting the same
								// model with different capitalisation is not treated as replaced.
								if (!printerAttributes.getPrinterMakeAndModel()
										.equalsIgnoreCase(ippPrinter.getPrinterMakeAndModel())) {
									// Remove the printer from mdns
									unPublish(printer.getName());
									// Find if the MakeAndModel is airprint
									// complaint. In that case, do publish with
									// the new model.
									String printerMakeAndModel = ippPrinter.getPrinterMakeAndModel();
									if (printerMakeAndModel != null) {
										if(ippPrinter.isAirPrintPrinter()) {
											printer.setAirprintSupported(AirPrintSupport.SUPPORTED);
											publish(printer.getName());
										} else {
											printer.setAirprintSupported(AirPrintSupport.NOT_SUPPORTED);
											updatePrinterAirPrintSupportedInfo(printer);
										}
									}
								} else {
									// Printer status has changed.
									
									if (ippPrinter.getPrinterState() != null) {
										
										// The event fires only on a transition into IDLE: stored
										// PROCESSING with new IDLE publishes
										// PrinterStateChangeEvent, stored IDLE with new IDLE does
										// not.
										if( PrinterState.getPrinterStateByValue(ippPrinter.getPrinterState())== PrinterState.IDLE
												&& PrinterState.getPrinterStateByValue(printerAttributes.getPrinterState())!=PrinterState.IDLE	)
										{
											String printerName = printer.getName();
											logger.info(
													"Notifying the observers on Printer state 'IDLE' Printer: "
															+ printerName);
											applicationEventPublisher.publishEvent(
													new PrinterStateChangeEvent(this, printer.getName()));
										}
										// Each field is overwritten only when the device returned
										// it, so attributes missing from a reply keep their stored
										// values.
										printerAttributes.setPrinterState(ippPrinter.getPrinterState());
									}

									if (ippPrinter.getPrinterStateReasons() != null) {
										printerAttributes.setPrinterStateReasons(ippPrinter.getPrinterStateReasons());
									}

									if (ippPrinter.getPrinterIsAcceptingJobs() != null) {
										printerAttributes.setPrinterIsAcceptingJobs(ippPrinter.getPrinterIsAcceptingJobs());
									}

									if (ippPrinter.getMediaReady() != null) {
										printerAttributes.setMediaReady(ippPrinter.getMediaReady());
									}
									if (ippPrinter.getMediaColReady() != null) {
										printerAttributes.setMediaColReady(ippPrinter.getMediaColReady());
									}
									if (ippPrinter.getMediaDefault() != null) {
										printerAttributes.setMediaDefault(ippPrinter.getMediaDefault());
									}
									if (ippPrinter.getMediaSupported() != null) {
										printerAttributes.setMediaSupported(ippPrinter.getMediaSupported());
									}
									if(ippPrinter.getMarkerLevels() != null) {
										printerAttributes.setMarkerLevels(ippPrinter.getMarkerLevels());
									}

									printerRepository.updatePrinterAttribute(printer.getName(), printerAttributes, psmConfig.getObjectDn());
								}
							} else {
								// Update printer as being stopped.
								printerAttributes.setPrinterState(PrinterState.STOPPED.getPrinterState());
								printerAttributes.setPrinterIsAcceptingJobs(Boolean.FALSE);
								List<String> stateReason = new ArrayList<String>();
								stateReason.add(PrinterStateReason.SHUTDOWN.toString());
								printerAttributes.setPrinterStateReasons(stateReason);

								printerRepository.updatePrinterAttribute(printer.getName(), printerAttributes, psmConfig.getObjectDn());
							}

						} catch (EntityNotFoundException e) {
							logger.warning("Exception occured while fetching and updating the Printer Attributes:"
									+ printer.getName() + ": " + e.getMessage());
						} catch (PublishException e) {
							logger.warning(
									"Exception occured while Updating Printer " + printer.getName() + ": " + e.getMessage());
						}

					}
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * When republishRequired is true, the stored IPP attributes are reloaded onto the entity to
	 * build a fresh mDNS record, then the old record is withdrawn and the new one published before
	 * the row is saved. A publish failure becomes PrinterOperationException and the row is not
	 * saved.
	 */
	@Override
	public void update(Printer entity, boolean republishRequired) throws EntityNotFoundException, OperationException {
		if(psmConfig.isNotRunning()) {
			return;
		}
		String printerName = entity.getName();
		if (republishRequired) {
			try {
				IPPPrinter ippPrinter = printerRepository.getPrinterAttributes(printerName, psmConfig.getObjectDn());
				entity.setIppPrinter(ippPrinter);

				MdnsServiceRecord mdnsServiceRecord = printerOpHelper.getPrinterMdnsAttributes(entity);

				publishingService.unPublish(printerName);
				publishingService.publish(printerName, mdnsServiceRecord);
			} catch (PublishException e) {
				throw new PrinterOperationException("Unable to update the Printer entity." + entity.getName());
			}
		}
		update(entity);
	}

	/**
	 * Called by Spring because the class implements ApplicationEventPublisherAware.
	 */
	public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
		this.applicationEventPublisher = applicationEventPublisher;
	}

	/**
	 * Startup hook: recreates a job queue for every printer already marked as published, then
	 * starts the log level listener. It does not check whether the manager is running.
	 */
	public void postInit() {
		// Find all printers already published previously and add a queue for them.
		List<Printer> printers = printerRepository.findByMDnsPublished(true, psmConfig.getObjectDn());
		if (printers != null && !printers.isEmpty()) {
			logger.info("Creating printer queue for published IPP printers on server startup.");
			Iterator<Printer> iterator = printers.iterator();
			while (iterator.hasNext()) {
				Printer printer = iterator.next();
				jobQueue.createQueueIfAbsent(printer.getPrinterId());
			}
		}

		logLevelListener.startListening();
	}

	/**
	 * Shutdown counterpart of postInit: deletes the queue of every published printer and stops the
	 * log level listener.
	 */
	public void preDestory() {
		logger.info("Finding all Mdns published printers.");
		List<Printer> printers = printerRepository.findByMDnsPublished(true, psmConfig.getObjectDn());
		if (printers != null && !printers.isEmpty()) {

			logger.info("Gracefully closing down all the published IPP printer queues");
			Iterator<Printer> iterator = printers.iterator();
			while (iterator.hasNext()) {
				Printer printer = iterator.next();
				jobQueue.deleteQueue(printer.getPrinterId());
			}

		}

		logLevelListener.shutDownListener();
	}
	
	/**
	 * Reconciles the local rows with the printers listed by the management side under the shared
	 * lock, submitting one task per printer to a pool whose size depends on the larger count. Each
	 * callback only logs, apart from the follow-up work added by the add and update callbacks. An
	 * iPrintException from reading either list is logged and nothing is submitted.
	 */
	public void syncPsmPrinters() {
		if(psmConfig.isNotRunning()) {
			return;
		}
		
		ThreadPoolTaskExecutor taskExecutor = null;
		
		try {
			// Lock the execution.
			lock.lock();
			
			// On the appliance platform the stored manager DN is updated to the current object DN
			// before the printers are read.
			if(GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
				printerRepository.updatePsmDn(psmConfig.getObjectDn());
			}
			
			Map<String, Printer> datastorePrinters = printerRepository.getPrintersForSync(psmConfig.getObjectDn());
			Set<String> datastorePrinterNames = datastorePrinters.keySet();
			Map<String, PrinterAgentInfoExt> psmPrinters = printerOpHelper.getLegacyPrinterList();
			Set<String> psmPrinterNames = psmPrinters.keySet();

			// Pool size tiers on the larger of the two counts: more than 100 gives 100 threads, 51
			// to 100 gives 25, anything up to 50 gives 10. With the default unbounded queue only
			// core threads run, so for 60 printers at most 25 tasks run at once.
			int corePoolSize = Math.max(datastorePrinterNames.size(), psmPrinterNames.size());

			if (corePoolSize > 100) {
				corePoolSize = 100;
			} else if (corePoolSize > 50) {
				corePoolSize = 25;
			} else {
				corePoolSize = 10;
			}

			taskExecutor = new ThreadPoolTaskExecutor();
			taskExecutor.setWaitForTasksToCompleteOnShutdown(true);

			taskExecutor.setCorePoolSize(corePoolSize);
			taskExecutor.initialize();

			// Set difference in three parts: local {A, B} and remote {B, C} give remove {A}, add
			// {C} and update {B}; update is the union minus both difference sets.
			Set<String> printersToRemove = new HashSet<>(datastorePrinterNames);
			Set<String> printersToAdd = new HashSet<>(psmPrinterNames);

			printersToRemove.removeAll(psmPrinterNames);
			printersToAdd.removeAll(datastorePrinterNames);

			Set<String> printersToUpdate = new HashSet<>();
			printersToUpdate.addAll(datastorePrinterNames);
			printersToUpdate.addAll(psmPrinterNames);
			printersToUpdate.removeAll(printersToRemove);
			printersToUpdate.removeAll(printersToAdd);

			if (!printersToRemove.isEmpty()) {
				for (String name : printersToRemove) {
					ListenableFuture<Boolean> future = taskExecutor.submitListenable(
						new DeletePsmPrinterCallable(this, name, datastorePrinters.get(name)));

					future.addCallback(new PrinterRemovalCallback(name));
				}
			}

			if (!printersToAdd.isEmpty()) {
				for (String name : printersToAdd) {
					ListenableFuture<Boolean> future = taskExecutor.submitListenable(new AddPsmPrinterCallable(this, 
																								printerOpHelper,
																								name,
																								psmPrinters.get(name)));
					
					// After a successful add, the air print capability of the new printer is
					// determined as a follow-up task.
					future.addCallback(new ListenableFutureCallback<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							logger.info("Printer " + name + " added successfully");
							determineAirPrintCapabilities(name);
						}

						public void onFailure(Throwable ex) {
							logger.warning("Exception occured while adding PSM Printer: " + name);
							logger.warning(ex.getMessage());
						}
					});
				}
			}

			if (!printersToUpdate.isEmpty()) {
				for (String name : printersToUpdate) {
					ListenableFuture<Boolean> future = taskExecutor.submitListenable(
							new UpdatePsmPrinterCallable(this, printerOpHelper, name, psmPrinters.get(name), datastorePrinters.get(name)));
					
					future.addCallback(new PrinterUpdateCallback(name, taskScheduler, applicationContextProvider));
				}
			}
		} catch (iPrintException e) {
			logger.warning(e.getMessage());
		} finally {
			// With waitForTasksToCompleteOnShutdown set, shutdown lets already submitted tasks run
			// to completion rather than cancelling them.
			if (taskExecutor != null) {
				taskExecutor.shutdown();
			}
			
			// Unlock the lock now.
			lock.unlock();
		}
	}
	
	/**
	 * Runs only on the appliance platform: a single-use executor runs one capability check for the
	 * named printer and is shut down at once, which still lets that task finish.
	 */
	public void determineAirPrintCapabilities(String name) {
		if(GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
			ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
			executor.setWaitForTasksToCompleteOnShutdown(true);
			executor.initialize();
			ListenableFuture<Boolean> future = executor.submitListenable(
					new AirPrintSupportedPrinterCallable(this, printerOpHelper, name));
			future.addCallback(new DetermineAirPrintCapabilityCallback(name));
			if(executor != null) executor.shutdown();
		}
	}
	
	/**
	 * On the appliance platform, submits a capability check for every printer whose air print
	 * support is still UNKNOWN, under the shared lock; on other platforms it does nothing.
	 */
	public void syncNonReachablePrinters() {
		if(psmConfig.isNotRunning()) {
			return;
		}
		ThreadPoolTaskExecutor executor = null;
		
		if(GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
			try {
				
				lock.lock();
				//Find all printers which have AirprintSupported unknown
				List<String> printerNames = printerRepository.findNameByAirprintSupported(AirPrintSupport.UNKNOWN, psmConfig.getObjectDn());
				
				if(printerNames != null && !printerNames.isEmpty()) {
					
					executor = new ThreadPoolTaskExecutor();
					executor.setWaitForTasksToCompleteOnShutdown(true);
					executor.initialize();
					
					Iterator<String> iterator = printerNames.iterator();
					while(iterator.hasNext()) {
						String name = iterator.next();
						ListenableFuture<Boolean> future = executor.submitListenable(
								new AirPrintSupportedPrinterCallable(this, printerOpHelper, name));
					
						future.addCallback(new CheckAirPrintSupportCallback(name));
					}
				}
			} finally {
				if(executor != null) {
					executor.shutdown();
				}
				lock.unlock();
			}
		}
	}
	
	/**
	 * Looks printers up by host name within this object DN; null while stopped.
	 */
	public List<Printer> getPrinterByAddress(String address){
		if(psmConfig.isNotRunning()) {
			return null;
		}
		return printerRepository.findByHostName(address, psmConfig.getObjectDn());
	}
	
	/**
	 * Walkup printers are excluded; there is no running check and no object DN filter.
	 */
	public List<Printer> getNonWalkupPrintersByAddress(String address){
		return printerRepository.findNonWalkupPrintersByHostName(address);
	}
	
	/**
	 * Reads the email address stored for the named printer; null while stopped.
	 */
	public String getPrinterEmailAddress(String printerName) {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		return printerRepository.getPrinterEmailAddress(printerName, psmConfig.getObjectDn());
	}
	
	/**
	 * Reads the stored IPP version that other methods pass to the helper for device requests.
	 */
	public IPPVersion findIppVersionByPrinterName(String name) {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		return printerRepository.findIppVersionByPrinterName(name, psmConfig.getObjectDn());
	}
	
	/**
	 * Looks up whether the named IPP operation is recorded as supported for the printer; false
	 * while stopped.
	 */
	public boolean checkPrinterOperationSupported(String printerName, String operationName) {
		if(psmConfig.isNotRunning()) {
			return false;
		}
		return printerRepository.checkPrinterOperationSupported(printerName, operationName, psmConfig.getObjectDn());
	}
	
	/**
	 * Writes the model string for the printer; scheduled through PrinterUpdateCallback after a
	 * successful sync update.
	 */
	@Override
	public void updatePrinterModelInfo(String printerName, String model) {
		if(psmConfig.isNotRunning()) {
			return;
		}
		printerRepository.updatePrinterModelInfo(printerName, model, psmConfig.getObjectDn());
	}

	/**
	 * Names of printers whose model information still needs updating, as decided by the
	 * repository.
	 */
	public List<String> listPrinterNamesToUpdateModel() {
		if(psmConfig.isNotRunning()) {
			return null;
		}
		return printerRepository.listPrinterNamesToUpdateModel(psmConfig.getObjectDn());
	}
	
	
	/**
	 * Clears the mobile and published flags on every printer that has either. Printers in both
	 * sets are updated once with both flags cleared, so no row is saved twice. Set membership
	 * relies on Printer's equals and hashCode. Update failures are logged and the loop continues.
	 */
	public void clearMobileAndAirPrintFlags() {
		if(psmConfig.isNotRunning()) {
			return;
		}
		List<Printer> pMobileList = findAllMobileEnabledPrinters();
		List<Printer> pMdnsList = findAllMdnsPublishedPrinters();
		Iterator<Printer> pMobile = pMobileList.iterator();
		Iterator<Printer> pMdns = pMdnsList.iterator();
		HashSet<Printer> mobileEnabledPrinters=new HashSet<Printer>();
		HashSet<Printer> mdnsEnabledPrinters= new HashSet<Printer>();
		HashSet<Printer> common =null;
		if (pMobile != null) {
			while (pMobile.hasNext()) {
				Printer mobile =  pMobile.next();
				mobileEnabledPrinters.add(mobile);
			}
		}
		if (pMdns != null) {
			while (pMdns.hasNext()) {
				Printer mdns = pMdns.next();
				mdnsEnabledPrinters.add(mdns);
			}
		}
		// The intersection is built only when both sets are non-empty; otherwise common stays null
		// and the loops below treat every printer as not shared.
		if(!mobileEnabledPrinters.isEmpty() && !mdnsEnabledPrinters.isEmpty()) {
			common=new HashSet<Printer>(mobileEnabledPrinters);
			common.retainAll(mdnsEnabledPrinters);
			Iterator<Printer> pcommon = common.iterator();
			while(pcommon.hasNext()){
				Printer p=pcommon.next();
				p.setMobileEnabled(false);
				p.setmDnsPublished(false);
				try{
					update(p);
				} catch(EntityNotFoundException|OperationException e){
					logger.warning("Could not enforce license ");
				}
		}
		}
		if(!mobileEnabledPrinters.isEmpty()){
			Iterator<Printer> p=mobileEnabledPrinters.iterator();
			while(p.hasNext()){
				Printer mobile=p.next();
				if(common!=null && common.contains(mobile)){
					// Already cleared with the common printers.
				}else{
					mobile.setMobileEnabled(false);
					try{
						update(mobile);
					} catch(EntityNotFoundException|OperationException e){
						logger.warning("Could not enforce license ");
					}
				}
			}
		}
		if(!mdnsEnabledPrinters.isEmpty()){
			Iterator<Printer> p=mdnsEnabledPrinters.iterator();
			while(p.hasNext()){
				Printer mdns=p.next();
				if(common!=null && common.contains(mdns)){
					// Already cleared with the common printers.
				}else{
					mdns.setmDnsPublished(false);
					try{
						update(mdns);
					} catch(EntityNotFoundException|OperationException e){
						logger.warning("Could not enforce license ");
					}
				}
			}
		}
		logger.info("Cleared printer flags ");
	}
	
	/**
	 * Exposes the injected publishing service to callers of the management interface.
	 */
	@Override
	public PublishingService getPublishingService() {
		return this.publishingService;
	}

	/**
	 * Removes stored data for the given manager DN, which may differ from this manager's own DN;
	 * there is no running check.
	 */
	public void clearPsmData(String psmObjectDn) {
		printerRepository.clearPsmData(psmObjectDn);
	}

	/**
	 * Callback for syncNonReachablePrinters tasks; it only logs the outcome.
	 */
	private static class CheckAirPrintSupportCallback implements ListenableFutureCallback<Boolean> {
		private final String name;

		public CheckAirPrintSupportCallback(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess(Boolean result) {
			logger.info("Determined if airprint is possible " + name + " added successfully");
		}

		public void onFailure(Throwable ex) {
			logger.warning("Exception occured while determining airprint capabilities " + name);
			logger.warning(ex.getMessage());
		}
	}
	
	/**
	 * Callback for deletion tasks in syncPsmPrinters; it only logs.
	 */
	public static class PrinterRemovalCallback implements ListenableFutureCallback<Boolean> {
		private final String name;

		public PrinterRemovalCallback(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess(Boolean result) {
			logger.info("Printer " + name + " removed successfully");
		}

		public void onFailure(Throwable ex) {
			logger.warning("Exception occured while Removing Datastore Printer: " + name);
			logger.warning(ex.getMessage());
		}
	}

	/**
	 * Callback for update tasks in syncPsmPrinters. A TRUE result schedules an
	 * UpdatePrinterModelInfo task on the shared scheduler after the delay UpdatePrinterModelInfo
	 * supplies; FALSE only logs.
	 */
	public static class PrinterUpdateCallback implements ListenableFutureCallback<Boolean> {
		private final String name;
		private final ThreadPoolTaskScheduler taskScheduler;
		private final ApplicationContextProvider applicationContextProvider;

		public PrinterUpdateCallback(String name, ThreadPoolTaskScheduler taskScheduler,
							ApplicationContextProvider applicationContextProvider) {
			this.name = name;
			this.taskScheduler = taskScheduler;
			this.applicationContextProvider = applicationContextProvider;
		}

		@Override
		public void onSuccess(Boolean result) {
			logger.info("Printer " + name + " updated successfully");
			
			//Schedule an update of printer's model info
			if(result) {
				taskScheduler.schedule(new UpdatePrinterModelInfo(this.applicationContextProvider, this.name),
										UpdatePrinterModelInfo.getScheduleTimerOneMinuteDelay());
			}
		}

		public void onFailure(Throwable ex) {
			logger.warning("Exception occured while updating PSM Printer: " + name);
			logger.warning(ex.getMessage());
		}
	}
	
	/**
	 * Callback for determineAirPrintCapabilities; both success and failure are logged at info
	 * level.
	 */
	private static class DetermineAirPrintCapabilityCallback implements ListenableFutureCallback<Boolean> {
		private final String name;

		public DetermineAirPrintCapabilityCallback(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess(Boolean result) {
			logger.info("Determined if airprint is possible " + name + " added successfully");
		}

		public void onFailure(Throwable ex) {
			logger.info("Exception occured while determining airprint capabilities " + name + " " + ex.getMessage());
		}
	}

	/**
	 * Passthrough printers always get the fixed document format set {"application/pdf"}. Other
	 * printers are asked for their formats, and the stored set is replaced only when the reply is
	 * non-empty, so a failed or empty reply keeps the old value.
	 */
	@Override
	public void fetchPrinterPdlInformation(String printerName) {
		if(!printerRepository.isPassthroughPrinter(psmConfig.getObjectDn(),
									printerName)) {
			Printer printer = printerRepository.findByNameIgnoreCase(printerName, psmConfig.getObjectDn());
			if(printer != null) {
				Set<String> pdl = printerOpHelper.getPrinterPdlInformation(printer);
				if(pdl != null && !pdl.isEmpty()) {
					printerRepository.updatePrinterPdlInformation(psmConfig.getObjectDn(), printerName, pdl);
				}
			}
		} else {
			Set<String> pdl = new HashSet<String>();
			pdl.add("application/pdf");
			printerRepository.updatePrinterPdlInformation(psmConfig.getObjectDn(), 
														printerName, 
														pdl);
		}
	}
	/**
	 * Stores job template attributes fetched from non-passthrough printers; passthrough printers
	 * are skipped entirely and fetch failures are only logged.
	 */
	@Override
	public void fetchPrinterJobTemplateInformation(String printerName) {
		if (!printerRepository.isPassthroughPrinter(psmConfig.getObjectDn(), printerName)) {
			Printer printer = printerRepository.findByNameIgnoreCase(printerName,
					psmConfig.getObjectDn());
			if (printer != null) {
				try {
					IPPPrinter ippPrinter = printerOpHelper.performGPAForJobTemplates(printer);
					if (ippPrinter != null) {
						printerRepository.updatePrinterJobTemplateInformation(
								psmConfig.getObjectDn(), printerName, ippPrinter);
					}
				} catch (IPPException | InvalidPrinterUriException
						| IPPUnsupportedVersionException | HostNotReachableException|IPPGatewayException e) {
					logger.warning(
							"Unable to update printer job template information" + e.getMessage());
				}

			}
		}
	}
	/**
	 * Asks the repository whether the document format is supported for the printer in this object
	 * DN.
	 */
	public boolean  docformatSupported(String printerName, String docFormat) {
		return printerRepository.docformatSupported( psmConfig.getObjectDn(),printerName,docFormat);
	}

	/**
	 * Returns false both for unknown printers and for printers without the walkup flag.
	 */
	public boolean isWalkupPrinter(String printerName) {
		Printer printer = printerRepository.findByNameIgnoreCase(printerName,psmConfig.getObjectDn());
		if(printer!=null){
			return printer.isWalkupEnabled();
		}
		return false;
	}
	
	/**
	 * True only when the printer exists in this object DN and its transferred-from-Windows flag is
	 * set.
	 */
	public boolean validPTUPrinterForUpdate(String printerName) {
		Printer printer = printerRepository.findByNameIgnoreCase(printerName,psmConfig.getObjectDn());
		return printer != null && printer.isTransferredFromWindows();
	}

}
