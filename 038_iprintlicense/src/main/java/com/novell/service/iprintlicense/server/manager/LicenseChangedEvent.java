/*
 * Spring application event signalling a license state change; its source is the publishing object.
 */
package com.novell.service.iprintlicense.server.manager;

import org.springframework.context.ApplicationEvent;

public class LicenseChangedEvent extends ApplicationEvent {

	private static final long serialVersionUID = -8078607295917002374L;

	public LicenseChangedEvent(Object source) {
		super(source);
	}

}
