/*
 * Supplies the English text for the directory dialogs and status bar as a ListResourceBundle,
 * which NDSCommonUI loads by this class name.
 */
package com.novell.admin.ndscommon.ui;

import java.util.ListResourceBundle;

/**
 * Text of the directory dialogs (go to object, new network address) and of the status bar.
 */
public class NDSCommonUIResourceBundle extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is key then value. A null in either throws NullPointerException on first lookup,
     * and a repeated key keeps its later value.
     */
    private static final Object[][] contents = {
        { "okKey", "OK" },
        { "cancelKey", "Cancel" },
        { "helpKey", "&Help" },
        { "userKey", "User:" },
        { "treeKey", "Tree:" },
        { "contextKey", "&Object name:" },
        { "gotoDlgCaptionKey", "Go To" },
        { "objectNotFoundCaptionKey", "Object Not Found" },
        { "objectNotFoundMsgKey", "The object was not found." },
        { "createNetworkAddressTitleKey", "New Network Address" },
        { "invalidAddressTitleKey", "Invalid Address" },
        { "invalidAddressMessageKey", "The address is not valid for the selected type." },
    };
}
