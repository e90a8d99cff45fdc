package com.novell.application.console.shell;

import java.io.PrintStream;

/**
 * Trace and assertion helpers of the shell. Trace lines are written only while trace is on
 * (-debug, -debuglisteners); snapin errors are always written to System.err.
 */
public class D
{
	private static boolean trace = false;
	private static boolean stackTrace = true;

	public static boolean getTrace()
	{
		return trace;
	}

	public static void setTrace(boolean on)
	{
		trace = on;
	}

	public static boolean isDebug()
	{
		return trace;
	}

	/** Whether reportSnapinError prints the stack trace or only the message. */
	public static void setStackTrace(boolean on)
	{
		stackTrace = on;
	}

	public static void out(String text)
	{
		if (trace)
			System.out.println(text);
	}

	/** A snapin failed; the shell goes on. */
	public static void reportSnapinError(Throwable t)
	{
		PrintStream err = System.err;
		err.println("Snapin error: " + t);
		if (stackTrace)
			t.printStackTrace(err);
	}

	public static void assertTrue(boolean condition)
	{
		assertWithMessage(condition, null);
	}

	public static void assertTrue(boolean condition, String message)
	{
		assertWithMessage(condition, message);
	}

	public static void assert_(boolean condition)
	{
		assertWithMessage(condition, null);
	}

	public static void assert_(boolean condition, Object source, String message)
	{
		assertWithMessage(condition, source == null ? message : source + ": " + message);
	}

	/** A failed assertion is traced with where it happened; it does not stop the program. */
	public static void assertWithMessage(boolean condition, String message)
	{
		if (!condition && trace)
		{
			Throwable where = new Throwable("Assertion failed" + (message == null ? "" : ": " + message));
			System.out.println(where.getMessage());
			where.printStackTrace(System.out);
		}
	}
}
