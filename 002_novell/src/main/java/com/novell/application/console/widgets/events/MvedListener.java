package com.novell.application.console.widgets.events;

import java.util.EventListener;

/**
 * Told when the values of a multi-value edit control change.
 */
public interface MvedListener extends EventListener
{
    public void mvedChanged(MvedEvent event);
}
