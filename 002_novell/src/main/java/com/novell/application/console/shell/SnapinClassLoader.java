package com.novell.application.console.shell;

import com.novell.application.console.snapinresource.SnapinResourceURLStreamHandler;
import com.objectspace.jgl.Array;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 *  This ClassLoader is used for loading the classes and resources yielded by Snapins.
 */

public class SnapinClassLoader extends ClassLoader implements URLStreamHandlerFactory {
	/**
	 * Maps an archive path to its opened CachedZipFile, so each archive is opened once and then
	 * reused.
	 */
	private Hashtable zipCache = new Hashtable();
	/**
	 * Maps an archive entry name to the path of the archive that holds it. If two archives hold
	 * the same name, the one indexed last wins.
	 */
	private Hashtable entryLocations = new Hashtable();
	/**
	 * Paths not yet examined. An archive is removed once it has been opened and indexed, or has
	 * failed to open. Directories are never removed, so they are searched again on every miss.
	 */
	private Array snapinPaths = new Array();
	private ClassLoader parentLoader = this.getClass().getClassLoader();

	public static final String snapinResourceProtocol= "snapinresource";

	/**
	 * Localized classes and resources will often fail to load.  Keep a list of
	 * suffixes derived from the current locale (e.g. en_ca, en), so failures
	 * for names ending in them are not reported.
	 */
	private static String[] localeSuffixes = null;

	SnapinClassLoader() {
		if(parentLoader == null) {
			D.out("consoleOneLoader = null");
		}
		else {
			D.out("consoleOneLoader != null");
		}
	}

/**
 * Add a path from which to load class files for the Snapin package we are currently loading.
 */
	public void addSnapinPathFile(String x) {
		snapinPaths.add(x);
	}
	
/**
 * Implement createURLStreamHandler() of URLStreamHandlerFactory interface so we 
 * can handle the snapinResourceProtocol.
 */
	public URLStreamHandler createURLStreamHandler(String protocol) {
		// Any other protocol gets null, which makes java.net fall back to its default handler for
		// that protocol.
		if(protocol.equals(snapinResourceProtocol)) {
			return new SnapinResourceURLStreamHandler(this);
		}
		return null;
	}
	
/**
 * Override ClassLoader's getResource to look for the resource amung the
 * system classloader's resources, and then among the resources in the Snapin
 * packages we've loaded so far.
 */

	public URL getResource(String name) {
		URL u = null;

		// Search order is system, then parent loader, then snapin archives. A snapin resource
		// whose name also exists on the system or parent path is never returned.
		u = getSystemResource(name);
		if(u == null && parentLoader != null) {
			u = parentLoader.getResource(name);
		}
		if(u == null) {
			// Whether the entry exists is tested by reading all of its bytes; those bytes are
			// thrown away here.
			if(loadBytesFromArchive(name) != null) {
				try {
					// The URL has an empty host, port -1 and the resource name as its file part,
					// e.g. "snapinresource:images/x.gif".
					u = new URL(snapinResourceProtocol, "", -1,  name);
				}
				catch(MalformedURLException e){
					D.out("MalformedURLException trying to compose snapin resource url for " + 
						name + ".  Returning null - " + e);
					return null;
				}
			}
			else {
				D.out("SnapinClassLoader's getResource() could not load bytes for resource " +
					name + ".  Returning null.");
				return null;
			}
		}
		return u;
	}

/**
 * Override ClassLoader's getResourceAsStream to look for the resource amung the
 * system classloader's resources, and then among the resources in the Snapin
 * packages we've loaded so far.
 */

	public InputStream getResourceAsStream(String name) {
		InputStream is = null;

		is = getSystemResourceAsStream(name);
		if(is == null && parentLoader !=null) {
			is = parentLoader.getResourceAsStream(name);
		}
		if(is == null) {
			byte[] b = loadBytesFromArchive(name);
			if(b != null) {
				is = new ByteArrayInputStream(b);
			}
			else if(D.getTrace()) {
				/* Don't report localized resources we can't find; report non-localized ones */
				StringBuffer sb = new StringBuffer(name);
				// Drops the extension so the locale check sees the end of the base name. For
				// example, "msgs/Strings_en_US.properties" becomes "msgs/Strings_en_US", which
				// ends in the suffix "en_us".
				int i = name.lastIndexOf('.');
				if(i != -1) {
					sb.setLength(i);
				}
				String rootName = sb.toString();
				traceUnlessLocalized(rootName, "SnapinClassLoader could not load bytes for resource " +
						rootName + " Returning null.");
			}
		}
		return is;
	}

/**
 *  Implement a loadClass(String, boolean) which loads both system and resource classes.
 */

