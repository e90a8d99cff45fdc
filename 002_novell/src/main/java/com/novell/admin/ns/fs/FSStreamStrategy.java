package com.novell.admin.ns.fs;

import com.novell.admin.ns.Syntax;

/**
 * The file system's stream syntax, on the common StreamStrategy.
 */
final class FSStreamStrategy extends com.novell.admin.ns.StreamStrategy {

    public Syntax getSyntax() {
        return FSSyntax.SYN_STREAM;
    }
}
