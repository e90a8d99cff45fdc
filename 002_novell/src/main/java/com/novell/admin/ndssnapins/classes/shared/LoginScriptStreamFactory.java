/*
 * Turns a script string into an input stream source whose line breaks are CR LF pairs. The
 * constructor does the conversion once and stores the result, and getInputStream then hands out a
 * new stream over those stored bytes on each call.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.ns.InputStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class LoginScriptStreamFactory implements InputStreamFactory
{
	 private String script;
	
	public LoginScriptStreamFactory(String str)
	{
		byte b;		
		int j = 0;
		byte lf = Byte.valueOf("0A", 16).byteValue();
		byte cr = Byte.valueOf("0D", 16).byteValue();
		boolean hasCr = false;
		byte[] bytes = str.getBytes();
		// Twice the input length covers the worst case where every byte is an LF that needs a CR
		// inserted; hasCr records whether the previous byte was a CR.
		byte[] bytes2 = new byte[bytes.length * 2];
		
		for (int i = 0; i < bytes.length; i++)
		{
			b = bytes[i];
			if (b == lf)
			{	// put a CR before each LF unless one already precedes it
				if (hasCr != true)
				{
					bytes2[j++] = cr;
				}
			}
			bytes2[j++] = b;
			if (b == cr)
			{				
				hasCr = true;
			}
			else
			{
				hasCr = false;
			}
		}
			
		// Unused slots at the end of bytes2 stay zero, and trim strips them, along with any
		// leading or trailing whitespace. For example, "a\nb" becomes a, CR, LF, b plus four zero
		// bytes, which trims to four characters.
		script = new String(bytes2).trim();
	}
	
	public InputStream getInputStream()
	{
		return new ByteArrayInputStream(script.getBytes());
	}

}
