/*
 * Restricts a text field to hexadecimal digits, optionally capped at upperBound characters; a
 * bound of zero or less means no cap. keyTyped checks each printable key before it is inserted and
 * consumes any it rejects. For control keys such as backspace, it instead checks the text as it
 * stands and rolls back to previousText if that text fails. keyReleased and setText refresh
 * previousText, so it holds the text as of the last completed keystroke or programmatic set.
 */
package com.novell.application.console.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NHexTextField extends NTextField implements KeyListener
{
    /**
     * Maximum character count, enforced only while it is greater than zero.
     */
    private int upperBound;
    /**
     * Width of one typed character, added to the current length to test whether a new key would
     * exceed the bound.
     */
    private static final int unitValue = 1;
    private String hexDigits = "0123456789ABCDEFabcdef";
    /**
     * Text restored when a control key leaves the field over the bound or holding a non-hex
     * character.
     */
    private String previousText = "";

    public NHexTextField( int length )
    {
        super();
        upperBound = length;
        addKeyListener( this );
    }

    public NHexTextField( int columns, int length )
    {
        super( columns );
        upperBound = length;
        addKeyListener( this );
    }
    
    public NHexTextField( String value, int length )
    {
        super( value );
        previousText = value;
        // previousText is set before validation; any non-hex character in the initial value, such
        // as 'G', makes the constructor throw with the class name as the message.
        for ( int i = 0; i < value.length(); i++ )
        {
            if ( isHexDigit( value.charAt( i ) ) == false )
            {
                throw new RuntimeException( this.getClass().getName() );
            }
        }
        upperBound = length;
        addKeyListener( this );
    }

    public NHexTextField( String value, int columns, int length )
    {
        super( value, columns );
        previousText = value;
        for ( int i = 0; i < value.length(); i++ )
        {
            if ( isHexDigit( value.charAt( i ) ) == false )
            {
                throw new RuntimeException( this.getClass().getName() );
            }
        }
        upperBound = length;
        addKeyListener( this );
    }
    
    public int getUpperBound()
    {
        return upperBound;
    }
    
    public void setUpperBound( int bound )
    {
        upperBound = bound;
    }
    
    public void keyTyped( KeyEvent keyEvent )
    {
        String currentTextField = getText();
        char currentChar = keyEvent.getKeyChar();
        int indexPoint = getCaretPosition();
        
        if ( keyEvent.isActionKey() == false )
        {
            if ( Character.isISOControl( currentChar ) )
            {
                // This may be a DELETE or BACKSPACE key since these
                // keys are part of the ISO control set.
                if ( ( currentTextField.length() > upperBound ) &&
                    ( upperBound > 0 ) )
                {
                    // The text field is over the limit, so restore
                    // the previous text.
                    getToolkit().beep();
                    // Control keys are never consumed here; the whole text is replaced instead
                    // when it fails the length or digit check.
                    setText( previousText );
                }
                else
                {
                    for ( int i = 0; i < currentTextField.length(); i++ )
                    {
                        if ( isHexDigit( currentTextField.charAt( i ) ) == false )
                        {
                            getToolkit().beep();
                            setText( previousText );
                            break;
                        }
                    }
                }
            }
            else if ( ( ( currentTextField.length() + unitValue ) > upperBound ) &&
                ( upperBound > 0 ) )
            {
                // The combination of the existing text and the new
                // character typed exceeds the length limit.
                getToolkit().beep();
                // With upperBound 4 and text "1A2F", typing 'B' gives 4 + 1 > 4, so the key is
                // consumed and never reaches the document.
                keyEvent.consume();
            }
            else
            if ( isHexDigit( currentChar ) == false )
            {
                // Reached only when the bound allows one more character, so the length check takes
                // precedence over the digit check.
                getToolkit().beep();
                keyEvent.consume();
            }
        }
        // Runs for every typed key, whether or not it was accepted.
        setModified( true );
    }
    
    public void keyReleased( KeyEvent keyEvent )
    {
        // Snapshot taken after each key completes, so the next control-key rollback returns to
        // this state.
        previousText = getText();
    }
    
    public void keyPressed( KeyEvent keyEvent )
    {
    }

    /**
     * Overridden so that programmatic text, including rollbacks, also becomes the new restore
     * point.
     */
    public void setText( String newText )
    {
        super.setText( newText );
        previousText = newText;
    }
    
    private boolean isHexDigit( char compareChar )
    {
        // Upper and lower case A-F are both listed, so the check accepts either case.
        if ( hexDigits.indexOf( compareChar ) == -1 )
        {
            return false;
        }
        return true;
    }
}
