/*
 * Holds one requested job action and the user it applies to, both set once at construction and
 * read back through two getters.
 */
package com.novell.service.iprint.emailjobmanagement;

import java.util.logging.Logger;

public class ActionEvent 
{
	private static Logger logger = Logger.getLogger(ActionEvent.class.getName());

	private ActionCode actionCode = ActionCode.INIT;
	private String userId;
	/**
	 * A null action code is stored as given and replaces the INIT default.
	 */
	public ActionEvent (ActionCode actionCode, String userId) {
		logger.fine("actionCode: "+actionCode +",userId: " +userId);
		this.actionCode = actionCode;
		this.userId = userId;
	}
	
	public ActionCode getActionCode () {
		return this.actionCode;
	}
	
	public String getUserId () {
		return this.userId;
	}
}
