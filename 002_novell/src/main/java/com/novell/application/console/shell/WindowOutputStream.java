package com.novell.application.console.shell;

import java.io.OutputStream;

/**
This class adds a write method to OutputStream to handle byte arrays.
It uses the trace window's writeNoReturn method to write to the output window.
*/
class WindowOutputStream extends OutputStream {

	/**
	 * Keeps only the low byte of i and decodes it with the platform default charset.
	 */
	public void write( int i ) {
		byte ba[] = new byte[1];
		byte b = (byte)i;
		ba[0] = b;
		WindowOutTraceWindow.writeNoReturn( new String(ba) );
	}
	/**
	 * Decodes the whole array with the platform default charset.
	 */
	public void write( byte[] bytes ) {
		WindowOutTraceWindow.writeNoReturn( new String( bytes ) );
	}
}
