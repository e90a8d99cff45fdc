/*
 * Holds a restriction, a usage number and a value component; only the restriction can be changed
 * after construction.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.ns.ValueComponent;

class NodeValue {
    private int restriction;
    private int usage; // currently not in use.
    private ValueComponent value;

    public NodeValue (int r, int u, ValueComponent v) {
        restriction = r;
        usage = u;
        value = v;
    }

    public void setRestriction( int r) {
        restriction = r;
    }

}
