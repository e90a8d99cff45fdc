package com.novell.admin.ns.fs;

import com.novell.admin.ns.Syntax;

/**
 * The file system's integer syntax, on the common IntegerStrategy.
 */
final class FSIntegerStrategy extends com.novell.admin.ns.IntegerStrategy {

    public Syntax getSyntax() {
        return FSSyntax.SYN_INTEGER;
    }
}