	public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class clazz = null;
		// The method is synchronized, so two threads cannot both reach defineClass for the same
		// name, which would throw LinkageError.
		clazz = findLoadedClass(name);
		if(clazz == null) {
			try {
				// A system class returns here straight away, so resolve and setSigners below are
				// skipped for it.
				return findSystemClass(name);
			}
			catch(ClassNotFoundException e) {
				// Ignore..not a system class
			}
			catch (NoClassDefFoundError e) {
				// Consider this to be a "soft exception".
				D.out("NoClassDefFoundError trying to find system class " + name);
			}

			catch (ExceptionInInitializerError e) {
				D.out("ExceptionInInitializerError trying to load system class " + name + " - " + e);
				Throwable e2 = e.getException();
				D.out("Real Exception is - " + e2);
				e2.printStackTrace();
				throw e;
			}
			
			// The parent loader is tried before the snapin archives. Its classes therefore shadow
			// any class of the same name inside a snapin.
			if(parentLoader != null) {
				try {
					return parentLoader.loadClass(name);
				}
				catch(ClassNotFoundException e) {
					// Ignore...not a C1/system chain class
				}
			}

			// For example, "com.x.Foo" becomes "com/x/Foo.class".
			String s = name.replace('.', '/');
			s = s + ".class";
			byte[] b = loadBytesFromArchive(s);
			if(b == null) {
				if (D.getTrace())
					traceUnlessLocalized(name, "SnapinClassLoader could not load bytes for class " +
						name + "  Throwing ClassNotFoundException.");
				throw new ClassNotFoundException();
			}
			
			try {
				// Only ClassFormatError is turned into ClassNotFoundException. Other linkage
				// errors propagate to the caller.
				clazz = defineClass(name, b, 0, b.length);
			}
			catch(ClassFormatError e) {
				D.out("ClassFormatError class trying to define class " + name + "  Throwing ClassNotFoundException.");
				throw new ClassNotFoundException();
			}
		}

		if(resolve) {
			resolveClass(clazz);
		}
		// The signers are set to a one-element array holding the class itself. This is repeated
		// each time an already loaded class is returned.
		Object[] o = new Object[1];
		o[0] = clazz;
		setSigners(clazz, o);
		return clazz;
	}

