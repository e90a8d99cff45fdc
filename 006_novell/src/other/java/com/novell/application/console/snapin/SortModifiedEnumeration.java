/*
 * Wraps an object-entry enumeration and, when a ResultModifier asks for sorting by type, name, or
 * type then name, reads the whole source in the constructor into a vector kept ordered by
 * insertion sort. Iteration then runs over that vector. With no modifier or any other sort key,
 * calls pass straight through to the source. Ordering comes from exchange, which puts containers
 * first and then compares names through a case-insensitive compare.
 */
package com.novell.application.console.snapin;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An ObjectEntryEnumeration that returns the entries of another
 * enumeration sorted according to a ResultModifier.
 */
public class SortModifiedEnumeration implements ObjectEntryEnumeration
{	private ObjectEntryEnumeration	oeEnum;
	private Enumeration				enum_;
	private ResultModifier			modifier;
	private Vector					sortArray	= new Vector();
	private boolean					firstTime	= true;
	/**
	 * When set, next reads from the source directly instead of from the sorted vector.
	 */
	private boolean					dontSort	= false;

	public SortModifiedEnumeration(ObjectEntryEnumeration menum, ResultModifier rm)
	{
		oeEnum = menum;
		modifier = rm;
		if (modifier == null)
			dontSort = true;
		else
			switch (rm.getSortByKey())
			{
				case ResultModifier.SORTBY_KEY_UNSORTED:
					dontSort = true;
					break;

				case ResultModifier.SORTBY_KEY_TYPE:
				case ResultModifier.SORTBY_KEY_NAME:
				case ResultModifier.SORTBY_KEY_TYPE_NAME:
					// insertion sort: move each new entry down to its place
					while (menum.hasMoreElements())
					{
						try
						{
							// Appends the entry and then moves it down while exchange says it
							// belongs before its neighbour; a tie stops the walk, so entries with
							// equal keys keep their arrival order.
							sortArray.addElement(menum.next());
							for (int i=sortArray.size()-1; i > 0; i--)
							{
								ObjectEntry e2 = (ObjectEntry)sortArray.elementAt(i);
								ObjectEntry e1 = (ObjectEntry)sortArray.elementAt(i-1);
								if (exchange(e1, e2))
								{
									// Inserting e2 at i-1 shifts its old copy from i to i+1, which
									// the next line removes; for example, [b, a] becomes [a, b, a]
									// and then [a, b].
									sortArray.insertElementAt(e2, i-1);
									sortArray.removeElementAt(i+1);
								}
								else
									break;
							}
						}
						catch (NoSuchElementException x)
						{
							// If the source reports more elements but then has none, the drain
							// stops with what has been collected.
							break;
						}
					}
					break;

				default:
					dontSort = true;
			}

		if (dontSort)
			enum_ = oeEnum;
		else
			enum_ = sortArray.elements();
	}

	public boolean hasMoreElements()
	{
		if (enum_ != null)
			return enum_.hasMoreElements();
		else if (dontSort)
			return oeEnum.hasMoreElements();

		return false;
	}

	public Object nextElement()
	{
		return next();
	}

	public ObjectEntry next() throws NoSuchElementException
	{
		if (dontSort)
			return oeEnum.next();
		else
			return (ObjectEntry)enum_.nextElement();
	}

	boolean exchange(ObjectEntry bottomRule, ObjectEntry topRule)
	{
		// returns true if topRule must be placed before bottomRule;
		// containers always come before non-containers
		if (bottomRule.getObjectType().isContainer() && !(topRule.getObjectType().isContainer()))
			return false;
		else {
			if (topRule.getObjectType().isContainer() && !(bottomRule.getObjectType().isContainer()))
				return true;
		}
		// Descending order swaps the arguments to compare instead of negating the result, so ties
		// still return false.
		if (modifier.getSortOrderKey() == ResultModifier.SORTORDER_KEY_ASCENDING)
		{
			if (modifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE)
			{
				if (compare(bottomRule.getObjectType().getName(), topRule.getObjectType().getName()) > 0)
					return true;
				return false ;
			}
			else
			{
				// For a name-only sort c stays 0 and only names are compared; for type-name, names
				// only break ties between equal type names.
				int c = 0;
				if (modifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE_NAME)
					c = compare(bottomRule.getObjectType().getName(), topRule.getObjectType().getName());
				if (c == 0)
					c = compare(bottomRule.getName(), topRule.getName());
				if (c > 0)
					return true;
				return false;
			}
		}
		else
		{
			if (modifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE)
			{
				if (compare(topRule.getObjectType().getName(), bottomRule.getObjectType().getName()) > 0)
					return true;
				return false;
			}
			else
			{
				int c = 0;
				if (modifier.getSortByKey() == ResultModifier.SORTBY_KEY_TYPE_NAME)
					c = compare(topRule.getObjectType().getName(), bottomRule.getObjectType().getName());
				if (c == 0)
					c = compare(topRule.getName(), bottomRule.getName());
				if (c > 0)
					return true;
				return false;
			}
		}
	}

    /**
     * Expects two non-null Strings and returns the lower-cased difference of the first characters
     * that still differ after case folding, or else the length difference; "abc" against "ABD"
     * gives 'c' - 'd' = -1, and "ab" against "abc" gives 2 - 3 = -1.
     */
    public int
    compare ( Object o1, Object o2)
    {
        String  s1      =   (String)o1;
        String  s2      =   (String)o2;
        int len1        =   s1.length ();
        int len2        =   s2.length ();
        int lim         =   len1;

        if ( len2 < lim)
            lim         =   len2;

        int k           =   0;
        int c1, c2;
        while (k < lim)
        {
            c1          =   s1.charAt ( k );
            c2          =   s2.charAt ( k );
            if ( c1 != c2)
            {
                c1      =   Character.toUpperCase ( (char)c1);
                c2      =   Character.toUpperCase ( (char)c2);
                if ( c1 != c2)
                {
                    c1  =   Character.toLowerCase ( (char) c1);
                    c2  =   Character.toLowerCase ( (char) c2);
                    if ( c1 != c2)
                        return ( c1 - c2);
                }
            }
            k++;
        }
        return ( len1 - len2);
    }
}
