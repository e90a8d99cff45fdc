package com.novell.admin.ns.fs;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/**
 * This class implements the trustee compound syntax.
 * The element syntaxes are kept in the order TrusteeFacade reads them.
 */
public final class TrusteeStrategy extends FSListStrategy {

    protected Syntax listSyntax() {
        return FSSyntax.SYN_TRUSTEE;
    }

    protected Syntax[] elements() {
        return new Syntax[] {
        FSSyntax.SYN_STRING,
        FSSyntax.SYN_INTEGER };
    }

    public   TrusteeStrategy() {
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        return new TrusteeFacade( (ValueList)vc);
    }
}
