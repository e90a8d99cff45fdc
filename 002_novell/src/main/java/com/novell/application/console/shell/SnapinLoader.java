package com.novell.application.console.shell;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.objectspace.jgl.Array;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds the snapin packages. The Registration classes are named, one per line, in the file
 * META-INF/services/com.novell.application.console.snapin.Registration: every such file on the
 * class path, and in the archives and folders of &lt;appDir&gt;/snapins and -snapinpath. The
 * Registrations of one Java package make one snapin package. Each Registration is created
 * through the snapin class loader, and its items are told that loader and the Registration's name.
 */
public class SnapinLoader implements SnapinLister
{
	public static final String SERVICES_FILE =
		"META-INF/services/com.novell.application.console.snapin.Registration";

	public static SnapinClassLoader snapinClassLoader = new SnapinClassLoader();

	private static boolean handlerFactorySet = false;

	/** Snapin archives and folders outside the class path. */
	private Array snapinPaths = new Array();

	public SnapinLoader()
	{
	}

	/**
	 * Collects the snapin paths: the archives in snapinDir (null: &lt;appDir&gt;/snapins) and each
	 * entry of -snapinpath (an archive, a class folder, or a folder of archives); -libpath entries
	 * only serve classes. Installs the snapinresource: URL handler once.
	 */
	public void initLister(String snapinDir)
	{
		if (!handlerFactorySet)
		{
			handlerFactorySet = true;
			try
			{
				URL.setURLStreamHandlerFactory(snapinClassLoader);
			}
			catch (Error e)
			{
				D.out("URL stream handler factory already set - " + e);
			}
		}
		if (snapinDir == null)
			snapinDir = System.getProperty("consoleone.app.dir", ".") + File.separator + "snapins";
		addPath(snapinDir, false);
		addPaths(ConsoleShell.extraSnapinPaths, true);
		addPaths(ConsoleShell.extraLibPaths, false);
	}

	private void addPaths(String paths, boolean snapins)
	{
		if (paths == null)
			return;
		StringTokenizer st = new StringTokenizer(paths, File.pathSeparator);
		while (st.hasMoreTokens())
			addPath(st.nextToken(), snapins);
	}

	private void addPath(String path, boolean snapins)
	{
		File f = new File(path);
		if (f.isFile() && Utilities.isFileZipOrJar(path))
			add(f.getAbsolutePath(), snapins);
		else if (f.isDirectory())
		{
			if (snapins && new File(f, SERVICES_FILE).isFile())
				add(f.getAbsolutePath(), true);
			String[] names = f.list();
			java.util.Arrays.sort(names);
			for (int i = 0; i < names.length; i++)
			{
				if (Utilities.isSnapinFile(names[i]))
					add(new File(f, names[i]).getAbsolutePath(), true);
			}
		}
	}

	private void add(String path, boolean snapins)
	{
		D.out("Snapin path " + path);
		snapinClassLoader.addSnapinPathFile(path);
		if (snapins)
			snapinPaths.add(path);
	}

	public SnapinCollectionInfo[] getSnapinCollections()
	{
		LinkedHashMap collections = new LinkedHashMap();
		try
		{
			Enumeration e = getClass().getClassLoader().getResources(SERVICES_FILE);
			while (e.hasMoreElements())
			{
				URL url = (URL) e.nextElement();
				InputStream in = url.openStream();
				addCollection(collections, in);
			}
		}
		catch (IOException ioe)
		{
			D.reportSnapinError(ioe);
		}
		for (int i = 0; i < snapinPaths.size(); i++)
		{
			String path = (String) snapinPaths.at(i);
			try
			{
				if (new File(path).isDirectory())
					addCollection(collections, new java.io.FileInputStream(new File(path, SERVICES_FILE)));
				else
				{
					ZipFile zip = new ZipFile(path);
					try
					{
						ZipEntry entry = zip.getEntry(SERVICES_FILE);
						if (entry != null)
							addCollection(collections, zip.getInputStream(entry));
					}
					finally
					{
						zip.close();
					}
				}
			}
			catch (IOException ioe)
			{
				D.out("Cannot read snapin archive " + path + " - " + ioe);
			}
		}
		return (SnapinCollectionInfo[]) collections.values().toArray(new SnapinCollectionInfo[0]);
	}

	/**
	 * One collection per snapin package (the Java package of its Registration classes), described
	 * by what the package's archive manifest says (java.lang.Package); the snapins built with this
	 * shell carry its version where no manifest gives one.
	 */
	private void addCollection(LinkedHashMap collections, InputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				int comment = line.indexOf('#');
				String className = (comment >= 0 ? line.substring(0, comment) : line).trim();
				if (className.length() > 0)
					addRegistration(collections, className);
			}
		}
		finally
		{
			reader.close();
		}
	}

	/** A Registration that is not in the build or fails is left out; the others still load. */
	private void addRegistration(LinkedHashMap collections, String className)
	{
		try
		{
			Registration registration =
				(Registration) snapinClassLoader.loadClass(className, true).getDeclaredConstructor().newInstance();
			RegistrationItem[] registered = registration.getRegistration();
			Package p = registration.getClass().getPackage();
			SnapinCollectionInfo info = (SnapinCollectionInfo) collections.get(p.getName());
			if (info == null)
			{
				info = new SnapinCollectionInfo(p.getName(), "", text(p.getImplementationTitle(), ""),
					text(p.getImplementationVersion(), Version.getDisplayVersion()),
					text(p.getSpecificationVersion(), Version.getDisplayVersion()),
					text(p.getImplementationVendor(), ""), "", "", "", null, "", null);
				info.setRegistrationItems(new RegistrationItem[0]);
				collections.put(p.getName(), info);
			}
			Array items = new Array();
			RegistrationItem[] known = info.getRegistrationItems();
			for (int i = 0; i < known.length; i++)
				items.add(known[i]);
			for (int i = 0; registered != null && i < registered.length; i++)
			{
				registered[i].setClassLoader(snapinClassLoader);
				registered[i].setRegistrarName(className);
				items.add(registered[i]);
			}
			info.setRegistrationItems((RegistrationItem[]) Utilities.jglArrayToArray(items, RegistrationItem.class));
		}
		catch (ClassNotFoundException e)
		{
			D.out("Registration " + className + " is not in the build");
		}
		catch (Throwable t)
		{
			D.out("Registration " + className + " failed - " + t);
		}
	}

	private static String text(String value, String otherwise)
	{
		return value == null ? otherwise : value;
	}
}
