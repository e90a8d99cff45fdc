package com.novell.admin.ndssnapins.Orion.Widgets;

import com.novell.application.console.widgets.NList;

import javax.swing.event.ListSelectionListener;

/**
 * A list of nodes, each an icon and a name, kept in the order they are added (highest priority
 * first); it is never sorted.
 */
public final class NImagePriorityList extends NList
{
    public NImagePriorityList()
    {
	super();
    }

    public boolean isSelectionEmpty()
    {
	return getList().isSelectionEmpty();
    }

    public void addListSelectionListener( ListSelectionListener listener )
    {
	getList().addListSelectionListener( listener );
    }
}
