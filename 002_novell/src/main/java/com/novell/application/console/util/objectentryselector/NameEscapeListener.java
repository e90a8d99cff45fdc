/*
 * Key listener for the object name field: Escape disposes the dialog and does not touch
 * selectedEntries, so on a fresh dialog the result stays null; other keys are ignored.
 */
package com.novell.application.console.util.objectentryselector;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class NameEscapeListener implements KeyListener
{
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
            selector.dispose();
        }
    }
    
    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }
    	
    private final ObjectEntrySelector selector;
    
    NameEscapeListener(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }         
}
