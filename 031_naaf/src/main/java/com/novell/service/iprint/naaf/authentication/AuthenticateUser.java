package com.novell.service.iprint.naaf.authentication;

import com.novell.service.iprint.naaf.utils.NaafUtils;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This is used to authenticate the user with the NAAF server.
 */
@Component("authenticateUser")
public class AuthenticateUser {

	private static Logger logger = Logger.getLogger(AuthenticateUser.class.getName());

	@Autowired
	EndPointSession session;

	@Autowired
	LogonSession userSession;

	/**
	 * This is used to Generate the logon id for the user, doLogon on that id.
	 * 
	 * @param cardId - Card id, obatined from the card reder.
	 * @return the authentication status, null if the session or logon id could not be obtained.
	 */
	public NaafAuthStatus authenticateWithNaaf(String cardId) {

		NaafAuthStatus result = null;
		String userDn = null;

		try {
			cardId = NaafUtils.convertToNaafFormat(cardId.toCharArray(), 0, cardId.length() - 1);
			String sessionId = session.getEndPointSessionId();
			if (sessionId.isEmpty()) {
				logger.warning("Invalid session id." + "Hence aborting.");
				return null;
			}

			String logonId = userSession.getLogonId(cardId, sessionId);
			if (null == logonId) {
				logger.warning("Failed to retreive the logonId." + "Hence aborting.");
				return null;
			}
			result = userSession.doLogon(cardId, sessionId);
		} catch (NullPointerException e) {
			logger.warning("Failed authenticating with the NAAF server." + e.getStackTrace());
		}
		return result;
	}
}
