package com.novell.service.iprint.core.rest.server.controller;

import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.commons.enums.OperationEnum;
import com.novell.service.iprint.core.rest.dto.ServiceDto;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.services.Service;
import com.novell.service.iprint.services.ServiceFactory;
import com.novell.service.iprint.services.exception.ServiceException;
import com.novell.service.iprint.services.utils.ServiceEnum;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Service REST API controller.
 * 
 */
@Controller
public class ServiceMgmtController {
	private static Logger logger = Logger.getLogger(ServiceMgmtController.class. getName());
	
	
	@Autowired
	ServiceFactory serviceFactory;
	
    @Autowired
    private AuthenticationServiceManager authenticationServiceManager;
	
	/**
	 * Lists every ServiceEnum value as JSON. Authentication runs first, so an
	 * AuthenticationException reaches the 401 handler before any service is touched.
	 */
	@RequestMapping(value = { "/services", "/services/" }, produces = "application/json", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody List<ServiceDto> getServices(HttpServletRequest request) throws AuthenticationException{
		
		//authenticate 
		authenticationServiceManager.authenticateUser(request);
		
		List<ServiceDto> services = new ArrayList<ServiceDto>();
		//logic to get all services dto for all services
		for(ServiceEnum service : ServiceEnum.values()) {
			// A failure for one service is logged and skipped. The list may then be shorter than
			// ServiceEnum, or empty, and the status is still 200.
			try{
				services.add(generateServiceResource(serviceFactory.getService(service), request));
			}catch(Exception ex){
				//Exceptions generated, but for now log it and read more services
				logger.severe("Exception raised while fetching information for service '"+service.getServiceName() + 
						"'" + "."+ex);
			}
		}
		
		return services;
	}
	
	
	
	/**
	 * The path name is matched against ServiceEnum ignoring case. An unknown name gives 404 and a
	 * null name gives 400.
	 */
	@RequestMapping(value = "/services/{serviceName}", produces = "application/json", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody ServiceDto getServiceByName(@PathVariable("serviceName") 
																String serviceName,HttpServletRequest request) 
															throws ResourceNotFoundException, 
																ServiceException, AuthenticationException {

			//authenticate 
			authenticationServiceManager.authenticateUser(request);

			//check if the name passed in /services/service_name is correct
			ServiceEnum serviceEnum = checkValidServiceName(serviceName);
			ServiceDto service = null;
			
	            //retrieve service information
				service = generateServiceResource(serviceFactory.getService(serviceEnum), request);

			return service;
	}
	
	/**
	 * Runs an operation on a service, as in PUT /services/{name}?op=... . An unknown service name
	 * gives 404, while a missing or unknown op gives 400 through the IllegalArgumentException
	 * handler.
	 */
	@RequestMapping(value = "/services/{serviceName}", produces = "application/json", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	
	public @ResponseBody ServiceDto performServiceOperation(@PathVariable("serviceName") 
																String serviceName, 
															  @RequestParam(value="op", required=true) String op,
															  HttpServletRequest request) 
																	  throws ResourceNotFoundException,  
																	  	IllegalArgumentException, ServiceException, 
																	  	AuthenticationException{

		//authenticate 
		authenticationServiceManager.authenticateUser(request);

		//check if the name passed in /services/service_name is correct
		ServiceEnum serviceEnum = checkValidServiceName(serviceName);
		//check if the name passed in /services/service_name?op=operation_name exists
		OperationEnum opEnum = checkValidOpName(op);
		ServiceDto mService = null;
		
		//get the service instance
		Service service = serviceFactory.getService(serviceEnum);
        
        //perform the requested operation
        service.performServiceOperation(opEnum);
        //retrieve service information
		try{
			// The operation has already run at this point. A failure while building the DTO is
			// only logged, and the response carries a null body with status 200.
			mService = generateServiceResource(service, request);
		}catch(Exception ex){
			//log it and return without the service information
			logger.severe("Exception raised after updating and while fetching information for service '"+serviceName + 
					"'" + "."+ex);
		}

		return mService;

	}
	
	/**
	 * methodOn records the getServiceByName call on a proxy instead of running it. Building the
	 * self link therefore performs no authentication or service lookup, and the href is /services/
	 * followed by service.getName().
	 */
	private ServiceDto generateServiceResource(Service service,HttpServletRequest request) 
			throws ResourceNotFoundException, ServiceException, AuthenticationException{
		ServiceDto serviceDto = new ServiceDto(service);

		//set the self link
		serviceDto.add(WebMvcLinkBuilder.linkTo(WebMvcLinkBuilder.methodOn(ServiceMgmtController.class)
				.getServiceByName(service.getName(), request)).withSelfRel());
			
		return serviceDto;		
	}
	
	/**
	 * Checks with all ServiceEnum if a particular name is present
	 * @param serviceName String representing the service
	 * @return correct ServiceEnum
	 * @throws ResourceNotFoundException when the service name is wrong
	 */
	private ServiceEnum checkValidServiceName(String serviceName) throws ResourceNotFoundException, 
							IllegalArgumentException{	
		// A null name is rejected as a bad request (400), not as a missing resource.
		if(serviceName == null) {
			throw new IllegalArgumentException("Service name cannot be null");
		}
		// The first enum value whose service name matches ignoring case wins.
		for(ServiceEnum service : ServiceEnum.values()) {
			if(service.getServiceName().equalsIgnoreCase(serviceName)) {
				return service;
			}
		}
		//at this point, the service name wasn't found
		throw new ResourceNotFoundException("Invalid service name '"+serviceName+ "'");
	}
	
	/**
	 * Checks with all OperationEnum if a particular name is present
	 * @param opName String representing the operation
	 * @return correct OperationEnum
	 * @throws IllegalArgumentException when the operation name is null or wrong
	 */
	private OperationEnum checkValidOpName(String opName) throws IllegalArgumentException {
		if(opName == null) {
			throw new IllegalArgumentException("Operation name cannot be null");
		}
		// Uses the same case-insensitive first-match rule as service names. Here no match is
		// reported as 400, not 404.
		for(OperationEnum op : OperationEnum.values()) {
			if(op.getOpName().equalsIgnoreCase(opName)) {
				return op;
			}
		}
		//at this point, the operation name wasn't found
		throw new IllegalArgumentException("Invalid operation name '"+opName+ "'");

	}
	
	 /**
	  * Sends the exception message as the body with status 500, and logs the error code alongside
	  * it.
	  */
	 @ExceptionHandler(ServiceException.class)  
	    private ResponseEntity<String> throwServiceException(ServiceException e) {
		    logger.severe("Service exception raised ."+e.getMessage()+"  "+ Integer.toString(e.getErrCode()));
		    return new ResponseEntity<String>(e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR );
		}
	 
	 @ExceptionHandler(ResourceNotFoundException.class)  
	    private ResponseEntity<String> throwResourceNotFoundException(ResourceNotFoundException e) {
		    return new ResponseEntity<String>(e.getMessage(), HttpStatus.NOT_FOUND );
		}
	 
	 @ExceptionHandler(IllegalArgumentException.class)  
	    private ResponseEntity<String> throwIllegalArgumentException(IllegalArgumentException e) {
		    return new ResponseEntity<String>(e.getMessage(), HttpStatus.BAD_REQUEST );
		}
	 	
	 
	 
	 /**
	  * Answers 401 with a Basic challenge header so clients can retry with credentials; the body
	  * is empty.
	  */
	 @ExceptionHandler(AuthenticationException.class)
	 @ResponseStatus(HttpStatus.UNAUTHORIZED)
	 private void throwAuthenticationException(HttpServletResponse response) {
	    response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
	 }
}
