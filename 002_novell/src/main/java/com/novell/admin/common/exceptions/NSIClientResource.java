package com.novell.admin.common.exceptions;

import com.novell.admin.common.util.MessageLinkResourceBundle;

/**
 * Texts of the client's completion codes, keyed by the cracked error code (with or without
 * the function name) as UniqueSPIException looks them up.
 */
public class NSIClientResource extends MessageLinkResourceBundle
{
    private final static Object[][] contents = {
        {"0x8801", "The connection is invalid."},
        {"0x8996", "The server is out of memory."},
        {"0x899C", "The path is invalid."},
        {"0x89FF", "No more entries."},
        {"-601", "The object was not found."},
        {"-603", "The attribute was not found."},
        {"-672", "Access to the object or attribute is not allowed."},
    };

    public Object[][] getContents()
    {
        return contents;
    }

    public String getHelpSet()
    {
        return "";
    }

    public String getUnknownErrorMessage(String key)
    {
        return "Unknown error";
    }
}
