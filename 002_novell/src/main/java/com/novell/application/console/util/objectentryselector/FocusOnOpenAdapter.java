/*
 * When the dialog window first opens, moves keyboard focus to its object list, so typing goes
 * straight to the list; this happens only if the list exists and accepts focus requests.
 */
package com.novell.application.console.util.objectentryselector;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenAdapter extends WindowAdapter
{        
    private final ObjectEntrySelector selector;
    
    public void windowOpened(WindowEvent e)
    {
        if ((selector.objectList != null) && (selector.objectList.isRequestFocusEnabled()))
            selector.objectList.requestFocus();
    }

    FocusOnOpenAdapter(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }
}
