/*
 * Declares the printer management operations behind the REST layer. The read methods return
 * printers grouped by kind (walkup, PTU, mobile, email, normal) or look one up by name. The write
 * methods create, update and delete printers one at a time or in batches, reporting each outcome
 * as an OperationStatusDto instead of throwing. The lookups by name and the single update declare
 * ResourceNotFoundException, so callers must handle a printer that is absent.
 */
package com.novell.service.iprint.rest.server.services;

import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;

import java.util.HashMap;
import java.util.List;

/**
 * Service file to lead all management activities
 * 
 */
public interface PrinterMgmtService {
	/**
	 * Names the kinds of printer update; no method in this interface takes it as a parameter.
	 */
	public static enum UpdateOperation {
		MOBILE_ENABLE, MOBILE_DISABLE, MDNS_ENABLE, MDNS_DISABLE, RENAME, GENERIC_UPDATE
	}

	public List<PrinterDto> getPrinters();

	public List<PrinterDto> getWalkupPrinters();

	public List<PrinterDto> getPTUPrinters();

	public List<PrinterDto> getMobilePrinters();

	public List<PrinterDto> getEmailPrinters();

	public List<PrinterDto> getNormalPrinters();

	public PrinterDto getPrinterByName(String printerName) throws ResourceNotFoundException;

	/**
	 * Batch form of updatePrinter; it declares no checked exception, so problems with individual
	 * printers come back as statuses in the list.
	 */
	public List<OperationStatusDto> updatePrinters(List<PrinterDto> printerDtoList);

	public OperationStatusDto updatePrinter(String printerName, PrinterDto printer) throws ResourceNotFoundException;

	/**
	 * Returns the printer array and error code wrapped in ProxyPrinterConfig instead of a list of
	 * printers.
	 */
	public ProxyPrinterConfig getPrintersForRenderer();

	public List<OperationStatusDto> deletePrinters(List<PrinterDto> printerDtoList);

	/**
	 * Besides the printer itself, takes a map of extra attributes given as name and value strings.
	 */
	public OperationStatusDto createPrinter(PrinterDto printer, HashMap<String, String> printerAttributes);

	/**
	 * Unlike the lookups by name, declares no ResourceNotFoundException; the result is reported
	 * only through the returned status.
	 */
	public OperationStatusDto deletePrinter(String printerName);

	public PrinterDto getDriversByPrinterName(String printerName) throws ResourceNotFoundException;

}
