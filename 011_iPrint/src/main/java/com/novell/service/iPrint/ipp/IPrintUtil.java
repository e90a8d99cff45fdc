package com.novell.service.iPrint.ipp;

/**
 * 
 * a Utility class
 *
 */
public class IPrintUtil {

	public static final String FILE_PATH_SEPARATOR = System.getProperty("file.separator");
	private static final String HOME_DIRECTORY = FILE_PATH_SEPARATOR + "var" + FILE_PATH_SEPARATOR
			+ "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR;
	/**
	 * Returns the home directory to use: a fixed directory when running as a
	 * user whose name starts with "tomcat", otherwise "user.home".
	 * 
	 * @return user home directory
	 */
	public static String getUserHomeDirectory() {

		String userNameDir = System.getProperty("user.name");
		String userHomeDir = null;
		// Any user name starting with "tomcat", for example "tomcat8", gets the fixed directory
		// built with the platform separator. A missing user.name falls back to user.home.
		if (null != userNameDir && userNameDir.startsWith("tomcat")) {
			userHomeDir = HOME_DIRECTORY;
		}
		else {
			userHomeDir = System.getProperty("user.home");
		}
		return userHomeDir;
	}
}
