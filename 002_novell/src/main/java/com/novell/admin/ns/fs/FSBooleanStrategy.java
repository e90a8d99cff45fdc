package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueComponent;

/**
 * This strategy is responsible for creating fs <I> BooleanValues </I>.
 * <p>
 */
final class FSBooleanStrategy implements SyntaxValueStrategy {
    /**
     * Error codes for AdminError, one for each method that receives something other than a
     * BooleanValue.
     */
    private final static int
    BAD_EQUAL_OBJ       = 1,
    BAD_COMPARE_OBJ     = 2,
    BAD_TOSTRING_OBJ    = 3,
    BAD_BOUNDS_OBJ	= 4;

    /**
     * Replies whether the <I>Strategy</I> can actually handle the generation of a new
     * <I>ValueComponent</I> based on the passed in <I>Object</I>.
     * @param value The base object used in value component creation.
     * @return <code>true</code> if a proper <I>Strategy</I> can be created, otherwise
     * <code>false</code> is returned.
     *
     * Only Boolean and String objects are accepted.
     */
    public boolean canCreateValue(Object value) {
        // Any String is accepted here, even one that createValueComponent will turn into false.
        if ((value instanceof Boolean) || (value instanceof String)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Creates a bollean value component from a default Boolean object.
     *
     * @return A <I>ValueComponent</I> of a Boolean value or a
     * String.
     */
    public ValueComponent createValueComponent() {

        // The default component holds true.
        return new BooleanValue(getSyntax(),new Boolean(true));

    }

    /**
     * Creates a value component from a passed in <I>String</I> or Boolean object.
     *
     * @return A <I>ValueComponent</I> of a Boolean value.
     *
     * @param value
     */
    public ValueComponent createValueComponent(Object value)
    throws ComponentCreationException {
        ValueComponent returnValue = null;

        if (value instanceof Boolean) {
            returnValue = new BooleanValue( getSyntax(), (Boolean)value );
        }
        else if (value instanceof String) {
            // Boolean(String) gives true only for "true" in any case. Any other text, such as
            // "yes" or "1", gives false.
            returnValue = new BooleanValue( getSyntax(), new Boolean( ((String)value).toString()));
        }
        else {
            throw new ComponentCreationException();
        }

        return returnValue;
    }

    /**
     * Replies whether the two passed in <I>ValueComponents</I> are equal.
     *
     * @param value1 A <I>ValueComponent</I> to be compared.
     * @param value2 A <I>ValueComponent</I> to be compared.
     *
     * @return <code>true</code> if the <I>ValueComponents</I> are equal, otherwise
     * <code>false</code> is returned.
     */
    public boolean equals(ValueComponent value1, ValueComponent value2) {
        // Only value1 is type-checked. Once the syntaxes match, value2 is cast unchecked.
        boolean returnValue = true;

        if (value1 instanceof BooleanValue) {
            if (value1.getSyntax() == value2.getSyntax()) {
                BooleanValue val1 = (BooleanValue)value1;
                BooleanValue val2 = (BooleanValue)value2;

                // Compares primitive booleans, so this is value equality, not identity.
                if (val1.getValue() != val2.getValue()) {
                    returnValue = false;
                }
            }
            else {
                returnValue = false;
            }
        }
        else {
            throw new AdminError(BAD_EQUAL_OBJ,this.getClass());
        }

        return returnValue;
    }

    /**
     * Replies with a long indicating how the two passed in <I>ValueComponents</I>
     * compare to each other.
     *
     * @return  If value1 is less than value2 -1, if greater than value2 +1
     * otherwise 0 is returned.
     *
     * @param value1 A <I>ValueComponent</I> to be compared.
     * @param value2 A <I>ValueComponent</I> to be compared.
     */
    public long compare(ValueComponent value1, ValueComponent value2) {
        long returnValue = 0;

        if (value1 instanceof BooleanValue) {
            // Different syntaxes are ordered by the difference of their ids, so the result is not
            // limited to -1/0/+1. For example, ids 3 and 7 give -4.
            if (value1.getSyntax() != value2.getSyntax()) {
                // sort by syntax types
                returnValue = value1.getSyntax().getId() - value2.getSyntax().getId();
            }
            else {
                //same type of syntax
                BooleanValue val1 = (BooleanValue)value1;
                BooleanValue val2 = (BooleanValue)value2;

                boolean val1boo = val1.getValue();
                boolean val2boo = val2.getValue();

                // false sorts before true; equal values leave 0.
                if (val1boo && !val2boo)
                    returnValue = 1;
                else if (!val1boo && val2boo)
                    returnValue = -1;
            }
        }
        else {
            throw new AdminError(BAD_COMPARE_OBJ,this.getClass());
        }

        return returnValue;
    }

    /**
     * Replies with a String represention of the passed in <I>ValueComponent</I>.
     *
     * @param value A <I>ValueComponent</I> to be formatted as a <I>String</I>.
     *
     * @return The <I>String</I> representation of the passed in <I>ValueComponent</I>.
     */
    public String toString(ValueComponent value) {
        String returnString = null;

        if (value instanceof BooleanValue) {
            // Produces "true" or "false".
            returnString = ((BooleanValue)value).getBooleanValue().toString();
        }
        else {
            throw new AdminError(BAD_TOSTRING_OBJ,this.getClass());
        }

        return returnString;
    }

    /**
     * @return The <I>Syntax</I> of this value component.
     */
    public Syntax getSyntax() {
        return FSSyntax.SYN_BOOLEAN;
    }

    /**
     * Indicates whether the passed in <I>ValueComponent</I> resides within
     * the bounds passed.  The bounds are sometimes known as minVal and
     * maxVal and they are used when comparing values for
     * greater-than and less-than.  Boolean values are never within bounds.
     */

    public boolean isWithinBounds(ValueComponent value, long minVal, long maxVal) {
        boolean returnValue = false;

        // Booleans are never within bounds, whatever minVal and maxVal are.
        if (value instanceof BooleanValue) {
            // booleans can never be asked about equalTo, lessOrEqual...
            returnValue = false;
        }
        else {
            throw new AdminError(BAD_BOUNDS_OBJ,this.getClass());
        }
        return returnValue;
    }
}
