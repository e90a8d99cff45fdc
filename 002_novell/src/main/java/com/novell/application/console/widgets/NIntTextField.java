package com.novell.application.console.widgets;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

/**
 * Display a field for entering integers.  There is a local
 * bound check using the <code>maxValue</code> and
 * <code>minValue</code> bounds.  This is a minimal
 * sanity check to ensure a value is in range.
 */
public class NIntTextField extends NTextField
    implements KeyListener, FocusListener
{
    private long maxValue;
    private long minValue;
    /**
     * Text restored when a key leaves the field out of range. It is updated after every key
     * release and every setText.
     */
    private String lastValidText = "";
    
    /**
     * Create a field for entering integers with a minimum
     * value of 1 and the given maximum value.  Centered text
     * and LayoutManager are left unspecified.
     * @param columns number of text columns in the field 
     * @param maxVal maximum allowable integer value
     */
    public NIntTextField( int columns, long maxVal )
    {
        super( columns );
        /** Default minimum value is 1. */
        minValue = 1;
        maxValue = maxVal;
        addKeyListener( this );
        addFocusListener( this );
    }
    
    /**
     * Create a field for entering integers with specified
     * minimum and maximum values.  Centered text and LayoutManager
     * are left unspecified.
     * @param columns number of text columns in the field
     * @param min minimum allowable integer value
     * @param max maximum allowable integer value
     */
    public NIntTextField( int columns, long min, long max )
    {
        super( columns );
        minValue = min;
        maxValue = max;
        addKeyListener( this );
        addFocusListener( this );
    }
    
    /**
     * Create a field for entering integers with specified 
     * <code>String</code> data, minimum and maximum values. 
     * Centered text and LayoutManager are left unspecified. 
     * @param data initial <code>String</code> in the textfield
     * @param min minimum allowable integer value
     * @param max maximum allowable integer value
     */
    public NIntTextField( String data, long min, long max )
    {
        super( data );
        lastValidText = data;
        minValue = min;
        maxValue = max;
        addKeyListener( this );
        addFocusListener( this );
    }
    
    /**
     * Create a field for entering integers with specified 
     * <code>String</code> data, column size, minimum and maximum
     * values.  Centered text and LayoutManager are left unspecified. 
     * @param data initial <code>String</code> in the textfield
     * @param columns number of text columns in the field
     * @param min minimum allowable integer value
     * @param max maximum allowable integer value
     */
    public NIntTextField( String data, int columns, long min, long max )
    {
        super( data, columns );
        lastValidText = data;
        minValue = min;
        maxValue = max;
        addKeyListener( this );
        addFocusListener( this );
    }

    /**
     * Returns true if the number is within the bounds.
     */
    public boolean isDataValid()
    {
        long dataValue;
        try {
            // Empty text, a lone "-", stray characters or a number beyond the long range all fail
            // to parse and count as invalid.
            dataValue = getLongValue();
        }
        catch( Exception exp )
        {
            return false;
        }
        
        if ((dataValue < minValue) || (dataValue > maxValue))
        {
            return false;
        }    
        return true;
    }

    /**
     * Get the value currently displayed in the text field.
     */
    public long getLongValue()
    {
        // Throws NumberFormatException on empty or non-numeric text.
        return (new Long( this.getText() )).longValue();
    }
    
    /**
     * Get the value currently displayed in the text field.
     */
    public int getIntValue()
    {
        // Parses as int, so a value such as 3000000000 throws NumberFormatException here even when
        // it lies within minValue and maxValue.
        return (new Integer( this.getText() )).intValue();
    }
    
    /**
     * Set the value displayed in the text field.
     * @param value new <code>long</code> to display
     */
    public void setLongValue( long value )
    {
        this.setText( Long.toString( value ) );
    }

    /**
     * Set the value displayed in the text field.
     * @param value new <code>int</code> to display
     */
    public void setIntValue( int value )
    {
        this.setText( Integer.toString( value ) );
    }

    /**
     * Set the text displayed in the text field.
     * @param newValue new text to display
     */
    public void setText( String newValue )
    {
        super.setText( newValue );
        lastValidText = newValue;
    }

    /**
     * Display an error alert or error text to let the user know
     * the data is incorrect.
     */
    public void displayError()
    {
        NMsgBox errorMsg;
        String msgText, title;
        Object[] infoMessage = new Object[2];
    
        // These fill placeholders {0} and {1} of the pattern string.
        infoMessage[0] = Long.toString( minValue );
        infoMessage[1] = Long.toString( maxValue );
    
        msgText = MessageFormat.format( 
            widgets.getString( "invalidEntryPatternKey" ), infoMessage );
        title = widgets.getString( "invalidEntryKey" );
        errorMsg = new NMsgBox( widgets.getFrame( this ), title, msgText,
            3 );
        
        getToolkit().beep();
        errorMsg.setVisible( true );
        // Puts focus back on the field after the message box is shown.
        requestFocus();
    }

    public void keyTyped( KeyEvent keyEvent )
    {
        char currentChar = keyEvent.getKeyChar();
        int currentKeyCode = keyEvent.getKeyCode();
        int indexPoint = getCaretPosition();
        boolean isSelection = true;
        String curString = this.getText();
        String selectedText = getSelectedText();
        
        // With a selection the typed key replaces it, so the insertion check below is skipped and
        // the key passes.
        if (( selectedText == null ) || (selectedText.length() == 0 ) )
        {
            isSelection = false;
        } 
 
        long ourValue;
        String tempString1, tempString2;

        if ( Character.isDigit(currentChar) )
        {
            // An empty field also takes its first digit unchecked.
            if ( curString.length() > 0 && (isSelection != true))
            {
                // 
                // Is this going to be a valid insertion?  CHECK:
                //
                tempString1 = curString.substring( 0, indexPoint );
                tempString2 = curString.substring( indexPoint, curString.length() );
           
                // A digit cannot go in front of a leading minus sign.
                if ( (indexPoint == 0) && ( curString.charAt(0) == '-') )
                {
                    getToolkit().beep();
                    keyEvent.consume();
                    return;
                }
                
                // Builds the text as it would be after the insertion: "12" with the caret at 1 and
                // '5' typed gives "152".
                tempString1 = tempString1 + currentChar + tempString2;
                 
                try {
                     // A long is used so values beyond the int range
                     // can still be checked.
                     ourValue = (new Long(tempString1)).longValue();
                     if ( ((ourValue >= minValue) || ( minValue > 0)) && ( ourValue <= maxValue) )
                     {
                         return;
                     }
                     // The candidate is out of bounds, so the key is refused and the allowed range
                     // is shown to the user.
                     displayError();
                     keyEvent.consume();
                     return;
                }
                catch( Exception e )
                {
                     // Reached when the candidate does not parse, for example when it exceeds the
                     // long range.
                     displayError();
                     keyEvent.consume();
                     return;
                }
            }
        }
        else 
        {
            if ( keyEvent.isActionKey() == false ) 
            {
                if ( currentChar == '-' )
                {
                    // 
                    // Is this going to be a valid insertion?  CHECK:
                    //
                    if ( indexPoint != 0 )
                    {
                        getToolkit().beep();
                        keyEvent.consume();
                        return;
                    }
                    
                    if ( minValue >= 0 ) // we can't have a negative value
                    {
                        displayError();
                        keyEvent.consume();
                        return;
                    }
                }
                else 
                {
                    // Any other printable character is refused; only control keys such as
                    // backspace fall through.
                    if ( Character.isISOControl(currentChar) == false)
                    {
                        getToolkit().beep();
                        keyEvent.consume();
                        return;
                    }
                    
                    //
                    // it is a control Character 
                    //
                        
                    if ( Character.isISOControl( currentChar) && ((curString.length() > 0) 
                        && ( isSelection != true))  && ( curString.equals( "-" ) == false)  )
                    {           

                        // Empty text, an active selection and a lone "-" are left alone. Otherwise
                        // the current text is reparsed and restored to lastValidText if it is out
                        // of range or unparsable.
                        try
                        {
                            ourValue = (new Long( curString )).longValue();
                            if ((ourValue >= minValue || minValue > 0) && ourValue <= maxValue) 
                            {
                                return;
                            }
                            getToolkit().beep();
                            keyEvent.consume();
                            setText( lastValidText );
                            return;
                        }
                        catch( Exception e )
                        {
                            getToolkit().beep();
                            keyEvent.consume();
                            setText( lastValidText );
                            return;
                        }
                    }
                }
            }
        }
    }
    
    public void keyReleased( KeyEvent keyEvent )
    {
        // Records whatever text the key left, accepted or not.
        lastValidText = getText();
    }
    
    public void keyPressed( KeyEvent keyEvent )
    {
    }
    
    public void focusLost( FocusEvent focusEvent )
    {
        // if all we had was a minus sign on the screen and focus is lost
        // we need to clear the minus sign too.
        if ( this.getText().equals( "-" ) )
        {
            this.setText( "" );
        }
    }
    
    public void focusGained( FocusEvent focusEvent )
    {
    }
}
