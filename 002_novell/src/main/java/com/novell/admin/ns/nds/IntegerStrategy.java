package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

/** A IntegerStrategy for NDSSyntax.SYN_INTEGER.
    @see ValueComponent
    @see IntegerStrategy
*/
class IntegerStrategy extends com.novell.admin.ns.IntegerStrategy {

    /**  Get the Syntax this factory supports.
         @return SYN_INTEGER
         @see NDSSyntax
     */
    public Syntax getSyntax() {
        // IntervalStrategy reuses this class and changes only the syntax returned here.
        return NDSSyntax.SYN_INTEGER;
    }

    /** Test whether a Integer component is within the given bounds. If the
        upper is -1 then this really just need be within the lower.
    @param valComp The IntegerValue to check for validity.
    @param lower The lowest valid value.
    @param upper The highest valid value (or -1 to indicate no upper limit).
    @return true if the value is valid, false otherwise.
    @throws  AdminError If the ValueComponent doesn't represent a LongValue
    @see LongValue */
    public final boolean isWithinBounds(ValueComponent valComp, long lower, long upper) {

        // Only LongValue components can be range-checked.
        if(!(valComp instanceof LongValue))
            throw new AdminError(3, getClass() );

        long value = ((LongValue)valComp).getValue();

        // An upper of -1 means there is no upper limit, so -1 itself can never be used as a real
        // upper bound. With lower 0 and upper -1, the value 5000000 passes.
        if (upper == -1) {
            if (value < lower) {
                return false;
            }
        }
        else if (value < lower || value > upper) {
            return false;
        }

        return true;
    }

}
