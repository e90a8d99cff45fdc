package com.novell.admin.ns.nds;

import com.novell.admin.ns.Syntax;

/** A IntegerStrategy for NDSSyntax.SYN_INTERVAL.
    @see IntegerStrategy
    @see IntervalStrategy
*/
final class IntervalStrategy extends IntegerStrategy {

    /** Get the syntax this factory supports.
        @return SYN_INTERVAL
     */
    public Syntax getSyntax() {
        // The bounds check and value handling come unchanged from IntegerStrategy.
        return NDSSyntax.SYN_INTERVAL;
    }
}
