package com.novell.application.install.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Log file of the install. An entry is written when its verbosity (1 general, 2 detail,
 * 3 debug, 4 debug detail) is not above the allowed one. Severity: 0 information,
 * 1 warning, 3 error. Before createLogFile, and after a failure to open it, errors go to
 * standard error.
 */
public class InstallLog
{
	static final String[] SEVERITY = {"INFO", "WARNING", "WARNING", "ERROR", "FATAL"};

	private int allowableVerbosity;
	private int logType;
	private PrintWriter out;
	private File file;
	private long maxBytes;

	public InstallLog(int allowableVerbosity, int logType)
	{
		this.allowableVerbosity = allowableVerbosity;
		this.logType = logType;
	}

	/** Opens (appends to) dir/name. A file already larger than maxBytes is started anew. */
	public void createLogFile(String dir, String name, long maxBytes) throws IOException
	{
		File d = new File(dir);
		if (!d.isDirectory() && !d.mkdirs())
			throw new IOException("Cannot create the log directory " + dir);
		file = new File(d, name);
		this.maxBytes = maxBytes;
		boolean append = !(file.exists() && file.length() > maxBytes);
		out = new PrintWriter(new FileWriter(file, append), true);
	}

	public void setAllowableVerbosity(int verbosity)
	{
		allowableVerbosity = verbosity;
	}

	public synchronized void closeLogFile()
	{
		if (out != null)
		{
			out.close();
			out = null;
		}
	}

	public void writeLogFile(Object source, int verbosity, int severity, String message)
	{
		writeLogFile(source, logType, verbosity, severity, message);
	}

	public void writeLogFile(Object source, int verbosity, int severity, Throwable t)
	{
		if (t == null)
			return;
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		writeLogFile(source, logType, verbosity, severity, sw.toString());
	}

	/** type selects the log; this engine keeps one, so every type goes to the same file. */
	public synchronized void writeLogFile(Object source, int type, int verbosity, int severity, String message)
	{
		if (verbosity > allowableVerbosity)
			return;
		String who = source == null ? "" : source.getClass().getName();
		String line = new Date() + " " + SEVERITY[Math.max(0, Math.min(severity, 4))] + " " + who + ": " + message;
		if (out != null)
			out.println(line);
		else if (severity >= 3)
			System.err.println(line);
	}
}
