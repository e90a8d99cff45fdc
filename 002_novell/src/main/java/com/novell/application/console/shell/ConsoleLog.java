/*
 * A static facade that passes trace output, error reports and checks to D. It also keeps the one
 * text area of the listener window, where listener additions and removals are listed once that
 * window is open.
 */
package com.novell.application.console.shell;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The shell's log: trace and checks (as D) and, for -debuglisteners, a window listing the
 * listeners snapins add and remove.
 */
public class ConsoleLog
{
	/**
	 * Null until showListenerWindow runs; until then, listener lines go only to trace output.
	 */
	private static JTextArea listenerArea;

	public static void out(String text)
	{
		D.out(text);
	}

	public static void setTrace(boolean on)
	{
		D.setTrace(on);
	}

	public static boolean getTrace()
	{
		return D.getTrace();
	}

	public static boolean isDebug()
	{
		return D.getTrace();
	}

	public static void reportSnapinError(Throwable t)
	{
		D.reportSnapinError(t);
	}

	public static void check(boolean condition)
	{
		D.assertWithMessage(condition, null);
	}

	public static void checkWithMessage(boolean condition, String message)
	{
		D.assertWithMessage(condition, message);
	}

	public static void assertValid(boolean condition, String message)
	{
		D.assertWithMessage(condition, message);
	}

	public static void assertCondition(boolean condition, String message)
	{
		D.assertWithMessage(condition, message);
	}

	/** Opens the listener window; later addListener/removeListener calls are listed in it. */
	public static void showListenerWindow()
	{
		// Only the first call creates the window; later calls leave the existing one unchanged.
		if (listenerArea == null)
		{
			listenerArea = new JTextArea(20, 60);
			listenerArea.setEditable(false);
			JFrame frame = new JFrame("Listeners");
			frame.getContentPane().add(new JScrollPane(listenerArea));
			frame.pack();
			frame.setVisible(true);
		}
	}

	public static void addListener(String kind, Object listener)
	{
		// Logs the class name of the listener, not the object itself; a null listener throws
		// NullPointerException here.
		listenerLine("+ " + kind + ": " + listener.getClass().getName());
	}

	public static void removeListener(String kind, Object listener)
	{
		listenerLine("- " + kind + ": " + listener.getClass().getName());
	}

	private static void listenerLine(String line)
	{
		// The line is printed only while trace is on, but it is added to the window, when open,
		// regardless of trace.
		out(line);
		if (listenerArea != null)
			listenerArea.append(line + "\n");
	}
}
