/*
 * Splits a delimited name into components using the separator, escape, quote, type-value and AVA
 * strings read from a Syntax. Each stringToComponent call reads one component from a start
 * position, inserts it at index 0 of the caller's Vector and returns where the next one begins.
 * For "a.b" with "." as separator, calls at 0 and 2 return 2 and 3, leaving ["b","a"].
 */
package com.novell.service.nds.naming;

import com.novell.utility.naming.Syntax;

import java.util.Vector;

import javax.naming.InvalidNameException;

class NdsNameUtility
	{
	private String beginSyntaxQuote;
	private String endSyntaxQuote;
	private String typevalSyntaxSeparator;
	private String componentSeparator;
	private String syntaxEscape;
	private String avaSeparator;

	public NdsNameUtility(Syntax syntax)
		{
		componentSeparator = syntax.getSeparator();
		syntaxEscape = syntax.getEscape();
		beginSyntaxQuote = syntax.getBeginQuote();
		endSyntaxQuote = syntax.getEndQuote();
		avaSeparator = syntax.getAvaSeparator();
		typevalSyntaxSeparator = syntax.getTypevalSeparator();
		}

	// Parses one component starting at beginning, inserts it at the front of components
	// and returns the position following it.
	protected final int stringToComponent(String name, int beginning, int end, Vector components) throws InvalidNameException
		{
		int position = beginning;
		// A quote only opens a quoted component while this is true, and a separator seen while it
		// is true means an empty component, which is rejected.
		boolean inBeginning = true;
		StringBuffer buf = new StringBuffer(end);

		while (position < end)
			{
			if (inBeginning && name.startsWith(beginSyntaxQuote, position))
				{
				position += beginSyntaxQuote.length();
				while (position < end && !name.startsWith(endSyntaxQuote, position))
					{
					// Inside quotes an escape is dropped only before the end quote, so the quote
					// becomes text; other escapes are copied as they are.
					if (name.startsWith(syntaxEscape, position) && name.startsWith(endSyntaxQuote, position + syntaxEscape.length()))
						position += syntaxEscape.length();
					buf.append(name.charAt(position++));
					}

				if (position >= end)
					throw (new InvalidNameException(name));

				position += endSyntaxQuote.length();

				if (position != end && !name.startsWith(componentSeparator, position))
					throw (new InvalidNameException(name));

				// A separator after the closing quote must have at least one character after it,
				// so a trailing separator is rejected.
				if (position != end && position + componentSeparator.length() >= end)
					throw (new InvalidNameException(name));

				position += componentSeparator.length();

				break;
				}
			else if (name.startsWith(componentSeparator, position))
				{
				if (inBeginning)
					throw (new InvalidNameException(name));

				if (position + componentSeparator.length() >= end)
					throw (new InvalidNameException(name));

				position += componentSeparator.length();

				break;
				}
			else if (name.startsWith(syntaxEscape, position))
				{
				// Outside quotes the escape stays in the result with the delimiter it protects,
				// and only the separator, escape, type-value or AVA string may follow it.
				buf.append(syntaxEscape);
				position += syntaxEscape.length();
				inBeginning = false;

				if (position >= end)
					throw (new InvalidNameException(name));

				if (name.startsWith(componentSeparator, position))
					{
					buf.append(componentSeparator);
					position += componentSeparator.length();
					}
				else if (name.startsWith(syntaxEscape, position))
					{
					buf.append(syntaxEscape);
					position += syntaxEscape.length();
					}
				else if (name.startsWith(typevalSyntaxSeparator, position))
					{
					buf.append(typevalSyntaxSeparator);
					position += typevalSyntaxSeparator.length();
					}
				else if (name.startsWith(avaSeparator, position))
					{
					buf.append(avaSeparator);
					position += avaSeparator.length();
					}
				else
					{
					throw (new InvalidNameException(name));
					}
				}
			else
				{
				buf.append(name.charAt(position++));
				inBeginning = false;
				}
			}

		components.insertElementAt(buf.toString(), 0);
		return position;
		}
	}
