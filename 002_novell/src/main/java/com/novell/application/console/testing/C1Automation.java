package com.novell.application.console.testing;

import java.util.Vector;

/**
 * A component that test automation can drive: a command and its arguments in, results out.
 */
public interface C1Automation
{
    public Vector c1AutomationInvoke(Vector arguments);
}
