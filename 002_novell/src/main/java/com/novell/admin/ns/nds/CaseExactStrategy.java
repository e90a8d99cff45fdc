package com.novell.admin.ns.nds;

import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.Syntax;

/** A StringStrategy for NDSSyntax.SYN_CE_STRING: the base string comparison, which is
    case-sensitive.
*/
final class CaseExactStrategy extends StringStrategy {

        public Syntax getSyntax() {
                return NDSSyntax.SYN_CE_STRING;
        }
}
