package com.novell.admin.ns;

/**
 * ValueComponent implementation for an integer-type syntax.
 * All integer-based syntaxes use this same class, while formatting differs.
 */
public final class LongValue extends Value implements Cloneable {
    private Long value;
    
    
    /**
     * The Long is stored as given; a null here makes getValue() throw NullPointerException on
     * unboxing.
     */
    public LongValue(Syntax syntax, Long value) {
        super(syntax);
        this.value = value;
    }
    
    
    public LongValue(Syntax syntax, long value) {
        super(syntax);
        this.value = new Long(value);
    }
    
    
    public long getValue() {
        return value;
    }
    
    
    public Long getLongValue() {
        return value;
    }
    
    /**
     * The key is the boxed Long.
     */
    public Object getKey() {
        return value;
    }
}
