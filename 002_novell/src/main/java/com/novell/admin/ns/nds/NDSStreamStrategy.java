/*
 * Ties the shared stream strategy behaviour to the NDS stream syntax by overriding getSyntax.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.StreamStrategy;
import com.novell.admin.ns.Syntax;

/** A StreamStrategy for NDSSyntax.SYN_STREAM.
*/
final class NDSStreamStrategy extends StreamStrategy {

    public Syntax getSyntax() {
        return NDSSyntax.SYN_STREAM;
    }
}
