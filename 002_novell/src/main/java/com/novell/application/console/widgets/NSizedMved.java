package com.novell.application.console.widgets;

import java.awt.event.KeyEvent;

/**
 * The NSizedMved class can be constructed with a upper bound
 * and when that bound is exceeded, the textfield beeps and any
 * additional keystrokes are consumed. Fires MvedEvents.
 */

public class NSizedMved
    extends NMved
{
    private int maxLength;

    public NSizedMved( int max)
    {
        maxLength = max;
    }

    public NSizedMved( String[] strings, int max )
    {
        super( strings );
        maxLength = max;
    }

    /**
     * Limits the field to maxLength characters. It checks the length before the key. With max 5
     * and "abcde", a sixth printable key beeps and is consumed. A control key such as Backspace,
     * when the text is already over the limit, cuts it to the first maxLength characters.
     */
    public void keyTyped(KeyEvent keyevent)
    {
        super.keyTyped(keyevent);
        String s = textField.getText();
        char c = keyevent.getKeyChar();
        textField.getCaretPosition();
        if(!keyevent.isActionKey())
        {
            if(Character.isISOControl(c) && s.length() > maxLength)
            {
                getToolkit().beep();
                textField.setText(s.substring(0, maxLength));
            } else
            if(s.length() + 1 > maxLength)
            {
                getToolkit().beep();
                keyevent.consume();
            }
        }
        // Runs for every typed key, including refused ones.
        setModified( true );
        dispatch();

    }
}
