package com.novell.application.console.widgets;

/**
 * A page of a TabGroup; its id is the page name that NTabbedPane shows it under.
 */
public class TabPage
{
    private String id;
    String tip;
    boolean dirty;

    TabPage(String id, String tip)
    {
        this.id = id;
        this.tip = tip;
    }

    public String getId()
    {
        return id;
    }
}
