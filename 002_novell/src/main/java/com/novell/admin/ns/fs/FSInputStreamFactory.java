/*
 * Opens a file as an InputStream by building a JNDI initial context whose provider URL is the
 * given path and looking up the object it names. When that object is DataAccessable, it is wrapped
 * in an NInputStream and kept. Each getInputStream call repeats the lookup, so every call opens a
 * fresh stream and closes the one held before.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.ns.InputStreamFactory;
import com.novell.java.io.DataAccessable;
import com.novell.java.io.NInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class FSInputStreamFactory implements InputStreamFactory
{

	String inputStreamFile;
	/**
	 * Stays null if no lookup has yet returned a DataAccessable; a stream handed out earlier is
	 * closed by the next getInputStream call.
	 */
	InputStream inputStream;
	
	public FSInputStreamFactory(String path, boolean lazyInit)
		throws IOException, SPIException
	{
		this.inputStreamFile = path;
		// With lazyInit true, naming failures surface only at the first getInputStream call.
		if(!lazyInit) initInputStream();
	}
	
	public InputStream getInputStream()
		throws IOException, SPIException
	{
		initInputStream();
		return inputStream;
	}
	
	//If there is a file to initialize from, do it.
	private void initInputStream()
		throws IOException, SPIException
	{
		Hashtable env = new Hashtable();
		env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,"com.novell.service.file.nw.naming.FileSystemInitialContextFactory" );
		try
		{
			//set the provider.url to be the inputStreamFile from which we read the data
			//and create a InitialContext...
			//and then lookup the file name..
			env.put(javax.naming.Context.PROVIDER_URL, inputStreamFile );
			Context ctx = new InitialContext(env);
			// The empty name resolves the object at the provider URL itself, the file named by
			// path.
			Object obj = ctx.lookup("");
			if( obj instanceof com.novell.java.io.DataAccessable )
			{
			  	DataAccessable nfile = (DataAccessable)obj; 
				InputStream previous = inputStream;
				inputStream = (InputStream)new NInputStream(nfile);
				// The new stream is stored before the old one is closed.
				if (previous != null) previous.close();
			}
		} 
		catch(NamingException ex)
		{
			// Any naming failure is reported as this SPI exception built from the bundle key.
			throw new SimpleSPIException("com.novell.admin.fssnapins.FileSystemResourceBundle").newException("KEY_FS_INPUT_STREAM_ERROR");
		}
	}
	
}
