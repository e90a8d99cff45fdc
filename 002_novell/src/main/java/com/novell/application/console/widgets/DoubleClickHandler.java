/*
 * Mouse listener for NDualList that, on exactly two clicks, moves the selected items of whichever
 * list was clicked into the other list; other click counts are ignored.
 */
package com.novell.application.console.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickHandler extends MouseAdapter
{
	public void mouseClicked(MouseEvent m)
	{
		if (m.getClickCount() == 2)
		{
			Object src = m.getSource();
			if (src == owner.sourceList.getList())
				owner.moveToTarget();
			else if (src == owner.targetList.getList())
				owner.moveToSource();
		}
	}

    DoubleClickHandler(NDualList owner)
    {
        this.owner = owner;
    }

    private final NDualList owner;
}
