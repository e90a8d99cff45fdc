package com.novell.admin.ns.fs;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/**
 * This class implements the volume restriction compound syntax.
 * The element syntaxes are kept in the order VolumeRestrictionFacade reads them.
 */
public final class VolumeRestrictionStrategy extends FSListStrategy {

    protected Syntax listSyntax() {
        return FSSyntax.SYN_VOL_RESTRICTION;
    }

    protected Syntax[] elements() {
        return new Syntax[] {
        FSSyntax.SYN_STRING,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER };
    }

    public   VolumeRestrictionStrategy() {
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        return new VolumeRestrictionFacade( (ValueList)vc);
    }
}
