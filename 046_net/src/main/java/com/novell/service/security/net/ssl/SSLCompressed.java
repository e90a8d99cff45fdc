/*
 * Holds a record in compressed form: its type, version and raw fragment, taken from a plaintext
 * record or from a ciphertext record's content. The type and version objects and the fragment
 * array are shared with the source by reference. input and output put a 2-byte length before the
 * fragment, and length() counts those 2 bytes.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* PACKAGE */
class SSLCompressed implements Streamable {
    
    public ContentType      type;
    public ProtocolVersion  version;
    public byte[]           fragment;
    
    public SSLCompressed(SSLCiphertext c) {
        this.type     = c.type;
        this.version  = c.version;
        this.fragment = c.fragment.content;
    }
    
    public SSLCompressed(SSLPlaintext p) {
        this.type         = p.type;
        this.version      = p.version;
        this.fragment     = p.fragment;
    }
    
    public void input(InputStream i) throws IOException {
        int l;
        
        this.type.input(i);
        this.version.input(i);
        l = Utils.inputShort(i);
        // Rejects lengths above 2^14 + 1024 = 17408 before allocating the buffer.
        if (l > (1 << 14) + 1024)
        throw new IOException("fragment longer than 2^14 bytes");
        
        this.fragment = new byte[l];
        Utils.inputByteArray(this.fragment, i);
    }
    
    public int length() {
        return this.type.length() + this.version.length() +
        2 + this.fragment.length;
    }
    
    public void output(OutputStream o) throws IOException {
        this.type.output(o);
        this.version.output(o);
        // The length is cast to short and written as a 16-bit field.
        Utils.outputShort((short) this.fragment.length, o);
        o.write(this.fragment);
    }
    
    public String toString() {
        StringBuffer r = new StringBuffer();
        
        r.append("Type " + type.toString() +
        ", version " + version.toString() +
        ", length=" + fragment.length + ", contents= " + new String(fragment));
        return r.toString();
    }
}
