package com.novell.application.console.snapin;

/**
 * Entry point of a snapin package: the shell's loader creates the class by name and files every
 * returned item under its scope.
 */
public interface Registration
{
	public RegistrationItem[] getRegistration();
}
