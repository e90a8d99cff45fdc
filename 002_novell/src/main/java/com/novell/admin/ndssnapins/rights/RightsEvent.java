/*
 * Carries an integer id with its source; RightsAssignedDlg compares that id with KeyEvent codes
 * for Enter and Escape.
 */
package com.novell.admin.ndssnapins.rights;

import java.util.EventObject;

public class RightsEvent extends EventObject {
    private int id;
    public static final int ENTER_KEY = 1;
    public static final int ESCAPE_KEY = 2;

    public RightsEvent(int id, Object source) {
        super(source);
        this.id = id;        
    }

    public int getID() {
        return id;
    }
}
