/*
 * Cancel handler: sets the dialog's selected entries to null, so getSelectedObjectEntries reports
 * no choice, then disposes the dialog.
 */
package com.novell.application.console.util.objectentryselector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener
{

    private final  ObjectEntrySelector selector;
    public void actionPerformed(ActionEvent e)
    {
        selector.selectedEntries = null;
        selector.dispose();
    }
    
    CancelActionListener(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }
}
