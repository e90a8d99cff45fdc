/*
 * Ends the status bar's type-down mode when its type-down field loses focus, which removes that
 * field and restores whichever count and filter labels were shown before.
 */
package com.novell.application.console.util.vlist;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class VListStatusBarFocusHandler implements FocusListener
{
    private final VListStatusBar owner;

    public void focusGained( FocusEvent e )	{  }
    
    public void focusLost( FocusEvent e )
    {
        if ( owner.typeDownActive == true )
        {
	        owner.endTypeDown();
        }
    }

    VListStatusBarFocusHandler( VListStatusBar owner )
    {
        super();
        this.owner  = owner;
    }
}
