package com.novell.application.editor;

import javax.swing.UIManager;

/**
 * The main method to start this application as a stand
 * alone application.
 */
public final class Main implements Runnable
{
	public Main()
	{
		args = args;
	}

	public Main(boolean standaloneApp)
	{
		args = args;
		standAlone = standaloneApp;
	}

	public Main(String[] args)
	{
		this.args = args;
	}

	public Main(String[] args, boolean standaloneApp)
	{
		this.args = args;
		standAlone = standaloneApp;
	}

	public static void main(String[] args)
	{
		init(args);
		standAlone = true;
	}//public static void main(String args[])

	private static void init(String[] args)
	{
		try {
			// The Windows look and feel exists only on Windows; elsewhere the current (by default
			// the cross-platform) look and feel stays and the editor starts all the same.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

		} catch (Exception e) {
		}

		EditorFrame frame = new EditorFrame(args, standAlone);
		frame.setVisible(true);
		frame.setVisible(false);
		frame.setInitPosition();
		frame.setEditorFocus();
	}//private static void init(String[] args)

	/**
	 * Runnable entry point, so startup can be handed to another thread; it uses the args given to
	 * the constructor.
	 */
	public void run()
	{
		init(args);
	}//run

	String[] args;
	private static boolean standAlone = true;
}
