/*
 * Pairs an integer status code with the directory server it concerns. The one-argument constructor
 * leaves the server null for a status-only result, and the no-argument constructor leaves both
 * fields null.
 */
package com.novell.service.iprint.components.model.directory;

public class AddDirectoryStatus {
	
	private Integer status;
	private DirectoryServer server;
	
	public AddDirectoryStatus() {}
	
	public AddDirectoryStatus(Integer status) {
		this.status = status;
		this.server = null;
	}
	
	public AddDirectoryStatus(Integer status, DirectoryServer server) {
		this.status = status;
		this.server = server;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public DirectoryServer getServer() {
		return server;
	}

	public void setServer(DirectoryServer server) {
		this.server = server;
	}

}
