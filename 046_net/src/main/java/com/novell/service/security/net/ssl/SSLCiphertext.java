/*
 * Models a record after encryption: content type, protocol version and a GenericCipher fragment
 * built from the compressed record and the connection state. Outgoing records are built from an
 * SSLCompressed or an SSLPlaintext. The state-only constructor leaves fragment null until input,
 * which reads type and version before creating the cipher fragment. output writes the fields in
 * the same order.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* PACKAGE */
class SSLCiphertext implements Streamable {
    
    public ContentType     type;
    public ProtocolVersion version;
    public GenericCipher   fragment;
    public SSLState         state;
    
    public SSLCiphertext(SSLCompressed c, SSLState s) {
        this.state   = s;
        this.type    = c.type;
        this.version = c.version;
        this.fragment = new GenericCipher(this.type, c.fragment, s);
    }
    
    public SSLCiphertext(SSLPlaintext p, SSLState s) {
        this(new SSLCompressed(p), s);
    }
    
    public SSLCiphertext(SSLState s) {
        this.state   = s;
        this.type    = new ContentType();
        this.version = new ProtocolVersion();
    }
    
    public void input(InputStream i) throws IOException {
        this.type.input(i);
        this.version.input(i);
        this.fragment = new GenericCipher(this.type, this.state);
        this.fragment.input(i);
    }
    
    public int length() {
        return this.type.length() + this.version.length() +
        this.fragment.length();
    }
    
    public void output(OutputStream o) throws IOException {
        this.type.output(o);
        this.version.output(o);
        this.fragment.output(o);
    }
    
    public String toString() {
        StringBuffer r = new StringBuffer();
        
        r.append("Type " + type.toString() +
        ", version " + version.toString() +
        ", contents= " + new String(fragment.content));
        
        return r.toString();
    }
}
