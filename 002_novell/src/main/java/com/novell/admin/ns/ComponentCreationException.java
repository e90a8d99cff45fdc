package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminException;

/**
 * <p><code>ComponentCreationException</code> indicates that a component could not be created.</p>
 *
 * @see AdminException
 *
 */
public class ComponentCreationException extends AdminException {

    /**
     * Instantiates an <code>ComponentCreationException</code> with no message
     */
    public ComponentCreationException() {
    }

    /**
     * Instantiates an <code>ComponentCreationException</code> with a message
     * @param s The message for this exception
     */
    public ComponentCreationException(String s) {
        // The message is passed unchanged to AdminException.
        super(s);
    }

}
