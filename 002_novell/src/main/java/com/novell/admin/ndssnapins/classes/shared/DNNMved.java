/*
 * Extends the multi-value list editor so that what the user may change depends on two flags, self
 * rights and write rights, plus the user's distinguished name. Both constructors and each setter
 * store their value and then call updateMved, which keeps editability and background in step with
 * the flags. On Delete, write rights remove any selected entry, self rights alone remove only the
 * entry equal to the user's name, and with neither right the key goes to the base editor.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.application.console.widgets.NMved;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.KeyEvent;

public final class DNNMved extends NMved
{

    public DNNMved(String user, boolean selfRights, boolean administrativeRights)
    {
        this.user = user;
        self = selfRights;
        write = administrativeRights;
        updateMved();
    }

    public DNNMved(String names[], String user, boolean self, boolean write)
    {
        super(names);
        this.user = user;
        this.self = self;
        this.write = write;
        updateMved();
    }

    public void setUserFDN(String user)
    {
        this.user = user;
        updateMved();
    }

    public String getUserFDN()
    {
        return user;
    }

    public void setSelfRights(boolean on)
    {
        self = on;
        updateMved();
    }

    public boolean getSelfRights()
    {
        return self;
    }

    public void setWriteRights(boolean on)
    {
        write = on;
        updateMved();
    }

    public boolean getWriteRights()
    {
        return write;
    }

    /**
     * The list is read-only with the changed background only when both flags are false; either
     * flag alone makes it editable.
     */
    private void updateMved()
    {
        if (!self && !write)
        {
            super.changeBackgroundColor(true);
            super.setEditable(false);
        }
        else
        {
            super.setEditable(true);
            super.changeBackgroundColor(false);
        }
    }

    public void keyReleased(KeyEvent k)
    {
        // 127 is the Delete key; with only self rights the user may remove just their own entry
        if (k.getSource() == super.list && k.getKeyCode() == 127)
            if (self && !write)
            {
                // The name match ignores case; selecting any other entry shows an error box
                // instead of deleting it.
                if (user.equalsIgnoreCase((String)super.list.getSelectedValue()))
                {
                    int selected = super.list.getSelectedIndex();
                    // getSelectedIndex returns -1 when nothing is selected, so this guard skips
                    // the removal rather than indexing out of range.
                    if (super.listModel.size() > 0 && selected < super.listModel.size() && selected != -1)
                    {
                        super.listModel.removeElementAt(selected);
                        super.scrollPane.repaint();
                        setModified(true);
                        dispatch();
                    }
                }
                else
                {
                    (new NMsgBox(super.frame, shared.getString("ERROR"), shared.getString("CAN_ONLY_DELETE_SELF"), 3)).show();
                }
            }
            else
            if (write)
            {
                int selected = super.list.getSelectedIndex();
                if (super.listModel.size() > 0 && selected < super.listModel.size() && selected != -1)
                {
                    super.listModel.removeElementAt(selected);
                    super.scrollPane.repaint();
                    setModified(true);
                    dispatch();
                }
            }
            else
            {
                // With neither right, Delete gets the base editor's handling.
                super.keyReleased(k);
            }
        else
            super.keyReleased(k);
    }

    private String user;
    private boolean self;
    private boolean write;
}
