package com.novell.service.session.util;

import com.novell.service.session.SessionRuntimeException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.NamingException;

/**
 *	Utility class for printing debugging messages to stdout or a file.
 *
 *	<code>Debug</code> uses properties contained in <code>debug.properties</code>,
 *	which is read from the current directory when the system property
 *	<code>com.novell.service.session.util.Debug.debug</code> is true.
 */

public class Debug
{
	//	Variables set from debug.properties file.

	private static boolean append;
	private static boolean assert_;
	private static int	callDepth = 5;
	private static boolean caller;
	private static boolean debug;
	private static boolean exitOnAssert;
	private static boolean fixTimeZone;
	private static String outputFile = "debug.out";
	private static boolean outputAutoFlush = true;
	private static boolean outputToFile;
	private static boolean printHeader;
	private static boolean quiet;
	private static boolean threads;
	private static boolean traceInstructions;
	private static boolean traceMethods;
	private static int truncate;

	//	Variables not in debug.properties

	private static PrintStream oriout = System.out;
	private static PrintStream orierr = System.err;
	private static String className = "com.novell.service.session.util.Debug";
	private static final String header = ":::981214a:::";
	private static PrintWriter output;
	private static String openOutputFile;
	private static PrintWriter outputAlways;
	private static final String padding = "   ";

	//	Init from system properties, then, if debugging, load debug.properties file.

