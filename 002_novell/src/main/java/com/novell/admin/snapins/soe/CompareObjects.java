/*
 * Strict less-than on the string forms, ignoring case, so names differing only in case give false.
 */
package com.novell.admin.snapins.soe;

import com.objectspace.jgl.BinaryPredicate;

/**
 * Orders names alphabetically, ignoring case.
 */
final class CompareObjects implements BinaryPredicate
{
	public boolean execute(Object first, Object second)
	{
		return first.toString().compareToIgnoreCase(second.toString()) < 0;
	}
}
