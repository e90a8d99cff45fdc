/*
 * Key listener for the type choice: pressing Escape disposes the dialog and leaves its selected
 * entries unchanged, so a fresh dialog then returns null; all other key events are ignored.
 */
package com.novell.application.console.util.objectentryselector;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class TypeEscapeListener implements KeyListener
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
    
    TypeEscapeListener(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }
}
