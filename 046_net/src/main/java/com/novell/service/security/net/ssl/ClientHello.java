/*
 * Holds the fields of a handshake message: a version, random bits, a session ID, a list of 16-bit
 * cipher suite codes and a list of one-byte compression methods. input parses them from a stream
 * and output writes them back in the same order. Both are framed by a 24-bit body length, and
 * length() reports the total including that 3-byte prefix.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ClientHello extends HandshakeMessage
{
    public ProtocolVersion version = new ProtocolVersion();
    public Random random;
    public SessionID  sessionID;
    public short[]      cipherSuites;
    public byte[]     compressionMethods; // count = compressionMethods.length

    public ClientHello() {
        super();
        random  = new Random();
        sessionID   = new SessionID();
        cipherSuites  = new short[0];
        compressionMethods = new byte[0];
    }
    
    /**
     * The caller's cipher suite array is copied, so later changes to it do not reach this message;
     * a null array throws. A null session ID becomes a new SessionID, and the single compression
     * method is 0x00.
     */
    public ClientHello(short[] pCipherSuites, RandomBitsSource pBitSrc, SessionID pSessionID) {
        super();
        random = new Random(pBitSrc); 
        if (pSessionID == null) {
            sessionID  = new SessionID();
        } else {
            sessionID = pSessionID;
        }
        cipherSuites = new short[pCipherSuites.length];
        System.arraycopy(pCipherSuites,0,cipherSuites,0,pCipherSuites.length);
        compressionMethods = new byte[1];
        compressionMethods[0] = 0x00;
    }

    public void input(InputStream in) throws IOException {
        
        // Read the whole message body first, then parse its parts from it.
        int len = Utils.input24bit(in);
        // Parsing from a buffer of exactly the declared length keeps reads inside this message;
        // bytes left over after the last field are ignored.
        byte[] bytes = new byte[len];
        Utils.inputByteArray(bytes,in);
        ByteArrayInputStream in2 = new ByteArrayInputStream(bytes);
        version.input(in2);
        random.input(in2);
        sessionID.input(in2);
        len = Utils.inputShort(in2);
        // The prefix counts bytes, two per suite, so 6 gives 3 suites.
        cipherSuites = new short[len/2];
        for (int i = 0; i < cipherSuites.length; i++) {
            cipherSuites[i] = Utils.inputShort(in2);
        }
        len = Utils.inputByte(in2);
        compressionMethods = new byte[len];
        for (int i = 0; i < compressionMethods.length; i++) {
            compressionMethods[i] = Utils.inputByte(in2);
        }
        
    }

    /**
     * For example, 2 suites and 1 compression method add 3 + 2 + 4 + 1 + 1 bytes to the version,
     * random and session ID lengths.
     */
    public int length() {
        return  3 + version.length()
                + random.length()
                + sessionID.length() // SessionID object
                + 2 + 2*cipherSuites.length
                + 1 + compressionMethods.length;
            
    }
    
    public void output(OutputStream out) throws IOException {
        Utils.output24bit(length() - 3,out); // subtract the length of the length to get actual length
        version.output(out);
        random.output(out);
        sessionID.output(out);
        // Written as a byte count to match input, so 3 suites write 6.
        Utils.outputShort((short)(2*cipherSuites.length),out);
        for (int i = 0; i < cipherSuites.length; i++) {
            Utils.outputShort(cipherSuites[i],out);
        }
        out.write(compressionMethods.length);
        out.write(compressionMethods);
    }
    
    public String toString() {
        String ret =    "Version = "+version+
                        ", random = "+random+
                        ", sessionID = "+sessionID+
                        ", cipherSuites = "+cipherSuites.length+" {";
        for (int i = 0; i < cipherSuites.length; i++) {
            // Shorts widen with their sign, so (short)0xC02F prints as "-3fd1".
            ret += Integer.toString((int)cipherSuites[i],16);
            if (i < cipherSuites.length-1) {
                ret += ", ";
            }
        }
        ret += "}, ";
        ret += "compressionMethods = "+compressionMethods.length+" {";
        for (int i = 0; i < compressionMethods.length; i++) {
            ret += Integer.toString((int)compressionMethods[i],16);
            if (i < compressionMethods.length-1) {
                ret += ", ";
            }
        }
        ret += "}";
        return ret;
    }

}
