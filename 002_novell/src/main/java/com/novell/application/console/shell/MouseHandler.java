/*
 * Turns mouse events on the search dialog's results list into actions: a right-button release asks
 * the owning dialog to show the context popup at the pointer, and a left double-click with no
 * modifier keys runs the shell's default popup action on the entry under the pointer.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.vlist.VList;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
    private final ConsoleSearchDlg owner;

    MouseHandler(ConsoleSearchDlg shell)
    {
        super();
        owner = shell;
    }

    //if right button is pressed
    public void mouseReleased(MouseEvent e)
    {
        // Checks the button mask rather than the button number, so any release event carrying the
        // right button counts.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
        {
            owner.showPopupMenu(e.getX(), e.getY());
        }
    }

    //if double click on left mouse button execute default action
    public void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount() == 2)
        {
            boolean firstClick = (e.getModifiers() &
                                                 InputEvent.BUTTON1_MASK) != 0;

            boolean modifiers =
                e.isAltDown()     || e.isControlDown() ||
                e.isMetaDown()    || e.isShiftDown();

            if (firstClick)
            {
                if (!modifiers)
                {
                    // The cast requires that this handler is only registered on a VList, as the
                    // dialog does.
                    VList vlist = (VList) e.getComponent();

                    ObjectEntry entry =
                        vlist.locationToObject(new Point(e.getX(),e.getY()));

                    // A click below the last row maps to no entry and is ignored.
                    if (entry != null)
                    {
                        owner.shell.executeDefaultPopupMenuItemAction(entry);
                    }
                }
            }
        }
    }
}
