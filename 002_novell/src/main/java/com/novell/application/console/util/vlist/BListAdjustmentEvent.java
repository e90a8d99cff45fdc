package com.novell.application.console.util.vlist;

import java.util.EventObject;

/** 
 * An adjustment event generated for list navigation which can be
 * supplied to an BListAdjustment Listener.
 *
 *
 */
public class BListAdjustmentEvent extends EventObject
{
    /** Constant representing a first entry scroll request.
     * @see #toString
     * @see #getType
     */
    public static final int FIRSTENTRY = 1;

    /** Constant representing a last entry scroll request.
     * @see #toString
     * @see #getType
     */
    public static final int LASTENTRY = 2;

    /** Constant representing a next block scroll request.
     * @see #toString
     * @see #getType
     */
    public static final int NEXTBLOCK = 3;

    /** Constant representing a previous block scroll request.
     * @see #toString
     * @see #getType
     */
    public static final int PREVIOUSBLOCK = 4;
    
    /**
     * Stored exactly as passed. The constructor does not check it against the four constants, so
     * getType can return any int.
     */
    private int type;

    /**
     * Constructs a new <code>BListAdjustmentEvent</code> object.
     *
     * @param source  The object originating the event.
     * @param type  One of FIRSTENTRY, LASTENTRY, NEXTBLOCK or PREVIOUSBLOCK.
     *
     * @see #FIRSTENTRY
     * @see #LASTENTRY
     * @see #NEXTBLOCK
     * @see #PREVIOUSBLOCK
     */
    public BListAdjustmentEvent(Object source, int type)
    {
        // EventObject rejects a null source with an IllegalArgumentException.
        super(source);
        this.type = type;
    }

    /**
     * Returns the constant defined for this event.
     *
     * @return The constant defined for this event.
     */
    public int getType()
    {
        return type;
    }
    
    /**
     * Overrides the toString() method.
     * The returned string contains the ClassName and the
     * event source and the adjustment type integer.
     *
     * @return A string representation of this Event.
     */
    public String toString()
    {
        // For a NEXTBLOCK event this gives the class name followed by "[ source=<source> type=
        // 3]".
        String s= " source=" + getSource() + 
                  " type= " + type;
        return getClass().getName() + "[" + s + "]";
    }
}
