package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.SnapinContext;

/**
	* This is the context class for Creator namespaces.
*/
public class CreatorSnapinContext extends SnapinContext {
	/**
	 * Set by the constructor or setObjectEntry.
	 */
	protected ObjectEntry objectEntry;
	/**
	 * Not set by the constructor; getShell returns null until setShell is called.
	 */
	protected Shell shell;
/**
	* Store the currently activated ObjectEntry.
	* @param entry ObjectEntry the currently active item.
*/
public CreatorSnapinContext(ObjectEntry entry)
{
	super();
	objectEntry = entry;
}
/**
 * @param newOE ObjectEntry
 */
public void setObjectEntry(ObjectEntry newOE)
	{
	objectEntry = newOE;
	}
/**
 * @param newShell com.novell.application.console.snapin.Shell
 */
public void setShell(Shell newShell)
	{
	shell = newShell;
	}
/**
 * @return com.novell.application.console.snapin.Shell
 */
public Shell getShell() {
	return shell;
	}
/**
 * @return ObjectEntry
 */
public ObjectEntry getObjectEntry() {
	return objectEntry;
	}
}
