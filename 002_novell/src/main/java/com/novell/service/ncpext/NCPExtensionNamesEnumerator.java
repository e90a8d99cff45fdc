package com.novell.service.ncpext;

import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the names of the NCP extensions registered on the session's server, as the server
 * lists them when the enumerator is made (none when it cannot be asked).
 */
class NCPExtensionNamesEnumerator implements Enumeration {

	private String[] names = new String[0];
	private int index;

	public NCPExtensionNamesEnumerator(Session session) {
		try {
			names = ((CallsService)session.getService(
					"com.novell.service.session.xplat.CallsService.4461766964")).getNCPExtensionNames();
		} catch (Exception e) {
		}
	}

	public boolean hasMoreElements() {
		return index < names.length;
	}

	public Object nextElement() {
		if (index >= names.length)
			throw new NoSuchElementException();
		return names[index++];
	}
}
