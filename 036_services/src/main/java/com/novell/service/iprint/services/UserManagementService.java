package com.novell.service.iprint.services;

import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.persistence.services.ManagementService;

/**
 * <b>Interface for user management service</b>
 * <p>
 * <pre>
 * Description
 * This interface provides management functionalities
 * for the setting and getting the default printers of users.
 * </pre>
 * </p>
 * 
 * @see UserManagementService
 * 
 * 
 */
public interface UserManagementService extends ManagementService<User,String> {
    /**
     * sets the default printer of loggedin user
     * 
     * @param uName
     *            the user name
     * @param printerName
     *            the printer to be set as default printer of user
     * @return true if success else false
     * @see UserManagementService
     * @see User
     */

    public  boolean setDefaultPrinter(String uName, String printerName);

    /**
     * gets the default printer of user
     * 
     * @param uName
     *            the user name from which default printer to be read
     * @return the name of the default printer
     * @see UserManagementService
     * @see User
     */

    public String getDefaultPrinter(String uName);

	/**
	 * Users are keyed by String, but this lookup is by email id instead.
	 */
	public User getUserByEmailId(String emailId);

	/**
	 * Both arguments are Strings, so swapping the old and new names still compiles. The old name
	 * comes first.
	 */
	public void renameUserDefaultPrinter(String oldPrinterName,
			String newPrinterName);
}
