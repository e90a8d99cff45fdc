package com.novell.admin.ndscommon.ui;

import java.util.ListResourceBundle;

/**
 * Default-locale strings of the directory dialogs (go to object, status bar, network address).
 */
public class NDSCommonUIResourceBundle extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    private static final Object[][] contents =
    {
        {"okKey", "OK"},
        {"cancelKey", "Cancel"},
        {"helpKey", "&Help"},
        {"contextKey", "&Context:"},
        {"userKey", "User:"},
        {"treeKey", "Tree:"},
        {"gotoDlgCaptionKey", "Go To Object"},
        {"objectNotFoundCaptionKey", "Go To Object"},
        {"objectNotFoundMsgKey", "The object was not found."},
        {"createNetworkAddressTitleKey", "Network Address"},
        {"invalidAddressTitleKey", "Network Address"},
        {"invalidAddressMessageKey", "The address is not valid."},
    };
}
