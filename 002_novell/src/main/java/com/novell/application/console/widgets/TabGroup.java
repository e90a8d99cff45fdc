package com.novell.application.console.widgets;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * A tab of the TabBar and its pages. A tab made with a menu offers its pages by name when it is
 * clicked; a tab without one is a single page of the tab's name.
 */
public class TabGroup
{
    String name;
    String tip;
    boolean menu;
    /** Where the tab bar drew the tab last. */
    Rectangle bounds = new Rectangle();
    private Vector pages = new Vector();

    TabGroup(String name, String tip, boolean menu)
    {
        this.name = name;
        this.tip = tip;
        this.menu = menu;
    }

    public Vector getPages()
    {
        return pages;
    }
}
