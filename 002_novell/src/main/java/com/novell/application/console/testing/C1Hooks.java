package com.novell.application.console.testing;

import java.awt.Window;
import java.util.Vector;

/**
 * Test automation hook: the windows the console and its dialogs open register here.
 */
public class C1Hooks
{
    private static Vector windows = new Vector();

    public static void registerWindow(Window window)
    {
        for (int i = windows.size() - 1; i >= 0; i--)
        {
            if (!((Window) windows.elementAt(i)).isDisplayable())
                windows.removeElementAt(i);
        }
        if (!windows.contains(window))
            windows.addElement(window);
    }

    /** The registered windows still open or not yet shown. */
    public static Window[] getWindows()
    {
        return (Window[]) windows.toArray(new Window[0]);
    }
}
