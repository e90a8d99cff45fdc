package com.novell.application.console.widgets;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * A tab of the TabBar and its pages. A tab made with a menu offers its pages by name when it is
 * clicked; a tab without one is a single page of the tab's name.
 */
public class TabGroup
{
    private String name;
    String tip;
    boolean menu;
    private Rectangle bounds = new Rectangle();
    private Vector pages = new Vector();

    TabGroup(String name, String tip, boolean menu)
    {
        this.name = name;
        this.tip = tip;
        this.menu = menu;
    }

    public String getName()
    {
        return name;
    }

    /** Where the tab bar laid the tab out last. */
    public Rectangle getBounds()
    {
        return bounds;
    }

    public Vector getPages()
    {
        return pages;
    }
}
