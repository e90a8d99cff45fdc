/*
 * Contract for checking endpoint configuration and registration and for authenticating cards.
 */
package com.novell.service.iprint.naaf;

import com.novell.service.iprint.naaf.authentication.NaafAuthStatus;

public interface NaafService {
	boolean checkEndPointExistence();
	NaafAuthStatus authenticateWithNaaf(String cardId);
	boolean AdvancedAuthIsSet();
}
