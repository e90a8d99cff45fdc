/*
 * Moves the object list up one level when the up button is pressed. If the current context has no
 * parent, or there is no context, it jumps to the first root entry instead and disables the
 * button.
 */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpLevelListener implements ActionListener
{
    /**
     * Recomputed on every press; it is true only when the root fallback was taken.
     */
    boolean atRoot = false;

    private final ObjectEntrySelector selector;
    
    public void actionPerformed(ActionEvent e)
    {
        atRoot = false;

        ObjectEntry oe = selector.objectList.getContext();
        if (oe != null){
            oe = oe.getParent();
        }
        if (oe == null){
            ObjectEntry context = selector.objectList.getContext();
            RootEntryProvider rep = new RootEntryProvider(context);
            oe = (rep.getInitialObjectEntries())[0];
            atRoot = true;
        }
        
        selector.objectList.setContext(oe);
        if (atRoot)
           selector.upButton.setEnabled(false);
    }

    UpLevelListener(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }

}
