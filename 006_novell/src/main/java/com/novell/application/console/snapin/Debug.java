package com.novell.application.console.snapin;

import com.novell.admin.common.util.TraceWindow;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides utilities for debugging and reporting errors.
 *
 */
public class Debug {
	// pairs of short module code and module name
	private static String []modules =
	{	"su", "Startup",
		"rg", "Registry",
		"mp", "MPEC",
		"tb",  "ToolBar",
		"cl",  "SnapinClassLoader",
		"vw",  "Views"
	};
	public static final boolean debug = false;

	public static final int DOSBOX = 0x01;
	public static final int WINDOW = 0x02;
	public static final int FILE = 0x04;
	private static int media = DOSBOX;
	private static boolean traceOn;

	private static Hashtable timeTable = new Hashtable();
	private static String fileName = "trace.txt";
	private static PrintWriter printWriter;
	private static boolean stackTraceOn = true;

	static TraceWindow window;
	private static Hashtable debugModules = new Hashtable();
	private static Hashtable debugOn = new Hashtable();

	static
	{
		// The modules array holds code/name pairs. The map is keyed by name and holds the short
		// code, so debugOn ends up keyed by codes.
		for (int i=0, l = modules.length ; i < l; i += 2)
		{
			debugModules.put(modules[i+1],modules[i]);
		}
		// These modules are enabled by default, but nothing is written until tracing is turned on.
		setDebugModules("Startup;Views");
	}



	/**
	 * Returns status of debug output.
	 */
	public static boolean isDebug() {
		return traceOn;
	}

	/**
	 * Returns status of debugging.
	 *
	 * @return <code>true</code> if debugging, <code>false</code> if not debugging.
	 */
	public static boolean getTrace() {
		return traceOn;
	}


	public static void setTrace(boolean bTraceOn) {
		traceOn = bTraceOn;
		if (window != null) {
			window.setVisible(bTraceOn);
		}
	}

	public static void setDebugModules(String modules) {

		StringTokenizer st = new StringTokenizer(modules,";");
		String module;
		while (st.hasMoreTokens())
		{
			module = st.nextToken();
			// Names must appear in modules. An unknown name maps to null, and Hashtable rejects a
			// null key with NullPointerException.
			debugOn.put(debugModules.get(module)," ");
		}
	}

	/**
	 * Resets the timer for the the named module to the current time.
	 */
	public static void startTime(String name) {
		if (traceOn == true)
			timeTable.put(name, new Long((new Date()).getTime()));
	}

	/**
	 * Sends the number of seconds since <code>startTime()</code> was last called for
	 * the named module to the current media defined by <code>setMedia()</code>.
	 *
	 * @see Debug.setTrace
	 */
	public static void stopTime(String name) {
		if (traceOn == true)
		{
			// This needs an earlier startTime with the same name while tracing was on, because a
			// missing entry makes the cast value null. The difference is in milliseconds, so 1500
			// prints as 1.5 seconds.
			long dif = (new Date()).getTime()
				- ((Long)timeTable.get(name)).longValue();
			out("Time for " + name + " = " + dif / 1000.0);
		}
	}

	/**
	 * Closes tracing and destroys media object.
	 */
	public static void closeMedia() {
		if ((media & WINDOW) == WINDOW)
		{
			if (window != null)
			{
				window.dispose();
				window = null;
			}
		}

		if ((media & FILE) == FILE) {
			if (printWriter != null) {
				printWriter.close();
				printWriter = null;
			}
		}
	}


	public static void setFileName(String fn) {
		File f;
		// The old file is deleted only if it is empty. The new file is opened whether or not FILE
		// is set, and FileWriter truncates an existing file.
		if (fileName.compareTo(fn) != 0) {
			f = new File(fileName);
			if (f.length() == 0) {
				if (printWriter != null) {
					printWriter.flush();
					printWriter.close();
				}
				f.delete();
			}
			fileName = fn;
			try {
			printWriter = new PrintWriter(new FileWriter(new File(fileName)));
			} catch (IOException io) {
			System.err.println("IOException in Debug::setFileName() "
				+ "trying to open file " + fileName + " - " + io);
			}
		}
	}



	/**
	 * Sets Debug media. Tracing goes to all media flagged: <code>DOSBOX</code>
	 * goes to the system console, <code>WINDOW<code> to the trace window
	 * displayed in Console One, <code>FILE<code> to the file whose name is
	 * specified by <code>setFileName()</code>.
	 *
	 * @param nMedia a collection of <code>DOSBOX<code>, <code>WINDOW<code>,
	 *  <code>FILE<code> flags.
	 */
	public static void setMedia(int nMedia) {
		media = nMedia;
		// Because media is assigned first, closing follows the new flags. The window and file are
		// then reopened for those same flags.
		closeMedia();
		if ((media & WINDOW) == WINDOW) {
			window = new TraceWindow();
			window.setVisible(true);
		}
		if ((media & FILE) == FILE) {
			try {
				printWriter = new PrintWriter(new FileWriter(new File(fileName)));
			} catch (IOException io) {
				System.err.println("IOException in Debug::setMedia() trying "
					+	"to open file "	+ fileName + " - " + io);
			}
		}
	}

	/**
	 * Send a string followed by an ObjectEntry name to output.
	 */
	public static void out(String str, ObjectEntry oe) {
		String s = str + ":" + oe.getName();
		out(s);
	}

