package com.novell.application.console.shell;

/**
	This class is used to display console output in a window.
*/

public class WindowOut {

	static WindowOutTraceWindow window;

	/**
	 * Only the first call while no window is open creates one and sends both System.out and
	 * System.err to it.
	 */
	public static void init () {
		if ( window == null ) {
			window = new WindowOutTraceWindow ();
			window.setVisible (true);
			WindowPrintStream ps = new WindowPrintStream(new WindowOutputStream());
			System.setOut(ps);
			System.setErr(ps);
		}
	}
}
