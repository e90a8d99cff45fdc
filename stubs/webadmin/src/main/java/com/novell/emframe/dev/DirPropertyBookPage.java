/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * A page of the property book of a directory object. The host calls init once, then show for each
 * display and cache followed by commit when the user saves.
 */
package com.novell.emframe.dev;

import org.jdom.Document;
import org.jdom.Element;

public abstract class DirPropertyBookPage
{
	private DirPropertyBook book;
	private Document pageDef;

	public void init(PluginContext context, Document pageDef)
	{
		this.pageDef = pageDef;
	}

	public void init(TaskContext context, Document pageDef)
	{
		init((PluginContext) context, pageDef);
	}

	public DirPropertyBook getDirPropertyBook()
	{
		return book;
	}

	/** Set by the host before init. */
	public void setDirPropertyBook(DirPropertyBook book)
	{
		this.book = book;
	}

	/** The page's display name from its page definition. */
	public String getName(TaskContext context)
	{
		return pageDef == null ? "" : eMFrameUtils.getDisplayName(pageDef, context);
	}

	public abstract void show(PropertyPageContext context) throws PageException;

	public abstract void cache(PropertyPageContext context) throws PageException;

	public abstract void commit(PropertyPageContext context) throws PageException;
}
