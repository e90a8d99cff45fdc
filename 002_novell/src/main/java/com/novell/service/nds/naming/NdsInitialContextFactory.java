package com.novell.service.nds.naming;

import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
* Directory Context Factory Provider for Initial context.
* <p>
*/
public final class NdsInitialContextFactory implements InitialContextFactory
	{
	/**
	 * Replaced on every getInitialContext call, so it holds the builder from the latest call.
	 */
	private ContextFactoryBuilder builder;

	/**
	* Allocates an instance of InitialContext.
	* @param env Hashtable
	* @return Context (the initial context)
	* @throws NamingException If a naming exception is encountered. 
	*/
	public Context getInitialContext(Hashtable env) throws NamingException
		{
		NdsEnvironment environment;
		URLParser parser;
		String canonicalPath;

		environment = new NdsEnvironment(env);
		parser = new URLParser(environment.getProviderURL());

		builder = new WrapperContextFactoryBuilder(environment);

		// The path is canonicalised once, and the same string goes to both factory creation and
		// context lookup.
		canonicalPath = getCanonicalName(parser.getPath());

		return builder.createContextFactory(canonicalPath, environment).getContextInstance(canonicalPath, environment);
		}

	/**
	* Returns the canonical form of the given path.
	* @param path String
	* @return The canonical name.
	* @throws NamingException If a naming exception is encountered.
	*/
   private String getCanonicalName(String path) throws NamingException
   	{
   	NdsName compoundName;

   	// A provider URL with no path is parsed as an empty name instead of failing on null.
   	if (path == null) path = "";
   	compoundName = new NdsName(path, new NetSyntax());
   	return(compoundName.getCanonicalString());
   	}
	}
