/*
 * Applies a requested change set to one existing printer as a Callable, so several updates can run
 * on an executor and each report its own OperationStatusDto. call() loads the printer by its
 * current name and then takes one of two paths. If the DTO carries a different name, it renames
 * the printer. Otherwise it runs a fixed sequence: tags and plain properties, email settings,
 * walkup assignments, drivers, then the mobile, email and mDNS flags. Each step records OK on the
 * shared status object and lets failures propagate, so a failing step stops the later ones.
 * Location and description edits are also pushed to the print server over IPP, with credentials
 * built from edirCredential placed in the global CredentialStore while that happens.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiver;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.emailjobmanagement.notifications.EmailNotificationService;
import com.novell.service.iprint.printermanagement.PrinterManager;
import com.novell.service.iprint.printermanagement.rest.server.controllers.PrinterResourcesController;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.hateoas.Link;
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder;
import org.springframework.http.HttpStatus;

public class UpdatePrinterTask implements Callable<OperationStatusDto> {
	private static Logger logger = Logger.getLogger(UpdatePrinterTask.class.getName());
	
	private final PrinterManagementService printerManager;
	private final EmailActionReceiverManager emailActionReceiverManager;
	private final EmailNotificationService emailNotificationService;
	/**
	 * Current name used to look the printer up. The DTO's name is the requested name, and a
	 * case-insensitive difference between the two selects the rename path.
	 */
	private final String printerName;
	private final PrinterDto printerDto;
	private final StoreConfiguration psmConfig;
	private final AppCredential edirCredential;
	/**
	 * May be null. When present, it tells a caller waiting on several tasks that this one has
	 * finished, because call() counts it down in its finally block.
	 */
	private final CountDownLatch countDownLatch;

	/**
	 * Receives the concrete PrinterManager but keeps it through the PrinterManagementService type.
	 */
	public UpdatePrinterTask(PrinterManager printerManager,
			EmailActionReceiverManager emailActionReceiverManager,
			EmailNotificationService emailNotificationService, String printerName, 
			PrinterDto printerDto, @Qualifier("psmConfig") StoreConfiguration psmConfig, 
			AppCredential edirCredential, CountDownLatch countDownLatch) {
		this.printerManager = printerManager;
		this.emailActionReceiverManager = emailActionReceiverManager;
		this.printerName = printerName;
		this.printerDto = printerDto;
		this.psmConfig = psmConfig;
		this.edirCredential = edirCredential;
		this.countDownLatch = countDownLatch;
		this.emailNotificationService = emailNotificationService;
	}


	/**
	 * when the call method is invoke , this method will be invoke & Operation Status will be returned.
	 */
	@Override
	public OperationStatusDto call() throws Exception {
		// The status starts named after the current printer. Each successful step below overwrites
		// it with OK, so the returned value reflects the last step that ran.
		OperationStatusDto operationStatus = new OperationStatusDto(printerName);
		Printer printer = null;
		try {
			
			printer = printerManager.find(printerName);
			// The comparison ignores case, so a request to rename "Lab1" to "LAB1" is not treated
			// as a rename and falls through to the property updates instead.
			if (!printerDto.getName().equalsIgnoreCase(printerName)) {
				if (printerManager.exists(printerDto.getName())) {
					logger.info("Printer " + printerDto.getName() + " already exists.");
					// A rename onto a name that already exists is refused with FOUND and server
					// code 5202, plus a link to the printer holding that name. Nothing is changed.
					operationStatus.setHttpStatus(HttpStatus.FOUND);
					operationStatus.setServerCode(5202);
					operationStatus.setStatusMessage("Printer already exists");
					operationStatus.add(getLink(printerDto.getName()));
					return operationStatus;
				} else {
					// The rename path returns right after renaming, so any other changed fields in
					// the same DTO are not applied in this call.
					renamePrinter(printerName, printerDto, operationStatus);
					operationStatus.setOperationStatusInfo(HttpStatus.OK);
					operationStatus.add(getLink(printerDto.getName()));
					return operationStatus;
				}
			} else {
				// Tags are set on the in-memory printer only. They reach storage through the
				// update call inside updateOtherPropertiesOfPrinter, which is why that call must
				// run after this one.
				if (tagsChanged(printerDto, printer)) {
					printer.setTags(printerDto.getTags());
				}

				updateOtherPropertiesOfPrinter(printerDto, operationStatus, printer);

				if (printerDto.getEmailSettings() != null) {
					upateEmailSettings(printerName, printerDto, operationStatus);
				}

				// Walkup attributes are sent when either the assigned list or the primary printer
				// is supplied; the other one may be passed on as null.
				if (null != printerDto.getAssignedPrintersList() || null != printerDto.getPrimaryPrinter()) {
					updateAssignedPrintersAndPrimaryPrinter(printerName,
							printerDto, operationStatus);
				}

				if (null != printerDto.getDrivers()) {
					updateDrivers(printerName, printerDto, operationStatus);
				}

				// Each flag is touched only when the DTO gives a value that differs from the
				// printer loaded above. A null DTO flag means leave it unchanged.
				if (isValueChanged(printer.isMobileEnabled(),
						printerDto.getMobileEnabled())) {
					updateMobileEnabledFlag(printerName, printerDto,
							operationStatus, printer);
				}

				if (isValueChanged(printer.isEmailEnabled(),
						printerDto.getEmailEnabled())) {
					updateEmailEnabledFlag(printerName, printerDto,
							operationStatus, printer);
				}

				if (isValueChanged(printer.ismDnsPublished(),
						printerDto.getmDnsEnabled())) {
					updateMdnsPublishedFlag(printerName, printerDto,
							operationStatus);
				}

				
			}
		} catch (EntityNotFoundException| OperationException | PublishException| ResourceNotFoundException e) {
			// Only these checked types become a 500 status carrying the exception details. Any
			// other exception propagates out of call() to whoever collects the task's result.
			logger.warning("Exception thrown while updating the  printer object." +  e.getMessage());
			operationStatus.setOperationStatusInfo(HttpStatus.INTERNAL_SERVER_ERROR);
			operationStatus.setOperationStatusInfo(e);
			return operationStatus;
		} finally {
			// Runs on success, on early return and on exceptions alike, so a waiter is released
			// even when the update fails.
			if (countDownLatch != null) {
				countDownLatch.countDown();
			}
		}
		return operationStatus;
	}

