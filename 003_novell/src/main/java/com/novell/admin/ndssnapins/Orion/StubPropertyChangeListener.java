package com.novell.admin.ndssnapins.Orion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property change listener that ignores every event.
 *
 */
class StubPropertyChangeListener
    implements PropertyChangeListener {

    /**
     * Because of the void return type this is an ordinary method, not a constructor; instances use
     * the default constructor.
     */
    void StubPropertyChangeListener() { }

    public void propertyChange(PropertyChangeEvent evt) { }
}
