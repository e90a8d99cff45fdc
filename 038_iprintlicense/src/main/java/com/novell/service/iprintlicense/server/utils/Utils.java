/*
 * Closes a Closeable if it is not null and swallows any IOException, so cleanup code needs no
 * try/catch.
 */
package com.novell.service.iprintlicense.server.utils;

import java.io.Closeable;
import java.io.IOException;

public class Utils {

	public static void closeIOStream(Closeable resource){
		try {
			if(resource != null) {
				resource.close();
			}
        } catch (IOException e) {
        	// Ignore
        }
	}
}
