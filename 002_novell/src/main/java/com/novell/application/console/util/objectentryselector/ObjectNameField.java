package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the name of the entry selected in the list. Enter selects the list entry of the typed
 * name, and opens it when it is a container.
 */
final class ObjectNameField extends JTextField implements ListSelectionListener, ActionListener
{
    private ObjectListView objectList;

    ObjectNameField()
    {
        addActionListener(this);
    }

    void setObjectList(ObjectListView objectList)
    {
        this.objectList = objectList;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        ObjectEntry oe = objectList.getSelectedEntry();
        if (oe != null)
            setText(MainShell.getInstance().getDisplayName(oe));
    }

    public void actionPerformed(ActionEvent e)
    {
        objectList.selectByName(getText().trim());
    }
}
