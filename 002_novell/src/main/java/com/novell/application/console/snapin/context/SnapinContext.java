package com.novell.application.console.snapin.context;

/**
 * Base of the contexts the shell hands a snapin with its InitSnapinInfo.
 */
public abstract class SnapinContext
{
}
