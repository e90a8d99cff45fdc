/*
 * StringWriter that keeps text only while a text area is attached, and moves buffered text into
 * that area when flushed.
 */
package com.novell.admin.snapins;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JTextArea;

class DebugStringWriter extends StringWriter
{
	/**
	 * While ta is null, the write overrides drop their input.
	 */
	JTextArea ta;
	String name;
	PrintWriter printWriter;

	public DebugStringWriter(String name)
	{
		super();
		this.name = name;
	}

	public void flush()
	{
		// While the area is hidden, text stays buffered and is appended on a later flush.
		if (ta != null && ta.isVisible())
		{
			ta.append(toString());
			getBuffer().setLength(0);
		}
	}

	public void write(char c)
	{
		if (ta != null)
			super.write(c);
	}

	public void write(char[] cbuf, int off, int len)
	{
		if (ta != null)
			super.write(cbuf, off, len);
	}

	public void write(String str)
	{
		if (ta != null)
			super.write(str);
	}

	public void write(String str,int off,int len)
	{
		if (ta != null)
			super.write(str, off, len);
	}
}
