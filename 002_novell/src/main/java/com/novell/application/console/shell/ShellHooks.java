package com.novell.application.console.shell;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Cursor;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * <p/>
 * Provides a set of UI/test hooks into the console shell so
 * that tests can automate it through simple calls.
 * <p/>
 * All shell specific details are hidden here and the calling
 * arguments to these functions are kept as simple as possible.
 */

public class ShellHooks
{
    // Encountered strings of tree items looks like this:
    // "humanResources|users|humanResources|bob"
    // there may be duplicate names at the same level.
    final static String tokenSeparators = "%|";  // the separators used to break up path strings
    /**
     * Filled by ensureInitialized on the first hook call. If hooksGetConsole gives null there,
     * console.getSnapinViewPane throws.
     */
    private static ConsoleShell console = null;
    private static ShellTree tree = null;
    /**
     * Once true, console and tree are never looked up again.
     */
    private static boolean initialized;

    static public String treeSelect(String treeName)
    {
        ensureInitialized();
        if (tree != null)
        {
            // Failures come back as strings starting with "Error:" rather than as exceptions.
            return (ShellTree.hooksTreeSelect(tree, treeName));
        }
        else
        {
            return ("Error:C1Hooks.treeSelect, tree == null");
        }
    }

    static public String treeSelectExpand(String treeName)
    {
        ensureInitialized();
        if (tree != null)
        {
            return (ShellTree.hooksTreeSelectExpand(tree, treeName));
        }
        else
        {
            return ("Error:C1Hooks.treeSelectExpand, tree == null");
        }
    }

    static public String treeReset()
    {
        ensureInitialized();
        if (tree != null)
        {
            return (ShellTree.hooksTreeReset(tree));
        }
        else
        {
            return ("Error:C1Hooks.treeReset, tree == null");
        }
    }

    // hierarchical path from top menu to item
    // separators are the % and | characters
    static public String menuSelect(String menuName)
    {
        ensureInitialized();
        boolean menuItemFound;
        JMenuBar menuBar = null;
        JMenuItem menuItem = null;
        JMenu menu = null;
        String errStr = new String();
        String subMenuName = null;

        if (menuName == null)
        {
            errStr = "Error:C1Hooks.menuSelect, Menu Item == null";
            return (errStr);
        }

        // Get each token, the first one is the top level menu name
        StringTokenizer t = new StringTokenizer(menuName, ShellHooks.tokenSeparators);
        // Both % and | split the path, so a menu label containing either can't be matched.
        // Consecutive separators yield no empty token.
        if (!t.hasMoreTokens())
        {
            errStr = "Error:C1Hooks.menuSelect, MenuItem == \"\"";
            return (errStr);
        }
        String topMenuName = t.nextToken();

        // Check if this matches any of the menu names
        menuBar = console.getJMenuBar();  // top of menu tree

        // iterate the top menu names
        boolean foundTopName = false;
        // There is no break, so if several top menus match, the last one wins; the submenu loop
        // below behaves the same way.
        for (int i = 0; i < menuBar.getMenuCount(); i++)
        {
            menu = menuBar.getMenu(i);
            // A component name takes precedence over the visible text, and the comparison ignores
            // case.
            if ((subMenuName = menu.getName()) == null)
            {
                subMenuName = menu.getText();
            }

            if (subMenuName.equalsIgnoreCase(topMenuName))
            {
                menuItem = (JMenuItem) menu;
                foundTopName = true;
            }
        }

        if (! foundTopName)
        {
            errStr = "Error:C1Hooks.menuSelect, Menu Item not found, name = " +
                    topMenuName + ", entire menu name = " + menuName;
            return (errStr);
        }

        // now iterate through the rest of the submenu tokens
        while (t.hasMoreTokens())
        {
            menuItemFound = false;
            String menuItemName = t.nextToken();
            // Only a JMenu has children, so a path continuing past a plain item fails.
            if (menuItem instanceof JMenu)
            {
                JMenu jm = (JMenu) menuItem;
                for (int i = 0; i < jm.getMenuComponentCount(); i++)
                {
                    Component c = jm.getMenuComponent(i);
                    if (c instanceof JMenuItem)
                    {
                        JMenuItem jmi = (JMenuItem) c;
                        if ((subMenuName = jmi.getName()) == null)
                        {
                            subMenuName = jmi.getText();
                        }
                        if (subMenuName.equalsIgnoreCase(menuItemName))
                        {
                            menuItemFound = true;
                            menuItem = jmi;
                        }
                    }
                }
                if (!menuItemFound)
                {
                    errStr = "Error:C1Hooks.menuSelect, Menu Item not found, name = " +
                             menuItemName + ", entire menu name = " + menuName;
                    return (errStr);
                }
            }
            else
            {
                errStr = "Error:C1Hooks.menuSelect, Menu Item not found, name = " +
                         menuItemName + ", entire menu name = " + menuName;
                return (errStr);
            }

        }

        try
        {
            // click the final menu item if it is enabled
            if (menuItem.isEnabled())
            {
                // doClick fires the item's actions as a real click would. An exception from them
                // comes back as text below.
                menuItem.doClick();
            }
            else
            {
                errStr = "MenuItem is disabled: " + menuName;
                return (errStr);
            }
        }
        catch (Exception e)
        {
            errStr = "MenuSelect harness exception: " + e.toString();
            return (errStr);
        }

        // Null means success; any non-null result is an error message.
        return (null);
    }

    static public boolean listSelect(String listName, String itemName)
    {
        ensureInitialized();
        return false;  // not implemented yet
    }

    static public boolean listMultiSelect(String listName, String itemName)
    {
        ensureInitialized();
        return false;  // not implemented yet
    }

    static public boolean tabSelect(String tabName)
    {
        ensureInitialized();
        return false;  // not implemented yet
    }

    static public String getSnapinID()
    {
        ensureInitialized();
        return null;  // not implemented yet
    }

    static public boolean appReady()
    {
        ensureInitialized();
        // Busy state is judged only by whether the console shows the wait cursor.
        if (console.getCursor().getType() == Cursor.WAIT_CURSOR)
        {
            return (false);
        }
        else
        {
            return (true);
        }
    }

    static public void showMessage(String message)
    {
        ensureInitialized();
        NMsgBox m = new NMsgBox(ShellHooks.console, "The Automation Guy", message, 1);
        m.setVisible(true);
    }

    private static void ensureInitialized() {
        if (!ShellHooks.initialized) {
            ShellHooks.console = com.novell.application.console.shell.ConsoleShell.hooksGetConsole();
            ShellHooks.tree = console.getSnapinViewPane();
            ShellHooks.initialized = true;
        }
    }
}
