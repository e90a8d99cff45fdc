/*
 * Stands in for the host portal (not available here): the callbacks the portal makes on a module's
 * installer while it installs or removes the module (setData type 513 = the module's archive File).
 */
package com.novell.nps.serviceProviders;

import com.novell.nps.authentication.PortalConnection;

import java.io.File;
import java.util.Locale;

public interface PortalModuleInstaller
{
	void init(PortalConnection connection);

	Object getData(int type, Locale locale);

	void setData(int type, Object data);

	void preInstall();

	void postInstall();

	void errorInstall(Exception e);

	void preFilesInstall();

	void postFilesInstall();

	void errorFilesInstall(Exception e);

	void preGadgetInstall(File file, String id, String name);

	void postGadgetInstall(File file, String id, String name);

	void errorGadgetInstall(Exception e, File file, String id, String name);

	void preUninstall();

	void postUninstall();

	void errorUninstall(Exception e);

	void preFilesUninstall();

	void postFilesUninstall();

	void errorFilesUninstall(Exception e);

	void preGadgetUninstall(File file, String id, String name);

	void postGadgetUninstall(File file, String id, String name);

	void errorGadgetUninstall(Exception e, File file, String id, String name);
}