	static
	{
		try
		{
		    OutputStreamWriter	osw = new OutputStreamWriter(System.out);
		    outputAlways = new PrintWriter(osw, outputAutoFlush);
			initFromSystemProperties();

			if (debug)
			{
				readDebugProperties("debug.properties");
				setDebug(debug);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}

	//
	//	Synchronized properties.
	//

	/**
	 *	<b>debug</b>
	 *
	 *	Sets append property.
	 *	If appending output to file.
	 *
	 *	@param boolean (Boolean) append.
	 */
	public synchronized static void setAppend(boolean append)
	{
		Debug.append = append;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets assert property.
	 *	If asserting conditions, and writing to output if condition is false.
	 *
	 *	@param boolean (Boolean) assert_.
	 */
	public synchronized static void setAssert(boolean assert_)
	{
		Debug.assert_ = assert_;
		setExitOnAssert(exitOnAssert);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets callDepth property.
	 *	Maximum method call depth to print if caller == TRUE.
	 *
	 *	@param int (Integer) callDepth.
	 */
	public synchronized static void setCallDepth(int callDepth)
	{
		Debug.callDepth = callDepth;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets caller property.
	 *	Print callDepth 'previous callers' with output.
	 *
	 *	@param boolean (Boolean) caller.
	 */
	public synchronized static void setCaller(boolean caller)
	{
		Debug.caller = caller;
		setCallDepth(callDepth);	//	Init depth to global depth.
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets debug property.
	 *	Enable/disable output.
	 *
	 *	@param boolean (Boolean) debug.
	 */
	public synchronized static void setDebug(boolean debug)
	{
		Debug.debug = debug;
		if (debug)
		{
			setOutputToFile(outputToFile);	//	Handles setting outputFile & append parameters.
			setFixTimeZone(fixTimeZone);
			setAssert(assert_);
			setTraceInstructions(traceInstructions);
			setTraceMethods(traceMethods);
			printlnOnly("---New debug session: "+(new GregorianCalendar()).getTime().toString()+"("+header+")", output);
			dumpDebugProperties();
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets exitOnAssert property.
	 *	If asserting conditions, and exiting on failure.
	 *
	 *	@param boolean (Boolean) exitOnAssert.
	 */
	public synchronized static void setExitOnAssert(boolean exitOnAssert)
	{
		Debug.exitOnAssert = exitOnAssert;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets fixTimeZone property.
	 *	If true, sets the default time zone to MST.
	 *
	 *	@param boolean (Boolean) fixTimeZone.
	 */
	public synchronized static void setFixTimeZone(boolean fixTimeZone)
	{
		Debug.fixTimeZone = fixTimeZone;
		if (fixTimeZone)
		{
			TimeZone.setDefault(TimeZone.getTimeZone("MST"));
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets outputFile property.
	 *	Writes output to file, if outputToFile is true.
	 *
	 *	@param String outputFile.
	 */
	public synchronized static void setOutputFile(String outputFile)
	{
		Debug.outputFile = outputFile;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets outputAutoFlush property.
	 *	Always flush output to file.
	 *
	 *	@param boolean (Boolean) outputAutoFlush.
	 */
	public synchronized static void setOutputAutoFlush(boolean outputAutoFlush)
	{
		Debug.outputAutoFlush = outputAutoFlush;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets outputToFile property.
	 *	Writes output to file, if true.
	 *
	 *	@param boolean (Boolean) outputToFile.
	 */
	public synchronized static void setOutputToFile(boolean outputToFile)
	{
		setAppend(append);
		setQuiet(quiet);
		setThreads(threads);
		setCaller(caller);
		setPrintHeader(printHeader);
		setOutputFile(outputFile);
		setOutputAutoFlush(outputAutoFlush);
		Debug.outputToFile = outputToFile;

		try
		{
			boolean	reopen = openOutputFile != null && openOutputFile.equals(outputFile);
			OutputStream	os = (outputToFile ? (OutputStream)(new FileOutputStream(outputFile, append || reopen)) : System.out);
			OutputStreamWriter	osw = new OutputStreamWriter(os);
			if (openOutputFile != null)
			{
				output.close();
			}
			output = new PrintWriter(osw, outputAutoFlush);
			openOutputFile = (outputToFile ? outputFile : null);
		}
		catch (IOException e)
		{
			throw new SessionRuntimeException("Unhandled exception", e);
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets printHeader property.
	 *	Prefix header to message.
	 *
	 */
	public synchronized static void setPrintHeader(boolean printHeader)
	{
		Debug.printHeader = printHeader;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets quiet property.
	 *	If true, ignored exceptions are printed without stack traces.
	 */
	public synchronized static void setQuiet(boolean quiet)
	{
		Debug.quiet = quiet;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets threads property.
	 *	Prefix the current thread name to message.
	 */
	public synchronized static void setThreads(boolean threads)
	{
		Debug.threads = threads;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets traceInstructions property.
	 *	Used by traceOn() and traceOff().
	 */
	public synchronized static void setTraceInstructions(boolean traceInstructions)
	{
		Debug.traceInstructions = traceInstructions;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets traceMethods property.
	 *	Used by traceOn() and traceOff().
	 */
	public synchronized static void setTraceMethods(boolean traceMethods)
	{
		Debug.traceMethods = traceMethods;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Sets truncate property.
	 */
	public synchronized static void setTruncate(int truncate)
	{
		Debug.truncate = truncate;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns append.
	 *
	 * @return boolean Returns the append.
	 * @see #setAppend(boolean)
	 */
	public synchronized static boolean getAppend()
	{
		return append;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns assert.
	 *
	 * @return boolean Returns the assert.
	 * @see #setAssert(boolean)
	 */
	public synchronized static boolean getAssert()
	{
		return assert_;
	}



	/**
	 *	<b>debug</b>
	 *
	 * Returns callDepth.
	 *
	 * @return int Returns the callDepth.
	 * @see #setCallDepth(int)
	 */
	public synchronized static int getCallDepth()
	{
		return callDepth;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns caller.
	 *
	 * @return boolean Returns the caller.
	 * @see #setCaller(boolean)
	 */
	public synchronized static boolean getCaller()
	{
		return caller;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns debug.
	 *
	 * @return boolean Returns the debug.
	 * @see #setDebug(boolean)
	 */
	public synchronized static boolean getDebug()
	{
		return debug;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns exitOnAssert.
	 *
	 * @return boolean Returns the exitOnAssert.
	 * @see #setExitOnAssert(boolean)
	 */
	public synchronized static boolean getExitOnAssert()
	{
		return exitOnAssert;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns fixTimeZone.
	 *
	 * @return boolean Returns the fixTimeZone.
	 * @see #setFixTimeZone(boolean)
	 */
	public synchronized static boolean getFixTimeZone()
	{
		return fixTimeZone;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns outputFile.
	 *
	 * @return String Returns the outputFile.
	 * @see #setOutputFile(String)
	 */
	public synchronized static String getOutputFile()
	{
		return outputFile;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns outputAutoFlush.
	 *
	 * @return boolean Returns the outputAutoFlush.
	 * @see #setOutputAutoFlush(boolean)
	 */
	public synchronized static boolean getOutputAutoFlush()
	{
		return outputAutoFlush;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns outputToFile.
	 *
	 * @return boolean Returns the outputToFile.
	 * @see #setOutputToFile(boolean)
	 */
	public synchronized static boolean getOutputToFile()
	{
		return outputToFile;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns printHeader.
	 *
	 * @return boolean Returns the printHeader.
	 * @see #setPrintHeader(boolean)
	 */
	public synchronized static boolean getPrintHeader()
	{
		return printHeader;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns quiet.
	 *
	 * @return boolean Returns the quiet.
	 * @see #setQuiet(boolean)
	 */
	public synchronized static boolean getQuiet()
	{
		return quiet;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns threads.
	 *
	 * @return boolean Returns the threads.
	 * @see #setThreads(boolean)
	 */
	public synchronized static boolean getThreads()
	{
		return threads;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns traceInstructions.
	 *
	 * @return boolean Returns the traceInstructions.
	 * @see #setTraceInstructions(boolean)
	 */
	public synchronized static boolean getTraceInstructions()
	{
		return traceInstructions;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns traceMethods.
	 *
	 * @return boolean Returns the traceMethods.
	 * @see #setTraceMethods(boolean)
	 */
	public synchronized static boolean getTraceMethods()
	{
		return traceMethods;
	}

	/**
	 *	<b>debug</b>
	 *
	 * Returns truncate.
	 *
	 * @return int Returns the truncate.
	 * @see #setTruncate(int)
	 */
	public synchronized static int getTruncate()
	{
		return truncate;
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Iterate through all debug properties and print their values.
	 */
	public synchronized static void dumpDebugProperties()
	{
		if (debug)
		{
			getDebugProperties().list(output);
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Initialize debug class from system properties based on class name.
	 *
	 *	if <code>className.debug</code> exists and is true.
	 */
	public synchronized static void initFromSystemProperties()
	{
		debug = (new Boolean(System.getProperty(className+".debug","false"))).booleanValue();
		System.out.println("DEBUG = "+debug);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Return Properties object based on debug properties.
	 */
	public synchronized static Properties getDebugProperties()
	{
		Properties	rc = new Properties();

		rc.put("append",(new Boolean(append)).toString());
		rc.put("assert",(new Boolean(assert_)).toString());
		rc.put("callDepth",(new Integer(callDepth)).toString());
		rc.put("caller",(new Boolean(caller)).toString());
		rc.put("debug",(new Boolean(debug)).toString());
		rc.put("exitOnAssert",(new Boolean(exitOnAssert)).toString());
		rc.put("fixTimeZone",(new Boolean(fixTimeZone)).toString());
		rc.put("outputAutoFlush",(new Boolean(outputAutoFlush)).toString());
		rc.put("outputToFile",(new Boolean(outputToFile)).toString());
		rc.put("outputFile",(outputFile));
		rc.put("printHeader",(new Boolean(printHeader)).toString());
		rc.put("quiet",(new Boolean(quiet)).toString());
		rc.put("threads",(new Boolean(threads)).toString());
		rc.put("traceInstructions",(new Boolean(traceInstructions)).toString());
		rc.put("traceMethods",(new Boolean(traceMethods)).toString());
		rc.put("truncate",(new Integer(truncate)).toString());

		return(rc);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Write debug properties object to file.
	 */
	public synchronized static void writeDebugProperties(String filename)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(filename);
			Properties	properties = getDebugProperties();

			properties.save(out,"Debug properties");
			out.flush();
			out.close();
		}
		catch (IOException e)
		{
			//	Write failures are ignored.
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Read debug properties from file.
	 */
	public synchronized static void readDebugProperties(String filename)
	{
		Properties	defaults;
		Properties	properties;

		try
		{
			defaults = getDebugProperties();
			properties = new Properties(defaults);

			FileInputStream in = new FileInputStream(filename);

			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}

			append = (new Boolean(properties.getProperty("append"))).booleanValue();
			assert_ = (new Boolean(properties.getProperty("assert"))).booleanValue();
			callDepth = (new Integer(properties.getProperty("callDepth"))).intValue();
			caller = (new Boolean(properties.getProperty("caller"))).booleanValue();
			debug = (new Boolean(properties.getProperty("debug"))).booleanValue();
			exitOnAssert = (new Boolean(properties.getProperty("exitOnAssert"))).booleanValue();
			fixTimeZone = (new Boolean(properties.getProperty("fixTimeZone"))).booleanValue();
			outputAutoFlush = (new Boolean(properties.getProperty("outputAutoFlush"))).booleanValue();
			outputToFile = (new Boolean(properties.getProperty("outputToFile"))).booleanValue();
			outputFile = properties.getProperty("outputFile");
			printHeader = (new Boolean(properties.getProperty("printHeader"))).booleanValue();
			quiet = (new Boolean(properties.getProperty("quiet"))).booleanValue();
			threads = (new Boolean(properties.getProperty("threads"))).booleanValue();
			traceInstructions = (new Boolean(properties.getProperty("traceInstructions"))).booleanValue();
			traceMethods = (new Boolean(properties.getProperty("traceMethods"))).booleanValue();
			truncate = (new Integer(properties.getProperty("truncate"))).intValue();

			//	Reset debug properties to ensure that dependent properties get set.
			setDebug(debug);
		}
		catch (Exception e)
		{
			//	A missing or unreadable file leaves the current settings.
		}
	}

	//
	//	Debug functions.
	//

	/**
	 *	<b>debug</b>
	 *
	 *	If assert is true and condition is false then writes message to output.
	 *
	 *	@param boolean condition	(true, false)
	 *	@param String 	message,	Message to print.
	 */
	public synchronized static void assert_(boolean condition, String message)
	{
		if (assert_)
		{
			if (!condition)
			{
				printlnOnly("ASSERT FAILURE: " + message);
				if (exitOnAssert)
				{
					Thread.dumpStack();
					System.exit(-1);
				}
			}
		}
	}

	/**
	 * Turn tracing off.
	 */
	public synchronized static void traceOff()
	{
    }

	/**
	 * Turn tracing on.
	 */
	public synchronized static void traceOn()
	{
    }

    public synchronized static void traceInstructions(boolean traceInstructions)
    {
        Debug.traceInstructions = traceInstructions;
    }

    public synchronized static void traceMethods(boolean traceMethods)
    {
        Debug.traceMethods = traceMethods;
    }

    /**
	 * traceInstructions.
	 * <br>
	 * Returns the value of traceInstructions.
	 *
	 * @return True if instructions are being traced.
	 * @see #setTraceInstructions(boolean)
	 */
	public synchronized static boolean traceInstructionsOn()
	{
		return traceInstructions;
	}

    /**
	 * traceMethods.
	 * <br>
	 * Returns the value of traceMethods.
	 *
	 * @return True if methods are being traced.
	 * @see #setTraceMethods(boolean)
	 */
	public synchronized static boolean traceMethodsOn()
	{
		return traceMethods;
	}

	/**
	 *	Print the public member classes of c recursively.
	 */
	public synchronized static void dumpParents(Class c)
	{
		if (debug)
		{
		    dumpParents(c, padding);
		}
	}

	/**
	 *	Print the public member classes of c recursively, indented by spaces.
	 */
	public synchronized static void dumpParents(Class c, int spaces)
	{
		if (debug)
		{
			StringBuffer	b = new StringBuffer();

			for (int i = 0; i < spaces; i++)
			{
				b.append(" ");
			}
			dumpParents(c, b.toString());
		}
	}

	/**
	 *	Print the public member classes of c recursively, prefixed by showPadding.
	 */
	public synchronized static void dumpParents(Class c, String showPadding)
	{
		if (debug)
		{
			Class[] inner = c.getClasses();

			for (int i = 0; i < inner.length; i++)
			{
				printlnOnly(showPadding+inner[i].getName());
				dumpParents(inner[i], showPadding+padding);
			}
		}
	}

	/**
	 *	Print the declared member classes of c recursively.
	 */
	public synchronized static void dumpMembers(Class c)
	{
		if (debug)
		{
		    dumpMembers(c, padding);
		}
	}

	/**
	 *	Print the declared member classes of c recursively, indented by spaces.
	 */
	public synchronized static void dumpMembers(Class c, int spaces)
	{
		if (debug)
		{
			StringBuffer	b = new StringBuffer();

			for (int i = 0; i < spaces; i++)
			{
				b.append(" ");
			}
			dumpMembers(c, b.toString());
		}
	}

	/**
	 *	Print the declared member classes of c recursively, prefixed by showPadding.
	 */
	public synchronized static void dumpMembers(Class c, String showPadding)
	{
		if (debug)
		{
			Class[] inner = c.getDeclaredClasses();

			for (int i = 0; i < inner.length; i++)
			{
				printlnOnly(showPadding+inner[i].getName());
				dumpMembers(inner[i], showPadding+padding);
			}
		}
	}

	/**
	 *	Report an exception that is caught and ignored.
	 *
	 *	USE LIKE THIS...
	 *
	 *	catch (Throwable e)
	 *	{
	 *		Debug.ignoreException(e);
	 *	}
	 *
	 *	@param Throwable	ignore, the ignored exception.
	 */
	public synchronized static void ignoreException(Throwable ignore)
	{
		ignoreException("", ignore);
	}

	/**
	 *	Report an exception that is caught and ignored, with user message.
	 *
	 *	USE LIKE THIS...
	 *
	 *	catch (Throwable e)
	 *	{
	 *		Debug.ignoreException("Couldn't open connection: ", ConnectException);
	 *	}
	 *
	 *	@param String	message, user message about exception.
	 *	@param Throwable	ignore, the ignored exception.
	 */
	public synchronized static void ignoreException(String message, Throwable ignore)
	{
		if (debug)
		{
			if (quiet)
			{
				ignoreExceptionQuietly(message, ignore);
			}
			else
			{
				println("IGNORING EXCEPTION:" + message + ":");
				dumpException(ignore);
			}
		}
	}

	/**
	 *	Report an exception that is caught and ignored, without stack trace.
	 *
	 *	USE LIKE THIS...
	 *
	 *	catch (Throwable e)
	 *	{
	 *		Debug.ignoreExceptionQuietly(e);
	 *	}
	 *
	 *	@param Throwable	ignore, the ignored exception.
	 */
	public synchronized static void ignoreExceptionQuietly(Throwable ignore)
	{
		ignoreExceptionQuietly("", ignore);
	}

	/**
	 *	Report an exception that is caught and ignored, without stack trace,
	 *	with user message.
	 *
	 *	USE LIKE THIS...
	 *
	 *	catch (Throwable e)
	 *	{
	 *		Debug.ignoreExceptionQuietly("Couldn't open connection: ", ConnectException);
	 *	}
	 *
	 *	@param String	message, user message about exception.
	 *	@param Throwable	ignore, the ignored exception.
	 */
	public synchronized static void ignoreExceptionQuietly(String message, Throwable ignore)
	{
		if (debug)
		{
			printlnOnly("IGNORING EXCEPTION:" + message + ":");
			printlnOnly(ignore.toString());
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Makes noise when printing string.
	 *
	 *	@param String message, specified string.
	 */
	public synchronized static void printlnBeep(String message)
	{
		printlnOnly('\u0007'+message);
	}

	/**
	 * Convenience methods
	 *
	 *
	 *	<b>debug</b>
	 *
	 *	Calls print stack trace function with message="   ".
	 *	Print exception to standard output unconditionally.
	 *
	 *	@param Throwable, Throwable object.
	 */
	public synchronized static void dumpExceptionAlways(Throwable e)
	{
		dumpExceptionAlways(e, output);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print stack trace function with message="   ".
	 *	Print exception to standard output unconditionally; the PrintWriter
	 *	is not used.
	 *
	 *	@param Throwable, Throwable object.
	 *	@param PrintWriter,
	 */
	public synchronized static void dumpExceptionAlways(Throwable e, PrintWriter printWriter)
	{
		dumpException(e, outputAlways, padding, true);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print stack trace function with message="   ".
	 *	Print exception to output, if debug is set to TRUE.
	 *
	 *	@param Throwable, Throwable object.
	 */
	public synchronized static void dumpException(Throwable e)
	{
		dumpException(e, output);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print stack trace function with message="   ".
	 *	Print exception to PrintWriter if debug is set to TRUE.
	 *
	 *	@param Throwable, Throwable object.
	 *	@param PrintWriter,
	 */
	public synchronized static void dumpException(Throwable e, PrintWriter printWriter)
	{
		if (debug)
		{
			printlnOnly("", printWriter, debug);
			printlnOnly("---EXCEPTION...", printWriter, debug);
			dumpException(e, printWriter, padding, debug);
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Uses headers, message, debug flag.
	 *	Print stack trace to PrintWriter if flag is set.
	 *
	 *	@param Throwable, Throwable object.
	 *	@param PrintWriter, PrintWriter object.
	 *	@param String, prefix.
	 *	@param Boolean, debug flag.
	 */
	public synchronized static void dumpException(Throwable e, PrintWriter printWriter, String headers, boolean debug)
	{
		if (debug)
		{
	        printStackTrace(headers, e, printWriter, debug);
	        //	Recursively iterate through possible root causes.
	        while (e != null)
	        {
	            if (e instanceof com.novell.java.lang.HasRootCauses)
	            {
	                Enumeration	en = ((com.novell.java.lang.HasRootCauses)e).getRootCauses();

	                if (en.hasMoreElements())
	                {
	                    printlnOnly(headers+"Root causes...", printWriter, debug);
	                }
	                while (en.hasMoreElements())
	                {
	                	dumpException((Throwable)en.nextElement(), printWriter, headers+padding, debug);
	                }
	            }
	            if (e instanceof com.novell.java.lang.HasRootCause)
	            {
	                e = ((com.novell.java.lang.HasRootCause)e).getRootCause();
	            }
	            else
	            if (e instanceof NamingException)
	            {
	                e = ((NamingException)e).getRootCause();
	            }
	            else
	            if (e instanceof RemoteException)
	            {
	                e = ((RemoteException)e).detail;
	            }
	            else
	            {
	                e = null;
	            }
	            if (e != null)
	            {
	                printlnOnly(headers+"Root cause...", printWriter, debug);
	                printStackTrace(headers+padding, e, printWriter, debug);
	            }
	        }
	        printWriter.flush();
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Print stack trace to PrintWriter if flag is set.
	 *
	 *	@param String, prefix.
	 *	@param Throwable, Throwable object.
	 *	@param PrintWriter, PrintWriter object.
	 *	@param Boolean, debug flag.
	 */
	public synchronized static void printStackTrace(String headers, Throwable e, PrintWriter printWriter, boolean debug)
	{
		if (debug)
		{
			try
	        {
	            StringWriter		sw = new StringWriter();
	            PrintWriter			PrintWriter = new PrintWriter(sw, outputAutoFlush);

	            e.printStackTrace(PrintWriter);
	            StringReader		sr = new StringReader(sw.getBuffer().toString());
	            BufferedReader		br = new BufferedReader(sr);

	            for (String line = br.readLine(); line != null; line = br.readLine())
	            {
	                printlnOnly(headers+line, printWriter, debug);
				}
	        }
	        catch (Throwable t2)
	        {
	            ignoreException("Debug.dumpExceptionCaller("+e+"): ", t2);
	        }
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print caller/caller depth function.
	 *	Print caller and caller depth to output, if debug is set to TRUE.
	 */
	public synchronized static void printCaller()
	{
		printCaller(callDepth);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print caller/caller depth function.
	 *	Print caller and caller depth, override current caller depth setting.
	 *
	 *	@param int, callDepth new depth to print caller to.
	 */
	public synchronized static void printCaller(int callDepth)
	{
	    printCaller(callDepth, output, debug);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Print up to callDepth caller lines to PrintWriter, if flag is set.
	 *	A negative callDepth prints all callers.
	 */
	public synchronized static void printCaller(int callDepth, PrintWriter printWriter, boolean debug)
	{
		if (debug)
		{
			try
	        {
				if (callDepth < 0)
				{
					callDepth = Integer.MAX_VALUE;
				}
	            for (Enumeration caller = getCallerReader().elements(); caller.hasMoreElements(); )
	            {
	                if (callDepth-- <= 0)
	                {
	                    break;
	                }
	                printlnOnly((String)caller.nextElement(), printWriter, debug);
	            }
			}
			catch (NoSuchElementException e)
			{
			}
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Returns the first stack line outside this class, shortened
	 *	according to truncate.
	 *
	 */
	public synchronized static String getCallerLine()
	{
	    Vector	callerReader = getCallerReader();
		String retString = null;

		try
		{
	        retString = (String)callerReader.firstElement();
	        if (truncate != 0)
	        {
				//	Drop leading dot-separated segments to save space.

	        	int	lastPeriod = retString.lastIndexOf('.', retString.indexOf('('));
	        	int	curPeriod = 0;
	        	int	truncateLocal = truncate;
	        	int	start;

	        	do
	        	{
				    start = curPeriod+1;
		            curPeriod = retString.indexOf('.', start);
				}
		        while (start < lastPeriod && --truncateLocal > 0 && curPeriod != -1);
				retString = retString.substring(start);
	        }
	        else
	        {
				retString = retString.substring(4);
	        }
	    }
	    catch (NoSuchElementException e)
	    {
            ignoreException("Debug.getCallerLine(): ",e);
	    }

	    return(retString);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Returns a Vector containing the stack lines of the callers outside
	 *	this class, with method information and line numbers.
	 *
	 */
	public synchronized static Vector getCallerReader()
	{
	    Vector retVector = new Vector();

	    try
	    {
	        StringWriter		sw = new StringWriter();
	        PrintWriter			printWriter = new PrintWriter(sw, outputAutoFlush);
	        Throwable			t = null;

	        try
	        {
	            throw new Exception();
	        }
	        catch (Exception t2)
	        {
	            t2.printStackTrace(printWriter);
	            StringReader		sr = new StringReader(sw.getBuffer().toString());
	            BufferedReader		br = new BufferedReader(sr);
	            br.readLine(); //skip first line
                br.readLine(); // skip this line
                String nextLine;
                do
                {
                    nextLine = br.readLine();
                }
                while(nextLine.indexOf(className) != -1);

                while(nextLine != null)
                {
                    retVector.addElement(nextLine);
                    nextLine = br.readLine();
                }
	        }
	    }
	    catch (Throwable t)
	    {
	        ignoreException("Debug.getCallerReader(): ",t);
	    }

	    return(retVector);
	}

	/**
	 *	Dump exception, with stack information.
	 *
	 *	@see #dumpExceptionCaller(Throwable, int)
	 */
	public synchronized static void dumpExceptionCaller(Throwable e)
	{
		dumpExceptionCaller(e, 3);
	}

	/**
	 *	Called when you are at an exact point in the code and just want a stack
	 *	dump of the exception.
	 *
	 *	@param Throwable 	e, exception to dump.
	 *	@param int			lines, number of callers from point of exception to print.
	 */
	public synchronized static void dumpExceptionCaller(Throwable e, int lines)
	{
		printlnOnly("Caller: ");

	    try
	    {
	        StringWriter		sw = new StringWriter();
	        PrintWriter			printWriter = new PrintWriter(sw, outputAutoFlush);
			e.printStackTrace(printWriter);
	        StringReader		sr = new StringReader(sw.getBuffer().toString());
	        BufferedReader		br = new BufferedReader(sr);
	        //skip first stack line, should be exception
	        br.readLine();
	        for(int i =0; i < lines; i++)
	        {
	            String line = br.readLine();
	            printlnOnly(line);
	        }
	    }
	    catch (Throwable t2)
	    {
	        ignoreException("Debug.dumpExceptionCaller("+e+"): ", t2);
	    }
	}

	/**
	 * Print all running threads to output.
	 */
	public synchronized static void dumpThreads()
	{
	    if (debug)
	    {
			printlnOnly("Current threads:");
			ThreadGroup tg;
			for (tg = Thread.currentThread().getThreadGroup(); tg.getParent() != null; tg = tg.getParent())
			{
				;
			}
			Thread list[] = new Thread[tg.activeCount()];
			int n = tg.enumerate(list, true);
			for (int i = 0; i < n; i++)
			{
			    Thread t = list[i];
			    printlnOnly(padding+t.getName());
			}
		}
	}

	/**
	 * Return a short, hex thread ID.
	 */
	public synchronized static String getShortThreadID()
	{
		return("0x"+Integer.toHexString(Thread.currentThread().hashCode()));
	}

	/**
	 *	<b>debug</b>
	 *
	 *	@param String message.
	 */
	public synchronized static void print(String message)
	{
	    if (debug)
	    {
			printlnOnly(message);
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	@param String message.
	 */
	public synchronized static void printlnOnly(String message)
	{
	    if (debug)
	    {
	    	printlnOnly(message, output);
		}
	}

	public static void printlnOnly(String message, PrintWriter printWriter)
	{
		printlnOnly(message, printWriter, debug);
	}

	public static void printlnOnly(String message, PrintWriter printWriter, boolean debug)
	{
		if (debug)
        {
			if (printHeader && null != header)
            {
				message = header+message;
            }
            if (threads)
            {
				message = Thread.currentThread().getName()+": "+message;
            }
			printWriter.println(message);
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print caller function.
	 *	Print message to output with detailed caller information, if flag is set.
	 *
	 *	@param String message, message to print.
	 */
	public synchronized static void println(String message)
	{
	    if (debug)
	    {
			println(message, output);

		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Calls print caller function.
	 *	Print message to PrintWriter with detailed caller information, if flag is set.
	 *
	 *	@param String message, message to print.
	 *	@param PrintWriter, printWriter.
	 */
	public static void println(String message, PrintWriter printWriter)
	{
		println(message, printWriter, debug);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Print message to PrintWriter with detailed caller information, if flag is set.
	 *
	 *	@param String message, message to print.
	 */
	public static void println(String message, PrintWriter printWriter, boolean debug)
	{
		if (debug)
		{
			if (caller)
			{
				printlnOnly(message, printWriter, debug);
				printCaller(callDepth, printWriter, debug);
			}
			else
			{
	            printlnOnly(getCallerLine()+": "+message, printWriter, debug);
	        }
		}
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Print message to output, if debug is set to TRUE.
	 *
	 *	@param String message, message to print.
	 */
	public static void printAlways(String message)
	{
		printlnOnly(message, output, debug);
	}

	/**
	 *	<b>debug</b>
	 *
	 *	Print message to PrintWriter unconditionally.
	 *
	 *	@param String message, message to print.
	 */
	public static void printAlways(String message, PrintWriter printWriter)
	{
		printlnOnly(message, printWriter, true);
	}

	public static void begin()
	{
	}

	public static void end()
	{
	}
}
