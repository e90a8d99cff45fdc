package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;

/**
 * Context object that wraps pertinent information needed by a View snapin.
 *
 */
public class ViewSnapinContext extends SnapinContext
{
	protected ObjectEntry objectEntry;
	protected ResultModifier resultModifier;
	/**
	 * Null until setShell is called; promote and both container-selection methods depend on it.
	 */
	protected Shell shell;

	/**
	 * Create a View snapin context based on a specified object entry and
	 * result modifier.
	 * @param objEntry the selected ObjectEntry
	 * @param resModifier the current ResultModifier
	 */
	public ViewSnapinContext(ObjectEntry objEntry, ResultModifier resModifier)
	{
		objectEntry = objEntry;
		resultModifier = resModifier;
	}

	/**
	 * Create a View snapin context based on a specified object entry, with
	 * no result modifier.
	 * @param objEntry the selected ObjectEntry
	 */
	public ViewSnapinContext(ObjectEntry objEntry)
	{
		// Leaves the result modifier null, so getResultModifier returns null until one is set.
		this(objEntry, null);
	}

	/**
	 * Set the object entry in this context.
	 * @param objEntry the selected ObjectEntry
	 */
	public void setObjectEntry(ObjectEntry objEntry)
	{
		objectEntry = objEntry;
	}

	/**
	 *	Set the result modifier in this context.
	 *	@param resModifier the current ResultModifier
	 */
	public void setResultModifier(ResultModifier resModifier)
	{
		resultModifier = resModifier;
	}

	/**
	 * Internal. Sets the shell used for promotion and tree selection.
	 */
	public void setShell(Shell sh)
	{
		shell = sh;
	}

	public Shell getShell()
	{
		return shell;
	}

	/**
	 *	Returns this context's ObjectEntry.
	 *  @return this context's ObjectEntry
	 */
	public ObjectEntry getObjectEntry()
	{
		return objectEntry;
	}

	/**
	 *	Returns this context's ResultModifier.
	 *  @return this context's ResultModifier
	 */
	public ResultModifier getResultModifier()
	{
		return resultModifier;
	}

	/**
	 * Allows a View snapin to promote its children into the console.
	 */
	public void promote(ObjectEntry child)
	{
		// Requires setShell first; with no shell set this throws NullPointerException.
		shell.promote(child);
	}

	/**
	 * Allows a View snapin to have its ancestor in the tree selected.
	 */
	public void setContainerSelection(ObjectEntry nodeToBeSelected)
	{
		// Same precondition as promote: a null shell throws NullPointerException.
		shell.setTreeSelection(nodeToBeSelected);
	}

	/**
	 * Reads the current tree selection from the shell, so this also needs setShell first.
	 */
	public ObjectEntry getContainerSelection()
	{
		return shell.getTreeSelection();
	}
}
