/*
 * Declares printer operations on top of ManagementService keyed by String: lookups by name,
 * Integer id and address, publication and mobile or email switches, attribute queries by stored
 * name or by URI with credentials, driver and walkup setup, sync calls and lifecycle hooks. Some
 * failures surface as checked exceptions, while setDefaultDriver and updateCupsDriver return a
 * boolean instead. Extending Serializable makes every implementation Serializable by type.
 */
package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPDynaObject;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.components.model.ipp.PrinterStatus;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.persistence.services.ManagementService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <b>Interface for ipp printer management functions.</b>
 * <p>
 * <pre>
 * This service  provides printer management functions 
 * which manages the job queues, status, updation and unpublishing 
 * for virtual som or physical printers 
 * </pre>
 * </p>
 * 
 * @see PrinterManagementService
 */
public interface PrinterManagementService extends ManagementService<Printer,String>, Serializable{

	/**
	 * Besides the printer, update takes the sourceIsPSM flag, and callers must handle both
	 * EntityNotFoundException and OperationException.
	 */
	public abstract void update(Printer p, boolean sourceIsPSM) throws EntityNotFoundException, OperationException;

	public abstract String getPrinterNameById(Integer printerId);

	/**
	 * Only this direction of id lookup declares EntityNotFoundException; getPrinterNameById and
	 * getPrinterById declare no checked exception.
	 */
	public abstract Integer findPrinterIdByName(String name) throws EntityNotFoundException;

	public abstract Printer getPrinterById(Integer id);

	/**
	 * Returns a List for one address string; getNonWalkupPrintersByAddress takes the same kind of
	 * argument.
	 */
	public List<Printer> getPrinterByAddress(String id);

	/**
	 * Finds all mobility enabled printers.
	 * 
	 * @return the list of all mobility-enabled printers
	 * @see PrinterManagementService
	 * @see Printer
	 */
	public List<Printer> findAllMobileEnabledPrinters();

	
	/**
     * Finds all email enabled printers.
     * 
     * @return the list of all email-enabled printers
     * @see PrinterManagementService
     * @see Printer
     */
	public List<Printer> findAllEmailEnabledPrinters();

	/**
     * Finds all mdns published printers.
     * 
     * @return the list of all mdns published printers
     * @see PrinterManagementService
     * @see Printer
     */
	public List<Printer> findAllMdnsPublishedPrinters();

	/**
	 * Returns names only, whereas findAllMdnsPublishedPrinters returns full Printer objects.
	 */
	public List<String> listAllMdnsPublishedPrinterNames();

	/**
     * gets driverless printers
     * 
     * @return driverless printers
     */
	public List<Printer> findAllWalkupPrinters();

	/**
     *gets PTU transferred printers
     * 
     * @return PTU transferred printers
     */
	public List<Printer> findAllPTUTransferredPrinters();

	/**
	 * Filters by an Integer id, unlike findAllWalkupPrinters, which takes no argument.
	 */
	public List<Printer> findWalkupPrinters(Integer id);

	/**
     * Finds all normal printers.
     * 
     * @return the list of normal printers
     * @see PrinterManagementService
     * @see Printer
     */
	public List<Printer> findAllNormalPrinters();

	public void updatePrinter(String pname) throws PrinterOperationException;

	/**
	 * publish and unPublish take a printer name and declare the same PublishException as
	 * PublishingService, which getPublishingService exposes.
	 */
	public void publish(String pname) throws PublishException;

	public void unPublish(String pname) throws PublishException;

	/**
	 * Job-queue creation and deletion each have a name overload and an Integer id overload; only
	 * the name overloads declare EntityNotFoundException.
	 */
	public abstract void createPrinterJobQueue(String name) throws EntityNotFoundException;

	public abstract void deletePrinterJobQueue(String printerName) throws EntityNotFoundException;

	public abstract void createPrinterJobQueue(Integer id);

	public abstract void deletePrinterJobQueue(Integer id);


	/**
	 * Compare renamePrinterInDB, which takes the same old and new names but also returns a
	 * Boolean.
	 */
	public void renamePrinter(String oldPrinter, String newPrinter) throws PrinterOperationException;

	public void checkDriverAssociation(String driverName);

	/**
	 * getPrinterAttributes is overloaded five ways: this one by stored printer name, the others by
	 * URI with user name and password.
	 */
	public IPPPrinter getPrinterAttributes(String printerName) throws EntityNotFoundException;

	public IPPPrinter getPrinterAttributesFetchIfRequired(String printerName) throws EntityNotFoundException;

