package com.novell.admin.ns.fs;

import com.novell.admin.ns.Syntax;

/**
 * The file system's time syntax, on the common TimeStrategy.
 */
final class FSTimeStrategy extends com.novell.admin.ns.TimeStrategy {

    public Syntax getSyntax() {
        return FSSyntax.SYN_TIME;
    }
}
