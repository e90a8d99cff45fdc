/*
 * Exposes REST endpoints under /api/directory-service/user_sources for listing the stored
 * directory server definitions, creating or updating one, and fetching one by id. Each handler
 * passes its work straight to DirectoryServerService and returns that result as JSON. Checking the
 * user's authentication and authorization happens inside the service for the create and
 * single-fetch calls, not here.
 */
package com.novell.service.iprint.directory.rest.server.controllers;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.components.model.directory.AddDirectoryStatus;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.directory.services.DirectoryServerService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/directory-service/user_sources")
public class DirectoryServiceController {
	
	private final String SYNC_CONFIG = "sync_config";
	private final String SYNC = "sync";

	@Autowired
	private DirectoryServerService directoryService;
	
	// Returns the directory server list 
	@RequestMapping(method = RequestMethod.GET, produces = "application/json")
	@ResponseBody
	public List<DirectoryServer> getDirectoryServerList(HttpServletRequest request, HttpServletResponse response){
		// Calls the service without the request, so this listing does no user validation of its
		// own.
		return directoryService.getDirectoryServerList();
	}
	
	//Post API for creating a user source 
	@RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=application/json")
	@ResponseBody
	public AddDirectoryStatus createUserSource(@RequestBody DirectoryServer directory, HttpServletResponse response, HttpServletRequest request)
			throws AuthenticationException, AuthorizationException{
		// Only requests sent with Content-Type application/json reach this handler; the returned
		// status object carries the service's numeric result code.
		return directoryService.createDirectoryServer(request, directory);
	}
	
	//Get API to fetch a single user source
	@RequestMapping(value = "/{userSourceId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public DirectoryServer getUserSource(@PathVariable("userSourceId") String userSourceId, HttpServletRequest request)throws AuthenticationException,
																							AuthorizationException {
		// The service validates the caller first and raises the authentication or authorization
		// exceptions that this method declares.
		return directoryService.getDirectoryServer(request,userSourceId);
	}
   
}
