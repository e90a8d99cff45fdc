/*
 * Declares the directory entry information compound syntax for FSListStrategy: the list syntax its
 * values carry, sixteen element syntaxes in the order DirectoryEntryInfoFacade reads them, and the
 * facade built around a value.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/**
 * This class implements the directory entry information compound syntax.
 * The element syntaxes are kept in the order DirectoryEntryInfoFacade reads them.
 */
public final class DirectoryEntryInfoStrategy extends FSListStrategy {

    protected Syntax listSyntax() {
        return FSSyntax.SYN_DIR_ENTRY_INFO;
    }

    /**
     * A new array is built on each call; index 12 is the string element and the other fifteen are
     * integers, so both the count and that position must stay in step with the facade.
     */
    protected Syntax[] elements() {
        return new Syntax[] {
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_STRING,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER,
        FSSyntax.SYN_INTEGER };
    }

    public   DirectoryEntryInfoStrategy() {
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        // A component that is not a ValueList fails the cast, and one with another syntax is
        // refused by the facade constructor.
        return new DirectoryEntryInfoFacade( (ValueList)vc);
    }
}
