package com.novell.application.console.widgets;

import java.io.Serializable;

/**
 * Where a row layout places its components: LEFT or CENTER across the container, TOP or CENTER
 * within the row.
 */
public final class Orientation
    implements Serializable
{
    public static final Orientation LEFT = new Orientation();
    public static final Orientation CENTER = new Orientation();
    public static final Orientation TOP = new Orientation();

    private Orientation()
    {
    }
}
