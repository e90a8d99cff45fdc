/*
 * Holds the shell-made object entry for one place holder, its icon, and the child entries
 * ShellNamespace attaches to it; children stays null until a first child is added.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.objectspace.jgl.Array;

import javax.swing.Icon;

class PlaceHolderNode
{
    private final ShellNamespace namespace;

    ObjectEntry entry;
	Icon icon;
	Array children;

    PlaceHolderNode(ShellNamespace namespace, ObjectEntry parent , String uniqueID, String objectTypeName, Icon icon)
	{
        this.namespace = namespace;
		ObjectType ot = new ObjectType(objectTypeName, namespace, true);
		entry = new ObjectEntry( uniqueID, ot, parent );
		this.icon = icon;
    }
}
