/*
 * Pairs an entry listed under the shell's top entry with a rooted flag, which defaults to true;
 * ShellNamespace saves and removes only rooted entries and leaves unrooted ones in place.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;

class RootedEntry 
{
    private final ShellNamespace namespace;

    ObjectEntry entry;
    boolean     rooted;

    RootedEntry(ShellNamespace namespace, ObjectEntry entry) 
	{
        this.namespace = namespace;
        this.entry = entry;
        rooted     = true;
    }

    RootedEntry(ShellNamespace namespace, ObjectEntry entry, boolean rooted)
	{
        this.namespace = namespace;
        this.entry   = entry;
        this.rooted  = rooted;
    }

}
