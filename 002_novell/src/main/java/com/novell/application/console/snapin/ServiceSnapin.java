package com.novell.application.console.snapin;

/**
 * A snapin started with the shell's frame that offers no user interface of its own.
 */
public interface ServiceSnapin extends Snapin
{
}
