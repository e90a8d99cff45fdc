package com.novell.admin.ns.nds;

import com.novell.admin.ns.Syntax;

/** A IntegerStrategy for NDSSyntax.SYN_COUNTER.
    @see IntegerStrategy
*/
final class CounterStrategy extends com.novell.admin.ns.IntegerStrategy {

    /**  Get the Syntax this factory supports.
         @return SYN_COUNTER
         @see NDSSyntax
     */
    public Syntax getSyntax() {
        return NDSSyntax.SYN_COUNTER;
    }
}
