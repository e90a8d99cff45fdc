package com.novell.service.nds.naming;

import com.novell.utility.naming.Syntax;

import java.util.Enumeration;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.naming.Name;

/**
 * A directory name ("CN=jsmith.OU=staff.O=acme" or typeless "jsmith.staff.acme"): a compound
 * name whose component 0 is the one nearest the tree root. A leading '.' (a name from the root)
 * is dropped.
 */
public class NdsName extends CompoundName
{
	private Syntax syntax;

	public NdsName(String name, Syntax syntax) throws InvalidNameException
	{
		super(strip(name), properties(syntax));
		this.syntax = syntax;
	}

	private NdsName(Enumeration comps, Syntax syntax)
	{
		super(comps, properties(syntax));
		this.syntax = syntax;
	}

	private static String strip(String name)
	{
		if (name == null) {
			return "";
		}
		if (name.startsWith(".")) {
			name = name.substring(1);
		}
		if (name.equalsIgnoreCase("[Root]")) {
			name = "";
		}
		return name;
	}

	static Properties properties(Syntax syntax)
	{
		Properties p = new Properties();
		p.put("jndi.syntax.direction", syntax.getDirection());
		p.put("jndi.syntax.separator", syntax.getSeparator());
		p.put("jndi.syntax.escape", syntax.getEscape());
		p.put("jndi.syntax.ignorecase", String.valueOf(syntax.isIgnoreCase()));
		p.put("jndi.syntax.trimblanks", "true");
		if (syntax.getAvaSeparator() != null) {
			p.put("jndi.syntax.separator.ava", syntax.getAvaSeparator());
		}
		if (syntax.getTypevalSeparator() != null) {
			p.put("jndi.syntax.separator.typeval", syntax.getTypevalSeparator());
		}
		return p;
	}

	/** The name as a string: components leaf first, joined by '.'. */
	public String getCanonicalString()
	{
		return toString();
	}

	/** The name without the attribute types of its components ("jsmith.staff.acme"). */
	public NdsName getTypelessName()
	{
		java.util.Vector v = new java.util.Vector();
		for (Enumeration e = getAll(); e.hasMoreElements(); ) {
			String c = (String)e.nextElement();
			int eq = c.indexOf('=');
			v.addElement(eq > 0 ? c.substring(eq + 1) : c);
		}
		return new NdsName(v.elements(), syntax);
	}

	public Object clone()
	{
		return new NdsName(getAll(), syntax);
	}

	public Name getPrefix(int posn)
	{
		return new NdsName(super.getPrefix(posn).getAll(), syntax);
	}

	public Name getSuffix(int posn)
	{
		return new NdsName(super.getSuffix(posn).getAll(), syntax);
	}
}
