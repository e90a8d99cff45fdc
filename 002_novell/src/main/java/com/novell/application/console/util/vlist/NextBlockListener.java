/*
 * Turns each action from the scroll bar's right block button into a NEXTBLOCK adjustment, which
 * fireAdjustment delivers to every registered BListAdjustmentListener.
 */
package com.novell.application.console.util.vlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextBlockListener implements ActionListener
{
    private final BListScrollBar scrollBar;

    public void actionPerformed(ActionEvent evt)
    {
        scrollBar.fireAdjustment(BListAdjustmentEvent.NEXTBLOCK);
    }

    NextBlockListener (BListScrollBar scrollBar)
    {
        this.scrollBar = scrollBar;
    } 
}
