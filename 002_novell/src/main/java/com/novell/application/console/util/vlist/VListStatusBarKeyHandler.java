/*
 * Handles keys pressed in the status bar's type-down field. While type-down is active, Enter or
 * Escape returns focus to the content panel and leaves type-down mode, and Enter with non-empty
 * text first asks the panel to move to that name.
 */
package com.novell.application.console.util.vlist;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class VListStatusBarKeyHandler implements KeyListener
{
    private final VListStatusBar owner;
    
    public void keyPressed( KeyEvent e )
    {
        if ( owner.typeDownActive == true )
        {
            if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getKeyCode() == KeyEvent.VK_ENTER))
            {
                String text = owner.typeDownField.getText();
                owner.contentPanel.requestFocus(); 
                if ((text.length() != 0) && (e.getKeyCode() != KeyEvent.VK_ESCAPE))
                {
                    owner.contentPanel.moveTo( text );            
                }
                // This call has no effect if the focus handler has already ended type-down after
                // the focus change above.
                owner.endTypeDown();
            }
        }
    }

    public void keyReleased( KeyEvent e ) { }
  
    public void keyTyped( KeyEvent e )  { }
    
    VListStatusBarKeyHandler( VListStatusBar owner )
    {
        super();
        this.owner  = owner;
    }
}
