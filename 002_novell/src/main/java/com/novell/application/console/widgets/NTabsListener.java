package com.novell.application.console.widgets;

import java.util.EventListener;

/**
 * Listener of an NTabbedPane's tab bar: told when a page becomes the current page, by the user's
 * choice on the tab bar or by NTabbedPane.showThisPage. The listener shows the page's content
 * (NTabbedPane.displayPage); setCurrentPage moves the tab bar back without telling it.
 */
public interface NTabsListener extends EventListener
{
    public void pageSelected(String pageName);
}
