/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * A resource manager (broker): its printer drivers per client OS type. Each OS starts with a
 * generic PostScript driver; addPrinterDriver takes a driver package (zip) and adds a driver for
 * each .inf or .ppd file in it (name = file name without extension, manufacturer = top directory).
 */
package com.novell.service.ndps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ResourceManager
{
	private final String name;
	private final Map drivers = new HashMap();

	ResourceManager(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	private List list(int osType)
	{
		List list = (List) drivers.get(Integer.valueOf(osType));
		if (list == null)
		{
			list = new ArrayList();
			list.add(new PrinterDriverInfo("Generic PostScript Printer", "Generic", "Generic/" + osType + "/ps.inf"));
			drivers.put(Integer.valueOf(osType), list);
		}
		return list;
	}

	public synchronized PrinterDriverInfo[] getPrinterDrivers(int osType)
	{
		List list = list(osType);
		return (PrinterDriverInfo[]) list.toArray(new PrinterDriverInfo[list.size()]);
	}

	public synchronized void addPrinterDriver(ResourceOSType osType, byte[] data, int length)
	{
		List added = new ArrayList();
		try
		{
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data, 0, length));
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
			{
				String path = entry.getName();
				String lower = path.toLowerCase();
				if (entry.isDirectory() || !(lower.endsWith(".inf") || lower.endsWith(".ppd")))
					continue;
				String file = path.substring(path.lastIndexOf('/') + 1);
				added.add(new PrinterDriverInfo(file.substring(0, file.length() - 4),
					path.indexOf('/') > 0 ? path.substring(0, path.indexOf('/')) : "", path));
			}
		}
		catch (IOException e)
		{
			throw new NDPSException("not a driver package", e);
		}
		if (added.isEmpty())
			throw new NDPSException("not a driver package");
		List list = list(osType.getType());
		for (Iterator i = added.iterator(); i.hasNext(); )
		{
			PrinterDriverInfo driver = (PrinterDriverInfo) i.next();
			for (Iterator j = list.iterator(); j.hasNext(); )
				if (((PrinterDriverInfo) j.next()).getName().equalsIgnoreCase(driver.getName()))
					j.remove();
			list.add(driver);
		}
	}

	/** Removes the drivers whose .inf/.ppd file lies in the given directory (or is the given file). */
	public synchronized void deletePrinterDriver(ResourceOSType osType, String path)
	{
		for (Iterator i = list(osType.getType()).iterator(); i.hasNext(); )
		{
			String inf = ((PrinterDriverInfo) i.next()).getInfFileName();
			if (inf.equals(path) || inf.startsWith(path + "/"))
				i.remove();
		}
	}
}
