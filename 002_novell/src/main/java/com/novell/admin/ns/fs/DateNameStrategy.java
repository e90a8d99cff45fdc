package com.novell.admin.ns.fs;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/**
 * This class implements the date and name compound syntax.
 * The element syntaxes are kept in the order DateNameFacade reads them.
 */
public final class DateNameStrategy extends FSListStrategy {

    protected Syntax listSyntax() {
        return FSSyntax.SYN_DATE_NAME;
    }

    protected Syntax[] elements() {
        return new Syntax[] {
        FSSyntax.SYN_TIME,
        FSSyntax.SYN_STRING };
    }

    public   DateNameStrategy() {
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        return new DateNameFacade( (ValueList)vc);
    }
}
