package com.novell.application.console.widgets.events;

import java.util.EventObject;

/**
 * The values of a multi-value edit control changed.
 */
public class MvedEvent extends EventObject
{
    public MvedEvent(Object source)
    {
        super(source);
    }
}
