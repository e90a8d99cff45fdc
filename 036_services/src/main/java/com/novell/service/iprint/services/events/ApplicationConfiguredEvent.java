/*
 * Spring application event carrying a map of LDAP user details and an init flag; both are final
 * and set only in the constructor, and the map reference is stored as given, not copied.
 */
package com.novell.service.iprint.services.events;

import java.util.HashMap;

import org.springframework.context.ApplicationEvent;

public class ApplicationConfiguredEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1855757926177315807L;

	private final HashMap<String, String> ldapUserDetails;
	
	private final boolean initRequried;

	
	/**
	 * The init argument becomes the initRequried flag read through isInitRequried; nothing here
	 * checks the map for null.
	 */
	public ApplicationConfiguredEvent(final Object source, final HashMap<String, String> ldapUserDetails, final boolean init) {
		super(source);
		this.ldapUserDetails = ldapUserDetails;
		this.initRequried = init;
	}

	public HashMap<String, String> getLdapUserDetails() {
		return ldapUserDetails;
	}



	public boolean isInitRequried() {
		return initRequried;
	}
	
}
