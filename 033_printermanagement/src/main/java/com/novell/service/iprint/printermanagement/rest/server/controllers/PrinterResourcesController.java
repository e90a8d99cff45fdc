package com.novell.service.iprint.printermanagement.rest.server.controllers;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.PrinterAuthService;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.utils.HttpUtils;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.printermanagement.rest.server.services.PrinterTagsRepository;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.dto.PrinterListDto;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.rest.server.services.PrinterMgmtService;
import com.novell.service.iprint.services.CredentialStoreService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for Printer REST Service Calls
 * 
 */
@Controller
@RequestMapping(value = "/api/printers")
public class PrinterResourcesController {
	private static Logger logger = Logger.getLogger(PrinterResourcesController.class.getName());
	@Autowired
	private AuthenticationServiceManager			authenticationServiceManager;
	@Autowired
	private PrinterMgmtService						printerMgmtService;
	@Autowired
	private AuthServiceUtils						authServiceUtil;
	@Autowired
	private CredentialStoreService					credStoreService;
	@Autowired
	private PrinterTagsRepository printerTagsRepository;
	@Autowired
 	private PrinterAuthService printerAuthService;
	
	
	/**
	 * getPrinters()
	 * This method is called when /printers is dispatched
	 * @param walkupValue  a queryParam to return normal or walkup printers only
	 * @param ptuValue  a queryParam to return PTU migrated printers only
	 * @param request
	 * @return ResponseEntity<PrinterListDto> 
	 * @throws AuthenticationException
	 */
	@RequestMapping(produces = "application/json", method = RequestMethod.GET)
	@ResponseBody
	public ResponseEntity<PrinterListDto> getPrinters(@RequestParam(value="walkup", required=false) String walkupValue,
			@RequestParam(value="ptumigrated", required=false) String ptuValue,
			HttpServletRequest request) throws AuthenticationException {
		
		// Every branch of the if-chain below assigns this.
		List<PrinterDto> printerList = null;
		
		// Authentication runs before anything from this request is put in the credential store.
		authenticationServiceManager.authenticateUser(request);
		
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		// Stored before the service calls below and cleared once the list has been fetched, so the
		// store holds them only around this lookup.
		credStoreService.setLoggedInUserCreds(userCreds);
		
		/* check for walkup printers list */
		if (null != walkupValue) {
			// Any non-null walkup value takes precedence over ptumigrated. "true" in any case
			// gives walkup printers. Any other value, such as walkup=no, gives normal printers,
			// and ptumigrated is then ignored.
			printerList = (walkupValue.equalsIgnoreCase("true")) ? 
					printerMgmtService.getWalkupPrinters() : 
						printerMgmtService.getNormalPrinters();
		} else if ((null != ptuValue) && ptuValue.equalsIgnoreCase("true")) {
			/* check for ptu migrated printers */
			printerList = printerMgmtService.getPTUPrinters();
		} else {
			/* get all printers */
			printerList = printerMgmtService.getPrinters();
		}
		
		credStoreService.clearLoggedInUserCreds();
		
		PrinterListDto printerListDto = new PrinterListDto();
		printerListDto.setPrinterList(printerList);
		// Every list response carries the proxy server host name alongside the printers.
		printerListDto.setProxyServerHostname(
				GlobalSettings.getProxyServerHostname());		
		return new ResponseEntity<>(printerListDto, HttpStatus.OK);
	}
	
	/**
	 * getPrinterByName()
	 * This method is called when /printers/{printerName} is dispatched
	 * @param printerName	name of the printer in the REST URL
	 * @param includeDrivers	whether the printer's drivers are included
	 * @param request
	 * @return ResponseEntity<PrinterDto>
	 * @throws ResourceNotFoundException
	 * @throws AuthenticationException
	 */
	@RequestMapping(value = "/{printerName}", produces = "application/json", method = RequestMethod.GET)
	@ResponseBody
	public ResponseEntity<PrinterDto> getPrinterByName(@PathVariable("printerName") String printerName, 
			@RequestParam(value="includeDrivers", required=false) boolean includeDrivers,
					HttpServletRequest request) throws ResourceNotFoundException, AuthenticationException {
		/* a bearer token is authenticated directly, otherwise the user credentials are used */
		String bearerToken = HttpUtils.getAuthBearerToken(request);

		// A bearer token is checked on its own and no user credentials are stored, yet the clear
		// call below still runs on both paths.
		if (bearerToken != null) {
			printerAuthService.authenticateToken(bearerToken);

		}else{
			authenticationServiceManager.authenticateUser(request);

			HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
			credStoreService.setLoggedInUserCreds(userCreds);
		}

		try {
			// A ResourceNotFoundException from the service becomes a 404 through the handler at the
			// end of this class.
			PrinterDto printer = printerMgmtService.getPrinterByName(printerName);
			// Spring treats a missing primitive boolean parameter as false, so drivers are added only
			// when asked for, through a second service call for the same name.
			if (includeDrivers) {			
				printer.setDrivers(printerMgmtService.getDriversByPrinterName(printerName).getDrivers());
			}

			/* add the tags */
			printerTagsRepository.addTags(printer.getTags());

			return new ResponseEntity<>(printer, HttpStatus.OK);
		} finally {
			credStoreService.clearLoggedInUserCreds();
		}
	}
	