	/**
	 * Send a array of ObjectEntry names to output.
	 */
	public static void out(ObjectEntry[] bMsOis) {
		for( int i = 0; i < bMsOis.length; i++)
		{
			out("",bMsOis[i]);
		}
	}

	/**
	 * Report an exception thrown by a snapin.
	 */
	public static void reportSnapinError(Throwable e) {
		out("Snapin error - ");
		if (isDebug())
			e.printStackTrace();
	}

	/**
	 * Report an exception with a string.
	 */
	public static void reportException(String str, Throwable e) {
		out(str);
		if (isDebug())
			e.printStackTrace();
	}

	// only show string if using the specified module
	public static void devout(String module, String str)
	{
		if (traceOn == true && debugOn.containsKey(module))
		out(str);
	}

	// only show string if using the specified module
	public static void out(String module, String str)
	{
		if (traceOn == true && debugOn.containsKey(module))
		out(str);
	}
	/**
	 * Sends a string to the current media.
	 *
	 * @see Debug.setMedia
	 */
	public static void out(String str) {
		writeToMedia(str);
	}

	/**
	 * Sends an integer string to the current media.
	 *
	 * @see Debug.setMedia
	 */
	public static void out(int test) {
		out(String.valueOf(test));
	}

	/**
	 * Sends a float string to the current media.
	 *
	 * @see Debug.setMedia
	 */
	public static void out(float test) {
		out(String.valueOf(test));
	}

	/**
	 * Sends a long string to the current media.
	 *
	 * @see Debug.setMedia
	 */
	public static void out(long test) {
		out(String.valueOf(test));
	}


	/**
	 * Sends a string to the current media followed by Object string.
	 * Calls <code>out()</code> with Object.
	 *
	 * @see Debug.setMedia
	 */
	public static void out(String str, Object obj) {
		writeToMedia(str);
		out(obj);
	}

	/**
	 * Sends the contents of an object to the current media. If Object is
	 * a Vector this calls <code>out()</code> with the vector's Enumeration.
	 * If object is a Dictionary, calls for value Enumeration. Arrays are
	 * skipped. Otherwise the object's toString() is sent to output.
	 *
	 * @see Debug.setMedia
	 */
	public static void out(Object obj) {
		// Arrays print nothing. For a Dictionary only its values are printed, each one
		// recursively.
		if (obj == null) {
			out("null");
		} else if (obj instanceof Vector) {
			out(((Vector)obj).elements());
		} else if (obj instanceof Dictionary) {
			out(((Dictionary)obj).elements());
		} else if (!obj.getClass().isArray()) {
			out(obj.toString());
		}
	}

	/*
	 * Sends an enumerator of objects to output.
	 */
	public static void out(Enumeration e) {
		while (e.hasMoreElements()) {
			out(e.nextElement());
		}
	}

	/**
	 * Sets stack trace on or off. Off produces little more than just the error
	 * message to the current media. On produces stack trace ouput, too.
	 *
	 * @see Debug.setTrace
	 */
	public static void setStackTrace(boolean traceOn) {
		stackTraceOn = traceOn;
	}


	public static void assert_(boolean condition, Object obj, String str)
	{
		// A false condition is only reported, and only while tracing; it never throws out of this
		// method.
		if (traceOn == true && !condition) {

			out("*************************************");
			out("ASSERTION FAILURE");

			if (str != null) {
				out("Note: " + str);
			}

			if (obj != null) {
				out("Class: " + obj.getClass().getName());
				out("Object: " + obj);
			}
			out("*************************************");

			if (stackTraceOn == true) {
				// The exception is thrown and caught here only to capture the current stack.
				try {
					if (str == null)
						throw (new AssertionException());
					else
						throw (new AssertionException(str));
				} catch (AssertionException e) {
					out("Stack Trace...");
					if ((media & 0x01) == DOSBOX)
						e.printStackTrace();
					if ((media & 0x02) == WINDOW) {
				// hang it on a text window
						if (window != null) {
							try {
								// The trace goes through tmp.txt in the working directory, is read
								// back one char at a time, and the file is then deleted.
								// IOExceptions are silently dropped.
								File f = new File("tmp.txt");
								PrintWriter pw = new PrintWriter(new FileWriter(f));
								e.printStackTrace(pw);
								pw.flush();
								pw.close();
								FileReader fr = new FileReader(f);
								String s = "";
								int ch = fr.read();
								while (ch != -1) {
									s += (char)ch;
									ch = fr.read();
								}
								fr.close();
								window.write(s);
								f.delete();
							} catch (IOException io) {
							}
						}
					}
					if ((media & FILE) == FILE) {
						if (printWriter != null) {
							e.printStackTrace(printWriter);
							printWriter.flush();
						}
					}
				}
			}
		}
	}


	/**
	 * Tests condition. If false, sends message to current media.

	 * @see Debug.setMedia
	 */

	public static void assert__2(boolean condition) {
		assert_(condition, null, null);
	}

	public static void assert__3(boolean condition, String message)
	{
		assert_(condition, null, message);
	}

	public static void writeToMedia(String text)
	{
		// Nothing is written while tracing is off, whatever the media. Every write makes the
		// window visible again.
		if (traceOn == true)
		{
			if ((media & DOSBOX)== DOSBOX)
				System.out.println(text);
			if ((media & WINDOW) == WINDOW)
			{
				if (window != null)	{
					window.setVisible(true);
					window.write(text);
				}
			}
			if ((media & FILE) == FILE) {
				if (printWriter != null) {
					printWriter.println(text);
					printWriter.flush();
				}
			}
		}
	}
}
