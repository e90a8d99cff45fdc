package com.novell.application.console.widgets.events;

import java.util.EventListener;

/**
 * Told when the date or time of a date/time control changes.
 */
public interface TimeControlListener extends EventListener
{
    public void timeControlChanged(TimeControlEvent event);
}
