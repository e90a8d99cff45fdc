package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implement a byte stream. Streams have no equality, ordering or access methods.
 *
 *
 * @see com.novell.admin.ns.StreamValue
 * @see com.novell.admin.ns.SyntaxValueStrategy
 **/
public abstract class StreamStrategy implements SyntaxValueStrategy
{

    /* Supplies an empty stream */
    private class EmptyStreamFactory implements InputStreamFactory
    {
        public InputStream getInputStream()
        {
            // Returns a new empty stream on each call, so every reader starts at position 0 and
            // reaches end of stream at once.
            return new ByteArrayInputStream(new byte[0]);
        }
    }

    /**
     * Determines if the specified Java object can create a byte stream value
     * in the manner defined by this strategy. The object parameter to this
     * method may be defined by subclasses.
     *
     * @param obj the Java object
     * @return true if the object can create a byte stream value; otherwise, false
     **/
    public boolean canCreateValue( Object obj )
    {
        // Mirrors createValueComponent(Object): exactly these two types are accepted, so true here
        // means creation will not throw.
        if(      ( obj instanceof StreamValue          ) ||
        ( obj instanceof InputStreamFactory   )
        )
            return true;

        return false;
    }

    /**
     * Creates a byte stream value with an empty stream.
     *
     * @return a byte stream value with an empty stream
     **/
    public ValueComponent createValueComponent()
    {
        // Each default value gets its own factory, and stream equality is by reference, so two
        // default values are never equal.
        return new StreamValue( getSyntax(), new EmptyStreamFactory() );
    }

    /**
     * Creates a byte stream value with the specified stream.
     *
     * @param obj the object used to create the value
     * @return a byte stream value with the specified stream
     *
     * @throws ComponentCreationException
     **/
    /* Takes an InputStreamFactory object or any StreamValue object */
    /* Throws exception only if neither of the previous */
    public ValueComponent createValueComponent( Object obj )
    throws ComponentCreationException
    {
        // A StreamValue argument shares its factory with the new value, which takes this
        // strategy's syntax, not the argument's.
        if( obj instanceof InputStreamFactory )
            return new StreamValue( getSyntax(), (InputStreamFactory)obj );
            
        else if( obj instanceof StreamValue )
            return new StreamValue( getSyntax(), ((StreamValue)obj).getStreamFactory() );

        // Any other type, including null, is rejected.
        throw new ComponentCreationException();
    }

    /**
     * Compares two byte stream values for equality.
     *
     * @param a the first byte stream value to compare
     * @param b the second byte stream value to compare
     * @return true if the two are the same; otherwise, false
     *
     * @see com.novell.admin.ns.StreamValue
     * @see com.novell.admin.ns.ValueComponent#equals(Object)
     **/
    public boolean equals( ValueComponent a, ValueComponent b )
    {
    /* True only if same object, otherwise an exception is thrown for non-stream values */
        if( a instanceof StreamValue )
        {
            // Test by reference only
            if(a != b)
            return false;
            else
            return true;
        }
        else
        throw new AdminError( BAD_EQUAL_OBJ, getClass() );
    }

    /**
     * Stream values cannot be ordered.
     *
     * @param obj0 the first byte stream value to compare
     * @param obj1 the second byte stream value to compare
     * @return zero if both have the same syntax; otherwise, the difference in syntax IDs
     * @see com.novell.admin.ns.Syntax
     **/
    public long compare( ValueComponent obj0, ValueComponent obj1 )
    {
        // Values of different syntaxes are ordered by syntax id, e.g. ids 7 and 4 give 3; two
        // streams of the same syntax always compare as 0.
        if( obj0 instanceof StreamValue )
        {
            // Although streams cannot be ordered, syntax derived
            // objects can, so this call is made to assign directional sort
            // preference based on underlying syntax type
            if(obj0.getSyntax() != obj1.getSyntax() )
            return obj0.getSyntax().getId() - obj1.getSyntax().getId();
            else
            return 0;
        }
        else
        throw new AdminError( BAD_COMPARE_OBJ, getClass() );
    }

