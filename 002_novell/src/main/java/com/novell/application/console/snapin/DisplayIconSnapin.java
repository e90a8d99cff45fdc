package com.novell.application.console.snapin;

import javax.swing.Icon;

/**
 * A Snapin that supplies the icons of object entries.
 */
public interface DisplayIconSnapin extends Snapin
{
	public Icon getDisplayIcon(String namespaceName, String key);

	public Icon getDisplayIcon(ObjectEntry entry);

	/** False lets the shell keep one icon per object type. */
	public boolean doesIconChangePerEntry(ObjectType objectType);
}
