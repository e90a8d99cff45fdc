package com.novell.application.install.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A folder of the local file system that files are read from or written to. A "file:///" prefix
 * is accepted. validate(prompt, create) checks, and if asked creates, the folder.
 */
public class FileLocation implements Browsable
{
	public static final String CONTAINER = "Directory";
	public static final String FILE = "File";

	protected String path;
	protected LoginPrompter loginPrompter;
	protected DiskPrompter diskPrompter;
	protected boolean validated;
	protected Qualifier fileQualifier;
	protected AuthenticationPrompter authenticationPrompter;
	protected MenuPrompter menuprompter;
	/** What serves a location in a directory tree (an NSIFileLocationImpl once logged in), or null. */
	protected Object currentFileLocationImpl;
	String tree, user, userContext, password, domainName;
	int domainType;
	boolean allowEditTreeName = true, allowEditDomainType = true;

	public FileLocation(String path)
	{
		this(path, null, null);
	}

	public FileLocation(String path, LoginPrompter loginPrompter, DiskPrompter diskPrompter)
	{
		setPath(path);
		this.loginPrompter = loginPrompter;
		this.diskPrompter = diskPrompter;
	}

	public FileLocation(String path, LoginPrompter loginPrompter, DiskPrompter diskPrompter,
											Qualifier qualifier)
	{
		this(path, loginPrompter, diskPrompter);
		fileQualifier = qualifier;
	}

	public FileLocation(String path, AuthenticationPrompter authenticationPrompter,
											DiskPrompter diskPrompter, Qualifier qualifier, MenuPrompter menuprompter)
	{
		this(path, authenticationPrompter instanceof LoginPrompter ? (LoginPrompter) authenticationPrompter
				 : null, diskPrompter, qualifier);
		this.authenticationPrompter = authenticationPrompter;
		this.menuprompter = menuprompter;
	}

	public Qualifier getQualifier()
	{
		return fileQualifier;
	}

	public void initialize()
	{
		validated = false;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		if (path != null && path.startsWith("file:///"))
			path = path.substring(7);
		this.path = path;
		validated = false;
	}

	/** The path as the local file system names it. */
	public String getLocalPath()
	{
		return file(null).getAbsolutePath();
	}

	public char getPathSeparator()
	{
		return File.separatorChar;
	}

	/** Splits the path into its parts, e.g. "/a/b/c.txt" gives {"a", "b", "c.txt"}. */
	public String[] parse() throws InstallException
	{
		Vector v = new Vector();
		String[] parts = path.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++)
			if (parts[i].length() > 0)
				v.addElement(parts[i]);
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	/** Drops the last part of the path, so a file's location becomes its folder. */
	public void remove()
	{
		File parent = new File(path).getParentFile();
		setPath(parent == null ? "." : parent.getPath());
	}

	public void append(String name)
	{
		setPath(new File(path, name).getPath());
	}

	public File file(String name)
	{
		// a folder on a server's volume ("SRV/sys:system", "netware://Servers/SRV/FileSystem/sys/system")
		File base = NSIFileLocationImpl.getServerFile(path);
		if (base == null)
			base = new File(path.replace('\\', File.separatorChar));
		return resolve(name == null ? base : new File(base, name));
	}

	/**
	 * The install names files without regard to case, as the systems it was made for do (the
	 * command line values even arrive in capitals). On a case-sensitive file system a path that
	 * does not exist as written is matched part by part ignoring case; without a match the path
	 * is returned as it is.
	 */
	public static File resolve(File f)
	{
		if (f.exists())
			return f;
		File abs = f.getAbsoluteFile();
		File parent = abs.getParentFile();
		if (parent == null)
			return f;
		File p = resolve(parent);
		if (abs.getName().equals(".") || abs.getName().equals(".."))
			return new File(p, abs.getName());
		String[] names = p.list();
		for (int i = 0; names != null && i < names.length; i++)
			if (names[i].equalsIgnoreCase(abs.getName()))
				return new File(p, names[i]);
		return f;
	}

	/**
	 * Checks that the path (a folder or a file) exists; with create set a missing folder is made.
	 * When it cannot be reached and prompt is set, the disk prompter is asked whether to try
	 * again. Returns true when the path is there.
	 */
	public boolean validate(boolean prompt, boolean create) throws InstallException
	{
		if (path != null && path.regionMatches(true, 0, "netware://Trees", 0, 15))
			return validated = validateAuthentication(prompt);
		while (true)
		{
			File f = file(null);
			if (f.exists() || (create && f.mkdirs()))
			{
				validated = true;
				return true;
			}
			if (!prompt || diskPrompter == null || !diskPrompter.prompt(path))
				throw new InstallException(new PropertiesMsgFile().getMessage("FileLocation.NotFound",
																	 new Object[] {path}));
		}
	}

