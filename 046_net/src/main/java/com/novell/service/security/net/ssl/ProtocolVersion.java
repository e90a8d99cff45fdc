/*
 * Holds an SSL protocol version as two numbers and reads or writes it as exactly two bytes, major
 * then minor.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*=========================================================================
|   CLASS   ProtocolVersion
|
|   PURPOSE:
|       The version of the SSL protocol.
|
*-------------------------------------------------------------------*/

class ProtocolVersion implements Streamable {
    public int major;
    public int minor;

    public ProtocolVersion() {
        this( 3, 0 );
    }

    public ProtocolVersion( int major, int minor ) {
        this.major = major;
        this.minor = minor;
    }

    public void input( InputStream in ) throws IOException {
        // The order must match output so that a written version reads back unchanged.
        major = Utils.inputByte( in );
        minor = Utils.inputByte( in );
    }

    public int length() {
        return 2;
    }

    public void output( OutputStream out ) throws IOException {
        // write(int) keeps only the low eight bits, so values over 255 do not survive.
        out.write( major );
        out.write( minor );
    }

    public String toString() {
        return major +"."+ minor;
    }
}