	public IPPPrinter getPrinterAttributes(String printerUri, String userName, String passWord) throws IPPUnsupportedCharsetException,
    HostNotReachableException, InvalidPrinterOrJobException, IPPOperationException;

	/**
	 * Adding a requested-attribute list changes the result from IPPPrinter to IPPDynaObject and
	 * adds IPPUnsupportedVersionException.
	 */
	public IPPDynaObject getPrinterAttributes(String printerUri,
			String userName, String passWord,
			List<String> requestedAttributes) throws IPPUnsupportedCharsetException,
			HostNotReachableException, IPPUnsupportedVersionException,
			InvalidPrinterOrJobException, IPPOperationException;


    /**
     * The four mobile and email switches all take a printer name and declare
     * PrinterOperationException.
     */
    public void disableMobile(String name) throws PrinterOperationException;

    public void enableMobile(String name) throws PrinterOperationException;

    public void setPrinterAttributes(Printer printer) throws PrinterOperationException;

    public void enableEmail(String printerName) throws PrinterOperationException;

    public void disableEmail(String name) throws PrinterOperationException;

    /**
     * Neither sync call takes arguments or declares a checked exception.
     */
    public void syncPsmPrinters();
    
    public void syncUpMdnsPrinter();

	/**
	 * These two report their outcome as a boolean instead of throwing a checked exception.
	 */
	public boolean setDefaultDriver(String name);

	public boolean updateCupsDriver(String name);

	/**
	 * Here the version is a plain String, while findIppVersionByPrinterName returns an IPPVersion.
	 */
	public abstract IPPPrinter getPrinterAttributes(String uri, String username,
			String password, String versionString)
			throws IPPUnsupportedCharsetException, HostNotReachableException,
			InvalidPrinterOrJobException, IPPOperationException;

	/**
	 * Among the URI overloads, only this one declares EntityNotFoundException and
	 * IPPInvalidAttributeException.
	 */
	public abstract IPPDynaObject getPrinterAttributes(String uri, String username,
			String password, List<String> requestedAttributes, String versionString)
			throws IPPUnsupportedCharsetException, EntityNotFoundException,
			HostNotReachableException, InvalidPrinterOrJobException, IPPInvalidAttributeException, IPPUnsupportedVersionException, IPPOperationException;

	public abstract PrinterStatus getStatus(String printerNameAPI) throws EntityNotFoundException;

	/**
	 * The options must be a HashMap, not any Map as in assignDriver; final on an interface
	 * parameter does not bind implementations.
	 */
	public void createWalkup(final Printer printer, HashMap<String, String> printOpts) throws PrinterOperationException;

	public void assignDriver(String qName, Map<String, String> driverOptions) throws PrinterOperationException;

	/**
	 * Returns the same Map<String, String> shape that assignDriver accepts for a queue name.
	 */
	public Map<String, String> getDrivers(String qName) throws EntityNotFoundException;

	public void assignWalkupAttributes(String qName, String printerType, Set<String> options) throws PrinterOperationException;
	
	public boolean isPrinterAgentEnabled(String printerName);
	public boolean checkPrinterOperationSupported(String printerName, String attribName);
	/**
	 * postInit and preDestory take no arguments and declare no checked exceptions.
	 */
	public void postInit();
	public void preDestory();
	public void syncNonReachablePrinters();
	public void updateEmailIfSecure(Printer printer, String smtpAddress) throws PrinterOperationException;
	public String getPrinterEmailAddress(String printerName);
	public void determineAirPrintCapabilities(String printerName);
	public IPPVersion findIppVersionByPrinterName(String printerName);
	
	public void clearMobileAndAirPrintFlags();
	public void updatePrinterModelInfo(String printerName, String modelInfo);
	public List<String> listPrinterNamesToUpdateModel();
	/**
	 * Exposes the PublishingService, giving callers direct access to publish, unPublish and
	 * handleLicenseChange.
	 */
	public PublishingService getPublishingService();
	public List<Printer> getNonWalkupPrintersByAddress(String id);
	public void clearPsmData(String printerNameCUPS);
	public Boolean renamePrinterInDB(String oldPrinterName,
			String newPrinterName) throws PrinterOperationException;
	public void updatePrinterAirPrintSupportedInfo(Printer printer);
	public void fetchPrinterPdlInformation(String printerName);
	public void fetchPrinterJobTemplateInformation(String printerName);
    /**
     * Both checks answer by printer name with a primitive boolean.
     */
    public boolean docformatSupported(String printerName,  String docFormat);
    public boolean isWalkupPrinter(String printerName);

}
