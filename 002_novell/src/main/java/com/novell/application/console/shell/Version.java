/*
 * Exposes fixed shell and JDK version strings through static getters. Only getJVMVersion reads
 * live data: it returns the running JVM's java.version system property, which can differ from the
 * fixed JDK string.
 */
package com.novell.application.console.shell;

/**
 * This class simply contains the shell versioning information. 
 */
public class Version {
	private final static String displayVersion = "1.2b.13";
	private final static String developmentVersion= "1.2b.13 v990916";
	private final static String jdkVersion = "1.1.7B";


	public static String getJDKVersion() {
		return jdkVersion;
	}
	
	public static String getJVMVersion() {
		return System.getProperty("java.version");
	}
	
	public static String getDevelopmentVersion() {
		return developmentVersion;
	}

	public static String getDisplayVersion() {
		return displayVersion;
	}
}
