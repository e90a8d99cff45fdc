/*
 * A single-line text field capped at an upper bound that can be read and changed after
 * construction. The field listens to its own typed keys. A key that would make the text longer
 * than the bound is consumed with a beep unless text is selected, because typing then replaces the
 * selection. A control key typed while the text already exceeds the bound truncates it to the
 * bound. Every typed key sets the modified flag, which setText clears.
 */
package com.novell.application.console.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NSizedTextField
    extends NTextField implements KeyListener
{
    private int maxLength;

    public NSizedTextField( int max )
    {
        maxLength = max;
        addKeyListener(this);
    }

    public NSizedTextField( int columns, int max )
    {
        super( columns );
        maxLength = max;
        addKeyListener(this);
    }

    public NSizedTextField( String str, int max )
    {
        super( str );
        maxLength = max;
        addKeyListener(this);
    }

    public NSizedTextField( String str, int columns, int max )
    {
        super( str, columns );
        maxLength = max;
        addKeyListener(this);
    }

    public int getUpperBound()
    {
        return( maxLength );
    }

    public void setUpperBound( int upper )
    {
        // A lower bound does not trim existing text; only a later control key truncates it.
        maxLength = upper;
    }

    public void keyTyped(KeyEvent evt)
    {
        String s = getText();
        char c = evt.getKeyChar();
        getCaretPosition();

        if(!evt.isActionKey())
        {
            if (Character.isISOControl(c) && s.length() > maxLength) //control key while the text is already larger than max
            {
                getToolkit().beep();
                setText( s.substring(0,maxLength) );
            } else if ((s.length() + 1) > maxLength && getSelectedText() == null)  //one too many characters
            {
                getToolkit().beep();
                evt.consume();
            }
        }
        setModified( true );
    }

    public void keyReleased(KeyEvent e) {}
    public void keyPressed(KeyEvent e) {}
}
