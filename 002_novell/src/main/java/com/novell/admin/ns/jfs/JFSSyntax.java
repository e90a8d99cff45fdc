package com.novell.admin.ns.jfs;

import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxStrategy;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class JFSSyntax
 * ----------------------------------------------
 *
 * Description
 * -----------
 * Local Volumes Namespace Syntax class.  Definitions for the syntaxes
 * used in this namespace are defined here along with their translation strategies. This 
 * is a derivation of com.novell.admin.ns.Syntax.
 *
 * ----------------------------------------------
 */

public final class JFSSyntax extends Syntax 
{
	/**
	 * This must stay declared before the SYN_ constants: static initializers run in textual order,
	 * and the constructor adds each new syntax to this vector.
	 */
	private static Vector syntaxes = new Vector();
	
	// Return the syntax with the given id, or null if it does not exist.
	public static Syntax getSyntax(int id)
	{
		// Linear search that returns the first syntax whose id matches; ids 1 to 3 are the only
		// ones registered.
		Enumeration e = syntaxes.elements();
		Syntax tmp;
		
		while (e.hasMoreElements ())
		{
			tmp = (Syntax) e.nextElement();
			if (tmp.getId() == id)
			  return tmp;					
		}
		return null; 
	}		
	
	// List of all JFS Syntaxes
	public static JFSSyntax [] getSyntaxes()
	{
		// Returns a new array, so callers cannot change the registry through it.
		JFSSyntax [] tmparray = new JFSSyntax[JFSSyntax.syntaxes.size()];
		
		JFSSyntax.syntaxes.copyInto (tmparray);
		
		return tmparray;
	}
	
	// Return number of syntaxes
	public static int getSyntaxCount()
	{
		return JFSSyntax.syntaxes.size();
	}
	
	// Create a new Syntax definition.  Syntaxes must all be created in this class.
	private JFSSyntax(String name, SyntaxStrategy strategy, int id)
	{
		super (name, strategy, id);
		// The constructor is private and used only by the three constants below, so the registry
		// always holds exactly these three syntaxes.
		syntaxes.addElement(this);
	}
	
	public static final JFSSyntax SYN_TIME    = new JFSSyntax ("Time", new JFSTimeStrategy(), 1);
	public static final JFSSyntax SYN_INTEGER = new JFSSyntax ("Integer", new JFSIntegerStrategy(), 2);
	public static final JFSSyntax SYN_STREAM  = new JFSSyntax ("Stream", new JFSStreamStrategy(), 3);
}