    /**
     * Converts a byte stream value to a string. Since byte streams do not have a valid
     * string representation, the first 256 bytes from the stream are read into a buffer
     * and placed in the string. If the bytes are determined to be ASCII characters, then
     * each byte is cast directly to a character. Otherwise (ex. binary data), the
     * resulting string contains the decimal value of each byte. I/O errors are ignored.
     *
     * @param obj the stream value
     * @return the string representation of the byte stream value
     *
     * @see com.novell.admin.ns.StreamValue
     **/
    public String toString( ValueComponent obj )
    {
        if( obj instanceof StreamValue )
        {
            /* To prevent dumping the entire stream value on a GUI */
            StringBuffer strBuffer                 = new StringBuffer();
            // Caps what is shown. Only one read call is made, and it may fill less than the whole
            // buffer.
            final int    DISPLAY_STREAM_FIELD_SIZE = 256;
            byte[]       pBytes                    = new byte[DISPLAY_STREAM_FIELD_SIZE];
            InputStream is = null;
            try
            {
                is = ((StreamValue)obj).getValue();
                int count = is.read(pBytes);
                if( count < pBytes.length )
                {
                    byte[] readBytes = new byte[Math.max( count, 0 )];
                    System.arraycopy( pBytes, 0, readBytes, 0, readBytes.length );
                    pBytes = readBytes;
                }
                if( this.isDataASCII( pBytes ) )
                {
                    for( int x=0; x<pBytes.length; x++ )
                    strBuffer.append( (char) pBytes[x] );
                }
                else  // Use byte wrappers for individual number conversion
                {
                    // Byte is signed, so bytes 0x80 and above print as negatives, e.g. 0xFF prints
                    // as -1.
                    for( int x=0; x<pBytes.length; x++ )
                    strBuffer.append( new Byte( pBytes[x] ).toString() );
                }
                is.close();
            }
            // I/O errors are ignored; whatever was gathered is returned
            catch( java.io.IOException exc ){}
            catch( SPIException spiEx) {}
            finally
            {
                if( is != null )
                {
                    try
                    {
                        is.close();
                    }
                    catch( IOException closeExc ){}
                }
            }
            // Returned even after an I/O or SPI error, holding whatever was appended before it.
            return strBuffer.toString();
        }
        else
        {
            return obj.toString();
        }
    }

    /**
     * Returns the syntax being used.
     *
     * @return the syntax
     **/
    public abstract Syntax getSyntax();

    /**
     * Since byte streams have no bounded comparison, this method returns false by default. If
     * the component is determined to not be a StreamValue, then an exception is thrown.
     *
     * @param a the component used to compare the value
     * @param lower the lower value of the comparison
     * @param upper the upper value of the comparison
     * @return false by default; otherwise, the exception is thrown
     **/
    public boolean isWithinBounds( ValueComponent a, long lower, long upper )
    {
        // Streams have no numeric measure, so no bounds ever contain one.
        if( a instanceof StreamValue )
            return false;
        else
            throw new AdminError( WITHIN_BOUNDS, getClass() );
    }

    /*
     This method checks for any bytes that are not ASCII text.
     It returns false if a non-text byte is detected, or true
     if all bytes are text.
     Text bytes are 32-126, line feed (10) and carriage return (13).
    */
    private boolean isDataASCII( byte[] pBytes )
    {
        // Java bytes are signed, so every byte 0x80 and above is negative and fails the 32-126
        // test; an empty array counts as text.
        boolean status = true;
        /* If any is out of range, return false */
        for( int y=0; y<pBytes.length; y++ )
            if( ! ( ( (pBytes[y]>31 && pBytes[y]<127)
            ||  ( (pBytes[y]==10)
            ||    (pBytes[y]==13)
            )
            )
            ) )
            {
                status = false;
                break;
            }
        return status;
    }

    /**
     * Display width in bytes
     */
    private static final int DISPLAY_FIELD_WIDTH = 256;
    /**
     * Constants for exceptions
     */
    private static final int BAD_EQUAL_OBJ = 1;
    private static final int BAD_COMPARE_OBJ = 2;
    private static final int WITHIN_BOUNDS = 3;
}
