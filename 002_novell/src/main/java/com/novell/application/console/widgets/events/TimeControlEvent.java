package com.novell.application.console.widgets.events;

import java.util.EventObject;

/**
 * The date or time of a date/time control changed.
 */
public class TimeControlEvent extends EventObject
{
    public TimeControlEvent(Object source)
    {
        super(source);
    }
}