/**
 * Look in cached archives, which includes all archives containing snapins that we've
 * previously loaded from, or else go check all snapin paths not yet examined.
 */
	private byte[] loadBytesFromArchive(String fileName) {
		// Returns null when no snapin path holds the entry. The index is consulted first; only
		// unknown names trigger a scan of the remaining paths, in the order they were added.
		byte[] b = null;
		ZipFile zipFile = null;
		String zipFileName = (String)entryLocations.get(fileName);

		// If we don't have a record of the file, then it is in some new snapin package
		if(zipFileName == null) {
			int i = 0;
			// i advances only past directories. An archive is removed from the list, so the next
			// path shifts into index i.
			while(i < snapinPaths.size()) {
				String path = (String)snapinPaths.at(i);
				if(!Utilities.isFileZipOrJar(path)) {
					// Directories are read directly and never indexed.
					b = readFileBytes(path, fileName);
					if(b != null) {
						return b;
					}
					i++;
					continue;
				}
				ZipFile candidate;
				try {
					candidate = new ZipFile(new File(path));
				}
				catch(IOException e) {
					D.out("IOExcepion. Can't create zipFile for " + path);
					// An archive that fails to open is dropped so it is not retried.
					snapinPaths.remove(i);
					continue;
				}

				// Add it to our zip file cache.
				CachedZipFile cachedZipFile = new CachedZipFile(candidate);
				zipCache.put(path, cachedZipFile);

				// Index all of its contents so later lookups go straight to this archive
				indexZipEntries(path, candidate);
				snapinPaths.remove(i);
				if(null != candidate.getEntry(fileName)) {
					zipFile = candidate;
					zipFileName = path;
					break;
				}
			}
			if(zipFile == null) {
				return null;
			}
		}

		// The archive was indexed before; reuse the cached zip file or reopen it.
		else {
			// Anything in entryLocations came from an archive that was opened. It is reopened and
			// recached only if the cache holds nothing for that path.
			CachedZipFile ccf = (CachedZipFile)zipCache.get(zipFileName);
			if(ccf == null) {
				try {
					zipFile = new ZipFile(new File(zipFileName));
				}
				catch(IOException e) {
					D.out("IOException.  Unable to reload ZipFile " + zipFileName + ".");
					return null;
				}
				CachedZipFile cachedZipFile = new CachedZipFile(zipFile);
				zipCache.put(zipFileName, cachedZipFile);
			}
			else {
				zipFile = ccf.getZipFile();
			}
		}

		ZipEntry zipEntry = null;

		// At this point, we should have a pointer to the zip file to use
		zipEntry = zipFile.getEntry(fileName);

			BufferedInputStream bis = null;
			try {
				bis = new BufferedInputStream(zipFile.getInputStream(zipEntry), 4096);
				// A size of 0 or -1 (unknown) leaves b null. An empty entry is therefore reported
				// as not found.
				int length =(int) zipEntry.getSize();
				if(length > 0) {
					b = new byte[length];
					int start = 0;
					while(start < length) {
						// read may return fewer bytes than asked for, so the loop continues until
						// the buffer is full.
						int numRead = bis.read(b, start, length - start);
						start += numRead;
					}
				}
				else {
					D.out("Could not get size from jar entry " + fileName + " in jar " + zipFileName);
				}
			}
			catch(ZipException e) {
				D.out("ZipException trying to load bytes for " + fileName + " from " + zipFileName + " - " + e);
			}
			catch(IOException e) {
				D.out("IOException error tring to load bytes for " + fileName + " from " + zipFileName + " - " + e);
			}
			finally {
				try {
					// Only the stream is closed. The ZipFile stays open in zipCache for reuse.
					if(bis != null) bis.close();
				}
				catch(IOException e) {}
			}
			return b;
	}

	/**
	 * Returns null if the file is missing or an IOException occurs. Unlike the archive path, an
	 * existing empty file yields a zero-length array.
	 */
	private byte[] readFileBytes(String path, String relativeClassFileName) {
		byte[] b = null;
		BufferedInputStream bis = null;
		try {
			File f = new File(path, relativeClassFileName);
			if(f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				bis = new BufferedInputStream(fis, 4096);
				int length = (int)f.length();
				b = new byte[length];
				int start= 0;
				while(start < length) {
					int numRead = bis.read(b, start, length - start);
					start += numRead;
				}
				return b;
			}
		}
		catch(IOException e) {
			D.out("IOException trying to load bytes for " + relativeClassFileName + " from directory " + path + 
				" - " + e);
		}
		finally {
			if(bis != null) {
				try {
					bis.close();
				}
				catch(IOException e) {}
			}
		}
		return b;
	}

