/*
 * Stand-in for the directory client's information on a paged list.
 */
package com.novell.service.nds;

public class NdsIteratorInfo
{
    private boolean positionable;
    private boolean scalable;

    public NdsIteratorInfo(boolean positionable, boolean scalable)
    {
        this.positionable = positionable;
        this.scalable = scalable;
    }

    /** Whether the list can be positioned on the scale 0..1000. */
    public boolean isPositionable()
    {
        return positionable;
    }

    /** Whether the server pages large lists itself. */
    public boolean isScalable()
    {
        return scalable;
    }
}
