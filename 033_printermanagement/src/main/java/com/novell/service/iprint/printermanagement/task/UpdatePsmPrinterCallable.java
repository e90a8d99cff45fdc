/*
 * Reconciles a stored printer with the printer description obtained from printerManagerHelper for
 * the given agent info, then saves the stored printer. A stored printer with no gateway load
 * string takes a migration path. That path probes the printer and, if AirPrint is supported and
 * mDNS was on, fetches attributes and publishes, with several attempts. Otherwise a differing
 * printer is merged, re-probed when the gateway load string changed, saved and republished if
 * needed, and PDL and job-template data are fetched when missing. call() returns TRUE only when
 * the non-migration path sees a changed gateway load string. An iPrintException with IPP error
 * 1031 turns off mobile, email and mDNS and deletes the printer; other iPrintExceptions propagate.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.printermanagement.utils.PrinterManagerHelper;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

public class UpdatePsmPrinterCallable implements Callable<Boolean> {
	private static Logger logger = Logger.getLogger(UpdatePsmPrinterCallable.class.getName());
	private final PrinterManagementService printerManagementService;
	private final PrinterManagerHelper printerManagerHelper;
	private final String printerName;
	private final PrinterAgentInfoExt printerAgentInfoExt;
	private final Printer datastorePrinter;

	public UpdatePsmPrinterCallable(
			PrinterManagementService printerManagementService,
			PrinterManagerHelper printerManagerHelper, String printerName,
			PrinterAgentInfoExt printerAgentInfoExt, Printer datastorePrinter) {
		this.printerManagementService = printerManagementService;
		this.printerManagerHelper = printerManagerHelper;
		this.printerName = printerName;
		this.printerAgentInfoExt = printerAgentInfoExt;
		this.datastorePrinter = datastorePrinter;
	}

	@Override
	public Boolean call() throws Exception {
		Boolean isPrinterIpChanged = Boolean.FALSE;
		try {
			Printer psmPrinter = printerManagerHelper.getPrinter(printerName,
					printerAgentInfoExt);
			// Captured before any step can clear the stored flag, so later publish decisions use
			// the value as it was on entry.
			boolean mdnsEnabled = datastorePrinter.ismDnsPublished();
			
			
			// A missing gateway load string selects the migration path.
			boolean migrated = (datastorePrinter.getGatewayLoadString() == null);
			
			if (migrated) {
				
				// updatePrinter is given both objects; datastorePrinter is the one saved at the
				// end of this branch.
				printerManagerHelper.updatePrinter(psmPrinter, datastorePrinter);
				
				try { 
					
					printerManagerHelper.performBasicGPA(datastorePrinter);
				} catch (HostNotReachableException exc){
					datastorePrinter.setmDnsPublished(false);
					datastorePrinter.setAirprintSupported(AirPrintSupport.UNKNOWN);
				} catch (IPPException exc) {
					
					datastorePrinter.setAirprintSupported(AirPrintSupport.NOT_SUPPORTED);
				}
				if (datastorePrinter.getAirprintSupported() == AirPrintSupport.SUPPORTED
						&& mdnsEnabled) {
					// Tracing the counter: failures take retries from 4 to 3, 2 and 1, and a
					// failure at 1 stops the loop and clears mDNS, so there are at most four
					// attempts. A PublishException stops at once.
					int retries = 4;
					boolean retry = true;
					while (retry && retries > 0) {
						try{ 
							IPPPrinter ippPrinter = printerManagerHelper.overridePrinterAttributes(datastorePrinter, printerManagerHelper.performGetPrintersAttributes(datastorePrinter, datastorePrinter.getIppVersion()));
							retry = false;
							datastorePrinter.setIppPrinter(ippPrinter);
							MdnsServiceRecord mdnsServiceRecord = printerManagerHelper.getPrinterMdnsAttributes(datastorePrinter);
							
							printerManagementService.getPublishingService().publish(printerName,	mdnsServiceRecord);
						} catch (HostNotReachableException | IPPException exc) { 
							if (retries > 1) {
								retries--;
							}  else {
								retry = false;
								datastorePrinter.setmDnsPublished(false);
							}
						} catch (PublishException exc) {
							retry = false;
							logger.warning("Failed to publish Printer: "+ printerName+" via JmDns");
							datastorePrinter.setmDnsPublished(false);
						}
					}
				}
				// Saved whether or not publishing succeeded, so a cleared mDNS flag is persisted.
				printerManagementService.update(datastorePrinter);
			} else {
				if (!datastorePrinter.equals(psmPrinter)) {
					
					// Both checks are evaluated before updatePrinter runs, so they compare the two
					// objects as they were received.
					boolean needsRepublish = datastorePrinter
							.needsRepublish(psmPrinter);
					
					boolean needsReCapability = psmPrinter.gatewayLoadStringChanged(datastorePrinter);
					

					printerManagerHelper.updatePrinter(psmPrinter, datastorePrinter);

					if (needsReCapability) {
						isPrinterIpChanged = Boolean.TRUE;
						
						// Only appliance platforms re-probe the printer; elsewhere AirPrint
						// support is reset to UNKNOWN.
						if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
							try { 
								printerManagerHelper
										.performBasicGPA(datastorePrinter);
							} catch (HostNotReachableException exc) {
								datastorePrinter
										.setAirprintSupported(AirPrintSupport.UNKNOWN);
							} catch (IPPException exc) {
								
								datastorePrinter.setAirprintSupported(AirPrintSupport.NOT_SUPPORTED);
							}
						} else {
							
							datastorePrinter.setAirprintSupported(AirPrintSupport.UNKNOWN);
						}
					}

					printerManagementService.update(datastorePrinter);
					printerManagementService.updateEmailIfSecure(datastorePrinter, printerName);
					
					// Uses the flag captured on entry. Republishing is an unpublish followed by a
					// publish.
					if (mdnsEnabled && needsRepublish) {
						printerManagementService.unPublish(printerName);
						printerManagementService.publish(printerName);
					}
				}
				
				// Runs even when the printers were equal, so a printer missing PDL data is filled
				// in on any pass.
				if (datastorePrinter.getPdlSupported() == null
						|| datastorePrinter.getPdlSupported().isEmpty() || isPrinterIpChanged) {
					
					printerManagementService.fetchPrinterPdlInformation(printerName);
				}

				// Any missing IPP attribute set, or a changed gateway load string, triggers a
				// fresh job-template fetch.
				if (datastorePrinter.getIppPrinter() == null
						|| datastorePrinter.getIppPrinter()
								.getMediaSupported() == null
						|| datastorePrinter.getIppPrinter()
								.getPrintColorModeSupported() == null
						|| datastorePrinter.getIppPrinter()
								.getNaturalLanguageConfigured() == null
						|| datastorePrinter.getIppPrinter()
								.getCharsetConfigured() == null || isPrinterIpChanged) {
					
					printerManagementService.fetchPrinterJobTemplateInformation(printerName);
				}
			}
		} catch (iPrintException exc) {
			int ippError = exc.getIPPError();

			// Features are turned off and the printer unpublished before it is deleted, each step
			// only if it was enabled.
			if (ippError == 1031) {
				if (datastorePrinter.isMobileEnabled()) {
					printerManagementService.disableMobile(printerName);
				}
				if (datastorePrinter.isEmailEnabled()) {
					printerManagementService.disableEmail(printerName);
				}
				if (datastorePrinter.ismDnsPublished()) {
					printerManagementService.unPublish(printerName);
				}
				printerManagementService.delete(printerName);
			}
			else {
				throw exc;
			}
		}

		return isPrinterIpChanged;
	}

}
