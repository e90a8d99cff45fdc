package com.novell.admin.ns.fs;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/**
 * This class implements the volume utilization compound syntax.
 * The element syntaxes are kept in the order VolumeUtilizationFacade reads them.
 */
public final class VolumeUtilizationStrategy extends FSListStrategy {

    protected Syntax listSyntax() {
        return FSSyntax.SYN_VOL_UTILIZATION;
    }

    protected Syntax[] elements() {
        return new Syntax[] {
        FSSyntax.SYN_STRING,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER };
    }

    public   VolumeUtilizationStrategy() {
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        return new VolumeUtilizationFacade( (ValueList)vc);
    }
}
