package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

/**
 * Defines a strategy for an integer-style syntax.
 * The subclasses of this define concrete comparison on the basis of comparison to Long objects.
 * The syntaxes use this class for the basic finctionality they need.
 */
public abstract class IntegerStrategy implements SyntaxValueStrategy {
    /**
     * Error codes passed to AdminError to tell apart which operation got a value that is not a
     * LongValue.
     */
    private final static int BAD_EQUAL_OBJ = 1;
    private final static int BAD_COMPARE_OBJ = 2;
    protected final static int WITHIN_BOUNDS = 3;
    private final static int BAD_TOSTRING_OBJ = 4;
    
    
    public IntegerStrategy() {}
    
    
    /**
     * Returns the syntax which this strategy supports.
     */
    public abstract Syntax getSyntax();
    
    
    public boolean equals(ValueComponent value, ValueComponent otherValue) {
        if (value instanceof LongValue) {
            // in the case of multi-headed syntaxes, we have to compare the syntax as well
            if (value.getSyntax() == otherValue.getSyntax()) {
                LongValue xValue = (LongValue)value;
                LongValue xOtherValue = (LongValue)otherValue;
                if (xValue.getValue() == xOtherValue.getValue()) {
                    return true;
                }
            }
            return false;
        }
        else {
            throw new AdminError(BAD_EQUAL_OBJ, this.getClass());
        }
    }
    
    
    public long compare(ValueComponent value, ValueComponent otherValue) {
        if ((value instanceof LongValue) && (otherValue instanceof LongValue)) {
            // When syntaxes differ, the ordering comes from the syntax ids alone and the numbers
            // are not looked at.
            if (value.getSyntax() != otherValue.getSyntax()) {
                // in the case of multi-headed syntaxes, we have to compare the order of the two
                // syntaxes accodding to their ids.
                return value.getSyntax().getId() - otherValue.getSyntax().getId();
            }
            LongValue xValue = (LongValue)value;
            LongValue xOtherValue = (LongValue)otherValue;
            // Only the sign is meaningful: values 10 and 3 give a positive result, 3 and 10 a
            // negative one, and equal values give 0.
            return (xValue.getValue() < xOtherValue.getValue()) ? -1
                : ((xValue.getValue() > xOtherValue.getValue()) ? 1 : 0);
        }
        else {
            throw new AdminError(BAD_COMPARE_OBJ, this.getClass());
        }
    }
    
    
    public String toString(ValueComponent value) {
        if (value instanceof LongValue) {
            return ((LongValue)value).getLongValue().toString();
        }
        else {
            throw new AdminError(BAD_TOSTRING_OBJ, this.getClass());
        }
    }
    
    
    /**
     * Determines whether a user-value Object is an appropriate type for createValueComponent().
     */
    public boolean canCreateValue(Object object) {
        // This accepts the same inputs that createValueComponent(Object) accepts. A String must
        // parse as a whole long, so "42" passes and "4.2" or "" fail.
        if (object instanceof Number) {
            return true;
        }
        else if (object instanceof String) {
            try {
                Long.parseLong((String)object);
                return true;
            }
            catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
    
    
    /**
     * Given an (external) user value, returns an initialized value object.
     */
    public ValueComponent createValueComponent(Object object) throws ComponentCreationException {
        if (object instanceof Number) {
            // longValue() drops any fraction, so a Double of 4.9 is stored as 4.
            long value = ((Number)object).longValue();
            return new LongValue(getSyntax(), value);
        }
        else if (object instanceof String) {
            try {
                long value = Long.parseLong((String)object);
                return new LongValue(getSyntax(), value);
            }
            catch (NumberFormatException e) {
                throw new ComponentCreationException();
            }
        }
        else {
            throw new ComponentCreationException();
        }
    }
    
    
    /**
     * Returns a new, uninitialized value object.
     */
    public ValueComponent createValueComponent() {
        // A new value always starts at 0 with this strategy's syntax.
        return new LongValue(getSyntax(), 0L);
    }
    
    
    /**
     * @param value a long as a ValueComponent.
     * @param lower the lower bound of the range.
     * @param upper the upper bound of the range.
     * @return true if the value is within the given range, false otherwise.
     */
    public boolean isWithinBounds(ValueComponent value, long lower, long upper) {
        if (value instanceof LongValue) {
            long xValue = ((LongValue)value).getValue();
            // Both bounds are inclusive: with lower 1 and upper 10, both 1 and 10 return true.
            if ((xValue >= lower) && (xValue <= upper))
                return true;
            else return false;
        }
        else {
            throw new AdminError(WITHIN_BOUNDS, this.getClass());
        }
    }
    
}