/**
 * Record which archive each entry of the given zip file lives in, so we can
 * find the location of resources quickly.
 */
	private void indexZipEntries(String zipFileName, ZipFile zf) {
		String entryName;
		for(Enumeration e = zf.entries(); e.hasMoreElements(); ) {
			entryName =((ZipEntry)e.nextElement()).getName();
			entryLocations.put(entryName, zipFileName);
		}
	}

	private void traceUnlessLocalized(String baseName, String traceString) {

		boolean doTrace = true;

		// Built once, from the locale current at the first miss. A later locale change is not
		// reflected.
		if(localeSuffixes == null) {
			initLocaleSuffixes();
		}
		
		String lowerCaseName = baseName.toLowerCase();
		for(int i = 0; i < localeSuffixes.length; i++) {
			if(lowerCaseName.endsWith(localeSuffixes[i])) {
				doTrace= false;
				break;
			}
		}

		if(doTrace) D.out(traceString);
	}

	private void initLocaleSuffixes() {
		Array sfxs = new Array();
		String localeName = ShellStubs.getLocale().toString();

		sfxs.add(localeName.toLowerCase());

		StringBuffer sb = new StringBuffer(localeName);
		// Each pass strips the last "_part". "en_CA" gives "en_ca" then "en"; "de_DE_EURO" gives
		// "de_de_euro", "de_de", "de".
		for(int i = sb.toString().lastIndexOf('_'); i != -1; i = sb.toString().lastIndexOf('_')) {
			sb.setLength(i);
			sfxs.add(new String(sb).toLowerCase());
		}
		localeSuffixes = (String[])Utilities.jglArrayToArray(sfxs, String.class);
	}
	
	/**
	 * Reads java.class.path directly and defines the class with this loader. It skips
	 * findLoadedClass, so a second call for an already defined name throws LinkageError. Returns
	 * null, rather than throwing, on ClassFormatError.
	 */
	public synchronized Class loadClassFromClassPath(String name, boolean resolve) throws ClassNotFoundException {
		byte[] b = null;

		Properties props = System.getProperties();
		String classPath = props.getProperty("java.class.path");
		if(classPath == null || classPath.equals("")) {
			throw new ClassNotFoundException();
		}

		String s = name.replace('.', '/');
		s = s + ".class";
		ZipFile zipFile = null;
		
		String pathSep = props.getProperty("path.separator");

		if(pathSep == null || pathSep.equals("")) {
			// Falls back to ";" when path.separator is unset or empty.
			pathSep = ";";	
		}
		StringTokenizer st = new StringTokenizer(classPath, pathSep);
		while(st.hasMoreTokens()) {
			b = null;
			classPath = st.nextToken();
			
			if(!Utilities.isFileZipOrJar(classPath)) {
				b = readFileBytes(classPath, s);
				if(b != null)
					break;
			}
			else {
				zipFile = null;
				try {
					// Class path archives are opened on every call and are neither cached nor
					// indexed.
					zipFile = new ZipFile(new File(classPath));
				}
				catch(IOException e) {
					D.out("IOExcepion");
					// A bad CLASSPATH entry or a non-existent archive may cause an IOException.
					// Note this, but don't die.
					continue;
				}
			
				ZipEntry zipEntry = null;

				zipEntry = zipFile.getEntry(s);
				if(zipEntry != null) {
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(zipFile.getInputStream(zipEntry), 4096);
						int length =(int) zipEntry.getSize();
						if(length > 0) {
							b = new byte[length];
							int start = 0;
							while(start < length) {
								int numRead = bis.read(b, start, length - start);
								start += numRead;
							}
						}
						else {
							D.out("Could not get size for entry " + s + " in jar " + classPath);
						}
					}
					catch(ZipException e) {
						D.out("ZipException trying to load bytes for " + s + " from zip/jar " + classPath + " - " + e);
					}
					catch(IOException e) {
						D.out("IOException error tring to load bytes for " + name + " from zip/jar " + classPath + " - " + e);
					}
					finally {
						try {
							if(bis != null) bis.close();
						}
						catch(IOException e) {}
						try {
							zipFile.close();
						}
						catch(IOException e) {}
					}
					// The first class path element holding the class wins.
					if(b != null)
						break;
				}
				else {
					try {
						zipFile.close();
					}
					catch(IOException e) {}
				}
			}
		}

		if(b == null) {
			D.out("SnapinClassLoader could not load bytes for class " + name + "  Throwing ClassNotFoundException.");
			throw new ClassNotFoundException();
		}

		Class ncc = null;
		byte[] a = b;
		try {
			ncc = defineClass(name, a, 0, a.length);
		}
		catch(ClassFormatError e) {
			D.out("ClassFormatError class trying to define class " + name + "  Throwing ClassNotFoundException.");
			return null;
		}

		if(resolve) {
			resolveClass(ncc);
		}
		return ncc;
	}

}
