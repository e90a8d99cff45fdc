package com.novell.application.install.util;

import com.novell.application.install.Driver;

import java.io.File;

/**
 * Cleanup step the driver runs after an install without a close screen (e.g. a silent one): it
 * writes the response file that removes the installed product again, remove.ni in the install's
 * data folder ([Initialization] InstallationMode=Remove, Product=...).
 */
public class CreateRemoveCFG
{
	public static final String FILE_NAME = "remove.ni";

	public CreateRemoveCFG()
	{
	}

	public void do_cleanup()
	{
		Driver d = Driver.getInstance();
		ResponseFile installed = d.getResponseFile();
		String product = installed == null ? null : installed.getString(Driver.RFSECTION, "Product");
		if (product == null)
			return;
		File f = new File(d.getNITargetDirectory() + File.separator + "data", FILE_NAME);
		ResponseFile rsp = new ResponseFile(f.getPath());
		rsp.putString(Driver.RFSECTION, Driver.INSTALLATIONMODE, "Remove");
		rsp.putString(Driver.RFSECTION, "Product", product);
		rsp.putString(Driver.RFSECTION, Driver.DISPLAYLANG, d.getLocale().toString());
		rsp.putString(null, null, null);
	}
}
