/*
 * Turns each action from the scroll bar's west terminal button into a FIRSTENTRY adjustment, which
 * fireAdjustment delivers to every registered BListAdjustmentListener.
 */
package com.novell.application.console.util.vlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstEntryListener implements ActionListener
{
    private final BListScrollBar scrollBar;

    public void actionPerformed(ActionEvent evt)
    {
        scrollBar.fireAdjustment(BListAdjustmentEvent.FIRSTENTRY);
    }

    FirstEntryListener (BListScrollBar scrollBar)
    {
        this.scrollBar = scrollBar;
    }
}
