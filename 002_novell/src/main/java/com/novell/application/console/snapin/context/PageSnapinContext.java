/*
 * Holds the property book and object collection handed to a Page snapin. Both are stored as
 * passed, and only the book can be swapped later.
 */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PropertyBook;

/**
 * Context object that wraps pertinent information needed by a Page snapin.
 *
 *
 */
public class PageSnapinContext extends SnapinContext
{
	protected PropertyBook thePropertyBook;
	protected ObjectEntryCollection theObjectCollection;

	public PageSnapinContext(PropertyBook book, ObjectEntryCollection objCollection)
	{
		thePropertyBook = book;
		theObjectCollection = objCollection;
	}

	/**
	 * Replaces the book that later getPropertyBook calls return; the collection is left unchanged.
	 */
	public void setPropertyBook(PropertyBook book)
	{
		thePropertyBook = book;
	}

	public PropertyBook getPropertyBook()
	{
		return thePropertyBook;
	}

	public ObjectEntryCollection getObjectCollection()
	{
		return theObjectCollection;
	}
}
