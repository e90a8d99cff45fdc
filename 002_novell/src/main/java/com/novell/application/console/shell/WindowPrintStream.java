/*
 * Redirects console output to a window: each overridden print and write turns its argument into a
 * String and passes it through w to WindowOutTraceWindow.writeNoReturn, while each println goes
 * through wr to WindowOutTraceWindow.write. None of these overrides writes to the stream given to
 * the constructor.
 */
package com.novell.application.console.shell;

import java.io.OutputStream;
import java.io.PrintStream;

/**
This class is used to redirect console output to the output window.
It overrides print and println methods, as well as byte array writes.
*/
class WindowPrintStream extends PrintStream {

	public WindowPrintStream( OutputStream os ) { 
		super( os );
	}

	public void w( String text ) {
		WindowOutTraceWindow.writeNoReturn( text );
	}
	public void wr( String text ) {
		WindowOutTraceWindow.write( text );
	}

	/**
	 * Only the low eight bits are kept, so 0x141 becomes 0x41. The byte is decoded with the
	 * platform default charset, so a multi-byte character sent one byte per call is decoded piece
	 * by piece.
	 */
	public void write( int i ) {
		byte ba[] = new byte[1];
		byte b = (byte)i;
		ba[0] = b;
		w( new String(ba) );
	}
	public void write( byte[] bytes ) {
    	w( new String( bytes ) );
	}
	public void write( byte[] bytes, int off, int len ) {
    	w( new String( bytes, off, len ) );
	}

	public void print(boolean value) { 
		w(String.valueOf(value)); 
	}
	public void print(char value) { 
		w(String.valueOf(value)); 
	}
	public void print(int value) { 
		w(String.valueOf(value)); 
	}
	public void print(long value) { 
		w(String.valueOf(value)); 
	}
	public void print(float value) { 
		w(String.valueOf(value)); 
	}
	public void print(double value) { 
		w(String.valueOf(value)); 
	}
	/**
	 * A null array makes String.valueOf throw NullPointerException, whereas print(String) shows
	 * "null".
	 */
	public void print(char[] value) { 
		w(String.valueOf(value)); 
	}
	public void print(String value) { 
		w(String.valueOf(value)); 
	}
	public void print(Object obj) { 
		w(String.valueOf(obj)); 
	}

	/**
	 * Passes empty text, so only what WindowOutTraceWindow.write itself adds appears.
	 */
	public void println() { 
		wr(""); 
	}
	public void println(boolean value) { 
		wr(String.valueOf(value)); 
	}
	public void println(char value) { 
		wr(String.valueOf(value)); 
	}
	public void println(int value) { 
		wr(String.valueOf(value)); 
	}
	public void println(long value) { 
		wr(String.valueOf(value)); 
	}
	public void println(float value) { 
		wr(String.valueOf(value)); 
	}
	public void println(double value) { 
		wr(String.valueOf(value)); 
	}
	public void println(char[] value) { 
		wr(String.valueOf(value)); 
	}
	public void println(String value) { 
		wr(String.valueOf(value)); 
	}
	public void println(Object obj)  { 
		wr(String.valueOf(obj)); 
	}

}
