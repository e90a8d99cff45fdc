/*
 * Extends OrientRepository for Printer with lookups, lists filtered by flag, attribute updates and
 * cleanup. Most methods end with a String flag parameter named getPSMsFlag, which callers must
 * pass alongside the printer key. Printers are keyed both by Integer id and by name, and
 * findPrinterIdByName and findNameByPrinterId convert between the two. IPP data goes in as
 * IPPPrinter values through updatePrinterAttribute and updatePrinterJobTemplateInformation, and
 * comes out through getPrinterAttributes.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Repsoitory for Printer
 * 
 *
 */
public interface PrinterRepository extends OrientRepository<Printer>{
	
	List<Printer> findAll(String getPSMsFlag);
	
	Printer getOne(Integer printerId, String getPSMsFlag);
	
	boolean exists(Integer printerId, String getPSMsFlag);
	
	Printer findByNameIgnoreCase(String name, String getPSMsFlag);
	
	List<Printer> findByWalkupEnabled(boolean walkupEnabled, String getPSMsFlag);
	
	List<Printer> findByPTUTransferFlagEnabled(boolean ptuEnabled, String getPSMsFlag);
	
	/**
	 * Unlike the other walkup query, it takes an Integer cap and no flag string.
	 */
	List<Printer> findWalkupPrinters(Integer maxPrinters);
	
	List<Printer> findByMobileEnabled(boolean mobileEnabled, String getPSMsFlag);
	
	List<Printer> findByMDnsPublished(boolean mdnsPublished, String getPSMsFlag);

	List<String> listAllMdnsPublishedPrinterNames(boolean mdnsPublished, String getPSMsFlag);
	
	/**
	 * Returns a Boolean wrapper, while exists and checkIfExistsByName return a primitive boolean.
	 */
	Boolean isDefaultPrinterConfigured(String getPSMsFlag);
	
	List<Printer> findByDefaultPrinter(boolean defaultPrinter, String getPSMsFlag);
	
	List<String> findNameByAirprintSupported(AirPrintSupport airPrintSupport, String getPSMsFlag);
	
	String findNameByPrinterId(Integer id, String getPSMsFlag);
	
	/**
	 * Declares EntityNotFoundException, so callers must handle a name that matches no printer.
	 */
	Integer findPrinterIdByName(String name, String getPSMsFlag) throws EntityNotFoundException;

	List<String> findDistinctName(String getPSMsFlag);
	
	List<Printer> findByEmailEnabled(boolean emailEnabled, String getPSMsFlag);
	
	List<Printer> findByHostName(String hostName, String getPSMsFlag);

	String getPrinterEmailAddress(String globalEmailAddress, String getPSMsFlag);
	
	Integer generateId();
	
	boolean checkIfExistsByName(String name, String getPSMsFlag);
	
	IPPVersion findIppVersionByPrinterName(String printerName, String getPSMsFlag);
	
	/**
	 * Declares EntityNotFoundException for an unknown name and returns the printer's data as an
	 * IPPPrinter.
	 */
	IPPPrinter getPrinterAttributes(String name, String getPSMsFlag) throws EntityNotFoundException;

	boolean checkPrinterOperationSupported(String name, String userName, String operationName);

	/**
	 * Takes the sync id as a String, while SyncObjectRepository and SyncSummaryRepository take it
	 * as an Integer, so callers must convert between the two forms.
	 */
	Map<String, Printer> getPrintersForSync(String syncId);

	void updatePrinterAttribute(String printerName, IPPPrinter iPPPrinter, String getPSMsFlag);

	void updatePrinterModelInfo(String printerName, String iPPPrinterName, String getPSMsFlag);
	
	/**
	 * Takes a whole Printer rather than a printer name, unlike the neighbouring update methods.
	 */
	void updatePrinterAirPrintSupportedInfo(Printer mdb, String getPSMsFlag);
	
	List<String> listPrinterNamesToUpdateModel(String getPSMsFlag);
	
	List<Printer> findNonWalkupPrintersByHostName(String hostName);
	
	/**
	 * Keyed by printer name only, with no flag string.
	 */
	void clearPsmData(String printerName);
	
	void updatePsmDn(String printerName);
	
	String getPrinterHostAddress(String printerName, String getPSMsFlag);

	boolean isPassthroughPrinter(String printerName, String getPSMsSTrFlag);

	void updatePrinterPdlInformation(String printerName, String getPSMsStrFlag, Set<String> attrValues);

	void updatePrinterJobTemplateInformation(String printerName, String getPSMsStrFlag, IPPPrinter iPPPrinter);
	
	boolean docformatSupported(String printerName, String userName, String printerPdl);
	
	/**
	 * Has no printer key or flag parameter.
	 */
	void cleanUp();
	
	void cleanIppPrinterInstance(String printerName);

}
