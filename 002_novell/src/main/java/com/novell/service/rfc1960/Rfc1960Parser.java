/*
 * Parses a filter once, in the constructor, into a tree of operator nodes and items, and collects
 * the items in the order they appear in the text. After the caller has set a result on each item,
 * compared() folds those results through the tree: '&' needs all true, '|' needs one, and '!'
 * negates its single child.
 */
package com.novell.service.rfc1960;

import java.util.Vector;

/**
 * Parses an RFC 1960 search filter, e.g. "(&(a=b)(|(c>=d)(!(e=*))))". The
 * caller walks the items (hasMoreElements/next), sets each item's result
 * with setCompareResult, and compared() then evaluates the whole filter
 * from those results. A malformed filter throws IllegalArgumentException.
 */
public class Rfc1960Parser
{
	private String filter;
	private int pos;
	private Object tree;
	private Vector components = new Vector();
	private int next;

	public Rfc1960Parser(String filter)
	{
		// A bare item gets its own parentheses, e.g. "cn=Bob" is parsed as "(cn=Bob)". Any text
		// left after the first complete group is rejected.
		this.filter = filter.trim();
		if (!this.filter.startsWith("("))
			this.filter = "(" + this.filter + ")";
		tree = parse();
		if (pos != this.filter.length())
			throw new IllegalArgumentException("Bad search filter: " + filter);
	}

	public boolean hasMoreElements()
	{
		return next < components.size();
	}

	public SearchStringComponent next()
	{
		return (SearchStringComponent)components.elementAt(next++);
	}

	public void setCompareResult(SearchStringComponent comp, boolean result)
	{
		comp.result = result;
	}

	/** True when the filter matches by the results set on its items. */
	public boolean compared()
	{
		return evaluate(tree);
	}

	// A node is either an item or an Object[] { Character op, Vector children }.
	private Object parse()
	{
		expect('(');
		Object node;
		char c = peek();
		if (c == '&' || c == '|' || c == '!')
		{
			pos++;
			Vector children = new Vector();
			// Children must follow the operator with no space between, so "(& (a=b))" has no
			// children and is rejected; '!' needs exactly one child.
			while (peek() == '(')
				children.addElement(parse());
			if (children.isEmpty() || (c == '!' && children.size() != 1))
				throw new IllegalArgumentException("Bad search filter: " + filter);
			node = new Object[] { new Character(c), children };
		}
		else
		{
			// An item runs to the next ')', e.g. "c>=d" from "(c>=d)", and pos stops on that ')'
			// for expect.
			int end = filter.indexOf(')', pos);
			if (end < 0)
				throw new IllegalArgumentException("Bad search filter: " + filter);
			node = item(filter.substring(pos, end));
			pos = end;
		}
		expect(')');
		return node;
	}

	private SearchStringComponent item(String text)
	{
		int eq = text.indexOf('=');
		if (eq <= 0)
			throw new IllegalArgumentException("Bad search filter item: " + text);
		String value = text.substring(eq + 1);
		int type = SearchStringComponent.EQUALS;
		int idEnd = eq;
		// The character before '=' picks the type: "c>=d" gives id "c", GREATER_OR_EQUAL and value
		// "d". With a plain '=', "e=*" is PRESENT and "cn=J*n" is SUBSTRING.
		char op = text.charAt(eq - 1);
		if (op == '~' || op == '>' || op == '<')
		{
			idEnd--;
			type = op == '~' ? SearchStringComponent.APPROXIMATE
				: op == '>' ? SearchStringComponent.GREATER_OR_EQUAL : SearchStringComponent.LESS_OR_EQUAL;
		}
		else if (value.equals("*"))
			type = SearchStringComponent.PRESENT;
		else if (value.indexOf('*') >= 0)
			type = SearchStringComponent.SUBSTRING;
		String id = text.substring(0, idEnd).trim();
		if (id.length() == 0)
			throw new IllegalArgumentException("Bad search filter item: " + text);
		SearchStringComponent comp = new SearchStringComponent(id, type, value);
		// Items are added as they are parsed, so next() returns them in text order.
		components.addElement(comp);
		return comp;
	}

	private boolean evaluate(Object node)
	{
		if (node instanceof SearchStringComponent)
			return ((SearchStringComponent)node).result;
		char op = ((Character)((Object[])node)[0]).charValue();
		Vector children = (Vector)((Object[])node)[1];
		if (op == '!')
			return !evaluate(children.elementAt(0));
		// Stops at the first child that decides the result. For '&' with results true, false, it
		// returns false at the second child; for '|' it returns true at the first true child.
		for (int i = 0; i < children.size(); i++)
			if (evaluate(children.elementAt(i)) != (op == '&'))
				return op != '&';
		return op == '&';
	}

	private char peek()
	{
		if (pos >= filter.length())
			throw new IllegalArgumentException("Bad search filter: " + filter);
		return filter.charAt(pos);
	}

	private void expect(char c)
	{
		if (peek() != c)
			throw new IllegalArgumentException("Bad search filter: " + filter);
		pos++;
	}
}
