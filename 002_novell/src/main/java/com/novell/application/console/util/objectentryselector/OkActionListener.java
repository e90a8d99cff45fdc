/*
 * Handles OK: takes the list's selected entries, keeps those that the list's type filter accepts,
 * stores them on the dialog as an array and disposes the dialog.
 */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.objectspace.jgl.Array;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener
{
    private final ObjectEntrySelector selector;
    
    public void actionPerformed(ActionEvent e)
    {  
       ObjectEntryCollection selected = selector.objectList.getSelectedObjects();

       Array pr  = new Array();
        
       for (ObjectEntryEnumeration entries = selected.elements(); entries.hasMoreElements();){
           ObjectEntry next = entries.next();
           // Entries the filter rejects are dropped; for example, three selected entries with one
           // rejected give a two-element array, in enumeration order.
           if (selector.objectList.typeFilter.accepts(next)){
                pr.add(next);
           }
       }

       pr.trimToSize();

       // If nothing is accepted the array has length 0 rather than null, so callers can tell OK
       // apart from Cancel.
       ObjectEntry [] tempEntries = new ObjectEntry[pr.size()];

       for (int i=0; i<tempEntries.length; i++){
           tempEntries[i]  = (ObjectEntry)pr.at(i);
       }

       selector.setSelectedEntries(tempEntries);
       selector.dispose();
    }
    
    OkActionListener(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }
}
