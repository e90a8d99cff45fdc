package com.novell.admin.common.util;

import java.awt.GraphicsEnvironment;

/**
 * Debug trace of the admin snap-ins: while trace is on, each line goes to a trace window
 * (opened on the first line; on a machine without a display, to standard error).
 */
public final class D
{
    /** The open trace window, or null. */
    static TraceWindow window;

    private static boolean trace = Boolean.getBoolean("com.novell.admin.trace");

    private D()
    {
    }

    public static synchronized void setTrace(boolean on)
    {
        trace = on;
    }

    public static void out(Object o)
    {
        out(String.valueOf(o));
    }

    public static synchronized void out(String s)
    {
        if (!trace) {
            return;
        }
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(s);
            return;
        }
        if (window == null) {
            window = new TraceWindow();
            window.setVisible(true);
        }
        window.write(s + "\n");
    }
}