	/** Forgets the validation, so the next validate looks at the media again. */
	public void reset(BitSet flags)
	{
		validated = false;
	}

	public Enumeration list() throws InstallException
	{
		String[] names = file(null).list();
		if (names == null)
			throw new InstallException(new PropertiesMsgFile().getMessage("FileLocation.NotFound",
																 new Object[] {path}));
		Arrays.sort(names);
		return new Vector(Arrays.asList(names)).elements();
	}

	public boolean isContainer(String name) throws InstallException
	{
		return file(name).isDirectory();
	}

	public String getType(String name) throws InstallException
	{
		return isContainer(name) ? CONTAINER : FILE;
	}

	public boolean fileExists(String name) throws InstallException
	{
		return file(name).exists();
	}

	/** Returns the stream of the named file, or of the path itself for null; null when missing. */
	public InputStream getInputStream(String name) throws InstallException
	{
		File f = file(name);
		if (!f.isFile())
			return null;
		try
		{
			return new FileInputStream(f);
		}
		catch (IOException e)
		{
			throw new InstallException(e);
		}
	}

	public OutputStream getOutputStream(String name) throws IOException
	{
		return new FileOutputStream(file(name));
	}

	public StreamMetaData getStreamMetaData(String name)
	{
		final File f = file(name);
		if (!f.exists())
			return null;
		return new StreamMetaData()
		{
			public BitSet getStreamAttributes()
			{
				BitSet b = new BitSet();
				if (!f.canWrite())
					b.set(0);
				return b;
			}

			public Date getStreamDateAndTime()
			{
				return new Date(f.lastModified());
			}

			public long getStreamSize()
			{
				return f.length();
			}
		};
	}

	public boolean unlink(String name) throws InstallException
	{
		return file(name).delete();
	}

	/** Free bytes on the volume of this location, or -1 when unknown. */
	public long getDiskSpaceAvail()
	{
		File f = new File(path);
		while (f != null && !f.exists())
			f = f.getAbsoluteFile().getParentFile();
		return f == null ? -1 : f.getUsableSpace();
	}

	/** The root of the volume that holds this location. */
	public String getDiskName()
	{
		File f = new File(getLocalPath());
		while (f.getParentFile() != null)
			f = f.getParentFile();
		return f.getPath();
	}

	public String getTree()
	{
		return tree;
	}

	public void setTree(String tree)
	{
		this.tree = tree;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getUserContext()
	{
		return userContext;
	}

	public void setUserContext(String userContext)
	{
		this.userContext = userContext;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}

	public int getDomainType()
	{
		return domainType;
	}

	public void setDomainType(int domainType)
	{
		this.domainType = domainType;
	}

	public void setAllowEditTreeName(boolean b)
	{
		allowEditTreeName = b;
	}

	public void setAllowEditDomainType(boolean b)
	{
		allowEditDomainType = b;
	}

	/**
	 * Logs in to the tree of this location through the AuthenticationSession of its prompter
	 * (forceValidate ends a login there is first) and keeps the user the login ended with. A
	 * location without such a prompter needs no login.
	 */
	public boolean validateAuthentication(boolean forceValidate) throws InstallException
	{
		Object owner = authenticationPrompter == null ? null : authenticationPrompter.getOwner();
		if (!(owner instanceof AuthenticationSession))
			return true;
		AuthenticationSession as = (AuthenticationSession) owner;
		as.setTreeName(getTree());
		as.setDomainType(getDomainType());
		as.setAllowEditTreeName(allowEditTreeName);
		as.setAllowEditDomainType(allowEditDomainType);
		as.setUserName(user);
		if (userContext != null)
			as.setUserContext(userContext);
		as.setPassword(password);
		if (forceValidate)
			as.terminateAuthentication();
		if (!as.checkAuthentication() && !as.establishAuthentication())
			return false;
		user = as.getUserName();
		userContext = as.getUserContext();
		currentFileLocationImpl = new NSIFileLocationImpl(getTree(), path);
		return true;
	}

	public String toString()
	{
		return path;
	}
}
