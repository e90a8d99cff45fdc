package com.novell.admin.ns.fs;

import com.novell.admin.ns.Syntax;

/**
 * The file system's string syntax, on the common StringStrategy.
 */
final class FSStringStrategy extends com.novell.admin.ns.StringStrategy {

    public Syntax getSyntax() {
        return FSSyntax.SYN_STRING;
    }
}
