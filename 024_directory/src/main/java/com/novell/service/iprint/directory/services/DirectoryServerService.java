package com.novell.service.iprint.directory.services;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.components.model.directory.AddDirectoryStatus;
import com.novell.service.iprint.components.model.directory.DirectoryServer;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

public interface DirectoryServerService {

	/**
	 * Get the directory server definition method for backend
	 * 
	 * @param id
	 */
	public DirectoryServer getDirectoryServer(HttpServletRequest request,
			String id) throws AuthenticationException, AuthorizationException;

	/**
	 * Adds the configuration of the directory server to the 
	 * persistence API as well validates if the user has valid credentials to read the search/base DN.
	 *
	 * @param directory
	 * @throws AuthorizationException
	 * @throws AuthenticationException
	 */
	public AddDirectoryStatus createDirectoryServer(HttpServletRequest request,
			DirectoryServer directory) throws AuthenticationException, AuthorizationException;

	/**
	 * Returns the list of directory servers.
	 */
	public List<DirectoryServer> getDirectoryServerList();

}
