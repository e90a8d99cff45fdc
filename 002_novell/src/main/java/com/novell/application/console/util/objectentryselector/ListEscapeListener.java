/*
 * Key listener for the object list: Escape disposes the dialog without touching its selected
 * entries, so on a fresh dialog the result stays null; other key events are ignored.
 */
package com.novell.application.console.util.objectentryselector;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ListEscapeListener implements KeyListener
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
    
    ListEscapeListener(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }
    

}