	/** 
	 * updatePrinters()
	 * This method is called when /printers is dispatched using method PUT
	 * @param printerList			The printers needing to be updated
	 * @param request
	 * @return ResponseEntity<List<OperationStatusDto>> 
	 * @throws AuthenticationException
	 */
	@RequestMapping(produces = "application/json", consumes="application/json", method = RequestMethod.PUT)
	@ResponseBody
	public ResponseEntity<List<OperationStatusDto>> updatePrinters(@RequestBody List<PrinterDto> printerList, 
			HttpServletRequest request) throws AuthenticationException {
		// The write endpoints authenticate the credential map rather than the request. A false
		// result raises AuthenticationException, which the handler below answers with 401 and a
		// Basic challenge.
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		/* authenticate AppServiceUser */
		if (!authenticationServiceManager.authenticateUser(userCreds)) {
			throw new AuthenticationException();
		}
		
		credStoreService.setLoggedInUserCreds(userCreds);
		List<OperationStatusDto> opStatusList = printerMgmtService.updatePrinters(printerList);
		credStoreService.clearLoggedInUserCreds();
		
		// Always 207 Multi-Status, whatever happened to each printer; the per-printer results
		// travel in the body list, not in the HTTP status.
		return new ResponseEntity<List<OperationStatusDto>>(opStatusList, HttpStatus.MULTI_STATUS);
	}
	
	
	/**
	 * updatePrinterByName()
	 * @param printerName			name of the printer in the REST URL
	 * @param printer				The printer needing to be updated
	 * @param request
	 * @return ResponseEntity<OperationStatusDto>
	 * @throws ResourceNotFoundException
	 * @throws AuthenticationException
	 */
	@RequestMapping(value = "/{printerName}", produces = "application/json", consumes="application/json", method = RequestMethod.PUT)
	@ResponseBody
	public ResponseEntity<OperationStatusDto> updatePrinterByName(@PathVariable("printerName") String printerName,
			@RequestBody PrinterDto printer, HttpServletRequest request) throws ResourceNotFoundException, AuthenticationException {
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		/* authenticate AppServiceUser */
		if (!authenticationServiceManager.authenticateUser(userCreds)) {
			logger.warning("Not authenticated");
			throw new AuthenticationException();
		}
		
		credStoreService.setLoggedInUserCreds(userCreds);
		OperationStatusDto opStatus = printerMgmtService.updatePrinter(printerName, printer);
		credStoreService.clearLoggedInUserCreds();
		
		// Also 207 for a single printer, matching the other write endpoints.
		return new ResponseEntity<OperationStatusDto>(opStatus, HttpStatus.MULTI_STATUS);
	}
	
	
	/**
	 * createPrinter()
	 * 
	 * @param printerDto
	 * @param request
	 * @return ResponseEntity<OperationStatusDto> 
	 * @throws AuthenticationException
	 */
	@RequestMapping(produces = "application/json", consumes="application/json", method = RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<OperationStatusDto> createPrinter(@RequestBody PrinterDto printerDto, 
			HttpServletRequest request) throws AuthenticationException {
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		/* authenticate AppServiceUser */
		if (!authenticationServiceManager.authenticateUser(userCreds)) {
			throw new AuthenticationException();
		}
		// The credentials go to the service as an argument here. Nothing is put in the credential
		// store, so there is nothing to clear.
		OperationStatusDto opStatus = printerMgmtService.createPrinter(printerDto, userCreds);
		return new ResponseEntity<OperationStatusDto>(opStatus, HttpStatus.MULTI_STATUS);
	}
	
	
	/**
	 * deletePrinters()
	 * Deletes a list of printers
	 * @param printersDto
	 * @param request
	 * @return ResponseEntity<List<OperationStatusDto>> 
	 * @throws AuthenticationException
	 */
	@RequestMapping(produces = "application/json", consumes="application/json", method = RequestMethod.DELETE)
	@ResponseBody
	public ResponseEntity<List<OperationStatusDto>> deletePrinters(@RequestBody List<PrinterDto> printersDto, 
			HttpServletRequest request) throws AuthenticationException {
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		/* authenticate AppServiceUser */
		if (!authenticationServiceManager.authenticateUser(userCreds)) {
			throw new AuthenticationException();
		}
		credStoreService.setLoggedInUserCreds(userCreds);
		List<OperationStatusDto> opStatus = printerMgmtService.deletePrinters(printersDto);
		credStoreService.clearLoggedInUserCreds();
		return new ResponseEntity<List<OperationStatusDto>>(opStatus, HttpStatus.MULTI_STATUS);
	}
	
	
	/**
	 * deletePrinter()
	 * @param printerName
	 * @param request
	 * @return ResponseEntity<OperationStatusDto> containing  the result of the delete operation
	 * @throws AuthenticationException
	 * @throws ResourceNotFoundException
	 */
	@RequestMapping(value = "/{printerName}", produces = "application/json", method = RequestMethod.DELETE)
	@ResponseBody
	public ResponseEntity<OperationStatusDto> deletePrinter(@PathVariable("printerName") String printerName, 
			HttpServletRequest request) throws AuthenticationException, ResourceNotFoundException {
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		/* authenticate AppServiceUser */
		if (!authenticationServiceManager.authenticateUser(userCreds)) {
			throw new AuthenticationException();
		}
		credStoreService.setLoggedInUserCreds(userCreds);
		try {
			OperationStatusDto opStatus = printerMgmtService.deletePrinter(printerName);
			return new ResponseEntity<OperationStatusDto>(opStatus, HttpStatus.MULTI_STATUS);
		} finally {
			credStoreService.clearLoggedInUserCreds();
		}
	}

	
	/**
	 * getDriversByPrinterName()
	 * This method is called when /printers/{printerName}/drivers or 
	 *  /printers/{printerName}/drivers/ is dispatched
	 * @param printerName	name of the printer in the REST URL
	 * @param request
	 * @return ResponseEntity<PrinterDto>
	 * @throws ResourceNotFoundException
	 * @throws AuthenticationException
	 */
	@RequestMapping(value = {"/{printerName}/drivers", "/{printerName}/drivers/"}, produces = "application/json", method = RequestMethod.GET)
	@ResponseBody
	public ResponseEntity<PrinterDto> getDriversByPrinterName(
			@PathVariable("printerName") String printerName, HttpServletRequest request)
					throws ResourceNotFoundException, AuthenticationException {
		/* make sure the calling user (identified by credentials in the authentication 
		 * header) has at a minimum read access */
		HashMap<String, String> userCreds = authServiceUtil.getAppUserDetails(request);
		/* authenticate AppServiceUser */
		if (!authenticationServiceManager.authenticateUser(userCreds)) {
			throw new AuthenticationException();
		}
		
		credStoreService.setLoggedInUserCreds(userCreds);
		
		// The whole PrinterDto from the service is returned, whereas getPrinterByName copies only
		// its drivers list.
		try {
			PrinterDto printer = printerMgmtService.getDriversByPrinterName(printerName);
			
			return new ResponseEntity<PrinterDto>(printer, HttpStatus.OK);
		} finally {
			credStoreService.clearLoggedInUserCreds();
		}
	}

	
	/**
	 * Any ResourceNotFoundException thrown by a handler in this controller becomes a 404 with an
	 * empty body.
	 */
	@ExceptionHandler(ResourceNotFoundException.class)
    @ResponseStatus(HttpStatus.NOT_FOUND)
    protected void throwResourceNotFoundException() {
    }

	@ExceptionHandler(AuthenticationException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    protected void throwAuthenticationException(HttpServletResponse response) {
		// A 401 answer carries this challenge so clients know to retry with Basic credentials for
		// the IPRINT realm.
		response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
    }
}
