package com.novell.admin.ns.nds;

import com.novell.admin.ns.Rights;

/** The rights of a trustee on a property (attribute) of an NDS object, or on all of them.
 */
public interface NDSPropertyRights extends Rights {

    /** The attribute, or "[All Attributes Rights]". */
    public String getAttributeName();

    /** The rights as bits (compare 1, read 2, write 4, self 8, supervisor 32, inherit 64). */
    public int getPrivileges();

    public boolean hasCompareRights();

    public boolean hasSelfRights();

    public boolean hasSupervisorRights();

    public boolean hasInheritCtlRights();

    /** Whether the trustee may change the property. */
    public boolean canModify();
}
