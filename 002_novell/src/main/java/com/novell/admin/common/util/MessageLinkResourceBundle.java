package com.novell.admin.common.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;

/**
 * A resource bundle whose error entries are two-element String arrays {message, helpRef}. It
 * names the help set of its help references and gives the text for an unknown error id.
 */
public abstract class MessageLinkResourceBundle extends ListResourceBundle
{
    /**
     * Returns the name of the help set the help references belong to.
     */
    public abstract String getHelpSet();

    /**
     * Returns the text shown for an error id that is not in the bundle.
     */
    public abstract String getUnknownErrorMessage(String id);

    /**
     * Returns the message stored under the id (the first element of an array entry).
     * @throws MissingResourceException when the id is not in the bundle
     */
    public String getLocalizedMessage(String id) throws MissingResourceException
    {
        Object o = getObject(id);
        if (o instanceof String[])
            return ((String[])o)[0];
        return o.toString();
    }

    /**
     * Returns the help reference stored under the id, or null when the id is not in the bundle or
     * has no help reference.
     */
    public String getHelpId(String id)
    {
        try
        {
            Object o = getObject(id);
            if (o instanceof String[] && ((String[])o).length > 1)
                return ((String[])o)[1];
        }
        catch (MissingResourceException e)
        {
        }
        return null;
    }
}
