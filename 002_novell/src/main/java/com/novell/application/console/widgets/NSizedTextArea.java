/*
 * A multi-line text area that limits typing to maxLength characters. It registers itself as its
 * own key listener, and for each typed key it checks the current text before the character is
 * inserted. It beeps and consumes a key that would go past the limit, and it truncates text
 * already over the limit when a control key is typed. Every typed key marks the area modified.
 */
package com.novell.application.console.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.Document;

/**
 * The NSizedTextArea class can be constructed with a upper bound
 * and when that bound is exceeded, the textarea beeps and any
 * additional keystrokes are consumed.
 */

public class NSizedTextArea
    extends NTextArea implements KeyListener
{
    private int maxLength;

    public NSizedTextArea(int max)
    {
        maxLength = max;
        addKeyListener( this );
    }

    public NSizedTextArea( Document doc, int max )
    {
        super(doc);
        maxLength = max;
        addKeyListener( this );
    }

    public NSizedTextArea( String str, int max )
    {
        super(str);
        maxLength = max;
        addKeyListener( this );
    }

    public NSizedTextArea( int rows, int columns, int max )
    {
        super(rows, columns);
        maxLength = max;
        addKeyListener( this );
    }

    public void keyTyped(KeyEvent keyevent)
    {
        String s = getText();
        char c = keyevent.getKeyChar();
        getCaretPosition();
        if(!keyevent.isActionKey())
        {
            // For example, with max 5 and 6 characters present from setText, typing Backspace, a
            // control character, cuts the text to its first 5 characters.
            if(Character.isISOControl(c) && s.length() > maxLength)
            {
                getToolkit().beep();
                setText(s.substring(0, maxLength));
            } else
            if(s.length() + 1 > maxLength)
            {
                // The +1 counts the character about to be inserted; with max 5 and 5 characters
                // present, the sixth typed key is consumed and never reaches the text.
                getToolkit().beep();
                keyevent.consume();
            }
        }
        setModified(true);
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }
}