/**
 * Assign driver to the Printer
 * @param printerName
 * @param printerDto
 * @param operationStatus
 * @throws PrinterOperationException
 */
	private void updateDrivers(String printerName, PrinterDto printerDto,
			OperationStatusDto operationStatus) throws PrinterOperationException {
		try {
			printerManager.assignDriver(printerName, printerDto.getDrivers());
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			operationStatus.add(getLink(printerName));
			return;
		} catch (PrinterOperationException ex) {
			// Logs and rethrows the same exception, so callers see the original failure unchanged.
			logger.log(Level.WARNING,"Exception occured while performing Driver assignment ", ex);
			throw ex;
		}
	}
	
	/**
	 * update assigned printers and primary printer in printer UI.
	 * 
	 * @param name
	 * @param printerDto
	 * @param operationStatus
	 * @throws PrinterOperationException
	 */
	private void updateAssignedPrintersAndPrimaryPrinter(String name,
			PrinterDto printerDto, OperationStatusDto operationStatus) throws PrinterOperationException {
		try {

			String primaryPrinterName = printerDto.getPrimaryPrinter();
			// The primary printer and the assigned list travel together in one call, so both go to
			// the manager even if only one of them changed.
			printerManager.assignWalkupAttributes(name, primaryPrinterName,
					printerDto.getAssignedPrintersList());
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			operationStatus.add(getLink(name));
			return;
		} catch (PrinterOperationException ex) {
			logger.log(Level.WARNING,"Exception occured while performing Driver assignment ", ex);
			throw ex;
		}
	}

	/**
	 * update email settings of printer in the UI.
	 * 
	 * @param printerDto
	 * @param operationStatus
	 * @throws PrinterOperationException
	 * @throws ResourceNotFoundException 
	 */
	private void upateEmailSettings(String name,
			PrinterDto printerDto, OperationStatusDto operationStatus) throws PrinterOperationException, ResourceNotFoundException {
		try {
			// Delegates to updateEmailSettings, which looks the printer up by name itself rather
			// than using the instance held by call().
			updateEmailSettings(name,printerDto.getEmailSettings());
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			return;
		} catch (PrinterOperationException | ResourceNotFoundException exc) {
			logger.warning("Exception thrown while assigning email settings to the printer." + exc.getMessage());
			throw exc;
		}
	}

	/**
	 * Publishes or unpublishes the printer via mDNS and creates or deletes its job queue accordingly.
	 * @param name
	 * @param printerDto
	 * @param operationStatus 
	 * @throws PublishException 
	 */
	private void updateMdnsPublishedFlag(String name,
			PrinterDto printerDto, OperationStatusDto operationStatus) throws PublishException {
		try {
			// Publishing also creates the printer's job queue, and unpublishing deletes it. Each
			// runs after the publish step, so a failure in publish or unPublish leaves the queue
			// untouched.
			if (printerDto.getmDnsEnabled()) {
				printerManager.publish(name);
				printerManager.createPrinterJobQueue(name);
			} else {
				printerManager.unPublish(name);
				printerManager.deletePrinterJobQueue(name);
			}
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			return;
		} catch (PublishException exc) {
			logger.warning("Exception thrown while Mdns publishing printer." + exc.getMessage());
			throw exc;
		} catch (EntityNotFoundException e) {
			logger.warning("Exception thrown while Mdns publishing printer." + e.getMessage());
			// A missing printer is reported as a PublishException with server code 5400, a type
			// that call() catches and turns into an error status.
			throw new PublishException(e.getMessage(), 5400);
		}

	}

	
	/**
	 * Marks the printer to be consumed by the mobile application.
	 * 
	 * @param name
	 * @param printerDto
	 * @param operationStatus
	 * @throws PrinterOperationException
	 */
	private void updateMobileEnabledFlag(String name,
			PrinterDto printerDto, OperationStatusDto operationStatus, Printer printer) throws PrinterOperationException {
		try {
			if (printerDto.getMobileEnabled()) {
				printerManager.enableMobile(name);
			} else {
				printerManager.disableMobile(name);
			}
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			operationStatus.add(getLink(printer.getName()));
			return;
		} catch (PrinterOperationException exc) {
			logger.warning("Exception thrown while changing printer for Mobile Printing. " + exc.getMessage());
			// Wraps only the message in a fresh PrinterOperationException, so the original stack
			// trace is not kept.
			throw new PrinterOperationException(exc.getMessage());
		}

	}

	/**
	 * Enables or disables email printing by name. It then refreshes the email action receivers and
	 * the notification service, but only when the printer loaded at the start of call() already
	 * had email settings.
	 */
	private void updateEmailEnabledFlag(String name,
			PrinterDto printerDto, OperationStatusDto operationStatus, Printer printer) throws PrinterOperationException {
		try {
			if (printerDto.getEmailEnabled()) {

				printerManager.enableEmail(name);
			} else {

				printerManager.disableEmail(name);
			}
			if (printer.getEmailSettings() != null) {
				emailActionReceiverManager.refreshContext(false);
				emailNotificationService.refreshContext();
			}
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			operationStatus.add(getLink(printer.getName()));
			return;
		} catch (PrinterOperationException | ActionReceiverInitException exc) {
			logger.warning("Exception thrown while changing printer for Email Printing. " + exc.getMessage());
			throw new PrinterOperationException(exc.getMessage());
		}

	}

	
	/**
	 * Updates all other properties of printer in UI
	 * @param printerDto
	 * @param operationStatus
	 * @param printer
	 * @throws OperationException 
	 * @throws EntityNotFoundException
	 */
	private void updateOtherPropertiesOfPrinter(PrinterDto printerDto,
			OperationStatusDto operationStatus, Printer printer)
			throws OperationException, EntityNotFoundException {
		// Collects only location and description, the attributes that are also written to the
		// print server. The other fields below change just the local printer object.
		HashMap<String, String> attrOptions = new HashMap<>();
		boolean republishRequired = false;
		if (locationChanged(printerDto, printer)) {
			String location = printerDto.getLocation();
			printer.setLocation(location);
			// A location change needs the mDNS announcement republished, but only if the printer
			// is currently published.
			if (printer.ismDnsPublished()) {
				republishRequired = true;
			}
			if (location == null) {
				location = "";
			}
			attrOptions.put("location", location);
		}
		if (geoLocationChanged(printerDto, printer)) {
			printer.setGeoLocation(printerDto.getGeoLocation());
		}
		if (isValueChanged(printer.isWebPrintingEnabled(),
				printerDto.isEnableWebUpload())) {
			printer.setWebPrintingEnabled(printerDto.isEnableWebUpload());
		}
		if (isValueChanged(printer.isShowToPublic(), printerDto.isShowToPublic())) {
			printer.setShowToPublic(printerDto.isShowToPublic());
		}
		if (descriptionChanged(printerDto, printer)) {
			String description = printerDto.getDescription();
			printer.setDescription(printerDto.getDescription());
			if (description == null) {
				description = "";
			}

			attrOptions.put("description", description);
		}

		try { 
			// The IPP round trip is skipped when neither location nor description changed, leaving
			// only the local update.
			if (!attrOptions.isEmpty()) {
				int retryCount = 1;
				boolean retry = false;

				// Any earlier credential for the host is removed before fresh ones built from
				// edirCredential are stored. Every exit from the loop below removes them again.
				CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getHostname());
				Credential creds = new Credential(edirCredential.getHostname(), edirCredential.getUsername(), edirCredential.getPassword(), edirCredential.getHostname());
				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
				// Retries only on certificate errors. retryCount starts at 1 and is increased at
				// the top of each retried pass. A certificate error on passes 1, 2 and 3 loops
				// again. Pass 4 then runs with retryCount 4, and a certificate error there ends in
				// the exception below, so there are at most four modify attempts.
				while (true) {
					if (retry) {
						retryCount++;
						retry = false;
					}
					try {
						IPPHostnameVerifier.setKeyStorePathForIprintMan();
						com.novell.service.iPrint.iprntman.Printer ippPrinter = new com.novell.service.iPrint.iprntman.Printer(
								printer.getName(), 
								edirCredential.getHostname()
						);
						ippPrinter.modify(attrOptions);
					} catch (iPrintException ex) {
						int libError = ex.getLibError();
						// certificate related errors: install the server certificate if it is trusted and matches the host, and retry
						if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED ||
								libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
							retry = true;
							String key = ex.getErrorInfo();
							X509Certificate[] chain = ManageCertificates.getCertificate(key);
							// The server certificate is installed only when a chain was returned
							// and it is both trusted and matches the host. Otherwise the
							// credentials are dropped and the error is raised with its library
							// code.
							if (chain == null || !ManageCertificates.isTrusted() || !ManageCertificates.isHostNameVerified()) {
								CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getHostname());
								throw new PrinterOperationException(ex,libError);
							}
							ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(), edirCredential.getHostname(), ManageCertificates.isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(), "passphrase");
						} else {
							CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getHostname());
							throw new PrinterOperationException(ex,libError);
						}
					}
					// Reached after a successful modify, where retry is false, or after an
					// installed certificate. Leaving the loop, by success or by exhausted retries,
					// clears the credentials first.
					if (!retry || retryCount > 3) {
						CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getHostname());
						if (retry) {
							throw new PrinterOperationException("Unable to modify printer attributes after certificate retries.");
						}
						break;
					}
				}
			}
			// Persists every change made to the printer object, including tags set in call(), and
			// republishes mDNS when the published printer's location changed.
			printerManager.update(printer, republishRequired);
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			return;
		} catch (OperationException|EntityNotFoundException e) {
			logger.warning("Exception thrown while updating printer info." + e.getMessage());
			throw e;
		} 
	}
	
	/**
	 * Renames an existing printer to a new name.
	 * @param name
	 * @param printerDto
	 * @param operationStatus
	 * @throws PrinterOperationException 
	 */
	private void renamePrinter(String name, PrinterDto printerDto,
			OperationStatusDto operationStatus) throws PrinterOperationException {
		logger.info("Performing printer rename for Printer " + name);
		try {

			printerManager.renamePrinter(name, printerDto.getName());
			operationStatus.setOperationStatusInfo(HttpStatus.OK);
			return;
		} catch (PrinterOperationException exc) {
			logger.warning("Exception thrown while renaming printer.");
			throw exc;
		} 

	}

	
	/**
	 * A null or blank new location counts as unchanged, so these requests cannot clear the
	 * location. The same rule holds for geolocation and description below.
	 */
	private boolean locationChanged(PrinterDto printerDto, Printer printer) {
		return printerDto.getLocation() != null
				&& !printerDto.getLocation().trim().isEmpty()
				&& !printerDto.getLocation().equals(printer.getLocation());
	}
	
	
	private boolean geoLocationChanged(PrinterDto printerDto, Printer printer) {
		return printerDto.getGeoLocation() != null
				&& !printerDto.getGeoLocation().trim().isEmpty()
				&& !printerDto.getGeoLocation().equals(printer.getGeoLocation());
	}
	
	private boolean descriptionChanged(PrinterDto printerDto, Printer printer) {
		return printerDto.getDescription() != null
				&& !printerDto.getDescription().trim().isEmpty()
				&& !printerDto.getDescription().equals(printer.getDescription());
	}
	
	/**
	 * checks whether tags are changed or not.
	 * @param printerDto
	 * @param printer
	 * @return
	 */
	private boolean tagsChanged(PrinterDto printerDto, Printer printer){
		// Compares the lists by reference with !=, so any non-null tags object that is not the
		// very same instance as the printer's tags counts as changed, even if its contents are
		// equal.
		return printerDto.getTags()!=null
				&& printerDto.getTags()!=printer.getTags();
	}
	
	/**
	 * Builds the Hateoas self link of the printer resource.
	 * @param printerId
	 * @return 
	 */
	private Link getLink(String printerId) {
		// Takes the controller's base mapping and appends the printer id as one path segment,
		// tagged with the self relation.
		return WebMvcLinkBuilder.linkTo(PrinterResourcesController.class)
				.slash(printerId).withSelfRel();
	}
	
	/**
	 * helper method to check whether value is changed or not.
	 * @param originalValue
	 * @param newValue
	 * @return
	 */
	private boolean isValueChanged(boolean originalValue, Boolean newValue) {
		// Exclusive-or of the two values, but only when a new value is given. Original true with
		// new false gives (true||false) && (false||true) = true, while true with true gives true
		// && (false||false) = false.
		return newValue != null && (originalValue || newValue) && (!originalValue || !newValue);
	}
	
	/**
	 * updates email settings to the printer.
	 * @param printerName
	 * @param emailSettings
	 * @throws ResourceNotFoundException 
	 * @throws PrinterOperationException 
	 */
	private void updateEmailSettings(String printerName,
			EmailSettings emailSettings) throws ResourceNotFoundException, PrinterOperationException {
		try {
			Printer printer = printerManager.find(printerName);
			if (emailSettings.isEnabled()) {
				// The receiver is built and initialised before the settings are stored, so
				// settings that fail to initialise raise ActionReceiverInitException and leave the
				// printer unchanged.
				EmailActionReceiver emailActionReceiver = new EmailActionReceiver(
						emailSettings);
				emailActionReceiver.init(false);
				printer.setEmailSettings(emailSettings);
			} else if (!emailSettings.isEnabled()) {
				EmailSettings emSettings = printer.getEmailSettings();
				// Disabling email on a printer that has no email settings returns without
				// persisting or refreshing anything.
				if (emSettings == null) {
					
					return ;
				}
				printer.setEmailSettings(null);
			}
			printerManager.update(printer);
			// Receivers and notifications are refreshed only after the update is persisted, so
			// they read the new settings.
			emailActionReceiverManager.refreshContext(false);
			emailNotificationService.refreshContext();
		} catch (EntityNotFoundException exc) {
			// Exceptions are mapped to the types this method declares, and the original causes and
			// messages are not carried over.
			throw new ResourceNotFoundException();
		} catch (ActionReceiverInitException exc) {
			
			throw new PrinterOperationException();
		} catch (OperationException exc) {
			
			throw new PrinterOperationException();
		}

	}

}
