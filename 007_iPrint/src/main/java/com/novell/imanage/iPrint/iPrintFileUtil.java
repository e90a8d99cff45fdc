package com.novell.imanage.iPrint;

import java.io.File;

/**
 * File helpers of the installer.
 */
public class iPrintFileUtil
{
	/**
	 * Makes the file writable (clears a read-only flag); false when that is not possible.
	 */
	public boolean setNetwareFileToWriteable(String path)
	{
		return new File(path).setWritable(true);
	}
}
