package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminException;

/**
 * <p>Indicates that components are not compatible.</p>
 *
 * @see AdminException
 */
public class IncompatibleComponentException extends AdminException {

    /**
     * Create an <code>IncompatibleComponentException</code> without any explanation
     */
    public IncompatibleComponentException() {
    }

    /**
     * Create an <code>IncompatibleComponentException</code> with an explanatory message
     * @param s The message for this exception
     */
    public IncompatibleComponentException(String s) {
        // The message is passed unchanged to AdminException.
        super(s);
    }

}
