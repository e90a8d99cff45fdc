package com.novell.application.console.snapin;

import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/*
 * Enumeration of ObjectEntries sorted as given by a ResultModifier.
 * Containers are placed before non-containers.
 */
public class SortModifiedEnumeration implements ObjectEntryEnumeration { 

	private ObjectEntryEnumeration sourceEnumeration;
	private Enumeration currentEnumeration;
	private ResultModifier resultModifier;

	private Array sortedEntries = new Array();

	private boolean sortPending = true;
	private boolean passThrough = false; //flag that forces enumeration pass-through

/**
 * All sorting happens here: when sorting applies, the whole source is read before the constructor
 * returns. A null modifier, UNSORTED or an unknown key passes the source through untouched and
 * unread.
 */
public SortModifiedEnumeration(ObjectEntryEnumeration source, ResultModifier resultModifier)
{
	sourceEnumeration = source;
	this.resultModifier = resultModifier;

	//check for pass-through cases
	if (resultModifier == null)
	{
		passThrough = true;
	}
	else
	{
		switch (resultModifier.getSortByKey())
		{
			case ResultModifier.SORTBY_KEY_UNSORTED:
				passThrough = true;
				break;
			case ResultModifier.SORTBY_KEY_TYPE:
			case ResultModifier.SORTBY_KEY_NAME:
			case ResultModifier.SORTBY_KEY_TYPE_NAME:
				// continue with sorting
				break;
			default:
				passThrough = true;
		}
	}

	if (!passThrough)
	{
		//sort into sortedEntries
		ObjectEntry nextObjectEntry;

		while (sourceEnumeration.hasMoreElements())
		{
			try
			{
				nextObjectEntry = sourceEnumeration.next();

				// Insertion sort: each new entry is appended, then moved left past every entry
				// that exchange says it must precede.
				sortedEntries.add(nextObjectEntry);

				//insertion sort: move the new entry down to its place
				for (int mark = sortedEntries.size()-1; mark > 0; mark--) 
				{
					ObjectEntry markEntry = (ObjectEntry) sortedEntries.at(mark);
					if (exchange ((ObjectEntry) sortedEntries.at(mark-1), markEntry))
					{
						// Swaps by inserting markEntry before its neighbour, then removing its old
						// copy, now one place further right. For example, [a,c,b] at mark 2
						// becomes [a,b,c,b], then [a,b,c].
						sortedEntries.insert(mark-1, markEntry);
						sortedEntries.remove(mark+1);
					}
					else 
					{
						// Entries left of mark are already in order, so the first non-exchange
						// ends the pass. exchange is false on ties, so equal entries keep their
						// arrival order.
						break;
					}
				}
			}
			catch (NoSuchElementException nsee)
			{
				// A source that runs out early ends the sort with the entries read so far.
				break;
			}
		}
	}


	if (passThrough)
	{
		currentEnumeration = sourceEnumeration;
	}
	else
	{
		currentEnumeration = sortedEntries.elements();
	}
}


public boolean hasMoreElements() 
{

	if (currentEnumeration != null) 
	{
		return currentEnumeration.hasMoreElements();
	}
	else if (passThrough)
	{
		return sourceEnumeration.hasMoreElements();
	}
	else
	{
		return false;
	}
}

public Object nextElement() 
{
	return next();
}

public ObjectEntry next() 
{
	if (passThrough)
	{
		return sourceEnumeration.next();
	}
	else
	{
		return (ObjectEntry) currentEnumeration.nextElement();
	}
}

boolean exchange(ObjectEntry v1, ObjectEntry v2) 
{
	// Containers always precede non-containers, whatever the sort order.
	if (v1.getObjectType().isContainer() && 
		!v2.getObjectType().isContainer()) 
		return false;

	if (v2.getObjectType().isContainer() && 
		!v1.getObjectType().isContainer()) 
		return true;

	// Any order other than ASCENDING is treated as descending. TYPE compares type names, NAME
	// object names, and TYPE_NAME type names first, then object names of the same type.
	if (resultModifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE_NAME)
	{
		int c = compare (v1.getObjectType().getName(), v2.getObjectType().getName());
		if (c != 0)
			return resultModifier.getSortOrderKey() == ResultModifier.SORTORDER_KEY_ASCENDING ? c > 0 : c < 0;
	}
	if (resultModifier.getSortOrderKey() == ResultModifier.SORTORDER_KEY_ASCENDING) 
	{
		if (resultModifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE) 
		{
			if (compare (v1.getObjectType().getName(), 
				     v2.getObjectType().getName()) > 0) 
				return true;
			else
				return false;
		}
		else //name or typeName
			if (compare (v1.getName(), v2.getName()) > 0) 
				return true;
			else	
				return false;
	}
	else //reverse
	{
		if (resultModifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE) 
		{
			if (compare (v2.getObjectType().getName(), 
				     v1.getObjectType().getName()) > 0) 
				return true;
			else
				return false;
		}
		else //name or typeName
			if (compare (v2.getName(), v1.getName()) > 0) 
				return true;
			else	
				return false;
	}
}

/**
 * Case-insensitive comparison, and both arguments must be non-null Strings. compare("b", "A")
 * gives 1 and compare("ab", "ABC") gives -1.
 */
public int compare(Object o1, Object o2) 
{
	String	str1 = (String) o1;
	String	str2 = (String) o2;

	/* compare two strings char. by char., case insensitive;
	 * returns a negative value if str1 < str2, 0 if equal,
	 * a positive value if str1 > str2
	 */
	char	c1, c2, C1, C2;
	int	sz1, sz2, sz, i, j;

	sz1 = str1.length();
	sz2 = str2.length();
	sz = sz1 < sz2 ? sz1 : sz2;
	for (i=0, j=0; i < sz && j < sz2; i++, j++) 
	{
		c1 = str1.charAt(i);
		c2 = str2.charAt(j);
		if (c1 != c2) 
		{
			C1 = Character.toUpperCase(c1);
			C2 = Character.toUpperCase(c2);
			if (C1 != C2) 
			{
				c1 = Character.toLowerCase(C1);
				c2 = Character.toLowerCase(C2);
				if (c1 != c2) 
				{
					// Difference of the lower-case forms, for example 'b' - 'a' = 1.
					return c1 - c2;
				}
			}
		}
	}
	// All shared characters matched, so the shorter string sorts first: 2 - 3 = -1 for "ab" and
	// "ABC".
	return(sz1 - sz2);
}
}
