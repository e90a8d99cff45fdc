/*
 * Static helpers: one picks a home directory from system properties, with two fixed fallback
 * paths; the other closes a stream, ignoring nulls and close errors.
 */
package com.novell.service.iPrint.shared;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class IPrintUtil {

	public static final String FILE_PATH_SEPARATOR = System.getProperty("file.separator");
	
	private static final String HOME_DIRECTORY = FILE_PATH_SEPARATOR + "var" + FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" +
		FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR;
	
	private static final String IPRINT_HOME_DIRECTORY = FILE_PATH_SEPARATOR + "var" + FILE_PATH_SEPARATOR + "opt" + 
		FILE_PATH_SEPARATOR + "novell" +
		FILE_PATH_SEPARATOR + "iprint" + FILE_PATH_SEPARATOR;
	
	
	public static String getUserHomeDirectory() {
		String userNameDir = System.getProperty("user.name");
		String userHomeDir = null;
		// Users whose name starts with "tomcat", such as "tomcat9", get the fixed iprintmobile
		// path. Others get user.home unless it is not an existing directory, in which case the
		// fixed iprint path is used. The two fixed paths end with a separator, but user.home is
		// returned exactly as the property gives it.
		if(null != userNameDir && userNameDir.startsWith("tomcat"))
			userHomeDir = HOME_DIRECTORY;
		else
		{
			userHomeDir = System.getProperty("user.home");	
			File homeDir = new File(userHomeDir);
			if(!(homeDir.exists() && homeDir.isDirectory()))
				userHomeDir = IPRINT_HOME_DIRECTORY;
		}
		return userHomeDir;
	}
	
	public static void closeIOStream(Closeable stream) {
		try {
			if(stream != null)
			{
				stream.close();
			}
		} catch(IOException e) {
			
		}
	
	}
}
